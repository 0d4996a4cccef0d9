/*
 * Holds the frame constants and the single-field checks that channel subclasses chain inside
 * checkRspFrame. Each check returns SUCCESS or one specific error result. getPkgSn advances a
 * static counter shared by every instance, and checkFrameSN later compares incoming SNs against
 * it. splitePackage cuts a data field into consecutive sub-list views that pack wraps into frames.
 */
package com.lannovio.core.protocol.protocol33;

import com.lannovio.core.GvSdkResult;
import com.lannovio.core.LoggerHelper;
import com.lannovio.core.protocol.GvBaseProtocol;

import java.util.ArrayList;
import java.util.List;

/**
 * 协议3.3顶层抽象
 */
public abstract class GvProtocol33 extends GvBaseProtocol {
    /**
     * The maximum number of data-field bytes carried in one frame.
     */
    protected static final int FRAME_SPLITE_PACKAGE_LENGTH = 250; //分包大小
    /**
     * Static, so every channel instance shares one sequence; starting from 0, successive getPkgSn
     * calls yield 1 through 15, then 0, then 1 again.
     */
    protected static byte pkgSn; // 分包数据帧SN域
    protected byte st = 0x33; // 分包数据帧的起始字节
    protected byte[] len = new byte[2]; // 分包数据帧长度二字节 低字节在前

    protected byte getPkgSn() {
        pkgSn++;
        if (pkgSn > 0x0F) {
            pkgSn= 0;
        }
        return pkgSn;
    }

    protected byte getBcc(List<Byte> data, int start, int end) {
        // Returns 0xFF for a null list, an empty range, or an end past the list size.
        byte bcc = -1; // 参数无效时返回0xFF

        if (data == null || start >= end || end > data.size()) {
            return bcc;
        }

        bcc = 0;
        for (int i = start; i < end; i++) {
            byte b = data.get(i);
            bcc ^= b;
        }

        return bcc;
    }

    protected List<List<Byte>> splitePackage(List<Byte> data, int splitLen) {
        int i;
        int count;
        int dataLen = data.size();
        int rem = dataLen % splitLen;
        // This is a ceiling division; for example, 600 bytes give 3 chunks of [0,250), [250,500)
        // and [500,600), with rem 100. Empty data gives 0 chunks, so pack then builds no frames.
        int total = (dataLen + splitLen - 1) / splitLen;
        List<List<Byte>> newDataList = new ArrayList<List<Byte>>(total);

        if (total == 1) {
            // A single chunk is the caller's list itself rather than a sub-list.
            newDataList.add(data);
        } else {
            for (i = 0; i < total; ++i) {
                if (i != total - 1) {
                    count = (i + 1) * splitLen;
                } else if (rem != 0) {
                    count = rem + i * splitLen;
                } else {
                    count = (i + 1) * splitLen;
                }

                // Each chunk is a subList view backed by data, not a copy.
                newDataList.add(data.subList(i * splitLen, count));
            }
        }

        return newDataList;
    }

    protected GvSdkResult checkFrameHeader(byte st) {
        if (st != this.st) {
            return GvSdkResult.FRAME_ST_ERROR;
        }
        return GvSdkResult.SUCCESS;
    }

    protected GvSdkResult checkFrameSN(byte sn) {
        LoggerHelper.i("checkFrameSN, sn: %02x, currentPkgSn: %02x", sn, pkgSn);
        if (sn != pkgSn) {
            return GvSdkResult.FRAME_SN_ERROR;
        }
        return GvSdkResult.SUCCESS;
    }

    protected GvSdkResult checkFrameBcc(byte b, List<Byte> data, int start, int end) {
        byte bcc = getBcc(data, start, end);
        if (bcc != b) {
            return GvSdkResult.FRAME_BCC_ERROR;
        }

        return GvSdkResult.SUCCESS;
    }

    protected GvSdkResult checkFrameCmd(byte cmd1, byte cmd2) {
        if (cmd1 != cmd2) {
            return GvSdkResult.FRAME_TYPE_ERROR;
        }

        return GvSdkResult.SUCCESS;
    }

    protected GvSdkResult checkFrameExecStatus(byte execStatus) {
        if (execStatus == 0) {
            return GvSdkResult.SUCCESS;
        } else {
            // The status is masked to 0 to 255 before lookup, so status bytes from 0x80 up are not
            // treated as negative.
            int iStatus = execStatus & 0xFF;
            LoggerHelper.i("Dsrc exec status error: " + GvSdkResult.valueOf(iStatus).getMsg());
            return GvSdkResult.valueOf(iStatus);
        }
    }

    protected GvSdkResult checkDataFieldLen(short len1, short len2) {
        if (len1 != len2) {
            return GvSdkResult.FRAME_RSP_LEN_ERROR;
        }
        return GvSdkResult.SUCCESS;
    }
}
