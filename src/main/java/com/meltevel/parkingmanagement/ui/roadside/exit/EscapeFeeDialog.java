/*
 * Builds the arrears-handling confirmation dialog for an exiting vehicle. The three-argument
 * createDialog reads the "exitInfo" ExitInfoRequest from the hosting Activity's intent, shows its
 * plate, and puts its escape amount in an editable field. It also keeps the presenter and loading
 * dialog for later. ButterKnife.bind routes the determine and cancel taps to onClick, which on
 * determine writes the edited amount back into the request, shows the loading dialog and passes
 * the request to presenter.findRpCardInfo. createDialog must run before any tap, because onClick
 * relies on the fields it sets.
 */
package com.meltevel.parkingmanagement.ui.roadside.exit;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.db.bean.ExitInfoRequest;

import java.text.DecimalFormat;

public class EscapeFeeDialog implements ExitVerifyHintFactory {

    Context context;
    ExitVerifyPresenter presenter;
    Dialog loadingDialog;
    Dialog dialog;
    TextView hintView;
    TextView feeMoneyView;
    ExitInfoRequest info = new ExitInfoRequest();
    /**
     * Always prints two decimals and at least one integer digit, so 5 shows as "5.00" and 0.5 as
     * "0.50", which is also the form onClick later parses back.
     */
    DecimalFormat df = new DecimalFormat("######0.00");

    @Override
    public Dialog createDialog(Context context, ExitVerifyPresenter presenter, Dialog loadingDialog) {
        if (context != null) {
            this.context = context;
            this.presenter = presenter;
            this.loadingDialog = loadingDialog;
            // This Dialog is replaced by builder.create() below; when context is null none of this
            // runs and the method returns whatever dialog was stored before, which is null on
            // first use.
            dialog = new Dialog(context);//对话框创建
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.dialog);//使用原生对话框
            LayoutInflater flater = LayoutInflater.from(context);
            View view = flater.inflate(R.layout.layout_dialog_escaoe_fee, null);//setContentVie对话框布局
            ButterKnife.bind(this, view);//绑定事件与控件，并初始化
            hintView = (TextView) view.findViewById(R.id.accredit_text);
            feeMoneyView = (TextView) view.findViewById(R.id.fee_money_edit);
            // The cast requires the context to be an Activity; the intent extra is the only source
            // of info, and a missing extra leaves info null so both texts keep their layout
            // defaults.
            Intent intent = ((Activity) context).getIntent();
            info = (ExitInfoRequest) intent.getSerializableExtra("exitInfo");
            if (info != null) {
                hintView.setText("是否对 " + info.getPlateNum() + " 车辆进行欠费处理");
                feeMoneyView.setText(df.format(info.getEscapeMoney()));
            }
            builder.setView(view);
            dialog = builder.create();
        }
        return dialog;
    }

    @OnClick({R.id.determine, R.id.cancel})
    public void onClick(View view) {
        int id = view.getId();

        if (id == R.id.determine && info != null) {
            // The edited amount overwrites the escape money, so the value the user typed is what
            // gets sent. Text that does not parse as a decimal number leaves the dialog open.
            double money;
            try {
                money = Double.valueOf(feeMoneyView.getText().toString().trim());
            } catch (NumberFormatException e) {
                return;
            }
            loadingDialog.show();
            info.setEscapeMoney(money);
            presenter.findRpCardInfo(info, true);
        }
        // Both buttons end here; cancel, or determine without an "exitInfo" record, only dismisses.
        dialog.dismiss();
    }

    @Override
    public Dialog createDialog(Context context, ExitVerifyPresenter presenter) {
        // The two-argument variant yields null here, so callers must use the three-argument one to
        // get a working dialog.
        return null;
    }
}
