/*
 * Drives the exit-confirmation step for a parking lot: it prices a vehicle's stay, uploads the
 * charge record, then opens the gate, announces the fee and updates the operator's running tally.
 * countMoney chooses between server pricing (httpMoney, then getMoney) and on-device pricing
 * through CalculateMoney. It stores the request in a field that findParkingCarInfo later reuses,
 * so countMoney must run first. uploading either sends the record to the server or, for
 * stand-alone devices, saves it locally, and both routes end in operationOk and then initReturn.
 * The first user row from UserManager supplies every configuration flag and key, and results flow
 * back through View callbacks and EventBus events.
 */
package com.meltevel.parkingmanagement.ui.operation.exit;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.meltevel.calccost.sdk.CalculateMoney;
import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.beans.BaseBean;
import com.meltevel.parkingmanagement.beans.BleEvent;
import com.meltevel.parkingmanagement.beans.BleEventType;
import com.meltevel.parkingmanagement.beans.ChannelBean;
import com.meltevel.parkingmanagement.beans.EventInfo;
import com.meltevel.parkingmanagement.beans.PrintsBean;
import com.meltevel.parkingmanagement.beans.ReturnBean;
import com.meltevel.parkingmanagement.db.bean.Channel;
import com.meltevel.parkingmanagement.db.bean.ExitInfoRequest;
import com.meltevel.parkingmanagement.db.bean.Printer;
import com.meltevel.parkingmanagement.db.bean.User;
import com.meltevel.parkingmanagement.db.manager.CarInfoManager;
import com.meltevel.parkingmanagement.db.manager.CarTypeManager;
import com.meltevel.parkingmanagement.db.manager.CardTypeManager;
import com.meltevel.parkingmanagement.db.manager.ChannelManager;
import com.meltevel.parkingmanagement.db.manager.ExitInfoManager;
import com.meltevel.parkingmanagement.db.manager.PrinterManager;
import com.meltevel.parkingmanagement.db.manager.UserManager;
import com.meltevel.parkingmanagement.handler.AliyOssHandler;
import com.meltevel.parkingmanagement.network.UrlsPost;
import com.meltevel.parkingmanagement.network.callback.StringHttpResultCallback;
import com.meltevel.parkingmanagement.network.http.HttpManager;
import com.meltevel.parkingmanagement.prints.AIO.PrintsStr;
import com.meltevel.parkingmanagement.prints.pos.POSPrintService;
import com.meltevel.parkingmanagement.service.BLEServe;
import com.meltevel.parkingmanagement.utils.AppConfigManager;
import com.meltevel.parkingmanagement.utils.Commons;
import com.meltevel.parkingmanagement.utils.DialogUtil;
import com.meltevel.parkingmanagement.utils.FileUtils;
import com.meltevel.parkingmanagement.utils.Logger;
import com.meltevel.parkingmanagement.utils.SPFUtil;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 功能 : 出场确认
 */

public class ExitAffirmPresenter implements ExitAffirmContact.Presenter {

    private static final String TAG = "ExitAffirmPresenter";
    private Context mContext;
    private ExitAffirmContact.View mView;
    /**
     * Users loaded from the local database; only the first entry is read, supplying the
     * stand-alone, system-type and check flags plus the device id and communication key used in
     * every request.
     */
    private List<User> users = new ArrayList<>();
    private Bitmap payCodeImg;  //出场二维码
    /**
     * Request last passed to countMoney; getMoney writes server results into it and
     * findParkingCarInfo queries with it, so it is null until countMoney has run.
     */
    private ExitInfoRequest exitInfoRequest;  //出场请求
    /**
     * Rounds the running tally to two decimals with at least one integer digit, e.g. 15.833 is
     * formatted as "15.83" before being parsed back to a double.
     */
    DecimalFormat df = new DecimalFormat("######0.00");

    /**
     * Loads users once; countMoney and uploading rely on this snapshot, while httpMoney reloads
     * it.
     */
    public ExitAffirmPresenter(Activity context, ExitAffirmContact.View view) {
        this.mContext = context;
        this.mView = view;
        users = UserManager.getInstance(mContext).queryUserList();
    }

    /**
     * Prices the exit and reports through countMoneySuccess or countMoneyFailure. Networked
     * accounts (isStandAlone 0) ask the server via httpMoney when type is 1; any other type treats
     * the given request as already priced and passes it straight to getMoney. Stand-alone accounts
     * price locally.
     */
    @Override
    public void countMoney(final ExitInfoRequest exitInfoRequest, int type) {
        this.exitInfoRequest = exitInfoRequest;
        Logger.e(TAG, "原有数据--" + exitInfoRequest.toString());
        Logger.e(TAG, "成功进入算钱-----");
        // Without a user row there is no configuration to choose the pricing route, so the call
        // fails at once.
        if (users == null || users.size() == 0) {
            mView.countMoneyFailure(mContext.getResources().getString(R.string.no_errors));
            return;
        }
        if (users.get(0).getIsStandAlone() == 0) {
            if (type == 1) {//服务器计算费
                Logger.e(TAG, "网络算钱-----");
                httpMoney(exitInfoRequest);
            } else { //单机服务器算费过
                Logger.e(TAG, "已经网络算钱-----");
                getMoney(exitInfoRequest);
            }
        } else {//本地计算钱
            Logger.e(TAG, "成功本地算钱-----");
            // Local pricing starts from zeroed amounts, so the free exits below hand the view a
            // request whose amounts are all 0.
            exitInfoRequest.setMoney(0.0);//实付
            exitInfoRequest.setChargeMoney(0.0);//应付
            exitInfoRequest.setSaleMoney(0.0);//折扣
            exitInfoRequest.setShopSaleMoney(0.0);//商传
            // Either timestamp at 0 means the stay cannot be priced; e.g. inTime 0 with any
            // outTime fails here before the calculator is reached.
            if (exitInfoRequest.getInTime() == 0 || exitInfoRequest.getOutTime() == 0) {
                mView.countMoneyFailure("计算费率数据有误，请重新操作");
                return;
            }
            // Card types 2, 5 and 7 that are not expired leave without calculation: the view gets
            // the zeroed request and the gate-open event announces a 0.00 fee, its text labelling
            // them as monthly, free and pool cars respectively.
            if (exitInfoRequest.getCardTypeId() == 2 && exitInfoRequest.getIsExpired() == 0) {
                mView.countMoneySuccess(exitInfoRequest);//出场
                EventBus.getDefault().post(new BleEvent(BleEventType.OPEN_CHANNEL,
                        TextUtils.isEmpty(exitInfoRequest.getPlateNum()) ? exitInfoRequest.getCardNo() : exitInfoRequest.getPlateNum(),
                        "车类型:" + CarTypeManager.getInstance(mContext).findName(exitInfoRequest.getCarTypeId()) + "-收费类型:月票车", "-收费0.00元", 0));
                return;
            } else if (exitInfoRequest.getCardTypeId() == 5 && exitInfoRequest.getIsExpired() == 0) {
                mView.countMoneySuccess(exitInfoRequest);//出场
                EventBus.getDefault().post(new BleEvent(BleEventType.OPEN_CHANNEL,
                        TextUtils.isEmpty(exitInfoRequest.getPlateNum()) ? exitInfoRequest.getCardNo() : exitInfoRequest.getPlateNum(),
                        "车类型:" + CarTypeManager.getInstance(mContext).findName(exitInfoRequest.getCarTypeId()) + "-收费类型:免费车", "-收费0.00元", 0));
                return;
            } else if (exitInfoRequest.getCardTypeId() == 7 && exitInfoRequest.getIsExpired() == 0) {
                mView.countMoneySuccess(exitInfoRequest);//出场
                EventBus.getDefault().post(new BleEvent(BleEventType.OPEN_CHANNEL,
                        TextUtils.isEmpty(exitInfoRequest.getPlateNum()) ? exitInfoRequest.getCardNo() : exitInfoRequest.getPlateNum(),
                        "车类型:" + CarTypeManager.getInstance(mContext).findName(exitInfoRequest.getCarTypeId()) + "-收费类型:车位池车", "-收费0.00元", 0));
                return;
            }
            // An expired card is repriced as card type 4, so both the calculator and the announced
            // fee type use that type instead of the card's own.
            if (exitInfoRequest.getIsExpired() == 1) {
                exitInfoRequest.setCardTypeId(4L);
            }
            // The calculator returns its amounts in a callback, which copies money to realMoney
            // and chargeMoney to shouldMoney on this request along with both discounts.
            CalculateMoney.calculateMoney(exitInfoRequest, mContext, new CalculateMoney.ChargeMoneyListener() {
                @Override
                public void onResult(ExitInfoRequest chargeMoneyBean) {
                    // Only a negative money value counts as a failed calculation; zero is a valid
                    // result.
                    if (chargeMoneyBean.getMoney() >= 0) {
                        exitInfoRequest.setRealMoney(chargeMoneyBean.getMoney());
                        exitInfoRequest.setShouldMoney(chargeMoneyBean.getChargeMoney());
                        exitInfoRequest.setSaleMoney(chargeMoneyBean.getSaleMoney());
                        exitInfoRequest.setShopSaleMoney(chargeMoneyBean.getShopSaleMoney());
                        mView.countMoneySuccess(exitInfoRequest);
                        Logger.e(TAG, "--------------播报语音---------" + exitInfoRequest.getChargeMoney());
                        // Handler() binds to the calling thread's Looper, so this callback must
                        // run on a thread that has one; the gate-open announcement follows the
                        // view update by 100 ms.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                EventBus.getDefault().post(new BleEvent(BleEventType.OPEN_CHANNEL,
                                        TextUtils.isEmpty(exitInfoRequest.getPlateNum()) ? exitInfoRequest.getCardNo() : exitInfoRequest.getPlateNum(),
                                        "车类型:" + CarTypeManager.getInstance(mContext).findName(exitInfoRequest.getCarTypeId()) + "-收费类型:" + CardTypeManager.getInstance(mContext).findTname(exitInfoRequest.getCardTypeId()),
                                        "收费" + exitInfoRequest.getRealMoney() + "元", exitInfoRequest.getRealMoney()));
                            }
                        }, 100);
                    } else {
                        mView.countMoneyFailure("费率计算错误，请到设置中数据同步");
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    // Calculator exceptions show the same message as a negative result, pointing
                    // the operator to data synchronisation in settings.
                    mView.countMoneyFailure("费率计算错误，请到设置中数据同步");
                }
            });
        }
    }


    /**
     * Fetches the server's pricing for the vehicle, identified by plate, card number and car type
     * plus the first user's device id and auid, and hands the response data to getMoney.
     */
    private void httpMoney(final ExitInfoRequest exitInfoRequest) {
        Logger.e(TAG, "httpMoney网络算钱-----");
        // Reloads users from the database instead of using the constructor snapshot, so a user row
        // written since construction is seen here.
        users = UserManager.getInstance(mContext).queryUserList();
        if (users == null || users.size() == 0) {
            mView.countMoneyFailure(mContext.getResources().getString(R.string.no_errors));
            return;
        }
        String data = UrlsPost.findParkingCarInfo(exitInfoRequest.getPlateNum(), exitInfoRequest.getCardNo(), exitInfoRequest.getCarTypeId(), users.get(0).getDeviceId(), users.get(0).getAuid());
        HttpManager.getInstance().postAsync(UrlsPost.getURL("findParkingCarInfo", data, users.get(0).getCommKey()), data, null, new StringHttpResultCallback() {
            @Override
            public void onFailure(Request request, Exception e) {
                mView.countMoneyFailure(mContext.getResources().getString(R.string.network_errors));
            }

            @Override
            public void onResponse(String response) {
                Logger.e(TAG, response);
                try {
                    BaseBean<ExitInfoRequest> baseBean = JSON.parseObject(response, new TypeReference<BaseBean<ExitInfoRequest>>() {
                    });
                    // ecode 0 means success; any other code surfaces the server's msg, and a parse
                    // failure is reported as a network error.
                    if (baseBean.getEcode() == 0) {
                        getMoney(baseBean.getData());
                    } else {
                        mView.countMoneyFailure(baseBean.getMsg());
                    }
                } catch (Exception e) {
                    mView.countMoneyFailure(mContext.getResources().getString(R.string.network_errors));
                }
            }

        });
    }

    /**
     * Copies server amounts from bean into the exitInfoRequest field, derives the discount and
     * display mode, then announces the fee and reports success. bean is the field itself when
     * countMoney is called with a type other than 1.
     */
    private void getMoney(ExitInfoRequest bean) {
        exitInfoRequest.setOutTime(bean.getOutTime());
        Logger.e(TAG, exitInfoRequest.getSaleMoney() + "请求后数据--" + bean.toString());
        Logger.e(TAG, "成功网络算钱-----" + exitInfoRequest.getShopSaleMoney());
        exitInfoRequest.setShouldMoney(bean.getShouldMoney());//应付
        exitInfoRequest.setRealMoney(bean.getRealMoney());
        exitInfoRequest.setEscapeMoney(bean.getEscapeMoney());
        // Discount is should minus real, floored at 0; e.g. should 10 and real 6 give 4.
        if (bean.getShouldMoney() >= bean.getRealMoney()) {
            exitInfoRequest.setSaleMoney(bean.getShouldMoney() - bean.getRealMoney());
        } else {
            exitInfoRequest.setSaleMoney(0.0);
        }
        // When payOfMoney is non-negative it is also deducted and replaces the earlier value:
        // should 10, real 6, payOfMoney 2 give 2; should 10, real 9, payOfMoney 2 give -1, stored
        // as 0.
        if (bean.getPayOfMoney() >= 0) {
            double mSaleMoney = bean.getShouldMoney() - bean.getRealMoney() - bean.getPayOfMoney();
            if (mSaleMoney > 0) {
                exitInfoRequest.setSaleMoney(mSaleMoney);
            } else {
                exitInfoRequest.setSaleMoney(0.0);
            }
        }

        Logger.e(TAG, "实付：" + exitInfoRequest.getRealMoney() + "----应收：" + exitInfoRequest.getShouldMoney() + "---折扣:" + exitInfoRequest.getSaleMoney());
        Logger.e(TAG, "入场：" + exitInfoRequest.getPayMoney() + "----中央：" + exitInfoRequest.getPayOfMoney());

        // Display mode is chosen from the server fields in priority order: 3 when payTime,
        // payOfMoney and payMoney are all positive, 1 when only payTime and payOfMoney are, 2 when
        // payMoney alone is, 0 otherwise. E.g. payTime set, payOfMoney 5, payMoney 0 give 1.
        if (bean.getPayTime() > 0 && bean.getPayOfMoney() > 0 && bean.getPayMoney() > 0) {
            exitInfoRequest.setIsShowType(3);
            Logger.e(TAG, "有支付---有定金");
        } else if (bean.getPayTime() > 0 && bean.getPayOfMoney() > 0) {
            exitInfoRequest.setIsShowType(1);
            Logger.e(TAG, "-有支付");
        } else if (bean.getPayMoney() > 0) {
            exitInfoRequest.setIsShowType(2);
            Logger.e(TAG, "有定金");
        } else {
            exitInfoRequest.setIsShowType(0);
            Logger.e(TAG, "正常界面...");
        }
        // The announcement names the plate, or the card number when the plate is empty, with the
        // realMoney copied above.
        EventBus.getDefault().post(new BleEvent(BleEventType.OPEN_CHANNEL,
                TextUtils.isEmpty(exitInfoRequest.getPlateNum()) ? exitInfoRequest.getCardNo() : exitInfoRequest.getPlateNum(),
                "车类型:" + CarTypeManager.getInstance(mContext).findName(exitInfoRequest.getCarTypeId()) + "-收费类型:" + CardTypeManager.getInstance(mContext).findTname(exitInfoRequest.getCardTypeId()),
                "收费" + exitInfoRequest.getRealMoney() + "元", exitInfoRequest.getRealMoney()));
        mView.countMoneySuccess(exitInfoRequest);
    }


    /**
     * Finishes the exit. A non-empty illegalReason stops here and is shown as a prompt; otherwise
     * the record goes to the local database or to the server, and a successful server reply opens
     * the gate and then tries a plate picture upload.
     */
    @Override
    public void uploading(final ExitInfoRequest exitInfoRequest) {
        if (users == null || users.size() == 0) {
            mView.uploadingFailure(mContext.getResources().getString(R.string.no_errors));
            return;
        }
        if (exitInfoRequest.getIllegalReason() != null && !exitInfoRequest.getIllegalReason().isEmpty()) {
            mView.uploadingPrompt(exitInfoRequest.getIllegalReason());
            return;
        }
        // For an escape record whose payMoney is not above realMoney, the remainder becomes the
        // escape amount: realMoney 15 and payMoney 5 give 10. If payMoney is larger, the existing
        // escape amount is kept.
        if (exitInfoRequest.getIsEscape() == 1 && exitInfoRequest.getPayMoney() <= exitInfoRequest.getRealMoney()) {
            exitInfoRequest.setEscapeMoney(exitInfoRequest.getRealMoney() - exitInfoRequest.getPayMoney());//补缴费
        }
        // Stand-alone accounts outside system type 10 save locally instead of uploading when the
        // check flag is 0 or the network is down; the two conditions are tested separately with
        // the same outcome.
        if (users.get(0).getSystemType() != 10 && users.get(0).getIsOpenCheck() == 0 && users.get(0).getIsStandAlone() == 1) {
            Logger.e(TAG, "无稽查--有单机");
            saveExitInfo(exitInfoRequest);
            return;
        }
        if (users.get(0).getSystemType() != 10 && !Commons.isNetworkConnected(mContext) && users.get(0).getIsStandAlone() == 1) {
            Logger.e(TAG, "无网络--有单机");
            saveExitInfo(exitInfoRequest);
            return;
        }
        // Charge mode 1 is copied into isPrePay; in other modes isPrePay keeps whatever the
        // request already holds.
        if (users.get(0).getSystemType() != 10 && AppConfigManager.getChargeMode() == 1) {
            exitInfoRequest.setIsPrePay(AppConfigManager.getChargeMode());
        }
        String data = UrlsPost.uploadParkCardChargeLog(exitInfoRequest);
        HttpManager.getInstance().postAsyncUrl(UrlsPost.getURL("uploadParkCardChargeLogNew", data, users.get(0).getCommKey()), data, null, new StringHttpResultCallback() {
            @Override
            public void onFailure(Request request, Exception e) {
                mView.uploadingFailure(mContext.getResources().getString(R.string.network_errors));
            }

            @Override
            public void onResponse(String response) {
                Logger.e(TAG, "response==" + response);
                try {
                    BaseBean<ReturnBean> baseBean = JSON.parseObject(response, new TypeReference<BaseBean<ReturnBean>>() {
                    });
                    // operationOk runs as soon as ecode is 0, so the gate opens and the tally
                    // updates before, and regardless of, the picture upload, whose failures are
                    // only logged.
                    if (baseBean.getEcode() == 0) {
                        operationOk(exitInfoRequest);
                        // The picture step runs only when msg is exactly the empty string; a null
                        // or non-empty msg with ecode 0 skips it.
                        if ("".equals(baseBean.getMsg())) {
                            String picurl = "";
                            // plateNumPic is preferred, falling back to picPlateNum when it is
                            // empty.
                            if (TextUtils.isEmpty(exitInfoRequest.getPlateNumPic())) {
                                picurl = exitInfoRequest.getPicPlateNum();//车牌照片
                            } else {
                                picurl = exitInfoRequest.getPlateNumPic();//车牌照片
                            }
                            // A path starting with "http" is already remote and is reported with
                            // the returned ids directly; any other path goes through uploadPic,
                            // which first uploads the file via AliyOssHandler.
                            if (picurl != null && picurl.startsWith("http")) {
                                String mData = UrlsPost.uploadParkCardChargeLogImg(baseBean.getData().getNewId(), baseBean.getData().getOutLogId(), picurl);
                                // The request carries a blank file created by FileUtils; the
                                // picture reference travels in mData.
                                HttpManager.getInstance().upload(FileUtils.createBlankFile(), UrlsPost.getURL("newUploadParkCardOutLogPic", mData, users.get(0).getCommKey()), mData, null, new StringHttpResultCallback() {
                                    @Override
                                    public void onFailure(Request request, Exception e) {
                                        Logger.e(TAG, "request=" + request.toString() + "----,e=" + e);
                                    }

                                    @Override
                                    public void onResponse(String response) {
                                        Logger.e(TAG, response);
                                    }

                                });

                            } else {
                                uploadPic(baseBean.getData(), users.get(0), picurl);
                            }
                        }
                    } else {
                        mView.uploadingFailure(baseBean.getMsg());
                    }
                } catch (Exception e) {
                    Logger.e(TAG, "Exception=" + e.toString());
                    mView.uploadingFailure(mContext.getResources().getString(R.string.network_errors));
                }
            }
        });
    }

    /**
     * Queries the server for the vehicle held in the exitInfoRequest field and passes the server's
     * record to findParkingCarInfoSuccess, reusing uploadingFailure for errors. The field is read
     * without a null check, so countMoney must have been called first.
     */
    public void findParkingCarInfo() {
        if (users == null || users.size() == 0) {
            mView.uploadingFailure(mContext.getResources().getString(R.string.no_errors));
            return;
        }
        // Offline, a stand-alone device keeps the fee it priced itself, as uploading stores it.
        if (!Commons.isNetworkConnected(mContext) && users.get(0).getIsStandAlone() == 1) {
            mView.findParkingCarInfoSuccess(exitInfoRequest);
            return;
        }
        String data = UrlsPost.findParkingCarInfo(exitInfoRequest.getPlateNum(), exitInfoRequest.getCardNo(), exitInfoRequest.getCarTypeId(), users.get(0).getDeviceId(), users.get(0).getAuid());
        HttpManager.getInstance().postAsync(UrlsPost.getURL("findParkingCarInfo", data, users.get(0).getCommKey()), data, new StringHttpResultCallback() {
            @Override
            public void onFailure(Request request, Exception e) {
                mView.uploadingFailure(mContext.getResources().getString(R.string.network_errors));
            }

            @Override
            public void onResponse(String response) {
                Logger.e(TAG, "response==" + response);
                try {
                    BaseBean<ExitInfoRequest> baseBean = JSON.parseObject(response, new TypeReference<BaseBean<ExitInfoRequest>>() {
                    });
                    // ecode 0 passes the server's record on; other codes show the server's msg,
                    // and parse errors show the network error text.
                    if (baseBean.getEcode() == 0) {
                        mView.findParkingCarInfoSuccess(baseBean.getData());
                    } else {
                        mView.uploadingFailure(baseBean.getMsg());
                    }
                } catch (Exception e) {
                    mView.uploadingFailure(mContext.getResources().getString(R.string.network_errors));
                }
            }

        });
    }

    /**
     * Records the exit in the local exit table and removes the vehicle from the in-lot list by
     * plate number, then finishes exactly as after a successful server upload.
     */
    private void saveExitInfo(ExitInfoRequest exitInfoRequest) {
        ExitInfoManager.getInstance(mContext).insertExitInfo(exitInfoRequest);
        CarInfoManager.getInstance(mContext).deleteCarInfo(exitInfoRequest.getPlateNum());
        operationOk(exitInfoRequest);
    }

    //入场出场开闸闭闸提示及钱
    private void operationOk(ExitInfoRequest exitInfoRequest) {

        //删除场内车
        CarInfoManager.getInstance(mContext).deleteCarInfo(exitInfoRequest.getPlateNum());

        //查询是否有出口
        ChannelBean channelBean = (ChannelBean) SPFUtil.getInstance().getObj("CHANNEL_ITEM_EXIST");
        // If an exit channel was saved under "CHANNEL_ITEM_EXIST", its gate is opened through
        // DialogUtil; the OPEN_OUT_CHANNEL BleEvent is posted either way, and initReturn then
        // builds the result message.
        if (channelBean != null) {
            DialogUtil.openRoadGatePark(mContext, channelBean.getId(), DialogUtil.OPEN, false);//出口
        }
        EventBus.getDefault().post(new BleEvent(BleEventType.OPEN_OUT_CHANNEL));
        initReturn(exitInfoRequest);
    }

    /**
     * 判断是否有连接通道
     */
    @Override
    public void isChannel() {
        List<Channel> channelList = ChannelManager.getInstance(mContext).queryChannelTypeList(1);
        // When at least one type-1 channel is stored the view receives BLEServe.channelName,
        // otherwise an empty string.
        if(channelList != null && channelList.size()>0){
            mView.isChannelSuccess(BLEServe.channelName);
        }else {
            mView.isChannelSuccess("");
        }
    }

    /**
     * 判断是否有连接打印机
     */
    @Override
    public void isPrinter(){
        List<Printer> printerList = PrinterManager.getInstance(mContext).queryPrinterList();
        // The empty hint is sent only when printing is switched off and no printer is stored; if
        // either holds, the view gets POSPrintService.printsHints.
        if (!AppConfigManager.isPrinter() && (printerList == null || printerList.size() <= 0)) {
            mView.isPrinterSuccess("");
        } else{
            mView.isPrinterSuccess(POSPrintService.printsHints);
        }
    }

    /**
     * 操作完成
     */
    private void initReturn(ExitInfoRequest exitInfoRequest) {
        String mResult;
        // The message starts with the plate plus the out time formatted by Commons.timeFormat, or
        // just the card number when there is no plate; e.g. a plated car in charge mode 0 yields
        // plate, "于", time, then the exit text.
        if (TextUtils.isEmpty(exitInfoRequest.getPlateNum())) {
            mResult = exitInfoRequest.getCardNo();
        } else {
            mResult = exitInfoRequest.getPlateNum() + "于" + Commons.timeFormat(exitInfoRequest.getOutTime());
        }
        // Escape records end with the arrears-bill text; others end with the exit text in charge
        // mode 0 and the charge text in any other mode.
        if (exitInfoRequest.getIsEscape() == 1) {//1：补缴，0：正常
            mResult += "生成欠费账单";
        } else {
            if (AppConfigManager.getChargeMode() == 0) {
                mResult += "出场";
            } else {
                mResult += "收费";
            }
        }
        EventBus.getDefault().post(new EventInfo(EventInfo.EventPlateType.IN_EIXT_PROMP, mResult));
        //小计累计
        if(exitInfoRequest.getIsEscape() != 1){
            // Escape records are left out of the running tally; networked accounts ask the server
            // for the tally and post its figure, and fall back to adding the fee to the stored
            // tally when that request fails, as stand-alone accounts always do.
            if(users.get(0).getIsStandAlone() == 0){
                //服务器收费小计累计
                HttpManager.getInstance().updataConfirmFee(false, new HttpManager.OnRequestListener() {
                    @Override
                    public void onFailure(String mg) {
                        double confirmFee = users.get(0).getConfirmFee();//小计
                        confirmFee += exitInfoRequest.getRealMoney();
                        // The stored tally is rounded through df, e.g. 12.5 plus 3.333 is saved as
                        // 15.83, while the posted MONEY event carries the unrounded 15.833.
                        users.get(0).setConfirmFee(Double.parseDouble(df.format(confirmFee)));
                        UserManager.getInstance(mContext).updateUser(users.get(0));
                        EventBus.getDefault().post(new EventInfo(EventInfo.EventPlateType.MONEY, confirmFee));
                    }

                    @Override
                    public void onSuccess(double fee) {
                        EventBus.getDefault().post(new EventInfo(EventInfo.EventPlateType.MONEY, fee));
                    }
                });
            }else {
                //本地累计小计累计
                double confirmFee = users.get(0).getConfirmFee();//小计
                confirmFee += exitInfoRequest.getRealMoney();
                users.get(0).setConfirmFee(Double.parseDouble(df.format(confirmFee)));
                UserManager.getInstance(mContext).updateUser(users.get(0));
                EventBus.getDefault().post(new EventInfo(EventInfo.EventPlateType.MONEY, confirmFee));
            }
        }

        // With printing on, the view gets a type-1 PrintsBean holding this request and the first
        // user, and uploadingSuccess is called here only when PRINT_EQUIPMENT_MODEL is 1.
        if (AppConfigManager.isPrinter()) {//是否打印
            Logger.e(TAG, "进入打印....");
            PrintsBean printsBean = new PrintsBean();
            printsBean.setType(1);
            printsBean.setExitInfoRequest(exitInfoRequest);
            printsBean.setUser(users.get(0));
            mView.uploadingPrintsSuccess(printsBean);
            if (PrintsStr.PRINT_EQUIPMENT_MODEL == 1){
                mView.uploadingSuccess();
            }
        } else {
            mView.uploadingSuccess();
        }
    }
    /**
     * Uploads a local capture through AliyOssHandler under a fresh object name, then reports the
     * resulting URL to the server with both ids. It returns silently when the path is empty or
     * lacks "CarPictures", when the user's capture-upload flag is 0, or when neither newId nor
     * outLogId is positive; failures are only logged.
     */
    private void uploadPic(final ReturnBean returnBean, final User user, String url) {
        if (url == null || url.isEmpty() || !url.contains("CarPictures")) {
            return;
        }
        if(user.getIsUploadCapturePhoto() == 0){
            return;
        }
        if(returnBean.getNewId() <= 0 && returnBean.getOutLogId() <= 0){
            return;
        }
        String objectName = AliyOssHandler.me().getObjectName();
        new AliyOssHandler.Excutor().objectUploadRequest(url, objectName, new AliyOssHandler.OnResultListener() {
            @Override
            public void onSuccess(String url) {
                Logger.e(TAG, "图片上传成功:" + url);
                String data = UrlsPost.uploadParkCardChargeLogImg(returnBean.getNewId(), returnBean.getOutLogId(),url);
                HttpManager.getInstance().upload(FileUtils.createBlankFile(), UrlsPost.getURL("newUploadParkCardOutLogPic", data, user.getCommKey()), data, null, new StringHttpResultCallback() {
                    @Override
                    public void onFailure(Request request, Exception e) {
                        Logger.e(TAG, "request=" + request.toString() + "----,e=" + e);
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



    /**
     * Releases nothing; callbacks of requests already sent keep their reference to mView.
     */
    @Override
    public void destroy() {

    }

}
