package com.meltevel.parkingmanagement.start;

import android.app.Activity;
import android.widget.EditText;

import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.fragments.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/**
 * The start command of README (mvn -q test -Dtest=AppStart): the back-end replacement on
 * localhost, the app pointed at it, started from its launcher; a user goes from the guide to the
 * login, logs in with the seed account, and each screen reached is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        AppRun app = new AppRun();
        Activity screen = app.launch();
        System.out.println("screen: " + screen.getClass().getSimpleName());
        screen.findViewById(R.id.user_register).performClick();
        screen = app.follow();
        System.out.println("screen: " + screen.getClass().getSimpleName());
        ((EditText) screen.findViewById(R.id.login_user)).setText("admin");
        ((EditText) screen.findViewById(R.id.login_password)).setText("123456");
        screen.findViewById(R.id.login_login).performClick();
        screen = app.waitForNext();
        System.out.println("screen: " + screen.getClass().getSimpleName());
        assertTrue(screen instanceof HomeActivity);
    }
}
