/*
 * Builds a get-toll-data request frame from values fixed at construction. The constructor picks
 * the option byte from whether access credentials were given, and the tollInfoOp byte from
 * isGetTollInfo. getData tests those two bytes to decide which optional parts go into a fresh
 * list.
 */
package com.lannovio.core.etcframe;

import java.util.ArrayList;
import java.util.List;

/**
 * [获取通行信息]请求帧
 */
public class GbGetTollDataReq implements GvIEtcRequest {


    private List<Byte> mac = new ArrayList<>(4);
    private byte macCtlField = (byte) 0x40;
    private byte llcCtlField = (byte) 0x77;
    private byte secHeader = (byte) 0x91;
    private byte option;
    private byte did = 0x01;
    private byte actionType = 0x05;
    private List<Byte> accessCredentials = new ArrayList<>(8);

    private byte getTollDataRq = (byte) 0x2A;

    private byte tollInfoOp;
    private byte transType;
    private List<Byte> vehInfoOffset = new ArrayList<>(2);
    private byte vehInfoLength;
    private List<Byte> tollInfoOffset = new ArrayList<>(2);
    private byte tollInfoLength;
    private byte keyIdForAC;

    public GbGetTollDataReq(List<Byte> mac, List<Byte> accessCredentials, boolean isGetTollInfo, byte transType, List<Byte> vehInfoOffset, byte vehInfoLength, List<Byte> tollInfoOffset, byte tollInfoLength, byte keyIdForAC) {
        // mac, vehInfoOffset and tollInfoOffset must be non-null even when toll info is not
        // requested, because addAll on null throws NullPointerException.
        this.mac.addAll(mac);
        // null credentials give option 0x05; otherwise 0x0d, whose 0x08 bit makes getData insert
        // the credentials right after actionType.
        if (accessCredentials == null) {
            this.option = 0x05;
        } else {
            this.option = 0x0d;
            this.accessCredentials.addAll(accessCredentials);
        }
        // 0xa0 has bit 0x80 set and 0x20 does not; getData includes tollInfoOffset and
        // tollInfoLength only when that bit is set.
        this.tollInfoOp = isGetTollInfo ? (byte) 0xa0 : (byte) 0x20;
        this.transType = transType;
        this.vehInfoOffset.addAll(vehInfoOffset);
        this.vehInfoLength = vehInfoLength;
        this.tollInfoOffset.addAll(tollInfoOffset);
        this.tollInfoLength = tollInfoLength;
        this.keyIdForAC = keyIdForAC;
    }


    @Override
    public List<Byte> getData() {
        // A new list on every call, so returned frames are independent. Without credentials or
        // toll info and with a 2-byte vehInfoOffset, the frame is 4 + 6 + 3 + 2 + 1 + 1 = 17
        // bytes.
        List<Byte> tmpDatas = new ArrayList<>();
        tmpDatas.addAll(mac);
        tmpDatas.add(macCtlField);
        tmpDatas.add(llcCtlField);
        tmpDatas.add(secHeader);
        tmpDatas.add(option);
        tmpDatas.add(did);
        tmpDatas.add(actionType);
        if ((option & (byte) 0x08) == (byte) 0x08) {
            tmpDatas.addAll(accessCredentials);
        }
        tmpDatas.add(getTollDataRq);
        tmpDatas.add(tollInfoOp);
        tmpDatas.add(transType);
        tmpDatas.addAll(vehInfoOffset);
        tmpDatas.add(vehInfoLength);
        if ((tollInfoOp & (byte) 0x80) == (byte) 0x80) {
            tmpDatas.addAll(tollInfoOffset);
            tmpDatas.add(tollInfoLength);
        }
        tmpDatas.add(keyIdForAC);

        return tmpDatas;
    }

}
