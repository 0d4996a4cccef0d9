/*
 * Shows a dialog that asks for a phone number and, on confirm, checks it and posts an SMS share
 * request over HTTP. createDialog must run first: it binds the views and creates the dialog that
 * onClick and the network callbacks dismiss. shareMsg builds the request URL from the content and
 * the first stored user's comm key, then posts it asynchronously. It reports the parsed BaseBean
 * result by toast and closes the dialog.
 */
package com.meltevel.parkingmanagement.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.application.BaseApp;
import com.meltevel.parkingmanagement.beans.BaseBean;
import com.meltevel.parkingmanagement.db.bean.User;
import com.meltevel.parkingmanagement.db.manager.UserManager;
import com.meltevel.parkingmanagement.network.UrlsPost;
import com.meltevel.parkingmanagement.network.callback.StringHttpResultCallback;
import com.meltevel.parkingmanagement.network.http.HttpManager;
import com.meltevel.parkingmanagement.utils.Commons;
import com.meltevel.parkingmanagement.utils.Logger;
import com.meltevel.parkingmanagement.utils.StringUtil;

import java.util.List;

import okhttp3.Request;

public class ShareDialog implements DialogFactory {

    private Dialog dialog;
    private Context mContext;
    @BindView(R.id.shard_phone)
    EditText phoneText;
    @BindView(R.id.text_hint)
    TextView hintText;


    @Override
    public Dialog createDialog(Context context) {
        mContext = context;
        if (mContext != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.dialog);
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_share, null);
            ButterKnife.bind(this, view);
            // The layout's hint title is overwritten in code each time the dialog is built.
            hintText.setText("温馨提示");
            builder.setView(view);
            dialog = builder.create();
            dialog.setCanceledOnTouchOutside(false);
        }
        return dialog;
    }

    @OnClick({R.id.cancel, R.id.determine})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                imm();
                dialog.dismiss();
                break;
            case R.id.determine:
                // The empty check comes first and the StringUtil.isPhone format check second. If
                // either check fails, a toast is shown and the dialog stays open so the number can
                // be corrected.
                if (phoneText.getText().toString().trim().isEmpty()) {
                    BaseApp.toast("请输入手机号码");
                } else if (!StringUtil.isPhone(phoneText.getText().toString().trim())) {
                    BaseApp.toast("手机号码格式不对");
                } else {
                    shareMsg(phoneText.getText().toString().trim());
                }
                // The keyboard is closed on every confirm press, whether validation passed or
                // failed.
                imm();
                break;
        }
    }

    /**
     * 短信分享
     *
     * @param phone 手机号
     */
    private void shareMsg(String phone) {
        List<User> users = UserManager.getInstance(mContext).queryUserList();
        // With no stored user there is no comm key to build the URL from. Nothing is sent, no
        // toast appears, and the dialog stays open.
        if (users == null || users.size() == 0) {
            return;
        }
        String content = UrlsPost.shareMsg(phone);
        // The same content string is passed to the URL builder and used as the POST body.
        String url = UrlsPost.getURL("shareMsg", content, users.get(0).getCommKey());
        // Both callbacks end by dismissing the dialog, so the dialog closes after any completed
        // request.
        HttpManager.getInstance().postAsync(url, content, new StringHttpResultCallback() {
            @Override
            public void onFailure(Request request, Exception e) {
                BaseApp.toast(mContext.getResources().getString(R.string.network_errors));
                dialog.dismiss();
            }

            @Override
            public void onResponse(String response) {
                Logger.e("TAG", "response=" + response);
                BaseBean<String> baseBean;
                // A parse failure is treated like a null result, so it shows the network-error
                // toast instead of throwing inside the callback.
                try {
                    baseBean = JSON.parseObject(response, new TypeReference<BaseBean<String>>() {
                    });
                } catch (RuntimeException e) {
                    baseBean = null;
                }
                if (baseBean == null) {
                    BaseApp.toast(mContext.getResources().getString(R.string.network_errors));
                } else if (baseBean.getEcode() == 0) {
                    BaseApp.toast("短信分享成功");
                } else {
                    BaseApp.toast(baseBean.getMsg());
                }
                dialog.dismiss();
            }
        });
    }


    private void imm() {
        // phoneText is null until ButterKnife has bound the view, so this guard skips the keyboard
        // call in that case.
        if (phoneText != null) {
            Commons.closeKeyboard(mContext, phoneText);
        }
    }
}
