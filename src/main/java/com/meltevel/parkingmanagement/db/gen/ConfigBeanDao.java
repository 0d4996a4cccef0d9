/*
 * Maps ConfigBean to the CONFIG_BEAN SQLite table through greenDAO's AbstractDao. createTable and
 * dropTable manage the schema. Both bindValues overloads write an entity's fifteen fields into a
 * statement by 1-based parameter index. The readEntity overloads build or refill an entity from a
 * cursor by 0-based offset. The table has no key column, so the key type is Void and the key
 * methods return null or false. Column order must stay identical across Properties, createTable,
 * both bindValues and both readEntity methods, because changing one alone shifts values into the
 * wrong columns.
 */
package com.meltevel.parkingmanagement.db.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.meltevel.parkingmanagement.db.bean.ConfigBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CONFIG_BEAN".
*/
public class ConfigBeanDao extends AbstractDao<ConfigBean, Void> {

    public static final String TABLENAME = "CONFIG_BEAN";

    /**
     * Properties of entity ConfigBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property ordinal equals the column offset used in readEntity and is one less than
         * the parameter index used in bindValues. For example, Purl is ordinal 0, cursor offset +
         * 0 and bind index 1.
         */
        public final static Property Purl = new Property(0, String.class, "purl", false, "PURL");
        public final static Property Rurl = new Property(1, String.class, "rurl", false, "RURL");
        public final static Property Eurl = new Property(2, String.class, "eurl", false, "EURL");
        public final static Property Eurl2 = new Property(3, String.class, "eurl2", false, "EURL2");
        public final static Property IsCustomQr = new Property(4, String.class, "isCustomQr", false, "IS_CUSTOM_QR");
        public final static Property QrUrl = new Property(5, String.class, "qrUrl", false, "QR_URL");
        public final static Property IsShowAd = new Property(6, String.class, "isShowAd", false, "IS_SHOW_AD");
        public final static Property Advers = new Property(7, String.class, "advers", false, "ADVERS");
        public final static Property Remark = new Property(8, String.class, "remark", false, "REMARK");
        public final static Property InvoiceUrl = new Property(9, String.class, "invoiceUrl", false, "INVOICE_URL");
        /**
         * These four properties use int.class, matching the NOT NULL INTEGER columns, so
         * readEntity reads them without a null check.
         */
        public final static Property IsInvoice = new Property(10, int.class, "isInvoice", false, "IS_INVOICE");
        public final static Property IsPrintHints = new Property(11, int.class, "isPrintHints", false, "IS_PRINT_HINTS");
        public final static Property IsBtnShow = new Property(12, int.class, "isBtnShow", false, "IS_BTN_SHOW");
        public final static Property UpicPF = new Property(13, int.class, "upicPF", false, "UPIC_PF");
        public final static Property UpicAK = new Property(14, String.class, "upicAK", false, "UPIC_AK");
    }


    public ConfigBeanDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the other constructor, but also passes the session on to AbstractDao.
     */
    public ConfigBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS "CONFIG_BEAN", so
        // running it again is harmless. With false, SQLite raises an error if the table already
        // exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // There is no PRIMARY KEY column, so nothing stops duplicate rows. The four INTEGER
        // columns are NOT NULL, while the eleven TEXT columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"CONFIG_BEAN\" (" + //
                "\"PURL\" TEXT," + // 0: purl
                "\"RURL\" TEXT," + // 1: rurl
                "\"EURL\" TEXT," + // 2: eurl
                "\"EURL2\" TEXT," + // 3: eurl2
                "\"IS_CUSTOM_QR\" TEXT," + // 4: isCustomQr
                "\"QR_URL\" TEXT," + // 5: qrUrl
                "\"IS_SHOW_AD\" TEXT," + // 6: isShowAd
                "\"ADVERS\" TEXT," + // 7: advers
                "\"REMARK\" TEXT," + // 8: remark
                "\"INVOICE_URL\" TEXT," + // 9: invoiceUrl
                "\"IS_INVOICE\" INTEGER NOT NULL ," + // 10: isInvoice
                "\"IS_PRINT_HINTS\" INTEGER NOT NULL ," + // 11: isPrintHints
                "\"IS_BTN_SHOW\" INTEGER NOT NULL ," + // 12: isBtnShow
                "\"UPIC_PF\" INTEGER NOT NULL ," + // 13: upicPF
                "\"UPIC_AK\" TEXT);"); // 14: upicAK
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true this yields DROP TABLE IF EXISTS "CONFIG_BEAN". With false, SQLite
        // raises an error when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CONFIG_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * This overload serves greenDAO's DatabaseStatement wrapper, and the overload below serves a
     * raw Android SQLiteStatement. Both carry the same index mapping, so any column change must be
     * made in both.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ConfigBean entity) {
        // Statements can be reused between entities, and null strings are skipped rather than
        // bound. Without this clear, a skipped slot would keep the previous entity's value instead
        // of becoming SQL NULL.
        stmt.clearBindings();
 
        String purl = entity.getPurl();
        // A null field leaves its slot unbound, so the column stores NULL rather than an empty
        // string. The same pattern applies to every string field below.
        if (purl != null) {
            stmt.bindString(1, purl);
        }
 
        String rurl = entity.getRurl();
        if (rurl != null) {
            stmt.bindString(2, rurl);
        }
 
        String eurl = entity.getEurl();
        if (eurl != null) {
            stmt.bindString(3, eurl);
        }
 
        String eurl2 = entity.getEurl2();
        if (eurl2 != null) {
            stmt.bindString(4, eurl2);
        }
 
        String isCustomQr = entity.getIsCustomQr();
        if (isCustomQr != null) {
            stmt.bindString(5, isCustomQr);
        }
 
        String qrUrl = entity.getQrUrl();
        if (qrUrl != null) {
            stmt.bindString(6, qrUrl);
        }
 
        String isShowAd = entity.getIsShowAd();
        if (isShowAd != null) {
            stmt.bindString(7, isShowAd);
        }
 
        String advers = entity.getAdvers();
        if (advers != null) {
            stmt.bindString(8, advers);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(9, remark);
        }
 
        String invoiceUrl = entity.getInvoiceUrl();
        if (invoiceUrl != null) {
            stmt.bindString(10, invoiceUrl);
        }
        // The int flags are widened to long and always bound, which satisfies the NOT NULL
        // constraint on indexes 11 to 14.
        stmt.bindLong(11, entity.getIsInvoice());
        stmt.bindLong(12, entity.getIsPrintHints());
        stmt.bindLong(13, entity.getIsBtnShow());
        stmt.bindLong(14, entity.getUpicPF());
 
        // upicAK comes last, at index 15, after the int columns, matching the column order in
        // createTable.
        String upicAK = entity.getUpicAK();
        if (upicAK != null) {
            stmt.bindString(15, upicAK);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ConfigBean entity) {
        // This call is needed here for the same reason as in the other overload: skipped null
        // strings must not inherit an earlier binding.
        stmt.clearBindings();
 
        String purl = entity.getPurl();
        if (purl != null) {
            stmt.bindString(1, purl);
        }
 
        String rurl = entity.getRurl();
        if (rurl != null) {
            stmt.bindString(2, rurl);
        }
 
        String eurl = entity.getEurl();
        if (eurl != null) {
            stmt.bindString(3, eurl);
        }
 
        String eurl2 = entity.getEurl2();
        if (eurl2 != null) {
            stmt.bindString(4, eurl2);
        }
 
        String isCustomQr = entity.getIsCustomQr();
        if (isCustomQr != null) {
            stmt.bindString(5, isCustomQr);
        }
 
        String qrUrl = entity.getQrUrl();
        if (qrUrl != null) {
            stmt.bindString(6, qrUrl);
        }
 
        String isShowAd = entity.getIsShowAd();
        if (isShowAd != null) {
            stmt.bindString(7, isShowAd);
        }
 
        String advers = entity.getAdvers();
        if (advers != null) {
            stmt.bindString(8, advers);
        }
 
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(9, remark);
        }
 
        String invoiceUrl = entity.getInvoiceUrl();
        if (invoiceUrl != null) {
            stmt.bindString(10, invoiceUrl);
        }
        stmt.bindLong(11, entity.getIsInvoice());
        stmt.bindLong(12, entity.getIsPrintHints());
        stmt.bindLong(13, entity.getIsBtnShow());
        stmt.bindLong(14, entity.getUpicPF());
 
        String upicAK = entity.getUpicAK();
        if (upicAK != null) {
            stmt.bindString(15, upicAK);
        }
    }

    /**
     * The table has no key column, so there is never a key to read.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /**
     * offset is the first cursor column holding this entity, so reads use offset + 0 through
     * offset + 14. With offset 0, upicAK comes from column 14; with offset 15, it comes from
     * column 29. Each string column is tested with isNull so that a NULL cell becomes a null
     * field.
     */
    @Override
    public ConfigBean readEntity(Cursor cursor, int offset) {
        ConfigBean entity = new ConfigBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // purl
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // rurl
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // eurl
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // eurl2
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // isCustomQr
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // qrUrl
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // isShowAd
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // advers
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // remark
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // invoiceUrl
            cursor.getInt(offset + 10), // isInvoice
            cursor.getInt(offset + 11), // isPrintHints
            cursor.getInt(offset + 12), // isBtnShow
            cursor.getInt(offset + 13), // upicPF
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14) // upicAK
        );
        return entity;
    }
     
    /**
     * Overwrites all fifteen fields of an existing instance in place, using the same offset
     * mapping as the constructor-based overload above.
     */
    @Override
    public void readEntity(Cursor cursor, ConfigBean entity, int offset) {
        entity.setPurl(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setRurl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setEurl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setEurl2(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIsCustomQr(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setQrUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIsShowAd(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAdvers(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setRemark(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setInvoiceUrl(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setIsInvoice(cursor.getInt(offset + 10));
        entity.setIsPrintHints(cursor.getInt(offset + 11));
        entity.setIsBtnShow(cursor.getInt(offset + 12));
        entity.setUpicPF(cursor.getInt(offset + 13));
        entity.setUpicAK(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
     }
    
    /**
     * There is no key field to copy the SQLite row id into, so the entity is left unchanged.
     */
    @Override
    protected final Void updateKeyAfterInsert(ConfigBean entity, long rowId) {
        return null;
    }
    
    @Override
    public Void getKey(ConfigBean entity) {
        return null;
    }

    /**
     * Reports false for every entity, consistent with getKey always returning null.
     */
    @Override    
    public boolean hasKey(ConfigBean entity) {
        return false;
    }
    
    /**
     * Always reports true, unlike the key methods above, which never supply a key.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
