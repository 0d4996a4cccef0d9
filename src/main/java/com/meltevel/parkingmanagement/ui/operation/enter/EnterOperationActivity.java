/*
 * Lets an operator record a vehicle entering the lot, starting from the string array passed in the
 * Intent extra "LPRData". Depending on that array, the screen shows a plate keyboard, a
 * card-number field or a frame-number field, and it asks EnterOperationPresenter to verify the
 * vehicle. On confirm it fills the shared EnterInfoRequest and sends it through
 * presenter.enterOperation. The presenter answers through the EnterOperationContact.View
 * callbacks, which close the loading dialog, re-enable the confirm button and open follow-up
 * dialogs. EventBus events keep the channel and printer status in the marquee label current and
 * can close the screen.
 */
package com.meltevel.parkingmanagement.ui.operation.enter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.parkingwang.keyboard.OnInputChangedListener;
import com.parkingwang.keyboard.PopupKeyboard;
import com.parkingwang.keyboard.view.InputView;
import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.application.BaseApp;
import com.meltevel.parkingmanagement.base.BaseActivity;
import com.meltevel.parkingmanagement.beans.BaseBean;
import com.meltevel.parkingmanagement.beans.BleEvent;
import com.meltevel.parkingmanagement.beans.BleEventType;
import com.meltevel.parkingmanagement.beans.EscapeBean;
import com.meltevel.parkingmanagement.beans.EventInfo;
import com.meltevel.parkingmanagement.beans.PrintsBean;
import com.meltevel.parkingmanagement.beans.ReturnBean;
import com.meltevel.parkingmanagement.db.bean.CarType;
import com.meltevel.parkingmanagement.db.bean.EnterInfoRequest;
import com.meltevel.parkingmanagement.db.bean.User;
import com.meltevel.parkingmanagement.db.manager.CarTypeManager;
import com.meltevel.parkingmanagement.db.manager.CardTypeManager;
import com.meltevel.parkingmanagement.db.manager.UserManager;
import com.meltevel.parkingmanagement.dialogs.CarSwitchDialog;
import com.meltevel.parkingmanagement.dialogs.DialogManager;
import com.meltevel.parkingmanagement.prints.pos.POSPrintService;
import com.meltevel.parkingmanagement.service.BLEServe;
import com.meltevel.parkingmanagement.ui.info.StaticManagement;
import com.meltevel.parkingmanagement.ui.roadside.entrance.EntranceActivity;
import com.meltevel.parkingmanagement.utils.Commons;
import com.meltevel.parkingmanagement.utils.Logger;
import com.meltevel.parkingmanagement.utils.MarqueeTextView;
import com.meltevel.parkingmanagement.utils.ToastUtil;
import com.meltevel.parkingmanagement.view.VehicleInputDialog;
import com.zhy.android.percent.support.PercentLinearLayout;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class EnterOperationActivity extends BaseActivity implements EnterOperationContact.View, RadioGroup.OnCheckedChangeListener {

    /**
     * Log tag for the BLE status messages in onEventMainThread.
     */
    private static final String TAG = "EnterOperationActivity";
    /**
     * Filled by addRadioButton with one button per car type, in carTypeData order;
     * onCheckedChanged depends on child index matching list index.
     */
    @BindView(R.id.dialog_exit_car_type)
    RadioGroup carTypeGroup;
    @BindView(R.id.bar_title)
    TextView textView;
    @BindView(R.id.car_plate_l)
    RelativeLayout car_plate_l;
    @BindView(R.id.paid_lin)
    LinearLayout paidLin;
    @BindView(R.id.paid_edit)
    EditText paidEdit;
    @BindView(R.id.num_title)
    TextView num_title;
    /**
     * Frame-number field, shown instead of the plate input when data[3] is "1".
     */
    @BindView(R.id.plate_enter_et)
    EditText plate_enter_et;
    @BindView(R.id.qrcode_l)
    LinearLayout qrcode_l;
    /**
     * Card-number field, shown when data[0] is "-1".
     */
    @BindView(R.id.qrcode_tv)
    EditText qrcode_tv;
    @BindView(R.id.enter_charge_type)
    MarqueeTextView chargeTypeName;
    @BindView(R.id.in_url_img)
    ImageView img;
    /**
     * Plate input driven by mPopupKeyboard; its number is read into plateNum on every click.
     */
    @BindView(R.id.inputView)
    InputView mInputView;
    @BindView(R.id.view_d)
    View view;
    @BindView(R.id.carType)
    TextView mCarTypeText;
    @BindView(R.id.enter_lin_match)
    PercentLinearLayout percentLinearLayout;
    /**
     * Disabled while a plate submission is pending and re-enabled by the presenter callbacks;
     * blackListCar also greys it out.
     */
    @BindView(R.id.confirm_enter)
    TextView confirm;
    @BindView(R.id.entry_time_bt)
    TextView entry_time_bt;
    @BindView(R.id.entry_time_tv)
    TextView entry_time_tv;
    @BindView(R.id.clean_time_iv)
    ImageView clean_time_iv;
    private EnterOperationPresenter presenter;
    /**
     * Replaced wholesale by the response in verifyOperationSuccess, then completed field by field
     * in entranceListener before each submission.
     */
    private EnterInfoRequest infoRequest = new EnterInfoRequest();
    /**
     * Card type name from the last successful verification; it is the first part of the status
     * label.
     */
    private String cardName = "";
    /**
     * Starts from the static BLEServe.channelName and is then overwritten by isChannelSuccess and
     * gate BLE events.
     */
    private String channelName = BLEServe.channelName;
    /**
     * Starts from POSPrintService.printsHints and is then overwritten by isPrinterSuccess and
     * printer BLE events.
     */
    private String printName = POSPrintService.printsHints;
    private PopupKeyboard mPopupKeyboard;
    /**
     * Id of the checked car type; addRadioButton sets it to the first type, and it stays 0 if no
     * types or users are found.
     */
    private long carTypeId;
    /**
     * Recognition data: index 0 goes to Glide and setPicPlateNum ("-1" selects card mode), 1 is
     * the number, 2 feeds getPlateColor, and "1" at index 3 selects frame-number mode.
     */
    private String[] data;
    private List<CarType> carTypeData;
    private String plateNum;
    /**
     * Entry time picked by the operator, in milliseconds; 0 means none, and entranceListener then
     * keeps the in-time already on the request.
     */
    long enterTime;

    @Override
    protected void loadXml() {
        setContentView(R.layout.activity_enter_info);
    }

    @Override
    protected void initView() {
        // Registers for EventBus here so both onEventMainThread handlers receive events; onDestroy
        // unregisters.
        isOpen(true,true);
        EventBus.getDefault().register(this);
        textView.setText("入场操作");
        view.setVisibility(View.GONE);
        paidLin.setVisibility(View.VISIBLE);
        // Posts ASK_BLE on the bus; any status answer comes back as a BleEvent to
        // onEventMainThread.
        EventBus.getDefault().post(new BleEvent(BleEventType.ASK_BLE));
        // Buttons are added and the first one checked before the listener is attached. That
        // initial check therefore never reaches onCheckedChanged, which calls presenter, and
        // presenter is created only in initData.
        addRadioButton();
        carTypeGroup.setOnCheckedChangeListener(this);
        qrcode_tv.clearFocus();
        initVehicleKeyboard();
    }

    /**
     * 初始化车辆键盘
     */
    private void initVehicleKeyboard() {
        // This keyboard must exist before initData, which adds a second listener in verifyPlate
        // and sets the local province.
        mPopupKeyboard = new PopupKeyboard(this);
        // 设置InputView实时输入的车牌类型图标
        mPopupKeyboard.attach(mInputView, this);
        // With the OK key hidden, the keyboard is dismissed by the input listener below once the
        // plate is complete.
        mPopupKeyboard.getKeyboardEngine().setHideOKKey(true);

        mPopupKeyboard.getController()
                .setDebugEnabled(true)
                .setSwitchVerify(false) // 新能源车牌由系统自行识别，应更新新能源/普通车牌布局
                .bindLockTypeProxy(new VehicleInputDialog.TextViewProxyImpl(mCarTypeText) {
                    // Only delegates to the proxy, so the type label in mCarTypeText follows the
                    // recognised plate type.
                    @Override
                    public void onNumberTypeChanged(boolean isNewEnergyType) {
                        super.onNumberTypeChanged(isNewEnergyType);
                    }
                });


        // 车牌输入事件
        mPopupKeyboard.getController().addOnInputChangedListener(new OnInputChangedListener() {
            // Closes the keyboard as soon as a full plate has been typed; verifyPlate's listener
            // handles the verification for the same change.
            @Override
            public void onChanged(String number, boolean isCompleted) {
                if (isCompleted) {
                    mPopupKeyboard.dismiss(EnterOperationActivity.this.getWindow());
                }
            }

            @Override
            public void onCompleted(String number, boolean isAutoCompleted) {
                mPopupKeyboard.dismiss(EnterOperationActivity.this.getWindow());
            }
        });


    }

    @Override
    protected void initData() {

        // A missing extra leaves data null; confirm then only shows a toast.
        data = getIntent().getStringArrayExtra("LPRData");
        if (data != null) {
            for (String item : data) {
                System.out.println("item: " + item);
            }
        }
        presenter = new EnterOperationPresenter(this, this);
        // Adds the auto-verify listener; it needs mPopupKeyboard from initView and ignores changes
        // until presenter and loadingDialog exist.
        verifyPlate();
        if (data != null) {
            Glide.with(this).load(data[0]).placeholder(R.mipmap.img1).error(R.mipmap.img1)
                    .dontTransform().diskCacheStrategy(DiskCacheStrategy.SOURCE).priority(Priority.NORMAL).into(img);

            // No number was recognised and this is not frame mode, so the operator types the plate
            // and the keyboard is primed with the first user's province.
            if (data[1].isEmpty() && !data[3].equals("1")) {
                List<User> users = UserManager.getInstance(this).queryUserList();
                if (users == null || users.size() == 0) {
                    // Without users this returns early, which also skips setTypeName, setCarTypeId
                    // and the channel and printer queries below.
                    return;
                }
                mPopupKeyboard.getKeyboardEngine().setLocalProvinceName(
                        StaticManagement.getCityNames(this, users.get(0).getProCode() + ""));
            } else {
                // Frame-number mode: it swaps the plate input for plate_enter_et and, if a number
                // arrived, verifies it as the card argument.
                if (data[3].equals("1")) {
                    num_title.setText("请输入车架号");
                    plate_enter_et.setText(data[1]);
                    plate_enter_et.setVisibility(View.VISIBLE);
                    mInputView.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(data[1])) {
                        showLoading();
                        presenter.verifyOperation("", data[1], 0);
                    }
                } else {
                    // Card mode: the card number goes into qrcode_tv and is verified with an empty
                    // plate.
                    if (data[0].equals("-1")) {
                        car_plate_l.setVisibility(View.GONE);
                        qrcode_l.setVisibility(View.VISIBLE);
                        qrcode_tv.setText(data[1]);
                        showLoading();
                        presenter.verifyOperation("", data[1], 0);
                    } else {
                        car_plate_l.setVisibility(View.VISIBLE);
                        qrcode_l.setVisibility(View.GONE);
                        // Plate mode: it shows the recognised plate in the input view and verifies
                        // it as the plate argument.
                        mInputView.updateNumber(data[1]);
                        showLoading();
                        presenter.verifyOperation(data[1], "", 0);
                    }
                }
            }
        }
        // Runs for every path except the early return: it refreshes the label, tells the presenter
        // the current car type, then asks for channel and printer state.
        setTypeName();
        presenter.setCarTypeId(carTypeId);
        presenter.isChannel(0);
        presenter.isPrinter(0);
    }

    private void addRadioButton() {
        LayoutInflater inflater = LayoutInflater.from(this);
        int indexCheck = 0;
        // The car types belong to the first user's punitId; without users the group stays empty.
        List<User> users = UserManager.getInstance(this).queryUserList();
        if (users == null || users.size() == 0) {
            BaseApp.toast("信息不全，请重新登入获取");
            return;
        }
        // Loaded only once; later calls reuse the cached list.
        if (carTypeData == null) {
            carTypeData = CarTypeManager.getInstance(this).queryCarTypeList(users.get(0).getPunitId());
        }
        Commons.carList(carTypeData);
        if (carTypeData != null && carTypeData.size() > 0) {
            int count = carTypeData.size();
            // Defaults to the first type. The loop below checks the last button whose id equals
            // it, which is index 0 unless ids repeat.
            carTypeId = carTypeData.get(0).getId();
            for (int i = 0; i < count; i++) {
                CarType carTypeBean = carTypeData.get(i);
                // Inflated without attaching, because addView below inserts it into the group.
                RadioButton radioButton = (RadioButton) inflater.inflate(R.layout.radio_button_car, carTypeGroup, false);
                int top = 0;
                // Icons are clamped to the last drawable: with four drawables, the button at i = 5
                // uses TAB_DRAWABLE[3].
                if (i >= CarSwitchDialog.TAB_DRAWABLE.length) {
                    top = CarSwitchDialog.TAB_DRAWABLE[CarSwitchDialog.TAB_DRAWABLE.length - 1];
                } else {
                    top = CarSwitchDialog.TAB_DRAWABLE[i];
                }
                radioButton.setCompoundDrawablesWithIntrinsicBounds(0, top, 0, 0);
                radioButton.setText(carTypeBean.getTname());
                if (carTypeId == (carTypeBean.getId())) {
                    indexCheck = i;
                }
                carTypeGroup.addView(radioButton);
            }
            ((RadioButton) carTypeGroup.getChildAt(indexCheck)).setChecked(true);
        }
    }

    @OnClick({R.id.cancel_enter, R.id.bar_back, R.id.confirm_enter, R.id.enter_lin_match, R.id.paid_edit, R.id.entry_time_bt, R.id.clean_time_iv})
    public void onClick(View view) {
        // Double taps are dropped before any branch runs.
        if (Commons.isFastDoubleClick()) {
            return;
        }
        // Read for every button, so the plate branch checks what is currently in the input view.
        plateNum = mInputView.getNumber();
        switch (view.getId()) {
            case R.id.cancel_enter:
            case R.id.bar_back:
                this.onBackPressed();
                break;
            case R.id.confirm_enter:
                if (data != null) {
                    // Frame mode: the edited frame number is written back into data[1] and sent as
                    // the card number with record type 3.
                    if (data[3].equals("1")) {
                        String carNum = plate_enter_et.getText().toString();
                        if (TextUtils.isEmpty(carNum)) {
                            BaseApp.toast("车架号不能为空");
                            return;
                        }
                        data[1] = carNum;
                        infoRequest.setRecordType((byte) 3);
                        // In-time is seconds since the epoch; entranceListener overrides it when
                        // enterTime is set.
                        infoRequest.setInTime(System.currentTimeMillis() / 1000);
                        entranceListener("", data[1]);
                    } else if (data[0].equals("-1")) {
                        // Card mode: it takes the trimmed field text and refuses an empty card
                        // number.
                        data[1] = qrcode_tv.getText().toString().trim();
                        if (TextUtils.isEmpty(data[1])) {
                            BaseApp.toast("卡号不能为空");
                            return;
                        }
                        infoRequest.setInTime(System.currentTimeMillis() / 1000);
                        entranceListener("", data[1]);
                    } else {
                        // checkoutPlate returning true means the format is rejected. This branch
                        // sets no in-time itself.
                        if (Commons.checkoutPlate(plateNum)) {
                            BaseApp.toast("车牌号格式不正确");
                            return;
                        }
                        // Blocks repeat submits; enterOperation callbacks, verifyOperationFailure,
                        // isRepeatEntry or a bad amount in entranceListener turn it back on.
                        confirm.setEnabled(false);
                        entranceListener(plateNum, "");
                    }
                } else {
                    ToastUtil.showShort(BaseApp.getInstance(), "识别对象为空");
                }
                break;
            case R.id.enter_lin_match:
            case R.id.paid_edit:
                mPopupKeyboard.dismiss(this.getWindow());
                break;
            case R.id.entry_time_bt:
                Calendar selectedDate = Calendar.getInstance();
                Calendar startDate = Calendar.getInstance();
                // Calendar months are zero-based, so the picker range runs from 23 January 2020 to
                // 28 December 2030.
                startDate.set(2020, 0, 23);
                Calendar endDate = Calendar.getInstance();
                endDate.set(2030, 11, 28);
                TimePickerView pvTime = new TimePickerView.Builder(EnterOperationActivity.this, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        // Stored in milliseconds; entranceListener divides by 1000 before sending.
                        enterTime = date.getTime();
                        entry_time_tv.setText("入场时间:" + getTimes(date));
                        clean_time_iv.setVisibility(View.VISIBLE);
                    }
                })
                        .setType(new boolean[]{true, true, true, true, true, true})// 默认全部显示
                        .setLabel("年", "月", "日", "时", "分", "秒")
                        .isCenterLabel(true)
                        .setDividerColor(Color.DKGRAY)
                        .setContentSize(16)
                        .setDate(selectedDate)
                        .setRangDate(startDate, endDate)
                        .setDecorView(null)
                        .build();
                pvTime.show(entry_time_bt);
                break;
            case R.id.clean_time_iv:
                // Resetting to 0 makes later submissions keep their own in-time again.
                entry_time_tv.setText("");
                enterTime = 0;
                clean_time_iv.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Formats the picked time with a 24-hour clock and seconds for the entry-time label.
     */
    private String getTimes(Date date) {
        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simpleDateFormat.format(date);
    }

    /**
     * Auto-verifies each time the plate input reports complete, sending the typed plate with type
     * 0; loadingDialog and presenter must both be set first.
     */
    private void verifyPlate() {
        mPopupKeyboard.getController().addOnInputChangedListener(new OnInputChangedListener() {
            @Override
            public void onChanged(String number, boolean isCompleted) {
                if (mInputView.isCompleted() && loadingDialog != null && presenter != null) {
                    plateNum = number;
                    showLoading();
                    presenter.verifyOperation(plateNum, "", 0);
                }
            }

            @Override
            public void onCompleted(String number, boolean isAutoCompleted) {
            }
        });
    }

    @Override
    public void verifyOperationSuccess(EnterInfoRequest response, int type) {
        dismiss();
        // If the response has a cpName, it is appended in parentheses, for example type "A" plus
        // cpName "B" gives "A(B)".
        cardName = CardTypeManager.getInstance(this).findTname(response.getCardTypeId());
        if (!TextUtils.isEmpty(response.getCpName())) {
            cardName += "(" + response.getCpName() + ")";
        }
        setTypeName();
        // Card type 4 marked as a visitor changes the button to the registration label; every
        // other case gets the normal confirm label.
        if (response.getCardTypeId() == 4 && response.getIsVisitor() == 1) {
            confirm.setText("入场\n登记");
        } else {
            confirm.setText("确定\n入场");
        }
        // Values set on the previous request object are dropped here; entranceListener sets the
        // per-submission fields again.
        infoRequest = response;
        // Type 1 submits at once, using data[1] as the card number and the current time in
        // seconds.
        if (type == 1) {
            infoRequest.setInTime(System.currentTimeMillis() / 1000);
            entranceListener("", data[1]);
        }
    }

    private void entranceListener(String carNumber, String cardNo) {
        // Callers pass either a plate or a card number, with the other one empty; the request
        // carries both as given.
        if (data == null || data.length == 0) {
            BaseApp.toast("数据错误，请重新识别车牌");
            return;
        }
        // A picked time, e.g. 1600000000000 ms, becomes 1600000000 s and replaces any in-time set
        // by the caller.
        if (enterTime != 0) {
            infoRequest.setInTime(enterTime / 1000);
        }
        infoRequest.setPicPlateNum(data[0]);
        infoRequest.setPlateNum(carNumber);
        infoRequest.setCardNo(cardNo);
        // An empty amount sends 0.0. Text such as "12.5" sends 12.5, while unparsable text stops
        // the submission and re-enables confirm.
        if (paidEdit.getText().toString().isEmpty()) {
            infoRequest.setPayMoney(0.0);
        } else {
            try {
                infoRequest.setPayMoney(Double.parseDouble(paidEdit.getText().toString()));
            } catch (NumberFormatException e) {
                BaseApp.toast("金额格式不正确");
                confirm.setEnabled(true);
                return;
            }
        }
        // Plate colour and car type are taken at submit time, so a radio change after verification
        // still applies.
        infoRequest.setPlateColor(Commons.getPlateColor(data[2]));
        infoRequest.setCarTypeId(carTypeId);
        showLoading();
        // The presenter answers through enterOperationSuccess, enterOperationPrintsSuccess,
        // enterOperationFailure or one of the hint callbacks.
        presenter.enterOperation(infoRequest);
    }

    @Override
    public void verifyOperationFailure(String tip) {
        dismiss();
        BaseApp.toast(tip);
        confirm.setEnabled(true);
        // Restores the normal confirm style in case blackListCar greyed it out earlier.
        isBlackListCar(true);
    }

    @Override
    public void isRepeatEntry(EnterInfoRequest request) {
        // The keyboard is closed first so the repeat-entry dialog is not covered.
        mPopupKeyboard.dismiss(this);
        dismiss();
        repeatEntry();
        confirm.setEnabled(true);
        isBlackListCar(true);
    }

    @Override
    public void blackListCar(String tip) {
        mPopupKeyboard.dismiss(this);
        dismiss();
        // Confirm stays disabled and grey until verifyOperationFailure or isRepeatEntry restores
        // it.
        isBlackListCar(false);
        BaseApp.toast(tip);
    }

    @Override
    public void escapeFeeHintIn(EnterInfoRequest request) {
        dismiss();
        confirm.setEnabled(true);
        Intent intent = new Intent();
        // The request is attached under "enterInfo" through setInfoIntent before the escape-fee
        // dialog opens.
        setInfoIntent(intent, request, "enterInfo");
        DialogManager.OEscapeFeeDialog(this, presenter, loadingDialog).show();
    }

    private void repeatEntry() {
        Intent i = new Intent();
        // Attaches the activity's infoRequest field, not the request passed to isRepeatEntry.
        setInfoIntent(i, infoRequest, "enterInfo");
        DialogManager.createDialog(this, presenter, loadingDialog).show();
    }

    /**
     * 入场登记成功
     */
    @Override
    public void enterOperationSuccess() {
        dismiss();
        confirm.setEnabled(true);
        BaseApp.toast("该车辆已经入场");
        // If the keyboard is still showing, this only dismisses it and the screen stays open.
        onBackPressed();
    }

    @Override
    public void enterOperationPrintsSuccess(PrintsBean printsBean) {
        dismiss();
        confirm.setEnabled(true);
        BaseApp.toast("该车辆已经入场");
        setInfoIntent(new Intent(), printsBean, "PrintsBean");
        // The screen stays open; a later POS_PRINT_FINISH event closes it through onBackPressed.
        DialogManager.createDialog(this, "IsPrintsDialog").show();
    }

    @Override
    public void enterOperationFailure(String tip) {
        dismiss();
        BaseApp.toast(tip);
        confirm.setEnabled(true);
    }

    @Override
    public void visitors(EnterInfoRequest request) {
        dismiss();
        Intent intent = new Intent();
        // Hands the request to VisitorsInfoActivity; a later VISITORS_BACK event finishes this
        // screen.
        setInfoIntent(intent, request, "enterInfo", VisitorsInfoActivity.class);
        confirm.setEnabled(true);
    }

    @Override
    public void escapeFeeCar(EnterInfoRequest request) {
        dismiss();
        confirm.setEnabled(true);
        EscapeBean escapeBean = new EscapeBean();
        escapeBean.setPlate(request.getPlateNum());
        escapeBean.setRpId(request.getRpId());
        escapeBean.setParkNo(request.getParkNo());
        // The message marks the plate in red HTML.
        escapeBean.setStr("<font color='#FF1509'>" + escapeBean.getPlate() + "</font>有欠费账单，是否进行处理");
        escapeBean.setType(1);
        Intent intent = new Intent();
        setInfoIntent(intent, escapeBean, "EscapeBean");
        DialogManager.createDialog(this, "ExitHintDialog").show();
    }

    @Override
    public void blackCar(BaseBean<ReturnBean> bean, EnterInfoRequest request) {
        dismiss();
        confirm.setEnabled(true);
        String num;
        // Uses the card number when the request has no plate, which covers card and frame
        // submissions.
        if (TextUtils.isEmpty(request.getPlateNum())) {
            num = request.getCardNo();
        } else {
            num = request.getPlateNum();
        }
        Intent intent = new Intent();
        intent.putExtra("plateNum", num);
        intent.putExtra("requestInfo", request);
        setInfoIntent(intent, bean, "BlackBean");
        DialogManager.BlackCarDialog(this, presenter, null).show();
    }

    @Override
    public void isChannelSuccess(String channel) {
        channelName = channel;
        setTypeName();
    }

    @Override
    public void isPrinterSuccess(String printer) {
        printName = printer;
        setTypeName();
    }

    public void setTypeName() {
        // A "---" separator appears only before a non-empty part: card "A", channel "B" and an
        // empty print hint give "A---B".
        String subOne = TextUtils.isEmpty(channelName) ? "" : "---";
        String subTwo = (TextUtils.isEmpty(printName) || TextUtils.isEmpty(EntranceActivity.getPrintHint(printName))) ? "" : "---";
        chargeTypeName.setText(cardName + subOne + channelName + subTwo + EntranceActivity.getPrintHint(printName));
    }

    public void onEventMainThread(EventInfo code) {
        if (code.getmEventHomeType() == EventInfo.EventPlateType.VISITORS_BACK) {
            // Finishes after a 10 ms delay through a Handler posted on the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 10);
        }
    }

    /**
     * 道闸与打印机连接状态
     */
    public void onEventMainThread(BleEvent bleEvent) {
        // Gate events (connect ok, connect off, disconnect) overwrite channelName, and every one
        // of them refreshes the label.
        if (BleEventType.CONNECT_OK.equals(bleEvent.getBleEventType())) {
            channelName = bleEvent.getmResultStr();
            Logger.e(TAG, "onEventMainThread--连接成功--道闸");
            setTypeName();
        } else if (BleEventType.CONNECT_OFF.equals(bleEvent.getBleEventType())) {
            channelName = bleEvent.getmResultStr();
            Logger.e(TAG, "onEventMainThread--连接失败--道闸");
            setTypeName();
        } else if (BleEventType.DISCONNECT_OK.equals(bleEvent.getBleEventType())) {
            channelName = bleEvent.getmResultStr();
            Logger.e(TAG, "onEventMainThread--断开连接成功--道闸");
            setTypeName();
        } else if (!BleEventType.OPEN_OK.equals(bleEvent.getBleEventType()) && !BleEventType.OPEN_OFF.equals(bleEvent.getBleEventType())) {
            if (BleEventType.P_CONNECT_OK.equals(bleEvent.getBleEventType())) {
                printName = bleEvent.getmResultStr();
                Logger.e(TAG, "onEventMainThread--连接成功--打印机");
                setTypeName();
            } else if (BleEventType.P_CONNECT_OFF.equals(bleEvent.getBleEventType())) {
                printName = bleEvent.getmResultStr();
                Logger.e(TAG, "onEventMainThread--断开连接成功--打印机");
                setTypeName();
            } else if (BleEventType.PRINT_HINT.equals(bleEvent.getBleEventType())) {
                printName = bleEvent.getmResultStr();
                setTypeName();
            }else if (BleEventType.POS_PRINT_FINISH.equals(bleEvent.getBleEventType())) {
                // After a POS print finishes, the screen closes the same way as the back button.
                onBackPressed();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The first back press only closes an open keyboard.
        if (mPopupKeyboard != null && mPopupKeyboard.isShown()) {
            mPopupKeyboard.dismiss(this);
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the shared static channel text and posts DISCONNECT on the bus before leaving it.
        BLEServe.channelName = "正在连接通道中,请稍后";
        EventBus.getDefault().post(new BleEvent(BleEventType.DISCONNECT));
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Finds the checked child by position and maps it to carTypeData; this relies on the group
        // holding only the buttons from addRadioButton, in order.
        for (int i = 0; i < group.getChildCount(); i++) {
            if (((RadioButton) group.getChildAt(i)).isChecked()) {
                carTypeId = carTypeData.get(i).getId();
                presenter.setCarTypeId(carTypeId);
                return;
            }
        }
    }

    /**
     * true enables confirm with the normal background, and false disables it with the failure
     * background.
     */
    private void isBlackListCar(boolean isOk) {
        if (isOk) {
            confirm.setEnabled(true);
            confirm.setBackgroundResource(R.drawable.circle_confirm_enter);
        } else {
            confirm.setEnabled(false);
            confirm.setBackgroundResource(R.drawable.but_failure);
        }
    }
}
