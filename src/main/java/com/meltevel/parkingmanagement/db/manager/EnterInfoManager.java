/*
 * Stores vehicle entry records in a greenDAO table and runs their upload lifecycle, with every
 * query scoped to the PunitId of the first user loaded by UserManager. A record is inserted with
 * an entry time in epoch seconds. An upload loop picks the oldest pending record through the
 * findUpload methods, then either marks it done with uploadEnterInfoOk or counts a failure with
 * uploadEnterInfoOff. Image upload follows the same pattern, but only for records whose data is
 * already uploaded, and deleteEnter prunes records that are fully uploaded and older than a number
 * of days. Each method opens a fresh DaoMaster and DaoSession on the DBManager database, and all
 * of them rely on getInstance having loaded the static user list first.
 */
package com.meltevel.parkingmanagement.db.manager;

import android.content.Context;

import com.meltevel.parkingmanagement.db.bean.CarInfo;
import com.meltevel.parkingmanagement.db.bean.EnterInfoRequest;
import com.meltevel.parkingmanagement.db.bean.User;
import com.meltevel.parkingmanagement.db.gen.DaoMaster;
import com.meltevel.parkingmanagement.db.gen.DaoSession;
import com.meltevel.parkingmanagement.db.gen.EnterInfoRequestDao;
import com.meltevel.parkingmanagement.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class EnterInfoManager {
    /**
     * Shared by all callers and reloaded on every getInstance call; every query reads
     * users.get(0), so the list must hold at least one user, or the call throws
     * IndexOutOfBoundsException.
     */
    private static List<User> users = new ArrayList<>();
    private static EnterInfoManager mInstance = null;
    /**
     * Context from the first getInstance call; later calls use their context only to reload users
     * and never replace this one.
     */
    private Context context;

    public static final int upSunMax = 20;

    public EnterInfoManager(Context context) {
        this.context = context;
    }

    //单例获取实例
    public static EnterInfoManager getInstance(Context context) {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both saw null from each building an instance.
        if (mInstance == null) {
            synchronized (DBManager.class) {
                if (mInstance == null) {
                    mInstance = new EnterInfoManager(context);
                }
            }
        }
        // Runs on every call, even when the instance already exists, so a change to the stored
        // users takes effect the next time any caller fetches the manager.
        users = UserManager.getInstance(context).queryUserList();
        return mInstance;
    }

    public void insertEnterInfo(EnterInfoRequest enterInfoRequest) {
        // An inTime of 0 means unset and is replaced by the current time in whole seconds, so 5999
        // ms becomes 5; a nonzero caller time is kept. A null request skips this step but then
        // fails with a NullPointerException at setPunitId.
        if (enterInfoRequest != null&&enterInfoRequest.getInTime()==0L){
            enterInfoRequest.setInTime(System.currentTimeMillis()/1000L);
        }
        DBManager manager = DBManager.getInstance(context);
        DaoMaster daoMaster = new DaoMaster(manager.getWritableDatabase());
        DaoSession daoSession = daoMaster.newSession();
        EnterInfoRequestDao enterInfoRequestDao = daoSession.getEnterInfoRequestDao();
        // Stamps the record with the current unit id so the unit-filtered queries below can find
        // it.
        enterInfoRequest.setPunitId(users.get(0).getPunitId());
        Logger.e("insertEnterInfo", enterInfoRequest.toString());
        enterInfoRequestDao.insert(enterInfoRequest);
    }

    public void updateEnterInfo(CarInfo carInfo) {
        DBManager manager = DBManager.getInstance(context);
        DaoMaster daoMaster = new DaoMaster(manager.getWritableDatabase());
        DaoSession daoSession = daoMaster.newSession();
        EnterInfoRequestDao enterInfoRequestDao = daoSession.getEnterInfoRequestDao();
        // Matches by primary key, so carInfo's enterId must equal the Id of an existing row; when
        // no row matches, nothing is changed.
        QueryBuilder<EnterInfoRequest> qb = enterInfoRequestDao.queryBuilder().where(EnterInfoRequestDao.Properties.Id.eq(carInfo.getEnterId()));
        // Each qb.list() call runs the query again; only the plate number of the found row is
        // changed and written back.
        if (qb.list() != null && qb.list().size() > 0) {
            qb.list().get(0).setPlateNum(carInfo.getPlate());
            enterInfoRequestDao.update(qb.list().get(0));
        }
    }




    /**
     * Substring search on plate within the current unit, newest entry first, 20 rows per page with
     * 1-based page numbers: page 1 returns rows 0 to 19, and page 3 skips 40 rows.
     */
    public List<EnterInfoRequest> findEnterInfoList(String plate,int page) {
        DBManager manager = DBManager.getInstance(context);
        DaoMaster daoMaster = new DaoMaster(manager.getReadableDatabase());
        DaoSession daoSession = daoMaster.newSession();
        EnterInfoRequestDao enterInfoRequestDao = daoSession.getEnterInfoRequestDao();
        QueryBuilder<EnterInfoRequest> qb = enterInfoRequestDao.queryBuilder()
                .orderDesc(EnterInfoRequestDao.Properties.InTime)
                .where(EnterInfoRequestDao.Properties.PlateNum.like("%"+plate+"%"),EnterInfoRequestDao.Properties.PunitId.eq(users.get(0).getPunitId()))
                .offset((page-1)*20)
                .limit(20);
        return qb.list();
    }

    /**
     * Same paging and newest-first order, but it lists records not yet uploaded (IsUploadedOK 0)
     * instead of filtering by plate.
     */
    public List<EnterInfoRequest> findEnterInfoList(int page) {
        DBManager manager = DBManager.getInstance(context);
        DaoMaster daoMaster = new DaoMaster(manager.getReadableDatabase());
        DaoSession daoSession = daoMaster.newSession();
        EnterInfoRequestDao enterInfoRequestDao = daoSession.getEnterInfoRequestDao();
        QueryBuilder<EnterInfoRequest> qb = enterInfoRequestDao.queryBuilder()
                .orderDesc(EnterInfoRequestDao.Properties.InTime)
                .where(EnterInfoRequestDao.Properties.IsUploadedOK.eq(0),EnterInfoRequestDao.Properties.PunitId.eq(users.get(0).getPunitId()))
                .offset((page-1)*20)
                .limit(20);
        return qb.list();
    }

    /**
     * Exact match on plate and entry time within the current unit; a miss returns a new empty
     * EnterInfoRequest rather than null.
     */
    public EnterInfoRequest findEnterInfoId(String plate, long time) {
        EnterInfoRequest enterInfoRequest=new EnterInfoRequest();
        DBManager manager = DBManager.getInstance(context);
        DaoMaster daoMaster = new DaoMaster(manager.getReadableDatabase());
        DaoSession daoSession = daoMaster.newSession();
        EnterInfoRequestDao enterInfoRequestDao = daoSession.getEnterInfoRequestDao();
        QueryBuilder<EnterInfoRequest> qb = enterInfoRequestDao.queryBuilder()
                .orderDesc(EnterInfoRequestDao.Properties.InTime)
                .where(EnterInfoRequestDao.Properties.PlateNum.eq(plate),EnterInfoRequestDao.Properties.InTime.eq(time),EnterInfoRequestDao.Properties.PunitId.eq(users.get(0).getPunitId()))
                .limit(1);
        if (qb.list() != null&&qb.list().size() > 0) {
            enterInfoRequest= qb.list().get(0);
        }
        return enterInfoRequest;
    }

    /**
     * Also requires the primary key to match, and it returns the same empty object on a miss.
     */
    public EnterInfoRequest findEnterInfoId(String plate, long time,long id) {
        EnterInfoRequest enterInfoRequest=new EnterInfoRequest();
        DBManager manager = DBManager.getInstance(context);
        DaoMaster daoMaster = new DaoMaster(manager.getReadableDatabase());
        DaoSession daoSession = daoMaster.newSession();
        EnterInfoRequestDao enterInfoRequestDao = daoSession.getEnterInfoRequestDao();
        QueryBuilder<EnterInfoRequest> qb = enterInfoRequestDao.queryBuilder()
                .orderDesc(EnterInfoRequestDao.Properties.InTime)
                .where(EnterInfoRequestDao.Properties.Id.eq(id),EnterInfoRequestDao.Properties.PlateNum.eq(plate),
                        EnterInfoRequestDao.Properties.InTime.eq(time),EnterInfoRequestDao.Properties.PunitId.eq(users.get(0).getPunitId()))
                .limit(1);
        if (qb.list() != null&&qb.list().size() > 0) {
            enterInfoRequest= qb.list().get(0);
        }
        return enterInfoRequest;
    }

    /**
     * Picks the oldest pending record in two tiers, first among those with at most 3 failed
     * attempts, then among those with at most 20. For example, an older record with UploadNumber 5
     * and a newer one with 2 yields the newer one, and if only the 5 exists the fallback returns
     * it. A record past 20 failures is never returned, and null means nothing is pending.
     */
    public EnterInfoRequest findUploadEnterInfo() {
        EnterInfoRequest enterInfoRequest=null;
        DBManager manager = DBManager.getInstance(context);
        DaoMaster daoMaster = new DaoMaster(manager.getReadableDatabase());
        DaoSession daoSession = daoMaster.newSession();
        EnterInfoRequestDao enterInfoRequestDao = daoSession.getEnterInfoRequestDao();
        QueryBuilder<EnterInfoRequest> qb = enterInfoRequestDao.queryBuilder()
                .orderAsc(EnterInfoRequestDao.Properties.InTime)
                .where(EnterInfoRequestDao.Properties.IsUploadedOK.eq(0),EnterInfoRequestDao.Properties.UploadNumber.le(3),
                        EnterInfoRequestDao.Properties.PunitId.eq(users.get(0).getPunitId()))
                .limit(1);
        // The fallback replaces qb, so the result check below reads whichever query ran last.
        if (qb.list() == null||qb.list().size() ==0) {
            qb = enterInfoRequestDao.queryBuilder()
                    .orderAsc(EnterInfoRequestDao.Properties.InTime)
                    .where(EnterInfoRequestDao.Properties.IsUploadedOK.eq(0),EnterInfoRequestDao.Properties.UploadNumber.le(20),
                            EnterInfoRequestDao.Properties.PunitId.eq(users.get(0).getPunitId()))
                    .limit(1);
        }

        if (qb.list() != null&&qb.list().size() !=0) {
            enterInfoRequest=qb.list().get(0);
        }
        return enterInfoRequest;
    }

    /**
     * Same 3-then-20 tier selection as findUploadEnterInfo, restricted to one exact plate; returns
     * null when no record qualifies.
     */
    public EnterInfoRequest findUploadEnterPlate(String plate) {
        EnterInfoRequest enterInfoRequest=null;
        DBManager manager = DBManager.getInstance(context);
        DaoMaster daoMaster = new DaoMaster(manager.getReadableDatabase());
        DaoSession daoSession = daoMaster.newSession();
        EnterInfoRequestDao enterInfoRequestDao = daoSession.getEnterInfoRequestDao();
        QueryBuilder<EnterInfoRequest> qb = enterInfoRequestDao.queryBuilder()
                .orderAsc(EnterInfoRequestDao.Properties.InTime)
                .where(EnterInfoRequestDao.Properties.PlateNum.eq(plate),EnterInfoRequestDao.Properties.IsUploadedOK.eq(0),EnterInfoRequestDao.Properties.UploadNumber.le(3),
                        EnterInfoRequestDao.Properties.PunitId.eq(users.get(0).getPunitId()))
                .limit(1);
        if (qb.list() == null||qb.list().size() ==0) {
            qb = enterInfoRequestDao.queryBuilder()
                    .orderAsc(EnterInfoRequestDao.Properties.InTime)
                    .where(EnterInfoRequestDao.Properties.PlateNum.eq(plate),EnterInfoRequestDao.Properties.IsUploadedOK.eq(0),EnterInfoRequestDao.Properties.UploadNumber.le(20),
                            EnterInfoRequestDao.Properties.PunitId.eq(users.get(0).getPunitId()))
                    .limit(1);
        }

        if (qb.list() != null&&qb.list().size() !=0) {
            enterInfoRequest=qb.list().get(0);
        }
        return enterInfoRequest;
    }



    /**
     * Plate and inTime must both match, since the where conditions are combined with AND; it uses
     * the same 3-then-20 tiers and returns null on a miss.
     */
    public EnterInfoRequest findUploadEnterPlateOrInTime(String plate,long inTime) {
        EnterInfoRequest enterInfoRequest=null;
        DBManager manager = DBManager.getInstance(context);
        DaoMaster daoMaster = new DaoMaster(manager.getReadableDatabase());
        DaoSession daoSession = daoMaster.newSession();
        EnterInfoRequestDao enterInfoRequestDao = daoSession.getEnterInfoRequestDao();
        QueryBuilder<EnterInfoRequest> qb = enterInfoRequestDao.queryBuilder()
                .orderAsc(EnterInfoRequestDao.Properties.InTime)
                .where(EnterInfoRequestDao.Properties.PlateNum.eq(plate),EnterInfoRequestDao.Properties.InTime.eq(inTime),EnterInfoRequestDao.Properties.IsUploadedOK.eq(0),EnterInfoRequestDao.Properties.UploadNumber.le(3),
                        EnterInfoRequestDao.Properties.PunitId.eq(users.get(0).getPunitId()))
                .limit(1);
        if (qb.list() == null||qb.list().size() ==0) {
            qb = enterInfoRequestDao.queryBuilder()
                    .orderAsc(EnterInfoRequestDao.Properties.InTime)
                    .where(EnterInfoRequestDao.Properties.PlateNum.eq(plate),EnterInfoRequestDao.Properties.InTime.eq(inTime),EnterInfoRequestDao.Properties.IsUploadedOK.eq(0),EnterInfoRequestDao.Properties.UploadNumber.le(20),
                            EnterInfoRequestDao.Properties.PunitId.eq(users.get(0).getPunitId()))
                    .limit(1);
        }

        if (qb.list() != null&&qb.list().size() !=0) {
            enterInfoRequest=qb.list().get(0);
        }
        return enterInfoRequest;
    }


    /**
     * Sets the uploaded flag on the passed entity and writes it back by its key. This removes it
     * from the pending queries and makes it a candidate for findUploadImg.
     */
    public void uploadEnterInfoOk(EnterInfoRequest request) {
        DBManager manager = DBManager.getInstance(context);
        DaoMaster daoMaster = new DaoMaster(manager.getReadableDatabase());
        DaoSession daoSession = daoMaster.newSession();
        EnterInfoRequestDao enterInfoRequestDao = daoSession.getEnterInfoRequestDao();
        request.setIsUploadedOK(1);
        enterInfoRequestDao.update(request);

    }

    /**
     * Records one failed attempt: once UploadNumber reaches 4 the record drops to the second tier
     * of the finders, and at 21 it is no longer selected.
     */
    public void uploadEnterInfoOff(EnterInfoRequest request) {
        DBManager manager = DBManager.getInstance(context);
        DaoMaster daoMaster = new DaoMaster(manager.getReadableDatabase());
        DaoSession daoSession = daoMaster.newSession();
        EnterInfoRequestDao enterInfoRequestDao = daoSession.getEnterInfoRequestDao();
        request.setUploadNumber(request.getUploadNumber()+1);
        enterInfoRequestDao.update(request);

    }





    /**
     * Picks the oldest record whose data upload succeeded, that has both PicPlateNum and NewId,
     * and whose image is still pending. It uses the same 3-then-20 tiers on UploadNumberImg, but a
     * miss returns a new empty object instead of null.
     */
    public EnterInfoRequest findUploadImg() {
        EnterInfoRequest enterInfoRequest=new EnterInfoRequest();
        DBManager manager = DBManager.getInstance(context);
        DaoMaster daoMaster = new DaoMaster(manager.getReadableDatabase());
        DaoSession daoSession = daoMaster.newSession();
        EnterInfoRequestDao enterInfoRequestDao = daoSession.getEnterInfoRequestDao();
        QueryBuilder<EnterInfoRequest> qb = enterInfoRequestDao.queryBuilder()
                .orderAsc(EnterInfoRequestDao.Properties.InTime)
                .where(EnterInfoRequestDao.Properties.PicPlateNum.isNotNull(),
                        EnterInfoRequestDao.Properties.NewId.isNotNull(),
                        EnterInfoRequestDao.Properties.IsUploadedOK.eq(1),
                        EnterInfoRequestDao.Properties.IsImgOK.eq(0),
                        EnterInfoRequestDao.Properties.UploadNumberImg.le(3),
                        EnterInfoRequestDao.Properties.PunitId.eq(users.get(0).getPunitId()))
                .limit(1);
        if (qb.list() == null||qb.list().size() ==0) {
            qb = enterInfoRequestDao.queryBuilder()
                    .orderAsc(EnterInfoRequestDao.Properties.InTime)
                    .where(EnterInfoRequestDao.Properties.PicPlateNum.isNotNull(),
                            EnterInfoRequestDao.Properties.NewId.isNotNull(),
                            EnterInfoRequestDao.Properties.IsUploadedOK.eq(1),
                            EnterInfoRequestDao.Properties.IsImgOK.eq(0),
                            EnterInfoRequestDao.Properties.UploadNumberImg.le(20),
                            EnterInfoRequestDao.Properties.PunitId.eq(users.get(0).getPunitId()))
                    .limit(1);
        }
        if (qb.list() != null&&qb.list().size() !=0) {
            enterInfoRequest= qb.list().get(0);
        }
        return enterInfoRequest;
    }

    /**
     * Marks the image as done; with both flags at 1 the record becomes eligible for deleteEnter.
     */
    public void uploadImgoOk(EnterInfoRequest request) {
        DBManager manager = DBManager.getInstance(context);
        DaoMaster daoMaster = new DaoMaster(manager.getReadableDatabase());
        DaoSession daoSession = daoMaster.newSession();
        EnterInfoRequestDao enterInfoRequestDao = daoSession.getEnterInfoRequestDao();
        request.setIsImgOK(1);
        enterInfoRequestDao.update(request);

    }

    /**
     * Counts one failed image attempt, which moves the record through the same tiers as
     * uploadEnterInfoOff does for data.
     */
    public void uploadImgOff(EnterInfoRequest request) {
        DBManager manager = DBManager.getInstance(context);
        DaoMaster daoMaster = new DaoMaster(manager.getReadableDatabase());
        DaoSession daoSession = daoMaster.newSession();
        EnterInfoRequestDao enterInfoRequestDao = daoSession.getEnterInfoRequestDao();
        request.setUploadNumberImg(request.getUploadNumberImg()+1);
        enterInfoRequestDao.update(request);
    }

    /**
     * Deletes the row matching the entity's key, whatever its upload state.
     */
    public void deleteEnterInfo(EnterInfoRequest enterInfoRequest) {
        DBManager manager = DBManager.getInstance(context);
        DaoMaster daoMaster = new DaoMaster(manager.getReadableDatabase());
        DaoSession daoSession = daoMaster.newSession();
        EnterInfoRequestDao enterInfoRequestDao = daoSession.getEnterInfoRequestDao();
        enterInfoRequestDao.delete(enterInfoRequest);
    }


    /**
     * Removes records of the current unit that are older than the given number of days and have
     * both data and image uploaded; pending records are kept whatever their age.
     */
    public void deleteEnter(int day) {
        //秒
        long timeDelete=(System.currentTimeMillis()/1000)-(86400*day);
        DBManager manager = DBManager.getInstance(context);
        DaoMaster daoMaster = new DaoMaster(manager.getReadableDatabase());
        DaoSession daoSession = daoMaster.newSession();
        EnterInfoRequestDao enterInfoRequestDao = daoSession.getEnterInfoRequestDao();
        // With day 7 the cutoff is now minus 604800 seconds. The product 86400*day is int
        // arithmetic, so day must stay below 24856 for the cutoff to be correct.
        List<EnterInfoRequest> enterInfoRequests= enterInfoRequestDao.queryBuilder()
                .orderAsc(EnterInfoRequestDao.Properties.InTime)
                .where(EnterInfoRequestDao.Properties.InTime.lt(timeDelete),EnterInfoRequestDao.Properties.IsImgOK.eq(1),EnterInfoRequestDao.Properties.IsUploadedOK.eq(1),
                        EnterInfoRequestDao.Properties.PunitId.eq(users.get(0).getPunitId()))
                .list();
        // Deletes the matching rows one at a time from the list loaded above.
        for (EnterInfoRequest request:enterInfoRequests){
            enterInfoRequestDao.delete(request);
        }

    }

    /**
     * Counts the current unit's records not yet uploaded, without loading them into memory.
     */
    public long noUploadInfo(){
        DBManager manager = DBManager.getInstance(context);
        DaoMaster daoMaster = new DaoMaster(manager.getReadableDatabase());
        DaoSession daoSession = daoMaster.newSession();
        EnterInfoRequestDao enterInfoRequestDao = daoSession.getEnterInfoRequestDao();
       return enterInfoRequestDao.queryBuilder().where(EnterInfoRequestDao.Properties.IsUploadedOK.eq(0),EnterInfoRequestDao.Properties.PunitId.eq(users.get(0).getPunitId())).count();
    }


}
