/*
 * Uses the control channel framing with command bytes 0xC6/0xD6; constructing it replaces the
 * shared static command bytes.
 */
package com.lannovio.core.protocol.protocol33;

/**
 * <ul>@desc M700 升级设备通道</ul>
 */
public class GvM700UpdateDevChannel extends GvM700CtrlDevChannel {
    public GvM700UpdateDevChannel(byte subCmd) {
        super((byte) 0xC6, (byte) 0xD6,
                subCmd);
    }
}
