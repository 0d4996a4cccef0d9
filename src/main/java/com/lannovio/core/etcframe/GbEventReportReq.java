/*
 * Builds the byte list for an event-report request frame from a four-byte MAC address followed by
 * fixed header bytes. One shared instance comes from getInstance. setMac must run before getData,
 * because the MAC list starts empty and getData places it first.
 */
package com.lannovio.core.etcframe;

import java.util.ArrayList;
import java.util.List;

/**
 * [事件上报]请求帧
 */
public class GbEventReportReq implements GvIEtcRequest {


    private static volatile GbEventReportReq instance;

    /**
     * Double-checked locking on the class; the volatile field makes the fully built instance
     * visible to other threads.
     */
    public static GbEventReportReq getInstance() {
        if (instance == null) {
            synchronized (GbEventReportReq.class) {
                if (instance == null) {
                    instance = new GbEventReportReq();
                }
            }
        }
        return instance;
    }

    private List<Byte> mac = new ArrayList<>(4);
    private byte macCtlField = (byte) 0x40;
    private byte llcCtlField = 0x03;
    private byte secHeader = (byte) 0x91;//安全头(SecHeader)
    private byte option = (byte) 0x60;//安全选项(Option)
    private byte did = (byte) 0x00;//低层使能标识(DID)
    private byte eventType = (byte) 0x00;//事件类型(EventType)

    private List<Byte> tmpDatas = new ArrayList<>(10);

    private GbEventReportReq() {
    }

    private GbEventReportReq(List<Byte> mac) {
        this.mac.addAll(mac);
    }

    public void setMac(List<Byte> mac) {
        this.mac.clear();
        this.mac.addAll(mac);
    }

    @Override
    public List<Byte> getData() {
        // Reuses one list, so each call overwrites the previous result, and callers still holding
        // an earlier return see it change.
        tmpDatas.clear();
        tmpDatas.addAll(mac);
        tmpDatas.add(macCtlField);
        tmpDatas.add(llcCtlField);
        tmpDatas.add(secHeader);
        tmpDatas.add(option);
        tmpDatas.add(did);
        tmpDatas.add(eventType);

        return tmpDatas;
    }

}
