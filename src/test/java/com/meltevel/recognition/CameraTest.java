/*
 * Runs the camera screen under Robolectric through the entry, exit and inspection routes of the
 * home screen, each test starting from a fresh AppRun logged in as admin. A test opens the camera
 * from a home-screen view with AppRun.openCamera, drives it with frames, taps, tab switches or
 * scanned text, and then checks the activity started next. Most checks read the "LPRData" string
 * array that activity was started with, and some read the toast, on-screen text, camera flash mode
 * or night flag the screen leaves behind.
 */
package com.meltevel.recognition;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.widget.TextView;

import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.fragments.HomeActivity;
import com.meltevel.parkingmanagement.start.AppRun;
import com.meltevel.parkingmanagement.ui.operation.enter.EnterOperationActivity;
import com.meltevel.parkingmanagement.ui.operation.exit.ExitOperationActivity;
import com.meltevel.parkingmanagement.ui.operation.inspect.InspectInfoActivity;
import com.meltevel.parkingmanagement.utils.AppConfigManager;
import com.meltevel.recognition.cameras.PictureTool;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The camera screen (MemoryCameraActivity2) as the charge tab opens it, logged in as admin. */
@RunWith(RobolectricTestRunner.class)
public class CameraTest {

    /**
     * Test driver that each test rebuilds in setUp, so no test sees the camera or screens of
     * another.
     */
    private AppRun app;
    /**
     * Home screen returned by login; its views are the buttons that open the camera in each mode.
     */
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        app = new AppRun();
        home = app.login("admin", "123456");
    }

    /**
     * Returns the "LPRData" array the given screen was started with, or null if its intent carries
     * no such extra. The tests expect index 0 to hold the picture path, or "-1" after a QR scan,
     * and index 1 to hold the scanned text.
     */
    private String[] lprData(Activity screen) {
        return screen.getIntent().getStringArrayExtra("LPRData");
    }

    @Test
    public void photoOpensEntryAndExitWithTheSavedPicture() {
        Activity camera = app.openCamera(home.findViewById(R.id.home_enter));
        // A tap before the camera's first frame takes nothing and leaves the button usable.
        app.click(camera.findViewById(R.id.take_pic_btn));
        // No activity is waiting to start, so the early tap did not hand a picture on.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        assertTrue(camera.findViewById(R.id.take_pic_btn).isClickable());

        Activity entry = app.photo();
        assertTrue(String.valueOf(entry), entry instanceof EnterOperationActivity);
        String[] data = lprData(entry);
        assertEquals(new File(PictureTool.savePath), new File(data[0]).getParentFile());
        assertTrue(new File(data[0]).length() > 0);
        // After a photo the plate text at index 1 is empty, the colour at index 2 is "蓝" and index
        // 3 is empty.
        assertArrayEquals(new String[]{"", "蓝", ""}, new String[]{data[1], data[2], data[3]});

        app.openCamera(home.findViewById(R.id.home_exit));
        Activity exit = app.photo();
        assertTrue(String.valueOf(exit), exit instanceof ExitOperationActivity);
        assertTrue(new File(lprData(exit)[0]).isFile());
        // The exit screen is also given the boolean extra "source" set to true.
        assertTrue(exit.getIntent().getBooleanExtra("source", false));
    }

    @Test
    public void engineRefusalShowsTheCodeAndTheScreenStaysUsable() {
        Activity camera = app.openCamera(home.findViewById(R.id.home_enter));
        // Two null frames bring up the toast with code 10001, and the camera screen must stay open
        // afterwards.
        app.frame(null);
        app.frame(null);
        assertEquals("车牌识别核心错误，错误码：10001", ShadowToast.getTextOfLatestToast());
        assertFalse(camera.isFinishing());

        // Moving to the second tab and back, then idling 300 ms and setting up the surfaces again,
        // has to leave a camera whose photo still opens the entry screen.
        app.click(camera.findViewById(R.id.tab_bottom_two));
        app.click(camera.findViewById(R.id.tab_bottom_one));
        app.idle(Duration.ofMillis(300));
        app.surfaces();
        assertTrue(app.photo() instanceof EnterOperationActivity);
    }

    @Test
    public void qrCodeOpensTheTargetWithItsText() {
        app.openCamera(home.findViewById(R.id.home_enter));
        Activity entry = app.scan("8800123456");
        assertTrue(String.valueOf(entry), entry instanceof EnterOperationActivity);
        String[] data = lprData(entry);
        // A scan puts "-1" where a photo puts its path, and the scanned text at index 1.
        assertArrayEquals(new String[]{"-1", "8800123456", ""}, new String[]{data[0], data[1], data[2]});
    }

    @Test
    public void vinTabShowsTheRefusalAndItsPhotoOpensVinMode() {
        Activity camera = app.openCamera(home.findViewById(R.id.home_enter));
        // On the third tab the refusal code 20001 appears in the cue text, not as a toast.
        app.click(camera.findViewById(R.id.tab_bottom_three));
        app.idle(Duration.ofMillis(300));
        assertEquals("OCR核心激活失败，ErrorCode:20001",
                ((TextView) camera.findViewById(R.id.aevs_tv_cue)).getText().toString());
        app.surfaces();
        app.frame(null);
        // Waits until the VIN camera view holds frame data, because the shutter is tapped only
        // after a frame has arrived.
        app.waitFor(() -> ((com.minovel.view.VinCameraView) camera.findViewById(R.id.aevs_vin_cameraview))
                .getVinBean().getFrameData() != null);
        app.click(camera.findViewById(R.id.take_phone_img));
        Activity entry = app.waitForNext();
        assertTrue(String.valueOf(entry), entry instanceof EnterOperationActivity);
        // After the VIN photo, index 3 is "1", unlike the "" left by the plate photo in the first
        // test, and the camera screen is finishing.
        assertEquals("1", lprData(entry)[3]);
        assertTrue(new File(lprData(entry)[0]).isFile());
        assertTrue(camera.isFinishing());
    }

    @Test
    public void torchSwitchesOnAndOffWithTheNightFlag() {
        // Makes the device report a camera flash feature before the screen opens.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        Activity camera = app.openCamera(home.findViewById(R.id.home_enter));
        app.click(camera.findViewById(R.id.flash_camera));
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, app.camera().getParameters().getFlashMode());
        // The night flag follows the torch: on with TORCH, off with OFF.
        assertTrue(AppConfigManager.isNight());
        app.click(camera.findViewById(R.id.flash_camera));
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, app.camera().getParameters().getFlashMode());
        assertFalse(AppConfigManager.isNight());

        app.click(camera.findViewById(R.id.tab_bottom_two));
        app.idle(Duration.ofMillis(300));
        app.surfaces();
        // The second tab has its own flash button, btn_flash, which must also switch the torch on.
        app.click(camera.findViewById(R.id.btn_flash));
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, app.camera().getParameters().getFlashMode());
    }

    @Test
    public void inspectionShowsTheStayOfThePlateOrTheScreensOwnMessage() {
        // Records the plate as parked 3 × 3600 − 60 = 10740 s ago, a minute under three hours,
        // which the inspection screen shows as a fee of 15.0元.
        AppRun.parked("粤B88888", 3 * 3600 - 60);   // under three hours ago

        app.openCamera(home.findViewById(R.id.fragment_inspect));
        Activity inspect = app.scan("粤B88888");
        assertTrue(String.valueOf(inspect), inspect instanceof InspectInfoActivity);
        // The test waits for the money field to fill before reading the stay's values.
        app.waitFor(() -> ((TextView) inspect.findViewById(R.id.inspect_money)).length() > 0);
        assertEquals("临时车", ((TextView) inspect.findViewById(R.id.inspect_card_type)).getText().toString());
        assertEquals("小型车", ((TextView) inspect.findViewById(R.id.inspect_car_type)).getText().toString());
        assertEquals("15.0元", ((TextView) inspect.findViewById(R.id.inspect_money)).getText().toString());

        app.openCamera(home.findViewById(R.id.fragment_inspect));
        assertTrue(app.photo() instanceof InspectInfoActivity);
        // A photo yields no plate text, so the inspection screen opens but shows its own message
        // instead of a stay.
        assertEquals("数据错误，请重新识别车牌", ShadowToast.getTextOfLatestToast());
    }
}
