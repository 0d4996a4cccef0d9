/*
 * Reuses the COS channel framing with command bytes 0xC5/0xD5, and each construction makes its own
 * instance.
 */
package com.lannovio.core.protocol.protocol33;

/**
 * <ul>@desc M700 MF1CARD卡通道</ul>
 */
public class GvM700Mf1Channel extends GvM700DsrcCosChannel {
    public GvM700Mf1Channel(boolean usePlainText, byte iccNo) {
        super((byte) 0xC5, (byte) 0xD5,
                usePlainText, iccNo);
    }
}
