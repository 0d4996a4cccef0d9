/*
 * Runs the roadside entry screen as a chain of presenter callbacks. A plate, either from the berth
 * in initData or typed in full on the popup keyboard, goes to checkIsEscape. A clean result moves
 * on to verifyOperation, whose record replaces infoRequest, while arrears open one of the
 * DialogManager dialogs. Confirm checks the plate and the paid amount, disables itself and sends
 * entry() to enterOperation; enterOperationFailure, isRepeatEntry and escapeFeeHintIn enable it
 * again, and blackListCar leaves it off. The chosen car type is held by the presenter, set by
 * button position from carTypeData, and entry() reads it back together with the berth fields of
 * carportBean.
 */
package com.meltevel.parkingmanagement.ui.roadside.entrance;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.meltevel.parkingmanagement.beans.CarportBean;
import com.meltevel.parkingmanagement.beans.EscapeBean;
import com.meltevel.parkingmanagement.beans.PrintsBean;
import com.meltevel.parkingmanagement.db.bean.CarType;
import com.meltevel.parkingmanagement.db.bean.EnterInfoRequest;
import com.meltevel.parkingmanagement.db.bean.ExitInfoRequest;
import com.meltevel.parkingmanagement.db.bean.User;
import com.meltevel.parkingmanagement.db.manager.CarTypeManager;
import com.meltevel.parkingmanagement.db.manager.CardTypeManager;
import com.meltevel.parkingmanagement.db.manager.UserManager;
import com.meltevel.parkingmanagement.dialogs.CarSwitchDialog;
import com.meltevel.parkingmanagement.dialogs.DialogManager;
import com.meltevel.parkingmanagement.prints.pos.POSPrintService;
import com.meltevel.parkingmanagement.ui.operation.exit.ExitOperationActivity;
import com.meltevel.parkingmanagement.utils.AppConfigManager;
import com.meltevel.parkingmanagement.utils.Commons;
import com.meltevel.parkingmanagement.utils.MarqueeTextView;

import java.util.List;

/**
 * Roadside entry. The camera's roadside mode opens it with the berth under "roadsideIn" (picture,
 * plate and colour filled in) and "LPRData". The plate is checked for arrears, then looked up, and
 * confirming uploads the entry for the berth.
 */
public class EntranceActivity extends BaseActivity implements EntranceContact.View, RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.bar_title)
    TextView textView;
    @BindView(R.id.dialog_exit_car_type)
    RadioGroup carTypeGroup;
    @BindView(R.id.in_url_img)
    ImageView img;
    @BindView(R.id.inputView)
    InputView mInputView;
    @BindView(R.id.view_d)
    View view;
    @BindView(R.id.paid_lin)
    LinearLayout paidLin;
    @BindView(R.id.paid_edit)
    EditText paidEdit;
    @BindView(R.id.enter_charge_type)
    MarqueeTextView chargeTypeName;
    @BindView(R.id.confirm_enter)
    TextView confirm;

    private EntrancePresenter presenter;
    /**
     * The berth taken from the intent, or an empty bean when none was passed, so its getters can
     * be called without a null check; its id and park number go with every arrears check and
     * entry.
     */
    private CarportBean carportBean;
    /**
     * One request object is reused across confirms. entry() fills it in place, and
     * verifyOperationSuccess swaps in the looked-up record, so any fields the lookup set and
     * entry() does not overwrite are kept.
     */
    private EnterInfoRequest infoRequest = new EnterInfoRequest();
    private PopupKeyboard mPopupKeyboard;
    /**
     * Car types in the same order as the radio buttons, after Commons.carList has been applied;
     * onCheckedChanged maps a button's child index to the entry at that index. It stays null when
     * no user is stored.
     */
    private List<CarType> carTypeData;
    /**
     * Empty until verifyOperationSuccess looks up the card type name; setTypeName puts it in front
     * of the printer hint.
     */
    private String cardName = "";

    /**
     * The printer state is shown only while receipts are printed at entry; otherwise the hint is
     * empty and the status line leaves it out.
     */
    public static String getPrintHint(String printName) {
        // Both switches must be on. For example, with the printer on but entry printing off, the
        // result is an empty string.
        return AppConfigManager.isPrinter() && AppConfigManager.isPrinterEnter() ? printName : "";
    }

    @Override
    protected void loadXml() {
        setContentView(R.layout.activity_enter_info);
    }

    @Override
    protected void initView() {
        isOpen(true, true);
        // The paid-amount row is shown because entry() reads its text as the pay money.
        view.setVisibility(View.GONE);
        paidLin.setVisibility(View.VISIBLE);
        mPopupKeyboard = new PopupKeyboard(this);
        mPopupKeyboard.attach(mInputView, this);
        // With the OK key hidden, a plate moves on only through the completed-input callback below
        // or through the confirm button.
        mPopupKeyboard.getKeyboardEngine().setHideOKKey(true);
        mPopupKeyboard.getController().addOnInputChangedListener(new OnInputChangedListener() {
            @Override
            public void onChanged(String number, boolean isCompleted) {
                // A whole typed plate is checked for arrears, as the camera's plate is.
                if (isCompleted) {
                    // The keyboard is closed before the loading dialog appears.
                    mPopupKeyboard.dismiss(getWindow());
                    showLoading();
                    presenter.checkIsEscape(number, carportBean.getId(), carportBean.getParkNo());
                }
            }

            @Override
            public void onCompleted(String number, boolean isAutoCompleted) {
            }
        });
        // The buttons are built before the listener is set, so when addRadioButton checks the
        // first one, onCheckedChanged is not called; initData sets the first type's id itself.
        addRadioButton();
        carTypeGroup.setOnCheckedChangeListener(this);
    }

    @Override
    protected void initData() {
        presenter = new EntrancePresenter(this, this);
        // This is null when no berth was passed; the empty bean below keeps the later getters from
        // failing.
        carportBean = (CarportBean) getIntent().getSerializableExtra("roadsideIn");
        if (carportBean == null) {
            carportBean = new CarportBean();
        }
        // A park number of "A12" gives the title "路侧入场-A12"; an empty one leaves only "路侧入场".
        textView.setText(TextUtils.isEmpty(carportBean.getParkNo()) ? "路侧入场" : "路侧入场-" + carportBean.getParkNo());
        // Matches the first radio button, which is checked before the listener exists; with no car
        // types the id is 0.
        presenter.setCarTypeId(carTypeData == null || carTypeData.isEmpty() ? 0 : carTypeData.get(0).getId());
        setTypeName();
        // The same image stands for both loading and a failed load; SOURCE caches the original
        // download.
        Glide.with(this).load(carportBean.getPic()).placeholder(R.mipmap.img1).error(R.mipmap.img1)
                .dontTransform().diskCacheStrategy(DiskCacheStrategy.SOURCE).priority(Priority.NORMAL).into(img);
        // The arrears check starts at once only for a berth that arrived with a plate; otherwise
        // it waits for a plate typed on the keyboard.
        if (!TextUtils.isEmpty(carportBean.getPlateNum())) {
            mInputView.updateNumber(carportBean.getPlateNum());
            showLoading();
            presenter.checkIsEscape(carportBean.getPlateNum(), carportBean.getId(), carportBean.getParkNo());
        }
    }

    private void addRadioButton() {
        // The car types belong to the first stored user's unit; with no user, a toast is shown and
        // no buttons are added.
        List<User> users = UserManager.getInstance(this).queryUserList();
        if (users == null || users.size() == 0) {
            BaseApp.toast("信息不全，请重新登入获取");
            return;
        }
        carTypeData = CarTypeManager.getInstance(this).queryCarTypeList(users.get(0).getPunitId());
        Commons.carList(carTypeData);
        // With no types, the group stays empty and the first-button check below is never reached.
        if (carTypeData == null || carTypeData.size() == 0) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(this);
        for (int i = 0; i < carTypeData.size(); i++) {
            // Inflated without attaching, so the button takes the group's layout params and is
            // then added explicitly in list order.
            RadioButton radioButton = (RadioButton) inflater.inflate(R.layout.radio_button_car, carTypeGroup, false);
            // Icons past the end of the table reuse the last one. With a table of 4, the sixth
            // type (i = 5) takes index min(5, 3) = 3.
            int top = CarSwitchDialog.TAB_DRAWABLE[Math.min(i, CarSwitchDialog.TAB_DRAWABLE.length - 1)];
            radioButton.setCompoundDrawablesWithIntrinsicBounds(0, top, 0, 0);
            radioButton.setText(carTypeData.get(i).getTname());
            carTypeGroup.addView(radioButton);
        }
        ((RadioButton) carTypeGroup.getChildAt(0)).setChecked(true);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The checked button is found by its position, not by checkedId; index i must line up with
        // carTypeData because the buttons were added in list order.
        for (int i = 0; i < group.getChildCount(); i++) {
            if (((RadioButton) group.getChildAt(i)).isChecked()) {
                presenter.setCarTypeId(carTypeData.get(i).getId());
                return;
            }
        }
    }

    @OnClick({R.id.cancel_enter, R.id.confirm_enter, R.id.enter_lin_match})
    public void onClick(View v) {
        // A second tap that comes too soon after the first is ignored, on top of the binding's own
        // debouncing.
        if (Commons.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.cancel_enter:
                onBackPressed();
                break;
            case R.id.enter_lin_match:
                // Tapping the match area only closes the keyboard.
                mPopupKeyboard.dismiss(getWindow());
                break;
            case R.id.confirm_enter:
                String plateNum = mInputView.getNumber();
                // checkoutPlate returning true means the plate is rejected.
                if (Commons.checkoutPlate(plateNum)) {
                    BaseApp.toast("车牌号格式不正确");
                    return;
                }
                // An empty amount is allowed and becomes 0 in entry(). A non-empty one must parse
                // as a double, so "12.5" passes and "12,5" is refused before anything is sent.
                String paidText = paidEdit.getText().toString().trim();
                if (!paidText.isEmpty()) {
                    try {
                        Double.parseDouble(paidText);
                    } catch (NumberFormatException e) {
                        BaseApp.toast("金额格式不正确");
                        return;
                    }
                }
                // Confirm stays disabled until a callback enables it again, so a second entry
                // cannot be sent while the first is running.
                confirm.setEnabled(false);
                showLoading();
                presenter.enterOperation(entry(plateNum));
                break;
        }
    }

    /**
     * The entry of the plate on this berth, as confirm uploads it.
     */
    private EnterInfoRequest entry(String plateNum) {
        // Fills the shared request in place; the berth's picture is sent as the plate picture.
        infoRequest.setPlateNum(plateNum);
        infoRequest.setPicPlateNum(carportBean.getPic());
        infoRequest.setPlateColor(carportBean.getPlateColor());
        infoRequest.setCarTypeId(presenter.getCarTypeId());
        infoRequest.setRpId(carportBean.getId());
        infoRequest.setParkNo(carportBean.getParkNo());
        // Entry time in whole seconds: 1,700,000,000,123 ms becomes 1,700,000,000.
        infoRequest.setInTime(System.currentTimeMillis() / 1000);
        String paid = paidEdit.getText().toString().trim();
        // An empty field is sent as 0.0.
        infoRequest.setPayMoney(paid.isEmpty() ? 0.0 : Double.parseDouble(paid));
        return infoRequest;
    }

    private void setTypeName() {
        String hint = getPrintHint(POSPrintService.printsHints);
        // A card name "A" with hint "B" shows "A---B"; with printing at entry off, only "A" is
        // shown.
        chargeTypeName.setText(cardName + (TextUtils.isEmpty(hint) ? "" : "---" + hint));
    }

    @Override
    public void checkIsEscapeSuccess(EscapeBean escapeBean) {
        // A plate with no arrears goes straight on to the record lookup. The loading dialog stays
        // up until verifyOperationSuccess or checkIsEscapeFailure dismisses it.
        presenter.verifyOperation(escapeBean.getPlate());
    }

    @Override
    public void checkIsEscapeDialog(EscapeBean escapeBean) {
        dismiss();
        // The checked plate is stored on the berth, and an entry is built for it. Both go into the
        // intent handed to setInfoIntent along with the bean, before the dialog opens.
        carportBean.setPlateNum(escapeBean.getPlate());
        Intent intent = new Intent();
        intent.putExtra("carportBean", carportBean);
        intent.putExtra("enterInfo", entry(escapeBean.getPlate()));
        setInfoIntent(intent, escapeBean, "EscapeBean");
        // Each case of arrears has its dialog: 1 the plate's bills, 2 the car already in on another
        // berth, 3 this berth's car still unpaid, 4 this berth's last car back with its bills.
        switch (escapeBean.getType()) {
            case 2:
                DialogManager.inCreateDialog(this, presenter, loadingDialog).show();
                break;
            case 3:
                DialogManager.REscapeFeeDialog(this, presenter, loadingDialog).show();
                break;
            case 4:
                DialogManager.EntranceDialogDialog(this, presenter, loadingDialog).show();
                break;
            // Type 1, and any type not listed above, opens the general dialog.
            default:
                DialogManager.createDialog(this, presenter, loadingDialog).show();
                break;
        }
    }

    @Override
    public void checkIsEscapeFailure(String msg) {
        dismiss();
        BaseApp.toast(msg);
    }

    @Override
    public void verifyOperationSuccess(EnterInfoRequest response) {
        dismiss();
        // The looked-up record is what confirm completes and uploads.
        infoRequest = response;
        // The card type name comes from the record's card type id and appears on the status line.
        cardName = CardTypeManager.getInstance(this).findTname(response.getCardTypeId());
        setTypeName();
    }

    @Override
    public void blackListCar(String msg) {
        dismiss();
        // Confirm is switched off, so the listed car cannot be sent in from this state.
        confirm.setEnabled(false);
        BaseApp.toast(msg);
    }

    @Override
    public void isRepeatEntry(EnterInfoRequest request) {
        dismiss();
        // Confirm is enabled again so that the entry can still be sent after the dialog built from
        // the returned record.
        confirm.setEnabled(true);
        setInfoIntent(new Intent(), request, "enterInfo");
        DialogManager.inCreateDialog(this, presenter, loadingDialog).show();
    }

    @Override
    public void escapeFeeHintIn(EnterInfoRequest request) {
        dismiss();
        confirm.setEnabled(true);
        setInfoIntent(new Intent(), request, "enterInfo");
        DialogManager.REscapeFeeDialog(this, presenter, loadingDialog).show();
    }

    @Override
    public void enterOperationSuccess() {
        dismiss();
        BaseApp.toast("该车辆已经入场");
        // This goes through the override below, so if the keyboard is still open it only closes
        // the keyboard and the screen stays.
        onBackPressed();
    }

    @Override
    public void enterOperationPrintSuccess(PrintsBean printsBean) {
        dismiss();
        BaseApp.toast("该车辆已经入场");
        setInfoIntent(new Intent(), printsBean, "PrintsBean");
        // Unlike the plain success, the screen stays open and asks whether to print the receipt.
        DialogManager.createDialog(this, "IsPrintsDialog").show();
    }

    @Override
    public void enterOperationFailure(String msg) {
        dismiss();
        confirm.setEnabled(true);
        BaseApp.toast(msg);
    }

    /**
     * The arrears of the car found by the arrears check are charged on the exit screen.
     */
    @Override
    public void escapeFeeHandlingSuccess(ExitInfoRequest exitInfoRequest) {
        dismiss();
        Intent intent = new Intent(this, ExitOperationActivity.class);
        intent.putExtra("source", false);
        intent.putExtra("exitInfo", exitInfoRequest);
        // This screen is not finished, so it is still there when the exit screen closes.
        startActivity(intent);
    }

    @Override
    public void escapeFeeHandlingFailure(String msg) {
        dismiss();
        BaseApp.toast(msg);
    }

    @Override
    public void onBackPressed() {
        // The first back press only closes an open plate keyboard.
        if (mPopupKeyboard != null && mPopupKeyboard.isShown()) {
            mPopupKeyboard.dismiss(this);
            return;
        }
        super.onBackPressed();
    }
}
