/*
 * Maps ExitInfoRequest objects to and from rows of the EXIT_INFO_REQUEST SQLite table through
 * greenDAO's AbstractDao, keyed by a nullable Long stored in the _id column. Several places follow
 * one fixed order of 60 columns: the Properties ordinals, the column order in createTable, the
 * 1-based parameter indexes in both bindValues overloads, and the cursor offsets in both
 * readEntity overloads. A column added or moved must therefore change in all of them together. On
 * write, the base class calls bindValues to fill a statement, and after an insert
 * updateKeyAfterInsert copies the new row id back onto the entity. On read, readKey and readEntity
 * take values from a cursor starting at a given offset, turning SQL NULL into Java null only for
 * the columns that allow it.
 */
package com.meltevel.parkingmanagement.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.meltevel.parkingmanagement.db.bean.ExitInfoRequest;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "EXIT_INFO_REQUEST".
 */
public class ExitInfoRequestDao extends AbstractDao<ExitInfoRequest, Long> {

    /**
     * The SQL in createTable and dropTable spells this table name out literally instead of using
     * the constant, so a rename must change this value and those strings together.
     */
    public static final String TABLENAME = "EXIT_INFO_REQUEST";

    /**
     * Properties of entity ExitInfoRequest.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's first argument is its ordinal, which equals the column's position in
         * createTable and its cursor offset in readEntity; parameter indexes in bindValues are
         * that ordinal plus one. Id is the only property flagged as primary key, and it maps to
         * the column _id rather than an upper-case name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * A primitive type such as long here means the column is NOT NULL and is read without an
         * isNull check.
         */
        public final static Property PunitId = new Property(1, long.class, "punitId", false, "PUNIT_ID");
        public final static Property Iden = new Property(2, String.class, "iden", false, "IDEN");
        /**
         * recordType is a primitive byte with a NOT NULL column, while PassType on the next line
         * is a boxed Byte whose column accepts NULL; that choice decides which columns readEntity
         * tests with isNull.
         */
        public final static Property RecordType = new Property(3, byte.class, "recordType", false, "RECORD_TYPE");
        public final static Property PassType = new Property(4, Byte.class, "passType", false, "PASS_TYPE");
        public final static Property ParkTime = new Property(5, int.class, "parkTime", false, "PARK_TIME");
        public final static Property ControlId = new Property(6, long.class, "controlId", false, "CONTROL_ID");
        public final static Property OutTime = new Property(7, long.class, "outTime", false, "OUT_TIME");
        public final static Property InTime = new Property(8, long.class, "inTime", false, "IN_TIME");
        public final static Property PlateNum = new Property(9, String.class, "plateNum", false, "PLATE_NUM");
        /**
         * CardTypeId is a boxed Long, so unlike CarTypeId on the next line its column has no NOT
         * NULL constraint and may round-trip as null.
         */
        public final static Property CardTypeId = new Property(10, Long.class, "cardTypeId", false, "CARD_TYPE_ID");
        public final static Property CarTypeId = new Property(11, long.class, "carTypeId", false, "CAR_TYPE_ID");
        public final static Property ChargeTime = new Property(12, long.class, "chargeTime", false, "CHARGE_TIME");
        public final static Property Money = new Property(13, double.class, "money", false, "MONEY");
        public final static Property SaleMoney = new Property(14, double.class, "saleMoney", false, "SALE_MONEY");
        public final static Property VipMoney = new Property(15, double.class, "vipMoney", false, "VIP_MONEY");
        public final static Property ChargeMoney = new Property(16, double.class, "chargeMoney", false, "CHARGE_MONEY");
        public final static Property VipName = new Property(17, String.class, "vipName", false, "VIP_NAME");
        public final static Property SaleShopId = new Property(18, long.class, "saleShopId", false, "SALE_SHOP_ID");
        public final static Property Auid = new Property(19, long.class, "auid", false, "AUID");
        public final static Property RealName = new Property(20, String.class, "realName", false, "REAL_NAME");
        public final static Property PicPlateNum = new Property(21, String.class, "picPlateNum", false, "PIC_PLATE_NUM");
        public final static Property ParkGarageId = new Property(22, long.class, "parkGarageId", false, "PARK_GARAGE_ID");
        public final static Property SaleType = new Property(23, int.class, "saleType", false, "SALE_TYPE");
        public final static Property SaleValue = new Property(24, double.class, "saleValue", false, "SALE_VALUE");
        public final static Property ShopSaleMoney = new Property(25, double.class, "shopSaleMoney", false, "SHOP_SALE_MONEY");
        /**
         * Flag-like properties such as this one are stored as int rather than boolean, so any
         * integer value is kept as written.
         */
        public final static Property IsUploadedOK = new Property(26, int.class, "isUploadedOK", false, "IS_UPLOADED_OK");
        public final static Property UploadNumber = new Property(27, int.class, "uploadNumber", false, "UPLOAD_NUMBER");
        public final static Property FreeRemark = new Property(28, String.class, "freeRemark", false, "FREE_REMARK");
        public final static Property Remarks = new Property(29, String.class, "remarks", false, "REMARKS");
        public final static Property IllegalReason = new Property(30, String.class, "illegalReason", false, "ILLEGAL_REASON");
        public final static Property NewId = new Property(31, long.class, "newId", false, "NEW_ID");
        public final static Property OutLogId = new Property(32, long.class, "outLogId", false, "OUT_LOG_ID");
        public final static Property ParkingNum = new Property(33, int.class, "parkingNum", false, "PARKING_NUM");
        public final static Property IsExpired = new Property(34, int.class, "isExpired", false, "IS_EXPIRED");
        public final static Property IsPrePay = new Property(35, int.class, "isPrePay", false, "IS_PRE_PAY");
        public final static Property PayOfMoney = new Property(36, double.class, "payOfMoney", false, "PAY_OF_MONEY");
        public final static Property PrepaidMoney = new Property(37, double.class, "prepaidMoney", false, "PREPAID_MONEY");
        public final static Property PayTime = new Property(38, long.class, "payTime", false, "PAY_TIME");
        public final static Property IsImgOK = new Property(39, int.class, "isImgOK", false, "IS_IMG_OK");
        public final static Property UploadNumberImg = new Property(40, int.class, "uploadNumberImg", false, "UPLOAD_NUMBER_IMG");
        public final static Property IsUploading = new Property(41, int.class, "isUploading", false, "IS_UPLOADING");
        /**
         * IsEditPlate is the only boolean property; it lives in an INTEGER column, is written as 1
         * or 0 and is read back as true for any nonzero value.
         */
        public final static Property IsEditPlate = new Property(42, boolean.class, "isEditPlate", false, "IS_EDIT_PLATE");
        public final static Property ErrorCause = new Property(43, String.class, "errorCause", false, "ERROR_CAUSE");
        public final static Property RepayMoney = new Property(44, double.class, "repayMoney", false, "REPAY_MONEY");
        public final static Property PayMoney = new Property(45, double.class, "payMoney", false, "PAY_MONEY");
        public final static Property OutDelay = new Property(46, int.class, "outDelay", false, "OUT_DELAY");
        public final static Property RealMoney = new Property(47, double.class, "realMoney", false, "REAL_MONEY");
        public final static Property ShouldMoney = new Property(48, double.class, "shouldMoney", false, "SHOULD_MONEY");
        public final static Property RpId = new Property(49, long.class, "rpId", false, "RP_ID");
        public final static Property ParkNo = new Property(50, String.class, "parkNo", false, "PARK_NO");
        public final static Property IsEscape = new Property(51, int.class, "isEscape", false, "IS_ESCAPE");
        public final static Property EscapeMoney = new Property(52, double.class, "escapeMoney", false, "ESCAPE_MONEY");
        public final static Property PlateNumPic = new Property(53, String.class, "plateNumPic", false, "PLATE_NUM_PIC");
        public final static Property ChannelId = new Property(54, String.class, "channelId", false, "CHANNEL_ID");
        public final static Property Msgtype = new Property(55, int.class, "msgtype", false, "MSGTYPE");
        public final static Property LogId = new Property(56, int.class, "logId", false, "LOG_ID");
        public final static Property CardNo = new Property(57, String.class, "cardNo", false, "CARD_NO");
        public final static Property IsShowType = new Property(58, int.class, "isShowType", false, "IS_SHOW_TYPE");
        /**
         * CpName has ordinal 59, the last of 60 columns, so the highest bind index is 60 and the
         * highest cursor index is offset + 59.
         */
        public final static Property CpName = new Property(59, String.class, "cpName", false, "CP_NAME");
    }


    /**
     * Hands the configuration to AbstractDao unchanged; this overload supplies no DaoSession.
     */
    public ExitInfoRequestDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Overload for a DAO that belongs to a DaoSession, which is passed on to the base class along
     * with the configuration.
     */
    public ExitInfoRequestDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it
        // when the table already exists does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Primitive fields get NOT NULL, while Strings and boxed types do not. Doubles map to
        // REAL, and integers and the boolean map to INTEGER. _id is INTEGER PRIMARY KEY, so an
        // insert that leaves it NULL gets a new row id from SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"EXIT_INFO_REQUEST\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"PUNIT_ID\" INTEGER NOT NULL ," + // 1: punitId
                "\"IDEN\" TEXT," + // 2: iden
                "\"RECORD_TYPE\" INTEGER NOT NULL ," + // 3: recordType
                "\"PASS_TYPE\" INTEGER," + // 4: passType
                "\"PARK_TIME\" INTEGER NOT NULL ," + // 5: parkTime
                "\"CONTROL_ID\" INTEGER NOT NULL ," + // 6: controlId
                "\"OUT_TIME\" INTEGER NOT NULL ," + // 7: outTime
                "\"IN_TIME\" INTEGER NOT NULL ," + // 8: inTime
                "\"PLATE_NUM\" TEXT," + // 9: plateNum
                "\"CARD_TYPE_ID\" INTEGER," + // 10: cardTypeId
                "\"CAR_TYPE_ID\" INTEGER NOT NULL ," + // 11: carTypeId
                "\"CHARGE_TIME\" INTEGER NOT NULL ," + // 12: chargeTime
                "\"MONEY\" REAL NOT NULL ," + // 13: money
                "\"SALE_MONEY\" REAL NOT NULL ," + // 14: saleMoney
                "\"VIP_MONEY\" REAL NOT NULL ," + // 15: vipMoney
                "\"CHARGE_MONEY\" REAL NOT NULL ," + // 16: chargeMoney
                "\"VIP_NAME\" TEXT," + // 17: vipName
                "\"SALE_SHOP_ID\" INTEGER NOT NULL ," + // 18: saleShopId
                "\"AUID\" INTEGER NOT NULL ," + // 19: auid
                "\"REAL_NAME\" TEXT," + // 20: realName
                "\"PIC_PLATE_NUM\" TEXT," + // 21: picPlateNum
                "\"PARK_GARAGE_ID\" INTEGER NOT NULL ," + // 22: parkGarageId
                "\"SALE_TYPE\" INTEGER NOT NULL ," + // 23: saleType
                "\"SALE_VALUE\" REAL NOT NULL ," + // 24: saleValue
                "\"SHOP_SALE_MONEY\" REAL NOT NULL ," + // 25: shopSaleMoney
                "\"IS_UPLOADED_OK\" INTEGER NOT NULL ," + // 26: isUploadedOK
                "\"UPLOAD_NUMBER\" INTEGER NOT NULL ," + // 27: uploadNumber
                "\"FREE_REMARK\" TEXT," + // 28: freeRemark
                "\"REMARKS\" TEXT," + // 29: remarks
                "\"ILLEGAL_REASON\" TEXT," + // 30: illegalReason
                "\"NEW_ID\" INTEGER NOT NULL ," + // 31: newId
                "\"OUT_LOG_ID\" INTEGER NOT NULL ," + // 32: outLogId
                "\"PARKING_NUM\" INTEGER NOT NULL ," + // 33: parkingNum
                "\"IS_EXPIRED\" INTEGER NOT NULL ," + // 34: isExpired
                "\"IS_PRE_PAY\" INTEGER NOT NULL ," + // 35: isPrePay
                "\"PAY_OF_MONEY\" REAL NOT NULL ," + // 36: payOfMoney
                "\"PREPAID_MONEY\" REAL NOT NULL ," + // 37: prepaidMoney
                "\"PAY_TIME\" INTEGER NOT NULL ," + // 38: payTime
                "\"IS_IMG_OK\" INTEGER NOT NULL ," + // 39: isImgOK
                "\"UPLOAD_NUMBER_IMG\" INTEGER NOT NULL ," + // 40: uploadNumberImg
                "\"IS_UPLOADING\" INTEGER NOT NULL ," + // 41: isUploading
                "\"IS_EDIT_PLATE\" INTEGER NOT NULL ," + // 42: isEditPlate
                "\"ERROR_CAUSE\" TEXT," + // 43: errorCause
                "\"REPAY_MONEY\" REAL NOT NULL ," + // 44: repayMoney
                "\"PAY_MONEY\" REAL NOT NULL ," + // 45: payMoney
                "\"OUT_DELAY\" INTEGER NOT NULL ," + // 46: outDelay
                "\"REAL_MONEY\" REAL NOT NULL ," + // 47: realMoney
                "\"SHOULD_MONEY\" REAL NOT NULL ," + // 48: shouldMoney
                "\"RP_ID\" INTEGER NOT NULL ," + // 49: rpId
                "\"PARK_NO\" TEXT," + // 50: parkNo
                "\"IS_ESCAPE\" INTEGER NOT NULL ," + // 51: isEscape
                "\"ESCAPE_MONEY\" REAL NOT NULL ," + // 52: escapeMoney
                "\"PLATE_NUM_PIC\" TEXT," + // 53: plateNumPic
                "\"CHANNEL_ID\" TEXT," + // 54: channelId
                "\"MSGTYPE\" INTEGER NOT NULL ," + // 55: msgtype
                "\"LOG_ID\" INTEGER NOT NULL ," + // 56: logId
                "\"CARD_NO\" TEXT," + // 57: cardNo
                "\"IS_SHOW_TYPE\" INTEGER NOT NULL ," + // 58: isShowType
                "\"CP_NAME\" TEXT);"); // 59: cpName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // The IF EXISTS variant turns dropping a missing table into a no-op; without it the drop
        // fails when the table is absent. Either way all stored rows are lost.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EXIT_INFO_REQUEST\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement for one entity through greenDAO's DatabaseStatement
     * abstraction. The SQLiteStatement overload below does the same on the Android type, and the
     * two must stay identical or the write paths would store different rows.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ExitInfoRequest entity) {
        // Statements are reused, so earlier values are cleared first; a parameter left unbound
        // afterwards is NULL, which is how each null field below reaches the database. Without the
        // clear, a null field would keep the previous entity's value.
        stmt.clearBindings();
 
        // A null id is left unbound, so _id receives NULL and SQLite assigns the next row id,
        // which updateKeyAfterInsert then stores back on the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // punitId is a primitive long, so it is bound on every call and its NOT NULL column never
        // receives NULL from this path.
        stmt.bindLong(2, entity.getPunitId());
 
        String iden = entity.getIden();
        if (iden != null) {
            stmt.bindString(3, iden);
        }
        // The byte widens to a long for binding; any byte from -128 to 127 survives the round trip
        // through readEntity's getShort and byte cast.
        stmt.bindLong(4, entity.getRecordType());
 
        // passType is a boxed Byte, so it is bound only when present; bindLong unboxes and widens
        // it.
        Byte passType = entity.getPassType();
        if (passType != null) {
            stmt.bindLong(5, passType);
        }
        // Int fields such as parkTime bind widened to long and are read back with getInt, so
        // values stay within the int range both ways.
        stmt.bindLong(6, entity.getParkTime());
        stmt.bindLong(7, entity.getControlId());
        stmt.bindLong(8, entity.getOutTime());
        stmt.bindLong(9, entity.getInTime());
 
        // Strings are bound only when non-null; an empty string is still bound and stays distinct
        // from NULL in the table.
        String plateNum = entity.getPlateNum();
        if (plateNum != null) {
            stmt.bindString(10, plateNum);
        }
 
        Long cardTypeId = entity.getCardTypeId();
        if (cardTypeId != null) {
            stmt.bindLong(11, cardTypeId);
        }
        stmt.bindLong(12, entity.getCarTypeId());
        stmt.bindLong(13, entity.getChargeTime());
        // Primitive double fields bind directly into REAL columns with no rounding or scaling at
        // this layer.
        stmt.bindDouble(14, entity.getMoney());
        stmt.bindDouble(15, entity.getSaleMoney());
        stmt.bindDouble(16, entity.getVipMoney());
        stmt.bindDouble(17, entity.getChargeMoney());
 
        String vipName = entity.getVipName();
        if (vipName != null) {
            stmt.bindString(18, vipName);
        }
        stmt.bindLong(19, entity.getSaleShopId());
        stmt.bindLong(20, entity.getAuid());
 
        String realName = entity.getRealName();
        if (realName != null) {
            stmt.bindString(21, realName);
        }
 
        String picPlateNum = entity.getPicPlateNum();
        if (picPlateNum != null) {
            stmt.bindString(22, picPlateNum);
        }
        stmt.bindLong(23, entity.getParkGarageId());
        stmt.bindLong(24, entity.getSaleType());
        stmt.bindDouble(25, entity.getSaleValue());
        stmt.bindDouble(26, entity.getShopSaleMoney());
        // Int flags and counters bind as longs into INTEGER columns, so any int value is stored as
        // is.
        stmt.bindLong(27, entity.getIsUploadedOK());
        stmt.bindLong(28, entity.getUploadNumber());
 
        String freeRemark = entity.getFreeRemark();
        if (freeRemark != null) {
            stmt.bindString(29, freeRemark);
        }
 
        String remarks = entity.getRemarks();
        if (remarks != null) {
            stmt.bindString(30, remarks);
        }
 
        String illegalReason = entity.getIllegalReason();
        if (illegalReason != null) {
            stmt.bindString(31, illegalReason);
        }
        stmt.bindLong(32, entity.getNewId());
        stmt.bindLong(33, entity.getOutLogId());
        stmt.bindLong(34, entity.getParkingNum());
        stmt.bindLong(35, entity.getIsExpired());
        stmt.bindLong(36, entity.getIsPrePay());
        stmt.bindDouble(37, entity.getPayOfMoney());
        stmt.bindDouble(38, entity.getPrepaidMoney());
        stmt.bindLong(39, entity.getPayTime());
        stmt.bindLong(40, entity.getIsImgOK());
        stmt.bindLong(41, entity.getUploadNumberImg());
        stmt.bindLong(42, entity.getIsUploading());
        // The boolean becomes 1L or 0L for its INTEGER column; readEntity reverses this with a
        // nonzero test.
        stmt.bindLong(43, entity.getIsEditPlate() ? 1L: 0L);
 
        String errorCause = entity.getErrorCause();
        if (errorCause != null) {
            stmt.bindString(44, errorCause);
        }
        stmt.bindDouble(45, entity.getRepayMoney());
        stmt.bindDouble(46, entity.getPayMoney());
        stmt.bindLong(47, entity.getOutDelay());
        stmt.bindDouble(48, entity.getRealMoney());
        stmt.bindDouble(49, entity.getShouldMoney());
        // rpId is a primitive long and, like the other primitives, is bound even when it is 0.
        stmt.bindLong(50, entity.getRpId());
 
        String parkNo = entity.getParkNo();
        if (parkNo != null) {
            stmt.bindString(51, parkNo);
        }
        stmt.bindLong(52, entity.getIsEscape());
        stmt.bindDouble(53, entity.getEscapeMoney());
 
        String plateNumPic = entity.getPlateNumPic();
        if (plateNumPic != null) {
            stmt.bindString(54, plateNumPic);
        }
 
        String channelId = entity.getChannelId();
        if (channelId != null) {
            stmt.bindString(55, channelId);
        }
        stmt.bindLong(56, entity.getMsgtype());
        stmt.bindLong(57, entity.getLogId());
 
        String cardNo = entity.getCardNo();
        if (cardNo != null) {
            stmt.bindString(58, cardNo);
        }
        stmt.bindLong(59, entity.getIsShowType());
 
        String cpName = entity.getCpName();
        if (cpName != null) {
            // cpName fills the last parameter, 60; each index here is its Property ordinal plus
            // one, for example cardNo has ordinal 57 and binds at 58.
            stmt.bindString(60, cpName);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, but on a raw Android SQLiteStatement; a
     * change to one overload must be copied to the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ExitInfoRequest entity) {
        // Clearing first again makes each skipped null field store NULL rather than a value left
        // from the previous bind.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id stays unbound here too, so SQLite picks the row id on insert.
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getPunitId());
 
        String iden = entity.getIden();
        if (iden != null) {
            stmt.bindString(3, iden);
        }
        stmt.bindLong(4, entity.getRecordType());
 
        Byte passType = entity.getPassType();
        if (passType != null) {
            // The boxed passType is unboxed and widened to a long only when it is non-null.
            stmt.bindLong(5, passType);
        }
        stmt.bindLong(6, entity.getParkTime());
        stmt.bindLong(7, entity.getControlId());
        stmt.bindLong(8, entity.getOutTime());
        stmt.bindLong(9, entity.getInTime());
 
        String plateNum = entity.getPlateNum();
        if (plateNum != null) {
            // A null plate string leaves parameter 10 unbound, so PLATE_NUM is stored as NULL.
            stmt.bindString(10, plateNum);
        }
 
        Long cardTypeId = entity.getCardTypeId();
        if (cardTypeId != null) {
            stmt.bindLong(11, cardTypeId);
        }
        stmt.bindLong(12, entity.getCarTypeId());
        stmt.bindLong(13, entity.getChargeTime());
        stmt.bindDouble(14, entity.getMoney());
        stmt.bindDouble(15, entity.getSaleMoney());
        stmt.bindDouble(16, entity.getVipMoney());
        stmt.bindDouble(17, entity.getChargeMoney());
 
        String vipName = entity.getVipName();
        if (vipName != null) {
            stmt.bindString(18, vipName);
        }
        stmt.bindLong(19, entity.getSaleShopId());
        stmt.bindLong(20, entity.getAuid());
 
        String realName = entity.getRealName();
        if (realName != null) {
            stmt.bindString(21, realName);
        }
 
        String picPlateNum = entity.getPicPlateNum();
        if (picPlateNum != null) {
            stmt.bindString(22, picPlateNum);
        }
        stmt.bindLong(23, entity.getParkGarageId());
        stmt.bindLong(24, entity.getSaleType());
        stmt.bindDouble(25, entity.getSaleValue());
        stmt.bindDouble(26, entity.getShopSaleMoney());
        stmt.bindLong(27, entity.getIsUploadedOK());
        stmt.bindLong(28, entity.getUploadNumber());
 
        String freeRemark = entity.getFreeRemark();
        if (freeRemark != null) {
            stmt.bindString(29, freeRemark);
        }
 
        String remarks = entity.getRemarks();
        if (remarks != null) {
            stmt.bindString(30, remarks);
        }
 
        String illegalReason = entity.getIllegalReason();
        if (illegalReason != null) {
            stmt.bindString(31, illegalReason);
        }
        stmt.bindLong(32, entity.getNewId());
        stmt.bindLong(33, entity.getOutLogId());
        stmt.bindLong(34, entity.getParkingNum());
        stmt.bindLong(35, entity.getIsExpired());
        stmt.bindLong(36, entity.getIsPrePay());
        stmt.bindDouble(37, entity.getPayOfMoney());
        stmt.bindDouble(38, entity.getPrepaidMoney());
        stmt.bindLong(39, entity.getPayTime());
        stmt.bindLong(40, entity.getIsImgOK());
        stmt.bindLong(41, entity.getUploadNumberImg());
        stmt.bindLong(42, entity.getIsUploading());
        // Same 1L or 0L encoding of isEditPlate as in the other overload.
        stmt.bindLong(43, entity.getIsEditPlate() ? 1L: 0L);
 
        String errorCause = entity.getErrorCause();
        if (errorCause != null) {
            stmt.bindString(44, errorCause);
        }
        stmt.bindDouble(45, entity.getRepayMoney());
        stmt.bindDouble(46, entity.getPayMoney());
        stmt.bindLong(47, entity.getOutDelay());
        stmt.bindDouble(48, entity.getRealMoney());
        stmt.bindDouble(49, entity.getShouldMoney());
        stmt.bindLong(50, entity.getRpId());
 
        String parkNo = entity.getParkNo();
        if (parkNo != null) {
            stmt.bindString(51, parkNo);
        }
        stmt.bindLong(52, entity.getIsEscape());
        stmt.bindDouble(53, entity.getEscapeMoney());
 
        String plateNumPic = entity.getPlateNumPic();
        if (plateNumPic != null) {
            stmt.bindString(54, plateNumPic);
        }
 
        String channelId = entity.getChannelId();
        if (channelId != null) {
            stmt.bindString(55, channelId);
        }
        stmt.bindLong(56, entity.getMsgtype());
        stmt.bindLong(57, entity.getLogId());
 
        String cardNo = entity.getCardNo();
        if (cardNo != null) {
            stmt.bindString(58, cardNo);
        }
        stmt.bindLong(59, entity.getIsShowType());
 
        String cpName = entity.getCpName();
        if (cpName != null) {
            // Index 60 is again the final parameter, matching the 60 columns of createTable.
            stmt.bindString(60, cpName);
        }
    }

    /**
     * Reads only the primary key from the first of this entity's columns at offset; a NULL there
     * yields null rather than 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ExitInfoRequest readEntity(Cursor cursor, int offset) {
        // Arguments are positional, so their order must match both the ExitInfoRequest
        // constructor's parameter order and the column order. Each cursor index is offset plus the
        // Property ordinal; with offset 5, plateNum is read from index 14. Nullable columns are
        // tested with isNull first so SQL NULL becomes Java null, and NOT NULL columns are read
        // directly.
        ExitInfoRequest entity = new ExitInfoRequest(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // punitId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // iden
            (byte) cursor.getShort(offset + 3), // recordType
            cursor.isNull(offset + 4) ? null : (byte) cursor.getShort(offset + 4), // passType
            cursor.getInt(offset + 5), // parkTime
            cursor.getLong(offset + 6), // controlId
            cursor.getLong(offset + 7), // outTime
            cursor.getLong(offset + 8), // inTime
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // plateNum
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // cardTypeId
            cursor.getLong(offset + 11), // carTypeId
            cursor.getLong(offset + 12), // chargeTime
            cursor.getDouble(offset + 13), // money
            cursor.getDouble(offset + 14), // saleMoney
            cursor.getDouble(offset + 15), // vipMoney
            cursor.getDouble(offset + 16), // chargeMoney
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // vipName
            cursor.getLong(offset + 18), // saleShopId
            cursor.getLong(offset + 19), // auid
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // realName
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // picPlateNum
            cursor.getLong(offset + 22), // parkGarageId
            cursor.getInt(offset + 23), // saleType
            cursor.getDouble(offset + 24), // saleValue
            cursor.getDouble(offset + 25), // shopSaleMoney
            cursor.getInt(offset + 26), // isUploadedOK
            cursor.getInt(offset + 27), // uploadNumber
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // freeRemark
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // remarks
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // illegalReason
            cursor.getLong(offset + 31), // newId
            cursor.getLong(offset + 32), // outLogId
            cursor.getInt(offset + 33), // parkingNum
            cursor.getInt(offset + 34), // isExpired
            cursor.getInt(offset + 35), // isPrePay
            cursor.getDouble(offset + 36), // payOfMoney
            cursor.getDouble(offset + 37), // prepaidMoney
            cursor.getLong(offset + 38), // payTime
            cursor.getInt(offset + 39), // isImgOK
            cursor.getInt(offset + 40), // uploadNumberImg
            cursor.getInt(offset + 41), // isUploading
            cursor.getShort(offset + 42) != 0, // isEditPlate
            cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43), // errorCause
            cursor.getDouble(offset + 44), // repayMoney
            cursor.getDouble(offset + 45), // payMoney
            cursor.getInt(offset + 46), // outDelay
            cursor.getDouble(offset + 47), // realMoney
            cursor.getDouble(offset + 48), // shouldMoney
            cursor.getLong(offset + 49), // rpId
            cursor.isNull(offset + 50) ? null : cursor.getString(offset + 50), // parkNo
            cursor.getInt(offset + 51), // isEscape
            cursor.getDouble(offset + 52), // escapeMoney
            cursor.isNull(offset + 53) ? null : cursor.getString(offset + 53), // plateNumPic
            cursor.isNull(offset + 54) ? null : cursor.getString(offset + 54), // channelId
            cursor.getInt(offset + 55), // msgtype
            cursor.getInt(offset + 56), // logId
            cursor.isNull(offset + 57) ? null : cursor.getString(offset + 57), // cardNo
            cursor.getInt(offset + 58), // isShowType
            cursor.isNull(offset + 59) ? null : cursor.getString(offset + 59) // cpName
        );
        // The entity is fully built from this one row before it is returned.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ExitInfoRequest entity, int offset) {
        // Overwrites every field of an existing entity in place, using the same offsets and null
        // rules as the constructor-based readEntity. A NULL in a nullable column sets the field to
        // null rather than leaving its old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPunitId(cursor.getLong(offset + 1));
        entity.setIden(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // recordType is read as a short and narrowed to byte, matching the widening bindLong on
        // write.
        entity.setRecordType((byte) cursor.getShort(offset + 3));
        // The NULL check comes first because a plain getShort cannot signal NULL, and passType
        // must stay null when nothing was stored.
        entity.setPassType(cursor.isNull(offset + 4) ? null : (byte) cursor.getShort(offset + 4));
        entity.setParkTime(cursor.getInt(offset + 5));
        entity.setControlId(cursor.getLong(offset + 6));
        entity.setOutTime(cursor.getLong(offset + 7));
        entity.setInTime(cursor.getLong(offset + 8));
        entity.setPlateNum(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // cardTypeId is boxed, so a NULL row value clears any id the entity held before.
        entity.setCardTypeId(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setCarTypeId(cursor.getLong(offset + 11));
        entity.setChargeTime(cursor.getLong(offset + 12));
        entity.setMoney(cursor.getDouble(offset + 13));
        entity.setSaleMoney(cursor.getDouble(offset + 14));
        entity.setVipMoney(cursor.getDouble(offset + 15));
        entity.setChargeMoney(cursor.getDouble(offset + 16));
        entity.setVipName(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setSaleShopId(cursor.getLong(offset + 18));
        entity.setAuid(cursor.getLong(offset + 19));
        entity.setRealName(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setPicPlateNum(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setParkGarageId(cursor.getLong(offset + 22));
        entity.setSaleType(cursor.getInt(offset + 23));
        entity.setSaleValue(cursor.getDouble(offset + 24));
        entity.setShopSaleMoney(cursor.getDouble(offset + 25));
        entity.setIsUploadedOK(cursor.getInt(offset + 26));
        entity.setUploadNumber(cursor.getInt(offset + 27));
        entity.setFreeRemark(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setRemarks(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setIllegalReason(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setNewId(cursor.getLong(offset + 31));
        entity.setOutLogId(cursor.getLong(offset + 32));
        entity.setParkingNum(cursor.getInt(offset + 33));
        entity.setIsExpired(cursor.getInt(offset + 34));
        entity.setIsPrePay(cursor.getInt(offset + 35));
        entity.setPayOfMoney(cursor.getDouble(offset + 36));
        entity.setPrepaidMoney(cursor.getDouble(offset + 37));
        entity.setPayTime(cursor.getLong(offset + 38));
        entity.setIsImgOK(cursor.getInt(offset + 39));
        entity.setUploadNumberImg(cursor.getInt(offset + 40));
        entity.setIsUploading(cursor.getInt(offset + 41));
        // Any nonzero stored value, not only 1, reads back as true.
        entity.setIsEditPlate(cursor.getShort(offset + 42) != 0);
        entity.setErrorCause(cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43));
        entity.setRepayMoney(cursor.getDouble(offset + 44));
        entity.setPayMoney(cursor.getDouble(offset + 45));
        entity.setOutDelay(cursor.getInt(offset + 46));
        entity.setRealMoney(cursor.getDouble(offset + 47));
        entity.setShouldMoney(cursor.getDouble(offset + 48));
        entity.setRpId(cursor.getLong(offset + 49));
        entity.setParkNo(cursor.isNull(offset + 50) ? null : cursor.getString(offset + 50));
        entity.setIsEscape(cursor.getInt(offset + 51));
        entity.setEscapeMoney(cursor.getDouble(offset + 52));
        entity.setPlateNumPic(cursor.isNull(offset + 53) ? null : cursor.getString(offset + 53));
        entity.setChannelId(cursor.isNull(offset + 54) ? null : cursor.getString(offset + 54));
        entity.setMsgtype(cursor.getInt(offset + 55));
        entity.setLogId(cursor.getInt(offset + 56));
        entity.setCardNo(cursor.isNull(offset + 57) ? null : cursor.getString(offset + 57));
        entity.setIsShowType(cursor.getInt(offset + 58));
        // cpName at offset + 59 is the last column, so this overload and the constructor-based one
        // read the same 60 columns.
        entity.setCpName(cursor.isNull(offset + 59) ? null : cursor.getString(offset + 59));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ExitInfoRequest entity, long rowId) {
        // Receives the row id SQLite returned for the insert and writes it onto the entity, so
        // later updates or deletes of the same object find its row. The returned value is the key
        // the base class associates with the entity.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ExitInfoRequest entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(ExitInfoRequest entity) {
        // Calls getId directly, so it needs a non-null entity; it is true only once an id has been
        // set, either by the caller or by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Reports that ExitInfoRequest objects can be changed in place, which the two-argument
        // readEntity and updateKeyAfterInsert both do.
        return true;
    }
    
}
