/*
 * Maps PayBean objects to the PAY_BEAN table, which holds a row key plus the two nullable text
 * columns TURL and PURL. bindValues writes the non-null values into a reused statement, and
 * readEntity builds or refreshes a PayBean from a cursor row. updateKeyAfterInsert stores the new
 * row id in id. No column besides the key is NOT NULL, so every field of a PayBean may be null
 * when it is saved.
 */
package com.meltevel.parkingmanagement.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.meltevel.parkingmanagement.db.bean.PayBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PAY_BEAN".
*/
public class PayBeanDao extends AbstractDao<PayBean, Long> {

    public static final String TABLENAME = "PAY_BEAN";

    /**
     * Properties of entity PayBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal n is cursor column offset + n and statement index n + 1; for example, turl is
         * ordinal 1 and binds at index 2.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Turl = new Property(1, String.class, "turl", false, "TURL");
        public final static Property Purl = new Property(2, String.class, "purl", false, "PURL");
    }


    public PayBeanDao(DaoConfig config) {
        super(config);
    }
    
    public PayBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Pass true to tolerate an existing table; false makes CREATE throw if PAY_BEAN is already
        // there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PAY_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TURL\" TEXT," + // 1: turl
                "\"PURL\" TEXT);"); // 2: purl
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PAY_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PayBean entity) {
        // Without this, a PayBean with a null purl saved after one that had a purl would reuse the
        // older value at index 3.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Left unbound when null, which lets SQLite assign the INTEGER PRIMARY KEY.
            stmt.bindLong(1, id);
        }
 
        String turl = entity.getTurl();
        if (turl != null) {
            stmt.bindString(2, turl);
        }
 
        String purl = entity.getPurl();
        if (purl != null) {
            stmt.bindString(3, purl);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PayBean entity) {
        // Does the same binding for the raw Android SQLiteStatement; change both overloads
        // together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String turl = entity.getTurl();
        if (turl != null) {
            stmt.bindString(2, turl);
        }
 
        String purl = entity.getPurl();
        if (purl != null) {
            stmt.bindString(3, purl);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public PayBean readEntity(Cursor cursor, int offset) {
        // Arguments follow the PayBean constructor order of id, turl, purl, and each text column
        // falls back to null when the cursor holds NULL.
        PayBean entity = new PayBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // turl
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // purl
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PayBean entity, int offset) {
        // Overwrites all three fields of an existing instance, setting a field to null when its
        // column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTurl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPurl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(PayBean entity, long rowId) {
        // After this, getKey returns the row id and hasKey returns true for the entity.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PayBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PayBean entity) {
        // A false result marks a PayBean that is not yet stored.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets readEntity(cursor, entity, offset) refresh an existing PayBean.
        return true;
    }
    
}
