/*
 * Wraps MMI sub-command bytes into a data field that starts with the MMI request command and a
 * two-byte length, and validates MMI response frames before copying their payload out. The
 * parent's pack calls makeDataField and then splits and frames the result. The parent's unPack
 * calls checkRspFrame once per received frame, appending each frame's payload to the same output
 * list in arrival order. The response checks run in a fixed sequence (start byte, SN, BCC,
 * response command, execution status, length) and return at the first failure, so outData is only
 * filled when every check passes.
 */
package com.lannovio.core.protocol.protocol33;

import com.lannovio.core.GvSdkResult;
import com.lannovio.core.LoggerHelper;
import com.lannovio.core.utils.GvConvertUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 协议3.3 车载设备MMI指令通道
 */
public class GvP700DevMMIChannel extends GvP700Protocol33 {

    @Override
    protected List<Byte> makeDataField(List<Byte> subCmdData) {
        List<Byte> dataField = new ArrayList<>();
        dataField.add(GvProtocol33Constant.CMD_DEV_MMI_REQ);
        short len = (short) subCmdData.size();
        dataField.add((byte) (len & 0xff));
        // The length goes low byte first, then high byte; for example, 300 sub-command bytes
        // (0x012C) give 0x2C, 0x01.
        dataField.add((byte) (len >> 8 & 0xff));
        dataField.addAll(subCmdData);
        return dataField;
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
        // The XOR runs from index 1 up to, but not including, the last byte, so it covers SN, K,
        // length and data but not the start byte or the BCC itself.
        ret = super.checkFrameBcc(bcc, frame, 1, frame.size() - 1);
        if (ret != GvSdkResult.SUCCESS) {
            return ret;
        }

        // 3~4 len
        short len = GvConvertUtils.convertLen(frame.get(3), frame.get(4));

        // 5 frame type
        byte frameType = frame.get(5);
        ret = super.checkFrameCmd(GvProtocol33Constant.CMD_DEV_MMI_RSP, frameType);
        if (ret != GvSdkResult.SUCCESS) {
            return ret;
        }

        // 6 exec status
        byte execStatus = frame.get(6);
        LoggerHelper.i("checkRspFrame, frame status: %02X", frame.get(6));
        ret = super.checkFrameExecStatus(execStatus);
        if (ret != GvSdkResult.SUCCESS) {
            return ret;
        }

        // 7-8 子命令数据长度
        short subCmdLen = GvConvertUtils.convertLen(frame.get(7), frame.get(8));

        // 检测数据长度
        short expectLen = (short) (2 + 2 + subCmdLen);
        // The frame's length field must equal 2 (type and status bytes) plus 2 (sub-command length
        // bytes) plus the sub-command length; for example, 5 payload bytes require 9.
        ret = super.checkDataFieldLen(len, expectLen);
        if (ret != GvSdkResult.SUCCESS) {
            return ret;
        }

        // 9~最后字节 数据字段
        if (subCmdLen > 0) {
            // The payload starts at index 9, after start, SN, K, the two length bytes, type,
            // status and the two sub-command length bytes.
            outData.addAll(frame.subList(9, 9 + subCmdLen));
        }

        return ret;
    }
}
