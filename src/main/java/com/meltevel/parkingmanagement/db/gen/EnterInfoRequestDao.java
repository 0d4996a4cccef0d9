/*
 * Maps EnterInfoRequest objects to and from rows of the ENTER_INFO_REQUEST SQLite table, through
 * the hooks that greenDAO's AbstractDao calls when it inserts, updates, loads and refreshes
 * entities. Four places share one column order: Properties gives each field a zero-based index,
 * createTable declares the columns in that order, both bindValues methods write to statement
 * parameter index + 1, and both readEntity methods read cursor column offset + index. A column
 * added or moved must change in all of these at once, or values land in the wrong fields. The key
 * is the nullable Long _id. When an entity is inserted without one, SQLite picks the row id and
 * updateKeyAfterInsert stores it back on the entity.
 */
package com.meltevel.parkingmanagement.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.meltevel.parkingmanagement.db.bean.EnterInfoRequest;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "ENTER_INFO_REQUEST".
*/
public class EnterInfoRequestDao extends AbstractDao<EnterInfoRequest, Long> {

    /**
     * The same table name is also written out as a literal inside the SQL strings of createTable
     * and dropTable, so a rename must touch all three.
     */
    public static final String TABLENAME = "ENTER_INFO_REQUEST";

    /**
     * Properties of entity EnterInfoRequest.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position used by the read and bind code, and true marks
         * the primary key. For example, PlateNum has position 4, so it is read from cursor column
         * offset + 4 and bound to statement parameter 5.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * The entity holds a byte, so a stored value is always within -128..127, and the byte cast
         * in readEntity gives back the value that was written.
         */
        public final static Property RecordType = new Property(1, byte.class, "recordType", false, "RECORD_TYPE");
        public final static Property ControlId = new Property(2, long.class, "controlId", false, "CONTROL_ID");
        public final static Property InTime = new Property(3, long.class, "inTime", false, "IN_TIME");
        public final static Property PlateNum = new Property(4, String.class, "plateNum", false, "PLATE_NUM");
        public final static Property CarTypeId = new Property(5, long.class, "carTypeId", false, "CAR_TYPE_ID");
        public final static Property CardTypeId = new Property(6, long.class, "cardTypeId", false, "CARD_TYPE_ID");
        public final static Property Auid = new Property(7, long.class, "auid", false, "AUID");
        public final static Property RealName = new Property(8, String.class, "realName", false, "REAL_NAME");
        public final static Property PlateColor = new Property(9, int.class, "plateColor", false, "PLATE_COLOR");
        public final static Property PicPlateNum = new Property(10, String.class, "picPlateNum", false, "PIC_PLATE_NUM");
        /**
         * A boolean column stored as INTEGER: bindValues writes 1 or 0, and readEntity turns any
         * non-zero value back into true.
         */
        public final static Property IsRepetition = new Property(11, boolean.class, "isRepetition", false, "IS_REPETITION");
        public final static Property OutTime = new Property(12, long.class, "outTime", false, "OUT_TIME");
        public final static Property PgId = new Property(13, long.class, "pgId", false, "PG_ID");
        public final static Property IsUploadedOK = new Property(14, int.class, "isUploadedOK", false, "IS_UPLOADED_OK");
        public final static Property UploadNumber = new Property(15, int.class, "uploadNumber", false, "UPLOAD_NUMBER");
        public final static Property IsUploading = new Property(16, int.class, "isUploading", false, "IS_UPLOADING");
        public final static Property ParkGarageId = new Property(17, long.class, "parkGarageId", false, "PARK_GARAGE_ID");
        public final static Property SaleType = new Property(18, int.class, "saleType", false, "SALE_TYPE");
        /**
         * Doubles such as this one and PayMoney are stored as REAL, and they round-trip through
         * bindDouble and getDouble.
         */
        public final static Property SaleValu = new Property(19, double.class, "saleValu", false, "SALE_VALU");
        public final static Property IsExpired = new Property(20, int.class, "isExpired", false, "IS_EXPIRED");
        public final static Property PunitId = new Property(21, long.class, "punitId", false, "PUNIT_ID");
        public final static Property NewId = new Property(22, long.class, "newId", false, "NEW_ID");
        public final static Property ParkingNum = new Property(23, int.class, "parkingNum", false, "PARKING_NUM");
        public final static Property IsImgOK = new Property(24, int.class, "isImgOK", false, "IS_IMG_OK");
        public final static Property UploadNumberImg = new Property(25, int.class, "uploadNumberImg", false, "UPLOAD_NUMBER_IMG");
        public final static Property Iden = new Property(26, String.class, "iden", false, "IDEN");
        public final static Property IsVisitor = new Property(27, int.class, "isVisitor", false, "IS_VISITOR");
        public final static Property Vname = new Property(28, String.class, "vname", false, "VNAME");
        /**
         * The property name keeps its capital V as the entity field has it. Only the column name
         * VMOBILE appears in SQL.
         */
        public final static Property Vmobile = new Property(29, String.class, "Vmobile", false, "VMOBILE");
        public final static Property IdCard = new Property(30, String.class, "idCard", false, "ID_CARD");
        public final static Property ToAddr = new Property(31, String.class, "toAddr", false, "TO_ADDR");
        public final static Property Remark = new Property(32, String.class, "remark", false, "REMARK");
        public final static Property PayMoney = new Property(33, double.class, "payMoney", false, "PAY_MONEY");
        public final static Property RpId = new Property(34, long.class, "rpId", false, "RP_ID");
        public final static Property ParkNo = new Property(35, String.class, "parkNo", false, "PARK_NO");
        public final static Property RegisterTime = new Property(36, long.class, "registerTime", false, "REGISTER_TIME");
        public final static Property IsIn = new Property(37, int.class, "isIn", false, "IS_IN");
        public final static Property CardNo = new Property(38, String.class, "cardNo", false, "CARD_NO");
        public final static Property CpName = new Property(39, String.class, "cpName", false, "CP_NAME");
    }


    /**
     * Builds the DAO without a session, passing only the table configuration to AbstractDao.
     */
    public EnterInfoRequestDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Also hands the owning DaoSession to AbstractDao, so this DAO can be used as part of that
     * session.
     */
    public EnterInfoRequestDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, the statement does nothing when the table already exists, so it
        // can run on every database open.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Primitive fields get NOT NULL columns because the entity cannot hold null for them, and
        // every String field gets a nullable TEXT column. An INTEGER PRIMARY KEY _id is SQLite's
        // alias for the row id, so a NULL there on insert makes SQLite assign the next id.
        db.execSQL("CREATE TABLE " + constraint + "\"ENTER_INFO_REQUEST\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"RECORD_TYPE\" INTEGER NOT NULL ," + // 1: recordType
                "\"CONTROL_ID\" INTEGER NOT NULL ," + // 2: controlId
                "\"IN_TIME\" INTEGER NOT NULL ," + // 3: inTime
                "\"PLATE_NUM\" TEXT," + // 4: plateNum
                "\"CAR_TYPE_ID\" INTEGER NOT NULL ," + // 5: carTypeId
                "\"CARD_TYPE_ID\" INTEGER NOT NULL ," + // 6: cardTypeId
                "\"AUID\" INTEGER NOT NULL ," + // 7: auid
                "\"REAL_NAME\" TEXT," + // 8: realName
                "\"PLATE_COLOR\" INTEGER NOT NULL ," + // 9: plateColor
                "\"PIC_PLATE_NUM\" TEXT," + // 10: picPlateNum
                "\"IS_REPETITION\" INTEGER NOT NULL ," + // 11: isRepetition
                "\"OUT_TIME\" INTEGER NOT NULL ," + // 12: outTime
                "\"PG_ID\" INTEGER NOT NULL ," + // 13: pgId
                "\"IS_UPLOADED_OK\" INTEGER NOT NULL ," + // 14: isUploadedOK
                "\"UPLOAD_NUMBER\" INTEGER NOT NULL ," + // 15: uploadNumber
                "\"IS_UPLOADING\" INTEGER NOT NULL ," + // 16: isUploading
                "\"PARK_GARAGE_ID\" INTEGER NOT NULL ," + // 17: parkGarageId
                "\"SALE_TYPE\" INTEGER NOT NULL ," + // 18: saleType
                "\"SALE_VALU\" REAL NOT NULL ," + // 19: saleValu
                "\"IS_EXPIRED\" INTEGER NOT NULL ," + // 20: isExpired
                "\"PUNIT_ID\" INTEGER NOT NULL ," + // 21: punitId
                "\"NEW_ID\" INTEGER NOT NULL ," + // 22: newId
                "\"PARKING_NUM\" INTEGER NOT NULL ," + // 23: parkingNum
                "\"IS_IMG_OK\" INTEGER NOT NULL ," + // 24: isImgOK
                "\"UPLOAD_NUMBER_IMG\" INTEGER NOT NULL ," + // 25: uploadNumberImg
                "\"IDEN\" TEXT," + // 26: iden
                "\"IS_VISITOR\" INTEGER NOT NULL ," + // 27: isVisitor
                "\"VNAME\" TEXT," + // 28: vname
                "\"VMOBILE\" TEXT," + // 29: Vmobile
                "\"ID_CARD\" TEXT," + // 30: idCard
                "\"TO_ADDR\" TEXT," + // 31: toAddr
                "\"REMARK\" TEXT," + // 32: remark
                "\"PAY_MONEY\" REAL NOT NULL ," + // 33: payMoney
                "\"RP_ID\" INTEGER NOT NULL ," + // 34: rpId
                "\"PARK_NO\" TEXT," + // 35: parkNo
                "\"REGISTER_TIME\" INTEGER NOT NULL ," + // 36: registerTime
                "\"IS_IN\" INTEGER NOT NULL ," + // 37: isIn
                "\"CARD_NO\" TEXT," + // 38: cardNo
                "\"CP_NAME\" TEXT);"); // 39: cpName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, SQLite raises an error when the table is missing. With it true, a
        // missing table is silently accepted.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ENTER_INFO_REQUEST\"";
        db.execSQL(sql);
    }

    /**
     * This method and the SQLiteStatement overload below have identical bodies, one for each
     * statement type greenDAO may use. An edit to one must be copied to the other.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, EnterInfoRequest entity) {
        // Statements are reused between rows, and null Strings are skipped rather than bound.
        // Clearing first makes every skipped parameter NULL instead of keeping the previous
        // entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so an insert lets SQLite assign the key, which
        // updateKeyAfterInsert then copies to the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // bindLong widens byte, int and long values alike, so each integer field is stored as a
        // 64-bit SQLite INTEGER.
        stmt.bindLong(2, entity.getRecordType());
        stmt.bindLong(3, entity.getControlId());
        stmt.bindLong(4, entity.getInTime());
 
        String plateNum = entity.getPlateNum();
        // Strings are bound only when non-null, which gives NULL in the nullable TEXT column. An
        // empty string is bound as it is and reads back as empty, not null.
        if (plateNum != null) {
            stmt.bindString(5, plateNum);
        }
        stmt.bindLong(6, entity.getCarTypeId());
        stmt.bindLong(7, entity.getCardTypeId());
        stmt.bindLong(8, entity.getAuid());
 
        String realName = entity.getRealName();
        if (realName != null) {
            stmt.bindString(9, realName);
        }
        stmt.bindLong(10, entity.getPlateColor());
 
        String picPlateNum = entity.getPicPlateNum();
        if (picPlateNum != null) {
            stmt.bindString(11, picPlateNum);
        }
        // true becomes 1 and false becomes 0. readEntity treats any non-zero stored value as true.
        stmt.bindLong(12, entity.getIsRepetition() ? 1L: 0L);
        stmt.bindLong(13, entity.getOutTime());
        stmt.bindLong(14, entity.getPgId());
        stmt.bindLong(15, entity.getIsUploadedOK());
        stmt.bindLong(16, entity.getUploadNumber());
        stmt.bindLong(17, entity.getIsUploading());
        stmt.bindLong(18, entity.getParkGarageId());
        stmt.bindLong(19, entity.getSaleType());
        // The double goes to a REAL column, so the value round-trips exactly through bindDouble
        // and getDouble.
        stmt.bindDouble(20, entity.getSaleValu());
        stmt.bindLong(21, entity.getIsExpired());
        stmt.bindLong(22, entity.getPunitId());
        stmt.bindLong(23, entity.getNewId());
        stmt.bindLong(24, entity.getParkingNum());
        stmt.bindLong(25, entity.getIsImgOK());
        stmt.bindLong(26, entity.getUploadNumberImg());
 
        String iden = entity.getIden();
        if (iden != null) {
            stmt.bindString(27, iden);
        }
        stmt.bindLong(28, entity.getIsVisitor());
 
        String vname = entity.getVname();
        if (vname != null) {
            stmt.bindString(29, vname);
        }
 
        // The local variable keeps the property's capitalised name. Parameter 30 still matches
        // column position 29.
        String Vmobile = entity.getVmobile();
        if (Vmobile != null) {
            stmt.bindString(30, Vmobile);
        }
 
        String idCard = entity.getIdCard();
        if (idCard != null) {
            stmt.bindString(31, idCard);
        }
 
        String toAddr = entity.getToAddr();
        if (toAddr != null) {
            stmt.bindString(32, toAddr);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(33, remark);
        }
        // payMoney is bound as a double to the REAL column declared NOT NULL, so this always
        // writes a value.
        stmt.bindDouble(34, entity.getPayMoney());
        stmt.bindLong(35, entity.getRpId());
 
        String parkNo = entity.getParkNo();
        if (parkNo != null) {
            stmt.bindString(36, parkNo);
        }
        stmt.bindLong(37, entity.getRegisterTime());
        // Every int status and counter field in this method is bound the same way; readEntity
        // restores it with getInt.
        stmt.bindLong(38, entity.getIsIn());
 
        String cardNo = entity.getCardNo();
        if (cardNo != null) {
            stmt.bindString(39, cardNo);
        }
 
        // Parameter 40 is the last one, matching CP_NAME as the fortieth column in createTable.
        String cpName = entity.getCpName();
        if (cpName != null) {
            stmt.bindString(40, cpName);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, EnterInfoRequest entity) {
        // clearBindings has the same purpose as in the overload above: skipped null Strings must
        // not inherit values from the previous row.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Parameter numbers are identical to the DatabaseStatement version, so both paths write
        // the same columns.
        stmt.bindLong(2, entity.getRecordType());
        stmt.bindLong(3, entity.getControlId());
        stmt.bindLong(4, entity.getInTime());
 
        String plateNum = entity.getPlateNum();
        if (plateNum != null) {
            stmt.bindString(5, plateNum);
        }
        stmt.bindLong(6, entity.getCarTypeId());
        stmt.bindLong(7, entity.getCardTypeId());
        stmt.bindLong(8, entity.getAuid());
 
        String realName = entity.getRealName();
        if (realName != null) {
            stmt.bindString(9, realName);
        }
        stmt.bindLong(10, entity.getPlateColor());
 
        String picPlateNum = entity.getPicPlateNum();
        if (picPlateNum != null) {
            stmt.bindString(11, picPlateNum);
        }
        // As in the other overload, the boolean is written as 1 or 0.
        stmt.bindLong(12, entity.getIsRepetition() ? 1L: 0L);
        stmt.bindLong(13, entity.getOutTime());
        stmt.bindLong(14, entity.getPgId());
        stmt.bindLong(15, entity.getIsUploadedOK());
        stmt.bindLong(16, entity.getUploadNumber());
        stmt.bindLong(17, entity.getIsUploading());
        stmt.bindLong(18, entity.getParkGarageId());
        stmt.bindLong(19, entity.getSaleType());
        stmt.bindDouble(20, entity.getSaleValu());
        stmt.bindLong(21, entity.getIsExpired());
        stmt.bindLong(22, entity.getPunitId());
        stmt.bindLong(23, entity.getNewId());
        stmt.bindLong(24, entity.getParkingNum());
        stmt.bindLong(25, entity.getIsImgOK());
        stmt.bindLong(26, entity.getUploadNumberImg());
 
        String iden = entity.getIden();
        if (iden != null) {
            stmt.bindString(27, iden);
        }
        stmt.bindLong(28, entity.getIsVisitor());
 
        String vname = entity.getVname();
        if (vname != null) {
            stmt.bindString(29, vname);
        }
 
        String Vmobile = entity.getVmobile();
        if (Vmobile != null) {
            stmt.bindString(30, Vmobile);
        }
 
        String idCard = entity.getIdCard();
        if (idCard != null) {
            stmt.bindString(31, idCard);
        }
 
        String toAddr = entity.getToAddr();
        if (toAddr != null) {
            stmt.bindString(32, toAddr);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(33, remark);
        }
        stmt.bindDouble(34, entity.getPayMoney());
        stmt.bindLong(35, entity.getRpId());
 
        String parkNo = entity.getParkNo();
        if (parkNo != null) {
            stmt.bindString(36, parkNo);
        }
        stmt.bindLong(37, entity.getRegisterTime());
        stmt.bindLong(38, entity.getIsIn());
 
        String cardNo = entity.getCardNo();
        if (cardNo != null) {
            stmt.bindString(39, cardNo);
        }
 
        // The last binding, for parameter 40, as in the other overload.
        String cpName = entity.getCpName();
        if (cpName != null) {
            stmt.bindString(40, cpName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, which lets several
        // entities share one row. A NULL _id reads as null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EnterInfoRequest readEntity(Cursor cursor, int offset) {
        // Arguments must follow the order of EnterInfoRequest's constructor parameters. Nullable
        // columns are checked with isNull so a NULL gives null, while primitive columns are read
        // directly because the schema declares them NOT NULL.
        EnterInfoRequest entity = new EnterInfoRequest( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            (byte) cursor.getShort(offset + 1), // recordType
            cursor.getLong(offset + 2), // controlId
            cursor.getLong(offset + 3), // inTime
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // plateNum
            cursor.getLong(offset + 5), // carTypeId
            cursor.getLong(offset + 6), // cardTypeId
            cursor.getLong(offset + 7), // auid
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // realName
            cursor.getInt(offset + 9), // plateColor
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // picPlateNum
            cursor.getShort(offset + 11) != 0, // isRepetition
            cursor.getLong(offset + 12), // outTime
            cursor.getLong(offset + 13), // pgId
            cursor.getInt(offset + 14), // isUploadedOK
            cursor.getInt(offset + 15), // uploadNumber
            cursor.getInt(offset + 16), // isUploading
            cursor.getLong(offset + 17), // parkGarageId
            cursor.getInt(offset + 18), // saleType
            cursor.getDouble(offset + 19), // saleValu
            cursor.getInt(offset + 20), // isExpired
            cursor.getLong(offset + 21), // punitId
            cursor.getLong(offset + 22), // newId
            cursor.getInt(offset + 23), // parkingNum
            cursor.getInt(offset + 24), // isImgOK
            cursor.getInt(offset + 25), // uploadNumberImg
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // iden
            cursor.getInt(offset + 27), // isVisitor
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // vname
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // Vmobile
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // idCard
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // toAddr
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // remark
            cursor.getDouble(offset + 33), // payMoney
            cursor.getLong(offset + 34), // rpId
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // parkNo
            cursor.getLong(offset + 36), // registerTime
            cursor.getInt(offset + 37), // isIn
            cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38), // cardNo
            cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39) // cpName
        );
        // The entity is fully filled from the row; this method does not register it with any
        // session cache.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EnterInfoRequest entity, int offset) {
        // Unlike the version above, this overwrites every field of an existing object in place, so
        // callers that keep the same instance see the current row values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // The stored value came from a byte field, so the cast gives back the original value.
        entity.setRecordType((byte) cursor.getShort(offset + 1));
        entity.setControlId(cursor.getLong(offset + 2));
        entity.setInTime(cursor.getLong(offset + 3));
        entity.setPlateNum(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCarTypeId(cursor.getLong(offset + 5));
        entity.setCardTypeId(cursor.getLong(offset + 6));
        entity.setAuid(cursor.getLong(offset + 7));
        entity.setRealName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPlateColor(cursor.getInt(offset + 9));
        entity.setPicPlateNum(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        // Any non-zero stored value reads as true, the reverse of the 1/0 written by bindValues.
        entity.setIsRepetition(cursor.getShort(offset + 11) != 0);
        entity.setOutTime(cursor.getLong(offset + 12));
        entity.setPgId(cursor.getLong(offset + 13));
        entity.setIsUploadedOK(cursor.getInt(offset + 14));
        entity.setUploadNumber(cursor.getInt(offset + 15));
        entity.setIsUploading(cursor.getInt(offset + 16));
        entity.setParkGarageId(cursor.getLong(offset + 17));
        entity.setSaleType(cursor.getInt(offset + 18));
        entity.setSaleValu(cursor.getDouble(offset + 19));
        entity.setIsExpired(cursor.getInt(offset + 20));
        entity.setPunitId(cursor.getLong(offset + 21));
        entity.setNewId(cursor.getLong(offset + 22));
        entity.setParkingNum(cursor.getInt(offset + 23));
        entity.setIsImgOK(cursor.getInt(offset + 24));
        entity.setUploadNumberImg(cursor.getInt(offset + 25));
        entity.setIden(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setIsVisitor(cursor.getInt(offset + 27));
        entity.setVname(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        // Nullable TEXT columns are checked with isNull, so a NULL stored value clears the field
        // to null instead of keeping its old value.
        entity.setVmobile(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setIdCard(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setToAddr(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setRemark(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setPayMoney(cursor.getDouble(offset + 33));
        entity.setRpId(cursor.getLong(offset + 34));
        entity.setParkNo(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setRegisterTime(cursor.getLong(offset + 36));
        entity.setIsIn(cursor.getInt(offset + 37));
        entity.setCardNo(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        // The last column read, at offset + 39, matches position 39 for CpName in Properties.
        entity.setCpName(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(EnterInfoRequest entity, long rowId) {
        // Gives the entity the row id SQLite assigned, so later updates and deletes can find its
        // row. The same value is returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(EnterInfoRequest entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(EnterInfoRequest entity) {
        // True for entities that already carry an id and false for new ones whose id is still
        // null. The entity itself must not be null.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update calls on this entity type, which bind rows through
        // bindValues like inserts do.
        return true;
    }
    
}
