/*
 * Shows a confirmation dialog whose message and print job come from the PrintsBean stored as the
 * "PrintsBean" extra of the hosting activity's intent. On confirm, it posts a print request to
 * EventBus. createDialog must run before any click, because it stores the context, activity, back
 * flag and bean that onClick and the print helpers read. onClick picks a helper from the static
 * PrintsStr.PRINT_EQUIPMENT_MODEL. Each helper maps the bean's type 0, 1 or 2 to that device's
 * event type and posts a BleEvent with the enter or exit request, user and url. The dialog is then
 * dismissed, and the activity is backed out if the back flag was set.
 */
package com.meltevel.parkingmanagement.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.beans.BleEvent;
import com.meltevel.parkingmanagement.beans.BleEventType;
import com.meltevel.parkingmanagement.beans.PrintsBean;
import com.meltevel.parkingmanagement.prints.AIO.PrintsStr;

import de.greenrobot.event.EventBus;

public class IsPrintsDialog implements DialogFactory2 {

    @BindView(R.id.accredit_text)
    TextView accreditText;

    private Dialog dialog;
    private Context mContext;
    private Activity activity;
    /**
     * This starts as an empty bean, but createDialog replaces it with the intent extra, which may
     * be null. The print helpers read whatever value is stored here at click time.
     */
    private PrintsBean printsBean = new PrintsBean();
    /**
     * When true, a confirm press also calls the activity's onBackPressed after the dialog is
     * dismissed.
     */
    private boolean isBack;

    @Override
    public Dialog createDialog(Context context, boolean back) {
        mContext = context;
        // The cast requires the context to be an Activity. The activity is used later for its
        // intent extra and for onBackPressed.
        activity = (Activity) context;
        this.isBack = back;
        if (mContext != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.dialog);
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_prints, null);
            // Binding must come before the setText calls below, since it assigns accreditText and
            // wires the cancel and determine clicks to onClick.
            ButterKnife.bind(this, view);
            // If the intent has no such extra, the field becomes null and the hint text stays as
            // the layout defines it.
            printsBean = (PrintsBean) activity.getIntent().getSerializableExtra("PrintsBean");
            if (printsBean != null) {
                // Types 0, 1 and 2 each select their own hint string, matching the three cases in
                // every print helper. Any other type leaves the layout text unchanged.
                switch (printsBean.getType()) {
                    case 0:
                        accreditText.setText(mContext.getResources().getString(R.string.prints0_hint));
                        break;
                    case 1:
                        accreditText.setText(mContext.getResources().getString(R.string.prints1_hint));
                        break;
                    case 2:
                        accreditText.setText(mContext.getResources().getString(R.string.prints2_hint));
                        break;
                }
            }
            builder.setView(view);
            dialog = builder.create();
            // Only outside touches are blocked here; the dialog's default back-key cancel
            // behaviour is not changed.
            dialog.setCanceledOnTouchOutside(false);
        }
        // This returns null when the context was null, because no dialog was built.
        return dialog;
    }

    @OnClick({R.id.cancel, R.id.determine})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                // Cancel does not call dismiss here; it only hands control to the activity's back
                // handling.
                activity.onBackPressed();
                break;
            case R.id.determine:
                // Models 0, 1, 2, 4, 5, 6 and 7 each route to one helper. Model 3 or any other
                // value posts nothing, but the dialog is still dismissed below.
                switch (PrintsStr.PRINT_EQUIPMENT_MODEL) {
                    case 0:
                        printsOperationBLE();
                        break;
                    case 1:
                        printsOperationAIO();
                        break;
                    case 2:
                        printsOperationPOS();
                        break;
                    case 4:
                        printsOperationAlpsPDA();
                        break;
                    case 5:
                        printsOperationPDA();
                        break;
                    case 6:
                        printsOperationZCK3506();
                        break;
                    case 7:
                        printsOperationSunmi();
                        break;
                }
                // The dialog is dismissed before the optional onBackPressed, so it is already
                // closed when the activity handles the back press.
                dialog.dismiss();
                if (isBack)
                    activity.onBackPressed();
                break;
        }
    }

    /**
     * AIO 小票打印
     */
    private void printsOperationAIO() {
        // Types 0 and 1 post the enter or exit request with user and url. Type 2 uses the
        // three-argument BleEvent constructor with a null payload and no url. Any other type posts
        // nothing.
        switch (printsBean.getType()) {
            case 0: //入场
                EventBus.getDefault().post(new BleEvent(BleEventType.PRINT_IN, printsBean.getEnterInfoRequest(), printsBean.getUser(), printsBean.getUrl()));
                break;
            case 1: //出场
                EventBus.getDefault().post(new BleEvent(BleEventType.PRINT_OUT, printsBean.getExitInfoRequest(), printsBean.getUser(), printsBean.getUrl()));
                break;
            case 2: //上班
                EventBus.getDefault().post(new BleEvent(BleEventType.PRINT_WORK, null, printsBean.getUser()));
                break;
        }
    }

    /**
     * POS 小票打印
     */
    private void printsOperationPOS() {
        // This uses the same type mapping as the AIO path, but with the POS_ event types.
        switch (printsBean.getType()) {
            case 0: //入场
                EventBus.getDefault().post(new BleEvent(BleEventType.POS_PRINT_IN, printsBean.getEnterInfoRequest(), printsBean.getUser(), printsBean.getUrl()));
                break;
            case 1: //出场
                EventBus.getDefault().post(new BleEvent(BleEventType.POS_PRINT_OUT, printsBean.getExitInfoRequest(), printsBean.getUser(), printsBean.getUrl()));
                break;
            case 2: //上班
                EventBus.getDefault().post(new BleEvent(BleEventType.POS_PRINT_WORK, null, printsBean.getUser()));
                break;
        }
    }

    /**
     * PDA 小票打印
     */
    private void printsOperationPDA() {
        // This uses the same mapping, but with the PDA_ event types; it is chosen for model 5.
        switch (printsBean.getType()) {
            case 0: //入场
                EventBus.getDefault().post(new BleEvent(BleEventType.PDA_PRINT_IN, printsBean.getEnterInfoRequest(), printsBean.getUser(), printsBean.getUrl()));
                break;
            case 1: //出场
                EventBus.getDefault().post(new BleEvent(BleEventType.PDA_PRINT_OUT, printsBean.getExitInfoRequest(), printsBean.getUser(), printsBean.getUrl()));
                break;
            case 2: //上班
                EventBus.getDefault().post(new BleEvent(BleEventType.PDA_PRINT_WORK, null, printsBean.getUser()));
                break;
        }
    }

    /**
     * ALPS 小票打印
     */
    private void printsOperationAlpsPDA() {
        // This uses the same mapping with the ALPS_PDA_ event types; it is reached for model 4.
        switch (printsBean.getType()) {
            case 0: //入场
                EventBus.getDefault().post(new BleEvent(BleEventType.ALPS_PDA_PRINT_IN, printsBean.getEnterInfoRequest(), printsBean.getUser(), printsBean.getUrl()));
                break;
            case 1: //出场
                EventBus.getDefault().post(new BleEvent(BleEventType.ALPS_PDA_PRINT_OUT, printsBean.getExitInfoRequest(), printsBean.getUser(), printsBean.getUrl()));
                break;
            case 2: //上班
                EventBus.getDefault().post(new BleEvent(BleEventType.ALPS_PDA_PRINT_WORK, null, printsBean.getUser()));
                break;
        }
    }

    /**
     * SUNMI 小票打印
     */
    private void printsOperationSunmi() {
        // This uses the same mapping with the SUNMI_ event types; it is reached for model 7.
        switch (printsBean.getType()) {
            case 0: //入场
                EventBus.getDefault().post(new BleEvent(BleEventType.SUNMI_PRINT_IN, printsBean.getEnterInfoRequest(), printsBean.getUser(), printsBean.getUrl()));
                break;
            case 1: //出场
                EventBus.getDefault().post(new BleEvent(BleEventType.SUNMI_PRINT_OUT, printsBean.getExitInfoRequest(), printsBean.getUser(), printsBean.getUrl()));
                break;
            case 2: //上班
                EventBus.getDefault().post(new BleEvent(BleEventType.SUNMI_PRINT_WORK, null, printsBean.getUser()));
                break;
        }
    }

    /**
     * zkc3506 小票打印
     */
    private void printsOperationZCK3506() {
        // This uses the same mapping with the ZKC3506_ event types; it is reached for model 6.
        switch (printsBean.getType()) {
            case 0: //入场
                EventBus.getDefault().post(new BleEvent(BleEventType.ZKC3506_PRINT_IN, printsBean.getEnterInfoRequest(), printsBean.getUser(), printsBean.getUrl()));
                break;
            case 1: //出场
                EventBus.getDefault().post(new BleEvent(BleEventType.ZKC3506_PRINT_OUT, printsBean.getExitInfoRequest(), printsBean.getUser(), printsBean.getUrl()));
                break;
            case 2: //上班
                EventBus.getDefault().post(new BleEvent(BleEventType.ZKC3506_PRINT_WORK, null, printsBean.getUser()));
                break;
        }
    }

    /**
     * 蓝牙打印机 小票打印
     */
    private void printsOperationBLE() {
        // This is the model 0 path. Type 0 posts P_PRINT_ENTER_IMG instead of a *_PRINT_IN type,
        // while types 1 and 2 follow the usual pattern.
        switch (printsBean.getType()) {
            case 0: //入场
                EventBus.getDefault().post(new BleEvent(BleEventType.P_PRINT_ENTER_IMG, printsBean.getEnterInfoRequest(), printsBean.getUser(), printsBean.getUrl()));
                break;
            case 1: //出场
                EventBus.getDefault().post(new BleEvent(BleEventType.P_PRINT_EXIT, printsBean.getExitInfoRequest(), printsBean.getUser(), printsBean.getUrl()));
                break;
            case 2: //上班
                EventBus.getDefault().post(new BleEvent(BleEventType.P_PRINT_WORK, null, printsBean.getUser()));
                break;
        }
    }

}
