package com.meltevel.parkingmanagement.start;

import android.Manifest;
import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.inputmethodservice.KeyboardView;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.fragments.HomeActivity;
import com.meltevel.parkingmanagement.server.BackendServer;
import com.meltevel.parkingmanagement.ui.PreLoadingActivity;
import com.meltevel.parkingmanagement.utils.AppConfigManager;
import com.meltevel.parkingmanagement.utils.Commons;
import com.meltevel.plateedittext.PlateKeyboardWindow;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as a device would: the back-end replacement on localhost, the launcher built from
 * the manifest, each started screen built in turn, the main looper and the network let run.
 */
public class AppRun {
    /** The device id the seed data knows. */
    public static final String DEVICE_ID = "PDA-0001";

    public Activity current;

    public AppRun() throws Exception {
        freshProcess();
        BackendServer.start();
        TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setDeviceId(DEVICE_ID);
        // The user allows what the app asks for at its start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Robolectric keeps the app's classes loaded from one test to the next, while each test gets
     * a new Application: the singletons that hold the last one's database and preferences are
     * dropped, as a new process would start without them.
     */
    private static void freshProcess() throws Exception {
        String[] holders = {"db.manager.DBManager", "db.manager.UserManager", "db.manager.UserLoginManager",
                "db.manager.CarTypeManager", "db.manager.CardTypeManager", "db.manager.PayManager",
                "db.manager.CarInfoManager", "db.manager.ChannelManager", "db.manager.EnterInfoManager",
                "db.manager.ExitInfoManager", "db.manager.PrinterManager", "utils.SPFUtil", "utils.AppConfigManager"};
        for (String holder : holders) {
            for (Field field : Class.forName("com.meltevel.parkingmanagement." + holder).getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())
                        && !field.getType().isPrimitive() && field.getType() != String.class) {
                    field.setAccessible(true);
                    field.set(null, field.getType() == List.class ? new ArrayList<>() : null);
                }
            }
        }
    }

    /** Starts the launcher and follows it until it has handed on to the next screen. */
    public Activity launch() {
        current = Robolectric.buildActivity(PreLoadingActivity.class).setup().get();
        idle(Duration.ofSeconds(3));
        return follow();
    }

    /** Builds the screen the current one started, if any, and makes it the current one. */
    public Activity follow() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (next != null && next.getComponent() == null) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        if (next == null) {
            return current;
        }
        try {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class);
            current = Robolectric.buildActivity(type, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        idle(Duration.ZERO);
        return current;
    }

    /** Lets the main looper run for the given time. */
    public void idle(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    /** Runs the main looper until the condition holds (network replies arrive on other threads). */
    public void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting; screen: " + current);
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the services the app asked for, as the system would. */
    public void runServices() {
        Intent started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            try {
                Class<? extends Service> type = Class.forName(started.getComponent().getClassName())
                        .asSubclass(Service.class);
                Robolectric.buildService(type, started).create().startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Starts the app past the guide, logs in with the given account, waits for home and starts
     * the services home asked for; returns home.
     */
    public HomeActivity login(String user, String password) {
        AppConfigManager.setIsFirstOpen(false);
        Activity login = launch();
        ((EditText) login.findViewById(R.id.login_user)).setText(user);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        click(login.findViewById(R.id.login_login));
        Activity home = waitForNext();
        if (!(home instanceof HomeActivity)) {
            throw new AssertionError("login of " + user + " reached " + home);
        }
        runServices();
        idle(Duration.ofSeconds(1));
        return (HomeActivity) home;
    }

    /** Shows home's tab with the given index (0 charge, 1 record, 2 settings). */
    public void tab(HomeActivity home, int index) {
        ((RadioButton) ((RadioGroup) home.findViewById(R.id.home_radioGroup)).getChildAt(index)).setChecked(true);
        idle(Duration.ZERO);
    }

    /**
     * Taps a view as a user would: a second after the last tap, so no double-tap guard drops it.
     * The app's guard (Commons.isFastDoubleClick) reads the wall clock, which the looper's fake
     * clock doesn't move: the second passed is set there as well.
     */
    public void click(View view) {
        idle(Duration.ofSeconds(1));
        if (view == null) {
            throw new AssertionError("no such view on " + current);
        }
        try {
            Field last = Commons.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, System.currentTimeMillis() - 1000);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        view.performClick();
        idle(Duration.ZERO);
    }

    /** Waits until the current screen starts another one, then follows it. */
    public Activity waitForNext() {
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return follow();
    }

    /** Types the text key by key on the plate keyboard that the screen popped up. */
    public void typeOnPlateKeyboard(String text) {
        PlateKeyboardWindow window = (PlateKeyboardWindow) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (window == null || !window.isShowing()) {
            throw new AssertionError("no plate keyboard on " + current);
        }
        try {
            Method listener = KeyboardView.class.getDeclaredMethod("getOnKeyboardActionListener");
            listener.setAccessible(true);
            KeyboardView.OnKeyboardActionListener keys = (KeyboardView.OnKeyboardActionListener) listener.invoke(window.getKeyboardView());
            for (char key : text.toCharArray()) {
                keys.onKey(key, new int[]{key});
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        idle(Duration.ZERO);
    }
}
