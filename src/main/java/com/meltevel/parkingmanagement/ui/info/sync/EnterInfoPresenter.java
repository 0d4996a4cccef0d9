/*
 * Serves the entry-upload view. List pages are read from EnterInfoManager, and uploads are handed
 * off as EventBus events whose outcome comes back as another event. The constructor registers with
 * the default EventBus and destroy unregisters, so destroy must be called when the view goes away.
 * Otherwise the bus keeps delivering to the old view.
 */
package com.meltevel.parkingmanagement.ui.info.sync;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.beans.EventInfo;
import com.meltevel.parkingmanagement.db.bean.EnterInfoRequest;
import com.meltevel.parkingmanagement.db.manager.EnterInfoManager;

import de.greenrobot.event.EventBus;

import java.util.List;

@SuppressWarnings("all")
public class EnterInfoPresenter implements EnterInfoContact.Presenter {

    private Context mContext;
    private EnterInfoContact.View mView;


    public EnterInfoPresenter(Activity activity, EnterInfoContact.View view) {
        this.mContext = activity;
        this.mView = view;
        EventBus.getDefault().register(this);
    }


    @Override
    public void uploadEnter(EnterInfoRequest enterInfoRequest) {
        // Only posts the request. The result arrives later in onEventMainThread as U_ENTER_OK or
        // U_ENTER_OFF.
        EventBus.getDefault().post(new EventInfo(EventInfo.EventPlateType.U_ENTER,enterInfoRequest));
    }

    @Override
    public void findInfo(String plateNum,int page,boolean isRefresh) {
        // The page is read at once on the calling thread. Only delivery to the view is delayed, by
        // 800 ms, through a Handler on that thread's looper.
        List<EnterInfoRequest> data = EnterInfoManager.getInstance(mContext).findEnterInfoList(page);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A null or empty page is reported as a failure with the no_data string, for
                // refresh and load-more alike.
                if (data != null && data.size() > 0) {
                    mView.findInfoSuccess(data,isRefresh);
                }else {
                    mView.findInfoFailure(mContext.getResources().getString(R.string.no_data),isRefresh);
                }
            }
        }, 800);
    }

    /**
     * EventBus calls this on the main thread for each EventInfo posted. Event types other than the
     * two upload results are ignored.
     */
    public void onEventMainThread(EventInfo event){
        if (event == null){
            return;
        }
        if (event.getmEventHomeType().equals(EventInfo.EventPlateType.U_ENTER_OK)){
            mView.uploadEnterSuccess("上传入场记录成功", event.getEnterInfoRequest());
        } else if(event.getmEventHomeType().equals(EventInfo.EventPlateType.U_ENTER_OFF)){
            mView.uploadEnterFailure("上传入场记录失败");
        }
    }

    /**
     * 解绑EventBus
     */
    @Override
    public void destroy() {
        EventBus.getDefault().unregister(this);
    }

}
