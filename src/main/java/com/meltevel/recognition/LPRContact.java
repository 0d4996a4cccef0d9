/*
 * Declares the screen contract for plate recognition. The presenter takes engine results, manual
 * captures, VIN captures, torch toggles and BLE connection requests. It answers through the view's
 * success and failure callbacks, and some requests also go out as EventBus posts. The view is
 * typed with this Presenter through BaseView.
 */
package com.meltevel.recognition;

import android.hardware.Camera;

import com.minovel.view.VinCameraView;
import com.kernal.plateid.PlateRecognitionParameter;
import com.kernal.plateid.RecogService;
import com.meltevel.parkingmanagement.base.BasePresenter;
import com.meltevel.parkingmanagement.base.BaseView;
import com.meltevel.parkingmanagement.db.bean.Channel;

/**
 * 车牌识别<br>
 */
public interface LPRContact {
    interface View extends BaseView<Presenter> {
        //识别成功
        void LPRContactSuccess(String pathImg, String plate, String plateColour, long systemType);

        //识别失败
        void LPRContactFailure(String error);

        //车牌抓拍回调
        void photographSuccess(String pathImg, long systemType);

        //车牌抓拍失败回调
        void photographFailure(String mass);

        //补光灯回调
        void openFlashlightSuccess(boolean flashlight);

        //补光灯回调
        void openFlashlightFailure(String flashlight);
    }

    interface Presenter extends BasePresenter {
        /**
         * fieldvalue and nRet come from the recognition engine. Height and Width are the frame
         * size used to rebuild the image from recogBinder's data.
         */
        void LPRContact(String[] fieldvalue, int nRet, int Height, int Width, int typeFullScreen,
                        RecogService.MyBinder recogBinder);

        void photograph(PlateRecognitionParameter prp, int typeFullScreen, int height, int width);

        void photographVin(VinCameraView vinCameraView, VinCameraView.OnVinResultListener listener);

        /**
         * Toggles the torch on the given camera and reports the new state through
         * openFlashlightSuccess.
         */
        void openFlashlight(Camera mCamera);

        void scanBLE(int cType, Channel channel);
    }
}
