package com.meltevel.parkingmanagement.start;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.inputmethodservice.KeyboardView;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxingn.camera.CameraManager;
import com.kernal.plateid.RecogService;
import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.base.BaseActivity;
import com.meltevel.parkingmanagement.db.manager.CarTypeManager;
import com.meltevel.parkingmanagement.db.manager.UserManager;
import com.meltevel.parkingmanagement.fragments.HomeActivity;
import com.meltevel.parkingmanagement.network.http.HttpManager;
import com.meltevel.parkingmanagement.server.BackendServer;
import com.meltevel.parkingmanagement.ui.PreLoadingActivity;
import com.meltevel.parkingmanagement.utils.AppConfigManager;
import com.meltevel.parkingmanagement.utils.Commons;
import com.meltevel.plateedittext.PlateKeyboardWindow;
import com.meltevel.recognition.utils.FeedbackWrongCode;

import de.greenrobot.event.EventBus;

import okhttp3.Dispatcher;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as a device would: the back-end replacement on localhost, the launcher built from
 * the manifest, each started screen built in turn, the main looper and the network let run.
 */
public class AppRun {
    /** The device ids the seed data knows: the lot's (garage 1), the roadside one (garage 3), one whose user chooses the garage. */
    public static final String DEVICE_ID = "PDA-0001";
    public static final String ROADSIDE_DEVICE_ID = "PDA-0002";
    public static final String CHOOSING_DEVICE_ID = "PDA-0003";

    public Activity current;
    /** The screens followed, in the order they were started. */
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    /** The services the runs in this JVM started, which a new process no longer has. */
    private static final List<ServiceController<? extends Service>> services = new ArrayList<>();

    public AppRun() throws Exception {
        this(DEVICE_ID);
    }

    /** A run on the seeded device with that id. */
    public AppRun(String deviceId) throws Exception {
        freshProcess();
        BackendServer.start();
        TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setDeviceId(deviceId);
        // The user allows what the app asks for at its start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        // The system binds the plate engine's service when the camera screen asks for it.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), RecogService.class),
                Robolectric.setupService(RecogService.class).onBind(null));
        // As on a device, unbinding a service doesn't call the connection's onServiceDisconnected.
        shadowOf(RuntimeEnvironment.getApplication()).setUnbindServiceCallsOnServiceDisconnected(false);
    }

    /**
     * Robolectric keeps the app's classes loaded from one test to the next, while each test gets
     * a new Application: the singletons that hold the last one's database and preferences are
     * dropped, as a new process would start without them; the last run's services end (their
     * timers would otherwise go on working on the last database).
     */
    private static void freshProcess() throws Exception {
        for (ServiceController<? extends Service> service : services) {
            service.destroy();
        }
        services.clear();
        // The last run's network calls would still answer onto the main looper, into this run:
        // they are cancelled, and what they posted there is dropped.
        Dispatcher calls = HttpManager.getInstance().getmOkHttpClient().dispatcher();
        calls.cancelAll();
        for (long end = System.currentTimeMillis() + 5000; calls.runningCallsCount() > 0
                && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
        }
        Field replies = HttpManager.class.getDeclaredField("mHandler");
        replies.setAccessible(true);
        ((Handler) replies.get(HttpManager.getInstance())).removeCallbacksAndMessages(null);
        String[] holders = {"db.manager.DBManager", "db.manager.UserManager", "db.manager.UserLoginManager",
                "db.manager.CarTypeManager", "db.manager.CardTypeManager", "db.manager.PayManager",
                "db.manager.CarInfoManager", "db.manager.ChannelManager", "db.manager.EnterInfoManager",
                "db.manager.ExitInfoManager", "db.manager.PrinterManager", "db.manager.RemarkManager",
                "utils.SPFUtil", "utils.AppConfigManager", "utils.DialogUtil"};
        for (String holder : holders) {
            for (Field field : Class.forName("com.meltevel.parkingmanagement." + holder).getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())
                        && !field.getType().isPrimitive() && field.getType() != String.class) {
                    field.setAccessible(true);
                    field.set(null, field.getType() == List.class ? new ArrayList<>() : null);
                }
            }
        }
        // The last test's screens and services are still registered on the default bus.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // The plate engine's error feedback keeps the last code it showed, timed by the uptime,
        // which starts again with each test.
        Field lastCode = FeedbackWrongCode.class.getDeclaredField("lastCode");
        lastCode.setAccessible(true);
        lastCode.set(null, null);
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
            screens.add(Robolectric.buildActivity(type, next).setup());
            current = screens.get(screens.size() - 1).get();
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
        long end = System.currentTimeMillis() + 30000;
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
            if (started.getComponent() == null) {
                continue;   // another app's service the app binds: the shadow's bindings stand in for it
            }
            try {
                Class<? extends Service> type = Class.forName(started.getComponent().getClassName())
                        .asSubclass(Service.class);
                services.add(Robolectric.buildService(type, started).create().startCommand(0, 1));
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
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        runServices();   // the system creates the services asked for before it builds the next screen
        Activity home = follow();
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

    /**
     * Taps the button that opens a camera screen and follows it; the screen's surfaces are then
     * created as the system creates them once laid out, and its preview runs.
     */
    public Activity openCamera(View button) {
        click(button);
        follow();
        surfaces();
        return current;
    }

    /**
     * Calls back the holders of the current screen's shown surfaces: created, then sized. The
     * device's camera offers the HD preview size (1280x720) beside the shadow's small ones.
     */
    public void surfaces() {
        Camera open = openCamera();
        if (open != null) {
            Camera.Parameters parameters = open.getParameters();
            if (parameters.getSupportedPreviewSizes().stream().noneMatch(size -> size.width == 1280)) {
                shadowOf(parameters).addSupportedPreviewSize(1280, 720);
                open.setParameters(parameters);
            }
        }
        List<View> views = new ArrayList<>();
        views.add(current.getWindow().getDecorView());
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            if (view instanceof ViewGroup) {
                for (int j = 0; j < ((ViewGroup) view).getChildCount(); j++) {
                    views.add(((ViewGroup) view).getChildAt(j));
                }
            } else if (view instanceof SurfaceView && view.isShown()) {
                SurfaceHolder holder = ((SurfaceView) view).getHolder();
                for (SurfaceHolder.Callback callback : new ArrayList<>(shadowOf((SurfaceView) view)
                        .getFakeSurfaceHolder().getCallbacks())) {
                    callback.surfaceCreated(holder);
                    callback.surfaceChanged(holder, PixelFormat.RGBA_8888, view.getWidth(), view.getHeight());
                }
            }
        }
        idle(Duration.ofMillis(300));
    }

    /**
     * The camera the current screen previews from: the screen's own, its VIN view's, or the QR
     * scan's driver.
     */
    public Camera camera() {
        Camera open = openCamera();
        if (open == null) {
            throw new AssertionError("no open camera on " + current);
        }
        return open;
    }

    private Camera openCamera() {
        List<Object> holders = new ArrayList<>();
        holders.add(current);
        for (Field field : current.getClass().getDeclaredFields()) {
            if (View.class.isAssignableFrom(field.getType())) {
                holders.add(read(field, current));
            }
        }
        holders.add(CameraManager.get());
        for (Object holder : holders) {
            for (Field field : holder == null ? new Field[0] : holder.getClass().getDeclaredFields()) {
                if (field.getType() == Camera.class && read(field, holder) != null) {
                    return (Camera) read(field, holder);
                }
            }
        }
        return null;
    }

    private static Object read(Field field, Object holder) {
        try {
            field.setAccessible(true);
            return field.get(holder);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The camera delivers one preview frame (NV21 of its preview size): a plain grey scene, or,
     * with a text, a QR code of that text in the middle of a white one.
     */
    public void frame(String qrText) {
        Camera camera = camera();
        Camera.Size size = camera.getParameters().getPreviewSize();
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, (byte) (qrText == null ? 100 : 255));
        Arrays.fill(frame, size.width * size.height, frame.length, (byte) 128);
        if (qrText != null) {
            try {
                int side = Math.min(size.width, size.height) / 2;
                BitMatrix code = new QRCodeWriter().encode(qrText, BarcodeFormat.QR_CODE, side, side,
                        Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
                int left = (size.width - side) / 2;
                int top = (size.height - side) / 2;
                for (int y = 0; y < side; y++) {
                    for (int x = 0; x < side; x++) {
                        if (code.get(x, y)) {
                            frame[(top + y) * size.width + left + x] = 0;
                        }
                    }
                }
            } catch (WriterException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
        idle(Duration.ZERO);
    }

    /**
     * On a camera screen: a frame, then the photo button; waits for the screen the photo opens
     * and follows it.
     */
    public Activity photo() {
        frame(null);
        click(current.findViewById(R.id.take_pic_btn));
        return waitForNext();
    }

    /** On a camera screen: the QR tab, a frame showing the code; follows the screen it opens. */
    public Activity scan(String code) {
        click(current.findViewById(R.id.tab_bottom_two));
        idle(Duration.ofMillis(300));
        surfaces();
        frame(code);
        return waitForNext();
    }

    /** Waits until the current screen starts another one, then follows it. */
    public Activity waitForNext() {
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return follow();
    }

    /**
     * Types a plate on the current screen's plate keyboard (its InputView, R.id.inputView): taps
     * the first field, then the key of each character.
     */
    public void typePlate(String plate) {
        click(((ViewGroup) current.findViewById(R.id.inputView)).getChildAt(0));
        for (char c : plate.toCharArray()) {
            click(key(current.getWindow().getDecorView(), String.valueOf(c)));
        }
    }

    /** Waits until the current screen's loading dialog (BaseActivity's) is gone. */
    public void waitForLoading() {
        try {
            Field loading = BaseActivity.class.getDeclaredField("loadingDialog");
            Activity screen = current;
            waitFor(() -> read(loading, screen) == null || !((Dialog) read(loading, screen)).isShowing());
        } catch (NoSuchFieldException e) {
            throw new AssertionError(e);
        }
    }

    private static View key(View view, String text) {
        if (view instanceof Button && view.isShown() && text.equals(((Button) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = key(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Waits for home's first base-data round, which brings the car types the entry screen offers. */
    public void synced(HomeActivity home) {
        long punitId = UserManager.getInstance(home).queryUserList().get(0).getPunitId();
        waitFor(() -> !CarTypeManager.getInstance(home).queryCarTypeList(punitId).isEmpty());
    }

    /**
     * Enters a car through the lane: the charge tab's entry, the camera's photo, the plate typed
     * and looked up, the car type of the given index chosen, confirm. Returns the entry screen.
     */
    public Activity enterCar(HomeActivity home, String plate, int carType) {
        synced(home);
        openCamera(home.findViewById(R.id.home_enter));
        Activity entry = photo();
        typePlate(plate);
        waitForLoading();
        click(((RadioGroup) entry.findViewById(R.id.dialog_exit_car_type)).getChildAt(carType));
        click(entry.findViewById(R.id.confirm_enter));
        return entry;
    }

    /**
     * Once the current screen has closed, the last followed screen still open comes back to the
     * front: covered, the system had stopped it; now it restarts and resumes.
     */
    public Activity back() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            if (!screens.get(i).get().isFinishing()) {
                current = screens.get(i).pause().stop().restart().resume().get();
                break;
            }
        }
        idle(Duration.ZERO);
        return current;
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

    /** Connects or disconnects the device's network, as the system reports it to the app. */
    public void network(boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    /** The service of that type that runServices started in this run, or null. */
    public <T extends Service> T service(Class<T> type) {
        for (ServiceController<? extends Service> service : services) {
            if (type.isInstance(service.get())) {
                return type.cast(service.get());
            }
        }
        return null;
    }

    /**
     * A 小型车 in the lot of garage 1 since the given seconds ago, held by the back-end replacement
     * as a temporary car's entry leaves it; returns the stay.
     */
    public static JSONObject parked(String plate, long secondsAgo) {
        JSONObject stay = new JSONObject();
        stay.put("plateNum", plate);
        stay.put("cardNo", "");
        stay.put("pgId", 1);
        stay.put("carTypeId", 1);
        stay.put("cardTypeId", 4);
        stay.put("state", 0);
        stay.put("inTime", System.currentTimeMillis() / 1000 - secondsAgo);
        BackendServer.store().insert("stays", stay).put("iden", String.valueOf(stay.getLongValue("id")));
        return stay;
    }
}
