/*
 * Validates a transparent-channel response and splits its payload into the APDU replies it
 * carries. parseData checks the address and header bytes in order, including that the channel
 * number matches the constructor's, and returns the code of the first mismatch. It then reads a
 * one-byte count at offset 12 and that many length-prefixed replies from offset 13,
 * bounds-checking each before copying. getApduLists returns the internal list, which each parse
 * appends to.
 */
package com.lannovio.core.etcframe;

import com.lannovio.core.GvSdkResult;

import java.util.ArrayList;
import java.util.List;

public class GbTransferChannelRsp implements GvIEtcTransferChannelResponse {
    /**
     * Covers offsets 0 to 11; the count byte at offset 12 is checked separately below.
     */
    private static final int MIN_FRAME_LEN = 12;
    private List<Byte> mac = new ArrayList<>(4);
    private byte macCtlField = (byte) 0xe0;
    private byte llcCtlField = (byte) 0xf7;
    private byte statusField = 0x00;
    /**
     * 安全标签
     */
    private byte secHeader = (byte) 0x91;
    private byte actionResponse = 0x18;
    private byte did = 0x01;
    //包透传
    private byte channelRsFlag = 0x19;
    //射频通信通道号
    private byte channelID = 0x01;
    private byte obuStatus;
    //命令列表
    private List<List<Byte>> apduLists = new ArrayList<>();

    /**
     * 构造函数
     * @param mac 设备的mac地址
     */
    public GbTransferChannelRsp(List<Byte> mac, byte channelID) {
        // A null or wrong-length address leaves the list empty.
        if (mac != null && mac.size() == 4) {
            this.mac.addAll(mac);
        }
        this.channelID = channelID;
    }

    @Override
    public GvSdkResult parseData(List<Byte> data) {
        if(data == null){
            return GvSdkResult.API_PARAMS_ERROR;
        }
        if(data.size() < MIN_FRAME_LEN) {
            return GvSdkResult.FRAME_TRANSFER_CHANNEL_RSP_LEN_ERROR;
        }

        //mac
        for (int i = 0; i < 4; i++) {
            if (!this.mac.get(i).equals(data.get(i))) {
                return GvSdkResult.FRAME_TRANSFER_CHANNEL_RSP_MAC_ADDR_ERROR;
            }
        }

        //MAC Control Field
        if(data.get(4) != this.macCtlField) {
            return GvSdkResult.FRAME_TRANSFER_CHANNEL_RSP_MAC_CTRL_FIELD_ERROR;
        }

        //LLC Control Field
        if(data.get(5) != this.llcCtlField) {
            return GvSdkResult.FRAME_TRANSFER_CHANNEL_RSP_LLC_CTRL_FIELD_ERROR;
        }

        //状态域
        if(data.get(6) != this.statusField) {
            return GvSdkResult.FRAME_TRANSFER_CHANNEL_RSP_STATUS_FIELD_ERROR;
        }

        //安全标签 0x91
        if(data.get(7) != this.secHeader) {
            return GvSdkResult.FRAME_TRANSFER_CHANNEL_RSP_SEC_HEADER_ERROR;
        }

        //0x18 应用数据应答
        if(data.get(8) != this.actionResponse) {
            return GvSdkResult.FRAME_TRANSFER_CHANNEL_RSP_ACTION_RESPONSE_ERROR;
        }

        //0x01 表示机电单元标识
        if(data.get(9) != this.did) {
            return GvSdkResult.FRAME_TRANSFER_CHANNEL_RSP_DID_ERROR;
        }

        //应用逻辑操作标识
        if(data.get(10) != this.channelRsFlag) {
            return GvSdkResult.FRAME_TRANSFER_CHANNEL_RSP_FLAG_ERROR;
        }

        //透传通道号
        if(data.get(11) != this.channelID) {
            return GvSdkResult.FRAME_TRANSFER_CHANNEL_RSP_CHANNELID_ERROR;
        }

        //解析APDU返回列表
        int index = 13;
        // A 12-byte frame passes the first length check but has no count byte, so it is rejected
        // here.
        if (data.size() < index) {
            return GvSdkResult.FRAME_TRANSFER_CHANNEL_RSP_LEN_ERROR;
        }
        // Masking with 0xff reads the count and each length as 0 to 255 instead of a negative
        // value.
        int listLength = data.get(12) & 0xff;
        for (int i = 0; i < listLength; i++) {
            // Example: bytes 02 03 a b c 01 d starting at offset 12 give the replies [a,b,c] and
            // [d], with index moving from 13 to 17 to 19. Any bytes after the last reply are
            // ignored.
            if (index >= data.size()) {
                return GvSdkResult.FRAME_TRANSFER_CHANNEL_RSP_LEN_ERROR;
            }
            int length = data.get(index) & 0xff;
            // The length byte plus its payload must fit inside the frame, or the whole parse
            // fails.
            if (index + 1 + length > data.size()) {
                return GvSdkResult.FRAME_TRANSFER_CHANNEL_RSP_LEN_ERROR;
            }
            List<Byte> singledata = new ArrayList<>(length);
            for (int j = 0; j < length; j++) {
                singledata.add(data.get(index + 1 + j));
            }
            index += length + 1;
            apduLists.add(singledata);
        }
        return GvSdkResult.SUCCESS;
    }

    @Override
    public List<List<Byte>> getApduLists() {
        return this.apduLists;
    }
}
