/*
 * Drives the logged-in app end to end against the backend store. It covers the charge tab's spaces
 * and takings, the shift-end dialog with its password, printing, work log and logout, and the
 * reconciliation screen. Tests act through AppRun (login, click, waitFor, follow) and seed the
 * store with charge logs and work logs through charged and workLog. enter and leave push cars
 * through the real presenters, using proxy screens that record each callback. Print events reach
 * the test through EventBus via onEvent, and push aliases are read by reflection.
 */
package com.meltevel.parkingmanagement.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.beans.BleEvent;
import com.meltevel.parkingmanagement.beans.BleEventType;
import com.meltevel.parkingmanagement.db.bean.EnterInfoRequest;
import com.meltevel.parkingmanagement.db.bean.ExitInfoRequest;
import com.meltevel.parkingmanagement.db.manager.UserManager;
import com.meltevel.parkingmanagement.handler.VerifyExitHandler;
import com.meltevel.parkingmanagement.server.BackendServer;
import com.meltevel.parkingmanagement.start.AppRun;
import com.meltevel.parkingmanagement.ui.account.LoginActivity;
import com.meltevel.parkingmanagement.ui.exitapp.AccountCheckActivity;
import com.meltevel.parkingmanagement.ui.operation.enter.EnterOperationContact;
import com.meltevel.parkingmanagement.ui.operation.enter.EnterOperationPresenter;
import com.meltevel.parkingmanagement.ui.operation.exit.ExitAffirmContact;
import com.meltevel.parkingmanagement.ui.operation.exit.ExitAffirmPresenter;
import com.meltevel.parkingmanagement.ui.operation.exit.VerifyExitContact;
import com.meltevel.parkingmanagement.utils.AppConfigManager;
import com.umeng.message.PushAgent;

import de.greenrobot.event.EventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The charge tab's figures, the shift end (ExitAppDialog) and the reconciliation. */
@RunWith(RobolectricTestRunner.class)
public class ChargeTabTest {

    private AppRun app;
    /**
     * Filled by onEvent only while the test is registered with EventBus.
     */
    private final List<BleEvent> posted = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = new AppRun();
    }

    @Test
    public void chargeTabShowsFreeSpacesAndTakingsThatFollowAnEntryAndAPaidExit() {
        HomeActivity home = app.login("admin", "123456");
        TextView spaces = home.findViewById(R.id.home_carport);
        TextView sum = home.findViewById(R.id.home_sum);
        app.waitFor(() -> "100".equals(spaces.getText().toString()));   // the service's first round
        // Each click on the takings panel switches what it shows: first the plain sum, then the
        // labelled total.
        app.click(home.findViewById(R.id.home_sum_lin));
        assertEquals("0.0元", sum.getText().toString());
        app.click(home.findViewById(R.id.home_sum_lin));
        assertEquals("收逃总金额 0.0元", text(home, R.id.home_sum1) + " " + sum.getText());

        long now = System.currentTimeMillis() / 1000;
        // Entered 60 seconds short of three hours ago, so the stay stays within three started
        // hours even when the test runs slowly.
        enter(home, "粤B10001", now - 3 * 3600 + 60);
        enter(home, "粤B10002", now);
        leave(home, "粤B10001");   // three started hours of 小型车: 15
        // The spaces panel also alternates: the first click shows 99 free spaces, with one car
        // still in, under charge3; the second switches to charge6 and 100.
        app.click(home.findViewById(R.id.home_carport_lin));
        app.waitFor(() -> "99".equals(spaces.getText().toString()));
        assertEquals(home.getString(R.string.charge3), text(home, R.id.home_carport_text));
        app.click(home.findViewById(R.id.home_carport_lin));
        app.waitFor(() -> home.getString(R.string.charge6).equals(text(home, R.id.home_carport_text)));
        assertEquals("100", spaces.getText().toString());
        app.click(home.findViewById(R.id.home_sum_lin));
        assertEquals("收费总金额 15.0元", text(home, R.id.home_sum1) + " " + sum.getText());
    }

    @Test
    public void shiftEndUploadsTheWorkLogPrintsAndLogsOut() {
        // Printing is switched on so that ending the shift posts a print event for the test to
        // catch.
        AppConfigManager.setIsPrinter(true);
        HomeActivity home = app.login("admin", "123456");
        // Waits until login has registered 1001 as the auid push alias, because the shift end is
        // expected to remove it.
        app.waitFor(() -> "1001".equals(aliases().get("auid")));
        charged(1, "粤B10001", 15);   // a charge the stored user has not heard of
        Dialog dialog = shiftDialog(home);
        // The dialog shows the store's takings and prefills the counted amount with them; the test
        // then enters 14.5 as counted, together with the password.
        assertEquals("15.00元", text(dialog, R.id.money));
        assertEquals("15.00", text(dialog, R.id.practical_money));
        ((EditText) dialog.findViewById(R.id.practical_money)).setText("14.5");
        ((EditText) dialog.findViewById(R.id.offwork_password)).setText("123456");
        // Registering only around the click limits posted to events caused by this shift end.
        EventBus.getDefault().register(this);
        app.click(dialog.findViewById(R.id.determine));
        app.waitFor(() -> !posted.isEmpty());
        EventBus.getDefault().unregister(this);
        assertEquals(BleEventType.P_PRINT_WORK, posted.get(0).getBleEventType());
        assertEquals(14.5, posted.get(0).getUser().getConfirmFee(), 0.001);   // the receipt's amount
        // The work log records the counted 14.5 as confirmFee beside the 15 charged, and state 1
        // marks the shift as ended.
        JSONObject work = workLog(1001);
        assertEquals(1, work.getIntValue("state"));
        assertEquals(14.5, work.getDoubleValue("confirmFee"), 0.001);
        assertEquals(15.0, work.getDoubleValue("chargeMoney"), 0.001);
        assertNull(aliases().get("auid"));

        // Logout comes after a delay, so the test first lets the app idle for three seconds.
        app.idle(Duration.ofSeconds(3));
        assertLoggedOut(home);
        // Closing the login screen and launching again must open login, because no user is stored.
        app.current.finish();
        assertTrue(app.launch() instanceof LoginActivity);
    }

    @Test
    public void aChargeInTheLastSecondOfTheDayCountsInTheShiftsTakings() {
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));   // the lot's zone, which has no daylight saving
        try {
            HomeActivity home = app.login("admin", "123456");
            // Start of tomorrow in the default zone minus one second: if today starts at T, this
            // is T + 86399.
            long lastSecond = LocalDate.now().plusDays(1).atStartOfDay(ZoneId.systemDefault()).toEpochSecond() - 1;
            charged(1, "粤B10001", 15).put("chargeTime", lastSecond);   // today at 23:59:59
            assertEquals("15.00元", text(shiftDialog(home), R.id.money));
        } finally {
            // Restores the default zone so the change does not reach other tests in the same JVM.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void wrongPasswordShowsTheServerMessageAndKeepsTheUserOnTheChargeTab() {
        HomeActivity home = app.login("admin", "123456");
        Dialog dialog = shiftDialog(home);
        ((EditText) dialog.findViewById(R.id.offwork_password)).setText("654321");
        app.click(dialog.findViewById(R.id.determine));
        app.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The work log stays open (state 0), the user stays stored and the dialog stays up, so a
        // wrong password changes nothing.
        assertEquals(0, workLog(1001).getIntValue("state"));
        assertFalse(UserManager.getInstance(home).queryUserList().isEmpty());
        assertFalse(home.isFinishing());
        assertTrue(dialog.isShowing());
        // follow() returning home shows that no new screen was opened.
        assertTrue(app.follow() == home);
    }

    @Test
    public void noShiftOnRecordAsksToLogOutAnyway() {
        HomeActivity home = app.login("admin", "123456");
        app.waitFor(() -> "1001".equals(aliases().get("auid")));
        workLog(1001).put("state", 1);   // the shift was already ended elsewhere
        Dialog dialog = shiftDialog(home);
        ((EditText) dialog.findViewById(R.id.offwork_password)).setText("123456");
        app.click(dialog.findViewById(R.id.determine));
        // Waits for a dialog other than the shift dialog that has its own determine button, which
        // is the prompt to log out anyway.
        app.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.determine) != null
                && ShadowDialog.getLatestDialog() != dialog);
        Dialog constraint = ShadowDialog.getLatestDialog();   // ConstraintAppDialog
        assertFalse(dialog.isShowing());
        app.click(constraint.findViewById(R.id.determine));
        assertLoggedOut(home);
        assertNull(aliases().get("auid"));
    }

    @Test
    public void demoAccountEndsItsShiftWithoutAPassword() {
        // The demo account comes in through the launch screen's demonstration button instead of
        // login.
        Activity guide = app.launch();
        guide.findViewById(R.id.demonstration_register).performClick();
        HomeActivity home = (HomeActivity) app.waitForNext();
        app.runServices();
        Dialog dialog = shiftDialog(home);
        // The password row is hidden for the demo account. Confirming without a password still
        // ends the shift, and 2665 is the work-log user id checked for it.
        assertEquals(View.GONE, dialog.findViewById(R.id.linear_exit).getVisibility());
        app.click(dialog.findViewById(R.id.determine));
        app.waitFor(() -> home.isFinishing());
        assertEquals(1, workLog(2665).getIntValue("state"));
        assertLoggedOut(home);
    }

    @Test
    public void standAloneOpensTheShiftDialogAtOnceWithTheStoredTakings() {
        // Switches this device's config in the store to stand-alone before login.
        BackendServer.store().first("devices", d -> AppRun.DEVICE_ID.equals(d.getString("sn")))
                .getJSONObject("config").put("isStandAlone", 1);
        HomeActivity home = app.login("admin", "123456");
        charged(1, "粤B10001", 15);
        // There is no waitFor here: in stand-alone mode the dialog is already showing right after
        // the click. It shows 0.00 rather than the store's 15, because its takings are the stored
        // ones, not the server's.
        app.click(home.findViewById(R.id.bar_menu));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("0.00元", text(dialog, R.id.money));
    }

    @Test
    public void reconciliationChecksALogWithItsOwnCountedAmount() {
        HomeActivity home = app.login("admin", "123456");
        // Two unchecked logs; each row's notes field then takes the amount counted for it.
        JSONObject first = charged(1, "粤B10001", 15);
        charged(2, "粤B10002", 20);
        app.click(shiftDialog(home).findViewById(R.id.reconciliation));
        Activity check = app.waitForNext();
        assertTrue(String.valueOf(check), check instanceof AccountCheckActivity);
        RecyclerView unchecked = check.findViewById(R.id.recycler_account);
        app.waitFor(() -> unchecked.getAdapter().getItemCount() == 2);
        ((EditText) row(unchecked, "粤B10001").findViewById(R.id.item_charge_notes)).setText("15");
        ((EditText) row(unchecked, "粤B10002").findViewById(R.id.item_charge_notes)).setText("18");
        // Checking the first row sets its account to 1, saves its notes, 15, as reason, and
        // removes it from the unchecked list while the second row stays.
        app.click(row(unchecked, "粤B10001").findViewById(R.id.check_but));
        app.waitFor(() -> first.getIntValue("account") == 1 && unchecked.getAdapter().getItemCount() == 1);
        assertEquals("15", first.getString("reason"));
        assertTrue(row(unchecked, "粤B10002") != null);

        ((RadioButton) ((RadioGroup) check.findViewById(R.id.title_radioGroup)).getChildAt(1)).setChecked(true);
        // Selecting the second tab adds a second list to frame_vouch_container, and that list
        // holds the checked log.
        app.waitFor(() -> lists(check).size() == 2 && lists(check).get(1).getAdapter().getItemCount() == 1);
        assertTrue(row(lists(check).get(1), "粤B10001") != null);
    }

    /** EventBus hands the test each Bluetooth/print event the app posts while it is registered. */
    public void onEvent(BleEvent event) {
        // Only print-work events are kept, matched by the event type's name ending in PRINT_WORK.
        if (event.getBleEventType().name().endsWith("PRINT_WORK")) {
            posted.add(event);
        }
    }

    private void assertLoggedOut(HomeActivity home) {
        // Logged out means three things: no stored user, the home screen finishing, and the next
        // screen being LoginActivity. follow() advances app.current before the check.
        assertTrue(UserManager.getInstance(home).queryUserList().isEmpty());
        assertTrue(home.isFinishing());
        assertTrue(String.valueOf(app.follow()), app.current instanceof LoginActivity);
    }

    /** bar_menu (下班) and the shift dialog it ends with, once the takings are in. */
    private Dialog shiftDialog(HomeActivity home) {
        app.click(home.findViewById(R.id.bar_menu));
        // The shift dialog is recognised by its reconciliation button, so a dialog shown before it
        // is not mistaken for it.
        app.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.reconciliation) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** The car comes in through the app's entry presenter, as the entry screen confirms it. */
    private void enter(HomeActivity home, String plate, long inTime) {
        List<String> calls = new ArrayList<>();
        EnterInfoRequest car = new EnterInfoRequest();
        car.setPlateNum(plate);
        car.setCarTypeId(1);
        car.setCardTypeId(4);
        car.setInTime(inTime);
        // Car type 1 and card type 4 are the types priced in these tests; the presenter gets a
        // recording screen with no follow-up handler.
        new EnterOperationPresenter(home, screen(EnterOperationContact.View.class, calls, null)).enterOperation(car);
        app.waitFor(() -> calls.contains("enterOperationSuccess"));
    }

    /**
     * The car leaves as the exit screen lets it: verified (VerifyExitHandler), priced by the
     * replacement and paid (ExitAffirmPresenter).
     */
    private void leave(HomeActivity home, String plate) {
        List<String> calls = new ArrayList<>();
        // A one-element array lets the handler reach the presenter created after it.
        ExitAffirmPresenter[] affirm = new ExitAffirmPresenter[1];
        // Each success callback starts the next step, in the order the exit screens take them:
        // verify, exit operation, pricing with countMoney, then upload.
        InvocationHandler next = (proxy, method, args) -> {
            if (method.getName().equals("verifyExitInfoSuccess")) {
                // The verify screen's proxy is passed back as the view, so the exit operation's
                // callbacks land in this same handler.
                VerifyExitHandler.getInstance().exitOperation((ExitInfoRequest) args[0], (VerifyExitContact.View) proxy);
            } else if (method.getName().equals("exitOperationSuccess")) {
                affirm[0].countMoney((ExitInfoRequest) args[0], 1);
            } else if (method.getName().equals("countMoneySuccess")) {
                affirm[0].uploading((ExitInfoRequest) args[0]);
            }
            return null;
        };
        affirm[0] = new ExitAffirmPresenter(home, screen(ExitAffirmContact.View.class, calls, next));
        VerifyExitHandler.getInstance().verifyExitInfo(0, 0, plate, "", "", "", screen(VerifyExitContact.View.class, calls, next), 0);
        app.waitFor(() -> calls.contains("uploadingSuccess"));
        // The takings are fetched again after the exit.
        app.waitFor(() -> UserManager.getInstance(home).queryUserList().get(0).getConfirmFee() > 0);
    }

    /** A screen of the given contract that notes each call its presenter makes. */
    private static <T> T screen(Class<T> contract, List<String> calls, InvocationHandler then) {
        return contract.cast(Proxy.newProxyInstance(contract.getClassLoader(), new Class<?>[]{contract}, (proxy, method, args) -> {
            // The name is recorded before forwarding, so a test sees the call even without a
            // handler; with no handler, every method returns null.
            calls.add(method.getName());
            return then == null ? null : then.invoke(proxy, method, args);
        }));
    }

    /** A charge log the replacement holds for admin, as an exit on another lane would leave it. */
    private static JSONObject charged(long id, String plate, double fee) {
        long now = System.currentTimeMillis() / 1000;
        // One hour parked and charged now, under admin's id 1001, with no sale; account 0 marks a
        // log as unchecked, as the reconciliation test shows.
        JSONObject log = new JSONObject().fluentPut("id", id).fluentPut("auid", 1001).fluentPut("plateNum", plate)
                .fluentPut("cardTypeId", 4).fluentPut("carTypeId", 1).fluentPut("inTime", now - 3600)
                .fluentPut("outTime", now).fluentPut("chargeTime", now).fluentPut("money", fee)
                .fluentPut("chargeMoney", fee).fluentPut("saleMoney", 0).fluentPut("account", 0);
        // Tests later change and read the returned object in place, as with chargeTime and
        // account.
        BackendServer.store().table("chargeLogs").add(log);
        return log;
    }

    private static JSONObject workLog(long auid) {
        // The store's first work log whose auid equals the given id.
        return BackendServer.store().first("workLogs", w -> w.getLongValue("auid") == auid);
    }

    /** The aliases the push stand-in holds, by type. */
    private static Map<?, ?> aliases() {
        try {
            // Reads PushAgent's private aliases map, keyed by alias type such as auid. A
            // reflection failure fails the test as an AssertionError.
            Field field = PushAgent.class.getDeclaredField("aliases");
            field.setAccessible(true);
            return (Map<?, ?>) field.get(PushAgent.getInstance(RuntimeEnvironment.getApplication()));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static List<RecyclerView> lists(Activity activity) {
        List<RecyclerView> lists = new ArrayList<>();
        ViewGroup frame = activity.findViewById(R.id.frame_vouch_container);
        for (int i = 0; i < frame.getChildCount(); i++) {
            // One recycler_account for each child of the container.
            lists.add(frame.getChildAt(i).findViewById(R.id.recycler_account));
        }
        return lists;
    }

    /** The laid-out row of the list that shows the plate, null if none does. */
    private static View row(RecyclerView list, String plate) {
        // A RecyclerView creates no rows until it is measured and laid out; the fixed 480 by 1600
        // box fits the few rows these tests create.
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (plate.equals(text(list.getChildAt(i), R.id.item_plate_number))) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static String text(Object screen, int id) {
        // Activity, Dialog and View each have their own findViewById, hence the three branches.
        // The found view must be a TextView, which EditText fields also are.
        View view = screen instanceof Activity ? ((Activity) screen).findViewById(id)
                : screen instanceof Dialog ? ((Dialog) screen).findViewById(id) : ((View) screen).findViewById(id);
        return ((TextView) view).getText().toString();
    }
}
