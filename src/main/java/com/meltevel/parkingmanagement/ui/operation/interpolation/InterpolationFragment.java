/*
 * Shows a form for recording a vehicle's entry by hand, with its plate, plate picture, entry time
 * and a vehicle type picked from radio buttons built from the stored car types. The caller passes
 * in the record through setExitInfoRequest. Both initData and that setter run initView, which
 * fills the form only once both the context and the record exist, so the two calls can come in
 * either order. The chosen type and time are written straight into the record; the time dialog
 * reports its choice back as an EventBus INTERPOLATION_TIME event. Confirming starts the
 * presenter's uploading, whose success triggers verifyOperation, and the final success posts an
 * EXIT event carrying the verified record.
 */
package com.meltevel.parkingmanagement.ui.operation.interpolation;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.meltevel.parkingmanagement.beans.EventInfo;
import com.meltevel.parkingmanagement.db.bean.CarType;
import com.meltevel.parkingmanagement.db.bean.ExitInfoRequest;
import com.meltevel.parkingmanagement.db.bean.User;
import com.meltevel.parkingmanagement.db.manager.CarTypeManager;
import com.meltevel.parkingmanagement.db.manager.UserManager;
import com.meltevel.parkingmanagement.dialogs.CarSwitchDialog;
import com.meltevel.parkingmanagement.dialogs.DialogManager;
import com.meltevel.parkingmanagement.utils.Commons;
import com.meltevel.parkingmanagement.utils.Logger;

import de.greenrobot.event.EventBus;

import java.util.List;

public class InterpolationFragment extends BaseFragment implements
    RadioGroup.OnCheckedChangeListener, InterpolationContact.View {

  private static final String TAG = "InterpolationFragment";
  @BindView(R.id.bar_back)
  ImageView back;
  @BindView(R.id.in_url_img)
  ImageView in_url_img;
  @BindView(R.id.bar_title)
  TextView textView;
  @BindView(R.id.dialog_enter_time)
  TextView Tvtime;
  @BindView(R.id.dialog_enter_car_group)
  RadioGroup carTypeGroup;
  @BindView(R.id.dialog_enter_plate)
  TextView plate;
  @BindView(R.id.confirm_enter)
  TextView confirmEnter;
  private Unbinder mUnbinder;
  private View mView;
  private Context context;
  /**
   * setExitInfoRequest points both fields at the same object, so type and time edits made through
   * info change the record that confirm uploads.
   */
  private ExitInfoRequest info, exitInfoRequest;
  private List<User> users;
  private List<CarType> carTypeData;
  private InterpolationPresenter presenter;
  /**
   * Created in initView, so it stays null until a record arrives, and tapping the time field does
   * nothing before then.
   */
  private Dialog tiemDialog;

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    mView = inflater.inflate(R.layout.fragment_interpolation, null);
    mUnbinder = ButterKnife.bind(this, mView);
    return mView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Releases the ButterKnife view bindings; EventBus stays registered until onDestroy, so events
    // can still arrive between these two calls.
    mUnbinder.unbind();
  }

  @Override
  public void initData() {
    // Registration is needed for onEventMainThread to receive time choices from the dialog.
    EventBus.getDefault().register(this);
    presenter = new InterpolationPresenter(getActivity(), this);
    context = getActivity();
    back.setVisibility(View.VISIBLE);
    back.setImageResource(R.mipmap.icon_back);
    textView.setText("车辆补入进场");
    // Buttons must exist before initView, because initView reads the checked button to set the
    // record's type.
    addRadioButton();
    initView();
    // The listener is attached after addRadioButton checks the first button, so that default check
    // does not call onCheckedChanged; initView applies it to the record explicitly instead.
    carTypeGroup.setOnCheckedChangeListener(this);
  }

  private void initView() {
    // Returns early when called before initData (context unset) or before a record is given;
    // whichever of the two calls comes second fills the form.
    if (context == null || exitInfoRequest == null) {
      return;
    }

    plate.setText(exitInfoRequest.getPlateNum());
    Glide.with(getActivity())
        .load(exitInfoRequest.getPicPlateNum())
        .placeholder(R.mipmap.img1)
        .error(R.mipmap.img1)
        .dontTransform()
        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
        .priority(Priority.NORMAL)
        .into(in_url_img);
    tiemDialog = DialogManager.createDialog(context, "TimeDialog");
    // Times are kept in whole seconds, so the milliseconds are divided by 1000: 12,345 ms becomes
    // 12 s.
    Tvtime.setText(Commons.timeFormat(System.currentTimeMillis() / 1000));
    info.setInTime(System.currentTimeMillis() / 1000);
    // Copies the default checked type into the record, because the listener was not attached when
    // that check was made.
    onCheckedChanged(carTypeGroup, carTypeGroup.getCheckedRadioButtonId());
  }

  public void setExitInfoRequest(ExitInfoRequest exitInfoRequest) {
    this.exitInfoRequest = exitInfoRequest;
    this.info = exitInfoRequest;
    initView();
  }

  /**
   * Builds one radio button per car type of the first stored user's unit; with no stored user it
   * shows a toast and adds no buttons.
   */
  private void addRadioButton() {
    LayoutInflater inflater = LayoutInflater.from(mContext);

    users = UserManager.getInstance(mContext).queryUserList();
    if (users == null || users.size() == 0) {
      BaseApp.toast("信息不全，请重新登入获取");
      return;
    }
    // The car type list is loaded only once and then reused on later calls.
    if (carTypeData == null) {
      carTypeData = CarTypeManager.getInstance(mContext).queryCarTypeList(users.get(0).getPunitId());
    }
    Commons.carList(carTypeData);
    if (carTypeData == null || carTypeData.size() <= 0) {
      return;
    }
    RadioButton radioButton;
    int count = carTypeData.size();
    int top;
    for (int i = 0; i < count; i++) {
      radioButton = (RadioButton) inflater.inflate(R.layout.radio_button_car, carTypeGroup, false);
      // When there are more car types than icons, the extra buttons reuse the last icon: with 3
      // icons, buttons 3, 4 and later all get icon 2.
      if (i >= CarSwitchDialog.TAB_DRAWABLE.length) {
        top = CarSwitchDialog.TAB_DRAWABLE[CarSwitchDialog.TAB_DRAWABLE.length - 1];
      } else {
        top = CarSwitchDialog.TAB_DRAWABLE[i];
      }
      radioButton.setCompoundDrawablesWithIntrinsicBounds(0, top, 0, 0);
      radioButton.setText(carTypeData.get(i).getTname());

      carTypeGroup.addView(radioButton);
    }
    ((RadioButton) (carTypeGroup.getChildAt(0))).setChecked(true);
    // On the first run from initData no record is normally set yet, so this step is skipped there
    // and initView applies the type later.
    if (info != null) {
      info.setCarTypeId(carTypeData.get(0).getId());
    }
  }

  @Override
  public void onCheckedChanged(RadioGroup group, int checkedId) {
    Log.e("InterpolationFragment", "onCheckedChanged----" + checkedId);
    int count = group.getChildCount();
    for (int i = 0; i < count; i++) {
      if (((RadioButton) group.getChildAt(i)).isChecked()) {
        long carTypeId = carTypeData.get(i).getId();
        info.setCarTypeId(carTypeId);
        Log.e(TAG, info.toString());
        break;
      }
    }
  }

  @OnClick({R.id.bar_back, R.id.cancel_enter, R.id.confirm_enter, R.id.dialog_enter_time})
  public void onClick(View v) {
    // Rapid repeated taps are dropped before any action runs.
    if (Commons.isFastDoubleClick()) {
      return;
    }
    switch (v.getId()) {
      case R.id.bar_back:
        // Back and cancel both post EXIT_SIMILAR with the record as it was passed in, leaving
        // navigation to whoever subscribes.
        EventBus.getDefault().post(new EventInfo(EventInfo.EventPlateType.EXIT_SIMILAR, exitInfoRequest));
        break;
      case R.id.cancel_enter:
        EventBus.getDefault().post(new EventInfo(EventInfo.EventPlateType.EXIT_SIMILAR, exitInfoRequest));
        break;
      case R.id.confirm_enter:
        // Confirm stays disabled while the requests run and is enabled again by each failure
        // callback and by the final success, which stops a second upload from starting.
        confirmEnter.setEnabled(false);
        showLoading();
        presenter.uploading(exitInfoRequest);
        break;
      case R.id.dialog_enter_time:// 进场时间
        // Shows the dialog only if it exists and is not already showing.
        if (tiemDialog != null && !tiemDialog.isShowing()) {
          tiemDialog.show();
        }
        break;
    }
  }
  /**
   * EventBus calls this on the main thread; only INTERPOLATION_TIME events with a non-zero time
   * change the displayed and recorded entry time.
   */
  public void onEventMainThread(EventInfo eventInfo) {
    if (eventInfo.getmEventHomeType() == EventInfo.EventPlateType.INTERPOLATION_TIME) {
      if (eventInfo.getTime() == 0) {
        return;
      }
      Logger.e(TAG, "onEventMainThread" + eventInfo.toString());

      Tvtime.setText(Commons.timeFormat(eventInfo.getTime()));
      info.setInTime(eventInfo.getTime());
    }
  }

  @Override
  public void uploadingSuccess(ExitInfoRequest exitInfoRequest) {
    // Chains the second step; the loading indicator and the disabled button stay in place until
    // verification finishes.
    presenter.verifyOperation(exitInfoRequest);
  }

  @Override
  public void uploadingFailure(String str) {
    confirmEnter.setEnabled(true);
    dismiss();
    BaseApp.toast(str);
  }

  @Override
  public void verifyOperationSuccess(ExitInfoRequest exitInfoRequest) {
    BaseApp.toast("该车辆补入成功");
    confirmEnter.setEnabled(true);
    dismiss();
    // Posts the record returned by verification, which carries the local plate, picture and
    // control id merged in by the presenter.
    EventBus.getDefault().post(new EventInfo(EventInfo.EventPlateType.EXIT, exitInfoRequest));
  }

  @Override
  public void verifyOperationFailure(String str) {
    confirmEnter.setEnabled(true);
    dismiss();
    BaseApp.toast(str);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }
}
