/*
 * Frames COS APDUs for the M700. A request is the command byte, a data-type byte, the APDU length
 * low byte first, then the APDU. A response is accepted when its first byte matches the response
 * command and its status passes, and then the bytes from index 5 on are appended. The data-type
 * byte carries the plain-text flag in bit 0 and the module number in the high four bits.
 * getInstance creates one shared 0xC2/0xD2 instance and reapplies both settings on every call, so
 * the latest caller's settings apply to all users.
 */
package com.lannovio.core.protocol.protocol33;

import com.lannovio.core.GvSdkResult;
import com.lannovio.core.LoggerHelper;
import com.lannovio.core.utils.GvConvertUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <ul>
 * <li>描述: M700直接透传COS通道，封装底层COS透传指令</li>
 * </ul>
 */

public class GvM700DsrcCosChannel extends GvM700Protocol33 {
    private byte mainReqCmd;
    private byte mainRspCmd;
    /**
     * Example: plain text with module 2 gives 0x21; encrypted with module 1 gives 0x10.
     */
    private byte dataType;
    private static GvM700DsrcCosChannel instance = null;


    private GvM700DsrcCosChannel() {
        this.mainReqCmd = (byte) 0xC2;
        this.mainRspCmd = (byte) 0xD2;
        this.dataType = 0;
    }


    protected GvM700DsrcCosChannel(byte mainReqCmd, byte mainRspCmd, boolean usePlainText, byte iccNo) {
        this.mainReqCmd = mainReqCmd;
        this.mainRspCmd = mainRspCmd;

        this.dataType = 0;
        if (usePlainText) {
            this.dataType |= 0x01;
        }

        // iccNo is shifted into the high four bits after the plain-text bit is set, so both parts
        // share one byte.
        this.dataType = (byte)(dataType | (iccNo << 4));
    }

    /**
     * <ul>
     * <li>描述: 获取单例</li>
     * </ul>
     * <br>
     *
     * @param usePlainText 明文标识，true:明文传输，false:加密传输
     * @param iccNo        模块号
     * @return 单例
     */
    public static GvM700DsrcCosChannel getInstance(boolean usePlainText, byte iccNo) {
        if (instance == null) {
            synchronized (GvM700DsrcCosChannel.class) {
                if (instance == null) {
                    instance = new GvM700DsrcCosChannel();
                }
            }
        }
        // Settings are applied even when the instance already existed, replacing what an earlier
        // caller chose.
        instance.setUsePlainText(usePlainText).setIccNo(iccNo);
        return instance;
    }

    /**
     * <ul>
     * <li>描述: 设置是否使用明文</li>
     * </ul>
     * <br>
     *
     * @param flag true:明文传输
     */
    public GvM700DsrcCosChannel setUsePlainText(boolean flag) {
        if (flag) {
            this.dataType |= 0x01;
        } else {
            // Clearing only bit 0 keeps the module number in the high bits.
            this.dataType &= ~0x01;
        }

        return this;
    }

    /**
     * <ul>
     * <li>描述: 设置模块号</li>
     * </ul>
     * <br>
     *
     * @param iccNo 模块号
     */
    public GvM700DsrcCosChannel setIccNo(byte iccNo) {
        // 模块号位于高4位，先清除旧值
        this.dataType = (byte)((this.dataType & 0x0F) | (iccNo << 4));
        return this;
    }


    private GvM700DsrcCosChannel(boolean usePlainText, byte iccNo) {
        // Uses the same command pair as the no-argument constructor.
        this((byte) 0xC2, (byte) 0xD2, usePlainText, iccNo);
    }

    @Override
    protected GvSdkResult checkRspFrame(List<Byte> inData, List<Byte> outData) {
        GvSdkResult result;

        result = super.checkFrameCmd(mainRspCmd, inData.get(0));
        if (result != GvSdkResult.SUCCESS) {
            return result;
        }

        LoggerHelper.i("Frame status: " + String.format("%02X", inData.get(1)));
        result = super.checkFrameExecStatus(inData.get(1));
        if (result != GvSdkResult.SUCCESS) {
            return result;
        }

        // Byte 2 is read into reserved; the length sits at bytes 3 and 4, and the payload starts
        // at 5.
        byte reserved = inData.get(2);
        short len = GvConvertUtils.convertLen(inData.get(3), inData.get(4));
        // 将实际需要的数据截取出来，一次只处理一个数据包
        if (len > 0) {
            // Unlike the control channel, which needs a length above 1, any nonzero length copies
            // the rest of the frame from index 5.
            outData.addAll(inData.subList(5, inData.size()));
        }
        return result;
    }

    @Override
    protected List<Byte> makeDataField(List<Byte> inData) {
        List<Byte> toSend = new ArrayList<>();
        toSend.add(mainReqCmd);

        // Here the length counts only the APDU bytes, so a 5-byte APDU gives 05 00; inData must
        // not be null because its size is read.
        int apduLen = inData.size();
        // 数据头
        toSend.add(dataType); // 数据类型，bit0为明文标识，高4位为模块号
        // APDU数据长度
        toSend.add((byte)(apduLen & 0xff)); // 实际数据长度 低位在前
        toSend.add((byte)((apduLen >> 8) & 0xff)); // 实际数据长度 高位在后

        // 拼接APDU数据
        toSend.addAll(inData);

        return toSend;
    }
}
