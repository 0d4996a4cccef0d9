/*
 * Robolectric tests for the jobs behind each entry of the settings tab. Each test logs in as admin
 * through settings(), taps an entry with tap(), follows the screen or dialog it opens, and checks
 * four things: the toasts, the BackendServer store, the local managers, and the values read back
 * through AppConfigManager and SPFUtil. Screens opened from the settings tab are reached with
 * app.follow(). Returning to an earlier screen goes through returnTo, which pauses and resumes
 * that screen so its resume-time code runs again. The RecyclerView helpers give lists a fixed size
 * and lay them out, because view holders exist only for rows that have been laid out. drag feeds
 * raw touch events so the list's own drag handling reorders rows.
 */
package com.meltevel.parkingmanagement.setting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.db.bean.EnterInfoRequest;
import com.meltevel.parkingmanagement.db.bean.ExitInfoRequest;
import com.meltevel.parkingmanagement.db.bean.Remark;
import com.meltevel.parkingmanagement.db.bean.User;
import com.meltevel.parkingmanagement.db.manager.EnterInfoManager;
import com.meltevel.parkingmanagement.db.manager.ExitInfoManager;
import com.meltevel.parkingmanagement.db.manager.RemarkManager;
import com.meltevel.parkingmanagement.db.manager.UserManager;
import com.meltevel.parkingmanagement.fragments.HomeActivity;
import com.meltevel.parkingmanagement.server.BackendServer;
import com.meltevel.parkingmanagement.start.AppRun;
import com.meltevel.parkingmanagement.ui.help.HelpHtmlActivity;
import com.meltevel.parkingmanagement.ui.operation.enter.EnterOperationActivity;
import com.meltevel.parkingmanagement.ui.setting.assist.AuxiliaryActivity;
import com.meltevel.parkingmanagement.ui.setting.assist.ConfigurationActivity;
import com.meltevel.parkingmanagement.ui.setting.garage.GarageActivity;
import com.meltevel.parkingmanagement.ui.setting.opinion.OpinionActivity;
import com.meltevel.parkingmanagement.ui.setting.remark.RemarkInfoActivity;
import com.meltevel.parkingmanagement.utils.AppConfigManager;
import com.meltevel.parkingmanagement.utils.SPFUtil;
import com.meltevel.recognition.cameras.PictureTool;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings tab's own jobs: all begin on home's third tab, logged in as admin. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    private AppRun app;
    private HomeActivity home;
    /**
     * Set by configuration() so a test can come back to the auxiliary screen with returnTo after
     * the configuration screen.
     */
    private Activity auxiliary;

    @Before
    public void setUp() throws Exception {
        app = new AppRun();
    }

    /** Logs in as admin and shows the settings tab. */
    private HomeActivity settings() {
        home = app.login("admin", "123456");
        app.tab(home, 2);
        return home;
    }

    /** Taps an entry of the settings tab. */
    private void tap(int id) {
        // app.current is reset to home first, since an earlier step may have left another screen
        // current and the tap must come from home.
        app.current = home;
        app.click(home.findViewById(id));
    }

    private String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private void waitForToast(String text) {
        // app.waitFor keeps the looper running until the latest toast has exactly this text.
        app.waitFor(() -> text.equals(toast()));
    }

    private User user() {
        // Reads the first stored user, which is where the configuration and garage choices are
        // written.
        return UserManager.getInstance(home).queryUserList().get(0);
    }

    private JSONObject deviceConfig() {
        // The server's record for this device is found by its serial number, AppRun.DEVICE_ID;
        // tests edit its config before the app fetches it.
        return BackendServer.store().first("devices", d -> AppRun.DEVICE_ID.equals(d.getString("sn"))).getJSONObject("config");
    }

    /** The last shown dialog that holds the given view. */
    private static Dialog dialog(int id) {
        Dialog found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Later showing dialogs replace earlier ones, so the most recent match wins; the
            // result is null if none is showing.
            found = dialog.isShowing() && dialog.findViewById(id) != null ? dialog : found;
        }
        return found;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void feedbackIsHeldByTheServerAndTheScreenCloses() {
        settings();
        tap(R.id.suggest_complain);
        Activity opinion = app.follow();
        assertTrue(String.valueOf(opinion), opinion instanceof OpinionActivity);
        EditText text = opinion.findViewById(R.id.feedback_et);

        text.setText("   ");
        app.click(opinion.findViewById(R.id.feedback_but));
        assertEquals("您还没有输入宝贵意见", toast());
        assertFalse(opinion.isFinishing());

        text.setText("收费亭夜间照明不足");
        app.click(opinion.findViewById(R.id.feedback_but));
        app.waitFor(opinion::isFinishing);
        assertEquals("您的宝贵意见已经接纳", toast());
        JSONObject feedback = BackendServer.store().first("feedback", f -> true);
        assertEquals("收费亭夜间照明不足", feedback.getString("content"));
        assertEquals(1001, feedback.getIntValue("userId"));
    }

    @Test
    public void upgradeDownloadsTheNewerVersionAndAsksToInstallIt() throws Exception {
        // A newer version is published: its notes at the server, its APK in the file store.
        byte[] apk = "PK-new-version-of-the-app".getBytes("UTF-8");
        // A newer version is recorded on the server; its APK bytes are uploaded separately below.
        BackendServer.store().table("upgrades").add(new JSONObject().fluentPut("newVersion", "3.53.0")
                .fluentPut("newApkName", "parking-3.53.0.apk").fluentPut("newMsg", "新增免费放行备注"));
        // The file store URL is built from the API base URL by swapping the /parkapp/ segment for
        // the file path; the PUT must return 200 before the app runs.
        HttpURLConnection put = (HttpURLConnection) new URL(System.getProperty(BackendServer.BASE_URL_PROPERTY)
                .replace("/parkapp/", "/files/parking-3.53.0.apk")).openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        try (OutputStream out = put.getOutputStream()) {
            out.write(apk);
        }
        assertEquals(200, put.getResponseCode());
        // External storage is mounted so the download has somewhere to save the APK.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

        settings();
        // The silent check at the tab's start marks the version as old.
        app.waitFor(() -> text(home, R.id.online_upgrade_text).equals("当前为旧版本：3.52.24"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.new_text).getVisibility());

        // The permission to request installs is granted before tapping, so the flow goes on to
        // download instead of stopping to ask for it.
        shadowOf(home.getPackageManager()).setCanRequestPackageInstalls(true);
        tap(R.id.online_upgrade);
        app.waitFor(() -> dialog(R.id.upgrade_text) != null);
        Dialog upgrade = dialog(R.id.upgrade_text);
        assertTrue(text(upgrade, R.id.upgrade_text).startsWith("当前最新版本3.53.0,更新信息:\n\n新增免费放行备注"));

        app.click(upgrade.findViewById(R.id.determine));
        app.waitFor(() -> !upgrade.isShowing());
        // Once the dialog closes, its progress bar and prompt still hold the final 100% state,
        // which is checked here.
        assertEquals(100, ((ProgressBar) upgrade.findViewById(R.id.up_progressBar)).getSecondaryProgress());
        assertEquals("正在下载中...已经完成100%", text(upgrade, R.id.up_prompt));
        File saved = new File(Environment.getExternalStorageDirectory(), "Download/停车管理.apk");
        // The saved file must be byte-for-byte the uploaded APK.
        assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));

        // The install is requested through a content URI under the app's own authority with a read
        // grant, rather than a raw file path.
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
        assertEquals("com.meltevel.parkingmanagement", install.getData().getAuthority());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals("/external/Download/停车管理.apk", install.getData().getPath());
    }

    @Test
    public void upgradeWithoutANewerVersionSaysSo() {
        settings();
        // With no upgrade rows on the server, the silent check reports the current version as the
        // newest.
        app.waitFor(() -> text(home, R.id.online_upgrade_text).equals("当前为最新版本：3.52.24"));
        assertEquals(View.GONE, home.findViewById(R.id.new_text).getVisibility());
        // The check at tab start shows no toast.
        assertEquals(null, toast());

        shadowOf(home.getPackageManager()).setCanRequestPackageInstalls(true);
        tap(R.id.online_upgrade);
        waitForToast("已是最新版本");
        // After the tap the upgrade entry can be clicked again.
        assertTrue(home.findViewById(R.id.online_upgrade).isClickable());
    }

    @Test
    public void cacheCleanDeletesOnlyRecordsOlderThanThirtyDaysAndThePictures() throws Exception {
        settings();
        long now = System.currentTimeMillis() / 1000;
        // Record pairs are stamped 40 days and 1 day ago. 40 * 86400 = 3456000 s, past the 30-day
        // mark of 2592000 s, while 86400 s is well within it.
        for (long inTime : new long[]{now - 40 * 86400, now - 86400}) {
            EnterInfoRequest enter = new EnterInfoRequest();
            // inTime % 100000 gives each pair its own plate.
            enter.setPlateNum("粤B" + inTime % 100000);
            enter.setInTime(inTime);
            // Both rows are marked uploaded, with images done, so only age decides what the clean
            // removes.
            enter.setIsUploadedOK(1);
            enter.setIsImgOK(1);
            EnterInfoManager.getInstance(home).insertEnterInfo(enter);
            ExitInfoRequest exit = new ExitInfoRequest();
            exit.setPlateNum(enter.getPlateNum());
            exit.setInTime(inTime);
            exit.setIsUploadedOK(1);
            exit.setIsImgOK(1);
            ExitInfoManager.getInstance(home).insertExitInfo(exit);
        }
        // One file is put in the camera's picture folder and one in the cache directory; the clean
        // must delete both.
        File picture = new File(PictureTool.savePath, "capture.jpg");
        File cached = new File(home.getCacheDir(), "glide/cached.bin");
        for (File file : new File[]{picture, cached}) {
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), new byte[]{1, 2, 3});
        }

        tap(R.id.change_shifts);
        // The toast is read right after the tap, with no waiting, and the counts below are checked
        // at once.
        assertEquals("清理缓存，三十天前进出场数据", toast());
        List<EnterInfoRequest> enters = EnterInfoManager.getInstance(home).findEnterInfoList("", 1);
        List<ExitInfoRequest> exits = ExitInfoManager.getInstance(home).findExitInfoList("", 1);
        // Only the 1-day-old entry and exit remain.
        assertEquals(1, enters.size());
        assertEquals(now - 86400, enters.get(0).getInTime());
        assertEquals(1, exits.size());
        assertEquals(now - 86400, exits.get(0).getInTime());
        assertFalse(picture.exists());
        assertFalse(cached.exists());
    }

    @Test
    public void dataSyncDownloadsTheFeeRulesAndTheBaseInfo() throws Exception {
        settings();
        File rules = new File(home.getApplicationInfo().dataDir, ".tenet-calc-cost/rules.json");
        // The rule file is deleted and the server's isVisitReg is changed, so both results below
        // can only come from this sync.
        rules.delete();
        deviceConfig().put("isVisitReg", 1);

        tap(R.id.car_authorization);
        // The wait ends only once the success toast is shown and the synced config bean holds the
        // new isVisitReg.
        app.waitFor(() -> "数据同步成功".equals(toast()) && SPFUtil.getInstance().getConfigBean().getIsVisitReg() == 1);
        String held = new String(Files.readAllBytes(rules.toPath()), "UTF-8");
        // The rewritten rule file must hold the server's fee rule fields.
        assertTrue(held, held.contains("\"dUnitPrice\":5") && held.contains("\"LOGIC\":\"Time\""));
    }

    @Test
    public void shareAsksTheSystemShareSheetWithTheAppsText() {
        settings();
        tap(R.id.shard_friends);
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share text travels inside the chooser intent as its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("停车管理", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void helpOpensTheHelpPage() {
        settings();
        tap(R.id.use_help);
        Activity help = app.follow();
        assertTrue(String.valueOf(help), help instanceof HelpHtmlActivity);
        // The HTML is passed to loadDataWithBaseURL, so the shadow's last loaded data is compared
        // with the first entry of the help_html array.
        String page = shadowOf((WebView) help.findViewById(R.id.web_help_view)).getLastLoadDataWithBaseURL().data;
        assertEquals(help.getResources().getStringArray(R.array.help_html)[0], page);
        assertTrue(page.contains("使用帮助"));
    }

    @Test
    public void freeSpacesAreCorrectedAndTheChargeTabShowsThem() {
        settings();
        // The live server record is kept, so later reads see the app's changes to it.
        JSONObject garage = BackendServer.store().byId("garages", 1);

        tap(R.id.amend_carport);
        Dialog amend = dialog(R.id.edit_tempNum);
        ((EditText) amend.findViewById(R.id.edit_tempNum)).setText("101");
        app.click(amend.findViewById(R.id.determine));
        waitForToast("空车位数超出车位总数");
        assertEquals(100, garage.getIntValue("emptyTempCount"));

        tap(R.id.amend_carport);
        // Each tap opens a new dialog, so it is looked up again.
        amend = dialog(R.id.edit_tempNum);
        ((EditText) amend.findViewById(R.id.edit_tempNum)).setText("37");
        app.click(amend.findViewById(R.id.determine));
        waitForToast("修改剩余空车位数成功");
        assertEquals(37, garage.getIntValue("emptyTempCount"));
        // Only the accepted value closes the dialog.
        assertFalse(amend.isShowing());

        app.tab(home, 0);
        // The charge tab shows the new count once it is switched to free spaces.
        assertEquals(37, freeSpacesOnChargeTab());
    }

    /** Taps the charge tab's space count until it shows the free spaces (a tap toggles free and total). */
    private int freeSpacesOnChargeTab() {
        TextView count = home.findViewById(R.id.home_carport);
        // Two taps at most: one tap toggles between free and total, so one of two successive
        // states must be the free one.
        for (int i = 0; i < 2; i++) {
            // The count is cleared first, so the wait sees the value written after this tap rather
            // than the old one.
            count.setText("");
            tap(R.id.home_carport_lin);
            app.waitFor(() -> count.length() > 0);
            if ("剩余车位".equals(text(home, R.id.home_carport_text))) {
                return Integer.parseInt(count.getText().toString());
            }
        }
        throw new AssertionError("no free spaces shown");
    }

    @Test
    public void auxiliarySwitchesAndModesAreStoredAndTheScreensFollowThem() {
        settings();
        tap(R.id.auxiliaryFunction);
        Activity auxiliary = app.follow();
        assertTrue(String.valueOf(auxiliary), auxiliary instanceof AuxiliaryActivity);
        // The print-on-entry row stays hidden until printing is switched on.
        assertEquals(View.GONE, auxiliary.findViewById(R.id.printer_enter_linear).getVisibility());
        // The four switches start off here, so one click each turns them on.
        for (int id : new int[]{R.id.night_switch, R.id.printer_switch, R.id.printer_enter_switch, R.id.energy_switch}) {
            app.click(auxiliary.findViewById(id));
        }
        assertTrue(AppConfigManager.isNight() && AppConfigManager.isPrinter() && AppConfigManager.isPrinterEnter()
                && AppConfigManager.isEnergyPlate());
        assertEquals("已开启", text(auxiliary, R.id.night_text));
        assertEquals(View.VISIBLE, auxiliary.findViewById(R.id.printer_enter_linear).getVisibility());

        app.click(auxiliary.findViewById(R.id.working_pattern));
        // rbutton2 is taken from the dialog the mode click opened; dialog() returns the newest one
        // holding it.
        app.click(dialog(R.id.rbutton2).findViewById(R.id.rbutton2));
        assertTrue(AppConfigManager.isWorkPattern());
        assertEquals("(模糊查询)", text(auxiliary, R.id.working_pattern_text));
        app.click(auxiliary.findViewById(R.id.charge_mode));
        app.click(dialog(R.id.rbutton2).findViewById(R.id.rbutton2));
        assertEquals(1, AppConfigManager.getChargeMode());
        assertEquals("(中央收费模式)", text(auxiliary, R.id.charge_mode_text));

        // Back on the charge tab, the exit button takes the central-charging look.
        returnTo(home);
        assertEquals(R.drawable.slt_btn_toll, shadowOf(home.findViewById(R.id.home_exit).getBackground()).getCreatedFromResId());

        // An entry, on the screen the camera opens with the plate it read, asks whether to print.
        Intent read = new Intent(home, EnterOperationActivity.class).putExtra("LPRData", new String[]{"", "粤B24680", "蓝", ""});
        Activity enter = app.current = Robolectric.buildActivity(EnterOperationActivity.class, read).setup().get();
        // The entry screen is ready once its charge type has been filled in.
        app.waitFor(() -> !text(enter, R.id.enter_charge_type).isEmpty());
        app.click(enter.findViewById(R.id.confirm_enter));
        app.waitFor(() -> dialog(R.id.accredit_text) != null);
        // With entry printing on, confirming the entry asks whether to print a ticket.
        assertEquals("是否打印入场小票？", text(dialog(R.id.accredit_text), R.id.accredit_text));
        // The entry is still sent, and the stay opens on the server.
        assertNotNull(BackendServer.store().openStay("粤B24680", null));
    }

    @Test
    public void configurationIsFetchedShownAndStoredIntoTheUser() {
        settings();
        // These values are changed on the server only, so the screen still shows the stored "否"
        // until refreshed.
        deviceConfig().put("isVisitReg", 1);
        deviceConfig().put("isSelectGarage", 1);
        Activity configuration = configuration();
        assertEquals("否", text(configuration, R.id.visitor_mode_text));

        View refresh = configuration.findViewById(R.id.bar_menu);
        app.click(refresh);
        // The refresh fetches the device config from the server, shows it, and writes it into the
        // stored user.
        app.waitFor(() -> "是".equals(text(configuration, R.id.visitor_mode_text)));
        assertEquals("是", text(configuration, R.id.garage_mode_text));
        assertEquals("联网", text(configuration, R.id.click_mode_text));
        assertEquals(1, user().getIsVisitReg());
        assertEquals(1, user().getIsSelectGarage());
        // The refresh button is enabled again after a successful fetch.
        assertTrue(refresh.isEnabled());
    }

    @Test
    public void configurationRefusedByTheServerLeavesTheScreenUsable() {
        settings();
        Activity configuration = configuration();
        // With the devices table empty, the server cannot find this device and refuses the
        // request.
        BackendServer.store().table("devices").clear();
        View refresh = configuration.findViewById(R.id.bar_menu);
        app.click(refresh);
        waitForToast("未找到该设备");
        assertTrue(refresh.isEnabled());
        // A failed refresh leaves no progress dialog open and the button enabled.
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && d instanceof android.app.ProgressDialog));
        assertEquals("否", text(configuration, R.id.visitor_mode_text));

        // With no user stored, the refresh fails at once and leaves the screen usable as well.
        UserManager.getInstance(home).deleteUserList();
        app.click(refresh);
        assertEquals(configuration.getString(R.string.no_errors), toast());
        assertTrue(refresh.isEnabled());
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && d instanceof android.app.ProgressDialog));
    }

    /** Opens the auxiliary functions and from there the configuration screen. */
    private Activity configuration() {
        tap(R.id.auxiliaryFunction);
        // Kept in the field for returnTo in the garage test.
        auxiliary = app.follow();
        app.click(auxiliary.findViewById(R.id.configuration_rel));
        Activity configuration = app.follow();
        assertTrue(String.valueOf(configuration), configuration instanceof ConfigurationActivity);
        return configuration;
    }

    @Test
    public void garageChosenFromASearchIsStoredAndTheChargeTabFollowsIt() {
        settings();
        // Twenty garages with ids 101 to 120 are added to punit 1, so the garage list needs more
        // than one page.
        for (int floor = 1; floor <= 20; floor++) {
            BackendServer.store().table("garages").add(new JSONObject().fluentPut("id", 100 + floor).fluentPut("punitId", 1)
                    .fluentPut("pgName", "立体车库" + floor + "层").fluentPut("totalTempCount", 10).fluentPut("emptyTempCount", 10));
        }
        // The garage choice is open to this device once its configuration says so.
        deviceConfig().put("isSelectGarage", 1);
        Activity configuration = configuration();
        app.click(configuration.findViewById(R.id.bar_menu));
        app.waitFor(() -> "是".equals(text(configuration, R.id.garage_mode_text)));
        returnTo(auxiliary);
        app.click(auxiliary.findViewById(R.id.garage_administer));
        Activity garages = app.follow();
        assertTrue(String.valueOf(garages), garages instanceof GarageActivity);
        RecyclerView list = garages.findViewById(R.id.garage_info_list);
        // The first page's item count is awaited before scrolling.
        app.waitFor(() -> list.getAdapter().getItemCount() == 21);
        // Scrolling to the end loads the next page.
        list.scrollToPosition(20);
        // Scrolling alone binds nothing in the test; the layout makes the list reach its end,
        // which requests the next page.
        layout(list);
        app.waitFor(() -> list.getAdapter().getItemCount() == 24);

        ((EditText) garages.findViewById(R.id.condition_edit)).setText("二号");
        app.click(garages.findViewById(R.id.garage_entrance_but));
        // The search replaces the list with the rows whose name matches.
        app.waitFor(() -> list.getAdapter().getItemCount() == 2);
        layout(list);
        assertEquals("二号车库", rows(list, R.id.item_garage_name_text).get(1));
        // Tapping a row stores that garage into the user, finishes the screen and shows the toast
        // at once.
        app.click(list.findViewHolderForAdapterPosition(1).itemView);
        assertEquals("切换管理车库成功", toast());
        assertTrue(garages.isFinishing());
        assertEquals("二号车库", user().getPgName());
        assertEquals(2, user().getPgId());

        returnTo(home);
        app.tab(home, 0);
        // After switching garages, the charge tab shows the chosen garage's free spaces.
        assertEquals(50, freeSpacesOnChargeTab());
    }

    @Test
    public void remarksAreAddedEditedDeletedAndDraggedAndTheFreeReleaseListsThemInThatOrder() {
        settings();
        tap(R.id.remarks);
        Activity screen = app.follow();
        assertTrue(String.valueOf(screen), screen instanceof RemarkInfoActivity);
        RecyclerView list = screen.findViewById(R.id.remark_info_rv);
        for (String remark : new String[]{"军警车", "救护车", "消防车", "领导车"}) {
            app.click(screen.findViewById(R.id.bar_menu));
            remarkDialog(remark);
        }
        assertEquals("新增备注信息成功", toast());
        // Remarks are listed newest first, so the four added ones come out reversed.
        assertEquals(Arrays.asList("领导车", "消防车", "救护车", "军警车"), rows(list, R.id.item_notes_info));

        // Tapping a remark's text opens the same dialog, filled in for editing; confirming it
        // updates instead of adding.
        app.click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_notes_info));
        assertEquals("领导车", ((EditText) dialog(R.id.edit_info).findViewById(R.id.edit_info)).getText().toString());
        remarkDialog("领导用车");
        assertEquals("更新备注信息成功", toast());
        assertEquals(Arrays.asList("领导用车", "消防车", "救护车", "军警车"), stored());

        // Row 2 is 救护车, which is removed.
        app.click(list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.notes_delete));
        assertEquals("该备注已经删除", toast());
        assertEquals(Arrays.asList("领导用车", "消防车", "军警车"), stored());
        app.click(screen.findViewById(R.id.bar_menu));
        // The new remark is ordered above the highest remaining remark, not by the count of
        // remarks.
        remarkDialog("巡逻车");   // above the highest left, not the count's
        assertEquals(Arrays.asList("巡逻车", "领导用车", "消防车", "军警车"), stored());

        // Dragging the top row onto row 2 moves it down two places, and the others move up.
        drag(list, 0, 2);
        assertEquals(Arrays.asList("领导用车", "消防车", "巡逻车", "军警车"), stored());
        // After the drag, the list and the store agree on order.
        assertEquals(stored(), rows(list, R.id.item_notes_info));

        // The exit's free release opens the list the way the exit screen does.
        Intent release = new Intent(home, RemarkInfoActivity.class).putExtra("source", true).putExtra("exitInfo", new ExitInfoRequest());
        Activity pick = app.current = Robolectric.buildActivity(RemarkInfoActivity.class, release).setup().get();
        // In that mode the fixed 无备注放行 row comes first, followed by the stored order.
        assertEquals(Arrays.asList("无备注放行", "领导用车", "消防车", "巡逻车", "军警车"), rows(pick.findViewById(R.id.remark_info_rv), R.id.item_notes_info));
    }

    @Test
    public void anEditClosedWithTheBackKeyLeavesTheNextAddANewRemark() {
        settings();
        tap(R.id.remarks);
        Activity screen = app.follow();
        RecyclerView list = screen.findViewById(R.id.remark_info_rv);
        for (String remark : new String[]{"军警车", "救护车"}) {
            app.click(screen.findViewById(R.id.bar_menu));
            remarkDialog(remark);
        }
        app.click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_notes_info));
        // Closing the edit dialog with back must leave no edit pending.
        dialog(R.id.edit_info).onBackPressed();
        app.click(screen.findViewById(R.id.bar_menu));
        remarkDialog("巡逻车");
        // The add after it made a third remark rather than overwriting the one opened for editing.
        assertEquals(Arrays.asList("巡逻车", "救护车", "军警车"), stored());
    }

    /** Types the text into the open remark dialog and confirms it (the dialog saves 0.8 s later). */
    private void remarkDialog(String text) {
        Dialog dialog = dialog(R.id.edit_info);
        ((EditText) dialog.findViewById(R.id.edit_info)).setText(text);
        app.click(dialog.findViewById(R.id.determine));
        // One second of looper time covers the dialog's 0.8 s delayed save.
        app.idle(Duration.ofSeconds(1));
        assertFalse(dialog.isShowing());
    }

    private List<String> stored() {
        List<String> texts = new ArrayList<>();
        // Order is as the manager returns it, which the tests compare with the list's order.
        for (Remark remark : RemarkManager.getInstance(home).queryRemarkList()) {
            texts.add(remark.getInfo());
        }
        return texts;
    }

    /** Presses a row, holds it until it is picked up, moves it down onto another row and lets go. */
    private void drag(RecyclerView list, int from, int to) {
        // Laid out first, so both rows have holders and real positions to aim at.
        layout(list);
        View row = list.findViewHolderForAdapterPosition(from).itemView;
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        // The row is let go a little past the target's middle, so the two change places.
        float end = list.findViewHolderForAdapterPosition(to).itemView.getBottom() - row.getHeight() / 2f + 4;
        long down = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Holding for a second of looper time lets the long press fire, so the list picks the row
        // up before any move.
        app.idle(Duration.ofSeconds(1));
        // Twenty moves of 50 ms each let the list swap rows step by step as the row passes each
        // middle.
        for (int step = 1; step <= 20; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    x, y + (end - y) * step / 20, 0));
            app.idle(Duration.ofMillis(50));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, end, 0));
        app.idle(Duration.ofSeconds(1));
    }

    private static void layout(RecyclerView list) {
        // A fixed 480 x 800 size gives the list real bounds, since the test never attaches it to a
        // laid-out window.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    /** The texts of the list's rows. */
    private static List<String> rows(RecyclerView list, int id) {
        layout(list);
        List<String> texts = new ArrayList<>();
        // Each position needs a holder, so every row must fit in the 800 px layout.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** Closes the current screen and returns to the given one, which pauses and resumes as it comes back. */
    private Activity returnTo(Activity screen) {
        if (app.current != screen) {
            // The current screen is finished only when it is not already the one being returned
            // to.
            app.current.finish();
        }
        // Pausing and resuming the target runs its onPause and onResume, where screens reread the
        // stored settings.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(screen);
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen);
        // Runs whatever the resume posted before the test checks the screen.
        app.idle(Duration.ZERO);
        app.current = screen;
        return screen;
    }
}
