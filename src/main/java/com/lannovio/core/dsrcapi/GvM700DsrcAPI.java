/*
 * Implements the DSRC API for one module model by building command payloads and passing them
 * through the inherited processData, which frames them with the caller's protocol and sends them
 * over the shared adapter. Opening and closing the module go instead through the native M910bLib
 * library, and several operations only report API_UNSUPPORTED. MF1 card and COS commands are first
 * wrapped as TLV items by the protocol, and their replies are split again with decomposeTLV. ETC
 * frame operations send the request's bytes as the payload and let the response object parse the
 * reply. Most operations return at the first step that does not succeed, so later steps only run
 * after success.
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

import etc.genvict.lib.M910bLib;

import java.util.ArrayList;
import java.util.List;

import static com.lannovio.core.utils.GvConvertUtils.byteToString;
import static com.lannovio.core.utils.GvConvertUtils.bytesToHexString;
import static com.lannovio.core.utils.GvConvertUtils.convertByteArray;
import static com.lannovio.core.utils.GvConvertUtils.convertListByte;
import static com.lannovio.core.utils.GvConvertUtils.hexStringToBytes;
import static com.lannovio.core.utils.GvConvertUtils.littleIntToBytes;
import static com.lannovio.core.utils.GvConvertUtils.stringToByte;

public class GvM700DsrcAPI extends GvBaseDsrcAPI
{
    //上下文对象
    private Context context;

    /**
     * The adapter passed here fills the inherited field that processData and the status methods
     * call, so it has to be non-null for any device exchange to work.
     */
    public GvM700DsrcAPI(Context context, GvBaseDsrcCom dsrcCom)
    {
        this.context = context;
        this.dsrcCom = dsrcCom;
    }

    /**
     * Reports success without touching the device; the module is started through openDsrc instead.
     */
    @Override
    public GvSdkResult initDsrc()
    {
        return GvSdkResult.SUCCESS;
    }

    @Override
    public GvSdkResult unInitDsrc()
    {
        return GvSdkResult.SUCCESS;
    }

    @Override
    public GvSdkResult openDsrc(GvBaseProtocol protocol)
    {
        // DsrcOpen bypasses both the protocol and the adapter; any non-negative return counts as
        // success, and a negative one maps to DSRC_POWER_ON_FAILED.
        int result = M910bLib.DsrcOpen();
        return result >= 0 ? GvSdkResult.SUCCESS : GvSdkResult.DSRC_POWER_ON_FAILED;
    }

    @Override
    public GvSdkResult closeDsrc(GvBaseProtocol protocol)
    {
        // The native close result is not checked, so closing reports success whatever the library
        // does.
        M910bLib.DsrcClose();
        return GvSdkResult.SUCCESS;
    }

    @Override
    public GvSdkResult readDeviceSn(GvBaseProtocol protocol, String[] sn)
    {
        // A null holder is replaced by a local one-slot array so the shared helper has a slot to
        // fill; the caller then gets only the result code, not the serial number.
        if(sn == null)
            sn = new String[1];
        // The holder's first slot is null or empty here unless the caller put text in it, and in
        // that case the helper sends no payload and treats the call as a read.
        return readOrWriteDeviceSn(protocol, sn);

    }

    @Override
    public GvSdkResult writeDeviceSn(GvBaseProtocol protocol, String sn)
    {
        // The shared helper would take an empty serial number for a read request, so it is
        // rejected with API_PARAMS_ERROR before anything is sent.
        if(TextUtils.isEmpty(sn))
            return GvSdkResult.API_PARAMS_ERROR;
        return readOrWriteDeviceSn(protocol, new String[]{sn});
    }

    @Override
    public GvSdkResult getDsrcVersion(GvBaseProtocol protocol, String[] version)
    {
        if(version == null)
            version = new String[]{""};
        List<Byte> recvData = new ArrayList<>();
        // The version query carries no payload; the protocol alone selects the command.
        GvSdkResult result = processData(protocol, null, recvData);
        if(result != GvSdkResult.SUCCESS)
            return result;
        byte[] data = convertListByte(recvData);
        // The whole unpacked reply is decoded as text into the first slot.
        version[0] = byteToString(data, 0, data.length);
        return result;
    }

    @Override
    public GvSdkResult setDsrcParams(GvBaseProtocol protocol, byte param1, byte param2)
    {
        List<Byte> sendData = new ArrayList<>();
        // The payload is exactly two bytes, param1 then param2; the reply payload is discarded, so
        // only the result code tells the caller anything.
        sendData.add(param1);
        sendData.add(param2);
        return processData(protocol, sendData, new ArrayList<>());
    }

    @Override
    public GvSdkResult iccReset(GvBaseProtocol protocol, byte slot, String[] atr)
    {
        if(atr == null)
            atr = new String[]{""};
        List<Byte> sendData = new ArrayList<>();
        // The one-byte payload selects which card slot to reset.
        sendData.add(slot);
        List<Byte> recvData = new ArrayList<>();
        GvSdkResult result = processData(protocol, sendData, recvData);
        if(result != GvSdkResult.SUCCESS)
            return result;
        byte[] data = convertListByte(recvData);
        // The full reply payload becomes the answer-to-reset as a hex string; if the conversion
        // yields null, the slot keeps its earlier value.
        if(data != null)
            atr[0] = GvConvertUtils.bytesToHexString(data, data.length);
        return result;
    }

    @Override
    public GvSdkResult transChannel(GvBaseProtocol protocol, List<Byte> sendData, List<Byte> recvData)
    {
        // A null output list is swapped for a local one so processData still has a list to write
        // into; the reply bytes are then not visible to the caller.
        if(recvData == null)
            recvData = new ArrayList<>();
        return processData(protocol, sendData, recvData);
    }

    @Override
    public GvSdkResult dsrcCosCommand(GvBaseProtocol protocol, boolean passThrough, byte slot, List<List<Byte>> sendData, List<List<Byte>> revData)
    {
        List<Byte> data = new ArrayList<>();
        // Each inner list of sendData becomes one TLV item in a single combined payload; a TLV
        // error stops the call before anything is transmitted.
        GvSdkResult result = protocol.composeTLV(sendData, data);
        if(result != GvSdkResult.SUCCESS)
            return result;
        List<Byte> recvData = new ArrayList<>();
        result = processData(protocol, data, recvData);
        if(result != GvSdkResult.SUCCESS)
            return result;
        // The number of commands sent tells decomposeTLV how many reply items to expect, so
        // revData receives one entry per command; passThrough and slot are not used in building
        // the frame.
        return protocol.decomposeTLV(recvData, sendData.size(), revData);
    }

    @Override
    public GvSdkResult obuCosCommand(byte channel, List<List<Byte>> sendData, List<List<Byte>> revData)
    {
        // Reports API_UNSUPPORTED without contacting the device; the overload that takes a
        // protocol and a request is the one served here.
        return GvSdkResult.API_UNSUPPORTED;
    }

    @Override
    public GvSdkResult obuCosCommand(GvBaseProtocol protocol, GvIEtcRequest request, GvIEtcTransferChannelResponse response)
    {
        List<Byte> recvData = new ArrayList<>();
        // The request's prepared bytes are sent unchanged and the response object parses the reply
        // payload; its parse result is what the caller receives. findObu, setMMI, getSecure and
        // findCpc follow the same pattern.
        GvSdkResult result = processData(protocol, request.getData(), recvData);
        if(result != GvSdkResult.SUCCESS)
            return result;
        return response.parseData(recvData);
    }

    @Override
    public GvSdkResult findObu(GvBaseProtocol protocol, GvIEtcRequest request, GvIEtcVstResponse response)
    {
        List<Byte> recvData = new ArrayList<>();
        GvSdkResult result = processData(protocol, request.getData(), recvData);
        if(result != GvSdkResult.SUCCESS)
            return result;
        return response.parseData(recvData);
    }

    @Override
    public GvSdkResult findObu(ObuSysInfo obuSysInfo, CardInfo cardInfo)
    {
        return GvSdkResult.API_UNSUPPORTED;
    }

    @Override
    public GvSdkResult releaseObu(boolean rely, byte relayPort, boolean ccrc)
    {
        return GvSdkResult.API_UNSUPPORTED;
    }

    @Override
    public GvSdkResult setMMI(GvBaseProtocol protocol, GvIEtcRequest request, GvIEtcResponse response)
    {
        List<Byte> recvData = new ArrayList<>();
        GvSdkResult result = processData(protocol, request.getData(), recvData);
        if(result != GvSdkResult.SUCCESS)
            return result;
        return response.parseData(recvData);
    }

    @Override
    public GvSdkResult eventReport(GvBaseProtocol protocol, GvIEtcRequest request)
    {
        List<Byte> recvData = new ArrayList<>();
        // Any reply payload is dropped; only whether the exchange succeeded is reported.
        GvSdkResult result = processData(protocol, request.getData(), recvData);
        return result;
    }

    @Override
    public GvSdkResult getSecure(GvBaseProtocol protocol, GvIEtcRequest request, GvIEtcGetSecureResponse response)
    {
        List<Byte> recvData = new ArrayList<>();
        GvSdkResult result = processData(protocol, request.getData(), recvData);
        if(result != GvSdkResult.SUCCESS)
            return result;
        return response.parseData(recvData);
    }

    @Override
    public GvSdkResult getSecure(String deviceId, byte appType, List<Byte> data)
    {
        return GvSdkResult.API_UNSUPPORTED;
    }

    @Override
    public GvSdkResult updateDsrc(GvBaseProtocol protocol, String filePath)
    {
        return GvSdkResult.API_UNSUPPORTED;
    }

    @Override
    public GvSdkResult setUpdateParams(GvBaseProtocol protocol, int fileSize, int segmentSize, int packetSize, int totalCount)
    {
        List<Byte> sendData = new ArrayList<>();
        // Fields go in the order fileSize, segmentSize, packetSize, totalCount, each as
        // littleIntToBytes produces it, so the order of these appends fixes the field layout of
        // the payload.
        sendData.addAll(convertByteArray(littleIntToBytes(fileSize)));
        sendData.addAll(convertByteArray(littleIntToBytes(segmentSize)));
        sendData.addAll(convertByteArray(littleIntToBytes(packetSize)));
        sendData.addAll(convertByteArray(littleIntToBytes(totalCount)));
        return processData(protocol, sendData, new ArrayList<>());
    }

    @Override
    public GvSdkResult setSegmentParams(GvBaseProtocol protocol, int segmentIndex, int packetSize, int segmentCrc, int fileLength)
    {
        List<Byte> sendData = new ArrayList<>();
        // Same layout scheme as setUpdateParams: segmentIndex, packetSize, segmentCrc, then
        // fileLength, each in littleIntToBytes form.
        sendData.addAll(convertByteArray(littleIntToBytes(segmentIndex)));
        sendData.addAll(convertByteArray(littleIntToBytes(packetSize)));
        sendData.addAll(convertByteArray(littleIntToBytes(segmentCrc)));
        sendData.addAll(convertByteArray(littleIntToBytes(fileLength)));
        return processData(protocol, sendData, new ArrayList<>());
    }

    @Override
    public GvSdkResult sendUpdatePkgs(GvBaseProtocol protocol, short index, List<Byte> data)
    {
        List<Byte> sendData = new ArrayList<>();
        // The packet index goes first as two bytes, low byte then high, so index 0x0102 is sent as
        // 02 01, followed by the packet data unchanged; data must not be null.
        sendData.add((byte)(index & 0xff));
        sendData.add((byte)((index >> 8)& 0xFF));
        sendData.addAll(data);
        return processData(protocol, sendData, new ArrayList<>());
    }

    @Override
    public GvSdkResult authMf1(GvBaseProtocol protocol, byte control, byte blockIndex, String cardId, byte authKeyIndex, String authKey)
    {
        // Only the last four bytes of the card id are sent, so a 7-byte cardId keeps bytes 3 to 6;
        // cardId must decode to at least four bytes for the copy to succeed.
        int uidLen = 4;
        int keyLen;
        byte[] data;
        List sendData = new ArrayList();
        sendData.add(control);
        sendData.add(blockIndex);
        data = hexStringToBytes(cardId);
        byte[] uid = new byte[uidLen];
        System.arraycopy(data, data.length-uidLen, uid, 0, uidLen);
        sendData.addAll(convertByteArray(uid));
        sendData.add(authKeyIndex);
        // Bit 0x80 of blockIndex chooses the key length: when clear, six bytes of authKey are
        // sent, and when set, only its first byte is sent. For example blockIndex 0x04 sends six
        // key bytes and 0x84 sends one, so authKey must decode to at least that many bytes.
        keyLen = ((blockIndex & 0x80) == 0) ? 6 : 1;
        data = hexStringToBytes(authKey);
        byte[] sector = new byte[keyLen];
        System.arraycopy(data, 0, sector, 0, keyLen);
        sendData.addAll(convertByteArray(sector));
        List<List<Byte>> sendParam = new ArrayList<>();
        sendParam.add(sendData);
        List<Byte> sendBytes = new ArrayList<>();
        // The whole authentication command is wrapped as one TLV item, and the reply payload is
        // ignored beyond its result code.
        GvSdkResult result = protocol.composeTLV(sendParam, sendBytes);
        if(result != GvSdkResult.SUCCESS)
            return result;
        return processData(protocol, sendBytes, new ArrayList<>());
    }

    @Override
    public GvSdkResult readMf1(GvBaseProtocol protocol, byte control, byte blockIndex, byte authKeyIndex, String[] data)
    {
        // The payload is control, blockIndex and authKeyIndex, one byte each, wrapped below as a
        // single TLV item.
        List sendData = new ArrayList();
        sendData.add(control);
        sendData.add(blockIndex);
        sendData.add(authKeyIndex);
        List<List<Byte>> sendParam = new ArrayList<>();
        sendParam.add(sendData);
        List<Byte> sendBytes = new ArrayList<>();
        GvSdkResult result = protocol.composeTLV(sendParam, sendBytes);
        if(result != GvSdkResult.SUCCESS)
            return result;
        List<Byte> recvData = new ArrayList<>();
        result = processData(protocol, sendBytes, recvData);
        if(result != GvSdkResult.SUCCESS)
            return result;
        List<List<Byte>> recvParam = new ArrayList<>();
        // Exactly one TLV item is expected back, matching the single command sent.
        result = protocol.decomposeTLV(recvData, 1, recvParam);
        if(result != GvSdkResult.SUCCESS)
            return result;
        byte[] recvBytes = null;
        for(List<Byte> item : recvParam)
        {
            // The first two bytes of each item are dropped and the rest is written into data[0] as
            // hex text, so data must already have a first slot.
            List<Byte> dataList = item.subList(2, item.size());
            recvBytes = convertListByte(dataList);
            data[0] = bytesToHexString(recvBytes, recvBytes.length);
        }
        return result;
    }

    @Override
    public GvSdkResult writeMf1(GvBaseProtocol protocol, byte control, byte blockIndex, String data)
    {
        // The hex text is sent as raw bytes after control and blockIndex, with no length check in
        // this method.
        byte[] valueBytes = hexStringToBytes(data);
        List sendData = new ArrayList();
        sendData.add(control);
        sendData.add(blockIndex);
        sendData.addAll(convertByteArray(valueBytes));
        List<List<Byte>> sendParam = new ArrayList<>();
        sendParam.add(sendData);
        List<Byte> sendBytes = new ArrayList<>();
        GvSdkResult result = protocol.composeTLV(sendParam, sendBytes);
        if(result != GvSdkResult.SUCCESS)
            return result;
        return processData(protocol, sendBytes, new ArrayList<>());
    }

    @Override
    public GvSdkResult optMf1Value(GvBaseProtocol protocol, byte control, byte blockIndex, byte keyIndex, byte keyType, int value)
    {
        // Payload order is control, blockIndex, keyIndex, then the value in littleIntToBytes form,
        // with keyType last.
        byte[] valueBytes = littleIntToBytes(value);
        List sendData = new ArrayList();
        sendData.add(control);
        sendData.add(blockIndex);
        sendData.add(keyIndex);
        sendData.addAll(convertByteArray(valueBytes));
        sendData.add(keyType);
        List<List<Byte>> sendParam = new ArrayList<>();
        sendParam.add(sendData);
        List<Byte> sendBytes = new ArrayList<>();
        GvSdkResult result = protocol.composeTLV(sendParam, sendBytes);
        if(result != GvSdkResult.SUCCESS)
            return result;
        return processData(protocol, sendBytes, new ArrayList<>());
    }

    @Override
    public GvSdkResult writeMf1Key(GvBaseProtocol protocol, byte control, byte blockIndex, byte keyIndex, String data)
    {
        // The new key data, given as hex text, follows control, blockIndex and keyIndex as raw
        // bytes.
        byte[] valueBytes = hexStringToBytes(data);
        List sendData = new ArrayList();
        sendData.add(control);
        sendData.add(blockIndex);
        sendData.add(keyIndex);
        sendData.addAll(convertByteArray(valueBytes));
        List<List<Byte>> sendParam = new ArrayList<>();
        sendParam.add(sendData);
        List<Byte> sendBytes = new ArrayList<>();
        GvSdkResult result = protocol.composeTLV(sendParam, sendBytes);
        if(result != GvSdkResult.SUCCESS)
            return result;
        return processData(protocol, sendBytes, new ArrayList<>());
    }

    @Override
    public GvSdkResult findCpc(GvBaseProtocol protocol, GvIEtcRequest request, GvICpcVstResponse response)
    {
        List<Byte> recvData = new ArrayList<>();
        GvSdkResult result = processData(protocol, request.getData(), recvData);
        if(result != GvSdkResult.SUCCESS)
            return result;
        return response.parseData(recvData);
    }

    @Override
    public GvSdkResult getTollData(GvBaseProtocol protocol, GvIEtcRequest request, GvIEtcGetTollDataResponse response)
    {
        List<Byte> recvData = new ArrayList<>();

        // Up to 20 attempts are made, stopping at the first success; each failure is followed by a
        // 10 ms pause, so 20 failures spend about 200 ms sleeping. An interrupt is only printed,
        // and the loop goes on.
        int nRetries = 20;
        GvSdkResult result = null;
        while(nRetries-- > 0)
        {
            result = processData(protocol, request.getData(), recvData);
            if(result == GvSdkResult.SUCCESS)
                break;
            try
            {
                Thread.sleep(10);
            }
            catch(InterruptedException e)
            {
                e.printStackTrace();
            }
        }
        // The parse result of the response, not the last transfer result, is what the caller
        // receives.
        return response.parseData(recvData);
    }

    @Override
    public GvSdkResult setTollData(GvBaseProtocol protocol, GvIEtcRequest request, GvIEtcSetTollDataResponse response)
    {
        List<Byte> recvData = new ArrayList<>();
        // Uses the same 20-attempt loop with 10 ms pauses as getTollData, and again returns the
        // response's parse result.
        int nRetries = 20;
        GvSdkResult result = null;
        while(nRetries-- > 0)
        {
            result = processData(protocol, request.getData(), recvData);
            if(result == GvSdkResult.SUCCESS)
                break;
            try
            {
                Thread.sleep(10);
            }
            catch(InterruptedException e)
            {
                e.printStackTrace();
            }
        }
        return response.parseData(recvData);
    }

    //查询SN内部通用方法
    protected GvSdkResult readOrWriteDeviceSn(GvBaseProtocol protocol, String[] sn)
    {
        List<Byte> sendData = null;
        // A non-empty first slot makes the call a write that carries the serial number's bytes;
        // otherwise sendData stays null and the exchange is a read. sn must be non-null with at
        // least one slot.
        if(!TextUtils.isEmpty(sn[0]))
        {
            sendData = new ArrayList<>();
            sendData.addAll(convertByteArray(stringToByte(sn[0])));
        }
        List<Byte> recvData = new ArrayList<>();
        GvSdkResult result = processData(protocol, sendData, recvData);
        if(result != GvSdkResult.SUCCESS)
            return result;
        byte[] data = convertListByte(recvData);
        // An empty reply, or one starting with a zero byte, means no serial number, and it yields
        // an empty string.
        if(data.length == 0 || data[0] == 0)
            sn[0] = "";
        else
            sn[0] = byteToString(data, 0, data.length);

        return result;
    }

    @Override
    public GvSdkResult ctrlModulePower(GvBaseProtocol protocol, byte state)
    {
        return null;
    }
}
