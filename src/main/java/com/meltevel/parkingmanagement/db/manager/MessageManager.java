package com.meltevel.parkingmanagement.db.manager;

import com.meltevel.parkingmanagement.db.bean.Message;
import com.meltevel.parkingmanagement.db.gen.MessageDao;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.List;

/**
 * 推送消息. Its callers have no Context, so it uses the database DBManager opened with the first
 * context; MESSAGE is not part of DaoSession and gets its DAO directly.
 */
public class MessageManager {
    private static MessageManager mInstance;

    public static MessageManager getInstance() {
        if (mInstance == null) {
            synchronized (DBManager.class) {
                if (mInstance == null) {
                    mInstance = new MessageManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 查询所有消息
     */
    public List<Message> queryMessageList() {
        return getMessageDao().queryBuilder().list();
    }

    /**
     * 分页查询消息, 新的在前
     *
     * @param page     页码, 从0开始
     * @param pageSize 每页条数
     * @param order    排序字段
     */
    public List<Message> queryPage(int page, int pageSize, Property order) {
        return getMessageDao().queryBuilder().orderDesc(order).offset(page * pageSize).limit(pageSize).list();
    }

    /**
     * 删除所有消息
     */
    public void deleteAll() {
        getMessageDao().deleteAll();
    }

    private MessageDao getMessageDao() {
        StandardDatabase db = new StandardDatabase(DBManager.getInstance(null).getWritableDatabase());
        return new MessageDao(new DaoConfig(db, MessageDao.class));
    }
}
