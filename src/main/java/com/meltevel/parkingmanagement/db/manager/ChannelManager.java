/*
 * Manages the device channel table, where each row ties a device MAC, a channel type, a name and
 * an on/off flag to a parking unit. As in CarInfoManager, getInstance must be called first because
 * it reloads the users into a static list. Inserts and queries take the unit id from users.get(0),
 * so an empty user list makes them throw. Update and delete work by the entity's key and do not
 * check the unit.
 */
package com.meltevel.parkingmanagement.db.manager;

import android.content.Context;

import com.meltevel.parkingmanagement.db.bean.Channel;
import com.meltevel.parkingmanagement.db.bean.User;
import com.meltevel.parkingmanagement.db.gen.ChannelDao;
import com.meltevel.parkingmanagement.db.gen.DaoMaster;
import com.meltevel.parkingmanagement.db.gen.DaoSession;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class ChannelManager {
    private Context context;
    private  static ChannelManager mInstance = null;
    /**
     * Static copy of the stored users, shared by all callers and refreshed by each getInstance
     * call; index 0 gives the unit id.
     */
    private static List<User> users = new ArrayList<>();

    public ChannelManager(final Context context){
        this.context = context;
    }
    /**
     * Only the first caller's context is kept, but the user list is still reloaded on every call.
     */
    public static ChannelManager getInstance(final Context context) {
        if (mInstance == null) {
            synchronized (DBManager.class) {
                if (mInstance == null) {
                    mInstance = new ChannelManager(context);
                }
            }
        }
        users = UserManager.getInstance(context).queryUserList();
        return mInstance;
    }

    /**
     * 插入设备
     */
    public void insertChannel(Channel data) {
        DaoMaster daoMaster = new DaoMaster(DBManager.getInstance(context).getWritableDatabase());
        DaoSession daoSession = daoMaster.newSession();
        ChannelDao channelDao = daoSession.getChannelDao();
        // Overwrites the channel's unit id with the current user's, which changes the caller's
        // object. insertOrReplace then stores the row, or overwrites an existing one with the same
        // key.
        data.setPunitId(users.get(0).getPunitId());
        channelDao.insertOrReplace(data);
    }

    /**
     * 更新设备信息
     */
    public void updateChannel(Channel data) {
        DaoMaster daoMaster = new DaoMaster(DBManager.getInstance(context).getWritableDatabase());
        DaoSession daoSession = daoMaster.newSession();
        ChannelDao channelDao = daoSession.getChannelDao();
        // update writes by primary key and does not set or check the unit id; changeChannel does
        // the same.
        channelDao.update(data);
    }

    /**
     * 获取已存储的所有数据
     */
    public List<Channel> queryChannelList() {
        DaoMaster daoMaster = new DaoMaster(DBManager.getInstance(context).getReadableDatabase());
        DaoSession daoSession = daoMaster.newSession();
        ChannelDao channelDao = daoSession.getChannelDao();
        QueryBuilder<Channel> qb = channelDao.queryBuilder().where(ChannelDao.Properties.PunitId.eq(users.get(0).getPunitId()));
        return qb.list();
    }

    /**
     * 获取已选中的指定类型设备
     */
    public List<Channel> queryChannelTypeList(int cType) {
        DaoMaster daoMaster = new DaoMaster(DBManager.getInstance(context).getReadableDatabase());
        DaoSession daoSession = daoMaster.newSession();
        ChannelDao channelDao = daoSession.getChannelDao();
        // Returns only enabled channels (OFFON equal to 1) of the given type in the current unit.
        QueryBuilder<Channel> qb = channelDao.queryBuilder().where(ChannelDao.Properties.CType.eq(cType),ChannelDao.Properties.OFFON.eq(1),ChannelDao.Properties.PunitId.eq(users.get(0).getPunitId()));
        return qb.list();
    }

    /**
     * 获取已存储的选中设备列表
     */
    public List<Channel> queryChannelOffonList() {
        DaoMaster daoMaster = new DaoMaster(DBManager.getInstance(context).getReadableDatabase());
        DaoSession daoSession = daoMaster.newSession();
        ChannelDao channelDao = daoSession.getChannelDao();
        // Returns enabled channels of every type in the current unit.
        QueryBuilder<Channel> qb = channelDao.queryBuilder().where(ChannelDao.Properties.OFFON.eq(1),ChannelDao.Properties.PunitId.eq(users.get(0).getPunitId()));
        return qb.list();
    }

    /**
     * 删除设备
     */
    public void deleteChannel(Channel data) {
        DaoMaster daoMaster = new DaoMaster(DBManager.getInstance(context).getReadableDatabase());
        DaoSession daoSession = daoMaster.newSession();
        ChannelDao channelDao = daoSession.getChannelDao();
        // Deletes by the entity's key; the unit id is not checked.
        channelDao.delete(data);
    }

    /**
     * 修改设备
     */
    public void changeChannel(Channel data) {
        DaoMaster daoMaster = new DaoMaster(DBManager.getInstance(context).getWritableDatabase());
        DaoSession daoSession = daoMaster.newSession();
        ChannelDao channelDao = daoSession.getChannelDao();
        channelDao.update(data);
    }

    /**
     * 查询设备标签
     */
    public String findChannelCname(String MAS){
        // Returns an empty string when no channel in the unit has this MAC.
        String cname = "";
        DaoMaster daoMaster = new DaoMaster(DBManager.getInstance(context).getReadableDatabase());
        DaoSession daoSession = daoMaster.newSession();
        ChannelDao channelDao = daoSession.getChannelDao();
        QueryBuilder<Channel> qb = channelDao.queryBuilder().where(ChannelDao.Properties.MAC.eq(MAS),ChannelDao.Properties.PunitId.eq(users.get(0).getPunitId()));
        List<Channel> list = qb.list();
        // Several channels may share a MAC; the first returned row supplies the name.
        Channel channel = list.isEmpty() ? null : list.get(0);
        if(channel!=null){
            cname = channel.getCname();
        }
        return cname;
    }

    /**
     * 查询设备标签
     */
    public String findChannelCname(String MAS,int cType){
        String cname = "";
        DaoMaster daoMaster = new DaoMaster(DBManager.getInstance(context).getReadableDatabase());
        DaoSession daoSession = daoMaster.newSession();
        ChannelDao channelDao = daoSession.getChannelDao();
        // Adding the type picks the right name when one MAC serves channels of different types.
        QueryBuilder<Channel> qb = channelDao.queryBuilder().where(ChannelDao.Properties.MAC.eq(MAS),ChannelDao.Properties.CType.eq(cType),ChannelDao.Properties.PunitId.eq(users.get(0).getPunitId()));
        List<Channel> list = qb.list();
        Channel channel = list.isEmpty() ? null : list.get(0);
        if(channel!=null){
            cname = channel.getCname();
        }
        return cname;
    }

    /**
     * 判断mac是否已绑定
     */
    public boolean isBindingMac(String MAC) {
        DaoMaster daoMaster = new DaoMaster(DBManager.getInstance(context).getReadableDatabase());
        DaoSession daoSession = daoMaster.newSession();
        ChannelDao channelDao = daoSession.getChannelDao();
        QueryBuilder<Channel> qb = channelDao.queryBuilder().where(ChannelDao.Properties.MAC.eq(MAC),ChannelDao.Properties.PunitId.eq(users.get(0).getPunitId()));
        // True if any channel of the current unit already uses this MAC.
        return qb.list().size() > 0;
    }

    /**
     * 查询已绑定的相同通道
     */
    public Channel isBinding(Channel channel) {
        DaoMaster daoMaster = new DaoMaster(DBManager.getInstance(context).getReadableDatabase());
        DaoSession daoSession = daoMaster.newSession();
        ChannelDao channelDao = daoSession.getChannelDao();
        // A channel counts as the same when DcpcId, type, name and unit all match. The first match
        // is returned, or null when there is none.
        QueryBuilder<Channel> qb = channelDao.queryBuilder().where(ChannelDao.Properties.DcpcId.eq(channel.getDcpcId()),ChannelDao.Properties.CType.eq(channel.getcType()),
                ChannelDao.Properties.Cname.eq(channel.getCname()),ChannelDao.Properties.PunitId.eq(users.get(0).getPunitId()));
        if(qb.list().size() > 0){
            return qb.list().get(0);
        }else{
            return null;
        }
    }
}
