/*
 * Stores exit records in the local greenDAO database and drives their two-stage upload: first the
 * record itself, then its plate image. Each method opens a new DaoMaster and session over
 * DBManager's database and works through ExitInfoRequestDao. Inserts, searches, counts and the
 * bulk delete are scoped to the PunitId of element 0 of the static users list, which getInstance
 * reloads from UserManager. So getInstance must run first, and that list must not be empty. Upload
 * progress lives in each row: IsUploadedOK and IsImgOK go from 0 to 1 on success, while
 * UploadNumber and UploadNumberImg count failures and set retry priority.
 */
package com.meltevel.parkingmanagement.db.manager;

import android.content.Context;

import com.meltevel.parkingmanagement.db.bean.CarInfo;
import com.meltevel.parkingmanagement.db.bean.ExitInfoRequest;
import com.meltevel.parkingmanagement.db.bean.User;
import com.meltevel.parkingmanagement.db.gen.DaoMaster;
import com.meltevel.parkingmanagement.db.gen.DaoSession;
import com.meltevel.parkingmanagement.db.gen.ExitInfoRequestDao;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 离场记录数据管理类
 */
public class ExitInfoManager {
    /**
     * Created once by getInstance. The context passed on that first call is the one every later
     * database call uses.
     */
    private static ExitInfoManager mInstance;
    private Context context;
    /**
     * Shared by all callers and replaced on each getInstance call. Only element 0 is ever read,
     * for its PunitId, so an empty list makes every scoped method throw at get(0).
     */
    private static List<User> users = new ArrayList<>();

    public ExitInfoManager(Context context) {
        this.context = context;
    }

    /**
     * 获取实例
     *
     * @param context 上下文
     * @return 单例对象
     */
    public static ExitInfoManager getInstance(Context context) {
        // Double-checked creation that locks on DBManager.class, the same monitor the other
        // managers in this package use.
        if (mInstance == null) {
            synchronized (DBManager.class) {
                if (mInstance == null) {
                    mInstance = new ExitInfoManager(context);
                }
            }

        }
        // Runs on every call, not just the first, outside the lock. A change of the stored user is
        // picked up by the next getInstance call, at the cost of one user query per call.
        users = UserManager.getInstance(context).queryUserList();
        return mInstance;
    }

    /**
     * 插入离场信息
     *
     * @param exitInfoRequest 离场信息
     */
    public void insertExitInfo(ExitInfoRequest exitInfoRequest) {
        DaoMaster mDaoMaster = new DaoMaster(DBManager.getInstance(context).getWritableDatabase());
        DaoSession mDaoSession = mDaoMaster.newSession();
        ExitInfoRequestDao exitInfoRequestDao = mDaoSession.getExitInfoRequestDao();
        // Stamps the current PunitId so the scoped queries below can find the row. insertOrReplace
        // overwrites any row with the same key instead of failing.
        exitInfoRequest.setPunitId(users.get(0).getPunitId());
        exitInfoRequestDao.insertOrReplace(exitInfoRequest);
    }

    /**
     * 更新离场信息
     *
     * @param carInfo 车辆信息(修改车牌)
     */
    public void updateExitInfo(CarInfo carInfo) {
        DaoMaster mDaoMaster = new DaoMaster(DBManager.getInstance(context).getWritableDatabase());
        DaoSession mDaoSession = mDaoMaster.newSession();
        ExitInfoRequestDao exitInfoRequestDao = mDaoSession.getExitInfoRequestDao();
        // Matches on the plate before the correction (plateNum) plus entry time, with no PunitId
        // filter. Only the first match is changed, to the corrected plate.
        QueryBuilder<ExitInfoRequest> qb = exitInfoRequestDao.queryBuilder().where(
                ExitInfoRequestDao.Properties.PlateNum.eq(carInfo.getPlateNum()),
                ExitInfoRequestDao.Properties.InTime.eq(carInfo.getInTime()));
        // Every qb.list() call re-runs the query, so this guard and the two lines below each query
        // the table.
        if (qb.list() != null && qb.list().size() > 0) {
            qb.list().get(0).setPlateNum(carInfo.getPlate());
            exitInfoRequestDao.update(qb.list().get(0));
        }
    }


    /**
     * 关键字查询离场记录
     *
     * @param page  页码
     * @param plate 关键字
     * @return 离场信息
     */
    public List<ExitInfoRequest> findExitInfoList(String plate, int page) {
        DaoMaster mDaoMaster = new DaoMaster(DBManager.getInstance(context).getReadableDatabase());
        DaoSession mDaoSession = mDaoMaster.newSession();
        ExitInfoRequestDao exitInfoRequestDao = mDaoSession.getExitInfoRequestDao();
        // Newest entry first, 20 rows per page, and the plate matched anywhere via LIKE %plate%.
        // For example, page 1 gives offset 0, and page 3 gives offset 40, which is rows 41 to 60.
        QueryBuilder<ExitInfoRequest> qb = exitInfoRequestDao.queryBuilder().orderDesc(ExitInfoRequestDao.Properties.InTime).where(
                ExitInfoRequestDao.Properties.PlateNum.like("%" + plate + "%"), ExitInfoRequestDao.Properties.PunitId.eq(users.get(0).getPunitId())).offset((page - 1) * 20).limit(20);
        return qb.list();
    }

    /**
     * 查询未上传的离场记录
     *
     * @param page 页码
     * @return 离场信息
     */
    public List<ExitInfoRequest> findExitInfoList(int page) {
        DaoMaster mDaoMaster = new DaoMaster(DBManager.getInstance(context).getReadableDatabase());
        DaoSession mDaoSession = mDaoMaster.newSession();
        ExitInfoRequestDao exitInfoRequestDao = mDaoSession.getExitInfoRequestDao();
        // Same paging and order as the keyword search, but it lists only rows whose record upload
        // has not yet succeeded (IsUploadedOK = 0).
        QueryBuilder<ExitInfoRequest> qb = exitInfoRequestDao.queryBuilder().orderDesc(ExitInfoRequestDao.Properties.InTime).where(
                ExitInfoRequestDao.Properties.IsUploadedOK.eq(0), ExitInfoRequestDao.Properties.PunitId.eq(users.get(0).getPunitId())).offset((page - 1) * 20).limit(20);
        return qb.list();
    }


    /**
     * 根据车牌关键字查询离场记录
     *
     * @param page  页码
     * @param plate 关键字
     * @return 离场记录
     */
    public List<ExitInfoRequest> findEnterInfoList(String plate, int page) {
        DaoMaster mDaoMaster = new DaoMaster(DBManager.getInstance(context).getReadableDatabase());
        DaoSession mDaoSession = mDaoMaster.newSession();
        ExitInfoRequestDao exitInfoRequestDao = mDaoSession.getExitInfoRequestDao();
        // Builds the same filter, order and 20-row paging as the keyword search
        // findExitInfoList(String, int).
        QueryBuilder<ExitInfoRequest> qb = exitInfoRequestDao.queryBuilder().orderDesc(ExitInfoRequestDao.Properties.InTime).where(
                ExitInfoRequestDao.Properties.PlateNum.like("%" + plate + "%"), ExitInfoRequestDao.Properties.PunitId.eq(users.get(0).getPunitId())).offset((page - 1) * 20).limit(20);
        return qb.list();
    }


    /**
     * 查询最早一条未上传的离场信息,优先取重试次数不超过3次的
     *
     * @return 离场消息
     */
    public ExitInfoRequest findUploadExitInfo() {
        DaoMaster mDaoMaster = new DaoMaster(DBManager.getInstance(context).getReadableDatabase());
        DaoSession mDaoSession = mDaoMaster.newSession();
        ExitInfoRequestDao exitInfoRequestDao = mDaoSession.getExitInfoRequestDao();
        // First tier: the oldest pending row with at most 3 failed uploads. For example, if the
        // oldest row has 5 failures and a newer one has 1, the newer row is chosen here.
        QueryBuilder<ExitInfoRequest> qb = exitInfoRequestDao.queryBuilder().orderAsc(ExitInfoRequestDao.Properties.InTime).
                where(ExitInfoRequestDao.Properties.IsUploadedOK.eq(0), ExitInfoRequestDao.Properties.UploadNumber.le(3), ExitInfoRequestDao.Properties.PunitId.eq(users.get(0).getPunitId())).limit(1);
        if (qb.list() == null || qb.list().size() == 0) {
            // Fallback tier, used only when no row has 3 or fewer failures: the oldest pending row
            // with at most 20 failures. A row whose UploadNumber has passed 20 is never returned.
            qb = exitInfoRequestDao.queryBuilder().orderAsc(ExitInfoRequestDao.Properties.InTime).
                    where(ExitInfoRequestDao.Properties.IsUploadedOK.eq(0), ExitInfoRequestDao.Properties.UploadNumber.le(20), ExitInfoRequestDao.Properties.PunitId.eq(users.get(0).getPunitId())).limit(1);
        }
        // Returns null when neither tier matches, so callers must check for null.
        if (qb.list() != null && qb.list().size() != 0) {
            return qb.list().get(0);
        } else {
            return null;
        }
    }

    public ExitInfoRequest findExitInfoPlate(String plate, long time) {
        DaoMaster mDaoMaster = new DaoMaster(DBManager.getInstance(context).getReadableDatabase());
        DaoSession mDaoSession = mDaoMaster.newSession();
        ExitInfoRequestDao exitInfoRequestDao = mDaoSession.getExitInfoRequestDao();
        // Exact match on plate, entry time and current PunitId. The result is null when nothing
        // matches.
        QueryBuilder<ExitInfoRequest> qb = exitInfoRequestDao.queryBuilder().orderDesc(ExitInfoRequestDao.Properties.InTime).where(
                ExitInfoRequestDao.Properties.PlateNum.eq(plate), ExitInfoRequestDao.Properties.InTime.eq(time), ExitInfoRequestDao.Properties.PunitId.eq(users.get(0).getPunitId())).limit(1);
        if (qb.list() != null && qb.list().size() > 0) {
            return qb.list().get(0);
        } else {
            return null;
        }
    }

    /**
     * 上传离场记录成功
     *
     * @param exitInfoRequest 离场记录
     */
    public void uploadExitInfoOk(ExitInfoRequest exitInfoRequest) {
        DaoMaster mDaoMaster = new DaoMaster(DBManager.getInstance(context).getReadableDatabase());
        DaoSession mDaoSession = mDaoMaster.newSession();
        ExitInfoRequestDao exitInfoRequestDao = mDaoSession.getExitInfoRequestDao();
        // Setting IsUploadedOK to 1 takes the row out of the pending queries and makes it eligible
        // for findUploadImg.
        exitInfoRequest.setIsUploadedOK(1);
        exitInfoRequestDao.update(exitInfoRequest);
    }

    /**
     * 上传离场记录失败
     *
     * @param exitInfoRequest 离场记录
     */
    public void uploadExitInfoOff(ExitInfoRequest exitInfoRequest) {
        DaoMaster mDaoMaster = new DaoMaster(DBManager.getInstance(context).getReadableDatabase());
        DaoSession mDaoSession = mDaoMaster.newSession();
        ExitInfoRequestDao exitInfoRequestDao = mDaoSession.getExitInfoRequestDao();
        // Each failure raises the count. After the 4th failure (UploadNumber = 4) the row drops
        // from the first tier of findUploadExitInfo to the fallback tier.
        exitInfoRequest.setUploadNumber(exitInfoRequest.getUploadNumber() + 1);
        exitInfoRequestDao.update(exitInfoRequest);
    }

    /**
     * 获取最早一条未上传图片的信息,优先取重试次数不超过3次的
     *
     * @return 信息
     */
    public ExitInfoRequest findUploadImg() {
        // Returned unchanged when no row matches, so this method never returns null. Callers get
        // an empty object instead.
        ExitInfoRequest exitInfoRequest = new ExitInfoRequest();
        DaoMaster mDaoMaster = new DaoMaster(DBManager.getInstance(context).getReadableDatabase());
        DaoSession mDaoSession = mDaoMaster.newSession();
        ExitInfoRequestDao exitInfoRequestDao = mDaoSession.getExitInfoRequestDao();
        // A row qualifies for image upload only after its record upload succeeded and both
        // PicPlateNum and NewId are set. Retry tiers are at most 3, then at most 20, counted by
        // UploadNumberImg.
        QueryBuilder<ExitInfoRequest> qb = exitInfoRequestDao.queryBuilder().orderAsc(ExitInfoRequestDao.Properties.InTime).
                where(ExitInfoRequestDao.Properties.PicPlateNum.isNotNull(), ExitInfoRequestDao.Properties.NewId.isNotNull(), ExitInfoRequestDao.Properties.IsUploadedOK.eq(1), ExitInfoRequestDao.Properties.IsImgOK.eq(0), ExitInfoRequestDao.Properties.UploadNumberImg.le(3), ExitInfoRequestDao.Properties.PunitId.eq(users.get(0).getPunitId())).limit(1);
        if (qb.list() == null || qb.list().size() == 0) {

            qb = exitInfoRequestDao.queryBuilder().orderAsc(ExitInfoRequestDao.Properties.InTime).
                    where(ExitInfoRequestDao.Properties.PicPlateNum.isNotNull(), ExitInfoRequestDao.Properties.NewId.isNotNull(), ExitInfoRequestDao.Properties.IsUploadedOK.eq(1), ExitInfoRequestDao.Properties.IsImgOK.eq(0), ExitInfoRequestDao.Properties.UploadNumberImg.le(20), ExitInfoRequestDao.Properties.PunitId.eq(users.get(0).getPunitId())).limit(1);
        }

        if (qb.list() != null && qb.list().size() != 0) {
            exitInfoRequest = qb.list().get(0);
        }
        return exitInfoRequest;
    }

    /**
     * 上传图片成功
     *
     * @param exitInfoRequest 图片信息
     */
    public void uploadImgoOk(ExitInfoRequest exitInfoRequest) {
        DaoMaster mDaoMaster = new DaoMaster(DBManager.getInstance(context).getReadableDatabase());
        DaoSession mDaoSession = mDaoMaster.newSession();
        ExitInfoRequestDao exitInfoRequestDao = mDaoSession.getExitInfoRequestDao();
        // Setting IsImgOK to 1, together with IsUploadedOK = 1, makes the row eligible for
        // deleteExit once it is old enough.
        exitInfoRequest.setIsImgOK(1);
        exitInfoRequestDao.update(exitInfoRequest);
    }

    /**
     * 上传图片失败
     *
     * @param exitInfoRequest 图片信息
     */
    public void uploadImgOff(ExitInfoRequest exitInfoRequest) {
        DaoMaster mDaoMaster = new DaoMaster(DBManager.getInstance(context).getReadableDatabase());
        DaoSession mDaoSession = mDaoMaster.newSession();
        ExitInfoRequestDao exitInfoRequestDao = mDaoSession.getExitInfoRequestDao();
        // Counts image failures, which moves the row between the retry tiers of findUploadImg.
        exitInfoRequest.setUploadNumberImg(exitInfoRequest.getUploadNumberImg() + 1);
        exitInfoRequestDao.update(exitInfoRequest);
    }

    /**
     * 删除离场信息
     *
     * @param exitInfoRequest 要删除的离场信息
     */
    public void deleteExitInfo(ExitInfoRequest exitInfoRequest) {
        DaoMaster mDaoMaster = new DaoMaster(DBManager.getInstance(context).getReadableDatabase());
        DaoSession mDaoSession = mDaoMaster.newSession();
        ExitInfoRequestDao exitInfoRequestDao = mDaoSession.getExitInfoRequestDao();
        exitInfoRequestDao.delete(exitInfoRequest);
    }

    public void deleteExit(int day) {
        // The cutoff is in seconds, since InTime is compared in seconds. For example, day = 7
        // gives now/1000 - 604800. 86400 * day is int arithmetic, so day above 24855 wraps around.
        long timeDelete = System.currentTimeMillis() / 1000 - 86400 * day;
        DaoMaster mDaoMaster = new DaoMaster(DBManager.getInstance(context).getReadableDatabase());
        DaoSession mDaoSession = mDaoMaster.newSession();
        ExitInfoRequestDao exitInfoRequestDao = mDaoSession.getExitInfoRequestDao();
        List<ExitInfoRequest> exitInfoRequests = exitInfoRequestDao.queryBuilder()
                .orderAsc(ExitInfoRequestDao.Properties.InTime).
                        where(ExitInfoRequestDao.Properties.InTime.lt(timeDelete),
                                ExitInfoRequestDao.Properties.IsImgOK.eq(1),
                                ExitInfoRequestDao.Properties.IsUploadedOK.eq(1),
                                ExitInfoRequestDao.Properties.PunitId.eq(users.get(0).getPunitId()))
                .list();
        // Deletes one row per call, but only fully uploaded rows (record and image) older than the
        // cutoff.
        for (ExitInfoRequest exitInfoRequest : exitInfoRequests) {
            exitInfoRequestDao.delete(exitInfoRequest);
        }
    }

    public long noUploadInfo() {
        DaoMaster mDaoMaster = new DaoMaster(DBManager.getInstance(context).getReadableDatabase());
        DaoSession mDaoSession = mDaoMaster.newSession();
        ExitInfoRequestDao exitInfoRequestDao = mDaoSession.getExitInfoRequestDao();
        // The try also covers users.get(0), so an empty user list or any query error yields 0
        // instead of an exception.
        try {
            return exitInfoRequestDao.queryBuilder().
                    where(ExitInfoRequestDao.Properties.IsUploadedOK.eq(0), ExitInfoRequestDao.Properties.PunitId.eq(users.get(0).getPunitId())).count();
        } catch (Exception e) {
            return 0;
        }
    }
}
