/*
 * Frames requests for the P700 device control channel as a command byte (0xC1 by default), a
 * little-endian length, the sub-command and the data. It checks each response field by field:
 * header, serial number, trailing check byte, response command, status, both length fields and the
 * echoed sub-command. Only after all checks pass is the payload, without the sub-command, appended
 * to outData. Unlike the M700 control channel, the command bytes are per-instance fields.
 */
package com.lannovio.core.protocol.protocol33;

import com.lannovio.core.GvSdkResult;
import com.lannovio.core.LoggerHelper;
import com.lannovio.core.utils.GvConvertUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <ul>
 * <li>描述: P700控制设备通道</li>
 * </ul>
 *
 */
public class GvP700CtrlDevChannel extends GvP700Protocol33 {
    private byte mainReqCmd;
    private byte mainRspCmd;
    private byte subCmd;


    public GvP700CtrlDevChannel(byte subCmd) {
        this((byte) 0xC1, (byte) 0xD1, subCmd);
    }

    protected GvP700CtrlDevChannel(byte mainReqCmd, byte mainRspCmd, byte subCmd) {
        this.mainReqCmd = mainReqCmd;
        this.mainRspCmd = mainRspCmd;
        this.subCmd = subCmd;
    }

    @Override
    protected List<Byte> makeDataField(List<Byte> inData) {
        List<Byte> toSend = new ArrayList<>();
        toSend.add(mainReqCmd);
        // The length counts the sub-command byte plus data: three data bytes give 04 00.
        int dataFieldLen = 1;
        if(null != inData) {
            dataFieldLen += inData.size();
        }
        toSend.add((byte)(dataFieldLen & 0xff));
        toSend.add((byte)((dataFieldLen >> 8) & 0xff));
        toSend.add(subCmd);

        if (null != inData) {
            toSend.addAll(inData);
        }

        return toSend;
    }

    @Override
    protected GvSdkResult checkRspFrame(List<Byte> inData, List<Byte> outData) {
        GvSdkResult result;

        // Response layout: [0] header, [1] serial number, [3..4] outer length, [5] response
        // command, [6] status, [7..8] data-field length, [9] sub-command, then data, with the
        // check byte last.
        result = super.checkFrameHeader(inData.get(0));
        if (result != GvSdkResult.SUCCESS) {
            return result;
        }

        result = super.checkFrameSN(inData.get(1));
        if (result != GvSdkResult.SUCCESS) {
            return result;
        }

        result = super.checkFrameBcc(inData.get(inData.size() - 1), inData, 1, inData.size() - 1);
        if (result != GvSdkResult.SUCCESS) {
            return result;
        }

        // len = 长度 + 操作、执行状态、数据头域长度
        short len = GvConvertUtils.convertLen(inData.get(3), inData.get(4));

        result = super.checkFrameCmd(mainRspCmd, inData.get(5));
        if (result != GvSdkResult.SUCCESS) {
            return result;
        }

        LoggerHelper.i("checkRspFrame, frame status: %02X", inData.get(6));
        result = super.checkFrameExecStatus(inData.get(6));
        if (result != GvSdkResult.SUCCESS) {
            return result;
        }

        short dataFieldLen = GvConvertUtils.convertLen(inData.get(7), inData.get(8));

        // The outer length is checked against the data field plus four bytes for the command,
        // status and the two-byte data-field length: a data field of 4 gives 8.
        result = super.checkDataFieldLen(len, (short)(dataFieldLen + 4));
        if (result != GvSdkResult.SUCCESS) {
            return result;
        }

        result = super.checkFrameCmd(subCmd, inData.get(9));
        if (result != GvSdkResult.SUCCESS) {
            return result;
        }

        // 将实际需要的数据截取出来，一次只处理一个数据包
        if (dataFieldLen > 1) {
            // The payload must fit in the frame: a data field of 4 copies indices 10 to 12 and
            // needs at least 13 bytes.
            if (10 + dataFieldLen - 1 > inData.size()) {
                return GvSdkResult.FRAME_RSP_LEN_ERROR;
            }
            outData.addAll(inData.subList(10, (10 + dataFieldLen - 1)));
        }

        return result;
    }

}
