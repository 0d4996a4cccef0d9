/*
 * Shows the exit check for a vehicle identified by plate number, frame number or QR code, reusing
 * the entry info layout. The host passes an array through setData: photo path, number, colour, and
 * a flag where "1" marks a frame number; "-1" as the photo marks a QR code. init picks the input
 * mode from that array and asks the presenter to verify, and the View callbacks enable or block
 * the confirm button. Confirming sends an exit request, and on success the fragment posts EXIT or
 * EXIT_SIMILAR so the host switches screens.
 */
package com.meltevel.parkingmanagement.ui.operation.exit;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.parkingwang.keyboard.OnInputChangedListener;
import com.parkingwang.keyboard.PopupKeyboard;
import com.parkingwang.keyboard.view.InputView;
import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.application.BaseApp;
import com.meltevel.parkingmanagement.base.BaseFragment;
import com.meltevel.parkingmanagement.beans.EventInfo;
import com.meltevel.parkingmanagement.db.bean.ExitInfoRequest;
import com.meltevel.parkingmanagement.db.bean.User;
import com.meltevel.parkingmanagement.db.manager.CardTypeManager;
import com.meltevel.parkingmanagement.db.manager.UserManager;
import com.meltevel.parkingmanagement.dialogs.DialogManager;
import com.meltevel.parkingmanagement.dialogs.HintDialog;
import com.meltevel.parkingmanagement.ui.info.StaticManagement;
import com.meltevel.parkingmanagement.utils.Commons;
import com.meltevel.parkingmanagement.utils.Logger;
import com.meltevel.parkingmanagement.view.VehicleInputDialog;
import com.zhy.android.percent.support.PercentLinearLayout;

import de.greenrobot.event.EventBus;

import java.util.Arrays;
import java.util.List;

public class VerifyExitFragment extends BaseFragment implements VerifyExitContact.View{

    private static final String TAG = "VerifyExitFragment";
    @BindView(R.id.cancel_enter)
    TextView cancel;
    @BindView(R.id.confirm_enter)
    TextView confirm;
    @BindView(R.id.bar_back)
    ImageView back;
    @BindView(R.id.bar_title)
    TextView textView;
    @BindView(R.id.num_title)
    TextView num_title;
    @BindView(R.id.carType)
    TextView mCarTypeText;
    @BindView(R.id.plate_enter_et)
    EditText plate_enter_et;
    @BindView(R.id.in_url_img)
    ImageView img;
    @BindView(R.id.inputView)
    InputView mInputView;
    @BindView(R.id.car_plate_l)
    RelativeLayout car_plate_l;
    @BindView(R.id.qrcode_l)
    LinearLayout qrcode_l;
    @BindView(R.id.qrcode_tv)
    TextView qrcode_tv;
    @BindView(R.id.paid_lin)
    LinearLayout paid_lin;
    @BindView(R.id.enter_charge_type)
    TextView chargeTypeName;

    @BindView(R.id.enter_lin_match)
    PercentLinearLayout percentLinearLayout;

    private Context context;
    /**
     * Recognition array from setData; init and the confirm click read it up to index 3.
     */
    private String[] data;
    private PopupKeyboard mPopupKeyboard;
    private Unbinder mUnbinder;
    private String plateNum;
    private VerifyExitPresenter presenter;
    private View mView;
    /**
     * Replaced by each successful verification, then filled with photo, plate and card number just
     * before exitOperation.
     */
    private ExitInfoRequest exitInfoRequest = new ExitInfoRequest();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.activity_enter_info, null);
        mUnbinder = ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // ButterKnife's unbind clears the bound views, which is why later callbacks check fields
        // such as chargeTypeName and confirm for null.
        mUnbinder.unbind();
    }

    @Override
    public void initData() {
        // context is set here, so setData calls that arrive earlier only store the array and the
        // init call below applies it.
        context = getActivity();
        initView();
        presenter = new VerifyExitPresenter(getActivity(), this);
        verifyPlate();
        init(true);
    }

    private void initView() {
        Logger.e(TAG, "VerifyExitFragment----------");
        paid_lin.setVisibility(View.GONE);
        textView.setText("出场校验");
        confirm.setText("确定\n出场");
        cancel.setText("取消\n出场");
        back.setImageResource(R.mipmap.icon_back);
        back.setVisibility(View.VISIBLE);
        initVehicleKeyboard();

    }


    private void initVehicleKeyboard() {
        mPopupKeyboard = new PopupKeyboard(getActivity());
        mPopupKeyboard.attach(mInputView, getActivity());
        mPopupKeyboard.getKeyboardEngine()
                .setHideOKKey(true);
        mPopupKeyboard.getController()
                .setDebugEnabled(true)
                .setSwitchVerify(false)
                .bindLockTypeProxy(new VehicleInputDialog.TextViewProxyImpl(mCarTypeText) {
                    @Override
                    public void onNumberTypeChanged(boolean isNewEnergyType) {
                        super.onNumberTypeChanged(isNewEnergyType);
                    }
                });
        mPopupKeyboard.getController().addOnInputChangedListener(new OnInputChangedListener() {
            @Override
            public void onChanged(String number, boolean isCompleted) {
                if (isCompleted) {
                    mPopupKeyboard.dismiss(getActivity().getWindow());
                }
            }

            @Override
            public void onCompleted(String number, boolean isAutoCompleted) {
                mPopupKeyboard.dismiss(getActivity().getWindow());
            }
        });
    }


    private void init(boolean reload) {
        // Without a context the fragment is not yet initialised; the array stays stored until
        // initData calls init.
        if (context == null)
            return;

        if (data != null) {
            Logger.e(TAG, "data==" + Arrays.toString(data));

            Glide.with(context)
                    .load(data[0])
                    .placeholder(R.mipmap.img1)
                    .error(R.mipmap.img1)
                    .dontTransform()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .priority(Priority.NORMAL)
                    .into(img);

            // An empty number without the frame flag means nothing was recognised: the keyboard is
            // preset to the first stored user's province for manual entry, and verification waits
            // until a full plate is typed in.
            if (data[1].isEmpty() && !data[3].equals("1")) {
                List<User> users = UserManager.getInstance(context).queryUserList();
                if (users == null || users.size() == 0)
                    return;
                mPopupKeyboard.getKeyboardEngine()
                        .setLocalProvinceName(StaticManagement.getCityNames(getActivity(), users.get(0).getProCode() + ""));
            } else {

                if (data[3].equals("1")) {
                    num_title.setText("请输入车架号");
                    plate_enter_et.setVisibility(View.VISIBLE);
                    plate_enter_et.setText(data[1]);
                    mInputView.setVisibility(View.GONE);
                    // A frame number is verified at once only when one was supplied; otherwise the
                    // user types it and confirms.
                    if (!TextUtils.isEmpty(data[1])) {
                        showLoading();
                        presenter.verifyExitInfo("", data[1], 0);
                    }
                } else {
                    num_title.setText("请输入车牌号码");
                    plate_enter_et.setVisibility(View.GONE);
                    mInputView.setVisibility(View.VISIBLE);
                    // A "-1" photo marks a QR code: the plate input is swapped for the code text,
                    // which is verified as a card number.
                    if (data[0].equals("-1")) {
                        car_plate_l.setVisibility(View.GONE);
                        qrcode_l.setVisibility(View.VISIBLE);
                        qrcode_tv.setText(data[1]);
                        showLoading();
                        presenter.verifyExitInfo("", data[1], 0);
                    } else {
                        showLoading();
                        car_plate_l.setVisibility(View.VISIBLE);
                        qrcode_l.setVisibility(View.GONE);
                        // The recognised plate fills the input and is verified straight away as a
                        // plate number.
                        mInputView.updateNumber(data[1]);
                        presenter.verifyExitInfo(data[1], "", 0);
                    }
                }

            }
        }
    }

    @OnClick({R.id.bar_back, R.id.cancel_enter, R.id.confirm_enter, R.id.enter_lin_match,})
    public void onClick(View v) {
        // Read before the switch, so every branch sees the plate as currently typed.
        plateNum = mInputView.getNumber();
        switch (v.getId()) {
            case R.id.bar_back:
                getActivity().onBackPressed();
                break;
            case R.id.enter_lin_match:
                mPopupKeyboard.dismiss(getActivity().getWindow());
                break;
            case R.id.confirm_enter:

                if (data[3].equals("1")) {
                    String carNum = plate_enter_et.getText().toString().trim();
                    if (TextUtils.isEmpty(carNum)) {
                        BaseApp.toast("车架号不能为空");
                    } else {
                        data[1] = carNum;
                        // Type 1 makes verifyExitInfoSuccess go straight on to the exit with this
                        // frame number.
                        presenter.verifyExitInfo("", data[1], 1);
                    }
                } else {

                    if (data[0].equals("-1")) {
                        // confirm stays disabled until exitOperation reports success, prompt or
                        // failure, each of which enables it again, blocking a second submit.
                        confirm.setEnabled(false);
                        entranceListener("", data[1]);
                    } else if (Commons.checkoutPlate(plateNum)) {
                        BaseApp.toast("车牌号格式不正确");
                    } else {
                        confirm.setEnabled(false);
                        entranceListener(plateNum, "");
                    }
                }

                break;
            case R.id.cancel_enter:
                getActivity().onBackPressed();
                break;
        }
    }

    private void verifyPlate() {
        // Added alongside the listener from initVehicleKeyboard, so a completed plate both closes
        // the keyboard and is verified; the loadingDialog and presenter checks skip changes made
        // before either exists.
        mPopupKeyboard.getController().addOnInputChangedListener(new OnInputChangedListener() {
            @Override
            public void onChanged(String number, boolean isCompleted) {
                if (mInputView.isCompleted() && loadingDialog != null && presenter != null) {
                    plateNum = number;
                    dialogShow();
                    presenter.verifyExitInfo(plateNum, "", 0);
                }
            }

            @Override
            public void onCompleted(String number, boolean isAutoCompleted) {

            }
        });
    }

    /**
     * 确认放行
     */
    private void entranceListener(String plateNum, String cardNo) {

        if (data == null || data.length == 0)
            BaseApp.toast("数据错误，请重新识别车牌");

        // Exactly one of plate and card number is non-empty, depending on which confirm path
        // called this.
        exitInfoRequest.setPicPlateNum(data[0]);//照片
        exitInfoRequest.setPlateNum(plateNum);//车牌
        exitInfoRequest.setCardNo(cardNo);//卡号

        dialogShow();
        presenter.exitOperation(exitInfoRequest);
    }

    @Override
    public void verifyExitInfoSuccess(ExitInfoRequest exitInfoRequest, String plateNum, int type) {
        // A successful check lifts any earlier blacklist block on confirm.
        isBlackListCar(true);
        dismiss();
        // chargeTypeName is null once the view has been unbound, so a late response changes
        // nothing.
        if (chargeTypeName == null)
            return;
        chargeTypeName.setText(CardTypeManager.getInstance(getActivity()).findTname(exitInfoRequest.getCardTypeId().longValue()));
        this.exitInfoRequest = exitInfoRequest;
        // Type 1 comes only from the frame-number confirm, which continues with the exit.
        if (type == 1){
            confirm.setEnabled(false);
            entranceListener("", data[1]);
        }

    }

    @Override
    public void verifyExitInfoFailure(String failureMsg) {
        dismiss();
        BaseApp.toast(failureMsg);
        isBlackListCar(true);
    }

    @Override
    public void blackListCar(String failureMsg) {
        dismiss();
        BaseApp.toast(failureMsg);
        isBlackListCar(false);
    }

    @Override
    public void exitOperationSuccess(ExitInfoRequest exitInfoRequest) {
        confirm.setEnabled(true);
        dismiss();
        // A record without an identifier goes to similar-plate matching; one with an identifier
        // goes straight to the exit confirmation.
        if (exitInfoRequest.getIden() == null || exitInfoRequest.getIden().isEmpty()) {
            EventBus.getDefault().post(new EventInfo(EventInfo.EventPlateType.EXIT_SIMILAR, exitInfoRequest));
        } else {
            EventBus.getDefault().post(new EventInfo(EventInfo.EventPlateType.EXIT, exitInfoRequest));
        }
    }

    @Override
    public void exitOperationPrompt(String failureMsg) {
        confirm.setEnabled(true);

        dismiss();
        // The static hint is set before the dialog is created so the dialog shows this violation
        // text.
        HintDialog.hint = exitInfoRequest.getPlateNum() + "的车辆,在该次停车已经违规,无法出场，请到管理处进行处理\n违规行为如下:" + failureMsg;
        DialogManager.createDialog(getActivity(), "CarPlateDialog").show();

    }

    @Override
    public void exitOperationFailure(String failureMsg) {
        confirm.setEnabled(true);
        dismiss();
        BaseApp.toast(failureMsg);
    }

    /**
     * Called by the host each time an EXIT_VERIFY event is shown, so a new array also starts a new
     * verification once the view exists.
     */
    public void setData(String[] data) {
        this.data = data;
        init(false);
    }

    /**
     * true enables confirm with its normal background; false disables it with the failure
     * background, as used for blacklisted cars.
     */
    private void isBlackListCar(boolean isOk){
        if (confirm != null){
            if (isOk){
                confirm.setEnabled(true);
                confirm.setBackgroundResource(R.drawable.circle_confirm_enter);
            }else {
                confirm.setEnabled(false);
                confirm.setBackgroundResource(R.drawable.but_failure);
            }
        }
    }



}
