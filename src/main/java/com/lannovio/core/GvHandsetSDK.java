/*
 * Gives each process one handle on a handset's DSRC reader. The constructor picks the M700 serial
 * or the P700 USB back end from the device model. Device calls such as openDsrc or findObu then
 * build a model-specific protocol object and pass it, with any request and response frames, to
 * that GvBaseDsrcAPI. Card commands go as hex strings through cosChannel, which sends them over
 * the DSRC or OBU COS channel and writes each response back into the caller's array. Calls share
 * the chosen DSRC channel, the OBU id stored by findObu or findCpc, and two reusable command
 * buffers.
 */
package com.lannovio.core;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.lannovio.core.communicate.GvM700SerialCom;
import com.lannovio.core.communicate.GvP700UsbCom;
import com.lannovio.core.dsrcapi.GvBaseDsrcAPI;
import com.lannovio.core.dsrcapi.GvM700DsrcAPI;
import com.lannovio.core.dsrcapi.GvP700DsrcAPI;
import com.lannovio.core.entity.CardInfo;
import com.lannovio.core.entity.CpcPrereadFile;
import com.lannovio.core.entity.CpcPrereadInfo;
import com.lannovio.core.entity.CpcSysInfo;
import com.lannovio.core.entity.GvTacParam;
import com.lannovio.core.entity.ObuSysInfo;
import com.lannovio.core.entity.ObuVehInfo;
import com.lannovio.core.etcframe.GbBST;
import com.lannovio.core.etcframe.GbEventReportReq;
import com.lannovio.core.etcframe.GbGetSecureReq;
import com.lannovio.core.etcframe.GbGetSecureRsp;
import com.lannovio.core.etcframe.GbGetTollDataReq;
import com.lannovio.core.etcframe.GbGetTollDataRsp;
import com.lannovio.core.etcframe.GbSetMMIReq;
import com.lannovio.core.etcframe.GbSetMMIRsp;
import com.lannovio.core.etcframe.GbSetTollDataReq;
import com.lannovio.core.etcframe.GbSetTollDataRsp;
import com.lannovio.core.etcframe.GbTransferChannelReq;
import com.lannovio.core.etcframe.GbTransferChannelRsp;
import com.lannovio.core.etcframe.GbVST;
import com.lannovio.core.etcframe.GvCpcBST;
import com.lannovio.core.etcframe.GvCpcVST;
import com.lannovio.core.etcframe.GvICpcVstResponse;
import com.lannovio.core.etcframe.GvIEtcGetTollDataResponse;
import com.lannovio.core.etcframe.GvIEtcSetTollDataResponse;
import com.lannovio.core.etcframe.GvIEtcTransferChannelResponse;
import com.lannovio.core.etcframe.GvIEtcVstResponse;
import com.lannovio.core.logger.DiskLogAdapter;
import com.lannovio.core.logger.GvFormatStrategy;
import com.lannovio.core.logger.Logger;
import com.lannovio.core.protocol.GvBaseProtocol;
import com.lannovio.core.protocol.protocol33.GvM700CtrlDevChannel;
import com.lannovio.core.protocol.protocol33.GvM700DsrcCosChannel;
import com.lannovio.core.protocol.protocol33.GvM700Mf1Channel;
import com.lannovio.core.protocol.protocol33.GvM700ObuA5Channel;
import com.lannovio.core.protocol.protocol33.GvM700ObuCosChannel;
import com.lannovio.core.protocol.protocol33.GvM700TransChannel;
import com.lannovio.core.protocol.protocol33.GvM700UpdateDevChannel;
import com.lannovio.core.protocol.protocol33.GvP700CtrlDevChannel;
import com.lannovio.core.protocol.protocol33.GvP700DsrcCosChannel;
import com.lannovio.core.protocol.protocol33.GvP700Mf1Channel;
import com.lannovio.core.protocol.protocol33.GvP700ObuA5Channel;
import com.lannovio.core.protocol.protocol33.GvP700ObuCosChannel;
import com.lannovio.core.protocol.protocol33.GvP700TransChannel;
import com.lannovio.core.protocol.protocol33.GvP700UpdateDevChannel;
import com.lannovio.core.protocol.protocol33.GvProtocol33;
import com.lannovio.core.utils.GvConvertUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class GvHandsetSDK {
    /**
     * Volatile so that the unlocked first check in getInstance never sees a reference to a
     * half-built object.
     */
    private static volatile GvHandsetSDK INSTANCE;
    //用于保存设备类型
    private GvDevTypeEnum devType;
    //用于保存sdk初始化上下文
    private Context context;
    //用于标识sdk初始化状态
    private volatile boolean sdkInitFlag = false;
    //保存OBU Id
    private List<Byte> obuId = new ArrayList<>();
    //DSRC信道
    private byte dsrcChannel;
    /**
     * Set only for the exact models M700, JDN-AL00 and JDN2-AL00, like devType. On any other model
     * both stay null. initDsrc then answers API_UNSUPPORTED, and openDsrc and closeDsrc return the
     * same code after checking devType.
     */
    private GvBaseDsrcAPI dsrcAPI;
    //COS指令缓存
    private List<List<Byte>> reqCosCmds = new ArrayList<>(128);
    /**
     * Paired with reqCosCmds, and both are used only by cosChannel, which clears them at the start
     * of every call. cosChannel is synchronized, so only one call fills them at a time. The
     * initial capacity of 128 is not a limit on the number of commands.
     */
    private List<List<Byte>> rspCosCmds = new ArrayList<>(128);

    /**
     * Runs once per process, from getInstance. Logging is set up before anything can log. Only the
     * application context is kept, not the context the caller passed. The reader is then
     * initialised straight away, and a failure here only leaves sdkInitFlag false, so a later
     * initDsrc call can retry.
     */
    private GvHandsetSDK(Context context) {
        initLogger();
        this.context = context.getApplicationContext();
        if (Build.MODEL.equals("M700")) {
            devType = GvDevTypeEnum.M700;
            dsrcAPI = new GvM700DsrcAPI(this.context, new GvM700SerialCom());
        } else if (Build.MODEL.equals("JDN-AL00") || Build.MODEL.equals("JDN2-AL00")) {
            devType = GvDevTypeEnum.P700;
            dsrcAPI = new GvP700DsrcAPI(this.context, new GvP700UsbCom());
        }
        sdkInitFlag = (initDsrc() == GvSdkResult.SUCCESS);
    }

    /**
     * Registers a disk log adapter tagged "Lannovio". Because the constructor runs once per
     * process, this adapter is added only once.
     */
    private void initLogger() {
        GvFormatStrategy formatStrategy = GvFormatStrategy.newBuilder()
                .tag("Lannovio")
                .build();
        Logger.addLogAdapter(new DiskLogAdapter(formatStrategy));
    }

    /**
     * Double-checked locking: the synchronized block is entered only while INSTANCE is still null.
     * The context argument matters only on the very first call. Every later call returns the
     * existing object and ignores the context it is given.
     */
    public static GvHandsetSDK getInstance(Context context) {
        if (null == INSTANCE) {
            synchronized (GvHandsetSDK.class) {
                if (null == INSTANCE) {
                    INSTANCE = new GvHandsetSDK(context);
                }
            }
        }

        return INSTANCE;
    }

    public GvDevTypeEnum getDevType() {
        return devType;
    }

    /**
     * 初始化SDK状态
     *
     * @return 0 - 成功；其它 - 失败
     */
    public synchronized GvSdkResult initDsrc() {
        GvSdkResult result = GvSdkResult.SUCCESS;
        // Once initialised, the method returns SUCCESS without touching the device, so repeated
        // calls, including the one made by the constructor, are harmless.
        if (!sdkInitFlag) {
            // A handset of another model has no reader to drive.
            result = dsrcAPI == null ? GvSdkResult.API_UNSUPPORTED : dsrcAPI.initDsrc();
            // The flag is set only on SUCCESS. Any failure, including API_UNSUPPORTED, leaves it
            // false so that the next call tries again.
            sdkInitFlag = result == GvSdkResult.SUCCESS;
        }
        return result;
    }

    /**
     * 释放SDK资源
     *
     * @return 0 - 成功；其它 - 失败
     */
    public synchronized GvSdkResult unInitDsrc() {
        GvSdkResult result = GvSdkResult.SUCCESS;
        // When the SDK was never initialised, nothing is sent and SUCCESS is returned. dsrcAPI
        // cannot be null here, because the flag only becomes true after dsrcAPI.initDsrc
        // succeeded.
        if (sdkInitFlag) {
            result = dsrcAPI.unInitDsrc();
            if (result == GvSdkResult.SUCCESS) {
                // The flag is cleared only on success. A failed release therefore stays
                // "initialised", and a later unInitDsrc call sends the release again.
                sdkInitFlag = false;
            }
        }
        return result;
    }

    /**
     * 开启调试功能
     *
     * @param enable 是否打开调试日志
     */
    public void enableDebugLogger(boolean enable) {
        // Flips a static switch in LoggerHelper, so it affects every LoggerHelper call in the
        // process, not just this instance. It is not synchronized.
        LoggerHelper.debugEnable = enable;
    }

    /**
     * 打开设备
     *
     * @return 0 - 成功；其它 - 失败
     */
    public synchronized GvSdkResult openDsrc() {
        LoggerHelper.i("openDsrc!!!");
        // Guards the case where the constructor matched no known model. Most other device methods
        // switch on devType without this check and expect a supported model.
        if (devType == null) {
            return GvSdkResult.API_UNSUPPORTED;
        }
        GvProtocol33 protocol = null;
        switch (devType) {
            // For M700 no protocol object is built, so null is passed on to
            // GvM700DsrcAPI.openDsrc.
            case M700:
                break;
            case P700:
                protocol = new GvP700CtrlDevChannel((byte) 0xA4);
                break;
            default:
                return GvSdkResult.OPEN_DSRC_FAILED;
        }

        return dsrcAPI.openDsrc(protocol);
    }

    /**
     * 关闭设备
     *
     * @return 0 - 成功；其它 - 失败
     */
    public synchronized GvSdkResult closeDsrc() {
        LoggerHelper.i("closeDsrc!!!");
        if (devType == null) {
            return GvSdkResult.API_UNSUPPORTED;
        }
        GvProtocol33 protocol = null;
        switch (devType) {
            case M700:
                // Across this class, M700 channel objects come from the channel class's
                // getInstance, while P700 objects are created fresh on every call. The same
                // command byte is used for each model.
                protocol = GvM700CtrlDevChannel.getInstance((byte) 0xA4);
                break;
            case P700:
                protocol = new GvP700CtrlDevChannel((byte) 0xA4);
                break;
            default:
                return GvSdkResult.CLOSE_DSRC_FAILED;
        }

        return dsrcAPI.closeDsrc(protocol);
    }

    /**
     * 读设备硬件序列号
     *
     * @param devSnList 返回设备序列号
     * @return 0 - 成功；其它 - 失败
     */
    public synchronized GvSdkResult readDeviceSn(String[] devSnList) {
        // The back end writes the serial number into devSnList. Reading and writing the serial
        // share the same command byte; which one happens is decided by the GvBaseDsrcAPI method
        // that is called.
        GvProtocol33 protocol = null;
        switch (devType) {
            case M700:
                protocol = GvM700CtrlDevChannel.getInstance((byte) 0xA0);
                break;
            case P700:
                protocol = new GvP700CtrlDevChannel((byte) 0xA0);
                break;
            default:
                return GvSdkResult.READ_DEV_SN_FAILED;
        }

        return dsrcAPI.readDeviceSn(protocol, devSnList);
    }

    /**
     * 写设备硬件序列号
     *
     * @param sn 设备序列号
     * @return 0 - 成功；其它 - 失败
     */
    public synchronized GvSdkResult writeDeviceSn(String sn) {
        GvProtocol33 protocol = null;
        switch (devType) {
            case M700:
                protocol = GvM700CtrlDevChannel.getInstance((byte) 0xA0);
                break;
            case P700:
                protocol = new GvP700CtrlDevChannel((byte) 0xA0);
                break;
            default:
                return GvSdkResult.WRITE_DEV_SN_FAILED;
        }

        return dsrcAPI.writeDeviceSn(protocol, sn);
    }

    /**
     * 控制模块电源，当前不支持
     *
     * @param ctrl 控制参数
     * @return API_UNSUPPORTED
     */
    public synchronized GvSdkResult ctrlModulePower(byte ctrl) {
        return GvSdkResult.API_UNSUPPORTED;
    }

    /**
     * 模块版本
     *
     * @param version 返回模块版本
     * @return 0 - 成功；其它 - 失败
     */
    public synchronized GvSdkResult getDsrcVersion(String[] version) {
        GvProtocol33 protocol = null;
        switch (devType) {
            case M700:
                protocol = GvM700CtrlDevChannel.getInstance((byte) 0xA3);
                break;
            case P700:
                protocol = new GvP700CtrlDevChannel((byte) 0xA3);
                break;
            default:
                return GvSdkResult.GET_DSRC_VERSION_FAILED;
        }

        return dsrcAPI.getDsrcVersion(protocol, version);
    }

    /**
     * 设置DSRC模块通信参数
     *
     * @param baudrate 参数值，取值0-0x1F
     * @param chanel   信道，0或1
     * @return 0 - 成功；其它 - 失败
     */
    public synchronized GvSdkResult setDsrcParams(byte baudrate, byte chanel) {
        // baudrate is a signed byte, so 0x80 to 0xFF arrive as negative values and are refused
        // along with anything above 0x1F. Example: 0x20 with channel 0 returns API_PARAMS_ERROR.
        // The single | and & evaluate both sides but give the same truth value as || and &&.
        if ((baudrate < 0) | (baudrate > 0x1F) || ((chanel != 0x00) & (chanel != 0x01))) {
            return GvSdkResult.API_PARAMS_ERROR;
        }

        GvProtocol33 protocol = null;
        switch (devType) {
            case M700:
                protocol = GvM700CtrlDevChannel.getInstance((byte) 0xA6);
                break;
            case P700:
                protocol = new GvP700CtrlDevChannel((byte) 0xA6);
                break;
            default:
                return GvSdkResult.SET_DSRC_PARAM_FAILED;
        }

        GvSdkResult result = dsrcAPI.setDsrcParams(protocol, baudrate, chanel);
        if (result == GvSdkResult.SUCCESS) {
            // The channel is stored only after the module accepts it. findObu and findCpc put this
            // value into their BST frames; it stays 0 until the first successful call.
            dsrcChannel = chanel;
        }
        return result;
    }

    /**
     * ICC卡复位
     *
     * @param slot  卡槽号
     * @param atr   16进制字符串的复位信息
     * @return 0 - 成功；其它 - 失败
     */
    public synchronized GvSdkResult iccReset(byte slot, String[] atr) {
        GvProtocol33 protocol = null;
        switch (devType) {
            case M700:
                protocol = GvM700CtrlDevChannel.getInstance((byte) 0xA8);
                break;
            case P700:
                protocol = new GvP700CtrlDevChannel((byte) 0xA8);
                break;
            default:
                return GvSdkResult.RESET_ICC_FAILED;
        }

        // On success, atr[0] holds the reset answer as a hex string, which readCpuCardUid parses.
        return dsrcAPI.iccReset(protocol, slot, atr);
    }

    /**
     * 读取CPU卡uid
     *
     * @param uid 16进制字符串的uid
     * @return 0 - 成功；其它 - 失败
     */
    public GvSdkResult readCpuCardUid(String[] uid) {
        // Not synchronized itself. It resets slot 0 through the locked iccReset and then parses
        // the returned ATR locally.
        String[] atr = new String[1];
        GvSdkResult ret = iccReset((byte) 0x00, atr);
        if (ret != GvSdkResult.SUCCESS) {
            return ret;
        }

        byte[] atrBytes = GvConvertUtils.hexStringToBytes(atr[0]);
        // The byte at index 1 selects the card type: 0x41 is handled as type A and 0x42 as type B.
        // Any other value skips both branches and returns SUCCESS with uid[0] left untouched.
        byte piccType = atrBytes[1];
        try {
            if (piccType == 0x41) {    //PICC_Type_A

                LoggerHelper.i("PICC Type A!");
                // These bit tests only choose a log line and do not affect the result. Example:
                // 0x20 gives 0x20 & 0x24 == 0x20 and logs the CPU-card message.
                int UID_INF1 = atrBytes[4];
                if ((UID_INF1 & 0x24) == 0x20) {
                    LoggerHelper.i("UID完整且支持ISO14443-4：CPU卡");
                } else if ((UID_INF1 & 0x04) == 0x00) {
                    LoggerHelper.i("UID完整：逻辑加密卡");
                }

                // Index 5 holds the UID length, which must be 4, 7 or 10; the UID starts at index
                // 6. Example: a length of 7 copies atrBytes[6..12] and yields 14 hex characters.
                // An ATR too short for these indexes throws inside the try, and the catch turns
                // that into READ_CARD_UID_FAILD.
                int uid_len = atrBytes[5];
                byte[] uidBytes;
                if (uid_len == 0x04 || uid_len == 0x07 || uid_len == 0x0A) {
                    uidBytes = new byte[uid_len];
                    System.arraycopy(atrBytes, 6, uidBytes, 0, uid_len);
                    uid[0] = GvConvertUtils.bytesToHexString(uidBytes, uid_len);
                } else {
                    return GvSdkResult.CARD_UID_LEN_ERROR;
                }

            } else if (piccType == 0x42) { //PICC_Type_B
                LoggerHelper.i("PICC Type B!");
                // Type B cards are recognised but no UID is extracted for them.
                return GvSdkResult.READ_CARD_UID_FAILD;
            }

        } catch (Exception e) {
            e.printStackTrace();
            LoggerHelper.e("readCpuCardUid catch exception: " + e.getMessage());
            return GvSdkResult.READ_CARD_UID_FAILD;
        }

        return GvSdkResult.SUCCESS;
    }

    /**
     * 透传指令
     *
     * @param dataIn  输入数据
     * @param dataOut 输出数据
     * @return 0 - 成功；其它 - 失败
     */
    public synchronized GvSdkResult transChannel(List<Byte> dataIn,
                                                 List<Byte> dataOut) {
        // Only dataIn is checked; dataOut is passed to the back end exactly as given.
        if (dataIn == null) {
            return GvSdkResult.API_PARAMS_ERROR;
        }

        GvProtocol33 protocol = null;
        switch (devType) {
            case M700:
                protocol = GvM700TransChannel.getInstance();
                break;
            case P700:
                protocol = new GvP700TransChannel();
                break;
            default:
                return GvSdkResult.DSRC_TRANSFER_CHANNEL_FAILED;
        }

        return dsrcAPI.transChannel(protocol, dataIn, dataOut);
    }

    /**
     * DSRC模块通道COS指令
     *
     * @param isWake    是否唤醒
     * @param iccChanel 通道号
     * @param cosCmd    指令列表
     * @param cosRsp    响应列表
     * @return 0 - 成功；其它 - 失败
     */
    public synchronized GvSdkResult dsrcCosCommand(boolean isWake, byte iccChanel,
                                                   List<List<Byte>> cosCmd, List<List<Byte>> cosRsp) {
        // Both lists are required. isWake and iccChanel go into the protocol object and are also
        // passed to the back end.
        if (cosCmd == null || cosRsp == null) {
            return GvSdkResult.API_PARAMS_ERROR;
        }

        GvProtocol33 protocol = null;
        switch (devType) {
            case M700:
                protocol = GvM700DsrcCosChannel.getInstance(isWake, iccChanel);
                break;
            case P700:
                protocol = new GvP700DsrcCosChannel(isWake, iccChanel);
                break;
            default:
                return GvSdkResult.DSRC_COS_CHANNEL_FAILED;
        }

        return dsrcAPI.dsrcCosCommand(protocol, isWake, iccChanel, cosCmd, cosRsp);
    }

    /**
     * OBU的COS指令
     *
     * @param channel 通道号
     * @param cosCmd  指令列表
     * @param cosRsp  响应列表
     * @return 0 - 成功；其它 - 失败
     */
    public synchronized GvSdkResult obuCosCommand(byte channel,
                                                  List<List<Byte>> cosCmd, List<List<Byte>> cosRsp) {
        // An empty command list is refused. A null cosRsp is replaced by a throwaway list, so the
        // caller then gets only the result code and the replies are lost.
        if (cosCmd == null || cosCmd.size() == 0) {
            return GvSdkResult.API_PARAMS_ERROR;
        }
        if (cosRsp == null) {
            cosRsp = new ArrayList<>();
        }

        // The frame is addressed with obuId, which findObu or findCpc set earlier. Before any
        // successful discovery the list is empty.
        GbTransferChannelReq req = new GbTransferChannelReq(obuId, channel, cosCmd);
        GvIEtcTransferChannelResponse rsp = new GbTransferChannelRsp(obuId, channel);

        GvProtocol33 protocol = null;
        switch (devType) {
            case M700:
                protocol = GvM700ObuCosChannel.getInstance((byte) 0xA2);
                break;
            case P700:
                protocol = new GvP700ObuCosChannel((byte) 0xA2);
                break;
            default:
                return GvSdkResult.OBU_COS_CHANNEL_FAILED;
        }

        GvSdkResult result = dsrcAPI.obuCosCommand(protocol, req, rsp);
        if (result == GvSdkResult.SUCCESS) {
            // Replies are appended, not replacing what is already in cosRsp. cosChannel depends on
            // this by clearing rspCosCmds first, so that reply j lines up with command j.
            cosRsp.addAll(rsp.getApduLists());
        }

        return result;
    }

    /**
     * 发送COS指令，响应写回cosCmd，发送失败时重试一次
     *
     * @param t           通道类型：0 - DSRC COS；1 - OBU COS
     * @param chanel      通道号
     * @param cosCmdCount 指令条数
     * @param cosCmd      指令，成功后为响应
     * @return 0 - 成功；其它 - 失败
     */
    public synchronized GvSdkResult cosChannel(int t, int chanel, int cosCmdCount, String[] cosCmd) {
        // cosCmd is both input and output: the first cosCmdCount entries hold hex commands, and on
        // success each is replaced by its hex response. cosCmdCount must not exceed cosCmd.length.
        if (cosCmd == null) {
            return GvSdkResult.API_PARAMS_ERROR;
        }
        LoggerHelper.i("[GvEtcDevOpt.cosChannel] channelType = " + t + " ChannelID = " + chanel);

        GvSdkResult result = GvSdkResult.SUCCESS;

        reqCosCmds.clear();
        rspCosCmds.clear();

        // At most two attempts. The request list is rebuilt from cosCmd each time, and cosCmd is
        // overwritten only after a successful send, so a retry resends the original commands.
        for (int tryCount = 0; tryCount < 2; tryCount++) {
            // make cos cmdList
            reqCosCmds.clear();
            for (int j = 0; j < cosCmdCount; j++) {
                LoggerHelper.i("cosChannel, cosCmds[%d]: %s", j, cosCmd[j]);
                byte[] tempBytes = GvConvertUtils.hexStringToBytes(cosCmd[j]);
                reqCosCmds.add(GvConvertUtils.convertByteArray(tempBytes));
            }

            // t picks the transport: GvDevOptConstant.CHANNEL_TYPE_DSRC goes through
            // dsrcCosCommand without wake-up, and CHANNEL_TYPE_OBU goes through obuCosCommand with
            // the stored obuId. chanel is cast to a byte.
            switch (t) {
                // dsrc cos
                case GvDevOptConstant.CHANNEL_TYPE_DSRC:
                    result = this.dsrcCosCommand(false, (byte) chanel, reqCosCmds, rspCosCmds);
                    break;
                // obu cos
                case GvDevOptConstant.CHANNEL_TYPE_OBU:
                    result = this.obuCosCommand((byte) chanel, reqCosCmds, rspCosCmds);
                    break;
            }

            if (result == GvSdkResult.SUCCESS) {
                // Each response keeps its status word as the final four hex characters. Callers
                // such as readICC and getChallenge strip those four characters to get the data.
                for (int j = 0; j < reqCosCmds.size(); j++) {
                    byte[] tempBytes = GvConvertUtils.convertListByte(rspCosCmds.get(j));
                    cosCmd[j] = GvConvertUtils.bytesToHexString(tempBytes, tempBytes.length);
                }
                break;
            }
        }

        // Transport success is not enough: every response is then checked by judgeCosRspStatus. So
        // SUCCESS from here means every status word was 9000.
        if (result == GvSdkResult.SUCCESS) {
            result = judgeCosRspStatus(cosCmdCount, cosCmd);
        } else {
            LoggerHelper.e("Send cos to dsrc failed, sdk return: %02X, msg: %s",
                    result.getCode(), result.getMsg());
        }
        return result;
    }

    /**
     * Checks the responses in order and stops at the first status word other than 9000; all 9000
     * gives SUCCESS.
     */
    public GvSdkResult judgeCosRspStatus(int cosCmdCount, String[] cosRsps) {
        if (cosRsps == null) {
            return GvSdkResult.API_PARAMS_ERROR;
        }

        try {
            for (int i = 0; i < cosCmdCount; ++i) {
                LoggerHelper.i("judgeCosRspStatus, cosRsps[%d]: %s", i, cosRsps[i]);
                // The status word is the last four hex characters of a response. Example: a
                // response ending "6A82" parses to 0x6A82 and, matching none of the ranges below,
                // is mapped by GvSdkResult.valueOf.
                String respCode = cosRsps[i].substring(cosRsps[i].length() - 4, cosRsps[i].length());
                if (!respCode.equals("9000")) {
                    LoggerHelper.e("judgeCosRspStatus, cos response status code: " + respCode);
                    int status = Integer.parseInt(respCode, 16);

                    // Families of status words collapse to one result: anything between
                    // COS_SW_6100's code and COS_SW_6200's, anything between COS_SW_6C00's and
                    // COS_SW_6D00's, and anything from COS_SW_63C0's code up to 0x63CF. Example:
                    // "63C2" is 0x63C2 and returns COS_SW_63C0.
                    if (status >= GvSdkResult.COS_SW_6100.getCode() && status < GvSdkResult.COS_SW_6200.getCode()) {
                        return GvSdkResult.COS_SW_6100;
                    } else if (status >= GvSdkResult.COS_SW_6C00.getCode() && status < GvSdkResult.COS_SW_6D00.getCode()) {
                        return GvSdkResult.COS_SW_6C00;
                    } else if (status >= GvSdkResult.COS_SW_63C0.getCode() && status <= 0x63CF) {
                        return GvSdkResult.COS_SW_63C0;
                    }

                    return GvSdkResult.valueOf(status);
                }
            }

            return GvSdkResult.SUCCESS;
        } catch (Exception e) {
            LoggerHelper.e("Judge cos response status catch exception: " + e.getMessage());
            return GvSdkResult.CATCH_EXCEPTION;
        }
    }

    /**
     * 查找ETC车载设备
     *
     * @param obuSysInfo 返回OBU系统信息
     * @param cardInfo   返回卡信息
     * @return 0 - 成功；其它 - 失败
     */
    public synchronized GvSdkResult findObu(ObuSysInfo obuSysInfo, CardInfo cardInfo) {
        // GbBST.getInstance hands back a shared frame that is fully reconfigured on every call. It
        // takes the channel stored by setDsrcParams and a fresh beacon id whose first byte is
        // 0x02.
        GbBST req = GbBST.getInstance();
        req.setChannel(dsrcChannel);
        req.setBeaconId(createRsuBeaconId(false));
        // A card preread is requested only when the caller passes a CardInfo. cardInfo.status then
        // reports whether the VST actually carried the preread data.
        req.setNeedPretreat(cardInfo != null);

        GvIEtcVstResponse rsp = GbVST.getInstance();

        GvProtocol33 protocol = null;
        switch (devType) {
            case M700:
                protocol = GvM700ObuCosChannel.getInstance((byte) 0xA0);
                break;
            case P700:
                protocol = new GvP700ObuCosChannel((byte) 0xA0);
                break;
            default:
                return GvSdkResult.FIND_OBU_FAILED;
        }

        GvSdkResult result = dsrcAPI.findObu(protocol, req, rsp);

        if (result == GvSdkResult.SUCCESS) {
            // The discovered OBU id replaces the stored one. setMMI, eventReport, getSecure,
            // obuCosCommand, getTollData and setTollData all address this OBU afterwards.
            // obuSysInfo must not be null, because it is written here.
            obuId.clear();
            obuId.addAll(rsp.getObuId());
            byte[] tempBytes = GvConvertUtils.convertListByte(obuId);
            obuSysInfo.setSysInfoBytes(rsp.getObuSysInfo());
            obuSysInfo.setObuId(GvConvertUtils.bytesToHexString(tempBytes, tempBytes.length));
            if (cardInfo != null) {
                if (rsp.hasPreread()) {
                    cardInfo.setStatus(true);
                    cardInfo.setCard0015InfoBytes(rsp.getIccInfo());
                } else {
                    cardInfo.setStatus(false);
                }
            }

            obuId.clear();
            obuId.addAll(rsp.getObuId());
        }

        return result;
    }

    /**
     * 释放OBU
     *
     * @param setMMI 是否需要设置声光信息
     * @param mmiVal 声光信息
     * @param needDataCheck 是否发送事件报告
     * @return 0 - 成功；其它 - 失败
     */
    public synchronized GvSdkResult releaseObu(boolean setMMI, byte mmiVal, boolean needDataCheck) {
        // Both supported models run the same sequence. An unknown model returns
        // RELEASE_OBU_FAILED.
        GvSdkResult result = GvSdkResult.SUCCESS;

        switch (devType) {
            case M700:
                if (setMMI) {
                    // When requested, the MMI is set with did 0x01 and the caller's mmiVal.
                    result = setMMI((byte) 0x01, mmiVal);
                }
                if (needDataCheck) {
                    // The event report is sent even when setMMI failed, and the first failure
                    // wins. Example: setMMI fails and eventReport succeeds, so the setMMI error is
                    // returned.
                    GvSdkResult reportResult = eventReport();
                    if (result == GvSdkResult.SUCCESS) {
                        result = reportResult;
                    }
                }
                break;
            case P700:
                if (setMMI) {
                    result = setMMI((byte) 0x01, mmiVal);
                }
                if (needDataCheck) {
                    GvSdkResult reportResult = eventReport();
                    if (result == GvSdkResult.SUCCESS) {
                        result = reportResult;
                    }
                }
                break;
            default:
                result = GvSdkResult.RELEASE_OBU_FAILED;
                break;
        }

        return result;
    }

    /**
     * 获取安全信息
     *
     * @param offset 读取的文件偏移
     * @param length 需要读取的长度
     * @param rnd 随机数
     * @param keyIDForAuthen 验证密钥索引
     * @param keyIDForEncypt 加密密钥索引
     * @param fileOut 返回文件信息
     * @return 0 - 成功；其它 - 失败
     */
    public synchronized GvSdkResult getSecure(List<Byte> offset, byte length,
                                              List<Byte> rnd, byte keyIDForAuthen, byte keyIDForEncypt, List<Byte> fileOut) {
        // A null fileOut is replaced by a local list, so the file data is then dropped and only
        // the result code is returned.
        if (fileOut == null) {
            fileOut = new ArrayList<>();
        }

        // get secure req
        GbGetSecureReq req = GbGetSecureReq.getInstance();
        // The request object is a shared instance from getInstance, rebuilt with the stored obuId
        // as its MAC field on each call. The response is also given the same id.
        req.setMac(obuId)
                .setOffset(offset)
                .setLength(length)
                .setRndForMac(rnd)
                .setKeyIDForAuthen(keyIDForAuthen)
                .setKeyIDForEncypt(keyIDForEncypt);

        GbGetSecureRsp rsp = GbGetSecureRsp.getInstance();
        rsp.setMac(obuId);

        GvProtocol33 protocol = null;
        switch (devType) {
            case M700:
                protocol = GvM700ObuCosChannel.getInstance((byte) 0xA1);
                break;
            case P700:
                protocol = new GvP700ObuCosChannel((byte) 0xA1);
                break;
            default:
                return GvSdkResult.OBU_GET_SECURE_FAILED;
        }

        GvSdkResult result = dsrcAPI.getSecure(protocol, req, rsp);

        if (result == GvSdkResult.SUCCESS) {
            // fileOut is cleared before filling, unlike obuCosCommand's reply list, which is only
            // appended to.
            fileOut.clear();
            fileOut.addAll(rsp.getFile());
        }

        return result;
    }

    /**
     * 设置OBU声光信息
     *
     * @param did 声光图标
     * @param actionParamter 声光参数
     * @return 0 - 成功；其它 - 失败
     */
    public synchronized GvSdkResult setMMI(byte did, byte actionParamter) {
        // Request and response are shared instances from getInstance, rebuilt on each call and
        // addressed with the stored obuId.
        GbSetMMIReq req = GbSetMMIReq.getInstance();
        req.setObuId(obuId);
        req.setDid(did);
        req.setActionParamter(actionParamter);

        GbSetMMIRsp rsp = GbSetMMIRsp.getInstance();
        rsp.setObuId(obuId);

        GvProtocol33 protocol = null;
        switch (devType) {
            case M700:
                protocol = GvM700ObuCosChannel.getInstance((byte) 0xA3);
                break;
            case P700:
                protocol = new GvP700ObuCosChannel((byte) 0xA3);
                break;
            default:
                return GvSdkResult.OBU_SETMMI_FAILED;
        }

        return dsrcAPI.setMMI(protocol, req, rsp);
    }

    /**
     * 发送事件报告
     *
     * @return 0 - 成功；其它 - 失败
     */
    public synchronized GvSdkResult eventReport() {
        // The report carries nothing but the stored obuId.
        GbEventReportReq req = GbEventReportReq.getInstance();
        req.setMac(obuId);

        GvProtocol33 protocol = null;
        switch (devType) {
            case M700:
                protocol = GvM700ObuCosChannel.getInstance((byte) 0xA4);
                break;
            case P700:
                protocol = new GvP700ObuCosChannel((byte) 0xA4);
                break;
            default:
                return GvSdkResult.OBU_EVENT_REPORT_FAILED;
        }

        return dsrcAPI.eventReport(protocol, req);
    }

    /**
     * 更新DSRC模块
     *
     * @param binPath 固件路径
     * @return 0 - 成功；其它 - 失败
     */
    public synchronized GvSdkResult updateDsrc(String binPath) {
        // Each model has three update channel objects, for parameters, segments and packages, plus
        // a flash start address and a retry wait.
        GvBaseProtocol setParams = null;
        GvBaseProtocol setSegment = null;
        GvBaseProtocol setPkgs = null;
        int address = 0;
        int delayWait = 0;
        switch (devType) {
            case M700:
                setParams = new GvM700UpdateDevChannel((byte) 0xA0);
                setSegment = new GvM700UpdateDevChannel((byte) 0xA2);
                setPkgs = new GvM700UpdateDevChannel((byte) 0xA1);
                // 16 * 1024 = 16384 on M700. P700 uses 24 * 1024 = 24576 and waits 3000 ms instead
                // of 200 ms between parameter retries.
                address = 16 * 1024;
                delayWait = 200;
                break;
            case P700:
                setParams = new GvP700UpdateDevChannel((byte) 0xA0);
                setSegment = new GvP700UpdateDevChannel((byte) 0xA2);
                setPkgs = new GvP700UpdateDevChannel((byte) 0xA1);
                address = 24 * 1024;
                delayWait = 3000;
                break;
            default:
                return GvSdkResult.OBU_EVENT_REPORT_FAILED;
        }

        GvSdkResult result = doUpdateDsrc(setParams, setSegment, setPkgs, binPath, address, delayWait);

        return result;
    }

    /**
     * 进入指定目录，chDir为3F00时只进入根目录
     *
     * @param t      通道类型：0 - DSRC COS；1 - OBU COS
     * @param chanel 通道号
     * @param chDir  目录
     * @return 0 - 成功；其它 - 失败
     */
    public GvSdkResult enterDir(int t, int chanel, String chDir) {
        // Not synchronized, so each cosChannel call is locked on its own, and another thread could
        // issue commands between this and a following read.
        String[] cosCmds = new String[2];
        int count = 2;
        // The root directory 3F00 is always selected first. A second select is added only for
        // another directory. Example: "DF01" gives the second command "00A4000002DF01" and count
        // 2, while "3F00" sends one command.
        cosCmds[0] = "00A40000023F00";
        if (!chDir.equals("3F00")) {
            cosCmds[1] = "00A4000002" + chDir;
        } else {
            count = 1;
        }

        GvSdkResult result = cosChannel(t, chanel, count, cosCmds);

        if (result != GvSdkResult.SUCCESS) {
            LoggerHelper.e("Enter targetDir " + chDir + " return failed. error code: " + result.getCode());
        }
        return result;
    }

    /**
     * 校验pin码
     *
     * @param t       通道类型：0 - DSRC COS；1 - OBU COS
     * @param chanel  通道号
     * @param pinCode pin码
     * @return 0 - 成功；其它 - 失败
     */
    public GvSdkResult verifyPin(int t, int chanel, String pinCode) {
        String[] cosCmds = new String[1];
        // The length byte counts hex pairs. Example: "123456" gives 6 >> 1 = 3, so the command is
        // "0020000003123456".
        cosCmds[0] = String.format("00200000%02X%s", pinCode.length() >> 1, pinCode);

        GvSdkResult result = cosChannel(t, chanel, 1, cosCmds);

        if (result != GvSdkResult.SUCCESS) {
            LoggerHelper.e("Verify pinCode return failed. error code : " + result.getCode());
        }

        return result;
    }

    /**
     * 读取ICC卡文件
     *
     * @param t          通道类型：0 - DSRC COS；1 - OBU COS
     * @param chanel     通道号
     * @param header     返回0015文件
     * @param header1001 返回0019文件
     * @param header1002 返回余额
     * @return 0 - 成功；其它 - 失败
     */
    public GvSdkResult readICC(int t, int chanel, String[] header, String[] header1001, String[] header1002) {
        if (header == null || header1001 == null || header1002 == null) {
            return GvSdkResult.API_PARAMS_ERROR;
        }

        String[] cosCmds = new String[3];
        // All three reads go in one cosChannel batch. One bad status word fails the whole call,
        // and none of the outputs is then written.
        cosCmds[0] = String.format("00B09500%02X", (byte) 0x32);
        cosCmds[1] = String.format("00B201CC%02X", (byte) 0x2B);
        cosCmds[2] = String.format("805C0002%02X", (byte) 0x04);

        GvSdkResult result = cosChannel(t, chanel, 3, cosCmds);
        if (result == GvSdkResult.SUCCESS) {
            // Each output is the response data without its trailing four-character status word.
            header[0] = cosCmds[0].substring(0, cosCmds[0].length() - 4);
            header1001[0] = cosCmds[1].substring(0, cosCmds[1].length() - 4);
            header1002[0] = cosCmds[2].substring(0, cosCmds[2].length() - 4);
        }

        return result;
    }

    /**
     * 读ICC卡0002文件
     *
     * @param t       通道类型：0 - DSRC COS；1 - OBU COS
     * @param chanel  通道号
     * @param balance 返回余额
     * @return 0 - 成功；其它 - 失败
     */
    public GvSdkResult readCard0002(int t, int chanel, int[] balance)
    {
        if (balance == null)
        {
            return GvSdkResult.API_PARAMS_ERROR;
        }

        String[] cosCmds = new String[1];
        // Only the single command is sent here. The caller must already have the right directory
        // selected on that channel.
        cosCmds[0] = String.format("805C0002%02X", (byte)0x04);

        GvSdkResult result = cosChannel(t, chanel, 1, cosCmds);

        if (result == GvSdkResult.SUCCESS)
        {
            byte[] tempBytes = GvConvertUtils.hexStringToBytes(cosCmds[0].substring(0, cosCmds[0].length() - 4));
            // The status word is stripped, and the remaining response bytes are converted with
            // GvConvertUtils.bytesToBigInt into the balance.
            balance[0] = GvConvertUtils.bytesToBigInt(tempBytes);
            result = GvSdkResult.SUCCESS;
        }
        else
        {
            LoggerHelper.e("Read balance(file 0002) failed, error code: " + result.getCode());
        }

        return result;
    }

    /**
     * 读ICC卡0015文件
     *
     * @param t        通道类型：0 - DSRC COS；1 - OBU COS
     * @param chanel   通道号
     * @param cardInfo 返回卡信息
     * @return 0 - 成功；其它 - 失败
     */
    public GvSdkResult readCard0015(int t, int chanel, CardInfo cardInfo) {
        // 进目录1001
        GvSdkResult result = enterDir(t, chanel, "1001");

        // The card is first put in directory 1001 (root select, then 1001); if that fails, no read
        // is attempted.
        if (result != GvSdkResult.SUCCESS) {
            return result;
        }

        String[] cosCmds = new String[1];
        // The read asks for 0x2B bytes, and the check below requires exactly that many back.
        cosCmds[0] = String.format("00B09500%02X", (byte) 0x2B);

        result = cosChannel(t, chanel, 1, cosCmds);

        if (result == GvSdkResult.SUCCESS) {
            String respData = cosCmds[0].substring(0, cosCmds[0].length() - 4);
            // The data part must be 0x2B = 43 bytes, which is 86 hex characters, or
            // READ_CARD_INFO_RSP_LEN_ERROR is returned. cardInfo must not be null.
            if ((respData.length() / 2) != 0x2B) {
                return GvSdkResult.READ_CARD_INFO_RSP_LEN_ERROR;
            }

            byte[] tempBytes = GvConvertUtils.hexStringToBytes(cosCmds[0].substring(0, cosCmds[0].length() - 4));
            cardInfo.setCard0015InfoBytes(tempBytes);
        }

        return result;
    }

    /**
     * 读ICC卡0019文件
     *
     * @param t      通道类型：0 - DSRC COS；1 - OBU COS
     * @param chanel 通道号
     * @param header 返回0019文件
     * @return 0 - 成功；其它 - 失败
     */
    public GvSdkResult readCard0019(int t, int chanel, String[] header) {
        if (header == null) {
            return GvSdkResult.API_PARAMS_ERROR;
        }

        GvSdkResult result = GvSdkResult.SUCCESS;

        String[] cosCmds = new String[1];
        // Unlike readCard0015, this selects no directory first.
        cosCmds[0] = String.format("00B201CC%02X", (byte) 0x2B);

        result = cosChannel(t, chanel, 1, cosCmds);
        if (result == GvSdkResult.SUCCESS) {
            header[0] = cosCmds[0].substring(0, cosCmds[0].length() - 4);
        }

        return result;
    }

    /**
     * MF1卡认证
     *
     * @param isWake    是否唤醒
     * @param iccChanel 通道号
     * @param sector    扇区参数
     * @param uid       卡UID，至少4字节
     * @param keyType   密钥类型
     * @param key       6字节密钥
     * @return 0 - 成功；其它 - 失败
     */
    public GvSdkResult authMf1(boolean isWake, byte iccChanel, byte sector, String uid, byte keyType, String key) {
        // The key must be exactly 12 hex characters (6 bytes) and the UID at least 8 (4 bytes).
        // Example: a 7-byte UID of 14 characters is accepted.
        if (TextUtils.isEmpty(key) || key.length() != 12 || TextUtils.isEmpty(uid) || uid.length() < 8) {
            return GvSdkResult.API_PARAMS_ERROR;
        }

        GvProtocol33 protocol = null;
        switch (devType) {
            case M700:
                protocol = new GvM700Mf1Channel(isWake, iccChanel);
                break;
            case P700:
                protocol = new GvP700Mf1Channel(isWake, iccChanel);
                break;
            default:
                break;
        }

        // Authentication passes the raw sector, while readMf1 and writeMf1 convert sector and
        // block to an absolute block first. The fixed command bytes are 0xA1 here, 0xA2 for reads
        // and 0xA3 for writes.
        return dsrcAPI.authMf1(protocol, (byte) 0xA1, sector, uid, keyType, key);
    }

    /**
     * 读MF1卡块数据
     *
     * @param isWake    是否唤醒
     * @param iccChanel 通道号
     * @param sector    扇区号
     * @param block     扇区内块号
     * @param count     读取参数
     * @param data      返回数据
     * @return 0 - 成功；其它 - 失败
     */
    public GvSdkResult readMf1(boolean isWake, byte iccChanel, byte sector, byte block, byte count, String[] data) {
        int desBlock = getMf1DesBlock(sector, block);
        // Only -1 marks invalid input; absolute block 0 is a valid block.
        if (desBlock < 0 || data == null) {
            return GvSdkResult.API_PARAMS_ERROR;
        }

        GvProtocol33 protocol = null;
        switch (devType) {
            case M700:
                protocol = new GvM700Mf1Channel(isWake, iccChanel);
                break;
            case P700:
                protocol = new GvP700Mf1Channel(isWake, iccChanel);
                break;
            default:
                break;
        }

        // The absolute block is sent as one byte. The largest valid value, sector 39 block 15, is
        // 128 + 7 * 16 + 15 = 255, so it fits in 8 bits. Example: 146 is cast to the signed value
        // -110, with the bit pattern 0x92 unchanged.
        return dsrcAPI.readMf1(protocol, (byte) 0xA2, (byte) desBlock, count, data);
    }

    /**
     * 写MF1卡块数据
     *
     * @param isWake    是否唤醒
     * @param iccChanel 通道号
     * @param sector    扇区号
     * @param block     扇区内块号
     * @param data      写入数据
     * @return 0 - 成功；其它 - 失败
     */
    public GvSdkResult writeMf1(boolean isWake, byte iccChanel, byte sector, byte block, String data) {
        int desBlock = getMf1DesBlock(sector, block);
        // Unlike readMf1, this also refuses absolute block 0, which is sector 0 block 0, as well
        // as any invalid sector or block and empty data.
        if (desBlock <= 0 || TextUtils.isEmpty(data)) {
            return GvSdkResult.API_PARAMS_ERROR;
        }

        GvProtocol33 protocol = null;
        switch (devType) {
            case M700:
                protocol = new GvM700Mf1Channel(isWake, iccChanel);
                break;
            case P700:
                protocol = new GvP700Mf1Channel(isWake, iccChanel);
                break;
            default:
                break;
        }

        return dsrcAPI.writeMf1(protocol, (byte) 0xA3, (byte) desBlock, data);
    }

    /**
     * 查找CPC卡
     *
     * @param cpcSysInfo 返回CPC系统信息
     * @param prereadMap 预读文件，返回预读数据
     * @param isCpc      是否使用生成的beaconId及OBU COS通道
     * @param bstParam1  BST参数
     * @param bstParam2  BST参数
     * @return 0 - 成功；其它 - 失败
     */
    public synchronized GvSdkResult findCpc(CpcSysInfo cpcSysInfo, HashMap<CpcPrereadFile, CpcPrereadInfo> prereadMap, boolean isCpc,
                               List<Byte> bstParam1, List<Byte> bstParam2) {
        // Both arguments are required. prereadMap says which DF01 files to preread and receives
        // their data.
        if (cpcSysInfo == null || prereadMap == null) {
            return GvSdkResult.API_PARAMS_ERROR;
        }

        // With isCpc, a time-based beacon id starting 0xA0 is generated. Otherwise the fixed id A0
        // 00 00 00 is used.
        byte[] beaconId = isCpc ? createRsuBeaconId(true) : new byte[]{(byte) 0xA0, 0x00, 0x00, 0x00};
        GvCpcBST bst = new GvCpcBST(dsrcChannel, beaconId, prereadMap, bstParam1, bstParam2);
        GvICpcVstResponse rsp = new GvCpcVST();

        GvSdkResult result;
        switch (devType) {
            case M700: {
                // isCpc also picks the channel: the OBU COS channel, or the A5 channel built with
                // the same 20 and 7 arguments as the toll-data calls.
                GvProtocol33 protocol = isCpc ? GvM700ObuCosChannel.getInstance((byte) 0xA0)
                        : new GvM700ObuA5Channel((byte) 0xA5, (short) 20, (byte) 7);
                result = dsrcAPI.findCpc(protocol, bst, rsp);
                break;
            }
            case P700: {
                GvProtocol33 protocol = isCpc ? new GvP700ObuCosChannel((byte) 0xA0)
                        : new GvP700ObuA5Channel((byte) 0xA5, (short) 20, (byte) 7);
                result = dsrcAPI.findCpc(protocol, bst, rsp);
                break;
            }
            default:
                return GvSdkResult.FIND_OBU_FAILED;
        }

        if (result == GvSdkResult.SUCCESS) {
            // The CPC's id replaces the stored OBU id, so later OBU-addressed calls go to this
            // CPC.
            obuId.clear();
            obuId.addAll(rsp.getObuId());
            byte[] macBytes = GvConvertUtils.convertListByte(obuId);
            LoggerHelper.i("CPC MAC: " + GvConvertUtils.bytesToHexString(macBytes, macBytes.length));

            List<Byte> cpcEf01In3F00 = rsp.getCpcEf01In3F00();
            // EF01 under 3F00 is read as 8 bytes provider, 8 card ID, 1 version, 4 signed date, 4
            // expiry date, 5 reserve: 30 bytes in all. A shorter list throws part-way, leaving the
            // earlier fields set. The exception is printed and the method returns CATCH_EXCEPTION.
            if (cpcEf01In3F00.size() > 0) {
                try {
                    byte[] tempBytes = GvConvertUtils.convertListByte(cpcEf01In3F00.subList(0, 8));
                    cpcSysInfo.setProvider(GvConvertUtils.bytesToHexString(tempBytes, tempBytes.length));
                    tempBytes = GvConvertUtils.convertListByte(cpcEf01In3F00.subList(8, 16));
                    cpcSysInfo.setCardId(GvConvertUtils.bytesToHexString(tempBytes, tempBytes.length));
                    cpcSysInfo.setCardVersion(String.format("%02X", cpcEf01In3F00.get(16)));
                    tempBytes = GvConvertUtils.convertListByte(cpcEf01In3F00.subList(17, 21));
                    cpcSysInfo.setSignedDate(GvConvertUtils.bytesToHexString(tempBytes, tempBytes.length));
                    tempBytes = GvConvertUtils.convertListByte(cpcEf01In3F00.subList(21, 25));
                    cpcSysInfo.setExpiredDate(GvConvertUtils.bytesToHexString(tempBytes, tempBytes.length));
                    tempBytes = GvConvertUtils.convertListByte(cpcEf01In3F00.subList(25, 30));
                    cpcSysInfo.setReserve(GvConvertUtils.bytesToHexString(tempBytes, tempBytes.length));
                } catch (Exception e) {
                    e.printStackTrace();
                    result = GvSdkResult.CATCH_EXCEPTION;
                }
            }

            // Preread data is copied only into entries the caller put in prereadMap, and only when
            // the card returned data for that file. Other entries keep whatever they held before.
            if (rsp.getCpcEf03InDF01().size() > 0 && prereadMap.containsKey(CpcPrereadFile.EF03)) {
                prereadMap.get(CpcPrereadFile.EF03).setReadData(rsp.getCpcEf03InDF01());
            }
            if (rsp.getCpcEf01InDF01().size() > 0 && prereadMap.containsKey(CpcPrereadFile.EF01)) {
                prereadMap.get(CpcPrereadFile.EF01).setReadData(rsp.getCpcEf01InDF01());
            }
            if (rsp.getCpcEf02InDF01().size() > 0 && prereadMap.containsKey(CpcPrereadFile.EF02)) {
                prereadMap.get(CpcPrereadFile.EF02).setReadData(rsp.getCpcEf02InDF01());
            }
        }

        return result;
    }

    /**
     * 获取OBU交易数据
     *
     * @param reqParam   请求参数
     * @param flag       请求标志
     * @param keyId      密钥参数
     * @param vehOffset  车辆文件偏移
     * @param vehLength  车辆文件长度
     * @param tollOffset 交易文件偏移
     * @param tollLength 交易文件长度
     * @param option     附加参数
     * @param vehFile    返回车辆文件
     * @param tollFile   返回交易文件
     * @return 0 - 成功；其它 - 失败
     */
    public GvSdkResult getTollData(List<Byte> reqParam, boolean flag, byte keyId, List<Byte> vehOffset, byte vehLength,
                                   List<Byte> tollOffset, byte tollLength, byte option,
                                   List<Byte> vehFile, List<Byte> tollFile) {
        // A null output list is replaced by a local one, so that file's data is dropped. Non-null
        // lists are appended to, not cleared.
        List<Byte> vehFileOut = vehFile == null ? new ArrayList<Byte>() : vehFile;
        List<Byte> tollFileOut = tollFile == null ? new ArrayList<Byte>() : tollFile;

        GbGetTollDataReq req = new GbGetTollDataReq(obuId, reqParam, flag, keyId, vehOffset, vehLength,
                tollOffset, tollLength, option);
        // The response object is given the requested vehicle and toll lengths as well as the OBU
        // id.
        GvIEtcGetTollDataResponse rsp = new GbGetTollDataRsp(obuId, vehLength, tollLength);

        GvProtocol33 protocol = null;
        switch (devType) {
            case M700:
                protocol = new GvM700ObuA5Channel((byte) 0xA5, (short) 20, (byte) 7);
                break;
            case P700:
                protocol = new GvP700ObuA5Channel((byte) 0xA5, (short) 20, (byte) 7);
                break;
            default:
                return GvSdkResult.OBU_GET_SECURE_FAILED;
        }

        GvSdkResult result = dsrcAPI.getTollData(protocol, req, rsp);
        if (result == GvSdkResult.SUCCESS) {
            vehFileOut.addAll(rsp.getVehFile());
            tollFileOut.addAll(rsp.getTollFile());
        }

        return result;
    }

    /**
     * 写OBU交易数据
     *
     * @param flag          请求标志
     * @param reqParam      请求参数
     * @param tacParam      TAC参数
     * @param transParam    交易参数
     * @param tollData      交易数据
     * @param option        附加参数
     * @param tac           返回TAC
     * @param authenticator 返回认证码
     * @return 0 - 成功；其它 - 失败
     */
    public GvSdkResult setTollData(boolean flag, List<Byte> reqParam, GvTacParam tacParam, List<Byte> transParam,
                                   List<Byte> tollData, byte option, String[] tac, String[] authenticator) {
        // Every argument except flag and option must be non-null, or API_PARAMS_ERROR is returned
        // before anything is sent.
        if (reqParam == null || tacParam == null || transParam == null || tollData == null
                || tac == null || authenticator == null) {
            return GvSdkResult.API_PARAMS_ERROR;
        }

        // The toll-data length goes as one byte. Sizes above 255 wrap: a list of 256 entries would
        // be sent with length 0.
        GbSetTollDataReq req = new GbSetTollDataReq(obuId, flag, reqParam, tacParam.toList(), transParam,
                (byte) tollData.size(), tollData, option);
        GvIEtcSetTollDataResponse rsp = new GbSetTollDataRsp(obuId);

        GvProtocol33 protocol = null;
        switch (devType) {
            case M700:
                protocol = new GvM700ObuA5Channel((byte) 0xA5, (short) 20, (byte) 7);
                break;
            case P700:
                protocol = new GvP700ObuA5Channel((byte) 0xA5, (short) 20, (byte) 7);
                break;
            default:
                return GvSdkResult.OBU_GET_SECURE_FAILED;
        }

        GvSdkResult result = dsrcAPI.setTollData(protocol, req, rsp);
        if (result == GvSdkResult.SUCCESS) {
            byte[] tacBytes = GvConvertUtils.convertListByte(rsp.getTac());
            byte[] authBytes = GvConvertUtils.convertListByte(rsp.getAuthenticator());
            // TAC and authenticator are returned as hex strings of the bytes the response parsed.
            tac[0] = GvConvertUtils.bytesToHexString(tacBytes, tacBytes.length);
            authenticator[0] = GvConvertUtils.bytesToHexString(authBytes, authBytes.length);
        }

        return result;
    }

    /**
     * 选择psam卡内部密钥作为离散密钥，并离散出新的密钥
     *
     * @param chanel PSAM通道号
     * @param strDollor 密钥标识，2字节
     * @param strKey 分散因子，8或16字节
     * @return 0 - 成功；其它 - 失败
     */
    public GvSdkResult localPsamDivKey(int chanel, String strDollor, String strKey) {
        // strDollor must be four hex characters (two bytes), the channel at least 1, and the key
        // 16 or 32 hex characters.
        if ((strDollor.length() != 4) || (chanel < 1) || (strKey == null)) {
            return GvSdkResult.API_PARAMS_ERROR;
        }

        if ((strKey.length() != 16) && (strKey.length() != 32)) {
            return GvSdkResult.API_PARAMS_ERROR;
        }

        String key = strKey;
        byte[] bDollor = GvConvertUtils.hexStringToBytes(strDollor);
        int divLen = 16;
        // The first key-id byte, compared as a signed byte, picks an 8-byte or 16-byte factor.
        // Example: "2801" gives 0x28 <= 0x39, so only the first 16 characters are used. "4801"
        // gives 0x48, which needs all 32. Bytes 0x80 and above are negative and also take the
        // 8-byte path.
        if (bDollor[0] <= 0x39) {
            //取分散密钥的前16个数字或字母
            key = key.substring(0, 16);
            divLen = 8;
        }
        // Rejects a 16-character key when 16 bytes are needed. Example: "4801" with a 16-character
        // key returns API_PARAMS_ERROR.
        if (key.length() < divLen * 2) {
            return GvSdkResult.API_PARAMS_ERROR;
        }

        String[] cosCmds = new String[1];
        // The length field is the factor size. Example: "2801" with any key gives "801A280108"
        // followed by the first 16 key characters.
        cosCmds[0] = String.format("801A%s%02X%s", strDollor, divLen, key.substring(0, divLen * 2));

        // PSAM commands always use channel type 0x00, the DSRC COS path, whatever the caller's
        // other calls used.
        return cosChannel(0x00, chanel, 1, cosCmds);
    }

    /**
     * 选择psam卡内部解析密钥解析数据
     *
     * @param chanel PSAM通道号
     * @param strData 待解析数据
     * @param data 解析后数据
     * @return 0 - 成功；其它 - 失败
     */
    public GvSdkResult localPsamDecode(int chanel, String strData, String[] data) {
        // The PSAM channel must be 1 to 4.
        if ((chanel < 1) || (chanel > 4) || (strData == null) || (data == null)) {
            return GvSdkResult.API_PARAMS_ERROR;
        }

        String[] cosCmds = new String[1];
        // The length byte is half the hex length. Example: 64 characters give 0x20. Data over 255
        // bytes would wrap in the byte cast.
        cosCmds[0] = String.format("80FA8000%02X%s", (byte) (strData.length() >> 1), strData);

        GvSdkResult result = cosChannel(0x00, chanel, 1, cosCmds);

        if (result == GvSdkResult.SUCCESS) {
            data[0] = cosCmds[0].substring(0, cosCmds[0].length() - 4);
            Log.i("Lannovio", "DecodeVeh, length: " + (data[0].length() >> 1) + "data: " + data[0]);
        }

        return result;
    }

    /**
     * 选择psam卡内部密钥对数据加mac
     *
     * @param chanel PSAM通道号
     * @param strOne 第一段计算mac的数据
     * @param strTwo 第二段计算mac的数据
     * @param macLen mac长度 4字节或8字节
     * @param macReturn mac
     * @return 0 - 成功；其它 - 失败
     */
    public GvSdkResult localPsamCalcMAC(int chanel, String strOne, String strTwo, int macLen, String[] macReturn) {
        // The channel must be 1 to 4, and both data parts must be non-empty.
        if ((chanel < 1) || (chanel > 4) || TextUtils.isEmpty(strOne) || TextUtils.isEmpty(strTwo)) {
            return GvSdkResult.API_PARAMS_ERROR;
        }

        if ((macLen != 4) && (macLen != 8)) {
            return GvSdkResult.API_PARAMS_ERROR;
        }

        String[] cosCmds = new String[1];
        int count = 0;
        if (macLen == 4) {
            // The length byte is the combined byte count of both parts, which are sent back to
            // back. Example: 16 plus 20 hex characters give 18 bytes, written as "12". Only the
            // command header differs between the 4-byte and 8-byte cases.
            cosCmds[0] = String.format(Locale.CHINESE, "80FA0500%02X%s%s",
                    (byte) ((strTwo.length() + strOne.length()) / 2), strOne, strTwo);
            count = 1;
        } else if (macLen == 8) {
            cosCmds[0] = String.format(Locale.CHINESE, "80FA0800%02X%s%s",
                    (byte) ((strTwo.length() + strOne.length()) / 2), strOne, strTwo);
            count = 1;
        }

        GvSdkResult result = cosChannel(0x00, chanel, count, cosCmds);

        if (result == GvSdkResult.SUCCESS) {
            // count is always 1 here, so this reads the single response with its status word
            // stripped.
            macReturn[0] = cosCmds[count - 1].substring(0, cosCmds[count - 1].length() - 4);
            Log.i("Lannovio", "MAC, length: " + (macReturn[0].length() >> 1) + "data:" + macReturn[0]);
        }

        return result;
    }

    /**
     * 读取PSAM卡的终端机编号
     *
     * @param chanel PSAM通道号
     * @param strID 返回的终端机编号
     * @return 0 - 成功；其它 - 失败
     */
    public GvSdkResult psamGetTerminateID(int chanel, String[] strID) {
        // The channel must be 1 to 4.
        if ((strID == null) || (chanel < 1) || (chanel > 4)) {
            return GvSdkResult.API_PARAMS_ERROR;
        }

        String[] cosCmds = new String[2];
        cosCmds[0] = "00A40000023F00";
        cosCmds[1] = "00B0960006";

        GvSdkResult result = cosChannel(0x00, chanel, 2, cosCmds);

        if (result == GvSdkResult.SUCCESS) {
            // The answer comes from the second command. The first response is the root select and
            // is only status-checked.
            strID[0] = cosCmds[1].substring(0, cosCmds[1].length() - 4);
        }

        return result;
    }

    /**
     * 读取并解密OBU车辆信息
     *
     * @param chanel PSAM通道号
     * @param dir PSAM目录
     * @param dollor 密钥标识
     * @param length 读取的车辆信息长度
     * @param szMasterKey 分散因子
     * @param strRand 随机数
     * @param strReturn 返回车辆信息
     * @return 0 - 成功；其它 - 失败
     */
    public GvSdkResult decodeObuVehInfo(int chanel, String dir, String dollor, int length, String szMasterKey,
                                      String strRand, ObuVehInfo strReturn) {
        // 1、通过GETSECURE获取密文
        List<Byte> offsets = new ArrayList<>();
        // The read starts at offset 00 00.
        offsets.add((byte)0x00);
        offsets.add((byte)0x00);
        byte byLength = (byte)length;
        byte[] byRand = GvConvertUtils.hexStringToBytes(strRand);
        List<Byte> rands = GvConvertUtils.convertByteArray(byRand);
        List<Byte> fileOut = new ArrayList<>();

        // The encrypted file is fetched from the OBU found by the last findObu or findCpc, with
        // both key indexes 0 and the caller's random as MAC input.
        GvSdkResult ret = getSecure(offsets, byLength, rands, (byte)0x00, (byte)0x00, fileOut);
        if (ret != GvSdkResult.SUCCESS)
        {
            return ret;
        }

        byte[] encodeBytes = GvConvertUtils.convertListByte(fileOut);
        // The ciphertext is sent on to the PSAM as hex text.
        String vehEncode = GvConvertUtils.bytesToHexString(encodeBytes, encodeBytes.length);
        Log.i("Lannovio", "vehEncode length: " + (vehEncode.length() >> 1) + "bytes, data: " + vehEncode);

        // PSAM steps use channel type 0x00 and the caller's directory. Each later step runs only
        // if the one before it succeeded.
        ret = enterDir(0x00, chanel, dir);

        if (ret != GvSdkResult.SUCCESS)
        {
            Log.e("Lannovio", "Enter psam directory DF01 failed.");
            return ret;
        }
        else
        {
            Log.i("Lannovio", "Enter psam directory DF01 success.");
        }

        //2、初始化传递的主密钥
        ret = localPsamDivKey(chanel, dollor, szMasterKey);

        if (ret != GvSdkResult.SUCCESS)
        {
            Log.e("Lannovio", "localPsamDivKey return failed. error code : " + ret.getCode());
            return ret;
        }

        //3、采用取到的密钥进行解密
        String[] decodeVeh = new String[1];
        // The key is diversified by the step before and then used here to decrypt the hex
        // ciphertext.
        ret = localPsamDecode(chanel, vehEncode, decodeVeh);

        if (ret != GvSdkResult.SUCCESS)
        {
            Log.e("Lannovio", "localPsamDecode return failed. error code : " + ret.getCode());
            return ret;
        }

        //4、截取mac1,和明文数据
        String mac1 = decodeVeh[0].substring(2, 18);
        Log.i("Lannovio", "MAC1 : " + mac1);
        // The decrypted text starts with one byte (two hex characters), which is skipped, then
        // eight bytes of MAC1 (characters 2 to 17), then the plaintext.
        String vehInfoPlaintext = decodeVeh[0].substring(18);
        // The plaintext is stored before the MAC is checked, so strReturn keeps it even when the
        // MAC check fails later.
        strReturn.setVehicleInfoPlaintext(vehInfoPlaintext);
        Log.i("Lannovio", "vehInfoPlaintext : " + vehInfoPlaintext);

        //5、再次分散主密钥
        ret = localPsamDivKey(chanel, dollor, szMasterKey);

        if (ret != GvSdkResult.SUCCESS)
        {
            Log.e("Lannovio", "localPsamDivKey return failed. error code : " + ret.getCode());
            return ret;
        }

        //6、计算MAC2
        String mac2;
        // This concatenation is only logged. localPsamCalcMAC receives strRand and the plaintext
        // as two parts and sends them back to back, which gives the same data.
        String calcMacData = strRand + vehInfoPlaintext;
        Log.i("Lannovio", "localPsamCalcMAC8 calcMacData " + (calcMacData.length() / 2) + "bytes, data : " + calcMacData);

        String[] calcMac = new String[1];
        // Diversified again just before, the key computes an 8-byte MAC2. The response hex, minus
        // its status word, is then compared with MAC1.
        ret = localPsamCalcMAC(chanel, strRand, vehInfoPlaintext, 8, calcMac);

        if (ret != GvSdkResult.SUCCESS)
        {
            Log.e("Lannovio", "localPsamCalcMAC8 return failed. error code : " + ret.getCode());
            return ret;
        }
        else
        {
            mac2 = calcMac[0];
            Log.i("Lannovio", "MAC2 : " + mac2);
        }

        //7、比较mac1 和mac2
        if (mac1.equals(mac2) == false)
        {
            // The check is an exact string comparison of the two hex texts.
            Log.e("Lannovio", "Check mac error.");
            return GvSdkResult.READ_VEH_CHECK_MAC_FAILED;
        }

        //8、解析出车辆信息
        byte[] bPlaintext = GvConvertUtils.hexStringToBytes(vehInfoPlaintext);
        // Only a MAC match leads to parsing the plaintext into the remaining fields of strReturn.
        GvSdkResult parseResult = parseVehicleInfo(bPlaintext, strReturn);
        if (parseResult != GvSdkResult.SUCCESS)
        {
            Log.e("Lannovio", "[EtcDevOpt.doLocalPsamDecodeVehInfo] Parse vehicle information failed.");
            return parseResult;
        }

        // 输出日志
        String message = "Vehicle plate number : " + strReturn.getLicencePlateNum();
        message += "\r\n" + "Vehicle plate color : " + strReturn.getLicencePlateColor();
        message += "\r\n" + "Vehicle type : " + strReturn.getVehicleType();
        message += "\r\n" + "Vehicle user type : " + strReturn.getVehicleUserType();
        message += "\r\n" + "Vehicle length : " + strReturn.getVehicleLength();
        message += "\r\n" + "Vehicle width : " + strReturn.getVehicleWidth();
        message += "\r\n" + "Vehicle height : " + strReturn.getVehicleHeight();
        message += "\r\n" + "Vehicle wheels : " + strReturn.getVehicleWheels();
        message += "\r\n" + "Vehicle wheelbase : " + strReturn.getVehicleWheelBase();
        message += "\r\n" + "Vehicle weight or seat limits : " + strReturn.getWeitghtOrSeatLimits();
        message += "\r\n" + "Vehicle description : " + strReturn.getVehicleDescription();
        message += "\r\n" + "Vehicle engine number : " + strReturn.getVehicleEngineNumber();
        Log.i("Lannovio", message);

        return parseResult;
    }

    /**
     * Decodes a fixed layout: a 12-byte plate, one skipped byte, then colour, vehicle type and
     * user type at indexes 13 to 15. After that comes a passenger or truck block, and finally
     * reserve bytes up to byte 79. Each code is also mapped to a text label, falling back to the
     * undefined label. The array must hold at least 79 bytes, because the reserve copy reads up to
     * index 78.
     */
    public GvSdkResult parseVehicleInfo(byte[] vehPlainBytes, ObuVehInfo obuVehInfo)
    {
        if (vehPlainBytes == null || obuVehInfo == null)
        {
            return GvSdkResult.API_PARAMS_ERROR;
        }

        // Scratch buffer for the description, engine-number and reserve copies. Its size matches
        // the 79-byte record, so reserveLength never exceeds it.
        byte[] utf8Data = new byte[79];
        int offset = 0;

        //1、解析车牌
        obuVehInfo.setLicencePlateNum(GvConvertUtils.byteToString(vehPlainBytes, offset, 12));
        offset += 12;

        // The second argument is a length, as in the other bytesToHexString calls, so this is the
        // hex of the first 12 bytes. The following offset step skips byte 12.
        obuVehInfo.setLicencePlateNumAsHex(GvConvertUtils.bytesToHexString(vehPlainBytes, offset));
        offset += 1;

        //2、解析车牌颜色
        int licencePlateColor = vehPlainBytes[offset++];

        // One map is reused for the colour, vehicle-type and user-type labels, and is cleared
        // before each new table.
        Map<Integer, String> myMap = new HashMap<>(16);

        obuVehInfo.setLicencePlateColorAsInt((byte)licencePlateColor);

        myMap.put(0, "蓝色");
        myMap.put(1, "黄色");
        myMap.put(2, "黑色");
        myMap.put(3, "白色");
        myMap.put(4, "渐变绿色");
        myMap.put(5, "黄绿双拼色");
        myMap.put(6, "蓝白渐变色");

        // Codes missing from the table get the undefined label, and the numeric code is still
        // stored.
        if (myMap.containsKey(licencePlateColor))
        {
            obuVehInfo.setLicencePlateColor(myMap.get(licencePlateColor));
        }
        else
        {
            obuVehInfo.setLicencePlateColor("未定义");
        }

        //3、解析车辆类型
        int vehicleType = vehPlainBytes[offset++];

        myMap.clear();
        obuVehInfo.setVehicleTypeAsInt((byte)vehicleType);
        myMap.put(1, "一类客车");
        myMap.put(2, "二类客车");
        myMap.put(3, "三类客车");
        myMap.put(4, "四类客车");
        myMap.put(5, "五类客车");
        myMap.put(6, "六类客车");
        myMap.put(11, "一类货车");
        myMap.put(12, "二类货车");
        myMap.put(13, "三类货车");
        myMap.put(14, "四类货车");
        myMap.put(15, "五类货车");
        myMap.put(16, "六类货车");
        myMap.put(21, "一类专项作业车/牵引车");
        myMap.put(22, "二类专项作业车/牵引车");
        myMap.put(23, "三类专项作业车/牵引车");
        myMap.put(24, "四类专项作业车/牵引车");
        myMap.put(25, "五类专项作业车/牵引车");
        myMap.put(26, "六类专项作业车/牵引车");

        if (myMap.containsKey(vehicleType))
        {
            obuVehInfo.setVehicleType(myMap.get(vehicleType));
        }
        else
        {
            obuVehInfo.setVehicleType("未定义");
        }

        //4、解析用户类型
        int vehUserType = vehPlainBytes[offset++];

        myMap.clear();
        obuVehInfo.setVehicleUserTypeAsInt((byte)vehUserType);
        myMap.put(0, "普通用户");
        myMap.put(6, "公务车用户");
        myMap.put(8, "军警车用户");
        myMap.put(0x0A, "紧急车用户");
        myMap.put(0x0C, "免费用户");
        myMap.put(0x0E, "车队用户");
        myMap.put(0x18, "集装箱用户");
        myMap.put(0x1A, "应急救援车");
        myMap.put(0x1B, "牵引车用户");

        if (myMap.containsKey(vehUserType))
        {
            obuVehInfo.setVehicleUserType(myMap.get(vehUserType));
        }
        else
        {
            obuVehInfo.setVehicleUserType("未定义");
        }

        // Bytes are sign-extended, so any type below 11, including 0x80 to 0xFF, which read as
        // negative, takes the passenger layout. Example: 12 takes the truck branch.
        if (vehicleType < 11)
        {
            Log.i("Lannovio", "解析客车信息");

            //解析客车
            obuVehInfo.setMyVehType(0);

            // Passenger layout from index 16: length 2 bytes, width, height, wheels and axles 1
            // byte each, wheelbase 2 bytes, weight-or-seat limit 3 bytes, then 16-byte description
            // and 16-byte engine number. Each number is right-aligned in a zeroed 4-byte buffer
            // before conversion.
            byte[] bytesToInt = new byte[4];
            bytesToInt[0] = 0x00;
            bytesToInt[1] = 0x00;
            bytesToInt[2] = vehPlainBytes[offset++];
            bytesToInt[3] = vehPlainBytes[offset++];
            obuVehInfo.setVehicleLength(GvConvertUtils.bytesToBigInt(bytesToInt));

            bytesToInt[0] = 0x00;
            bytesToInt[1] = 0x00;
            bytesToInt[2] = 0x00;
            bytesToInt[3] = vehPlainBytes[offset++];
            obuVehInfo.setVehicleWidth(GvConvertUtils.bytesToBigInt(bytesToInt));

            bytesToInt[0] = 0x00;
            bytesToInt[1] = 0x00;
            bytesToInt[2] = 0x00;
            bytesToInt[3] = vehPlainBytes[offset++];
            obuVehInfo.setVehicleHeight(GvConvertUtils.bytesToBigInt(bytesToInt));

            bytesToInt[0] = 0x00;
            bytesToInt[1] = 0x00;
            bytesToInt[2] = 0x00;
            bytesToInt[3] = vehPlainBytes[offset++];
            obuVehInfo.setVehicleWheels(GvConvertUtils.bytesToBigInt(bytesToInt));

            bytesToInt[0] = 0x00;
            bytesToInt[1] = 0x00;
            bytesToInt[2] = 0x00;
            bytesToInt[3] = vehPlainBytes[offset++];
            obuVehInfo.setVehicleAxles(GvConvertUtils.bytesToBigInt(bytesToInt));

            bytesToInt[0] = 0x00;
            bytesToInt[1] = 0x00;
            bytesToInt[2] = vehPlainBytes[offset++];
            bytesToInt[3] = vehPlainBytes[offset++];
            obuVehInfo.setVehicleWheelBase(GvConvertUtils.bytesToBigInt(bytesToInt));

            bytesToInt[0] = 0x00;
            bytesToInt[1] = vehPlainBytes[offset++];
            bytesToInt[2] = vehPlainBytes[offset++];
            bytesToInt[3] = vehPlainBytes[offset++];
            obuVehInfo.setWeitghtOrSeatLimits(GvConvertUtils.bytesToBigInt(bytesToInt));

            //读取car的描述数据
            System.arraycopy(vehPlainBytes, offset, utf8Data, 0, 16);
            offset += 16;
            obuVehInfo.setVehicleDescription(GvConvertUtils.byteToString(utf8Data, 0, 16));

            //读取发动机编号
            System.arraycopy(vehPlainBytes, offset, utf8Data, 0, 16);
            offset += 16;
            obuVehInfo.setVehicleEngineNumber(GvConvertUtils.byteToString(utf8Data, 0, 16));

        }
        else
        {
            Log.i("Lannovio", "解析货车信息");

            //解析货车
            obuVehInfo.setMyVehType(1);

            // Truck layout from index 16: length, width and height 2 bytes each, then weight
            // limit, curb weight and total mass 3 bytes each. The seat limit, 17-byte VIN and
            // 16-byte description follow below.
            byte[] bytesToInt = new byte[4];
            bytesToInt[0] = 0x00;
            bytesToInt[1] = 0x00;
            bytesToInt[2] = vehPlainBytes[offset++];
            bytesToInt[3] = vehPlainBytes[offset++];
            obuVehInfo.setVehicleLength(GvConvertUtils.bytesToBigInt(bytesToInt));

            bytesToInt[0] = 0x00;
            bytesToInt[1] = 0x00;
            bytesToInt[2] = vehPlainBytes[offset++];
            bytesToInt[3] = vehPlainBytes[offset++];
            obuVehInfo.setVehicleWidth(GvConvertUtils.bytesToBigInt(bytesToInt));

            bytesToInt[0] = 0x00;
            bytesToInt[1] = 0x00;
            bytesToInt[2] = vehPlainBytes[offset++];
            bytesToInt[3] = vehPlainBytes[offset++];
            obuVehInfo.setVehicleHeight(GvConvertUtils.bytesToBigInt(bytesToInt));

            bytesToInt[0] = 0x00;
            bytesToInt[1] = vehPlainBytes[offset++];
            bytesToInt[2] = vehPlainBytes[offset++];
            bytesToInt[3] = vehPlainBytes[offset++];
            obuVehInfo.setVehicleWeightLimits(GvConvertUtils.bytesToBigInt(bytesToInt));

            bytesToInt[0] = 0x00;
            bytesToInt[1] = vehPlainBytes[offset++];
            bytesToInt[2] = vehPlainBytes[offset++];
            bytesToInt[3] = vehPlainBytes[offset++];
            obuVehInfo.setCurbWeight(GvConvertUtils.bytesToBigInt(bytesToInt));

            bytesToInt[0] = 0x00;
            bytesToInt[1] = vehPlainBytes[offset++];
            bytesToInt[2] = vehPlainBytes[offset++];
            bytesToInt[3] = vehPlainBytes[offset++];
            obuVehInfo.setTotalMass(GvConvertUtils.bytesToBigInt(bytesToInt));

            // The seat limit is stored as the raw signed byte, not widened through the 4-byte
            // buffer.
            obuVehInfo.setSeatLimits(vehPlainBytes[offset++]);

            obuVehInfo.setVin(GvConvertUtils.byteToString(vehPlainBytes, offset, 17));
            offset += 17;

            obuVehInfo.setVehicleDescription(GvConvertUtils.byteToString(vehPlainBytes, offset, 16));
            offset += 16;
        }

        // Passenger records end at offset 59, leaving 20 reserve bytes. Truck records end at 65,
        // leaving 14.
        int reserveLength = 79 - offset;
        if (reserveLength > 0)
        {
            System.arraycopy(vehPlainBytes, offset, utf8Data, 0, reserveLength);
            obuVehInfo.setReserve(GvConvertUtils.bytesToHexString(utf8Data, reserveLength));
        }

        return GvSdkResult.SUCCESS;
    }

    /**
     * 获取CPU卡随机数
     *
     * @param t      通道类型：0 - DSRC COS；1 - OBU COS
     * @param chanel 通道号
     * @param len    随机数长度：4、8或16
     * @param rnd    返回随机数
     * @return 0 - 成功；其它 - 失败
     */
    public GvSdkResult getChallenge(int t, int chanel, byte len, String[] rnd)
    {
        // rnd must be non-null and the length 4, 8 or 16.
        if (rnd == null || (len != 4 && len != 8 && len != 16))
        {
            return GvSdkResult.API_PARAMS_ERROR;
        }

        GvSdkResult result = GvSdkResult.SUCCESS;

        String[] challenge = new String[1];
        // Example: len 8 gives "0084000008". On success rnd[0] holds 16 hex characters, with the
        // status word removed.
        challenge[0] = String.format("00840000%02X", len);

        result = cosChannel(t, chanel, 1, challenge);

        if (result == GvSdkResult.SUCCESS) {
            rnd[0] = challenge[0].substring(0, challenge[0].length() - 4);
        }

        return result;
    }

    /**
     * 用PSAM计算访问凭证
     *
     * @param chanel    PSAM通道号
     * @param strDollor 密钥标识
     * @param strKey    分散因子
     * @param strRand   8字节随机数
     * @param strReturn 返回8字节访问凭证
     * @return 0 - 成功；其它 - 失败
     */
    public GvSdkResult calcAccessCredentials(int chanel, String strDollor, String strKey, String strRand,
                                             List<Byte> strReturn)
    {
        // strRand must be exactly 16 hex characters, which is 8 bytes.
        if ((strRand == null) || (strRand.length() != 16) || (strReturn == null))
        {
            return GvSdkResult.API_PARAMS_ERROR;
        }

        // The PSAM directory is fixed to DF01 here. calcAuthenticator selects none.
        GvSdkResult ret = enterDir(0x00, chanel, "DF01");
        if (ret != GvSdkResult.SUCCESS)
        {
            return ret;
        }

        //2、初始化传递的主密钥
        ret = localPsamDivKey(chanel, strDollor, strKey);

        if (ret != GvSdkResult.SUCCESS)
        {
            LoggerHelper.e("calcAccessCredentials, localPsamDivKey failed, return code: %d, msg: %s",
                    ret.getCode() & 0xFF, ret.getMsg());
            return ret;
        }

        //3、采用取到的密钥进行加密
        String[] cosCmds = new String[1];
        // The data is the random followed by eight zero bytes, 16 bytes in all, which is why the
        // length byte is 0x10.
        cosCmds[0] = String.format("80FA000010%s", strRand + "0000000000000000");

        ret = cosChannel(0x00, chanel, 1, cosCmds);
        if (ret != GvSdkResult.SUCCESS)
        {
            LoggerHelper.e("calcAccessCredentials, 80FA failed,return code: %d, msg: %s",
                    ret.getCode() & 0xFF, ret.getMsg());
        }

        //4、前后8字节异或
        try {
            // This step runs whatever cosChannel returned and hands back ret unchanged, so a
            // caller must check the result before using strReturn. A response shorter than 16 data
            // bytes throws and gives CATCH_EXCEPTION.
            String cosRsp = cosCmds[0].substring(0, cosCmds[0].length() - 4);
            LoggerHelper.i("80FA Response: " + cosRsp);

            byte[] cosRspBytes = GvConvertUtils.hexStringToBytes(cosRsp);
            for (int i = 0; i < 8; ++i)
            {
                // Each output byte is first-half XOR second-half. Example: 0x5A at index 0 and
                // 0x0F at index 8 give 0x55. The eight bytes are appended to strReturn, not
                // replacing its contents.
                strReturn.add((byte)(cosRspBytes[i] ^ cosRspBytes[i+8]));
            }
            return ret;
        } catch (Exception e) {
            LoggerHelper.e("calcAccessCredentials, catch exception: " + e.getMessage());
            return GvSdkResult.CATCH_EXCEPTION;
        }
    }

    /**
     * 用PSAM计算认证码
     *
     * @param chanel    PSAM通道号
     * @param strDollor 密钥标识
     * @param strKey    分散因子
     * @param strRand   8字节随机数
     * @param strData   参与计算的数据
     * @param strReturn 返回认证码
     * @return 0 - 成功；其它 - 失败
     */
    public GvSdkResult calcAuthenticator(int chanel, String strDollor, String strKey, String strRand,
                                         String strData, String[] strReturn)
    {
        if (strRand == null || strRand.length() != 16 || strData == null || strReturn == null)
        {
            return GvSdkResult.API_PARAMS_ERROR;
        }

        // No directory is selected here, unlike calcAccessCredentials.
        GvSdkResult ret = localPsamDivKey(chanel, strDollor, strKey);

        if (ret != GvSdkResult.SUCCESS)
        {
            LoggerHelper.e("calcAccessCredentials, localPsamDivKey failed, return code: %d, msg: %s",
                    ret.getCode() & 0xFF, ret.getMsg());
            return ret;
        }

        String initData = strRand + "0000000000000000";
        String[] cosCmds = new String[1];
        // The length byte is the padded random's 16 bytes plus the data bytes. Example: 24 hex
        // characters of data give 16 + 12 = 28, written as "1C".
        cosCmds[0] = String.format("80FA0800%02X%s%s", initData.length() / 2 + strData.length() / 2,
                initData, strData);

        ret = cosChannel(0x00, chanel, 1, cosCmds);
        if (ret != GvSdkResult.SUCCESS)
        {
            LoggerHelper.e("calcAuthenticator, 80FA failed,return code: %d, msg: %s",
                    ret.getCode() & 0xFF, ret.getMsg());
        }

        // strReturn[0] is written even when cosChannel failed, so the returned code decides
        // whether the value can be used.
        strReturn[0] = cosCmds[0].substring(0, cosCmds[0].length() - 4);
        return ret;
    }

    /**
     * 对原始数据做加密，当前直接返回成功
     *
     * @param algorithmId 算法
     * @param chanel 通道号
     * @param dataIn 原始数据
     * @param dataOut 加密后数据
     * @return 0 - 成功
     */
    public GvSdkResult psamCipherData(GvAlgorithmEnum algorithmId, int chanel,
            List<Byte> dataIn, List<Byte> dataOut) {
        return GvSdkResult.SUCCESS;
    }

    /**
     * 外部认证
     *
     * @param t         通道类型：0 - DSRC COS；1 - OBU COS
     * @param chanel    通道号
     * @param keyIndex  密钥索引
     * @param plaintext 8字节认证数据
     * @return 0 - 成功；其它 - 失败
     */
    public GvSdkResult externalAuthenticate(int t, int chanel, byte keyIndex, List<Byte> plaintext)
    {
        // Exactly eight bytes are required.
        if (plaintext == null || plaintext.size() != 8)
        {
            return GvSdkResult.API_PARAMS_ERROR;
        }

        byte[] bytePlaintext = GvConvertUtils.convertListByte(plaintext);
        String strPlaintext = GvConvertUtils.bytesToHexString(bytePlaintext, 8);

        String[] cosCmds = new String[1];
        // Example: keyIndex 0x01 gives "0082000108" followed by the 16 hex characters of the
        // plaintext.
        cosCmds[0] = String.format("008200%02X08%s", keyIndex, strPlaintext);

        GvSdkResult result = cosChannel(t, chanel, 1, cosCmds);

        if (result != GvSdkResult.SUCCESS)
        {
            LoggerHelper.e("External authenticate failed, error code: " + result.getCode());
        }

        return result;
    }

    /**
     * 创建RSU beaconId
     *
     * @param bIsCpc 是否为CPC
     * @return beaconId
     */
    private byte[]  createRsuBeaconId(boolean bIsCpc) {
        // Four bytes: a type byte, then the low 24 bits of the current time in milliseconds.
        byte[] beaconId = new byte[4];

        long cur = System.currentTimeMillis();

        if (bIsCpc) {
            beaconId[0] = (byte) 0xA0;
        } else {
            beaconId[0] = 0x02;
        }

        // Bits 16 to 23, 8 to 15 and 0 to 7 of the clock, in that order. Example: if the low 32
        // bits are 0x12345678, the bytes are 0x34, 0x56, 0x78, so ids repeat about every 4.7
        // hours.
        beaconId[1] = (byte) (cur >> 16);
        beaconId[2] = (byte) (cur >> 8);
        beaconId[3] = (byte) (cur >> 0);

        return beaconId;
    }

    /**
     * Returns null when the file does not exist or cannot be read in full. The buffer is sized
     * from available().
     */
    private byte[] readFile(String filepath) {
        File file = new File(filepath);
        if (!file.exists()) {
            return null;
        }

        byte[] buf = null;
        FileInputStream is = null;
        try {
            is = new FileInputStream(filepath);
            buf = new byte[is.available()];
            // A read that returns fewer bytes than available() reported is treated as a failure.
            if (is.read(buf) != buf.length) {
                buf = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            buf = null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return buf;
    }

    /**
     * A range past the end of the array returns 0 instead of throwing.
     */
    private int getCheckSum(byte[] data, int offset, int size) {
        if (offset + size > data.length) {
            return 0;
        }

        int checksum = 0;
        int limit = offset + size;
        // sum
        for (int i = offset; i < limit; i++) {
            // Bytes are added as unsigned values, and the total is then inverted bit by bit.
            // Example: 0x01 and 0x02 sum to 3, and ~3 is -4, which is 0xFFFFFFFC.
            checksum += (data[i] & 0xFF);
        }

        // invert each bit
        checksum = ~checksum;

        return checksum;
    }

    private GvSdkResult doUpdateDsrc(GvBaseProtocol setParams, GvBaseProtocol setSegment,
                                     GvBaseProtocol setPkgs, String filepath, int address, int delayWait) {
        byte[] file = readFile(filepath);
        if (file == null) {
            return GvSdkResult.FILE_DOES_NOT_EXIST;
        }

        byte[] segmentData;
        int fileSize = file.length;
        // A whole-file checksum goes with the update parameters. Each segment gets its own
        // checksum later.
        int checkSum = getCheckSum(file, 0, fileSize);
        // Segments are 1 KiB, rounded up. Example: 2500 bytes give 2 segments plus 1 for the
        // remainder, so 3: 1024, 1024 and 452 bytes.
        int numOfSegments = fileSize / 1024;
        if ((fileSize % 1024) != 0) {
            numOfSegments += 1;
        }
        int fileOffset = 0;
        // The top four bits of the start address are cleared before it is sent.
        int fileAddr = address & 0x0FFFFFFF;
        GvSdkResult result = GvSdkResult.UPDATE_DSRC_FAILED;
        // set params
        for (int i = 0; i < 3; i++) {
            // Up to three tries to send the parameters, with a pause of delayWait ms after each
            // failure. The download starts only if one try succeeded.
            result = dsrcAPI.setUpdateParams(setParams, fileAddr, fileSize, checkSum, numOfSegments);
            if (result == GvSdkResult.SUCCESS) {
                break;
            }
            LoggerHelper.i("Return 0xCD, wait: " + delayWait);
            try {
                Thread.sleep(delayWait);
                // On P700 the USB link is polled up to ten times after the pause. It waits 2 s
                // while disconnected, requests permission and waits 5 s when connected without
                // permission, and stops once permission is held.
                if(devType == GvDevTypeEnum.P700)
                {
                    for (int m = 0; m < 10; m++)
                    {
                        if (dsrcAPI.getConnStatus())
                        {
                            if (dsrcAPI.getConnPermission())
                            {
                                LoggerHelper.i("UpdateBin: hasUsbPermission");
                                break;
                            }
                            else
                            {
                                dsrcAPI.requestUsbPermission();
                                LoggerHelper.i("UpdateBin: requestUsbPermission");
                                Thread.sleep(5000);
                            }
                        }
                        else
                        {
                            LoggerHelper.i("UpdateBin: usb disconnected, waiting 2s");
                            Thread.sleep(2000);
                        }
                    }

                }
            } catch (InterruptedException e) {
                // An interruption is only printed. The retry loop carries on.
                e.printStackTrace();
            }
        }
        if (result != GvSdkResult.SUCCESS) {
            return result;
        }

        // download
        for (int i = 0; i < numOfSegments; i++) {
            // fileSize counts the bytes still to send, so only the final segment can be shorter
            // than 1024. Example: 452 bytes remain for the third segment of a 2500-byte file.
            int segLength = 1024;
            if (fileSize < 1024) {
                segLength = fileSize;
            }
            checkSum = getCheckSum(file, fileOffset, segLength);
            // set segment
            result = dsrcAPI.setSegmentParams(setSegment, fileAddr, segLength, checkSum, i);
            if (result != GvSdkResult.SUCCESS) {
                return result;
            }
            segmentData = new byte[segLength];
            System.arraycopy(file, fileOffset, segmentData, 0, segLength);

            result = sendUpdateDsrcPkgs(setPkgs, segmentData, 192);
            if (result != GvSdkResult.SUCCESS) {
                return result;
            }
            // All three counters advance by the segment length, keeping the address and file
            // offset in step.
            fileSize -= segLength;
            fileAddr += segLength;
            fileOffset += segLength;
        }
        return result;
    }

    /**
     * Splits one segment into packages of at most pkgSize bytes, numbered from 0 again for each
     * segment. Example: 1024 bytes with size 192 give five full packages and one of 64, numbered 0
     * to 5. The first failed package stops the segment.
     */
    private GvSdkResult sendUpdateDsrcPkgs(GvBaseProtocol setPkgs, byte[] segmentData, int pkgSize) {
        GvSdkResult result = GvSdkResult.SUCCESS;
        int sendLength = segmentData.length;
        int sendOffset = 0;
        int seq = 0;
        int subLength = 0;

        byte[] pkgData;

        while (sendLength > 0) {
            if (sendLength > pkgSize) {
                subLength = pkgSize;
            } else {
                subLength = sendLength;
            }
            pkgData = new byte[subLength];
            System.arraycopy(segmentData, sendOffset, pkgData, 0, subLength);
            LoggerHelper.i("sendUpdateDsrcPkgs: " + GvConvertUtils.bytesToHexString(pkgData, subLength));
            result = dsrcAPI.sendUpdatePkgs(setPkgs, (short) seq, GvConvertUtils.convertByteArray(pkgData));
            if (result != GvSdkResult.SUCCESS) {
                return result;
            }
            seq += 1;
            sendLength -= subLength;
            sendOffset += subLength;
        }
        return result;
    }

    /**
     * Maps a sector and block to an absolute block. Sectors 0-31 have 4 blocks and sectors 32-39
     * have 16. Example: sector 33, block 2 gives 128 + 16 + 2 = 146. Invalid input, including
     * sectors 40 and up, gives -1.
     */
    private int getMf1DesBlock(int sector, int block) {
        int desBlock = 0;
        if ((sector < 0) || (block < 0)) {
            desBlock = -1;
        } else if (sector < 32) {// 前32个扇区每扇区4块
            if (block < 4) {
                desBlock = sector * 4 + block;
            } else {
                desBlock = -1;
            }
        } else if (sector < 40) {// 后8个扇区每扇区16块
            if (block < 16) {
                desBlock = 32 * 4 + (sector - 32) * 16 + block;
            } else {
                desBlock = -1;
            }
        } else {
            desBlock = -1;
        }
        return desBlock;
    }

    public String getSdkVersion(){
        return "1.0.0";
    }

}
