/*
 * Checks a get-secure response frame byte by byte against expected header values and extracts its
 * file payload. The shared instance from getInstance needs setMac with the expected four-byte
 * address before parseData, which compares the first four received bytes to it. parseData returns
 * a distinct GvSdkResult for each failed check and stops at the first one. On success it leaves
 * the payload in the list that getFile returns.
 */
package com.lannovio.core.etcframe;

import com.lannovio.core.GvSdkResult;

import java.util.ArrayList;
import java.util.List;

public class GbGetSecureRsp implements GvIEtcGetSecureResponse {


    private static volatile GbGetSecureRsp instance;

    public static GbGetSecureRsp getInstance() {
        if (instance == null) {
            synchronized (GbGetSecureRsp.class) {
                if (instance == null) {
                    instance = new GbGetSecureRsp();
                }
            }
        }
        return instance;
    }

    /**
     * 12 header bytes plus 9 trailing bytes make 21. parseData also needs at least one file byte,
     * so a 21-byte frame passes this check but fails the file-length check.
     */
    private static final int MIN_FRAME_LEN = 21;
    private List<Byte> mac = new ArrayList<>(4);
    private byte macCtlField = (byte) 0xe0;
    private byte llcCtlField = (byte) 0xf7;
    private byte returnStatus;
    private byte statusField = 0x00;
    private byte secHeader = (byte) 0x91;
    private byte actionResponse = 0x18;
    private byte did = 0x01;
    private byte getSecureRsFlag = 0x15;
    private byte fid = 0x01;

    /**
     * Ignores null or any list not exactly four bytes long, keeping the previously set address.
     */
    public void setMac(List<Byte> mac) {
        if (mac != null && mac.size() == 4) {
            this.mac.clear();
            this.mac.addAll(mac);
        }
    }

    private List<Byte> file = new ArrayList<>();
    private List<Byte> authenticator = new ArrayList<>(8);

    private GbGetSecureRsp() {
    }

    private GbGetSecureRsp(List<Byte> mac) {
        if (mac != null && mac.size() == 4) {
            this.mac.addAll(mac);
        }
    }

    @Override
    public GvSdkResult parseData(List<Byte> recvDatas) {
        if (recvDatas == null) {
            return GvSdkResult.API_PARAMS_ERROR;
        }
        int recvLen = recvDatas.size();
        if (recvLen < MIN_FRAME_LEN) {
            return GvSdkResult.FRAME_GET_SECURE_RSP_LEN_ERROR;
        }
        // Needs mac to hold four bytes; if setMac was never given a valid list, mac.get throws
        // IndexOutOfBoundsException.
        for (int i = 0; i < 4; i++) {
            if (!mac.get(i).equals(recvDatas.get(i))) {
                return GvSdkResult.FRAME_GET_SECURE_RSP_MAC_ADDR_ERROR;
            }
        }
        // Each Byte from recvDatas is unboxed and compared numerically with the expected byte, so
        // 0xe0 held as -32 matches a received 0xe0.
        if (recvDatas.get(4) != macCtlField) {
            return GvSdkResult.FRAME_GET_SECURE_RSP_MAC_CTRL_FIELD_ERROR;
        } else if (recvDatas.get(5) != llcCtlField) {
            return GvSdkResult.FRAME_GET_SECURE_RSP_LLC_CTRL_FIELD_ERROR;
        } else if (recvDatas.get(6) != statusField) {
            return GvSdkResult.FRAME_GET_SECURE_RSP_STATUS_FIELD_ERROR;
        } else if (recvDatas.get(7) != secHeader) {
            return GvSdkResult.FRAME_GET_SECURE_RSP_SEC_HEADER_ERROR;
        } else if (recvDatas.get(8) != actionResponse) {
            return GvSdkResult.FRAME_GET_SECURE_RSP_ACTION_RESPONSE_ERROR;
        } else if (recvDatas.get(9) != did) {
            return GvSdkResult.FRAME_GET_SECURE_RSP_DID_ERROR;
        } else if (recvDatas.get(10) != getSecureRsFlag) {
            return GvSdkResult.FRAME_GET_SECURE_RSP_FLAG_ERROR;
        } else if (recvDatas.get(11) != fid) {
            return GvSdkResult.FRAME_GET_SECURE_RSP_FID_ERROR;
        }
        int index = 12;
        // The payload runs from index 12 up to 9 bytes before the end. For example, a 30-byte
        // frame gives 30 - 12 - 9 = 9 file bytes at indexes 12 to 20, and the last 9 bytes are not
        // copied.
        int fileLen = recvLen - 12 - 9;
        if (fileLen <= 0) {
            return GvSdkResult.FRAME_GET_SECURE_RSP_FILE_LEN_ERROR;
        }
        // file is cleared only after every check passes, so a failed parse leaves the previous
        // payload in place.
        file.clear();
        for (int i = 0; i < fileLen; i++) {
            file.add(recvDatas.get(index++));
        }

        return GvSdkResult.SUCCESS;
    }

    @Override
    public List<Byte> getFile() {
        return file;
    }
}
