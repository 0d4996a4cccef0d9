/*
 * Assembles a get-secure request frame as a byte list. The frame holds the MAC address and fixed
 * control and header bytes, then the offset, length, random bytes and two key IDs supplied through
 * chainable setters. Callers take the shared instance from getInstance, call the setters, then
 * call getData. The setters store the list references they receive, so later changes to those
 * lists appear in the next frame.
 */
package com.lannovio.core.etcframe;

import java.util.ArrayList;
import java.util.List;

public class GbGetSecureReq implements GvIEtcRequest {


    private static volatile GbGetSecureReq instance;

    public static GbGetSecureReq getInstance() {
        if (instance == null) {
            synchronized (GbGetSecureReq.class) {
                if (instance == null) {
                    instance = new GbGetSecureReq();
                }
            }
        }
        return instance;
    }

    /**
     * Each setter returns this so calls can be chained, e.g.
     * getInstance().setMac(m).setOffset(o).setLength(l).getData().
     */
    public GbGetSecureReq setMac(List<Byte> mac) {
        this.mac = mac;
        return this;
    }

    public GbGetSecureReq setOffset(List<Byte> offset) {
        this.offset = offset;
        return this;
    }

    public GbGetSecureReq setLength(byte length) {
        this.length = length;
        return this;
    }

    public GbGetSecureReq setRndForMac(List<Byte> rndForMac) {
        this.rndForMac = rndForMac;
        return this;
    }

    public GbGetSecureReq setKeyIDForAuthen(byte keyIDForAuthen) {
        this.keyIDForAuthen = keyIDForAuthen;
        return this;
    }

    public GbGetSecureReq setKeyIDForEncypt(byte keyIDForEncypt) {
        this.keyIDForEncypt = keyIDForEncypt;
        return this;
    }

    /**
     * Until setMac, setOffset and setRndForMac are called these lists are empty and getData emits
     * nothing for them; length and both key IDs default to 0.
     */
    private List<Byte> mac = new ArrayList<>(4);
    private byte macCtlField = (byte) 0x40;
    private byte llcCtlField = (byte) 0x77;
    private byte secHeader = (byte) 0x91;
    private byte option = (byte) 0x05;
    private byte did = 0x01;
    private byte actionType = (byte) 0x00;
    private byte getSecureFlag = (byte) 0x14;
    private byte keyIDForEncryptOp = (byte) 0x80;
    private byte fid = 0x01;
    private List<Byte> offset = new ArrayList<>(2);
    private byte length;
    private List<Byte> rndForMac = new ArrayList<>(4);
    private byte keyIDForAuthen;
    private byte keyIDForEncypt;

    private List<Byte> tmpDatas = new ArrayList<>();


    private GbGetSecureReq() {
    }

    /**
     * Copies the given lists element by element into the field lists, whereas the setters replace
     * the field references outright.
     */
    private GbGetSecureReq(List<Byte> mac, List<Byte> offset, byte length, List<Byte> rndForMac, byte keyIdForAuthen, byte keyIdForEncrypt) {
        this.mac.addAll(mac);
        this.offset.addAll(offset);
        this.length = length;
        this.rndForMac.addAll(rndForMac);
        this.keyIDForAuthen = keyIdForAuthen;
        this.keyIDForEncypt = keyIdForEncrypt;
    }

    @Override
    public List<Byte> getData() {
        // Output order is the MAC bytes, nine fixed bytes from macCtlField to fid, offset, length,
        // rndForMac, then the two key IDs. With a 4-byte MAC, 2-byte offset and 4-byte random
        // value that is 4 + 9 + 2 + 1 + 4 + 2 = 22 bytes. tmpDatas is reused, so the returned list
        // is overwritten by the next call.
        tmpDatas.clear();
        tmpDatas.addAll(mac);
        tmpDatas.add(macCtlField);
        tmpDatas.add(llcCtlField);
        tmpDatas.add(secHeader);
        tmpDatas.add(option);
        tmpDatas.add(did);
        tmpDatas.add(actionType);
        tmpDatas.add(getSecureFlag);
        tmpDatas.add(keyIDForEncryptOp);
        tmpDatas.add(fid);
        tmpDatas.addAll(offset);
        tmpDatas.add(length);
        tmpDatas.addAll(rndForMac);
        tmpDatas.add(keyIDForAuthen);
        tmpDatas.add(keyIDForEncypt);
        return tmpDatas;
    }

}
