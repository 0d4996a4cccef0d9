/*
 * A channel-settings screen. The entry row opens the channel picker with type 3, the exit row
 * opens it with type 2, and the version row opens the version-select dialog. showChannelDialog
 * uses two sources: the list cached under CHANNEL_LIST and a fresh list requested from the server.
 * A picker opened from the cache blocks the server's list, because the server callback opens a
 * picker only while no dialog is showing.
 */
package com.meltevel.parkingmanagement.ui.setting.assist;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.base.BaseActivity;
import com.meltevel.parkingmanagement.beans.ChannelBean;
import com.meltevel.parkingmanagement.db.bean.User;
import com.meltevel.parkingmanagement.network.http.HttpManager;
import com.meltevel.parkingmanagement.utils.DialogUtil;
import com.meltevel.parkingmanagement.utils.SPFUtil;
import com.meltevel.parkingmanagement.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName ChannelSetActivity
 * @Description: 版本切换 选择通道界面
 */
public class ChannelSetActivity extends BaseActivity {
    @BindView(R.id.bar_title)
    TextView title;

    private List<User> users = new ArrayList<>();

    @Override
    protected void loadXml() {
        setContentView(R.layout.activity_channel_set);
    }

    @Override
    protected void initView() {
        isOpen(true,false);
        title.setText("通道设置");
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.channel_version,R.id.channel_select_entry,R.id.channel_select_exit})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.channel_select_entry://进场
                showChannelDialog(3);
                break;
            case R.id.channel_select_exit://出场
                showChannelDialog(2);
                break;
            case R.id.channel_version:
                DialogUtil.getInstance().showChannelVSelectDialog(this);
                break;
        }
    }

    /**
     * type passes straight through to showSelectChannelDialog: 3 for entry and 2 for exit.
     */
    private void showChannelDialog(final int type){
        // The cast is unchecked, so the cached object is trusted to be a list of ChannelBean. A
        // null value or an empty list means no cached picker is shown.
        List<ChannelBean> channelBeanList = (List<ChannelBean>) SPFUtil.getInstance().getObj("CHANNEL_LIST");
        HttpManager.getInstance().getChannelList(this, new HttpManager.OnChannelListener() {
            @Override
            public void onFailure(String mg) {
                ToastUtil.showShort(ChannelSetActivity.this, mg);
            }

            @Override
            public void getChannelsSuccess(List<ChannelBean> list) {
                // Prevents a second picker from stacking on top of one that is already open. For
                // example, if the cached picker is still up when the server answers, the fresh
                // list is dropped.
                if(!DialogUtil.getInstance().isShowing()) {
                    DialogUtil.getInstance().showSelectChannelDialog(ChannelSetActivity.this, list,type);
                }
            }
        });
        // Opens the cached picker right after the request has been started, so the user can choose
        // a channel without waiting for the network.
        if(channelBeanList!=null&&channelBeanList.size()>0)
            DialogUtil.getInstance().showSelectChannelDialog(this, channelBeanList,type);
    }

}
