/*
 * Pairs the entry-upload screen's callbacks with the requests it sends to its presenter.
 */
package com.meltevel.parkingmanagement.ui.info.sync;

import com.meltevel.parkingmanagement.base.BasePresenter;
import com.meltevel.parkingmanagement.base.BaseView;
import com.meltevel.parkingmanagement.db.bean.EnterInfoRequest;

import java.util.List;

@SuppressWarnings("all")
public class EnterInfoContact {
    interface View extends BaseView<Presenter> {
        void uploadEnterSuccess(String msg,EnterInfoRequest enterInfoRequest);

        void uploadEnterFailure(String msg);

        void findInfoSuccess(List<EnterInfoRequest> data,boolean isRefresh);

        void findInfoFailure(String msg,boolean isRefresh);
    }

    interface Presenter extends BasePresenter {
        void uploadEnter(EnterInfoRequest enterInfoRequest);

        /**
         * page counts from 1. isRefresh comes back unchanged in findInfoSuccess or
         * findInfoFailure, so the view knows whether to replace the list or append to it.
         */
        void findInfo(String plateNum,int page,boolean isRefresh);
    }
}
