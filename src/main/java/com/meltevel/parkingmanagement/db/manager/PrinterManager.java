/*
 * Stores and reads printer records through greenDAO, scoped to the unit of the first stored user.
 * getInstance creates one shared instance on first use and, on every call, reloads the user list
 * into a static field that insertPrinter and queryPrinterList read. Each method builds a fresh
 * DaoMaster and DaoSession over a database handle from DBManager, then calls the PrinterDao.
 * Callers must go through getInstance, so that users is loaded, before inserting or querying.
 */
package com.meltevel.parkingmanagement.db.manager;

import android.content.Context;

import com.meltevel.parkingmanagement.db.bean.Printer;
import com.meltevel.parkingmanagement.db.bean.User;
import com.meltevel.parkingmanagement.db.gen.DaoMaster;
import com.meltevel.parkingmanagement.db.gen.DaoSession;
import com.meltevel.parkingmanagement.db.gen.PrinterDao;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class PrinterManager {

    /**
     * Shared instance, created once by getInstance and reused after that.
     */
    private static PrinterManager mInstance;
    /**
     * Kept so that every operation can fetch its database handle from DBManager.
     */
    private Context context;
    /**
     * insertPrinter and queryPrinterList read users.get(0), so at least one stored user must exist
     * when they run.
     */
    private static List<User> users = new ArrayList<>();

    public PrinterManager(Context context) {
        this.context = context;
    }

    /**
     * The context passed on the first call is the one kept. Later calls still refresh users, so
     * the unit filter follows the current user table. If no user is stored yet, users is empty and
     * insertPrinter or queryPrinterList throws IndexOutOfBoundsException.
     */
    public static PrinterManager getInstance(Context context) {
        if (mInstance == null) {
            synchronized (DBManager.class) {
                if (mInstance == null) {
                    mInstance = new PrinterManager(context);
                }
            }
        }
        users = UserManager.getInstance(context).queryUserList();
        return mInstance;
    }

    /**
     * 插入新增打印机
     */
    public void insertPrinter(Printer printer) {
        // A new session is built per call, and none is shared between methods.
        DaoMaster daoMaster = new DaoMaster(DBManager.getInstance(context).getWritableDatabase());
        DaoSession daoSession = daoMaster.newSession();
        PrinterDao printerDao = daoSession.getPrinterDao();
        // Stamps the printer with the current unit so that queryPrinterList returns it.
        printer.setPunitId(users.get(0).getPunitId());
        // insertOrReplace overwrites a row whose key already exists instead of failing on the
        // duplicate key.
        printerDao.insertOrReplace(printer);
    }

    /**
     * 查询当前单位的打印机
     */
    public List<Printer> queryPrinterList() {
        DaoMaster daoMaster = new DaoMaster(DBManager.getInstance(context).getReadableDatabase());
        DaoSession daoSession = daoMaster.newSession();
        PrinterDao printerDao = daoSession.getPrinterDao();
        // For example, if users.get(0) has punitId 7, only printers stored with PunitId 7 come
        // back, and an empty list is returned when there are none.
        QueryBuilder<Printer> qb = printerDao.queryBuilder()
                .where(PrinterDao.Properties.PunitId.eq(users.get(0).getPunitId()));
        return qb.list();
    }

    /**
     * 删除表
     */
    public void deleteAll() {
        DaoMaster daoMaster = new DaoMaster(DBManager.getInstance(context).getReadableDatabase());
        DaoSession daoSession = daoMaster.newSession();
        PrinterDao printerDao = daoSession.getPrinterDao();
        // Removes every printer row for all units, not just the current unit's rows.
        printerDao.deleteAll();
    }

    /**
     * 更新打印机
     */
    public void changePrinter(Printer printer) {
        DaoMaster daoMaster = new DaoMaster(DBManager.getInstance(context).getWritableDatabase());
        DaoSession daoSession = daoMaster.newSession();
        PrinterDao printerDao = daoSession.getPrinterDao();
        // update matches the existing row by the entity's key, so the printer must already have
        // been stored with that key.
        printerDao.update(printer);
    }
}
