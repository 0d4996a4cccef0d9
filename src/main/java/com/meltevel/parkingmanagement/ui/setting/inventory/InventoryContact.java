/*
 * Declares the contract between the inventory screen and its presenter. Each Presenter request
 * (current time, submitting a record, starting a count, plate recognition, cropping a photo,
 * switching the flashlight) is answered through a matching View callback: a Success method
 * carrying the result, or a Failure method carrying a message string.
 */
package com.meltevel.parkingmanagement.ui.setting.inventory;

import android.hardware.Camera;

import com.kernal.plateid.PlateRecognitionParameter;
import com.kernal.plateid.RecogService;
import com.meltevel.parkingmanagement.base.BasePresenter;
import com.meltevel.parkingmanagement.base.BaseView;
import com.meltevel.parkingmanagement.db.bean.InventoryInfo;

import java.util.List;

public interface InventoryContact {

    /**
     * Requests the view issues. Every method here returns void, so results come back only through
     * the View callbacks.
     */
    interface Presenter extends BasePresenter {

        /**
         * 获取当前时间.
         */
        void getCurrentTime();

        /**
         * 提交录入的车辆信息
         */
        void submitInventoryInfo(int status);

        /**
         * Paired with startInventorySuccess, which takes the same two arguments back.
         */
        void startInventory(int Inventory,String plateNumber);

        /**
         * 车牌识别
         */
        void LPRContact(String[] filePath, int car_plate_width, int car_plate_high, int index,RecogService.MyBinder recogBinder);

        /**
         * 裁剪车牌用于LPR识别,
         */
        void photograph(PlateRecognitionParameter mParam,int scaleX,int scaleY);

        /**
         * 打开闪光灯,
         */
        void openFlashlight(Camera mCamera);

    }

    /**
     * Receives the presenter's outcomes. BaseView is parameterised with this contract's Presenter.
     */
    interface View extends BaseView<Presenter> {

        void getCurrentTimeSuccess(long currentTime);

        void getCurrentTimeFailure(String msg);

        /**
         * 提交车辆信息成功
         */
        void submitInventoryInfoSuccess(List<InventoryInfo> vehicle);

        void submitInventoryInfoFailure(String msg);

        /**
         * 车牌识别
         */
        void LPRContactSuccess(String plate, String color, String fileName);

        void LPRContactFailure(String msg);

        /**
         * 裁剪车牌用于LPR识别,
         */
        void photographSuccess(String mCarPlateBitmap);

        void photographFailure(String msg);

        void startInventorySuccess(int Inventory,String plateNumber);

        /**
         * 更该闪光灯状态,
         */
        void openFlashlightSuccess(boolean flashlightState);

        void openFlashlightFailure(String msg);

    }
}
