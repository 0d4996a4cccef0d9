/*
 * Holds the four PSAM settings that EtcParkingChargeAPI copies field by field in setPsamConfig. A
 * new instance has slot 0 and null strings, and these are copied as they are.
 */
package com.lannovio.api;

public class PsamConfig {
    /**
     * Used as the channel ID, with channel type 0, for commands sent to the PSAM.
     */
    private int psamSlot;
    private String psamDecodeVehKeyId;
    private String psamDecodeVehDir;
    private String psamConsumeDir;

    public int getPsamSlot() {
        return psamSlot;
    }

    public void setPsamSlot(int psamSlot) {
        this.psamSlot = psamSlot;
    }

    public String getPsamDecodeVehKeyId() {
        return psamDecodeVehKeyId;
    }

    public void setPsamDecodeVehKeyId(String psamDecodeVehKeyId) {
        this.psamDecodeVehKeyId = psamDecodeVehKeyId;
    }

    public String getPsamDecodeVehDir() {
        return psamDecodeVehDir;
    }

    public void setPsamDecodeVehDir(String psamDecodeVehDir) {
        this.psamDecodeVehDir = psamDecodeVehDir;
    }

    public String getPsamConsumeDir() {
        return psamConsumeDir;
    }

    public void setPsamConsumeDir(String psamConsumeDir) {
        this.psamConsumeDir = psamConsumeDir;
    }
}
