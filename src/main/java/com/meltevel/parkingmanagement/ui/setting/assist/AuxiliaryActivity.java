/*
 * A settings screen for auxiliary options. It shows each option's stored value from
 * AppConfigManager and writes a value back when its switch is toggled. The work-mode and
 * charge-mode labels can change while the screen is open: the mode dialogs post EventInfo on
 * EventBus, and onEventMainThread picks these up because the activity registers in initData and
 * unregisters in onDestroy. viewPrinterEnter re-reads the stored user list and printer flags. The
 * first user in that list decides whether the charge-mode dialog and the garage screen may be
 * opened.
 */
package com.meltevel.parkingmanagement.ui.setting.assist;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.meltevel.customswitch.SwitchButton;
import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.application.BaseApp;
import com.meltevel.parkingmanagement.base.BaseActivity;
import com.meltevel.parkingmanagement.beans.BleEvent;
import com.meltevel.parkingmanagement.beans.BleEventType;
import com.meltevel.parkingmanagement.beans.EventInfo;
import com.meltevel.parkingmanagement.db.bean.User;
import com.meltevel.parkingmanagement.db.manager.UserManager;
import com.meltevel.parkingmanagement.dialogs.DialogManager;
import com.meltevel.parkingmanagement.ui.setting.garage.GarageActivity;
import com.meltevel.parkingmanagement.utils.AppConfigManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class AuxiliaryActivity extends BaseActivity {
    private final static String TAG = "AuxiliaryActivity";

    @BindView(R.id.bar_title)
    TextView title;
    @BindView(R.id.night_switch)
    SwitchButton nightSwitch;
    @BindView(R.id.printer_switch)
    SwitchButton printerSwitch;
    @BindView(R.id.working_pattern_text)
    TextView workingText;
    @BindView(R.id.charge_mode_text)
    TextView chargeText;
    @BindView(R.id.garage_administer_text)
    TextView garageAdminister;
    @BindView(R.id.printer_enter_switch)
    SwitchButton enterSwitch;
    @BindView(R.id.printer_enter_linear)
    LinearLayout enterLinear;
    @BindView(R.id.energy_switch)
    SwitchButton energySwitch;
    @BindView(R.id.night_text)
    TextView nightText;

    /**
     * Refreshed by each viewPrinterEnter call. Only element 0 is consulted: it supplies the garage
     * name and the stand-alone and garage-switch permission flags.
     */
    private List<User> users = new ArrayList<>();



    @Override
    protected void loadXml() {
        setContentView(R.layout.activity_auxiliary);
    }

    @Override
    protected void initView() {
        isOpen(true, false);
        title.setText("辅助功能");
        nightSwitch.setChecked(AppConfigManager.isNight());
        printerSwitch.setChecked(AppConfigManager.isPrinter());
        // Charge mode 0 is labelled exit charging. Every other value, 1 included, is labelled
        // central charging, and onEventMainThread applies the same rule.
        if (AppConfigManager.getChargeMode() == 0) chargeText.setText("(出场收费模式)");
        else chargeText.setText("(中央收费模式)");

        if (AppConfigManager.isWorkPattern()) workingText.setText("(模糊查询)");
        else workingText.setText("(精准查询)");

        if(AppConfigManager.isNight()) nightText.setText("已开启");
        else  nightText.setText("已关闭");
    }

    @Override
    protected void initData() {
        // registerSticky also delivers any EventInfo that was earlier posted as sticky, so this
        // registration has to happen before the mode events can update the labels.
        EventBus.getDefault().registerSticky(this);
        viewPrinterEnter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs again whenever the screen comes back to the front, so user data changed on another
        // screen, such as the current garage, is read and shown again.
        viewPrinterEnter();
    }

    @OnCheckedChanged({R.id.energy_switch, R.id.night_switch, R.id.printer_enter_switch, R.id.printer_switch})
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.night_switch:
                AppConfigManager.setIsNight(isChecked);
                if (isChecked) nightText.setText("已开启");
                else  nightText.setText("已关闭");
                break;
            case R.id.printer_switch:
                // Turning the printer switch on or off shows or hides the entry-print row and
                // restarts or stops the printer timer through viewPrinterEnter.
                AppConfigManager.setIsPrinter(isChecked);
                viewPrinterEnter();
                break;
            case R.id.printer_enter_switch:
                AppConfigManager.setIsPrinterEnter(isChecked);
                break;
            case R.id.energy_switch:
                AppConfigManager.setIsEnergyPlate(isChecked);
                break;
        }
    }

    /**
     * Re-reads the users and syncs the printer-dependent parts of the screen. When printing is on,
     * the entry-print row is visible and a P_TIMER_OPEN BleEvent is posted; when printing is off,
     * P_TIMER_CLOSE is posted and the row is removed from the layout. With an empty or null user
     * list, the garage label keeps its previous text.
     */
    private void viewPrinterEnter() {
        users = UserManager.getInstance(this).queryUserList();
        if (AppConfigManager.isPrinter()) {
            enterLinear.setVisibility(View.VISIBLE);
            EventBus.getDefault().post(new BleEvent(BleEventType.P_TIMER_OPEN));
        } else {
            EventBus.getDefault().post(new BleEvent(BleEventType.P_TIMER_CLOSE));
            enterLinear.setVisibility(View.GONE);
        }
        // Both switches are reset from storage on every call, so they match the stored flags even
        // when the entry row is hidden.
        enterSwitch.setChecked(AppConfigManager.isPrinterEnter());
        energySwitch.setChecked(AppConfigManager.isEnergyPlate());
        if (users !=null && users.size() > 0)
            garageAdminister.setText("当前车库：" + users.get(0).getPgName());
    }

    /**
     * Receives the mode dialogs' results. For WORK_MODEL, true shows fuzzy query and false shows
     * exact query. For CHARGE_MODEL, 0 shows exit charging and anything else shows central
     * charging. Any other event type is ignored.
     */
    public void onEventMainThread(EventInfo eventInfo) {
        if (eventInfo == null) return;
        if (eventInfo.getmEventHomeType().equals(EventInfo.EventPlateType.WORK_MODEL)) {
            if (eventInfo.ismResultBool())
                workingText.setText("(模糊查询)");
            else
                workingText.setText("(精准查询)");
        }else if(eventInfo.getmEventHomeType().equals(EventInfo.EventPlateType.CHARGE_MODEL)){
            if (eventInfo.getmResultInt() == 0) chargeText.setText("(出场收费模式)");
            else chargeText.setText("(中央收费模式)");
        }
    }

    @OnClick({R.id.charge_mode, R.id.configuration_rel, R.id.garage_administer,R.id.working_pattern})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.working_pattern:
                DialogManager.createDialog(this,"WorkModeDialog").show();
                break;
            case R.id.charge_mode:
                // If the first user's isStandAlone is 1, only exit charging is allowed. The method
                // shows a toast and returns before the charge-mode dialog is opened. With no
                // users, the dialog opens.
                if (users !=null && users.size() > 0 && users.get(0).getIsStandAlone() == 1) {
                    BaseApp.toast("单机模式下只能支持出场收费模式，若要切换请先关闭单机模式");
                    return;
                }
                DialogManager.createDialog(this,"ChargeModeDialog").show();
                break;
            case R.id.configuration_rel:
                openActivity(ConfigurationActivity.class);
                break;
            case R.id.garage_administer:
                // Switching garages is refused when there are no users or when the first user's
                // isSelectGarage is 0. Otherwise 1, the key garageType and GarageActivity are
                // passed to setInfoIntentOpen.
                if (users == null || users.size() == 0 || users.get(0).getIsSelectGarage() == 0) {
                    BaseApp.toast("您无权限切换车库管理，如要开通，请联系云平台管理员");
                } else {
                    setInfoIntentOpen(1,"garageType", GarageActivity.class);
                }
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData, so EventBus stops delivering events to the
        // closed activity.
        EventBus.getDefault().unregister(this);
    }
}
