/*
 * Shows the escape-record prompt that is read from the hosting Activity's intent. When the user
 * answers yes, it opens FindEscapeActivity for that vehicle. createDialog inflates and binds the
 * layout and stores the EscapeBean. onClick either just dismisses the dialog or builds a
 * CarportBean from the bean's plate, card, park number and record id, then starts the activity for
 * a result.
 */
package com.meltevel.parkingmanagement.ui.operation.exit;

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
import com.meltevel.parkingmanagement.dialogs.DialogFactory;
import com.meltevel.parkingmanagement.ui.roadside.escape.FindEscapeActivity;

public class ExitHintDialog implements DialogFactory {

    @BindView(R.id.escape_text)
    TextView hint;
    @BindView(R.id.determine)
    TextView determine;
    @BindView(R.id.cancel)
    TextView cancel;

    /**
     * Replaced by the AlertDialog from builder.create(); stays null if createDialog is given a
     * null context.
     */
    Dialog dialog = null;

    private Context mContext;
    private EscapeBean escapeBean;

    @Override
    public Dialog createDialog(Context context) {
        if (context != null) {
            this.mContext = context;
            this.dialog = new Dialog(context);
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.dialog);
            View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_escape, null);
            ButterKnife.bind(this, view);
            // The context must be an Activity whose intent may carry an EscapeBean extra;
            // determineBut later uses the same bean.
            escapeBean = (EscapeBean) ((Activity) mContext).getIntent().getSerializableExtra("EscapeBean");
            initShow(escapeBean);
            builder.setView(view);
            dialog = builder.create();
        }
        return dialog;
    }

    private void initShow(EscapeBean escapeBean) {

        // With no bean, the layout's default text and button labels stay, and determineBut later
        // only dismisses the dialog.
        if (escapeBean == null) {
            return;
        }

        // The bean's message is trimmed and shown as HTML, and the two buttons are relabelled yes
        // and no.
        hint.setText(Html.fromHtml(""+escapeBean.getStr().trim()));
        determine.setText("是");
        cancel.setText("否");
    }


    @OnClick({R.id.cancel,R.id.determine})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.determine:
                determineBut();
                break;
            case R.id.cancel:
                dialog.dismiss();
                break;
            default:break;
        }
    }

    private void determineBut() {
        // Dismisses before any return, so a yes answer closes the dialog even when there is no
        // bean.
        dialog.dismiss();

        if (escapeBean == null) {
            return;
        }

        CarportBean carportBean = new CarportBean();
        carportBean.setPlateNum(escapeBean.getPlate());
        carportBean.setCardNo(escapeBean.getCardNo());
        carportBean.setParkNo(escapeBean.getParkNo());
        // rpId becomes the carport id; the result comes back to the hosting Activity with request
        // code 10005.
        carportBean.setId(escapeBean.getRpId());
        Intent intent = new Intent();
        intent.putExtra("carportBean", carportBean);
        intent.setClass(mContext, FindEscapeActivity.class);
        ((Activity) mContext).startActivityForResult(intent, 10005);
    }
}
