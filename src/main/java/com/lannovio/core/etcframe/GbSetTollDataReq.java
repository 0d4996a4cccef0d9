/*
 * Builds the outgoing byte frame for a write-toll-data request. The constructor copies the
 * caller's address, random number, TAC parameters and toll-info pieces into private lists. getData
 * joins them behind fixed header bytes and ends the frame with the key ID. The toll-info offset,
 * length and file bytes go into the frame only when the constructor's boolean was true; otherwise
 * they are left out entirely.
 */
package com.lannovio.core.etcframe;

import java.util.ArrayList;
import java.util.List;

public class GbSetTollDataReq implements GvIEtcRequest {
    private List<Byte> mac = new ArrayList<>(4);
    private byte macCtlField = 0x40;
    private byte llcCtlField = 0x77;
    /**
     * 安全标签
     */
    private byte secHeader = (byte) 0x91;
    private byte option = 0x05;
    private byte did = 0x01;
    //动作请求类型
    private byte actionType = 6;
    //写通行介质应用数据
    private byte setTollDataRq = 0x2c;
    //随机数 RndRSE
    private List<Byte> rndRSE = new ArrayList<>(8);
    //TAC参数
    private List<Byte> tacParam = new ArrayList<>(25);
    //通信对应数据写操作标识 默认不写
    private byte tollInfoOp = 0;
    //收费信息偏移量
    private List<Byte> tollInfoOffset = new ArrayList<>(2);
    //收费信息长度
    private byte tollInfoLength;
    private List<Byte> tollInfoFile = new ArrayList<>();
    /**
     *身份认证密钥编号
     */
    private byte keyIDForAuthen;

    public GbSetTollDataReq(List<Byte> macAddr, boolean tollInfoOp, List<Byte> rndRSE, List<Byte> TacParam,
            List<Byte> tollInfoOffset, byte tollInfoLength,List<Byte> tollInfoFile,byte keyIDForAuthen) {
        this.mac.addAll(macAddr);
        // Only bit 7 carries the write flag: true becomes 0x80 and false becomes 0. getData tests
        // for exactly this value.
        this.tollInfoOp = tollInfoOp ? (byte) 0x80 : (byte) 0;
        this.rndRSE.addAll(rndRSE);
        this.tacParam.addAll(TacParam);
        this.tollInfoOffset.addAll(tollInfoOffset);
        this.tollInfoLength = tollInfoLength;
        this.tollInfoFile.addAll(tollInfoFile);
        this.keyIDForAuthen = keyIDForAuthen;
    }

    @Override
    public List<Byte> getData() {
        List<Byte> data = new ArrayList<>();
        data.addAll(this.mac);
        data.add(this.macCtlField);
        data.add(this.llcCtlField);
        data.add(this.secHeader);
        data.add(this.option);
        data.add(this.did);
        data.add(this.actionType);
        data.add(this.setTollDataRq);
        data.add(this.tollInfoOp);
        data.addAll(this.rndRSE);
        data.addAll(this.tacParam);
        // The byte is sign-extended before masking, so 0x80 becomes 0xFFFFFF80. That masks to
        // itself and equals (byte)0x80, which is -128, so the toll-info block is added. A value of
        // 0 masks to 0 and skips the block.
        if ((this.tollInfoOp & ~0x7f) == (byte) 0x80) {
            data.addAll(this.tollInfoOffset);
            data.add(this.tollInfoLength);
            data.addAll(this.tollInfoFile);
        }
        data.add(this.keyIDForAuthen);
        return data;
    }
}
