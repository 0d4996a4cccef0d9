/*
 * Contract between the channel-binding screen and its presenter. Presenter calls start fetching,
 * scanning, filtering, saving and gate-name lookups, and the View methods receive each outcome.
 */
package com.meltevel.parkingmanagement.ui.setting.channel;

import com.meltevel.parkingmanagement.base.BasePresenter;
import com.meltevel.parkingmanagement.base.BaseView;
import com.meltevel.parkingmanagement.db.bean.Channel;

import java.util.List;

public class ChannelAddContact {
    interface Presenter extends BasePresenter {
        void findParkChannelList();// 获取通道
        /**
         * A flag of 0 starts a scan. Any other value stops the running scan and starts it again.
         */
        void scanChannelBle(int falg);// 扫描蓝牙设备
        /**
         * Reports the channel through scanChannelBleSuccess only when its MAC is not already in
         * the list.
         */
        void isChannelBle(Channel channel,List<Channel> channels);// 是否需要添加
        void saveChannel(Channel channel);// 保存到数据库中
        void getBLEName(Channel channel);// 获取道闸名称
        void setBLEName(Channel channel,List<Channel> channels);// 设置道闸名称
    }

    interface View extends BaseView<Presenter> {
        void findParkChannelListSuccess(List<Channel> data);
        void findParkChannelListFailure(String msg);
        void scanChannelBleSuccess(Channel channel);
        void scanChannelBleFailure(String msg);
        void saveChannelSuccess();
        void setBLENameFailure(String msg);
        void setBLENameSuccess(List<Channel> data);
    }
}
