package com.meltevel.parkingmanagement.ui.roadside.entrance;

import com.meltevel.parkingmanagement.base.BasePresenter;
import com.meltevel.parkingmanagement.base.BaseView;
import com.meltevel.parkingmanagement.beans.CarportBean;
import com.meltevel.parkingmanagement.beans.EscapeBean;
import com.meltevel.parkingmanagement.beans.PrintsBean;
import com.meltevel.parkingmanagement.db.bean.EnterInfoRequest;
import com.meltevel.parkingmanagement.db.bean.ExitInfoRequest;

/**
 * Contract between the roadside entry screen and its presenter: arrears check, plate lookup,
 * entry upload and the settling of arrears found on the way.
 */
public interface EntranceContact {
    interface View extends BaseView<Presenter> {
        void checkIsEscapeSuccess(EscapeBean escapeBean);

        /**
         * The bean carries the type (1 to 4) and the HTML text EscapeHintDialog shows.
         */
        void checkIsEscapeDialog(EscapeBean escapeBean);

        /**
         * Also reports the failures of verifyOperation.
         */
        void checkIsEscapeFailure(String msg);

        void verifyOperationSuccess(EnterInfoRequest infoRequest);

        void blackListCar(String msg);

        void isRepeatEntry(EnterInfoRequest infoRequest);

        void escapeFeeHintIn(EnterInfoRequest infoRequest);

        void enterOperationSuccess();

        void enterOperationPrintSuccess(PrintsBean printsBean);

        void enterOperationFailure(String msg);

        void escapeFeeHandlingSuccess(ExitInfoRequest exitInfoRequest);

        void escapeFeeHandlingFailure(String msg);
    }

    interface Presenter extends BasePresenter {
        void checkIsEscape(String plateNum, long rpId, String parkNo);

        void verifyOperation(String plate);

        void enterOperation(EnterInfoRequest enterInfoRequest);

        void escapeFeeHandling(CarportBean carportBean, int isEscape);
    }
}
