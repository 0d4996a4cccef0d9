/*
 * Prefixes each sub-command with a two-byte timeout and a flag byte, then passes the result to the
 * inherited control-device makeDataField with the OBU channel command pair. Response checking is
 * inherited unchanged.
 */
package com.lannovio.core.protocol.protocol33;

import java.util.ArrayList;
import java.util.List;

public class GvP700ObuA5Channel extends GvP700CtrlDevChannel {
    private short timeout;
    private byte flag;

    public GvP700ObuA5Channel(byte devType, short timeout, byte flag) {
        super(GvProtocol33Constant.CMD_OBU_CHANNEL_REQ, GvProtocol33Constant.CMD_OBU_CHANNEL_RSP, devType);
        this.timeout = timeout;
        this.flag = flag;
    }

    @Override
    protected List<Byte> makeDataField(List<Byte> subCmdData) {
        List<Byte> extdata = new ArrayList<>();
        // The timeout goes low byte first; for example, 3000 (0x0BB8) gives 0xB8, 0x0B.
        extdata.add((byte) (timeout & 0xff));
        extdata.add((byte) (timeout >> 8 & 0xff));
        extdata.add(flag);
        extdata.addAll(subCmdData);
        return super.makeDataField(extdata);
    }
}
