/*
 * Serializable holder of a total amount and the list of EscapeInfo entries behind it.
 */
package com.meltevel.parkingmanagement.beans;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

public class EscapeInfoList implements Serializable {
    private double totleMoney;

    /**
     * Starts as an empty LinkedList so getLogs returns a usable list before any setter call;
     * serializing works only if each element is itself Serializable.
     */
    private List<EscapeInfo> logs = new LinkedList<>();

    public double getTotleMoney() {
        return totleMoney;
    }

    public void setTotleMoney(double totleMoney) {
        this.totleMoney = totleMoney;
    }

    public List<EscapeInfo> getLogs() {
        return logs;
    }

    public void setLogs(List<EscapeInfo> logs) {
        this.logs = logs;
    }

    @Override
    public String toString() {
        return "EscapeInfoList{" +
                "totleMoney=" + totleMoney +
                ", logs=" + logs +
                '}';
    }
}
