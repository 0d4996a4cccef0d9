/*
 * Pass-through M700 channel: requests go out as given, and every non-empty response frame is
 * appended whole, with no command or status checks.
 */
package com.lannovio.core.protocol.protocol33;

import com.lannovio.core.GvSdkResult;

import java.util.List;

/**
 * <ul>
 * <li>描述: M700透传通道</li>
 * </ul>
 */

public class GvM700TransChannel extends GvM700Protocol33 {

    private static GvM700TransChannel instance = null;

    /**
     * <ul>
     * <li>描述: 获取单例</li>
     * </ul>
     * <br>
     * @return 单例
     */
    public static GvM700TransChannel getInstance() {
        if (instance == null) {
            synchronized (GvM700TransChannel.class) {
                if (instance == null) {
                    instance = new GvM700TransChannel();
                }
            }
        }
        return instance;
    }

    @Override
    protected GvSdkResult checkRspFrame(List<Byte> inData, List<Byte> outData) {
        // An empty frame fails with FRAME_RSP_LEN_ERROR, which stops unPack.
        if (inData.size() > 0) {
            outData.addAll(inData);
        } else {
            return GvSdkResult.FRAME_RSP_LEN_ERROR;
        }

        return GvSdkResult.SUCCESS;
    }

    @Override
    protected List<Byte> makeDataField(List<Byte> inData) {
        // The caller's own list is returned, so later changes to it also change the packed frame.
        return inData;
    }
}
