/*
 * Keeps the card type table and maps between ids and names. Queries here have no parking unit
 * filter, so each one covers all stored card types. The name "临时车" serves twice: findTname returns
 * it as the default, and findId looks up the id of the row with that name.
 */
package com.meltevel.parkingmanagement.db.manager;

import android.content.Context;

import com.meltevel.parkingmanagement.db.bean.CardType;
import com.meltevel.parkingmanagement.db.gen.CardTypeDao;
import com.meltevel.parkingmanagement.db.gen.DaoMaster;
import com.meltevel.parkingmanagement.db.gen.DaoSession;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class CardTypeManager {
    private Context context;
    private  static CardTypeManager mInstance = null;

    public CardTypeManager(final Context context){
        this.context = context;
    }
    /**
     * Double-checked creation under DBManager.class; contexts passed on later calls are ignored.
     */
    public static CardTypeManager getInstance(final Context context) {
        if (mInstance == null) {
            synchronized (DBManager.class) {
                if (mInstance == null) {
                    mInstance = new CardTypeManager(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * 插入卡类型信息
     */
    public void insertCardType(CardType cardType) {
        DaoMaster daoMaster = new DaoMaster(DBManager.getInstance(context).getWritableDatabase());
        DaoSession daoSession = daoMaster.newSession();
        CardTypeDao cardTypeDao = daoSession.getCardTypeDao();
        // This is a plain insert, so an existing key is not replaced, unlike in
        // insertCardTypeList.
        cardTypeDao.insert(cardType);
    }

    /**
     * 获取已存储的所有数据
     */
    public List<CardType> queryCardTypeList() {
        DaoMaster daoMaster = new DaoMaster(DBManager.getInstance(context).getReadableDatabase());
        DaoSession daoSession = daoMaster.newSession();
        CardTypeDao cardTypeDao = daoSession.getCardTypeDao();
        QueryBuilder<CardType> qb = cardTypeDao.queryBuilder();
        List<CardType> list = qb.list();
        return list;
    }


    /**
     * 批量插入卡类型信息
     */
    public void insertCardTypeList(List<CardType> data) {
        DaoMaster daoMaster = new DaoMaster(DBManager.getInstance(context).getWritableDatabase());
        DaoSession daoSession = daoMaster.newSession();
        CardTypeDao cardTypeDao = daoSession.getCardTypeDao();
        // Rows are written in one transaction, and any row whose key already exists is replaced.
        cardTypeDao.insertOrReplaceInTx (data);
    }

    /**
     * 根据id获取卡类型名称
     */
    public String  findTname(long id) {
        // This default is returned when no row has this id or when any exception is thrown during
        // the query.
        String tName = "临时车";
        try{
            DaoMaster daoMaster = new DaoMaster(DBManager.getInstance(context).getReadableDatabase());
            DaoSession daoSession = daoMaster.newSession();
            CardTypeDao cardTypeDao = daoSession.getCardTypeDao();
            // The id alone selects the row, and limit 1 keeps only the first match.
            QueryBuilder<CardType> cardType = cardTypeDao.queryBuilder().where(CardTypeDao.Properties.Id.eq(id))
                    .limit(1);
            if(cardType != null && cardType.list().size() > 0) {
                tName = cardType.list().get(0).getTname();
            }
            return tName;
        }catch (Exception e){
            return tName;
        }
    }

    /**
     * 获取临时车卡类型id
     */
    public long  findId() {
        // Stays 0 when no card type is named exactly "临时车".
        long id = 0;
        DaoMaster daoMaster = new DaoMaster(DBManager.getInstance(context).getReadableDatabase());
        DaoSession daoSession = daoMaster.newSession();
        CardTypeDao cardTypeDao = daoSession.getCardTypeDao();
        QueryBuilder<CardType> cardType = cardTypeDao.queryBuilder().where(CardTypeDao.Properties.Tname.eq("临时车"))
                .limit(1);
        if(cardType != null && cardType.list().size() > 0) {
            id = cardType.list().get(0).getId();
        }
        return id;
    }
}
