/*
 * Builds a dialog for editing the number of free temporary parking spaces and sends the change to
 * the server. The shared static parkCarEmpty supplies the temporary count and total shown when the
 * dialog is created, and its count of other spaces is sent unchanged with each edit. On confirm
 * with non-empty input, the new value is posted with the first stored user's pgId and comm key,
 * and a zero ecode writes it back into parkCarEmpty. Cancel and every received response close the
 * keyboard and dismiss the dialog, while a network failure only dismisses it.
 */
package com.meltevel.parkingmanagement.ui.setting.update;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.application.BaseApp;
import com.meltevel.parkingmanagement.beans.BaseBean;
import com.meltevel.parkingmanagement.beans.ParkCarEmpty;
import com.meltevel.parkingmanagement.db.bean.User;
import com.meltevel.parkingmanagement.db.manager.UserManager;
import com.meltevel.parkingmanagement.dialogs.DialogFactory;
import com.meltevel.parkingmanagement.network.UrlsPost;
import com.meltevel.parkingmanagement.network.callback.StringHttpResultCallback;
import com.meltevel.parkingmanagement.network.http.HttpManager;
import com.meltevel.parkingmanagement.utils.Commons;

import java.util.List;

import okhttp3.Request;

/**
 * 修改剩余空车位数的对话框
 */
public class UpdateParkCarEmptyDialog implements DialogFactory {

    private Context mContext;
    private Dialog dialog;

    /**
     * Static, so its values last across dialog instances and each new dialog reads them; this
     * class changes it only after a successful edit.
     */
    public static ParkCarEmpty parkCarEmpty = new ParkCarEmpty();

    @BindView(R.id.edit_tempNum)
    TextView tempNum;

    @BindView(R.id.text_temp_Num)
    TextView textTempNum;

    @Override
    public Dialog createDialog(Context context) {
        mContext = context;
        // With a null context nothing is built, null is returned and the bound views stay null.
        if (mContext != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.dialog);
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_update_park, null);
            // Binding has to come before the setText calls below, because the views are null until
            // ButterKnife fills them from the inflated layout.
            ButterKnife.bind(this, view);
            builder.setView(view);
            dialog = builder.create();
            dialog.setCanceledOnTouchOutside(false);
            // A null parkCarEmpty returns the dialog with its text views left as laid out.
            if (parkCarEmpty == null) {
                return dialog;
            }
            tempNum.setText(parkCarEmpty.getEmptyTempCount() + "");

            textTempNum.setText("临时车总车位为  " + parkCarEmpty.getTotalTempCount());

        }
        return dialog;
    }


    @OnClick({R.id.determine, R.id.cancel})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.determine:
                // Only emptiness after trimming is checked here.
                if (!tempNum.getText().toString().trim().isEmpty()) {
                    http();
                } else {
                    BaseApp.toast("请输入要修改的空车位数");
                }
                break;
            case R.id.cancel:
                imm();
                dialog.dismiss();
                break;
        }
    }

    private void http() {
        // The toast appears before the user lookup, so it shows even when no user exists and no
        // request is sent.
        BaseApp.toast("正在修改中，请稍后...");
        List<User> users = UserManager.getInstance(mContext).queryUserList();
        if (users == null || users.size() == 0) {
            return;
        }
        User user = users.get(0);
        // Sends the typed temporary count with the stored count of other spaces, so the other
        // count is resubmitted unchanged.
        String url = UrlsPost.updateParkCarEmpty(tempNum.getText().toString().trim(), parkCarEmpty.getEmptyOtherCount() + "", user.getPgId());
        String httpUrl = UrlsPost.getURL("updateParkCarEmpty", url, user.getCommKey());
        HttpManager.getInstance().postAsync(httpUrl,url, new StringHttpResultCallback() {
            @Override
            public void onFailure(Request request, Exception e) {
                BaseApp.toast(mContext.getResources().getString(R.string.network_errors));
                dialog.dismiss();
            }

            @Override
            public void onResponse(String response) {
                BaseBean<String> baseBean;
                try {
                    baseBean = JSON.parseObject(response, new TypeReference<BaseBean<String>>() {
                    });
                } catch (RuntimeException e) {
                    // A parse exception becomes null, so it gets the same network-error toast as a
                    // null parse result.
                    baseBean = null;
                }
                if (baseBean == null) {
                    BaseApp.toast(mContext.getResources().getString(R.string.network_errors));
                } else if (baseBean.getEcode() == 0) {
                    BaseApp.toast("修改剩余空车位数成功");
                    // The shared copy changes only on ecode 0, so the next dialog opens with the
                    // new value.
                    parkCarEmpty.setEmptyTempCount(Integer.parseInt(tempNum.getText().toString().trim()));
                } else {
                    BaseApp.toast(baseBean.getMsg());
                }
                imm();
                dialog.dismiss();
            }
        });
    }

    private void imm() {
        // tempNum is null when createDialog ran without a context, so the keyboard is closed only
        // once the views are bound.
        if (tempNum != null) {
            Commons.closeKeyboard(mContext, tempNum);
        }
    }
}
