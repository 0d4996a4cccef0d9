/*
 * Drives the camera screen of a parking inventory: it shows a live preview, sends every second
 * preview frame to the bound plate-recognition service while an inventory is running, and offers a
 * manual photo, a flash toggle and buttons to start, pause, cancel, restart or submit the
 * inventory. The SurfaceHolder callbacks open and configure the legacy Camera. onPreviewFrame
 * binds RecogService on the first usable frame and, once the engine's init result is 0, hands
 * results to InventoryPresenter through executeLPR. The presenter answers through the
 * InventoryContact.View methods, which open InventoryCarActivity or InventoryInfoActivity, show
 * messages or change inventoryState. inventoryState (0 not started, 1 paused, 2 running) decides
 * which buttons work and whether frames are used, while isPhotograph and isLPR, set here and by
 * EventBus events, hold off frame handling and result forwarding.
 */
package com.meltevel.parkingmanagement.ui.setting.inventory;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kernal.plateid.PlateCfgParameter;
import com.kernal.plateid.PlateRecognitionParameter;
import com.kernal.plateid.RecogService;
import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.application.BaseApp;
import com.meltevel.parkingmanagement.base.BaseActivity;
import com.meltevel.parkingmanagement.beans.EventInfo;
import com.meltevel.parkingmanagement.db.bean.InventoryInfo;
import com.meltevel.parkingmanagement.db.manager.InventoryInfoManager;
import com.meltevel.parkingmanagement.dialogs.DialogManager;
import com.meltevel.parkingmanagement.dialogs.HintDialog;
import com.meltevel.parkingmanagement.ui.setting.inventory.dialog.DisclaimerDialog;
import com.meltevel.parkingmanagement.ui.setting.inventory.dialog.IsInventoryDialog;
import com.meltevel.parkingmanagement.utils.AppConfigManager;
import com.meltevel.parkingmanagement.utils.Commons;
import com.meltevel.parkingmanagement.utils.Logger;
import com.meltevel.recognition.cameras.CameraDirection;
import com.meltevel.recognition.cameras.PictureTool;
import com.meltevel.recognition.cameras.ViewfinderView;
import com.meltevel.recognition.utils.Utils;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as its own surface callback, its own preview callback and the presenter's View, so camera,
 * recognition and presenter results all land on the fields of this one object.
 */
public class InventoryCameraActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback, InventoryContact.View {
    private static final String TAG = "MemoryCameraActivity";
    @BindView(R.id.carmera_hint)
    TextView hint;
    @BindView(R.id.start_tv)
    TextView starttv;
    @BindView(R.id.cancel_tv)
    TextView canceltv;
    @BindView(R.id.submit_info)
    TextView take_pic; //停车确认
    @BindView(R.id.take_info)
    TextView infoBut;
    @BindView(R.id.surfaceViwe_video)
    SurfaceView surfaceView;
    @BindView(R.id.memory)
    RelativeLayout re;
    @BindView(R.id.back)
    ImageButton back;
    @BindView(R.id.text)
    TextView tvtime;

    private Intent intentService; //识别服务

    private SurfaceHolder holder;

    private ViewfinderView myview;
    private Camera camera;

    /**
     * Screen size from CameraDirection; initCamera compares its ratio with the supported preview
     * sizes to pick one with the same aspect.
     */
    private int height, width;
    /**
     * Built on the first initCamera call and reused afterwards, so the preview size and focus mode
     * are chosen only once per activity instance.
     */
    private Camera.Parameters parameters;

    /**
     * Stay 0 until initCamera runs; they size the frame handed to the engine and the presenter,
     * and they feed the recognition region.
     */
    private int preWidth = 0, preHeight = 0;    //预览分辨率

    /**
     * Stays -1 until the service connects; onPreviewFrame runs recognition only once it is 0.
     */
    private int iInitPlateIDSDK = -1;    //引擎初始化返回值
    private int nRet = -1; //识别返回值  小于0 为识别错误值

    /**
     * These three values are passed unchanged to setRecogArgu when the service connects.
     */
    private int imageformat = 6;
    private int bVertFlip = 0;
    private int bDwordAligned = 1;

    private int rotation;
    /**
     * Replaced by each doRecogDetail call and cleared to null when the presenter reports a
     * failure.
     */
    private String[] fieldvalue = new String[14];    //识别结果

    /**
     * One object reused for every frame: onPreviewFrame overwrites picByte, size and region each
     * time, and the photo button hands this same object to the presenter, so it carries whatever
     * frame came last.
     */
    private PlateRecognitionParameter prp = new PlateRecognitionParameter();
    /**
     * Cleared after the first bind so later frames do not bind the service again.
     */
    private boolean setRecogArgs = true; //判断是否是第一次进入识别
    private boolean isAutoFocus = true;

    /**
     * Single Timer that surfaceCreated uses for the autofocus task; closeCamera cancels and nulls
     * it, after which surfaceCreated skips scheduling.
     */
    private Timer time = new Timer();
    private TimerTask timer;
    private boolean isLPR = false;//防止上一次还没识别完 下一次也来了

    /**
     * False makes onPreviewFrame ignore frames; the photo button sets it false, and photograph
     * results, gotoActivity, non-empty failure tips or IS_PHOTOGRAPH events set it back.
     */
    private boolean isPhotograph = true; //防止还没拍照完 上一次标志又来了

    /**
     * Set in onServiceConnected; non-null also tells onDestroy that the service is bound and must
     * be unbound.
     */
    public RecogService.MyBinder recogBinder;

    private PlateCfgParameter cfgparameter;

    private InventoryPresenter presenter;
    /**
     * Read from the launching intent with 0 as default and forwarded as the fourth result string
     * in gotoActivity.
     */
    private long carTypeId;
    @BindView(R.id.text_photograph)
    TextView tvPhotograph;
    @BindView(R.id.flash_camera)
    ImageButton flash_btn;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void loadXml() {
        setContentView(R.layout.activity_carmera1);
    }

    @Override
    protected void initView() {
        isOpen(false, true);
        // Current display rotation, used by setRotationAndView to derive the rotation field.
        int uiRot = getWindowManager().getDefaultDisplay().getRotation();
        //初始化新模型变量
        RecogService.initializeType = true;
        //新模型标签 true 为新模型 false 旧模型
        RecogService.recogModel = false;
        findView();
        setRotationAndView(uiRot); //设置surfaceView长宽
    }

    //盘点状态 0 未开始 ，1 暂停 ，2开始
    public int inventoryState;
    /**
     * Maps inventoryState to button looks and clickability: 0 disables confirm, record, cancel and
     * photo; 1 leaves only cancel active, labelled for restarting, and shows the stored start time
     * and record count; 2 enables all four. The labels of starttv and canceltv are read again in
     * onClick, so they double as state.
     */
    public void setInitView(){
        if(inventoryState == 0){//如果是未开始状态
            take_pic.setBackgroundResource(R.drawable.bg_dialog_cancel);
            infoBut.setBackgroundResource(R.drawable.bg_dialog_cancel);
            canceltv.setBackgroundResource(R.drawable.bg_dialog_cancel);
            tvPhotograph.setBackgroundResource(R.drawable.bg_dialog_cancel);
            take_pic.setClickable(false);
            infoBut.setClickable(false);
            canceltv.setClickable(false);
            tvPhotograph.setClickable(false);
            starttv.setText("开始盘点");
        }else if(inventoryState == 1){//被暂停的情况
            take_pic.setBackgroundResource(R.drawable.bg_dialog_cancel);
            infoBut.setBackgroundResource(R.drawable.bg_dialog_cancel);
            canceltv.setBackgroundResource(R.drawable.slt_btn);
            tvPhotograph.setBackgroundResource(R.drawable.bg_dialog_cancel);
            take_pic.setClickable(false);
            infoBut.setClickable(false);
            canceltv.setClickable(true);
            tvPhotograph.setClickable(false);
            starttv.setText("继续盘点");
            canceltv.setText("重新盘点");
            tvtime.setText( "盘点时间开始于：" + Commons.timeFormat(AppConfigManager.getCheckParkingCarTime()) + "\n盘点车辆总数为 " + InventoryInfoManager.getInstance(InventoryCameraActivity.this).getInfoNumber() + "个");
        }else if(inventoryState == 2){//盘点开始
            take_pic.setBackgroundResource(R.drawable.slt_btn);
            infoBut.setBackgroundResource(R.drawable.slt_btn);
            canceltv.setBackgroundResource(R.drawable.slt_btn);
            // Checked before starttv is relabelled at the end of this branch: only a fresh start,
            // whose label still reads start, asks the presenter for the current time.
            if (starttv.getText().toString().equals("开始盘点")) presenter.getCurrentTime();
            tvPhotograph.setBackgroundResource(R.drawable.slt_btn);
            take_pic.setClickable(true);
            infoBut.setClickable(true);
            canceltv.setClickable(true);
            tvPhotograph.setClickable(true);
            // When starting fresh, the time text is written by getCurrentTimeSuccess once
            // getCurrentTime above answers. A continued inventory keeps its stored start time,
            // which is shown at once.
            if (!starttv.getText().toString().equals("开始盘点")) {
                tvtime.setText( "盘点时间开始于：" + Commons.timeFormat(AppConfigManager.getCheckParkingCarTime()) + "\n盘点车辆总数为 " + InventoryInfoManager.getInstance(InventoryCameraActivity.this).getInfoNumber() + "个");
            }
            starttv.setText("暂停盘点");
            canceltv.setText("取消盘点");
        }
    }

    //预览帧计数，每两帧识别一次
    int nums = -1;
    int switchs = -1;

    @Override
    protected void initData() {
        // Registered so onEventMainThread receives EventInfo posts; unregistered in onDestroy.
        EventBus.getDefault().register(this);
        presenter = new InventoryPresenter(this, this);
        carTypeId = getIntent().getLongExtra("carTypeId", 0);
        // Any stored record means an inventory was already under way, so the screen opens paused
        // (1) rather than not started (0); state 2 is reached only through startInventorySuccess.
        if(InventoryInfoManager.getInstance(InventoryCameraActivity.this).getInfoNumber() >0){
            inventoryState = 1;
        }else{
            inventoryState = 0;
        }
        setInitView();
    }

    /**
     * 返回键
     */
    @Override
    protected void back() {
        super.back();
    }

    @OnClick({R.id.back, R.id.submit_info, R.id.take_info, R.id.cancel_tv, R.id.text_photograph, R.id.flash_camera,R.id.start_tv})
    public void onClick(View v) {
        // Rapid repeated taps are ignored, so one press cannot open two dialogs or take two
        // photos.
        if (Commons.isFastDoubleClick()) return;
        switch (v.getId()){
            case R.id.back:
                closeCamera();
                onBackPressed();
                break;
            case R.id.cancel_tv://点击取消
                // The cancel button carries two meanings told apart by its label: restart sets the
                // dialog source to -1 and cancel sets it to 1, while startInventorySuccess uses 2.
                if(canceltv.getText().toString().equals("重新盘点")){
                    IsInventoryDialog.source = -1;
                }else{
                    IsInventoryDialog.source = 1;
                }
                DialogManager.createDialog(this, "IsInventoryDialog").show();
                break;
            case R.id.flash_camera:
                //点击闪光灯
                presenter.openFlashlight(camera);
                break;
            case R.id.start_tv:
                //进行盘点操作
                presenter.startInventory(inventoryState,starttv.getText().toString().trim());
                break;
            case R.id.submit_info:
                //停车确认(如果点击时候有数据，就上传，如果没有就提示请添加车辆信息)
                if(InventoryInfoManager.getInstance(InventoryCameraActivity.this).getInfoNumber() >0){
                    DisclaimerDialog.sourceState = true;
                    DialogManager.createDialogs(InventoryCameraActivity.this,presenter,loadingDialog).show();
                }else{
                    BaseApp.toast("你未添加盘点车辆信息，请添加后再结束盘点");
                }
                break;
            case R.id.take_info:
                //去录入车辆信息
                Intent intent = new Intent();
                // The flag is false for manual entry here and true when the same screen is opened
                // after a submit.
                intent.putExtra("InventoryInfoActivity",false);
                startActivity(intent.setClass(InventoryCameraActivity.this, InventoryInfoActivity.class));
                break;
            case R.id.text_photograph:
                // 识别拍照
                if (camera != null) {
                    tvPhotograph.setClickable(false);
                    showLoading();
                    // With isPhotograph false, onPreviewFrame returns before storing new frames,
                    // so prp.picByte keeps the frame the photo is built from; photographSuccess or
                    // photographFailure makes the button clickable again.
                    isPhotograph = false;
                    presenter.photograph(prp, preHeight, preWidth);
                }
                break;
        }
    }

    /**
     * Called by EventBus on the main thread for each posted EventInfo; each event type updates one
     * flag or, for INVENTORY_BACK, closes the screen.
     */
    public void onEventMainThread(EventInfo eventInfo) {
        if (eventInfo == null) return;
        Logger.e(TAG, eventInfo.toString());
        if (eventInfo.getmEventHomeType().equals(EventInfo.EventPlateType.IS_PHOTOGRAPH)) { //是否正在拍照 (单停车位识别完成)
            isPhotograph = eventInfo.ismResultBool();
        } else if (eventInfo.getmEventHomeType().equals(EventInfo.EventPlateType.LPR_OK)) { //是否正在识别
            isLPR = eventInfo.ismResultBool();
        }else if(eventInfo.getmEventHomeType().equals(EventInfo.EventPlateType.INVENTORY_BACK)){//点击了继续盘点
            finish();
        }
    }

    @SuppressLint("NewApi")
    private void findView() {
        holder = surfaceView.getHolder();
        holder.addCallback(this);
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    // 设置surfaceView长宽
    private void setRotationAndView(int uiRot) {
        // setScreenSize fills CameraDirection's static width and height before they are read; the
        // ViewfinderView built here with that size is added to the layout later in surfaceCreated.
        CameraDirection.setScreenSize(this);
        width = CameraDirection.width;
        height = CameraDirection.height;
        rotation = Utils.setRotation(width, height, uiRot, rotation);
        myview = new ViewfinderView(this, false, width, height);
    }

    /**
     * 相机设置
     */
    @Override
    public void surfaceCreated(final SurfaceHolder holder) {
        // 开启相机
        if (null == camera) {
            try {
                // Opening throws when the camera is held elsewhere or access is denied; the
                // surface is then left without a preview.
                camera = Camera.open();
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        try {
            if (camera == null) {
                return;
            }
            camera.setPreviewDisplay(holder);
            // 设置预览角度90度
            initCamera(holder, 90);
            // A View can have only one parent, so the viewfinder is detached from any earlier
            // layout before being added again when the surface is recreated.
            if (myview.getParent() != null) {
                ((RelativeLayout) myview.getParent()).removeView(myview);
            }
            re.addView(myview);
            // The task is built only while none exists; it calls autoFocus with an empty callback
            // every PictureTool.LPRCycleTime milliseconds, starting at once.
            if (timer == null) {
                timer = new TimerTask() {
                    @Override
                    public void run() {
                        if (camera != null) {
                            try {
                                camera.autoFocus(new Camera.AutoFocusCallback() {
                                    @Override
                                    public void onAutoFocus(boolean success,
                                                            Camera camera) {
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                };
            }


            // closeCamera nulls the Timer, so after the camera is closed no autofocus is
            // scheduled.
            if (time == null)
                return;
            time.schedule(timer, 0, PictureTool.LPRCycleTime);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(final SurfaceHolder holder, int format, int width, int height) {
        // With autofocus on, the camera is reconfigured only after a successful focus, on a new
        // thread; otherwise it is reconfigured at once on a new thread. initCamera reuses cached
        // parameters, so this only reapplies them and restarts the preview.
        if (isAutoFocus) {
            if (camera != null) {
                try {
                    camera.autoFocus(new Camera.AutoFocusCallback() {
                        @Override
                        public void onAutoFocus(boolean success, Camera camera) {
                            if (success) {
                                synchronized (camera) {
                                    new Thread() {
                                        @Override
                                        public void run() {
                                            initCamera(holder, 90);
                                            super.run();
                                        }
                                    }.start();
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                }
            }
        } else {
            synchronized (camera) {
                new Thread() {
                    @Override
                    public void run() {
                        initCamera(holder, 90);
                        super.run();
                    }
                }.start();
            }
        }
    }

    // 相机销毁
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Releases the camera like closeCamera but leaves the Timer alive; the scheduled autofocus
        // task then does nothing while camera is null. Errors are ignored.
        try {
            if (camera != null) {
                holder.removeCallback(this);
                camera.setPreviewCallback(null);
                camera.stopPreview();
                camera.release();
                camera = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * 识别发送为本地图片方法
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Frames are used only while inventoryState is 2 (running) and no photo is being taken.
        if(!(isPhotograph && inventoryState == 2)) return;//如果在拍拍照或者已经结束状态
        if (setRecogArgs) {
            // The recognition service is bound on the first usable frame; until onServiceConnected
            // sets iInitPlateIDSDK to 0, frames are only stored.
            Intent intent = new Intent(InventoryCameraActivity.this, RecogService.class);
            bindService(intent, recogConn, Context.BIND_AUTO_CREATE);
            setRecogArgs = false;
        }
        // The photo button takes the latest frame, also while the engine is not (or never) ready.
        prp.picByte = data;
        if (!(iInitPlateIDSDK == 0))
            return;
        // nums starts at -1: the first frame raises it to 0 and is skipped, the second raises it
        // to 1 and is recognized with nums reset to -1, so frames 2, 4, 6 and so on are
        // recognized.
        nums++;
        if (!(nums == 1))
            return;
        nums =-1;
        prp.height = preHeight;
        prp.width = preWidth;
        prp.devCode = "YOUR_DEV_CODE";
        //设置左右度数区域
        prp.plateIDCfg.bRotate = 1;
        // The region is recomputed from the current viewfinder size for each recognized frame.
        setLinearRegion();
        try {
            // Recognition is skipped while the viewfinder has no length or the surface has no
            // height; fieldvalue then keeps its previous content and nRet is still read below.
            if (myview.length != 0 && surfaceView.getHeight() != 0)
                //识别返回值 为字符串数组
                fieldvalue = recogBinder.doRecogDetail(prp);
        } catch (Exception e) {
            BaseApp.toast("识别错误");
            return;
        }
        // A non-zero engine code is passed on as a one-element string array, so the presenter gets
        // either the code or the full result fields, with nRet telling which.
        nRet = recogBinder.getnRet();
        if (nRet != 0) {
            String[] str = {nRet + ""};
            executeLPR(str);
        } else {
            executeLPR(fieldvalue);
        }
    }

    /**
     * 进入识别页面
     *
     * @param str
     */
    private void executeLPR(String[] str) {
        // isLPR true means an earlier result is still being handled, so this result is dropped;
        // onResume clears it.
        if (presenter != null && !isLPR) {
            //进行识别操作
            Logger.e(TAG, "executeLPR--preWidth=" + preWidth + ",preHeight=" + preHeight);
            presenter.LPRContact(str, nRet, preHeight, preWidth, recogBinder);
        }
    }

    /**
     * 设置识别区域
     */
    private void setLinearRegion() {
        // A square centred on (preHeight/2, preWidth/2) with half-side
        // myview.length*preWidth/surfaceHeight in integer math. Example: preWidth 1280, preHeight
        // 720, length 300 and surface height 1920 give half-side 200, so left 160, right 560, top
        // 440, bottom 840.
        prp.plateIDCfg.left = preHeight / 2 - myview.length * preWidth
                / surfaceView.getHeight();
        prp.plateIDCfg.right = preHeight / 2 + myview.length * preWidth
                / surfaceView.getHeight();

        prp.plateIDCfg.top = preWidth / 2 - myview.length * preWidth
                / surfaceView.getHeight();
        prp.plateIDCfg.bottom = preWidth / 2 + myview.length * preWidth
                / surfaceView.getHeight();

    }

    /**
     * 设置相机参数
     *
     * @param holder
     * @param orientation
     */
    @TargetApi(14)
    private void initCamera(SurfaceHolder holder, int orientation) {
        if (camera == null)
            return;
        // 新建parameters参数
        if (parameters == null) {
            parameters = camera.getParameters();
            List<Camera.Size> list = parameters.getSupportedPreviewSizes();
            int length = list.size();
            // 480x640 is kept when no supported size passes the filters below; a single supported
            // size is taken as is.
            int targetWidth = 480;
            int targetHeight = 640;
            if (length == 1) {
                targetWidth = list.get(0).width;
                targetHeight = list.get(0).height;
            }
            else {
                //预览尺寸
                for (int i = 0; i < length; i++) {
                    Camera.Size size = list.get(i);
                    // The screen ratio picks the rule: for 4:3 or 16:9 screens only preview sizes
                    // of that ratio qualify, otherwise any size does. Among sizes with height at
                    // most 960 or width at most 1280 the widest wins, never narrower than 480.
                    // Example: a 1080x1920 screen is 16:9; of 1920x1080, 1280x720 and 640x480, the
                    // first fails both bounds and the last is not 16:9, so 1280x720 is chosen.
                    if (((width < height && height * 3 == width * 4) || (width > height && width * 3 == height * 4))) {
                        if (size.height <= 960 || size.width <= 1280) {
                            if (targetWidth <= size.width
                                    && (size.width * 3 == size.height * 4)) {
                                targetWidth = size.width;
                                targetHeight = size.height;
                            }
                        }
                    } else if (((width < height && height * 9 == width * 16) || (width > height && width * 9 == height * 16))) {
                        if (size.height <= 960 || size.width <= 1280) {
                            if(size.width * 9 == size.height * 16){
                                if (targetWidth <= size.width) {
                                    targetWidth = size.width;
                                    targetHeight = size.height;
                                }
                            }
                        }
                    } else {
                        if (size.height <= 960 || size.width <= 1280) {
                            if (targetWidth <= size.width) {
                                targetWidth = size.width;
                                targetHeight = size.height;

                            }
                        }
                    }
                }
            }
            preWidth = targetWidth;
            preHeight = targetHeight;
            System.out.println("预览分辨率：" + preWidth + "    " + preHeight);
            parameters.setPictureFormat(ImageFormat.JPEG);
            parameters.setPreviewSize(preWidth, preHeight);
            List<String> mFocusList = parameters.getSupportedFocusModes();
            // Continuous focus is used only when supported and isAutoFocus is already false, and
            // the periodic autofocus task is then cancelled; otherwise plain auto focus is set
            // when the device reports an autofocus camera.
            if (mFocusList.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE) && !isAutoFocus) {
                isAutoFocus = false;
                if(timer != null){
                    timer.cancel();
                    timer = null;
                }
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            } else if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS)) {
                isAutoFocus = true;
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }
            list.clear();
        }
        if (camera != null || parameters != null) {
            try {
                // Applied on every call, followed by the 90-degree display orientation, this
                // activity as preview callback and a preview start; failures are only printed.
                camera.setParameters(parameters);
                camera.setDisplayOrientation(orientation);
                camera.setPreviewCallback(this);
                camera.startPreview();
                automaticOpenFlash();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Description：满足条件时，自动打开闪光灯
     */
    private void automaticOpenFlash() {
        //打开闪光灯
        if (Commons.isOpenNight() && camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            parameters.setExposureCompensation(-1);
            try {
                camera.setParameters(parameters);
            } catch (Exception e) {
                return;
            }
            flash_btn.setBackgroundResource(R.mipmap.line);
            camera.startPreview();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "onDestory called.");
        // Presenter, camera, service binding and EventBus are released here; unbinding is skipped
        // when the service never connected.
        if (presenter != null) presenter.destroy();
        closeCamera();
        if (recogBinder != null) unbindService(recogConn);
        if (intentService != null) stopService(intentService);
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.e(TAG, "onStop called.");
        // Cancelling the TimerTask stops periodic autofocus while the screen is hidden; because
        // timer is nulled, surfaceCreated builds a new task on return.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (presenter != null) presenter.destroy();
    }

    public void closeCamera() {
        // The lock plus the null checks mean that a second call finds camera and Timer already
        // gone and releases nothing twice.
        synchronized (this) {
            try {
                if (time != null) {
                    time.cancel();
                    time = null;
                }
                //相机停止预览，并销毁预览控件
                if (camera != null) {
                    holder.removeCallback(this);
                    camera.setPreviewCallback(null);
                    camera.stopPreview();
                    camera.release();
                    camera = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void LPRContactSuccess(String urlImg, String plate, String plateColour) {
        gotoActivity(urlImg, plate, plateColour);
    }

    @Override
    public void LPRContactFailure(String tip) {
        // Resetting nRet and fieldvalue drops the last result; only a non-empty tip turns frame
        // handling back on through isPhotograph.
        nRet = -1;
        fieldvalue = null;
        if (!tip.isEmpty()) {
            BaseApp.toast(tip);
            isPhotograph = true;
        }
    }

    @Override
    public void photographSuccess(String urlImg) {
        loadingDialog.dismiss();
        tvPhotograph.setClickable(true);
        // A manual photo carries no plate text and a fixed default colour string.
        gotoActivity(urlImg, "", "蓝");
    }

    @Override
    public void photographFailure(String tip) {
        loadingDialog.dismiss();
        isPhotograph = true;
        tvPhotograph.setClickable(true);
        BaseApp.toast(tip);
    }

    @Override
    public void openFlashlightSuccess(boolean isOpen) {
        // 更改UI
        if (!isOpen) {
            // ligh is the off icon and line the on icon, the same pairing automaticOpenFlash and
            // onResume use.
            flash_btn.setBackgroundResource(R.mipmap.ligh);
        } else {
            flash_btn.setBackgroundResource(R.mipmap.line);
        }
        camera.startPreview();
    }

    @Override
    public void openFlashlightFailure(String tip) {
        BaseApp.toast(tip);
    }

    @Override
    public void startInventorySuccess(int inventoryState,String tip) {
        // The new state is stored first so setInitView below draws it; tip "1" opens
        // IsInventoryDialog with source 2 instead of showing a message, and an empty tip shows
        // nothing.
        this.inventoryState = inventoryState;
        if(!tip.isEmpty()){
            if(!tip.equals("1")){
                BaseApp.toast(tip);
            }else{
                IsInventoryDialog.source = 2;
                DialogManager.createDialog(this, "IsInventoryDialog").show();
            }
        }
        setInitView();
    }

    @Override
    public void submitInventoryInfoSuccess(List<InventoryInfo> data) {
        DialogManager.dismiss(loadingDialog);
        // A non-empty list opens the list page; an empty list means everything was taken, so local
        // records are deleted and a summary dialog is shown.
        if(data != null && data.size() >0){//跳转列表页面
            Intent intent = new Intent();
            intent.putExtra("InventoryInfoActivity",true);
            startActivity(intent.setClass(this, InventoryInfoActivity.class));
        }else{//没有数据上传全部返回即是盘点完毕弹出弹框
            BaseApp.toast("盘点结束并且数据上传成功");
            InventoryInfoManager.getInstance(this).deleteList();

            // cun is DisclaimerDialog.sun minus the records left after deleteList; for example sun
            // 10 with 0 left gives 10.
            long cun = DisclaimerDialog.sun -InventoryInfoManager.getInstance(this).getInfoNumber();
            HintDialog.hint = "盘点车辆总数为:" + DisclaimerDialog.sun +"辆,\n盘点到且有在场车辆信息的为"+ cun +"辆";
            DialogManager.createDialog(this, "CarPlateDialog").show();
        }
    }

    @Override
    public void submitInventoryInfoFailure(String tip) {
        DialogManager.dismiss(loadingDialog);
        BaseApp.toast(tip);
        // Only this exact tip also leaves the screen.
        if(tip.equals("退出盘点，却记录清空")){
            onBackPressed();
        }
    }

    @Override
    public void getCurrentTimeSuccess(long time) {
        // Stored so a paused or reopened screen can show the same start time later.
        AppConfigManager.setCheckParkingCarTime(this, time);
        tvtime.setText( "盘点时间开始于：" + Commons.timeFormat(time) + "\n盘点车辆总数为 " + InventoryInfoManager.getInstance(InventoryCameraActivity.this).getInfoNumber() + "个");
    }

    @Override
    public void getCurrentTimeFailure(String tip) {
        BaseApp.toast(tip);
    }

    /**
     * Bound from onPreviewFrame; on connect it reads the engine's init result, reports a non-zero
     * result through executeLPR as a one-element string, then sends the fixed plate configuration
     * together with imageformat, bVertFlip and bDwordAligned.
     */
    public ServiceConnection recogConn = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            recogBinder = (RecogService.MyBinder) service;
            // 自定义的binder服务进行调用
            iInitPlateIDSDK = recogBinder.getInitPlateIDSDK();
            // The configuration is sent even when init failed; onPreviewFrame still runs no
            // recognition because iInitPlateIDSDK is not 0.
            if (iInitPlateIDSDK != 0) {
                nRet = iInitPlateIDSDK;
                String[] str = {iInitPlateIDSDK + ""};
                executeLPR(str);
            }
            cfgparameter = new PlateCfgParameter();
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

            recogBinder.setRecogArgu(cfgparameter, imageformat, bVertFlip,
                    bDwordAligned);
        }
    };

    /**
     * Description：进入识别结果界面
     */
    private void gotoActivity(String urlImg, String plate, String plateColour) {
        // The result goes out as a string array ordered image, plate, colour, carTypeId; setting
        // isPhotograph after starting the activity lets frames be handled again.
        String[] data = {urlImg, plate, plateColour, String.valueOf(carTypeId)};
        Intent intent = new Intent();
        intent.putExtra("LPRData", data);
        if (carTypeId != 0) {
            intent.setClass(this, InventoryCarActivity.class);
        } else {
            intent.setClass(this, InventoryCarActivity.class);
        }
        startActivity(intent);
        isPhotograph = true;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // surfaceDestroyed and closeCamera remove this callback, so it is added again when the
        // activity comes back; the text is refreshed with the stored start time and current record
        // count.
        if (null != holder)
            holder.addCallback(this);
        tvtime.setText( "盘点时间开始于：" + Commons.timeFormat(AppConfigManager.getCheckParkingCarTime()) + "\n盘点车辆总数为 " + InventoryInfoManager.getInstance(InventoryCameraActivity.this).getInfoNumber() + "个");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared so results are accepted again after returning, and the flash icon is reset to
        // off.
        isLPR = false;
        flash_btn.setBackgroundResource(R.mipmap.ligh);
    }
}
