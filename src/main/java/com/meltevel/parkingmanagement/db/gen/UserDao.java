/*
 * Maps User objects to and from the SQLite table "USER" through greenDAO's AbstractDao, keyed by a
 * nullable Long id stored in the "_id" column. One fixed column order links every part of the
 * class: the Properties ordinals, the column list in createTable, the 1-based parameter indexes in
 * both bindValues overloads and the 0-based cursor offsets in both readEntity methods. Writes go
 * entity to getters to bound statement parameters. Reads go cursor to either a new User built by
 * its 36-argument constructor or the setters of an existing one. After an insert, the row id
 * SQLite assigns is copied back into the entity, so hasKey and getKey then see it as stored.
 */
package com.meltevel.parkingmanagement.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.meltevel.parkingmanagement.db.bean.User;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "USER".
*/
public class UserDao extends AbstractDao<User, Long> {

    /**
     * Table name for this DAO; createTable and dropTable write the literal "USER" into their SQL
     * instead of reading this constant, so a rename has to change all three places.
     */
    public static final String TABLENAME = "USER";

    /**
     * Properties of entity User.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes, in order, its ordinal, Java type, entity field name, primary-key
         * flag and column name. The ordinal must equal the column's position in createTable, its
         * cursor offset in readEntity and its bind index minus one. Id is the only property
         * flagged as primary key, and its column is "_id" rather than "ID".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Auid = new Property(1, int.class, "auid", false, "AUID");
        public final static Property RealName = new Property(2, String.class, "realName", false, "REAL_NAME");
        public final static Property PunitId = new Property(3, long.class, "punitId", false, "PUNIT_ID");
        public final static Property UnitName = new Property(4, String.class, "unitName", false, "UNIT_NAME");
        public final static Property CommKey = new Property(5, String.class, "commKey", false, "COMM_KEY");
        public final static Property DeviceId = new Property(6, long.class, "deviceId", false, "DEVICE_ID");
        public final static Property ServiceIp = new Property(7, String.class, "serviceIp", false, "SERVICE_IP");
        public final static Property ServicePort = new Property(8, int.class, "servicePort", false, "SERVICE_PORT");
        public final static Property CarTypeId = new Property(9, long.class, "carTypeId", false, "CAR_TYPE_ID");
        /**
         * The byte-typed properties here and at ordinals 21 to 24 are stored as INTEGER columns.
         * readEntity reads them as short and casts them to byte, so only values from -128 to 127
         * survive a round trip.
         */
        public final static Property NoPNumInMode = new Property(10, byte.class, "noPNumInMode", false, "NO_PNUM_IN_MODE");
        public final static Property Matching = new Property(11, byte.class, "matching", false, "MATCHING");
        public final static Property OverIsCharge = new Property(12, byte.class, "overIsCharge", false, "OVER_IS_CHARGE");
        public final static Property ReInputInInfo = new Property(13, byte.class, "reInputInInfo", false, "RE_INPUT_IN_INFO");
        public final static Property Band = new Property(14, byte.class, "band", false, "BAND");
        public final static Property Msg = new Property(15, String.class, "msg", false, "MSG");
        public final static Property WorkStartTime = new Property(16, long.class, "workStartTime", false, "WORK_START_TIME");
        /**
         * The two double properties, ConfirmFee and EscapeMoney, map to REAL columns and are
         * written with bindDouble rather than bindLong.
         */
        public final static Property ConfirmFee = new Property(17, double.class, "confirmFee", false, "CONFIRM_FEE");
        public final static Property ProCode = new Property(18, long.class, "proCode", false, "PRO_CODE");
        public final static Property UserWorkId = new Property(19, long.class, "userWorkId", false, "USER_WORK_ID");
        public final static Property PgId = new Property(20, long.class, "pgId", false, "PG_ID");
        public final static Property IsUploadCapturePhoto = new Property(21, byte.class, "isUploadCapturePhoto", false, "IS_UPLOAD_CAPTURE_PHOTO");
        public final static Property IsRemarkFree = new Property(22, byte.class, "isRemarkFree", false, "IS_REMARK_FREE");
        public final static Property IsStandAlone = new Property(23, byte.class, "isStandAlone", false, "IS_STAND_ALONE");
        public final static Property IsVisitReg = new Property(24, byte.class, "isVisitReg", false, "IS_VISIT_REG");
        public final static Property DeviceUpdateDate = new Property(25, long.class, "deviceUpdateDate", false, "DEVICE_UPDATE_DATE");
        /**
         * The int-typed properties from here on are stored as INTEGER NOT NULL and read back with
         * getInt.
         */
        public final static Property IsOpenCheck = new Property(26, int.class, "isOpenCheck", false, "IS_OPEN_CHECK");
        public final static Property IsSelectGarage = new Property(27, int.class, "isSelectGarage", false, "IS_SELECT_GARAGE");
        public final static Property PgName = new Property(28, String.class, "pgName", false, "PG_NAME");
        public final static Property IsOpenFreeRelease = new Property(29, int.class, "isOpenFreeRelease", false, "IS_OPEN_FREE_RELEASE");
        public final static Property SystemType = new Property(30, int.class, "systemType", false, "SYSTEM_TYPE");
        public final static Property EscapeMoney = new Property(31, double.class, "escapeMoney", false, "ESCAPE_MONEY");
        public final static Property AliasType = new Property(32, String.class, "aliasType", false, "ALIAS_TYPE");
        public final static Property Alias = new Property(33, String.class, "alias", false, "ALIAS");
        public final static Property IsCanRepeatIn = new Property(34, int.class, "isCanRepeatIn", false, "IS_CAN_REPEAT_IN");
        public final static Property IsCashCharge = new Property(35, int.class, "isCashCharge", false, "IS_CASH_CHARGE");
    }


    /**
     * Builds the DAO without a session; all table and column metadata comes from the DaoConfig
     * passed to AbstractDao.
     */
    public UserDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as above but also hands the DaoSession to AbstractDao.
     */
    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS "USER", so calling
        // it on a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns appear in Property ordinal order. "_id" is INTEGER PRIMARY KEY and allows NULL,
        // so SQLite fills in a row id when none is bound. Every primitive field is NOT NULL, while
        // every String field is a plain TEXT column that may hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"USER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"AUID\" INTEGER NOT NULL ," + // 1: auid
                "\"REAL_NAME\" TEXT," + // 2: realName
                "\"PUNIT_ID\" INTEGER NOT NULL ," + // 3: punitId
                "\"UNIT_NAME\" TEXT," + // 4: unitName
                "\"COMM_KEY\" TEXT," + // 5: commKey
                "\"DEVICE_ID\" INTEGER NOT NULL ," + // 6: deviceId
                "\"SERVICE_IP\" TEXT," + // 7: serviceIp
                "\"SERVICE_PORT\" INTEGER NOT NULL ," + // 8: servicePort
                "\"CAR_TYPE_ID\" INTEGER NOT NULL ," + // 9: carTypeId
                "\"NO_PNUM_IN_MODE\" INTEGER NOT NULL ," + // 10: noPNumInMode
                "\"MATCHING\" INTEGER NOT NULL ," + // 11: matching
                "\"OVER_IS_CHARGE\" INTEGER NOT NULL ," + // 12: overIsCharge
                "\"RE_INPUT_IN_INFO\" INTEGER NOT NULL ," + // 13: reInputInInfo
                "\"BAND\" INTEGER NOT NULL ," + // 14: band
                "\"MSG\" TEXT," + // 15: msg
                "\"WORK_START_TIME\" INTEGER NOT NULL ," + // 16: workStartTime
                "\"CONFIRM_FEE\" REAL NOT NULL ," + // 17: confirmFee
                "\"PRO_CODE\" INTEGER NOT NULL ," + // 18: proCode
                "\"USER_WORK_ID\" INTEGER NOT NULL ," + // 19: userWorkId
                "\"PG_ID\" INTEGER NOT NULL ," + // 20: pgId
                "\"IS_UPLOAD_CAPTURE_PHOTO\" INTEGER NOT NULL ," + // 21: isUploadCapturePhoto
                "\"IS_REMARK_FREE\" INTEGER NOT NULL ," + // 22: isRemarkFree
                "\"IS_STAND_ALONE\" INTEGER NOT NULL ," + // 23: isStandAlone
                "\"IS_VISIT_REG\" INTEGER NOT NULL ," + // 24: isVisitReg
                "\"DEVICE_UPDATE_DATE\" INTEGER NOT NULL ," + // 25: deviceUpdateDate
                "\"IS_OPEN_CHECK\" INTEGER NOT NULL ," + // 26: isOpenCheck
                "\"IS_SELECT_GARAGE\" INTEGER NOT NULL ," + // 27: isSelectGarage
                "\"PG_NAME\" TEXT," + // 28: pgName
                "\"IS_OPEN_FREE_RELEASE\" INTEGER NOT NULL ," + // 29: isOpenFreeRelease
                "\"SYSTEM_TYPE\" INTEGER NOT NULL ," + // 30: systemType
                "\"ESCAPE_MONEY\" REAL NOT NULL ," + // 31: escapeMoney
                "\"ALIAS_TYPE\" TEXT," + // 32: aliasType
                "\"ALIAS\" TEXT," + // 33: alias
                "\"IS_CAN_REPEAT_IN\" INTEGER NOT NULL ," + // 34: isCanRepeatIn
                "\"IS_CASH_CHARGE\" INTEGER NOT NULL );"); // 35: isCashCharge
    }
    
    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // For example, dropTable(db, true) runs DROP TABLE IF EXISTS "USER", which does not fail
        // when the table is absent; with false the statement fails if there is no table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER\"";
        db.execSQL(sql);
    }

    /**
     * Copies every field of the entity into the statement for greenDAO's DatabaseStatement
     * wrapper. Parameter index n holds the Property with ordinal n - 1, because SQL parameters
     * count from 1.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, User entity) {
        // The statement object can be reused between entities, and null fields are skipped rather
        // than bound. Clearing first makes a skipped parameter NULL; without it, the previous
        // entity's value would be written.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, so it goes in as NULL and SQLite assigns a new row
        // id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Primitive fields are always bound and need no null check; the int auid is widened to
        // long.
        stmt.bindLong(2, entity.getAuid());
 
        String realName = entity.getRealName();
        if (realName != null) {
            stmt.bindString(3, realName);
        }
        stmt.bindLong(4, entity.getPunitId());
 
        String unitName = entity.getUnitName();
        if (unitName != null) {
            stmt.bindString(5, unitName);
        }
 
        String commKey = entity.getCommKey();
        if (commKey != null) {
            stmt.bindString(6, commKey);
        }
        // deviceId is already a long and is bound as is.
        stmt.bindLong(7, entity.getDeviceId());
 
        String serviceIp = entity.getServiceIp();
        if (serviceIp != null) {
            stmt.bindString(8, serviceIp);
        }
        stmt.bindLong(9, entity.getServicePort());
        stmt.bindLong(10, entity.getCarTypeId());
        // Byte getters are widened to long with sign kept, so a stored byte of -1 becomes INTEGER
        // -1 in the table.
        stmt.bindLong(11, entity.getNoPNumInMode());
        stmt.bindLong(12, entity.getMatching());
        stmt.bindLong(13, entity.getOverIsCharge());
        stmt.bindLong(14, entity.getReInputInInfo());
        stmt.bindLong(15, entity.getBand());
 
        String msg = entity.getMsg();
        if (msg != null) {
            stmt.bindString(16, msg);
        }
        stmt.bindLong(17, entity.getWorkStartTime());
        // confirmFee is a double and goes to the REAL column at index 18.
        stmt.bindDouble(18, entity.getConfirmFee());
        stmt.bindLong(19, entity.getProCode());
        stmt.bindLong(20, entity.getUserWorkId());
        stmt.bindLong(21, entity.getPgId());
        stmt.bindLong(22, entity.getIsUploadCapturePhoto());
        stmt.bindLong(23, entity.getIsRemarkFree());
        stmt.bindLong(24, entity.getIsStandAlone());
        stmt.bindLong(25, entity.getIsVisitReg());
        stmt.bindLong(26, entity.getDeviceUpdateDate());
        stmt.bindLong(27, entity.getIsOpenCheck());
        stmt.bindLong(28, entity.getIsSelectGarage());
 
        // Like the other String fields, a null pgName is left as the NULL set by clearBindings.
        String pgName = entity.getPgName();
        if (pgName != null) {
            stmt.bindString(29, pgName);
        }
        stmt.bindLong(30, entity.getIsOpenFreeRelease());
        stmt.bindLong(31, entity.getSystemType());
        stmt.bindDouble(32, entity.getEscapeMoney());
 
        String aliasType = entity.getAliasType();
        if (aliasType != null) {
            stmt.bindString(33, aliasType);
        }
 
        String alias = entity.getAlias();
        if (alias != null) {
            stmt.bindString(34, alias);
        }
        stmt.bindLong(35, entity.getIsCanRepeatIn());
        // Index 36 is the last parameter and matches IS_CASH_CHARGE, ordinal 35, the final column
        // in createTable.
        stmt.bindLong(36, entity.getIsCashCharge());
    }

    /**
     * Same binding as the DatabaseStatement overload but on Android's SQLiteStatement. The two
     * bodies must stay identical; if one changes alone, the data written differs depending on
     * which statement type AbstractDao hands in.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, User entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Parameter 2 carries auid, ordinal 1, just as in the other overload.
        stmt.bindLong(2, entity.getAuid());
 
        String realName = entity.getRealName();
        if (realName != null) {
            stmt.bindString(3, realName);
        }
        stmt.bindLong(4, entity.getPunitId());
 
        String unitName = entity.getUnitName();
        if (unitName != null) {
            stmt.bindString(5, unitName);
        }
 
        String commKey = entity.getCommKey();
        if (commKey != null) {
            stmt.bindString(6, commKey);
        }
        stmt.bindLong(7, entity.getDeviceId());
 
        String serviceIp = entity.getServiceIp();
        if (serviceIp != null) {
            stmt.bindString(8, serviceIp);
        }
        stmt.bindLong(9, entity.getServicePort());
        stmt.bindLong(10, entity.getCarTypeId());
        stmt.bindLong(11, entity.getNoPNumInMode());
        stmt.bindLong(12, entity.getMatching());
        stmt.bindLong(13, entity.getOverIsCharge());
        stmt.bindLong(14, entity.getReInputInInfo());
        stmt.bindLong(15, entity.getBand());
 
        String msg = entity.getMsg();
        if (msg != null) {
            stmt.bindString(16, msg);
        }
        // workStartTime and the fields after it follow the same index-equals-ordinal-plus-one rule
        // as above.
        stmt.bindLong(17, entity.getWorkStartTime());
        stmt.bindDouble(18, entity.getConfirmFee());
        stmt.bindLong(19, entity.getProCode());
        stmt.bindLong(20, entity.getUserWorkId());
        stmt.bindLong(21, entity.getPgId());
        stmt.bindLong(22, entity.getIsUploadCapturePhoto());
        stmt.bindLong(23, entity.getIsRemarkFree());
        stmt.bindLong(24, entity.getIsStandAlone());
        stmt.bindLong(25, entity.getIsVisitReg());
        stmt.bindLong(26, entity.getDeviceUpdateDate());
        stmt.bindLong(27, entity.getIsOpenCheck());
        stmt.bindLong(28, entity.getIsSelectGarage());
 
        String pgName = entity.getPgName();
        if (pgName != null) {
            stmt.bindString(29, pgName);
        }
        stmt.bindLong(30, entity.getIsOpenFreeRelease());
        stmt.bindLong(31, entity.getSystemType());
        // escapeMoney is bound with bindDouble to match its REAL column.
        stmt.bindDouble(32, entity.getEscapeMoney());
 
        String aliasType = entity.getAliasType();
        if (aliasType != null) {
            stmt.bindString(33, aliasType);
        }
 
        String alias = entity.getAlias();
        if (alias != null) {
            stmt.bindString(34, alias);
        }
        stmt.bindLong(35, entity.getIsCanRepeatIn());
        // As in the other overload, isCashCharge fills the last parameter, 36.
        stmt.bindLong(36, entity.getIsCashCharge());
    }

    /**
     * Reads only the key column. offset is where this entity's columns start in the cursor row, so
     * it is nonzero when those columns follow other columns.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL "_id" gives a null key rather than 0, so a missing key stays distinguishable from
        // a real row id of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a fresh User from the cursor row starting at offset; column offset + i holds the
     * Property with ordinal i.
     */
    @Override
    public User readEntity(Cursor cursor, int offset) {
        // Arguments must follow the User constructor's parameter order, which here equals the
        // column order. String columns are checked with isNull so NULL becomes null. Primitive
        // columns are read directly, which relies on their NOT NULL schema. Byte fields are read
        // as short and then narrowed, so a stored 300 would come back as 44 (300 - 256).
        User entity = new User( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // auid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // realName
            cursor.getLong(offset + 3), // punitId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // unitName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // commKey
            cursor.getLong(offset + 6), // deviceId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // serviceIp
            cursor.getInt(offset + 8), // servicePort
            cursor.getLong(offset + 9), // carTypeId
            (byte) cursor.getShort(offset + 10), // noPNumInMode
            (byte) cursor.getShort(offset + 11), // matching
            (byte) cursor.getShort(offset + 12), // overIsCharge
            (byte) cursor.getShort(offset + 13), // reInputInInfo
            (byte) cursor.getShort(offset + 14), // band
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // msg
            cursor.getLong(offset + 16), // workStartTime
            cursor.getDouble(offset + 17), // confirmFee
            cursor.getLong(offset + 18), // proCode
            cursor.getLong(offset + 19), // userWorkId
            cursor.getLong(offset + 20), // pgId
            (byte) cursor.getShort(offset + 21), // isUploadCapturePhoto
            (byte) cursor.getShort(offset + 22), // isRemarkFree
            (byte) cursor.getShort(offset + 23), // isStandAlone
            (byte) cursor.getShort(offset + 24), // isVisitReg
            cursor.getLong(offset + 25), // deviceUpdateDate
            cursor.getInt(offset + 26), // isOpenCheck
            cursor.getInt(offset + 27), // isSelectGarage
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // pgName
            cursor.getInt(offset + 29), // isOpenFreeRelease
            cursor.getInt(offset + 30), // systemType
            cursor.getDouble(offset + 31), // escapeMoney
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // aliasType
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // alias
            cursor.getInt(offset + 34), // isCanRepeatIn
            cursor.getInt(offset + 35) // isCashCharge
        );
        return entity;
    }
     
    /**
     * Refreshes an existing instance from the cursor instead of allocating one. It calls a setter
     * for every one of the 36 columns, so no field keeps a value from before the read.
     */
    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        // The id can be set to null if the row's "_id" is NULL, matching readKey.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAuid(cursor.getInt(offset + 1));
        entity.setRealName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPunitId(cursor.getLong(offset + 3));
        entity.setUnitName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCommKey(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDeviceId(cursor.getLong(offset + 6));
        entity.setServiceIp(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setServicePort(cursor.getInt(offset + 8));
        entity.setCarTypeId(cursor.getLong(offset + 9));
        // Same short-then-byte narrowing as in the constructor-based readEntity.
        entity.setNoPNumInMode((byte) cursor.getShort(offset + 10));
        entity.setMatching((byte) cursor.getShort(offset + 11));
        entity.setOverIsCharge((byte) cursor.getShort(offset + 12));
        entity.setReInputInInfo((byte) cursor.getShort(offset + 13));
        entity.setBand((byte) cursor.getShort(offset + 14));
        entity.setMsg(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setWorkStartTime(cursor.getLong(offset + 16));
        // The REAL confirmFee column is read with getDouble, mirroring bindDouble on the write
        // side.
        entity.setConfirmFee(cursor.getDouble(offset + 17));
        entity.setProCode(cursor.getLong(offset + 18));
        entity.setUserWorkId(cursor.getLong(offset + 19));
        entity.setPgId(cursor.getLong(offset + 20));
        entity.setIsUploadCapturePhoto((byte) cursor.getShort(offset + 21));
        entity.setIsRemarkFree((byte) cursor.getShort(offset + 22));
        entity.setIsStandAlone((byte) cursor.getShort(offset + 23));
        entity.setIsVisitReg((byte) cursor.getShort(offset + 24));
        entity.setDeviceUpdateDate(cursor.getLong(offset + 25));
        entity.setIsOpenCheck(cursor.getInt(offset + 26));
        entity.setIsSelectGarage(cursor.getInt(offset + 27));
        // Nullable String columns again map NULL to null rather than to an empty string.
        entity.setPgName(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setIsOpenFreeRelease(cursor.getInt(offset + 29));
        entity.setSystemType(cursor.getInt(offset + 30));
        entity.setEscapeMoney(cursor.getDouble(offset + 31));
        entity.setAliasType(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setAlias(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setIsCanRepeatIn(cursor.getInt(offset + 34));
        // Offset 35 is the last column, matching bind index 36.
        entity.setIsCashCharge(cursor.getInt(offset + 35));
     }
    
    /**
     * Called after an insert with the row id SQLite returned. Because "_id" is INTEGER PRIMARY
     * KEY, that row id is the key, so writing it into the entity lets later updates and deletes
     * find the row. The same value is returned boxed as the key.
     */
    @Override
    protected final Long updateKeyAfterInsert(User entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Tolerates a null entity by returning null instead of throwing.
     */
    @Override
    public Long getKey(User entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this dereferences entity without a check, so entity must not be null. It
     * returns false for a User whose id was never set.
     */
    @Override
    public boolean hasKey(User entity) {
        return entity.getId() != null;
    }

    /**
     * Always true. User supports in-place changes through both its setters and the three-argument
     * readEntity above.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
