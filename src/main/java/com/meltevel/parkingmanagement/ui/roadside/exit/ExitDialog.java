/*
 * Shows the charge confirmation for an exiting vehicle. createDialog reads the "exitInfo"
 * ExitInfoRequest from the hosting Activity's intent, names the parking space and plate in the
 * prompt, and reveals the change row when a refund is due. ButterKnife.bind fills the @BindView
 * fields and routes the determine and cancel taps to onClick. On determine, onClick shows the
 * loading dialog and hands the unchanged request to presenter.findRpCardInfo before dismissing.
 */
package com.meltevel.parkingmanagement.ui.roadside.exit;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.db.bean.ExitInfoRequest;
import com.meltevel.parkingmanagement.utils.StringUtil;

public class ExitDialog implements ExitVerifyHintFactory{

    Context context;
    ExitVerifyPresenter presenter;
    Dialog loadingDialog;
    Dialog dialog;

    ExitInfoRequest info = new ExitInfoRequest();

    @BindView(R.id.accredit_text)
    TextView accreditView;
    @BindView(R.id.change_l)
    LinearLayout changeL;
    @BindView(R.id.change_tv)
    TextView changeTv;
    @BindView(R.id.change_text)
    TextView changeText;

    @Override
    public Dialog createDialog(Context context, ExitVerifyPresenter presenter, Dialog loadingDialog) {
        if (context != null) {
            this.context = context;
            this.presenter = presenter;
            this.loadingDialog = loadingDialog;
            dialog = new Dialog(context);//对话框创建
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.dialog);//使用原生对话框
            LayoutInflater flater = LayoutInflater.from(context);
            View view = flater.inflate(R.layout.layout_dialog_exit_charge, null);//setContentVie对话框布局

            // The bound fields are only filled after this call, so every use of accreditView,
            // changeL, changeTv and changeText has to follow it.
            ButterKnife.bind(this, view);//绑定事件与控件，并初始化

            Intent intent = ((Activity) context).getIntent();
            info = (ExitInfoRequest) intent.getSerializableExtra("exitInfo");
            accreditView.setText("是否对 " + info.getParkNo() + " 车位上车辆 " + info.getPlateNum() + " 进行收费？");
            // Only a positive refund makes the change row and its note visible; for zero or less
            // they keep whatever visibility the layout gives them.
            if(info.getRefundMoney() > 0){
                changeL.setVisibility(View.VISIBLE);
                // Tabs pad the amount on both sides, and 元 marks it as yuan.
                changeTv.setText("\t\t"+ StringUtil.getDouble(info.getRefundMoney()) + "元\t\t");
                changeText.setVisibility(View.VISIBLE);
            }
            builder.setView(view);
            dialog = builder.create();
        }
        return dialog;
    }

    @OnClick({R.id.determine, R.id.cancel})
    public void onClick(View view) {
        // Taps that StringUtil.isFastClick flags are dropped before any branch runs, in addition
        // to the binding's own debouncing.
        if (StringUtil.isFastClick()) {
            return;
        }
        int id = view.getId();
        switch (id){
            case R.id.determine:
                // Each step is guarded on its own, so with a missing loading dialog, presenter or
                // info the dialog still closes, just without the matching step.
                if(loadingDialog != null)
                    loadingDialog.show();
                if(presenter != null && info != null)
                    presenter.findRpCardInfo(info, true);
                dialog.dismiss();
                break;
            case R.id.cancel:
                dialog.dismiss();
                break;
        }
    }

    @Override
    public Dialog createDialog(Context context, ExitVerifyPresenter presenter) {
        return null;
    }
}
