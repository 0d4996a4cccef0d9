/*
 * Checks a received write-toll-data response against the expected fixed header and, on a match,
 * extracts the TAC, authenticator and return status. parseData walks the frame in offset order and
 * returns the result code of the first mismatching field. The extracted fields are therefore
 * filled only after every header byte has passed. getTac and getAuthenticator return the internal
 * lists, which each successful parseData call appends to.
 */
package com.lannovio.core.etcframe;

import com.lannovio.core.GvSdkResult;

import java.util.ArrayList;
import java.util.List;

public class GbSetTollDataRsp implements GvIEtcSetTollDataResponse {

    /**
     * The frame holds 4 address bytes, 7 header bytes, 4 TAC bytes, 8 authenticator bytes and 1
     * status byte, at offsets 0 through 23.
     */
    private static final int MIN_FRAME_LEN = 24;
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
    //写通行介质应用数据
    private byte setTollDataRs = 0x2d;
    //TAC
    private List<Byte> tacInfo = new ArrayList<>(4);
    private List<Byte> authenticator = new ArrayList<>(8);
    private byte returnStatus;

    public GbSetTollDataRsp(List<Byte> macAddr) {
        // An address that is null or not exactly 4 bytes leaves the list empty.
        if (macAddr != null && macAddr.size() == 4) {
            this.mac.addAll(macAddr);
        }
    }


    @Override
    public List<Byte> getTac() {
        return this.tacInfo;
    }

    @Override
    public List<Byte> getAuthenticator() {
        return this.authenticator;
    }

    @Override
    public GvSdkResult parseData(List<Byte> data) {
        if (data == null) {
            return GvSdkResult.API_PARAMS_ERROR;
        }
        if (data.size() < MIN_FRAME_LEN) {
            return GvSdkResult.FRAME_SET_TOLL_DATA_RSP_LEN_ERROR;
        }

        //mac
        for (int i = 0; i < 4; i++) {
            if (!this.mac.get(i).equals(data.get(i))) {
                return GvSdkResult.FRAME_SET_TOLL_DATA_RSP_MAC_ADDR_ERROR;
            }
        }

        //MAC Control Field
        if (data.get(4) != this.macCtlField) {
            return GvSdkResult.FRAME_SET_TOLL_DATA_RSP_MAC_CTRL_FIELD_ERROR;
        }

        //LLC Control Field
        if (data.get(5) != this.llcCtlField) {
            return GvSdkResult.FRAME_SET_TOLL_DATA_RSP_LLC_CTRL_FIELD_ERROR;
        }

        //状态域
        if (data.get(6) != this.statusField) {
            return GvSdkResult.FRAME_SET_TOLL_DATA_RSP_STATUS_FIELD_ERROR;
        }

        //安全标签 0x91
        if (data.get(7) != this.secHeader) {
            return GvSdkResult.FRAME_SET_TOLL_DATA_RSP_SEC_HEADER_ERROR;
        }

        //0x18 应用数据应答
        if (data.get(8) != this.actionResponse) {
            return GvSdkResult.FRAME_SET_TOLL_DATA_RSP_ACTION_RESPONSE_ERROR;
        }

        //0x01 表示机电单元标识
        if (data.get(9) != this.did) {
            return GvSdkResult.FRAME_SET_TOLL_DATA_RSP_DID_ERROR;
        }

        //应用逻辑操作标识
        if (data.get(10) != this.setTollDataRs) {
            return GvSdkResult.FRAME_SET_TOLL_DATA_RSP_FLAG_ERROR;
        }

        //TAC
        for (int i = 0; i < 4; i++) {
            this.tacInfo.add(data.get(11 + i));
        }

        //Authenticator
        for (int i = 0; i < 8; i++) {
            this.authenticator.add(data.get(15 + i));
        }

        //单元返回状态
        this.returnStatus = data.get(23);

        return GvSdkResult.SUCCESS;
    }
}
