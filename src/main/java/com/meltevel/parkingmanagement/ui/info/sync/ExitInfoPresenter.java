/*
 * Loads stored exit records one page at a time for a list view, and sends manual uploads of single
 * exit records over the default EventBus. The constructor registers this presenter on the bus, and
 * destroy must unregister it. While it is registered, U_EXIT_OK and U_EXIT_OFF events become
 * upload callbacks on the view. Query results reach the view after a fixed 800 ms delay.
 */
package com.meltevel.parkingmanagement.ui.info.sync;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.beans.EventInfo;
import com.meltevel.parkingmanagement.db.bean.ExitInfoRequest;
import com.meltevel.parkingmanagement.db.manager.ExitInfoManager;

import de.greenrobot.event.EventBus;

import java.util.List;

public class ExitInfoPresenter implements ExitInfoContact.Presenter {

    private Context mContext;
    private ExitInfoContact.View mView;

    public ExitInfoPresenter(Activity context, ExitInfoContact.View view) {
        this.mContext = context;
        this.mView = view;
        EventBus.getDefault().register(this);
    }

    @Override
    public void findInfo(String plateText, int page, final boolean isRefresh) {

        // The page is read synchronously before the delay starts; only the view callback is
        // deferred.
        final List<ExitInfoRequest> data = ExitInfoManager.getInstance(mContext).findExitInfoList(page);

        // The no-argument Handler posts to the calling thread's Looper, so findInfo must be called
        // from a thread that has one. A null or empty page goes to findInfoFailure with the
        // no-data string. isRefresh is passed through unchanged in both cases.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (data != null && data.size() > 0) {
                    mView.findInfoSuccess(data, isRefresh);
                } else {
                    mView.findInfoFailure(mContext.getResources().getString(R.string.no_data), isRefresh);
                }
            }
        }, 800);

    }

    @Override
    public void uploadExit(ExitInfoRequest exitInfoRequest) {
        // Nothing is returned here; the outcome arrives later through onEventMainThread as an exit
        // OK or OFF event.
        EventBus.getDefault().post(new EventInfo(EventInfo.EventPlateType.U_VERIFY, exitInfoRequest));
    }


    /**
     * eventBus
     */
    public void onEventMainThread(final EventInfo eventInfo) {
        if (eventInfo == null) return;
        if (eventInfo.getmEventHomeType().equals(EventInfo.EventPlateType.U_EXIT_OK)) {
            // 出场记录上传成功
            mView.uploadExitSuccess("上传出场记录成功", eventInfo.getExitInfoRequest());
        } else if (eventInfo.getmEventHomeType().equals(EventInfo.EventPlateType.U_EXIT_OFF)) {
            // 出场记录上传失败
            mView.uploadExitFailure("上传出场记录失败");
        }
    }


    @Override
    public void destroy() {
        EventBus.getDefault().unregister(this);
    }
}
