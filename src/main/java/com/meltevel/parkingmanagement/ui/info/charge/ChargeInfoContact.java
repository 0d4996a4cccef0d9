/*
 * Defines the contract between the charge record screen and its presenter: the presenter offers a
 * paged list query and a totals query, and the view receives each outcome. isRefresh travels
 * unchanged from request to callback so the view knows whether to replace or append rows.
 */
package com.meltevel.parkingmanagement.ui.info.charge;

import com.meltevel.parkingmanagement.base.BasePresenter;
import com.meltevel.parkingmanagement.base.BaseView;
import com.meltevel.parkingmanagement.beans.ParkCarEmpty;
import com.meltevel.parkingmanagement.beans.ScreenBean;
import com.meltevel.parkingmanagement.db.bean.ExitInfoRequest;

import java.util.List;

public class ChargeInfoContact {
    interface View extends BaseView<Presenter> {

        /**
         * The presenter calls this only with a non-empty list; empty results arrive through
         * findInfoFailure.
         */
        void findInfoSuccess(List<ExitInfoRequest> data, boolean isRefresh);

        void findInfoFailure(String msg, boolean isRefresh);

        void findParkCardChargeLogSuccess(ParkCarEmpty parkCarEmpty);

        void findParkCardChargeLogFailure(String s);

    }

    interface Presenter extends BasePresenter {

        /**
         * page starts at 1, an empty plate means no plate filter, and isRefresh is echoed back in
         * the callback.
         */
        void findInfo(String plate, int page, ScreenBean screenBean, boolean isRefresh);

        void findParkCardChargeLogTotle(ScreenBean screenBean);
    }
}
