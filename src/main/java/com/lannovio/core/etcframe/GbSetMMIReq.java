/*
 * Builds the SetMMI request that tells one OBU which sound-and-light action to run, through one
 * lazily created shared instance. setObuId and the other setters change that shared state. getData
 * then emits the OBU address followed by eight bytes, 12 in all for a 4-byte address.
 */
package com.lannovio.core.etcframe;

import java.util.ArrayList;
import java.util.List;

/**
 * [设置声光信息SetMMI]请求帧
 */
public class GbSetMMIReq implements GvIEtcRequest {

    private static volatile GbSetMMIReq instance;

    public static GbSetMMIReq getInstance() {
        if (instance == null) {
            synchronized (GbSetMMIReq.class) {
                if (instance == null) {
                    instance = new GbSetMMIReq();
                }
            }
        }
        return instance;
    }

    private List<Byte> mac = new ArrayList<>(4);
    private byte macCtlField = (byte) 0x40;
    private byte llcCtlField = (byte) 0x77;
    private byte secHeader = (byte) 0x91;
    private byte option = 0x05;
    //声光图标
    private byte did = 0x01;
    //动作请求类型
    private byte actionType = 0x04;
    private byte setMMIRqFlag = 0x1A;
    //声光参数
    private byte actionParamter;

    private GbSetMMIReq() {
    }

    /**
     * Copies the bytes into the frame's own list, so the caller's list can change later without
     * touching the address; until this is called the frame starts with no address.
     */
    public void setObuId(List<Byte> obuId) {
        this.mac.clear();
        this.mac.addAll(obuId);
    }

    public void setDid(byte did) {
        this.did = did;
    }

    public void setActionParamter(byte actionParamter) {
        this.actionParamter = actionParamter;
    }

    @Override
    public List<Byte> getData() {
        List<Byte> data = new ArrayList<>(mac);
        data.add(macCtlField);
        data.add(llcCtlField);
        data.add(secHeader);
        data.add(option);
        data.add(did);
        data.add(actionType);
        data.add(setMMIRqFlag);
        data.add(actionParamter);
        return data;
    }
}
