/*
 * Shows a fixed notice that the device was removed and asks for a work password, then posts a work
 * log for the first stored user. A successful reply wipes the local users and returns to the login
 * screen. For the user with auid 2665 the password row is hidden and an empty password is sent.
 * createDialog must run first, since it loads users and binds the views that onClick and the HTTP
 * callback later read.
 */
package com.meltevel.parkingmanagement.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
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
import com.meltevel.parkingmanagement.beans.ReturnBean;
import com.meltevel.parkingmanagement.db.bean.User;
import com.meltevel.parkingmanagement.db.manager.UserManager;
import com.meltevel.parkingmanagement.network.UrlsPost;
import com.meltevel.parkingmanagement.network.callback.StringHttpResultCallback;
import com.meltevel.parkingmanagement.network.http.HttpManager;
import com.meltevel.parkingmanagement.ui.account.LoginActivity;
import com.meltevel.parkingmanagement.utils.Logger;

import java.util.List;

import okhttp3.Request;

public class IsAccreditDialog implements DialogFactory {

    private Context mContext;
    private Dialog dialog;

    @BindView(R.id.accredit_text)
    TextView accreditText;
    @BindView(R.id.work_password)
    EditText passwordEdit;
    @BindView(R.id.text_hint)
    TextView hintText;
    @BindView(R.id.linear_accredit)
    LinearLayout linear;
    /**
     * Loaded in createDialog; only element 0 is read.
     */
    List<User> users;

    @Override
    public Dialog createDialog(Context context) {
        this.mContext = context;

        if (mContext != null) {
            users = UserManager.getInstance(mContext).queryUserList();
            final AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.dialog);
            final View v = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_accredit, null);

            ButterKnife.bind(this, v);
            // When auid is 2665 the password row is hidden, and onClick submits an empty password
            // without checking the field.
            if (users.get(0).getAuid() == 2665) {
                linear.setVisibility(View.GONE);
            }
            hintText.setText("温馨提示");
            accreditText.setText("设备已删除,请重新登录或联系相关人员");

            builder.setView(v);
            dialog = builder.create();
            // Outside touches do not close it; within this class only closed(), on a successful
            // reply, dismisses it.
            dialog.setCanceledOnTouchOutside(false);
        }
        return dialog;

    }

    /**
     * Bound to the determine button through ButterKnife. For other users a blank or
     * whitespace-only password only shows a toast and sends nothing.
     */
    @OnClick({R.id.determine})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.determine:
                if (users.get(0).getAuid() == 2665) {
                    getExitApp("");
                } else {
                    if (!passwordEdit.getText().toString().trim().isEmpty()) {
                        getExitApp(passwordEdit.getText().toString().trim());
                    } else {
                        BaseApp.toast("请输入密码");
                    }
                }

                break;
        }
    }

    private void getExitApp(String password) {
        // With no stored user there is no request and no feedback.
        if (users == null || users.size() == 0) {
            return;
        }
        // The same params string goes into the URL helper with the user's commKey and into the
        // request body.
        String params = UrlsPost.uploadUserWorkLog(users.get(0), password);
        HttpManager.getInstance().postAsync(UrlsPost.getURL("uploadUserWorkLog", params, users.get(0).getCommKey()), params, new StringHttpResultCallback() {
            @Override
            public void onFailure(Request request, Exception e) {
                BaseApp.toast(mContext.getResources().getString(R.string.network_errors));
            }

            @Override
            public void onResponse(String result) {
                Logger.e("result", result);
                try {
                    // Success needs ecode 0 and a non-zero newId. Ecode 0 with newId 0 toasts
                    // failure_from_work, any other ecode toasts the server msg, and a parse
                    // failure or null bean lands in the catch and toasts network_errors.
                    BaseBean<ReturnBean> bean = JSON.parseObject(result, new TypeReference<BaseBean<ReturnBean>>() {
                    });
                    if (bean.getEcode() == 0) {
                        if (bean.getData().getNewId() != 0) {
                            closed();
                        } else {
                            BaseApp.toast(mContext.getResources().getString(R.string.failure_from_work));

                        }
                    } else {
                        BaseApp.toast(bean.getMsg());
                    }
                } catch (Exception e) {
                    BaseApp.toast(mContext.getResources().getString(R.string.network_errors));
                }

            }
        });
    }

    private void closed() {
        // Order matters: local users are deleted before LoginActivity starts, then the dialog is
        // dismissed and the hosting Activity is finished, so mContext must be an Activity.
        UserManager.getInstance(mContext).deleteUserList();
        Intent intent = new Intent();
        mContext.startActivity(intent.setClass(mContext, LoginActivity.class));
        dialog.dismiss();
        ((Activity) mContext).finish();
    }
}
