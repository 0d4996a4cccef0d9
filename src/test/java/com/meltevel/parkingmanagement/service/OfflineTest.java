/*
 * Robolectric tests for a device set to run stand-alone, covering entries and exits made with the
 * network off and then uploaded. setUp marks device 11 stand-alone in the BackendServer store
 * before logging in, so every test starts on the home screen with base data already synced. The
 * helpers drive the real screens through AppRun: enter and exit go through camera, plate and
 * confirm steps, while enteredOffline and exitedOffline write rows straight into the local
 * managers. The tests then compare three things: the local rows and their upload flags, the
 * server's stays and chargeLogs, and the record tab's unsent count. Upload is checked two ways: by
 * waiting on the UploadService polls in real time, and by tapping a row on the upload queue
 * screen.
 */
package com.meltevel.parkingmanagement.service;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.db.bean.EnterInfoRequest;
import com.meltevel.parkingmanagement.db.bean.ExitInfoRequest;
import com.meltevel.parkingmanagement.db.manager.CarInfoManager;
import com.meltevel.parkingmanagement.db.manager.EnterInfoManager;
import com.meltevel.parkingmanagement.db.manager.ExitInfoManager;
import com.meltevel.parkingmanagement.fragments.HomeActivity;
import com.meltevel.parkingmanagement.server.BackendServer;
import com.meltevel.parkingmanagement.start.AppRun;
import com.meltevel.parkingmanagement.ui.operation.enter.EnterOperationActivity;
import com.meltevel.parkingmanagement.ui.operation.exit.ExitAffirmFragment;
import com.meltevel.parkingmanagement.ui.operation.exit.ExitOperationActivity;
import com.meltevel.parkingmanagement.ui.operation.exit.VerifyExitFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Offline mode of a stand-alone device: entry and exit stored on the device, then uploaded. */
@RunWith(RobolectricTestRunner.class)
public class OfflineTest {

    /**
     * Harness and home screen are rebuilt for each test by setUp, so no state carries between
     * tests.
     */
    private AppRun app;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        app = new AppRun();
        // The seed device runs stand-alone.
        BackendServer.store().byId("devices", 11).getJSONObject("config").put("isStandAlone", 1);
        home = app.login("admin", "123456");
        app.synced(home);   // the device had its base data while it was online
    }

    /** Waits for the condition while the looper's clock runs on. */
    private void await(BooleanSupplier condition) {
        // The predicate runs the main looper 50 ms at a time before each check, so posted UI work
        // and timed callbacks move forward between checks.
        app.waitFor(() -> {
            app.idle(Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }

    /** The views under root, breadth first. */
    private static List<View> views(View root) {
        List<View> views = new ArrayList<>();
        views.add(root);
        // The list grows while it is read and the bound is re-read on each pass, so children
        // appended here are visited in turn, giving breadth-first order with the root first.
        for (int i = 0; i < views.size(); i++) {
            // The instanceof test in the loop condition makes leaf views add nothing, without a
            // separate branch.
            for (int j = 0; views.get(i) instanceof ViewGroup && j < ((ViewGroup) views.get(i)).getChildCount(); j++) {
                views.add(((ViewGroup) views.get(i)).getChildAt(j));
            }
        }
        return views;
    }

    /** The shown text view under root with that text. */
    private static TextView find(View root, String text) {
        for (View view : views(root)) {
            // Hidden views are skipped, so a button text that also sits on a screen behind the
            // dialog cannot match; the first match in breadth-first order wins, and none throws.
            if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
                return (TextView) view;
            }
        }
        throw new AssertionError("no text " + text);
    }

    /** Waits for the condition through the upload service's next two polls, 30 s apart. */
    private void awaitPoll(BooleanSupplier condition) throws InterruptedException {
        // Real time is measured, not looper time, because the service polls on its own timer
        // thread; 90 s leaves room past two 30 s polls.
        long end = System.currentTimeMillis() + 90000;
        while (!condition.getAsBoolean()) {
            assertTrue("no upload by the service's next poll", System.currentTimeMillis() < end);
            app.idle(Duration.ofMillis(100));
            // The looper is idled and the thread sleeps, so both the UI queue and the timer
            // thread's real clock move on.
            Thread.sleep(100);
        }
    }

    /**
     * The camera's photo, the plate typed, the entry time picked the given seconds ago, the entry
     * confirmed; waits until the screen closes.
     */
    private void enter(String plate, long secondsAgo) {
        app.openCamera(home.findViewById(R.id.home_enter));
        Activity entry = app.photo();
        assertTrue(String.valueOf(entry), entry instanceof EnterOperationActivity);
        app.typePlate(plate);
        app.waitForLoading();
        app.click(entry.findViewById(R.id.entry_time_bt));
        Calendar at = Calendar.getInstance();
        // For 3 * 3600 - 600 = 10200 seconds, the picked time is 2 h 50 min before now.
        at.add(Calendar.SECOND, (int) -secondsAgo);
        int[] fields = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
        // Calendar.MONTH counts from 0, so for wheel 1 the value is raised by one; a March date
        // gives MONTH 2 and the month wheel is set to 3.
        int wheel = 0;   // year, month (from 1), day, hour, minute, second
        // This relies on the dialog's NumberPickers coming out in breadth-first order as year,
        // month, day, hour, minute, second; wheel is only advanced when a picker is set.
        for (View view : views(entry.getWindow().getDecorView())) {
            if (view instanceof NumberPicker) {
                ((NumberPicker) view).setValue(at.get(fields[wheel]) + (wheel++ == 1 ? 1 : 0));
            }
        }
        // The picker dialog is closed with its confirm button before the entry itself is
        // confirmed.
        app.click(find(entry.getWindow().getDecorView(), "确定"));
        app.click(entry.findViewById(R.id.confirm_enter));
        // The entry screen finishing is the sign that the entry was saved.
        await(entry::isFinishing);
    }

    /**
     * A 小型车 entered on this device while offline, the given seconds ago, as the entry stores it
     * (no photo).
     */
    private EnterInfoRequest enteredOffline(String plate, long secondsAgo) {
        EnterInfoRequest entry = new EnterInfoRequest();
        entry.setPlateNum(plate);
        entry.setCardTypeId(4L);
        entry.setCarTypeId(1);
        entry.setInTime(System.currentTimeMillis() / 1000 - secondsAgo);
        entry.setControlId(11);
        entry.setAuid(1001);
        entry.setParkGarageId(1);
        // Two rows are written: the entry row is what the upload path reads, and the car info row
        // is what isEnterCarInfo reports, so the exit finds the car as inside.
        EnterInfoManager.getInstance(home).insertEnterInfo(entry);
        CarInfoManager.getInstance(home).insertCarInfo(entry);
        return entry;
    }

    private View view(Class<? extends Fragment> screen, int id) {
        for (Fragment fragment : ((FragmentActivity) app.current).getSupportFragmentManager().getFragments()) {
            if (screen.isInstance(fragment) && fragment.isVisible()) {
                return fragment.getView().findViewById(id);
            }
        }
        return null;
    }

    private String text(Class<? extends Fragment> screen, int id) {
        View view = view(screen, id);
        // An empty string stands for a screen not showing yet, so await conditions can poll before
        // the fragment appears without a null view.
        return view == null ? "" : ((TextView) view).getText().toString();
    }

    /** The camera's photo, the plate typed and confirmed: returns the fee the exit shows. */
    private String exit(String plate) {
        app.openCamera(home.findViewById(R.id.home_exit));
        Activity exit = app.photo();
        assertTrue(String.valueOf(exit), exit instanceof ExitOperationActivity);
        app.typePlate(plate);
        // The typed plate is checked first; the answer puts its card type in the layout's 收费类型.
        await(() -> !"收费类型".equals(text(VerifyExitFragment.class, R.id.enter_charge_type)));
        // The confirm button is looked up on the visible VerifyExitFragment, after the plate check
        // has filled in the card type.
        app.click(view(VerifyExitFragment.class, R.id.confirm_enter));
        // The fee text is empty until ExitAffirmFragment is visible and has priced the stay.
        await(() -> text(ExitAffirmFragment.class, R.id.dialog_exit_charge_money).length() > 0);
        return text(ExitAffirmFragment.class, R.id.dialog_exit_charge_money);
    }

    /** The exit of a 小型车 entered at inTime, stored on this device with the fee (no photo). */
    private void exitedOffline(String plate, long inTime, double fee) {
        ExitInfoRequest exit = new ExitInfoRequest();
        exit.setPlateNum(plate);
        exit.setCardTypeId(4L);
        exit.setCarTypeId(1);
        exit.setInTime(inTime);
        // outTime is in seconds, like the inTime it is paired with.
        exit.setOutTime(System.currentTimeMillis() / 1000);
        exit.setShouldMoney(fee);
        exit.setRealMoney(fee);
        exit.setControlId(11);
        exit.setAuid(1001);
        ExitInfoManager.getInstance(home).insertExitInfo(exit);
    }

    /**
     * Runs the upload service once BasicInfoService has asked for it (a stand-alone device), and
     * lets the poll it makes at once on its timer's thread pass.
     */
    private void uploadServiceRunning() throws InterruptedException {
        // runServices is called again on each poll until the service exists, because
        // BasicInfoService starts it asynchronously.
        await(() -> {
            app.runServices();
            return app.service(UploadService.class) != null;
        });
        // Real sleep, not looper idle: the first poll runs on the timer's thread and must finish
        // before the test changes the network.
        Thread.sleep(1000);
    }

    /** The record tab's upload queue on its exit tab: taps the upload of the list's first row. */
    private RecyclerView uploadFirstExit() {
        app.tab(home, 1);
        // The no_upload_info entry on tab 1 opens the queue screen, which waitForNext returns.
        app.click(home.findViewById(R.id.no_upload_info));
        Activity queue = app.waitForNext();
        // The second radio button switches the queue to exits; the container's child 1 below is
        // that exit page.
        app.click(((RadioGroup) queue.findViewById(R.id.title_radioGroup)).getChildAt(1));
        app.idle(Duration.ofSeconds(1));
        RecyclerView list = ((ViewGroup) queue.findViewById(R.id.frame_vouch_container)).getChildAt(1)
                .findViewById(R.id.recycler_account);
        // findViewHolderForAdapterPosition only finds rows that have been laid out, so the list is
        // measured and laid out at a fixed 480 x 2000 first.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        // Exactly one queued exit is expected, so position 0 is the row the test created.
        assertEquals(1, list.getAdapter().getItemCount());
        app.click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_upload));
        return list;
    }

    private EnterInfoRequest storedEntry(String plate) {
        List<EnterInfoRequest> found = EnterInfoManager.getInstance(home).findEnterInfoList(plate, 1);
        // Returns null rather than throwing when nothing is stored for the plate, taking only the
        // first row found.
        return found.isEmpty() ? null : found.get(0);
    }

    @Test
    public void offlineEntryIsStoredOnTheDeviceAndCountedAsNotUploaded() {
        app.network(false);
        // Offset 0 means the entry is stamped now; the test waits until the entry screen finishes.
        await(app.enterCar(home, "粤A12345", 0)::isFinishing);
        EnterInfoRequest entry = storedEntry("粤A12345");
        assertEquals(0, entry.getIsUploadedOK());
        // Even offline, the captured photo is kept on the device, and its path is held on the row
        // for later upload.
        assertTrue(entry.getPicPlateNum().contains("CarPictures"));
        assertTrue(CarInfoManager.getInstance(home).isEnterCarInfo("粤A12345"));
        // No stay reached the server while the network was off.
        assertNull(BackendServer.store().openStay("粤A12345", null));
        app.tab(home, 1);
        assertEquals("1", ((TextView) home.findViewById(R.id.no_upload_sum)).getText().toString());
    }

    @Test
    public void offlineExitPricesTheStayOnTheDeviceAndStoresIt() {
        app.network(false);
        // 10200 s, that is 2 h 50 min, before now; the exit below expects 15.00元 for that stay.
        enteredOffline("粤A23456", 3 * 3600 - 600);
        File rules = new File(home.getFilesDir().getParent(), ".tenet-calc-cost");
        // The fee-rule file is absent until the offline exit prices a stay and writes it.
        assertFalse(rules.exists());
        assertEquals("15.00元", exit("粤A23456"));
        assertTrue(rules.exists());
        app.click(view(ExitAffirmFragment.class, R.id.confirm_exit));
        await(app.current::isFinishing);
        // The confirmed exit is the row waiting for upload.
        ExitInfoRequest stored = ExitInfoManager.getInstance(home).findUploadExitInfo();
        assertEquals("粤A23456", stored.getPlateNum());
        assertEquals(15.0, stored.getRealMoney(), 0.001);
        assertFalse(CarInfoManager.getInstance(home).isEnterCarInfo("粤A23456"));
        // Nothing was charged on the server while offline.
        assertNull(BackendServer.store().first("chargeLogs", c -> true));
    }

    @Test
    public void theNetworkBackTheServiceUploadsTheEntryWithItsPhotoThenTheExit() throws Exception {
        app.network(false);
        // Made through the camera screens, so unlike enteredOffline this entry has a photo to
        // upload.
        enter("粤A34567", 3 * 3600 - 600);
        assertEquals("15.00元", exit("粤A34567"));
        app.click(view(ExitAffirmFragment.class, R.id.confirm_exit));
        await(app.current::isFinishing);

        app.network(true);
        uploadServiceRunning();
        // Waits on the charge log, because the exit is uploaded after its entry.
        awaitPoll(() -> BackendServer.store().first("chargeLogs", c -> "粤A34567".equals(c.getString("plateNum"))) != null);
        JSONObject stay = BackendServer.store().first("stays", s -> "粤A34567".equals(s.getString("plateNum")));
        // The entry's photo reached the server's file store under the stay's imgUrl.
        assertNotNull(BackendServer.store().file(stay.getString("imgUrl")));
        assertEquals(1, stay.getIntValue("state"));
        JSONObject charge = BackendServer.store().first("chargeLogs", c -> "粤A34567".equals(c.getString("plateNum")));
        assertEquals(15.0, charge.getDoubleValue("chargeMoney"), 0.001);
        // The charge is linked to the stay the entry upload created, which shows the entry was
        // sent before the exit.
        assertEquals(stay.getLongValue("id"), charge.getLongValue("inLogId"));
        await(() -> ExitInfoManager.getInstance(home).noUploadInfo() == 0);
        assertEquals(0, EnterInfoManager.getInstance(home).noUploadInfo());
        app.tab(home, 1);
        // With nothing left to send, the record tab hides its unsent badge.
        assertFalse(home.findViewById(R.id.no_upload_sum).isShown());
    }

    @Test
    public void anExitUploadedOnDemandSendsItsEntryUnknownThereFirstBothWithoutPhotos() throws Exception {
        app.network(false);
        // The exit's inTime is taken from the stored entry, 3600 s ago, so the two rows describe
        // the same stay.
        exitedOffline("粤A45678", enteredOffline("粤A45678", 3600).getInTime(), 5);
        // The service is started, and its first poll passes, while the network is still off, so
        // the rows are still queued when the on-demand upload is tapped.
        uploadServiceRunning();
        app.network(true);
        RecyclerView list = uploadFirstExit();
        await(() -> list.getAdapter().getItemCount() == 0);
        assertEquals("上传出场记录成功", ShadowToast.getTextOfLatestToast());
        JSONObject stay = BackendServer.store().first("stays", s -> "粤A45678".equals(s.getString("plateNum")));
        JSONObject charge = BackendServer.store().first("chargeLogs", c -> "粤A45678".equals(c.getString("plateNum")));
        assertEquals(1, stay.getIntValue("state"));
        assertEquals(5.0, charge.getDoubleValue("chargeMoney"), 0.001);
        // Neither row had a photo, so neither server record gets an imgUrl.
        assertNull(stay.get("imgUrl"));
        assertNull(charge.get("imgUrl"));
        assertEquals(0, EnterInfoManager.getInstance(home).noUploadInfo() + ExitInfoManager.getInstance(home).noUploadInfo());
    }

    @Test
    public void aFailedUploadOnDemandLeavesTheRowWaitingMarkedFailed() throws Exception {
        app.network(false);
        // No local entry and no server stay exist for this plate, so uploading the exit fails.
        exitedOffline("粤A56789", System.currentTimeMillis() / 1000 - 3600, 5);   // entered nowhere
        uploadServiceRunning();
        app.network(true);
        RecyclerView list = uploadFirstExit();
        await(() -> "上传出场记录失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, list.getAdapter().getItemCount());
        ExitInfoRequest stored = ExitInfoManager.getInstance(home).findExitInfoList("粤A56789", 1).get(0);
        assertEquals(0, stored.getIsUploadedOK());
        // The failed attempt raised the row's upload count to 1 while leaving it marked not
        // uploaded, so it stays in the queue.
        assertEquals(1, stored.getUploadNumber());
        assertNull(BackendServer.store().first("chargeLogs", c -> true));
    }

    @Test
    public void withTheNetworkUpAStandAloneDeviceEntersAndExitsThroughTheReplacement() throws Exception {
        enter("粤A67890", 3 * 3600 - 600);
        // With the network up, the entry reaches the server at once and nothing is queued locally.
        assertNotNull(BackendServer.store().openStay("粤A67890", null));
        assertEquals(0, EnterInfoManager.getInstance(home).noUploadInfo());
        assertEquals("15.00元", exit("粤A67890"));
        app.click(view(ExitAffirmFragment.class, R.id.confirm_exit));
        await(app.current::isFinishing);
        // Without a check at the lane, the exit is stored and the upload service sends it.
        uploadServiceRunning();
        // Polls in real time until the service has sent the stored exit.
        awaitPoll(() -> BackendServer.store().first("chargeLogs", c -> "粤A67890".equals(c.getString("plateNum"))) != null);
        assertEquals(15.0, BackendServer.store().first("chargeLogs", c -> "粤A67890".equals(c.getString("plateNum"))).getDoubleValue("chargeMoney"), 0.001);
        // Charging the exit closed the stay on the server.
        assertNull(BackendServer.store().openStay("粤A67890", null));
    }
}
