/*
 * Walks the record tab's screens under Robolectric: entry, exit and charge lists, cars in the lot,
 * violations, the offline upload queue, the filter screen and the owner lookup. Each test seeds
 * rows into BackendServer's store tables or the device's local managers, logs in through AppRun,
 * opens a record tab row and drives taps until the list adapter, a toast or a dialog reaches the
 * expected state. rows() forces a very tall layout so every adapter position has a view, which
 * also lets lists load their next page. All seeded times are seconds counted from one now per
 * test.
 */
package com.meltevel.parkingmanagement.record;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;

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
import com.meltevel.parkingmanagement.ui.info.ChargeDetailsActivity;
import com.meltevel.parkingmanagement.ui.info.charge.ChargeInfoActivity;
import com.meltevel.parkingmanagement.ui.info.entrance.EntranceRecordActivity;
import com.meltevel.parkingmanagement.ui.info.entry.EntryInfoActivity;
import com.meltevel.parkingmanagement.ui.info.marchout.MarchOutActivity;
import com.meltevel.parkingmanagement.ui.info.owner.OwnerInfoActivity;
import com.meltevel.parkingmanagement.ui.info.owner.ViolationsActivity;
import com.meltevel.parkingmanagement.ui.info.screen.InfoScreenActivity;
import com.meltevel.parkingmanagement.ui.info.sync.ParticularsActivity;
import com.meltevel.parkingmanagement.ui.info.sync.UploadInfoActivity;
import com.meltevel.parkingmanagement.ui.operation.exit.ExitOperationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The record tab's screens, run as the admin from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class RecordTest {

    private AppRun app;
    /**
     * Set by open() or by tests that log in themselves; clickOnHome and storedEntry use it, so it
     * must be set first.
     */
    private HomeActivity home;
    /**
     * Seconds, the unit the store's inTime and outTime fields use, taken once so all seeded rows
     * share one reference time.
     */
    private final long now = System.currentTimeMillis() / 1000;

    @Before
    public void setUp() throws Exception {
        app = new AppRun();
    }

    /** Logs in as admin and opens the record tab's row with the given id. */
    private Activity open(int row) {
        home = app.login("admin", "123456");
        // Tab index 1 is the record tab whose row ids the tests pass in.
        app.tab(home, 1);
        return clickOnHome(row);
    }

    /** Taps the record tab's row with the given id again. */
    private Activity clickOnHome(int row) {
        app.click(home.findViewById(row));
        // Returns whatever activity the tap started; each caller asserts its type.
        return app.waitForNext();
    }

    /** A car in the lot, held by the replacement as its entry would have left it. */
    private JSONObject stay(long id, String plate, long inTime) {
        JSONObject stay = new JSONObject();
        stay.put("id", id);
        // iden holds the same id as text.
        stay.put("iden", String.valueOf(id));
        stay.put("plateNum", plate);
        stay.put("inTime", inTime);
        stay.put("carTypeId", 1);
        stay.put("cardTypeId", 4);
        stay.put("pgId", 1);
        stay.put("punitId", 1);
        stay.put("state", 0);
        BackendServer.store().table("stays").add(stay);
        return stay;
    }

    /** A stay the admin let out at outTime for the fee: its charge log and exit log, as the exit leaves them. */
    private JSONObject charge(long id, String plate, long inTime, long outTime, double fee) {
        JSONObject charge = new JSONObject();
        charge.put("id", id);
        charge.put("plateNum", plate);
        charge.put("inTime", inTime);
        charge.put("outTime", outTime);
        charge.put("chargeTime", outTime);
        // parkTime is outTime − inTime in seconds: charge(1, …, now − 7200, now − 3600, 10) gives
        // 3600, which the details screen shows as 1小时0分钟.
        charge.put("parkTime", outTime - inTime);
        charge.put("carTypeId", 1);
        charge.put("cardTypeId", 4);
        // money and chargeMoney start equal; the charge records test then overrides chargeMoney on
        // one row to tell the two apart.
        charge.put("money", fee);
        charge.put("chargeMoney", fee);
        charge.put("auid", 1001);
        charge.put("realName", "管理员");
        charge.put("account", 0);
        charge.put("imgUrl", "/upload/out" + id + ".png");
        // The exit log starts as a copy of the charge log, takes id + 500 and points back through
        // chargeLogId, while the charge log points forward through outLogId; charge(1, …) thus
        // makes exit log 501.
        JSONObject out = charge.clone();
        out.put("id", id + 500);
        out.put("chargeLogId", id);
        charge.put("outLogId", id + 500);
        BackendServer.store().table("chargeLogs").add(charge);
        BackendServer.store().table("outLogs").add(out);
        return charge;
    }

    /** The list's rows, all laid out as if scrolled through to the end. */
    private static List<View> rows(RecyclerView list) {
        // Measures the list exactly 480 px wide and 100000 px tall so every adapter position gets
        // a bound view; on a normal height findViewHolderForAdapterPosition returns null for
        // off-screen rows and the loop below would throw. Laying out through the last row also
        // lets the list load its next page.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 100000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            rows.add(list.findViewHolderForAdapterPosition(i).itemView);
        }
        return rows;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * Depth-first search that returns the first EditText in the tree, or null if there is none;
     * the plate edit dialog's input is found this way, by type.
     */
    private static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        // The instanceof check in the condition ends the loop at once for leaf views.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View dialogView() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails at once if the latest dialog has already closed.
        assertTrue(dialog.isShowing());
        return dialog.getWindow().getDecorView();
    }

    @Test
    public void entryRecordsComeNewestFirstByPagesAndAVisitorRowShowsTheVisitor() {
        // Stays 1 to 25 enter an hour ago plus i seconds, so a higher i is newer: plates 粤A10011
        // to 粤A10035, with 粤A10035 newest. The visitor enters at now, newer than all.
        for (int i = 1; i <= 25; i++) {
            stay(i, "粤A100" + (10 + i), now - 3600 + i);
        }
        JSONObject visitor = stay(26, "粤A20000", now);
        visitor.put("isVisitor", 1);
        visitor.put("vname", "赵六");
        visitor.put("vmobile", "13900000006");
        visitor.put("idCard", "440301199001011234");
        visitor.put("toAddr", "科技园3栋");
        visitor.put("remark", "送货");

        Activity records = open(R.id.entrance_record);
        assertTrue(String.valueOf(records), records instanceof EntranceRecordActivity);
        RecyclerView list = records.findViewById(R.id.car_info_list);
        // The first page holds 20 rows.
        app.waitFor(() -> list.getAdapter().getItemCount() == 20);
        assertFalse(((SwipeRefreshLayout) records.findViewById(R.id.car_info_sl)).isRefreshing());
        List<View> rows = rows(list);
        assertEquals("粤A20000", text(rows.get(0), R.id.item_plate_number));
        assertEquals("粤A10035", text(rows.get(1), R.id.item_plate_number));
        assertEquals("小型车", text(rows.get(1), R.id.item_entrance_record_billing_type));
        // Laying the list out to its end loaded the second page: 20 + 6 = 26 rows, the oldest,
        // 粤A10011, last.
        app.waitFor(() -> list.getAdapter().getItemCount() == 26);
        assertEquals("粤A10011", text(rows(list).get(25), R.id.item_plate_number));

        app.click(rows(list).get(0).findViewById(R.id.entrance_record_linear));
        View dialog = dialogView();
        assertEquals("赵六", text(dialog, R.id.tv_name));
        assertEquals("13900000006", text(dialog, R.id.tv_mobile));
        // The stay stores no gender field, yet the dialog is expected to show this text.
        assertEquals("男", text(dialog, R.id.tv_gender));
        assertEquals("科技园3栋", text(dialog, R.id.tv_address));
        assertEquals("送货", text(dialog, R.id.tv_remark));
    }

    @Test
    public void anExitRecordOpensItsDetailsAndItsPhoto() {
        // Exit 2 left a minute ago and exit 1 an hour ago, so row 0 is exit 2 and row 1 is
        // 粤A10001.
        charge(1, "粤A10001", now - 7200, now - 3600, 10);
        charge(2, "粤A10002", now - 5400, now - 60, 10);

        Activity records = open(R.id.march_out);
        assertTrue(String.valueOf(records), records instanceof MarchOutActivity);
        RecyclerView list = records.findViewById(R.id.car_info_list);
        app.waitFor(() -> list.getAdapter().getItemCount() == 2);
        View row = rows(list).get(1);
        assertEquals("粤A10001", text(row, R.id.item_plate_number));
        assertEquals("管理员", text(row, R.id.item_watchkeeper));

        app.click(row.findViewById(R.id.item_car_info_img));
        dialogView();
        // Strips scheme and host from the picture URL placed on the list activity's intent,
        // leaving the path to compare with exit log 501's imgUrl.
        assertEquals(BackendServer.store().byId("outLogs", 501).getString("imgUrl"),
                records.getIntent().getStringExtra("img").replaceAll("^http://[^/]+", ""));

        app.click(row.findViewById(R.id.march_linear));
        Activity details = app.waitForNext();
        assertTrue(String.valueOf(details), details instanceof ChargeDetailsActivity);
        app.waitFor(() -> text(details, R.id.car_plate_number).equals("粤A10001"));
        assertEquals("出场记录详情", text(details, R.id.bar_title));
        assertEquals("小型车", text(details, R.id.car_billing_type));
        // parkTime 3600 s shows as one hour and zero minutes.
        assertEquals("1小时0分钟", text(details, R.id.car_stop_time));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
    @Test
    public void chargeRecordsShowTheDaysTotalsAndARowItsCharge() {
        charge(1, "粤A10001", now - 7200, now - 3600, 10);
        // The put lands after charge() added the row. The day's totals become money 10 + 15 = 25.0
        // and chargeMoney 10 + 12 = 22.0, the values asserted below.
        charge(2, "粤A10002", now - 5400, now - 60, 15).put("chargeMoney", 12);

        Activity records = open(R.id.charge_release);
        assertTrue(String.valueOf(records), records instanceof ChargeInfoActivity);
        RecyclerView list = records.findViewById(R.id.car_info_list);
        app.waitFor(() -> list.getAdapter().getItemCount() == 2 && text(records, R.id.tMoney_text).endsWith("元"));
        assertEquals("25.0元", text(records, R.id.tMoney_text));
        assertEquals("22.0元", text(records, R.id.tChargeMoney_text));
        View row = rows(list).get(0);
        assertEquals("粤A10002", text(row, R.id.item_plate_number));
        assertEquals("临时车", text(row, R.id.item_billing_type));

        app.click(row);
        Activity details = app.waitForNext();
        assertTrue(String.valueOf(details), details instanceof ChargeDetailsActivity);
        app.waitFor(() -> text(details, R.id.car_plate_number).equals("粤A10002"));
        assertEquals("收费记录详情", text(details, R.id.bar_title));
        // The receivable field shows chargeMoney 12, the other field money 15.
        assertEquals("12.0元", text(details, R.id.car_receivable_money));
        assertEquals("15.0元", text(details, R.id.car_realityp_money));
    }

    @Test
    public void aCarInTheLotGetsItsPlateMendedAndLeavesWithItsFee() {
        // Stay 1 has been in for 170 minutes, 2 h 50 min, which the exit screen later charges
        // 15.00元; stay 2 entered a minute ago and lists first.
        stay(1, "粤A10001", now - 170 * 60);
        stay(2, "粤A10002", now - 60);

        Activity cars = open(R.id.presence_vehicle);
        assertTrue(String.valueOf(cars), cars instanceof EntryInfoActivity);
        RecyclerView list = cars.findViewById(R.id.car_info_list);
        app.waitFor(() -> list.getAdapter().getItemCount() == 2);
        View row = rows(list).get(1);
        assertEquals("粤A10001", text(row, R.id.item_car_info_plate));

        app.click(row.findViewById(R.id.car_change_lin));
        AlertDialog edit = (AlertDialog) ShadowDialog.getLatestDialog();
        editText(edit.getWindow().getDecorView()).setText("粤A10009");
        app.click(edit.getButton(DialogInterface.BUTTON_POSITIVE));
        // The toast marks the edit as saved, after which store row 1 must carry the new plate.
        app.waitFor(() -> "记录已修改".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("粤A10009", BackendServer.store().byId("stays", 1).getString("plateNum"));

        // Laid out again after the edit, since the list may have rebound its rows.
        app.click(rows(list).get(1).findViewById(R.id.item_car_info_out));
        Activity exit = app.waitForNext();
        assertTrue(String.valueOf(exit), exit instanceof ExitOperationActivity);
        // Gives the exit screen a second to load the plate and the fee.
        app.idle(Duration.ofSeconds(1));
        assertEquals("粤A10009", text(exit, R.id.dialog_exit_plate));
        assertEquals("15.00元", text(exit, R.id.dialog_exit_charge_money));
    }

    @Test
    public void violationsAreSearchedByThePlateTyped() {
        // Clones the seeded misdeed 1 under id 2 with another plate, so the unfiltered list has
        // two rows and the search must narrow it to one.
        JSONObject other = BackendServer.store().byId("misdeeds", 1).clone();
        other.put("id", 2);
        other.put("plateNum", "粤A12345");
        BackendServer.store().table("misdeeds").add(other);

        Activity violations = open(R.id.violations_text);
        assertTrue(String.valueOf(violations), violations instanceof ViolationsActivity);
        RecyclerView list = violations.findViewById(R.id.violations_info_list);
        app.waitFor(() -> list.getAdapter().getItemCount() == 2);

        app.click(violations.findViewById(R.id.home_plate_num));
        // Types the characters after the leading one; the found row then reads 粤B66666.
        app.typeOnPlateKeyboard("B66666");
        app.click(violations.findViewById(R.id.plate_entrance_but));
        app.waitFor(() -> list.getAdapter().getItemCount() == 1);
        View row = rows(list).get(0);
        assertEquals("粤B66666", text(row, R.id.item_violations_plate));
        assertEquals("备注:占用消防通道", text(row, R.id.item_violations_mbehaviour));
    }

    @Test
    public void aPlateWithoutViolationsEmptiesTheList() {
        Activity violations = open(R.id.violations_text);
        RecyclerView list = violations.findViewById(R.id.violations_info_list);
        // Before any search the list shows the one seeded misdeed.
        app.waitFor(() -> list.getAdapter().getItemCount() == 1);

        app.click(violations.findViewById(R.id.home_plate_num));
        app.typeOnPlateKeyboard("C00000");
        app.click(violations.findViewById(R.id.plate_entrance_but));
        app.waitFor(() -> "未找到该车的违规记录".equals(ShadowToast.getTextOfLatestToast()));
        // A search with no match empties the list rather than keeping the previous row, and the
        // marquee text stays visible.
        assertEquals(0, rows(list).size());
        assertEquals(View.VISIBLE, violations.findViewById(R.id.violations_marquee_text).getVisibility());
    }
    /** An entry stored on the device while offline, as the entry screen stores it. */
    private EnterInfoRequest storedEntry(String plate, long cardTypeId, long inTime) throws Exception {
        // Writes a tiny file holding a PNG signature so the entry's picture path points at a file
        // that exists.
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), plate + ".png");
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        EnterInfoRequest entry = new EnterInfoRequest();
        entry.setPlateNum(plate);
        entry.setCardTypeId(cardTypeId);
        entry.setCarTypeId(1);
        entry.setInTime(inTime);
        entry.setPicPlateNum(photo.getPath());
        entry.setControlId(11L);
        entry.setAuid(1001);
        entry.setRealName("管理员");
        entry.setParkGarageId(1);
        // Uses home as the context, so call this only after login; the row goes into both the
        // entry and the car info managers.
        EnterInfoManager.getInstance(home).insertEnterInfo(entry);
        CarInfoManager.getInstance(home).insertCarInfo(entry);
        return entry;
    }

    @Test
    public void theUploadQueueListsWhatWaitsAndUploadsOrDeletesARow() throws Exception {
        // A stand-alone device keeps the upload service running.
        BackendServer.store().byId("devices", 11).getJSONObject("config").put("isStandAlone", 1);
        home = app.login("admin", "123456");
        // BasicInfoService's first poll asks for the upload service, whose first poll, at once,
        // finds nothing yet; the next comes 30 s later.
        Thread.sleep(500);
        // Runs the services the login started; the next sleep lets the upload service's immediate
        // poll pass with nothing to send, so the rows stored below stay queued until the test
        // acts.
        app.runServices();
        Thread.sleep(1000);
        storedEntry("粤A10001", 4, now - 600);
        storedEntry("粤B12345", 2, now - 300);
        ExitInfoRequest exit = new ExitInfoRequest();
        exit.setPlateNum("粤B12345");
        exit.setCardTypeId(2L);
        exit.setCarTypeId(1);
        exit.setInTime(now - 7200);
        exit.setOutTime(now - 60);
        // Three rows now wait: two entries and one exit, which the tab's count shows as 3.
        ExitInfoManager.getInstance(home).insertExitInfo(exit);

        app.tab(home, 1);
        assertEquals("3", text(home, R.id.no_upload_sum));
        app.click(home.findViewById(R.id.no_upload_info));
        Activity queue = app.waitForNext();
        assertTrue(String.valueOf(queue), queue instanceof UploadInfoActivity);
        RecyclerView list = queue.findViewById(R.id.recycler_account);
        app.idle(Duration.ofSeconds(1));
        // The first queue page lists only the two entries; the exit appears under the second radio
        // tab.
        assertEquals(2, list.getAdapter().getItemCount());
        List<View> rows = rows(list);
        // 粤B12345 entered 300 s ago, later than 粤A10001's 600 s, so it lists first; its card type
        // 2 shows as 月票车.
        assertEquals("粤B12345", text(rows.get(0), R.id.item_plate_number));
        assertEquals("月票车", text(rows.get(0), R.id.item_entrance_record_billing_type));

        // Uploading 粤A10001 must open a stay on the server and mark the local entry as uploaded.
        app.click(rows.get(1).findViewById(R.id.item_upload));
        app.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(BackendServer.store().openStay("粤A10001", null) != null);
        assertEquals(1, EnterInfoManager.getInstance(home).findEnterInfoList("粤A10001", 1).get(0).getIsUploadedOK());

        app.click(rows(list).get(0).findViewById(R.id.entrance_record_linear));
        Activity entry = app.waitForNext();
        assertTrue(String.valueOf(entry), entry instanceof ParticularsActivity);
        // Deletes the remaining entry from its details screen.
        app.click(entry.findViewById(R.id.delete_text));
        app.idle(Duration.ofSeconds(1));
        assertTrue(EnterInfoManager.getInstance(home).findEnterInfoList("粤B12345", 1).isEmpty());
        assertEquals("该入场记录已经删除", ShadowToast.getTextOfLatestToast());

        ((RadioButton) ((RadioGroup) queue.findViewById(R.id.title_radioGroup)).getChildAt(1)).setChecked(true);
        app.idle(Duration.ofSeconds(1));
        // Both pages use the same list id, so the exit list is found inside the container's second
        // child.
        RecyclerView exits = ((ViewGroup) queue.findViewById(R.id.frame_vouch_container)).getChildAt(1).findViewById(R.id.recycler_account);
        assertEquals("月票车", text(rows(exits).get(0), R.id.item_entrance_record_billing_type));
    }
    /** Picks the time in the time dialog the field opens. */
    private void pickTime(Activity screen, int field, long time) {
        app.click(screen.findViewById(field));
        View dialog = dialogView();
        Calendar at = Calendar.getInstance();
        // time is seconds; Calendar takes milliseconds and reads the fields in the default time
        // zone.
        at.setTimeInMillis(time * 1000);
        ((DatePicker) dialog.findViewById(R.id.date_picker)).updateDate(at.get(Calendar.YEAR), at.get(Calendar.MONTH), at.get(Calendar.DAY_OF_MONTH));
        TimePicker clock = dialog.findViewById(R.id.time_picker);
        clock.setHour(at.get(Calendar.HOUR_OF_DAY));
        clock.setMinute(at.get(Calendar.MINUTE));
        app.click(dialog.findViewById(R.id.determine));
    }

    @Test
    public void theFilterNarrowsChargeRecordsByTimeCardNumberCardTypeAndCarType() {
        // Only row 4 passes every filter. Row 1 entered 4 h ago, before the start time, and has
        // card C0001; row 5 has C0005; rows 2 and 3 get C0004 in the loop below but differ in
        // carTypeId and cardTypeId.
        charge(1, "粤A10001", now - 4 * 3600, now - 3 * 3600, 10).put("cardNo", "C0001");
        charge(2, "粤A10002", now - 3600, now - 1800, 5).put("carTypeId", 2);
        charge(3, "粤B12345", now - 3600, now - 1800, 0).put("cardTypeId", 2);
        charge(4, "粤A10004", now - 3600, now - 1800, 5).put("cardNo", "C0004");
        charge(5, "粤A10005", now - 3600, now - 1800, 5).put("cardNo", "C0005");
        // Giving rows 2 and 3 the searched card number leaves only their type fields to exclude
        // them.
        for (int id = 2; id <= 3; id++) {
            BackendServer.store().byId("chargeLogs", id).put("cardNo", "C0004");
        }

        Activity records = open(R.id.charge_release);
        RecyclerView list = records.findViewById(R.id.car_info_list);
        app.waitFor(() -> list.getAdapter().getItemCount() == 5);
        app.click(records.findViewById(R.id.filtrate_but));
        Activity filter = app.waitForNext();
        assertTrue(String.valueOf(filter), filter instanceof InfoScreenActivity);
        pickTime(filter, R.id.started_in_time_text, now - 2 * 3600);
        // The end time lies 10 minutes past now, so all the recent rows fall inside the range.
        pickTime(filter, R.id.end_in_time_text, now + 600);
        ((EditText) filter.findViewById(R.id.input_card_text)).setText("C0004");
        app.click(rows(filter.findViewById(R.id.filter_rc1)).get(0).findViewById(R.id.item_name_tv));
        app.click(rows(filter.findViewById(R.id.filter_rc2)).get(1).findViewById(R.id.item_name_tv));
        app.click(filter.findViewById(R.id.filter_confirm));
        // Confirming closes the filter screen; the list applies it on the next search tap.
        assertTrue(filter.isFinishing());

        app.click(records.findViewById(R.id.plate_entrance_but));
        app.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("粤A10004", text(rows(list).get(0), R.id.item_plate_number));
    }
    @Test
    public void theExitsChargeHistoryPagesThroughThatPlateOnly() {
        stay(1, "粤A10001", now - 3600);
        for (int i = 1; i <= 25; i++) {
            // 25 charges for 粤A10001, 3000 s apart and about a day back, plus 5 for another plate;
            // the history must show only the first plate.
            charge(100 + i, "粤A10001", now - 90000 + i * 3000, now - 89000 + i * 3000, 5);
        }
        for (int i = 1; i <= 5; i++) {
            charge(200 + i, "粤A10002", now - 9000 + i * 1000, now - 8500 + i * 1000, 5);
        }

        Activity cars = open(R.id.presence_vehicle);
        RecyclerView list = cars.findViewById(R.id.car_info_list);
        app.waitFor(() -> list.getAdapter().getItemCount() == 1);
        app.click(rows(list).get(0).findViewById(R.id.item_car_info_out));
        Activity exit = app.waitForNext();
        app.idle(Duration.ofSeconds(1));
        // The exit screen's menu opens the charge history for the plate on screen.
        app.click(exit.findViewById(R.id.bar_menu));
        Activity history = app.waitForNext();
        assertTrue(String.valueOf(history), history instanceof ChargeInfoActivity);
        RecyclerView charges = history.findViewById(R.id.car_info_list);
        app.waitFor(() -> charges.getAdapter().getItemCount() == 20);
        // Laying the list out to its end makes it load the second page: 20 + 5 = 25.
        rows(charges);
        app.waitFor(() -> charges.getAdapter().getItemCount() == 25);
        for (View row : rows(charges)) {
            assertEquals("粤A10001", text(row, R.id.item_plate_number));
        }
    }

    @Test
    public void anEmptyListShowsNoRowsAndNoLoading() {
        Activity records = open(R.id.entrance_record);
        app.idle(Duration.ofSeconds(1));
        // An empty first page ends with this toast instead of leaving the refresh spinner up.
        app.waitFor(() -> "没有更多数据...".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((RecyclerView) records.findViewById(R.id.car_info_list)).getAdapter().getItemCount());
        assertFalse(((SwipeRefreshLayout) records.findViewById(R.id.car_info_sl)).isRefreshing());
    }

    @Test
    public void anUnreadableReplyLeavesNoLoadingUp() {
        JSONObject charge = charge(1, "粤A10001", now - 7200, now - 3600, 10);
        // Gives stay 2 a non-numeric payMoney; the entry records list opened at the end must then
        // show the network error.
        stay(2, "粤A10002", now - 60).put("payMoney", "未知");
        String failed = RuntimeEnvironment.getApplication().getString(R.string.network_errors);

        // The exit log, then the charge log, changes on the server after its list showed it.
        home = app.login("admin", "123456");
        app.tab(home, 1);
        // Each pair holds the record row to open and the view to tap in a list row; 0 means tap
        // the whole row. The 0 also picks charge log 1 over exit log 501 below.
        int[][] screens = {{R.id.march_out, R.id.march_linear}, {R.id.charge_release, 0}};
        for (int[] screen : screens) {
            Activity records = clickOnHome(screen[0]);
            RecyclerView list = records.findViewById(R.id.car_info_list);
            app.waitFor(() -> list.getAdapter().getItemCount() == 1);
            // Spoils the row only after the list showed it, so only the details request fails to
            // read it.
            BackendServer.store().byId(screen[1] == 0 ? "chargeLogs" : "outLogs", screen[1] == 0 ? 1 : 501).put("payMoney", "未知");
            View row = rows(list).get(0);
            app.click(screen[1] == 0 ? row : row.findViewById(screen[1]));
            assertTrue(app.waitForNext() instanceof ChargeDetailsActivity);
            app.waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            // Clears the toast so the next wait cannot match the previous error.
            ShadowToast.reset();
        }
        // The lists can't read their own rows.
        for (int row : new int[]{R.id.march_out, R.id.charge_release, R.id.entrance_record}) {
            // Each list now meets its spoiled row in the reply and must show the error with the
            // spinner stopped.
            Activity records = clickOnHome(row);
            app.waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(((SwipeRefreshLayout) records.findViewById(R.id.car_info_sl)).isRefreshing());
            ShadowToast.reset();
        }
    }
    @Test
    public void theCameraFindsThePlatesOwnerOrShowsTheServersMessage() {
        home = app.login("admin", "123456");
        app.tab(home, 1);
        app.openCamera(home.findViewById(R.id.record_owner_info));
        // Returns the screen that the scanned plate opened.
        Activity owner = app.scan("粤B12345");
        assertTrue(String.valueOf(owner), owner instanceof OwnerInfoActivity);
        app.waitFor(() -> text(owner, R.id.item_owner_name).equals("张三"));
        assertEquals("粤B12345", text(owner, R.id.item_owner_plate));
        // The card type line carries the card's end date from the store.
        assertEquals("计费类型：月票车（2099-12-31）", text(owner, R.id.item_owner_cardType));
        assertEquals("13900000001", text(owner, R.id.item_owner_tel));
        assertEquals("地址：科技园1栋", text(owner, R.id.item_owner_address));

        app.openCamera(home.findViewById(R.id.record_owner_info));
        Activity unknown = app.scan("粤B77777");
        // An unknown plate gives this toast, hides the owner block and leaves no dialog showing.
        app.waitFor(() -> "未找到车主信息".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.INVISIBLE, unknown.findViewById(R.id.owner_data_linear).getVisibility());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
