/*
 * Decides whether a vehicle may leave the lot. verifyExitInfo uses the first stored user to do one
 * of two things: build an exit record from the local in-lot record when offline in stand-alone
 * mode, or post a lookup to the server and route the parsed reply to the view as success,
 * blacklist or failure. transformData turns a local CarInfo into an ExitInfoRequest. exitOperation
 * checks the ExitInfoRequest the view passes back, stamps operator fields from the first user and
 * returns it through exitOperationSuccess. The handler is a lazily built singleton whose users
 * list is reloaded at the start of both public methods.
 */
package com.meltevel.parkingmanagement.handler;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.application.BaseApp;
import com.meltevel.parkingmanagement.beans.BaseBean;
import com.meltevel.parkingmanagement.db.bean.CarInfo;
import com.meltevel.parkingmanagement.db.bean.ExitInfoRequest;
import com.meltevel.parkingmanagement.db.bean.User;
import com.meltevel.parkingmanagement.db.manager.CarInfoManager;
import com.meltevel.parkingmanagement.db.manager.UserManager;
import com.meltevel.parkingmanagement.network.UrlsPost;
import com.meltevel.parkingmanagement.network.callback.StringHttpResultCallback;
import com.meltevel.parkingmanagement.network.http.HttpManager;
import com.meltevel.parkingmanagement.ui.operation.exit.VerifyExitContact;
import com.meltevel.parkingmanagement.utils.AppConfigManager;
import com.meltevel.parkingmanagement.utils.Commons;
import com.meltevel.parkingmanagement.utils.Logger;
import com.meltevel.parkingmanagement.utils.TimeConversion;
import com.meltevel.parkingmanagement.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 描述(Description): 检验出场信息（请求网络获取）
 */
public class VerifyExitHandler {

    /**
     * Single shared instance, created on the first getInstance call.
     */
    private static VerifyExitHandler verifyExitHandler;

    /**
     * Replaced by a fresh query in each public method; only element 0 is ever read.
     */
    private List<User> users = new ArrayList<>();

    private VerifyExitHandler() {
    }

    public static VerifyExitHandler getInstance() {
        // Locking on the application object lets concurrent first calls create just one instance.
        synchronized (BaseApp.getInstance()) {
            if (verifyExitHandler == null) {
                verifyExitHandler = new VerifyExitHandler();
            }
        }
        return verifyExitHandler;
    }

    /**
     * 检验出场信息（请求网络获取）
     *
     * @param logId     日志id
     * @param msgType   操作类型
     * @param plate     车牌号
     * @param cardNo    卡片号
     * @param platePic  车牌图片
     * @param channelId 通道id
     * @param mView     当前视图
     * @param type      出场类型
     */
    public void verifyExitInfo(int logId, int msgType, String plate, String cardNo,
                               String platePic, String channelId, final VerifyExitContact.View mView,
                               final int type) {
        // No stored user means nobody is logged in, so a toast is shown and the view is never
        // called back.
        users = UserManager.getInstance(BaseApp.getInstance()).queryUserList();
        if (null == users || users.size() == 0) {
            ToastUtil.showShort(BaseApp.getInstance(), "请先登录");
            return;
        }
        // Looked up before the network check because both the offline branch and the ecode 11
        // branch hand this record, which may be null, to transformData.
        final CarInfo carInfo = CarInfoManager.getInstance(BaseApp.getInstance()).findEnterCarInfo(plate);
        // The local path is taken only when there is no network and the user's isStandAlone is 1;
        // with no network and any other value the request below is still attempted.
        if (!Commons.isNetworkConnected(BaseApp.getInstance()) && users.get(0).getIsStandAlone() == 1) {
            Logger.e("BaseApp", "无网络");
            transformData(carInfo, mView, plate);
            ToastUtil.showShort(BaseApp.getInstance(), "无网络");
            return;
        }

        // The body carries the plate, card number, a fixed 0, the device id and auid; the URL is
        // built from the same data plus the user's comm key.
        String data = UrlsPost.findParkingCarInfo(plate, cardNo, 0, users.get(0).getDeviceId(),
                users.get(0).getAuid());
        HttpManager.getInstance().postAsync(UrlsPost.getURL("findParkingCarInfo", data,
                users.get(0).getCommKey()), data, null, new StringHttpResultCallback() {
            @Override
            public void onFailure(Request request, Exception e) {
                // Transport failures always surface as the generic network error string, not a
                // server message.
                mView.verifyExitInfoFailure(BaseApp.getInstance().getResources().
                        getString(R.string.network_errors));
            }

            @Override
            public void onResponse(String response) {
                Logger.e("BaseApp", response);
                try {

                    // The TypeReference keeps the generic data typed as ExitInfoRequest; a parse
                    // error or null data throws into the catch below and is reported as a network
                    // error.
                    BaseBean<ExitInfoRequest> baseBean = JSON.parseObject(response, new TypeReference<BaseBean<ExitInfoRequest>>() {
                    });

                    // Codes 0 and 11 both count as a usable lookup, and isEscape is forced to 0
                    // before anything else.
                    if (baseBean.getEcode() == 11 || baseBean.getEcode() == 0) {//有正常返回码 正常码

                        baseBean.getData().setIsEscape(0);
                        // With code 11, a local in-lot record for the plate wins and the server
                        // data is discarded; with code 0 the server data is used even if a local
                        // record exists.
                        if (baseBean.getEcode() == 11 && CarInfoManager.getInstance(BaseApp.getInstance()).
                                                    isEnterCarInfo(plate)) {
                            /* 有网络--本地有在场记录--则以本地为主 */
                            Logger.e("BaseApp", "有网络--本地有在场记录");
                            transformData(carInfo, mView, plate);
                            return;
                        }

                        // Picture and channel overwrite the server values only when non-empty,
                        // while logId and msgType are always set.
                        if (!TextUtils.isEmpty(platePic)) {
                            baseBean.getData().setPlateNumPic(platePic);
                        }
                        if (!TextUtils.isEmpty(channelId)) {
                            baseBean.getData().setChannelId(channelId);
                        }
                        baseBean.getData().setLogId(logId);
                        baseBean.getData().setMsgtype(msgType);

                        // The caller's type is passed through here, whereas transformData always
                        // passes 0.
                        mView.verifyExitInfoSuccess(baseBean.getData(), plate, type);
                        return;
                    } else if (baseBean.getEcode() == 12) {//黑名单
                        // Code 12 marks a blacklisted car and shows the server message.
                        mView.blackListCar(baseBean.getMsg());
                        return;
                    }


                    // Any other code is a failure carrying the server's message.
                    mView.verifyExitInfoFailure(baseBean.getMsg());
                } catch (Exception e) {
                    mView.verifyExitInfoFailure(BaseApp.getInstance().getResources().
                            getString(R.string.network_errors));
                }
            }
        });
    }

    /**
     * 转换成ExitInfoRequest格式的数据
     *
     * @param carInfo  本地在场记录
     * @param mView    当前视图
     * @param plateNum 输入车牌号
     */
    private void transformData(CarInfo carInfo, VerifyExitContact.View mView, String plateNum) {
        // A record counts as present only when it is non-null with a non-null, non-zero id;
        // outTime is in seconds, e.g. 1700000000123 ms becomes 1700000000.
        ExitInfoRequest info = new ExitInfoRequest();
        if (null != carInfo && carInfo.getId() != null && carInfo.getId() != 0) {
            Logger.e("BaseApp", "有在场记录--" + carInfo.toString());
            info.setPlateNum(carInfo.getPlate());
            info.setCardTypeId(carInfo.getCardTypeId());
            info.setInTime(carInfo.getInTime());
            info.setOutTime(System.currentTimeMillis() / 1000);
            info.setPicPlateNum(carInfo.getPicPlateNum());
            info.setCarTypeId(carInfo.getCarTypeId());
            info.setParkGarageId(carInfo.getPgId());
            info.setRpId(carInfo.getRpId());
            info.setParkNo(carInfo.getParkNo());
            info.setIden("1");
            mView.verifyExitInfoSuccess(info, plateNum, 0);
        } else {
            /* 本地无记录 ---按无记录处理*/
            Logger.e("BaseApp", "--无在场记录");
            // Iden "-1" marks a missing in-lot record, which exitOperation later rejects; card
            // type is set to 4.
            info.setIden("-1");
            info.setCardTypeId(4L);
            mView.verifyExitInfoSuccess(info, plateNum, 0);
        }
    }

    /**
     * 检验请求出场操作合法性
     *
     * @param exitInfoRequest ExitInfoRequest
     * @param mView           当前视图
     */
    public void exitOperation(ExitInfoRequest exitInfoRequest, VerifyExitContact.View mView) {

        // A null request is ignored and the view is not told.
        if (null == exitInfoRequest) {
            return;
        }

        Logger.e("BaseApp", "---" + exitInfoRequest.toString());

        // A non-empty illegal reason is shown as a prompt and stops all later checks.
        if (exitInfoRequest.getIllegalReason() != null && !exitInfoRequest.getIllegalReason().isEmpty()) {
            mView.exitOperationPrompt(exitInfoRequest.getIllegalReason());
            return;
        }

        // Iden "-1", set by transformData when there is no local record, blocks the exit.
        if (exitInfoRequest.getIden() != null && exitInfoRequest.getIden().equals("-1")) {
            mView.exitOperationFailure("车辆" + exitInfoRequest.getPlateNum() + "不在场内，请先入场");
            return;
        }

        // A payTime of 0 skips the paid-exit window check; outDelay is multiplied by 60 before the
        // call and the result divided by 60 for display, so a result of 300 shows
        // convertMinute(5).
        if (exitInfoRequest.getPayTime() != 0) {
            long timeRemaining = Commons.isTimeSize(exitInfoRequest.getPayTime(),
                    exitInfoRequest.getOutDelay() * 60);
            // The window is enforced only in charge mode 1; otherwise payment timing is ignored.
            if (AppConfigManager.getChargeMode() == 1) {
                if (timeRemaining > 0) {
                    mView.exitOperationFailure("该车辆已经缴费了，请提示在" +
                            TimeConversion.convertMinute((int) timeRemaining / 60) + "后出场");
                    return;
                } else {
                    // Unlike the branch above, this one does not return, so execution continues to
                    // the user checks after reporting.
                    mView.exitOperationFailure("该车缴费出场预约时间到期，请重新缴费出场");
                }
            }

        }

        // Users are queried again here; with none stored, the failure uses the no_errors string.
        users = UserManager.getInstance(BaseApp.getInstance()).queryUserList();
        if (null == users || users.size() == 0) {
            mView.exitOperationFailure(BaseApp.getInstance().getResources().getString(R.string.no_errors));
            return;
        }

        // Operator fields always come from the first stored user, overwriting any values already
        // in the request.
        exitInfoRequest.setPunitId(users.get(0).getPunitId());
        exitInfoRequest.setControlId(users.get(0).getDeviceId());
        exitInfoRequest.setAuid(users.get(0).getAuid());
        exitInfoRequest.setRealName(users.get(0).getRealName());

        /* 未带车库id时使用当前用户的车库id */
        if (exitInfoRequest.getParkGarageId() == 0) {
            exitInfoRequest.setParkGarageId(users.get(0).getPgId());
        }

        // Reached only after every check above has passed or fallen through.
        mView.exitOperationSuccess(exitInfoRequest);
    }
}
