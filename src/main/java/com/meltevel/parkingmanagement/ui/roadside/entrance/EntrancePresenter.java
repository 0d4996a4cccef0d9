/*
 * Runs the roadside entrance flow: it checks a plate for unpaid records, looks up its parking
 * record, uploads an entry and reports each outcome to EntranceContact.View. The escape check,
 * verify, entry and escape-fee calls each reload the stored user list first. They take its first
 * User for device id, auid, real name and the commKey that UrlsPost.getURL uses to build the
 * request. Responses are parsed with fastjson into BaseBean and dispatched on ecode. A successful
 * entry goes through operationOk, which posts the channel-open and prompt events on EventBus and
 * then either prints or reports success, while uploadPic sends the capture photo separately.
 */
package com.meltevel.parkingmanagement.ui.roadside.entrance;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.beans.BaseBean;
import com.meltevel.parkingmanagement.beans.BleEvent;
import com.meltevel.parkingmanagement.beans.BleEventType;
import com.meltevel.parkingmanagement.beans.CarportBean;
import com.meltevel.parkingmanagement.beans.EscapeBean;
import com.meltevel.parkingmanagement.beans.EventInfo;
import com.meltevel.parkingmanagement.beans.PrintsBean;
import com.meltevel.parkingmanagement.beans.ReturnBean;
import com.meltevel.parkingmanagement.db.bean.EnterInfoRequest;
import com.meltevel.parkingmanagement.db.bean.ExitInfoRequest;
import com.meltevel.parkingmanagement.db.bean.User;
import com.meltevel.parkingmanagement.db.manager.PayManager;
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

public class EntrancePresenter implements EntranceContact.Presenter {
    private static final String TAG = "EntrancePresenter";
    private EntranceContact.View mView;
    private Context mContext;
    /**
     * Reassigned by every public call. operationOk reads this field when a response arrives, so
     * it uses whichever list the latest query stored.
     */
    private List<User> users;
    /**
     * Holds the last pay link built by operationOk and starts empty. Each entry replaces it with
     * whatever PayManager returns, and the query suffix is added only when that value is
     * non-empty.
     */
    private String payUrl="";

    public EntrancePresenter(Activity activity, EntranceContact.View view) {
        mContext = activity;
        mView = view;
    }

    @Override
    public void checkIsEscape(final String plateNum, final long rpId, final String parkNo) {
        users = UserManager.getInstance(mContext).queryUserList();
        if (users== null || users.size() == 0){
            return;
        }
        String url = UrlsPost.checkIsEscape(plateNum, rpId, users.get(0).getAuid());
        HttpManager.getInstance().postAsync(UrlsPost.getURL("checkIsEscape", url, users.get(0).getCommKey()), url, null, new StringHttpResultCallback() {
            @Override
            public void onFailure(Request request, Exception e) {
                mView.checkIsEscapeFailure(mContext.getResources().getString(R.string.network_errors));
            }

            @Override
            public void onResponse(String response) {
                Logger.e(TAG,response);
                try {
                    BaseBean<EscapeBean> baseBean = JSON.parseObject(response, new TypeReference<BaseBean<EscapeBean>>() {
                    });
                    switch (baseBean.getEcode()) {
                        case 0:
                            baseBean.getData().setPlate(plateNum);
                            baseBean.getData().setRpId(rpId);
                            baseBean.getData().setParkNo(parkNo);
                            checkIsEscape(baseBean.getData());
                            break;
                        default:
                            mView.checkIsEscapeFailure(baseBean.getMsg());
                            break;
                    }
                } catch (Exception e) {
                    // Reached when the response is not valid JSON or a field access throws, for
                    // example on a null data object with ecode 0. This case shows a different
                    // message than a transport failure.
                    mView.checkIsEscapeFailure(mContext.getResources().getString(R.string.no_down_errors1));
                }
            }
        });
    }

    @Override
    public void verifyOperation(String plate) {
        users = UserManager.getInstance(mContext).queryUserList();
        if (users== null||users.size()==0){
            mView.checkIsEscapeFailure(mContext.getResources().getString(R.string.no_errors));
            return;
        }
        String url = UrlsPost.findParkingCarInfo(plate, "",0,
                users.get(0).getDeviceId(), users.get(0).getAuid());
        HttpManager.getInstance().postAsync(UrlsPost.getURL("findParkingCarInfo",
                url, users.get(0).getCommKey()), url, null, new StringHttpResultCallback() {
            @Override
            public void onFailure(Request request, Exception e) {
                mView.checkIsEscapeFailure(mContext.getResources().getString(R.string.network_errors));
            }

            @Override
            public void onResponse(String response) {
                Logger.e("result",response);
                try {
                    BaseBean<EnterInfoRequest> baseBean = JSON.parseObject(response, new TypeReference<BaseBean<EnterInfoRequest>>() {
                    });
                    switch (baseBean.getEcode()) {
                        case 11:
                        case 0:
                            mView.verifyOperationSuccess(baseBean.getData());
                            break;
                        case 12:
                            mView.blackListCar(baseBean.getMsg());
                            break;
                        default:

                            mView.checkIsEscapeFailure(baseBean.getMsg());
                            break;
                    }
                } catch (Exception e) {
                    mView.checkIsEscapeFailure(mContext.getResources().getString(R.string.network_errors));
                }
            }
        });
    }

    /**
     * Maps the server flags to one of four dialog types, tested in order so the first match wins,
     * or to success when none match. With isSameCar 0, it is type 1 when cMoney is non-zero and
     * cCarRPId is 0, and type 2 whenever cCarRPId is non-zero. It is type 3 when bMoney is
     * non-zero, naming bplateNum on this parkNo. isSameCar 1 with non-zero cMoney gives type 4.
     * For example, isSameCar 0, cMoney 0, cCarRPId 0 and bMoney 8 pass types 1 and 2 and land in
     * type 3. The font tags in str are rendered by EscapeHintDialog.
     */
    private void checkIsEscape(EscapeBean escapeBean) {
        if (escapeBean.getIsSameCar() == 0 && escapeBean.getcMoney() != 0 && escapeBean.getcCarRPId() == 0) {
            escapeBean.setStr("<font color='#FF1509'>" + escapeBean.getPlate() + "</font>有欠费账单，是否进行处理");
            escapeBean.setType(1);
            mView.checkIsEscapeDialog(escapeBean);
        }  else if (escapeBean.getIsSameCar() == 0 && escapeBean.getcCarRPId() != 0) {
            escapeBean.setStr("<font color='#FF1509'>" + escapeBean.getPlate() + "</font>已经在<font color='#FF1509'>" + escapeBean.getcCarParkNo() + "</font>车位号上，请先进行欠费处理");
            escapeBean.setType(2);
            mView.checkIsEscapeDialog(escapeBean);
        } else if (escapeBean.getIsSameCar() == 0 && escapeBean.getbMoney() != 0) {
            escapeBean.setType(3);
            escapeBean.setStr("在本<font color='#FF1509'>" + escapeBean.getParkNo() + "</font>车位号上的<font color='#FF1509'>" + escapeBean.getBplateNum() + "</font>车辆有欠费情况，请进行处理");
            mView.checkIsEscapeDialog(escapeBean);
        }else if (escapeBean.getIsSameCar() == 1 && escapeBean.getcMoney() != 0){
            escapeBean.setType(4);
            escapeBean.setStr("<font color='#FF1509'>" + escapeBean.getPlate() + "</font>有欠费账单，是否进行处理");
            mView.checkIsEscapeDialog(escapeBean);
        }else {
            mView.checkIsEscapeSuccess(escapeBean);
        }
    }

    @Override
    public void enterOperation(final EnterInfoRequest info) {
        users = UserManager.getInstance(mContext).queryUserList();
        if (users== null || users.size() == 0){
            mView.enterOperationFailure(mContext.getResources().getString(R.string.no_errors));
            return;
        }
        if (info.getIden() != null && !info.getIden().isEmpty()){
            if (users.get(0).getIsCanRepeatIn () == 1) {
                info.setInTime(info.getOutTime());
                mView.isRepeatEntry(info);
            } else {
                mView.enterOperationFailure("该车辆已经入场无需重复入场");
            }
            return;
        }
        info.setControlId(users.get(0).getDeviceId());
        info.setAuid(users.get(0).getAuid());
        info.setRealName(users.get(0).getRealName());
        String url = UrlsPost.uploadParkCardInLog(info);
        HttpManager.getInstance().postAsyncUrl(UrlsPost.getURL("uploadParkCardInLogNew", url, users.get(0).getCommKey()), url, null, new StringHttpResultCallback() {
            @Override
            public void onFailure(Request request, Exception e) {
                Logger.e(TAG,e.toString());
                mView.enterOperationFailure(mContext.getResources().getString(R.string.network_errors));
            }

            @Override
            public void onResponse(String response) {
                Logger.e("result",response);
                try {
                    BaseBean<ReturnBean> baseBean = JSON.parseObject(response, new TypeReference<BaseBean<ReturnBean>>() {
                    });
                    switch (baseBean.getEcode()) {
                        case 0:
                            // uploadPic receives the server's newId so the photo record links to
                            // this entry. operationOk runs right after uploadPic returns, without
                            // waiting for its listener, so a photo failure is only logged and does
                            // not hold up the entry.
                            uploadPic(info.getPicPlateNum(), baseBean.getData().getNewId(), users.get(0));
                            operationOk(info);
                            break;
                        // ecode 13 returns the same request through escapeFeeHintIn instead of
                        // completing the entry.
                        case 13:
                            mView.escapeFeeHintIn(info);
                            break;
                        default:
                            mView.enterOperationFailure(baseBean.getMsg());
                            break;
                    }
                } catch (Exception e) {
                    mView.enterOperationFailure(mContext.getResources().getString(R.string.network_errors));
                }
            }
        });
    }



    @Override
    public void escapeFeeHandling(final CarportBean carportBean, final int isEscape) {
        List<User> users = UserManager.getInstance(mContext).queryUserList();
        if (users == null || users.size() == 0) {
            return;
        }

        String url = UrlsPost.findParkingCarInfo(carportBean.getPlateNum(), "", 0,
                users.get(0).getDeviceId(), users.get(0).getAuid());
        HttpManager.getInstance().postAsync(UrlsPost.getURL("findParkingCarInfo",
                url, users.get(0).getCommKey()), url, new StringHttpResultCallback() {
            @Override
            public void onFailure(Request request, Exception e) {
                mView.escapeFeeHandlingFailure(mContext.getResources().getString(R.string.network_errors));
            }

            @Override
            public void onResponse(String response) {
                Logger.e(TAG, "response==" + response);
                try {
                    BaseBean<ExitInfoRequest> baseBean = JSON.parseObject(response, new TypeReference<BaseBean<ExitInfoRequest>>() {
                    });
                    switch (baseBean.getEcode()) {
                        case 0:
                            saveExitInfoRequest(baseBean.getData(), users.get(0), carportBean, isEscape);
                            break;
                        default:
                            mView.escapeFeeHandlingFailure(baseBean.getMsg());
                            break;
                    }
                } catch (Exception e) {
                    mView.escapeFeeHandlingFailure(mContext.getResources().getString(R.string.network_errors));
                }
            }
        });
    }

    /**
     * Overlays the local user's unit, device, auid and name, and the carport's plate and picture,
     * onto the server record. outTime is replaced only when the carport carries a non-zero value,
     * so 0 keeps the server's time. The result goes straight to escapeFeeHandlingSuccess without
     * another request.
     */
    private void saveExitInfoRequest(ExitInfoRequest exitInfoRequest, User user, CarportBean carportBean, int isEscape) {
        exitInfoRequest.setPunitId(user.getPunitId());
        exitInfoRequest.setControlId(user.getDeviceId());
        exitInfoRequest.setPlateNum(carportBean.getPlateNum());
        exitInfoRequest.setAuid(user.getAuid());
        exitInfoRequest.setRealName(user.getRealName());
        exitInfoRequest.setPicPlateNum(carportBean.getPic());
        if (carportBean.getOutTime() != 0){
            exitInfoRequest.setOutTime(carportBean.getOutTime());
        }
        exitInfoRequest.setIsEscape(isEscape);
        Logger.e("EntrancePresenter",exitInfoRequest.toString());
        mView.escapeFeeHandlingSuccess(exitInfoRequest);
    }

    /**
     * Completes a successful entry and reads the users field, so the latest query must have stored
     * a non-empty list. The pay link is the PayManager base with unitKey and plateNum appended:
     * base B, key K and plate P give B?unitKey=K&plateNum=P. A null or empty base is kept as it
     * is. When both printer settings are on, a type 0 PrintsBean with the request, first user and
     * pay link goes to enterOperationPrintSuccess; otherwise enterOperationSuccess is called.
     */
    private void operationOk(EnterInfoRequest info) {
        payUrl = PayManager.getInstance(mContext).payCarUrl();
        if (payUrl != null&&!payUrl.isEmpty()){
            payUrl = payUrl + "?unitKey=" + users.get(0).getCommKey()+"&plateNum="+info.getPlateNum();
            Logger.e(TAG,"payUrl=="+payUrl);
        }

        //给横杆发消息
        EventBus.getDefault().post(new BleEvent(BleEventType.OPEN_CHANNEL, info.getPlateNum()));
        initReturn(info);
        if (AppConfigManager.isPrinter() && AppConfigManager.isPrinterEnter()) {
            Logger.e(TAG,"进入打印....");
            PrintsBean printsBean=new PrintsBean();
            printsBean.setType(0);
            printsBean.setEnterInfoRequest(info);
            printsBean.setUser(users.get(0));
            printsBean.setUrl(payUrl);
            mView.enterOperationPrintSuccess(printsBean);
        }else {
            mView.enterOperationSuccess();
        }
    }

    /**
     * Builds the prompt line from the plate, 于, the formatted inTime and 入场. When payMoney is
     * non-zero, 预交 and the amount go before 入场; with payMoney 0 the line ends in just 入场. The line
     * is sent on EventBus as IN_EIXT_PROMP rather than through the view.
     */
    private void initReturn(EnterInfoRequest info) {
        String mResult = info.getPlateNum() + " 于 " + Commons.timeFormat(info.getInTime());
        if (info.getPayMoney() == 0) {
            mResult += "入场";
        } else {
            mResult += "预交" + info.getPayMoney() + "入场";
        }
        EventBus.getDefault().post(new EventInfo(EventInfo.EventPlateType.IN_EIXT_PROMP, mResult));
    }

    /**
     * @param url 图片的路径
     */
    private void uploadPic(final String url, final long id, final User user) {
        // Works in two steps. The local file at url goes to OSS under a new object name, and only
        // if that succeeds is the entry id linked to that name through newUploadParkCardInLogPic,
        // sent as an upload with a blank file. Failures in either step are only logged and do not
        // affect the entry.
        if (url == null || url.isEmpty() || user.getIsUploadCapturePhoto() == 0){
            return;
        }
        String objectName = AliyOssHandler.me().getObjectName();
        new AliyOssHandler.Excutor().objectUploadRequest(url, objectName, new AliyOssHandler.OnResultListener() {
            @Override
            public void onSuccess(String objectName) {
                Logger.e(TAG,"图片上传成功:" + objectName);
                // This local url shadows the parameter: the request is built from the entry id and
                // the OSS objectName, not the local path.
                String url = UrlsPost.uploadParkCardInLogImg(id, objectName);
                HttpManager.getInstance().upload(FileUtils.createBlankFile(),
                        UrlsPost.getURL("newUploadParkCardInLogPic", url, user.getCommKey()), url,
                        null, new StringHttpResultCallback() {
                            @Override
                            public void onFailure(Request request, Exception e) {
                                Logger.e(TAG,"上传失败" + request.toString());
                            }

                            @Override
                            public void onResponse(String response) {
                                Logger.e(TAG,"上传成功" + response);
                            }
                        }
                );

            }

            @Override
            public void onFail() {
                Logger.e(TAG,"图片上传失败");
            }
        });
    }

    /**
     * Enters the car of a berth straight from its CarportBean (plate, picture, berth and isIn), as
     * EntranceDialogDialog's 继续入位 does. distinctLevel is not part of the upload.
     */
    public void uploadRpCardIn(CarportBean carportBean, long carTypeId, int distinctLevel) {
        // iden is not set here, so enterOperation uses the entry's own fields instead of the
        // repeat-entry branch. The entry time is in whole seconds: milliseconds divided by 1000
        // and truncated, so 1500 ms gives 1.
        EnterInfoRequest info = new EnterInfoRequest();
        info.setPlateNum(carportBean.getPlateNum());
        info.setPicPlateNum(carportBean.getPic());
        info.setPlateColor(carportBean.getPlateColor());
        info.setCarTypeId(carTypeId);
        info.setRpId(carportBean.getId());
        info.setParkNo(carportBean.getParkNo());
        info.setIsIn(carportBean.getIsIn());
        info.setInTime(System.currentTimeMillis() / 1000);
        enterOperation(info);
    }

    /**
     * The car type the entry screen has selected, 0 until it sets one.
     */
    public long getCarTypeId() {
        return carTypeId;
    }

    /**
     * Only stores the value; uploadRpCardIn takes its own carTypeId argument and does not read
     * this field.
     */
    public void setCarTypeId(long carTypeId) {
        this.carTypeId = carTypeId;
    }

    private long carTypeId;

    @Override
    public void destroy() {

    }

}
