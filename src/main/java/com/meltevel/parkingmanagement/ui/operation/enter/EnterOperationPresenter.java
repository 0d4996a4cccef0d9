/*
 * Drives the vehicle-entry flow for one screen. verifyOperation looks up a plate or card: from
 * local data when the device is offline in stand-alone mode, otherwise through the
 * findParkingCarInfo request. It then hands the resulting EnterInfoRequest to the view.
 * enterOperation records the entry, either in the local database or via uploadParkCardInLogNew.
 * Both successful recording paths end in operationOk, which builds the pay link, opens the gate
 * and hands off to initReturn for the prompt and the optional receipt. The first stored user
 * supplies the device, account and key for every request. users, payUrl, num and carTypeId are
 * state shared across calls.
 */
package com.meltevel.parkingmanagement.ui.operation.enter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.beans.BaseBean;
import com.meltevel.parkingmanagement.beans.BleEvent;
import com.meltevel.parkingmanagement.beans.BleEventType;
import com.meltevel.parkingmanagement.beans.ChannelBean;
import com.meltevel.parkingmanagement.beans.EventInfo;
import com.meltevel.parkingmanagement.beans.PrintsBean;
import com.meltevel.parkingmanagement.beans.ReturnBean;
import com.meltevel.parkingmanagement.db.bean.CarInfo;
import com.meltevel.parkingmanagement.db.bean.Channel;
import com.meltevel.parkingmanagement.db.bean.EnterInfoRequest;
import com.meltevel.parkingmanagement.db.bean.Printer;
import com.meltevel.parkingmanagement.db.bean.User;
import com.meltevel.parkingmanagement.db.manager.CarInfoManager;
import com.meltevel.parkingmanagement.db.manager.ChannelManager;
import com.meltevel.parkingmanagement.db.manager.EnterInfoManager;
import com.meltevel.parkingmanagement.db.manager.PayManager;
import com.meltevel.parkingmanagement.db.manager.PrinterManager;
import com.meltevel.parkingmanagement.db.manager.UserManager;
import com.meltevel.parkingmanagement.handler.AliyOssHandler;
import com.meltevel.parkingmanagement.network.UrlsPost;
import com.meltevel.parkingmanagement.network.callback.StringHttpResultCallback;
import com.meltevel.parkingmanagement.network.http.HttpManager;
import com.meltevel.parkingmanagement.prints.AIO.PrintsStr;
import com.meltevel.parkingmanagement.prints.pos.POSPrintService;
import com.meltevel.parkingmanagement.utils.AppConfigManager;
import com.meltevel.parkingmanagement.utils.Commons;
import com.meltevel.parkingmanagement.utils.DialogUtil;
import com.meltevel.parkingmanagement.utils.FileUtils;
import com.meltevel.parkingmanagement.utils.Logger;
import com.meltevel.parkingmanagement.utils.SPFUtil;
import com.meltevel.recognition.cameras.PictureTool;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class EnterOperationPresenter implements EnterOperationContact.Presenter {
    private static final String TAG = "EnterOperationPresenter";
    private Context mContext;
    private EnterOperationContact.View mView;
    /**
     * Refreshed from the database at the start of verifyOperation and enterOperation. The helpers
     * and callbacks read users.get(0), so they depend on one of those emptiness checks having
     * passed first.
     */
    private List<User> users = new ArrayList<>();
    /**
     * Overwritten by operationOk on every successful entry, then read by initReturn for the
     * receipt.
     */
    private String payUrl = "";

    public EnterOperationPresenter(Activity mContext, EnterOperationContact.View mView) {
        this.mContext = mContext;
        this.mView = mView;
    }

    @Override
    public void verifyOperation(final String plate, final String plateOrCard, final int type) {
        // Every later branch needs the first user's settings, so an empty user table ends the
        // check with the no_errors message.
        users = UserManager.getInstance(mContext).queryUserList();
        if (users == null || users.size() == 0) {
            mView.verifyOperationFailure(mContext.getResources().getString(R.string.no_errors));
            return;
        }
        // Looked up before branching so both the offline path and the visitor flag below can use
        // it. It is null for a plate with no local record.
        final CarInfo carInfo = CarInfoManager.getInstance(mContext).findEnterCarInfo(plate);
        if (!Commons.isNetworkConnected(mContext) && users.get(0).getIsStandAlone() == 1) {
            transformData(carInfo,plate);
            return;
        }
        // carTypeId is 0 unless the activity called setCarTypeId beforehand.
        String content = UrlsPost.findParkingCarInfo(plate, plateOrCard, getCarTypeId(), users.get(0).getDeviceId(), users.get(0).getAuid());
        HttpManager.getInstance().postAsync(UrlsPost.getURL("findParkingCarInfo", content, users.get(0).getCommKey()), content, null,new StringHttpResultCallback() {
            @Override
            public void onFailure(Request request, Exception e) {
                mView.verifyOperationFailure(mContext.getResources().getString(R.string.network_errors));
            }

            @Override
            public void onResponse(String result) {
                Logger.e("result", result);
                try {
                    // A parse failure, or a null data object reached below, is caught and reported
                    // as network_errors. A malformed reply therefore looks the same to the view as
                    // a connection failure.
                    BaseBean<EnterInfoRequest> eStationBeanBaseBean = JSON.parseObject(result, new TypeReference<BaseBean<EnterInfoRequest>>() {
                    });
                    // Codes 0 and 11 both count as a usable result, 12 goes to blackListCar with
                    // the server message, and any other code is shown as a failure with the server
                    // message.
                    if (eStationBeanBaseBean.getEcode() == 11||eStationBeanBaseBean.getEcode() == 0) {

                        // With visitor registration on, every result is marked a visitor. The
                        // local car record is flagged too, so if the next branch falls back to
                        // transformData the flag carries over through getIseditPlate.
                        if (users.get(0).getIsVisitReg()==1) {
                            eStationBeanBaseBean.getData().setIsVisitor(1);
                            if (carInfo != null) {
                                carInfo.setIseditPlate(true);
                            }
                        }

                        // Connectivity is checked again here because it may have dropped while the
                        // request was in flight. For code 11 with a car already entered locally,
                        // local data replaces the server's.
                        if (eStationBeanBaseBean.getEcode() == 11 && users.get(0).getIsStandAlone() == 1 && !Commons.isNetworkConnected(mContext) && CarInfoManager.getInstance(mContext).isEnterCarInfo(plate)) {
                            transformData(carInfo, plate);
                            return;
                        }
                        mView.verifyOperationSuccess(eStationBeanBaseBean.getData(),type);
                    } else if (eStationBeanBaseBean.getEcode() == 12) {
                        mView.blackListCar(eStationBeanBaseBean.getMsg());
                    } else {
                        mView.verifyOperationFailure(eStationBeanBaseBean.getMsg());
                    }
                } catch (Exception e) {
                    mView.verifyOperationFailure(mContext.getResources().getString(R.string.network_errors));
                }
            }
        });
    }

    /**
     * Builds a request from local data only. The server is not contacted.
     */
    private void transformData(CarInfo carInfo, String plate) {
        EnterInfoRequest enterInfoRequest = new EnterInfoRequest();
        // A missing record, or one without a saved id, is treated as an unknown car. It gets card
        // type 4, the value enterOperation uses to send the car to visitors when visitor
        // registration is on.
        if (carInfo == null || carInfo.getId() == null || carInfo.getId() == 0) {
            enterInfoRequest.setPlateNum(plate);
            enterInfoRequest.setCardTypeId(4L);
            // Entry time is in seconds; for example, 1700000000123 ms becomes 1700000000.
            enterInfoRequest.setInTime(System.currentTimeMillis() / 1000);
            if (carInfo != null) {
                enterInfoRequest.setPgId(carInfo.getPgId());
            }
            if (users.get(0).getIsVisitReg()==1){
                enterInfoRequest.setIsVisitor(1);
            }
            mView.verifyOperationSuccess(enterInfoRequest,0);
        } else {
            // iden "1" marks the car as already inside. When enterOperation sees a non-empty iden,
            // it goes to the repeat-entry check instead of recording.
            enterInfoRequest.setIden("1");
            enterInfoRequest.setPlateNum(carInfo.getPlate());
            enterInfoRequest.setCardTypeId(carInfo.getCardTypeId());
            enterInfoRequest.setInTime(System.currentTimeMillis() / 1000);
            enterInfoRequest.setPicPlateNum(carInfo.getPicPlateNum());
            enterInfoRequest.setCarTypeId(carInfo.getCarTypeId());
            enterInfoRequest.setPlateColor(carInfo.getPlateColor());
            enterInfoRequest.setPgId(carInfo.getPgId());
            if (carInfo.getIseditPlate()){
                enterInfoRequest.setIsVisitor(1);
            }
            mView.verifyOperationSuccess(enterInfoRequest,0);
        }
    }
/**
 * Counts escape-fee replies across calls and holds 0 or 1. A first code-13 reply calls
 * escapeFeeCar and sets it to 1; the next calls escapeFeeHintIn and resets it to 0.
 */
private int num=0;
    @Override
    public void enterOperation(final EnterInfoRequest enterInfoRequest) {
        users = UserManager.getInstance(mContext).queryUserList();
        if (users == null || users.size() == 0) {
            mView.enterOperationFailure(mContext.getResources().getString(R.string.no_errors));
            return;
        }
        // Device, account, operator name and garage always come from the first user and overwrite
        // whatever the caller set.
        enterInfoRequest.setControlId(users.get(0).getDeviceId());
        enterInfoRequest.setAuid(users.get(0).getAuid());
        enterInfoRequest.setRealName(users.get(0).getRealName());
        enterInfoRequest.setParkGarageId(users.get(0).getPgId());
        // The order of these checks matters: repeat entry, then visitor, then offline save, then
        // upload. A request carrying an iden never reaches the save or the upload.
        if (enterInfoRequest.getIden()!=null&&!enterInfoRequest.getIden().isEmpty()){
            if (users.get(0).getIsCanRepeatIn() == 1) {
                mView.isRepeatEntry(enterInfoRequest);
            } else {
                mView.enterOperationFailure("该车辆已经入场无需重复入场");
            }
            return;
        }
       if (users.get(0).getIsVisitReg()==1&&enterInfoRequest.getCardTypeId()==4){
           mView.visitors(enterInfoRequest);
           return;
       }
       // Offline stand-alone mode records the entry locally and completes at once, without the
       // server.
       if (!Commons.isNetworkConnected(mContext)&&users.get(0).getIsStandAlone()==1){
           saveEnterInfo(enterInfoRequest);
           return;
       }
        String content = UrlsPost.uploadParkCardInLog(enterInfoRequest);
        HttpManager.getInstance().postAsyncUrl(UrlsPost.getURL("uploadParkCardInLogNew", content, users.get(0).getCommKey()), content, null, new StringHttpResultCallback() {
            @Override
            public void onFailure(Request request, Exception e) {
                Logger.e(TAG, e.toString());
                mView.enterOperationFailure(mContext.getResources().getString(R.string.network_errors));
            }
            @Override
            public void onResponse(String result) {
                Logger.e("result", result);
                try {
                    BaseBean<ReturnBean> other = JSON.parseObject(result, new TypeReference<BaseBean<ReturnBean>>() {
                    });
                    if (other.getEcode() == 0) {
                        // newId from the reply is the log id that the photo is attached to. The
                        // photo upload reports only through its own listener, and operationOk runs
                        // without waiting for it.
                        uploadPic(enterInfoRequest.getPicPlateNum(), other.getData().getNewId(),users.get(0));
                        operationOk(enterInfoRequest);
                    } else if (other.getEcode() == 13) {
                        // Repeated escape-fee replies alternate between the prompt and the hint
                        if (num<1){
                            mView.escapeFeeCar(enterInfoRequest);
                            num++;
                        }else {
                            mView.escapeFeeHintIn(enterInfoRequest);
                            num=0;
                        }
                    } else if (other.getEcode() == 14) {
                        mView.blackCar(other,enterInfoRequest);
                    } else {
                        mView.enterOperationFailure(other.getMsg());
                    }
                } catch (Exception e) {
                    mView.enterOperationFailure(mContext.getResources().getString(R.string.network_errors));
                }
            }
        });
    }

    /**
     * After the insert, the row is found again by plate and entry time to learn its id. If no row
     * or a zero id comes back, newId is left unchanged. The car record is then stored from the
     * same request.
     */
    private void saveEnterInfo(EnterInfoRequest enterInfoRequest) {
        EnterInfoManager.getInstance(mContext).insertEnterInfo(enterInfoRequest);
        EnterInfoRequest enterInfoRequest1 = EnterInfoManager.getInstance(mContext).findEnterInfoId(enterInfoRequest.getPlateNum(), enterInfoRequest.getInTime());
        if (enterInfoRequest1 != null && enterInfoRequest1.getId() != 0) {
            enterInfoRequest.setNewId(enterInfoRequest1.getId());
        }
        CarInfoManager.getInstance(mContext).insertCarInfo(enterInfoRequest);
        operationOk(enterInfoRequest);
    }

    @Override
    public void isChannel(int pgId) {
        // Only an empty channel list triggers the callback, with an empty string; otherwise the
        // view gets no call.
        List<Channel> channels = ChannelManager.getInstance(mContext).queryChannelTypeList(pgId);
        if (channels == null || channels.size() == 0) {
            mView.isChannelSuccess("");
        }
    }

    @Override
    public void isPrinter(int pgId) {
       List<Printer> printers = PrinterManager.getInstance(mContext).queryPrinterList();
        // The view gets POSPrintService.printsHints only when all four conditions hold: printer
        // model 0, at least one stored printer, printing on and entry printing on.
        if (PrintsStr.PRINT_EQUIPMENT_MODEL == 0) {
            if (printers != null && printers.size() > 0) {
                if (AppConfigManager.isPrinter()) {
                    if (AppConfigManager.isPrinterEnter()) {
                        mView.isPrinterSuccess(POSPrintService.printsHints);
                    }
                }
            }
        }
    }

    private void initReturn(EnterInfoRequest enterInfoRequest) {
        StringBuilder builder = new StringBuilder();
        String plate;
        // The card number stands in for the plate when the plate is empty, matching the pay link
        // and gate event in operationOk.
        if (TextUtils.isEmpty(enterInfoRequest.getPlateNum())) {
            plate = enterInfoRequest.getCardNo();
        } else {
            plate = enterInfoRequest.getPlateNum();
        }
        builder.append(plate).append("于");
        String data1 = Commons.timeFormat(enterInfoRequest.getInTime());
        builder.append(data1);
        // A zero payMoney gives the plain entry text; any other amount is included in the prompt.
        if (enterInfoRequest.getPayMoney() == 0) {
            builder.append("入场");
        } else {
            builder.append("预交" + enterInfoRequest.getPayMoney() + "入场");
        }
        EventBus.getDefault().post(new EventInfo(EventInfo.EventPlateType.IN_EIXT_PROMP, builder.toString()));
        // Exactly one of the two success callbacks runs. With entry printing on, the view gets a
        // type-0 PrintsBean carrying payUrl and the first user; otherwise it gets
        // enterOperationSuccess.
        if (AppConfigManager.isPrinter()) {
            if (AppConfigManager.isPrinterEnter()) {
                Logger.e(TAG, "进入打印....");
                PrintsBean printsBean = new PrintsBean();
                printsBean.setType(0);
                printsBean.setEnterInfoRequest(enterInfoRequest);
                printsBean.setUser(users.get(0));
                printsBean.setUrl(payUrl);
                mView.enterOperationPrintsSuccess(printsBean);
                return;
            }
        }
        mView.enterOperationSuccess();
    }
    private void uploadPic(String url, final long id,final User user) {
        // Only paths containing "CarPictures" are uploaded. Null, empty or other paths, and users
        // whose upload flag is 0, return silently.
        if (url == null || url.isEmpty() || !url.contains("CarPictures")) {
            return;
        }
        if (user.getIsUploadCapturePhoto()==0){
            return;
        }
        String objectName = AliyOssHandler.me().getObjectName();
        AliyOssHandler.Excutor excutor = new AliyOssHandler.Excutor();
        excutor.objectUploadRequest(url, objectName, new AliyOssHandler.OnResultListener() {
            @Override
            public void onSuccess(String url) {

                Logger.e(TAG, "图片上传成功:" + url);
                // Once the image is stored, its URL is sent together with the entry id alongside a
                // blank file. The outcome is only logged and never reaches the view.
                String content = UrlsPost.uploadParkCardInLogImg(id, url);
                HttpManager.getInstance().upload(FileUtils.createBlankFile(),UrlsPost.getURL("newUploadParkCardInLogPic", content,users.get(0).getCommKey()), content, null, new StringHttpResultCallback() {
                    @Override
                    public void onFailure(Request request, Exception e) {
                        Logger.e(TAG, request.toString());
                    }

                    @Override
                    public void onResponse(String result) {
                        Logger.e(TAG, result);
                    }
                });
            }

            @Override
            public void onFail() {
                Logger.e(TAG, "图片上传失败");
            }
        });

    }

    private void operationOk(EnterInfoRequest enterInfoRequest) {
        // The link gets unitKey and auid, plus cardNo when the plate is empty or plateNum
        // otherwise. For plate A12345 it becomes base + "?unitKey=" + commKey +
        // "&plateNum=A12345&auid=" + auid. A null or empty base is left as it is.
        payUrl = PayManager.getInstance(mContext).payCarUrl();
        if (payUrl != null && !payUrl.isEmpty()) {
            if (TextUtils.isEmpty(enterInfoRequest.getPlateNum())) {
                payUrl = payUrl + "?unitKey=" + users.get(0).getCommKey() + "&cardNo=" + enterInfoRequest.getCardNo()+"&auid="+users.get(0).getAuid();
            } else {
                payUrl = payUrl + "?unitKey=" + users.get(0).getCommKey() + "&plateNum=" + enterInfoRequest.getPlateNum()+ "&auid="+users.get(0).getAuid();
            }
        }


        // The gate is opened only when an entry channel was saved under CHANNEL_ITEM_ENTRY. The
        // open-channel event below is posted in either case.
        ChannelBean bean = (ChannelBean) SPFUtil.getInstance().getObj("CHANNEL_ITEM_ENTRY");
        if (bean != null) {
            DialogUtil.openRoadGatePark(mContext, bean.getId(), DialogUtil.OPEN, false);
        }
        EventBus.getDefault().post(new BleEvent(BleEventType.OPEN_CHANNEL, TextUtils.isEmpty(enterInfoRequest.getPlateNum()) ? enterInfoRequest.getCardNo() : enterInfoRequest.getPlateNum()));

        // Runs last because it reads the payUrl set above.
        initReturn(enterInfoRequest);

    }

    @Override
    public void destroy() {

    }

    public static String getInterfaceName(String url) {
        if (url == null || url.isEmpty()) {
            return "uploadParkCardInLogNew";
        }

        if (Commons.isPreservation(url, PictureTool.savePath)) {
            return "uploadParkCardInLogNew";
        } else {
            return "uploadParkCardInLogNew";
        }

    }

    /**
     * Read by verifyOperation when it builds the lookup request. The activity should set it before
     * verifying.
     */
    public long getCarTypeId() {
        return carTypeId;
    }

    public void setCarTypeId(long carTypeId) {
        this.carTypeId = carTypeId;
    }

    private long carTypeId;
}
