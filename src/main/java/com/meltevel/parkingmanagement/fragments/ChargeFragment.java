/*
 * Home screen for a parking attendant: it shows the site title, operator, fee totals and space
 * counts, and turns button taps into calls on a ChargePresenter, which answers through the
 * ChargeContact.View callbacks below. Entry, exit and inspection paths end by starting the
 * plate-recognition camera activity with a different carTypeId element. Two boolean flags, isStall
 * and isTotal, remember which figure is on screen so that repeated taps on the space and fee
 * panels alternate between two values. Lifecycle order matters: initData registers for EventBus
 * and creates the presenter, onResume refreshes the labels, and onDestroy unregisters.
 */
package com.meltevel.parkingmanagement.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.application.BaseApp;
import com.meltevel.parkingmanagement.base.BaseFragment;
import com.meltevel.parkingmanagement.beans.BleEvent;
import com.meltevel.parkingmanagement.beans.BleEventType;
import com.meltevel.parkingmanagement.beans.CarportBean;
import com.meltevel.parkingmanagement.beans.EventInfo;
import com.meltevel.parkingmanagement.beans.ParkCarEmpty;
import com.meltevel.parkingmanagement.db.bean.Channel;
import com.meltevel.parkingmanagement.db.bean.User;
import com.meltevel.parkingmanagement.db.manager.UserManager;
import com.meltevel.parkingmanagement.dialogs.DialogManager;
import com.meltevel.parkingmanagement.ui.pay.PayActivity;
import com.meltevel.parkingmanagement.ui.roadside.carport.CarportActivity;
import com.meltevel.parkingmanagement.utils.AppConfigManager;
import com.meltevel.parkingmanagement.utils.Commons;
import com.meltevel.parkingmanagement.utils.Logger;
import com.meltevel.parkingmanagement.utils.MarqueeTextView;
import com.meltevel.parkingmanagement.utils.ToastUtil;
import com.meltevel.recognition.LPRBase;
import com.meltevel.recognition.MemoryCameraActivity2;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.List;

public class ChargeFragment extends BaseFragment implements ChargeContact.View {

    private static final String TAG = ChargeFragment.class.getSimpleName();

    @BindView(R.id.bar_back)
    ImageView back;
    @BindView(R.id.bar_title)
    TextView title;
    @BindView(R.id.in_plate)
    MarqueeTextView inplate;
    @BindView(R.id.bar_menu)
    TextView menu;
    @BindView(R.id.home_carport)
    TextView textCarport;//车位
    @BindView(R.id.home_sum)
    TextView textSum;//收费总额
    @BindView(R.id.home_worker)
    TextView worker;//操作人
    @BindView(R.id.fragment_inspect)
    TextView inspectText;  //一键巡检
    @BindView(R.id.fragment_space)
    TextView spaceText; // 车位查询
    @BindView(R.id.home_enter)
    TextView enter;
    @BindView(R.id.home_exit)
    TextView exit;
    @BindView(R.id.home_carport_text)
    TextView carportHint;
    @BindView(R.id.home_sum1)
    TextView homeSum1;

    /**
     * Root view inflated in onCreateView; the bound fields below are only valid between
     * ButterKnife.bind and unbind.
     */
    private View view;
    private Unbinder mUnbinder;
    /**
     * Cached user rows; each read re-queries UserManager, and only element 0 is ever used.
     */
    private List<User> users;
    private Dialog exitDialog; //退出dialog
    private Dialog carDialog;  //查询车位dialog
    /**
     * Two fixed decimals with at least one integer digit, so 12.5 is shown as "12.50" and 0 as
     * "0.00".
     */
    DecimalFormat df = new DecimalFormat("######0.00");
    private ChargePresenter chargePresenter;
    /**
     * Which space figure the next tap asks for: false requests the total count, true the empty
     * count; flipped by getFindParkCarEmptySuccess and set to true by an EMPTY_CAR event.
     */
    private boolean isStall=false ;
    /**
     * Which fee total the next tap asks for: false requests the collected fee, true the escaped
     * fee; set from the flag the presenter returns.
     */
    private boolean isTotal=false ;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_charge, null);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view bindings; from here on the @BindView fields must not be touched.
        mUnbinder.unbind();
    }

    @Override
    public void initData() {
        // Paired with unregister in onDestroy, so the onEventMainThread handlers below keep
        // receiving events until the fragment itself is destroyed.
        EventBus.getDefault().register(this);
        // The marquee stays hidden until an IN_EIXT_PROMP event supplies text for it.
        if (inplate.getText().toString().isEmpty()) {
            inplate.setVisibility(View.GONE);
        }
        Logger.e(TAG, "BLEServe");
        EventBus.getDefault().post(new BleEvent(BleEventType.OPEN_BLE));
        EventBus.getDefault().post(new BleEvent(BleEventType.P_TIMER_OPEN));
        // The presenter exists only after initData, and onClick dereferences it, so initData must
        // run before any button can be tapped.
        chargePresenter=new ChargePresenter(getActivity(),this);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Charge mode 0 gives the exit button its exit drawable; any other mode gives it the toll
        // drawable.
        if (AppConfigManager.getChargeMode() == 0) {
            exit.setBackgroundResource(R.drawable.slt_btn_exit);
        } else {
            exit.setBackgroundResource(R.drawable.slt_btn_toll);
        }
        // Labels are rebuilt on every resume so that changes to the stored user row show up when
        // returning to this screen.
        initView();
        EventBus.getDefault().post(new BleEvent(BleEventType.IS_OPEN_DATA));
        EventBus.getDefault().post(new BleEvent(BleEventType.P_TIMER_OPEN));
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 页面信息设置
     */
    private void initView() {
        users = UserManager.getInstance(getActivity()).queryUserList();
        // With no stored user the title and operator labels keep their layout defaults, but the
        // sign-out menu is still shown.
        if (users != null && users.size() > 0) {
            if (!TextUtils.isEmpty(users.get(0).getUnitName())) {
                // The title becomes "unit(pg)" when pgName is non-empty, otherwise just the unit
                // name.
                if(users.get(0).getPgName()!=null&&!users.get(0).getPgName().isEmpty()){
                    title.setText(users.get(0).getUnitName()+"("+users.get(0).getPgName()+")");
                }else {
                    title.setText(users.get(0).getUnitName());
                }
                worker.setText(users.get(0).getRealName());
                // Initial fee is formatted with df, e.g. 12.5 becomes "12.50元"; later taps on the
                // sum panel show the presenter's unformatted text instead.
                textSum.setText(df.format(users.get(0).getConfirmFee()) + "元");
                //开启一键巡检
                if (users.get(0).getIsOpenCheck() == 1) {
                    inspectText.setVisibility(View.VISIBLE);
                } else {
                    inspectText.setVisibility(View.GONE);
                }
                //开启车位查询
                if (users.get(0).getSystemType() == 10) {
                    spaceText.setVisibility(View.VISIBLE);
                } else {
                    spaceText.setVisibility(View.GONE);
                }
            }else {
                title.setText("停车管理");
                worker.setText("值班员");
            }
        }
        menu.setVisibility(View.VISIBLE);
        menu.setText("下班");
    }

    @OnClick({R.id.bar_menu,R.id.fragment_inspect, R.id.fragment_space,R.id.home_enter,R.id.home_carport_lin,R.id.home_sum_lin,R.id.home_exit, R.id.qr_code_img})
    public void onClick(View view) {
        // Taps that arrive too close to the previous one are dropped, so a double tap cannot start
        // two activities or two requests.
        if (Commons.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.bar_menu: //下班
                users = UserManager.getInstance(getActivity()).queryUserList();
                if (users == null || users.size() == 0)
                    return;
                // isStandAlone 0 signs out online: a loading indicator is shown and the
                // presenter's result comes back through findParkCardChargeLogTotleSuccess or
                // Failure, both of which dismiss it; any other value opens the exit dialog
                // directly.
                if(users.get(0).getIsStandAlone()==0) { //联网在线签退
                    showLoading();
                    chargePresenter.offWork();
                }else { //单机离线签退
                    DialogManager.createDialog(getActivity(), "ExitAppDialog").show();
                }
                break;
            case R.id.fragment_inspect:  //一键巡检
                Intent intent = new Intent(mContext, MemoryCameraActivity2.class);
                intent.putExtra("carTypeId", LPRBase.LPRType[2]);
                mContext.startActivity(intent);
                break;
            case R.id.fragment_space:  //车位
                intent = new Intent(getActivity(), CarportActivity.class);
                startActivity(intent);
                break;
            case R.id.home_carport_lin:
                // Passes the current flag; the presenter hands it back unchanged to
                // getFindParkCarEmptySuccess, which picks the figure and flips the flag.
                chargePresenter.getFindParkCarEmpty(isStall);
                break;
            case R.id.home_sum_lin:
                chargePresenter.totalAmount(isTotal);
                break;
            case R.id.home_enter:  //开闸入场车辆
               chargePresenter.entrance();
                break;
            case R.id.home_exit: //开闸放行车辆
                chargePresenter.exit();
                break;
            // The payment screen is opened with an empty string stored under the "plate" key.
            case R.id.qr_code_img: //扫码缴费
                intent = new Intent();
                setInfoIntent(intent,  "", "plate");
                intent.setClass(getActivity(), PayActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Called on the main thread by EventBus for each posted EventInfo; only EMPTY_CAR and
     * IN_EIXT_PROMP are handled.
     */
    public void onEventMainThread(EventInfo eventInfo) {
        if (eventInfo == null)
            return;
        Logger.e(TAG, eventInfo.toString());
        if (eventInfo.getmEventHomeType().equals(EventInfo.EventPlateType.EMPTY_CAR)) {
            // The pushed value is shown with the empty-space hint and isStall becomes true, so the
            // next panel tap requests the empty count again and then flips it back to false.
            isStall = true;
            textCarport.setText(eventInfo.getmResult());
            carportHint.setText(getResources().getString(R.string.charge3));
            users = UserManager.getInstance(getActivity()).queryUserList();
            if (users != null && users.size() > 0) {
                // The title is replaced with "unit(result1)" only when isSelectGarage is 0 and the
                // event carries a non-empty second result.
                if (users.get(0).getIsSelectGarage() == 0 && eventInfo.getmResult1() !=null  && !eventInfo.getmResult1().isEmpty()) {
                    title.setText(users.get(0).getUnitName()+"("+eventInfo.getmResult1()+")");
                }
            }
            //一键巡检
            if (eventInfo.getmResultInt() == 1) {
                inspectText.setVisibility(View.VISIBLE);
            } else {
                inspectText.setVisibility(View.GONE);
            }
        } else if (eventInfo.getmEventHomeType().equals(EventInfo.EventPlateType.IN_EIXT_PROMP)) {
            inplate.setVisibility(View.VISIBLE);
            inplate.setText(eventInfo.getmResult());
        }
    }

    /**
     * 蓝牙回调处理
     *
     * @param bleEvent
     */
    public void onEventMainThread(BleEvent bleEvent) {
        Logger.i(TAG, "onEventMainThread---BleEvent");
        if (bleEvent == null)
            return;
        if (bleEvent.getBleEventType().equals(BleEventType.NO_SUPPORT_BLE)) {//蓝牙不支持
            Logger.i(TAG, "当前设备不支持蓝牙");
        } else if (bleEvent.getBleEventType().equals(BleEventType.VERSION)) {
            // 蓝牙版本过低
            Logger.i(TAG, "当前设备蓝牙版本过低");
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy so no event is delivered to a destroyed fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 单入口入场
     */
    @Override
    public void singleEntrance() {
        Intent intent = new Intent(mContext, MemoryCameraActivity2.class);
        intent.putExtra("carTypeId", LPRBase.LPRType[0]);
        mContext.startActivity(intent);
    }

    /**
     * 多入
     * @param channel 入场车道
     */
    @Override
    public void moreEntrance(Channel channel) {
        Intent intent = new Intent(mContext, MemoryCameraActivity2.class);
        intent.putExtra("carTypeId", LPRBase.LPRType[0]);
        // The chosen lane travels under "inChannel"; the exit path uses "outChannel".
        intent.putExtra("inChannel", channel);
        mContext.startActivity(intent);
    }

    /**
     * 单出口出场
     */
    @Override
    public void singleExit() {
        Intent intent = new Intent(mContext, MemoryCameraActivity2.class);
        intent.putExtra("carTypeId", LPRBase.LPRType[1]);
        mContext.startActivity(intent);
    }

    /**
     * 多出
     * @param channel 出场车道
     */
    @Override
    public void moreExit(Channel channel) {
        Intent intent = new Intent(mContext, MemoryCameraActivity2.class);
        intent.putExtra("carTypeId", LPRBase.LPRType[1]);
        intent.putExtra("outChannel", channel);
        mContext.startActivity(intent);
    }

    /**
     * 路侧停车场入场
     */
    @Override
    public void roadsideIn() {
        Intent intent = new Intent(mContext, MemoryCameraActivity2.class);
        //入场
        intent.putExtra("carTypeId", LPRBase.LPRType[4]);
        // Roadside entry passes a freshly constructed CarportBean rather than a chosen space.
        intent.putExtra("carportBean", new CarportBean());
        mContext.startActivity(intent);
    }

    @Override
    public void getFindParkCarEmptySuccess(ParkCarEmpty parkCarEmpty,boolean isStall) {
        if(isStall){
            this.isStall=false ;
            carportHint.setText(getResources().getString(R.string.charge3));
            textCarport.setText(""+parkCarEmpty.getEmptyTempCount());
        }else {
            this.isStall=true ;
            carportHint.setText(getResources().getString(R.string.charge6));
            textCarport.setText(""+parkCarEmpty.getTotalTempCount());
        }
    }

    @Override
    public void getFindParkCarEmptyFailure(String error) {
        // On failure the flag is left unchanged, so the next tap retries the same figure.
        BaseApp.toast(error);
    }

    @Override
    public void totalAmountSuccess(String moneu,String title,boolean istotal) {
        // The presenter returns the opposite of the flag it was given, so taps alternate between
        // collected fee and escaped fee.
        this.isTotal=istotal ;
        homeSum1.setText(title);
        textSum.setText(moneu);
    }

    @Override
    public void findParkCardChargeLogTotleFailure(String error) {
        // Closes the loading indicator opened by the online sign-out in onClick.
        dismiss();
        ToastUtil.showShort(BaseApp.getInstance(), error);
    }

    @Override
    public void findParkCardChargeLogTotleSuccess() {
        dismiss();
        DialogManager.createDialog(getActivity(), "ExitAppDialog").show();
    }
}
