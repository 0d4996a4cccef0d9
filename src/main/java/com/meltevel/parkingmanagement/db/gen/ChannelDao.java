/*
 * Maps Channel objects to the nine-column CHANNEL table. The nullable text fields cname, MAC and
 * BLEname are bound only when present, while the primitive fields go into NOT NULL columns and are
 * always bound. isSelectedBool is stored as the integer 1 or 0. readEntity builds a Channel from a
 * cursor using the same column order, and updateKeyAfterInsert copies the generated row id into
 * id.
 */
package com.meltevel.parkingmanagement.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.meltevel.parkingmanagement.db.bean.Channel;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CHANNEL".
*/
public class ChannelDao extends AbstractDao<Channel, Long> {

    public static final String TABLENAME = "CHANNEL";

    /**
     * Properties of entity Channel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * For every property, ordinal n is cursor column offset + n and statement bind index n +
         * 1. For example, punitId is ordinal 8, bind index 9 and cursor column offset + 8.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Cname = new Property(1, String.class, "cname", false, "CNAME");
        public final static Property DcpcId = new Property(2, long.class, "dcpcId", false, "DCPC_ID");
        public final static Property MAC = new Property(3, String.class, "MAC", false, "MAC");
        public final static Property OFFON = new Property(4, int.class, "oFFON", false, "O_FFON");
        public final static Property CType = new Property(5, int.class, "cType", false, "C_TYPE");
        /**
         * SQLite has no boolean type, so this lives in an INTEGER NOT NULL column holding 0 or 1.
         */
        public final static Property IsSelectedBool = new Property(6, boolean.class, "isSelectedBool", false, "IS_SELECTED_BOOL");
        public final static Property BLEname = new Property(7, String.class, "BLEname", false, "BLENAME");
        public final static Property PunitId = new Property(8, long.class, "punitId", false, "PUNIT_ID");
    }


    public ChannelDao(DaoConfig config) {
        super(config);
    }
    
    public ChannelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // A fresh-database create passes false, which makes CREATE fail if CHANNEL already exists;
        // true skips the existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CHANNEL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CNAME\" TEXT," + // 1: cname
                "\"DCPC_ID\" INTEGER NOT NULL ," + // 2: dcpcId
                "\"MAC\" TEXT," + // 3: MAC
                "\"O_FFON\" INTEGER NOT NULL ," + // 4: oFFON
                "\"C_TYPE\" INTEGER NOT NULL ," + // 5: cType
                "\"IS_SELECTED_BOOL\" INTEGER NOT NULL ," + // 6: isSelectedBool
                "\"BLENAME\" TEXT," + // 7: BLEname
                "\"PUNIT_ID\" INTEGER NOT NULL );"); // 8: punitId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHANNEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Channel entity) {
        // Clears the values left from the previous entity on this reused statement, so a null
        // cname, MAC or BLEname is stored as NULL rather than a stale string.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // When id is null the slot stays unbound, and SQLite assigns the row id on insert.
            stmt.bindLong(1, id);
        }
 
        String cname = entity.getCname();
        if (cname != null) {
            stmt.bindString(2, cname);
        }
        // dcpcId, oFFON, cType and punitId are primitives, so they are always bound, and an unset
        // value is stored as 0.
        stmt.bindLong(3, entity.getDcpcId());
 
        String MAC = entity.getMAC();
        if (MAC != null) {
            stmt.bindString(4, MAC);
        }
        stmt.bindLong(5, entity.getOFFON());
        stmt.bindLong(6, entity.getCType());
        // For example, true binds 1 and false binds 0; readEntity turns any nonzero value back
        // into true.
        stmt.bindLong(7, entity.getIsSelectedBool() ? 1L: 0L);
 
        String BLEname = entity.getBLEname();
        if (BLEname != null) {
            stmt.bindString(8, BLEname);
        }
        stmt.bindLong(9, entity.getPunitId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Channel entity) {
        // Must stay identical to the DatabaseStatement overload above; this one serves the plain
        // Android SQLiteStatement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String cname = entity.getCname();
        if (cname != null) {
            stmt.bindString(2, cname);
        }
        stmt.bindLong(3, entity.getDcpcId());
 
        String MAC = entity.getMAC();
        if (MAC != null) {
            stmt.bindString(4, MAC);
        }
        stmt.bindLong(5, entity.getOFFON());
        stmt.bindLong(6, entity.getCType());
        stmt.bindLong(7, entity.getIsSelectedBool() ? 1L: 0L);
 
        String BLEname = entity.getBLEname();
        if (BLEname != null) {
            stmt.bindString(8, BLEname);
        }
        stmt.bindLong(9, entity.getPunitId());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Channel readEntity(Cursor cursor, int offset) {
        // Arguments must follow the Channel constructor's parameter order, and each cursor index
        // here is offset + the ordinal from Properties.
        Channel entity = new Channel( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // cname
            cursor.getLong(offset + 2), // dcpcId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // MAC
            cursor.getInt(offset + 4), // oFFON
            cursor.getInt(offset + 5), // cType
            cursor.getShort(offset + 6) != 0, // isSelectedBool
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // BLEname
            cursor.getLong(offset + 8) // punitId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Channel entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCname(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDcpcId(cursor.getLong(offset + 2));
        entity.setMAC(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setOFFON(cursor.getInt(offset + 4));
        entity.setCType(cursor.getInt(offset + 5));
        // Reads the stored flag as a short, so any nonzero value, not only 1, becomes true.
        entity.setIsSelectedBool(cursor.getShort(offset + 6) != 0);
        entity.setBLEname(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPunitId(cursor.getLong(offset + 8));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Channel entity, long rowId) {
        // Writing the row id back gives the entity a key, so later update or delete calls on it
        // address the inserted row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Channel entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Channel entity) {
        // A null id means the entity has not been inserted yet.
        return entity.getId() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true tells greenDAO that an existing Channel can be overwritten in place
        // through readEntity(cursor, entity, offset), which the setters above support.
        return true;
    }
    
}
