/*
 * Turns recognition engine results, still captures, VIN preview frames, torch toggles and BLE
 * channel requests into view callbacks and EventBus posts. LPRContact filters a result, rebuilds
 * its NV21 frame as a bitmap and saves it with PictureTool. It then reports plate, colour and the
 * first stored user's system type. photograph does the same for a manual capture turned 90
 * degrees. The single bitmap field is shared by LPRContact, photograph and destroy, and users are
 * loaded once in the constructor. initBottomView must run before changePageSelect, which walks
 * both tab lists by the image list's size.
 */
package com.meltevel.recognition;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.Vibrator;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.minovel.utils.ConstantConfig;
import com.minovel.utils.NV21ToARGBUtil;
import com.minovel.view.VinBean;
import com.minovel.view.VinCameraView;
import com.kernal.plateid.PlateRecognitionParameter;
import com.kernal.plateid.RecogService;
import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.beans.BleEvent;
import com.meltevel.parkingmanagement.beans.BleEventType;
import com.meltevel.parkingmanagement.beans.EventInfo;
import com.meltevel.parkingmanagement.db.bean.Channel;
import com.meltevel.parkingmanagement.db.bean.User;
import com.meltevel.parkingmanagement.db.manager.ChannelManager;
import com.meltevel.parkingmanagement.db.manager.UserManager;
import com.meltevel.parkingmanagement.utils.AppConfigManager;
import com.meltevel.parkingmanagement.utils.Logger;
import com.meltevel.recognition.cameras.CameraDirection;
import com.meltevel.recognition.cameras.PictureTool;
import com.meltevel.recognition.utils.FeedbackWrongCode;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class LPRPresenter implements LPRContact.Presenter {
    private static final String TAG = "LPRPresenter";
    /**
     * Incremented on each LPRContact call that is not cut short by an early return.
     */
    private int frequency;
    private byte[] picData;
    /**
     * The NV21 frame fetched from the recognition binder, which is the image the accepted plate
     * was read from.
     */
    private byte[] tempData;
    /**
     * Path of the saved plate image. The save callback sets it, and mode 3 empties it before
     * LPROwner reads it.
     */
    private String pathImg = "";
    private String result = "";
    /**
     * plate and plateColour are fields so the save callback and LPROwner can read them after
     * LPRContact has returned.
     */
    private String boolString, plate, plateColour;
    private Vibrator mVibrator;//震动
    private String[] resultString;
    /**
     * Replaced in the constructor. Only the first entry's system type is ever used.
     */
    private List<User> users = new ArrayList<>();
    private LPRContact.View mView;
    /**
     * The most recent decoded frame, written by LPRContact and photograph and released by
     * photograph and destroy.
     */
    private Bitmap bitmap;
    private Context context;
    /**
     * Decode options shared by every BitmapFactory call in this class, asking for ARGB_8888
     * pixels.
     */
    private Options options;
    /**
     * Frame size from the latest LPRContact call, used to build its YuvImage.
     */
    private int height, width;

    /**
     * Parallel to textViews: index i in one list is the same tab in the other. Both are filled by
     * initBottomView.
     */
    private List<ImageView> imageViews = new ArrayList<>();
    private List<TextView> textViews = new ArrayList<>();

    public LPRPresenter(Context ctx, LPRContact.View view) {
        this.context = ctx;
        this.mView = view;
        options = new Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inPurgeable = true;
        options.inInputShareable = true;
        mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // The user list is read only here, so users added later are not seen by this presenter.
        users = UserManager.getInstance(ctx).queryUserList();
    }

    /**
     * Handles one engine result. nRet -1 is ignored, 0 means recognised, and any other code is
     * passed to FeedbackWrongCode. A success needs all of these: a non-empty fieldvalue[0] naming
     * one plate, a first confidence of at least 75, frame data from the binder, and a non-null
     * CameraDirection.fieldname.
     */
    @Override
    public void LPRContact(String[] fieldvalue, int nRet, int Height, int Width,
                           int typeFullScreen, RecogService.MyBinder recogBinder) {
        // Stored before the nRet checks, so the fields follow the latest frame even when the
        // result is ignored.
        height = Height;
        width = Width;

        if (nRet == -1) return;
        if (nRet == 0) {
            //识别成功
            if (fieldvalue == null)
                return;
            boolString = fieldvalue[0];
            if (boolString != null && !boolString.equals("")) {
                resultString = boolString.split(";");
                // A value made only of separators, such as ";", splits to an empty array and is
                // dropped here.
                if (resultString.length > 0) {
                    // fieldvalue[4] holds ';'-separated confidences and only the first is used.
                    // Integer.valueOf throws NumberFormatException if it is not a whole number.
                    String[] confidence = fieldvalue[4].split(";");
                    int plateConfidence = Integer.valueOf(confidence[0]);
                    // Example: a first confidence of "80" passes, while "74" falls through to the
                    // failure callback below.
                    if (plateConfidence >= 75) {
                        tempData = recogBinder.getRecogData();// 识别所用的图片
                        // Requiring length 1 rejects results that list more than one plate, such
                        // as "A123;B456".
                        if (tempData != null && resultString.length == 1) {
                            // LPR_OK is posted before any image work, so listeners see it in mode
                            // 3 too and before a save finishes.
                            EventBus.getDefault().post(new EventInfo(EventInfo.EventPlateType.LPR_OK, true));
                            if (CameraDirection.fieldname != null) {
                                plate = fieldvalue[0];
                                // Mode 3 skips the image entirely. It reports an empty pathImg and
                                // this result's plateColour.
                                if (typeFullScreen == 3) {
                                    pathImg = "";
                                    plateColour = fieldvalue[1];
                                    LPROwner(plate);
                                    return;
                                } else {
                                    // The stored height goes in as the YuvImage width and width as
                                    // its height. The caller's Height must therefore be the
                                    // frame's row length.
                                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                    YuvImage yuvimage = new YuvImage(tempData, ImageFormat.NV21, height, width, null);
                                    yuvimage.compressToJpeg(new Rect(0, 0, height, width), 100, baos);
                                    bitmap = BitmapFactory.decodeByteArray(baos.toByteArray(), 0, baos.size(), options);
                                    // A null matrix means no rotation, unlike photograph, which
                                    // turns its frame 90 degrees.
                                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                                            bitmap.getHeight(), null, true);
                                    mVibrator.vibrate(250);
                                    plateColour = fieldvalue[1];

                                    // onResult reads plate and plateColour from the fields, so it
                                    // reports whatever they hold when it runs.
                                    PictureTool.savePicture(bitmap, true, typeFullScreen == 2,
                                            new PictureTool.SaveListener() {
                                                @Override
                                                public void onResult(String url) {
                                                    pathImg = url;
                                                    contactSuccess(pathImg, plate, plateColour);
                                                }

                                                @Override
                                                public void onError() {
                                                    // A failed save reports the storage message in place
                                                    // of a success.
                                                    mView.LPRContactFailure("内存不够了，保存不了图片了，请先" +
                                                            "在设置里清理缓存");
                                                }
                                            });
                                    try {
                                        baos.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // Codes other than 0 and -1 are sent on as text, for example "-3".
            FeedbackWrongCode.feedbackWrongCode(String.valueOf(nRet), context);
        }
        // Reached by every path that did not return early, including a non-mode-3 success after
        // its save call, so the view then also gets an empty-message failure.
        frequency++;
        mView.LPRContactFailure("");
    }

    /**
     * Tags the result with the first stored user's system type, or 0 when no users were loaded.
     */
    public void contactSuccess(String mPathImg, String mPlate, String mPlateColour) {
        if (users != null && users.size() > 0) {
            mView.LPRContactSuccess(mPathImg, mPlate, mPlateColour, users.get(0).getSystemType());
        } else {
            mView.LPRContactSuccess(mPathImg, mPlate, mPlateColour, 0);
        }
    }

    /**
     * Mode-3 success path. It always reports system type 0 whatever users exist, and sends the
     * pathImg field, which the caller has just emptied.
     */
    private void LPROwner(String plate) {
        mVibrator.vibrate(250);
        mView.LPRContactSuccess(pathImg, plate, plateColour, 0);
    }

    /**
     * Manual capture. Mode 3 only vibrates and reports an empty path with type 0. Other modes
     * decode prp.picByte as width by height, without LPRContact's swap, then turn it and save it.
     */
    @Override
    public void photograph(PlateRecognitionParameter prp, int typeFullScreen, int height, int width) {
        if (typeFullScreen == 3) {
            mVibrator.vibrate(250);
            mView.photographSuccess("", 0);
        } else {
            Matrix matrix = new Matrix();
            // Turning 90 degrees swaps the sides, so a 1280×720 frame is saved as 720×1280.
            matrix.postRotate(90);
            // Frees the previous frame's pixels before this capture overwrites the field.
            if (bitmap != null) {
                bitmap.recycle();
                System.gc();
            }
            mVibrator.vibrate(250);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            YuvImage yuvimage = new YuvImage(prp.picByte, ImageFormat.NV21, width, height, null);
            yuvimage.compressToJpeg(new Rect(0, 0, width, height), 100, byteArrayOutputStream);
            bitmap = BitmapFactory.decodeByteArray(byteArrayOutputStream.toByteArray(), 0,
                    byteArrayOutputStream.size(), options);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), matrix, true);
            PictureTool.savePicture(bitmap, false, typeFullScreen == 2,
                    new PictureTool.SaveListener() {
                        @Override
                        public void onResult(String url) {

                            // IS_PHOTOGRAPH is posted on success and on error alike, so listeners
                            // learn the capture ended either way.
                            EventBus.getDefault().post(new EventInfo(EventInfo.EventPlateType.IS_PHOTOGRAPH, true));
                            if (users != null && users.size() > 0) {
                                // System type follows the same rule as contactSuccess.
                                mView.photographSuccess(url, users.get(0).getSystemType());
                            } else {
                                mView.photographSuccess(url, 0);
                            }
                        }

                        @Override
                        public void onError() {

                            EventBus.getDefault().post(new EventInfo(EventInfo.EventPlateType.IS_PHOTOGRAPH, true));
                            mView.photographFailure("内存不够了，保存不了图片了，请先" +
                                    "在设置里清理缓存");
                        }
                    });
            try {
                byteArrayOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Cuts the VIN area out of the current preview frame and saves it. It then calls the listener
     * with an empty result, an empty thumb path and the area path. With no frame ready it only
     * shows a toast and never calls the listener.
     */
    @Override
    public void photographVin(VinCameraView vinCameraView, VinCameraView.OnVinResultListener listener) {
        VinBean vinBean = vinCameraView.getVinBean();
        if (vinBean.getFrameData() == null) {
            Toast.makeText(context, "正在准备数据,请重试", Toast.LENGTH_SHORT).show();
            return;
        }
        mVibrator.vibrate(250);//震动
        int[] borders;
        String recogResult = "";
        String vinThumbPath = "";
        String vinAreaPath = "";
        Log.e("recogResult", recogResult);

        File f = new File(ConstantConfig.saveImgPath);
        borders = vinBean.getBorders();
        // The crop runs only when ConstantConfig.saveImgPath is an existing directory; otherwise
        // vinAreaPath stays empty.
        if (f.exists() && f.isDirectory()) {
            NV21ToARGBUtil nv21ToARGBUtil = new NV21ToARGBUtil();
            // The frame becomes ARGB ints, which are packed into an RGB_565 bitmap of the preview
            // size.
            int[] rgbInts = nv21ToARGBUtil.convertYUV420_NV21toARGB8888(vinBean.getFrameData()
                    , vinBean.getPreWidth(), vinBean.getPreHeight());
            Bitmap bm = Bitmap.createBitmap(rgbInts, vinBean.getPreWidth(), vinBean.getPreHeight()
                    , Bitmap.Config.RGB_565);
            // 框的左上角横坐标x1
            // 框的左上角纵坐标y1
            // 框的右下角横坐标x2
            // 框的右下角纵坐标y2
            if (vinBean.getOrientation() == 0) {
                Bitmap region = Bitmap.createBitmap(bm, borders[0], borders[1], borders[2]
                        - borders[0], borders[3] - borders[1]);
                bm.recycle();
                vinAreaPath = PictureTool.savePicture(region, true, true);
            } else {
                // 非0度时横纵坐标互换
                Bitmap region = Bitmap.createBitmap(bm, borders[1], borders[0], borders[3]
                        - borders[1], borders[2] - borders[0]);
                bm.recycle();
                vinAreaPath = PictureTool.saveRotatedPicture(region, true, true);
            }
        }
        // A null listener is allowed; the crop is still saved.
        if (listener != null) {
            listener.onResult(recogResult, vinThumbPath, vinAreaPath);
        }
    }

    /**
     * 打开补光灯
     */
    @Override
    public void openFlashlight(Camera mCamera) {
        //先判断是否有闪光灯
        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            // Devices without a flash get no callback at all, neither success nor failure.
            return;
        }
        // A null camera is also ignored without any callback.
        if (mCamera != null) {
            Camera.Parameters mParameters = mCamera.getParameters();
            String flashModel = mParameters.getFlashMode();
            // This toggles the torch: turning it on sets exposure -1 and the night flag, and
            // turning it off resets exposure to 0. The view and the flag change only after
            // setParameters succeeds, so they keep the old state if that call throws.
            if (flashModel.equals(Camera.Parameters.FLASH_MODE_TORCH)) {
                mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                mParameters.setExposureCompensation(0);
            } else {
                mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                mParameters.setExposureCompensation(-1);
            }

            try {
                mCamera.setParameters(mParameters);
                // The mode is read back from the parameters just applied, so the view and the
                // night flag get the new state.
                boolean torchOn = Camera.Parameters.FLASH_MODE_TORCH.equals(mParameters.getFlashMode());
                mView.openFlashlightSuccess(torchOn);
                AppConfigManager.setIsNight(torchOn);
            } catch (Exception e) {
                e.printStackTrace();
                // Failure goes through LPRContactFailure, not openFlashlightFailure.
                mView.LPRContactFailure("补光灯开启失败");
            }
        }
    }

    /**
     * Requests a BLE connection. Type 2 is ignored. A given channel is connected by its MAC.
     * Otherwise channels of type cType are queried, and a CONNECT event is posted only when
     * exactly one exists; two matching channels post nothing.
     */
    @Override
    public void scanBLE(int cType, Channel channel) {
        if (cType == 2) {
            return;
        }
        if (channel != null) {
            Logger.e(TAG, channel.toString());
            EventBus.getDefault().post(new BleEvent(BleEventType.CONNECT, channel.getMAC(), cType));
            return;
        }
        List<Channel> list = ChannelManager.getInstance(context)
                .queryChannelTypeList(cType);
        if (list != null && list.size() == 1) {
            for (int i = 0; i < list.size(); i++) {
                Logger.e(TAG, list.get(i).toString());
                EventBus.getDefault().post(new BleEvent(BleEventType.CONNECT, list.get(i).getMAC(), cType));
            }
        }
    }

    /**
     * 初始化底部菜单
     */
    public void initBottomView(ImageView tab_img_one, ImageView tab_img_two,
                               TextView tab_txt_one, TextView tab_txt_two, ImageView
                                       tab_img_three, TextView tab_txt_three) {
        // Appends rather than replaces, so a second call doubles both lists and changePageSelect
        // then walks six entries.
        imageViews.add(tab_img_one);
        imageViews.add(tab_img_two);
        imageViews.add(tab_img_three);

        textViews.add(tab_txt_one);
        textViews.add(tab_txt_two);
        textViews.add(tab_txt_three);
    }

    /**
     * The chosen tab's image is disabled and its text turned green, and the rest are enabled and
     * gray. An index outside 0 to size-1 leaves every tab unselected.
     */
    public void changePageSelect(int index) {
        for (int i = 0; i < imageViews.size(); i++) {
            if (index == i) {
                imageViews.get(i).setEnabled(false);
                textViews.get(i).setTextColor(context.getResources().getColor(R.color.bottom_green));
            } else {
                imageViews.get(i).setEnabled(true);
                textViews.get(i).setTextColor(context.getResources().getColor(R.color.bottom_gray));
            }
        }
    }

    @Override
    public void destroy() {
        //销毁的时候把原先的图片回收掉
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
            System.gc();
        }
    }
}
