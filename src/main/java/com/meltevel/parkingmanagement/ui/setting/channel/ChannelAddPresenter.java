/*
 * Drives the binding screen. It fetches lanes over HTTP with the first stored user's commKey and
 * controls BLE scanning and gate-name lookups by posting BleEvents on EventBus. It also filters
 * scanned devices by MAC and writes the binding to the local database through ChannelManager.
 * Results go back through View callbacks. Name replies arrive as events in the activity, which
 * passes them to setBLEName.
 */
package com.meltevel.parkingmanagement.ui.setting.channel;

import android.content.Context;
import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.beans.BaseBean;
import com.meltevel.parkingmanagement.beans.BleEvent;
import com.meltevel.parkingmanagement.beans.BleEventType;
import com.meltevel.parkingmanagement.db.bean.Channel;
import com.meltevel.parkingmanagement.db.bean.User;
import com.meltevel.parkingmanagement.db.manager.ChannelManager;
import com.meltevel.parkingmanagement.db.manager.UserManager;
import com.meltevel.parkingmanagement.network.UrlsPost;
import com.meltevel.parkingmanagement.network.callback.StringHttpResultCallback;
import com.meltevel.parkingmanagement.network.http.HttpManager;
import com.meltevel.parkingmanagement.utils.Commons;
import com.meltevel.parkingmanagement.utils.Logger;

import de.greenrobot.event.EventBus;

import java.util.List;

import okhttp3.Request;

public class ChannelAddPresenter implements ChannelAddContact.Presenter {
    private static final String TAG = "ChannelAddPresenter";

    private Context context;
    private ChannelAddContact.View mView;

    public ChannelAddPresenter(Context context, ChannelAddContact.View view) {
        this.context = context;
        this.mView = view;
    }


    @Override
    public void findParkChannelList() {
        // A stored user is required. With none, the failure callback gets the no_errors string and
        // no request is sent.
        List<User> users = UserManager.getInstance(context).queryUserList();
        if (users == null || users.size() == 0) {
            mView.findParkChannelListFailure(context.getResources().getString(R.string.no_errors));
            return;
        }

        HttpManager.getInstance().postAsync(UrlsPost.getURL("findParkChannelList", "", users.get(0).getCommKey()), "", new StringHttpResultCallback() {
            @Override
            public void onFailure(Request request, Exception e) {
                mView.findParkChannelListFailure(context.getResources().getString(R.string.network_errors));
            }

            @Override
            public void onResponse(String response) {
                Logger.e(TAG, response);
                try {
                    // Any exception while parsing or walking the response, including a missing
                    // data list, is caught below and reported as a network error.
                    BaseBean<List<Channel>> b = JSON.parseObject(response, new TypeReference<BaseBean<List<Channel>>>() {
                    });
                    if (b.getEcode() == 0) {

                        // cType 0 marks an entrance, and any other value marks an exit. A lane "A"
                        // with cType 2 becomes "A--出口".
                        for (Channel channel : b.getData()) {//0入口，其余为出口
                            if (channel.getcType() == 0) {
                                channel.setCname(channel.getCname() + "--入口");
                            } else {
                                channel.setCname(channel.getCname() + "--出口");
                            }
                        }
                        mView.findParkChannelListSuccess(b.getData());
                    } else {
                        mView.findParkChannelListFailure(b.getMsg());
                    }
                } catch (Exception e) {
                    mView.findParkChannelListFailure(context.getResources().getString(R.string.network_errors));
                }
            }
        });
    }

    @Override
    public void scanChannelBle(int flag) {

        // new Handler() binds to the calling thread's Looper, so a restart must be requested from
        // a thread that has one, such as the main thread.
        if (flag == 0) {
            EventBus.getDefault().post(new BleEvent(BleEventType.SCAN));
        } else {
            EventBus.getDefault().post(new BleEvent(BleEventType.STOP_SCAN));
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    EventBus.getDefault().post(new BleEvent(BleEventType.SCAN));
                }
            }, 300);
        }
    }


    @Override
    public void isChannelBle(Channel channel, List<Channel> data) {
        Logger.e(TAG, "name=" + channel.getBLEname() + "----MAs=" + channel.getMAC());

        // Devices without a BLE name or MAC are dropped. A MAC already present in the list
        // suppresses the callback, so each device appears once however often it is scanned.
        if (channel == null || channel.getBLEname() == null || channel.getMAC().isEmpty()) {
            return;
        }

        if (data.size() == 0) {
            mView.scanChannelBleSuccess(channel);
        } else {
            boolean isAddBle = true;
            for (Channel channels : data) {
                if (channel.getMAC().equals(channels.getMAC())) {
                    isAddBle = false;
                }
            }

            if (isAddBle) {
                mView.scanChannelBleSuccess(channel);
            }
        }

    }


    @Override
    public void saveChannel(Channel channel) {
        // When isBinding returns an existing record, only its MAC is replaced and it is updated.
        // Otherwise the new channel is inserted. Success is reported 800 ms later in either case.
        if (ChannelManager.getInstance(context).isBinding(channel) == null) {
            ChannelManager.getInstance(context).insertChannel(channel);
        } else {
            Channel channel1 = ChannelManager.getInstance(context).isBinding(channel);
            channel1.setMAC(channel.getMAC());
            ChannelManager.getInstance(context).updateChannel(channel1);
        }

        new Handler().postDelayed(new Runnable() {
            public void run() {
                mView.saveChannelSuccess();
            }
        }, 800);

    }

    @Override
    public void getBLEName(Channel channel) {
        // Only the MAC is sent. The reply comes back to the activity as a CONNECT_GET_NAME_OK
        // event.
        EventBus.getDefault().post(new BleEvent(BleEventType.CONNECT_GET_NAME, channel.getMAC()));


    }

    @Override
    public void setBLEName(Channel channel, List<Channel> data) {
        // Updates every row with a matching MAC. When Commons.isPreservation holds for the
        // reported name and "AAAAAAA", the fixed label "车闸控制器" is stored instead.
        // setBLENameSuccess is called even when no row matched, so the name queue keeps moving.
        for (int i = 0; i < data.size(); i++) {
            if (channel.getMAC().equals(data.get(i).getMAC())) {
                if (Commons.isPreservation(channel.getBleName(), "AAAAAAA")) {
                    data.get(i).setBleName("车闸控制器");
                } else {
                    data.get(i).setBleName(channel.getBleName());
                }
            }
        }
        mView.setBLENameSuccess(data);
    }

    @Override
    public void destroy() {
        // Only stops the scan; the view reference is kept.
        EventBus.getDefault().post(new BleEvent(BleEventType.STOP_SCAN));// 停止扫描
    }


}
