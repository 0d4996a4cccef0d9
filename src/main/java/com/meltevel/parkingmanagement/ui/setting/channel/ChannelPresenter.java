/*
 * Loads the locally stored bindings through ChannelManager and delivers the list 800 ms later
 * through a Handler on the calling thread. Delete and toggle first change the database, then
 * reload into the shared data field and deliver the same way. destroy empties that field.
 */
package com.meltevel.parkingmanagement.ui.setting.channel;

import android.content.Context;
import android.os.Handler;

import com.meltevel.parkingmanagement.db.bean.Channel;
import com.meltevel.parkingmanagement.db.manager.ChannelManager;

import java.util.ArrayList;
import java.util.List;

public class ChannelPresenter implements ChannelContact.Presenter {

    private static final String TAG = "ChannelPresenter";

    private Context context;
    private ChannelContact.View mView;

    public ChannelPresenter(Context context,ChannelContact.View view) {
        this.context = context;
        this.mView = view;
    }
    private List<Channel> data = new ArrayList<>();

    @Override
    public void findChannelList() {
        // A null or empty result is reported as a failure with an empty message.
        data = ChannelManager.getInstance(context).queryChannelList();
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (data == null || data.size() == 0){
                    mView.findChannelListFailure("");
                }else {
                    mView.findChannelListSuccess(data);
                }
            }}, 800);

    }

    @Override
    public void deleteChannel(Channel channel) {

        ChannelManager.getInstance(context).deleteChannel(channel);
        // After a delete only a null result counts as failure, so an empty list is delivered
        // through the success callback.
        data = ChannelManager.getInstance(context).queryChannelList();
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (data == null){
                    mView.findChannelListFailure("");
                }else {
                    mView.findChannelListSuccess(data);
                }
            }}, 800);
    }

    @Override
    public void changeChannel(Channel channel) {
                // OFFON flips between 0 and 1: 0 becomes 1 and any other value becomes 0 before
                // the change is written.
                if(channel.getOFFON()==0) {
                    channel.setOFFON(1);
                }else {
                    channel.setOFFON(0);
                }
        ChannelManager.getInstance(context).changeChannel(channel);

        data = ChannelManager.getInstance(context).queryChannelList();
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (data == null || data.size() == 0){
                    mView.findChannelListFailure("");
                }else {
                    mView.findChannelListSuccess(data);
                }
            }}, 800);

    }


    @Override
    public void destroy() {
        if(data!=null)
            data.clear();
    }
}
