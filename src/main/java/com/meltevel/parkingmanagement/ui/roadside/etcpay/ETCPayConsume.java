/*
 * Drives one ETC payment from OBU scan to card deduction, reporting each step through the abstract
 * onViewTips. startConsume stores the bean and scans, and a failed scan retries every
 * OBU_CHECK_TIME milliseconds until stop or a success. The first success fills the bean from the
 * card and checks the card against the server's blacklist. On an ecode of 0 it matches the bean's
 * plate with the card's and deducts the amount in fen. Three volatile flags track scanning, the
 * server check and the deduction, and reCheckObu starts a new scan only when all three are clear.
 */
package com.meltevel.parkingmanagement.ui.roadside.etcpay;

import android.text.TextUtils;
import android.util.Log;

import com.example.gvsdk.EtcConsume;
import com.lannovio.core.entity.CardInfo;
import com.lannovio.core.entity.ObuSysInfo;
import com.lannovio.core.entity.TransInfo;
import com.google.gson.reflect.TypeToken;
import com.meltevel.parkingmanagement.application.BaseApp;
import com.meltevel.parkingmanagement.base.BaseException;
import com.meltevel.parkingmanagement.beans.BaseBean;
import com.meltevel.parkingmanagement.beans.EtcPayBean;
import com.meltevel.parkingmanagement.db.bean.User;
import com.meltevel.parkingmanagement.db.manager.UserManager;
import com.meltevel.parkingmanagement.network.UrlsPost;
import com.meltevel.parkingmanagement.network.callback.StringHttpResultCallback;
import com.meltevel.parkingmanagement.network.http.HttpManager;
import com.meltevel.parkingmanagement.utils.GsonUtil;
import com.meltevel.parkingmanagement.utils.Logger;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Objects;
import java.security.SecureRandom;

import okhttp3.Request;

import sunmi.sunmiui.utils.LogUtil;

public abstract class ETCPayConsume implements EtcInterface {
    /**
     * Delay in milliseconds between a failed scan and the next try.
     */
    public final static int OBU_CHECK_TIME = 3000;
    private final static String TAG = "ETCPayConsume";
    /**
     * True while scan results are wanted. The first successful scan and stop() clear it, and
     * reCheckObu sets it again.
     */
    private volatile boolean isCheckObu = true;  //是否继续检测OBU设备
    private volatile boolean isCheckObuData = false; //是否正在检测OBU设备数据合法性
    private volatile boolean isDeduct = false; //是否正在扣款
    private EtcPayBean etcBean;
    /**
     * The amount to pay in yuan, as the bean came in; each scan sets the bean's amount in fen from
     * it.
     */
    private double payYuan;
    /**
     * Reposted after each failed scan. Its isCheckObu test means a retry posted after stop() does
     * no scan.
     */
    private Runnable checkRunnable;
    private final SecureRandom cardRandom = new SecureRandom();

    /**
     * :开始检测
     *
     * @param etcPayBean 支付信息
     */
    public ETCPayConsume startConsume(EtcPayBean etcPayBean) {
        try {
            // A null bean turns into a BaseException with the unknown-exception code through the
            // catch below.
            Objects.requireNonNull(etcPayBean);
            this.etcBean = etcPayBean;
            payYuan = etcPayBean.getPayMoney();
            EtcConsume.getInstance().initSdk(BaseApp.getInstance());
            checkRunnable = () -> {
                if (isCheckObu) {
                    checkObu();
                }
            };
            // The first scan runs at once; retries go through checkRunnable.
            checkObu();
            return this;
        } catch (Exception e) {
            throw new BaseException(BaseException.ETC_UNKOWN_EXCEPTION, "未知异常:" + e.getMessage());
        }
    }

    /***
     * :停止检测
     */
    public void stop() {
        isCheckObu = false;
        if (checkRunnable != null) {
            // Drops a pending retry. A scan already inside the SDK may still call back, but a
            // success is then ignored because isCheckObu is false.
            BaseApp.getHandler().removeCallbacks(checkRunnable);
        }
    }

    @Override
    public void checkObu() {
        EtcConsume.getInstance().checkObu(new EtcConsume.EtcCallBack<ObuSysInfo, CardInfo>() {
            @Override
            public void onConsumeSuccess(ObuSysInfo obuSysInfo, CardInfo cardInfo) {
                // Lets only the first success of a scan round fill the bean and start the server
                // check; later successes, or those after stop(), are ignored.
                if (isCheckObu) {
                    isCheckObu = false;
                    Log.e(TAG, "扫描到OBU设备->" + "卡片余额Str:" + cardInfo.getCardBalance() + ",过期时间:" + cardInfo.getExpiredDate() + ",卡片ID:" + cardInfo.getCardId() + ",启用时间:" + cardInfo.getSignedDate() + ",过期时间:" + cardInfo.getExpiredDate() + ",卡片ID:" + cardInfo.getCardId() + ",卡片类型:" + cardInfo.getCardType() + ",卡片版本号:" + cardInfo.getCardVersion() + ",车牌号码:" + cardInfo.getLicencePlateNum() + ",用户类型:" + obuSysInfo.getType() + ",车牌颜色:" + cardInfo.getLicencePlateColor());
                    if (TextUtils.isEmpty(cardInfo.getCardId())) {
                        onViewTips(etcBean, BaseException.ETC_CARDID_NULL, "扫描到卡号ID为空的ETC设备");
                        return;
                    }
                    etcBean.setTrans_before_balance(cardInfo.getCardBalance());
                    // For ids longer than 16 characters, the chip number is characters 4 to 19 and
                    // the network number (set below) is the first four, so a 20-character id
                    // splits into 4 + 16. Shorter ids are used whole for both.
                    etcBean.setCard_chip_no(cardInfo.getCardId().length() > 16 ? cardInfo.getCardId().substring(4, 20) : cardInfo.getCardId());
                    // A random value from 0 to 9998.
                    etcBean.setCard_rnd(String.valueOf(cardRandom.nextInt(9999)));
                    etcBean.setCard_net_no(cardInfo.getCardId().length() > 16 ? cardInfo.getCardId().substring(0, 4) : cardInfo.getCardId());
                    // The card type arrives as hex text, so "17" is stored as "23".
                    etcBean.setCard_type(String.valueOf(Integer.parseInt(cardInfo.getCardType(), 16)));
                    etcBean.setVehicle_type(String.valueOf(1));
                    etcBean.setIssuer_identifier(obuSysInfo.getProvider());
                    etcBean.setSerial_number(obuSysInfo.getSerialNumber());
                    // The amount in fen, so 12.5 becomes 1250.
                    etcBean.setPayMoney(payYuan * 100);
                    onViewTips(etcBean, BaseException.ETC_OBU_FIND_SUCCESS, "OBU设备扫描成功,开始检测卡片合法性");
                    // isCheckObu is already false here, so no retry runs while the server check
                    // and deduction proceed.
                    checkEtcData(etcBean, cardInfo); //检测OBU设备合法性
                }
            }

            @Override
            public void onConsumeFailur(int i, String msg) {
                onViewTips(etcBean, BaseException.ETC_DETECT_OBU_FAILUR, msg);
                // Tries again after OBU_CHECK_TIME, unless stop() has cleared isCheckObu by then.
                BaseApp.getHandler().postDelayed(checkRunnable, OBU_CHECK_TIME);
            }
        });
    }

    @Override
    public boolean matchPlate(String alPlateNum, String obuPlateNum) {
        // Exact, case-sensitive string comparison.
        return alPlateNum.equals(obuPlateNum);
    }

    @Override
    public void startDeduct(String plateNum, int payMoney, CardInfo cardInfo) {
        if (matchPlate(plateNum, cardInfo.getLicencePlateNum())) {
            // Set before the SDK call so that reCheckObu refuses a rescan until one of the
            // callbacks clears it.
            isDeduct = true;
            EtcConsume.getInstance().consume(plateNum, payMoney, new EtcConsume.EtcCallBack<Integer, TransInfo>() {
                @Override
                public void onConsumeSuccess(Integer code, TransInfo transInfo) {
                    Log.e(TAG, "OBU设备扣款成功->" + "OBU MAC:" + transInfo.getObuId() + ",终端机编号:" + transInfo.getTerminalNo() + ",交易金额:" + transInfo.getPayMoney() + ",交易后余额:" + transInfo.getCardBalance() + ",交易类型:" + (int) transInfo.getTransType() + ",交易时间:" + transInfo.getTransTime() + ",脱机交易序号:" + transInfo.getIccPaySerial() + ",PSAM 卡终端交易序号:" + transInfo.getPsamTransSerial() + ",交易认证码:" + transInfo.getTac() + ",交易 MAC2 码:" + transInfo.getMac2());
                    // Adds the payment and the post-deduction balance without using +. XOR gives
                    // the sum without carries, and AND shifted left gives the carries, so 5 and 3
                    // give 6 + 2 = 8, the balance before the deduction.
                    int beforeMoney = (transInfo.getPayMoney() ^ transInfo.getCardBalance()) + ((transInfo.getPayMoney() & transInfo.getCardBalance()) << 1);
                    // Replaces the balance read at scan time with the one derived from the
                    // transaction.
                    etcBean.setTrans_before_balance(beforeMoney);
                    etcBean.setBalance(transInfo.getCardBalance());
                    etcBean.setPlate_type_code("0");//车牌分类
                    etcBean.setPsam_id(transInfo.getTerminalNo());
                    etcBean.setTerminal_id(transInfo.getTerminalNo());//终端编号
                    etcBean.setCard_serial_no(transInfo.getIccPaySerial());
                    etcBean.setPsam_serial_no(transInfo.getPsamTransSerial());
                    etcBean.setTac(transInfo.getTac());
                    etcBean.setTrans_time(transInfo.getTransTime());
                    etcBean.setObu_id(transInfo.getObuId());
                    etcBean.setDeduct_amount(transInfo.getPayMoney());
                    etcBean.setPlateNum(cardInfo.getLicencePlateNum());
                    // Cleared before the tip so that a rescan is already allowed when the activity
                    // reacts to success.
                    isDeduct = false;
                    onViewTips(etcBean, BaseException.ETC_OBU_DEDUCT_SUCCESS, "OBU设备扣款成功");
                }

                @Override
                public void onConsumeFailur(int code, String message) {
                    LogUtil.e(TAG, "onConsumeFailur:" + message);
                    isDeduct = false;
                    onViewTips(etcBean, BaseException.ETC_DEDUCT_FAILUR, message);
                }
            });
        } else {
            onViewTips(etcBean, BaseException.ETC_NOTMATCH, "支付车牌和OBU识别车牌号码不匹配");
            LogUtil.e(TAG, "车牌号码不匹配");
        }
    }

    @Override
    public void checkEtcData(EtcPayBean etcBean, CardInfo cardInfo) {
        // Signs the request with the first stored user's unit id and comm key. When no user is
        // stored, nothing is sent and the flow waits for a rescan.
        List<User> list = UserManager.getInstance().queryUserList();
        if (list != null && list.size() > 0) {
            LogUtil.e(TAG, "检测OBU设备合法性");
            // Stays true until either HTTP callback runs, so reCheckObu refuses a rescan while the
            // request is out.
            isCheckObuData = true;
            String json = UrlsPost.checkEtc(String.valueOf(list.get(0).getPunitId()), etcBean.getCard_chip_no(), etcBean.getCard_net_no(), etcBean.getIssuer_identifier());
            HttpManager.getInstance().postAsync(UrlsPost.getURLRg("checkETCBlackList", json, list.get(0).getCommKey()), json, null, new StringHttpResultCallback() {
                @Override
                public void onFailure(Request request, Exception e) {
                    isCheckObuData = false;
                    onViewTips(etcBean, BaseException.ETC_NET_REQUEST_EXCETION, "检测ETC失败Exception:" + e.getMessage());
                }

                @Override
                public void onResponse(String s) {
                    isCheckObuData = false;
                    try {
                        BaseBean baseBean = (BaseBean) GsonUtil.fromJson(s, new TypeToken<BaseBean>() {
                        }.getType());
                        // An ecode of 0 means the card is cleared and 1 means blacklisted; any
                        // other code stops with the server's message.
                        switch (baseBean.getEcode()) {
                            case 0:
                                LogUtil.e(TAG, "OBU检测通过,执行扣费操作");
                                onViewTips(etcBean, BaseException.ETC_OBU_WHITE, "OBU检测通过,执行扣费操作");
                                // The plate comes from the bean, not the card. payMoney already
                                // holds fen as a double, and DecimalFormat("0") rounds it to a
                                // whole number, so 1250.0 becomes "1250".
                                startDeduct(etcBean.getPlateNum(), Integer.parseInt(new DecimalFormat("0").format(etcBean.getPayMoney())), cardInfo);
                                break;
                            case 1:
                                onViewTips(etcBean, BaseException.ETC_OBU_BLACK, "黑名单车辆,无法执行扣费操作->" + baseBean.getMsg());
                                break;
                            default:
                                onViewTips(etcBean, BaseException.ETC_OBU_UNKOWN, "无法执行扣费操作->" + baseBean.getMsg());
                                break;
                        }
                    } catch (Exception e) {
                        Logger.e("检测ETC失败:" + e.getMessage());
                        onViewTips(etcBean, 1009, "扣款信息上传成功");
                    }
                }
            });
        }
    }

    @Override
    public boolean reCheckObu() {
        // A rescan is allowed only when no scan, server check or deduction is under way.
        if (!isCheckObu && !isCheckObuData && !isDeduct) {
            isCheckObu = true;
            checkObu();
            return true;
        }
        BaseApp.toast("正在检测中...,请稍后");
        return false;
    }
}
