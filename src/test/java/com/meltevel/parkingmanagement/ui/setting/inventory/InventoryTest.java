/*
 * Exercises stock-taking under Robolectric as admin. Open stays are seeded in BackendServer's
 * store, and a count is started on the camera screen. Each car is recorded by a photo and a typed
 * plate, then the count is submitted, cancelled or paused. Results are checked in three places:
 * the screens' texts, toasts and dialogs; the app's local InventoryInfo table through
 * InventoryInfoManager; and the store's stays and inventories tables. count is the shared step: it
 * needs openCamera and a started count first, and the camera field always holds the screen opened
 * last.
 */
package com.meltevel.parkingmanagement.ui.setting.inventory;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.db.bean.InventoryInfo;
import com.meltevel.parkingmanagement.db.manager.InventoryInfoManager;
import com.meltevel.parkingmanagement.fragments.HomeActivity;
import com.meltevel.parkingmanagement.network.http.HttpManager;
import com.meltevel.parkingmanagement.server.BackendServer;
import com.meltevel.parkingmanagement.start.AppRun;
import com.meltevel.parkingmanagement.utils.AppConfigManager;
import com.meltevel.parkingmanagement.utils.Commons;

import okhttp3.Dispatcher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Stock-taking from the record tab (InventoryCameraActivity and the screens it opens), as admin. */
@RunWith(RobolectricTestRunner.class)
public class InventoryTest {

    private AppRun app;
    private HomeActivity home;
    private Activity camera;

    @Before
    public void setUp() throws Exception {
        // The default harness, not the roadside device used by the roadside tests.
        app = new AppRun();
        home = app.login("admin", "123456");
    }

    /** The cars in the lot: open stays that came in an hour ago. */
    private void lot(String... plates) {
        for (String plate : plates) {
            // 3600 s: each car came in an hour ago; the returned stay isn't kept, so stay() looks
            // it up by plate.
            AppRun.parked(plate, 3600);
        }
    }

    private JSONObject stay(String plate) {
        // First stay with that plate, or null when none has it.
        return BackendServer.store().first("stays", s -> plate.equals(s.getString("plateNum")));
    }

    private String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private List<String> counted() {
        List<String> plates = new ArrayList<>();
        // Plates still in the local inventory table: none after a fully matched submit, only the
        // unmatched ones after a partial one.
        for (InventoryInfo info : InventoryInfoManager.getInstance(RuntimeEnvironment.getApplication()).queryInventoryInfoList()) {
            plates.add(info.getPlateNum());
        }
        return plates;
    }

    /** Record tab → the stock-taking camera. */
    private void openCamera() {
        app.tab(home, 1);
        // camera is replaced on every call, so a test that reopens the screen works on the new
        // one.
        camera = app.openCamera(home.findViewById(R.id.record_inventory));
    }

    /** On the running count: a photo, the plate typed on the plate keyboard, confirmed; back to the camera. */
    private void count(String plate) throws Exception {
        // A camera frame is delivered before the photo button is clicked.
        app.frame(null);
        app.click(camera.findViewById(R.id.text_photograph));
        Activity car = app.waitForNext();
        app.typePlate(plate);
        // The screen ignores back for its first two seconds, on the wall clock.
        Field opened = InventoryCarActivity.class.getDeclaredField("openTime");
        opened.setAccessible(true);
        // Moving openTime 2000 ms into the past puts the screen outside that window, so the later
        // back press is honoured without waiting two real seconds.
        opened.setLong(car, System.currentTimeMillis() - 2000);
        app.click(car.findViewById(R.id.confirm_enter));
        // 800 ms of app clock lets the confirm's delayed finish run before it is checked.
        app.idle(Duration.ofMillis(800));
        assertTrue(car.isFinishing());
        app.back();
    }

    @Test
    public void countedCarsAreListedAndSettledWithTheLot() throws Exception {
        lot("粤B10001", "粤B10002", "粤B10003");
        openCamera();
        // The start is saved in seconds, so it is bracketed between this value and the time read
        // after it, without being known exactly.
        long before = System.currentTimeMillis() / 1000;
        app.click(camera.findViewById(R.id.start_tv));
        app.waitFor(() -> text(camera, R.id.text).startsWith("盘点时间开始于"));
        long start = AppConfigManager.getCheckParkingCarTime();
        assertTrue(start >= before && start <= System.currentTimeMillis() / 1000);
        // The text shows the saved start formatted, and zero cars so far.
        assertEquals("盘点时间开始于：" + Commons.timeFormat(start) + "\n盘点车辆总数为 0个", text(camera, R.id.text));
        assertEquals("暂停盘点", text(camera, R.id.start_tv));

        for (String plate : new String[]{"粤B10001", "粤B10002", "粤B10003"}) {
            count(plate);
        }
        // After three counts the total reads 3 while the start is unchanged.
        assertEquals("盘点时间开始于：" + Commons.timeFormat(start) + "\n盘点车辆总数为 3个", text(camera, R.id.text));

        app.click(camera.findViewById(R.id.take_info));
        Activity list = app.follow();
        assertEquals("盘点车辆总数 ： 3", text(list, R.id.inventory_text));
        RecyclerView rows = list.findViewById(R.id.inventory_rv);
        // One row per counted car; tapping the first opens a dialog with its photo.
        assertEquals(3, rows.getAdapter().getItemCount());
        app.click(rows.getChildAt(0).findViewById(R.id.item_inventory_linear));
        Dialog photo = ShadowDialog.getLatestDialog();
        assertTrue(photo.isShowing() && photo.findViewById(R.id.car_img) != null);
        // The list screen's img extra must name an existing file.
        assertTrue(new File((String) list.getIntent().getSerializableExtra("img")).isFile());
        photo.dismiss();
        app.click(list.findViewById(R.id.bar_back));
        app.back();

        app.click(camera.findViewById(R.id.submit_info));
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirm dialog states the three records before upload.
        assertTrue(text(confirm, R.id.edit_disclaimer).contains("记录总共有3个"));
        app.click(confirm.findViewById(R.id.determine));
        app.waitFor(() -> "盘点结束并且数据上传成功".equals(ShadowToast.getTextOfLatestToast()));
        Dialog hint = ShadowDialog.getLatestDialog();
        assertEquals("盘点车辆总数为:3辆,\n盘点到且有在场车辆信息的为3辆", text(hint, R.id.text_authorization));
        // A full match empties the local table, marks the stay isCheck 1 and stores one inventory
        // with three plates.
        assertEquals(0, counted().size());
        assertEquals(1, stay("粤B10002").getIntValue("isCheck"));
        assertEquals(3, BackendServer.store().table("inventories").getJSONObject(0).getJSONArray("plateNums").size());
        app.click(hint.findViewById(R.id.determine));
        assertTrue(camera.isFinishing());
    }

    @Test
    public void submitWithNoCarCountedShowsTheScreensMessageAndSendsNothing() {
        openCamera();
        app.click(camera.findViewById(R.id.start_tv));
        app.click(camera.findViewById(R.id.submit_info));
        assertEquals("你未添加盘点车辆信息，请添加后再结束盘点", ShadowToast.getTextOfLatestToast());
        assertTrue(BackendServer.store().table("inventories").isEmpty());
    }

    @Test
    public void aCountedPlateNotInTheLotIsCorrectedToASimilarCarOfTheLot() throws Exception {
        lot("粤B10001", "粤B20002");
        openCamera();
        app.click(camera.findViewById(R.id.start_tv));
        count("粤B20002");
        // 粤B10007 has no stay; it differs from 粤B10001 only in its last three characters.
        count("粤B10007");
        app.click(camera.findViewById(R.id.submit_info));
        app.click(ShadowDialog.getLatestDialog().findViewById(R.id.determine));
        // A submit with an unmatched plate opens the list screen besides the result dialog.
        Activity list = app.waitForNext();
        // The car found in the lot is settled; the other one waits to be checked.
        assertEquals("盘点车辆总数为:2辆,\n盘点到且有在场车辆信息的为1辆,\n盘点到但没有在场车辆信息的为1辆",
                text(ShadowDialog.getLatestDialog(), R.id.text_authorization));
        // Only the unmatched plate is left locally; the matched one was settled.
        assertEquals(Collections.singletonList("粤B10007"), counted());
        app.click(ShadowDialog.getLatestDialog().findViewById(R.id.determine));

        RecyclerView rows = list.findViewById(R.id.inventory_rv);
        app.click(rows.getChildAt(0).findViewById(R.id.item_inventory_linear));
        Activity verify = app.follow();
        assertEquals("粤B10007", text(verify, R.id.verify_plate_number));
        RecyclerView similar = verify.findViewById(R.id.verify_rv);
        // Two similar lot cars are expected, with 粤B10001 first.
        app.waitFor(() -> similar.getChildCount() == 2);
        assertEquals("粤B10001", text(similar.getChildAt(0), R.id.item_plate_number));
        // The id is read before the correction, since the stay's plate changes and it is then
        // found by id.
        long id = stay("粤B10001").getLongValue("id");
        app.click(similar.getChildAt(0).findViewById(R.id.entrance_record_linear));
        app.click(verify.findViewById(R.id.verify_but));
        app.waitFor(verify::isFinishing);
        assertEquals("该车已经替换成功", ShadowToast.getTextOfLatestToast());
        app.waitForLoading();
        JSONObject corrected = BackendServer.store().byId("stays", id);
        assertEquals("粤B10007", corrected.getString("plateNum"));
        assertEquals(1, corrected.getIntValue("isCheck"));

        // Nothing is left to check: the list and the camera close, the count has ended.
        app.back();
        app.idle(Duration.ofMillis(100));
        // With the last record corrected, both the list and the camera finish and the local table
        // is empty.
        assertTrue(list.isFinishing() && camera.isFinishing());
        assertTrue(counted().isEmpty());
    }

    @Test
    public void cancellingTellsTheServerAndEmptiesTheTableRestartingStartsAgain() throws Exception {
        lot("粤B10001");
        openCamera();
        app.click(camera.findViewById(R.id.start_tv));
        count("粤B10001");
        // Leaving through back keeps the count, so the reopened camera offers the restart label.
        app.click(camera.findViewById(R.id.back));
        openCamera();
        assertEquals("重新盘点", text(camera, R.id.cancel_tv));

        // isCheck is set by hand so that the cancel's reset to 0 can be seen.
        stay("粤B10001").put("isCheck", 1);
        app.click(camera.findViewById(R.id.cancel_tv));
        assertTrue(text(ShadowDialog.getLatestDialog(), R.id.edit_disclaimer).endsWith("盘点车牌总数为1\n是否确定取消盘点"));
        // The first cancel clears the records but keeps counting: the pause label shows and the
        // photo button is clickable.
        app.click(ShadowDialog.getLatestDialog().findViewById(R.id.determine));
        app.waitFor(() -> "盘点记录已清空".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, stay("粤B10001").getIntValue("isCheck"));
        assertTrue(counted().isEmpty());
        assertEquals("暂停盘点", text(camera, R.id.start_tv));
        assertTrue(camera.findViewById(R.id.text_photograph).isClickable());

        // A second cancel, with nothing left to clear, ends the count and closes the camera.
        stay("粤B10001").put("isCheck", 1);
        app.click(camera.findViewById(R.id.cancel_tv));
        app.click(ShadowDialog.getLatestDialog().findViewById(R.id.determine));
        app.waitFor(camera::isFinishing);
        assertEquals("盘点记录已清空，并且退出盘点", ShadowToast.getTextOfLatestToast());
        assertEquals(0, stay("粤B10001").getIntValue("isCheck"));
    }

    @Test
    public void startTappedAgainPausesTheCountAndNoFrameIsTakenWhilePaused() throws Exception {
        lot("粤B10001");
        openCamera();
        app.click(camera.findViewById(R.id.start_tv));
        // Pausing with no car counted is refused with a toast, and the count keeps running.
        app.click(camera.findViewById(R.id.start_tv));
        assertEquals("你未添加盘点车辆信息，请添加后再暂停盘点", ShadowToast.getTextOfLatestToast());
        count("粤B10001");
        // After one car, pausing asks to confirm, closes the camera and keeps the record locally.
        app.click(camera.findViewById(R.id.start_tv));
        app.click(ShadowDialog.getLatestDialog().findViewById(R.id.determine));
        assertTrue(camera.isFinishing());
        assertEquals(Collections.singletonList("粤B10001"), counted());

        openCamera();
        assertEquals("继续盘点", text(camera, R.id.start_tv));
        assertTrue(text(camera, R.id.text).endsWith("盘点车辆总数为 1个"));
        // Bound service connections are counted before a frame arrives: a paused count binds none
        // and leaves the photo button unclickable.
        int bound = shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().size();
        app.frame(null);
        assertFalse(camera.findViewById(R.id.text_photograph).isClickable());
        assertEquals(bound, shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().size());

        // The count began an hour ago: continuing it keeps that start.
        long began = AppConfigManager.getCheckParkingCarTime() - 3600;
        AppConfigManager.setCheckParkingCarTime(camera, began);
        app.click(camera.findViewById(R.id.start_tv));
        assertEquals("暂停盘点", text(camera, R.id.start_tv));
        // Waiting until no call is running or queued ensures the resume's requests have finished
        // before the saved start is checked.
        Dispatcher calls = HttpManager.getInstance().getmOkHttpClient().dispatcher();
        app.waitFor(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        assertEquals(began, AppConfigManager.getCheckParkingCarTime());
        app.frame(null);
        // Now running, the count binds one more connection on the next frame.
        assertEquals(bound + 1, shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().size());
    }
}
