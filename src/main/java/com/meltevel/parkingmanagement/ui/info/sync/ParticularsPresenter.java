/*
 * Carries out delete and manual upload actions for one entry or exit record on behalf of the
 * details screen. Deletes go straight to the database managers and report success after 800 ms.
 * Uploads are posted as EventBus events, and their results come back as events that this presenter
 * maps to uploadingSuccess or uploadingFailure. The constructor registers on the bus and destroy
 * unregisters it.
 */
package com.meltevel.parkingmanagement.ui.info.sync;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.meltevel.parkingmanagement.beans.EventInfo;
import com.meltevel.parkingmanagement.db.bean.EnterInfoRequest;
import com.meltevel.parkingmanagement.db.bean.ExitInfoRequest;
import com.meltevel.parkingmanagement.db.manager.CarInfoManager;
import com.meltevel.parkingmanagement.db.manager.EnterInfoManager;
import com.meltevel.parkingmanagement.db.manager.ExitInfoManager;

import de.greenrobot.event.EventBus;

public class ParticularsPresenter implements ParticularsContact.Presenter{

    private Context mContext;
    private ParticularsContact.View mView;

    public ParticularsPresenter(Activity context,ParticularsContact.View view){
        this.mContext = context;
        this.mView = view;
        EventBus.getDefault().register(this);
    }

    /**
     * 删除入场记录
     */
    @Override
    public void deleteEnter(EnterInfoRequest enterInfoRequest) {
        // A null record is reported at once, without the delay, as a data error.
        if (enterInfoRequest == null) {
            mView.deleteFailure("数据错误，请退出该界面，重新操作");
            return;
        }

        // The car info keyed by the plate number is removed together with the entry record itself.
        CarInfoManager.getInstance(mContext).deleteCarInfo(enterInfoRequest.getPlateNum());
        EnterInfoManager.getInstance(mContext).deleteEnterInfo(enterInfoRequest);

        // The delay runs on the Handler of the calling thread and fires even if the screen has
        // closed in the meantime.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mView.deleteSuccess("该入场记录已经删除");
            }
        }, 800);
    }

    @Override
    public void deleteExit(ExitInfoRequest exitInfoRequest) {
        if (exitInfoRequest == null) {
            mView.deleteFailure("数据错误，请退出该界面，重新操作");
            return;
        }

        ExitInfoManager.getInstance(mContext).deleteExitInfo(exitInfoRequest);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mView.deleteSuccess("该出场记录已经删除");
            }
        }, 800);
    }

    @Override
    public void uploadingEnter(EnterInfoRequest enterInfoRequest) {
        /** 手动上传入场记录 */
        EventBus.getDefault().post(new EventInfo(EventInfo.EventPlateType.U_ENTER, enterInfoRequest));
    }

    /**
     * Posts the same U_VERIFY event that ExitInfoPresenter.uploadExit uses for exit records.
     */
    @Override
    public void uploadingExit(ExitInfoRequest exitInfoRequest) {
         /** 手动上传出场记录 */
        EventBus.getDefault().post(new EventInfo(EventInfo.EventPlateType.U_VERIFY, exitInfoRequest));
    }

    /**
     *  eventBus
     */
    public void onEventMainThread(final EventInfo eventInfo) {
        // An event is handled whichever screen started the upload, and event types other than the
        // four listed are ignored.
        if (eventInfo == null) return;
        if (eventInfo.getmEventHomeType().equals(EventInfo.EventPlateType.U_ENTER_OK)) {
            // 入场记录上传成功
            mView.uploadingSuccess("上传入场记录成功");
        } else if (eventInfo.getmEventHomeType().equals(EventInfo.EventPlateType.U_ENTER_OFF)) {
            // 入场记录上传失败
            mView.uploadingFailure("上传入场记录失败");
        } else if (eventInfo.getmEventHomeType().equals(EventInfo.EventPlateType.U_EXIT_OK)) {
            // 出场记录上传成功
            mView.uploadingSuccess("上传出场记录成功");
        } else if (eventInfo.getmEventHomeType().equals(EventInfo.EventPlateType.U_EXIT_OFF)) {
            // 出场记录上传失败
            mView.uploadingFailure("上传出场记录失败");
        }
    }

    @Override
    public void destroy() {
        EventBus.getDefault().unregister(this);
    }
}
