/*
 * Frames requests for the P700 433 channel and checks its responses. A request is 0xC4, the
 * antenna index, a little-endian length counting the sub-command plus data, the sub-command and
 * the data. A response is checked field by field: header, serial number, trailing check byte, the
 * 0xD4 command, status, antenna index, both length fields and the sub-command. The first failure
 * is returned before any payload is copied.
 */
package com.lannovio.core.protocol.protocol33;

import com.lannovio.core.GvSdkResult;
import com.lannovio.core.LoggerHelper;
import com.lannovio.core.utils.GvConvertUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <ul>@desc P700 433通道</ul>
 */
public class GvP700433Channel extends GvP700Protocol33 {
    private byte antIndex;
    private byte subCmd;

    public GvP700433Channel(byte antIndex, byte subCmd) {
        this.antIndex = antIndex;
        this.subCmd = subCmd;
    }

    @Override
    protected List<Byte> makeDataField(List<Byte> inData) {
        List<Byte> toSend = new ArrayList<>();
        toSend.add((byte) 0xC4);
        toSend.add(antIndex); // 天线序号
        // Example: two data bytes give a length of 3, sent as 03 00.
        int dataFieldLen = 1;
        if(null != inData) {
            dataFieldLen += inData.size();
        }
        toSend.add((byte)(dataFieldLen & 0xff)); // 实际数据长度 低位在前
        toSend.add((byte)((dataFieldLen >> 8) & 0xff)); // 实际数据长度 高位在后
        toSend.add(subCmd);

        if (null != inData) {
            toSend.addAll(inData);
        }

        return toSend;
    }


    @Override
    protected GvSdkResult checkRspFrame(List<Byte> inData, List<Byte> outData) {
        GvSdkResult result;

        // Response layout: [0] header, [1] serial number, [3..4] outer length, [5] 0xD4, [6]
        // status, [7] antenna index, [8..9] data-field length, [10] sub-command, then data, with
        // the check byte last.
        result = super.checkFrameHeader(inData.get(0));
        if (result != GvSdkResult.SUCCESS) {
            return result;
        }

        result = super.checkFrameSN(inData.get(1));
        if (result != GvSdkResult.SUCCESS) {
            return result;
        }

        // The last byte is the check byte, passed with bounds 1 and size-1.
        result = super.checkFrameBcc(inData.get(inData.size() - 1), inData, 1, inData.size() - 1);
        if (result != GvSdkResult.SUCCESS) {
            return result;
        }

        // len = 长度 + 操作、天线序号、执行状态、数据头域长度
        short len = GvConvertUtils.convertLen(inData.get(3), inData.get(4));

        result = super.checkFrameCmd((byte) 0xD4, inData.get(5));
        if (result != GvSdkResult.SUCCESS) {
            return result;
        }

        LoggerHelper.i("checkRspFrame, frame status: %02X", inData.get(6));
        result = super.checkFrameExecStatus(inData.get(6));
        if (result != GvSdkResult.SUCCESS) {
            return result;
        }

        // A response for another antenna is rejected even if everything else matches.
        if (inData.get(7) != antIndex) {
            return GvSdkResult.FRAME_433_CHANNEL_RSP_ANT_INDEX_ERROR;
        }

        short dataFieldLen = GvConvertUtils.convertLen(inData.get(8), inData.get(9));

        // The outer length is checked against the data field plus five bytes for the command,
        // antenna index, status and the two-byte data-field length: a data field of 4 gives 9.
        result = super.checkDataFieldLen(len, (short)(dataFieldLen + 5));
        if (result != GvSdkResult.SUCCESS) {
            return result;
        }

        result = super.checkFrameCmd(subCmd, inData.get(10));
        if (result != GvSdkResult.SUCCESS) {
            return result;
        }

        // 将实际需要的数据截取出来，一次只处理一个数据包
        if (dataFieldLen > 1) {
            // The frame must hold the data plus the trailing check byte: a data field of 4 needs
            // at least 15 bytes.
            if (11 + dataFieldLen > inData.size()) {
                return GvSdkResult.FRAME_RSP_LEN_ERROR;
            }
            // The sub-command is counted in dataFieldLen but not copied: a data field of 4 copies
            // bytes 11 to 13.
            outData.addAll(inData.subList(11, (10 + dataFieldLen)));
        }

        return result;
    }

}
