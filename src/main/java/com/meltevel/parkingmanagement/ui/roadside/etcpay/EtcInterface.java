package com.meltevel.parkingmanagement.ui.roadside.etcpay;

import com.lannovio.core.entity.CardInfo;
import com.meltevel.parkingmanagement.base.BaseException;
import com.meltevel.parkingmanagement.beans.EtcPayBean;

/**
 * Steps of one ETC payment: checkObu, checkEtcData, matchPlate, startDeduct. Progress and results
 * all go through onViewTips with a code.
 */
public interface EtcInterface {
    /**
     * :检测ETC设备
     */
    void checkObu();

    /**
     * :匹配OBU的车牌号码
     */
    boolean matchPlate(String plateNum, String obuPlateNum);

    /**
     * :开始扣款
     */
    void startDeduct(String plateNum, int payMoney, CardInfo cardInfo);

    /**
     * :检测ETC的合法性
     *
     * @param etcBean ETC信息
     */
    void checkEtcData(EtcPayBean etcBean, CardInfo cardInfo);

    /**
     * :重新检查
     */
    boolean reCheckObu();

    /**
     * :更新视图回调
     *
     * @param errorCode 错误码
     * @param message   message
     * @param bean      ETC信息
     */
    void onViewTips(EtcPayBean bean, @BaseException.Exc int errorCode, String message);
}
