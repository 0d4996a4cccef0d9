/*
 * Builds the app-upgrade dialog from the upgrade info in the hosting Activity's intent and acts as
 * the view that UpgradePresenter drives. createDialog must run first: it binds the views, creates
 * the presenter and sets isUpgradeAPP, which onClick reads to decide whether the confirm button
 * starts a download. The presenter's worker thread calls the four view callbacks, and each one
 * posts its UI change to the Activity's main thread through runOnUiThread. Cancel stops any
 * download and dismisses the dialog, and success dismisses it and asks the presenter to install.
 */
package com.meltevel.parkingmanagement.ui.setting.upgrade;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.application.BaseApp;
import com.meltevel.parkingmanagement.beans.UpgradeInfo;
import com.meltevel.parkingmanagement.dialogs.DialogFactory;
import com.meltevel.parkingmanagement.dialogs.DialogManager;

public class UpgradeDialog implements DialogFactory, UpgradeContact.View {
    private static final String TAG = "UpgradeDialog";
    /**
     * Must be an Activity: createDialog casts it to read the intent, and every callback casts it
     * to post work on the UI thread.
     */
    private Context mContext;
    private Dialog dialog;
    private UpgradePresenter presenter;
    @BindView(R.id.upgrade_text)
    TextView tv;
    @BindView(R.id.up_prompt)
    TextView promptText;
    @BindView(R.id.up_progressBar)
    ProgressBar upProgressBar;
    @BindView(R.id.cancel)
    TextView cancel;
    @BindView(R.id.determine)
    TextView determine;
    @BindView(R.id.text_upgrade)
    TextView upgradeText;
    private UpgradeInfo upgradeInfo;
    /**
     * 1 when upgradeInfo carries a non-empty download URL, otherwise 0; set in createDialog and
     * read in onClick.
     */
    private int isUpgradeAPP;// 是否要升级

    @Override
    public Dialog createDialog(Context mContext) {
        // On a null context nothing is built, and the dialog stored earlier (null on the first
        // call) is returned.
        if (mContext != null) {
            this.mContext = mContext;
            upgradeInfo = (UpgradeInfo) ((Activity) this.mContext).getIntent().getSerializableExtra("upgradeInfo");
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext, R.style.dialog);
            final LayoutInflater inflater = LayoutInflater.from(mContext);
            View v = inflater.inflate(R.layout.layout_dialog_upgrade, null);
            ButterKnife.bind(this, v);
            presenter = new UpgradePresenter(this.mContext, this);
            // An upgrade is offered only when the info exists and has a download URL; otherwise
            // the dialog just reports that the app is current and hides the confirm button.
            if (upgradeInfo != null && !TextUtils.isEmpty(upgradeInfo.getNewVersionUrl())) {
                isUpgradeAPP = 1;
                tv.setText("当前最新版本" + upgradeInfo.getNewVersion() + ",更新信息:\n\n" + Html.fromHtml(upgradeInfo.getNewMsg()));
                determine.setText("立即升级");
                determine.setTextScaleX(0.9f);
                cancel.setText("取消");
                cancel.setTextScaleX(0.9f);
            } else {
                isUpgradeAPP = 0;
                tv.setText("当前已经是最新版本,不需要升级");
                cancel.setText("确定");
                determine.setVisibility(View.INVISIBLE);
            }
            builder.setView(v);
            dialog = builder.create();
            // Only the buttons close the dialog; touching outside it does nothing.
            dialog.setCanceledOnTouchOutside(false);
        }

        return dialog;
    }

    @OnClick({R.id.cancel, R.id.determine})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.determine://确认升级
                if (isUpgradeAPP == 1) {
                    // Disabled so that a second tap cannot start a second download thread;
                    // upgradeAPKSuccess and upgradeAPKFailure make it clickable again.
                    determine.setClickable(false);
                    // The file name must match the one installAPK opens, or the install intent
                    // points at a file that was never written.
                    presenter.upgradeAPK("停车管理.apk", upgradeInfo.getNewVersionUrl());
                } else if (isUpgradeAPP == 0) {

                }
                break;
            case R.id.cancel://取消更新
                // Aborts any download in flight before the dialog closes; the presenter then
                // suppresses the resulting error.
                presenter.closeHttp();
                DialogManager.dismiss(dialog);
                break;
            default:
        }
    }

    @Override
    public void startUpgradeAPK() {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Swaps the version text for the progress bar and prompt once the server has
                // answered with a non-error status.
                tv.setVisibility(View.GONE);
                upProgressBar.setVisibility(View.VISIBLE);
                promptText.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void upgradeAPKing(final float percent) {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                upgradeText.setVisibility(View.GONE);
                // Hidden while downloading; upgradeAPKFailure shows it again for a retry.
                determine.setVisibility(View.GONE);
                cancel.setText("取消下载");
                // The percent is truncated to an int for both the bar and the prompt text.
                upProgressBar.setSecondaryProgress((int) percent);
                promptText.setText("正在下载中..." + "已经完成" + (int) percent + "%");
            }
        });
    }

    @Override
    public void upgradeAPKSuccess() {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Installation starts only after the presenter has counted every advertised byte,
                // or after the stream ended when the length was unknown.
                determine.setClickable(true);
                DialogManager.dismiss(dialog);
                presenter.installAPK();
            }
        });
    }

    @Override
    public void upgradeAPKFailure(final String tip) {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Restores the confirm button that upgradeAPKing hid, so the user can retry.
                determine.setVisibility(View.VISIBLE);
                determine.setClickable(true);
                BaseApp.toast(tip);
            }
        });
    }
}
