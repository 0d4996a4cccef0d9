/*
 * Exercises the app's managers against a real SQLite file under Robolectric. It covers storing the
 * logged-in user, the car list scoped to that user, plate correction on exit records, the upload
 * queues for records and pictures, type-name lookups, and the upgrade from an old schema. setUp
 * clears each manager's singleton by reflection. Most tests store a user first because several
 * inserts and queries here depend on the stored user.
 */
package com.meltevel.parkingmanagement.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.meltevel.parkingmanagement.db.bean.CarInfo;
import com.meltevel.parkingmanagement.db.bean.CarType;
import com.meltevel.parkingmanagement.db.bean.CardType;
import com.meltevel.parkingmanagement.db.bean.EnterInfoRequest;
import com.meltevel.parkingmanagement.db.bean.ExitInfoRequest;
import com.meltevel.parkingmanagement.db.bean.User;
import com.meltevel.parkingmanagement.db.gen.DaoMaster;
import com.meltevel.parkingmanagement.db.gen.DaoSession;
import com.meltevel.parkingmanagement.db.manager.CarInfoManager;
import com.meltevel.parkingmanagement.db.manager.CarTypeManager;
import com.meltevel.parkingmanagement.db.manager.CardTypeManager;
import com.meltevel.parkingmanagement.db.manager.DBManager;
import com.meltevel.parkingmanagement.db.manager.EnterInfoManager;
import com.meltevel.parkingmanagement.db.manager.ExitInfoManager;
import com.meltevel.parkingmanagement.db.manager.UserManager;

import org.greenrobot.greendao.database.StandardDatabase;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The local database through the app's own managers.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // The managers are singletons that keep the first context and database, so each test
        // starts them afresh on its own application.
        for (Class<?> c : new Class<?>[]{DBManager.class, UserManager.class, EnterInfoManager.class,
                ExitInfoManager.class, CarTypeManager.class, CardTypeManager.class, CarInfoManager.class}) {
            // Looks up the private static field named mInstance; a manager class without it makes
            // setUp throw, and every test fails.
            Field f = c.getDeclaredField("mInstance");
            f.setAccessible(true);
            // The target object is null because the field is static.
            f.set(null, null);
        }
    }

    /**
     * Only punitId and realName are set; every other column keeps the bean's default.
     */
    private static User user(long punitId, String name) {
        User user = new User();
        user.setPunitId(punitId);
        user.setRealName(name);
        return user;
    }

    @Test
    public void loginKeepsOnlyTheLoggedInUserAndLogoutLeavesNone() {
        UserManager users = UserManager.getInstance(context);
        users.insertUser(user(7, "张三"));
        User second = user(8, "李四");
        second.setIsCashCharge(1);
        users.insertUser(second);

        // Two inserts leave one row: 李四, with his punitId and cash-charge flag. Inserting a user
        // therefore replaces whoever was stored before.
        List<User> stored = users.queryUserList();
        assertEquals(1, stored.size());
        assertEquals("李四", stored.get(0).getRealName());
        assertEquals(8, stored.get(0).getPunitId());
        assertEquals(1, stored.get(0).getIsCashCharge());

        // Logout empties the table, and the query then returns an empty list, not null.
        users.deleteUserList();
        assertTrue(users.queryUserList().isEmpty());
    }

    @Test
    public void carsInTheLotAreThoseOfTheUserLoggedInLast() {
        UserManager users = UserManager.getInstance(context);
        users.insertUser(user(7, "张三"));
        EnterInfoRequest entry = new EnterInfoRequest();
        entry.setPlateNum("京A12345");
        CarInfoManager.getInstance(context).insertCarInfo(entry);
        assertEquals(1, CarInfoManager.getInstance(context).findCarInfoList("", 1).size());

        users.insertUser(user(8, "李四"));
        // The same query is empty once 李四 replaces 张三, so a car inserted while one user was stored
        // is not listed for the next user.
        assertTrue(CarInfoManager.getInstance(context).findCarInfoList("", 1).isEmpty());
    }

    @Test
    public void aPlateCorrectedInTheLotIsCorrectedOnItsExitRecord() {
        UserManager.getInstance(context).insertUser(user(8, "李四"));
        ExitInfoRequest record = new ExitInfoRequest();
        record.setPlateNum("京A12345");
        record.setInTime(1000);
        ExitInfoManager.getInstance(context).insertExitInfo(record);
        CarInfo car = new CarInfo();
        car.setPlateNum("京A12345");
        car.setPlate("京A54321");
        car.setInTime(1000);
        // The CarInfo names the record by its old plate in plateNum and by its inTime, both equal
        // to the exit record's values. It carries the corrected plate in plate, and the update
        // writes that plate into the exit record's plateNum.
        ExitInfoManager.getInstance(context).updateExitInfo(car);
        assertEquals("京A54321", ExitInfoManager.getInstance(context).findExitInfoList("", 1).get(0).getPlateNum());
    }

    @Test
    public void entryRecordAndItsPictureLeaveTheUploadQueueOnceUploaded() {
        UserManager.getInstance(context).insertUser(user(8, "李四"));
        EnterInfoManager enter = EnterInfoManager.getInstance(context);
        EnterInfoRequest record = new EnterInfoRequest();
        record.setPlateNum("京A12345");
        record.setPicPlateNum("in.jpg");
        enter.insertEnterInfo(record);

        // punitId was never set on the record, yet it reads 8, the stored user's id, so
        // insertEnterInfo stamps the logged-in user onto the record.
        EnterInfoRequest queued = enter.findUploadEnterInfo();
        assertEquals("京A12345", queued.getPlateNum());
        assertEquals(8, queued.getPunitId());
        enter.uploadEnterInfoOk(queued);
        assertNull(enter.findUploadEnterInfo());

        // Marking the record uploaded removes it from the record queue but not from the picture
        // queue, which still returns the same row by id.
        EnterInfoRequest picture = enter.findUploadImg();
        assertEquals(queued.getId(), picture.getId());
        enter.uploadImgoOk(picture);
        // An empty picture queue returns an object with a null id rather than null, so the test
        // checks getId().
        assertNull(enter.findUploadImg().getId());
    }

    @Test
    public void exitRecordAndItsPictureLeaveTheUploadQueueOnceUploaded() {
        UserManager.getInstance(context).insertUser(user(8, "李四"));
        ExitInfoManager exit = ExitInfoManager.getInstance(context);
        ExitInfoRequest record = new ExitInfoRequest();
        record.setPlateNum("京A12345");
        record.setInTime(1000);
        record.setPicPlateNum("out.jpg");
        exit.insertExitInfo(record);

        ExitInfoRequest queued = exit.findUploadExitInfo();
        assertEquals("京A12345", queued.getPlateNum());
        // noUploadInfo counts exit records still waiting for upload: 1 before the record is
        // marked, 0 after.
        assertEquals(1, exit.noUploadInfo());
        exit.uploadExitInfoOk(queued);
        assertNull(exit.findUploadExitInfo());
        assertEquals(0, exit.noUploadInfo());

        // As with entries, the exit record and its picture leave their queues separately.
        ExitInfoRequest picture = exit.findUploadImg();
        assertEquals(queued.getId(), picture.getId());
        exit.uploadImgoOk(picture);
        assertNull(exit.findUploadImg().getId());
    }

    @Test
    public void carAndCardTypeNamesAreFoundById() {
        UserManager.getInstance(context).insertUser(user(8, "李四"));
        CarTypeManager carTypes = CarTypeManager.getInstance(context);
        carTypes.insertCarTypeList(Collections.singletonList(new CarType(null, 3, 1, "大型车", 2, 1, 0)), 8);
        assertEquals("大型车", carTypes.findName(3));
        // Id 4 was never inserted yet still resolves to 小型车, so the lookup has a name for it
        // without a stored row.
        assertEquals("小型车", carTypes.findName(4));

        // The card types are fetched again at every start; a known id is replaced, not doubled.
        CardTypeManager cardTypes = CardTypeManager.getInstance(context);
        cardTypes.insertCardTypeList(Collections.singletonList(new CardType(null, 2, "月租车")));
        cardTypes.insertCardTypeList(Collections.singletonList(new CardType(null, 2, "月卡车")));
        assertEquals("月卡车", cardTypes.findTname(2));
        assertEquals(1, cardTypes.queryCardTypeList().size());
        // Id 4 was never inserted yet still resolves to 临时车.
        assertEquals("临时车", cardTypes.findTname(4));
    }

    @Test
    public void upgradeFromAnOlderSchemaKeepsTheStoredRows() {
        // Builds the file at the database name the managers are expected to open, so their first
        // call finds an existing database instead of creating one.
        File file = context.getDatabasePath("parkingmanagement_DB");
        file.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        // Tables are created with the current schema and filled, and the later columns are then
        // dropped, so the file has the old layout while holding data.
        DaoMaster.createAllTables(new StandardDatabase(db), false);
        DaoSession session = new DaoMaster(db).newSession();
        session.getUserDao().insert(user(8, "李四"));
        EnterInfoRequest enterRecord = new EnterInfoRequest();
        enterRecord.setPlateNum("京A11111");
        enterRecord.setPunitId(8);
        session.getEnterInfoRequestDao().insert(enterRecord);
        ExitInfoRequest exitRecord = new ExitInfoRequest();
        exitRecord.setPlateNum("京A22222");
        exitRecord.setPunitId(8);
        session.getExitInfoRequestDao().insert(exitRecord);
        // Version 12 had none of the columns that the migrations from version 13 on add.
        String[] later = {"EXIT_INFO_REQUEST.PLATE_NUM_PIC", "EXIT_INFO_REQUEST.CHANNEL_ID", "EXIT_INFO_REQUEST.MSGTYPE",
                "EXIT_INFO_REQUEST.LOG_ID", "EXIT_INFO_REQUEST.CARD_NO", "EXIT_INFO_REQUEST.PREPAID_MONEY",
                "EXIT_INFO_REQUEST.CP_NAME", "ENTER_INFO_REQUEST.CARD_NO", "ENTER_INFO_REQUEST.CP_NAME",
                "CAR_INFO.CARD_NO", "CAR_INFO.PLATE_NUM_COLOR", "USER.IS_CASH_CHARGE"};
        for (String column : later) {
            String[] c = column.split("\\.");
            // Relies on the test runtime's SQLite supporting ALTER TABLE DROP COLUMN.
            db.execSQL("ALTER TABLE \"" + c[0] + "\" DROP COLUMN \"" + c[1] + "\"");
        }
        // Marking the file as version 12 makes opening it through the managers take the upgrade
        // path. The connection is closed so the managers open the file themselves.
        db.setVersion(12);
        db.close();

        // Each manager reads back a row stored before the upgrade, which shows the migration kept
        // the data instead of recreating empty tables.
        assertEquals("李四", UserManager.getInstance(context).queryUserList().get(0).getRealName());
        assertEquals("京A11111", EnterInfoManager.getInstance(context).findEnterInfoList(1).get(0).getPlateNum());
        assertEquals("京A22222", ExitInfoManager.getInstance(context).findExitInfoList(1).get(0).getPlateNum());
    }
}
