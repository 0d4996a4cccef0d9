/*
 * Frames requests for the M700 device control channel as a command byte, a little-endian length, a
 * sub-command and data. It checks each response for the matching response command, a good status
 * and the echoed sub-command before copying out the payload. The command bytes are static, so
 * every construction of this class or of a subclass such as the OBU A5 or update channel
 * overwrites them for all instances. getInstance replaces the sub-command on each later call.
 * makeDataField reuses one list, so a packed frame must be used before the next pack.
 */
package com.lannovio.core.protocol.protocol33;

import com.lannovio.core.GvSdkResult;
import com.lannovio.core.LoggerHelper;
import com.lannovio.core.utils.GvConvertUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <ul>
 * <li>描述: M700控制设备通道</li>
 * </ul>
 */

public class GvM700CtrlDevChannel extends GvM700Protocol33 {

    private static volatile GvM700CtrlDevChannel instance;
    /**
     * Reused by makeDataField; its contents change on every call.
     */
    private List<Byte> tmp = new ArrayList<>();
    private static byte mainReqCmd;
    private static byte mainRspCmd;
    private static byte subCmd;

    private GvM700CtrlDevChannel() {}

    private GvM700CtrlDevChannel(byte subCmd) {
        this((byte) 0xC1, (byte) 0xD1, subCmd);
    }

    /**
     * <ul>
     * <li>描述: 获取单例</li>
     * </ul>
     * <br>
     * @param subCmd 子命令
     * @return 单例
     */
    public static GvM700CtrlDevChannel getInstance(byte subCmd) {
        if (instance == null) {
            synchronized (GvM700CtrlDevChannel.class) {
                if (instance == null) {
                    instance = new GvM700CtrlDevChannel(subCmd);
                }
            }
        } else {
            // Later calls only change the sub-command; the command bytes stay as last set by any
            // constructor.
            GvM700CtrlDevChannel.subCmd = subCmd;
        }
        return instance;
    }

    /**
     * <ul>
     * <li>描述: 初始化</li>
     * </ul>
     * @param mainReqCmd 主请求命令
     * @param mainRspCmd 主响应命令
     * @param subCmd 子命令
     */
    protected GvM700CtrlDevChannel(byte mainReqCmd, byte mainRspCmd, byte subCmd) {
        GvM700CtrlDevChannel.mainReqCmd = mainReqCmd;
        GvM700CtrlDevChannel.mainRspCmd = mainRspCmd;
        GvM700CtrlDevChannel.subCmd = subCmd;
    }

    @Override
    protected List<Byte> makeDataField(List<Byte> inData) {
        tmp.clear();

        tmp.add(mainReqCmd);
        // The length counts the sub-command byte plus data: three data bytes give 4, sent as 04
        // 00.
        int dataFieldLen = 1;
        if(null != inData) {
            dataFieldLen += inData.size();
        }
        tmp.add((byte)(dataFieldLen & 0xff));
        tmp.add((byte)((dataFieldLen >> 8) & 0xff));
        tmp.add(subCmd);
        if (null != inData) {
            tmp.addAll(inData);
        }
        return tmp;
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

        // Response layout: [0] response command, [1] status, [2..3] length, [4] sub-command, then
        // data.
        short len = GvConvertUtils.convertLen(inData.get(2), inData.get(3));

        result = super.checkFrameCmd(subCmd, inData.get(4));
        if (result != GvSdkResult.SUCCESS) {
            return result;
        }

        // 将实际需要的数据截取出来，一次只处理一个数据包
        if (len > 1) {
            // A length of 1 means only the sub-command came back; otherwise everything from index
            // 5 to the end of the frame is appended.
            outData.addAll(inData.subList(5, inData.size()));
        }

        return result;
    }


}
