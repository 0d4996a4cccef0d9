/*
 * Builds the broadcast BST frame that wakes OBUs, through one shared instance created lazily under
 * double-checked locking. The channel, beacon ID and pretreatment flag set by one caller stay on
 * the shared instance for every later caller until changed. getData assembles a new list on each
 * call, reading the clock each time. With a 4-byte beacon ID the frame is 20 bytes, or 24 with
 * pretreatment.
 */
package com.lannovio.core.etcframe;

import java.util.ArrayList;
import java.util.List;

/**
 * [信标服务表BST]请求帧，广播唤醒OBU
 */
public class GbBST implements GvIEtcRequest {

    /**
     * volatile keeps another thread from seeing the reference before the constructor has finished,
     * which the unsynchronized first check in getInstance depends on.
     */
    private static volatile GbBST instance;

    public static GbBST getInstance() {
        if (instance == null) {
            synchronized (GbBST.class) {
                if (instance == null) {
                    instance = new GbBST();
                }
            }
        }
        return instance;
    }

    //广播地址
    private byte[] mac = {(byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF};
    private byte macCtlField = (byte) 0x50;
    private byte llcCtlField = 0x03;
    private byte secHeader = (byte) 0x91;
    //BST标识
    private byte bstFlag = (byte) 0xC0;
    private byte[] beaconId = new byte[4];
    //信道(Profile)
    private byte channel;
    //强制应用个数
    private byte mandApplications = 0x01;
    //AID 1电子收费，最高位置1表示带预读参数
    private byte aid = 0x41;
    //预读参数：容器类型、0015文件、偏移、长度
    private byte prereadContainer = 0x29;
    private byte prereadFid = 0x15;
    private byte prereadOffset = 0x00;
    private byte prereadLength = 0x2B;
    private byte profileList = 0x00;
    private boolean needPretreat;

    private GbBST() {
    }

    public void setChannel(byte channel) {
        this.channel = channel;
    }

    /**
     * The array is stored, not copied, and all its bytes go into the frame, so its length sets the
     * frame length.
     */
    public void setBeaconId(byte[] beaconId) {
        this.beaconId = beaconId;
    }

    /**
     * With pretreatment the OBU reads the card's 0015 file and returns it in the VST.
     */
    public void setNeedPretreat(boolean needPretreat) {
        this.needPretreat = needPretreat;
    }

    @Override
    public List<Byte> getData() {
        List<Byte> data = new ArrayList<>();
        for (byte b : mac) {
            data.add(b);
        }
        data.add(macCtlField);
        data.add(llcCtlField);
        data.add(secHeader);
        data.add(bstFlag);
        for (byte b : beaconId) {
            data.add(b);
        }
        // Unix time in seconds, high byte first.
        long time = System.currentTimeMillis() / 1000;
        // Shifts of 24, 16, 8 and 0 keep the low 32 bits: a time of 0x5F5E1000 is sent as 5F 5E 10
        // 00.
        for (int shift = 24; shift >= 0; shift -= 8) {
            data.add((byte) (time >> shift));
        }
        data.add(channel);
        data.add(mandApplications);
        if (needPretreat) {
            // 0x41 | 0x80 gives C1, then container 29, file 15, offset 00 and length 2B, asking
            // for 43 bytes of the 0015 file from its start.
            data.add((byte) (aid | 0x80));
            data.add(prereadContainer);
            data.add(prereadFid);
            data.add(prereadOffset);
            data.add(prereadLength);
        } else {
            data.add(aid);
        }
        data.add(profileList);
        return data;
    }
}
