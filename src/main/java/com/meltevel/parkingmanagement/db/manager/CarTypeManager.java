/*
 * Keeps the vehicle type table, whose rows belong to a parking unit, and converts between type ids
 * and names. Unlike the entry and channel managers, it keeps no user list: findName and findId
 * read the first stored user on each call and fall back to a default when there is none. Each
 * method opens a fresh greenDAO session over DBManager's database.
 */
package com.meltevel.parkingmanagement.db.manager;

import android.content.Context;

import com.meltevel.parkingmanagement.db.bean.CarType;
import com.meltevel.parkingmanagement.db.bean.User;
import com.meltevel.parkingmanagement.db.gen.CarTypeDao;
import com.meltevel.parkingmanagement.db.gen.DaoMaster;
import com.meltevel.parkingmanagement.db.gen.DaoSession;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class CarTypeManager {
    private Context context;
    private  static CarTypeManager mInstance = null;

    public CarTypeManager(final Context context){
        this.context = context;
    }
    /**
     * Double-checked creation under DBManager.class; the context from the first caller is the one
     * kept.
     */
    public static CarTypeManager getInstance(final Context context) {
        if (mInstance == null) {
            synchronized (DBManager.class) {
                if (mInstance == null) {
                    mInstance = new CarTypeManager(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * 插入车型信息
     */
    public void insertCarType(CarType carType) {
        DaoMaster daoMaster = new DaoMaster(DBManager.getInstance(context).getWritableDatabase());
        DaoSession daoSession = daoMaster.newSession();
        CarTypeDao carTypeDao = daoSession.getCarTypeDao();
        // This is a plain insert, so a key already present is not replaced, unlike in
        // insertCarTypeList.
        carTypeDao.insert(carType);
    }

    /**
     * 批量插入车型信息
     */
    public void insertCarTypeList(List<CarType> data,long punitId) {
        // Null or empty input returns before the database is opened.
        if(data == null || data.size() == 0){
            return;
        }
        // Stamps the unit id on each item, which changes the caller's objects. All items are then
        // written in one transaction with insertOrReplace.
        for(int i=0;i<data.size();i++){
            data.get(i).setPunitId(punitId);
        }
        DaoMaster daoMaster = new DaoMaster(DBManager.getInstance(context).getWritableDatabase());
        DaoSession daoSession = daoMaster.newSession();
        CarTypeDao carTypeDao = daoSession.getCarTypeDao();
        carTypeDao.insertOrReplaceInTx (data);
    }

    /**
     * 获取已启用的车型列表
     */
    public List<CarType> queryCarTypeList(long punitId) {
        DaoMaster daoMaster = new DaoMaster(DBManager.getInstance(context).getReadableDatabase());
        DaoSession daoSession = daoMaster.newSession();
        CarTypeDao carTypeDao = daoSession.getCarTypeDao();
        // Enabled means IsEnable equals the string "1"; results are ordered by Sort ascending.
        QueryBuilder<CarType> qb = carTypeDao.queryBuilder().where(CarTypeDao.Properties.IsEnable.eq("1"),CarTypeDao.Properties.PunitId.eq(punitId))
                .orderAsc(CarTypeDao.Properties.Sort);
        List<CarType> list = qb.list();
        return list;
    }

    /**
     * 根据id获取车型名称
     */
    public String  findName(long id) {
        // This default name is returned when no user is stored or when no type with this id exists
        // in the user's unit.
        String tName  = "小型车";
        List<User> users = UserManager.getInstance(context).queryUserList();
        if(users==null || users.size() == 0){
            return tName;
        }
        long punitId = users.get(0).getPunitId();
        DaoMaster daoMaster = new DaoMaster(DBManager.getInstance(context).getReadableDatabase());
        DaoSession daoSession = daoMaster.newSession();
        CarTypeDao carTypeDao = daoSession.getCarTypeDao();
        // Both the id and the unit must match; the first row's Tname is returned.
        QueryBuilder<CarType> carType = carTypeDao.queryBuilder().where(CarTypeDao.Properties.Id.eq(id),CarTypeDao.Properties.PunitId.eq(punitId))
                .limit(1);
        if(carType != null && carType.list().size() > 0) {
            tName = carType.list().get(0).getTname();
        }
        return tName;
    }


    /**
     * 根据名称获取车型id
     */
    public long  findId(String name) {
        List<User> users = UserManager.getInstance(context).queryUserList();
        if(users==null || users.size() == 0){
            // Zero means either no user is stored or no type with this exact name exists in the
            // unit.
            return 0;
        }
        long punitId = users.get(0).getPunitId();
        DaoMaster daoMaster = new DaoMaster(DBManager.getInstance(context).getReadableDatabase());
        DaoSession daoSession = daoMaster.newSession();
        CarTypeDao carTypeDao = daoSession.getCarTypeDao();
        QueryBuilder<CarType> carType = carTypeDao.queryBuilder().where(CarTypeDao.Properties.Tname.eq(name),CarTypeDao.Properties.PunitId.eq(punitId))
                .limit(1);
        if(carType != null && carType.list().size() > 0) {
            return carType.list().get(0).getId();
        }
        return 0;
    }

}
