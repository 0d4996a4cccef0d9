/*
 * Pairs the presenter and view interfaces for the charge record screen. isRefresh and position go
 * into the presenter and come back unchanged in the view callbacks. This lets the view tell a
 * reload from an appended page, and know which row an account result belongs to.
 */
package com.meltevel.parkingmanagement.ui.exitapp;

import com.meltevel.parkingmanagement.base.BasePresenter;
import com.meltevel.parkingmanagement.base.BaseView;
import com.meltevel.parkingmanagement.db.bean.ExitInfoRequest;

import java.util.List;

public class AccountCheckContact {

    interface Presenter extends BasePresenter {
        void findInfo(String plateNum, int page, int num, boolean isRefresh);

        void findParkCardChargeAccount(long chargeid, String chargeUser, long position);

    }

    interface View extends BaseView<Presenter> {
        void findInfoSuccess(List<ExitInfoRequest> list, boolean isRefresh);

        void findInfoFailure(String msg, boolean isRefresh);

        void findParkCardChargeAccountSuccess(long position);

        void findParkCardChargeAccountFailure(String msg);

    }
}
