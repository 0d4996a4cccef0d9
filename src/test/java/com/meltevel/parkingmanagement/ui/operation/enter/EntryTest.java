/*
 * Robolectric tests drive the car entry flow through AppRun (login, camera, typed plates, clicks)
 * and then read the rows the app wrote in BackendServer.store(). Each test gets a new AppRun in
 * setUp. A Gate subscriber is registered on the default EventBus so tests can check which
 * BleEvents the app posted. The helpers read view text from an activity or a dialog, look up the
 * open stay for a plate, count stays and fetch the dialog that is showing. The tests cover photo
 * entry with printing, plate and amount validation, monthly cards, QR card numbers, repeat entry,
 * visitors, arrears, black-listed cars, lane choice and gate opening.
 */
package com.meltevel.parkingmanagement.ui.operation.enter;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.beans.BleEvent;
import com.meltevel.parkingmanagement.beans.BleEventType;
import com.meltevel.parkingmanagement.db.bean.Channel;
import com.meltevel.parkingmanagement.db.manager.ChannelManager;
import com.meltevel.parkingmanagement.fragments.HomeActivity;
import com.meltevel.parkingmanagement.server.BackendServer;
import com.meltevel.parkingmanagement.start.AppRun;
import com.meltevel.parkingmanagement.utils.AppConfigManager;
import com.meltevel.recognition.MemoryCameraActivity2;
import com.meltevel.recognition.cameras.PictureTool;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Lot entry: a car comes in through the lane, logged in as admin on PDA-0001. */
@RunWith(RobolectricTestRunner.class)
public class EntryTest {

    /**
     * Created anew before each test; every step of the UI and back end goes through it.
     */
    private AppRun app;
    /**
     * Set only by login, so any test that reads it must call login first.
     */
    private HomeActivity home;
    /**
     * Registered on the default EventBus for the length of one test.
     */
    private final Gate gate = new Gate();

    /** What the app tells the BLE gate service. */
    public static class Gate {
        /**
         * A copy-on-write list lets onEvent add events, possibly on a posting thread, while the
         * test thread streams the list in sent() or directly.
         */
        final List<BleEvent> events = new CopyOnWriteArrayList<>();

        /**
         * Greenrobot EventBus finds subscriber methods by the onEvent name, so this public method
         * receives each BleEvent posted while the gate is registered.
         */
        public void onEvent(BleEvent event) {
            events.add(event);
        }

        /**
         * True if any recorded event has exactly this type and a result string equal to text; text
         * must not be null, because equals is called on it.
         */
        boolean sent(BleEventType type, String text) {
            return events.stream().anyMatch(e -> e.getBleEventType() == type && text.equals(e.getmResultStr()));
        }
    }

    @Before
    public void setUp() throws Exception {
        app = new AppRun();
        // Registering before each test means events posted during login are captured too.
        EventBus.getDefault().register(gate);
    }

    @After
    public void tearDown() {
        // Unregistering stops the default EventBus from holding this test's gate into the next
        // test.
        EventBus.getDefault().unregister(gate);
    }

    /** Sets a flag of the device's configuration in the back end, then logs in as admin. */
    private void login(String flag, int value) {
        // A null flag leaves the back-end config untouched, so login(null, 0) only logs in. The
        // flag is written before app.login so it is in place when login runs.
        if (flag != null) {
            // Edits, in place, the config object of the first row of the devices table; that row
            // and its config object must already exist.
            BackendServer.store().table("devices").getJSONObject(0).getJSONObject("config").put(flag, value);
        }
        home = app.login("admin", "123456");
    }

    private static String text(Object screen, int id) {
        // Anything that is not an Activity is cast to Dialog, and the found view must be a
        // TextView.
        View view = screen instanceof Activity ? ((Activity) screen).findViewById(id) : ((Dialog) screen).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    private static JSONObject stay(String plate) {
        // Looks up by plate with a null card number; the waitFor conditions and assertNull checks
        // rely on it giving null while no open stay exists.
        return BackendServer.store().openStay(plate, null);
    }

    private static int stays() {
        // Counts all rows of the stays table, not only open ones, so a closed earlier stay still
        // counts.
        return BackendServer.store().table("stays").size();
    }

    private Dialog dialog() {
        // Robolectric's latest dialog may already be dismissed, so the assertion also requires it
        // to be showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        return dialog;
    }

    @Test
    public void photoPlateAndCarTypeEnterTheCar() throws Exception {
        login(null, 0);
        AppConfigManager.setIsPrinter(true);
        AppConfigManager.setIsPrinterEnter(true);
        // The home count must read 100 before entering, so the later drop to 99 can be tied to
        // this one car.
        app.waitFor(() -> "100".equals(text(home, R.id.home_carport)));
        // Kept in seconds, the same unit as the stay's inTime it is compared with.
        long before = System.currentTimeMillis() / 1000;
        // Car type argument 1; the stored stay is expected to carry carTypeId 2 and cardTypeId 4.
        Activity entry = app.enterCar(home, "粤B88888", 1);

        // The wait requires imgUrl as well as the row, so the photo comparison does not run before
        // the image is attached.
        app.waitFor(() -> stay("粤B88888") != null && stay("粤B88888").getString("imgUrl") != null);
        JSONObject stay = stay("粤B88888");
        assertEquals(2, stay.getIntValue("carTypeId"));
        assertEquals(4, stay.getIntValue("cardTypeId"));
        assertEquals(1, stay.getIntValue("pgId"));
        assertTrue(stay.getLongValue("inTime") >= before);
        // The photo just taken is the last one saved.
        File photo = Collections.max(Arrays.asList(new File(PictureTool.savePath).listFiles()));
        // The photo bytes on disk must equal the bytes the back end holds under the stay's imgUrl.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), BackendServer.store().file(stay.getString("imgUrl")));

        // Receipt printing on entry was switched on above, so a print prompt is expected once the
        // stay is stored.
        Dialog print = dialog();
        assertEquals(entry.getString(R.string.prints0_hint), text(print, R.id.accredit_text));
        // Cancelling the print prompt finishes the entry activity and leaves home showing the
        // plate and its time.
        app.click(print.findViewById(R.id.cancel));
        assertTrue(entry.isFinishing());
        assertTrue(text(home, R.id.in_plate).startsWith("粤B88888于"));
        // Tapping the carport area refreshes the count, which should fall from 100 to 99 for the
        // one car now inside.
        app.click(home.findViewById(R.id.home_carport_lin));
        app.waitFor(() -> "99".equals(text(home, R.id.home_carport)));
    }

    @Test
    public void anEmptyPlateIsRefusedByTheScreen() {
        login(null, 0);
        app.openCamera(home.findViewById(R.id.home_enter));
        Activity entry = app.photo();
        // No plate was typed, so confirm must be refused with the plate-format toast.
        app.click(entry.findViewById(R.id.confirm_enter));
        assertEquals("车牌号格式不正确", ShadowToast.getTextOfLatestToast());
        // Two seconds of looper time pass, giving any delayed upload time to write a stay before
        // the count is checked.
        app.idle(Duration.ofSeconds(2));
        assertEquals(0, stays());
        assertFalse(entry.isFinishing());
    }

    @Test
    public void aPaidAmountThatIsNotANumberIsRefused() {
        login(null, 0);
        app.synced(home);
        app.openCamera(home.findViewById(R.id.home_enter));
        Activity entry = app.photo();
        app.typePlate("粤B88888");
        app.waitForLoading();
        ((TextView) entry.findViewById(R.id.paid_edit)).setText(".");
        // A lone "." in paid_edit is not a number, so confirm is refused with the amount-format
        // toast.
        app.click(entry.findViewById(R.id.confirm_enter));
        assertEquals("金额格式不正确", ShadowToast.getTextOfLatestToast());
        app.idle(Duration.ofSeconds(2));
        assertEquals(0, stays());
        assertFalse(entry.isFinishing());
        // The confirm button must be enabled again after the refusal so the amount can be
        // corrected.
        assertTrue(entry.findViewById(R.id.confirm_enter).isEnabled());
    }

    @Test
    public void aMonthlyCarIsLookedUpAndStoredWithItsCardType() {
        login(null, 0);
        app.openCamera(home.findViewById(R.id.home_enter));
        Activity entry = app.photo();
        app.typePlate("粤B12345");
        app.waitForLoading();
        // This test expects the back end to return a monthly card for 粤B12345, shown in
        // enter_charge_type before confirming.
        assertTrue(text(entry, R.id.enter_charge_type).startsWith("月票车"));
        app.click(entry.findViewById(R.id.confirm_enter));
        app.waitFor(() -> stay("粤B12345") != null);
        // The stored cardTypeId is 2 here, against 4 for the temporary car in the photo test.
        assertEquals(2, stay("粤B12345").getIntValue("cardTypeId"));
    }

    @Test
    public void aQrCodeEntersByCardNumber() {
        login(null, 0);
        app.openCamera(home.findViewById(R.id.home_enter));
        // scan enters by a QR card number instead of a photo and a plate.
        Activity entry = app.scan("8800123456");
        app.waitForLoading();
        assertEquals("8800123456", text(entry, R.id.qrcode_tv));
        app.click(entry.findViewById(R.id.confirm_enter));
        // Looked up by card number with a null plate, because the stay has no plate.
        app.waitFor(() -> BackendServer.store().openStay(null, "8800123456") != null);
        // The plate is stored as an empty string, not null.
        assertEquals("", BackendServer.store().openStay(null, "8800123456").getString("plateNum"));
        app.waitFor(entry::isFinishing);
    }


    @Test
    public void aCarAlreadyInIsRefusedWhenRepeatEntryIsOff() {
        // Seeds an open stay for the plate whose inTime is 3600 seconds ago.
        AppRun.parked("粤B88888", 3600);
        login("isCanRepeatIn", 0);
        Activity entry = app.enterCar(home, "粤B88888", 0);
        app.waitFor(() -> "该车辆已经入场无需重复入场".equals(ShadowToast.getTextOfLatestToast()));
        // Only the seeded stay remains; the refused entry added nothing.
        assertEquals(1, stays());
        assertFalse(entry.isFinishing());
    }

    @Test
    public void aCarAlreadyInIsPromptedWhenRepeatEntryIsOn() {
        AppRun.parked("粤B88888", 3600);
        JSONObject first = stay("粤B88888");
        login("isCanRepeatIn", 1);
        Activity entry = app.enterCar(home, "粤B88888", 0);
        // With repeat entry on, a confirmation dialog asks before anything is stored, and its
        // second text view is empty.
        assertEquals("该车辆已经入场，是否重复入场？", text(dialog(), R.id.text_authorization));
        assertEquals("", text(dialog(), R.id.text));
        // Cancel must leave the stay count unchanged, checked after two seconds of idle time.
        app.click(dialog().findViewById(R.id.cancel));
        app.idle(Duration.ofSeconds(2));
        assertEquals(1, stays());

        // Confirming again brings the same dialog back, and determine accepts the repeat entry.
        app.click(entry.findViewById(R.id.confirm_enter));
        app.click(dialog().findViewById(R.id.determine));
        app.waitFor(() -> stays() == 2);
        // The first stay now has state 2, and the open stay for the plate has a different id.
        assertEquals(2, first.getIntValue("state"));
        assertTrue(stay("粤B88888").getLongValue("id") != first.getLongValue("id"));
        app.waitFor(entry::isFinishing);
    }

    @Test
    public void aVisitorIsRegisteredWithTheEntry() {
        // isVisitReg 1 makes the entry collect visitor details, and the confirm label changes to
        // two lines.
        login("isVisitReg", 1);
        Activity entry = app.enterCar(home, "粤B88888", 0);
        assertEquals("入场\n登记", text(entry, R.id.confirm_enter));
        Activity visitor = app.waitForNext();
        // The activity's string is the failure message, so a failure shows which screen opened
        // instead.
        assertTrue(String.valueOf(visitor), visitor instanceof VisitorsInfoActivity);
        assertEquals("粤B88888", text(visitor, R.id.visitor_plate));
        ((TextView) visitor.findViewById(R.id.name_edit)).setText("王小明");
        ((TextView) visitor.findViewById(R.id.phone_edit)).setText("13912345678");
        ((TextView) visitor.findViewById(R.id.cause_edit)).setText("送货");
        app.click(visitor.findViewById(R.id.visitor_but));
        app.waitFor(() -> stay("粤B88888") != null);
        JSONObject stay = stay("粤B88888");
        assertEquals(1, stay.getIntValue("isVisitor"));
        // The name, phone and cause typed in the form are stored on the stay as vname, vmobile and
        // remark.
        assertArrayEquals(new String[]{"王小明", "13912345678", "送货"},
                new String[]{stay.getString("vname"), stay.getString("vmobile"), stay.getString("remark")});
        // Both the visitor form and the entry screen close once the stay is stored.
        app.waitFor(() -> visitor.isFinishing() && entry.isFinishing());
    }

    @Test
    public void arrearsPromptThenHintThenTheEntryIsStored() {
        // An unpaid bill (isPay 0) of 12.0 for the plate, inserted before login.
        JSONObject escape = new JSONObject();
        escape.put("plateNum", "粤B77777");
        escape.put("money", 12.0);
        escape.put("isPay", 0);
        BackendServer.store().insert("escapes", escape);
        login(null, 0);
        Activity entry = app.enterCar(home, "粤B77777", 0);
        app.waitForLoading();
        // Arrears are announced in a prompt as soon as the plate is looked up, before confirm is
        // pressed.
        Dialog prompt = dialog();
        assertTrue(text(prompt, R.id.escape_text).contains("有欠费账单"));
        // Cancelling the prompt stores no stay.
        app.click(prompt.findViewById(R.id.cancel));
        assertNull(stay("粤B77777"));

        app.click(entry.findViewById(R.id.confirm_enter));
        app.waitForLoading();
        // Confirming brings a second dialog naming the plate, and determine lets the car in
        // despite the arrears.
        Dialog hint = dialog();
        assertEquals("粤B77777该车主已有欠费车辆，是否还让其入场", text(hint, R.id.text_authorization));
        app.click(hint.findViewById(R.id.determine));
        app.waitFor(() -> stay("粤B77777") != null);
        assertEquals(1, stay("粤B77777").getIntValue("isIn"));
    }

    @Test
    public void blackListedCarsAreRefusedOrLetInAfterTheDialog() {
        login(null, 0);
        Activity camera = app.openCamera(home.findViewById(R.id.home_enter));
        Activity entry = app.photo();
        app.typePlate("粤B99999");
        app.waitForLoading();
        // 粤B99999 is refused outright: a toast, a disabled confirm button and no stay.
        assertEquals("禁止入场车辆", ShadowToast.getTextOfLatestToast());
        assertFalse(entry.findViewById(R.id.confirm_enter).isEnabled());
        assertEquals(0, stays());

        // Both the entry screen and the camera are backed out of before the second car.
        app.click(entry.findViewById(R.id.bar_back));
        app.click(camera.findViewById(R.id.back));
        assertTrue(entry.isFinishing() && camera.isFinishing());
        // 粤B66666 gets a dialog whose info ends with the reason, and determine still lets it in.
        Activity second = app.enterCar(home, "粤B66666", 0);
        app.waitForLoading();
        Dialog black = dialog();
        assertTrue(text(black, R.id.black_text_info).endsWith("多次逃费"));
        assertNull(stay("粤B66666"));
        app.click(black.findViewById(R.id.determine));
        app.waitFor(() -> stay("粤B66666") != null);
        app.waitFor(second::isFinishing);
    }

    private Channel lane(long id, String name, String mac) {
        // The second constructor argument is 100 + id and the name is passed twice; the other
        // arguments are used as they stand.
        Channel lane = new Channel(id, name, 100 + id, mac, 1, 0, false, name, 1);
        // Inserted into the local channel database through home, so login must run first.
        ChannelManager.getInstance(home).insertChannel(lane);
        return lane;
    }

    @Test
    public void twoLanesAreChosenBeforeTheCamera() {
        login(null, 0);
        // With two lanes in the local database, tapping enter shows a lane chooser before the
        // camera opens.
        lane(1L, "东门", "00:11:22:33:44:01");
        Channel west = lane(3L, "西门", "00:11:22:33:44:03");
        app.click(home.findViewById(R.id.home_enter));
        Dialog choose = dialog();
        assertEquals("请选择入口通道", text(choose, R.id.dialog_channel_title));
        RecyclerView lanes = choose.findViewById(R.id.dialog_channel_choice);
        // The RecyclerView is measured and laid out by hand so its view holders exist; without a
        // layout pass, findViewHolderForAdapterPosition finds none.
        lanes.measure(0, 0);
        lanes.layout(0, 0, 480, 800);
        // Position 1 must be 西门, because the camera's inChannel is checked against west's MAC.
        app.click(lanes.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_channel_choice_name));
        Activity camera = app.follow();
        assertTrue(camera instanceof MemoryCameraActivity2);
        assertEquals(west.getMAC(), ((Channel) camera.getIntent().getSerializableExtra("inChannel")).getMAC());
        // Choosing a lane posts a CONNECT BleEvent carrying that lane's MAC.
        assertTrue(gate.events.stream().anyMatch(e -> e.getBleEventType() == BleEventType.CONNECT
                && west.getMAC().equals(e.getmResultStr())));
    }

    @Test
    public void theChosenGateOpensOrElseTheLaneIsToldToOpen() {
        login(null, 0);
        // With no entry gate chosen, the entry posts OPEN_CHANNEL with the plate and writes no
        // gateLogs row.
        app.enterCar(home, "粤B88888", 0);
        app.waitFor(() -> stay("粤B88888") != null);
        app.waitFor(() -> gate.sent(BleEventType.OPEN_CHANNEL, "粤B88888"));
        assertEquals(0, BackendServer.store().table("gateLogs").size());

        // Tab 2 holds the channel settings, where an entry channel is chosen and saved.
        app.tab(home, 2);
        app.click(home.findViewById(R.id.channel_setting));
        Activity settings = app.follow();
        app.click(settings.findViewById(R.id.channel_select_entry));
        app.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ListView channels = dialog().findViewById(R.id.listview);
        // The ListView is laid out by hand so getChildAt(0) returns a row.
        channels.measure(0, 0);
        channels.layout(0, 0, 480, 800);
        app.click(channels.getChildAt(0).findViewById(R.id.container));
        app.click(dialog().findViewById(R.id.save));
        settings.onBackPressed();

        app.tab(home, 0);
        // Once an entry channel is saved, the next entry writes one gateLogs row for channel 1
        // with type 1.
        app.enterCar(home, "粤B88889", 0);
        app.waitFor(() -> BackendServer.store().table("gateLogs").size() == 1);
        JSONObject open = BackendServer.store().table("gateLogs").getJSONObject(0);
        assertEquals(1, open.getIntValue("channelId"));
        assertEquals(1, open.getIntValue("type"));
    }
}
