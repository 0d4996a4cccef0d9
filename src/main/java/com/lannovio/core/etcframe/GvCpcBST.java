/*
 * Builds the BST for CPC cards; unlike GbBST it is created per use, with every variable part fixed
 * by the constructor. getData lays out the same header, time, channel and application count as
 * GbBST. After those come the AID C1, one pre-read container for each file present in the map,
 * bstParam1, bstParam2 and the profile list. With a 4-byte beacon ID, an empty map and no extra
 * parameters the frame is 20 bytes, and each requested file adds 4.
 */
package com.lannovio.core.etcframe;

import com.lannovio.core.entity.CpcPrereadFile;
import com.lannovio.core.entity.CpcPrereadInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * [CPC信标服务表BST]请求帧：GbBST的帧头，带DF01下EF01-EF03的预读参数
 */
public class GvCpcBST implements GvIEtcRequest {
    private static final byte[] BROADCAST_MAC = {(byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF};
    private byte macCtlField = (byte) 0x50;
    private byte llcCtlField = 0x03;
    private byte secHeader = (byte) 0x91;
    private byte bstFlag = (byte) 0xC0;
    private byte mandApplications = 0x01;
    //AID 1，带预读参数
    private byte aid = (byte) 0xC1;
    private byte prereadContainer = 0x29;
    private byte profileList = 0x00;

    private byte channel;
    private byte[] beaconId;
    /**
     * getData iterates over beaconId and calls get on prereadMap, so neither may be null; an empty
     * map is allowed and adds no container.
     */
    private HashMap<CpcPrereadFile, CpcPrereadInfo> prereadMap;
    private List<Byte> bstParam1;
    private List<Byte> bstParam2;

    /**
     * bstParam1 and bstParam2 are appended as given after the pre-read parameters; null adds
     * nothing.
     */
    public GvCpcBST(byte channel, byte[] beaconId, HashMap<CpcPrereadFile, CpcPrereadInfo> prereadMap,
                    List<Byte> bstParam1, List<Byte> bstParam2) {
        this.channel = channel;
        this.beaconId = beaconId;
        this.prereadMap = prereadMap;
        this.bstParam1 = bstParam1;
        this.bstParam2 = bstParam2;
    }

    @Override
    public List<Byte> getData() {
        List<Byte> data = new ArrayList<>();
        for (byte b : BROADCAST_MAC) {
            data.add(b);
        }
        data.add(macCtlField);
        data.add(llcCtlField);
        data.add(secHeader);
        data.add(bstFlag);
        for (byte b : beaconId) {
            data.add(b);
        }
        long time = System.currentTimeMillis() / 1000;
        for (int shift = 24; shift >= 0; shift -= 8) {
            data.add((byte) (time >> shift));
        }
        data.add(channel);
        data.add(mandApplications);
        data.add(aid);
        // One container per requested file, in EF01, EF02, EF03 order: file number, offset, length.
        for (CpcPrereadFile file : CpcPrereadFile.values()) {
            CpcPrereadInfo info = prereadMap.get(file);
            if (info != null) {
                data.add(prereadContainer);
                // The file number comes from the enum position, so the declaration order of
                // CpcPrereadFile sets both the order and the numbers. A map holding only the third
                // constant yields 29 03 followed by its offset and length.
                data.add((byte) (file.ordinal() + 1));
                data.add(info.getOffset());
                data.add(info.getReadLen());
            }
        }
        if (bstParam1 != null) {
            data.addAll(bstParam1);
        }
        if (bstParam2 != null) {
            data.addAll(bstParam2);
        }
        data.add(profileList);
        return data;
    }
}
