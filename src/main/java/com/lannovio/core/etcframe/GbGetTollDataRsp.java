/*
 * Validates a get-toll-data response frame and splits out the vehicle file, an optional toll file
 * and a trailing status byte. The expected MAC and the two file lengths come from the constructor,
 * so one object matches one expected reply. parseData checks the fixed header bytes in order and
 * returns a specific error at the first mismatch. It then reads tollInfoOp at index 11 and the
 * file bytes after it.
 */
package com.lannovio.core.etcframe;

import com.lannovio.core.GvSdkResult;

import java.util.ArrayList;
import java.util.List;

public class GbGetTollDataRsp implements GvIEtcGetTollDataResponse {

    private static final int MIN_FRAME_LEN = 13;
    private List<Byte> mac = new ArrayList<>(4);
    private byte macCtlField = (byte) 0xe0;
    private byte llcCtlField = (byte) 0xf7;
    private byte returnStatus;
    private byte statusField = 0x00;
    private byte secHeader = (byte) 0x91;
    private byte actionResponse = 0x18;
    private byte did = 0x01;
    private byte getTollDataRs = 0x2B;
    private byte tollInfoOp;
    private byte vehFileLen;
    private List<Byte> vehFile = new ArrayList<>();
    private byte tollFileLen;
    private List<Byte> tollFile = new ArrayList<>();

    /**
     * A mac that is null or not exactly four bytes is ignored and the list stays empty, so
     * parseData throws IndexOutOfBoundsException once a frame passes the length check.
     */
    public GbGetTollDataRsp(List<Byte> mac, byte vehFileLen, byte tollFileLen) {
        if (mac != null && mac.size() == 4) {
            this.mac.addAll(mac);
        }
        this.vehFileLen = vehFileLen;
        this.tollFileLen = tollFileLen;
    }

    @Override
    public List<Byte> getVehFile() {
        return vehFile;
    }

    @Override
    public List<Byte> getTollFile() {
        return tollFile;
    }

    @Override
    public GvSdkResult parseData(List<Byte> recvDatas) {
        if (recvDatas == null) {
            return GvSdkResult.API_PARAMS_ERROR;
        }
        int recvLen = recvDatas.size();
        if (recvLen < MIN_FRAME_LEN) {
            return GvSdkResult.FRAME_GET_TOLL_DATA_RSP_LEN_ERROR;
        }
        for (int i = 0; i < 4; i++) {
            if (!mac.get(i).equals(recvDatas.get(i))) {
                return GvSdkResult.FRAME_GET_TOLL_DATA_RSP_MAC_ADDR_ERROR;
            }
        }
        if (recvDatas.get(4) != macCtlField) {
            return GvSdkResult.FRAME_GET_TOLL_DATA_RSP_MAC_CTRL_FIELD_ERROR;
        } else if (recvDatas.get(5) != llcCtlField) {
            return GvSdkResult.FRAME_GET_TOLL_DATA_RSP_LLC_CTRL_FIELD_ERROR;
        } else if (recvDatas.get(6) != statusField) {
            return GvSdkResult.FRAME_GET_TOLL_DATA_RSP_STATUS_FIELD_ERROR;
        } else if (recvDatas.get(7) != secHeader) {
            return GvSdkResult.FRAME_GET_TOLL_DATA_RSP_SEC_HEADER_ERROR;
        } else if (recvDatas.get(8) != actionResponse) {
            return GvSdkResult.FRAME_GET_TOLL_DATA_RSP_ACTION_RESPONSE_ERROR;
        } else if (recvDatas.get(9) != did) {
            return GvSdkResult.FRAME_GET_TOLL_DATA_RSP_DID_ERROR;
        } else if (recvDatas.get(10) != getTollDataRs) {
            return GvSdkResult.FRAME_GET_TOLL_DATA_RSP_FLAG_ERROR;
        }
        int index = 11;
        tollInfoOp = recvDatas.get(index);
        index++;

        // The length fields are signed bytes, so a length above 127 reads as negative. Math.max
        // clamps it to 0 for the length check, and the loops below then copy nothing for that
        // file.
        int vehLen = Math.max(vehFileLen, 0);
        int tollLen = (tollInfoOp & (byte) 0x80) == (byte) 0x80 ? Math.max(tollFileLen, 0) : 0;
        // Needs room for both files plus one status byte. For example, vehFileLen 10 with the toll
        // bit set and tollFileLen 20 needs 12 + 10 + 20 + 1 = 43 bytes.
        if (recvLen < index + vehLen + tollLen + 1) {
            return GvSdkResult.FRAME_GET_TOLL_DATA_RSP_LEN_ERROR;
        }

        for (int i = 0; i < vehFileLen; i++) {
            vehFile.add(recvDatas.get(index++));
        }
        // The toll file is read only when the received tollInfoOp has bit 0x80 set, the same test
        // used for tollLen above.
        if ((tollInfoOp & (byte) 0x80) == (byte) 0x80) {
            for (int i = 0; i < tollFileLen; i++) {
                tollFile.add(recvDatas.get(index++));
            }
        }
        // The byte after the files is stored as returnStatus, and parseData returns SUCCESS
        // whatever its value.
        returnStatus = recvDatas.get(index);
        return GvSdkResult.SUCCESS;
    }

}
