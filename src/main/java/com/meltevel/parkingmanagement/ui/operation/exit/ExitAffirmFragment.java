/*
 * Shows the exit charge screen for one vehicle and lets the operator confirm, cancel, waive or
 * book an unpaid exit, talking to an ExitAffirmPresenter through the ExitAffirmContact.View
 * callbacks. The host passes in an ExitInfoRequest via setExitInfoRequest, and initView draws it
 * while asking the presenter for channel, printer and a fresh fee. A confirmed exit first calls
 * findParkingCarInfo, and its success callback uploads the record; the upload outcome arrives in
 * one of four uploading callbacks. All steps read and change the shared exitInfoRequest field.
 * Nothing is drawn until initData has set context and the presenter.
 */
package com.meltevel.parkingmanagement.ui.operation.exit;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.application.BaseApp;
import com.meltevel.parkingmanagement.base.BaseFragment;
import com.meltevel.parkingmanagement.beans.EscapeBean;
import com.meltevel.parkingmanagement.beans.EventInfo;
import com.meltevel.parkingmanagement.beans.PrintsBean;
import com.meltevel.parkingmanagement.db.bean.CarType;
import com.meltevel.parkingmanagement.db.bean.ExitInfoRequest;
import com.meltevel.parkingmanagement.db.bean.User;
import com.meltevel.parkingmanagement.db.manager.CarTypeManager;
import com.meltevel.parkingmanagement.db.manager.CardTypeManager;
import com.meltevel.parkingmanagement.db.manager.UserManager;
import com.meltevel.parkingmanagement.dialogs.CarSwitchDialog;
import com.meltevel.parkingmanagement.dialogs.DialogManager;
import com.meltevel.parkingmanagement.dialogs.HintDialog;
import com.meltevel.parkingmanagement.prints.pos.POSPrintService;
import com.meltevel.parkingmanagement.ui.info.charge.ChargeInfoActivity;
import com.meltevel.parkingmanagement.ui.pay.PayActivity;
import com.meltevel.parkingmanagement.ui.setting.remark.RemarkInfoActivity;
import com.meltevel.parkingmanagement.utils.AppConfigManager;
import com.meltevel.parkingmanagement.utils.Commons;
import com.meltevel.parkingmanagement.utils.LogToFile;
import com.meltevel.parkingmanagement.utils.Logger;
import com.meltevel.parkingmanagement.utils.MarqueeTextView;
import com.meltevel.parkingmanagement.utils.TimeConversion;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 出场信息
 */

public class ExitAffirmFragment extends BaseFragment implements ExitAffirmContact.View, RadioGroup.OnCheckedChangeListener {

    /**
     * Log tag, also kept public for other classes to read.
     */
    public static String TAG = "ExitAffirmFragment";
    /**
     * ButterKnife fills these view fields in onCreateView and sets them back to null on unbind,
     * which is why later callbacks check views such as chargeMoney or confirmExit for null.
     */
    @BindView(R.id.view_exit_no)
    View view;
    @BindView(R.id.bar_back)
    ImageView back;
    @BindView(R.id.bar_title)
    TextView textView;
    @BindView(R.id.exit_url_img)
    ImageView img;
    @BindView(R.id.bar_menu)
    ImageView menu;
    @BindView(R.id.bank_charge_type)
    MarqueeTextView chargeType;
    @BindView(R.id.dialog_exit_charge_money)
    TextView chargeMoney;
    @BindView(R.id.dialog_exit_charge_text)
    TextView chargeText;
    @BindView(R.id.dialog_exit_plate)
    TextView plate;
    @BindView(R.id.confirm_free_exit)
    TextView freeExitText;
    @BindView(R.id.escape_fee_exit)
    TextView escapeFeeExitText;
    @BindView(R.id.confirm_exit)
    TextView confirmExit;
    @BindView(R.id.cancel_exit)
    TextView cancelExit;
    @BindView(R.id.dialog_exit_car_type)
    RadioGroup radioGroup;
    @BindView(R.id.dialog_exit_in_time)
    TextView inTime;
    @BindView(R.id.dialog_exit_out_time)
    TextView outTime;
    @BindView(R.id.dialog_exit_worker)
    TextView worker;
    @BindView(R.id.dialog_exit_no)
    TextView noText;
    @BindView(R.id.relative_exit_no)
    RelativeLayout  relativeLayout ;
    @BindView(R.id.dialog_exit_park_time)
    TextView parkTime;
    @BindView(R.id.dialog_exit_sale_money)
    TextView saleMoney;
    @BindView(R.id.dialog_exit_pay_money)
    TextView payMoney;
    @BindView(R.id.dialog_exit_pay_money_text)
    TextView payMoneyHint;
    @BindView(R.id.dialog_exit_money)
    TextView money;
    @BindView(R.id.linear_exit_pay_money)
    LinearLayout linearPay;

    private Unbinder mUnbinder;
    private View mView;
    //出场信息类
    private ExitInfoRequest exitInfoRequest;
    /**
     * Loaded in onCreateView; only the first entry is ever read, for system type, free-release
     * switch and the unit id used to load car types.
     */
    private List<User> users = new ArrayList<>();
    private Context context;
    //出口类型，
    private EventInfo.EventPlateType mEventHomeType;
    private Dialog loadingLucencyDialog;
    private ExitAffirmPresenter presenter;
    /**
     * Formats amounts with exactly two decimals, so 3.5 becomes "3.50" and 0 becomes "0.00";
     * showMoney later relies on this text ending in one suffix character.
     */
    private DecimalFormat df = new DecimalFormat("######0.00");
    //车类型
    private List<CarType> carTypeData;
    //卡类型名称
    private String cardName = "";
    //出口名称
    private String channelName;
    //打印机名称
    private String printName = POSPrintService.printsHints;
    private int isEscapeFee;


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 初始化本界面的布局
        users = UserManager.getInstance(mContext).queryUserList();
        // Users are queried before binding so that initData can read them as soon as it runs.
        mView = inflater.inflate(R.layout.activity_exit_info, null);
        mUnbinder = ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
        // Unregisters this fragment from the default EventBus when its views go away.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initData() {
        // System type 10 shows the view_exit_no divider and hides car-type selection; showInfoView
        // later sets that divider again from the park number.
        if (users != null && users.size() > 0 && users.get(0).getSystemType() == 10) {
            view.setVisibility(View.VISIBLE);
            radioGroup.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.GONE);
            radioGroup.setVisibility(View.VISIBLE);
        }

        // Buttons are built before the presenter exists, so drawing them cannot trigger a fee
        // recount.
        addRadioButton();
        context = getActivity();
        presenter = new ExitAffirmPresenter(getActivity(), this);
        loadingLucencyDialog = DialogManager.createDialog(context, "LoadingLucencyDialog");
        back.setVisibility(View.VISIBLE);
        back.setImageResource(R.mipmap.icon_back);
        menu.setVisibility(View.VISIBLE);
        menu.setImageResource(R.mipmap.charge_record_white);
        // First real draw: setExitInfoRequest may already have run, but its initView call returned
        // early while context was still null.
        initView(1);
    }

    /**
     * Entry point for a new vehicle; it stores the request and the label parts and then redraws
     * with a fee recount.
     */
    public void setExitInfoRequest(ExitInfoRequest exitInfoRequest, EventInfo.EventPlateType mEventHomeType, String channelName, String printName) {
        Logger.e(TAG, "printName==" + printName + "--原始---" + exitInfoRequest.toString());
        this.exitInfoRequest = exitInfoRequest;
        this.mEventHomeType = mEventHomeType;
        this.channelName = channelName;
        this.printName = printName;
        initView(1);
    }

    /**
     * Redraws the screen from exitInfoRequest and refreshes the channel and printer. With type 1
     * it also asks the presenter to recount the fee, while type 0, used by setHint, skips the
     * recount.
     */
    private void initView(int type) {

        Logger.e(TAG, "initView----");
        if (context == null) {
            return;
        }

        if (exitInfoRequest != null) {
            // Pass type is reset to 0 on every redraw, before any recount or upload sends the
            // request on.
            exitInfoRequest.setPassType((byte) 0);
            // The plateNumPic picture is preferred and picPlateNum is the fallback; the image
            // click handler uses the same choice.
            if (TextUtils.isEmpty(exitInfoRequest.getPlateNumPic())) {
                Glide.with(getActivity())
                        .load(exitInfoRequest.getPicPlateNum())
                        .placeholder(R.mipmap.img1)
                        .error(R.mipmap.img1)
                        .dontTransform()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .priority(Priority.NORMAL)
                        .into(img);
            } else {
                Glide.with(getActivity())
                        .load(exitInfoRequest.getPlateNumPic())
                        .placeholder(R.mipmap.img1)
                        .error(R.mipmap.img1)
                        .dontTransform()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .priority(Priority.NORMAL)
                        .into(img);
            }
            showInfoView();
        }

        // The listener is attached after showInfoView has checked the default car type, so the
        // first draw does not start a second recount; on later redraws the listener is already
        // attached.
        if (radioGroup != null) {
            radioGroup.setOnCheckedChangeListener(this);
        }

        if (presenter != null) {
            presenter.isChannel();
            presenter.isPrinter();
            //type 为 1 时重新计费
            if (type == 1) {
                presenter.countMoney(exitInfoRequest, 0);
            }
        }

    }

    /**
     * 显示界面信息
     */
    private void showInfoView() {
        // Vehicles without a plate are identified by card number.
        if (TextUtils.isEmpty(exitInfoRequest.getPlateNum())) {
            plate.setText(exitInfoRequest.getCardNo());
        } else {
            plate.setText(exitInfoRequest.getPlateNum());
        }
        inTime.setText(Commons.timeFormat(exitInfoRequest.getInTime()));
        outTime.setText(Commons.timeFormat(exitInfoRequest.getOutTime()));
        worker.setText(exitInfoRequest.getRealName());
        noText.setText(exitInfoRequest.getParkNo());
        stoppingTime();
        // Without a user, free exit is hidden. Only the first user's settings are consulted here and below.
        if (users == null || users.isEmpty() || users.get(0).getIsOpenFreeRelease() == 0) {
            freeExitText.setVisibility(View.GONE);
        } else {
            freeExitText.setVisibility(View.VISIBLE);
        }

        //欠费车辆不需要免费出场，需要处理完欠费再出场
        if (exitInfoRequest.getIsEscape() != 1) {
            textView.setText("出场收费操作");
            freeExitText.setText("免费\n出场");
            confirmExit.setText("确定\n出场");
            cancelExit.setText("取消\n出场");
            if (users != null && !users.isEmpty() && users.get(0).getSystemType() != 10) {
                if (AppConfigManager.getChargeMode() == 1) {
                    textView.setText("中央收费操作");
                    freeExitText.setText("免费\n收费");
                    confirmExit.setText("确定\n收费");
                    cancelExit.setText("取消\n收费");
                }
            }
        } else {
            freeExitText.setVisibility(View.GONE);
            textView.setText("欠费操作");
        }
        //临时车卡类型
        if (exitInfoRequest.getCardTypeId() == 0) {
            exitInfoRequest.setCardTypeId(CardTypeManager.getInstance(getActivity()).findId());
        }
        //是否显示确认出场或者欠费出场
        if (exitInfoRequest.getIsEscape() == 0) {
            confirmExit.setVisibility(View.VISIBLE);
            escapeFeeExitText.setVisibility(View.GONE);
        } else {
            confirmExit.setVisibility(View.GONE);
            escapeFeeExitText.setVisibility(View.VISIBLE);
        }
        cardName = CardTypeManager.getInstance(getActivity()).findTname(exitInfoRequest.getCardTypeId());
        if (!TextUtils.isEmpty(exitInfoRequest.getCpName())) {
            cardName = cardName + "(" + exitInfoRequest.getCpName() + ")";
        }
        // The expiry suffix is added only for card type ids 2, 7 and 5.
        if (exitInfoRequest.getIsExpired() == 1) {
            if (exitInfoRequest.getCardTypeId() == 2 || exitInfoRequest.getCardTypeId() == 7 || exitInfoRequest.getCardTypeId() == 5) {
                cardName = cardName + "(过期)";
            }
        }
        setTypeName();
        //首次进入界面默认显示的车类型
        for (int i = 0; carTypeData != null && i < carTypeData.size(); i++) {
            if (exitInfoRequest.getCarTypeId() == carTypeData.get(i).getId()) {
                ((RadioButton) radioGroup.getChildAt(i)).setChecked(true);
            }
        }

        if (exitInfoRequest.getParkNo() != null && !exitInfoRequest.getParkNo().isEmpty()) {
            view.setVisibility(View.VISIBLE);
            relativeLayout.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
            relativeLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Works out park time from the in and out times and writes it back to the request. For
     * example, in 1000 and out 4600 give 3600, which is stored and then shown as
     * convertMinute(60). If either time is 0, it shows convertMinute(0) and leaves the stored park
     * time alone.
     */
    private void stoppingTime() {
        if (exitInfoRequest.getInTime() != 0 && exitInfoRequest.getOutTime() != 0) {
            int time = (int) exitInfoRequest.getOutTime() - (int) exitInfoRequest.getInTime();
            exitInfoRequest.setParkTime(time);
            parkTime.setText(TimeConversion.convertMinute(time / 60));
        } else {
            parkTime.setText(TimeConversion.convertMinute(0));
        }
    }


    /**
     * 不需要初始化数据，重新显示出口以及打印机以及出场界面数据
     *
     * @param channelName
     * @param printName
     */
    public void setHint(String channelName, String printName) {
        // Refreshes only the channel and printer label parts, with no new request and no recount.
        Logger.e(TAG, "channelName=" + channelName + ",printName=" + printName);
        this.channelName = channelName;
        this.printName = printName;
        initView(0);

    }


    //增加车类型
    private void addRadioButton() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // With no user, the operator is asked to log in again, and no buttons or car types are
        // created.
        if (users == null || users.size() == 0) {
            BaseApp.toast("信息不全，请重新登入获取");
            return;
        }
        if (carTypeData == null) {
            carTypeData = CarTypeManager.getInstance(mContext).queryCarTypeList(users.get(0).getPunitId());
        }

        Commons.carList(carTypeData);

        if (carTypeData != null && carTypeData.size() > 0) {
            int count = carTypeData.size();
            for (int i = 0; i < count; i++) {
                RadioButton radioButton = (RadioButton) inflater.inflate(R.layout.radio_button_car, radioGroup, false);
                int top;
                // Icons past the end of TAB_DRAWABLE reuse its last entry; with four icons, the
                // sixth button (i = 5) gets index 3.
                if (i >= CarSwitchDialog.TAB_DRAWABLE.length) {
                    top = CarSwitchDialog.TAB_DRAWABLE[CarSwitchDialog.TAB_DRAWABLE.length - 1];
                } else {
                    top = CarSwitchDialog.TAB_DRAWABLE[i];
                }
                radioButton.setCompoundDrawablesWithIntrinsicBounds(0, top, 0, 0);
                radioButton.setText(carTypeData.get(i).getTname());
                radioGroup.addView(radioButton);
            }
        }
    }

    /**
     * Handles every button on the screen; each case reads exitInfoRequest, so it must be set
     * before the user can click.
     */
    @OnClick({R.id.bar_back, R.id.confirm_exit, R.id.cancel_exit, R.id.confirm_free_exit, R.id.qr_code_img, R.id.escape_fee_exit, R.id.bar_menu, R.id.exit_url_img})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.bar_back:
            case R.id.cancel_exit:
                // Message type 0 with an EXIT origin posts an EXIT_VERIFY event carrying the
                // vehicle data instead of leaving; other origins go back; message type 1 closes
                // the activity.
                if (exitInfoRequest.getMsgtype() == 0) {
                    if (mEventHomeType == EventInfo.EventPlateType.EXIT) {
                        if (TextUtils.isEmpty(exitInfoRequest.getPlateNum())) {
                            // Array order is picture, plate or card number, colour, frame-number flag.
                            // Without a plate, "-1" fills the picture slot and the card number
                            // fills the plate slot.
                            String[] data = new String[]{"-1", exitInfoRequest.getCardNo(), "蓝", ""};
                            EventBus.getDefault().post(new EventInfo(EventInfo.EventPlateType.EXIT_VERIFY, data));
                        } else {
                            String[] data = new String[]{exitInfoRequest.getPicPlateNum(), exitInfoRequest.getPlateNum(), "蓝", ""};
                            EventBus.getDefault().post(new EventInfo(EventInfo.EventPlateType.EXIT_VERIFY, data));
                        }
                    } else {
                        getActivity().onBackPressed();
                    }
                } else if (exitInfoRequest.getMsgtype() == 1) {
                    getActivity().finish();
                }
                break;
            case R.id.bar_menu:
                intent = new Intent(getActivity(), ChargeInfoActivity.class);
                intent.putExtra("plate", exitInfoRequest.getPlateNum());
                startActivity(intent);
                break;
            // Confirming starts with findParkingCarInfo, whose success callback updates the
            // amounts and then uploads the request.
            case R.id.confirm_exit:
                showLoading();
                presenter.findParkingCarInfo();
                break;
            case R.id.confirm_free_exit:
                // A free exit goes through RemarkInfoActivity, which receives the whole request
                // and the flag source = true.
                intent = new Intent(getActivity(), RemarkInfoActivity.class);
                intent.putExtra("source", true);
                intent.putExtra("exitInfo", exitInfoRequest);
                startActivity(intent);
                break;
            //欠费出场处理
            case R.id.escape_fee_exit:
                showLoading();
                // Marks the request as an arrears exit and disables the button until one of the
                // upload callbacks enables it again.
                exitInfoRequest.setIsEscape(1);
                escapeFeeExitText.setEnabled(false);
                Logger.e(TAG, exitInfoRequest.toString());
                presenter.uploading(exitInfoRequest);
                break;
            case R.id.exit_url_img:
                intent = new Intent();
                String picPath;
                if (TextUtils.isEmpty(exitInfoRequest.getPlateNumPic())) {
                    picPath = exitInfoRequest.getPicPlateNum();
                } else {
                    picPath = exitInfoRequest.getPlateNumPic();
                }
                setInfoIntent(intent, picPath, "img");
                DialogManager.createDialog(getActivity(), "CarImgDialog").show();
                break;
            case R.id.qr_code_img:
                intent = new Intent();
                // The channel id is passed only when it parses to a number above 0.
                if (!TextUtils.isEmpty(exitInfoRequest.getChannelId()) && Integer.parseInt(exitInfoRequest.getChannelId()) > 0) {
                    intent.putExtra("channelId", exitInfoRequest.getChannelId());
                }
                if (TextUtils.isEmpty(exitInfoRequest.getPlateNum())) {
                    setInfoIntent(intent, exitInfoRequest.getCardNo(), "cardNo");
                } else {
                    setInfoIntent(intent, exitInfoRequest.getPlateNum(), "plate");
                }
                intent.setClass(getActivity(), PayActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    // RadioGroup选中状态改变监听
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int count = group.getChildCount();
        for (int i = 0; i < count; i++) {
            RadioButton rb = (RadioButton) group.getChildAt(i);
            if (rb.isChecked()) {
                exitInfoRequest.setCarTypeId(carTypeData.get(i).getId());
                if (presenter != null) {
                    if (loadingLucencyDialog != null) {
                        loadingLucencyDialog.show();
                    }
                    presenter.countMoney(exitInfoRequest, 1);
                }
            }
        }
    }


    @Override
    public void countMoneySuccess(ExitInfoRequest exitInfoRequest) {
        // Buttons are enabled and the loading dialog closed before the null check, since both
        // calls handle missing views or dialogs.
        countMoneyView(true);
        DialogManager.dismiss(loadingLucencyDialog);
        // The views are unbound when the screen closed before the recount came back.
        if (chargeMoney == null)
            return;
        // Runs before the field is replaced, so the arrears check compares the new escape amount
        // with the old request's isEscape, plate, card and park data.
        checkIsEscapeFee(exitInfoRequest.getEscapeMoney());
        showMoney(exitInfoRequest.getIsShowType(), exitInfoRequest);
        // From here on the presenter's result is the request used by clicks and uploads.
        this.exitInfoRequest = exitInfoRequest;
    }

    @Override
    public void countMoneyFailure(String tip) {
        countMoneyView(false);
        DialogManager.dismiss(loadingLucencyDialog);
        BaseApp.toast(tip);
    }

    /**
     * Enables the three action buttons with their normal backgrounds, or disables them with the
     * but_failure background, so a failed recount blocks every exit action.
     */
    private void countMoneyView(boolean isOk) {
        if (isOk) {
            if (freeExitText != null) {
                freeExitText.setEnabled(true);
                freeExitText.setBackgroundResource(R.drawable.circle_free_exit);
            }
            if (confirmExit != null) {
                confirmExit.setEnabled(true);
                confirmExit.setBackgroundResource(R.drawable.circle_confirm_enter);
            }
            if (escapeFeeExitText != null) {
                escapeFeeExitText.setEnabled(true);
                escapeFeeExitText.setBackgroundResource(R.drawable.escape_free_exit);
            }
        } else {
            if (freeExitText != null) {
                freeExitText.setEnabled(false);
                freeExitText.setBackgroundResource(R.drawable.but_failure);
            }
            if (confirmExit != null) {
                confirmExit.setEnabled(false);
                confirmExit.setBackgroundResource(R.drawable.but_failure);
            }
            if (escapeFeeExitText != null) {
                escapeFeeExitText.setEnabled(false);
                escapeFeeExitText.setBackgroundResource(R.drawable.but_failure);
            }
        }
    }


    @Override
    public void uploadingSuccess() {
        try {
            // Wrapped in try because the views may already be unbound when the upload result
            // arrives; the exception is only logged.
            dismiss();
            confirmExit.setEnabled(true);
            escapeFeeExitText.setEnabled(true);
        } catch (Exception e) {
            Logger.e(TAG, "返回异常");
        }
        if (exitInfoRequest.getIsEscape() == 1) {
            BaseApp.toast("该车辆已经生成欠费账单");
        } else {
            // Charge mode 1 reminds the operator that the car must leave within the request's
            // outDelay minutes.
            if (AppConfigManager.getChargeMode() == 1) {
                BaseApp.toast("该车辆已经收费,请提醒车主在" + exitInfoRequest.getOutDelay() + "分钟内出场");
            } else {
                BaseApp.toast("该车辆已经出场");
            }
        }
        //过0.15s执行
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new EventInfo(EventInfo.EventPlateType.ON_BACK_PRESSED, ""));
            }
        }, 150);
    }

    @Override
    public void uploadingPrintsSuccess(PrintsBean printsBean) {
        try {
            dismiss();
            confirmExit.setEnabled(true);
            escapeFeeExitText.setEnabled(true);
        } catch (Exception e) {
            LogToFile.e(TAG, "返回异常");
            Logger.e(TAG, "返回异常");
        }
        if (exitInfoRequest.getIsEscape() == 1) {
            BaseApp.toast("该车辆已经生成欠费账单");
        } else {
            if (AppConfigManager.getChargeMode() == 1) {
                BaseApp.toast("该车辆已经收费,请提醒车主在" + exitInfoRequest.getOutDelay() + "分钟内出场");
            } else {
                BaseApp.toast("该车辆已经出场");
            }
        }
        Intent intent = new Intent();
        // The print data goes into an intent that is then used to open the IsPrintsDialog.
        setInfoIntent(intent, printsBean, "PrintsBean");
        DialogManager.createDialog(context, "IsPrintsDialog").show();
        LogToFile.e(TAG,"开启是否打印提示框结束");
    }

    @Override
    public void uploadingPrompt(String tip) {
        try {
            dismiss();
            confirmExit.setEnabled(true);
            escapeFeeExitText.setEnabled(true);
        } catch (Exception e) {
            Logger.e(TAG, "返回异常");
        }
        // The static hint must be set before the dialog is created so that CarPlateDialog can show
        // the violation text.
        HintDialog.hint = exitInfoRequest.getPlateNum() + "的车辆,在该次停车已经违规,无法出场，请到管理处进行处理\n违规行为如下:" + tip;
        DialogManager.createDialog(getActivity(), "CarPlateDialog").show();
    }

    /**
     * 更新界面费用信息，然后上传出场信息
     */
    @Override
    public void findParkingCarInfoSuccess(ExitInfoRequest infoRequest) {
        // Fee fields are copied over only when the sale money or pay time differ; in that case all
        // six money fields are replaced and the screen is redrawn on the UI thread.
        if (exitInfoRequest.getSaleMoney() != infoRequest.getSaleMoney() || exitInfoRequest.getPayTime() != infoRequest.getPayTime()) {
            exitInfoRequest.setSaleMoney(infoRequest.getSaleMoney());
            exitInfoRequest.setPayTime(infoRequest.getPayTime());
            exitInfoRequest.setPayMoney(infoRequest.getPayMoney());
            exitInfoRequest.setPayOfMoney(infoRequest.getPayOfMoney());
            exitInfoRequest.setShouldMoney(infoRequest.getShouldMoney());
            exitInfoRequest.setRealMoney(infoRequest.getRealMoney());
            runUiThread(new Runnable() {
                @Override
                public void run() {
                    showInfoView();
                }
            });
        }
        // The upload runs 50 ms later through the application handler, with isEscape forced to 0
        // and the confirm button disabled until an upload callback enables it again.
        BaseApp.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Nothing is uploaded once the screen has closed and its views are unbound.
                if (confirmExit == null)
                    return;
                exitInfoRequest.setIsEscape(0);
                confirmExit.setEnabled(false);
                presenter.uploading(exitInfoRequest);
            }
        }, 50);
    }

    @Override
    public void uploadingFailure(String tip) {
        try {
            dismiss();
            confirmExit.setEnabled(true);
            escapeFeeExitText.setEnabled(true);
        } catch (Exception e) {
            Logger.e(TAG, "返回异常");
        }

        BaseApp.toast(tip);
    }


    @Override
    public void isChannelSuccess(String channel) {
        channelName = channel;
        setTypeName();
    }

    @Override
    public void isPrinterSuccess(String printer) {
        this.printName = printer;
        setTypeName();
    }


    /**
     * Builds the header label as card name, channel and printer, adding the "---" separator before
     * each part only when that part is not empty. For example, card "Temp", channel "A" and
     * printer "P1" give "Temp---A---P1", while an empty channel gives "Temp---P1".
     */
    public void setTypeName() {
        String subOne;
        subOne = "";
        if (!TextUtils.isEmpty(channelName)) {
            subOne = "---";
        }
        String subTwo;
        subTwo = "";
        if (!TextUtils.isEmpty(printName)) {
            subTwo = "---";
        }
        chargeType.setText(cardName + subOne + channelName + subTwo + printName);
    }

    /**
     * 检查是否产生了欠费
     *
     * @param isEscape
     */
    private void checkIsEscapeFee(double isEscape) {
        // Only a positive escape amount on a request not already marked as arrears opens the
        // ExitHintDialog, with type 1 and the plate in red.
        if (isEscape > 0 && exitInfoRequest.getIsEscape() != 1) {
            EscapeBean escapeBean = new EscapeBean();
            escapeBean.setPlate(exitInfoRequest.getPlateNum());
            escapeBean.setCardNo(exitInfoRequest.getCardNo());
            escapeBean.setRpId(exitInfoRequest.getRpId());
            escapeBean.setParkNo(exitInfoRequest.getParkNo());
            escapeBean.setStr("<font color='#FF1509'>" + escapeBean.getPlate() + "</font>有欠费账单，是否进行处理");
            escapeBean.setType(1);
            Intent intent = new Intent();
            setInfoIntent(intent, escapeBean, "EscapeBean");
            DialogManager.createDialog(context, "ExitHintDialog").show();
        }
    }

    /**
     * 根据是否在线支付，预支付显示金额
     *
     * @param type 0 预出场
     *             1 在线支付
     *             2预支付
     * @param exitInfoRequest
     */
    private void showMoney(int type, ExitInfoRequest exitInfoRequest) {
        // Amounts are always filled in first; the switch then decides whether the payment row
        // shows and how the charge line is labelled.
        chargeMoney.setText(df.format(exitInfoRequest.getRealMoney()) + "元");
        saleMoney.setText(df.format(exitInfoRequest.getSaleMoney()) + "元");
        money.setText(df.format(exitInfoRequest.getShouldMoney()) + "元");


        switch (type) {
            // Type 1 shows the amount paid online as payOfMoney.
            case 1:
                linearPay.setVisibility(View.VISIBLE);
                payMoneyHint.setText("已付金额");
                payMoney.setText(df.format(exitInfoRequest.getPayOfMoney()) + "元");
                chargeText.setText("实收金额");
                break;
            // Type 2 shows the prepayment and labels the difference by sign: pay 20 and real 15
            // give a refund of "5.00元", while pay 10 and real 15 give a top-up of "5.00元".
            case 2:
                linearPay.setVisibility(View.VISIBLE);
                payMoneyHint.setText("预交金额");
                payMoney.setText(df.format(exitInfoRequest.getPayMoney()) + "元");
                chargeText.setText("实收金额");
                linearPay.setVisibility(View.VISIBLE);
                if (exitInfoRequest.getPayMoney() > exitInfoRequest.getRealMoney()) {
                    chargeText.setText("应还金额");
                    chargeMoney.setText(df.format(exitInfoRequest.getPayMoney() - exitInfoRequest.getRealMoney()) + "元");
                } else {
                    chargeText.setText("补交金额");
                    chargeMoney.setText(df.format(exitInfoRequest.getRealMoney() - exitInfoRequest.getPayMoney()) + "元");
                }
                break;
            // Type 3 uses the same refund or top-up split as type 2 but leaves the payment hint
            // text as it was.
            case 3:
                linearPay.setVisibility(View.VISIBLE);
                payMoney.setText(df.format(exitInfoRequest.getPayMoney()) + "元");
                if (exitInfoRequest.getPayMoney() > exitInfoRequest.getRealMoney()) {
                    chargeText.setText("应还金额");
                    chargeText.setText("应还金额");
                    chargeMoney.setText(df.format(exitInfoRequest.getPayMoney() - exitInfoRequest.getRealMoney()) + "元");
                } else {
                    chargeText.setText("补交金额");
                    chargeMoney.setText(df.format(exitInfoRequest.getRealMoney() - exitInfoRequest.getPayMoney()) + "元");
                }
                break;
            case 0:
            default:
                linearPay.setVisibility(View.GONE);
                break;
        }
        //结合欠费收费判断欠费出场能否点击
        double chargeAmount = Double.valueOf(chargeMoney.getText().toString().trim().substring(0, chargeMoney.getText().toString().trim().length() - 1));
        // A refund label always disables the arrears-exit button, because its amount is at least
        // 0.
        if (chargeText.getText().toString().trim().equals("应还金额") && chargeAmount >= 0.00) {
            escapeFeeExitText.setEnabled(false);
            escapeFeeExitText.setBackgroundResource(R.drawable.but_failure);
        } else {
            escapeFeeExitText.setEnabled(true);
            escapeFeeExitText.setBackgroundResource(R.drawable.escape_free_exit);
        }
        // A zero charge also disables arrears exit, even when the label reads top-up or actual
        // charge.
        if (chargeAmount == 0) {
            escapeFeeExitText.setEnabled(false);
            escapeFeeExitText.setBackgroundResource(R.drawable.but_failure);
        }

    }

}
