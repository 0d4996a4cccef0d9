/*
 * Inventory screen that shows a captured vehicle photo, lets the operator confirm or correct its
 * plate on a popup plate keyboard, and records the plate with the image through
 * InventoryCarPresenter. The LPRData extra supplies the image and any recognised plate. initData
 * uses the keyboard built in initView, so initView must run first. Confirming checks the plate,
 * disables the button and shows loading until saveDataSuccess or saveDataFailure re-enables it.
 * Success leaves through onBackPressed, which first closes the keyboard and ignores presses in the
 * first two seconds.
 */
package com.meltevel.parkingmanagement.ui.setting.inventory;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.parkingwang.keyboard.OnInputChangedListener;
import com.parkingwang.keyboard.PopupKeyboard;
import com.parkingwang.keyboard.view.InputView;
import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.application.BaseApp;
import com.meltevel.parkingmanagement.base.BaseActivity;
import com.meltevel.parkingmanagement.db.bean.InventoryInfo;
import com.meltevel.parkingmanagement.db.bean.User;
import com.meltevel.parkingmanagement.db.manager.UserManager;
import com.meltevel.parkingmanagement.ui.info.StaticManagement;
import com.meltevel.parkingmanagement.utils.Commons;
import com.meltevel.parkingmanagement.view.VehicleInputDialog;
import com.zhy.android.percent.support.PercentLinearLayout;

import java.util.List;

/**
 * 盘点操作
 */

public class InventoryCarActivity extends BaseActivity implements InventoryCarContact.View {
    private static final String TAG = "InventoryCarActivity";

    @BindView(R.id.bar_title)
    TextView textView;
    @BindView(R.id.enter_lin_match)
    PercentLinearLayout percentLinearLayout;
    @BindView(R.id.inputView)
    InputView mInputView;
    @BindView(R.id.carType)
    TextView mCarTypeText;
    @BindView(R.id.in_url_img)
    ImageView img;
    @BindView(R.id.confirm_enter)
    TextView confirm;
    @BindView(R.id.cancel_enter)
    TextView cancel;
    @BindView(R.id.enter_charge_type)
    TextView chargeTypeName;

    private PopupKeyboard mPopupKeyboard;
    /**
     * From the LPRData extra: index 0 is the image address and index 1 the recognised plate, empty
     * when there is none; null when the extra is absent.
     */
    private String[] data;
    private InventoryCarPresenter presenter;
    /**
     * Last plate seen; onClick overwrites it from the input view before acting, so the keyboard
     * listener's copy matters only until the next click.
     */
    private String plateNum;
    /**
     * Single record per screen, filled with plate and image on confirm and then handed to the
     * presenter.
     */
    private InventoryInfo inventoryInfo = new InventoryInfo();
    /**
     * Set when the activity object is created; onBackPressed compares against it to ignore back
     * presses in the first 2000 ms.
     */
    private long openTime = System.currentTimeMillis();

    @Override
    protected void loadXml() {
        setContentView(R.layout.activity_enter_info);
    }

    @Override
    protected void initView() {
        isOpen(true, true);
        textView.setText("盘点操作");
        confirm.setText("确认\n记录");
        cancel.setText("取消\n记录");
        initVehicleKeyboard();
    }

    private void initVehicleKeyboard() {
        // Only logs which plate character cell was selected.
        mInputView.addOnFieldViewSelectedListener(new InputView.OnFieldViewSelectedListener() {
            @Override
            public void onSelectedAt(int position) {
                System.out.println("SelectedAt: " + position);
            }
        });

        mPopupKeyboard = new PopupKeyboard(this);
        // 绑定车牌号输入View
        mPopupKeyboard.attach(mInputView, this);
        // 隐藏确定按钮
        mPopupKeyboard.getKeyboardEngine().setHideOKKey(true);

        // 设置控制器，用于获取车牌输入结果和状态
        mPopupKeyboard.getController()
                .setDebugEnabled(true)
                // 不显示验证成功图标
                .setSwitchVerify(false)
                .bindLockTypeProxy(new VehicleInputDialog.TextViewProxyImpl(mCarTypeText) {
                    // Overrides only to delegate, so the car type text still updates as the base
                    // proxy does.
                    @Override
                    public void onNumberTypeChanged(boolean isNewEnergyType) {
                        super.onNumberTypeChanged(isNewEnergyType);
                    }
                });
        mPopupKeyboard.getController().addOnInputChangedListener(new OnInputChangedListener() {
            @Override
            public void onChanged(String number, boolean isCompleted) {
                // Once the plate is complete it is kept and the keyboard closes; incomplete edits
                // are ignored.
                if (isCompleted) {
                    plateNum = number;
                    mPopupKeyboard.dismiss(getWindow());
                }
            }

            @Override
            public void onCompleted(String number, boolean isAutoCompleted) {
                mPopupKeyboard.dismiss(getWindow());
            }
        });
    }

    @Override
    protected void initData() {
        data = getIntent().getStringArrayExtra("LPRData");
        presenter = new InventoryCarPresenter(this, this);
        if (data != null) {
            // DiskCacheStrategy.SOURCE caches the original download and dontTransform skips
            // Glide's resizing transforms; img1 is shown while loading and on error.
            Glide.with(this).load(data[0]).placeholder(R.mipmap.img1)
                    .error(R.mipmap.img1).dontTransform().diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .priority(Priority.NORMAL).into(img);
            // With no recognised plate, the keyboard gets the local province name derived from the
            // first user's proCode; without a stored user it is left unset.
            if (data[1].isEmpty()) {
                List<User> users = UserManager.getInstance(this).queryUserList();
                if (users == null || users.size() == 0)
                    return;
                mPopupKeyboard.getKeyboardEngine().setLocalProvinceName(StaticManagement.getCityNames(this, users.get(0).getProCode() + ""));
            } else {
                getPlateEditText(data[1]);
            }
        }
    }

    private void getPlateEditText(String plateNumber) {
        // Plates longer than 8 characters are not prefilled, which leaves the field for manual
        // entry; a 7-character plate is shown as is.
        if (!plateNumber.isEmpty() && plateNumber.length() <= 8) {
            mInputView.updateNumber(plateNumber);
        }
    }

    @OnClick({R.id.enter_lin_match, R.id.confirm_enter, R.id.cancel_enter})
    public void onClick(View view) {
        // Fast repeat taps on any of the three views are dropped.
        if (Commons.isFastDoubleClick()) {
            return;
        }
        // Read fresh from the input view, so manual edits count even when the keyboard listener
        // never saw a complete plate.
        plateNum = mInputView.getNumber();
        switch (view.getId()) {
            case R.id.enter_lin_match:
                mPopupKeyboard.dismiss(getWindow());
                break;
            case R.id.cancel_enter:
                onBackPressed();
                break;
            case R.id.confirm_enter:
                // checkoutPlate returning true means the plate failed the format check, and
                // nothing is saved.
                if (Commons.checkoutPlate(plateNum)) {
                    BaseApp.toast("车牌号格式不正确");
                    return;
                }
                showLoading();
                // Disabled until the presenter answers, so the same record cannot be submitted
                // twice.
                confirm.setEnabled(false);
                inventoryInfo.setPlateNum(plateNum);
                inventoryInfo.setImg(data[0]);
                presenter.saveData(inventoryInfo);
                break;
        }
    }

    @Override
    public void saveDataSuccess() {
        confirm.setEnabled(true);
        loadingDialog.dismiss();
        onBackPressed();
    }

    @Override
    public void saveDataFailure(String msg) {
        loadingDialog.dismiss();
        confirm.setEnabled(true);
        BaseApp.toast(msg);
    }

    @Override
    public void onBackPressed() {
        // The first back press only closes an open keyboard.
        if (mPopupKeyboard != null && mPopupKeyboard.isShown()) {
            mPopupKeyboard.dismiss(this);
            return;
        }
        // Back presses within 2000 ms of opening are ignored, and this also applies to the call
        // from saveDataSuccess. With the screen opened at 1000 ms, a press at 2500 ms is dropped
        // and one at 3100 ms goes through.
        if (System.currentTimeMillis() - openTime < 2000)
            return;
        super.onBackPressed();
    }

}
