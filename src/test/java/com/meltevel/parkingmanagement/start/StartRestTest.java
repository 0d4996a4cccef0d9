/*
 * Drives the app's login side through AppRun against the BackendServer replacement, and checks
 * both the screens reached and the replacement's store. setUp gives each test a fresh AppRun. The
 * helpers build on one another: loginScreen clears the first-open flag and expects the login
 * screen, and smsScreen then sets a device serial the store lacks and logs in as admin to reach
 * the SMS screen. deviceRemovedAtHome deletes this device's row and runs home's services.
 * Asynchronous results are awaited through app.waitFor on a condition over the latest toast or
 * dialog, which ShadowToast and ShadowDialog then return.
 */
package com.meltevel.parkingmanagement.start;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.meltevel.banner.Banner;
import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.db.bean.UserLogin;
import com.meltevel.parkingmanagement.db.manager.UserLoginManager;
import com.meltevel.parkingmanagement.db.manager.UserManager;
import com.meltevel.parkingmanagement.fragments.HomeActivity;
import com.meltevel.parkingmanagement.server.BackendServer;
import com.meltevel.parkingmanagement.ui.NavigationActivity;
import com.meltevel.parkingmanagement.ui.account.LoginActivity;
import com.meltevel.parkingmanagement.ui.account.RegisterHelpActivity;
import com.meltevel.parkingmanagement.ui.account.SMSActivity;
import com.meltevel.parkingmanagement.utils.AppConfigManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rest of the start: SMS activation, registration help, remembered accounts, the device-removed handover. */
@RunWith(RobolectricTestRunner.class)
public class StartRestTest {

    /**
     * A serial with no row in the replacement's devices table, so a login from it is offered
     * activation instead of home; the wrong-code test asserts the row is still absent.
     */
    private static final String NEW_DEVICE = "PDA-0009";
    /**
     * The number the replacement binds to the admin account, so asking a code for it succeeds and
     * leaves a row in smsCodes.
     */
    private static final String ADMIN_MOBILE = "13800000001";

    /**
     * Replaced in setUp before every test; `current` is the screen that the helpers' typing and
     * clicking act on.
     */
    private AppRun app;
    /** The login screen the activation started from. */
    private Activity activationLogin;

    @Before
    public void setUp() throws Exception {
        app = new AppRun();
    }

    private Activity loginScreen() {
        // Without this the launch opens the first-start guide (NavigationActivity), as the
        // demo-account test shows.
        AppConfigManager.setIsFirstOpen(false);
        Activity screen = app.launch();
        assertTrue(String.valueOf(screen), screen instanceof LoginActivity);
        return screen;
    }

    private void type(int id, String text) {
        ((EditText) app.current.findViewById(id)).setText(text);
    }

    private String toastAfter(Runnable action) {
        // Clearing first stops a toast left from an earlier step from ending the wait at once with
        // the wrong text.
        ShadowToast.reset();
        action.run();
        app.waitFor(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for a shown dialog holding the given view (the login's loading dialog comes first). */
    private Dialog shownDialogWith(int id) {
        // The latest dialog is read again after the wait, since the loading dialog may still be
        // the latest one while this condition is false.
        app.waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && dialog.findViewById(id) != null;
        });
        return ShadowDialog.getLatestDialog();
    }

    /** The admin logs in on a device the replacement doesn't know, and takes the activation offer. */
    private Activity smsScreen() {
        // The serial must be set before the launch so that the login sends it.
        TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setDeviceId(NEW_DEVICE);
        // Kept so a test can go back to this screen once the SMS screen has finished.
        activationLogin = loginScreen();
        type(R.id.login_user, "admin");
        type(R.id.login_password, "123456");
        app.click(app.current.findViewById(R.id.login_login));
        Dialog offer = shownDialogWith(R.id.edit_disclaimer);
        // The offer's confirm button carries the activation label, which tells it apart from other
        // dialogs that share this layout id.
        assertEquals("激活", ((TextView) offer.findViewById(R.id.determine)).getText().toString());
        app.click(offer.findViewById(R.id.determine));
        Activity sms = app.follow();
        assertTrue(String.valueOf(sms), sms instanceof SMSActivity);
        return sms;
    }

    private String askForCode(String mobile) {
        type(R.id.tel, mobile);
        return toastAfter(() -> app.click(app.current.findViewById(R.id.gain_code)));
    }

    /**
     * No SMS can be received here, so the code is read from the row the replacement stored for
     * ADMIN_MOBILE.
     */
    private String sentCode() {
        return BackendServer.store().first("smsCodes", c -> ADMIN_MOBILE.equals(c.getString("mobile"))).getString("code");
    }

    private JSONObject device(String sn) {
        return BackendServer.store().first("devices", d -> sn.equals(d.getString("sn")));
    }

    @Test
    public void smsActivationActivatesTheDeviceAndTheLoginGoesOnToHome() {
        Activity sms = smsScreen();
        assertEquals("获取验证码成功，请等待接收", askForCode(ADMIN_MOBILE));
        type(R.id.code, sentCode());
        assertEquals("该手机号授权成功，请重新登录", toastAfter(() -> app.click(sms.findViewById(R.id.sms_but))));
        // On success the SMS screen closes itself, returning to the login it came from.
        assertTrue(sms.isFinishing());
        assertNotNull(device(NEW_DEVICE));

        // Back on the login screen, the same account now logs in.
        app.current = activationLogin;
        // The device now has a row in the store, so the same click passes on to home.
        app.click(activationLogin.findViewById(R.id.login_login));
        Activity home = app.waitForNext();
        assertTrue(String.valueOf(home), home instanceof HomeActivity);
        // The stored user's device id must be the id the replacement gave the new device row,
        // which ties the activation to the later login.
        assertEquals(device(NEW_DEVICE).getLongValue("id"),
                UserManager.getInstance(home).queryUserList().get(0).getDeviceId());
    }

    @Test
    public void wrongSmsCodeGetsTheServerMessageAndStays() {
        Activity sms = smsScreen();
        askForCode(ADMIN_MOBILE);
        // Builds a code that surely differs from the sent one, for a numeric code of up to four
        // digits: "0123" gives 124, shown as "0124", and "9999" wraps to 0, shown as "0000".
        type(R.id.code, String.format("%04d", (Integer.parseInt(sentCode()) + 1) % 10000));
        assertEquals("验证码错误或已过期", toastAfter(() -> app.click(sms.findViewById(R.id.sms_but))));
        assertFalse(sms.isFinishing());
        assertNull(device(NEW_DEVICE));
    }

    @Test
    public void unboundNumberGetsTheServerMessageAndNoCode() {
        Activity sms = smsScreen();
        assertEquals("该手机号未绑定账号", askForCode("13900000009"));
        assertFalse(sms.isFinishing());
        // A rejected number leaves no code stored at all.
        assertTrue(BackendServer.store().table("smsCodes").isEmpty());
    }

    @Test
    public void registrationHelpPagesThroughItsGuide() {
        Activity login = loginScreen();
        app.click(login.findViewById(R.id.hlep_text));
        Activity help = app.follow();
        assertTrue(String.valueOf(help), help instanceof RegisterHelpActivity);
        Banner banner = help.findViewById(R.id.banner);
        TextView title = help.findViewById(R.id.bar_title);
        TextView explain = help.findViewById(R.id.explain_text);
        // Eight guide pages; the explanation text is numbered from 1 while the banner index starts
        // at 0.
        assertEquals(8, banner.getAdapter().getCount());
        assertTrue(explain.getText().toString().startsWith("1."));

        // Index 5 is the sixth page, so its text starts with "6."; index 7 is the last page and
        // starts with "8.".
        banner.setCurrentItem(5);
        assertEquals("快速注册说明", title.getText().toString());
        assertTrue(explain.getText().toString().startsWith("6."));
        banner.setCurrentItem(7);
        assertEquals("设备授权", title.getText().toString());
        assertTrue(explain.getText().toString().startsWith("8."));
    }

    private List<View> popupRows(Activity login) {
        app.click(login.findViewById(R.id.login_choice_user));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        RecyclerView list = popup.getContentView().findViewById(R.id.popup_user_rv);
        // A RecyclerView binds no rows until it is measured and laid out, so without this
        // findViewHolderForAdapterPosition would return null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            rows.add(list.findViewHolderForAdapterPosition(i).itemView);
        }
        return rows;
    }

    private static String name(View row) {
        return ((TextView) row.findViewById(R.id.item_popup_user)).getText().toString();
    }

    @Test
    public void rememberedAccountsAreListedChosenAndDeleted() {
        // Two logins, each followed by the logout's clearing of the stored user.
        for (String user : new String[]{"admin", "road"}) {
            app.login(user, "123456");
            // loginScreen asserts a LoginActivity, which a start gives only when no user is
            // stored, so the user is cleared after each login.
            UserManager.getInstance(app.current).deleteUserList();
        }
        Activity login = loginScreen();
        List<View> rows = popupRows(login);
        assertEquals(2, rows.size());
        // The latest login, road, is listed first.
        assertEquals("road", name(rows.get(0)));
        assertEquals("admin", name(rows.get(1)));

        // Choosing a row fills the login field with that account.
        app.click(rows.get(1).findViewById(R.id.item_popup_user));
        assertEquals("admin", ((EditText) login.findViewById(R.id.login_user)).getText().toString());

        // The popup is opened again, since choosing a row is followed by a fresh read of the rows.
        rows = popupRows(login);
        // Row 0 is road, so after the delete only admin remains, both in the list and in the
        // stored login table.
        app.click(rows.get(0).findViewById(R.id.item_popup_delete));
        rows = popupRows(login);
        assertEquals(1, rows.size());
        assertEquals("admin", name(rows.get(0)));
        List<UserLogin> stored = UserLoginManager.getInstance(login).queryUserLoginList();
        assertEquals(1, stored.size());
        assertEquals("admin", stored.get(0).getUser());
    }

    /** At home, the replacement forgets this device before home's services run their base-info round. */
    private Dialog deviceRemovedAtHome() {
        // The row is taken from the store while the app still runs as that device.
        BackendServer.store().table("devices").remove(device(AppRun.DEVICE_ID));
        app.runServices();
        Dialog dialog = shownDialogWith(R.id.accredit_text);
        assertEquals("设备已删除,请重新登录或联系相关人员",
                ((TextView) dialog.findViewById(R.id.accredit_text)).getText().toString());
        return dialog;
    }

    @Test
    public void removedDeviceHandsOverWithThePasswordAndShowsLogin() {
        Activity login = loginScreen();
        type(R.id.login_user, "admin");
        type(R.id.login_password, "123456");
        app.click(login.findViewById(R.id.login_login));
        Activity home = app.waitForNext();
        // Read before the handover so the work log of this login can be found afterwards.
        long workId = UserManager.getInstance(home).queryUserList().get(0).getUserWorkId();
        Dialog dialog = deviceRemovedAtHome();

        ((EditText) dialog.findViewById(R.id.work_password)).setText("123456");
        app.click(dialog.findViewById(R.id.determine));
        Activity next = app.waitForNext();
        assertTrue(String.valueOf(next), next instanceof LoginActivity);
        assertTrue(home.isFinishing());
        assertTrue(UserManager.getInstance(next).queryUserList().isEmpty());
        // The password handover changes this login's work log row to state 1.
        assertEquals(1, BackendServer.store().byId("workLogs", workId).getIntValue("state"));
    }

    @Test
    public void removedDeviceAsksTheDemoAccountForNoPassword() {
        Activity guide = app.launch();
        assertTrue(String.valueOf(guide), guide instanceof NavigationActivity);
        app.click(guide.findViewById(R.id.demonstration_register));
        Activity home = app.waitForNext();
        Dialog dialog = deviceRemovedAtHome();
        // The demo account gets the dialog without its password row, so confirming needs no input.
        assertEquals(View.GONE, dialog.findViewById(R.id.linear_accredit).getVisibility());

        app.click(dialog.findViewById(R.id.determine));
        assertTrue(app.waitForNext() instanceof LoginActivity);
        assertTrue(UserManager.getInstance(home).queryUserList().isEmpty());
    }

    @Test
    public void firstBackPressAtHomeAsksForASecond() {
        HomeActivity home = app.login("admin", "123456");
        ShadowToast.reset();
        // Only a key-down is sent, as a first press.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
    }
}
