/*
 * Checks the OBU's SetMMI response against the expected fixed bytes and against the OBU address
 * last given to setObuId, through one lazily created shared instance. parseData returns SUCCESS or
 * the error code of the first field that differs, and stores nothing from the frame.
 */
package com.lannovio.core.etcframe;

import com.lannovio.core.GvSdkResult;

import java.util.ArrayList;
import java.util.List;

/**
 * [设置声光信息SetMMI]响应帧
 */
public class GbSetMMIRsp implements GvIEtcResponse {

    private static volatile GbSetMMIRsp instance;

    public static GbSetMMIRsp getInstance() {
        if (instance == null) {
            synchronized (GbSetMMIRsp.class) {
                if (instance == null) {
                    instance = new GbSetMMIRsp();
                }
            }
        }
        return instance;
    }

    /**
     * 4 MAC bytes and 8 fixed bytes.
     */
    private static final int MIN_FRAME_LEN = 12;
    private List<Byte> mac = new ArrayList<>(4);
    private byte macCtlField = (byte) 0xe0;
    private byte llcCtlField = (byte) 0xf7;
    private byte statusField = 0x00;
    private byte secHeader = (byte) 0x91;
    private byte actionResponse = 0x18;
    private byte did = 0x01;
    private byte setMMIRsFlag = 0x1B;

    private GbSetMMIRsp() {
    }

    public void setObuId(List<Byte> obuId) {
        this.mac.clear();
        this.mac.addAll(obuId);
    }

    @Override
    public GvSdkResult parseData(List<Byte> data) {
        if (data == null) {
            return GvSdkResult.API_PARAMS_ERROR;
        }
        // A stored address of any length but 4, including none when setObuId was never called,
        // makes any non-null frame fail here as a length error.
        if (data.size() < MIN_FRAME_LEN || mac.size() != 4) {
            return GvSdkResult.FRAME_SETMMI_RSP_LEN_ERROR;
        }
        // List.equals compares the Byte values pairwise, so the first four frame bytes must match
        // the stored address byte for byte.
        if (!mac.equals(data.subList(0, 4))) {
            return GvSdkResult.FRAME_SETMMI_RSP_MAC_ADDR_ERROR;
        } else if (data.get(4) != macCtlField) {
            return GvSdkResult.FRAME_SETMMI_RSP_MAC_CTRL_FIELD_ERROR;
        } else if (data.get(5) != llcCtlField) {
            return GvSdkResult.FRAME_SETMMI_RSP_LLC_CTRL_FIELD_ERROR;
        } else if (data.get(6) != statusField) {
            return GvSdkResult.FRAME_SETMMI_RSP_STATUS_FIELD_ERROR;
        } else if (data.get(7) != secHeader) {
            return GvSdkResult.FRAME_SETMMI_RSP_SEC_HEADER_ERROR;
        } else if (data.get(8) != actionResponse) {
            return GvSdkResult.FRAME_SETMMI_RSP_ACTION_RESPONSE_ERROR;
        } else if (data.get(9) != did) {
            return GvSdkResult.FRAME_SETMMI_RSP_DID_ERROR;
        } else if (data.get(10) != setMMIRsFlag) {
            return GvSdkResult.FRAME_SETMMI_RSP_FLAG_ERROR;
        }
        return GvSdkResult.SUCCESS;
    }
}
