/*
 * Builds the prepayment dialog. The amount field is prefilled with what the presenter reports as
 * owed. On confirm, the typed amount is checked against that sum before a QR scanner is started
 * for it. createDialog must run first, because it stores the presenter, the built dialog and the
 * owed amount that onClick reads. Both buttons reach onClick through the matching view binding.
 * Paths that reject input for being unparseable or too low return early and leave the dialog open;
 * the other paths close it.
 */
package com.meltevel.parkingmanagement.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.application.BaseApp;
import com.meltevel.parkingmanagement.ui.roadside.exit.ExitVerifyHintFactory;
import com.meltevel.parkingmanagement.ui.roadside.exit.ExitVerifyPresenter;
import com.meltevel.parkingmanagement.utils.QRUtil;
import com.meltevel.parkingmanagement.utils.StringUtil;

import java.text.DecimalFormat;

public class PaymentFeeDialog implements ExitVerifyHintFactory {
    Context context;
    Dialog dialog;
    EditText feeMoneyView;
    TextView hintView;
    DecimalFormat df = new DecimalFormat("######0.00");
    ExitVerifyPresenter presenter;
    Dialog loadingDialog;
    /**
     * Lower bound for the entered amount. It is set from the presenter in createDialog and stays 0
     * until then.
     */
    double needPayMoney = 0;

    public PaymentFeeDialog() {
    }

    @Override
    public Dialog createDialog(Context context, ExitVerifyPresenter presenter) {
        // The two-argument form builds nothing and returns null; only the overload that also takes
        // the loading dialog produces a dialog.
        return null;
    }

    @Override
    public Dialog createDialog(Context cxt, ExitVerifyPresenter presenter, Dialog loadingDialog) {
        if (cxt != null) {
            this.context = cxt;
            this.presenter = presenter;
            this.loadingDialog = loadingDialog;
            dialog = new Dialog(context);
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.dialog);
            View view = LayoutInflater.from(cxt).inflate(R.layout.layout_dialog_payment_fee, null);
            ButterKnife.bind(this, view);
            hintView = (TextView) view.findViewById(R.id.accredit_text);
            feeMoneyView = (EditText) view.findViewById(R.id.fee_money_edit);
            needPayMoney = this.presenter.getMoney();
            // Only a positive owed amount is prefilled, and the cursor is placed after its last
            // character so the user can edit from the end.
            if (needPayMoney > 0) {
                String money = "" + StringUtil.getDouble(needPayMoney);
                feeMoneyView.setText(money);
                feeMoneyView.setSelection(money.length());//设置光标位置在最后显示
            }
            builder.setView(view);
            dialog = builder.create();
        }
        return dialog;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                hideInput();
                break;
            case R.id.determine:
                // Empty text is rejected with a toast but still breaks out to the dismiss below,
                // so the dialog closes.
                if (TextUtils.isEmpty(feeMoneyView.getText().toString())) {
                    BaseApp.toast("请输入预缴金额");
                    hideInput();
                } else {
                    double money;
                    try {
                        money = Double.valueOf(feeMoneyView.getText().toString().trim());
                    } catch (NumberFormatException e) {
                        BaseApp.toast("请输入预缴金额");
                        return;
                    }
                    // Example: with 20 owed, typing 15 shows a toast and returns with the dialog
                    // still open; typing 25 hides the keyboard and starts the scanner with 25 and
                    // request code 100.
                    if (money < needPayMoney) {
                        BaseApp.toast("输入的预缴金额不能小于未缴金额");
                        return;
                    } else {
                        hideInput();
                        QRUtil.startScaner(presenter.getmActivity(), money, 100);
                    }
                }
                break;
            default:
                break;
        }
        // Reached for cancel, for empty input, for an accepted amount, and for any other view id.
        dialog.dismiss();
    }

    //隐藏键盘
    protected void hideInput() {
        // Uses the amount field's window token, so it depends on createDialog having found that
        // field.
        final EditText v = feeMoneyView;
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }
}
