/*
 * Base for the M700 channels: pack wraps one data field built by the subclass into a one-frame
 * list, and unPack checks each response frame in order through the subclass, appending every
 * frame's payload to outData.
 */
package com.lannovio.core.protocol.protocol33;

import com.lannovio.core.GvSdkResult;

import java.util.ArrayList;
import java.util.List;

/**
 * <ul>
 * <li>描述: M700操作基类</li>
 * </ul>
 */

public abstract class GvM700Protocol33 extends GvProtocol33 {

    /**
     * Reused by pack, so the next call clears the list returned by the previous one.
     */
    private List<List<Byte>> outDataLists = new ArrayList<>();

    public GvM700Protocol33() {

    }

    @Override
    public List<List<Byte>> pack(List<Byte> inData) {
        outDataLists.clear();
        // 组成单帧数据域
        outDataLists.add(makeDataField(inData));
        return outDataLists;
    }

    @Override
    public GvSdkResult unPack(List<List<Byte>> inData, List<Byte> outData) {
        GvSdkResult result;

        if (null == outData) {
            outData = new ArrayList<>();
        }

        // 逐帧检查响应数据，并拼接出数据部分
        int dataSize = inData.size();
        for (int i = 0; i < dataSize; i++) {
            // The loop stops at the first failing frame, leaving payloads from earlier frames
            // already in outData.
            result = checkRspFrame(inData.get(i), outData);
            if (result != GvSdkResult.SUCCESS) {
                return result;
            }
        }

        return GvSdkResult.SUCCESS;
    }

    protected abstract List<Byte> makeDataField(List<Byte> inData);

    protected abstract GvSdkResult checkRspFrame(List<Byte> inData, List<Byte> outData);

}
