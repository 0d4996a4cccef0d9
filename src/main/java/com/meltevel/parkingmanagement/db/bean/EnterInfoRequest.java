/*
 * Holds one cached entry or exit record. It includes vehicle, gate, garage and operator ids, in
 * and out times, and upload flags and counters. It also keeps payment values and visitor details,
 * both as flat fields and as an optional EnterInfoVisitor object. The class only stores and
 * returns values: no method links the counters to the flags, checks ranges or derives one field
 * from another. A record is either built empty and filled by setters, or filled by the 40-argument
 * constructor, which sets everything except visitor.
 */
package com.meltevel.parkingmanagement.db.bean;

import com.meltevel.parkingmanagement.beans.EnterInfoVisitor;

import java.io.Serializable;

/**
 * 出入口记录 缓存
 */
public class EnterInfoRequest implements Serializable {
    /**
     * Changing this value stops earlier serialized records from deserializing.
     */
    private static final long serialVersionUID = 536875014L;
    /**
     * Boxed Long, so it can be null before an id is assigned, unlike newId, which defaults to 0.
     */
    private Long id;
    //出入口编号
    private byte recordType = 2;
    //道闸编号ID
    private long controlId;
    //进入时间
    private long inTime;
    //车牌号
    private String plateNum;
    //车辆类型ID
    private long carTypeId;
    //卡类型ID
    private long cardTypeId;
    //操作员ID
    private long auid;
    //操作员真实姓名
    private String realName;
    //车牌颜色
    private int plateColor;
    //抓拍图片路径
    private String picPlateNum;
    //是否重复记录
    private boolean isRepetition;
    //离开时间
    private long outTime;
    //出入口ID
    private long pgId;
    //是否上传OK？
    private int isUploadedOK;
    //上传次数
    private int uploadNumber;
    //是否正在上传
    private int isUploading;
    //车场编号
    private long parkGarageId;
    //收费方式
    private int saleType;
    //充值金额
    private double saleValu;
    //是否过期
    private int isExpired;
    //所属小区
    private long punitId;
    /**
     * A primitive long kept apart from id, and nothing in this class copies one into the other.
     */
    private long newId;
    //停车座位数
    private int parkingNum;
    /**
     * An int flag held beside the counter below. Nothing here updates one when the other changes,
     * so callers must keep the two consistent, just as they must for isUploadedOK and
     * uploadNumber.
     */
    private int isImgOK;
    private int uploadNumberImg;
    private String iden;
    /**
     * An int rather than a boolean, and the visitor fields below are stored whatever its value.
     */
    private int isVisitor;//是否是访客记录
    //访客属性
    private String vname;//访客姓名
    /**
     * Starts with a capital V, so its setter assigns Vmobile directly, and its parameter, vmobile,
     * differs only in case and does not hide it.
     */
    private String Vmobile;//访客电话
    private String idCard;//访客身份证
    private String toAddr;//到访地址
    private String remark;//访问理由
    /**
     * A double with no rounding applied here, like saleValu.
     */
    private double payMoney;//访问停车收费
    private long rpId;//停车费用套餐
    private String parkNo;//停车场编号
    /**
     * A raw long whose unit is not fixed in this class, like inTime and outTime.
     */
    private long registerTime;//预约时间
    /**
     * An int rather than a boolean, with any value stored as given, and separate from recordType.
     */
    private int isIn;//是进还是出
    private String cardNo;//卡号
    private String cpName;//停车场收费套餐名
    /**
     * Neither constructor sets this field, so it stays null until setVisitor is called. The flat
     * visitor fields above are also never copied into it or out of it.
     */
    private EnterInfoVisitor visitor;

    /**
     * recordType keeps its initialiser value of 2, and every other field takes its default of 0,
     * false or null.
     */
    public EnterInfoRequest() {
    }
    /**
     * All 40 arguments follow field order, and recordType is overwritten by its argument, so
     * passing 0 replaces the default of 2. Many parameters share the types int, long or String, so
     * swapped arguments compile without error.
     */
    public EnterInfoRequest(Long id, byte recordType, long controlId,
            long inTime, String plateNum, long carTypeId, long cardTypeId,
            long auid, String realName, int plateColor, String picPlateNum,
            boolean isRepetition, long outTime, long pgId, int isUploadedOK,
            int uploadNumber, int isUploading, long parkGarageId, int saleType,
            double saleValu, int isExpired, long punitId, long newId,
            int parkingNum, int isImgOK, int uploadNumberImg, String iden,
            int isVisitor, String vname, String Vmobile, String idCard,
            String toAddr, String remark, double payMoney, long rpId,
            String parkNo, long registerTime, int isIn, String cardNo,
            String cpName) {
        this.id = id;
        this.recordType = recordType;
        this.controlId = controlId;
        this.inTime = inTime;
        this.plateNum = plateNum;
        this.carTypeId = carTypeId;
        this.cardTypeId = cardTypeId;
        this.auid = auid;
        this.realName = realName;
        this.plateColor = plateColor;
        this.picPlateNum = picPlateNum;
        this.isRepetition = isRepetition;
        this.outTime = outTime;
        this.pgId = pgId;
        this.isUploadedOK = isUploadedOK;
        this.uploadNumber = uploadNumber;
        this.isUploading = isUploading;
        this.parkGarageId = parkGarageId;
        this.saleType = saleType;
        this.saleValu = saleValu;
        this.isExpired = isExpired;
        this.punitId = punitId;
        this.newId = newId;
        this.parkingNum = parkingNum;
        this.isImgOK = isImgOK;
        this.uploadNumberImg = uploadNumberImg;
        this.iden = iden;
        this.isVisitor = isVisitor;
        this.vname = vname;
        this.Vmobile = Vmobile;
        this.idCard = idCard;
        this.toAddr = toAddr;
        this.remark = remark;
        this.payMoney = payMoney;
        this.rpId = rpId;
        this.parkNo = parkNo;
        this.registerTime = registerTime;
        this.isIn = isIn;
        this.cardNo = cardNo;
        this.cpName = cpName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getToAddr() {
        return toAddr;
    }

    public void setToAddr(String toAddr) {
        this.toAddr = toAddr;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getVmobile() {
        return Vmobile;
    }

    /**
     * The parameter differs in case from the field, so the bare name on the left is the field
     * itself.
     */
    public void setVmobile(String vmobile) {
        Vmobile = vmobile;
    }

    public String getVname() {
        return vname;
    }

    public void setVname(String vname) {
        this.vname = vname;
    }

    public int getIsVisitor() {
        return isVisitor;
    }

    public void setIsVisitor(int isVisitor) {
        this.isVisitor = isVisitor;
    }

    public String getIden() {
        return iden;
    }

    public void setIden(String iden) {
        this.iden = iden;
    }

    public int getUploadNumberImg() {
        return uploadNumberImg;
    }

    public void setUploadNumberImg(int uploadNumberImg) {
        this.uploadNumberImg = uploadNumberImg;
    }

    public int getIsImgOK() {
        return isImgOK;
    }

    public void setIsImgOK(int isImgOK) {
        this.isImgOK = isImgOK;
    }

    public int getParkingNum() {
        return parkingNum;
    }

    public void setParkingNum(int parkingNum) {
        this.parkingNum = parkingNum;
    }

    public long getNewId() {
        return newId;
    }

    public void setNewId(long newId) {
        this.newId = newId;
    }

    public long getPunitId() {
        return punitId;
    }

    public void setPunitId(long punitId) {
        this.punitId = punitId;
    }

    public int getIsExpired() {
        return isExpired;
    }

    public void setIsExpired(int IsExpired) {
        this.isExpired = IsExpired;
    }

    public double getSaleValu() {
        return saleValu;
    }

    public void setSaleValu(double saleValu) {
        this.saleValu = saleValu;
    }

    public int getSaleType() {
        return saleType;
    }

    public void setSaleType(int saleType) {
        this.saleType = saleType;
    }

    public long getParkGarageId() {
        return parkGarageId;
    }

    public void setParkGarageId(long parkGarageId) {
        this.parkGarageId = parkGarageId;
    }

    public int getIsUploading() {
        return isUploading;
    }

    public void setIsUploading(int isUploading) {
        this.isUploading = isUploading;
    }

    public int getUploadNumber() {
        return uploadNumber;
    }

    public void setUploadNumber(int uploadNumber) {
        this.uploadNumber = uploadNumber;
    }

    public int getIsUploadedOK() {
        return isUploadedOK;
    }

    public void setIsUploadedOK(int isUploadedOK) {
        this.isUploadedOK = isUploadedOK;
    }

    public long getPgId() {
        return pgId;
    }

    public void setPgId(long pgId) {
        this.pgId = pgId;
    }

    public long getOutTime() {
        return outTime;
    }

    public void setOutTime(long outTime) {
        this.outTime = outTime;
    }

    /**
     * getIsRepetition and isRepetition return the same field, and setIsRepetition and
     * setRepetition both write it.
     */
    public boolean getIsRepetition() {
        return isRepetition;
    }

    public void setIsRepetition(boolean isRepetition) {
        this.isRepetition = isRepetition;
    }

    public String getPicPlateNum() {
        return picPlateNum;
    }

    public void setPicPlateNum(String picPlateNum) {
        this.picPlateNum = picPlateNum;
    }

    public int getPlateColor() {
        return plateColor;
    }

    public void setPlateColor(int plateColor) {
        this.plateColor = plateColor;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public long getAuid() {
        return auid;
    }

    public void setAuid(long auid) {
        this.auid = auid;
    }

    public long getCardTypeId() {
        return cardTypeId;
    }

    public void setCardTypeId(long cardTypeId) {
        this.cardTypeId = cardTypeId;
    }

    public long getCarTypeId() {
        return carTypeId;
    }

    public void setCarTypeId(long carTypeId) {
        this.carTypeId = carTypeId;
    }

    public String getPlateNum() {
        return plateNum;
    }

    public void setPlateNum(String plateNum) {
        this.plateNum = plateNum;
    }

    public long getInTime() {
        return inTime;
    }

    public void setInTime(long inTime) {
        this.inTime = inTime;
    }

    public long getControlId() {
        return controlId;
    }

    public void setControlId(long controlId) {
        this.controlId = controlId;
    }

    public byte getRecordType() {
        return recordType;
    }

    /**
     * A byte, so only -128 to 127 fit, and values outside that range must be narrowed by the
     * caller before this call.
     */
    public void setRecordType(byte recordType) {
        this.recordType = recordType;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public double getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(double payMoney) {
        this.payMoney = payMoney;
    }

    public boolean isRepetition() {
        return isRepetition;
    }

    public void setRepetition(boolean repetition) {
        isRepetition = repetition;
    }

    public long getRpId() {
        return rpId;
    }

    public void setRpId(long rpId) {
        this.rpId = rpId;
    }

    public String getParkNo() {
        return parkNo;
    }

    public void setParkNo(String parkNo) {
        this.parkNo = parkNo;
    }

    public long getRegisterTime() {
        return registerTime;
    }

    public void setRegisterTime(long registerTime) {
        this.registerTime = registerTime;
    }

    public int getIsIn() {
        return isIn;
    }

    public void setIsIn(int isIn) {
        this.isIn = isIn;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getCpName() {
        return cpName;
    }

    public void setCpName(String cpName) {
        this.cpName = cpName;
    }

    /**
     * Returns null unless setVisitor has been called, because neither constructor sets this field.
     */
    public EnterInfoVisitor getVisitor() {
        return visitor;
    }

    public void setVisitor(EnterInfoVisitor visitor) {
        this.visitor = visitor;
    }
}
