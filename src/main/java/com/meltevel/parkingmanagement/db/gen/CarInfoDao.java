/*
 * Maps CarInfo objects to rows of the CAR_INFO SQLite table and back, as a greenDAO AbstractDao
 * keyed by a Long id. The Properties list, the CREATE TABLE column list, the bind positions and
 * the cursor offsets describe the same 19 columns in the same order: property n is bound at
 * parameter n + 1 and read from cursor column offset + n. Writes go through bindValues, reads
 * through readKey and the two readEntity overloads, and after an insert updateKeyAfterInsert
 * copies the SQLite row id back into the entity. Reordering or adding a column means changing all
 * of these places together, including both bindValues overloads.
 */
package com.meltevel.parkingmanagement.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.meltevel.parkingmanagement.db.bean.CarInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
* DAO for table "CAR_INFO".
*/
public class CarInfoDao extends AbstractDao<CarInfo, Long> {

    /**
     * createTable and dropTable repeat this name as literal quoted strings, so renaming the table
     * means editing those strings too.
     */
    public static final String TABLENAME = "CAR_INFO";

    /**
     * Properties of entity CarInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal used by the bind and read code below; the true
         * flag marks id as the primary key, stored in the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PlateNum = new Property(1, String.class, "plateNum", false, "PLATE_NUM");
        public final static Property Plate = new Property(2, String.class, "plate", false, "PLATE");
        /**
         * Primitive Java types here match NOT NULL columns and are always bound; String and Long
         * properties match nullable columns and are bound only when non-null.
         */
        public final static Property CardTypeId = new Property(3, long.class, "cardTypeId", false, "CARD_TYPE_ID");
        public final static Property InTime = new Property(4, long.class, "inTime", false, "IN_TIME");
        public final static Property PicPlateNum = new Property(5, String.class, "picPlateNum", false, "PIC_PLATE_NUM");
        public final static Property CarTypeId = new Property(6, long.class, "carTypeId", false, "CAR_TYPE_ID");
        public final static Property PlateColor = new Property(7, int.class, "plateColor", false, "PLATE_COLOR");
        public final static Property PgId = new Property(8, long.class, "pgId", false, "PG_ID");
        /**
         * Stored as an INTEGER 0 or 1, since SQLite has no boolean type.
         */
        public final static Property IseditPlate = new Property(9, boolean.class, "iseditPlate", false, "ISEDIT_PLATE");
        public final static Property PunitId = new Property(10, long.class, "punitId", false, "PUNIT_ID");
        /**
         * Boxed Long, so an entity can carry no enter id and the column is then NULL.
         */
        public final static Property EnterId = new Property(11, Long.class, "enterId", false, "ENTER_ID");
        public final static Property PayTime = new Property(12, long.class, "payTime", false, "PAY_TIME");
        public final static Property OutDelay = new Property(13, int.class, "outDelay", false, "OUT_DELAY");
        public final static Property PayOfMoney = new Property(14, double.class, "payOfMoney", false, "PAY_OF_MONEY");
        public final static Property RpId = new Property(15, long.class, "rpId", false, "RP_ID");
        public final static Property ParkNo = new Property(16, String.class, "parkNo", false, "PARK_NO");
        public final static Property CardNo = new Property(17, String.class, "cardNo", false, "CARD_NO");
        public final static Property PlateNumColor = new Property(18, int.class, "plateNumColor", false, "PLATE_NUM_COLOR");
    }


    /**
     * The session-aware constructor is the one that lets the base class attach this DAO to a
     * DaoSession; the other uses only the configuration.
     */
    public CarInfoDao(DaoConfig config) {
        super(config);
    }
    
    public CarInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // For example, ifNotExists = true produces CREATE TABLE IF NOT EXISTS "CAR_INFO" (...),
        // which does nothing if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // PLATE is UNIQUE, so inserting a second row with the same non-null plate fails with a
        // constraint error, while SQLite still allows any number of rows whose plate is NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"CAR_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"PLATE_NUM\" TEXT," + // 1: plateNum
                "\"PLATE\" TEXT UNIQUE ," + // 2: plate
                "\"CARD_TYPE_ID\" INTEGER NOT NULL ," + // 3: cardTypeId
                "\"IN_TIME\" INTEGER NOT NULL ," + // 4: inTime
                "\"PIC_PLATE_NUM\" TEXT," + // 5: picPlateNum
                "\"CAR_TYPE_ID\" INTEGER NOT NULL ," + // 6: carTypeId
                "\"PLATE_COLOR\" INTEGER NOT NULL ," + // 7: plateColor
                "\"PG_ID\" INTEGER NOT NULL ," + // 8: pgId
                "\"ISEDIT_PLATE\" INTEGER NOT NULL ," + // 9: iseditPlate
                "\"PUNIT_ID\" INTEGER NOT NULL ," + // 10: punitId
                "\"ENTER_ID\" INTEGER," + // 11: enterId
                "\"PAY_TIME\" INTEGER NOT NULL ," + // 12: payTime
                "\"OUT_DELAY\" INTEGER NOT NULL ," + // 13: outDelay
                "\"PAY_OF_MONEY\" REAL NOT NULL ," + // 14: payOfMoney
                "\"RP_ID\" INTEGER NOT NULL ," + // 15: rpId
                "\"PARK_NO\" TEXT," + // 16: parkNo
                "\"CARD_NO\" TEXT," + // 17: cardNo
                "\"PLATE_NUM_COLOR\" INTEGER NOT NULL );"); // 18: plateNumColor
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists = false, dropping a table that is not there raises an SQL error instead of
        // being ignored.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CAR_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CarInfo entity) {
        // The statement is reused between entities, and null fields below skip their bind call;
        // clearing first makes those parameters NULL instead of keeping the previous entity's
        // values.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, and for an INTEGER PRIMARY KEY column SQLite then
        // assigns the next row id itself.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String plateNum = entity.getPlateNum();
        if (plateNum != null) {
            stmt.bindString(2, plateNum);
        }
 
        String plate = entity.getPlate();
        if (plate != null) {
            stmt.bindString(3, plate);
        }
        // Primitive fields are bound unconditionally, which satisfies the NOT NULL columns.
        stmt.bindLong(4, entity.getCardTypeId());
        stmt.bindLong(5, entity.getInTime());
 
        String picPlateNum = entity.getPicPlateNum();
        if (picPlateNum != null) {
            stmt.bindString(6, picPlateNum);
        }
        stmt.bindLong(7, entity.getCarTypeId());
        stmt.bindLong(8, entity.getPlateColor());
        stmt.bindLong(9, entity.getPgId());
        // true is written as 1 and false as 0, matching the != 0 test used when reading.
        stmt.bindLong(10, entity.getIseditPlate() ? 1L: 0L);
        stmt.bindLong(11, entity.getPunitId());
 
        Long enterId = entity.getEnterId();
        if (enterId != null) {
            stmt.bindLong(12, enterId);
        }
        stmt.bindLong(13, entity.getPayTime());
        stmt.bindLong(14, entity.getOutDelay());
        stmt.bindDouble(15, entity.getPayOfMoney());
        stmt.bindLong(16, entity.getRpId());
 
        String parkNo = entity.getParkNo();
        if (parkNo != null) {
            stmt.bindString(17, parkNo);
        }
 
        String cardNo = entity.getCardNo();
        if (cardNo != null) {
            stmt.bindString(18, cardNo);
        }
        // Parameter 19 is property ordinal 18 plus one, the last column.
        stmt.bindLong(19, entity.getPlateNumColor());
    }

    /**
     * Same mapping for the Android SQLiteStatement type; any change to one overload must be made
     * identically in the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CarInfo entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String plateNum = entity.getPlateNum();
        if (plateNum != null) {
            stmt.bindString(2, plateNum);
        }
 
        String plate = entity.getPlate();
        if (plate != null) {
            stmt.bindString(3, plate);
        }
        stmt.bindLong(4, entity.getCardTypeId());
        stmt.bindLong(5, entity.getInTime());
 
        String picPlateNum = entity.getPicPlateNum();
        if (picPlateNum != null) {
            stmt.bindString(6, picPlateNum);
        }
        stmt.bindLong(7, entity.getCarTypeId());
        stmt.bindLong(8, entity.getPlateColor());
        stmt.bindLong(9, entity.getPgId());
        stmt.bindLong(10, entity.getIseditPlate() ? 1L: 0L);
        stmt.bindLong(11, entity.getPunitId());
 
        Long enterId = entity.getEnterId();
        if (enterId != null) {
            stmt.bindLong(12, enterId);
        }
        stmt.bindLong(13, entity.getPayTime());
        stmt.bindLong(14, entity.getOutDelay());
        stmt.bindDouble(15, entity.getPayOfMoney());
        stmt.bindLong(16, entity.getRpId());
 
        String parkNo = entity.getParkNo();
        if (parkNo != null) {
            stmt.bindString(17, parkNo);
        }
 
        String cardNo = entity.getCardNo();
        if (cardNo != null) {
            stmt.bindString(18, cardNo);
        }
        stmt.bindLong(19, entity.getPlateNumColor());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id comes back as null rather than 0, because getLong would turn NULL into 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CarInfo readEntity(Cursor cursor, int offset) {
        // offset is where this table's columns start in the cursor: 0 for a plain select, while
        // with offset 3 the id is read from column 3 and plateNum from column 4. Constructor
        // arguments are positional in column order 0 to 18.
        CarInfo entity = new CarInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // plateNum
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // plate
            cursor.getLong(offset + 3), // cardTypeId
            cursor.getLong(offset + 4), // inTime
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // picPlateNum
            cursor.getLong(offset + 6), // carTypeId
            cursor.getInt(offset + 7), // plateColor
            cursor.getLong(offset + 8), // pgId
            cursor.getShort(offset + 9) != 0, // iseditPlate
            cursor.getLong(offset + 10), // punitId
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // enterId
            cursor.getLong(offset + 12), // payTime
            cursor.getInt(offset + 13), // outDelay
            cursor.getDouble(offset + 14), // payOfMoney
            cursor.getLong(offset + 15), // rpId
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // parkNo
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // cardNo
            cursor.getInt(offset + 18) // plateNumColor
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CarInfo entity, int offset) {
        // Same column mapping as the constructor-based read, but it overwrites the fields of an
        // existing entity instead of creating a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPlateNum(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPlate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCardTypeId(cursor.getLong(offset + 3));
        entity.setInTime(cursor.getLong(offset + 4));
        entity.setPicPlateNum(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCarTypeId(cursor.getLong(offset + 6));
        entity.setPlateColor(cursor.getInt(offset + 7));
        entity.setPgId(cursor.getLong(offset + 8));
        entity.setIseditPlate(cursor.getShort(offset + 9) != 0);
        entity.setPunitId(cursor.getLong(offset + 10));
        entity.setEnterId(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setPayTime(cursor.getLong(offset + 12));
        entity.setOutDelay(cursor.getInt(offset + 13));
        entity.setPayOfMoney(cursor.getDouble(offset + 14));
        entity.setRpId(cursor.getLong(offset + 15));
        entity.setParkNo(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setCardNo(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setPlateNumColor(cursor.getInt(offset + 18));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(CarInfo entity, long rowId) {
        // After an insert the generated row id is stored into the entity; for example, inserting
        // with a null id that SQLite saves as row 7 sets id to 7 and returns 7.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CarInfo entity) {
        // Returns null for a null entity instead of throwing, whereas hasKey below dereferences
        // the entity directly.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(CarInfo entity) {
        // True only when the entity already carries an id, such as after updateKeyAfterInsert or
        // readEntity.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class update existing rows for this entity, not only insert
        // and delete them.
        return true;
    }
    
}
