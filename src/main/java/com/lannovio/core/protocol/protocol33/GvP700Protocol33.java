/*
 * Implements the framing layer that every channel shares. pack asks the subclass for a data field,
 * splits it into chunks of at most 250 bytes, and wraps each chunk in a frame of start byte,
 * package SN, K counter, length, data and XOR checksum. unPack passes each received frame in order
 * to the subclass's checkRspFrame and stops at the first non-success result. All frames from one
 * pack call share a single SN taken from the static counter, and checkFrameSN compares against
 * that same counter, so responses must be unpacked before the next pack call advances it.
 */
package com.lannovio.core.protocol.protocol33;

import com.lannovio.core.GvSdkResult;
import com.lannovio.core.LoggerHelper;
import com.lannovio.core.utils.GvConvertUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 协议3.3 顶层抽象
 *
 * 说明：协议3.3 包括了 透传通道 和 设备通道，它们的帧协议相同
 * 第一层：分包数据帧
 * 第二层：数据帧结构
 * 第三层：数据字段结构，由各通道子类构建和解析
 */
public abstract class GvP700Protocol33 extends GvProtocol33 {
    @Override
    public List<List<Byte>> pack(List<Byte> inData) {
        List<Byte> dataField = makeDataField(inData);

        // 对数据字段进行分包并构建数据帧
        List<List<Byte>> dataPackages = super.splitePackage(dataField, FRAME_SPLITE_PACKAGE_LENGTH);
        byte pkgSn = getPkgSn();
        List<List<Byte>> listFrames = new ArrayList<>(); // 保存构建后的数据帧
        int total = dataPackages.size();
        for (int i = 0; i < total; ++i) {
            // K holds the number of frames still to follow in its low 7 bits, and the first frame
            // also sets bit 7; for example, 3 chunks give 0x82, 0x01, 0x00, and a single chunk
            // gives 0x80.
            byte k = (byte)((total - 1 - i) & 0x7F);
            if (i == 0) {
                k |= 0x80;
            }
            listFrames.add(buildFrame(pkgSn, k, dataPackages.get(i)));
        }

        return listFrames;
    }

    @Override
    public GvSdkResult unPack(List<List<Byte>> inData, List<Byte> outData) {
        GvSdkResult ret;

        // With a null outData, the payload collects in a local list that the caller never sees,
        // and only the result code comes back.
        if (outData == null) {
            outData = new ArrayList<>();
        }

        int total = inData.size();
        for (int i=0; i<total; ++i) {
            ret = checkRspFrame(inData.get(i), outData);
            if (ret != GvSdkResult.SUCCESS) {
                LoggerHelper.e("GvP700Protocol33, unPack, checkRspFrame result: %02X, msg: %s", ret.getCode() & 0xff, ret.getMsg());
                return ret;
            }
        }

        // DEBUG
        byte[] buf = GvConvertUtils.convertListByte(outData);
        LoggerHelper.i("unPack outData[%d]: %s", outData.size(), GvConvertUtils.bytesToHexString(buf, buf.length));
        // DEBUG

        return GvSdkResult.SUCCESS;
    }

    protected abstract List<Byte> makeDataField(List<Byte> subCmdData);
    protected abstract GvSdkResult checkRspFrame(List<Byte> frames, List<Byte> outData);

    protected List<Byte> buildFrame(byte sn, byte k, List<Byte> data) {
        List<Byte> frame = new ArrayList<>();
        frame.add(st);
        frame.add(sn);
        frame.add(k);
        frame.add((byte) (data.size() & 0xFF));
        frame.add((byte) (data.size() >> 8 & 0xFF));
        frame.addAll(data);
        // The XOR starts at index 1, which leaves out the start byte; this matches the range that
        // checkRspFrame uses when verifying.
        byte bcc = getBcc(frame, 1, frame.size()); // 计算BCC
        frame.add(bcc);

        // DEBUG
        LoggerHelper.i("buildFrame[%d]: %s", frame.size(), GvConvertUtils.bytesToHexString(GvConvertUtils.convertListByte(frame), frame.size()));
        // DEBUG

        return frame;
    }
}
