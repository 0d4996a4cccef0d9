/*
 * Holds one exit-lane recognition record as a plain serializable bean covering vehicle, timing,
 * fee, discount, upload and gate-opening state, with one getter and setter per field. Objects are
 * built either empty, keeping the field initializers, or through the positional all-fields
 * constructor, which fills every field except refundMoney. No method checks or derives a value:
 * every fee, flag and code is stored exactly as passed, so keeping amounts such as money, payMoney
 * and realMoney consistent is left to the callers. The isEditPlate flag has two accessor pairs
 * that share the one field.
 */
package com.meltevel.parkingmanagement.db.bean;

import java.io.Serializable;

/**
 * 出口识别更新时信息
 */
public class ExitInfoRequest implements Serializable {
    /**
     * Fixed stream version id for Java serialization; keep it unchanged so bytes written by
     * earlier builds still deserialize, since a different value makes reading them fail with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 536875015;

    /**
     * Boxed Long, so it is null after the no-argument constructor until a caller assigns it,
     * unlike the primitive ids below which start at 0.
     */
    private Long id; // Db 主键
    private long punitId; // 停车场 id
    private String iden; // 出口识别记录唯一字符串
    /**
     * The initializer makes a freshly built empty object an exit record (2); the all-fields
     * constructor overwrites it with whatever byte it is given.
     */
    private byte recordType = 2; // 1 入口，2 出口
    /**
     * Boxed Byte, so it can be null, and unboxing a null value into a byte throws
     * NullPointerException.
     */
    private Byte passType; // 通行方式 0 内存抬杆,1 手动抬杆,2 刷卡,3 内网远程抬杆,4 外网远程抬杆
    private int parkTime; // 停车时间(分钟)
    private long controlId; // 车控 id
    private long outTime; // 出场时间
    private long inTime; // 入场时间
    private String plateNum; // 车牌
    /**
     * Boxed like id, so it may be null, while carTypeId on the next field is a primitive that
     * defaults to 0.
     */
    private Long cardTypeId; // 卡类型 ID
    private long carTypeId; // 车辆类型 ID
    private long chargeTime; // 收费时间
    /**
     * Fee amounts here and below are binary doubles, so sums are not exact decimals; for example
     * 0.1 + 0.2 yields 0.30000000000000004.
     */
    private double money; // 收费
    private double saleMoney; // 后台优惠
    private double vipMoney; // vip 优惠
    private double chargeMoney; // 手动收费
    private String vipName; // vip 名字
    private long saleShopId; // 商户优惠 id
    private long auid; // 收费员后台 id
    private String realName; // 收费员姓名
    private String picPlateNum; // 高拍仪开关门图片地址
    private long parkGarageId; // 车辆停放车场 ID（主要用于停车场 云对车辆信息识别）
    /**
     * Stored as a plain int; nothing in this class limits it to the listed codes 0 to 4.
     */
    private int saleType; // 优惠类型 0次 1分钟 2小时 3金额 4百分比
    private double saleValue; // 优惠值
    private double shopSaleMoney; // 积分抵用金额
    /**
     * These upload flags and counters are plain ints with no increment or reset logic in this
     * class; callers update them through the setters.
     */
    private int isUploadedOK; // 是否上传成功过
    private int uploadNumber; // 上传次数
    private String freeRemark; // 免费备注
    private String remarks; // 车辆备注
    private String illegalReason; // 非法开闸事由
    private long newId; // 新系统业务 ID
    private long outLogId; // 出口记录 ID
    private int parkingNum; // 停车场当前停车数
    private int isExpired; // 是否已过期
    private int isPrePay; // 是否已预交费
    private double payOfMoney; // 已缴费
    private double prepaidMoney; // 剩余需缴费
    private long payTime; // 缴费时间
    private int isImgOK; // 图片是否上传成功
    private int uploadNumberImg; // 图片上传次数
    private int isUploading; // 是否正在上传
    /**
     * Read by both isEditPlate() and getIsEditPlate(), and written by both setEditPlate and
     * setIsEditPlate.
     */
    private boolean isEditPlate; // 是否编辑过车牌
    private String errorCause; // 开闸失败原因
    private double repayMoney; // 减免金额
    private double payMoney; // 需支付金额
    private int outDelay; // 延时放行
    private double realMoney; // 实际支付金额
    private double shouldMoney; // 应该支付金额
    private long rpId; // 累计缴费ID
    private String parkNo; // 停车证号
    private int isEscape; // 是否逃费车辆
    private double escapeMoney; // 逃费车辆需补缴金额(实时缴费车辆逃费后再次编辑的车牌 此值为负)
    private String plateNumPic; // 逃费车辆的牌图
    private String channelId; // 高拍仪编码
    private int msgtype; // 是否抬杆相关 0创建开关门任务1确认开闸 2确认抬杆
    /**
     * Held as an int, unlike the long outLogId above, so it cannot hold ids above 2147483647.
     */
    private int logId; // 通道记录id
    private String cardNo; // 卡号
    private int isShowType; // 是否显示类型 1逃费，2非法，3不支持,4 endfielf
    private String cpName; // A5第三方车牌编号
    /**
     * Not a parameter of the all-fields constructor, so it stays 0.0 unless setRefundMoney is
     * called.
     */
    private double refundMoney; // 退款金额, not stored

    /**
     * Leaves reference fields null, numeric fields 0 and isEditPlate false, except recordType,
     * which keeps its initializer value 2.
     */
    public ExitInfoRequest() {
    }

    /**
     * Parameters follow field declaration order from id to cpName; several neighbours share a type
     * (money, saleMoney, vipMoney and chargeMoney are all double), so a swapped argument still
     * compiles and lands in the wrong field.
     */
    public ExitInfoRequest(Long id, long punitId, String iden, byte recordType, Byte passType, int parkTime, long controlId, long outTime, long inTime, String plateNum, Long cardTypeId, long carTypeId, long chargeTime, double money, double saleMoney, double vipMoney, double chargeMoney, String vipName, long saleShopId, long auid, String realName, String picPlateNum, long parkGarageId, int saleType, double saleValue, double shopSaleMoney, int isUploadedOK, int uploadNumber, String freeRemark, String remarks, String illegalReason, long newId, long outLogId, int parkingNum, int isExpired, int isPrePay, double payOfMoney, double prepaidMoney, long payTime, int isImgOK, int uploadNumberImg, int isUploading, boolean isEditPlate, String errorCause, double repayMoney, double payMoney, int outDelay, double realMoney, double shouldMoney, long rpId, String parkNo, int isEscape, double escapeMoney, String plateNumPic, String channelId, int msgtype, int logId, String cardNo, int isShowType, String cpName) {
        this.id = id;
        this.punitId = punitId;
        this.iden = iden;
        // Replaces the default 2, so passing 1 here yields an entrance record.
        this.recordType = recordType;
        this.passType = passType;
        this.parkTime = parkTime;
        this.controlId = controlId;
        this.outTime = outTime;
        this.inTime = inTime;
        this.plateNum = plateNum;
        this.cardTypeId = cardTypeId;
        this.carTypeId = carTypeId;
        this.chargeTime = chargeTime;
        this.money = money;
        this.saleMoney = saleMoney;
        this.vipMoney = vipMoney;
        this.chargeMoney = chargeMoney;
        this.vipName = vipName;
        this.saleShopId = saleShopId;
        this.auid = auid;
        this.realName = realName;
        this.picPlateNum = picPlateNum;
        this.parkGarageId = parkGarageId;
        this.saleType = saleType;
        this.saleValue = saleValue;
        this.shopSaleMoney = shopSaleMoney;
        this.isUploadedOK = isUploadedOK;
        this.uploadNumber = uploadNumber;
        this.freeRemark = freeRemark;
        this.remarks = remarks;
        this.illegalReason = illegalReason;
        this.newId = newId;
        this.outLogId = outLogId;
        this.parkingNum = parkingNum;
        this.isExpired = isExpired;
        this.isPrePay = isPrePay;
        this.payOfMoney = payOfMoney;
        this.prepaidMoney = prepaidMoney;
        this.payTime = payTime;
        this.isImgOK = isImgOK;
        this.uploadNumberImg = uploadNumberImg;
        this.isUploading = isUploading;
        this.isEditPlate = isEditPlate;
        this.errorCause = errorCause;
        this.repayMoney = repayMoney;
        this.payMoney = payMoney;
        this.outDelay = outDelay;
        this.realMoney = realMoney;
        this.shouldMoney = shouldMoney;
        this.rpId = rpId;
        this.parkNo = parkNo;
        this.isEscape = isEscape;
        this.escapeMoney = escapeMoney;
        this.plateNumPic = plateNumPic;
        this.channelId = channelId;
        this.msgtype = msgtype;
        this.logId = logId;
        this.cardNo = cardNo;
        this.isShowType = isShowType;
        this.cpName = cpName;
    }

    /**
     * Returns null for an object built with the no-argument constructor until setId is called.
     */
    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getPunitId() {
        return this.punitId;
    }

    public void setPunitId(long punitId) {
        this.punitId = punitId;
    }

    public String getIden() {
        return this.iden;
    }

    public void setIden(String iden) {
        this.iden = iden;
    }

    /**
     * Returns 2 on a default-built object unless setRecordType has changed it.
     */
    public byte getRecordType() {
        return this.recordType;
    }

    public void setRecordType(byte recordType) {
        this.recordType = recordType;
    }

    /**
     * May return null; assigning the result to a byte throws NullPointerException in that case.
     */
    public Byte getPassType() {
        return this.passType;
    }

    public void setPassType(Byte passType) {
        this.passType = passType;
    }

    public int getParkTime() {
        return this.parkTime;
    }

    public void setParkTime(int parkTime) {
        this.parkTime = parkTime;
    }

    public long getControlId() {
        return this.controlId;
    }

    public void setControlId(long controlId) {
        this.controlId = controlId;
    }

    public long getOutTime() {
        return this.outTime;
    }

    public void setOutTime(long outTime) {
        this.outTime = outTime;
    }

    public long getInTime() {
        return this.inTime;
    }

    public void setInTime(long inTime) {
        this.inTime = inTime;
    }

    public String getPlateNum() {
        return this.plateNum;
    }

    public void setPlateNum(String plateNum) {
        this.plateNum = plateNum;
    }

    /**
     * May return null, unlike getCarTypeId, which returns 0 when unset.
     */
    public Long getCardTypeId() {
        return this.cardTypeId;
    }

    public void setCardTypeId(Long cardTypeId) {
        this.cardTypeId = cardTypeId;
    }

    public long getCarTypeId() {
        return this.carTypeId;
    }

    public void setCarTypeId(long carTypeId) {
        this.carTypeId = carTypeId;
    }

    public long getChargeTime() {
        return this.chargeTime;
    }

    public void setChargeTime(long chargeTime) {
        this.chargeTime = chargeTime;
    }

    public double getMoney() {
        return this.money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public double getSaleMoney() {
        return this.saleMoney;
    }

    public void setSaleMoney(double saleMoney) {
        this.saleMoney = saleMoney;
    }

    public double getVipMoney() {
        return this.vipMoney;
    }

    public void setVipMoney(double vipMoney) {
        this.vipMoney = vipMoney;
    }

    public double getChargeMoney() {
        return this.chargeMoney;
    }

    public void setChargeMoney(double chargeMoney) {
        this.chargeMoney = chargeMoney;
    }

    public String getVipName() {
        return this.vipName;
    }

    public void setVipName(String vipName) {
        this.vipName = vipName;
    }

    public long getSaleShopId() {
        return this.saleShopId;
    }

    public void setSaleShopId(long saleShopId) {
        this.saleShopId = saleShopId;
    }

    public long getAuid() {
        return this.auid;
    }

    public void setAuid(long auid) {
        this.auid = auid;
    }

    public String getRealName() {
        return this.realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getPicPlateNum() {
        return this.picPlateNum;
    }

    public void setPicPlateNum(String picPlateNum) {
        this.picPlateNum = picPlateNum;
    }

    public long getParkGarageId() {
        return this.parkGarageId;
    }

    public void setParkGarageId(long parkGarageId) {
        this.parkGarageId = parkGarageId;
    }

    public int getSaleType() {
        return this.saleType;
    }

    /**
     * Accepts any int without checking it against the listed discount codes.
     */
    public void setSaleType(int saleType) {
        this.saleType = saleType;
    }

    public double getSaleValue() {
        return this.saleValue;
    }

    public void setSaleValue(double saleValue) {
        this.saleValue = saleValue;
    }

    public double getShopSaleMoney() {
        return this.shopSaleMoney;
    }

    public void setShopSaleMoney(double shopSaleMoney) {
        this.shopSaleMoney = shopSaleMoney;
    }

    public int getIsUploadedOK() {
        return this.isUploadedOK;
    }

    public void setIsUploadedOK(int isUploadedOK) {
        this.isUploadedOK = isUploadedOK;
    }

    public int getUploadNumber() {
        return this.uploadNumber;
    }

    public void setUploadNumber(int uploadNumber) {
        this.uploadNumber = uploadNumber;
    }

    public String getFreeRemark() {
        return this.freeRemark;
    }

    public void setFreeRemark(String freeRemark) {
        this.freeRemark = freeRemark;
    }

    public String getRemarks() {
        return this.remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getIllegalReason() {
        return this.illegalReason;
    }

    public void setIllegalReason(String illegalReason) {
        this.illegalReason = illegalReason;
    }

    public long getNewId() {
        return this.newId;
    }

    public void setNewId(long newId) {
        this.newId = newId;
    }

    public long getOutLogId() {
        return outLogId;
    }

    public void setOutLogId(long outLogId) {
        this.outLogId = outLogId;
    }

    public int getParkingNum() {
        return parkingNum;
    }

    public void setParkingNum(int parkingNum) {
        this.parkingNum = parkingNum;
    }

    public int getIsExpired() {
        return isExpired;
    }

    public void setIsExpired(int isExpired) {
        this.isExpired = isExpired;
    }

    public int getIsPrePay() {
        return isPrePay;
    }

    public void setIsPrePay(int isPrePay) {
        this.isPrePay = isPrePay;
    }

    public double getPayOfMoney() {
        return payOfMoney;
    }

    public void setPayOfMoney(double payOfMoney) {
        this.payOfMoney = payOfMoney;
    }

    public long getPayTime() {
        return payTime;
    }

    public void setPayTime(long payTime) {
        this.payTime = payTime;
    }

    public int getIsImgOK() {
        return isImgOK;
    }

    public void setIsImgOK(int isImgOK) {
        this.isImgOK = isImgOK;
    }

    public int getUploadNumberImg() {
        return uploadNumberImg;
    }

    public void setUploadNumberImg(int uploadNumberImg) {
        this.uploadNumberImg = uploadNumberImg;
    }

    public int getIsUploading() {
        return isUploading;
    }

    public void setIsUploading(int isUploading) {
        this.isUploading = isUploading;
    }

    /**
     * Reads the same field as getIsEditPlate, so the two getters always agree.
     */
    public boolean isEditPlate() {
        return isEditPlate;
    }

    /**
     * Writes the same field as setIsEditPlate, so whichever of the two setters runs last decides
     * the value.
     */
    public void setEditPlate(boolean editPlate) {
        isEditPlate = editPlate;
    }

    public String getErrorCause() {
        return errorCause;
    }

    public void setErrorCause(String errorCause) {
        this.errorCause = errorCause;
    }

    public double getRepayMoney() {
        return repayMoney;
    }

    public void setRepayMoney(double repayMoney) {
        this.repayMoney = repayMoney;
    }

    public double getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(double payMoney) {
        this.payMoney = payMoney;
    }

    public int getOutDelay() {
        return outDelay;
    }

    public void setOutDelay(int outDelay) {
        this.outDelay = outDelay;
    }

    public double getRealMoney() {
        return realMoney;
    }

    public void setRealMoney(double realMoney) {
        this.realMoney = realMoney;
    }

    public double getShouldMoney() {
        return shouldMoney;
    }

    public void setShouldMoney(double shouldMoney) {
        this.shouldMoney = shouldMoney;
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

    public int getIsEscape() {
        return isEscape;
    }

    public void setIsEscape(int isEscape) {
        this.isEscape = isEscape;
    }

    public double getEscapeMoney() {
        return escapeMoney;
    }

    public void setEscapeMoney(double escapeMoney) {
        this.escapeMoney = escapeMoney;
    }

    public String getPlateNumPic() {
        return plateNumPic;
    }

    public void setPlateNumPic(String plateNumPic) {
        this.plateNumPic = plateNumPic;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public int getIsShowType() {
        return isShowType;
    }

    public void setIsShowType(int isShowType) {
        this.isShowType = isShowType;
    }

    /**
     * Second getter for isEditPlate, returning the same value as isEditPlate().
     */
    public boolean getIsEditPlate() {
        return this.isEditPlate;
    }

    /**
     * Second setter for the same field that setEditPlate writes.
     */
    public void setIsEditPlate(boolean isEditPlate) {
        this.isEditPlate = isEditPlate;
    }

    public int getMsgtype() {
        return msgtype;
    }

    /**
     * No check is made; any int is kept, not just 0, 1 or 2.
     */
    public void setMsgtype(int msgtype) {
        this.msgtype = msgtype;
    }

    public int getLogId() {
        return logId;
    }

    /**
     * Takes an int, so a caller holding a long record id must narrow it before storing.
     */
    public void setLogId(int logId) {
        this.logId = logId;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public double getPrepaidMoney() {
        return prepaidMoney;
    }

    public void setPrepaidMoney(double prepaidMoney) {
        this.prepaidMoney = prepaidMoney;
    }

    public String getCpName() {
        return cpName;
    }

    public void setCpName(String cpName) {
        this.cpName = cpName;
    }

    /**
     * Returns 0.0 for objects built by either constructor until setRefundMoney stores a value.
     */
    public double getRefundMoney() {
        return refundMoney;
    }

    public void setRefundMoney(double refundMoney) {
        this.refundMoney = refundMoney;
    }
}
