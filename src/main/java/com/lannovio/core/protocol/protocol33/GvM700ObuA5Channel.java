/*
 * Extends the control channel framing with 0xC3/0xD3 by putting a little-endian timeout and a flag
 * byte ahead of the data; constructing it sets the shared static command bytes of
 * GvM700CtrlDevChannel.
 */
package com.lannovio.core.protocol.protocol33;

import java.util.ArrayList;
import java.util.List;

/**
 * <ul>@desc M700 OBU A5通道</ul>
 */
public class GvM700ObuA5Channel extends GvM700CtrlDevChannel {
    private short timeout;
    private byte flag;

    public GvM700ObuA5Channel(byte subCmd, short timeout, byte flag) {
        super((byte) 0xC3, (byte) 0xD3,
                subCmd);
        this.timeout = timeout;
        this.flag = flag;
    }

    @Override
    protected List<Byte> makeDataField(List<Byte> inData) {
        List<Byte> inputData = new ArrayList<>();
        // 超时时间，低位在前
        inputData.add((byte) (timeout & 0xFF));
        inputData.add((byte) ((timeout >> 8) & 0xFF));
        // 标志
        inputData.add(flag);
        // 输入数据
        inputData.addAll(inData);

        return super.makeDataField(inputData);
    }
}
