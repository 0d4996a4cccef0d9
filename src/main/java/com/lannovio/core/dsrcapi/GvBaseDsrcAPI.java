/*
 * Gives every DSRC device API a shared base. Connection status, USB permission and raw data
 * exchange all go to one GvBaseDsrcCom adapter held in a package-visible field, and each device
 * operation is left abstract for a subclass to implement. A subclass must assign dsrcCom before
 * any concrete method here runs, because each of them calls the adapter directly. Subclasses send
 * their command payloads through processData. It frames the payload with the supplied protocol,
 * hands the frames to the adapter and unpacks the reply into the caller's list, reporting each
 * step's outcome as a GvSdkResult.
 */
package com.lannovio.core.dsrcapi;

import com.lannovio.core.GvSdkResult;
import com.lannovio.core.LoggerHelper;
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

import java.util.ArrayList;
import java.util.List;

//DSRC API抽象类
public abstract class GvBaseDsrcAPI
{
    //DSRC适配器对象
    GvBaseDsrcCom dsrcCom;

    //获取连接情况
    public boolean getConnStatus()
    {
        // Passes straight through to the adapter with no caching, so the answer reflects whatever
        // link the adapter holds at this moment.
        return dsrcCom.getConnStatus();
    }

    //判断是否已授权
    public boolean getConnPermission()
    {
        // Only reports whether the adapter already holds permission; nothing is requested here,
        // which is what requestUsbPermission is for.
        return dsrcCom.getConnPermission();
    }

    //请求授权
    public GvSdkResult requestUsbPermission()
    {
        // Asks the adapter to obtain access and returns its result code unchanged, so callers see
        // the adapter's own failure codes.
        return dsrcCom.requestUsbPermission();
    }

    //数据收发
    protected GvSdkResult processData(GvBaseProtocol protocol, List<Byte> sendData, List<Byte> recvData)
    {
        // The protocol may split one payload into several frames, so pack returns a list of frame
        // byte lists; subclasses pass null here for commands that carry no payload, leaving that
        // case to pack.
        List<List<Byte>> data = protocol.pack(sendData);
        // Raw reply frames are collected apart from recvData, which only ever receives the payload
        // left after the protocol framing is removed.
        List<List<Byte>> revData = new ArrayList<>();
        // All frames of the command go out in a single transmit call, which fills revData with the
        // device's reply frames.
        GvSdkResult result = dsrcCom.transmit(data, revData);
        // On a transport failure the reply is never unpacked, so recvData stays as the caller
        // passed it and the adapter's code is returned after logging.
        if(result != GvSdkResult.SUCCESS)
        {
            LoggerHelper.e("processData, protocol.transmit failed, code: %02X, msg: %s", result.getCode(), result.getMsg());
            return result;
        }
        // unPack removes the protocol framing from the reply frames and writes the payload into
        // recvData; its result, including any framing error, becomes the result of the whole
        // exchange.
        return protocol.unPack(revData, recvData);
    }

    //初始化
    public abstract GvSdkResult initDsrc();
    //释放
    public abstract GvSdkResult unInitDsrc();
    //打开dsrc
    public abstract GvSdkResult openDsrc(GvBaseProtocol protocol);
    //关闭dsrc
    public abstract GvSdkResult closeDsrc(GvBaseProtocol protocol);
    //获取序列号
    public abstract GvSdkResult readDeviceSn(GvBaseProtocol protocol, String[] sn);
    //设置序列号
    public abstract GvSdkResult writeDeviceSn(GvBaseProtocol protocol, String sn);
    //获取模块版本
    public abstract GvSdkResult getDsrcVersion(GvBaseProtocol protocol, String[] version);
    //设置模块参数
    public abstract GvSdkResult setDsrcParams(GvBaseProtocol protocol, byte param1, byte param2);
    //ICC复位
    public abstract GvSdkResult iccReset(GvBaseProtocol protocol, byte slot, String[] atr);
    //通道传输
    public abstract GvSdkResult transChannel(GvBaseProtocol protocol, List<Byte> sendData, List<Byte> recvData);
    //COS指令
    public abstract GvSdkResult dsrcCosCommand(GvBaseProtocol protocol, boolean passThrough, byte slot, List<List<Byte>> sendData, List<List<Byte>> revData);
    //OBU通道传输
    public abstract GvSdkResult obuCosCommand(byte channel, List<List<Byte>> sendData, List<List<Byte>> revData);
    //下发OBU指令
    public abstract GvSdkResult obuCosCommand(GvBaseProtocol protocol, GvIEtcRequest request, GvIEtcTransferChannelResponse response);
    //寻找OBU
    public abstract GvSdkResult findObu(GvBaseProtocol protocol, GvIEtcRequest request, GvIEtcVstResponse response);
    //寻找OBU
    public abstract GvSdkResult findObu(ObuSysInfo obuSysInfo, CardInfo cardInfo);
    //释放OBU
    public abstract GvSdkResult releaseObu(boolean rely, byte relayPort, boolean ccrc);
    //设置MMI
    public abstract GvSdkResult setMMI(GvBaseProtocol protocol, GvIEtcRequest request, GvIEtcResponse response);
    //事件上报
    public abstract GvSdkResult eventReport(GvBaseProtocol protocol, GvIEtcRequest request);
    //获取安全模块信息
    public abstract GvSdkResult getSecure(GvBaseProtocol protocol, GvIEtcRequest request, GvIEtcGetSecureResponse response);
    //获取安全模块信息
    public abstract GvSdkResult getSecure(String deviceId, byte appType, List<Byte> data);
    //升级
    public abstract GvSdkResult updateDsrc(GvBaseProtocol protocol, String filePath);
    //设置升级参数
    public abstract GvSdkResult setUpdateParams(GvBaseProtocol protocol, int fileSize, int segmentSize, int packetSize, int totalCount);
    //设置分段参数
    public abstract GvSdkResult setSegmentParams(GvBaseProtocol protocol, int segmentIndex, int packetSize, int segmentCrc, int fileLength);
    //下发数据
    public abstract GvSdkResult sendUpdatePkgs(GvBaseProtocol protocol, short index, List<Byte> data);
    //验证密钥
    public abstract GvSdkResult authMf1(GvBaseProtocol protocol, byte control, byte blockIndex, String cardId, byte authKeyIndex, String authKey);
    //读取
    public abstract GvSdkResult readMf1(GvBaseProtocol protocol, byte control, byte blockIndex, byte authKeyIndex, String[] data);
    //写入
    public abstract GvSdkResult writeMf1(GvBaseProtocol protocol, byte control, byte blockIndex, String data);
    //值操作
    public abstract GvSdkResult optMf1Value(GvBaseProtocol protocol, byte control, byte blockIndex, byte keyIndex, byte keyType, int value);
    //修改密钥
    public abstract GvSdkResult writeMf1Key(GvBaseProtocol protocol, byte control, byte blockIndex, byte keyIndex, String data);
    //寻找CPC
    public abstract GvSdkResult findCpc(GvBaseProtocol protocol, GvIEtcRequest request, GvICpcVstResponse response);
    //获取标签信息
    public abstract GvSdkResult getTollData(GvBaseProtocol protocol, GvIEtcRequest request, GvIEtcGetTollDataResponse response);
    //设置标签数据
    public abstract GvSdkResult setTollData(GvBaseProtocol protocol, GvIEtcRequest request, GvIEtcSetTollDataResponse response);
    //模块电源
    public abstract GvSdkResult ctrlModulePower(GvBaseProtocol protocol, byte state);
}
