/*
 * Gathers the data items needed for TAC checking as fixed-size byte lists. It joins them in a
 * fixed order into one list, byte array or hex string. Each list setter accepts only its exact
 * size and replaces the earlier contents; a list of the wrong size leaves the field unchanged.
 */
package com.lannovio.core.entity;

import com.lannovio.core.utils.GvConvertUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 交易时TAC校验所需要的数据项
 *
 */

public class GvTacParam {
    /**
     * The numbers passed to the constructors are only starting capacities. Every list begins
     * empty, so an item that was never set adds no bytes to toList.
     */
    private List<Byte> transAmount     = new ArrayList<>(4);
    private byte       transType;
    private List<Byte> terminalId      = new ArrayList<>(6);
    private List<Byte> transSn         = new ArrayList<>(4);
    private List<Byte> transTime       = new ArrayList<>(7);
    private List<Byte> transStationID  = new ArrayList<>(3);

    public List<Byte> getTransAmount() {
        return transAmount;
    }

    public void setTransAmount(List<Byte> transAmount) {
        // Replaces what is already held, so a second call still leaves 4 bytes. A list of the
        // wrong size is ignored without notice.
        if (transAmount != null && transAmount.size() == 4) {
            this.transAmount.clear();
            this.transAmount.addAll(transAmount);
        }
    }

    public byte getTransType() {
        return transType;
    }

    public void setTransType(byte transType) {
        this.transType = transType;
    }

    public List<Byte> getTerminalId() {
        return terminalId;
    }

    public void setTerminalId(List<Byte> terminalId) {
        // Same replace-or-ignore rule as setTransAmount, here with a required size of 6 bytes; the
        // next three setters use 4, 7 and 3.
        if (terminalId != null && terminalId.size() == 6) {
            this.terminalId.clear();
            this.terminalId.addAll(terminalId);
        }
    }

    public List<Byte> getTransSn() {
        return transSn;
    }

    public void setTransSn(List<Byte> transSn) {
        if (transSn != null && transSn.size() == 4) {
            this.transSn.clear();
            this.transSn.addAll(transSn);
        }
    }

    public List<Byte> getTransTime() {
        return transTime;
    }

    public void setTransTime(List<Byte> transTime) {
        if (transTime != null && transTime.size() == 7) {
            this.transTime.clear();
            this.transTime.addAll(transTime);
        }
    }

    public List<Byte> getTransStationID() {
        return transStationID;
    }

    public void setTransStationID(List<Byte> transStationID) {
        if (transStationID != null && transStationID.size() == 3) {
            this.transStationID.clear();
            this.transStationID.addAll(transStationID);
        }
    }

    /**
     * Order: amount (4 bytes), type (1), terminal ID (6), serial number (4), time (7), station
     * (3), for 25 bytes in all. If, for example, the station was never set, the result is 22
     * bytes.
     */
    public List<Byte> toList() {
        List<Byte> tacParamList = new ArrayList<>(25);
        tacParamList.addAll(transAmount);
        tacParamList.add(transType);
        tacParamList.addAll(terminalId);
        tacParamList.addAll(transSn);
        tacParamList.addAll(transTime);
        tacParamList.addAll(transStationID);
        return tacParamList;
    }

    public byte[] toBytes() {
        List<Byte> tacParamList = toList();
        return GvConvertUtils.convertListByte(tacParamList);
    }

    /**
     * When all items are set this gives 50 hex characters for the 25 bytes.
     */
    public String toHexString() {
        byte[] tacParamBytes = toBytes();
        return GvConvertUtils.bytesToHexString(tacParamBytes, tacParamBytes.length);
    }
}
