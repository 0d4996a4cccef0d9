/*
 * Drives the roadside screens end to end under Robolectric through the AppRun harness, with
 * BackendServer's in-memory store serving as the backend. Tests seed that store before or around
 * login, then walk the UI by clicks and waits, and assert on both the store's tables and what
 * views and adapters show. Seeded data includes stays from park, the sensed flag, blacklist
 * entries and a cloned berth. Helpers read adapter data by reflection and find berth rows by their
 * number text. Waits can keep the app's clock running so delayed steps happen. setUp clears the
 * ETC SDK singletons before every test, and the ETC tests that expect a card reader set the device
 * model before opening the arrears screen.
 */
package com.meltevel.parkingmanagement.ui.roadside;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.example.gvsdk.EtcConsume;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.beans.CarportBean;
import com.meltevel.parkingmanagement.beans.EscapeInfo;
import com.meltevel.parkingmanagement.db.manager.UserManager;
import com.meltevel.parkingmanagement.fragments.HomeActivity;
import com.meltevel.parkingmanagement.server.BackendServer;
import com.meltevel.parkingmanagement.start.AppRun;
import com.meltevel.parkingmanagement.ui.operation.exit.ExitOperationActivity;
import com.meltevel.parkingmanagement.ui.pay.PayActivity;
import com.meltevel.parkingmanagement.ui.roadside.carport.AlterPlateActivity;
import com.meltevel.parkingmanagement.ui.roadside.carport.CarportActivity;
import com.meltevel.parkingmanagement.ui.roadside.carport.filtrate.FiltrateActivity;
import com.meltevel.parkingmanagement.ui.roadside.entrance.EntranceActivity;
import com.meltevel.parkingmanagement.ui.roadside.escape.EscapeInfoActivity;
import com.meltevel.parkingmanagement.ui.roadside.escape.FindEscapeActivity;
import com.meltevel.parkingmanagement.ui.roadside.escape.OwePayActivity;
import com.meltevel.parkingmanagement.ui.roadside.etcpay.ETCPayActivity;
import com.lannovio.api.EtcParkingChargeAPI;
import com.lannovio.core.GvHandsetSDK;
import com.meltevel.recognition.MemoryCameraActivity2;

import androidx.test.platform.app.InstrumentationRegistry;

import etc.genvict.lib.M910bLib;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Roadside parking as the roadside account (road) runs it: berths, entry, arrears, ETC debit. */
@RunWith(RobolectricTestRunner.class)
public class RoadsideTest {

    private AppRun app;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own harness, built with the roadside device id so that the later
        // login of road runs as on that device.
        app = new AppRun(AppRun.ROADSIDE_DEVICE_ID);
        // The ETC SDK's singletons start anew, as in a new process, so each test's handset counts.
        for (Object[] held : new Object[][]{{GvHandsetSDK.class, "INSTANCE", null},
                {EtcParkingChargeAPI.class, "instance", null}, {EtcConsume.class, "sdk", EtcConsume.getInstance()}}) {
            // Each row gives a class, a field name and the object holding the field: null for the
            // two static singleton fields, the EtcConsume instance for its field sdk; writing null
            // drops whatever the previous test left there.
            Field field = ((Class<?>) held[0]).getDeclaredField((String) held[1]);
            // Lets the reflective write reach the field whether or not it is private.
            field.setAccessible(true);
            field.set(held[2], null);
        }
    }

    /**
     * Logs in as road on the roadside device, which works the berths of 中山路泊位; A002's sensor
     * reports a car there.
     */
    private void login() {
        // The flag is written before logging in, so the berth list the session loads already
        // carries it.
        BackendServer.store().byId("berths", 2).put("sensed", 1);
        // The returned home screen is kept for every later tab and button click; tests that seed
        // stays with park do so before this call.
        home = app.login("road", "123456");
    }

    /** A car parked on a berth of the seed's roadside garage for the given minutes. */
    private static JSONObject park(String plate, long berthId, int minutes) {
        // berthId must name an existing row of the berths table; its garage id pgId and number
        // parkNo are copied onto the stay so the stay sits on that berth.
        JSONObject berth = BackendServer.store().byId("berths", berthId);
        // Minutes become seconds for AppRun.parked: 90 minutes gives 5400. Tests such as
        // backOnItsBerth change the returned object in place afterwards.
        JSONObject stay = AppRun.parked(plate, minutes * 60L);
        stay.put("pgId", berth.get("pgId"));
        stay.put("rpId", berthId);
        stay.put("parkNo", berth.get("parkNo"));
        return stay;
    }

    /** The charge tab's berth button, its list loaded. */
    private CarportActivity berths() {
        app.click(home.findViewById(R.id.fragment_space));
        // The wait below ends once the adapter holds at least one berth, since the list is filled
        // after the screen opens.
        CarportActivity carport = (CarportActivity) app.follow();
        app.waitFor(() -> !shown(carport).isEmpty());
        return carport;
    }

    private static List<CarportBean> shown(Activity carport) {
        // Reads the adapter's data rather than the laid-out rows, so berths scrolled out of view
        // count too.
        return items(carport.findViewById(R.id.car_port_rl));
    }

    private static CarportBean shown(Activity carport, String parkNo) {
        // Returns the bean from the adapter's own data, so a change to it shows on the next bind;
        // null when no berth has that number.
        return shown(carport).stream().filter(b -> parkNo.equals(b.getParkNo())).findFirst().orElse(null);
    }

    /** The items a list's adapter shows. */
    @SuppressWarnings("unchecked")
    private static <T> List<T> items(RecyclerView list) {
        try {
            // The data list is read from BaseQuickAdapter's field; the unchecked cast assumes the
            // list's adapter is a BaseQuickAdapter holding T.
            Field data = BaseQuickAdapter.class.getDeclaredField("data");
            data.setAccessible(true);
            // A copy, so later changes to the adapter's list leave what a test already holds
            // unchanged.
            return new ArrayList<>((List<T>) data.get(list.getAdapter()));
        } catch (ReflectiveOperationException e) {
            // A missing field fails the test as an assertion instead of surfacing a checked
            // exception.
            throw new AssertionError(e);
        }
    }

    private static View berth(Activity carport, String parkNo) {
        RecyclerView list = carport.findViewById(R.id.car_port_rl);
        // Only rows laid out as children are searched, so a berth that is off screen fails here
        // even when the adapter holds it.
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            if (parkNo.contentEquals(((TextView) item.findViewById(R.id.item_carport_no)).getText())) {
                return item;
            }
        }
        throw new AssertionError("no berth " + parkNo);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Waits for the condition while the app's clock runs on (for its delayed steps). */
    private void passing(BooleanSupplier condition) {
        // Each poll first advances the app's clock by 100 ms, so steps posted with a delay get to
        // run before the condition is checked again.
        app.waitFor(() -> {
            app.idle(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    /** Taps a berth and returns the dialog it opens. */
    private Dialog tap(Activity carport, String parkNo) {
        // The click goes to the row's button, not the row; getLatestDialog returns whatever dialog
        // was shown last, so a tap that opens none yields an older dialog or null.
        app.click(berth(carport, parkNo).findViewById(R.id.item_car_carport_but));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void berthsListTheGaragesBerthsWithStateSensorsAndParkedCars() {
        // inTime is read from the seeded stay so the bean's value can be compared exactly.
        long inTime = park("粤B11111", 1, 90).getLongValue("inTime");
        login();
        assertTrue(home.findViewById(R.id.fragment_space).isShown());
        CarportActivity carport = berths();
        List<CarportBean> berths = shown(carport);
        // Three berths are expected, A001 to A003; the switch below checks each one.
        assertEquals(3, berths.size());
        assertEquals("粤B11111", text(berth(carport, "A001"), R.id.item_carport_plate));
        assertEquals("空闲", text(berth(carport, "A003"), R.id.item_carport_plate));
        for (CarportBean bean : berths) {
            // Each berth is checked against what was seeded: A001 has a stay, A002 is sensed
            // without one, A003 has neither; the state codes are compared as raw numbers.
            switch (bean.getParkNo()) {
                case "A001":
                    assertEquals(4, bean.getIsPark());
                    assertEquals(inTime, bean.getInTime());
                    assertEquals(95, bean.getPower());
                    break;
                case "A002":
                    assertEquals(3, bean.getIsPark());
                    assertEquals(1, bean.getIsOnLine());
                    break;
                // Only A003 reaches here, as the list holds three berths and the other two have
                // cases.
                default:
                    assertEquals(5, bean.getIsPark());
                    assertEquals(0, bean.getIsOnLine());
                    assertEquals(0, bean.getPower());
            }
        }
        // A row bound again for a berth in state 0 shows the layout's colour and image, not those
        // of the berth it showed before.
        RecyclerView list = carport.findViewById(R.id.car_port_rl);
        // The row's holder is taken first; setIsPark then changes the adapter's own bean, and
        // onBindViewHolder rebinds that same row without reloading the list.
        RecyclerView.ViewHolder row = list.getChildViewHolder(berth(carport, "A002"));
        shown(carport, "A002").setIsPark(0);
        ((BaseQuickAdapter<?>) list.getAdapter()).onBindViewHolder((BaseViewHolder) row, row.getLayoutPosition());
        // The button's background must be a ColorDrawable for the cast to hold.
        assertEquals(carport.getResources().getColor(R.color.green1),
                ((ColorDrawable) row.itemView.findViewById(R.id.item_car_carport_but).getBackground()).getColor());
        assertEquals(R.mipmap.space_img6, shadowOf(((ImageView) row.itemView.findViewById(R.id.item_carport_img)).getDrawable()).getCreatedFromResId());
        // The record tab's roadside list opens the same screen.
        app.tab(home, 1);
        assertTrue(home.findViewById(R.id.roadside_message_list).isShown());
        app.click(home.findViewById(R.id.roadside_message_list));
        assertTrue(app.follow() instanceof CarportActivity);
    }

    @Test
    public void berthsNumberedInDigitsAreListedBesideLetteredOnes() {
        // The clone keeps berth 3's garage and other fields; only parkNo changes, to a number made
        // of digits.
        JSONObject numeric = BackendServer.store().byId("berths", 3).clone();
        numeric.put("parkNo", "12");
        BackendServer.store().insert("berths", numeric);
        login();
        // The whole order is compared as one string: A002 first, the digit berth 12 last.
        assertEquals("[A002, A001, A003, 12]", shown(berths()).stream().map(CarportBean::getParkNo)
                .collect(Collectors.toList()).toString());
    }

    @Test
    public void filterKeepsOnlyTheBerthsOnlineWithSensorPower() {
        login();
        CarportActivity carport = berths();
        app.click(carport.findViewById(R.id.filtrate_but));
        Activity filter = app.follow();
        assertTrue(String.valueOf(filter), filter instanceof FiltrateActivity);
        RecyclerView online = filter.findViewById(R.id.filter_rc1);
        // The second entry of filter list filter_rc1 and the second of filter_rc5 are chosen
        // before confirming.
        app.click(online.getChildAt(1).findViewById(R.id.item_name_tv));
        RecyclerView power = filter.findViewById(R.id.filter_rc5);
        app.click(power.getChildAt(1).findViewById(R.id.item_name_tv));
        app.click(filter.findViewById(R.id.filter_confirm));
        // Back returns to the berth list, which must reload with the filter applied before the
        // count drops to two.
        app.back();
        app.waitFor(() -> shown(carport).size() == 2);
        // A003, seen offline with zero power in the first test, is the berth filtered out.
        assertEquals("A002 A001", shown(carport).get(0).getParkNo() + " " + shown(carport).get(1).getParkNo());
    }

    @Test
    public void sensedBerthOpensTheCameraForItOrIsFreedWhenNoCarIsThere() {
        login();
        CarportActivity carport = berths();
        Dialog in = tap(carport, "A002");
        // Checks the dialog's state line for a berth that is sensed but has no stay.
        assertEquals("车位状态：有车未登记", text(in.getWindow().getDecorView(), R.id.in_type_text));
        Activity camera = app.openCamera(in.findViewById(R.id.determine));
        assertTrue(String.valueOf(camera), camera instanceof MemoryCameraActivity2);
        // The car type and the berth bean reach the camera as intent extras; the default 0 would
        // reveal a missing carTypeId.
        assertEquals(4, camera.getIntent().getIntExtra("carTypeId", 0));
        assertEquals("A002", ((CarportBean) camera.getIntent().getSerializableExtra("carportBean")).getParkNo());

        // The camera is closed and back pressed so the berth list is in front again before the
        // second tap.
        camera.finish();
        app.back();
        in = tap(carport, "A002");
        // Cancel on the same dialog frees the berth: its row shows 空闲 and the store's sensed flag
        // drops to 0.
        app.click(in.findViewById(R.id.cancel));
        passing(() -> "空闲".equals(text(berth(carport, "A002"), R.id.item_carport_plate)));
        assertEquals(0, BackendServer.store().byId("berths", 2).getIntValue("sensed"));
    }

    @Test
    public void parkedBerthLeavesWithItsFeeAndIsFreeAgain() {
        park("粤B11111", 1, 90);
        login();
        CarportActivity carport = berths();
        Dialog out = tap(carport, "A001");
        app.click(out.findViewById(R.id.determine));
        // The charge text is polled below because it is filled after the exit screen opens.
        Activity exit = app.waitForNext();
        assertTrue(String.valueOf(exit), exit instanceof ExitOperationActivity);
        // 90 minutes past the 15 free ones: two started hours at 5.00.
        app.waitFor(() -> "10.00元".equals(text(exit.getWindow().getDecorView(), R.id.dialog_exit_charge_money)));
        app.click(exit.findViewById(R.id.confirm_exit));
        // Keeps the clock running until the first charge log is written.
        passing(() -> !BackendServer.store().table("chargeLogs").isEmpty());
        JSONObject charge = BackendServer.store().table("chargeLogs").getJSONObject(0);
        // Plate, berth, amount and isEscape are joined into one string so a failure shows all four
        // together.
        assertEquals("粤B11111 A001 10.0 0", charge.getString("plateNum") + " " + charge.getString("parkNo") + " "
                + charge.getDoubleValue("chargeMoney") + " " + charge.getIntValue("isEscape"));
        // The exit screen finishes on its own after the charge; only then does back return to the
        // berth list, where A001 is expected free.
        passing(exit::isFinishing);
        app.back();
        passing(() -> "空闲".equals(text(berth(carport, "A001"), R.id.item_carport_plate)));
    }

    @Test
    public void parkedBerthLeftUnpaidIsStoredAsArrears() {
        park("粤B11111", 1, 90);
        login();
        CarportActivity carport = berths();
        // Cancel on the leave dialog leads to the arrears screen instead of the paid exit.
        app.click(tap(carport, "A001").findViewById(R.id.cancel));
        Activity exit = app.waitForNext();
        assertEquals("欠费操作", text(exit.getWindow().getDecorView(), R.id.bar_title));
        app.waitFor(() -> exit.findViewById(R.id.escape_fee_exit).isEnabled());
        app.click(exit.findViewById(R.id.escape_fee_exit));
        // The escape record is written after the click, so it is awaited by plate.
        app.waitFor(() -> BackendServer.store().first("escapes", e -> "粤B11111".equals(e.getString("plateNum"))) != null);
        JSONObject escape = BackendServer.store().first("escapes", e -> "粤B11111".equals(e.getString("plateNum")));
        // The same 10.0 fee as the paid exit is stored as an unpaid escape, and the charge log
        // below carries isEscape 1.
        assertEquals("A001 10.0 0", escape.getString("parkNo") + " " + escape.getDoubleValue("money") + " " + escape.getIntValue("isPay"));
        assertEquals(1, BackendServer.store().table("chargeLogs").getJSONObject(0).getIntValue("isEscape"));
    }

    @Test
    public void longPressOnAParkedBerthCorrectsItsPlate() {
        park("粤B11111", 1, 30);
        login();
        CarportActivity carport = berths();
        berth(carport, "A001").findViewById(R.id.item_car_carport_but).performLongClick();
        Activity alter = app.follow();
        assertTrue(String.valueOf(alter), alter instanceof AlterPlateActivity);
        // The plate's last field, then the key of its right character.
        app.click(((ViewGroup) alter.findViewById(R.id.inputView)).getChildAt(6));
        // Breadth-first walk: views grows while it is iterated, so every descendant of the decor
        // view is visited once.
        List<View> views = new ArrayList<>(Collections.singletonList(alter.getWindow().getDecorView()));
        for (int i = 0; i < views.size(); i++) {
            if (views.get(i) instanceof ViewGroup) {
                for (int j = 0; j < ((ViewGroup) views.get(i)).getChildCount(); j++) {
                    views.add(((ViewGroup) views.get(i)).getChildAt(j));
                }
            }
        }
        // Only a shown Button whose text is 8 counts; if none matches, null is passed to click.
        app.click(views.stream().filter(v -> v instanceof Button && v.isShown() && "8".contentEquals(((Button) v).getText()))
                .findFirst().orElse(null));
        app.click(alter.findViewById(R.id.save_plate_no_text));
        app.waitFor(alter::isFinishing);
        // The open stay, state 0, must now carry 粤B11118: the last 1 replaced by 8.
        assertEquals("粤B11118", BackendServer.store().first("stays", st -> st.getIntValue("state") == 0).getString("plateNum"));
        app.back();
        passing(() -> "粤B11118".equals(text(berth(carport, "A001"), R.id.item_carport_plate)));
    }

    @Test
    public void roadsideEntryRegistersTheCarOnItsBerthWithThePhoto() {
        login();
        CarportActivity carport = berths();
        Activity camera = app.openCamera(tap(carport, "A002").findViewById(R.id.determine));
        // photo returns the entry screen that the camera's shot opens.
        Activity entry = app.photo();
        assertTrue(String.valueOf(entry), entry instanceof EntranceActivity);
        assertEquals("路侧入场-A002", text(entry.getWindow().getDecorView(), R.id.bar_title));
        // The first LPRData path must name an existing file on disk.
        assertTrue(new File(entry.getIntent().getStringArrayExtra("LPRData")[0]).isFile());
        app.typePlate("粤B77777");
        // Loading must end before confirming, or the typed plate may not yet be taken up.
        app.waitForLoading();
        app.click(entry.findViewById(R.id.confirm_enter));
        app.waitFor(entry::isFinishing);
        JSONObject stay = BackendServer.store().openStay("粤B77777", null);
        // rpId 2 and parkNo A002 tie the new stay to the tapped berth.
        assertEquals("2 A002", stay.getLongValue("rpId") + " " + stay.getString("parkNo"));
        // The stay's image URL arrives after the stay itself, so it is awaited before the stored
        // file is read and checked to be non-empty.
        app.waitFor(() -> stay.getString("imgUrl") != null);
        assertTrue(BackendServer.store().file(stay.getString("imgUrl")).length > 0);
        // Both the camera and the entry screen must be gone before back shows the berth list with
        // the new plate.
        camera.finish();
        app.back();
        passing(() -> "粤B77777".equals(text(berth(carport, "A002"), R.id.item_carport_plate)));
    }

    /** The roadside entry from the charge tab (no berth): camera, photo, the plate typed. */
    private void enter(String plate) {
        // Starts from the home screen's enter button, so no berth comes with the entry.
        app.openCamera(home.findViewById(R.id.home_enter));
        Activity entry = app.photo();
        assertTrue(String.valueOf(entry), entry instanceof EntranceActivity);
        app.typePlate(plate);
    }

    private static JSONObject bill(long id) {
        return BackendServer.store().byId("escapes", id);
    }

    private double escapeMoney() {
        // Reads the first user in the app's own database; the arrears tests check this amount
        // after settling.
        return UserManager.getInstance(app.current).queryUserList().get(0).getEscapeMoney();
    }

    @Test
    public void arrearsAreFoundByPlateAndSettledOneByOne() {
        login();
        app.tab(home, 1);
        app.click(home.findViewById(R.id.escape_fee));
        Activity find = app.follow();
        assertTrue(String.valueOf(find), find instanceof FindEscapeActivity);
        RecyclerView list = find.findViewById(R.id.find_carport_rl);
        // All five arrears rows load first; the second radio option narrows them to four.
        app.waitFor(() -> items(list).size() == 5);
        app.click(((RadioGroup) find.findViewById(R.id.car_carport_rg)).getChildAt(1));
        app.waitFor(() -> items(list).size() == 4);
        ((TextView) find.findViewById(R.id.carport_plate_et)).setText("粤B22222");
        app.click(find.findViewById(R.id.carport_but));
        // Searching the plate leaves its two bills, listed with id 2 before id 1.
        app.waitFor(() -> items(list).size() == 2);
        assertEquals("[2, 1]", items(list).stream().map(e -> ((EscapeInfo) e).getId()).collect(Collectors.toList()).toString());
        // The adapter's data can be in place before rows are bound, so the first row's plate is
        // awaited with the clock running.
        passing(() -> "粤B22222".contentEquals(((TextView) list.getChildAt(0).findViewById(R.id.item_escape_plate)).getText()));
        app.click(list.getChildAt(0).findViewById(R.id.item_escape_but));
        Activity info = app.follow();
        assertTrue(String.valueOf(info), info instanceof EscapeInfoActivity);
        assertEquals("5.0元", text(info.getWindow().getDecorView(), R.id.escape_info_money));
        app.click(info.findViewById(R.id.escape_info_but));
        app.waitFor(info::isFinishing);
        // Only the opened bill, id 2, is paid; bill 1 stays unpaid and the user's escape money
        // equals the 5.0 just paid.
        assertEquals(1, bill(2).getIntValue("isPay"));
        assertEquals(0, bill(1).getIntValue("isPay"));
        assertEquals(5.0, escapeMoney(), 0.001);
    }

    @Test
    public void plateWithArrearsAtEntryChoosesItsBillsAndSettlesThem() {
        login();
        enter("粤B22222");
        // The hint is found by its escape_text view, not just as the latest dialog.
        Dialog hint = dialogWith(R.id.escape_text);
        assertEquals("粤B22222有欠费账单，是否进行处理", text(hint.getWindow().getDecorView(), R.id.escape_text));
        app.click(hint.findViewById(R.id.determine));
        Activity find = app.follow();
        assertTrue(String.valueOf(find), find instanceof FindEscapeActivity);
        RecyclerView list = find.findViewById(R.id.find_carport_rl);
        app.waitFor(() -> items(list).size() == 2);
        // Rows must be laid out before a row's button can be clicked.
        passing(() -> list.getChildCount() == 2);
        app.click(list.getChildAt(0).findViewById(R.id.item_escape_but));
        // One bill ticked, so the settle button counts 1.
        assertEquals("结算（1)", text(find.getWindow().getDecorView(), R.id.clearing));
        app.click(find.findViewById(R.id.clearing));
        app.waitFor(find::isFinishing);
        // The ticked bill is read from the list after settling; ids 1 and 2 are the plate's two
        // bills, so the ternary below picks the other one, which must stay unpaid.
        EscapeInfo chosen = (EscapeInfo) items(list).get(0);
        assertEquals(1, bill(chosen.getId()).getIntValue("isPay"));
        assertEquals(0, bill(chosen.getId() == 1 ? 2 : 1).getIntValue("isPay"));
        assertEquals(chosen.getMoney(), escapeMoney(), 0.001);
    }

    @Test
    public void chosenPlatesBillsStayAloneAfterSelectAllAndAReload() {
        login();
        enter("粤B22222");
        app.click(dialogWith(R.id.escape_text).findViewById(R.id.determine));
        FindEscapeActivity find = (FindEscapeActivity) app.follow();
        RecyclerView list = find.findViewById(R.id.find_carport_rl);
        app.waitFor(() -> items(list).size() == 2);
        // Select all ticks both bills, as the settle count of 2 shows.
        app.click(find.findViewById(R.id.check_all));
        assertEquals("结算（2)", text(find.getWindow().getDecorView(), R.id.clearing));
        // Pulled down, the list loads again.
        find.onRefresh();
        SwipeRefreshLayout refresh = find.findViewById(R.id.find_carport_sl);
        app.waitFor(() -> !refresh.isRefreshing());
        // After the reload, only this plate's bills come back, not the whole arrears list.
        assertEquals("[粤B22222, 粤B22222]", items(list).stream().map(e -> ((EscapeInfo) e).getPlateNum())
                .collect(Collectors.toList()).toString());
        passing(() -> list.getChildCount() == 2);
        // Each row's button is tapped once after the reload before settling.
        app.click(list.getChildAt(0).findViewById(R.id.item_escape_but));
        app.click(list.getChildAt(1).findViewById(R.id.item_escape_but));
        app.click(find.findViewById(R.id.clearing));
        app.waitFor(find::isFinishing);
        // Bills 1 and 2 of 粤B22222 are paid; bill 4 and bill 5, which other tests tie to other
        // plates, stay unpaid.
        assertEquals("1 1 0 0", bill(1).getIntValue("isPay") + " " + bill(2).getIntValue("isPay") + " "
                + bill(4).getIntValue("isPay") + " " + bill(5).getIntValue("isPay"));
    }

    /**
     * A car that left the sensed berth A002 unpaid is back there: the berth's camera, photo, the
     * plate typed; returns the dialog its arrears open.
     */
    private Dialog backOnItsBerth(String plate) {
        // 300 minutes on berth 2, then closed: state 1 and an outTime 3600 s after inTime make it
        // a past stay on A002.
        JSONObject left = park(plate, 2, 300);
        left.put("state", 1);
        left.put("outTime", left.getLongValue("inTime") + 3600);
        // This helper logs in and opens the berth list itself, so its callers must not log in
        // first.
        login();
        app.openCamera(tap(berths(), "A002").findViewById(R.id.determine));
        app.photo();
        app.typePlate(plate);
        return dialogWith(R.id.text_hint2);
    }

    /** Waits for the dialog that shows the given view. */
    private Dialog dialogWith(int id) {
        // All three checks are needed: the latest dialog may be dismissed, or be another dialog
        // without the view.
        app.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** The arrears dialog's way to the plate's bills. */
    private OwePayActivity owePay(String plate) {
        // Cancel on the arrears hint leads to the plate's bill screen; the list is awaited before
        // it is returned.
        app.click(backOnItsBerth(plate).findViewById(R.id.cancel));
        OwePayActivity owe = (OwePayActivity) app.follow();
        app.waitFor(() -> !items(owe.findViewById(R.id.find_carport_rl)).isEmpty());
        return owe;
    }

    private static String qr(ImageView view) throws Exception {
        // The cast needs the image to hold a BitmapDrawable, which the caller waits for before
        // decoding.
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // One int per pixel: width times height, for example 300 by 300 gives 90000.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The pixels go through a luminance source and hybrid binarizer to the QR reader; decode
        // throws when no code is found, failing the test.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }

    @Test
    public void berthsLastCarBackWithArrearsPaysThemOnlineOrInCash() throws Exception {
        Dialog hint = backOnItsBerth("粤B33333");
        assertEquals("粤B33333 该车辆有逃费记录，请先处理", text(hint.getWindow().getDecorView(), R.id.text_hint2));
        app.click(hint.findViewById(R.id.cancel));
        Activity owe = app.follow();
        assertTrue(String.valueOf(owe), owe instanceof OwePayActivity);
        app.waitFor(() -> items(owe.findViewById(R.id.find_carport_rl)).size() == 1);
        // The total shown for the single unpaid bill is 8.00.
        assertEquals("总金额： ￥8.00", text(owe.getWindow().getDecorView(), R.id.all_money_text));

        app.click(owe.findViewById(R.id.clearing));
        // Settling opens a choice dialog; its online option leads to PayActivity.
        app.click(dialogWith(R.id.online_pay).findViewById(R.id.online_pay));
        Activity pay = app.follow();
        assertTrue(String.valueOf(pay), pay instanceof PayActivity);
        ImageView code = pay.findViewById(R.id.pay_code_img);
        app.waitFor(() -> code.getDrawable() instanceof BitmapDrawable);
        // The decoded text must carry the plate as a plateNum parameter; the message argument
        // shows that text on failure.
        assertTrue(qr(code), qr(code).contains("&plateNum=粤B33333&"));
        // The pay screen is closed unpaid and back returns to the arrears screen for the cash
        // path.
        pay.finish();
        app.back();

        app.click(owe.findViewById(R.id.clearing));
        app.click(dialogWith(R.id.cash_pay).findViewById(R.id.cash_pay));
        app.waitFor(owe::isFinishing);
        // Cash settles bill 5, and the user's escape money becomes its 8.0.
        assertEquals(1, bill(5).getIntValue("isPay"));
        assertEquals(8.0, escapeMoney(), 0.001);
    }

    @Test
    public void berthsLastCarBackWithArrearsMayEnterWithThemLeft() {
        // Determine on the arrears hint lets the car in without settling.
        app.click(backOnItsBerth("粤B33333").findViewById(R.id.determine));
        passing(() -> BackendServer.store().openStay("粤B33333", null) != null);
        JSONObject stay = BackendServer.store().openStay("粤B33333", null);
        // The new stay lies on A002 with isIn 1, while bill 5 stays unpaid.
        assertEquals("A002 1", stay.getString("parkNo") + " " + stay.getIntValue("isIn"));
        assertEquals(0, bill(5).getIntValue("isPay"));
    }

    private static String tips(Activity etc) {
        return text(etc.getWindow().getDecorView(), R.id.tipsTv);
    }

    @Test
    public void etcDebitsTheBillFromTheCardAndSettlesIt() {
        // The model is set before the arrears screen opens; with it the ETC button is shown, as
        // asserted below.
        ShadowBuild.setModel("M700");
        OwePayActivity owe = owePay("京A12345");
        assertTrue(owe.findViewById(R.id.bar_bt).isShown());
        // The card balance is read before the debit so the check can be a difference.
        int balance = M910bLib.balance;
        app.click(owe.findViewById(R.id.bar_bt));
        Activity etc = app.follow();
        assertTrue(String.valueOf(etc), etc instanceof ETCPayActivity);
        passing(etc::isFinishing);
        // The card must hold exactly 1250 less than before.
        assertEquals(balance - 1250, M910bLib.balance);
        app.back();
        // receiveResult hands the ETC screen's result code and intent to the arrears screen; only
        // then does it settle bill 4 and finish.
        shadowOf(owe).receiveResult(etc.getIntent(), shadowOf(etc).getResultCode(), shadowOf(etc).getResultIntent());
        app.waitFor(owe::isFinishing);
        assertEquals(1, bill(4).getIntValue("isPay"));
    }

    @Test
    public void etcTakesOneBillAtATime() {
        ShadowBuild.setModel("M700");
        OwePayActivity owe = owePay("粤B22222");
        // Two bills are listed, so the ETC button refuses with a toast and starts no screen.
        assertEquals(2, items(owe.findViewById(R.id.find_carport_rl)).size());
        app.click(owe.findViewById(R.id.bar_bt));
        assertEquals("无法同时选择多项进行ETC扣款支付", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void etcRefusesACardOnTheBlacklistAndARescanOnceClearedDebitsTheBillOnce() {
        ShadowBuild.setModel("M700");
        // The card id without its first four characters is put on the blacklist.
        BackendServer.store().table("etcBlacklist").add(M910bLib.CARD_ID.substring(4));
        OwePayActivity owe = owePay("京A12345");
        int balance = M910bLib.balance;
        app.click(owe.findViewById(R.id.bar_bt));
        Activity etc = app.follow();
        // The refusal leaves the card's balance and the bill's paid flag unchanged.
        passing(() -> tips(etc).startsWith("黑名单车辆,无法执行扣费操作"));
        assertEquals(balance, M910bLib.balance);
        assertEquals(0, bill(4).getIntValue("isPay"));

        // Cleared at the back office, the card is scanned again (重新检测): the bill's amount, once.
        BackendServer.store().table("etcBlacklist").remove(M910bLib.CARD_ID.substring(4));
        // With the entry removed, the ETC screen's bar button scans the card again.
        app.click(etc.findViewById(R.id.bar_bt));
        passing(etc::isFinishing);
        // Debited once: 1250 less in total, not 2500.
        assertEquals(balance - 1250, M910bLib.balance);
    }

    @Test
    public void etcRefusesACardOfAnotherPlate() {
        ShadowBuild.setModel("M700");
        OwePayActivity owe = owePay("粤B33333");
        int balance = M910bLib.balance;
        app.click(owe.findViewById(R.id.bar_bt));
        Activity etc = app.follow();
        // The card belongs to another plate than 粤B33333's, so the debit is refused, the balance
        // is unchanged and the screen stays open.
        passing(() -> "支付车牌和OBU识别车牌号码不匹配".equals(tips(etc)));
        assertEquals(balance, M910bLib.balance);
        assertFalse(etc.isFinishing());
    }

    @Test
    public void etcScreenOnAHandsetWithoutReaderShowsTheSdksFailure() {
        OwePayActivity owe = owePay("京A12345");
        // No model is set here, so the ETC button is hidden.
        assertFalse(owe.findViewById(R.id.bar_bt).isShown());
        // The screen itself, should it be opened here.
        app.click(owe.findViewById(R.id.bar_bt));
        Activity etc = app.follow();
        passing(() -> "设备不支持该接口".equals(tips(etc)));
        assertFalse(etc.isFinishing());
        // Closed, the screen stops scanning again.
        app.click(etc.findViewById(R.id.bar_back));
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(etc);
    }
}
