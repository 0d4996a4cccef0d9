/*
 * Parses the VST an OBU sends in answer to a BST, through one lazily created shared instance.
 * parseData checks the fixed header bytes, then walks the length-prefixed system info block and
 * the ICC block, which is present only when the AID's high bit is set, and then the trailing 11
 * bytes. Each piece goes into a field that the getters return as the stored array or list. Values
 * stay until the next parse, and the OBU ID changes only when a parse succeeds. A frame that fails
 * after the header checks can leave the other fields holding its values.
 */
package com.lannovio.core.etcframe;

import com.lannovio.core.GvObuTypeEnum;
import com.lannovio.core.GvSdkResult;

import java.util.ArrayList;
import java.util.List;

/**
 * [车辆服务表VST]响应帧，OBU对BST的应答
 * <br>
 * Layout: MAC address(4), C0, 03, 91, D0, profile, application list 01, AID (41, or C1 when the
 * pre-read file follows), DID 01, system info length and bytes, [ICC info length and bytes],
 * RndOBE(8), equipment class and version(1), OBU status(2).
 */
public class GbVST implements GvIEtcVstResponse {

    private static volatile GbVST instance;

    public static GbVST getInstance() {
        if (instance == null) {
            synchronized (GbVST.class) {
                if (instance == null) {
                    instance = new GbVST();
                }
            }
        }
        return instance;
    }

    /**
     * 12 header bytes, the system info length, RndOBE and the 3 configuration bytes.
     */
    private static final int MIN_FRAME_LEN = 24;
    private byte macCtlField = (byte) 0xC0;
    private byte llcCtlField = 0x03;
    private byte secHeader = (byte) 0x91;
    private byte vstFlag = (byte) 0xD0;
    private byte applicationList = 0x01;
    private byte aid = 0x41;
    private byte did = 0x01;

    private List<Byte> obuId = new ArrayList<>(4);
    private boolean preread;
    private byte[] obuSysInfo;
    private byte[] iccInfo;
    private byte[] rndOBE;
    private byte equipmentClass;
    private byte[] obuStatus;

    private GbVST() {
    }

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
        } else if ((data.get(10) & 0x7F) != aid) {
            return GvSdkResult.FRAME_VST_RSP_DID_OPTIONAL_ERROR;
        } else if (data.get(11) != did) {
            return GvSdkResult.FRAME_VST_RSP_DID_ERROR;
        }

        // The instance is shared, so every field is replaced on each parse.
        preread = (data.get(10) & 0x80) != 0;
        int index = 12;
        obuSysInfo = block(data, index);
        if (obuSysInfo == null) {
            return GvSdkResult.FRAME_VST_RSP_LEN_ERROR;
        }
        index += 1 + obuSysInfo.length;
        iccInfo = null;
        if (preread) {
            iccInfo = block(data, index);
            if (iccInfo == null) {
                return GvSdkResult.FRAME_VST_RSP_LEN_ERROR;
            }
            index += 1 + iccInfo.length;
        }
        // The 11 bytes are RndOBE, the equipment class and the status. With a 27-byte system info
        // and no pre-read, index is 12 + 1 + 27 = 40 and the frame needs 51 bytes. With a 43-byte
        // ICC block as well, index is 84 and it needs 95.
        if (data.size() < index + 11) {
            return GvSdkResult.FRAME_VST_RSP_LEN_ERROR;
        }
        rndOBE = bytes(data, index, 8);
        equipmentClass = data.get(index + 8);
        obuStatus = bytes(data, index + 9, 2);

        obuId.clear();
        obuId.addAll(data.subList(0, 4));
        return GvSdkResult.SUCCESS;
    }

    /**
     * A length byte and that many bytes, or null when they run past the frame.
     */
    private byte[] block(List<Byte> data, int index) {
        if (index >= data.size()) {
            return null;
        }
        int len = data.get(index) & 0xFF;
        // A length byte of 5 at index 12 needs at least 18 bytes, the data lying at 13 to 17.
        if (index + 1 + len > data.size()) {
            return null;
        }
        return bytes(data, index + 1, len);
    }

    private byte[] bytes(List<Byte> data, int index, int len) {
        byte[] out = new byte[len];
        for (int i = 0; i < len; i++) {
            out[i] = data.get(index + i);
        }
        return out;
    }

    /**
     * The high nibble of the equipment class: 0 a single-chip OBU, 1 a card reader OBU with ESAM.
     */
    @Override
    public GvObuTypeEnum getObuType() {
        // The mask undoes sign extension of the byte. Class 0x9A shifts to a negative value, masks
        // to 9 and falls to UNDEFINDED, while 0x10 gives 1 and DOUBLE_CHIP.
        switch ((equipmentClass >> 4) & 0x0F) {
            case 0:
                return GvObuTypeEnum.SINGLE_CHIP;
            case 1:
                return GvObuTypeEnum.DOUBLE_CHIP;
            default:
                return GvObuTypeEnum.UNDEFINDED;
        }
    }

    @Override
    public List<Byte> getObuId() {
        // Returns the stored list itself, which the next successful parse clears and refills.
        return obuId;
    }

    @Override
    public boolean hasPreread() {
        return preread;
    }

    @Override
    public byte[] getRndOBE() {
        return rndOBE;
    }

    @Override
    public byte[] getIccInfo() {
        return iccInfo;
    }

    @Override
    public byte[] getObuSysInfo() {
        return obuSysInfo;
    }

    @Override
    public byte[] getObuStatus() {
        return obuStatus;
    }
}
