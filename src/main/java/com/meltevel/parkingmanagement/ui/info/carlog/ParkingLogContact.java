/*
 * Defines the view/presenter pair for loading one page of parking records. The presenter takes a
 * page number and filter, and reports back to the view with either a list or a message.
 */
package com.meltevel.parkingmanagement.ui.info.carlog;

import com.meltevel.parkingmanagement.base.BasePresenter;
import com.meltevel.parkingmanagement.base.BaseView;
import com.meltevel.parkingmanagement.beans.CarportBean;
import com.meltevel.parkingmanagement.beans.ScreenBean;

import java.util.List;

public class ParkingLogContact {

    interface View extends BaseView<Presenter> {
        /**
         * isRefresh is passed back unchanged, so the view can tell a reload from a next-page load.
         */
        void findRpCardLogSuccess(List<CarportBean> list, boolean isRefresh);

        void findRpCardLogFailure(String msg, boolean isRefresh);
    }

    interface Presenter extends BasePresenter {
        void findRpCardLog(int page, ScreenBean bean, boolean isRefresh);
    }
}
