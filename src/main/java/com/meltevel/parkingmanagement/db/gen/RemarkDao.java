/*
 * Stores Remark objects in the REMARK table through greenDAO's AbstractDao, using the column order
 * id, info, sort, isChecked throughout. That order is the ordinal in Properties, the cursor offset
 * read by readEntity, and the bind slot minus one in bindValues. createTable and dropTable manage
 * the schema. After an insert, updateKeyAfterInsert writes SQLite's row id back into the entity so
 * later updates find its row.
 */
package com.meltevel.parkingmanagement.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.meltevel.parkingmanagement.db.bean.Remark;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "REMARK".
*/
public class RemarkDao extends AbstractDao<Remark, Long> {

    public static final String TABLENAME = "REMARK";

    /**
     * Properties of entity Remark.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Info = new Property(1, String.class, "info", false, "INFO");
        /**
         * sort and isChecked are primitives mapped to NOT NULL columns, while id and info may be
         * null.
         */
        public final static Property Sort = new Property(2, long.class, "sort", false, "SORT");
        public final static Property IsChecked = new Property(3, boolean.class, "isChecked", false, "IS_CHECKED");
    }


    public RemarkDao(DaoConfig config) {
        super(config);
    }
    
    public RemarkDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating an already existing table is a no-op instead of an
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // SORT and IS_CHECKED are NOT NULL, and bindValues binds both for every entity, so inserts
        // never leave them empty.
        db.execSQL("CREATE TABLE " + constraint + "\"REMARK\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"INFO\" TEXT," + // 1: info
                "\"SORT\" INTEGER NOT NULL ," + // 2: sort
                "\"IS_CHECKED\" INTEGER NOT NULL );"); // 3: isChecked
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REMARK\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Remark entity) {
        // Clears slots left by a previous entity. Without this, a null info would keep the last
        // remark's text.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // An unbound id inserts NULL into the INTEGER PRIMARY KEY, so SQLite assigns the next row
        // id.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String info = entity.getInfo();
        if (info != null) {
            stmt.bindString(2, info);
        }
        stmt.bindLong(3, entity.getSort());
        // true is stored as 1 and false as 0.
        stmt.bindLong(4, entity.getIsChecked() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Remark entity) {
        // Mirrors the DatabaseStatement overload for SQLiteStatement, so keep the two identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String info = entity.getInfo();
        if (info != null) {
            stmt.bindString(2, info);
        }
        stmt.bindLong(3, entity.getSort());
        stmt.bindLong(4, entity.getIsChecked() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset points at this entity's first column, so the key is at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Remark readEntity(Cursor cursor, int offset) {
        Remark entity = new Remark( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // info
            cursor.getLong(offset + 2), // sort
            cursor.getShort(offset + 3) != 0 // isChecked
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Remark entity, int offset) {
        // Overwrites every field of an existing entity from the row, in the same order as the
        // constructor call above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setInfo(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSort(cursor.getLong(offset + 2));
        entity.setIsChecked(cursor.getShort(offset + 3) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Remark entity, long rowId) {
        // For example, an insert that SQLite stores as row 7 leaves the entity with id 7.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Remark entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Remark entity) {
        // Requires a non-null entity. A null id means the Remark has no row key yet.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // Permits UPDATE statements through the base class.
        return true;
    }
    
}
