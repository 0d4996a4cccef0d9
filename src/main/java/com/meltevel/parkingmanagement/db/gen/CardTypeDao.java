/*
 * Maps CardType objects to rows of the CARD_TYPE table for greenDAO. createTable and dropTable
 * manage the table, and bindValues writes an entity into an insert or update statement. readEntity
 * and readKey read rows back from a cursor, and updateKeyAfterInsert stores the new row id into
 * idDb. Column positions must agree across Properties, the CREATE TABLE text, the bind indices and
 * the cursor offsets.
 */
package com.meltevel.parkingmanagement.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.meltevel.parkingmanagement.db.bean.CardType;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CARD_TYPE".
*/
public class CardTypeDao extends AbstractDao<CardType, Long> {

    public static final String TABLENAME = "CARD_TYPE";

    /**
     * Properties of entity CardType.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 is the key column _id, so this DAO is keyed by idDb, not by the unique ID
         * column.
         */
        public final static Property IdDb = new Property(0, Long.class, "idDb", true, "_id");
        public final static Property Id = new Property(1, long.class, "id", false, "ID");
        public final static Property Tname = new Property(2, String.class, "tname", false, "TNAME");
    }


    public CardTypeDao(DaoConfig config) {
        super(config);
    }
    
    public CardTypeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // A fresh-database create passes false, which makes CREATE fail if the table already
        // exists; true makes SQLite skip it instead.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CARD_TYPE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: idDb
                "\"ID\" INTEGER NOT NULL UNIQUE ," + // 1: id
                "\"TNAME\" TEXT);"); // 2: tname
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CARD_TYPE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CardType entity) {
        // The statement is reused between entities, so clearing it first makes skipped null fields
        // bind as NULL instead of keeping the previous entity's values.
        stmt.clearBindings();
 
        Long idDb = entity.getIdDb();
        if (idDb != null) {
            // The bind index is the ordinal plus one, so idDb at ordinal 0 binds at index 1.
            // Leaving it unbound on insert lets SQLite pick the row id for the INTEGER PRIMARY
            // KEY.
            stmt.bindLong(1, idDb);
        }
        // ID is NOT NULL UNIQUE, so a plain insert of a second card type with the same id fails
        // with a constraint error.
        stmt.bindLong(2, entity.getId());
 
        String tname = entity.getTname();
        if (tname != null) {
            stmt.bindString(3, tname);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CardType entity) {
        // Does the same binding as the DatabaseStatement overload above, but for the raw Android
        // statement; both must change together.
        stmt.clearBindings();
 
        Long idDb = entity.getIdDb();
        if (idDb != null) {
            stmt.bindLong(1, idDb);
        }
        stmt.bindLong(2, entity.getId());
 
        String tname = entity.getTname();
        if (tname != null) {
            stmt.bindString(3, tname);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CardType readEntity(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column. With offset 3, idDb is read
        // from column 3, id from 4 and tname from 5.
        CardType entity = new CardType( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // idDb
            cursor.getLong(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // tname
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CardType entity, int offset) {
        // Refreshes an existing instance in place; isChecked has no column and keeps its current
        // value.
        entity.setIdDb(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.getLong(offset + 1));
        entity.setTname(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(CardType entity, long rowId) {
        entity.setIdDb(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CardType entity) {
        if(entity != null) {
            return entity.getIdDb();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CardType entity) {
        return entity.getIdDb() != null;
    }

    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
