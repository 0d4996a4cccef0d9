/*
 * Holds PayBean rows in the local database through plain insert, update, list and delete calls,
 * and reads the Turl of the first row. It keeps no user list and applies no PunitId filter, so
 * every method acts on the whole table. Each call opens a new DaoMaster and session over
 * DBManager's database, and getInstance does no work beyond creating the single instance.
 */
package com.meltevel.parkingmanagement.db.manager;

import android.content.Context;

import com.meltevel.parkingmanagement.db.bean.PayBean;
import com.meltevel.parkingmanagement.db.gen.DaoMaster;
import com.meltevel.parkingmanagement.db.gen.DaoSession;
import com.meltevel.parkingmanagement.db.gen.PayBeanDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class PayManager {
    private static PayManager mInstance;
    private Context context;

    public PayManager(Context context) {
        this.context = context;
    }

    /**
     * 获取实例
     *
     * @param context 上下文
     * @return 单例对象
     */
    public static PayManager getInstance(Context context) {
        if (mInstance == null) {
            // Locks on DBManager.class, the same monitor the exit and inventory managers use for
            // their own creation.
            synchronized (DBManager.class) {
                if (mInstance == null) {
                    mInstance = new PayManager(context);
                }
            }

        }
        return mInstance;
    }

    /**
     * 插入数据
     *
     * @param payBean 收费信息
     */
    public void insertPayBean(PayBean payBean) {
        DaoMaster mDaoMaster = new DaoMaster(DBManager.getInstance(context).getWritableDatabase());
        DaoSession mDaoSession = mDaoMaster.newSession();
        PayBeanDao payBeanDao = mDaoSession.getPayBeanDao();
        // Plain insert, unlike insertOrReplace in the other managers, so a row with an existing
        // key is not replaced.
        payBeanDao.insert(payBean);
    }

    /**
     * 更新数据
     *
     * @param payBean 收费信息
     */
    public void updatePayBean(PayBean payBean) {
        DaoMaster mDaoMaster = new DaoMaster(DBManager.getInstance(context).getWritableDatabase());
        DaoSession mDaoSession = mDaoMaster.newSession();
        PayBeanDao payBeanDao = mDaoSession.getPayBeanDao();
        payBeanDao.update(payBean);
    }

    /**
     * 查询所有数据
     *
     * @return 收费信息
     */
    public List<PayBean> queryPayBeanList() {
        DaoMaster mDaoMaster = new DaoMaster(DBManager.getInstance(context).getReadableDatabase());
        DaoSession mDaoSession = mDaoMaster.newSession();
        PayBeanDao payBeanDao = mDaoSession.getPayBeanDao();
        QueryBuilder<PayBean> qb = payBeanDao.queryBuilder();
        List<PayBean> payBeans = qb.list();
        return payBeans;
    }

    /**
     * 删除数据
     *
     * @param payBean 收费信息
     */
    public void deletePayBean(PayBean payBean) {
        DaoMaster mDaoMaster = new DaoMaster(DBManager.getInstance(context).getReadableDatabase());
        DaoSession mDaoSession = mDaoMaster.newSession();
        PayBeanDao payBeanDao = mDaoSession.getPayBeanDao();
        payBeanDao.delete(payBean);
    }

    public void deletePayBeanList() {
        DaoMaster mDaoMaster = new DaoMaster(DBManager.getInstance(context).getReadableDatabase());
        DaoSession mDaoSession = mDaoMaster.newSession();
        PayBeanDao payBeanDao = mDaoSession.getPayBeanDao();
        // Clears the whole PayBean table, with no per-user scope.
        payBeanDao.deleteAll();
    }

    public String payCarUrl() {
        String url = "";
        DaoMaster mDaoMaster = new DaoMaster(DBManager.getInstance(context).getReadableDatabase());
        DaoSession mDaoSession = mDaoMaster.newSession();
        PayBeanDao payBeanDao = mDaoSession.getPayBeanDao();
        QueryBuilder<PayBean> qb = payBeanDao.queryBuilder();
        List<PayBean> payBeans = qb.list();
        // The query has no ordering, so "first" is whichever row the database returns first. With
        // no rows, a null Turl or an empty Turl, the result stays the empty string. Otherwise it
        // is trimmed, so " x " becomes "x".
        if (payBeans != null && payBeans.size() > 0 &&
                payBeans.get(0).getTurl() != null && !payBeans.get(0).getTurl().isEmpty()) {
            url = payBeans.get(0).getTurl().trim();
        }
        return url;
    }
}
