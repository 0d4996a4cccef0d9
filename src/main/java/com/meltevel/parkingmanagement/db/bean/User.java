/*
 * Holds the logged-in operator's session as one serializable, mutable object: who they are, their
 * unit, the terminal and server connection settings, and the charging and feature switches that
 * apply to them. An instance is built either by the all-arguments constructor in one step or by
 * the no-argument constructor followed by setters. Every getter and setter reads or writes its
 * field directly, with no validation, conversion or defaulting, so whatever a caller stores is
 * what later callers read. Switches are kept as byte or int codes rather than booleans, and
 * nothing here limits them to the 0/1 values the field comments describe.
 */
package com.meltevel.parkingmanagement.db.bean;

import java.io.Serializable;

/**
 * 当前登录用户信息实体
 */
public class User implements Serializable {
    /**
     * Fixing the stream version explicitly keeps serialized instances readable after recompiling;
     * changing this number makes previously serialized User objects fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 536875020L;
    /**
     * Boxed Long, so unlike every other numeric field it starts as null after the no-argument
     * constructor instead of 0.
     */
    private Long id;
    /**
     * An int, while the other identifiers in this class are long.
     */
    private int auid; //用户ID
    private String realName; //用户姓名
    private long punitId; //用户单位ID
    private String unitName; //用户单位名称
    private String commKey; //通信密钥
    private long deviceId; //车场终端ID
    private String serviceIp; //服务器IP
    private int servicePort; //端口号
    private long carTypeId; //车型ID（默认）
    /**
     * These five switches are consecutive byte fields, and the setters accept any byte from -128
     * to 127, not only 0 and 1.
     */
    private byte noPNumInMode; //非牌车是否闪屏
    private byte matching; //是否启用人工（0：不使用 ，1：使用）
    private byte overIsCharge; //是否超低限计费（0：否 ，1：是）
    private byte reInputInInfo; //收费现场修改车牌是否重算车费（0：否，1：是）
    private byte band; //是否绑卡（0：否，1：是）
    private String msg; //终端消息
    /**
     * Stored as a raw long and left at 0 until set; the unit is decided by whoever sets it.
     */
    private long workStartTime; //上班时间
    private double confirmFee; //收费确认金额
    private long proCode; //收费员当前班组ID
    private long userWorkId; //收费员当前上班记录ID
    private long pgId; //当前停车场id
    /**
     * The second group of byte switches; like the first, nothing checks the stored value.
     */
    private byte isUploadCapturePhoto; //异常图片是否上传
    private byte isRemarkFree; //是否备注免费
    private byte isStandAlone; //是否单机运营
    private byte isVisitReg;//是否启用来访登记
    private long deviceUpdateDate;//终端固件更新至固件包对应的版本号
    /**
     * From here the switches are int rather than byte, so callers moving a value between the two
     * groups need a cast in one direction.
     */
    private int isOpenCheck;//是否开启出入场检查功能
    private int isSelectGarage;//是否开启选择车场入场功能
    /**
     * Nullable like the other String fields; it has no inline comment and no setter logic tying it
     * to pgId.
     */
    private String pgName;
    private int isOpenFreeRelease;//是否开启免费放行出车
    private int systemType;//系统类型（0：正常，1：管控一体机）
    /**
     * A double amount stored as given; no rounding or sign check is applied.
     */
    private double escapeMoney;//免计费金额
    private String aliasType;//用户编号或用户名的显示
    private String alias;//用户编号或用户名的自定义地址
    private int isCanRepeatIn;//免费出场车是否可重复入场
    private int isCashCharge;//是否可现金收费


    /**
     * Plain pass-through accessor pair; the setter overwrites the previous value unconditionally.
     */
    public int getIsOpenFreeRelease() {
        return isOpenFreeRelease;
    }

    public void setIsOpenFreeRelease(int isOpenFreeRelease) {
        this.isOpenFreeRelease = isOpenFreeRelease;
    }

    public String getPgName() {
        return pgName;
    }

    public void setPgName(String pgName) {
        this.pgName = pgName;
    }

    public int getIsSelectGarage() {
        return isSelectGarage;
    }

    public void setIsSelectGarage(int isSelectGarage) {
        this.isSelectGarage = isSelectGarage;
    }

    public int getIsOpenCheck() {
        return isOpenCheck;
    }

    public void setIsOpenCheck(int isOpenCheck) {
        this.isOpenCheck = isOpenCheck;
    }

    public long getDeviceUpdateDate() {
        return deviceUpdateDate;
    }

    public void setDeviceUpdateDate(long deviceUpdateDate) {
        this.deviceUpdateDate = deviceUpdateDate;
    }

    public byte getIsVisitReg() {
        return isVisitReg;
    }

    public void setIsVisitReg(byte isVisitReg) {
        this.isVisitReg = isVisitReg;
    }

    public byte getIsStandAlone() {
        return isStandAlone;
    }

    public void setIsStandAlone(byte isStandAlone) {
        this.isStandAlone = isStandAlone;
    }

    public byte getIsRemarkFree() {
        return isRemarkFree;
    }

    public void setIsRemarkFree(byte isRemarkFree) {
        this.isRemarkFree = isRemarkFree;
    }

    public byte getIsUploadCapturePhoto() {
        return isUploadCapturePhoto;
    }

    public void setIsUploadCapturePhoto(byte isUploadCapturePhoto) {
        this.isUploadCapturePhoto = isUploadCapturePhoto;
    }

    public long getPgId() {
        return pgId;
    }

    public void setPgId(long pgId) {
        this.pgId = pgId;
    }

    public long getUserWorkId() {
        return userWorkId;
    }

    public void setUserWorkId(long userWorkId) {
        this.userWorkId = userWorkId;
    }

    public long getProCode() {
        return proCode;
    }

    public void setProCode(long proCode) {
        this.proCode = proCode;
    }

    /**
     * Returns the stored double exactly as set; 0.0 until assigned.
     */
    public double getConfirmFee() {
        return confirmFee;
    }

    public void setConfirmFee(double confirmFee) {
        this.confirmFee = confirmFee;
    }

    public long getWorkStartTime() {
        return workStartTime;
    }

    public void setWorkStartTime(long workStartTime) {
        this.workStartTime = workStartTime;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public byte getBand() {
        return band;
    }

    public void setBand(byte band) {
        this.band = band;
    }

    public byte getReInputInInfo() {
        return reInputInInfo;
    }

    public void setReInputInInfo(byte reInputInInfo) {
        this.reInputInInfo = reInputInInfo;
    }

    public byte getOverIsCharge() {
        return overIsCharge;
    }

    public void setOverIsCharge(byte overIsCharge) {
        this.overIsCharge = overIsCharge;
    }

    public byte getMatching() {
        return matching;
    }

    public void setMatching(byte matching) {
        this.matching = matching;
    }

    public byte getNoPNumInMode() {
        return noPNumInMode;
    }

    public void setNoPNumInMode(byte noPNumInMode) {
        this.noPNumInMode = noPNumInMode;
    }

    public long getCarTypeId() {
        return carTypeId;
    }

    public void setCarTypeId(long carTypeId) {
        this.carTypeId = carTypeId;
    }

    public int getServicePort() {
        return servicePort;
    }

    public void setServicePort(int servicePort) {
        this.servicePort = servicePort;
    }

    public String getServiceIp() {
        return serviceIp;
    }

    public void setServiceIp(String serviceIp) {
        this.serviceIp = serviceIp;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public String getCommKey() {
        return commKey;
    }

    public void setCommKey(String commKey) {
        this.commKey = commKey;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public long getPunitId() {
        return punitId;
    }

    public void setPunitId(long punitId) {
        this.punitId = punitId;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public int getAuid() {
        return auid;
    }

    public void setAuid(int auid) {
        this.auid = auid;
    }

    /**
     * May return null when the object came from the no-argument constructor and setId was never
     * called; unboxing the result into a primitive long would then throw NullPointerException.
     */
    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }


    /**
     * Takes all 36 fields positionally in declaration order. Many neighbours share a type (five
     * bytes from noPNumInMode to band, four bytes from isUploadCapturePhoto to isVisitReg, longs
     * such as proCode, userWorkId, pgId), so swapping two of them still compiles and silently
     * stores values in the wrong fields.
     */
    public User(Long id, int auid, String realName, long punitId, String unitName, String commKey,
                long deviceId, String serviceIp, int servicePort, long carTypeId, byte noPNumInMode, byte matching,
                byte overIsCharge, byte reInputInInfo, byte band, String msg, long workStartTime, double confirmFee, long proCode,
                long userWorkId, long pgId, byte isUploadCapturePhoto, byte isRemarkFree, byte isStandAlone, byte isVisitReg, long deviceUpdateDate
            , int isOpenCheck, int isSelectGarage, String pgName, int isOpenFreeRelease, int systemType, double escapeMoney,
                String aliasType, String alias, int isCanRepeatIn, int isCashCharge) {
        // Assignments mirror the parameter list one to one; a field added to the class must also
        // be added here or it stays at its default when this constructor is used.
        this.id = id;
        this.auid = auid;
        this.realName = realName;
        this.punitId = punitId;
        this.unitName = unitName;
        this.commKey = commKey;
        this.deviceId = deviceId;
        this.serviceIp = serviceIp;
        this.servicePort = servicePort;
        this.carTypeId = carTypeId;
        this.noPNumInMode = noPNumInMode;
        this.matching = matching;
        this.overIsCharge = overIsCharge;
        this.reInputInInfo = reInputInInfo;
        this.band = band;
        this.msg = msg;
        this.workStartTime = workStartTime;
        this.confirmFee = confirmFee;
        this.proCode = proCode;
        this.userWorkId = userWorkId;
        this.pgId = pgId;
        this.isUploadCapturePhoto = isUploadCapturePhoto;
        this.isRemarkFree = isRemarkFree;
        this.isStandAlone = isStandAlone;
        this.isVisitReg = isVisitReg;
        this.deviceUpdateDate = deviceUpdateDate;
        this.isOpenCheck = isOpenCheck;
        this.isSelectGarage = isSelectGarage;
        this.pgName = pgName;
        this.isOpenFreeRelease = isOpenFreeRelease;
        this.systemType = systemType;
        this.escapeMoney = escapeMoney;
        this.aliasType = aliasType;
        this.alias = alias;
        this.isCanRepeatIn = isCanRepeatIn;
        this.isCashCharge = isCashCharge;
    }

    /**
     * Leaves every primitive at 0 and id, realName, unitName, commKey, serviceIp, msg, pgName,
     * aliasType and alias at null until their setters run.
     */
    public User() {
    }

    @Override
    public String toString() {
        // Lists all 36 fields by hand in declaration order, so a new field shows up here only if
        // it is added explicitly. Strings are wrapped in single quotes, so a null string prints as
        // 'null'.
        return "User{" +
                "id=" + id +
                ", auid=" + auid +
                ", realName='" + realName + '\'' +
                ", punitId=" + punitId +
                ", unitName='" + unitName + '\'' +
                ", commKey='" + commKey + '\'' +
                ", deviceId=" + deviceId +
                ", serviceIp='" + serviceIp + '\'' +
                ", servicePort=" + servicePort +
                ", carTypeId=" + carTypeId +
                ", noPNumInMode=" + noPNumInMode +
                ", matching=" + matching +
                ", overIsCharge=" + overIsCharge +
                ", reInputInInfo=" + reInputInInfo +
                ", band=" + band +
                ", msg='" + msg + '\'' +
                ", workStartTime=" + workStartTime +
                ", confirmFee=" + confirmFee +
                ", proCode=" + proCode +
                ", userWorkId=" + userWorkId +
                ", pgId=" + pgId +
                ", isUploadCapturePhoto=" + isUploadCapturePhoto +
                ", isRemarkFree=" + isRemarkFree +
                ", isStandAlone=" + isStandAlone +
                ", isVisitReg=" + isVisitReg +
                ", deviceUpdateDate=" + deviceUpdateDate +
                ", isOpenCheck=" + isOpenCheck +
                ", isSelectGarage=" + isSelectGarage +
                ", pgName='" + pgName + '\'' +
                ", isOpenFreeRelease=" + isOpenFreeRelease +
                ", systemType=" + systemType +
                ", escapeMoney=" + escapeMoney +
                ", aliasType='" + aliasType + '\'' +
                ", alias='" + alias + '\'' +
                ", isCanRepeatIn=" + isCanRepeatIn +
                ", isCashCharge=" + isCashCharge +
                '}';
    }

    /**
     * These accessors sit after toString but behave like every other pair: direct read and
     * unconditional overwrite.
     */
    public int getSystemType() {
        return systemType;
    }

    public void setSystemType(int systemType) {
        this.systemType = systemType;
    }

    /**
     * Returns 0.0 unless set by the constructor or setEscapeMoney.
     */
    public double getEscapeMoney() {
        return escapeMoney;
    }

    public void setEscapeMoney(double escapeMoney) {
        this.escapeMoney = escapeMoney;
    }

    /**
     * alias and aliasType are independent fields; setting one never changes the other.
     */
    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getAliasType() {
        return aliasType;
    }

    public void setAliasType(String aliasType) {
        this.aliasType = aliasType;
    }

    /**
     * int switch read back as stored; no mapping to a boolean happens here.
     */
    public int getIsCanRepeatIn() {
        return isCanRepeatIn;
    }

    public void setIsCanRepeatIn(int isCanRepeatIn) {
        this.isCanRepeatIn = isCanRepeatIn;
    }

    /**
     * Last accessor pair; like the rest it performs no range check on the int code.
     */
    public int getIsCashCharge() {
        return isCashCharge;
    }

    public void setIsCashCharge(int isCashCharge) {
        this.isCashCharge = isCashCharge;
    }
}
