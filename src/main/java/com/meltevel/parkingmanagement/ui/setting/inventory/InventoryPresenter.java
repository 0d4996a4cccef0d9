/*
 * Drives the inventory screen. It turns plate-recognition results and manual camera frames into
 * saved JPEG pictures, toggles the torch, picks the pause or start state, fetches the server time
 * and uploads the locally stored inventory records. LPRContact and photograph share the bitmap
 * field: photograph recycles the previous bitmap before decoding a new one, and destroy recycles
 * whatever is left. Both network calls read the first stored user, build JSON and a URL through
 * UrlsPost with that user's commKey, and post asynchronously. Every outcome is reported back
 * through InventoryContact.View callbacks.
 */
package com.meltevel.parkingmanagement.ui.setting.inventory;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.Vibrator;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.kernal.plateid.PlateRecognitionParameter;
import com.kernal.plateid.RecogService;
import com.tencent.bugly.crashreport.BuglyLog;
import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.beans.BaseBean;
import com.meltevel.parkingmanagement.beans.EventInfo;
import com.meltevel.parkingmanagement.beans.PlateInfo;
import com.meltevel.parkingmanagement.db.bean.InventoryInfo;
import com.meltevel.parkingmanagement.db.bean.User;
import com.meltevel.parkingmanagement.db.manager.InventoryInfoManager;
import com.meltevel.parkingmanagement.db.manager.UserManager;
import com.meltevel.parkingmanagement.network.UrlsPost;
import com.meltevel.parkingmanagement.network.callback.StringHttpResultCallback;
import com.meltevel.parkingmanagement.network.http.HttpManager;
import com.meltevel.parkingmanagement.utils.AppConfigManager;
import com.meltevel.parkingmanagement.utils.Logger;
import com.meltevel.recognition.cameras.CameraDirection;
import com.meltevel.recognition.cameras.PictureTool;
import com.meltevel.recognition.utils.FeedbackWrongCode;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

import okhttp3.Request;

/**
 * Holds the last decoded picture and the last recognition result between calls, so one instance
 * belongs to one screen and must be released through destroy.
 */
public class InventoryPresenter implements InventoryContact.Presenter{

    private static final String TAG = "InventoryPresenter";

    private Context context;
    private InventoryContact.View mView;
    /**
     * Result of splitting fieldvalue[0] on ";". Its length is the number of plates found in one
     * frame.
     */
    private String[] resultString; /* 车牌号码以及车牌颜色以；的到个字符数组返回*/
    /**
     * Incremented on every LPRContact call that does not return early on a null fieldvalue.
     */
    private int frequency;             /* 识别的次数                                  */
    private String plate;              /* 单次识别的车牌号码                           */
    private String plateColour;        /* 单次识别的车牌颜色                           */

    private Bitmap bitmap;             /* 截取的bitmap图片                             */
    private String result = "";
    private String boolString;         /* 车牌识别结果                                 */

    private String pathImg = "";

    /**
     * Decode options shared by both JPEG decodes: full ARGB_8888 colour, with the purgeable and
     * input-shareable flags set.
     */
    private BitmapFactory.Options options;
    private Vibrator mVibrator;
    /**
     * Frame size from the latest LPRContact call; the YuvImage there is built from these fields.
     */
    private int height;
    private int width;
    /**
     * Raw recognition frame copied from the binder only when a single plate passed the threshold.
     */
    private byte tempData[] = null;        /* 定义一个数组，然后在下面对数组赋值            */
    private byte picData[] = null;

    public InventoryPresenter(Context context, InventoryContact.View mView) {
        this.context = context;
        this.mView = mView;

        mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inPurgeable = true;
        options.inInputShareable = true;
    }

    /**
     * 描述：使用实时车牌识别
     */
    @Override
    public void LPRContact(String[] fieldvalue, int nRet, final int Height, final int Width, RecogService.MyBinder recogBinder) {
        // Stored before any check, so the size is updated even when recognition failed.
        height = Height;
        width = Width;

        // 0表示车牌识别成功 其他表示车牌识别失败
        if (nRet != 0) {
            // A non-zero code is sent to the feedback helper, then control falls through to the
            // frequency count and the empty failure callback at the end.
            FeedbackWrongCode.feedbackWrongCode(nRet + "", context);
        } else {
            /* 得到相应字段的字符串值 一般情况只使用车牌号码和车牌颜色字段 其他字段一般无用  */
            if (fieldvalue == null) {
				/* 车牌识别失败        */
                return;
            }
            /* 车牌识别成功 */
            // 这里识别的结果用"；"隔开，所以现在把它分开
            boolString = fieldvalue[0];                                     /* 当识别成功后得到一个车牌号码  */
            // Both null and empty results skip straight to the failure callback at the end.
            if (boolString != null && !boolString.equals("")) {
				/* 得到车牌  */
                resultString = boolString.split(";");
                int lenght = resultString.length;
                if (lenght > 0) {
                    // The first ";"-separated value of fieldvalue[4] must parse as an integer
                    // above 75. A non-numeric value makes Integer.valueOf throw
                    // NumberFormatException.
                    String [] strarray = fieldvalue[4].split(";");
                    if (Integer.valueOf(strarray[0]) > 75) {
						/* 得到识别时的图像数据  */
                        tempData = recogBinder.getRecogData();
                        // Only a frame with exactly one plate is saved: "A;B" splits into length 2
                        // and is skipped.
                        if (tempData != null && lenght == 1) {
                            // The LPR_OK event is posted before the picture is decoded or saved,
                            // so subscribers hear of success even if saving fails later.
                            EventBus.getDefault().post(new EventInfo(EventInfo.EventPlateType.LPR_OK, true));
                            // The picture is built only when CameraDirection.fieldname is set.
                            // Otherwise only the event above fires.
                            if (CameraDirection.fieldname != null) {
                                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                // The NV21 frame is wrapped with the stored height in the width
                                // position and the width in the height position, and the crop Rect
                                // uses the same order.
                                YuvImage yuvimage = new YuvImage(tempData, ImageFormat.NV21, height, width, null);
                                yuvimage.compressToJpeg(new Rect(0, 0, height, width), 100, baos);
                                bitmap = BitmapFactory.decodeByteArray(baos.toByteArray(), 0, baos.size(), options);
                                // Redrawn with a null matrix, so unlike photograph this picture is
                                // not rotated.
                                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), null, true);
                                mVibrator.vibrate(250);
                                // Number and colour are taken from fieldvalue[0] and [1] and kept
                                // in fields for the asynchronous save callback to read.
                                plate = fieldvalue[0];
                                plateColour = fieldvalue[1];
                                PictureTool.savePicture(bitmap, true, false, new PictureTool.SaveListener() {
                                    @Override
                                    public void onResult(String path) {
                                        pathImg = path;
                                        // Success reports the saved path together with the plate
                                        // captured above.
                                        mView.LPRContactSuccess(pathImg, plate, plateColour);
                                    }

                                    @Override
                                    public void onError() {
                                        mView.LPRContactFailure("内存不够了，保存不了图片了，请先在设置里清理缓存");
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

        // Reached on every call except a null fieldvalue, including after a successful save. The
        // view therefore always receives LPRContactFailure with an empty message in addition to
        // any success callback.
        frequency++;
        mView.LPRContactFailure("");
    }

    @Override
    public void photograph(PlateRecognitionParameter prp, int height, int width) {
        // Rotates the frame 90 degrees so the saved photo is upright relative to the camera's
        // sensor orientation.
        Matrix matrix = new Matrix();
        matrix.postRotate(90);
        // The previous picture is recycled before it is replaced; otherwise repeated shots would
        // exhaust the heap.
        if (bitmap != null) {
            // 如果不释放的话，不断取图会超出虚拟机的内存  所以在这里如果释放了上一张图片  就没有什么危险了
            bitmap.recycle();
            System.gc();
        }

        mVibrator.vibrate(250);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // Here the frame uses width and height in their normal order, unlike LPRContact.
        YuvImage yuvimage = new YuvImage(prp.picByte, ImageFormat.NV21, width, height, null);
        yuvimage.compressToJpeg(new Rect(0, 0, width, height), 100, byteArrayOutputStream);

        bitmap = BitmapFactory.decodeByteArray(byteArrayOutputStream.toByteArray(), 0, byteArrayOutputStream.size(), options);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

        // The first flag differs from the recognition save. The path goes to photographSuccess,
        // and no plate is attached.
        PictureTool.savePicture(bitmap, false, false, new PictureTool.SaveListener() {
            @Override
            public void onResult(String path) {
                mView.photographSuccess(path);
            }

            @Override
            public void onError() {
                mView.photographFailure("内存不够了，保存不了图片了，请先在设置里清理缓存");
            }
        });

        try {
            byteArrayOutputStream.close();
        } catch (IOException e1) {
            e1.printStackTrace();
        }

    }

    //打开补光灯
    @Override
    public void openFlashlight(Camera mCamera) {
        // Devices without a flash report failure at once and never touch the camera.
        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            mView.openFlashlightFailure("补光灯开启失败");
        } else {
            // A null camera ends the call with no callback at all.
            if (mCamera != null) {
                Camera.Parameters parameters = mCamera.getParameters();
                boolean torchOn;
                // Acts as a toggle. Torch mode switches off and exposure goes back to 0; any other
                // mode switches the torch on with exposure -1.
                if (parameters.getFlashMode().equals(Camera.Parameters.FLASH_MODE_TORCH)) {
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    parameters.setExposureCompensation(0);
                    // The view and the night flag are updated only after setParameters succeeds.
                    torchOn = false;
                } else {
                    parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    parameters.setExposureCompensation(-1);
                    torchOn = true;
                }
                try {
                    // Rejected parameters land in the catch block, which reports the same failure
                    // text as a missing flash.
                    mCamera.setParameters(parameters);
                    mView.openFlashlightSuccess(torchOn);
                    AppConfigManager.setIsNight(torchOn);
                } catch (Exception e) {
                    e.printStackTrace();
                    mView.openFlashlightFailure("补光灯开启失败");
                }
            }
        }
    }

    @Override
    public void startInventory(int state, String isPause) {
        // The branch is chosen by comparing isPause to the button label text. It must match that
        // literal exactly.
        if (isPause.equals("暂停盘点")) {
            // Pausing needs at least one stored inventory record. "1" marks success, and any other
            // text is the message to show.
            if (InventoryInfoManager.getInstance(context).getInfoNumber() > 0) {
                mView.startInventorySuccess(state, "1");
            } else {
                mView.startInventorySuccess(state, "你未添加盘点车辆信息，请添加后再暂停盘点");
            }
        } else {
            // Starting from state 0 or 1 moves to state 2. Any other state with a non-pause label
            // produces no callback.
            if (state == 0 || state == 1) {
                mView.startInventorySuccess(2, "");
            }
        }
    }

    @Override
    public void getCurrentTime() {
        //获取数据库中保存的用户信息
        List<User> userList = UserManager.getInstance(context).queryUserList();

        // With no stored user the request is never sent. The same no_errors string is used as for
        // an empty inventory table.
        if (userList == null || userList.size() == 0) {
            mView.getCurrentTimeFailure(context.getResources().getString(R.string.no_errors));
            return;
        }

        // Only the first user in the table is used, both for the body and for the key passed to
        // getURL.
        String json = UrlsPost.getCurrentTime(userList.get(0));
        String url = UrlsPost.getURL("getCurrentTime", json, userList.get(0).getCommKey());
        HttpManager.getInstance().postAsync(url, json, new StringHttpResultCallback() {

            @Override
            public void onFailure(Request request, Exception e) {
                mView.getCurrentTimeFailure(context.getResources().getString(R.string.network_errors));
            }

            @Override
            public void onResponse(String response) {
                Logger.e(TAG, response);
                try {
                    // A parse error or a null data field throws into the catch block and is
                    // reported as a network error.
                    BaseBean<PlateInfo> data = JSON.parseObject(response, new TypeReference<BaseBean<PlateInfo>>() {});
                    // An ecode of 0 means success. Any other code shows the server's message.
                    if (data.getEcode() == 0) {
                        mView.getCurrentTimeSuccess(data.getData().getTime());
                    } else {
                        mView.getCurrentTimeFailure(data.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mView.getCurrentTimeFailure(context.getResources().getString(R.string.network_errors));
                }
            }
        });
    }

    /**
     * 盘点车辆信息 提交后台
     */
    @Override
    public void submitInventoryInfo(final int state) {
        //获取数据库中保存的用户信息
        List<User> userList = UserManager.getInstance(context).queryUserList();

        // Both the user table and the inventory table must be non-empty before anything is posted.
        if (userList == null || userList.size() == 0) {
            mView.submitInventoryInfoFailure(context.getResources().getString(R.string.no_errors));
            return;
        }

        //获取盘点表中的数据
        List<InventoryInfo> inventoryInfos = InventoryInfoManager.getInstance(context).queryInventoryInfoList();

        if (inventoryInfos == null || inventoryInfos.size() == 0) {
            mView.submitInventoryInfoFailure(context.getResources().getString(R.string.no_errors));
            return;
        }

        // All stored records are sent in one request, signed with the first user's commKey.
        String json = UrlsPost.checkParkingCar(inventoryInfos, userList.get(0));
        String url = UrlsPost.getURL("checkParkingCar", json, userList.get(0).getCommKey());
        HttpManager.getInstance().postAsync(url, json, new StringHttpResultCallback() {

            @Override
            public void onFailure(Request request, Exception e) {
                mView.submitInventoryInfoFailure(context.getResources().getString(R.string.network_errors));
            }

            @Override
            public void onResponse(String response) {
                Logger.e(TAG, response);
                try {
                    BaseBean<List<InventoryInfo>> data = JSON.parseObject(response, new TypeReference<BaseBean<List<InventoryInfo>>>() {
                    });
                    BuglyLog.i(TAG, "盘点--后台返回数据--" + data);
                    // Runs for every parsed response, error codes included, so the begin time
                    // moves to the check time even when the upload is rejected.
                    AppConfigManager.setBeginTime(AppConfigManager.getCheckParkingCarTime());
                    if (data.getEcode() == 0) {
                        // Saved configuration is cleared only on ecode 0, before the view receives
                        // the returned list.
                        AppConfigManager.empty();
                        mView.submitInventoryInfoSuccess(data.getData());
                    } else if (data.getEcode() == 11) {
                        // Code 11 does not report failure. The returned records are applied
                        // locally and then reported as success.
                        changeInventoryInfo(data.getData());
                    } else {
                        mView.submitInventoryInfoFailure(data.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mView.submitInventoryInfoFailure(context.getResources().getString(R.string.network_errors));
                }
            }
        });
    }

    //修改盘点表信息
    private void changeInventoryInfo(List<InventoryInfo> inventoryInfos){
        // Each returned record updates the local row matching its plate number. Every update runs
        // before the deleteListState call that follows.
        for (InventoryInfo inventoryInfo : inventoryInfos){
            InventoryInfoManager.getInstance(context).updateInventoryInfo(inventoryInfo.getPlateNum());
        }
        InventoryInfoManager.getInstance(context).deleteListState();
        // The view gets the server's list, not a fresh read from the table.
        mView.submitInventoryInfoSuccess(inventoryInfos);
    }

    @Override
    public void destroy() {
        // Stops any vibration still running from a capture.
        if (mVibrator != null) {
            mVibrator.cancel();
        }

        // The isRecycled check avoids recycling twice. Setting the field to null keeps photograph
        // from recycling a stale reference later.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
            System.gc();
        }
    }
}
