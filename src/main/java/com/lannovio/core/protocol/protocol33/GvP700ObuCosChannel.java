/*
 * Configures the inherited control-device channel with the OBU channel request and response
 * command bytes and a device type.
 */
package com.lannovio.core.protocol.protocol33;

/**
 * 协议3.3 车载设备OBU透传指令通道
 */
public class GvP700ObuCosChannel extends GvP700CtrlDevChannel {

    public GvP700ObuCosChannel(byte devType) {
        super(GvProtocol33Constant.CMD_OBU_CHANNEL_REQ, GvProtocol33Constant.CMD_OBU_CHANNEL_RSP, devType);
    }
}
