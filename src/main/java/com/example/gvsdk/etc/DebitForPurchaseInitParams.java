/*
 * Holds five int and four string parameters with plain getters and setters. The int fields default
 * to 0 and the strings to null until they are set. No setter checks ranges or ties one field to
 * another.
 */
package com.example.gvsdk.etc;

public class DebitForPurchaseInitParams {

    private int consumeMethod;
    private int channelType;
    private int channelID;
    /**
     * cardBalance and money are stored separately, so nothing here checks that money is at most
     * cardBalance or that either value is non-negative.
     */
    private int cardBalance;
    private int money;
    /**
     * These four strings are kept as they are given. An unset field stays null rather than
     * becoming empty.
     */
    private String terminalNo;
    private String appType;
    private String keyIndex;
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

    public int getCardBalance() {
        return cardBalance;
    }

    public void setCardBalance(int cardBalance) {
        this.cardBalance = cardBalance;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public String getTerminalNo() {
        return terminalNo;
    }

    public void setTerminalNo(String terminalNo) {
        this.terminalNo = terminalNo;
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public String getKeyIndex() {
        return keyIndex;
    }

    public void setKeyIndex(String keyIndex) {
        this.keyIndex = keyIndex;
    }

    public String getOutData() {
        return outData;
    }

    public void setOutData(String outData) {
        this.outData = outData;
    }
}
