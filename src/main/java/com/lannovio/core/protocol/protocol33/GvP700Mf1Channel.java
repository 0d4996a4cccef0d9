/*
 * Reuses the COS pass-through layout and response checks, but with the MF1 control request and
 * response command bytes.
 */
package com.lannovio.core.protocol.protocol33;

/**
 * 协议3.3 车载设备Mf1控制通道
 */
public class GvP700Mf1Channel extends GvP700DsrcCosChannel {

    public GvP700Mf1Channel(boolean isContinue, byte option) {
        super(GvProtocol33Constant.CMD_MF1_CTRL_REQ, GvProtocol33Constant.CMD_MF1_CTRL_RSP,
                isContinue, option);
    }
}
