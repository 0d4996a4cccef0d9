/*
 * Declares the plate-correction contract: the presenter sends the parking number and the new and
 * old plates, and the view gets either success or an error message.
 */
package com.meltevel.parkingmanagement.ui.roadside.carport;

import com.meltevel.parkingmanagement.base.BasePresenter;
import com.meltevel.parkingmanagement.base.BaseView;

public class AlterPlateContact {
    interface View extends BaseView<Presenter> {

        void updateRPPlateNumSuccess();

        void updateRPPlateNumFailure(String error);
    }

    interface Presenter extends BasePresenter {

        void updateRPPlateNum(String parkNo, String plateNum, String oldPlateNum);
    }
}
