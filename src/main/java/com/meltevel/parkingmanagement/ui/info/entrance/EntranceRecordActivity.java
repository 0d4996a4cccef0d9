/*
 * Lists the car entry records of the parking lot in a paged list that supports pull-to-refresh,
 * and gets its data from EntranceRecordPresenter. The activity keeps the search state: page, plate
 * and the screenBean filter. Each search, refresh or load-more calls presenter.findInfo, and the
 * answer comes back through findInfoSuccess or findInfoFailure. The isRefresh flag passed back
 * with it decides whether dataList is replaced or appended to. The filter arrives as an EventInfo
 * event and the province prefix as a PlateInfo event, both through EventBus. dataList is the same
 * list the adapter shows, so each change to it is followed by an adapter notify call.
 */
package com.meltevel.parkingmanagement.ui.info.entrance;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.application.BaseApp;
import com.meltevel.parkingmanagement.base.BaseActivity;
import com.meltevel.parkingmanagement.beans.EventInfo;
import com.meltevel.parkingmanagement.beans.PlateInfo;
import com.meltevel.parkingmanagement.beans.ScreenBean;
import com.meltevel.parkingmanagement.db.bean.EnterInfoRequest;
import com.meltevel.parkingmanagement.db.bean.User;
import com.meltevel.parkingmanagement.db.manager.UserManager;
import com.meltevel.parkingmanagement.dialogs.DialogManager;
import com.meltevel.parkingmanagement.listeners.PlateListener;
import com.meltevel.parkingmanagement.ui.info.StaticManagement;
import com.meltevel.parkingmanagement.ui.info.screen.InfoScreenActivity;
import com.meltevel.parkingmanagement.utils.AppConfigManager;
import com.meltevel.parkingmanagement.utils.Logger;
import com.meltevel.parkingmanagement.view.RecycleViewDivider;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class EntranceRecordActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener, EntranceRecordContact.View, BaseQuickAdapter.OnRecyclerViewItemChildClickListener {
    private final static String TAG = "EntranceRecordActivity";
    @BindView(R.id.plate_entrance_but)
    TextView entrance;
    @BindView(R.id.car_info_list)
    RecyclerView recyclerView;
    @BindView(R.id.car_info_sl)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.home_plate_num)
    TextView editplatenum;
    @BindView(R.id.march_hint)
    TextView hintText;
    @BindView(R.id.bar_title)
    TextView title;
    @BindView(R.id.plate_city)
    LinearLayout linearPlateCity;
    @BindView(R.id.choice_plate)
    TextView etPlateCity;

    /**
     * The same list instance is handed to EntranceRecordAdapter, so it is changed in place and
     * never reassigned, otherwise the adapter would keep showing the old list.
     */
    private ArrayList<EnterInfoRequest> dataList = new ArrayList<>();
    private EntranceRecordAdapter adapter;
    private EntranceRecordPresenter presenter;
    /**
     * This is the page of the last request, starting at 1. A new search and a refresh reset it to
     * 1, a load-more raises it before the request, and a failed load-more lowers it again.
     */
    private int page = 1;
    /**
     * This plate is used for every request until the next search or refresh. It is empty when no
     * number was typed.
     */
    private String plate = "";
    private Dialog plateDialog; //省份简称弹框
    private PlateListener plateListener; //车牌键盘
    private Dialog carImgDialog;
    /**
     * The filter sent with every findInfo call. It starts with the defaults set in initView and is
     * replaced as a whole by an INFO_IN_TIME EventInfo.
     */
    private ScreenBean screenBean = new ScreenBean();

    @Override
    protected void loadXml() {
        setContentView(R.layout.activity_march_out);
    }

    @Override
    protected void initView() {
        isOpen(true,false);
        title.setText("入场记录");
        // Sticky registration delivers the last posted event of each subscribed type at once. A
        // prefix or filter posted before this activity registered still reaches the handlers
        // below.
        EventBus.getDefault().registerSticky(this);
        plateDialog = DialogManager.createDialog(this, "plateDialog");
        List<User> list = UserManager.getInstance(this).queryUserList();
        // With no stored user, initView returns here. The city names, the prefix visibility and
        // the screenBean defaults are then left unset.
        if (list == null || list.size() == 0) return;
        StaticManagement.getCityNames(this, "" + list.get(0).getProCode());
        //判断作业模式(作业模式是0)是否隐藏选择省简称
        if (AppConfigManager.isWorkPattern()) {
            linearPlateCity.setVisibility(View.GONE);
        } else {
            linearPlateCity.setVisibility(View.VISIBLE);
        }
        // Defaults: type 0, and -1 for both car and card id. These values go to the presenter
        // until a filter event replaces the bean.
        screenBean.setType(0);
        screenBean.setCarId(-1);
        screenBean.setCardId(-1);
    }

    @Override
    protected void initData() {
        plateListener = new PlateListener(this, editplatenum);
        presenter = new EntranceRecordPresenter(this, this);
        // The first search starts before the adapter is created. On the offline path the result is
        // posted 800 ms later through a Handler, after the adapter below has been set.
        presenter.findInfo(plate, page,screenBean, true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        RecycleViewDivider mRecycleViewDivider =
                new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, R.drawable.divider_1dp);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(mRecycleViewDivider);
        adapter = new EntranceRecordAdapter(R.layout.item_entrance_record, dataList, this);
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.measure(0, 20);
        // The spinner stays on until findInfoSuccess or findInfoFailure turns it off.
        swipeRefreshLayout.setRefreshing(true);
        adapter.setOnLoadMoreListener(this);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.notifyDataSetChanged();
        adapter.openLoadMore(true);
        adapter.setOnRecyclerViewItemChildClickListener(this);
    }

    @OnClick({R.id.bar_back, R.id.filtrate_but, R.id.plate_city, R.id.plate_entrance_but, R.id.home_plate_num})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bar_back://点击了返回按钮
                Glide.get(this).clearMemory();
                onBackPressed();
                break;
            case R.id.filtrate_but: // 筛选
                setInfoIntentOpen(screenBean,"InfoScreenActivity", InfoScreenActivity.class);
                break;
            case R.id.plate_city://点击了省份简称
                plateListener.dismissKeyboardWindow();
                if ((plateDialog != null)) {
                    plateDialog.show();
                }
                break;
            case R.id.plate_entrance_but:
                // The search button is disabled until findInfoSuccess or findInfoFailure enables
                // it again, so a second search can't start while one is pending.
                entrance.setEnabled(false);
                plateListener.dismissKeyboardWindow();
                // The search text is the prefix text followed by the typed number, e.g. "X" and
                // "123" give "X123". If no number is typed the plate is "", so a prefix alone is
                // never searched.
                plate = etPlateCity.getText().toString().trim() + editplatenum.getText().toString().trim();
                if(editplatenum.getText().toString().trim().isEmpty()){
                    plate = "";
                }
                // Going back to page 1 with isRefresh true makes the reply replace the list
                // instead of being added after it.
                page = 1;
                presenter.findInfo(plate, page, screenBean,true);
                break;
            case R.id.home_plate_num: //获取车牌输入框位置
                plateListener.viewPosition(view);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // A refresh drops the typed number and the plate but keeps screenBean, so it reloads page
        // 1 with the current filter only.
        page = 1;
        editplatenum.setText("");
        plate = "";
        presenter.findInfo(plate, page, screenBean,true);
    }

    @Override
    public void onLoadMoreRequested() {
        // The plate of the last search or refresh is kept, so every page matches the rows
        // already shown.
        ++page;
        presenter.findInfo(plate, page, screenBean, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dataList.clear();
        // This matches the registerSticky call in initView.
        EventBus.getDefault().unregister(this);
        if (plateListener != null) {
            plateListener.dismissKeyboardWindow();
        }
        if (plateDialog != null && plateDialog.isShowing()) {
            plateDialog.dismiss();
        }
    }

    /**
     * EventBus回调
     * 选择车牌前缀后调用
     */
    public void onEventMainThread(PlateInfo plate) {
        Log.e(TAG, "onEventMainThread" + plate.getPlateCity());
        // An empty prefix leaves the prefix shown before in place.
        if (!TextUtils.isEmpty(plate.getPlateCity())) {
            etPlateCity.setText(plate.getPlateCity());
        }
    }

    /**
     * eventBus返回筛选返回结果
     */
    public void onEventMainThread(EventInfo eventInfo) {
        if (eventInfo == null) return;
        Logger.e(TAG, eventInfo.toString());
        // Only INFO_IN_TIME events change the filter. The new bean is not used until the next
        // search, refresh or load-more, because receiving it starts no request.
        if (eventInfo.getmEventHomeType().equals(EventInfo.EventPlateType.INFO_IN_TIME)) {
            Logger.e(TAG, "----" + eventInfo.getScreenBean().toString());
            screenBean = eventInfo.getScreenBean();
        }
    }

    @Override
    public void findInfoSuccess(List<EnterInfoRequest> enterInfoList, boolean isRefresh) {
        entrance.setEnabled(true);
        // A refresh replaces all rows and a load-more adds the new batch after the ones already
        // shown.
        if (isRefresh) {
            adapter.openLoadAnimation();
            swipeRefreshLayout.setRefreshing(false);
            dataList.clear();
            dataList.addAll(enterInfoList);
        } else {
            dataList.addAll(enterInfoList);
        }
        adapter.notifyDataChangedAfterLoadMore(false);
        adapter.notifyDataSetChanged();
        // A batch smaller than the 20 the presenter asks for means there are no more rows, so
        // load-more is turned off. For example, 7 rows stop it and 20 keep it on.
        if (enterInfoList.size() < 20) {
            adapter.openLoadMore(false);
        } else {
            adapter.openLoadMore(20, true);
        }
    }

    @Override
    public void findInfoFailure(String message, boolean isRefresh) {
        // Only a refresh whose failure text matches this exact string empties the list. Any other
        // refresh failure keeps the rows from before.
        if (isRefresh && message.equals("没有更多数据...")) {
            dataList.clear();
            adapter.notifyDataSetChanged();
        }
        if (!isRefresh) {
            // This undoes the ++page from onLoadMoreRequested, so the failed page is asked for
            // again next time.
            --page;
            adapter.notifyDataChangedAfterLoadMore(false);
        }
        entrance.setEnabled(true);
        adapter.openLoadAnimation();
        swipeRefreshLayout.setRefreshing(false);
        BaseApp.toast(message);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.entrance_record_linear://点击查看访客详情
                // position indexes dataList directly, which works because dataList is the
                // adapter's own data list.
                new EntranceRecordVisitorDialog(EntranceRecordActivity.this,dataList.get(position)).show();
                break;
            case R.id.item_car_info_img://点击车牌图片
                setInfoIntent(intent, dataList.get(position).getPicPlateNum(), "img");
                // A new image dialog is created on every tap and replaces the one stored in
                // carImgDialog.
                carImgDialog = DialogManager.createDialog(EntranceRecordActivity.this, "CarImgDialog");
                carImgDialog.show();
                break;
            default:
                break;
        }
    }
}
