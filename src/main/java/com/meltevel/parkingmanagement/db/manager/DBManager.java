/*
 * Manages the app's greenDAO SQLite database. It keeps one open helper for the database file,
 * hands out readable or writable handles, and closes them. A shared instance is made lazily by
 * getInstance. The nested helper's onUpgrade brings an older database up to the current schema. It
 * runs a series of version checks in rising order, and each check fires for every stored version
 * below its limit. Each check either adds missing TEXT columns or drops and recreates whole
 * tables, and adding a column is guarded by contains, which reads the table definitions SQLite
 * keeps.
 */
package com.meltevel.parkingmanagement.db.manager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.meltevel.parkingmanagement.db.gen.CarInfoDao;
import com.meltevel.parkingmanagement.db.gen.ChannelDao;
import com.meltevel.parkingmanagement.db.gen.DaoMaster;
import com.meltevel.parkingmanagement.db.gen.EnterInfoRequestDao;
import com.meltevel.parkingmanagement.db.gen.ExitInfoRequestDao;
import com.meltevel.parkingmanagement.db.gen.PayBeanDao;
import com.meltevel.parkingmanagement.utils.Logger;

import org.greenrobot.greendao.database.Database;

/**
 * 数据库管理
 */
public class DBManager {
    /**
     * Joined onto the end of DB_PATH as its last path segment.
     */
    public static final String PACKAGE_NAME = "com.meltevel.parkingmanagement";
    /**
     * With Environment.getDataDirectory() returning "/data", this gives
     * "/data/data/com.meltevel.parkingmanagement".
     */
    public static final String DB_PATH = "/data" + Environment.getDataDirectory().getAbsolutePath() + "/" + PACKAGE_NAME;
    public static final String CITY_DB_NAME = "regions.db";
    /**
     * File name given to every open helper this class builds, so all handles open the same
     * database.
     */
    private static final String DB_NAME = "parkingmanagement_DB";
    private final int BUFFER_SIZE = 400000;
    /**
     * Shared instance set by the first getInstance call; the constructor is public, so code that
     * calls it directly gets a separate instance with its own helper.
     */
    private static DBManager mInstance;

    /**
     * closeDatabase closes this handle only when it is non-null; neither getter stores into it.
     */
    private SQLiteDatabase mDatabase;
    /**
     * The constructor installs GreenDaoOpenHelper, so opening through it runs the column
     * migrations; the getters build a plain DevOpenHelper only when this field is null.
     */
    private DaoMaster.DevOpenHelper mOpenHelper;
    private Context mContext;

    public DBManager(Context context) {
        mContext = context;
        mOpenHelper = new GreenDaoOpenHelper(context, DB_NAME, null);
    }

    /**
     * Double-checked locking: only the first caller's Context is kept, and later calls ignore
     * their argument and return the same object.
     */
    public static DBManager getInstance(Context mContext) {
        if (null == mInstance) {
            synchronized (DBManager.class) {
                if (null == mInstance) {
                    mInstance = new DBManager(mContext);
                }
            }
        }
        return mInstance;
    }

    public static void upgradeDB() {
    }

    /**
     * The first open through the helper creates the file or runs onUpgrade when the stored version
     * is older than the schema version.
     */
    public SQLiteDatabase getReadableDatabase() {
        if (mOpenHelper == null) {
            mOpenHelper = new DaoMaster.DevOpenHelper(mContext, DB_NAME, null);
        }
        SQLiteDatabase db = mOpenHelper.getReadableDatabase();
        return db;
    }

    public SQLiteDatabase getWritableDatabase() {
        if (mOpenHelper == null) {
            mOpenHelper = new DaoMaster.DevOpenHelper(mContext, DB_NAME, null);
        }
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        return db;
    }

    /**
     * 关闭数据库
     */
    public void closeDatabase() {
        // The stored handle is closed before the helper; after close, a later getter call on the
        // same helper reopens the database.
        if (mDatabase != null) {
            mDatabase.close();
        }
        if (mOpenHelper != null) {
            mOpenHelper.close();
        }
    }

    /**
     * 数据库升级类
     */
    public static class GreenDaoOpenHelper extends DaoMaster.DevOpenHelper {

        /**
         * DBManager uses the three-argument constructor below; this one gives no cursor factory.
         */
        public GreenDaoOpenHelper(Context context, String name) {
            super(context, name);
        }

        public GreenDaoOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Logger.e("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            if (oldVersion < 4) {//1,2,3 版本都会触发   3->4会触发
                Logger.e("greenDAO", "newVersion-------" + newVersion);

                // SQLite rejects ADD COLUMN for a column that already exists, so each check keeps
                // the step safe to run again.
                if (!contains(db, "ENTER_INFO_REQUEST", "PAY_MONEY")) {
                    Logger.e("greenDAO", "ADDR-------");
                    db.execSQL("ALTER TABLE ENTER_INFO_REQUEST ADD COLUMN PAY_MONEY TEXT;");
                }
                if (!contains(db, "EXIT_INFO_REQUEST", "PAY_MONEY")) {
                    Logger.e("greenDAO", "ADDR-------");
                    db.execSQL("ALTER TABLE EXIT_INFO_REQUEST ADD COLUMN PAY_MONEY TEXT;");
                }
                if (!contains(db, "EXIT_INFO_REQUEST", "AGAIN_PAY_MONEY")) {
                    Logger.e("greenDAO", "ADDR-------");
                    db.execSQL("ALTER TABLE EXIT_INFO_REQUEST ADD COLUMN AGAIN_PAY_MONEY TEXT;");
                }
            }
            // The channel table is dropped and recreated, which loses its rows; the pay table is
            // only created when it does not exist yet.
            if (oldVersion < 5) {
                ChannelDao.dropTable(db, true);
                ChannelDao.createTable(db, true);
                PayBeanDao.createTable(db, true);
            }
            // New USER columns are TEXT with no default, so rows that already exist read them as
            // null.
            if (oldVersion < 7) {
                if (!contains(db, "USER", "PG_NAME")) {
                    Logger.e("greenDAO", "ADDR-------");
                    db.execSQL("ALTER TABLE USER ADD COLUMN PG_NAME TEXT;");
                }
                if (!contains(db, "USER", "IS_SELECT_GARAGE")) {
                    Logger.e("greenDAO", "ADDR-------");
                    db.execSQL("ALTER TABLE USER ADD COLUMN IS_SELECT_GARAGE TEXT;");
                }

                if (!contains(db, "USER", "IS_OPEN_FREE_RELEASE")) {
                    Logger.e("greenDAO", "ADDR-------");
                    db.execSQL("ALTER TABLE USER ADD COLUMN IS_OPEN_FREE_RELEASE TEXT;");
                }
            }
            if (oldVersion < 8) {
                if (!contains(db, "USER", "SYSTEM_TYPE")) {
                    Logger.e("greenDAO", "ADDR-------");
                    db.execSQL("ALTER TABLE USER ADD COLUMN SYSTEM_TYPE TEXT;");
                }
                if (!contains(db, "USER", "ESCAPE_MONEY")) {
                    Logger.e("greenDAO", "ADDR-------");
                    db.execSQL("ALTER TABLE USER ADD COLUMN ESCAPE_MONEY TEXT;");
                }
                if (!contains(db, "USER", "ALIAS")) {
                    Logger.e("greenDAO", "ADDR-------");
                    db.execSQL("ALTER TABLE USER ADD COLUMN ALIAS TEXT;");

                }
                if (!contains(db, "USER", "ALIAS_TYPE")) {
                    Logger.e("greenDAO", "ADDR-------");
                    db.execSQL("ALTER TABLE USER ADD COLUMN ALIAS_TYPE TEXT;");

                }

                if (!contains(db, "USER", "IS_CAN_REPEAT_IN")) {
                    Logger.e("greenDAO", "ADDR-------");
                    db.execSQL("ALTER TABLE USER ADD COLUMN IS_CAN_REPEAT_IN TEXT;");

                }

            }
            // Drops and recreates the exit, enter and car tables from the current generated
            // schema, which deletes all their stored rows.
            if (oldVersion < 9) {
                ExitInfoRequestDao.dropTable(db, true);
                ExitInfoRequestDao.createTable(db, true);
                EnterInfoRequestDao.dropTable(db, true);
                EnterInfoRequestDao.createTable(db, true);
                CarInfoDao.dropTable(db, true);
                CarInfoDao.createTable(db, true);
            }

            // Only databases at version 9 to 12 can be missing these columns, because older ones
            // had these tables rebuilt by the previous block.
            if (oldVersion < 13) {
                if (!contains(db, "EXIT_INFO_REQUEST", "PLATE_NUM_PIC")) {
                    Logger.e("greenDAO", "ADDR-------");
                    db.execSQL("ALTER TABLE EXIT_INFO_REQUEST ADD COLUMN PLATE_NUM_PIC TEXT;");
                }

                if (!contains(db, "EXIT_INFO_REQUEST", "CHANNEL_ID")) {
                    Logger.e("greenDAO", "ADDR-------");
                    db.execSQL("ALTER TABLE EXIT_INFO_REQUEST ADD COLUMN CHANNEL_ID TEXT;");
                }
                if (!contains(db, "EXIT_INFO_REQUEST", "MSGTYPE")) {
                    Logger.e("greenDAO", "ADDR-------");
                    db.execSQL("ALTER TABLE EXIT_INFO_REQUEST ADD COLUMN MSGTYPE TEXT;");
                }
                if (!contains(db, "EXIT_INFO_REQUEST", "LOG_ID")) {
                    Logger.e("greenDAO", "ADDR-------");
                    db.execSQL("ALTER TABLE EXIT_INFO_REQUEST ADD COLUMN LOG_ID TEXT;");
                }
            }
            // CARD_NO is added to three tables in the same way; each table is checked on its own,
            // since one may have it while another does not.
            if (oldVersion < 15) {
                if (!contains(db, "ENTER_INFO_REQUEST", "CARD_NO")) {
                    Logger.e("greenDAO", "ADDR-------");
                    db.execSQL("ALTER TABLE ENTER_INFO_REQUEST ADD COLUMN CARD_NO TEXT;");
                }
                if (!contains(db, "EXIT_INFO_REQUEST", "CARD_NO")) {
                    Logger.e("greenDAO", "ADDR-------");
                    db.execSQL("ALTER TABLE EXIT_INFO_REQUEST ADD COLUMN CARD_NO TEXT;");
                }
                if (!contains(db, "CAR_INFO", "CARD_NO")) {
                    Logger.e("greenDAO", "ADDR-------");
                    db.execSQL("ALTER TABLE CAR_INFO ADD COLUMN CARD_NO TEXT;");
                }
            }

            if (oldVersion < 17) {
                if (!contains(db, "EXIT_INFO_REQUEST", "PREPAID_MONEY")) {
                    Logger.e("greenDAO", "ADDR-------");
                    db.execSQL("ALTER TABLE EXIT_INFO_REQUEST ADD COLUMN PREPAID_MONEY TEXT;");
                }
            }
            if (oldVersion < 19) {
                if (!contains(db, "EXIT_INFO_REQUEST", "CP_NAME")) {
                    Logger.e("greenDAO", "ADDR-------");
                    db.execSQL("ALTER TABLE EXIT_INFO_REQUEST ADD COLUMN CP_NAME TEXT;");
                }
                if (!contains(db, "ENTER_INFO_REQUEST", "CP_NAME")) {
                    Logger.e("greenDAO", "ADDR-------");
                    db.execSQL("ALTER TABLE ENTER_INFO_REQUEST ADD COLUMN CP_NAME TEXT;");
                }
            }

            if (oldVersion < 20) {
                if (!contains(db, "CAR_INFO", "PLATE_NUM_COLOR")) {
                    Logger.e("greenDAO", "ADDR-------");
                    db.execSQL("ALTER TABLE CAR_INFO ADD COLUMN PLATE_NUM_COLOR TEXT;");
                }
            }
            if (oldVersion < 21) {
                if (!contains(db, "USER", "IS_CASH_CHARGE")) {
                    Logger.e("greenDAO", "ADDR-------");
                    db.execSQL("ALTER TABLE USER ADD COLUMN IS_CASH_CHARGE TEXT;");
                }
            }


            // Logged after every block that applies has run, including when none did (for example,
            // from version 21).
            Logger.e("greenDAO", "老的数据库" + oldVersion + "----newVersion-------" + newVersion);
        }


        /**
         * 判断表中是否存在该字段
         */
        public boolean contains(Database db, String tableName, String columnName) {
            // The test matches the name in the table's stored CREATE text, standing alone: quoted
            // as greenDAO writes it, or between spaces as ALTER TABLE adds it, so that LOG_ID is
            // not found inside OUT_LOG_ID.
            boolean result = false;
            // Any error during the query leaves the result false, so the caller goes on to try the
            // ALTER.
            try {
                // sqlite_master holds one row per table with its CREATE statement in the sql
                // column; the name parameter must match the table name exactly.
                Cursor cursor = db.rawQuery("select * from sqlite_master where name = ? and (sql like ? or sql like ?)",
                        new String[]{tableName, "%\"" + columnName + "\"%", "% " + columnName + " %"});
                if (cursor != null) {
                    // True when the table's row matched either pattern, that is, the column
                    // appears in its definition.
                    result = cursor.moveToFirst();
                    cursor.close();
                }
            } catch (Exception e) {
                result = false;
            }

            return result;
        }
    }
}
