/*
 * Runs one camera screen with three modes chosen by `type`: plate recognition, QR scanning and VIN
 * recognition. In plate mode the activity opens `android.hardware.Camera` itself, feeds each
 * preview frame to a bound `RecogService`, and hands the results to `LPRPresenter`. QR mode hands
 * the surface to the zxing `CameraManager` and `CaptureActivityHandler`, and VIN mode hands it to
 * `VinCameraView`. Switching tabs tears down the previous mode's camera owner, then restarts the
 * new one 200 ms later. Successful results come back through the `LPRContact.View` callbacks and
 * end in `gotoActivity`, which picks the next screen from the `carTypeId` extra.
 */
package com.meltevel.recognition;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.minovel.utils.ConstantConfig;
import com.minovel.utils.FullHeightUtils;
import com.meltevel.parkingmanagement.utils.ToastUtil;
import com.minovel.view.VinCameraView;
import com.minovel.view.VinScanRectView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxingn.camera.CameraManager;
import com.google.zxingn.decoding.CaptureActivityHandler;
import com.kernal.plateid.PlateCfgParameter;
import com.kernal.plateid.PlateRecognitionParameter;
import com.kernal.plateid.RecogService;
import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.application.BaseApp;
import com.meltevel.parkingmanagement.base.BaseActivity;
import com.meltevel.parkingmanagement.beans.BleEvent;
import com.meltevel.parkingmanagement.beans.BleEventType;
import com.meltevel.parkingmanagement.beans.CarportBean;
import com.meltevel.parkingmanagement.beans.EventInfo;
import com.meltevel.parkingmanagement.db.bean.Channel;
import com.meltevel.parkingmanagement.db.bean.User;
import com.meltevel.parkingmanagement.db.manager.UserManager;
import com.meltevel.parkingmanagement.ui.info.owner.OwnerInfoActivity;
import com.meltevel.parkingmanagement.ui.operation.enter.EnterOperationActivity;
import com.meltevel.parkingmanagement.ui.operation.exit.ExitOperationActivity;
import com.meltevel.parkingmanagement.ui.operation.inspect.InspectInfoActivity;
import com.meltevel.parkingmanagement.ui.roadside.entrance.EntranceActivity;
import com.meltevel.parkingmanagement.utils.Commons;
import com.meltevel.parkingmanagement.utils.Logger;
import com.meltevel.recognition.cameras.CameraDirection;
import com.meltevel.recognition.cameras.ViewfinderView;
import com.meltevel.recognition.utils.Utils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

/**
 * The three interfaces split the work: surface lifecycle callbacks pick up the holder,
 * `onPreviewFrame` receives plate and VIN frames, and the `LPRContact.View` methods receive
 * presenter results.
 */
public class MemoryCameraActivity2 extends BaseActivity implements SurfaceHolder.Callback,
        Camera.PreviewCallback, LPRContact.View {
    public static final String INTENT_EXTRA_KEY_QR_SCAN = "qr_scan_result";
    private static final String TAG = "MemoryCameraActivity2";
    private static final int VIN_SCAN_RECOG = 101;
    @BindView(R.id.surfaceViwe_video)
    SurfaceView surfaceView;
    @BindView(R.id.back)
    ImageButton back;
    @BindView(R.id.btn_flash)
    ImageButton btnFlash;
    @BindView(R.id.bottom_bar)
    RelativeLayout bottom_bar;
    @BindView(R.id.carmera_hint)
    TextView hint;
    @BindView(R.id.bar_back)
    ImageButton back_btn;
    @BindView(R.id.flash_camera)
    ImageButton flash_btn;
    @BindView(R.id.take_pic_btn)
    ImageView takePicBtn;
    @BindView(R.id.tab_img_one)
    ImageView tab_img_one;
    @BindView(R.id.tab_img_two)
    ImageView tab_img_two;
    @BindView(R.id.tab_img_three)
    ImageView tab_img_three;
    @BindView(R.id.tab_txt_one)
    TextView tab_txt_one;
    @BindView(R.id.tab_txt_two)
    TextView tab_txt_two;
    @BindView(R.id.tab_txt_three)
    TextView tab_txt_three;
    @BindView(R.id.common_l)
    RelativeLayout common_l;
    /**
     * Camera view for VIN mode. On API levels above 28 its own holder is used; below that, the
     * shared `surfaceView` holder is passed to it.
     */
    @BindView(R.id.aevs_vin_cameraview)
    VinCameraView aevs_vin_cameraview;
    @BindView(R.id.aevs_vsrv_rectview)
    VinScanRectView vinScanRectView;
    @BindView(R.id.camera_car_l)
    RelativeLayout camera_car_l;
    @BindView(R.id.camera_qr_l)
    RelativeLayout camera_qr_l;
    @BindView(R.id.vin_l)
    RelativeLayout vin_l;

    /**
     * The zxing overlay, exposed through `getViewfinderView` and redrawn by `drawViewfinder`.
     */
    @BindView(R.id.viewfinder_content)
    com.google.zxingn.view.ViewfinderView viewfinderView;

    /**
     * In QR mode this decides whether `openScannerView` opens the driver at once or leaves it to
     * `surfaceChanged`. `surfaceDestroyed` clears it.
     */
    private boolean hasSurface;
    private boolean isVertical = true;// 竖屏
    /**
     * Plate-mode overlay, created on the first `surfaceCreated` with a camera open. Its `length`
     * field sets the size of the recognition square in `setLinearRegion`.
     */
    private ViewfinderView myview;
    private Camera camera;
    private SurfaceHolder mHolder;
    private int screenWidth;
    private int screenHeight;
    /**
     * Real display size from `setScreenSize`. `Utils.setRotation` uses it, and so does the
     * portrait check `height > width` in `initCameraPameter`.
     */
    private int width;
    private int height;

    /**
     * Changed only by the tab clicks. `onResume`, both surface callbacks and `onPreviewFrame`
     * branch on it.
     */
    private int type = 0;   // 0:车牌识别 1:二维码识别 2:VIN码识别

    private ArrayList<ImageView> IVList = new ArrayList<ImageView>();
    /**
     * Preview size chosen by `initCameraPameter`. It is passed to the recognizer and the presenter
     * as the frame dimensions.
     */
    private int preWidth = 0;
    private int preHeight = 0;
    /**
     * Cached after the first `showCameraView`, so the preview-size search runs once per activity
     * instance and later restarts reuse the result.
     */
    private Camera.Parameters parameters;
    private byte[] tempData;
    private String number = "";
    private String color = "";
    private Timer time;
    /**
     * Any nonzero value stops `onPreviewFrame` from filling and recognizing frames.
     */
    private int iInitPlateIDSDK = 0;// 识别核心初始化结果

    private int nRet = -1; // Recognition Status
    /**
     * Passed with `bVertFlip` and `bDwordAligned` to `setRecogArgu` once the service connects. It
     * is replaced by 0 when `cameraRecogUtill` is set.
     */
    private int imageformat = 6;
    private int bVertFlip = 0;
    private int bDwordAligned = 1;
    /**
     * Holds the output of `doRecogDetail`. It is forwarded to the presenter when the status is 0
     * and set to null by `LPRContactFailure`.
     */
    private String fieldvalue[] = new String[14];
    /**
     * Display orientation computed in `setRotationAndView` and applied with
     * `setDisplayOrientation` on every preview start.
     */
    private int rotation = 0;
    /**
     * Reused for every frame. Its `picByte` always points at the latest frame, which is what the
     * photo button sends to the presenter.
     */
    private PlateRecognitionParameter prp = new PlateRecognitionParameter();
    /**
     * While true, the next processed frame binds `RecogService` and clears the flag. Plate-mode
     * entry sets it true again so the service is bound anew after `unbinderRecog`.
     */
    private boolean setRecogArgs = true;
    private boolean cameraRecogUtill = false;
    /**
     * The continuous-picture branch in `initCameraPameter` runs only while this is false. The
     * auto-focus branch sets it true.
     */
    private boolean isAutoFocus = true;
    private boolean sameProportion = false;//标志是否找到分辨率比例与屏幕比例相同的，相同的话不继续找
    /**
     * `timer` is the task that calls `autoFocus`, first after 500 ms and then every 2500 ms.
     * `time` is the `Timer` that runs it. `closeCamera` cancels both.
     */
    private TimerTask timer;
    /**
     * Upper bounds for the preview-size search in `initCameraPameter`; the two values are passed
     * as the width bound and the height bound.
     */
    private int initPreWidth = 1280;
    private int initPreHeight = 720;
    /**
     * Null until `recogConn` connects and again after `unbinderRecog`. While it is null, frames
     * are filled but not recognized.
     */
    public RecogService.MyBinder recogBinder;
    private Intent authIntent;
    private Channel channel;
    private LPRPresenter lprPresenter;
    /**
     * Binding is asynchronous, so this callback runs some frames after `onPreviewFrame` has called
     * `bindService`.
     */
    public ServiceConnection recogConn = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Reads the service's init result first. A nonzero code is reported to the presenter,
            // but the configuration below is still applied.
            recogBinder = (RecogService.MyBinder) service;
            iInitPlateIDSDK = recogBinder.getInitPlateIDSDK();
            if (iInitPlateIDSDK != 0) {
                nRet = iInitPlateIDSDK;
                // An init failure is sent as a one-element array holding the code, the same shape
                // `onPreviewFrame` uses for a nonzero `nRet`.
                String[] str = {iInitPlateIDSDK + ""};
                executeLPR(str);
            }
            PlateCfgParameter cfgparameter = new PlateCfgParameter();
            cfgparameter.armpolice = 4;
            cfgparameter.armpolice2 = 16;
            cfgparameter.embassy = 12;
            cfgparameter.individual = 0;
            cfgparameter.nOCR_Th = 0;
            cfgparameter.nPlateLocate_Th = 5;
            cfgparameter.onlylocation = 15;
            cfgparameter.tworowyellow = 2;
            cfgparameter.tworowarmy = 6;
            cfgparameter.szProvince = "";
            cfgparameter.onlytworowyellow = 11;
            cfgparameter.tractor = 8;
            cfgparameter.bIsNight = 1;
            cfgparameter.newEnergy = 24;
            cfgparameter.consulate = 22;
            // The format value is chosen before the call, so `cameraRecogUtill` has to be set
            // before the service connects to take effect.
            if (cameraRecogUtill) {
                imageformat = 0;
            }
            recogBinder.setRecogArgu(cfgparameter, imageformat, bVertFlip, bDwordAligned);
        }
    };
    /**
     * While false, plate-mode frames are dropped. It is cleared when a photo is taken or when an
     * `IS_PHOTOGRAPH` event carries false, and restored by `photographFailure` or a true event.
     */
    private boolean isPhotograph = true;//默认可拍照
    /**
     * Once an `LPR_OK` event sets this true, `executeLPR` stops forwarding results. `onResume` in
     * plate mode clears it.
     */
    private boolean isLPR = false;//默认可车牌识别
    /**
     * Replaced by the intent's `carportBean` when `carTypeId` is 4. `roadsideInActivity` then
     * fills it with the result.
     */
    private CarportBean carportBean = new CarportBean();

    @Override
    protected void loadXml() {
        setContentView(R.layout.activity_carmera);
    }

    @Override
    protected void initView() {
        // Two static `RecogService` flags are set here, before any frame binds the service.
        isOpen(false, true);
        mHolder = surfaceView.getHolder();
        mHolder.addCallback(this);
        int uiRot = getWindowManager().getDefaultDisplay().getRotation();
        RecogService.initializeType = true;
        RecogService.recogModel = false;
        // Must run before `getScreenSize`, but it fills `width`/`height` itself, since
        // `Utils.setRotation` needs them.
        setRotationAndView(uiRot);
        getScreenSize();

        // Only the first stored user is kept. VIN results pass its `getSystemType()` to
        // `gotoActivity`.
        List<User> users = UserManager.getInstance(this).queryUserList();
        if (users != null && users.size() > 0) {
            user = users.get(0);
        }
    }

    private int LPRtype;

    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        lprPresenter = new LPRPresenter(this, this);
        // Chooses the destination screen in `gotoActivity` (cases 0 to 5) and is passed to the
        // presenter with each result.
        LPRtype = getIntent().getIntExtra("carTypeId", 0);
        if (LPRtype == 4) {
            carportBean = (CarportBean) getIntent().getSerializableExtra("carportBean");
        }
        // `inChannel` takes priority; `outChannel` is read only when that extra is missing.
        channel = (Channel) getIntent().getSerializableExtra("inChannel");
        if (channel == null) {
            channel = (Channel) getIntent().getSerializableExtra("outChannel");
        }
        lprPresenter.scanBLE(LPRtype, channel);
        lprPresenter.initBottomView(tab_img_one, tab_img_two, tab_txt_one, tab_txt_two, tab_img_three, tab_txt_three);
        lprPresenter.changePageSelect(0);
        // Has to run before any `CameraManager.get()` call in QR mode, that is, in `initCamera`,
        // `onPauseScanner` and `flashListener`.
        CameraManager.init(getApplication());
        hasSurface = true;
        btnFlash.setOnClickListener(flashListener);
    }

    @Override
    protected void onStart() {
        // Runs on every start, so the VIN scan-line animation and the listeners are recreated each
        // time the screen becomes visible again.
        super.onStart();
        initVinView();
    }

    /**
     * The callback is first removed from the current holder so the activity stays registered only
     * on the holder the active mode draws into.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (type == 0) {//车牌
            mHolder.removeCallback(this);
            mHolder = surfaceView.getHolder();
            mHolder.addCallback(this);
            // Plate mode starts fresh: results may reach the presenter again, the service is
            // rebound on the next frame, and the camera reopens.
            isLPR = false;
            setRecogArgs = true;
            hasSurface = true;
            OpenCameraAndSetParameters();
        } else if (type == 1) {//二维码
            mHolder.removeCallback(this);
            mHolder = surfaceView.getHolder();
            mHolder.addCallback(this);
            // `hasSurface` is true only if the surface already exists and is valid. Otherwise
            // `openScannerView` leaves opening the driver to `surfaceChanged`.
            hasSurface = mHolder.getSurface() != null && mHolder.getSurface().isValid();
            openScannerView();
        } else {//VIN码
            mHolder.removeCallback(this);
            // Same holder choice as the VIN tab handler: the VIN view's own surface on API 29 and
            // later, the shared one below.
            if (Build.VERSION.SDK_INT > 28) {
                mHolder = aevs_vin_cameraview.getHolder();
                mHolder.addCallback(this);
            } else {
                mHolder = surfaceView.getHolder();
                mHolder.addCallback(this);
            }
            aevs_vin_cameraview.start(mHolder, this);
            aevs_vin_cameraview.setIsStopRecog(false);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Adopts a holder that differs from the tracked one. The `setType` call only has an effect
        // on old Android versions.
        if (mHolder == null || mHolder != holder) {
            mHolder = holder;
            mHolder.addCallback(this);
            mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        // Acts only while the plate-mode `camera` field is open. Otherwise setup comes from
        // `surfaceChanged`, `onResume` and the tab handlers.
        if (camera != null) {
            if (type == 0) {//车牌
                // `showCameraView` runs first so that `preWidth`/`preHeight` are set before the
                // overlay is built from them.
                showCameraView(mHolder);
                Logger.e(TAG, "------initPreWidth:" + initPreWidth + ",initPreHeight:" + initPreHeight);
                if (myview == null) {
                    Logger.e(TAG, "------preWidth:" + preWidth + ",preHeight:" + preHeight);
                    myview = new ViewfinderView(this, false, preWidth, preHeight, 0);
                    common_l.addView(myview);
                }
                // After the preview restarts, the torch is switched on again if it is night.
                automaticOpenFlash();
            } else if (type == 1) {//二维码
                initCamera(mHolder);
            } else {//VIN码
                aevs_vin_cameraview.start(mHolder, this);
            }
        }
    }

    /**
     * Runs after each create and resize. Plate mode restarts the preview and applies the night
     * flash again. QR mode opens the driver only once per surface lifetime, guarded by
     * `hasSurface`. VIN mode restarts the VIN view.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (mHolder == null || mHolder != holder) {
            mHolder = holder;
            mHolder.addCallback(this);
        }
        if (type == 0) {//车牌
            showCameraView(mHolder);
            automaticOpenFlash();
        } else if (type == 1) {//二维码
            if (!hasSurface) {
                hasSurface = true;
                initCamera(mHolder);
            }
        } else if (type == 2) {//VIN
            aevs_vin_cameraview.start(mHolder, this);
        }
    }

    private void setRotationAndView(int uiRot) {
        // Called once from `initView`. The three buttons are handed to
        // `CameraDirection.setLinearButton` for layout.
        IVList.add(back_btn);
        IVList.add(flash_btn);
        IVList.add(back);
        setScreenSize(this);
        rotation = Utils.setRotation(width, height, uiRot, rotation);
        CameraDirection.setLinearButton(this, IVList, null);
    }

    /**
     * The camera is released before the service is unbound and the bus unregistered. The VIN view
     * is stopped last, after its recognition is halted.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        closeCamera();
        if (mVibrator != null) {
            mVibrator.cancel();
        }
        unbinderRecog();
        EventBus.getDefault().unregister(this);
        if (aevs_vin_cameraview != null) {
            aevs_vin_cameraview.setIsStopRecog(true);
            aevs_vin_cameraview.destroy();
        }
    }

    /**
     * Does nothing until a binder has arrived. Clearing it makes `onPreviewFrame` skip recognition
     * until a new connection.
     */
    public void unbinderRecog() {
        if (recogBinder != null) {
            unbindService(recogConn);
            recogBinder = null;
        }
    }


    @OnClick({R.id.back, R.id.bar_back, R.id.flash_camera, R.id.tab_bottom_one, R.id.tab_bottom_two, R.id.tab_bottom_three,
            R.id.btn_back, R.id.take_pic_btn, R.id.etop_title_ib_left, R.id.aevs_ll_flashlight})
    public void onClick(View v) {
        // A tap that `Commons.isFastDoubleClick` reports as too quick is ignored for every button.
        if (Commons.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.back:
            case R.id.bar_back:
            case R.id.btn_back:
            case R.id.etop_title_ib_left:
                closeCamera();
                // Leaving the screen posts a BLE disconnect before going back.
                EventBus.getDefault().post(new BleEvent(BleEventType.DISCONNECT));
                onBackPressed();
                break;
            case R.id.take_pic_btn:
                // picByte is filled only in onPreviewFrame, so a tap before the first processed
                // frame does nothing. With isPhotograph false, later frames no longer overwrite prp.
                if (camera != null && prp.picByte != null && prp.picByte.length > 0) {//防止摄像头数据未返回拍照按钮点击错误。
                    showLoading();
                    isPhotograph = false;
                    takePicBtn.setClickable(false);
                    lprPresenter.photograph(prp, LPRtype, preHeight, preWidth);
                }
                break;
            case R.id.flash_camera://闪关灯
                // The presenter toggles the flash on the plate-mode camera and answers through
                // `openFlashlightSuccess` or `openFlashlightFailure`.
                lprPresenter.openFlashlight(camera);
                break;
            case R.id.tab_bottom_one://车牌
                if (type == 0) break;
                // Leaving VIN mode stops its recognition and destroys its camera before the shared
                // surface is reused.
                if (type == 2) {
                    aevs_vin_cameraview.setIsStopRecog(true);
                    aevs_vin_cameraview.destroy();
                }
                type = 0;
                // Stops any zxing decoding and closes its driver; `onPauseScanner` only quits the
                // handler if it exists.
                onPauseScanner();
                mHolder.removeCallback(this);
                mHolder = surfaceView.getHolder();
                mHolder.addCallback(this);
                common_l.setVisibility(View.VISIBLE);
                vin_l.setVisibility(View.GONE);
                // The overlay is removed when leaving for QR or VIN, so it is added back here.
                if (myview != null) common_l.addView(myview);
                closeCamera();
                camera_car_l.setVisibility(View.VISIBLE);
                camera_qr_l.setVisibility(View.GONE);
                lprPresenter.changePageSelect(0);
                setRecogArgs = true;
                // The camera is reopened 200 ms later, after `closeCamera` has released it, rather
                // than inline.
                BaseApp.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        OpenCameraAndSetParameters();
                    }
                }, 200);
                break;
            case R.id.tab_bottom_two://二维码
                if (type == 1) break;
                if (type == 2) {
                    aevs_vin_cameraview.setIsStopRecog(true);
                    aevs_vin_cameraview.destroy();
                }
                type = 1;
                mHolder.removeCallback(this);
                mHolder = surfaceView.getHolder();
                mHolder.addCallback(this);
                common_l.setVisibility(View.VISIBLE);
                vin_l.setVisibility(View.GONE);
                if (myview != null) common_l.removeView(myview);
                closeCamera();
                // QR mode also drops the recognition binder, so returning to plate mode rebinds
                // through `setRecogArgs`.
                unbinderRecog();
                camera_car_l.setVisibility(View.GONE);
                camera_qr_l.setVisibility(View.VISIBLE);
                lprPresenter.changePageSelect(1);
                BaseApp.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        openScannerView();
                    }
                }, 200);
                break;
            case R.id.tab_bottom_three://VIN码
                if (type == 2) break;
                type = 2;
                // The plate layout's visibility tells which mode was active: `GONE` means QR,
                // which needs its scanner paused. Otherwise plate mode was active and its binder
                // is dropped.
                if (camera_car_l.getVisibility() == View.GONE) {//二维码
                    setRecogArgs = true;
                    onPauseScanner();
                } else {
                    unbinderRecog();
                }
                closeCamera();
                if (myview != null) common_l.removeView(myview);
                common_l.setVisibility(View.GONE);
                vin_l.setVisibility(View.VISIBLE);
                camera_car_l.setVisibility(View.GONE);
                camera_qr_l.setVisibility(View.GONE);
                lprPresenter.changePageSelect(2);
                mHolder.removeCallback(this);
                if (Build.VERSION.SDK_INT > 28) {
                    mHolder = aevs_vin_cameraview.getHolder();
                    mHolder.addCallback(this);
                } else {
                    mHolder = surfaceView.getHolder();
                    mHolder.addCallback(this);
                }
                // The VIN view starts 200 ms later on the holder chosen above, and recognition is
                // enabled with it.
                BaseApp.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        aevs_vin_cameraview.start(mHolder, MemoryCameraActivity2.this);
                        aevs_vin_cameraview.setIsStopRecog(false);
                    }
                }, 200);
                break;
            case R.id.aevs_ll_flashlight:
                // `alterFlash` reports whether the device supports a flash. State and icon flip
                // only when it does; otherwise a toast is shown.
                boolean isSupport = aevs_vin_cameraview.alterFlash(!isOpenFlash);
                if (isSupport) {
                    isOpenFlash = !isOpenFlash;
                    mIvFlashLight.setBackgroundResource((isOpenFlash ? R.mipmap.etop_vin_flash_light_on : R.mipmap.etop_vin_flash_light));
                } else {
                    ToastUtil.showShort(this, "当前设备不支持闪光灯");
                }
                break;
        }
    }

    /**
     * Bus handler for presenter events. Two event types update the photo and result flags;
     * back-pressed and in/exit prompt events release the camera and finish.
     */
    public void onEventMainThread(EventInfo eventInfo) {
        if (eventInfo == null) return;
        if (eventInfo.getmEventHomeType().equals(EventInfo.EventPlateType.IS_PHOTOGRAPH)) {
            isPhotograph = eventInfo.ismResultBool();
        } else if (eventInfo.getmEventHomeType().equals(EventInfo.EventPlateType.LPR_OK)) {
            isLPR = eventInfo.ismResultBool();
        } else if (eventInfo.getmEventHomeType() == EventInfo.EventPlateType.ON_BACK_PRESSED || eventInfo.getmEventHomeType() == EventInfo.EventPlateType.IN_EIXT_PROMP) {
            closeCamera();
            finish();
        }
    }

    /**
     * VIN frames go straight to the VIN view. Plate frames are dropped while a photo is pending.
     * The first accepted frame binds the service, and recognition runs only after a successful
     * init and a live binder.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (type == 2) {//VIN识别
            aevs_vin_cameraview.postFrame(data);
        } else {
            if (!isPhotograph) return;
            if (setRecogArgs) {
                authIntent = new Intent(MemoryCameraActivity2.this,
                        RecogService.class);
                // `bindService` returns before the connection, so `recogBinder` stays null for the
                // next few frames and they are only stored in `prp`.
                this.bindService(authIntent, recogConn, BIND_AUTO_CREATE);
                setRecogArgs = false;
            }
            if (iInitPlateIDSDK == 0) {
                prp.height = preHeight;
                prp.width = preWidth;
                prp.devCode = "YOUR_DEV_CODE";
                // Stored even without a binder, so the photo button can send the newest frame.
                prp.picByte = data;
                prp.plateIDCfg.bRotate = 1;
                setLinearRegion();
                if (recogBinder != null) {
                    // Recognition is attempted only once the overlay has a size and the surface
                    // has a height. The service status is still read and reported either way.
                    if (myview.length != 0 && surfaceView.getHeight() != 0) {
                        fieldvalue = recogBinder.doRecogDetail(prp);
                    }
                    nRet = recogBinder.getnRet();
                    // A nonzero status goes to the presenter as a single string. A zero status
                    // sends the recognized fields.
                    if (nRet != 0) {
                        String[] str = {nRet + ""};
                        executeLPR(str);
                    } else {
                        executeLPR(fieldvalue);
                    }
                }
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only marks the surface as gone. The camera is released by `onPause` and `closeCamera`,
        // not here.
        hasSurface = false;
    }

    private void executeLPR(String[] str) {
        // Results stop flowing once `isLPR` is true, so one accepted plate is not followed by
        // later frames.
        if (lprPresenter != null && !isLPR) {
            lprPresenter.LPRContact(str, nRet, preHeight, preWidth, LPRtype, recogBinder);
        }
    }

    /**
     * Sets a square centred in the frame with half-side `myview.length * preWidth /
     * surfaceHeight`. Example: preview 1280x720, length 300, surface height 1600 gives
     * 300*1280/1600 = 240, so left 120, right 600, top 400, bottom 880. Multiplying before
     * dividing keeps integer truncation to a single step.
     */
    private void setLinearRegion() {
        //虚线区域为竖直样式
        prp.plateIDCfg.left = preHeight / 2 - myview.length * preWidth / surfaceView.getHeight();
        prp.plateIDCfg.right = preHeight / 2 + myview.length * preWidth / surfaceView.getHeight();
        prp.plateIDCfg.top = preWidth / 2 - myview.length * preWidth / surfaceView.getHeight();
        prp.plateIDCfg.bottom = preWidth / 2 + myview.length * preWidth / surfaceView.getHeight();
    }

    /**
     * 处于竖屏状态 获取尽量接近屏幕大小的值  为横屏时 获取相对应的接近值。
     */
    private synchronized Camera.Parameters initCameraPameter(int setPreWidth, int setPreHeight) {
        // With only one supported size it is taken as is. Otherwise two passes run over the sizes
        // within the bounds.
        Camera.Parameters mparameter = camera.getParameters();
        List<Camera.Size> list = mparameter.getSupportedPreviewSizes();
        int length = list.size();
        int previewWidth = 720, previewHeight = 1280;
        if (length == 1) {
            previewWidth = list.get(0).width;
            previewHeight = list.get(0).height;
        } else {
            for (int i = 0; i < length; i++) {
                Camera.Size size = list.get(i);
                if (size.height <= setPreHeight && size.width <= setPreWidth) {//小于硬编码设置的分辨率则进行筛选
                    int second_previewWidth = size.width;
                    int second_previewHeight = size.height;
                    // First pass, used only when the screen is portrait: keep the widest size
                    // whose rotated aspect equals the surface's. Example: surface 1080x1920 and
                    // size 1280x720 give 1080*1280 = 1920*720 = 1382400, so it matches.
                    if (previewWidth <= second_previewWidth && height > width && surfaceView.getWidth() * second_previewWidth == surfaceView.getHeight() * second_previewHeight) {
                        //分辨率比例与屏幕比例相同的话将会把最接近surfaceview大小的数据设置为最优数据并且不再继续寻找
                        previewWidth = second_previewWidth;
                        previewHeight = second_previewHeight;
                        sameProportion = true;
                    }
                }
            }
            // Second pass: the widest size within the bounds. Both passes start from 720 and
            // compare with `<=`, so a width below 720 is never picked. Among equal widths the
            // later list entry wins.
            if (!sameProportion) {
                for (int i = 0; i < length; i++) {
                    Camera.Size size = list.get(i);
                    if (size.height <= setPreHeight && size.width <= setPreWidth) {
                        int second_previewWidth = size.width;
                        int second_previewHeight = size.height;
                        if (previewWidth <= second_previewWidth) {//存在摄像头未返回Size可能导致最优解未返回导致默认为720,1280
                            previewWidth = second_previewWidth;
                            previewHeight = second_previewHeight;
                        }
                    }
                }
            }
        }
        preWidth = previewWidth;
        preHeight = previewHeight;
        mparameter.setPictureFormat(PixelFormat.JPEG);
        mparameter.setPreviewSize(preWidth, preHeight);
        // Continuous focus also cancels the periodic auto-focus task. Otherwise auto focus is set,
        // and the task's periodic `autoFocus` calls keep refocusing.
        if (mparameter.getSupportedFocusModes().contains(
                Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE) && !isAutoFocus) {
            isAutoFocus = false;
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            mparameter.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        } else if (mparameter.getSupportedFocusModes().contains(
                Camera.Parameters.FOCUS_MODE_AUTO)) {
            isAutoFocus = true;
            mparameter.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }
        return mparameter;
    }

    public void showCameraView(SurfaceHolder surfaceHolder) {
        // The preview is stopped before the display surface changes, then restarted with `this` as
        // preview callback, so `onPreviewFrame` starts receiving frames.
        camera.stopPreview();
        try {
            camera.setPreviewDisplay(surfaceHolder);
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        // 设置预览属性
        if (parameters == null) parameters = initCameraPameter(initPreWidth, initPreHeight);
        camera.setParameters(parameters);
        camera.setDisplayOrientation(rotation);
        camera.setPreviewCallback(this);
        camera.startPreview();
    }


    // 打开相机并定时对焦
    public synchronized void OpenCameraAndSetParameters() {
        // `Camera.open()` opens the first back-facing camera. An already open camera is reused.
        try {
            if (camera == null) {
                camera = Camera.open();
            }
            timer = new TimerTask() {
                @Override
                public void run() {
                    if (camera != null) {
                        try {
                            camera.autoFocus(new Camera.AutoFocusCallback() {
                                @Override
                                public void onAutoFocus(boolean success, Camera camera) {
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            };
            // A previous `Timer` is cancelled so only one focus schedule runs.
            if (time != null) {
                time.cancel();
            }
            time = new Timer();
            time.schedule(timer, 500, 2500);
            // The preview starts here only if a holder exists. Otherwise the surface callbacks
            // start it.
            if (mHolder != null) showCameraView(mHolder);
        } catch (Exception e) {
            Logger.e(TAG, "相机异常" + e.toString());
            e.printStackTrace();
        }
    }

    //Close camera
    private synchronized void closeCamera() {
        System.out.println("关闭相机 ");
        try {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            if (time != null) {
                time.cancel();
                time = null;
            }
            if (camera != null) {
                camera.setPreviewCallback(null);
                camera.stopPreview();
                camera.release();
                camera = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(TAG, "关闭相机异常" + e.toString());
        }
        if (authIntent != null) {
            stopService(authIntent);
        }
    }

    /**
     * Full real size including system bars on API 17+, the usable size on 13 to 16, and the old
     * getters below that.
     */
    @SuppressLint("NewApi")
    private void setScreenSize(Context ctx) {
        WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        int x;
        int y;
        Display display = wm.getDefaultDisplay();
        if (Build.VERSION.SDK_INT >= 13) {
            Point screenSize = new Point();
            if (Build.VERSION.SDK_INT >= 17) {

                display.getRealSize(screenSize);
                x = screenSize.x;
                y = screenSize.y;
            } else {
                display.getSize(screenSize);
                x = screenSize.x;
                y = screenSize.y;
            }
        } else {
            x = display.getWidth();
            y = display.getHeight();
        }
        width = x;
        height = y;
    }

    /**
     * 获取屏幕大小
     */
    public void getScreenSize() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    /**
     * Created by `initCamera` once the driver opens, and dropped by `onPauseScanner`. `getHandler`
     * returns null while QR mode is inactive.
     */
    private CaptureActivityHandler handler;
    private Vector<BarcodeFormat> decodeFormats;
    private Vibrator mVibrator;
    private boolean playBeep;

    private boolean vibrate;
    private String characterSet;

    /**
     * Opens the driver now if the surface is ready, otherwise waits for the callback. A beep is
     * enabled only when the ringer mode is normal.
     */
    public void openScannerView() {
        if (hasSurface) {
            initCamera(mHolder);
        } else {
            mHolder.addCallback(this);
            mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        decodeFormats = null; //if null format will have no effect;
        characterSet = null;      //The set of characters to use for decoding
        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        vibrate = true;
    }

    /**
     * If the driver fails to open, the method returns quietly with no handler, so nothing is
     * decoded. The handler is created once until `onPauseScanner` clears it.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            CameraManager.get().openDriver(surfaceHolder);
        } catch (IOException ioe) {
            return;
        } catch (RuntimeException e) {
            return;
        }
        if (handler == null) {
            handler = new CaptureActivityHandler(this, decodeFormats, characterSet);
        }
    }

    public Handler getHandler() {
        return handler;
    }

    public com.google.zxingn.view.ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    @Override
    protected void onPause() {
        // The zxing scanner is always paused. The plate camera is released only in plate mode.
        super.onPause();
        onPauseScanner();
        if (type == 0) {
            closeCamera();
        }
    }

    /**
     * Quits the decode handler before closing the driver, so decoding stops before the camera
     * goes.
     */
    public synchronized void onPauseScanner() {
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        CameraManager.get().closeDriver();
    }

    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    /**
     * An empty decode shows a toast. Any other text goes to the presenter with "-1" as its first
     * argument.
     */
    public void handleDecode(Result result, Bitmap barcode) {   //接收到返回结果
        String resultString = result.getText();
        if (TextUtils.isEmpty(resultString)) {
            Toast.makeText(this, "Scan failed!", Toast.LENGTH_SHORT).show();
        } else {
            lprPresenter.contactSuccess("-1", resultString, "");
        }
    }

    /**
     * VIN-mode flash state, toggled by the flashlight row. `isFlashOn` tracks the QR-mode flash
     * separately.
     */
    private boolean isOpenFlash = false;// 是否为开启状态
    private boolean isFlashOn = false;

    private View.OnClickListener flashListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // Icon and state change only when zxing reports that the flash switched.
                if (!CameraManager.get().setFlashLight(!isFlashOn)) {
                    Toast.makeText(MemoryCameraActivity2.this, "暂时无法开启闪光灯", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (isFlashOn) {
                    btnFlash.setImageResource(R.mipmap.flash_off);
                    isFlashOn = false;
                } else {
                    btnFlash.setImageResource(R.mipmap.flash_on);
                    isFlashOn = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * At night, per `Commons.isOpenNight`, the torch is switched on with exposure -1 and the
     * preview restarted. If `setParameters` throws, the button icon stays as it was.
     */
    private void automaticOpenFlash() {
        if (Commons.isOpenNight()) {
            if (camera != null) {
                Camera.Parameters parameter = camera.getParameters();
                parameter.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                parameter.setExposureCompensation(-1);
                try {
                    camera.setParameters(parameter);
                } catch (Exception ex) {
                    return;
                }
                flash_btn.setBackgroundResource(R.mipmap.line);
                camera.startPreview();
            }
        }
    }

    //车牌识别成功
    @Override
    public void LPRContactSuccess(String urlImg, String plate, String plateColour, long systemType) {
        Logger.e(TAG, "车牌识别成功");
        gotoActivity(urlImg, plate, plateColour, systemType, "");
    }

    /**
     * Closes the camera, then sends `[urlImg, plate, colour, type]` as `LPRData`. Here `type` is
     * the parameter, "1" for VIN results and empty otherwise. Case 1 and case 5 both go to the
     * exit screen; cases 2 and 3 also finish this screen. Any other `LPRtype` starts nothing.
     */
    private void gotoActivity(String urlImg, String plate, String plateColour, long systemType, String type) {
        closeCamera();
        String[] data = {urlImg, plate, plateColour, type};
        Intent intent = new Intent();
        intent.putExtra("LPRData", data);
        switch (LPRtype) {
            case 0:
                intent.putExtra("LPRData", data);
                intent.setClass(this, EnterOperationActivity.class);
                startActivity(intent);
                break;
            case 1:
                intent.putExtra("LPRData", data);
                exitGotoActivity(intent);
                break;
            case 2:
                intent.putExtra("LPRData", data);
                intent.setClass(this, InspectInfoActivity.class);
                startActivity(intent);
                finish();
                break;
            case 3:
                intent.putExtra("LPRData", data);
                intent.setClass(this, OwnerInfoActivity.class);
                startActivity(intent);
                finish();
                break;
            case 4:
                roadsideInActivity(intent, data);
                break;
            case 5:
                intent.putExtra("LPRData", data);
                exitGotoActivity(intent);
                break;
        }
    }

    private void roadsideInActivity(Intent intent, String[] data) {
        // Indexes follow `gotoActivity`'s array: 0 image, 1 plate, 2 colour name, which
        // `Commons.getPlateColor` converts.
        carportBean.setPic(data[0]);
        carportBean.setPlateNum(data[1]);
        carportBean.setPlateColor(Commons.getPlateColor(data[2]));
        intent.putExtra("roadsideIn", carportBean);
        intent.setClass(this, EntranceActivity.class);
        startActivity(intent);
    }

    private void exitGotoActivity(Intent intent) {
        // Posts a BLE open event before the exit screen starts, and marks the intent with `source`
        // true.
        EventBus.getDefault().post(new BleEvent(BleEventType.OPEN_BLE));
        intent.putExtra("source", true);
        intent.setClass(this, ExitOperationActivity.class);
        startActivity(intent);
    }

    @Override
    public void LPRContactFailure(String tip) {
        // Resets the status and the fields so a failed round doesn't leave old values. An empty
        // tip shows nothing.
        nRet = -1;
        fieldvalue = null;
        if (!tip.isEmpty()) {
            BaseApp.toast(tip);
        }
    }

    //拍照成功
    @Override
    public void photographSuccess(String urlImg, long systemType) {
        loadingDialog.dismiss();
        takePicBtn.setClickable(true);
        // A photo has no plate, so the plate is empty and the colour fixed at "蓝".
        gotoActivity(urlImg, "", "蓝", systemType, "");
    }

    //拍照失败
    @Override
    public void photographFailure(String tip) {
        loadingDialog.dismiss();
        // Re-enables frame processing that the photo tap had paused.
        isPhotograph = true;
        takePicBtn.setClickable(true);
        BaseApp.toast(tip);
    }

    //打开关闭闪光等成功
    @Override
    public void openFlashlightSuccess(boolean isOpen) {
        if (!isOpen) {
            flash_btn.setBackgroundResource(R.mipmap.ligh);
        } else {
            flash_btn.setBackgroundResource(R.mipmap.line);
        }
        // The preview is restarted after the flash change.
        if (camera != null) camera.startPreview();
    }

    //打开关闭闪光等失败
    @Override
    public void openFlashlightFailure(String tip) {
        BaseApp.toast(tip);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {//按下键盘上返回按钮
        // A first back press without key repeat does the same as the back buttons and consumes the
        // event.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            closeCamera();
            EventBus.getDefault().post(new BleEvent(BleEventType.DISCONNECT));
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private User user;
    private ImageButton mTitleIbBack;

    private ImageView mIvvScanLine;
    private ImageView mIvhScanLine;
    private TextView mTvCue;

    private LinearLayout mLlFlashLight;
    private ImageView mIvFlashLight;

    private TranslateAnimation verticalAnimation;//竖向动画
    private TranslateAnimation horizontalAnimation;//横屏模式
    /**
     * Screen height minus the bottom bar, and screen width. They size the VIN view and place the
     * scan line.
     */
    private int heightPixels;
    private int widthPixels;
    private LinearLayout takePhoneL;
    private ImageView takePhotoImg;

    private void initVinView() {
        mTitleIbBack = (ImageButton) findViewById(R.id.etop_title_ib_left);
        mIvvScanLine = (ImageView) findViewById(R.id.aevs_ivv_scanline);
        mIvhScanLine = (ImageView) findViewById(R.id.aevs_ivh_scanline);
        mLlFlashLight = (LinearLayout) findViewById(R.id.aevs_ll_flashlight);
        takePhoneL = (LinearLayout) findViewById(R.id.take_phone_l);
        takePhotoImg = (ImageView) findViewById(R.id.take_phone_img);
        mIvFlashLight = (ImageView) findViewById(R.id.aevs_iv_flashlight);
        mTvCue = (TextView) findViewById(R.id.aevs_tv_cue);

        // Measuring with `UNSPECIFIED` gives the bar's natural height before layout. A result of 0
        // falls back to 100 pixels.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        bottom_bar.measure(w, h);
        int bottomHeight = bottom_bar.getMeasuredHeight();
        if (bottomHeight == 0) {
            bottomHeight = 100;
        }
        int heightDpi = FullHeightUtils.getHeightDpi(this);
        int full_height = heightDpi - bottomHeight;
        DisplayMetrics metrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        heightPixels = metrics.heightPixels - bottomHeight;
        widthPixels = metrics.widthPixels;
        aevs_vin_cameraview.setFullHeight(full_height);
        aevs_vin_cameraview.setScreenWidth(widthPixels);
        aevs_vin_cameraview.setActivity(this);

        File file = new File(ConstantConfig.saveImgPath);
        if (!file.exists() || !file.isDirectory()) {
            file.mkdirs();
        }
        // A nonzero core init code is shown in the cue text instead of stopping the screen.
        int initKernalCode = aevs_vin_cameraview.getInitKernalCode();
        if (initKernalCode != 0) {
            mTvCue.setText("OCR核心激活失败，ErrorCode:" + initKernalCode);
        }
        vinScanRectView.setIsVertical(true);
        RelativeLayout.LayoutParams lpScan = (RelativeLayout.LayoutParams) mIvvScanLine.getLayoutParams();
        lpScan.topMargin = (int) (heightPixels * 0.45);
        mIvvScanLine.setLayoutParams(lpScan);

        if (horizontalAnimation != null) {
            horizontalAnimation.cancel();
            mIvhScanLine.clearAnimation();
            mIvhScanLine.invalidate();
            mIvhScanLine.setVisibility(View.GONE);
        }
        // Moves the line from -7% to +7% of the parent's height, reversing each second, with no
        // end.
        verticalAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, -0.07f, Animation.RELATIVE_TO_PARENT, 0.07f
        );
        verticalAnimation.setDuration(1000);
        verticalAnimation.setRepeatMode(Animation.REVERSE);
        verticalAnimation.setRepeatCount(Animation.INFINITE);
        mIvvScanLine.startAnimation(verticalAnimation);
        mIvvScanLine.setVisibility(View.VISIBLE);

        // Live VIN result: toasts the result, passes the cropped area image and the VIN as the
        // plate with type "1", then finishes.
        aevs_vin_cameraview.setOnVinResultListener(new VinCameraView.OnVinResultListener() {
            @Override
            public void onResult(String recogResult, String vinThumbPath, String vinAreaPath) {
                com.meltevel.parkingmanagement.utils.ToastUtil.showShort(MemoryCameraActivity2.this, "识别结果：" + recogResult);
                gotoActivity(vinAreaPath, recogResult, "蓝", user.getSystemType(), "1");
                MemoryCameraActivity2.this.finish();
            }
        });
        takePhotoImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A manual VIN photo goes through the presenter. Its result passes an empty plate
                // along with the area image.
                lprPresenter.photographVin(aevs_vin_cameraview, new VinCameraView.OnVinResultListener() {
                    @Override
                    public void onResult(String recogResult, String vinThumbPath, String vinAreaPath) {
                        com.meltevel.parkingmanagement.utils.ToastUtil.showShort(MemoryCameraActivity2.this, "识别结果：" + recogResult);
                        gotoActivity(vinAreaPath, "", "蓝", user.getSystemType(), "1");
                        MemoryCameraActivity2.this.finish();
                    }
                });
            }
        });
    }
}
