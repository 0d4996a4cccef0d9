/*
 * Runs in the background and uploads parking entry and exit records from the local database to the
 * server. Every 30 seconds, if the network is up, it fetches one pending entry record and one
 * pending exit record and uploads whichever has the earlier time. Before an exit record is
 * uploaded, the server is asked whether the car is parked. If the server answers code 11, the
 * matching local entry record is uploaded first and the exit check then runs again. Manual uploads
 * arrive as EventBus events and set isManualing, which makes the timer skip its work. Their
 * results go back out as events.
 */
package com.meltevel.parkingmanagement.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.meltevel.parkingmanagement.beans.BaseBean;
import com.meltevel.parkingmanagement.beans.EventInfo;
import com.meltevel.parkingmanagement.beans.ReturnBean;
import com.meltevel.parkingmanagement.db.bean.EnterInfoRequest;
import com.meltevel.parkingmanagement.db.bean.ExitInfoRequest;
import com.meltevel.parkingmanagement.db.bean.User;
import com.meltevel.parkingmanagement.db.manager.EnterInfoManager;
import com.meltevel.parkingmanagement.db.manager.ExitInfoManager;
import com.meltevel.parkingmanagement.db.manager.UserManager;
import com.meltevel.parkingmanagement.network.UrlsPost;
import com.meltevel.parkingmanagement.network.callback.StringHttpResultCallback;
import com.meltevel.parkingmanagement.network.http.HttpManager;
import com.meltevel.parkingmanagement.utils.Commons;
import com.meltevel.parkingmanagement.utils.Logger;
import com.meltevel.recognition.cameras.PictureTool;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Request;

/**
 * 功能说明:  定时上传信息
 */
public class UploadService extends Service {
    private static final String TAG = "UploadService";
    /**
     * Loaded from UserManager when empty, in both verifyInfo and closeHttp. The first user
     * supplies the comm key, device id and auid used by every request.
     */
    private List<User> users = new ArrayList<>();

    // 定时器
    private Timer timer;
    /**
     * Set to the service itself in onCreate. The database managers use it inside HTTP callbacks.
     */
    private Context context;

    /**
     * 判断是否是手动操作
     */
    private volatile boolean isManualing = false;

    /**
     * Binding is not supported, so the service only runs as a started service.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Registering with EventBus is what lets onEventMainThread receive manual-upload events.
     * onDestroy undoes the registration.
     */
    @Override
    public void onCreate() {
        Logger.e(TAG,"开启了");
        super.onCreate();
        if (context == null) {
            context = this;
        }
        EventBus.getDefault().register(this);
    }


    /**
     * Runs on the Timer's own thread. Any exception that escapes an upload pass stops the whole
     * service, and onDestroy then cancels the timer.
     */
    private TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            try {
                askState();
            } catch (Exception e) {
                e.printStackTrace();
                stopSelf();
            }
        }
    };

    private void askState() throws Exception {
        verifyInfo();
    }

    /**
     * Synchronized, with a null check, so repeated start commands create only one Timer and
     * schedule the single timerTask only once. The first pass runs at once (delay 0), then every
     * 30000 ms.
     */
    @Override
    public synchronized int onStartCommand(Intent intent, int flags, int startId) {
        if (timer == null) {
            timer = new Timer();
            timer.schedule(timerTask, 0, 30000);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 校验入场记录是否有错---就取出来一条进行上传
     */
    private void verifyInfo() {
        Logger.e(TAG, "开始校验上传数据---");
        // When offline the pass does nothing, and the next tick tries again.
        if (!Commons.isNetworkConnected(this)) {
            return;
        }
        // A manual upload owns the network calls, so automatic passes give way until U_MANUAL_END
        // clears the flag.
        if (isManualing) {
            Logger.e(TAG, "正在进行手动上传");
            return;
        }

        if (users == null || users.size() == 0) {
            users = UserManager.getInstance(this).queryUserList();
        }
        // 先上传入场  然后再上传出场
        // 如果都有---先执行时间较早的一条
        EnterInfoRequest enterInfoRequest = EnterInfoManager.getInstance(this).findUploadEnterInfo();
        // Both lookups go through the database managers on every tick; the server is not involved
        // here.
        ExitInfoRequest exitInfoRequest = ExitInfoManager.getInstance(this).findUploadExitInfo();
        // Entry wins ties. For example, inTime 1000 with outTime 1500 uploads the entry, and equal
        // times also pick the entry. If both records are null, nothing is sent.
        if (enterInfoRequest != null && exitInfoRequest == null) {
            uploadEnterInfo(enterInfoRequest, false, null);
        } else if (enterInfoRequest == null && exitInfoRequest != null) {
            uploadExitVerify(exitInfoRequest);
        } else if (enterInfoRequest == null) {
        } else {
            if (enterInfoRequest.getInTime() <= exitInfoRequest.getOutTime()) {
                uploadEnterInfo(enterInfoRequest, false, null);
            } else {
                uploadExitVerify(exitInfoRequest);
            }
        }

    }

    /**
     * isCheck is true only when this call comes from the code 11 branch of uploadExitVerify. In
     * that case exitInfoRequest is the exit record to re-verify once this entry upload finishes.
     */
    private void uploadEnterInfo(final EnterInfoRequest enterInfoRequest, final boolean isCheck, final ExitInfoRequest exitInfoRequest) {
        Logger.e(TAG, "开始上传入场记录");
        enterInfoRequest.setIsIn(1);
        // 图片未保存时上传不带图片的入场
        File file = Commons.isPreservation(enterInfoRequest.getPicPlateNum(), PictureTool.savePath) ? new File(enterInfoRequest.getPicPlateNum()) : null;
        String dataString;
        // isVisitor 0 builds the regular park-card payload, and any other value builds the visitor
        // payload. Both are sent to the same endpoint name.
        if (enterInfoRequest.getIsVisitor() == 0) {
            dataString = UrlsPost.uploadParkCardInLog(enterInfoRequest);
        } else {
            dataString = UrlsPost.uploadParkCardInVisitorsLog(enterInfoRequest);
        }
        // The request tag matches one of the tags cancelled in closeHttp, so a manual upload can
        // abort this call.
        HttpManager.getInstance().upload(file, UrlsPost.getURL("uploadParkCardInLogFileNew", dataString, users.get(0).getCommKey()), dataString, "uploadParkCardInLogFileNew", new StringHttpResultCallback() {
            @Override
            public void onFailure(Request request, Exception e) {
                Logger.e(TAG, "上传入场记录失败---" + e.toString());
                isUploadEnter(false, enterInfoRequest, isCheck, exitInfoRequest);
            }

            @Override
            public void onResponse(String response) {
                Logger.e(TAG, "上传入场记录成功----" + response);
                try {
                    // Only ecode 0 counts as success. Any other code, or a response that fails to
                    // parse, is handled as a failure.
                    BaseBean<ReturnBean> baseBean = JSON.parseObject(response, new TypeReference<BaseBean<ReturnBean>>() {
                    });
                    if (baseBean.getEcode() == 0) {
                        isUploadEnter(true, enterInfoRequest, isCheck, exitInfoRequest);
                    } else {
                        isUploadEnter(false, enterInfoRequest, isCheck, exitInfoRequest);
                    }
                } catch (Exception e) {
                    isUploadEnter(false, enterInfoRequest, isCheck, exitInfoRequest);
                }
            }
        });
    }


    /**
     * The database is always updated first. Only a manual, non-check upload then reports through
     * an event. A check upload goes back to the exit verification whether or not the entry
     * succeeded.
     */
    private void isUploadEnter(boolean isOk, EnterInfoRequest enterInfoRequest, boolean isCheck, ExitInfoRequest exitInfoRequest) {
        // 处理入场记录上传结果
        if (isOk) {
            EnterInfoManager.getInstance(context).uploadEnterInfoOk(enterInfoRequest);
        } else {
            EnterInfoManager.getInstance(context).uploadEnterInfoOff(enterInfoRequest);
        }
        Logger.e(TAG, "车牌=" + enterInfoRequest.getPlateNum() + "---isOk==" + isOk + ",isManualing=" + isManualing + ",isCheck=" + isCheck);
        if (isManualing && !isCheck) {
            if (isOk) {
                EventBus.getDefault().post(new EventInfo(EventInfo.EventPlateType.U_ENTER_OK, enterInfoRequest));
            } else {
                EventBus.getDefault().post(new EventInfo(EventInfo.EventPlateType.U_ENTER_OFF));
            }
        } else if (isCheck) {
            // 上传入场记录之后  再进行该出场校验
            if (exitInfoRequest != null) {
                uploadExitVerify(exitInfoRequest);
            }
        }
    }

    /**
     * The server looks up the car by plate, car type and device. Code 0 means it is parked, so the
     * returned iden is copied onto the exit record and the exit is uploaded. Code 11 falls back to
     * a same-plate entry upload. Every other outcome marks the exit as failed.
     */
    private void uploadExitVerify(final ExitInfoRequest exitInfoRequest) {
        Logger.e(TAG, "开始校验出场记录----");
        String dataString = UrlsPost.findParkingCarInfo(exitInfoRequest.getPlateNum(), "",
                exitInfoRequest.getCarTypeId(), users.get(0).getDeviceId(), users.get(0).getAuid());
        HttpManager.getInstance().postAsync(UrlsPost.getURL("findParkingCarInfo", dataString, users.get(0).getCommKey()), dataString, "findParkingCarInfo", new StringHttpResultCallback() {
            @Override
            public void onFailure(Request request, Exception e) {
                Logger.e(TAG, "校验出场记录失败---" + e.toString());
                isUploadExit(false, exitInfoRequest);
            }

            @Override
            public void onResponse(String response) {
                Logger.e(TAG, "校验出场记录成功----" + response);
                try {
                    BaseBean<ExitInfoRequest> baseBean = JSON.parseObject(response, new TypeReference<BaseBean<ExitInfoRequest>>() {
                    });
                    if (baseBean.getEcode() == 0) {
                        exitInfoRequest.setIden(baseBean.getData().getIden());
                        uploadExitInfo(exitInfoRequest);
                    } else if (baseBean.getEcode() == 11) {
                        // 查询与出场相吻合的同牌入场记录进行上传
                        EnterInfoRequest enterInfoRequest = EnterInfoManager.getInstance(context).findUploadEnterPlateOrInTime(exitInfoRequest.getPlateNum(), exitInfoRequest.getInTime());
                        if (enterInfoRequest != null) {
                            // 有 先进行入场上传
                            Logger.e(TAG, "没有入场记录----先上传入场记录");
                            uploadEnterInfo(enterInfoRequest, true, exitInfoRequest);
                        } else {
                            isUploadExit(false, exitInfoRequest);
                        }
                    } else {
                        isUploadExit(false, exitInfoRequest);
                    }
                } catch (Exception e) {
                    isUploadExit(false, exitInfoRequest);
                }
            }
        });
    }


    /**
     * The photo path is checked against PictureTool.savePath. If the photo was not kept, the
     * record goes to the endpoint without a file instead.
     */
    private void uploadExitInfo(final ExitInfoRequest exitInfoRequest) {
        String dataString = UrlsPost.uploadParkCardChargeLog(exitInfoRequest);
        Logger.e(TAG, "开始上传出场记录----");
        File file = exitInfoRequest.getPicPlateNum() == null ? null : new File(exitInfoRequest.getPicPlateNum());
        String url = "uploadParkCardChargeLogFileNew";
        // 图片未保存时改为不带图片的出场
        if (!Commons.isPreservation(exitInfoRequest.getPicPlateNum(), PictureTool.savePath)) {
            url = "uploadParkCardChargeLogNew";
            file = null;
        }
        // The tag stays uploadParkCardChargeLogFileNew even when the file-less URL is used, so
        // closeHttp cancels both variants.
        HttpManager.getInstance().upload(file, UrlsPost.getURL(url, dataString, users.get(0).getCommKey()), dataString, "uploadParkCardChargeLogFileNew", new StringHttpResultCallback() {
            @Override
            public void onFailure(Request request, Exception e) {
                Logger.e(TAG, " 上传出场记录失败---" + e.toString());
                isUploadExit(false, exitInfoRequest);
            }

            @Override
            public void onResponse(String response) {
                Logger.e(TAG, "校验出场记录成功----" + response);
                try {
                    BaseBean<ExitInfoRequest> baseBean = JSON.parseObject(response, new TypeReference<BaseBean<ExitInfoRequest>>() {
                    });
                    if (baseBean.getEcode() == 0) {
                        isUploadExit(true, exitInfoRequest);
                    } else {
                        // The server's message is stored as the error cause before the record is
                        // marked as failed.
                        exitInfoRequest.setErrorCause(baseBean.getMsg());
                        isUploadExit(false, exitInfoRequest);
                    }
                } catch (Exception e) {
                    isUploadExit(false, exitInfoRequest);
                }
            }
        });
    }


    /**
     * Persists the outcome, and during a manual upload reports it as U_EXIT_OK or U_EXIT_OFF.
     */
    private void isUploadExit(boolean isOk, ExitInfoRequest exitInfoRequest) {
        // 处理出场记录上传结果
        Logger.e(TAG, "车牌=" + exitInfoRequest.getPlateNum() + "---isOk==" + isOk + ",isManualing=" + isManualing);
        if (isOk) {
            ExitInfoManager.getInstance(context).uploadExitInfoOk(exitInfoRequest);
        } else {
            // A failed exit loses the iden it got from verification, so its next attempt must
            // verify again.
            exitInfoRequest.setIden("");
            ExitInfoManager.getInstance(context).uploadExitInfoOff(exitInfoRequest);
        }
        if (isManualing) {
            if (isOk) {
                EventBus.getDefault().post(new EventInfo(EventInfo.EventPlateType.U_EXIT_OK, exitInfoRequest));
            } else {
                EventBus.getDefault().post(new EventInfo(EventInfo.EventPlateType.U_EXIT_OFF));
            }
        }
    }


    /**
     * greenrobot EventBus delivers methods with this name on the main thread. U_MANUAL_ING only
     * claims the network. U_ENTER and U_VERIFY claim it and then upload the record carried by the
     * event. U_MANUAL_END hands control back to the timer.
     */
    public void onEventMainThread(EventInfo eventInfo) {
        if (eventInfo == null) {
            return;
        }
        Logger.e(TAG, "接收--eventInfo" + eventInfo.toString());
        if (eventInfo.getmEventHomeType().equals(EventInfo.EventPlateType.U_MANUAL_ING)) {
            closeHttp();
        } else if (eventInfo.getmEventHomeType().equals(EventInfo.EventPlateType.U_MANUAL_END)) {
            isManualing = false;
        } else if (eventInfo.getmEventHomeType().equals(EventInfo.EventPlateType.U_ENTER)) {
            // 获取到该入场车辆---进行上传
            closeHttp();
            uploadEnterInfo(eventInfo.getEnterInfoRequest(), false, null);
        } else if (eventInfo.getmEventHomeType().equals(EventInfo.EventPlateType.U_VERIFY)) {
            // 获取到该出场车辆---先校验再上传
            closeHttp();
            uploadExitVerify(eventInfo.getExitInfoRequest());
        }
    }


    /**
     * Loads the users if the timer has not yet done so, then sets isManualing so timer passes
     * return early. It cancels all three request tags, so an automatic upload already in flight
     * cannot overlap the manual one.
     */
    private void closeHttp() {
        if (users == null || users.size() == 0) {
            users = UserManager.getInstance(this).queryUserList();
        }
        isManualing = true;
        HttpManager.getInstance().cancel("uploadParkCardInLogFileNew");
        HttpManager.getInstance().cancel("findParkingCarInfo");
        HttpManager.getInstance().cancel("uploadParkCardChargeLogFileNew");
    }


    /**
     * Stops the timer, drops the EventBus registration made in onCreate and releases the cached
     * users.
     */
    @Override
    public void onDestroy() {
        Logger.e(TAG,"关闭了");
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
        EventBus.getDefault().unregister(this);
        if (users != null) {
            users.clear();
        }
    }
}
