/*
 * Keeps the inventory-check list in the local database, scoped to the PunitId of the first user,
 * and logs each change through BuglyLog. Rows are inserted with whatever State they carry, set to
 * State 1 by plate through updateInventoryInfo, and deleteListState removes every row still at
 * State 0. So marking has to happen before that cleanup. As in the exit manager, getInstance
 * reloads the static user list on each call and must run before the other methods.
 */
package com.meltevel.parkingmanagement.db.manager;

import android.content.Context;

import com.tencent.bugly.crashreport.BuglyLog;
import com.meltevel.parkingmanagement.db.bean.InventoryInfo;
import com.meltevel.parkingmanagement.db.bean.User;
import com.meltevel.parkingmanagement.db.gen.DaoMaster;
import com.meltevel.parkingmanagement.db.gen.DaoSession;
import com.meltevel.parkingmanagement.db.gen.InventoryInfoDao;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 盘点数据管理类
 */
public class InventoryInfoManager {
    private static final String TAG = InventoryInfoManager.class.getName();
    private static InventoryInfoManager mInstance;
    private Context context;
    /**
     * Reloaded by every getInstance call. Only element 0 is read, for PunitId, so an empty list
     * makes each method throw.
     */
    private static List<User> users = new ArrayList<>();

    public InventoryInfoManager(Context context) {
        this.context = context;
    }

    /**
     * 获取实例
     *
     * @param context 上下文
     * @return 单例对象
     */
    public static InventoryInfoManager getInstance(Context context) {
        if (mInstance == null) {
            synchronized (DBManager.class) {
                if (mInstance == null) {
                    mInstance = new InventoryInfoManager(context);
                }
            }
        }
        users = UserManager.getInstance(context).queryUserList();
        return mInstance;
    }

    /**
     * 入库
     *
     * @param inventorInfo 盘点数据
     */
    public void insertInventorInfo(InventoryInfo inventorInfo) {
        DaoMaster mDaoMaster = new DaoMaster(DBManager.getInstance(context).getWritableDatabase());
        DaoSession mDaoSession = mDaoMaster.newSession();
        InventoryInfoDao inventoryInfoDao = mDaoSession.getInventoryInfoDao();
        // Scopes the row to the current user. insertOrReplace overwrites a row with the same key.
        inventorInfo.setPunitId(users.get(0).getPunitId());
        inventoryInfoDao.insertOrReplace(inventorInfo);
        BuglyLog.i(TAG, "插入一条记录" + inventorInfo.toString());

    }

    /**
     * 获取盘点数量
     *
     * @return 数量
     */
    public long getInfoNumber() {
        DaoMaster mDaoMaster = new DaoMaster(DBManager.getInstance(context).getReadableDatabase());
        DaoSession mDaoSession = mDaoMaster.newSession();
        InventoryInfoDao inventoryInfoDao = mDaoSession.getInventoryInfoDao();
        // The count query runs twice: once for this log line and once for the return value.
        BuglyLog.i(TAG, "查询盘点记录个数" + inventoryInfoDao.queryBuilder().where(InventoryInfoDao.Properties.PunitId.eq(users.get(0).getPunitId())).count());
        return inventoryInfoDao.queryBuilder().where(InventoryInfoDao.Properties.PunitId.eq(users.get(0).getPunitId())).count();
    }

    public void updateInventoryInfo(String plate) {
        DaoMaster mDaoMaster = new DaoMaster(DBManager.getInstance(context).getWritableDatabase());
        DaoSession mDaoSession = mDaoMaster.newSession();
        InventoryInfoDao inventoryInfoDao = mDaoSession.getInventoryInfoDao();
        QueryBuilder<InventoryInfo> inventoryInfos = inventoryInfoDao.queryBuilder().where(
                InventoryInfoDao.Properties.PlateNum.eq(plate), InventoryInfoDao.Properties.PunitId.eq(users.get(0).getPunitId())).limit(1);
        // Marks the first row with this plate as counted (State = 1). If no row matches, get(0)
        // throws. Each list() call re-queries.
        inventoryInfos.list().get(0).setState(1);
        BuglyLog.i(TAG, "更新一条记录" + inventoryInfos.list().get(0).toString());
        inventoryInfoDao.update(inventoryInfos.list().get(0));
    }

    /**
     * 查询盘点信息表
     *
     * @return 盘点信息
     */
    public List<InventoryInfo> queryInventoryInfoList() {
        DaoMaster mDaoMaster = new DaoMaster(DBManager.getInstance(context).getReadableDatabase());
        DaoSession mDaoSession = mDaoMaster.newSession();
        InventoryInfoDao inventoryInfoDao = mDaoSession.getInventoryInfoDao();
        QueryBuilder<InventoryInfo> qb = inventoryInfoDao.queryBuilder().orderDesc(InventoryInfoDao.Properties.Time).where(
                InventoryInfoDao.Properties.PunitId.eq(users.get(0).getPunitId()));
        List<InventoryInfo> inventoryInfoList = qb.list();
        return inventoryInfoList;
    }

    /**
     * 删除状态为0的盘点记录
     */
    public void deleteListState() {
        DaoMaster mDaoMaster = new DaoMaster(DBManager.getInstance(context).getReadableDatabase());
        DaoSession mDaoSession = mDaoMaster.newSession();
        InventoryInfoDao inventoryInfoDao = mDaoSession.getInventoryInfoDao();
        // Selects the rows of the current user that were never marked by updateInventoryInfo, and
        // deletes them one at a time.
        QueryBuilder<InventoryInfo> inventoryInfos = inventoryInfoDao.queryBuilder().where(
                InventoryInfoDao.Properties.State.eq(0), InventoryInfoDao.Properties.PunitId.eq(users.get(0).getPunitId()));
        for (InventoryInfo inventoryInfo : inventoryInfos.list()) {
            BuglyLog.i(TAG, "盘点提交删除--删除数据" + inventoryInfo.toString());
            inventoryInfoDao.delete(inventoryInfo);
        }
    }

    /**
     * 根据车牌删除盘点记录
     *
     * @param plate 车牌号
     */
    public void deletePlate(String plate) {
        DaoMaster mDaoMaster = new DaoMaster(DBManager.getInstance(context).getReadableDatabase());
        DaoSession mDaoSession = mDaoMaster.newSession();
        InventoryInfoDao inventoryInfoDao = mDaoSession.getInventoryInfoDao();
        // limit(1) means only one row is removed even if the plate appears several times.
        QueryBuilder<InventoryInfo> inventoryInfos = inventoryInfoDao.queryBuilder().where(
                InventoryInfoDao.Properties.PlateNum.eq(plate), InventoryInfoDao.Properties.PunitId.eq(users.get(0).getPunitId())).limit(1);
        for (InventoryInfo inventoryInfo : inventoryInfos.list()) {
            inventoryInfoDao.delete(inventoryInfo);
            BuglyLog.i(TAG, "根据车牌删除数据" + inventoryInfo.toString());
        }


    }

    /**
     * 删除信息表
     */
    public void deleteList() {
        DaoMaster mDaoMaster = new DaoMaster(DBManager.getInstance(context).getReadableDatabase());
        DaoSession mDaoSession = mDaoMaster.newSession();
        InventoryInfoDao inventoryInfoDao = mDaoSession.getInventoryInfoDao();
        // Removes every inventory row of the current user, one delete per row. Rows of other
        // PunitIds stay.
        QueryBuilder<InventoryInfo> inventoryInfos = inventoryInfoDao.queryBuilder().where(InventoryInfoDao.Properties.PunitId.eq(users.get(0).getPunitId()));
        for (InventoryInfo inventoryInfo : inventoryInfos.list()) {
            inventoryInfoDao.delete(inventoryInfo);
            BuglyLog.i(TAG, "删除数据" + inventoryInfo.toString());
        }


    }
}
