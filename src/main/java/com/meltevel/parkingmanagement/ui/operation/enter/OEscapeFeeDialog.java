/*
 * Builds the confirmation dialog that warns that the owner of the plate being entered already has
 * a vehicle with unpaid fees, and lets the operator allow entry anyway. createDialog must run
 * before any click. It stores the presenter and the loading dialog, reads the EnterInfoRequest
 * from the host Activity's intent and binds the layout, and onClick relies on all of these.
 * Confirming marks the request as admitted and passes it to the presenter's enterOperation;
 * cancelling only closes the dialog.
 */
package com.meltevel.parkingmanagement.ui.operation.enter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.db.bean.EnterInfoRequest;
import com.meltevel.parkingmanagement.db.bean.User;
import com.meltevel.parkingmanagement.db.manager.UserManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 欠费车辆弹窗
 */

public class OEscapeFeeDialog implements PromptFactory {

	private static final String TAG = "REscapeFeeDialog";
	private Context mContext;
	private EnterOperationPresenter mPresenter;
	private Dialog dialog;
	private List<User> users = new ArrayList<>();
	private EnterInfoRequest info;
	private Dialog mLoadingDialog;

	@BindView(R.id.text_authorization)
	TextView HintText;
	@BindView(R.id.cancel)
	TextView cancel;
	@BindView(R.id.determine)
	TextView determine;

	public OEscapeFeeDialog() {

	}

	/**
	 * 重写创建弹窗
	 */
	@SuppressLint("InflateParams")
	@Override
	public Dialog createDialog(Context context, EnterOperationPresenter mPresenter, Dialog mLoadingDialog) {
		// With a null context nothing is set up, and the dialog already held is returned, which is
		// null on a first call.
		if (context != null) {
			users = UserManager.getInstance(context).queryUserList();
			this.mContext = context;
			this.mPresenter = mPresenter;
			this.mLoadingDialog = mLoadingDialog;
			AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.dialog);
			// The context is cast to Activity, so it must be an Activity whose intent carries the
			// request under the enterInfo key.
			info = (EnterInfoRequest) ((Activity) context).getIntent().getSerializableExtra("enterInfo");
			View view = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_prompt, null);
			ButterKnife.bind(this, view);
			HintText.setText(info.getPlateNum() + "该车主已有欠费车辆，是否还让其入场");
			builder.setView(view);
			dialog = builder.create();
		}
		return dialog;
	}

	/**
	 * 点击事件监听
	 */
	@OnClick({R.id.cancel, R.id.determine})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.cancel: // 取消
				dialog.dismiss();
				break;
			case R.id.determine: //确定
				// The loading dialog is shown before the request is sent and is not dismissed
				// here.
				mLoadingDialog.show();
				if (info != null && mPresenter != null) {
					info.setIsIn(1);
					mPresenter.enterOperation(info);
				}
				dialog.dismiss();
				break;
			default:
				break;
		}
	}
}
