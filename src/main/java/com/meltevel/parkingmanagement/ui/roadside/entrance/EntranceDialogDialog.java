/*
 * Warns that a vehicle has an unpaid-fee record before it is allowed into a space. It reads the
 * space bean and distinct level from the hosting activity's intent. It then lets the operator
 * either continue the entry upload through the entrance presenter or open the bill-payment screen.
 * Button clicks reach onClick through the ButterKnife binding made in createDialog.
 */
package com.meltevel.parkingmanagement.ui.roadside.entrance;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.beans.CarportBean;
import com.meltevel.parkingmanagement.ui.roadside.escape.OwePayActivity;

/**
 * 入場提示
 */
public class EntranceDialogDialog implements EntranceHintFactory {

    TextView hintView;
    TextView determine;

    private EntrancePresenter entrancePresenter;
    private Dialog loadingDialog;
    private int distinctLevel;
    TextView cancel;
    Dialog dialog;
    Context context;
    /**
     * Replaced by the intent extra in createDialog, which may be null if the extra is absent.
     */
    CarportBean info=new CarportBean();

    @Override
    public Dialog createDialog(Context context, EntrancePresenter presenter, Dialog loadingDialog) {
        if(context!=null) {
            this.context = context;
            this.loadingDialog=loadingDialog;
            this.entrancePresenter = presenter;
            dialog = new Dialog(context);
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context, R.style.dialog);
            View hintView = LayoutInflater.from(context).inflate(R.layout.layout_exit_hint, null);
            // Binding attaches debounced click handlers to determine, cancel and text_hint_img,
            // which all call onClick.
            ButterKnife.bind(this, hintView);
            this.hintView = (TextView) hintView.findViewById(R.id.text_hint2);
            this.determine = (TextView) hintView.findViewById(R.id.determine);
            this.cancel = (TextView) hintView.findViewById(R.id.cancel);
            determine.setText("继续入位");
            cancel.setText("处理账单");
            Activity activity=(Activity) context;
            info = (CarportBean) activity.getIntent().getSerializableExtra("carportBean");
            // Defaults to 0 when the intent carries no level; the value is passed unchanged to the
            // entry upload.
            distinctLevel = activity.getIntent().getIntExtra("DISTINCT_LEVEL", 0);
            if(info!=null){
                this.hintView.setText(info.getPlateNum()+" 该车辆有逃费记录，请先处理");
            }
            alertDialog.setView(hintView);
            dialog = alertDialog.create();
        }
        return dialog;
    }

    /**
     * Only the three bound view ids are handled; every branch closes the dialog.
     */
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.text_hint_img:
                dialog.dismiss();
                break;
            case R.id.determine:
                //进位
                if(info==null){
                    dialog.dismiss();
                    break;
                }
                // The loading dialog is shown before the upload, and isIn is set to 1 so the bean
                // is sent as an entry.
                loadingDialog.show();
                info.setIsIn(1);
                entrancePresenter.uploadRpCardIn(info, entrancePresenter.getCarTypeId(), distinctLevel);
                dialog.dismiss();
                break;
            // Passes the same bean on, so the payment screen knows which vehicle's bill to handle.
            case R.id.cancel:  //跳转到处理账单界面
                Intent intent=new Intent();
                intent.putExtra("carportBean", info);
                intent.setClass(context, OwePayActivity.class);
                context.startActivity(intent);
                dialog.dismiss();
                break;
        }
    }
}
