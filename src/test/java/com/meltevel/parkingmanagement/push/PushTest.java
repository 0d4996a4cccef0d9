/*
 * Drives the app under Robolectric from login and feeds push messages straight into the message
 * handler that the app registered with the push agent, then checks what the app does with each
 * one. Each test builds a fresh AppRun. A Notices subscriber on the default EventBus records every
 * NotifyBean the app posts; setUp registers it and tearDown unregisters it. Data the pushed
 * screens need goes into BackendServer's store before the push, and waitFor polls while letting
 * the app's scheduled work advance.
 */
package com.meltevel.parkingmanagement.push;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.beans.NotifyBean;
import com.meltevel.parkingmanagement.fragments.HomeActivity;
import com.meltevel.parkingmanagement.server.BackendServer;
import com.meltevel.parkingmanagement.start.AppRun;
import com.meltevel.parkingmanagement.ui.account.LoginActivity;
import com.meltevel.parkingmanagement.ui.operation.exit.ExitOperationActivity;
import com.meltevel.parkingmanagement.ui.roadside.carport.CarportActivity;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push messages: the user's alias, and the messages the push server hands to the app's handler. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * The stay that pushExit stores, the pushed exit text and the charge log checked afterwards
     * all use this plate, so the pushed exit matches the stored stay.
     */
    private static final String PLATE = "粤B88888";

    private AppRun app;
    /**
     * JUnit builds a new test instance per test, so this collector and its seen list start empty
     * in every test.
     */
    private final Notices notices = new Notices();

    /** Collects the push notices the app posts. */
    public static class Notices {
        final List<NotifyBean> seen = new ArrayList<>();

        /**
         * The event bus finds this subscriber by the method name onEvent and its NotifyBean
         * parameter, so renaming either stops the collection.
         */
        public void onEvent(NotifyBean notice) {
            seen.add(notice);
        }
    }

    @Before
    public void setUp() throws Exception {
        // aPushedExitOpensTheExitScreen…-style tests keep this AppRun, while the berth test
        // replaces it with one for the roadside device.
        app = new AppRun();
        EventBus.getDefault().register(notices);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(notices);
    }

    private PushAgent agent() {
        // Resolved from the Robolectric application, the same context that push() hands to the
        // message handler.
        return PushAgent.getInstance(RuntimeEnvironment.getApplication());
    }

    /** Waits as AppRun does, letting the app's delayed steps run too. */
    private void waitFor(BooleanSupplier condition) {
        app.waitFor(() -> {
            // Each poll first advances the app's scheduled work by 100 ms, so a condition that
            // depends on a delayed step can turn true between polls.
            app.idle(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    /**
     * The push server hands a message to the handler the app registered: a custom message, or a
     * notification when it has no custom content.
     */
    private void push(String custom, String text, int builderId) {
        UMessage msg = new UMessage();
        msg.title = "停车场";
        msg.custom = custom;
        msg.text = text;
        msg.builder_id = builderId;
        // An empty custom field takes the notification path, as the entry notice does with builder
        // id 1. Any other string, JSON or the roadParkingChange keyword, takes the custom-message
        // path. Callers always pass a non-null custom.
        if (custom.isEmpty()) {
            agent().getMessageHandler().dealWithNotificationMessage(RuntimeEnvironment.getApplication(), msg);
        } else {
            agent().getMessageHandler().dealWithCustomMessage(RuntimeEnvironment.getApplication(), msg);
        }
    }

    private void assertLoggedOutOfPush() {
        // After shift end the next screen must be login; the second of idle time lets the app's
        // logout steps finish before the alias and enabled state are read.
        assertTrue(app.waitForNext() instanceof LoginActivity);
        app.idle(Duration.ofSeconds(1));
        assertNull(agent().getAlias("auid"));
        assertFalse(agent().isEnabled());
    }

    /** Taps shift end and confirms it with the password; returns the dialog confirmed. */
    private Dialog shiftEnd(HomeActivity home) {
        app.click(home.findViewById(R.id.bar_menu));
        // The dialog appears after the tap, so this waits both for some dialog and for it to be
        // the one holding the password field.
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.offwork_password) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.offwork_password)).setText("123456");
        app.click(dialog.findViewById(R.id.determine));
        return dialog;
    }

    @Test
    public void homeAddsTheUsersAliasAndShiftEndRemovesIt() {
        HomeActivity home = app.login("admin", "123456");
        // Login as admin sets the auid alias to that user's id 1001 and turns push on.
        assertEquals("1001", agent().getAlias("auid"));
        assertTrue(agent().isEnabled());
        shiftEnd(home);
        assertLoggedOutOfPush();
    }

    /** A car in the lot for nearly three hours; a lane camera pushes its exit. */
    private ExitOperationActivity pushExit(String picture) {
        app.login("admin", "123456");
        JSONObject stay = new JSONObject();
        // inTime is in seconds: now − 3·3600 + 600 puts the car in the lot for 2 h 50 min, a stay
        // the wait below expects to cost 15.00元.
        stay.fluentPut("id", 900).fluentPut("iden", "900").fluentPut("plateNum", PLATE).fluentPut("cardNo", "")
                .fluentPut("inTime", System.currentTimeMillis() / 1000 - 3 * 3600 + 600).fluentPut("pgId", 1)
                .fluentPut("carTypeId", 1).fluentPut("cardTypeId", 4).fluentPut("state", 0).fluentPut("imgUrl", "/in/900.jpg");
        BackendServer.store().table("stays").add(stay);
        JSONObject text = new JSONObject().fluentPut("plateNum", PLATE).fluentPut("flag", 0).fluentPut("logId", 77)
                .fluentPut("plateNumPic", picture).fluentPut("channelId", "2");
        // The same JSON goes in custom and text; the non-empty custom sends it down the
        // custom-message path.
        push(text.toJSONString(), text.toJSONString(), 0);
        waitFor(() -> app.follow() instanceof ExitOperationActivity);
        ExitOperationActivity exit = (ExitOperationActivity) app.current;
        // The fee fills in after the exit screen loads, so the test waits for it before tapping
        // the picture.
        waitFor(() -> "15.00元".equals(((TextView) exit.findViewById(R.id.dialog_exit_money)).getText().toString()));
        app.click(exit.findViewById(R.id.exit_url_img));
        return exit;
    }

    @Test
    public void aPushedExitOpensTheExitScreenWithThePushedPictureAndTheCarLeaves() {
        // Swaps the base URL's /parkapp/ segment for a lane image path, so the picture URL points
        // at the same test server.
        String picture = System.getProperty(BackendServer.BASE_URL_PROPERTY).replace("/parkapp/", "/lane/88888.jpg");
        ExitOperationActivity exit = pushExit(picture);
        // The exit push posts a notice of type 10 first.
        assertEquals(10, notices.seen.get(0).getType());
        assertEquals(picture, exit.getIntent().getStringExtra("img"));

        app.click(exit.findViewById(R.id.confirm_exit));
        // A charge log with an image URL marks the exit as recorded; the checks below read that
        // log.
        waitFor(() -> BackendServer.store().first("chargeLogs", c -> c.getString("imgUrl") != null) != null);
        JSONObject charge = BackendServer.store().first("chargeLogs", c -> true);
        assertEquals(PLATE, charge.getString("plateNum"));
        assertEquals(15.0, charge.getDoubleValue("chargeMoney"), 0);
        // Only the end is compared, so any prefix the app adds to the stored image URL is allowed.
        assertTrue(charge.getString("imgUrl"), charge.getString("imgUrl").endsWith(picture));
        assertNull(BackendServer.store().openStay(PLATE, null));
    }

    @Test
    public void aPushedExitWithoutALanePictureShowsTheEntryPicture() {
        ExitOperationActivity exit = pushExit("");
        // With an empty lane picture the exit screen gets the stay's entry image /in/900.jpg on
        // the backend base URL instead.
        assertEquals(System.getProperty(BackendServer.BASE_URL_PROPERTY).replace("/parkapp/", "/in/900.jpg"),
                exit.getIntent().getStringExtra("img"));
    }

    @Test
    public void aPushedEntryNoticeShowsOneNotification() {
        app.login("admin", "123456");
        // Empty custom content and builder id 1 send this down the notification path, with flag 1
        // where the exit push used 0.
        push("", new JSONObject().fluentPut("plateNum", "粤B77777").fluentPut("flag", 1).toJSONString(), 1);
        assertEquals(1, notices.seen.get(0).getType());
        assertEquals("粤B77777", notices.seen.get(0).getMsg());
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one system notification is posted for the one push.
        assertEquals(1, shadowOf(manager).size());
    }

    private static List<String> shown(RecyclerView berths) {
        List<String> plates = new ArrayList<>();
        // Reads only the attached child views, so it sees just the rows laid out on screen.
        for (int i = 0; i < berths.getChildCount(); i++) {
            plates.add(((TextView) berths.getChildAt(i).findViewById(R.id.item_carport_plate)).getText().toString());
        }
        return plates;
    }

    @Test
    public void aBerthChangeReloadsTheOpenBerthList() throws Exception {
        app = new AppRun(AppRun.ROADSIDE_DEVICE_ID);   // it works the berths of 中山路泊位
        HomeActivity home = app.login("road", "123456");
        app.click(home.findViewById(R.id.fragment_space));
        assertTrue(app.follow() instanceof CarportActivity);
        RecyclerView berths = app.current.findViewById(R.id.car_port_rl);
        // All three berths start free before any stay is added.
        waitFor(() -> shown(berths).equals(List.of("空闲", "空闲", "空闲")));
        // A car parks on A002.
        BackendServer.store().table("stays").add(new JSONObject().fluentPut("id", 901).fluentPut("iden", "901")
                .fluentPut("plateNum", "粤B66668").fluentPut("rpId", 2).fluentPut("parkNo", "A002").fluentPut("pgId", 3)
                .fluentPut("inTime", System.currentTimeMillis() / 1000).fluentPut("state", 0));
        // Only the keyword in custom matters here; the text is an empty JSON object, and the list
        // must reload from the store to show the new plate.
        push("roadParkingChange", "{}", 0);
        waitFor(() -> shown(berths).contains("粤B66668"));
    }
}
