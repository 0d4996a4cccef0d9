package com.meltevel.parkingmanagement.db.manager;

import com.meltevel.parkingmanagement.db.bean.ConfigBean;
import com.meltevel.parkingmanagement.db.gen.ConfigBeanDao;

import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.List;

/**
 * 打印配置. Its callers have no Context, so it uses the database DBManager opened with the first
 * context; CONFIG_BEAN is not part of DaoSession and gets its DAO directly.
 */
public class ConfigManager {
    private static ConfigManager mInstance;

    public static ConfigManager getInstance() {
        if (mInstance == null) {
            synchronized (DBManager.class) {
                if (mInstance == null) {
                    mInstance = new ConfigManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 查询第一条配置
     *
     * @return 配置, null when none is stored
     */
    public ConfigBean queryFirstConfig() {
        StandardDatabase db = new StandardDatabase(DBManager.getInstance(null).getReadableDatabase());
        ConfigBeanDao configBeanDao = new ConfigBeanDao(new DaoConfig(db, ConfigBeanDao.class));
        List<ConfigBean> list = configBeanDao.queryBuilder().limit(1).list();
        return list.isEmpty() ? null : list.get(0);
    }
}
