/*
 * Implements the device API for one DSRC reader by turning each call into a payload byte list and
 * passing it, with the caller's protocol object, to the inherited processData, which fills a
 * response byte list. Results come back to the caller through a supplied array or list, or through
 * a response object's parseData. The MF1 card operations first wrap their single field list in one
 * TLV item with the protocol's composeTLV, and readMf1 and dsrcCosCommand split the reply again
 * with decomposeTLV. initDsrc and unInitDsrc go straight to the communication object given at
 * construction, and several overloads return API_UNSUPPORTED without any exchange.
 */
package com.lannovio.core.dsrcapi;

import android.content.Context;
import android.text.TextUtils;

import com.lannovio.core.GvSdkResult;
import com.lannovio.core.communicate.GvBaseDsrcCom;
import com.lannovio.core.entity.CardInfo;
import com.lannovio.core.entity.ObuSysInfo;
import com.lannovio.core.etcframe.GvICpcVstResponse;
import com.lannovio.core.etcframe.GvIEtcGetSecureResponse;
import com.lannovio.core.etcframe.GvIEtcGetTollDataResponse;
import com.lannovio.core.etcframe.GvIEtcRequest;
import com.lannovio.core.etcframe.GvIEtcResponse;
import com.lannovio.core.etcframe.GvIEtcSetTollDataResponse;
import com.lannovio.core.etcframe.GvIEtcTransferChannelResponse;
import com.lannovio.core.etcframe.GvIEtcVstResponse;
import com.lannovio.core.protocol.GvBaseProtocol;
import com.lannovio.core.utils.GvConvertUtils;

import java.util.ArrayList;
import java.util.List;

public class GvP700DsrcAPI extends GvBaseDsrcAPI {
    /**
     * Used only by initDsrc, which hands it to the communication object's initCom.
     */
    private Context context;
    /**
     * Static, so the toggled LLC control value is shared by every instance of this class; it
     * starts at 119 (0x77).
     */
    private static byte setMMILLCField = 119;

    /**
     * Stores the context and assigns the inherited dsrcCom field that initDsrc and unInitDsrc
     * call.
     */
    public GvP700DsrcAPI(Context context, GvBaseDsrcCom dsrcCom) {
        this.context = context;
        this.dsrcCom = dsrcCom;
    }

    @Override
    public GvSdkResult initDsrc() {
        return dsrcCom.initCom(context);
    }

    @Override
    public GvSdkResult unInitDsrc() {
        return dsrcCom.unInit();
    }

    /**
     * Wake and sleep differ only in the single flag byte sent, 0x01 or 0x00.
     */
    @Override
    public GvSdkResult openDsrc(GvBaseProtocol protocol) {
        return wakeUpOrSleepDevice(protocol, WAKEUP_DSRC);
    }

    @Override
    public GvSdkResult closeDsrc(GvBaseProtocol protocol) {
        return wakeUpOrSleepDevice(protocol, SLEEP_DSRC);
    }

    @Override
    public GvSdkResult readDeviceSn(GvBaseProtocol protocol, String[] sn) {
        // A null array is replaced so readOrWriteDeviceSn can index sn[0]; its null first slot
        // counts as empty, which makes that call a read.
        if (null == sn) {
            sn = new String[1];
        }
        return readOrWriteDeviceSn(protocol, sn);
    }

    @Override
    public GvSdkResult writeDeviceSn(GvBaseProtocol protocol, String sn) {
        // A null or empty serial is rejected before any exchange, because an empty slot would turn
        // the shared helper into a read.
        if (TextUtils.isEmpty(sn)) {
            return GvSdkResult.API_PARAMS_ERROR;
        }
        String[] strSn = new String[] {sn};
        return readOrWriteDeviceSn(protocol, strSn);
    }

    @Override
    public GvSdkResult ctrlModulePower(GvBaseProtocol protocol, byte type) {
        // No request is sent; the result is API_UNSUPPORTED whatever the arguments.
        return GvSdkResult.API_UNSUPPORTED;
    }

    @Override
    public GvSdkResult getDsrcVersion(GvBaseProtocol protocol, String[] version) {
        if (null == version) {
            version = new String[] {""};
        }
        ArrayList<Byte> responHex = new ArrayList<>();
        // A null request carries no payload, and the whole reply is turned into the version text.
        GvSdkResult result = processData(protocol, null, responHex);
        if (result != GvSdkResult.SUCCESS) {
            return result;
        }
        byte[] respByte = GvConvertUtils.convertListByte(responHex);
        version[0] = GvConvertUtils.byteToString(respByte, 0, respByte.length);
        return result;
    }

    @Override
    public GvSdkResult iccReset(GvBaseProtocol protocol, byte channel, String[] response) {
        if (null == response) {
            response = new String[] {""};
        }
        List<Byte> channelId = new ArrayList<>();
        // The channel number is the entire request payload; the reply is returned as a hex string,
        // and response[0] keeps its old value if the conversion yields null.
        channelId.add(channel);
        ArrayList<Byte> data = new ArrayList<>();
        GvSdkResult result = processData(protocol, channelId, data);
        if (result != GvSdkResult.SUCCESS) {
            return result;
        }
        byte[] respByte = GvConvertUtils.convertListByte(data);
        if (null != respByte) {
            response[0] = GvConvertUtils.bytesToHexString(respByte, respByte.length);
        }
        return result;
    }

    @Override
    public GvSdkResult transChannel(GvBaseProtocol protocol, List<Byte> request,
                                    List<Byte> response) {
        if (null == response) {
            response = new ArrayList<>();
        }
        // Pass-through: the request bytes go out as given and the reply is added to response
        // without parsing.
        return processData(protocol, request, response);
    }

    @Override
    public GvSdkResult dsrcCosCommand(GvBaseProtocol protocol, boolean isExclu, byte channel,
                                      List<List<Byte>> request, List<List<Byte>> response) {
        List<Byte> requestData = new ArrayList<>();
        // Each inner list of request is one command; composeTLV packs them into one stream, and
        // the decomposeTLV call below expects request.size() reply items, one per command.
        GvSdkResult result = protocol.composeTLV(request, requestData);
        if (result != GvSdkResult.SUCCESS) {
            return result;
        }
        ArrayList<Byte> responseData = new ArrayList<>();
        result = processData(protocol, requestData, responseData);
        if (result != GvSdkResult.SUCCESS) {
            return result;
        }
        return protocol.decomposeTLV(responseData, request.size(), response);
    }

    @Override
    public GvSdkResult obuCosCommand(byte channel,
                                     List<List<Byte>> request,
                                     List<List<Byte>> response) {
        // No exchange happens for this overload; it returns API_UNSUPPORTED.
        return GvSdkResult.API_UNSUPPORTED;
    }

    @Override
    public GvSdkResult obuCosCommand(GvBaseProtocol protocol,
                                     GvIEtcRequest apduData, GvIEtcTransferChannelResponse response) {
        ArrayList<Byte> responseBuffer = new ArrayList<>();
        // The request object supplies the frame bytes and the response object interprets the
        // reply, so on a successful exchange the caller gets parseData's result, not the
        // transport's.
        GvSdkResult result = processData(protocol, apduData.getData(), responseBuffer);
        if (result != GvSdkResult.SUCCESS) {
            return result;
        }
        return response.parseData(responseBuffer);
    }

    @Override
    public GvSdkResult setDsrcParams(GvBaseProtocol protocol, byte LLC, byte MAC) {
        List<Byte> params = new ArrayList<>();
        // The payload is exactly two bytes, LLC then MAC; the reply goes into a throwaway list and
        // only the transport result is returned.
        params.add(LLC);
        params.add(MAC);
        return processData(protocol, params, new ArrayList<Byte>());
    }

    @Override
    public GvSdkResult findObu(GvBaseProtocol protocol, GvIEtcRequest findRequest,
                               GvIEtcVstResponse response) {
        ArrayList<Byte> responseData = new ArrayList<>();
        // A transport failure returns early and leaves response unparsed; otherwise its parseData
        // decides the result.
        GvSdkResult result = processData(protocol, findRequest.getData(), responseData);
        if (result != GvSdkResult.SUCCESS) {
            return result;
        }
        return response.parseData(responseData);
    }

    @Override
    public GvSdkResult findObu(ObuSysInfo obuSysInfo, CardInfo cardInfo) {
        return GvSdkResult.API_UNSUPPORTED;
    }

    @Override
    public GvSdkResult releaseObu(boolean isNewLLCResp, byte releaseReason, boolean isEndLlcResp) {
        return GvSdkResult.API_UNSUPPORTED;
    }

    @Override
    public GvSdkResult setMMI(GvBaseProtocol protocol, GvIEtcRequest request,
                              GvIEtcResponse response) {
        ArrayList<Byte> responseData = new ArrayList<>();
        // Same send-then-parse pattern as findObu, with the generic response type.
        GvSdkResult result = processData(protocol, request.getData(), responseData);
        if (result != GvSdkResult.SUCCESS) {
            return result;
        }
        return response.parseData(responseData);
    }

    @Override
    public GvSdkResult eventReport(GvBaseProtocol protocol, GvIEtcRequest request) {
        ArrayList<Byte> resp = new ArrayList<>();
        // Only the transport result matters; the reply is dropped.
        return processData(protocol, request.getData(), resp);
    }

    @Override
    public GvSdkResult getSecure(GvBaseProtocol protocol, GvIEtcRequest getSecurReq,
                                 GvIEtcGetSecureResponse response) {
        ArrayList<Byte> responseData = new ArrayList<>();
        // Same send-then-parse pattern; the reply is interpreted only by the secure-response
        // object.
        GvSdkResult result = processData(protocol, getSecurReq.getData(), responseData);
        if (result != GvSdkResult.SUCCESS) {
            return result;
        }
        return response.parseData(responseData);
    }

    @Override
    public GvSdkResult getSecure(String iccNo, byte opt, List<Byte> response) {
        return GvSdkResult.API_UNSUPPORTED;
    }

    @Override
    public GvSdkResult updateDsrc(GvBaseProtocol protocol, String path) {
        return GvSdkResult.API_UNSUPPORTED;
    }

    @Override
    public GvSdkResult setUpdateParams(GvBaseProtocol protocol, int lowTemper, int hightTemper,
                                       int pkgSize, int checkSum) {
        List<Byte> params = new ArrayList<>();
        // The payload is the four ints back to back in argument order, each converted by
        // littleIntToBytes, so reordering these lines changes what the device receives.
        params.addAll(GvConvertUtils.convertByteArray(GvConvertUtils.littleIntToBytes(lowTemper)));
        params.addAll(GvConvertUtils.convertByteArray(GvConvertUtils.littleIntToBytes(hightTemper)));
        params.addAll(GvConvertUtils.convertByteArray(GvConvertUtils.littleIntToBytes(pkgSize)));
        params.addAll(GvConvertUtils.convertByteArray(GvConvertUtils.littleIntToBytes(checkSum)));
        return processData(protocol, params, new ArrayList<Byte>());
    }

    @Override
    public GvSdkResult setSegmentParams(GvBaseProtocol protocol, int totalPkgCount,
                                        int totalPkgSize, int segmentSize, int segmentCount) {
        List<Byte> params = new ArrayList<>();
        // Same layout as setUpdateParams: four converted ints in argument order, reply discarded.
        params.addAll(GvConvertUtils.convertByteArray(GvConvertUtils.littleIntToBytes(totalPkgCount)));
        params.addAll(GvConvertUtils.convertByteArray(GvConvertUtils.littleIntToBytes(totalPkgSize)));
        params.addAll(GvConvertUtils.convertByteArray(GvConvertUtils.littleIntToBytes(segmentSize)));
        params.addAll(GvConvertUtils.convertByteArray(GvConvertUtils.littleIntToBytes(segmentCount)));
        return processData(protocol, params, new ArrayList<Byte>());
    }

    @Override
    public GvSdkResult sendUpdatePkgs(GvBaseProtocol protocol, short sendCount, List<Byte> data) {
        List<Byte> params = new ArrayList<>();
        // sendCount goes out low byte first: 0x0102 gives 0x02 then 0x01, and -1 gives 0xFF 0xFF
        // because each byte is masked to eight bits; the package data follows unchanged.
        params.add((byte)(sendCount & 0xff));
        params.add((byte)(sendCount >> 8 & 0xff));
        params.addAll(data);
        return processData(protocol, params, new ArrayList<Byte>());

    }

    @Override
    public GvSdkResult authMf1(GvBaseProtocol protocol, byte ctrlField, byte blockAddr,
                               String sn, byte keyType, String key) {
        // Field order is control byte, block address, four UID bytes, key type, then the key
        // bytes.
        List fildList  = new ArrayList<>();
        fildList.add(ctrlField);
        fildList.add(blockAddr);
        byte[] uid = GvConvertUtils.hexStringToBytes(sn);
        byte[] realUid = new byte[4];
        // Only the last four decoded UID bytes are kept, so a seven-byte UID contributes bytes 3
        // to 6; fewer than four bytes makes arraycopy throw.
        System.arraycopy(uid, uid.length - 4, realUid, 0, 4);
        fildList.addAll(GvConvertUtils.convertByteArray(realUid));
        fildList.add(keyType);
        byte[] keyData = GvConvertUtils.hexStringToBytes(key);
        // Bit 7 of blockAddr picks the key length: 0x04 has it clear and sends six key bytes, 0x84
        // has it set and sends one; key must decode to at least that many bytes.
        int keyLen = (blockAddr & 0x80) == 0 ? 6 : 1;
        byte[] keyBytes = new byte[keyLen];
        System.arraycopy(keyData, 0, keyBytes, 0, keyLen);
        fildList.addAll(GvConvertUtils.convertByteArray(keyBytes));

        List<List<Byte>> outList = new ArrayList<>();
        outList.add(fildList);
        ArrayList<Byte> outData = new ArrayList<>();
        // The single field list becomes one TLV item; a compose failure is returned before
        // anything is sent.
        GvSdkResult ret = protocol.composeTLV(outList, outData);
        if (ret != GvSdkResult.SUCCESS) {
            return ret;
        }

        return processData(protocol, outData, new ArrayList<Byte>());
    }

    @Override
    public GvSdkResult readMf1(GvBaseProtocol protocol, byte opt, byte groupAddr,
                            byte addr, String[] value) {
        // The request is opt, group address and block address, sent as one TLV item.
        List<Byte> inFildList  = new ArrayList<>();
        inFildList.add(opt);
        inFildList.add(groupAddr);
        inFildList.add(addr);
        List<List<Byte>> inList = new ArrayList<>();
        inList.add(inFildList);
        ArrayList<Byte> inTlv = new ArrayList<>();
        GvSdkResult result;
        result = protocol.composeTLV(inList, inTlv);
        if (result != GvSdkResult.SUCCESS) {
            return result;
        }

        ArrayList<Byte> outTlv = new ArrayList<>();
        result = processData(protocol, inTlv, outTlv);
        if (result != GvSdkResult.SUCCESS) {
            return result;
        }

        List<List<Byte>> outList = new ArrayList<>();
        // Exactly one reply item is expected.
        result = protocol.decomposeTLV(outTlv, 1, outList);
        if (result != GvSdkResult.SUCCESS) {
            return result;
        }

        // The first two bytes of each item are dropped before hex encoding; value needs at least
        // one slot, and if several items came back the last one wins.
        for (int i = 0; i < outList.size(); i++) {
            List<Byte> item = outList.get(i);
            byte[] realItem = GvConvertUtils.convertListByte(
                    item.subList(2, item.size()));
            value[0] = GvConvertUtils.bytesToHexString(realItem, realItem.length);
        }
        return result;
    }

    @Override
    public GvSdkResult writeMf1(GvBaseProtocol protocol, byte groupAddr, byte addr, String value) {
        byte[] dataItem = GvConvertUtils.hexStringToBytes(value);
        // Field is group address, block address, then the decoded data bytes at whatever length
        // value yields.
        List fildList  = new ArrayList<>();
        fildList.add(groupAddr);
        fildList.add(addr);
        fildList.addAll(GvConvertUtils.convertByteArray(dataItem));

        List<List<Byte>> outList = new ArrayList<>();
        outList.add(fildList);
        ArrayList<Byte> outData = new ArrayList<>();
        GvSdkResult ret = protocol.composeTLV(outList, outData);
        if (ret != GvSdkResult.SUCCESS) {
            return ret;
        }

        return processData(protocol, outData, new ArrayList<Byte>());
    }

    @Override
    public GvSdkResult optMf1Value(GvBaseProtocol protocol, byte groupAddr, byte addr,
                                   byte opt, byte srcAddr, int value) {
        // Field order is group address, block address, operation, value as littleIntToBytes
        // converts it, and the source address last.
        byte[] valueItem = GvConvertUtils.littleIntToBytes(value);
        List fildList  = new ArrayList<>();
        fildList.add(groupAddr);
        fildList.add(addr);
        fildList.add(opt);
        fildList.addAll(GvConvertUtils.convertByteArray(valueItem));
        fildList.add(srcAddr);

        List<List<Byte>> outList = new ArrayList<>();
        outList.add(fildList);
        ArrayList<Byte> outData = new ArrayList<>();
        GvSdkResult ret = protocol.composeTLV(outList, outData);
        if (ret != GvSdkResult.SUCCESS) {
            return ret;
        }

        return processData(protocol, outData, new ArrayList<Byte>());

    }

    @Override
    public GvSdkResult writeMf1Key(GvBaseProtocol protocol, byte groupAddr, byte addr,
                                   byte keyType, String value) {
        // Same layout as writeMf1 with keyType placed after the address; the key bytes are sent at
        // whatever length value decodes to.
        byte[] valueItem = GvConvertUtils.hexStringToBytes(value);
        List fildList  = new ArrayList<>();
        fildList.add(groupAddr);
        fildList.add(addr);
        fildList.add(keyType);
        fildList.addAll(GvConvertUtils.convertByteArray(valueItem));

        List<List<Byte>> outList = new ArrayList<>();
        outList.add(fildList);
        ArrayList<Byte> outData = new ArrayList<>();
        GvSdkResult ret = protocol.composeTLV(outList, outData);
        if (ret != GvSdkResult.SUCCESS) {
            return ret;
        }

        return processData(protocol, outData, new ArrayList<Byte>());

    }

    @Override
    public GvSdkResult findCpc(GvBaseProtocol protocol, GvIEtcRequest findRequest,
                               GvICpcVstResponse response) {
        ArrayList<Byte> apduData = new ArrayList<>();
        // The reply reaches the CPC response parser only after a successful exchange.
        GvSdkResult result = processData(protocol, findRequest.getData(), apduData);
        if (result != GvSdkResult.SUCCESS) {
            return result;
        }
        return response.parseData(apduData);
    }

    @Override
    public GvSdkResult getTollData(GvBaseProtocol protocol, GvIEtcRequest tollDataReq,
                                   GvIEtcGetTollDataResponse response) {
        ArrayList<Byte> responseData = new ArrayList<>();
        // Up to 20 attempts, stopping at the first success; after the loop parseData runs on the
        // reply list whatever the last transport result was, so its result is what the caller
        // gets.
        int num = 20;
        while (num-- > 0) {
            GvSdkResult result = processData(protocol, tollDataReq.getData(), responseData);
            if (result == GvSdkResult.SUCCESS) {
                break;
            }
            try {
                // A 10 ms pause follows each failed attempt, so twenty failures add about 200 ms
                // of sleeping.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        return response.parseData(responseData);
    }

    @Override
    public GvSdkResult setTollData(GvBaseProtocol protocol, GvIEtcRequest tollDataReq,
                                   GvIEtcSetTollDataResponse response) {
        ArrayList<Byte> responseData = new ArrayList<>();
        // Same bounded retry as getTollData, with the set-toll response doing the parsing after
        // the loop.
        int num = 20;
        while (num-- > 0) {
            GvSdkResult result = processData(protocol, tollDataReq.getData(), responseData);
            if (result == GvSdkResult.SUCCESS) {
                break;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return response.parseData(responseData);
    }

    /**
     * Reads the serial number when sn[0] is empty, otherwise writes sn[0] to the device.
     */
    protected GvSdkResult readOrWriteDeviceSn(GvBaseProtocol protocol, String[] sn) {
        List<Byte> dataList = null;
        // An empty slot leaves dataList null, so processData gets no payload and the call is a
        // read; otherwise the serial's bytes form the write payload.
        if (!TextUtils.isEmpty(sn[0])) {
            dataList = new ArrayList<>();
            byte[] snData = GvConvertUtils.stringToByte(sn[0]);
            dataList.addAll(GvConvertUtils.convertByteArray(snData));
        }
        ArrayList<Byte> data = new ArrayList<>();
        // Read and write use the same exchange; on success sn[0] is overwritten with the reply in
        // both cases.
        GvSdkResult result = processData(protocol, dataList, data);

        if (result != GvSdkResult.SUCCESS) {
            return result;
        }

        byte[] respByte = GvConvertUtils.convertListByte(data);
        // An empty reply, or one starting with a zero byte, is reported as an empty serial rather
        // than converted to text.
        if (null == respByte || respByte.length == 0 || respByte[0] == 0) {
            sn[0] = "";
        } else {
            sn[0] = GvConvertUtils.byteToString(respByte, 0, respByte.length);
        }
        return result;
    }

    /**
     * Flips bit 7 of the shared static value on each call and returns the new value: from 0x77 the
     * first call yields 0xF7 (-9 as a signed byte) and the next gives 0x77 again.
     */
    private  byte getSetMMILLCCtlField() {
        setMMILLCField ^= 0x80;
        return setMMILLCField;
    }

    /**
     * Flag bytes for wakeUpOrSleepDevice; openDsrc sends WAKEUP_DSRC and closeDsrc sends
     * SLEEP_DSRC.
     */
    private static final byte SLEEP_DSRC  = (byte) 0x00;
    private static final byte WAKEUP_DSRC = (byte) 0x01;

    /**
     * The one-byte flag is the whole payload; the reply is discarded and only the transport result
     * is returned.
     */
    protected GvSdkResult wakeUpOrSleepDevice(GvBaseProtocol protocol, byte flag) {
        List<Byte> dataList = new ArrayList<>();
        dataList.add(flag);
        ArrayList<Byte> data = new ArrayList<>();
        return processData(protocol, dataList, data);
    }
}
