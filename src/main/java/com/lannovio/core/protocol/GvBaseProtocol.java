/*
 * Builds and splits the TLV packets exchanged with the device. composeTLV turns an ordered list of
 * value blocks into one frame: a 0x80 lead byte, a variable-length total, and one tag/length/value
 * group per block, with tags numbered from 1. decomposeTLV walks a response that must start with
 * 0x81 and copies out the value of each group. Both use the same length code: one byte up to 0x80,
 * 0x81 plus one byte up to 0xFF, and 0x82 plus two bytes above that. Frames are limited to 0x180
 * bytes. Subclasses supply the per-channel pack and unPack entry points.
 */
package com.lannovio.core.protocol;

import com.lannovio.core.GvSdkResult;
import com.lannovio.core.LoggerHelper;
import com.lannovio.core.utils.GvConvertUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <ul>
 * <li>描述: 所有通信协议的基类</li>
 * </ul>
 */

public abstract class GvBaseProtocol {
    /**
     * <ul>
     * <li>描述: 组完整的TLV，所有指令都包含Tag、Len、Value的TLV部分</li>
     * </ul>
     * <br>
     *
     * @param inData 输入待组包数据（各个TLV的Value集合）
     * @param out    组包后输出数据（所有组好TLV的一整包数据） = EMidType + Total Len + TLV1 + TLV2 + ...
     */
    public GvSdkResult composeTLV(List<List<Byte>> inData, List<Byte> out) {
        // Each entry of inData becomes one TLV, so its position decides its tag; the method
        // appends to out rather than clearing it.
        if (out == null) {
            out = new ArrayList<>();
        }

        int size = inData.size();
        //存储各个TLV的长度
        int[] len = new int[size];
        //存储所有TLV的总长度
        int totalLen = 0;

        // 计算所有待组包数据的总长度
        for (int i = 0; i < size; i++) {
            // Each group's size is the value length plus one tag byte plus the length field: 128
            // bytes gives 130, 200 gives 203, and 300 gives 304.
            len[i] = inData.get(i).size();

            if (len[i] > 0X80) {
                if (len[i] >= 0X100) {
                    len[i] += 4; // TAG + 3字节长度
                } else {
                    len[i] += 3; // TAG + 2字节长度
                }
            } else {
                len[i] += 2; // TAG + 1字节长度
            }

            totalLen += len[i];
        }

        // 整包长度（含EMidType和总长度字段），仅用于长度检查
        int frameLen = totalLen;
        // The whole frame adds the lead byte and the total's own length field; values of 10 and
        // 200 bytes give a total of 215 and a frame of 218, which is under the 0x180 limit.
        if (frameLen > 0X80) {
            if (frameLen >= 0X100) {
                frameLen += 4;
            } else {
                frameLen += 3;
            }
        } else {
            frameLen += 2;
        }

        // Checking before writing means a rejected request leaves out untouched. It also keeps
        // every length passed to changeToTlvVariableLen within that method's range, so null is
        // never added.
        if (frameLen > 0x180) {
            return GvSdkResult.FRAME_TLV_REQ_LEN_ERROR;
        }

        /**
         * 开始组包，所有数据TLV报文格式如下：
         *      EMID_TYPE + TOTAL_LEN + TAG + LEN + VALUE + TAG + LEN + VALUE + ....
         *      注意，TOTAL_LEN + TAG + LEN + VALUE所有指令都有
         */

        // 准备添加EMIdType字段
        out.add((byte) 0x80);

        // 准备添加总长度
        out.addAll(changeToTlvVariableLen(totalLen));

        // 准备添加TAG、LEN和VALUE
        for (int i = 0; i < size; i++) {
            // Tags are 1-based positions: the first value gets tag 0x01, the second 0x02, and so
            // on.
            out.add((byte) (i + 1));
            // 准备添加len
            out.addAll(changeToTlvVariableLen(inData.get(i).size()));
            // 准备添加value
            out.addAll(inData.get(i));
        }

        return GvSdkResult.SUCCESS;
    }

    /**
     * <ul>
     * <li>描述: 拆分响应TLV</li>
     * </ul>
     * 它会将各个TLV的Value部分拆出来，放到List<Byte>里面，最终以List<List<Byte>>的形式输出.
     * <br>
     *
     * @param inData   待拆分码流
     * @param registerNum register数量
     * @param outData  拆分的TVL Value部分（已去除Tag和Len），可用来进一步解析
     * @return 处理结果
     */
    public GvSdkResult decomposeTLV(List<Byte> inData, int registerNum, List<List<Byte>> outData) {
        // registerNum sets how many groups are read; bytes after the last group are ignored, and
        // values are appended to outData in order.
        byte[] tmpData = GvConvertUtils.convertListByte(inData);
        LoggerHelper.i("decomposeTLV，inData: " + GvConvertUtils.bytesToHexString(tmpData, tmpData.length));

        List<Byte> mTmpList;
        int index = 0; // 拆包起始偏移索引
        int total = 0; // Total值

        // 检测EMID
        if (inData.isEmpty() || inData.get(index++) != (byte) 0x81) {
            return GvSdkResult.FRAME_TLV_RSP_HEADER_ERROR;
        }

        if (outData == null) {
            outData = new ArrayList<>();
        }

        // 计算Total值
        if (index >= inData.size()) {
            // The lead byte must be followed by at least one length byte.
            return GvSdkResult.FRAME_TLV_RSP_LEN_ERROR;
        }
        // A byte up to 0x80 is the length itself; 0x81 means the next byte holds the length; any
        // other byte above 0x80 means the next two bytes hold it.
        if ((inData.get(index) & 0xFF) <= 0x80) {
            total = inData.get(index++) & 0xFF;
        } else if (inData.get(index) == (byte) 0x81) {
            index++;
            if (index >= inData.size()) {
                return GvSdkResult.FRAME_TLV_RSP_LEN_ERROR;
            }
            total = inData.get(index++) & 0xFF;
        } else {
            index++;
            if (index + 1 >= inData.size()) {
                return GvSdkResult.FRAME_TLV_RSP_LEN_ERROR;
            }
            // GvConvertUtils.convertLen combines the two bytes after the marker and is called with
            // the later byte first.
            total = GvConvertUtils.convertLen(inData.get(index + 1), inData.get(index));
            index += 2;
        }

        LoggerHelper.i("Rsp TLV total: " + Integer.valueOf(total).shortValue());

        // The total is only range-checked here; each value below is bounded by the bytes actually
        // present.
        if (total < 0 || total > 0x180) {
            return GvSdkResult.FRAME_TLV_RSP_LEN_ERROR;
        }

        int len;
        // index moves past the tag byte without reading it, so tag values are not compared.
        for (int i = 0; i < registerNum; i++) {
            // 跳过TAG
            index++;
            // 获取Len
            if (index >= inData.size()) {
                return GvSdkResult.FRAME_TLV_RSP_LEN_ERROR;
            }
            if ((inData.get(index) & 0xFF) <= 0x80) {
                len = inData.get(index++) & 0xFF;
            } else if (inData.get(index) == (byte) 0x81) {
                index++;
                if (index >= inData.size()) {
                    return GvSdkResult.FRAME_TLV_RSP_LEN_ERROR;
                }
                len = inData.get(index++) & 0xFF;
            } else {
                index++;
                if (index + 1 >= inData.size()) {
                    return GvSdkResult.FRAME_TLV_RSP_LEN_ERROR;
                }
                len = GvConvertUtils.convertLen(inData.get(index + 1), inData.get(index));
                index += 2;
            }

            // A value may not run past the end of the input, which keeps the copy loop below
            // within inData.
            if (len < 0 || len > inData.size() - index) {
                return GvSdkResult.FRAME_TLV_RSP_LEN_ERROR;
            }

            mTmpList = new ArrayList<>();
            // 取出Value部分
            for (int j = 0; j < len; j++) {
                mTmpList.add(inData.get(index + j));
            }

            // index now points at the next group's tag byte.
            index += len;

            tmpData = GvConvertUtils.convertListByte(mTmpList);
            LoggerHelper.i("decomposeTLV result[%d]: %s", i, GvConvertUtils.bytesToHexString(tmpData, mTmpList.size()));
            outData.add(mTmpList);
        }

        return GvSdkResult.SUCCESS;
    }

    /**
     * <ul>
     * <li>描述: 将整数转换为变长向量TLV格式的码流数据</li>
     * </ul>
     * <br>
     *
     * @param len 需要编码成TLV格式的整数，最大值0X180
     * @return 转换后的TLV格式的长度，超过最大值时返回null
     */
    private List<Byte> changeToTlvVariableLen(final int len) {
        // 不支持编码超过384的向量
        if (len > 0x180) {
            return null;
        }

        // Example: 300 (0x12C) gives 82 01 2C, 200 gives 81 C8, and 128 gives the single byte 80.
        List<Byte> tlvData = new ArrayList<>();
        if (len > 0x80) {
            // 长度不小于256时使用3字节向量
            if (len >= 0x100) {
                tlvData.add((byte) 0x82);
                // Two-byte lengths are written high byte first, unlike the little-endian length
                // fields of the channel frames.
                tlvData.add((byte) ((len >> 8) & 0xFF));
                tlvData.add((byte) (len & 0xFF));
            } else {
                tlvData.add((byte) 0x81);
                tlvData.add((byte) (len & 0xFF));
            }
        } else {
            tlvData.add((byte) (len & 0xFF));
        }

        return tlvData;
    }

    /**
     * <ul>
     *     <li>描述: 打包入口函数，所有子类都要提供具体的支持</li>
     * </ul>
     */
    public abstract List<List<Byte>> pack(List<Byte> inData);

    /**
     * <ul>
     *     <li>描述: 解析入口函数，所有子类都要提供具体的支持</li>
     * </ul>
     */
    public abstract GvSdkResult unPack(List<List<Byte>> inData, List<Byte> outData);
}
