/*
 * Shows the confirmation dialog for an unpaid-fee case found by EntrancePresenter's escape check.
 * createDialog must run first: it binds the views, reads the EscapeBean from the hosting
 * Activity's intent extra EscapeBean, and sets the message and button labels from its type.
 * Confirming sends types 1 and 4 to FindEscapeActivity with a CarportBean. Types 2 and 3 go to the
 * presenter's escapeFeeHandling with isEscape 1 while the supplied loading dialog shows. The
 * context must be an Activity, since it is cast to one.
 */
package com.meltevel.parkingmanagement.ui.roadside.entrance;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.beans.CarportBean;
import com.meltevel.parkingmanagement.beans.EscapeBean;
import com.meltevel.parkingmanagement.dialogs.EscapeFactory;
import com.meltevel.parkingmanagement.ui.roadside.escape.FindEscapeActivity;

public class EscapeHintDialog implements EscapeFactory {


    @BindView(R.id.escape_text)
    TextView hint;
    @BindView(R.id.determine)
    TextView determine;
    @BindView(R.id.cancel)
    TextView cancel;
    private Context mContext;
    private EntrancePresenter presenter;
    private Dialog loadingDialog;
    private EscapeBean escapeBean;

    @Override
    public Dialog createDialog(Context context, EntrancePresenter presenter, Dialog loadingDialog) {
        if (context != null) {
            this.mContext = context;
            dialog = new Dialog(context);
            this.presenter = presenter;
            this.loadingDialog = loadingDialog;
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.dialog);
            View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_escape, null);
            ButterKnife.bind(this, view);
            // The bean comes from the Activity's intent rather than a parameter, so that Activity
            // has to be started with this extra.
            escapeBean = (EscapeBean) ((Activity) mContext).getIntent().getSerializableExtra("EscapeBean");
            initShow(escapeBean);
            builder.setView(view);
            dialog = builder.create();
        }
        return dialog;
    }

    Dialog dialog = null;

    private void initShow(EscapeBean escapeBean) {
        // With no bean, the text and buttons keep their layout defaults, and confirming only
        // closes the dialog.
        if (escapeBean == null) {
            return;
        }
        // The message carries font color tags added by the presenter, and Html.fromHtml renders
        // them as colored plate and berth numbers.
        hint.setText(Html.fromHtml(escapeBean.getStr().trim() + ""));
        // Types 1 and 4 ask a yes/no question, while types 2 and 3 offer the fee operation or
        // cancel. Any other type keeps the layout labels.
        switch (escapeBean.getType()) {
            case 1:
                determine.setText("是");
                cancel.setText("否");
                break;
            case 2:
                determine.setText("欠费操作");
                cancel.setText("取消");
                break;
            case 3:
                determine.setText("欠费操作");
                cancel.setText("取消");
                break;
            case 4:
                determine.setText("是");
                cancel.setText("否");
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.determine, R.id.cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.determine:
                determineBut();
                break;
            case R.id.cancel:
                dialog.dismiss();
                break;
            default:
                break;
        }
    }

    private void determineBut() {
        // The dialog is dismissed before the null check, so confirming always closes it.
        dialog.dismiss();
        if (escapeBean == null) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("carportBean", getCarportBean(escapeBean));
        switch (escapeBean.getType()) {
            case 1:
            case 4:
                intent.setClass(mContext, FindEscapeActivity.class);
                mContext.startActivity(intent);
                break;
            case 2:
            case 3:
                // Types 2 and 3 stay on this screen: the loading dialog is shown and a new
                // CarportBean for the type is passed to escapeFeeHandling.
                loadingDialog.show();
                presenter.escapeFeeHandling(getCarportBean(escapeBean), 1);
                break;
            default:
                break;
        }
    }


    /**
     * Chooses which plate, berth number and berth id to send. Types 1 and 4 use the checked plate
     * on the current berth. Type 2 uses the plate with cCarParkNo and cCarRPId. Type 3 uses
     * bplateNum on the current berth. For example, a type 2 bean with cCarRPId 7 yields id 7
     * instead of rpId. An unknown type returns an empty CarportBean.
     */
    private CarportBean getCarportBean(EscapeBean escapeBean){
        CarportBean carportBean=new CarportBean();
        switch (escapeBean.getType()){
            case 1:
                carportBean.setPlateNum(escapeBean.getPlate());
                carportBean.setParkNo(escapeBean.getParkNo());
                carportBean.setId(escapeBean.getRpId());
                break;
            case 2:
                carportBean.setPlateNum(escapeBean.getPlate());
                carportBean.setParkNo(escapeBean.getcCarParkNo());
                carportBean.setId(escapeBean.getcCarRPId());
                break;
            case 3:
                carportBean.setPlateNum(escapeBean.getBplateNum());
                carportBean.setParkNo(escapeBean.getParkNo());
                carportBean.setId(escapeBean.getRpId());
                break;
            case 4:
                carportBean.setPlateNum(escapeBean.getPlate());
                carportBean.setParkNo(escapeBean.getParkNo());
                carportBean.setId(escapeBean.getRpId());
                break;
            default:
                break;
        }
        return carportBean;
    }
}
