package com.lannovio.core.entity;

/**
 * Plain holder for one transaction's fields. Strings start as null and numbers as 0, and setters
 * store values unchecked.
 */
public class TransInfo {

	private String obuId;
	private String terminalNo;
	/**
	 * Amounts are plain ints. This class fixes no unit or sign for them.
	 */
	private int payMoney;
	private int cardBalance;
	/**
	 * transType is a signed byte, so codes 0x80 and above read back negative. Mask with 0xFF to
	 * get 0..255.
	 */
	private byte transType;
	/**
	 * Times, serials, tac and mac2 are kept as free-form Strings, and their format is not checked
	 * here.
	 */
	private String transTime;
	private String iccPaySerial;
	private String psamTransSerial;
	private String tac;
	private String mac2;

	/**
	 * @return obuId
	 */
	public String getObuId() {
		return obuId;
	}

	/**
	 * @param obuId
	 */
	public void setObuId(String obuId) {
		this.obuId = obuId;
	}

	/**
	 * @return terminalNo
	 */
	public String getTerminalNo() {
		return terminalNo;
	}

	/**
	 * @param terminalNo
	 */
	public void setTerminalNo(String terminalNo) {
		this.terminalNo = terminalNo;
	}

	/**
	 * @return payMoney
	 */
	public int getPayMoney() {
		return payMoney;
	}

	/**
	 * @param payMoney the payMoney to set
	 */
	public void setPayMoney(int payMoney) {
		this.payMoney = payMoney;
	}

	/**
	 * @return cardBalance
	 */
	public int getCardBalance() {
		return cardBalance;
	}

	/**
	 * @param cardBalance the cardBalance to set
	 */
	public void setCardBalance(int cardBalance) {
		this.cardBalance = cardBalance;
	}

	/**
	 * @return transType
	 */
	public byte getTransType() {
		return transType;
	}

	/**
	 * @param transType the transType to set
	 */
	public void setTransType(byte transType) {
		this.transType = transType;
	}

	/**
	 * @return transTime
	 */
	public String getTransTime() {
		return transTime;
	}

	/**
	 * @param transTime the transTime to set
	 */
	public void setTransTime(String transTime) {
		this.transTime = transTime;
	}

	/**
	 * @return iccPaySerial
	 */
	public String getIccPaySerial() {
		return iccPaySerial;
	}

	/**
	 * @param iccPaySerial the iccPaySerial to set
	 */
	public void setIccPaySerial(String iccPaySerial) {
		this.iccPaySerial = iccPaySerial;
	}

	/**
	 * @return psamTransSerial
	 */
	public String getPsamTransSerial() {
		return psamTransSerial;
	}

	/**
	 * @param psamTransSerial the psamTransSerial to set
	 */
	public void setPsamTransSerial(String psamTransSerial) {
		this.psamTransSerial = psamTransSerial;
	}

	/**
	 * @return tac
	 */
	public String getTac() {
		return tac;
	}

	/**
	 * @param tac the tac to set
	 */
	public void setTac(String tac) {
		this.tac = tac;
	}

	/**
	 * @return mac2
	 */
	public String getMac2() {
		return mac2;
	}

	/**
	 * @param mac2 the mac2 to set
	 */
	public void setMac2(String mac2) {
		this.mac2 = mac2;
	}
	

}
