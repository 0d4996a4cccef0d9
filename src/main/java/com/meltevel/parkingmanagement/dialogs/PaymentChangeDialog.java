/*
 * Builds the change confirmation dialog shown on exit. It reads the amount due from the hosting
 * activity's intent and the change amount from the presenter, and shows both. On confirm it shows
 * the loading dialog and asks the presenter to settle the refund. The three-argument createDialog
 * must run before onClick, because it stores the presenter, loading dialog, refund info and built
 * dialog that onClick reads. Both buttons reach onClick through the matching view binding.
 */
package com.meltevel.parkingmanagement.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.application.BaseApp;
import com.meltevel.parkingmanagement.db.bean.ExitInfoRequest;
import com.meltevel.parkingmanagement.ui.roadside.exit.ExitVerifyHintFactory;
import com.meltevel.parkingmanagement.ui.roadside.exit.ExitVerifyPresenter;
import com.meltevel.parkingmanagement.utils.StringUtil;

import java.text.DecimalFormat;

public class PaymentChangeDialog implements ExitVerifyHintFactory {
    Context context;
    TextView needpay_tv;
    TextView payamount_tv;
    TextView change_tv;

    Dialog dialog;
    ExitVerifyPresenter presenter;
    Dialog loadingDialog;
    /**
     * 退款/预缴信息
     */
    ExitInfoRequest info=new ExitInfoRequest();
    /**
     * Pattern with at least one integer digit and exactly two decimals, so 3.5 formats as "3.50".
     */
    DecimalFormat df = new DecimalFormat("######0.00");
    private double changeMoney;

    public PaymentChangeDialog() {
    }

    @Override
    public Dialog createDialog(Context context, ExitVerifyPresenter presenter) {
        // The two-argument form builds nothing and returns null, so callers need the overload that
        // also takes the loading dialog.
        return null;
    }

    @Override
    public Dialog createDialog(Context cxt, ExitVerifyPresenter presenter, Dialog loadingDialog) {
        // With a null context nothing is built, and whatever dialog is already stored is returned;
        // on a first call that is null.
        if (cxt != null) {
            this.context = cxt;
            this.presenter=presenter;
            this.loadingDialog=loadingDialog;
            dialog = new Dialog(context);
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.dialog);
            View view = LayoutInflater.from(cxt).inflate(R.layout.layout_dialog_payment_change, null);
            ButterKnife.bind(this,view);
            // The cast requires the context to be an Activity whose intent carries an
            // ExitInfoRequest under the "payRefundInfo" key.
            info= (ExitInfoRequest) ((Activity)cxt).getIntent().getSerializableExtra("payRefundInfo");
            needpay_tv = (TextView) view.findViewById(R.id.needpay_tv);
            payamount_tv = (TextView) view.findViewById(R.id.payamount_tv);
            change_tv = (TextView) view.findViewById(R.id.change_tv);
            needpay_tv.setText(StringUtil.getDouble(info.getRealMoney())+"元");
            changeMoney=StringUtil.getDouble(presenter.getChangeMoney());
            change_tv.setText(changeMoney+"元");
            builder.setView(view);
            // The builder's dialog replaces the plain one made above, so the returned dialog is
            // the one that holds the inflated view.
            dialog = builder.create();
        }

        return dialog;
    }

    public void onClick(View view) {
        if(view.getId()==R.id.determine){
            loadingDialog.show();
            BaseApp.toast("找零:"+StringUtil.getDouble(presenter.getChangeMoney()));
            presenter.payRefund(info);
        }
        // Every click closes the dialog, but only the determine button shows the loading dialog
        // and starts the refund.
        dialog.dismiss();
    }
}
