/*
 * Lets the user correct the plate number of a roadside parking spot. The spot arrives as a
 * CarportBean extra, and its plate is kept in plate as the old value, while the popup plate
 * keyboard writes every edit back into the bean. Saving checks the edited plate, shows loading and
 * hands the parking number, new plate and old plate to AlterPlatePresenter. On success the screen
 * closes; on failure it stays open with a toast.
 */
package com.meltevel.parkingmanagement.ui.roadside.carport;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.parkingwang.keyboard.OnInputChangedListener;
import com.parkingwang.keyboard.PopupKeyboard;
import com.parkingwang.keyboard.view.InputView;
import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.application.BaseApp;
import com.meltevel.parkingmanagement.base.BaseActivity;
import com.meltevel.parkingmanagement.beans.CarportBean;
import com.meltevel.parkingmanagement.db.bean.User;
import com.meltevel.parkingmanagement.db.manager.UserManager;
import com.meltevel.parkingmanagement.ui.info.StaticManagement;
import com.meltevel.parkingmanagement.utils.Commons;
import com.meltevel.parkingmanagement.view.VehicleInputDialog;

import java.util.List;

public class AlterPlateActivity extends BaseActivity implements AlterPlateContact.View {
    /**
     * Intent extra key under which callers put the CarportBean to edit.
     */
    public static String ALTER_PLATE = AlterPlateActivity.class.getSimpleName();
    private static String TAG = AlterPlateActivity.class.getSimpleName();
    @BindView(R.id.bar_title)
    TextView title;
    @BindView(R.id.inputView)
    InputView mInputView;
    @BindView(R.id.carType)
    TextView mCarTypeText;
    private PopupKeyboard mPopupKeyboard;
    /**
     * Starts as an empty bean, so the keyboard listener and the save button have a target when no
     * extra is passed; it is replaced by the extra when one is present.
     */
    private CarportBean carportBean = new CarportBean();
    private AlterPlatePresenter presenter;
    private String plate = "";

    @Override
    protected void loadXml() {
        setContentView(R.layout.activity_alter_plate);
    }

    @Override
    protected void initView() {
        isOpen(true, true);
        title.setText("纠正车牌");
        if (getIntent() != null && getIntent().hasExtra(ALTER_PLATE)) {
            carportBean = (CarportBean) getIntent().getSerializableExtra(ALTER_PLATE);
        }
        initVehicleKeyboard();
        // With no existing plate, the keyboard is preset to the province taken from the first
        // user's proCode. With no user the method returns early and plate stays an empty string.
        if (carportBean == null || carportBean.getPlateNum() == null || carportBean.getPlateNum().isEmpty()) {
            List<User> users = UserManager.getInstance(this).queryUserList();
            if (users == null || users.size() == 0) {
                return;
            }
            mPopupKeyboard.getKeyboardEngine().setLocalProvinceName(StaticManagement.getCityNames(this, users.get(0).getProCode() + ""));
        } else {
            getPlateEditText(carportBean.getPlateNum());
        }
        // Snapshot of the plate before editing, later sent as the old plate number; the keyboard
        // listener changes only carportBean.
        plate = carportBean.getPlateNum();
    }

    /**
     * 初始化号牌键盘
     */
    private void initVehicleKeyboard() {
        mPopupKeyboard = new PopupKeyboard(this);
        // 附加到Activity
        mPopupKeyboard.attach(mInputView, this);
        //移除OK按钮
        mPopupKeyboard.getKeyboardEngine().setHideOKKey(true);

        // Binds mCarTypeText as the lock-type proxy; the override only passes the type change on
        // to the superclass.
        mPopupKeyboard.getController()
                .setDebugEnabled(true)
                .setSwitchVerify(false)
                .bindLockTypeProxy(new VehicleInputDialog.TextViewProxyImpl(mCarTypeText) {
                    @Override
                    public void onNumberTypeChanged(boolean isNewEnergyType) {
                        super.onNumberTypeChanged(isNewEnergyType);
                    }
                });
        mPopupKeyboard.getController()
                .addOnInputChangedListener(new OnInputChangedListener() {
                    @Override
                    public void onChanged(String number, boolean isCompleted) {
                        // Every change updates the bean, so saving reads the latest text; a
                        // completed number also closes the keyboard.
                        carportBean.setPlateNum(number);
                        if (isCompleted) {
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
        presenter = new AlterPlatePresenter(this, this);
    }

    @OnClick({R.id.save_plate_no_text})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save_plate_no_text:
                // A true result from Commons.checkoutPlate blocks the request and asks for a
                // complete plate. Otherwise loading is shown, and the presenter callbacks below
                // dismiss it.
                if (Commons.checkoutPlate(carportBean.getPlateNum())) {
                    BaseApp.toast("请输入完整的车牌号");
                } else {
                    showLoading();
                    presenter.updateRPPlateNum(carportBean.getParkNo(), carportBean.getPlateNum(), plate);
                }
                break;
        }
    }

    private void getPlateEditText(String plateNum) {
        // Pre-fills the input only for a non-empty plate of at most 8 characters. A 7-character
        // plate is shown, while a 9-character one is ignored and the field stays blank.
        if (plateNum.isEmpty() || plateNum.length() > 8) {
            return;
        }
        mInputView.updateNumber(plateNum);
    }

    @Override
    public void updateRPPlateNumSuccess() {
        dismiss();
        BaseApp.toast("纠正成功");
        finish();
    }

    @Override
    public void updateRPPlateNumFailure(String error) {
        dismiss();
        BaseApp.toast(error);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open keyboard and leaves the screen only when no keyboard is
        // showing.
        if (mPopupKeyboard != null && mPopupKeyboard.isShown()) {
            mPopupKeyboard.dismiss(this);
        } else {
            super.onBackPressed();
        }
    }
}
