/*
 * Drives the settings tab. initData creates the presenter and runs a background upgrade check
 * whose callbacks only update the version label. A tap on upgrade goes through checkIsAndroidO,
 * which on Android 8 and later needs the unknown-sources install permission. That path shows
 * loading and disables the button until a callback with isAuto true undoes both. Taps run through
 * a double-click guard. Channel control shows a cached channel list at once and starts a network
 * request whose list is shown only if no control dialog is already open.
 */
package com.meltevel.parkingmanagement.fragments;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.application.BaseApp;
import com.meltevel.parkingmanagement.base.BaseFragment;
import com.meltevel.parkingmanagement.beans.ChannelBean;
import com.meltevel.parkingmanagement.beans.UpgradeInfo;
import com.meltevel.parkingmanagement.dialogs.DialogManager;
import com.meltevel.parkingmanagement.network.http.HttpManager;
import com.meltevel.parkingmanagement.prints.AIO.PrintsStr;
import com.meltevel.parkingmanagement.ui.help.HelpHtmlActivity;
import com.meltevel.parkingmanagement.ui.setting.assist.AuxiliaryActivity;
import com.meltevel.parkingmanagement.ui.setting.assist.ChannelSetActivity;
import com.meltevel.parkingmanagement.ui.setting.channel.ChannelActivity;
import com.meltevel.parkingmanagement.ui.setting.opinion.OpinionActivity;
import com.meltevel.parkingmanagement.ui.setting.printer.PrinterAddActivity;
import com.meltevel.parkingmanagement.ui.setting.remark.RemarkInfoActivity;
import com.meltevel.parkingmanagement.utils.AppConfigManager;
import com.meltevel.parkingmanagement.utils.Commons;
import com.meltevel.parkingmanagement.utils.DialogUtil;
import com.meltevel.parkingmanagement.utils.SPFUtil;
import com.meltevel.parkingmanagement.utils.ToastUtil;

import java.util.List;

public class SettingFragment extends BaseFragment implements SettingContact.View {
    private static final String TAG = "SettingFragment";
    @BindView(R.id.bar_title)
    TextView title;
    @BindView(R.id.new_text)
    TextView newText;
    @BindView(R.id.online_upgrade)
    LinearLayout online_upgrade;
    @BindView(R.id.online_upgrade_text)
    TextView upgradeText;
    @BindView(R.id.equipment)
    TextView equipment;

    private Dialog loadingDialog;
    private SettingPresenter presenter;
    /**
     * Current version name, set in initData and reused by the upgrade callbacks to build the
     * label.
     */
    String versions;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initData() {
        title.setText("设置");
        versions = Commons.getAppVersion(getActivity());//得到当前版本
        upgradeText.setText("(当前版本：" + versions + ")");//显示当前版本
        loadingDialog = DialogManager.createDialog(getActivity(), "loadingDialog");
        presenter = new SettingPresenter(getActivity(), this);
        // Background check: the false callbacks only change the label and the "new" marker, with
        // no dialog or toast.
        presenter.upgradeAPP(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked in onResume rather than initData, so the device-management row updates after
        // returning from another screen. It shows only when printing is enabled and the print
        // model equals 0.
        if (AppConfigManager.isPrinter() && PrintsStr.PRINT_EQUIPMENT_MODEL == 0) {
            equipment.setVisibility(View.VISIBLE);
        } else {
            equipment.setVisibility(View.GONE);
        }
    }

    private boolean showLoadingDialog() {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            showLoading();
            return true;
        }
        return false;
    }

    @OnClick({R.id.use_help, R.id.suggest_complain, R.id.channel_text, R.id.channel_controller, R.id.channel_setting,
            R.id.remarks, R.id.shard_friends, R.id.change_shifts,
            R.id.online_upgrade, R.id.car_authorization, R.id.amend_carport, R.id.equipment, R.id.auxiliaryFunction})
    public void onClick(View view) {
        // Taps arriving too close together are dropped, so one tap cannot open a screen or start a
        // request twice.
        if (Commons.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.shard_friends://分享朋友
                presenter.shardFriend();
                break;
            case R.id.channel_controller://通道管理
                // Cached channel list, read before the network request, so a dialog can open
                // without waiting for the server.
                List<ChannelBean> list = (List<ChannelBean>) SPFUtil.getInstance().getObj("CHANNEL_LIST");
                HttpManager.getInstance().getChannelList(getContext(), new HttpManager.OnChannelListener() {
                    @Override
                    public void onFailure(String msg) {
                        ToastUtil.showShort(getActivity(), msg);
                    }

                    @Override
                    public void getChannelsSuccess(List<ChannelBean> lists) {
                       // If the cached list has already opened the control dialog, the fresh list
                       // is not shown while that dialog stays open.
                       if (!DialogUtil.getInstance().isShowing()) {
                            DialogUtil.getInstance().showControlDialog(getActivity(), lists);
                        }
                    }
                });
                // A null or empty cache opens nothing here, leaving the network result to open the
                // dialog.
                if (list != null && list.size() > 0) {
                    DialogUtil.getInstance().showControlDialog(getActivity(), list);
                }
                break;
            case R.id.change_shifts://交接班
                presenter.clearCache();
                break;
            case R.id.channel_text://通道显示
                openActivity(ChannelActivity.class);
                break;
            case R.id.channel_setting://通道设置
                Intent intent3 = new Intent(getActivity(), ChannelSetActivity.class);
                startActivity(intent3);
                break;
            case R.id.equipment://设备管理
                Intent intent6 = new Intent(getActivity(), PrinterAddActivity.class);
                startActivity(intent6);
                break;
            case R.id.remarks://备注信息
                Intent intent7 = new Intent(getActivity(), RemarkInfoActivity.class);
                intent7.putExtra("source", false);
                startActivity(intent7);
                break;
            case R.id.online_upgrade://在线升级
                checkIsAndroidO();
                break;
            case R.id.car_authorization://车辆授权
                presenter.DS();
                break;
            case R.id.use_help://使用帮助
                setInfoIntentOpen(HelpHtmlActivity.class, 0, "HelpHtmlActivity");
                break;
            case R.id.suggest_complain://意见与投诉
                Intent intent9 = new Intent(getActivity(), OpinionActivity.class);
                startActivity(intent9);
                break;
            case R.id.amend_carport://修正车位
                DialogManager.createDialog(getActivity(),"UpdateParkCarEmptyDialog").show();
                break;
            case R.id.auxiliaryFunction://停车场辅助功能
                Intent intent = new Intent(getActivity(), AuxiliaryActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void operatingEnd(String msg) {
        // Dismisses the loading dialog before the toast, so the result message is not hidden
        // behind it.
        DialogManager.dismiss(loadingDialog);
        BaseApp.toast(msg);
    }

    @Override
    public void upgradeAPPSuccess(UpgradeInfo upgradeInfo, boolean isAuto) {
        // The true branch undoes what the manual upgrade path set up (loading dialog, disabled
        // button), stores the upgrade info for the upgrade dialog, then shows that dialog.
        if (isAuto) {
            DialogManager.dismiss(loadingDialog);
            online_upgrade.setClickable(true);
            Commons.setInfoIntent(upgradeInfo, "upgradeInfo", getActivity());
            DialogManager.createDialog(getActivity(), "upgradeDialog").show();
        } else {
            // Background result: a newer version exists, so the marker is shown and the label
            // names the current version as old.
            newText.setVisibility(View.VISIBLE);
            upgradeText.setText("当前为旧版本：" + versions);
        }
    }

    @Override
    public void upgradeAPPFailure(String msg, boolean isAuto) {
        // On the manual path a failure is shown as a toast; on the background path any failure
        // labels the current version as the latest.
        if (isAuto) {
            DialogManager.dismiss(loadingDialog);
            online_upgrade.setClickable(true);
            BaseApp.toast(msg);
        } else {
            newText.setVisibility(View.GONE);
            upgradeText.setText("当前为最新版本：" + versions);
        }
    }

    /**
     * From API 26 (O) an app must hold the unknown-sources install permission to install a
     * downloaded package; below that, the upgrade starts at once.
     */
    public void checkIsAndroidO() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean b = getContext().getPackageManager().canRequestPackageInstalls();
            // With permission, the loading dialog is shown and the button is disabled before the
            // request, so repeated taps cannot start a second upgrade; the isAuto callbacks
            // restore both.
            if (b) {
                //有安装权限
                showLoading();
                online_upgrade.setClickable(false);
                presenter.upgradeAPP(true);
            } else {
                Toast.makeText(getActivity(), "请求安装未知应用来源的权限:" + b, Toast.LENGTH_LONG).show();
                // Request code 10010 is matched in onRequestPermissionsResult below.
                requestPermissions(new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES}, 10010);
            }
        } else {
            Toast.makeText(getActivity(), "安装apk", Toast.LENGTH_LONG).show();
            showLoading();
            online_upgrade.setClickable(false);
            presenter.upgradeAPP(true);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Toast.makeText(getActivity(), "requestCode:" + requestCode, Toast.LENGTH_LONG).show();
        if (requestCode == 10010) {
            // An empty result array counts as denied, which leads to the system settings page
            // instead of the upgrade.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showLoading();
                online_upgrade.setClickable(false);
                presenter.upgradeAPP(true);
            } else {
                // Opens the unknown-sources page for this package, with request code 10012 so that
                // onActivityResult can run the check again.
                Uri packageURI = Uri.parse("package:" + getActivity().getPackageName());
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                startActivityForResult(intent, 10012);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs checkIsAndroidO again after the settings page closes, whatever the result code: if
        // the permission was granted there the upgrade starts, otherwise the permission is
        // requested again.
        if (requestCode == 10012) {
            checkIsAndroidO();
        }
    }
}
