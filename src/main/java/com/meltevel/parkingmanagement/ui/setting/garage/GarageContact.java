/*
 * Pairs the garage screen's view callbacks with its presenter calls: the view asks for a page of
 * garages or for one garage to be saved, and hears back through the success and failure methods.
 */
package com.meltevel.parkingmanagement.ui.setting.garage;

import com.meltevel.parkingmanagement.base.BasePresenter;
import com.meltevel.parkingmanagement.base.BaseView;
import com.meltevel.parkingmanagement.beans.Garage;

import java.util.List;

public class GarageContact {

    interface View extends BaseView<Presenter> {
        /**
         * isRefresh echoes the request flag, telling the view to replace its list rather than
         * append to it.
         */
        void searchGarageSuccess(List<Garage> values, boolean isRefresh);
        void searchGarageFailure(String msg);
        void saveInfoSuccess(String garageName);
    }

    interface Presenter extends BasePresenter {
        void searchGarage(String condition,int page,boolean isRefresh);
        void saveInfo(Garage garage);
    }
}
