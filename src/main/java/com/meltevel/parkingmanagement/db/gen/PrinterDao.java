/*
 * Maps Printer objects to rows of the PRINTER table for greenDAO's AbstractDao. createTable and
 * dropTable manage the schema. The two bindValues methods write an entity's fields into an insert
 * or update statement, and readKey and readEntity rebuild them from a cursor row. Every method
 * relies on one column order: id, MAC, bleName, isEntrance, isSelectedBool, punitId. That order is
 * the ordinal in Properties, the cursor offset, and the bind slot minus one. After an insert,
 * updateKeyAfterInsert copies SQLite's row id back into the entity, so later updates and deletes
 * find the row by key.
 */
package com.meltevel.parkingmanagement.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.meltevel.parkingmanagement.db.bean.Printer;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PRINTER".
*/
public class PrinterDao extends AbstractDao<Printer, Long> {

    public static final String TABLENAME = "PRINTER";

    /**
     * Properties of entity Printer.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column ordinal used for cursor reads, and the fourth marks _id
         * as the primary key. Changing an ordinal here needs the same change in createTable, both
         * bindValues methods and both readEntity methods.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MAC = new Property(1, String.class, "MAC", false, "MAC");
        public final static Property BleName = new Property(2, String.class, "bleName", false, "BLE_NAME");
        /**
         * Primitive types here sit on NOT NULL columns, so readEntity reads them without a null
         * check.
         */
        public final static Property IsEntrance = new Property(3, int.class, "isEntrance", false, "IS_ENTRANCE");
        public final static Property IsSelectedBool = new Property(4, boolean.class, "isSelectedBool", false, "IS_SELECTED_BOOL");
        public final static Property PunitId = new Property(5, long.class, "punitId", false, "PUNIT_ID");
    }


    public PrinterDao(DaoConfig config) {
        super(config);
    }
    
    public PrinterDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // where the table already exists does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY, SQLite's rowid alias, so inserting with it unbound lets
        // SQLite assign the next id.
        db.execSQL("CREATE TABLE " + constraint + "\"PRINTER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"MAC\" TEXT," + // 1: MAC
                "\"BLE_NAME\" TEXT," + // 2: bleName
                "\"IS_ENTRANCE\" INTEGER NOT NULL ," + // 3: isEntrance
                "\"IS_SELECTED_BOOL\" INTEGER NOT NULL ," + // 4: isSelectedBool
                "\"PUNIT_ID\" INTEGER NOT NULL );"); // 5: punitId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRINTER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Printer entity) {
        // The statement may be reused across entities, so bindings are cleared first. Otherwise a
        // null MAC would leave the previous entity's MAC bound in slot 2.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id stays unbound, which binds NULL and makes SQLite pick a fresh row id on
        // insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String MAC = entity.getMAC();
        if (MAC != null) {
            stmt.bindString(2, MAC);
        }
 
        String bleName = entity.getBleName();
        if (bleName != null) {
            stmt.bindString(3, bleName);
        }
        stmt.bindLong(4, entity.getIsEntrance());
        // The boolean goes into the INTEGER column as 1 or 0, and readEntity turns any nonzero
        // value back into true.
        stmt.bindLong(5, entity.getIsSelectedBool() ? 1L: 0L);
        stmt.bindLong(6, entity.getPunitId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Printer entity) {
        // Same bindings as the DatabaseStatement overload, for the platform SQLiteStatement, so
        // both must be changed together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String MAC = entity.getMAC();
        if (MAC != null) {
            stmt.bindString(2, MAC);
        }
 
        String bleName = entity.getBleName();
        if (bleName != null) {
            stmt.bindString(3, bleName);
        }
        stmt.bindLong(4, entity.getIsEntrance());
        stmt.bindLong(5, entity.getIsSelectedBool() ? 1L: 0L);
        stmt.bindLong(6, entity.getPunitId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor, so it can be nonzero
        // when the row also carries other columns before it.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Printer readEntity(Cursor cursor, int offset) {
        Printer entity = new Printer( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // MAC
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // bleName
            cursor.getInt(offset + 3), // isEntrance
            cursor.getShort(offset + 4) != 0, // isSelectedBool
            cursor.getLong(offset + 5) // punitId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Printer entity, int offset) {
        // Refills an existing entity in the same column order as the constructor call above,
        // instead of creating a new object.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMAC(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBleName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIsEntrance(cursor.getInt(offset + 3));
        entity.setIsSelectedBool(cursor.getShort(offset + 4) != 0);
        entity.setPunitId(cursor.getLong(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Printer entity, long rowId) {
        // rowId is what SQLite returned for the insert. For example, inserting a Printer with a
        // null id into an empty table gives rowId 1, which becomes its id.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Printer entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Printer entity) {
        // Requires a non-null entity. A null id means the Printer has no row key yet.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class run UPDATE statements for Printer entities.
        return true;
    }
    
}
