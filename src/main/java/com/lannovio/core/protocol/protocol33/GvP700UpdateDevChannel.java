/*
 * Uses the inherited control-device request layout with the update command pair, and overrides
 * response checking to validate only start byte, SN, BCC, the update response command and
 * execution status. Nothing is appended to outData, so callers get only the result code.
 */
package com.lannovio.core.protocol.protocol33;

import com.lannovio.core.GvSdkResult;
import com.lannovio.core.LoggerHelper;
import com.lannovio.core.utils.GvConvertUtils;

import java.util.List;

/**
 * 协议3.3 车载设备升级通道
 */
public class GvP700UpdateDevChannel extends GvP700CtrlDevChannel {

    public GvP700UpdateDevChannel(byte devType) {
        super(GvProtocol33Constant.CMD_DEV_UPDATE_REQ, GvProtocol33Constant.CMD_DEV_UPDATE_RSP, devType);
    }

    @Override
    protected GvSdkResult checkRspFrame(List<Byte> frame, List<Byte> outData) {
        // 0 Start
        GvSdkResult ret = super.checkFrameHeader(frame.get(0));
        if (ret != GvSdkResult.SUCCESS) {
            return ret;
        }

        // 1 SN
        ret = super.checkFrameSN(frame.get(1));
        if (ret != GvSdkResult.SUCCESS) {
            return ret;
        }

        // 校验Bcc
        byte bcc = frame.get(frame.size() - 1);
        // The XOR covers index 1 up to, but not including, the trailing BCC byte.
        ret = super.checkFrameBcc(bcc, frame, 1, frame.size() - 1);
        if (ret != GvSdkResult.SUCCESS) {
            return ret;
        }

        // 3~4 len
        short len = GvConvertUtils.convertLen(frame.get(3), frame.get(4));

        // 5 frame type
        byte frameType = frame.get(5);
        ret = super.checkFrameCmd(GvProtocol33Constant.CMD_DEV_UPDATE_RSP, frameType);
        if (ret != GvSdkResult.SUCCESS) {
            return ret;
        }

        // 6 exec status
        byte execStatus = frame.get(6);
        LoggerHelper.i("checkRspFrame, frame status: %02X", frame.get(6));
        // A nonzero status is mapped through GvSdkResult.valueOf and returned as the result.
        ret = super.checkFrameExecStatus(execStatus);
        if (ret != GvSdkResult.SUCCESS) {
            return ret;
        }

        return ret;
    }
}
