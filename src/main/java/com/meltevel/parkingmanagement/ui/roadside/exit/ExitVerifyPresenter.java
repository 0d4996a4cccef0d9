package com.meltevel.parkingmanagement.ui.roadside.exit;

import android.app.Activity;
import android.content.Intent;

import com.meltevel.parkingmanagement.db.bean.ExitInfoRequest;
import com.meltevel.parkingmanagement.ui.operation.exit.ExitOperationActivity;

/**
 * Presenter of the roadside exit screen of another version (ExitVerifyActivity). Its dialogs hand
 * the car's exit here; the exit screen in use, ExitOperationActivity, prices it on the server and
 * uploads the charge.
 */
public class ExitVerifyPresenter {

    private Activity mActivity;
    /**
     * The exit handed over last. The payment dialogs show its amounts.
     */
    private ExitInfoRequest info = new ExitInfoRequest();

    public ExitVerifyPresenter(Activity activity) {
        mActivity = activity;
    }

    public Activity getmActivity() {
        return mActivity;
    }

    /**
     * Still to pay for the current exit.
     */
    public double getMoney() {
        return info.getRealMoney();
    }

    /**
     * Owed back to the driver for the current exit.
     */
    public double getChangeMoney() {
        return info.getRefundMoney();
    }

    /**
     * Keeps the exit and, with isCharge, opens the exit screen that charges it.
     */
    public void findRpCardInfo(ExitInfoRequest exitInfoRequest, boolean isCharge) {
        info = exitInfoRequest;
        if (isCharge) {
            Intent intent = new Intent(mActivity, ExitOperationActivity.class);
            intent.putExtra("source", false);
            intent.putExtra("exitInfo", exitInfoRequest);
            mActivity.startActivity(intent);
        }
    }

    /**
     * The change is settled with the charge of the same exit.
     */
    public void payRefund(ExitInfoRequest exitInfoRequest) {
        findRpCardInfo(exitInfoRequest, true);
    }
}
