package com.meltevel.parkingmanagement.ui.roadside;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.beans.CarportBean;
import com.meltevel.parkingmanagement.fragments.HomeActivity;
import com.meltevel.parkingmanagement.server.BackendServer;
import com.meltevel.parkingmanagement.start.AppRun;
import com.meltevel.parkingmanagement.ui.operation.exit.ExitOperationActivity;
import com.meltevel.parkingmanagement.ui.roadside.carport.AlterPlateActivity;
import com.meltevel.parkingmanagement.ui.roadside.carport.CarportActivity;
import com.meltevel.parkingmanagement.ui.roadside.carport.filtrate.FiltrateActivity;
import com.meltevel.parkingmanagement.ui.roadside.entrance.EntranceActivity;
import com.meltevel.recognition.MemoryCameraActivity2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Roadside parking as the roadside account (road) runs it: berths, entry, arrears, ETC debit. */
@RunWith(RobolectricTestRunner.class)
public class RoadsideTest {

    private AppRun app;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        app = new AppRun();
    }

    private void login() {
        home = app.login("road", "123456");
    }

    /** A car parked on a berth of the seed's roadside garage for the given minutes. */
    private static JSONObject park(String plate, long berthId, int minutes) {
        JSONObject berth = BackendServer.store().byId("berths", berthId);
        JSONObject stay = new JSONObject();
        stay.put("plateNum", plate);
        stay.put("cardNo", "");
        stay.put("pgId", berth.get("pgId"));
        stay.put("rpId", berthId);
        stay.put("parkNo", berth.get("parkNo"));
        stay.put("carTypeId", 1);
        stay.put("cardTypeId", 4);
        stay.put("state", 0);
        stay.put("inTime", System.currentTimeMillis() / 1000 - minutes * 60L);
        BackendServer.store().insert("stays", stay).put("iden", String.valueOf(stay.getLongValue("id")));
        return stay;
    }

    /** The charge tab's berth button, its list loaded. */
    private CarportActivity berths() {
        app.click(home.findViewById(R.id.fragment_space));
        CarportActivity carport = (CarportActivity) app.follow();
        app.waitFor(() -> !shown(carport).isEmpty());
        return carport;
    }

    private static List<CarportBean> shown(Activity carport) {
        return items(carport.findViewById(R.id.car_port_rl));
    }

    private static CarportBean shown(Activity carport, String parkNo) {
        return shown(carport).stream().filter(b -> parkNo.equals(b.getParkNo())).findFirst().orElse(null);
    }

    /** The items a list's adapter shows. */
    @SuppressWarnings("unchecked")
    private static <T> List<T> items(RecyclerView list) {
        try {
            Field data = BaseQuickAdapter.class.getDeclaredField("data");
            data.setAccessible(true);
            return new ArrayList<>((List<T>) data.get(list.getAdapter()));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static View berth(Activity carport, String parkNo) {
        RecyclerView list = carport.findViewById(R.id.car_port_rl);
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
        app.waitFor(() -> {
            app.idle(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    /** Taps a berth and returns the dialog it opens. */
    private Dialog tap(Activity carport, String parkNo) {
        app.click(berth(carport, parkNo).findViewById(R.id.item_car_carport_but));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void berthsListTheGaragesBerthsWithStateSensorsAndParkedCars() {
        long inTime = park("粤B11111", 1, 90).getLongValue("inTime");
        login();
        CarportActivity carport = berths();
        List<CarportBean> berths = shown(carport);
        assertEquals(3, berths.size());
        View a001 = berth(carport, "A001");
        assertEquals("粤B11111", text(a001, R.id.item_carport_plate));
        assertEquals("空闲", text(berth(carport, "A003"), R.id.item_carport_plate));
        for (CarportBean bean : berths) {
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
                default:
                    assertEquals(5, bean.getIsPark());
                    assertEquals(0, bean.getIsOnLine());
                    assertEquals(0, bean.getPower());
            }
        }
        // The record tab's roadside list opens the same screen.
        app.tab(home, 1);
        app.click(home.findViewById(R.id.roadside_message_list));
        assertTrue(app.follow() instanceof CarportActivity);
    }

    @Test
    public void filterKeepsOnlyTheBerthsOnlineWithSensorPower() {
        login();
        CarportActivity carport = berths();
        app.click(carport.findViewById(R.id.filtrate_but));
        Activity filter = app.follow();
        assertTrue(String.valueOf(filter), filter instanceof FiltrateActivity);
        RecyclerView online = filter.findViewById(R.id.filter_rc1);
        app.click(online.getChildAt(1).findViewById(R.id.item_name_tv));
        RecyclerView power = filter.findViewById(R.id.filter_rc5);
        app.click(power.getChildAt(1).findViewById(R.id.item_name_tv));
        app.click(filter.findViewById(R.id.filter_confirm));
        app.back(carport);
        app.waitFor(() -> shown(carport).size() == 2);
        assertEquals("A002 A001", shown(carport).get(0).getParkNo() + " " + shown(carport).get(1).getParkNo());
    }

    @Test
    public void sensedBerthOpensTheCameraForItOrIsFreedWhenNoCarIsThere() {
        login();
        CarportActivity carport = berths();
        Dialog in = tap(carport, "A002");
        assertEquals("车位状态：有车未登记", text(in.getWindow().getDecorView(), R.id.in_type_text));
        Activity camera = app.openCamera(in.findViewById(R.id.determine));
        assertTrue(String.valueOf(camera), camera instanceof MemoryCameraActivity2);
        assertEquals(4, camera.getIntent().getIntExtra("carTypeId", 0));
        assertEquals("A002", ((CarportBean) camera.getIntent().getSerializableExtra("carportBean")).getParkNo());

        app.current = carport;
        in = tap(carport, "A002");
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
        Activity exit = app.waitForNext();
        assertTrue(String.valueOf(exit), exit instanceof ExitOperationActivity);
        // 90 minutes past the 15 free ones: two started hours at 5.00.
        app.waitFor(() -> "10.00元".equals(text(exit.getWindow().getDecorView(), R.id.dialog_exit_charge_money)));
        app.click(exit.findViewById(R.id.confirm_exit));
        passing(() -> !BackendServer.store().table("chargeLogs").isEmpty());
        JSONObject charge = BackendServer.store().table("chargeLogs").getJSONObject(0);
        assertEquals("粤B11111 A001 10.0 0", charge.getString("plateNum") + " " + charge.getString("parkNo") + " "
                + charge.getDoubleValue("chargeMoney") + " " + charge.getIntValue("isEscape"));
        passing(exit::isFinishing);
        app.back(carport);
        passing(() -> "空闲".equals(text(berth(carport, "A001"), R.id.item_carport_plate)));
    }

    @Test
    public void parkedBerthLeftUnpaidIsStoredAsArrears() {
        park("粤B11111", 1, 90);
        login();
        CarportActivity carport = berths();
        app.click(tap(carport, "A001").findViewById(R.id.cancel));
        Activity exit = app.waitForNext();
        assertEquals("欠费操作", text(exit.getWindow().getDecorView(), R.id.bar_title));
        app.waitFor(() -> exit.findViewById(R.id.escape_fee_exit).isEnabled());
        app.click(exit.findViewById(R.id.escape_fee_exit));
        app.waitFor(() -> BackendServer.store().first("escapes", e -> "粤B11111".equals(e.getString("plateNum"))) != null);
        JSONObject escape = BackendServer.store().first("escapes", e -> "粤B11111".equals(e.getString("plateNum")));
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
        app.typePlate(alter.findViewById(R.id.inputView), "粤B11118");
        app.click(alter.findViewById(R.id.save_plate_no_text));
        app.waitFor(alter::isFinishing);
        assertEquals("粤B11118", BackendServer.store().first("stays", st -> st.getIntValue("state") == 0).getString("plateNum"));
        app.back(carport);
        passing(() -> "粤B11118".equals(text(berth(carport, "A001"), R.id.item_carport_plate)));
    }

    @Test
    public void roadsideEntryRegistersTheCarOnItsBerthWithThePhoto() {
        login();
        CarportActivity carport = berths();
        Activity camera = app.openCamera(tap(carport, "A002").findViewById(R.id.determine));
        Activity entry = app.photo();
        assertTrue(String.valueOf(entry), entry instanceof EntranceActivity);
        assertEquals("路侧入场-A002", text(entry.getWindow().getDecorView(), R.id.bar_title));
        assertTrue(new File(entry.getIntent().getStringArrayExtra("LPRData")[0]).isFile());
        app.typePlate(entry.findViewById(R.id.inputView), "粤B77777");
        app.idle(Duration.ofSeconds(1));
        app.click(entry.findViewById(R.id.confirm_enter));
        app.waitFor(entry::isFinishing);
        JSONObject stay = BackendServer.store().openStay("粤B77777", null);
        assertEquals("2 A002", stay.getLongValue("rpId") + " " + stay.getString("parkNo"));
        app.waitFor(() -> stay.getString("imgUrl") != null);
        assertTrue(BackendServer.store().file("/parkimg" + stay.getString("imgUrl")) != null
                || BackendServer.store().file(stay.getString("imgUrl")) != null);
        camera.finish();
        app.current = camera;
        app.back(carport);
        passing(() -> "粤B77777".equals(text(berth(carport, "A002"), R.id.item_carport_plate)));
    }
}
