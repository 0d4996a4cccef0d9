/*
 * Holds one vehicle's record as a plain mutable bean. Each private field has one getter and one
 * setter, with no validation and no logic linking fields, and toString returns only the stored
 * plaintext. Several quantities are kept twice, once as a String and once as an int. The two
 * copies are set separately, so whoever fills the bean decides whether they agree. Fields that
 * start as "" or 0 give callers a non-null value before any setter runs, while vin, reserve and
 * vehicleInfoPlaintext start as null.
 */
package com.lannovio.core.entity;

public class ObuVehInfo {

	  /**
	   * No initializer, so this reads 0 until setMyVehType is called, like every other int field
	   * here that has no explicit value.
	   */
	  private int myVehType;
	  /**
	   * Starts as "" so getLicencePlateNum returns a non-null value unless a caller passes null to
	   * the setter.
	   */
	  private String licencePlateNum = "";
	  /**
	   * Kept apart from licencePlateNum; setting one of the two never updates the other.
	   */
	  private String licencePlateNumAsHex = "";
	  /**
	   * licencePlateColor and licencePlateColorAsInt are independent: the String defaults to ""
	   * and the int to 0, and each changes only through its own setter.
	   */
	  private String licencePlateColor = "";
	  private int licencePlateColorAsInt = 0;
	  /**
	   * Same pattern as the plate colour: vehicleType and vehicleTypeAsInt sit side by side with
	   * no conversion between them.
	   */
	  private String vehicleType = "";
	  private int vehicleTypeAsInt = 0;
	  /**
	   * vehicleUserType and vehicleUserTypeAsInt are likewise two separate values that callers
	   * must keep consistent themselves.
	   */
	  private String vehicleUserType = "";
	  private int vehicleUserTypeAsInt = 0;
	  /**
	   * The dimension and count fields are plain ints with no unit or range check, so negative
	   * values are stored as given. Because 0 is both the default and a storable value, a reader
	   * cannot tell an unset field from one set to 0.
	   */
	  private int vehicleLength = 0;
	  private int vehicleWidth = 0;
	  private int vehicleHeight = 0;
	  private int vehicleWheels = 0;
	  private int vehicleAxles = 0;
	  private int vehicleWheelBase = 0;
	  /**
	   * Held apart from vehicleWeightLimits and seatLimits below; no setter derives any of these
	   * three from the others.
	   */
	  private int weitghtOrSeatLimits = 0;
	  private String vehicleDescription = "";
	  private String vehicleEngineNumber = "";
	  /**
	   * These four ints have no initializer and start at 0, the same as the explicitly zeroed
	   * fields above.
	   */
	  private int vehicleWeightLimits;
	  private int curbWeight;
	  private int totalMass;
	  private int seatLimits;
	  /**
	   * vin, reserve and vehicleInfoPlaintext have no initializer and start as null, unlike the
	   * String fields above that start as "".
	   */
	  private String vin;
	  private String reserve;
	  /**
	   * Returned unchanged by toString, so its content alone decides the bean's text form.
	   */
	  private String vehicleInfoPlaintext;


    /**
     * @return myVehType
     */
    public int getMyVehType() {
        return myVehType;
    }


    /**
     * @param myVehType
     */
    public void setMyVehType(int myVehType) {
        this.myVehType = myVehType;
    }

    /**
     * @return licencePlateNum
     */
    public String getLicencePlateNum() {
        return licencePlateNum;
    }

    /**
     * @param licencePlateNum
     */
    public void setLicencePlateNum(String licencePlateNum) {
        // Stores the reference as given, including null, which replaces the "" default; every
        // String setter in this class behaves the same way.
        this.licencePlateNum = licencePlateNum;
    }

    /**
     * @return licencePlateNumAsHex
     */
    public String getLicencePlateNumAsHex() {
        return licencePlateNumAsHex;
    }

    /**
     * @param licencePlateNumAsHex
     */
    public void setLicencePlateNumAsHex(String licencePlateNumAsHex) {
        this.licencePlateNumAsHex = licencePlateNumAsHex;
    }

    /**
     * @return licencePlateColor
     */
    public String getLicencePlateColor() {
        return licencePlateColor;
    }

    /**
     * @param licencePlateColor
     */
    public void setLicencePlateColor(String licencePlateColor) {
        this.licencePlateColor = licencePlateColor;
    }

    /**
     * @return licencePlateColorAsInt
     */
    public int getLicencePlateColorAsInt() {
        return licencePlateColorAsInt;
    }

    /**
     * @param licencePlateColorAsInt
     */
    public void setLicencePlateColorAsInt(int licencePlateColorAsInt) {
        this.licencePlateColorAsInt = licencePlateColorAsInt;
    }

    /**
     * @return vehicleType
     */
    public String getVehicleType() {
        return vehicleType;
    }

    /**
     * @param vehicleType
     */
    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    /**
     * @return vehicleTypeAsInt
     */
    public int getVehicleTypeAsInt() {
        return vehicleTypeAsInt;
    }

    /**
     * @param vehicleTypeAsInt
     */
    public void setVehicleTypeAsInt(int vehicleTypeAsInt) {
        this.vehicleTypeAsInt = vehicleTypeAsInt;
    }

    /**
     * @return vehicleUserType
     */
    public String getVehicleUserType() {
        return vehicleUserType;
    }

    /**
     * @param vehicleUserType
     */
    public void setVehicleUserType(String vehicleUserType) {
        this.vehicleUserType = vehicleUserType;
    }

    /**
     * @return vehicleUserTypeAsInt
     */
    public int getVehicleUserTypeAsInt() {
        return vehicleUserTypeAsInt;
    }

    /**
     * @param vehicleUserTypeAsInt
     */
    public void setVehicleUserTypeAsInt(int vehicleUserTypeAsInt) {
        this.vehicleUserTypeAsInt = vehicleUserTypeAsInt;
    }

    /**
     * @return vehicleLength
     */
    public int getVehicleLength() {
        return vehicleLength;
    }

    /**
     * @param vehicleLength
     */
    public void setVehicleLength(int vehicleLength) {
        this.vehicleLength = vehicleLength;
    }

    /**
     * @return vehicleWidth
     */
    public int getVehicleWidth() {
        return vehicleWidth;
    }

    /**
     * @param vehicleWidth
     */
    public void setVehicleWidth(int vehicleWidth) {
        this.vehicleWidth = vehicleWidth;
    }

    /**
     * @return vehicleHeight
     */
    public int getVehicleHeight() {
        return vehicleHeight;
    }

    /**
     * @param vehicleHeight
     */
    public void setVehicleHeight(int vehicleHeight) {
        this.vehicleHeight = vehicleHeight;
    }

    /**
     * @return vehicleWheels
     */
    public int getVehicleWheels() {
        return vehicleWheels;
    }

    /**
     * @param vehicleWheels
     */
    public void setVehicleWheels(int vehicleWheels) {
        this.vehicleWheels = vehicleWheels;
    }

    /**
     * @return vehicleAxles
     */
    public int getVehicleAxles() {
        return vehicleAxles;
    }

    /**
     * @param vehicleAxles
     */
    public void setVehicleAxles(int vehicleAxles) {
        this.vehicleAxles = vehicleAxles;
    }

    /**
     * @return vehicleWheelBase
     */
    public int getVehicleWheelBase() {
        return vehicleWheelBase;
    }

    /**
     * @param vehicleWheelBase
     */
    public void setVehicleWheelBase(int vehicleWheelBase) {
        this.vehicleWheelBase = vehicleWheelBase;
    }

    /**
     * @return weitghtOrSeatLimits
     */
    public int getWeitghtOrSeatLimits() {
        return weitghtOrSeatLimits;
    }

    /**
     * @param weitghtOrSeatLimits
     */
    public void setWeitghtOrSeatLimits(int weitghtOrSeatLimits) {
        this.weitghtOrSeatLimits = weitghtOrSeatLimits;
    }

    /**
     * @return vehicleDescription
     */
    public String getVehicleDescription() {
        return vehicleDescription;
    }

    /**
     * @param vehicleDescription
     */
    public void setVehicleDescription(String vehicleDescription) {
        this.vehicleDescription = vehicleDescription;
    }

    /**
     * @return vehicleEngineNumber
     */
    public String getVehicleEngineNumber() {
        return vehicleEngineNumber;
    }

    /**
     * @param vehicleEngineNumber
     */
    public void setVehicleEngineNumber(String vehicleEngineNumber) {
        this.vehicleEngineNumber = vehicleEngineNumber;
    }

    /**
     * @return vehicleWeightLimits
     */
    public int getVehicleWeightLimits() {
        return vehicleWeightLimits;
    }

    /**
     * @param vehicleWeightLimits
     */
    public void setVehicleWeightLimits(int vehicleWeightLimits) {
        this.vehicleWeightLimits = vehicleWeightLimits;
    }

    /**
     * @return curbWeight
     */
    public int getCurbWeight() {
        return curbWeight;
    }

    /**
     * @param curbWeight
     */
    public void setCurbWeight(int curbWeight) {
        this.curbWeight = curbWeight;
    }

    /**
     * @return totalMass
     */
    public int getTotalMass() {
        return totalMass;
    }

    /**
     * @param totalMass
     */
    public void setTotalMass(int totalMass) {
        this.totalMass = totalMass;
    }

    /**
     * @return seatLimits
     */
    public int getSeatLimits() {
        return seatLimits;
    }

    /**
     * @param seatLimits
     */
    public void setSeatLimits(int seatLimits) {
        this.seatLimits = seatLimits;
    }

    /**
     * @return vin
     */
    public String getVin() {
        return vin;
    }

    /**
     * @param vin
     */
    public void setVin(String vin) {
        // Whatever String is passed is stored, and getVin returns null until this has run.
        this.vin = vin;
    }

    /**
     * @return reserve
     */
    public String getReserve() {
        return reserve;
    }

    /**
     * @param reserve
     */
    public void setReserve(String reserve) {
        this.reserve = reserve;
    }

    /**
     * @return vehicleInfoPlaintext
     */
    public String getVehicleInfoPlaintext() {
        return vehicleInfoPlaintext;
    }

    /**
     * @param vehicleInfoPlaintext
     */
    public void setVehicleInfoPlaintext(String vehicleInfoPlaintext) {
        this.vehicleInfoPlaintext = vehicleInfoPlaintext;
    }
    
    /**
     * Returns vehicleInfoPlaintext, which stays null until setVehicleInfoPlaintext is called. No
     * text is built from the other fields, so their setters change nothing here.
     */
    @Override
    public String toString() {
        return vehicleInfoPlaintext;
    }

}
