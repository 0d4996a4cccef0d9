/*
 * A camera preview view that opens the device camera on a background HandlerThread, picks a
 * preview size with CameraManager, sets a recognition region in VINAPI, and runs preview frames
 * through a thread pool for VIN recognition. The caller sets the screen size, calls start with a
 * holder and preview callback, and passes each frame from that callback to postFrame. A
 * synchronized stop flag lets only one frame be recognized at a time, and after a zero return code
 * it stays set until setIsStopRecog(false). On success the view vibrates, may save a thumbnail and
 * the cropped region, and reports through OnVinResultListener; release tears down the camera,
 * thread and pool.
 */
package com.minovel.view;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.minovel.utils.CameraManager;
import com.minovel.utils.ConstantConfig;
import com.minovel.utils.NV21ToARGBUtil;
import com.minovel.utils.StreamUtil;
import com.minovel.vin.VINAPI;
import com.meltevel.recognition.cameras.PictureTool;

import java.io.File;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class VinCameraView extends SurfaceView {

    private SurfaceHolder surfaceHolder;
    private Camera mCamera;
    private boolean isStart = false;
    /**
     * Set by startPreview from the chosen preview size and read by the region math and by every
     * recognition call.
     */
    public int preWidth = 0;//照相机预览图像的宽
    public int preHeight = 0;//照相机预览图像的高
    /**
     * fullHeight and screenWidth must be set through their setters before start, because
     * startPreview passes them to getAdapterPreviewSize.
     */
    private int fullHeight;//系统屏幕的高
    private int screenWidth;//系统屏幕的宽
    /**
     * Kept across calls: startPreview reapplies it, so an earlier setIsVerticalRecog(false) keeps
     * the landscape region.
     */
    private boolean isVertical = true;//是否是竖屏的标志,默认为竖屏
    /**
     * Volatile because the preview side and pool threads read it; tryStartRecog does the atomic
     * check-and-set.
     */
    private volatile boolean isStopRecog = false;//是否停止识别
    /**
     * The view recreates the pool in getCameraInstance if release has cleared it.
     */
    private CameraHandlerThread mCameraThread;
    private VINAPI vinapi = VINAPI.getVinInstance();//识别核心入口类
    private int stateCode;//初始化核心的返回码
    private ProcessWithThreadPool processFrameThreadPool;
    private Activity activity;

    private VinBean vinBean;
    private String imagePath;
    /**
     * Recognition region in preview pixels, filled by setIsVerticalRecog; orientation is 1 for
     * portrait and 0 for landscape.
     */
    private int[] borders;
    private int orientation;

    private OnVinResultListener onVinResultListener;

    public VinCameraView(Context context) {
        this(context, null);
    }

    public VinCameraView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public VinCameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The kernel is initialized once per constructed view; its return code is kept for
        // getInitKernalCode.
        stateCode = vinapi.initVinKernal(context);//初始化核心
        Log.e("stateCode",""+stateCode);
        vinBean = new VinBean();
        processFrameThreadPool = new ProcessWithThreadPool();
    }

    public int getInitKernalCode() {
        return stateCode;
    }

    /**
     * Runs on the camera thread; if opening or setting parameters throws, the camera is released
     * and left null, so start skips the preview.
     */
    private void openCameraOriginal() {
        try {
            mCamera = Camera.open();//打开相机

            Camera.Parameters mParameters = mCamera.getParameters();
            mCamera.setParameters(mParameters);

        } catch (Exception e) {
            if (mCamera != null) {
                mCamera.release();
                mCamera = null;
            }
        }
    }

    /**
     * Called on a pool thread, not the UI thread; each path is an empty string when that image was
     * not saved.
     */
    public interface OnVinResultListener {
        void onResult(String result, String thumePath, String areaPath);
    }

    public OnVinResultListener getOnVinResultListener() {
        return onVinResultListener;
    }

    public void setOnVinResultListener(OnVinResultListener onVinResultListener) {
        this.onVinResultListener = onVinResultListener;
    }

    /**
     * Opens the camera only when none is open: any earlier camera thread is quit, then the caller
     * blocks until the new thread signals that the open attempt ended.
     */
    public Camera getCameraInstance() {
        if (processFrameThreadPool == null) {
            processFrameThreadPool = new ProcessWithThreadPool();
        }
        if (mCamera == null) {
            CameraHandlerThread mThread = new CameraHandlerThread(
                    "camera thread");
            if (mCameraThread != null) {
                mCameraThread.quit();
            }
            mCameraThread = mThread;
            // wait() needs this monitor; because notifyCameraOpened also locks the thread object,
            // the posted notify cannot fire until wait has released the lock, so the signal cannot
            // be lost.
            synchronized (mThread) {
                mThread.openCamera();
            }
        }
        return mCamera;
    }

    /**
     * Opening the camera on this thread's looper makes the camera deliver its callbacks there
     * rather than on the UI thread.
     */
    private class CameraHandlerThread extends HandlerThread {
        Handler mHandler;

        public CameraHandlerThread(String name) {
            super(name);
            // The thread must be started before getLooper, which waits until the looper exists.
            start();
            mHandler = new Handler(getLooper());
        }

        synchronized void notifyCameraOpened() {
            notify();
        }

        void openCamera() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    openCameraOriginal();
                    notifyCameraOpened();
                }
            });
            try {
                // An interrupt ends the wait silently, so mCamera may still be null when this
                // returns.
                wait();
            } catch (InterruptedException e) {
            }
        }
    }

    /**
     * Preview starts only when the camera opened and a holder is given.
     */
    public void start(SurfaceHolder surfaceHolder, Camera.PreviewCallback cb) {
        this.isStart = true;
        this.getCameraInstance();//初始化摄像头
        if (null != mCamera && null != surfaceHolder) {
            this.startPreview(surfaceHolder, cb);//开始预览
        }
    }

    public void destroy(){
        this.release();
    }

    /**
     * Not an override; it runs only when a caller forwards the surface's destroy event here.
     */
    public void surfaceDestroyed(SurfaceHolder holder) {
        this.release();
    }

    /**
     * 闪光灯控制
     * 规避有些手机因为打开闪关灯报错bug
     */
    public boolean alterFlash(boolean isFlash) {
        Camera.Parameters parameters = mCamera.getParameters();
        boolean hasFlash = getContext().getPackageManager().
                hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
        if (hasFlash) {
            parameters.setFlashMode(isFlash ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            mCamera.setParameters(parameters);
            return true;
        }
        return false;
    }

    public void setFullHeight(int fullHeight) {
        this.fullHeight = fullHeight;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    /**
     * Configures and starts the preview; if any step throws, it retries with the camera's current
     * parameters and an autofocus, and if that also throws it releases the camera and sets it to
     * null.
     */
    public void startPreview(SurfaceHolder holder,Camera.PreviewCallback cb) {
        try {
            mCamera.setPreviewDisplay(holder);
            Camera.Parameters parameters = mCamera.getParameters();
            List<Camera.Size> preList = parameters.getSupportedPreviewSizes();//得到系拥有的预览尺寸
            CameraManager cameraManager = new CameraManager();
            // Example: a 1080x1920 screen gives a target of 0.5625, so a 1920x1080 preview size
            // matches and is chosen if it is the largest match.
            Camera.Size previewSize = cameraManager.getAdapterPreviewSize(preList, screenWidth, fullHeight);//得到最合适的预览尺寸
            if (null != previewSize) {
                preWidth = previewSize.width;
                preHeight = previewSize.height;
                if (isVertical) {//竖屏
                    // Runs after preWidth and preHeight are set because the region is computed
                    // from them.
                    this.setIsVerticalRecog(true);
                } else {//横屏
                    this.setIsVerticalRecog(false);
                }
            }
            //根据前面得到系统支持的尺寸进行相应的设置,设置相机预览宽高必须在得到ROI后才可以重新的进行赋值
            parameters.setPreviewSize(preWidth, preHeight);
            parameters.setSceneMode(Camera.Parameters.SCENE_MODE_AUTO);//场景模式，自动获取
            // Continuous-picture focus is used when supported; otherwise continuous-video is
            // requested.
            if(parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)){
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }else {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            }

            if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
                // Rotates the displayed preview only; frames passed to the callback keep the
                // camera's layout, which is why the portrait crop below swaps the axes.
                mCamera.setDisplayOrientation(90);
            }else{
                mCamera.setDisplayOrientation(0);
            }

            mCamera.setPreviewCallback(cb);
            mCamera.setParameters(parameters);

            mCamera.startPreview();//开始预览
        } catch (Exception e) {
            try {
                Camera.Parameters parameters = mCamera.getParameters();
                if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
                    mCamera.setDisplayOrientation(90);
                }else{
                    mCamera.setDisplayOrientation(0);
                }
                mCamera.setParameters(parameters);
                mCamera.startPreview();//开始预览
                this.focus();//自动对焦
            } catch (Exception e1) {
                e.printStackTrace();
                this.mCamera.release();
                this.mCamera = null;
            }

        }
    }

    /**
     * Synchronized teardown: the callback is cleared before stopPreview so no new frames arrive
     * for a released camera; shutdown lets queued frames finish, and start must run again before
     * postFrame because the pool is cleared.
     */
    private synchronized void release(){
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
        if (mCameraThread != null) {
            mCameraThread.quit();
            mCameraThread = null;
        }
        if (processFrameThreadPool != null && processFrameThreadPool.mThreadPool != null) {
            processFrameThreadPool.mThreadPool.shutdown();
            processFrameThreadPool = null;
        }
    }

    public void focus() {
        if (this.mCamera != null) {
            // Single autofocus pass with no completion callback.
            this.mCamera.autoFocus(null);
        }
    }

    public VinBean getVinBean(){
        return this.vinBean;
    }

    //在处理回调结果的地方调用此方法即可
    public void postFrame(byte[] data) {
        processFrameThreadPool.post(data);
    }

    /**
     * Because the work queue is an unbounded LinkedBlockingQueue, ThreadPoolExecutor never grows
     * past the core size, so an 8-core device runs 8 threads and extra frames wait in the queue.
     */
    private class ProcessWithThreadPool {
        private final TimeUnit TIME_UNIT = TimeUnit.SECONDS;

        private static final int KEEP_ALIVE_TIME = 10;

        private static final String TAG = "ThreadPool";

        private BlockingQueue<Runnable> workQueue;

        private ThreadPoolExecutor mThreadPool;

        public ProcessWithThreadPool() {
            int corePoolSize = Runtime.getRuntime().availableProcessors();
            int maximumPoolSize = corePoolSize * 2;
            workQueue = new LinkedBlockingQueue<>();
            mThreadPool = new ThreadPoolExecutor(corePoolSize, maximumPoolSize,
                    KEEP_ALIVE_TIME, TIME_UNIT, workQueue);
        }

        public synchronized void post(final byte[] frameData) {
            mThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    processFrame(frameData);
                }
            });
        }

        /**
         * tryStartRecog lets one frame through and makes the rest return at once; the frame and
         * its geometry are copied into vinBean so getVinBean callers can read the last frame that
         * was tried.
         */
        private void processFrame(byte[] frameData) {
            if (tryStartRecog()) {//没有停止识别的情况下进行识别,停止识别大多数用在更新UI
                vinBean.setFrameData(frameData);
                vinBean.setPreHeight(preHeight);
                vinBean.setPreWidth(preWidth);
                vinBean.setBorders(borders);
                vinBean.setOrientation(orientation);
                isStopRecog = true;
                // The kernel writes up to 30 result characters into recogValue and an 80x400 image
                // into lineWarp, which becomes the thumbnail.
                char[] recogValue = new char[30];
                int[] lineWarp = new int[80 * 400];
                int recogCode = vinapi.VinRecognizeNV21Android(frameData, preWidth,
                        preHeight, recogValue, recogValue.length, lineWarp, orientation);
                // Matches only a code of 0; the flag stays set after success, and any other code
                // clears it so the next frame is tried.
                if (("" + recogCode).equals("0")) {
                    isStopRecog = true;
                    Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
                    vibrator.vibrate(100);
                    String recogResult = vinapi.VinGetResult();
                    String saveImgPath = "";
                    String savePicture = "";
                    Log.e("recogResult", recogResult);

                    //存图
                    if (ConstantConfig.isSaveThume) {
                        File file = new File(ConstantConfig.saveImgPath);
                        if (file.exists() && file.isDirectory()) {
                            // lineWarp is read as 400 pixels wide and 80 high.
                            Bitmap bitmap = Bitmap.createBitmap(lineWarp, 400, 80, Bitmap.Config.RGB_565);
                            saveImgPath = new StreamUtil().saveBitmapFile(bitmap, ConstantConfig.saveImgPath, "VIN");
                            bitmap.recycle();
                        }
                    }
                    if(ConstantConfig.isSaveArea){
                        File file = new File(ConstantConfig.saveImgPath);
                        if (file.exists() && file.isDirectory()) {
                            int[] pixels = new NV21ToARGBUtil().convertYUV420_NV21toARGB8888(frameData,preWidth,preHeight);
                            Bitmap bmp = Bitmap.createBitmap(pixels, preWidth, preHeight, Bitmap.Config.RGB_565);
                            // In landscape the crop is x=left, y=top; for 1920x1080 that is x=230,
                            // y=432, 1344 wide, 216 high.
                            if(orientation == 0){
                                Bitmap region = Bitmap.createBitmap(bmp,
                                        borders[0], borders[1], borders[2] - borders[0], borders[3] - borders[1]);
                                bmp.recycle();
                                savePicture = PictureTool.savePicture(region,true,true);
                            }else{
                                // In portrait the axes swap against the unrotated frame: for
                                // 1920x1080 the borders {0, 710, 1080, 979} give x=710, y=0, 269
                                // wide, 1080 high, and that strip is saved rotated.
                                Bitmap region = Bitmap.createBitmap(bmp,
                                        borders[1], borders[0], borders[3] - borders[1], borders[2] - borders[0]);
                                bmp.recycle();
                                savePicture = PictureTool.saveRotatedPicture(region,true,true);
                            }

                        }
                    }
                    if (null != onVinResultListener) {
                        onVinResultListener.onResult(recogResult, saveImgPath,savePicture);
                    }
                }else{
                    isStopRecog = false;
                }
            }

        }
    }


    public void setActivity(Activity activity){
        this.activity = activity;
    }

    /**
     * Pass false to resume recognition after a result, or true to pause it.
     */
    public void setIsStopRecog(boolean isStopRecog) {
        this.isStopRecog = isStopRecog;
    }

    /**
     * Synchronized so that checking and setting the flag happen as one step across pool threads.
     */
    private synchronized boolean tryStartRecog() {
        if (isStopRecog) {
            return false;
        }
        isStopRecog = true;
        return true;
    }

    /**
     * Computes the region from the current preview size, so it must run after preWidth and
     * preHeight are known; for 1920x1080 in portrait it gives {0, 710, 1080, 979}, since 1920
     * times 0.37 is 710 and 1920 times 0.51 is 979.
     */
    public void setIsVerticalRecog(boolean vertical) {
        isVertical = vertical;
        if (vertical) {
            orientation = 1;
            int borders0 = 0;
            int borders1 = (int) (preWidth * 0.37);
            int borders2 = preHeight;
            int borders3 = (int) (preWidth * 0.51);
            borders = new int[]{borders0, borders1, borders2, borders3};
            vinapi.VinSetROI(borders, preWidth, preHeight);//根据初始化的相机大窗口对特征码的识别区域进行设置
        } else {
            orientation = 0;
            // For 1920x1080 this gives {230, 432, 1574, 648}; the bottom border mirrors the top,
            // so the band is centered vertically.
            int borders0 = (int) (preWidth * 0.12);
            int borders2 = (int) (preWidth * 0.82);
            int borders1 = (int) (preHeight * 0.40);
            int borders3 = preHeight - borders1;
            borders = new int[]{borders0, borders1, borders2, borders3};
            vinapi.VinSetROI(borders, preWidth, preHeight);//根据初始化的相机大窗口对特征码的识别区域进行设置
        }
    }
}
