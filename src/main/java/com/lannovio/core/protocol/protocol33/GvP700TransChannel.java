/*
 * Passes caller bytes through unchanged as the data field. For responses, it checks start byte,
 * SN, BCC and length, then copies everything between the length field and the BCC into the output.
 * No command or execution-status byte is checked on this channel.
 */
package com.lannovio.core.protocol.protocol33;

import com.lannovio.core.GvSdkResult;
import com.lannovio.core.utils.GvConvertUtils;

import java.util.List;

/**
 * 协议3.3 透传通道
 */
public class GvP700TransChannel extends GvP700Protocol33 {

    @Override
    protected List<Byte> makeDataField(List<Byte> subCmdData) {
        return subCmdData;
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

        // 检测数据长度
        ret = super.checkDataFieldLen(len, (short) (frame.size() - (1+1+3+1)));
        if (ret != GvSdkResult.SUCCESS) {
            return ret;
        }

        // 5~最后字节 数据字段
        if (len > 0) {
            // The payload starts at index 5, right after the length field.
            outData.addAll(frame.subList(5, 5 + len));
        }

        return ret;
    }
}
