/*
 * Binds a parking lane (channel) to a scanned Bluetooth gate device and saves the pairing. On
 * start it registers for sticky EventBus events and asks the presenter to fetch the lane list and
 * start a scan. Scanned devices arrive as SCAN_BLE events and pass through the presenter's MAC
 * filter into the list. Gate names are then requested one device at a time. Tapping a row copies
 * its MAC and name into the shared `channel` object, which the lane picker dialog also fills
 * through an EventInfo. The bind button saves it.
 */
package com.meltevel.parkingmanagement.ui.setting.channel;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.application.BaseApp;
import com.meltevel.parkingmanagement.base.BaseActivity;
import com.meltevel.parkingmanagement.beans.BleEvent;
import com.meltevel.parkingmanagement.beans.BleEventType;
import com.meltevel.parkingmanagement.beans.EventInfo;
import com.meltevel.parkingmanagement.db.bean.Channel;
import com.meltevel.parkingmanagement.dialogs.DialogManager;
import com.meltevel.parkingmanagement.service.BLEServe;
import com.meltevel.parkingmanagement.utils.Logger;
import com.meltevel.parkingmanagement.view.RecycleViewDivider;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 蓝牙通道绑定
 */

public class ChannelAddActivity extends BaseActivity implements ChannelAddContact.View , BaseQuickAdapter.OnRecyclerViewItemChildClickListener {
    private static final String TAG = "ChannelAddActivity";
    @BindView(R.id.bar_title) TextView textView;
    @BindView(R.id.roadName) TextView roadName;
    @BindView(R.id.channel_add_rv) RecyclerView recyclerView;


    private ChannelAddPresenter presenter;
    private List<Channel> data = new ArrayList<>();//通道列表
    private ChannelAdapter adapter;
    /**
     * Pending binding that the save writes. Its lane fields come from the first fetched lane or
     * from the picker dialog, and its MAC and BLE name come from the tapped row.
     */
    private Channel channel = new Channel();//绑定mac对象
    /**
     * Backing list of the adapter, so rows change by mutating this list and calling
     * notifyDataSetChanged.
     */
    private List<Channel> dataBLE = new ArrayList<>();//蓝牙通道集合
    /**
     * Collects every device passed to scanChannelBleSuccess and is emptied in onDestroy.
     */
    private List<Channel> dataName = new ArrayList<>();
    /**
     * True while a gate-name request is pending, so that a newly scanned device starts a request
     * only when none is outstanding.
     */
    private boolean nameRequesting = false;

    @Override
    protected void loadXml() {
        setContentView(R.layout.activity_channel_add);
    }

    @Override
    protected void initView() {
        isOpen(true,true);
        textView.setText("通道绑定");
    }

    @Override
    protected void initData() {
        // Sticky registration lets this activity receive events posted before it registered, as
        // well as later ones. The EventInfo and BleEvent handlers below depend on it.
        EventBus.getDefault().registerSticky(this);
        presenter = new ChannelAddPresenter(this,this);
        presenter.findParkChannelList();
        // Flag 0 posts a plain SCAN; the search button uses flag 1 to stop and restart.
        presenter.scanChannelBle(0);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new RecycleViewDivider(ChannelAddActivity.this,0));
        // The adapter shares dataBLE by reference, so the handlers below update the screen through
        // that list.
        adapter = new ChannelAdapter(R.layout.item_bluetooth_info,dataBLE,1);
        recyclerView.setAdapter(adapter);
        adapter.setOnRecyclerViewItemChildClickListener(this);

    }

    @OnClick({R.id.lane_bluetooth,R.id.binding_ble_text,R.id.search_ble_text})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lane_bluetooth:
                if(data == null){//请求通道信息
                    presenter.findParkChannelList();
                    BaseApp.toast("重新请求通道列表，请稍后操作");
                }else if(data.size() == 0){//该停车场未分配通道
                    BaseApp.toast("该停车场未分配通道管理，请到云平台添加");
                }else {
                    Intent intent = new Intent();
                    // ChannelDialog reads the lane list back from this activity's intent under the
                    // key "channel", so the key must match and the list must be set before the
                    // dialog is created.
                    setInfoIntent(intent, (Serializable) data,"channel" );
                    DialogManager.createDialog(ChannelAddActivity.this,"ChannelDialog").show();
                }
                break;
            case R.id.binding_ble_text:// 绑定
                // Binding needs at least one lane and a selected device. OFFON is set to 1 before
                // saving, and the loading shown here is hidden in saveChannelSuccess.
                if(data == null || data.size() == 0){//该停车场未分配通道
                    BaseApp.toast("该停车场未分配通道管理，请到云平台添加");
                }else {
                    if (channel.getMAC() == null || channel.getMAC().isEmpty()) {
                        BaseApp.toast("请先选择蓝牙设备");
                    } else {
                        showLoading();
                        channel.setOFFON(1);
                        presenter.saveChannel(channel);
                    }
                }
                break;
            case R.id.search_ble_text:
                if(channel == null){
                    presenter.findParkChannelList();
                }
                if(presenter != null)
                {
                    // Flag 1 posts STOP_SCAN and then SCAN again after 300 ms, so the search
                    // button restarts the scan rather than starting a second one.
                    presenter.scanChannelBle(1);
                }
                break;
        }
    }

    // item 选中事件
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Keeps a single selection by clearing every row's flag before setting the tapped one.
        // Tapping row 2 of 3 leaves only row 2 selected and puts its MAC into channel.
        switch (view.getId()) {
            case R.id.item_bluetooth:
                for (int y = 0;y < dataBLE.size();y++){
                    dataBLE.get(y).setIsSelectedBool(false);
                }
                dataBLE.get(position).setIsSelectedBool(true);
                channel.setMAC(dataBLE.get(position).getMAC());
                channel.setBLEname(dataBLE.get(position).getBLEname());
                this.adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Override
    public void findParkChannelListSuccess(List<Channel> data) {
        this.data.clear();
        if(data!=null&&data.size()>0) {
            this.data.addAll(data);
            channel.setDcpcId(data.get(0).getDcpcId());
            channel.setCType(data.get(0).getCType());
            channel.setCname(data.get(0).getCname());
            roadName.setText(data.get(0).getCname().trim());
        }

    }

    @Override
    public void findParkChannelListFailure(String msg) {
        BaseApp.toast(msg);
    }

    @Override
    public void scanChannelBleSuccess(Channel channel) {
        dataName.add(channel);
        // A device starts a name request only when none is in progress. Otherwise rows are
        // requested one at a time from setBLENameSuccess.
        if(!nameRequesting){
            nameRequesting = true;
            channel.setBleName("(正在获取道闸名称)");
            presenter.getBLEName(channel);
        }

        dataBLE.add(channel);
        adapter.notifyDataSetChanged();
    }

    /**
     * Scan failures show no message.
     */
    @Override
    public void scanChannelBleFailure(String msg) {
    }

    @Override
    public void saveChannelSuccess() {
        BaseApp.toast("绑定成功");
        dismiss();
        onBackPressed();
    }

    @Override
    public void setBLENameFailure(String msg) {
        setBLENameSuccess(dataBLE);
    }

    @Override
    public void setBLENameSuccess(List<Channel> data) {
        nameRequesting = false;
        for (int j = 0 ;j < data.size();j++){
            if(data.get(j).getBleName() !=null && !data.get(j).getBleName().isEmpty())
            {
            }else {
                nameRequesting = true;
                presenter.getBLEName(data.get(j));
                data.get(j).setBleName("(正在获取道闸名称)");
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }


    /**
     * Receives the lane picked in ChannelDialog and overwrites the lane fields of the pending
     * binding. This replaces the default taken from the first fetched lane.
     */
    public void onEventMainThread(EventInfo event) {
        if (event == null) return;
        if(event.getmEventHomeType().equals(EventInfo.EventPlateType.CHANNEL)){//获取通道
            channel.setDcpcId(event.getChannel().getDcpcId());
            channel.setCType(event.getChannel().getCType());
            channel.setCname(event.getChannel().getCname());
            roadName.setText(channel.getCname().trim());
            Logger.i(TAG,channel.toString());
        }
    }


    public void onEventMainThread(BleEvent event) {
        // The presenter compares the scanned device with the current rows and reports only new
        // MACs back through scanChannelBleSuccess.
        if(BleEventType.SCAN_BLE.equals(event.getBleEventType())){// 获取蓝牙
            if(presenter != null)
            {
                presenter.isChannelBle(event.getChannel(),dataBLE);
            }
        }else if(BleEventType.CONNECT_OK.equals(event.getBleEventType())){//连接成功
            Logger.e(TAG,"onEventMainThread--连接成功");
        }else if(BleEventType.CONNECT_OFF.equals(event.getBleEventType())){//连接失败
            Logger.e(TAG,"onEventMainThread--连接失败");
        }else if(BleEventType.DISCONNECT_OK.equals(event.getBleEventType())){//断开连接成功
            Logger.e(TAG,"onEventMainThread--断开连接成功");
        }else if(BleEventType.CONNECT_GET_NAME_OK.equals(event.getBleEventType())){//获取道闸名称
            Logger.e(TAG,"onEventMainThread--获取通道名称成功" + event.getChannel().getMAC() +"----"+ event.getChannel().getBleName());
            // The presenter writes the name into every row with the same MAC and then calls
            // setBLENameSuccess, which requests the next unnamed row.
            presenter.setBLEName(event.getChannel(),dataBLE);
        }


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clears BLEServe.isConnectSource and stops event delivery before the lists are emptied.
        // presenter.destroy then posts STOP_SCAN, and a DISCONNECT event is posted last.
        BLEServe.isConnectSource = false;
        EventBus.getDefault().unregister(this);

        if (data != null) data.clear();
        if (dataBLE != null) dataBLE.clear();
        if (dataName != null) dataName.clear();

        if (presenter != null) presenter.destroy();

        EventBus.getDefault().post(new BleEvent(BleEventType.DISCONNECT));
    }


}
