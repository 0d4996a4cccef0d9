/*
 * Screen where an operator registers a visitor's vehicle and lets it in. The EnterInfoRequest
 * arrives in the intent's enterInfo extra, and initData creates the presenter that the register
 * button uses later. Pressing the button validates the form, copies the fields into the request
 * and hands it to VisitorsPresenter. The presenter answers through getVisitorsInfoSuccess or
 * getVisitorsInfoFailure, and both re-enable the button and dismiss the loading indicator.
 */
package com.meltevel.parkingmanagement.ui.operation.enter;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.application.BaseApp;
import com.meltevel.parkingmanagement.base.BaseActivity;
import com.meltevel.parkingmanagement.beans.BleEvent;
import com.meltevel.parkingmanagement.beans.BleEventType;
import com.meltevel.parkingmanagement.beans.EventInfo;
import com.meltevel.parkingmanagement.db.bean.EnterInfoRequest;
import com.meltevel.parkingmanagement.utils.Commons;

import de.greenrobot.event.EventBus;

/**
 * 到访人员登记信息页面
 */

public class VisitorsInfoActivity extends BaseActivity implements VisitorsContact.View{

	private static final String TAG = VisitorsInfoActivity.class.getSimpleName();
	@BindView(R.id.bar_title)
	TextView textView;
	@BindView(R.id.visitor_but)
	Button visitorBut;
	@BindView(R.id.visitor_plate)
	TextView plateText;
	@BindView(R.id.name_edit)
	TextView nameEdit;
	@BindView(R.id.phone_edit)
	TextView phoneEdit;
	@BindView(R.id.id_no_edit)
	TextView idNoEdit;
	@BindView(R.id.address_edit)
	TextView addressEdit;
	@BindView(R.id.cause_edit)
	TextView remarkEdit;

	private VisitorsPresenter presenter;
	private EnterInfoRequest enterInfoRequest;

	@Override
	protected void loadXml() {
		setContentView(R.layout.activity_visitors_info);
	}

	@Override
	protected void initView() {
		isOpen(false, true);
		textView.setText("到访人员登记");
		enterInfoRequest = (EnterInfoRequest) getIntent().getSerializableExtra("enterInfo");
		// A missing extra only leaves the plate label empty here.
		if (enterInfoRequest != null){
			plateText.setText(enterInfoRequest.getPlateNum());
		}
		// Returning true consumes a hardware Enter key on the visit-reason field; soft-keyboard
		// actions return false and get the default handling.
		remarkEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
										  KeyEvent event) {
				// 软键盘动作键触发时 event 为空
				if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
				{
					return true;
				}
				return false;
			}
		});
	}

	@Override
	protected void initData() {
		isOpen(true, true);
		presenter = new VisitorsPresenter(this, this);
	}

	@OnClick({R.id.visitor_but})
	public void onClick(View view){
		switch (view.getId()){
			case R.id.visitor_but: // 登记并入场
				// The button stays disabled from submission until either callback re-enables it,
				// so a second tap cannot send the same request twice.
				if (checkout()){
					showLoading();
					getData();
					visitorBut.setEnabled(false);
					presenter.getVisitorsInfo(enterInfoRequest);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * 判断输入信息是否合法
	 */
	private boolean checkout() {
		// Only the phone format and a non-empty reason are required; name, ID number and address
		// may be blank.
		if (!Commons.isPhone(phoneEdit.getText().toString().trim())) {
			BaseApp.toast("车主手机号码格式不对");
			return false;
		}
		if (remarkEdit.getText().toString().trim().isEmpty()) {
			BaseApp.toast("请输入到访事由");
			return false;
		}
		return true;
	}

	/**
	 * 得到参数对象相关数据
	 */
	private void getData(){
		// The fields are trimmed and written into the same request object that came from the
		// intent, which is marked as a visitor with isVisitor 1.
		enterInfoRequest.setIsVisitor(1);
		enterInfoRequest.setVname(nameEdit.getText().toString().trim());
		enterInfoRequest.setVmobile(phoneEdit.getText().toString().trim());
		enterInfoRequest.setIdCard(idNoEdit.getText().toString().trim());
		enterInfoRequest.setToAddr(addressEdit.getText().toString().trim());
		enterInfoRequest.setRemark(remarkEdit.getText().toString().trim());
	}

	@Override
	public void getVisitorsInfoSuccess() {
		BaseApp.toast("该访客信息已登记并入场");
		visitorBut.setEnabled(true);
		dismiss();
		// The screen is closed before the return and disconnect events below are posted.
		onBackPressed();
		// 通知返回入出场界面
		EventBus.getDefault().post(new EventInfo(EventInfo.EventPlateType.VISITORS_BACK, ""));
		// 断开蓝牙连接
		EventBus.getDefault().post(new BleEvent(BleEventType.DISCONNECT));
	}

	@Override
	public void getVisitorsInfoFailure(String msg) {
		visitorBut.setEnabled(true);
		dismiss();
		BaseApp.toast(msg);
	}
}
