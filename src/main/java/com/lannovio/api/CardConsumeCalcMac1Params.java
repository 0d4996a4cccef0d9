/*
 * Carries the inputs of the PSAM's MAC1 calculation for one purchase, and its output, as plain
 * fields behind getters and setters with no checks, defaults or conversion. A caller sets the
 * consume method, the PSAM slot, the card's random number and payment serial, the amount, the time
 * and the card info. It then hands the object to the MAC1 step and reads outData back from the
 * same object. The int fields start at 0 and the others at null until set.
 */
package com.lannovio.api;

import com.lannovio.core.entity.CardInfo;

/**
 * Parameters of the PSAM's MAC1 step of a purchase. The hex strings are passed into the command
 * as they are; outData receives the PSAM's whole response.
 */
public class CardConsumeCalcMac1Params {

    private int consumeMethod;
    private int psamSlotForPurchase;
    private String iccRand;
    private String iccPaySerial;
    private String payMoney;
    private String timeStampNow;
    private CardInfo cardInfo;
    /**
     * The one field the step fills rather than reads; it stays null until a MAC1 response has been
     * written into it.
     */
    private String outData;

    public int getConsumeMethod() {
        return consumeMethod;
    }

    public void setConsumeMethod(int consumeMethod) {
        this.consumeMethod = consumeMethod;
    }

    public int getPsamSlotForPurchase() {
        return psamSlotForPurchase;
    }

    public void setPsamSlotForPurchase(int psamSlotForPurchase) {
        this.psamSlotForPurchase = psamSlotForPurchase;
    }

    public String getIccRand() {
        return iccRand;
    }

    public void setIccRand(String iccRand) {
        this.iccRand = iccRand;
    }

    public String getIccPaySerial() {
        return iccPaySerial;
    }

    public void setIccPaySerial(String iccPaySerial) {
        this.iccPaySerial = iccPaySerial;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public String getTimeStampNow() {
        return timeStampNow;
    }

    public void setTimeStampNow(String timeStampNow) {
        this.timeStampNow = timeStampNow;
    }

    public CardInfo getCardInfo() {
        return cardInfo;
    }

    public void setCardInfo(CardInfo cardInfo) {
        this.cardInfo = cardInfo;
    }

    public String getOutData() {
        return outData;
    }

    public void setOutData(String outData) {
        this.outData = outData;
    }
}
