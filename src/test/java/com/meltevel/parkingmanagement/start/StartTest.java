/*
 * Checks the start paths through AppRun: the first start's guide and demo login, a later start
 * with no stored user, a login that stores the user and lets home's services fill the base tables,
 * a rejected password, and a device whose login must pick a garage. The login helper clears the
 * first-open flag, launches, expects the login screen and clicks login with the given account;
 * each caller then takes the next screen with app.waitForNext or app.follow. users() reads the
 * stored users with app.current as context.
 */
package com.meltevel.parkingmanagement.start;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.db.bean.User;
import com.meltevel.parkingmanagement.db.manager.CarTypeManager;
import com.meltevel.parkingmanagement.db.manager.CardTypeManager;
import com.meltevel.parkingmanagement.db.manager.PayManager;
import com.meltevel.parkingmanagement.db.manager.UserManager;
import com.meltevel.parkingmanagement.fragments.HomeActivity;
import com.meltevel.parkingmanagement.ui.NavigationActivity;
import com.meltevel.parkingmanagement.ui.account.LoginActivity;
import com.meltevel.parkingmanagement.ui.setting.garage.GarageActivity;
import com.meltevel.parkingmanagement.utils.AppConfigManager;
import com.meltevel.parkingmanagement.utils.SPFUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private AppRun app;

    @Before
    public void setUp() throws Exception {
        app = new AppRun();
    }

    private Activity login(String user, String password) {
        AppConfigManager.setIsFirstOpen(false);
        Activity login = app.launch();
        assertTrue(String.valueOf(login), login instanceof LoginActivity);
        ((EditText) login.findViewById(R.id.login_user)).setText(user);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login_login).performClick();
        return login;
    }

    private List<User> users() {
        return UserManager.getInstance(app.current).queryUserList();
    }

    @Test
    public void firstStartShowsTheGuideWhoseDemoLoginReachesHome() {
        Activity guide = app.launch();
        assertTrue(String.valueOf(guide), guide instanceof NavigationActivity);
        guide.findViewById(R.id.demonstration_register).performClick();
        Activity home = app.waitForNext();
        assertTrue(String.valueOf(home), home instanceof HomeActivity);
        assertEquals(2665, users().get(0).getAuid());
    }

    @Test
    public void laterStartWithoutUserShowsLogin() {
        AppConfigManager.setIsFirstOpen(false);
        assertTrue(app.launch() instanceof LoginActivity);
    }

    @Test
    public void loginStoresTheUserAndHomeSyncsTheBaseData() {
        login("admin", "123456");
        Activity home = app.waitForNext();
        assertTrue(String.valueOf(home), home instanceof HomeActivity);
        assertEquals("管理员", users().get(0).getRealName());
        // Home shows three tabs.
        assertEquals(3, ((RadioGroup) home.findViewById(R.id.home_radioGroup)).getChildCount());

        // The base data comes only from home's services, so they are run and then awaited through
        // the stored tables and the config bean.
        app.runServices();
        long punitId = users().get(0).getPunitId();
        app.waitFor(() -> CarTypeManager.getInstance(home).queryCarTypeList(punitId).size() == 2
                && CardTypeManager.getInstance(home).queryCardTypeList().size() == 4
                && !PayManager.getInstance(home).queryPayBeanList().isEmpty()
                && SPFUtil.getInstance().getConfigBean() != null);
        // Car type 1 resolves to its name from the synced table.
        assertEquals("小型车", CarTypeManager.getInstance(home).findName(1));
        // The pay entry's URL ends in the path the replacement hands out.
        assertTrue(PayManager.getInstance(home).queryPayBeanList().get(0).getTurl().endsWith("/pay/third"));
    }

    @Test
    public void wrongPasswordShowsTheServerMessageAndStoresNoUser() {
        Activity login = login("admin", "wrong");
        app.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(users().isEmpty());
        // follow still returns the login itself, so no screen was opened after the rejection.
        assertTrue(app.follow() == login);
    }

    @Test
    public void userWhoMustChooseAGarageChoosesOneThenReachesHome() throws Exception {
        // A run with a device id whose login leads to the garage list, as the next assertion
        // checks.
        app = new AppRun(AppRun.CHOOSING_DEVICE_ID);
        login("admin", "123456");
        assertTrue(app.waitForNext() instanceof GarageActivity);

        // A later start with that user stored and no garage chosen goes to the garage list again.
        app.current.finish();
        Activity garages = app.launch();
        assertTrue(String.valueOf(garages), garages instanceof GarageActivity);
        RecyclerView list = garages.findViewById(R.id.garage_info_list);
        // The list fills asynchronously and row 1 is used below, so at least two rows are awaited.
        app.waitFor(() -> list.getAdapter().getItemCount() > 1);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        String chosen = ((TextView) row.findViewById(R.id.item_garage_name_text)).getText().toString();
        row.performClick();
        Activity home = app.waitForNext();
        assertTrue(String.valueOf(home), home instanceof HomeActivity);
        // The chosen garage's name is stored on the user.
        assertEquals(chosen, users().get(0).getPgName());
    }
}
