package com.meltevel.parkingmanagement.db.manager;

import android.content.Context;

import com.meltevel.parkingmanagement.db.bean.User;
import com.meltevel.parkingmanagement.db.gen.DaoMaster;
import com.meltevel.parkingmanagement.db.gen.DaoSession;
import com.meltevel.parkingmanagement.db.gen.UserDao;

import java.util.List;

/**
 * 当前登录用户. The USER table holds at most the one logged-in user, read as queryUserList().get(0).
 */
public class UserManager {
    private static UserManager mInstance;
    private Context context;

    public UserManager(Context context) {
        this.context = context;
    }

    /**
     * 获取实例
     *
     * @param context 上下文
     * @return 单例对象
     */
    public static UserManager getInstance(Context context) {
        if (mInstance == null) {
            synchronized (DBManager.class) {
                if (mInstance == null) {
                    mInstance = new UserManager(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * For callers without a Context: uses the database DBManager opened with the first context.
     */
    public static UserManager getInstance() {
        return getInstance(null);
    }

    /**
     * 登录时保存用户, replacing any user stored before
     *
     * @param user 用户信息
     */
    public void insertUser(User user) {
        UserDao userDao = getUserDao();
        userDao.deleteAll();
        userDao.insert(user);
    }

    /**
     * 更新用户
     *
     * @param user 用户信息
     */
    public void updateUser(User user) {
        getUserDao().update(user);
    }

    /**
     * 查询用户, an empty list when nobody is logged in
     *
     * @return 用户信息
     */
    public List<User> queryUserList() {
        return getUserDao().queryBuilder().list();
    }

    /**
     * 退出登录, 删除用户
     */
    public void deleteUserList() {
        getUserDao().deleteAll();
    }

    private UserDao getUserDao() {
        DaoMaster mDaoMaster = new DaoMaster(DBManager.getInstance(context).getWritableDatabase());
        DaoSession mDaoSession = mDaoMaster.newSession();
        return mDaoSession.getUserDao();
    }
}
