/*
 * Shows the end-of-shift dialog. It prefills the first stored user's confirmed fee and escape
 * money, lets the operator adjust the amount and enter a password, and posts the user's work log
 * to the server. createDialog must run first, because it binds the views, loads the user list and
 * builds both the main dialog and the loading dialog that onClick, getExitApp and closed all use.
 * On a successful upload, closed may post a print event through EventBus, then clears the stored
 * users and returns to the login screen.
 */
package com.meltevel.parkingmanagement.ui.exitapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.Selection;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.application.BaseApp;
import com.meltevel.parkingmanagement.beans.BaseBean;
import com.meltevel.parkingmanagement.beans.BleEvent;
import com.meltevel.parkingmanagement.beans.BleEventType;
import com.meltevel.parkingmanagement.beans.ReturnBean;
import com.meltevel.parkingmanagement.db.bean.User;
import com.meltevel.parkingmanagement.db.manager.UserManager;
import com.meltevel.parkingmanagement.dialogs.DialogFactory;
import com.meltevel.parkingmanagement.dialogs.DialogManager;
import com.meltevel.parkingmanagement.network.UrlsPost;
import com.meltevel.parkingmanagement.network.callback.StringHttpResultCallback;
import com.meltevel.parkingmanagement.network.http.HttpManager;
import com.meltevel.parkingmanagement.prints.AIO.PrintsStr;
import com.meltevel.parkingmanagement.push.PushManager;
import com.meltevel.parkingmanagement.ui.account.LoginActivity;
import com.meltevel.parkingmanagement.utils.AppConfigManager;
import com.meltevel.parkingmanagement.utils.Commons;
import com.meltevel.parkingmanagement.utils.Logger;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.List;

import okhttp3.Request;

public class ExitAppDialog implements DialogFactory {
    private Dialog dialog;
    private Context mContext;
    @BindView(R.id.offwork_password)
    EditText pedEt;
    private String pwd;
    @BindView(R.id.practical_money)
    EditText et;
    @BindView(R.id.linear_exit)
    LinearLayout linearExit;
    @BindView(R.id.money)
    TextView tv;
    @BindView(R.id.money2)
    TextView tv2;
    /**
     * Always gives two decimals and at least one integer digit, so 0.5 formats as "0.50" and
     * 1234.567 as "1234.57".
     */
    DecimalFormat df = new DecimalFormat("######0.00");
    /**
     * Shown while the upload is in flight; every outcome in getExitApp's callback dismisses it.
     */
    private Dialog loadingDialog;
    /**
     * Loaded once in createDialog. Only the first element is ever read or changed, and that same
     * object is sent to the server and carried by the print event.
     */
    private List<User> users;


    @Override
    public Dialog createDialog(Context context) {
        // With a null context nothing is built, and the dialog field is returned as it stands,
        // which is null on first use.
        if (context != null) {
            mContext = context;
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.dialog);
            View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_exit, null);
            ButterKnife.bind(this, view);
            loadingDialog = DialogManager.createDialog(mContext, "loadingDialog");
            users = UserManager.getInstance(context).queryUserList();
            if (users != null && users.size() > 0) {
                // With confirmFee 12.5 and escapeMoney 3, the labels read "12.50元" and "3.00元",
                // and the editable amount starts at their sum, "15.50".
                tv.setText(df.format(users.get(0).getConfirmFee()) + "元");
                tv2.setText(df.format(users.get(0).getEscapeMoney()) + "元");
                et.setText(df.format(users.get(0).getConfirmFee() + users.get(0).getEscapeMoney()) + "");
            } else {
                tv.setText("0元");
                tv2.setText("0元");
                et.setText("0");
            }
            // Puts the cursor after the prefilled amount, so editing starts from the end of the
            // text.
            Selection.setSelection(et.getText(), et.getText().length());
            // When the first user's auid is 2665, the linear_exit section is hidden; the same auid
            // also bypasses the password requirement in onClick.
            if(users != null && users.size() > 0 && users.get(0).getAuid()==2665){
                linearExit.setVisibility(View.GONE);
            }
            builder.setView(view);
            dialog = builder.create();
            // Only the buttons close the dialog; touches outside it are ignored.
            dialog.setCanceledOnTouchOutside(false);
        }
        return dialog;
    }

    @OnClick({R.id.cancel, R.id.determine, R.id.reconciliation})
    public void onClick(View view) {
        // Read on every click, so getExitApp sends whatever the password field held when confirm
        // was tapped.
        pwd=pedEt.getText().toString().trim();
        switch (view.getId()) {
            case R.id.cancel: {
                Commons.closeKeyboard(mContext, et);
                dialog.dismiss();
            }

            break;
            case R.id.determine: {
                Commons.closeKeyboard(mContext, et);
                // An empty amount stops here with a toast. With no stored user, tapping confirm
                // does nothing at all.
                if (et.getText().toString().trim().isEmpty()) {
                    BaseApp.toast("金额未填写");
                } else if (users != null && users.size() > 0) {
                    if (!pwd.isEmpty()||users.get(0).getAuid()==2665) {
                        try {
                            // The typed total overwrites confirmFee on the in-memory user only, so
                            // unless it is edited the uploaded fee is the prefilled fee plus
                            // escape money. Text such as "12,5" makes parseDouble throw, and that
                            // branch returns before the loading dialog appears.
                            users.get(0).setConfirmFee(Double.parseDouble(et.getText().toString()));
                        } catch (NumberFormatException e) {
                            BaseApp.toast("金额格式不正确");
                            return;
                        }
                        loadingDialog.show();
                        getExitApp();
                    } else {
                        BaseApp.toast("请输入密码");
                    }


                }
            }
            break;
            case R.id.reconciliation: {
                Commons.closeKeyboard(mContext, et);
                // Opens AccountCheckActivity from the dialog's context and closes this dialog, so
                // the dialog is gone when the user comes back.
                mContext.startActivity(new Intent(mContext, AccountCheckActivity.class));
                dialog.dismiss();
            }
            break;

        }

    }

    private void getExitApp() {
        if (users == null || users.size() == 0) return;
        // The payload is built from the first user, including the confirmFee set in onClick, plus
        // the password. The same string goes into getURL together with the user's commKey and is
        // then sent as the request body.
        String data = UrlsPost.uploadUserWorkLog(users.get(0), pwd);
        HttpManager.getInstance().postAsync(UrlsPost.getURL("uploadUserWorkLog"
                , data, users.get(0).getCommKey()), data, new StringHttpResultCallback() {
            @Override
            public void onFailure(Request request, Exception e) {
                loadingDialog.dismiss();
                BaseApp.toast(mContext.getResources().getString(R.string.network_errors));
            }

            @Override
            public void onResponse(String response) {
                Logger.e("result", response);
                try {
                    // Parsing sits inside the try, so malformed JSON, or a null data object with
                    // ecode 0, ends in the catch with the generic network-error toast.
                    BaseBean<ReturnBean> baseBean = JSON.parseObject(response, new TypeReference<BaseBean<ReturnBean>>() {
                    });
                    // Dismissed only after a successful parse; if parsing throws, the catch
                    // dismisses it instead.
                    loadingDialog.dismiss();
                    if (baseBean.getEcode() == 0) {
                        // Logout happens only when ecode is 0 and newId is non-zero. When ecode is
                        // 0 and newId is 0, a failure toast is shown, this dialog closes and
                        // ConstraintAppDialog opens.
                        if (baseBean.getData().getNewId() != 0) {
                            closed();
                        }else {
                            BaseApp.toast(mContext.getResources().getString(R.string.failure_from_work));
                            dialog.dismiss();
                            DialogManager.createDialog(mContext, "ConstraintAppDialog").show();
                        }
                    } else if (baseBean.getEcode() == 98) {
                        dialog.dismiss();
                        DialogManager.createDialog(mContext, "ConstraintAppDialog").show();
                    } else {
                        BaseApp.toast(baseBean.getMsg());
                    }

                } catch (Exception e) {
                    loadingDialog.dismiss();
                    BaseApp.toast(mContext.getResources().getString(R.string.network_errors));
                }

            }
        });
    }

    /**
     * mContext must be an Activity, because both branches cast it in order to finish it. users
     * must still hold the first user, because the print events read it before the stored list is
     * deleted.
     */
    private void closed() {

        PushManager.getInstance().removeAlias();
        // Model values 1, 2, 4, 5, 6 and 7 each pick their own print event; 3 and any other value
        // fall through to P_PRINT_WORK. Each event carries the in-memory first user with its
        // updated confirmFee.
        if (AppConfigManager.isPrinter()) {
            if (PrintsStr.PRINT_EQUIPMENT_MODEL == 1) {
                EventBus.getDefault().post(new BleEvent(BleEventType.PRINT_WORK, null, users.get(0)));
            }else if(PrintsStr.PRINT_EQUIPMENT_MODEL == 2){
                EventBus.getDefault().post(new BleEvent(BleEventType.POS_PRINT_WORK, null, users.get(0)));
            }else if(PrintsStr.PRINT_EQUIPMENT_MODEL == 4){
                EventBus.getDefault().post(new BleEvent(BleEventType.ALPS_PDA_PRINT_WORK, null, users.get(0)));
            }else if(PrintsStr.PRINT_EQUIPMENT_MODEL == 5){
                EventBus.getDefault().post(new BleEvent(BleEventType.PDA_PRINT_WORK, null, users.get(0)));
            }else if(PrintsStr.PRINT_EQUIPMENT_MODEL == 6){
                EventBus.getDefault().post(new BleEvent(BleEventType.ZKC3506_PRINT_WORK, null, users.get(0)));
            }else if(PrintsStr.PRINT_EQUIPMENT_MODEL == 7){
                EventBus.getDefault().post(new BleEvent(BleEventType.SUNMI_PRINT_WORK, null, users.get(0)));
            }else{
                EventBus.getDefault().post(new BleEvent(BleEventType.P_PRINT_WORK, null, users.get(0)));
            }
            dialog.dismiss();
            //延迟退出
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    UserManager.getInstance(mContext).deleteUserList();
                    PushManager.getInstance().pushDisable();
                    mContext.startActivity(new Intent(mContext, LoginActivity.class));
                    ((Activity) mContext).finish();
                }
            }, 3000);

        } else {
            // Runs the same logout steps as the delayed branch, but immediately and without any
            // print event.
            dialog.dismiss();
            UserManager.getInstance(mContext).deleteUserList();
            PushManager.getInstance().pushDisable();
            mContext.startActivity(new Intent(mContext, LoginActivity.class));
            ((Activity) mContext).finish();
        }
    }


}
