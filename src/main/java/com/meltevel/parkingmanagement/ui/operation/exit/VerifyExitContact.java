/*
 * Defines the contract between the exit verification screen and its presenter: the presenter
 * verifies a plate or card number and carries out the exit, and the view gets one callback for
 * each outcome.
 */
package com.meltevel.parkingmanagement.ui.operation.exit;

import com.meltevel.parkingmanagement.base.BasePresenter;
import com.meltevel.parkingmanagement.base.BaseView;
import com.meltevel.parkingmanagement.db.bean.ExitInfoRequest;

public class VerifyExitContact {
    interface Presenter extends BasePresenter {
        /**
         * The fragment passes type 1 when a successful check should go straight on to the exit,
         * and 0 otherwise.
         */
        void verifyExitInfo(String plateNum, String cardNo, int type);

        void exitOperation(ExitInfoRequest exitInfoRequest);
    }

    public interface View extends BaseView<Presenter> {
        void verifyExitInfoSuccess(ExitInfoRequest exitInfoRequest, String cardNo, int type);

        void verifyExitInfoFailure(String failureMsg);

        void blackListCar(String failureMsg);

        void exitOperationSuccess(ExitInfoRequest exitInfoRequest);

        void exitOperationPrompt(String failureMsg);

        void exitOperationFailure(String failureMsg);
    }
}
