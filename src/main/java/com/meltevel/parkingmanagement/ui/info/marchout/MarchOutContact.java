/*
 * Pairs the view and presenter contracts for the exit record screen: findInfo reports back through
 * one of the view's two callbacks and passes its isRefresh flag back unchanged.
 */
package com.meltevel.parkingmanagement.ui.info.marchout;

import com.meltevel.parkingmanagement.base.BasePresenter;
import com.meltevel.parkingmanagement.base.BaseView;
import com.meltevel.parkingmanagement.beans.ScreenBean;
import com.meltevel.parkingmanagement.db.bean.ExitInfoRequest;

import java.util.List;

public class MarchOutContact {
    interface View extends BaseView<Presenter> {

        void findInfoSuccess(List<ExitInfoRequest> data, boolean isRefresh);

        void findInfoFailure(String tip, boolean isRefresh);
    }

    interface Presenter extends BasePresenter {

        void findInfo(String plate, int page, ScreenBean screenBean, boolean isRefresh);
    }
}
