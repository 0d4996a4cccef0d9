package com.meltevel.parkingmanagement.ui.operation.exit;

import android.app.Activity;

import com.meltevel.parkingmanagement.db.bean.ExitInfoRequest;
import com.meltevel.parkingmanagement.handler.VerifyExitHandler;

/**
 * Exit verification for VerifyExitFragment. VerifyExitHandler does the work and reports to the
 * view; this presenter only hands the calls on.
 */
public class VerifyExitPresenter implements VerifyExitContact.Presenter {

    private VerifyExitContact.View mView;

    public VerifyExitPresenter(Activity activity, VerifyExitContact.View view) {
        mView = view;
    }

    @Override
    public void verifyExitInfo(String plateNum, String cardNo, int type) {
        // No log id, message type, picture or channel: those come only with a pushed exit.
        VerifyExitHandler.getInstance().verifyExitInfo(0, 0, plateNum, cardNo, "", "", mView, type);
    }

    @Override
    public void exitOperation(ExitInfoRequest exitInfoRequest) {
        VerifyExitHandler.getInstance().exitOperation(exitInfoRequest, mView);
    }

    @Override
    public void destroy() {

    }
}
