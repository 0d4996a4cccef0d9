/*
 * Parses the VST a CPC sends in answer to a CPC BST; unlike GbVST it has no shared instance.
 * parseData checks the fixed header bytes and copies the equipment info and status. It then walks
 * four length-prefixed blocks into the four file lists in order, and appends the OBU ID last. The
 * getters hand out the stored lists and array themselves.
 */
package com.lannovio.core.etcframe;

import com.lannovio.core.GvSdkResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * [CPC车辆服务表VST]响应帧
 * <br>
 * Layout: the 12 header bytes of GbVST, equipment info(1), equipment status(2), then four blocks
 * of a length byte and the data: EF01 under 3F00, EF01, EF02 and EF03 under DF01. A file that was
 * not read has length 0.
 */
public class GvCpcVST implements GvICpcVstResponse {
    /**
     * 12 header bytes, 3 bytes of equipment info and status, and four length bytes make the
     * shortest frame, with all four files unread.
     */
    private static final int MIN_FRAME_LEN = 19;
    private byte macCtlField = (byte) 0xC0;
    private byte llcCtlField = 0x03;
    private byte secHeader = (byte) 0x91;
    private byte vstFlag = (byte) 0xD0;
    private byte applicationList = 0x01;
    private byte did = 0x01;

    private List<Byte> obuId = new ArrayList<>(4);
    private byte equipmentInfo;
    private byte[] equipmentStatus = new byte[2];
    private List<Byte> cpcEf01In3F00 = new ArrayList<>();
    private List<Byte> cpcEf01InDF01 = new ArrayList<>();
    private List<Byte> cpcEf02InDF01 = new ArrayList<>();
    private List<Byte> cpcEf03InDF01 = new ArrayList<>();

    @Override
    public GvSdkResult parseData(List<Byte> data) {
        if (data == null) {
            return GvSdkResult.API_PARAMS_ERROR;
        }
        if (data.size() < MIN_FRAME_LEN) {
            return GvSdkResult.FRAME_VST_RSP_LEN_ERROR;
        }
        if (data.get(4) != macCtlField) {
            return GvSdkResult.FRAME_VST_RSP_MAC_CTRL_FIELD_ERROR;
        } else if (data.get(5) != llcCtlField) {
            return GvSdkResult.FRAME_VST_RSP_LLC_CTRL_FIELD_ERROR;
        } else if (data.get(6) != secHeader) {
            return GvSdkResult.FRAME_VST_RSP_SEC_HEADER_ERROR;
        } else if (data.get(7) != vstFlag) {
            return GvSdkResult.FRAME_VST_RSP_FLAG_ERROR;
        } else if (data.get(9) != applicationList) {
            return GvSdkResult.FRAME_VST_RSP_APPLICATION_LIST_ERROR;
        } else if (data.get(11) != did) {
            return GvSdkResult.FRAME_VST_RSP_DID_ERROR;
        }

        equipmentInfo = data.get(12);
        equipmentStatus[0] = data.get(13);
        equipmentStatus[1] = data.get(14);
        int index = 15;
        // Each block is a length byte and its data. With lengths 3 then 0, the first file takes
        // bytes 16 to 18, the second length sits at 19 and the third at 20.
        for (List<Byte> file : Arrays.asList(cpcEf01In3F00, cpcEf01InDF01, cpcEf02InDF01, cpcEf03InDF01)) {
            if (index >= data.size()) {
                return GvSdkResult.FRAME_VST_RSP_LEN_ERROR;
            }
            int len = data.get(index) & 0xFF;
            if (index + 1 + len > data.size()) {
                return GvSdkResult.FRAME_VST_RSP_LEN_ERROR;
            }
            // Appends to the list held by the field. A length error in a later block leaves the
            // files before it filled and the OBU ID untouched.
            file.addAll(data.subList(index + 1, index + 1 + len));
            index += 1 + len;
        }
        obuId.addAll(data.subList(0, 4));
        return GvSdkResult.SUCCESS;
    }

    @Override
    public List<Byte> getObuId() {
        return obuId;
    }

    @Override
    public byte getEquipmentInfo() {
        return equipmentInfo;
    }

    @Override
    public byte[] getEquipmentStatus() {
        return equipmentStatus;
    }

    @Override
    public List<Byte> getCpcEf01In3F00() {
        return cpcEf01In3F00;
    }

    @Override
    public List<Byte> getCpcEf01InDF01() {
        return cpcEf01InDF01;
    }

    @Override
    public List<Byte> getCpcEf02InDF01() {
        return cpcEf02InDF01;
    }

    @Override
    public List<Byte> getCpcEf03InDF01() {
        return cpcEf03InDF01;
    }
}
