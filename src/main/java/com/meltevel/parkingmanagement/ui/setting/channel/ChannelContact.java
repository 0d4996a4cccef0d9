/*
 * Contract for the screen of stored bindings. The presenter loads, deletes and toggles saved
 * channels, and the view receives the refreshed list or a failure message.
 */
package com.meltevel.parkingmanagement.ui.setting.channel;

import com.meltevel.parkingmanagement.base.BasePresenter;
import com.meltevel.parkingmanagement.base.BaseView;
import com.meltevel.parkingmanagement.db.bean.Channel;

import java.util.List;

public class ChannelContact {


  interface Presenter extends BasePresenter {
    void findChannelList();
    void deleteChannel(Channel channel);
    void changeChannel(Channel channel);

  }

  interface View extends BaseView<Presenter> {
    void findChannelListSuccess(List<Channel> data);
    void findChannelListFailure(String msg);
  }

  
}
