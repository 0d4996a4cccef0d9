/*
 * Defines the contract between the vehicle-entry screen and its presenter. The presenter checks a
 * plate or card, records the entry and queries channel and printer setup. It reports each outcome
 * back through exactly one of the View callbacks.
 */
package com.meltevel.parkingmanagement.ui.operation.enter;

import com.meltevel.parkingmanagement.base.BasePresenter;
import com.meltevel.parkingmanagement.base.BaseView;
import com.meltevel.parkingmanagement.beans.BaseBean;
import com.meltevel.parkingmanagement.beans.PrintsBean;
import com.meltevel.parkingmanagement.beans.ReturnBean;
import com.meltevel.parkingmanagement.db.bean.EnterInfoRequest;

public interface EnterOperationContact {
    interface View extends BaseView<Presenter> {
        /**
         * type is echoed from verifyOperation on the server path. Results built from local data
         * pass 0.
         */
        void verifyOperationSuccess(EnterInfoRequest infoRequest,int type);

        void verifyOperationFailure(String state);

        void enterOperationSuccess();

        void enterOperationPrintsSuccess(PrintsBean printsBean);

        void enterOperationFailure(String state);

        void blackListCar(String msg);

        /**
         * Receives the whole server reply, so the screen can read its message and data along with
         * the request.
         */
        void blackCar(BaseBean<ReturnBean> state,EnterInfoRequest infoRequest);

        void escapeFeeCar(EnterInfoRequest infoRequest);

        void escapeFeeHintIn(EnterInfoRequest infoRequest);

        void visitors(EnterInfoRequest infoRequest);

        /**
         * Called instead of recording the entry when the request already carries an iden marker
         * and the user allows repeat entry.
         */
        void isRepeatEntry(EnterInfoRequest infoRequest);

        void isChannelSuccess(String state);

        void isPrinterSuccess(String printsHints);

    }

    interface Presenter extends BasePresenter {
        void verifyOperation(String plate, String cardNo,int type);

        void enterOperation(EnterInfoRequest enterInfoRequest);

        void isChannel(int pgId);

        void isPrinter(int pgId);

    }
}
