/*
 * Carries the inputs of the card's debit for one purchase, and the field that receives its
 * response, as plain fields behind getters and setters with no checks or conversion. A caller
 * fills the consume method, the channel type and ID, the terminal serial, the time-and-MAC1 string
 * and the 0019 file, runs the debit step, then reads outData from the same object.
 */
package com.lannovio.api;

/**
 * Parameters of the card's debit step of a purchase. dateMac1 is the 14-digit time followed by
 * MAC1; outData receives the response without its status word.
 */
public class DebitForPurchaseParams {

    private int consumeMethod;
    private int channelType;
    private int channelID;
    private String terminalPaySerial;
    /**
     * A time formatted by GvTimeUtils.timeStampToDateString with the pattern yyyyMMddHHmmss has
     * the 14 digits expected in front of MAC1.
     */
    private String dateMac1;
    private String file0019;
    private String outData;

    public int getConsumeMethod() {
        return consumeMethod;
    }

    public void setConsumeMethod(int consumeMethod) {
        this.consumeMethod = consumeMethod;
    }

    public int getChannelType() {
        return channelType;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    public int getChannelID() {
        return channelID;
    }

    public void setChannelID(int channelID) {
        this.channelID = channelID;
    }

    public String getTerminalPaySerial() {
        return terminalPaySerial;
    }

    public void setTerminalPaySerial(String terminalPaySerial) {
        this.terminalPaySerial = terminalPaySerial;
    }

    public String getDateMac1() {
        return dateMac1;
    }

    public void setDateMac1(String dateMac1) {
        this.dateMac1 = dateMac1;
    }

    public String getFile0019() {
        return file0019;
    }

    public void setFile0019(String file0019) {
        this.file0019 = file0019;
    }

    public String getOutData() {
        return outData;
    }

    public void setOutData(String outData) {
        this.outData = outData;
    }
}
