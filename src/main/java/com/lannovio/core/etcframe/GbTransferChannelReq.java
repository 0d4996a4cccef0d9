/*
 * Serializes a transparent-channel request. The frame is a 4-byte address and eight fixed header
 * bytes ending with the channel number, then a counted list of APDU commands, each prefixed by its
 * own length. The constructor adds the given APDU lists to its own outer list, and getData
 * rebuilds the whole frame on every call.
 */
package com.lannovio.core.etcframe;

import java.util.ArrayList;
import java.util.List;

public class GbTransferChannelReq implements GvIEtcRequest {
    private List<Byte> mac = new ArrayList<>(4);
    private byte macCtlField = 0x40;
    private byte llcCtlField = 0x77;
    /**
     * 安全标签
     */
    private byte secHeader = (byte) 0x91;
    //源地址 0x05
    private byte option = 0x05;
    //机电单元标识
    private byte did = 0x01;
    //动作请求类型
    private byte actionType = 3;
    //包透传
    private byte channelRqFlag = 0x18;
    //射频通道号
    private byte channelID = 0x01;
    //命令列表
    private List<List<Byte>> apduLists = new ArrayList<>();

    /**
     *
     * @param macAddr            单元地址
     * @param channelID          透传通信通道号
     * @param data               APDU命令列表
     */
    public GbTransferChannelReq(List<Byte> macAddr, byte channelID, List<List<Byte>> data) {
        // An address that is null or not exactly 4 bytes is dropped, and the frame then starts
        // directly at the header.
        if (macAddr != null && macAddr.size() == 4) {
            this.mac.addAll(macAddr);
        }
        this.channelID = channelID;
        this.apduLists.addAll(data);
    }

    @Override
    public List<Byte> getData() {
        List<Byte> requestData = new ArrayList<>();
        requestData.addAll(this.mac);
        requestData.add(this.macCtlField);
        requestData.add(this.llcCtlField);
        requestData.add(this.secHeader);
        requestData.add(this.option);
        requestData.add(this.did);
        requestData.add(this.actionType);
        requestData.add(this.channelRqFlag);
        requestData.add(this.channelID);
        int size = this.apduLists.size();
        // The count and each length take one byte each. For example, two APDUs of 5 and 7 bytes
        // give 02, 05, five bytes, 07, seven bytes.
        requestData.add((byte) size);
        for (int i = 0; i < size; i++) {
            requestData.add((byte) this.apduLists.get(i).size());
            requestData.addAll(this.apduLists.get(i));
        }

        return requestData;
    }
}
