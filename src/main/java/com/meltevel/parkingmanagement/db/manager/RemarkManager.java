/*
 * Wraps greenDAO access to remark records: insert, single and batch update, delete, a list sorted
 * by the Sort column and a total count. getInstance hands out one shared instance that keeps the
 * first context it was given. Each method opens a new DaoMaster and DaoSession on a DBManager
 * database handle and works through RemarkDao. No state besides the context is kept between calls.
 */
package com.meltevel.parkingmanagement.db.manager;

import android.content.Context;

import com.meltevel.parkingmanagement.db.bean.Remark;
import com.meltevel.parkingmanagement.db.gen.DaoMaster;
import com.meltevel.parkingmanagement.db.gen.DaoSession;
import com.meltevel.parkingmanagement.db.gen.RemarkDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class RemarkManager {

    /**
     * Shared instance, created on the first getInstance call.
     */
    private static RemarkManager mInstance;
    private Context context;

    public RemarkManager(Context context) {
        this.context = context;
    }

    /**
     * Double-checked creation; later calls return the same instance and ignore their context
     * argument.
     */
    public static RemarkManager getInstance(Context context) {
        if (mInstance == null) {
            synchronized (DBManager.class) {
                if (mInstance == null) {
                    mInstance = new RemarkManager(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * 插入新增备注
     *
     * @param remark
     */
    public void insertRemark(Remark remark) {
        DaoMaster daoMaster = new DaoMaster(DBManager.getInstance(context).getWritableDatabase());
        DaoSession daoSession = daoMaster.newSession();
        RemarkDao remarkDao = daoSession.getRemarkDao();
        // Plain insert, unlike PrinterManager's insertOrReplace, so a remark whose key already
        // exists makes the insert fail.
        remarkDao.insert(remark);
    }

    /**
     * 修改备注
     *
     * @param remark
     */
    public void updateRemark(Remark remark) {
        DaoMaster daoMaster = new DaoMaster(DBManager.getInstance(context).getWritableDatabase());
        DaoSession daoSession = daoMaster.newSession();
        RemarkDao remarkDao = daoSession.getRemarkDao();
        // Finds the row by the remark's key and rewrites all of its columns.
        remarkDao.update(remark);
    }

    /**
     * 批量修改备注
     *
     * @param remarks
     */
    public void updateRemarkList(List<Remark> remarks) {
        DaoMaster daoMaster = new DaoMaster(DBManager.getInstance(context).getWritableDatabase());
        DaoSession daoSession = daoMaster.newSession();
        RemarkDao remarkDao = daoSession.getRemarkDao();
        // updateInTx applies every update in one transaction, so the list is written as a whole;
        // an empty list changes nothing.
        remarkDao.updateInTx(remarks);
    }

    /**
     * 按排序倒序查询备注
     */
    public List<Remark> queryRemarkList() {
        DaoMaster daoMaster = new DaoMaster(DBManager.getInstance(context).getReadableDatabase());
        DaoSession daoSession = daoMaster.newSession();
        RemarkDao remarkDao = daoSession.getRemarkDao();
        // Highest Sort value first; for example, remarks with Sort 1, 5 and 3 come back in the
        // order 5, 3, 1.
        QueryBuilder<Remark> qb = remarkDao.queryBuilder()
                .orderDesc(RemarkDao.Properties.Sort);
        List<Remark> list = qb.list();
        return list;
    }

    /**
     * 备注总数量
     */
    public long queryRemarkSum() {
        DaoMaster daoMaster = new DaoMaster(DBManager.getInstance(context).getReadableDatabase());
        DaoSession daoSession = daoMaster.newSession();
        RemarkDao remarkDao = daoSession.getRemarkDao();
        // Counts all remark rows with no filter and returns 0 when the table is empty.
        return remarkDao.queryBuilder().count();
    }

    /**
     * 删除备注
     */
    public void deleteRemark(Remark remark) {
        DaoMaster daoMaster = new DaoMaster(DBManager.getInstance(context).getWritableDatabase());
        DaoSession daoSession = daoMaster.newSession();
        RemarkDao remarkDao = daoSession.getRemarkDao();
        // Deletes by the remark's key, so the object must carry the key of a stored row.
        remarkDao.delete(remark);
    }
}
