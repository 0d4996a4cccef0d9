/*
 * Stores and queries parking entry records (CarInfo rows) through greenDAO, limited to the parking
 * unit of the first stored user. getInstance must run first, because besides creating the shared
 * instance it loads the user list into a static field. Most methods read users.get(0).getPunitId()
 * from that list, so an empty list makes them throw. Every method opens its own DaoMaster and
 * session over the database handle from DBManager. Entries are written with insertOrReplace,
 * looked up by plate and removed one row at a time.
 */
package com.meltevel.parkingmanagement.db.manager;

import android.content.Context;

import com.meltevel.parkingmanagement.db.bean.CarInfo;
import com.meltevel.parkingmanagement.db.bean.EnterInfoRequest;
import com.meltevel.parkingmanagement.db.bean.User;
import com.meltevel.parkingmanagement.db.gen.CarInfoDao;
import com.meltevel.parkingmanagement.db.gen.DaoMaster;
import com.meltevel.parkingmanagement.db.gen.DaoSession;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class CarInfoManager {
    private Context context;
    private  static CarInfoManager mInstance = null;
    /**
     * Shared by every caller and replaced on each getInstance call; index 0 supplies the parking
     * unit id for inserts and filters.
     */
    private static List<User> users = new ArrayList<>();

    public CarInfoManager(final Context context){
        this.context = context;
    }

    /**
     * Double-checked creation locked on DBManager.class. Only the context from the first call is
     * kept; later contexts are used just to reload the user list.
     */
    public static CarInfoManager getInstance(final Context context) {
        if (mInstance == null) {
            synchronized (DBManager.class) {
                if (mInstance == null) {
                    mInstance = new CarInfoManager(context);
                }
            }
        }
        // The user list is reloaded on every call, so a later change of user is seen here.
        users = UserManager.getInstance(context).queryUserList();
        return mInstance;
    }
    /**
     * 插入入场信息
     */
    public void insertCarInfo(EnterInfoRequest data) {
        CarInfo car = new CarInfo();
        car.setPlate(data.getPlateNum());
        car.setCardTypeId(data.getCardTypeId());
        car.setInTime(data.getInTime());
        car.setPicPlateNum(data.getPicPlateNum());
        car.setCarTypeId(data.getCarTypeId());
        car.setPlateColor(data.getPlateColor());
        car.setPgId(data.getPgId());
        // The request's new id becomes the entry id.
        car.setEnterId(data.getNewId());
        // Needs at least one loaded user; an empty list throws IndexOutOfBoundsException here.
        car.setPunitId(users.get(0).getPunitId());

        DaoMaster daoMaster = new DaoMaster(DBManager.getInstance(context).getWritableDatabase());
        DaoSession daoSession = daoMaster.newSession();
        CarInfoDao carInfoDao = daoSession.getCarInfoDao();
        // insertOrReplace overwrites an existing row with the same key instead of failing.
        carInfoDao.insertOrReplace(car);
    }
    /**
     * Stores the given CarInfo as it is; unlike the request overload, it does not set the parking
     * unit id.
     */
    public void insertCarInfo(CarInfo data) {
        DaoMaster daoMaster = new DaoMaster(DBManager.getInstance(context).getWritableDatabase());
        DaoSession daoSession = daoMaster.newSession();
        CarInfoDao carInfoDao = daoSession.getCarInfoDao();
        carInfoDao.insertOrReplace(data);
    }

    /**
     * 判断是否已有入场车牌
     */
    public boolean isPlate(CarInfo car) {
        DaoMaster daoMaster = new DaoMaster(DBManager.getInstance(context).getWritableDatabase());
        DaoSession daoSession = daoMaster.newSession();
        CarInfoDao carInfoDao = daoSession.getCarInfoDao();
        // Matches the plate across all parking units, with no unit filter.
        QueryBuilder<CarInfo> qb = carInfoDao.queryBuilder().where(CarInfoDao.Properties.Plate.eq(car.getPlate()))
                .limit(1);
        // Returns true when no row has the plate and false when one exists, so true means the
        // plate has no entry yet.
        return !(qb.list() != null && qb.list().size() > 0);
    }

    /**
     * 分页查询入场信息
     */
    public List<CarInfo> findCarInfoList(String plate, int page) {
        DaoMaster daoMaster = new DaoMaster(DBManager.getInstance(context).getReadableDatabase());
        DaoSession daoSession = daoMaster.newSession();
        CarInfoDao carInfoDao = daoSession.getCarInfoDao();
        // Pages start at 1 and hold 20 rows each, newest inTime first: page 3 gives offset 40,
        // which is rows 41 to 60. The plate is wrapped in % for a substring match, so an empty
        // plate lists every entry of the unit.
        QueryBuilder<CarInfo> qb = carInfoDao.queryBuilder().orderDesc(CarInfoDao.Properties.InTime)
                .where(CarInfoDao.Properties.Plate.like("%"+plate+"%"),CarInfoDao.Properties.PunitId.eq(users.get(0).getPunitId()))
                .offset((page - 1) * 20)
                .limit(20);
        return qb.list();
    }

    /**
     * 判断车牌是否有入场信息
     */
    public boolean isEnterCarInfo(String plate) {
        DaoMaster daoMaster = new DaoMaster(DBManager.getInstance(context).getReadableDatabase());
        DaoSession daoSession = daoMaster.newSession();
        CarInfoDao carInfoDao = daoSession.getCarInfoDao();
        QueryBuilder<CarInfo> qb = carInfoDao.queryBuilder().orderDesc(CarInfoDao.Properties.InTime)
                .where(CarInfoDao.Properties.Plate.eq(plate),CarInfoDao.Properties.PunitId.eq(users.get(0).getPunitId()))
                .limit(1);
        // Matches the exact plate within the current unit; true if at least one entry exists.
        return qb.list() != null && qb.list().size() > 0;
    }

    /**
     * 查询入场信息
     */
    public CarInfo findEnterCarInfo(String plate) {
        // Returned unchanged when nothing matches, so callers get an empty CarInfo rather than
        // null.
        CarInfo car = new CarInfo();
        DaoMaster daoMaster = new DaoMaster(DBManager.getInstance(context).getReadableDatabase());
        DaoSession daoSession = daoMaster.newSession();
        CarInfoDao carInfoDao = daoSession.getCarInfoDao();
        // The plate is a LIKE pattern with no added wildcards, so it must match the whole plate,
        // and any % or _ in it acts as a wildcard. The latest entry by inTime wins.
        QueryBuilder<CarInfo> qb = carInfoDao.queryBuilder().orderDesc(CarInfoDao.Properties.InTime)
                .where(CarInfoDao.Properties.Plate.like(plate),CarInfoDao.Properties.PunitId.eq(users.get(0).getPunitId()))
                .limit(1);
        if (qb.list() != null && qb.list().size() > 0) {
            car = qb.list().get(0);
        }
        return car;
    }

    /**
     * 查询入场信息
     */
    public CarInfo findEnterCarInfo(String plate, long inTime) {
        DaoMaster daoMaster = new DaoMaster(DBManager.getInstance(context).getReadableDatabase());
        DaoSession daoSession = daoMaster.newSession();
        CarInfoDao carInfoDao = daoSession.getCarInfoDao();
        // Needs an exact plate and entry time in the current unit; unlike the one-argument
        // overload, it returns null when nothing matches.
        QueryBuilder<CarInfo> qb = carInfoDao.queryBuilder().where(CarInfoDao.Properties.Plate.eq(plate), CarInfoDao.Properties.InTime.eq(inTime),CarInfoDao.Properties.PunitId.eq(users.get(0).getPunitId()))
                .limit(1);
        if (qb.list() != null && qb.list().size() > 0) {
            return qb.list().get(0);
        }
        return null;
    }
    /**
     * 统计入场信息数量
     */
    public long sumCarInfo() {
        DaoMaster daoMaster = new DaoMaster(DBManager.getInstance(context).getReadableDatabase());
        DaoSession daoSession = daoMaster.newSession();
        CarInfoDao carInfoDao = daoSession.getCarInfoDao();
        QueryBuilder<CarInfo> qb = carInfoDao.queryBuilder().where(CarInfoDao.Properties.PunitId.eq(users.get(0).getPunitId()));
        return qb.count();
    }

    /**
     * 删除入场信息
     */
    public void deleteCarInfo(String plate) {
        DaoMaster daoMaster = new DaoMaster(DBManager.getInstance(context).getReadableDatabase());
        DaoSession daoSession = daoMaster.newSession();
        CarInfoDao carInfoDao = daoSession.getCarInfoDao();
        // No unit filter, and at most one matching row is deleted per call, so several rows with
        // the same plate need repeated calls.
        List<CarInfo> carInfos = carInfoDao.queryBuilder().where(CarInfoDao.Properties.Plate.eq(plate))
                .limit(1).list();
        if (carInfos != null && carInfos.size() > 0) {
            carInfoDao.delete(carInfos.get(0));
        }
    }

    public String getPunitId() {
        // Returns an empty string when no user is loaded instead of throwing like the query
        // methods; otherwise it returns the unit id in decimal.
        if(users.isEmpty()){
            return "";
        }else{
            return String.valueOf(users.get(0).getPunitId());
        }
    }
}
