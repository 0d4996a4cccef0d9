/*
 * Maps InventoryInfo records to the six-column INVENTORY_INFO table. bindValues writes an entity
 * into an insert or update statement, skipping null text fields and a null key. readEntity
 * reverses this from a cursor, and updateKeyAfterInsert puts the new row id into id. Properties,
 * the CREATE TABLE text, the bind indices and the cursor offsets all share one column order. A
 * column change therefore touches every one of them, plus the schema version in DaoMaster.
 */
package com.meltevel.parkingmanagement.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.meltevel.parkingmanagement.db.bean.InventoryInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "INVENTORY_INFO".
*/
public class InventoryInfoDao extends AbstractDao<InventoryInfo, Long> {

    public static final String TABLENAME = "INVENTORY_INFO";

    /**
     * Properties of entity InventoryInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Id is marked as primary key, so it is the key greenDAO uses for load, update and delete.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PlateNum = new Property(1, String.class, "plateNum", false, "PLATE_NUM");
        public final static Property Img = new Property(2, String.class, "img", false, "IMG");
        /**
         * Stored in a NOT NULL INTEGER column and written as is, with no unit conversion in this
         * DAO.
         */
        public final static Property Time = new Property(3, long.class, "time", false, "TIME");
        public final static Property State = new Property(4, int.class, "state", false, "STATE");
        public final static Property PunitId = new Property(5, long.class, "punitId", false, "PUNIT_ID");
    }


    public InventoryInfoDao(DaoConfig config) {
        super(config);
    }
    
    public InventoryInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With ifNotExists false, this fails when INVENTORY_INFO already exists.
        db.execSQL("CREATE TABLE " + constraint + "\"INVENTORY_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"PLATE_NUM\" TEXT," + // 1: plateNum
                "\"IMG\" TEXT," + // 2: img
                "\"TIME\" INTEGER NOT NULL ," + // 3: time
                "\"STATE\" INTEGER NOT NULL ," + // 4: state
                "\"PUNIT_ID\" INTEGER NOT NULL );"); // 5: punitId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"INVENTORY_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, InventoryInfo entity) {
        // Clears the previous entity's bindings, so any field skipped below is stored as NULL.
        stmt.clearBindings();
 
        // Example: an entity with id null, plateNum "X", img null, time 100, state 1 and punitId 5
        // binds only indices 2, 4, 5 and 6. SQLite then assigns the key and stores IMG as NULL.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String plateNum = entity.getPlateNum();
        if (plateNum != null) {
            stmt.bindString(2, plateNum);
        }
 
        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(3, img);
        }
        stmt.bindLong(4, entity.getTime());
        // The int widens to long without loss.
        stmt.bindLong(5, entity.getState());
        stmt.bindLong(6, entity.getPunitId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, InventoryInfo entity) {
        // Does the same field-by-field binding as the overload above, for the raw Android
        // statement type; keep the two in step.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String plateNum = entity.getPlateNum();
        if (plateNum != null) {
            stmt.bindString(2, plateNum);
        }
 
        String img = entity.getImg();
        if (img != null) {
            stmt.bindString(3, img);
        }
        stmt.bindLong(4, entity.getTime());
        stmt.bindLong(5, entity.getState());
        stmt.bindLong(6, entity.getPunitId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public InventoryInfo readEntity(Cursor cursor, int offset) {
        // With offset 0, columns 0 to 5 map to id, plateNum, img, time, state and punitId; a
        // nonzero offset shifts all six.
        InventoryInfo entity = new InventoryInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // plateNum
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // img
            cursor.getLong(offset + 3), // time
            cursor.getInt(offset + 4), // state
            cursor.getLong(offset + 5) // punitId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, InventoryInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPlateNum(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setImg(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // time, state and punitId are read without a null check because their columns are NOT
        // NULL.
        entity.setTime(cursor.getLong(offset + 3));
        entity.setState(cursor.getInt(offset + 4));
        entity.setPunitId(cursor.getLong(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(InventoryInfo entity, long rowId) {
        // Continuing the example above, an insert that returns row id 12 sets id to 12, and hasKey
        // is then true.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(InventoryInfo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(InventoryInfo entity) {
        // A false result means the record has no database row key yet.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // Returns true because every field has a setter, so readEntity(cursor, entity, offset) can
        // overwrite an existing instance.
        return true;
    }
    
}
