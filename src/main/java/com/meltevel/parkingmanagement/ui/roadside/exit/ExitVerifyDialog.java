/*
 * Warns that the exiting vehicle has an unpaid escape-fee record. The two-argument createDialog
 * reads the "exitInfo" ExitInfoRequest from the hosting Activity's intent and names its plate in
 * the hint. On determine, onClick copies the plate, parking space and record id into a CarportBean
 * and opens OwePayActivity with it under "carportBean". Every other handled tap only closes the
 * dialog.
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
import com.meltevel.parkingmanagement.beans.CarportBean;
import com.meltevel.parkingmanagement.db.bean.ExitInfoRequest;
import com.meltevel.parkingmanagement.ui.roadside.escape.OwePayActivity;

public class ExitVerifyDialog implements ExitVerifyHintFactory {

    Context context;
    Dialog dialog;
    TextView hintView;

    ExitInfoRequest info = new ExitInfoRequest();

    @Override
    public Dialog createDialog(Context context, ExitVerifyPresenter presenter) {
        if (context != null) {
            this.context = context;
            dialog = new Dialog(context);//对话框创建
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.dialog);//使用原生对话框
            LayoutInflater flater = LayoutInflater.from(context);
            View view = flater.inflate(R.layout.layout_exit_hint, null);//setContentVie对话框布局

            ButterKnife.bind(this, view);//绑定事件与控件，并初始化
            hintView = (TextView) view.findViewById(R.id.text_hint2);
            // As in the other dialogs, the context must be an Activity; without an "exitInfo"
            // extra, info is null and the hint keeps its layout text.
            Intent intent = ((Activity) context).getIntent();
            info = (ExitInfoRequest) intent.getSerializableExtra("exitInfo");
            if (info != null) {
                hintView.setText(info.getPlateNum() + " 该车辆有逃费记录，请先处理");
            }

            builder.setView(view);
            dialog = builder.create();
        }
        return dialog;
    }

    @OnClick({R.id.text_hint_img, R.id.determine, R.id.cancel})
    public void onClick(View view) {
        int id = view.getId();

        // With no record there is nothing to hand over, so determine only closes the dialog.
        if (id == R.id.determine && info == null) {
            dialog.dismiss();
        } else if (id == R.id.determine) {
            Intent intent = new Intent();
            CarportBean carportBean = new CarportBean();
            carportBean.setPlateNum(info.getPlateNum());
            carportBean.setParkNo(info.getParkNo());
            // The request's rpId becomes the CarportBean id that OwePayActivity receives.
            carportBean.setId(info.getRpId());
            intent.putExtra("carportBean", carportBean);
            intent.setClass(context, OwePayActivity.class);
            // Because context is the Activity cast in createDialog, the new screen starts from it
            // without extra intent flags, and the hint is dismissed afterwards.
            context.startActivity(intent);
            dialog.dismiss();
        } else if (id == R.id.cancel) {
            dialog.dismiss();
        } else if (id == R.id.text_hint_img) {
            dialog.dismiss();
        }
    }

    /**
     * The three-argument variant returns null here, unlike ExitDialog and EscapeFeeDialog, where
     * it is the one that builds the dialog.
     */
    @Override
    public Dialog createDialog(Context context, ExitVerifyPresenter presenter, Dialog dialog) {
        return null;
    }
}
