/*
 * Persists login records with greenDAO and reads them back, newest Logintime first, along with a
 * count of stored accounts. A single instance from getInstance keeps the first context. Each
 * method opens its own DaoMaster and DaoSession over a DBManager database handle and uses
 * UserLoginDao. Inserting replaces any record that has the same key.
 */
package com.meltevel.parkingmanagement.db.manager;

import android.content.Context;

import com.meltevel.parkingmanagement.db.bean.UserLogin;
import com.meltevel.parkingmanagement.db.gen.DaoMaster;
import com.meltevel.parkingmanagement.db.gen.DaoSession;
import com.meltevel.parkingmanagement.db.gen.UserLoginDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class UserLoginManager {

    /**
     * Shared instance, created on the first getInstance call.
     */
    private static UserLoginManager mInstance;
    private Context context;

    public UserLoginManager(Context context) {
        this.context = context;
    }

    /**
     * Only the first call's context is stored; the same instance is returned on every later call.
     */
    public static UserLoginManager getInstance(Context context) {
        if (mInstance == null) {
            synchronized (DBManager.class) {
                if (mInstance == null) {
                    mInstance = new UserLoginManager(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * 插入新增用户信息
     *
     * @param userLogin
     */
    public void insertUserLogin(UserLogin userLogin) {
        DaoMaster daoMaster = new DaoMaster(DBManager.getInstance(context).getWritableDatabase());
        DaoSession daoSession = daoMaster.newSession();
        UserLoginDao userLoginInfo = daoSession.getUserLoginDao();
        // insertOrReplace lets a repeated login with the same key overwrite the earlier record
        // instead of adding a duplicate.
        userLoginInfo.insertOrReplace(userLogin);
    }

    /**
     * 查询用户信息
     */
    public List<UserLogin> queryUserLoginList() {
        DaoMaster daoMaster = new DaoMaster(DBManager.getInstance(context).getReadableDatabase());
        DaoSession daoSession = daoMaster.newSession();
        UserLoginDao userLoginDao = daoSession.getUserLoginDao();
        // Sorted by Logintime descending, so index 0 holds the most recent login.
        QueryBuilder<UserLogin> qb = userLoginDao.queryBuilder()
                .orderDesc(UserLoginDao.Properties.Logintime);
        List<UserLogin> list = qb.list();
        return list;
    }

    /**
     * 查询账号数量
     */
    public long getUserNumber() {
        DaoMaster daoMaster = new DaoMaster(DBManager.getInstance(context).getReadableDatabase());
        DaoSession daoSession = daoMaster.newSession();
        UserLoginDao userLoginDao = daoSession.getUserLoginDao();
        // The ordering has no effect on count(), which returns the number of all stored login
        // rows.
        QueryBuilder<UserLogin> qb = userLoginDao.queryBuilder()
                .orderDesc(UserLoginDao.Properties.Logintime);
        return qb.count();
    }

    /**
     * 删除用户信息
     */
    public void deleteUserLogin(UserLogin userLogin) {
        DaoMaster daoMaster = new DaoMaster(DBManager.getInstance(context).getReadableDatabase());
        DaoSession daoSession = daoMaster.newSession();
        UserLoginDao houseDao = daoSession.getUserLoginDao();
        // Deletes the row that matches the entity's key.
        houseDao.delete(userLogin);
    }
}
