/*
 * Pairs the OBU system information with the card information. The no-argument constructor leaves
 * both null until their setters are called.
 */
package com.lannovio.core.entity;

/**
 * 描述: ETC信息，包含OBU系统信息和卡片信息
 *
 */

public class EtcInfo {
    // OBU系统信息
    private ObuSysInfo obuSysInfo;
    // 卡片的信息
    private CardInfo cardInfo;

    public EtcInfo() {
    }

    public EtcInfo(ObuSysInfo obuSysInfo, CardInfo cardInfo) {
        this.obuSysInfo = obuSysInfo;
        this.cardInfo   = cardInfo;
    }

    public ObuSysInfo getObuSysInfo() {
        return obuSysInfo;
    }

    public void setObuSysInfo(ObuSysInfo obuSysInfo) {
        this.obuSysInfo = obuSysInfo;
    }

    public CardInfo getCardInfo() {
        return cardInfo;
    }

    public void setCardInfo(CardInfo cardInfo) {
        this.cardInfo = cardInfo;
    }
}
