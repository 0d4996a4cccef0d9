/*
 * Contract between the verify screen and its presenter. The presenter searches similar plates,
 * replaces a car's plate by id, or deletes by plate, and each request comes back through a
 * matching View callback.
 */
package com.meltevel.parkingmanagement.ui.setting.inventory;

import com.meltevel.parkingmanagement.base.BasePresenter;
import com.meltevel.parkingmanagement.base.BaseView;
import com.meltevel.parkingmanagement.db.bean.CarInfo;

import java.util.List;

public interface InventoryVerifyContact {

    interface View extends BaseView<Presenter>{
        void findLikePlateListSuccess(List<CarInfo> result);
        void findLikePlateListFailure(String message);
        void updateParkCarInfoByIdSuccess();
        void updateParkCarInfoByIdFailure(String message);
        void deletePlateSuccess();
    }

    interface Presenter extends BasePresenter{
        void findLikePlateList(String plate);
        /**
         * oldCarId picks the stored car, whose plate becomes newPlate.
         */
        void updateParkCarInfoById(long oldCarId, String newPlate);
        void deletePlate(String plate);
    }
}
