/*
 * Builds one DAO for each of the twelve entity types over a single Database and hands them out
 * through getters. The constructor copies each DAO's config from the supplied map, gives the copy
 * an identity scope of the requested type, builds the DAO on that copy with this session, and
 * registers it under its entity class. clear empties the identity scope held by every copied
 * config, so cached entity objects are dropped while the rows in the database stay as they are.
 */
package com.meltevel.parkingmanagement.db.gen;

import com.meltevel.parkingmanagement.db.bean.CarInfo;
import com.meltevel.parkingmanagement.db.bean.CarType;
import com.meltevel.parkingmanagement.db.bean.CardType;
import com.meltevel.parkingmanagement.db.bean.Channel;
import com.meltevel.parkingmanagement.db.bean.EnterInfoRequest;
import com.meltevel.parkingmanagement.db.bean.ExitInfoRequest;
import com.meltevel.parkingmanagement.db.bean.InventoryInfo;
import com.meltevel.parkingmanagement.db.bean.PayBean;
import com.meltevel.parkingmanagement.db.bean.Printer;
import com.meltevel.parkingmanagement.db.bean.Remark;
import com.meltevel.parkingmanagement.db.bean.User;
import com.meltevel.parkingmanagement.db.bean.UserLogin;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the shared configs; each copy carries this session's identity scope,
     * which clear() empties.
     */
    private final DaoConfig carInfoDaoConfig;
    private final DaoConfig carTypeDaoConfig;
    private final DaoConfig cardTypeDaoConfig;
    private final DaoConfig channelDaoConfig;
    private final DaoConfig enterInfoRequestDaoConfig;
    private final DaoConfig exitInfoRequestDaoConfig;
    private final DaoConfig inventoryInfoDaoConfig;
    private final DaoConfig payBeanDaoConfig;
    private final DaoConfig printerDaoConfig;
    private final DaoConfig remarkDaoConfig;
    private final DaoConfig userDaoConfig;
    private final DaoConfig userLoginDaoConfig;

    /**
     * Each DAO is created once in the constructor, and its getter returns that same instance on
     * every call.
     */
    private final CarInfoDao carInfoDao;
    private final CarTypeDao carTypeDao;
    private final CardTypeDao cardTypeDao;
    private final ChannelDao channelDao;
    private final EnterInfoRequestDao enterInfoRequestDao;
    private final ExitInfoRequestDao exitInfoRequestDao;
    private final InventoryInfoDao inventoryInfoDao;
    private final PayBeanDao payBeanDao;
    private final PrinterDao printerDao;
    private final RemarkDao remarkDao;
    private final UserDao userDao;
    private final UserLoginDao userLoginDao;

    /**
     * daoConfigMap must hold an entry for each of the twelve DAO classes; a missing one makes get
     * return null and the following clone throw a NullPointerException.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning before initIdentityScope gives this session its own scope instead of setting one
        // on the config object kept in the shared map.
        carInfoDaoConfig = daoConfigMap.get(CarInfoDao.class).clone();
        // type selects the caching behaviour, e.g. with IdentityScopeType.Session two loads of the
        // same key through this session return the same object.
        carInfoDaoConfig.initIdentityScope(type);

        carTypeDaoConfig = daoConfigMap.get(CarTypeDao.class).clone();
        carTypeDaoConfig.initIdentityScope(type);

        cardTypeDaoConfig = daoConfigMap.get(CardTypeDao.class).clone();
        cardTypeDaoConfig.initIdentityScope(type);

        channelDaoConfig = daoConfigMap.get(ChannelDao.class).clone();
        channelDaoConfig.initIdentityScope(type);

        enterInfoRequestDaoConfig = daoConfigMap.get(EnterInfoRequestDao.class).clone();
        enterInfoRequestDaoConfig.initIdentityScope(type);

        exitInfoRequestDaoConfig = daoConfigMap.get(ExitInfoRequestDao.class).clone();
        exitInfoRequestDaoConfig.initIdentityScope(type);

        inventoryInfoDaoConfig = daoConfigMap.get(InventoryInfoDao.class).clone();
        inventoryInfoDaoConfig.initIdentityScope(type);

        payBeanDaoConfig = daoConfigMap.get(PayBeanDao.class).clone();
        payBeanDaoConfig.initIdentityScope(type);

        printerDaoConfig = daoConfigMap.get(PrinterDao.class).clone();
        printerDaoConfig.initIdentityScope(type);

        remarkDaoConfig = daoConfigMap.get(RemarkDao.class).clone();
        remarkDaoConfig.initIdentityScope(type);

        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        userLoginDaoConfig = daoConfigMap.get(UserLoginDao.class).clone();
        userLoginDaoConfig.initIdentityScope(type);

        // All configs are prepared before any DAO is built, because each DAO takes its table
        // details and scope from the config passed here.
        carInfoDao = new CarInfoDao(carInfoDaoConfig, this);
        carTypeDao = new CarTypeDao(carTypeDaoConfig, this);
        cardTypeDao = new CardTypeDao(cardTypeDaoConfig, this);
        channelDao = new ChannelDao(channelDaoConfig, this);
        enterInfoRequestDao = new EnterInfoRequestDao(enterInfoRequestDaoConfig, this);
        exitInfoRequestDao = new ExitInfoRequestDao(exitInfoRequestDaoConfig, this);
        inventoryInfoDao = new InventoryInfoDao(inventoryInfoDaoConfig, this);
        payBeanDao = new PayBeanDao(payBeanDaoConfig, this);
        printerDao = new PrinterDao(printerDaoConfig, this);
        remarkDao = new RemarkDao(remarkDaoConfig, this);
        userDao = new UserDao(userDaoConfig, this);
        userLoginDao = new UserLoginDao(userLoginDaoConfig, this);

        // Registering by entity class lets session-level calls such as insert(entity) find the
        // matching DAO from the object's class.
        registerDao(CarInfo.class, carInfoDao);
        registerDao(CarType.class, carTypeDao);
        registerDao(CardType.class, cardTypeDao);
        registerDao(Channel.class, channelDao);
        registerDao(EnterInfoRequest.class, enterInfoRequestDao);
        registerDao(ExitInfoRequest.class, exitInfoRequestDao);
        registerDao(InventoryInfo.class, inventoryInfoDao);
        registerDao(PayBean.class, payBeanDao);
        registerDao(Printer.class, printerDao);
        registerDao(Remark.class, remarkDao);
        registerDao(User.class, userDao);
        registerDao(UserLogin.class, userLoginDao);
    }
    
    /**
     * Only the in-memory caches are emptied; later loads build fresh objects from the database
     * instead of returning earlier instances.
     */
    public void clear() {
        carInfoDaoConfig.clearIdentityScope();
        carTypeDaoConfig.clearIdentityScope();
        cardTypeDaoConfig.clearIdentityScope();
        channelDaoConfig.clearIdentityScope();
        enterInfoRequestDaoConfig.clearIdentityScope();
        exitInfoRequestDaoConfig.clearIdentityScope();
        inventoryInfoDaoConfig.clearIdentityScope();
        payBeanDaoConfig.clearIdentityScope();
        printerDaoConfig.clearIdentityScope();
        remarkDaoConfig.clearIdentityScope();
        userDaoConfig.clearIdentityScope();
        userLoginDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the DAO bound to this session; a different DaoSession holds different
     * DAO objects with their own scopes.
     */
    public CarInfoDao getCarInfoDao() {
        return carInfoDao;
    }

    public CarTypeDao getCarTypeDao() {
        return carTypeDao;
    }

    public CardTypeDao getCardTypeDao() {
        return cardTypeDao;
    }

    public ChannelDao getChannelDao() {
        return channelDao;
    }

    public EnterInfoRequestDao getEnterInfoRequestDao() {
        return enterInfoRequestDao;
    }

    public ExitInfoRequestDao getExitInfoRequestDao() {
        return exitInfoRequestDao;
    }

    public InventoryInfoDao getInventoryInfoDao() {
        return inventoryInfoDao;
    }

    public PayBeanDao getPayBeanDao() {
        return payBeanDao;
    }

    public PrinterDao getPrinterDao() {
        return printerDao;
    }

    public RemarkDao getRemarkDao() {
        return remarkDao;
    }

    public UserDao getUserDao() {
        return userDao;
    }

    /**
     * UserLoginDao is the last of the twelve DAOs; adding an entity means adding a config field, a
     * DAO field, clone and scope setup, construction, registration, a clear call and a getter
     * here.
     */
    public UserLoginDao getUserLoginDao() {
        return userLoginDao;
    }

}
