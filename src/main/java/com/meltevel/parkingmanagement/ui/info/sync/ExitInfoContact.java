/*
 * Pairs the exit-upload screen's callbacks with the requests it sends to its presenter.
 */
package com.meltevel.parkingmanagement.ui.info.sync;

import com.meltevel.parkingmanagement.base.BasePresenter;
import com.meltevel.parkingmanagement.base.BaseView;
import com.meltevel.parkingmanagement.db.bean.ExitInfoRequest;

import java.util.List;

@SuppressWarnings("all")
public class ExitInfoContact {
    interface View extends BaseView<Presenter> {
        void uploadExitSuccess(String msg, ExitInfoRequest exitInfoRequest);

        void uploadExitFailure(String msg);

        void findInfoSuccess(List<ExitInfoRequest> data,boolean isRefresh);

        void findInfoFailure(String msg,boolean isRefresh);
    }

    interface Presenter extends BasePresenter {
        void uploadExit(ExitInfoRequest exitInfoRequest);

        /**
         * page counts from 1. The view uses isRefresh in findInfoSuccess and findInfoFailure to
         * decide whether to replace the list or append to it.
         */
        void findInfo(String plateNum,int page,boolean isRefresh);
    }
}
