/*
 * Shows the list of exit reasons and handles vehicle exits for the remark screen, and passes
 * results back through the view interface. Reasons are read from the local remark store and
 * written back to it, with sort values reassigned from list order. Whether an exit request is
 * stored locally or posted to the server depends on the first stored user's flags and on network
 * state. Both routes end in operationOk, which clears the parked car, posts gate-open and print
 * events on the EventBus and announces the exit. After a successful post, the plate photo may be
 * uploaded to OSS and its object name reported to the server.
 */
package com.meltevel.parkingmanagement.ui.setting.remark;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.beans.BaseBean;
import com.meltevel.parkingmanagement.beans.BleEvent;
import com.meltevel.parkingmanagement.beans.BleEventType;
import com.meltevel.parkingmanagement.beans.EventInfo;
import com.meltevel.parkingmanagement.beans.ReturnBean;
import com.meltevel.parkingmanagement.db.bean.ExitInfoRequest;
import com.meltevel.parkingmanagement.db.bean.Remark;
import com.meltevel.parkingmanagement.db.bean.User;
import com.meltevel.parkingmanagement.db.manager.CarInfoManager;
import com.meltevel.parkingmanagement.db.manager.ExitInfoManager;
import com.meltevel.parkingmanagement.db.manager.RemarkManager;
import com.meltevel.parkingmanagement.db.manager.UserManager;
import com.meltevel.parkingmanagement.handler.AliyOssHandler;
import com.meltevel.parkingmanagement.network.UrlsPost;
import com.meltevel.parkingmanagement.network.callback.StringHttpResultCallback;
import com.meltevel.parkingmanagement.network.http.HttpManager;
import com.meltevel.parkingmanagement.utils.AppConfigManager;
import com.meltevel.parkingmanagement.utils.Commons;
import com.meltevel.parkingmanagement.utils.FileUtils;
import com.meltevel.parkingmanagement.utils.Logger;

import de.greenrobot.event.EventBus;

import java.util.List;

import okhttp3.Request;

public class RemarkInfoPresenter implements RemarkInfoContact.Presenter {
    private static final String TAG = "RemarkInfoPresenter";
    private Context context;
    private RemarkInfoContact.View mView;
    /**
     * Refreshed on each uploading call; operationOk reads its first element, so uploading must
     * load a non-empty list before operationOk runs.
     */
    private List<User> users;

    public RemarkInfoPresenter(Context context, RemarkInfoContact.View mView) {
        this.context = context;
        this.mView = mView;
    }

    @Override
    public void destroy() {

    }

    /**
     * 获取记录用户跳闸的理由列表
     */
    @Override
    public void getRemarList() {

        // Reads the list from the local store on the calling thread and hands it to the view
        // synchronously.
        List<Remark> remarks = RemarkManager.getInstance(context).queryRemarkList();
        Log.e(TAG, remarks.toString());
        mView.getRemarListSuccess(remarks);
    }



    /**
     * 往界面拖放 排序记录的
     */
    @Override
    public void RemarListSort(List<Remark> dataRemarks) {
        if (dataRemarks != null && dataRemarks.size() > 0) {
            // Sort values count down from size-1, so the first item gets the highest value; three
            // items get 2, 1 and 0.
            int sort = dataRemarks.size() - 1;
            for (int i = 0; i < dataRemarks.size(); i++) {
                dataRemarks.get(i).setSort(sort - i);
            }
        }

        // The list goes to the store even when it is null or empty, in which case no sort value
        // was changed.
        RemarkManager.getInstance(context).updateRemarkList(dataRemarks);
    }

    /**
     * 上传出场信息
     */
    @Override
    public void uploading(final ExitInfoRequest exitInfoRequest) {
        // Stored in the field because operationOk, reached later on either path, takes the user
        // for the print event from it.
        users = UserManager.getInstance(context).queryUserList();
        if (users == null || users.size() == 0) {
            return;
        }
        // A non-empty illegal reason stops the exit before any save or post, and the view shows
        // that reason as a prompt instead.
        if (exitInfoRequest.getIllegalReason() != null && !exitInfoRequest.getIllegalReason().isEmpty()) {
            mView.uploadingPrompt(exitInfoRequest.getIllegalReason());
            return;
        }
        // With a system type other than 10, isOpenCheck 0 and isStandAlone 1, the exit is saved
        // locally and never sent to the server.
        if (users.get(0).getSystemType() != 10 && users.get(0).getIsOpenCheck() == 0 && users.get(0).getIsStandAlone() == 1) {
            saveExitInfo(exitInfoRequest);
            return;
        }
        //没网时走本地数据库
        if (users.get(0).getSystemType() != 10 && !Commons.isNetworkConnected(context) && users.get(0).getIsStandAlone() == 1) {
            saveExitInfo(exitInfoRequest);
            return;
        }
        // isPrePay is set before the request is turned into the parameter string, so it has to
        // happen ahead of building the URL.
        if (AppConfigManager.getChargeMode() == 1) {
            //收费模式为1时标记为预付
            exitInfoRequest.setIsPrePay(AppConfigManager.getChargeMode());

        }
        String url = UrlsPost.uploadParkCardChargeLog(exitInfoRequest);
        // Combines the parameter string with the first user's comm key under the server method
        // name.
        String httpUrl = UrlsPost.getURL("uploadParkCardChargeLogNew", url, users.get(0).getCommKey());
        HttpManager.getInstance().postAsyncUrl(httpUrl, url, null, new StringHttpResultCallback() {
            @Override
            public void onFailure(Request request, Exception e) {
                mView.uploadingFailure(context.getResources().getString(R.string.network_errors));
            }

            @Override
            public void onResponse(String response) {
                Logger.e(TAG, "response==" + response);
                try {
                    // A parse failure, or a null result that throws on getEcode, falls to the
                    // catch and is reported as a network error.
                    BaseBean<ReturnBean> baseBean = JSON.parseObject(response, new TypeReference<BaseBean<ReturnBean>>() {
                    });
                    if (baseBean.getEcode() == 0) {
                        // Gate-open, print and prompt run only when ecode is 0.
                        operationOk(exitInfoRequest);

                        // The photo upload is tried only when the returned message is empty;
                        // uploadingSuccess is reported either way and does not wait for the
                        // upload.
                        if ("".equals(baseBean.getMsg())) {
                            uploadPic(baseBean.getData(), exitInfoRequest.getPicPlateNum());
                        }
                        mView.uploadingSuccess();
                    } else {
                        mView.uploadingFailure(baseBean.getMsg());
                    }
                } catch (Exception e) {
                    mView.uploadingFailure(context.getResources().getString(R.string.network_errors));
                }
            }
        });
    }


    /**
     * On the local path the exit is written to the exit-info table and the parked-car record
     * removed, and success is then reported at once with no network call.
     */
    private void saveExitInfo(ExitInfoRequest exitInfoRequest) {
        //插入本地数据库
        ExitInfoManager.getInstance(context).insertExitInfo(exitInfoRequest);
        //删除停车信息
        CarInfoManager.getInstance(context).deleteCarInfo(exitInfoRequest.getPlateNum());
        operationOk(exitInfoRequest);
        mView.uploadingSuccess();
    }

    /**
     * Shared final step for both paths; it needs a non-empty users field because the print event
     * carries the first user.
     */
    private void operationOk(ExitInfoRequest exitInfoRequest) {
        //删除停车数据
        CarInfoManager.getInstance(context).deleteCarInfo(exitInfoRequest.getPlateNum());
        //开出口闸机
        EventBus.getDefault().post(new BleEvent(BleEventType.OPEN_OUT_CHANNEL));
        //打印
        EventBus.getDefault().post(new BleEvent(BleEventType.P_PRINT_EXIT, exitInfoRequest, users.get(0)));
        //发送事件更新提示
        initReturn(exitInfoRequest);
    }

    /**
     * 发送事件更新提示
     */
    private void initReturn(ExitInfoRequest info) {
        // Builds plate, " 于 " and the formatted out time, then adds "出场" for charge mode 0 or "收费"
        // for any other mode, so mode 2 also ends in "收费".
        String mResult = info.getPlateNum() + " 于 " + Commons.timeFormat(info.getOutTime());
        if (AppConfigManager.getChargeMode() == 0) {
            mResult += "出场";
        } else {
            mResult += "收费";
        }
        EventBus.getDefault().post(new EventInfo(EventInfo.EventPlateType.IN_EIXT_PROMP, mResult));
    }

    /**
     * 上传车牌图片OSS
     */
    private void uploadPic(final ReturnBean returnBean, String picPlateNum) {
        // Reloads the users here instead of reading the field, so this check does not rely on the
        // earlier read in uploading.
        final List<User> users = UserManager.getInstance(context).queryUserList();
        if (users == null || users.size() == 0 || picPlateNum == null || picPlateNum.isEmpty()) {
            return;
        }
        //根据用户配置决定是否需要上传图片
        if (users.get(0).getIsUploadCapturePhoto() == 0) {
            return;
        }
        // The object name is generated before the upload, and the success callback reports the
        // name it receives to the server.
        final String objectName = AliyOssHandler.me().getObjectName();
        AliyOssHandler.Excutor excutor = new AliyOssHandler.Excutor();
        excutor.objectUploadRequest(picPlateNum, objectName, new AliyOssHandler.OnResultListener() {
            @Override
            public void onSuccess(String objectName) {
                Logger.e(TAG, "图片上传成功:" + objectName);
                // Both ids come from the charge-log response, which links the image to the record
                // created by that earlier post.
                String url = UrlsPost.uploadParkCardChargeLogImg(returnBean.getNewId(), returnBean.getOutLogId(), objectName);
                // The request body is a blank file and the image reference travels only in the
                // parameter string; the outcome is only logged and never reaches the view.
                HttpManager.getInstance().upload(FileUtils.createBlankFile(), UrlsPost.getURL("newUploadParkCardOutLogPic", url, users.get(0).getCommKey()), url, null, new StringHttpResultCallback() {
                    @Override
                    public void onFailure(Request request, Exception e) {
                        Logger.e(TAG, request.toString());
                    }

                    @Override
                    public void onResponse(String response) {
                        Logger.e(TAG, response);
                    }
                });

            }

            @Override
            public void onFail() {
                Logger.e(TAG, "图片上传失败");
            }
        });
    }
}
