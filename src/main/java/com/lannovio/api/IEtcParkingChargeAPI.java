package com.lannovio.api;

import com.lannovio.core.entity.EtcInfo;
import com.lannovio.core.entity.KeyChannel;
import com.lannovio.core.entity.ObuVehInfo;
import com.lannovio.core.entity.TransInfo;

/**
 * 先执行setPsamConfig(PsamConfig config)，如果不执行，则使用默认配置。需要注意的是：再次执行该函数，必须把所有的配置都赋值完毕再使用。<br>
 * 执行getEtcInfo()，返回ETC相关信息<br>
 * 执行getObuVehInfo(KeyChannel channel)，支持本地通道<br>
 * 执行getObuVehCiphertext()，返回秘文，参数固定<br>
 * 执行consume(KeyChannel channel, String licensePlateNum, int money)，输入本地通道，停车的车牌号码和扣款金额<br>
 * <br>
 * 对于返回结果Result result，错误码具体请看GvSdkResult<br>
 */

public interface IEtcParkingChargeAPI {
    /**
     * 配置PSAM卡信息
     * @param config
     */
    void setPsamConfig(PsamConfig config);

    /**
     * 是否需要校验OBU
     * @param isVerifyObu true - 校验， false - 不校验
     */
    void isVerifyObu(boolean isVerifyObu);

    /**
     * 获取车载信息(包含OBU和卡片)
     * @return ETC相关信息，包含OBU、ICC信息和车牌
     */
    Result<EtcInfo> getEtcInfo();

    /**
     * 读取OBU车辆信息
     * @param channel 密钥来源，仅支持 LOCAL - 本地
     * @return
     */
    Result<ObuVehInfo> getObuVehInfo(KeyChannel channel);

    /**
     * 读取OBU发行方秘文信息
     * @return
     */
    Result<String> getObuVehCiphertext();

    /**
     * 停车消费
     * @param channel 密钥来源
     * @param licensePlateNum 车牌号码
     * @param money 金额
     * @return TransInfo
     */
    Result<TransInfo> consume(KeyChannel channel, String licensePlateNum, int money);
}
