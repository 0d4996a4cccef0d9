/*
 * Builds and checks COS pass-through data fields. A request field is the main request command, a
 * data-type byte, a little-endian length and then the sub-command bytes. Response checking follows
 * the MMI channel's sequence, but it compares byte 5 with the configured response command and
 * skips an option byte at index 7, so the payload begins at index 10. Because both command bytes
 * are constructor parameters, subclasses such as the Mf1 channel reuse this layout with their own
 * command pair.
 */
package com.lannovio.core.protocol.protocol33;

import com.lannovio.core.GvSdkResult;
import com.lannovio.core.LoggerHelper;
import com.lannovio.core.utils.GvConvertUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 协议3.3 车载设备Cos透传指令通道
 */
public class GvP700DsrcCosChannel extends GvP700Protocol33 {
    /**
     * Written as the first byte of every request data field.
     */
    private byte mainReqCmd;
    /**
     * Must match byte 5 of each response frame, or the check returns FRAME_TYPE_ERROR.
     */
    private byte mainRspCmd;
    /**
     * Bit 0 holds the continue flag and the upper four bits hold the option.
     */
    private byte dataType;


    public GvP700DsrcCosChannel(boolean isContinue, byte option) {
        this(GvProtocol33Constant.CMD_COS_CHANNEL_REQ, GvProtocol33Constant.CMD_COS_CHANNEL_RSP,
                isContinue, option);
    }

    protected GvP700DsrcCosChannel(byte mainReqCmd, byte mainRspCmd, boolean isContinue, byte option) {
        this.mainReqCmd = mainReqCmd;
        this.mainRspCmd = mainRspCmd;
        dataType = 0;
        if (isContinue) {
            dataType |= 0x01; // 设置继续标志
        }
        // Only the low four bits of option survive the narrowing back to byte; for example, option
        // 2 with isContinue true gives 0x21.
        dataType |= option << 4;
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
        byte bcc = frame.get(frame.size()-1);
        ret = super.checkFrameBcc(bcc, frame, 1, frame.size()-1);
        if (ret != GvSdkResult.SUCCESS) {
            return ret;
        }

        // 3~4 len
        short len = GvConvertUtils.convertLen(frame.get(3), frame.get(4));

        // 5 frame type
        byte frameType = frame.get(5);
        ret = super.checkFrameCmd(mainRspCmd, frameType);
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

        // 7 option
        byte option = frame.get(7);

        // 8-9 Cos子命令数据长度
        short subCmdLen = GvConvertUtils.convertLen(frame.get(8), frame.get(9));

        // 检测数据长度
        short expectLen = (short) (2 + 3 + subCmdLen);
        // The expected length is 2 (type and status) plus 3 (option byte and two length bytes)
        // plus the sub-command length; for example, 8 payload bytes require 13.
        ret = super.checkDataFieldLen(len, expectLen);
        if (ret != GvSdkResult.SUCCESS) {
            return ret;
        }

        // 10~最后字节 数据字段
        if (subCmdLen > 0) {
            // The payload begins at index 10 because of the extra option byte at index 7.
            outData.addAll(frame.subList(10, 10 + subCmdLen));
        }

        return ret;
    }

    @Override
    protected List<Byte> makeDataField(List<Byte> subCmdData) {
        List<Byte> dataField = new ArrayList<>();
        dataField.add(mainReqCmd);
        short len = (short) subCmdData.size();
        // The data-type byte sits between the command and the length, which makes this header one
        // byte longer than the MMI one.
        dataField.add(dataType);
        dataField.add((byte) (len & 0xff));
        dataField.add((byte) (len >> 8 & 0xff));
        dataField.addAll(subCmdData);
        return dataField;
    }
}
