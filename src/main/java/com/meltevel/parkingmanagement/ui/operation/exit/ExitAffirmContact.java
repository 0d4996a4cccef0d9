/*
 * Declares the contract between the exit-confirmation screen and its presenter. The presenter acts
 * on an ExitInfoRequest and reports each outcome back through the View's callbacks.
 */
package com.meltevel.parkingmanagement.ui.operation.exit;

import com.meltevel.parkingmanagement.base.BasePresenter;
import com.meltevel.parkingmanagement.base.BaseView;
import com.meltevel.parkingmanagement.beans.PrintsBean;
import com.meltevel.parkingmanagement.db.bean.ExitInfoRequest;

public interface ExitAffirmContact {

    /**
     * Callbacks carry their results as message strings, the updated ExitInfoRequest or a
     * PrintsBean.
     */
    interface View extends BaseView<Presenter> {


        void isPrinterSuccess(String str);

        void isChannelSuccess(String str);

        void findParkingCarInfoSuccess(ExitInfoRequest exitInfoRequest);

        void countMoneySuccess(ExitInfoRequest exitInfoRequest);

        void uploadingSuccess();

        void uploadingPrintsSuccess(PrintsBean printsBean);

        void countMoneyFailure(String str);

        void uploadingFailure(String str);

        void uploadingPrompt(String str);


    }


    interface Presenter extends BasePresenter {

        void isPrinter();

        void isChannel();

        void countMoney(ExitInfoRequest exitInfoRequest, int type);

        void uploading(ExitInfoRequest exitInfoRequest);


    }
}
