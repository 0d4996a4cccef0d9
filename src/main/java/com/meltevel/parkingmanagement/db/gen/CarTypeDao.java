/*
 * Maps CarType objects to rows of the CAR_TYPE SQLite table for greenDAO, using the auto-assigned
 * "_id" column as the Long key. Properties fixes each field's column index, and createTable,
 * bindValues and both readEntity methods all follow that same column order, so they must be
 * changed together. After an insert, updateKeyAfterInsert stores the new row id on the entity,
 * which getKey and hasKey then report.
 */
package com.meltevel.parkingmanagement.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.meltevel.parkingmanagement.db.bean.CarType;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CAR_TYPE".
*/
public class CarTypeDao extends AbstractDao<CarType, Long> {

    public static final String TABLENAME = "CAR_TYPE";

    /**
     * Properties of entity CarType.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * IdDb is the only property flagged as primary key, and its ordinal 0 is the column offset
         * that readKey reads.
         */
        public final static Property IdDb = new Property(0, Long.class, "idDb", true, "_id");
        /**
         * "ID" is a separate stored value, not the row key; createTable makes it NOT NULL UNIQUE,
         * so inserting two CarType objects with the same id fails on the second.
         */
        public final static Property Id = new Property(1, long.class, "id", false, "ID");
        public final static Property Sort = new Property(2, int.class, "sort", false, "SORT");
        public final static Property Tname = new Property(3, String.class, "tname", false, "TNAME");
        public final static Property SystemCarTypeId = new Property(4, int.class, "systemCarTypeId", false, "SYSTEM_CAR_TYPE_ID");
        public final static Property IsEnable = new Property(5, int.class, "isEnable", false, "IS_ENABLE");
        public final static Property PunitId = new Property(6, long.class, "punitId", false, "PUNIT_ID");
    }


    public CarTypeDao(DaoConfig config) {
        super(config);
    }
    
    public CarTypeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement gains "IF NOT EXISTS ", so running it against an
        // existing table does nothing instead of raising an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CAR_TYPE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: idDb
                "\"ID\" INTEGER NOT NULL UNIQUE ," + // 1: id
                "\"SORT\" INTEGER NOT NULL ," + // 2: sort
                "\"TNAME\" TEXT," + // 3: tname
                "\"SYSTEM_CAR_TYPE_ID\" INTEGER NOT NULL ," + // 4: systemCarTypeId
                "\"IS_ENABLE\" INTEGER NOT NULL ," + // 5: isEnable
                "\"PUNIT_ID\" INTEGER NOT NULL );"); // 6: punitId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CAR_TYPE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CarType entity) {
        // Clearing first matters because a null idDb or tname skips its bind call; without it a
        // reused statement would keep the previous entity's values in slots 1 and 4.
        stmt.clearBindings();
 
        Long idDb = entity.getIdDb();
        // Slots are 1-based, so column offset n in Properties is slot n+1; leaving slot 1 unbound
        // inserts NULL into the INTEGER PRIMARY KEY, and SQLite then assigns a new row id.
        if (idDb != null) {
            stmt.bindLong(1, idDb);
        }
        stmt.bindLong(2, entity.getId());
        stmt.bindLong(3, entity.getSort());
 
        String tname = entity.getTname();
        if (tname != null) {
            stmt.bindString(4, tname);
        }
        stmt.bindLong(5, entity.getSystemCarTypeId());
        stmt.bindLong(6, entity.getIsEnable());
        stmt.bindLong(7, entity.getPunitId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CarType entity) {
        // Binds the same seven slots as the DatabaseStatement version above, for the platform
        // SQLiteStatement type; keep both in step.
        stmt.clearBindings();
 
        Long idDb = entity.getIdDb();
        if (idDb != null) {
            stmt.bindLong(1, idDb);
        }
        stmt.bindLong(2, entity.getId());
        stmt.bindLong(3, entity.getSort());
 
        String tname = entity.getTname();
        if (tname != null) {
            stmt.bindString(4, tname);
        }
        stmt.bindLong(5, entity.getSystemCarTypeId());
        stmt.bindLong(6, entity.getIsEnable());
        stmt.bindLong(7, entity.getPunitId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset lets the entity's columns start anywhere in the cursor, e.g. with offset 3 the
        // key is read from column 3 and punitId from column 9.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CarType readEntity(Cursor cursor, int offset) {
        // Only idDb and tname are checked with isNull; the other five columns are NOT NULL in the
        // schema and are read straight into primitives.
        CarType entity = new CarType( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // idDb
            cursor.getLong(offset + 1), // id
            cursor.getInt(offset + 2), // sort
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // tname
            cursor.getInt(offset + 4), // systemCarTypeId
            cursor.getInt(offset + 5), // isEnable
            cursor.getLong(offset + 6) // punitId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CarType entity, int offset) {
        // Refills an existing object in place rather than creating a new one, reading the same
        // offsets as the constructor call above.
        entity.setIdDb(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.getLong(offset + 1));
        entity.setSort(cursor.getInt(offset + 2));
        entity.setTname(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSystemCarTypeId(cursor.getInt(offset + 4));
        entity.setIsEnable(cursor.getInt(offset + 5));
        entity.setPunitId(cursor.getLong(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(CarType entity, long rowId) {
        // rowId is the id SQLite gave the new row; storing it means hasKey returns true for this
        // entity from now on.
        entity.setIdDb(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CarType entity) {
        // A null entity yields a null key here instead of an exception.
        if(entity != null) {
            return entity.getIdDb();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(CarType entity) {
        // Unlike getKey, there is no null check, so a null entity throws a NullPointerException.
        return entity.getIdDb() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true tells greenDAO that update calls are allowed for this entity type.
        return true;
    }
    
}
