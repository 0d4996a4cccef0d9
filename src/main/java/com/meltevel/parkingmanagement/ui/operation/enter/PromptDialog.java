/*
 * Builds the shared prompt layout as a plain confirmation dialog for the entry flow, with no hint
 * text set. createDialog has to run before any click, since it captures what onClick reads: the
 * presenter, the loading dialog, the request from the Activity intent's enterInfo extra and the
 * user list. On confirm the request's iden is cleared, its entry time may be replaced, and the
 * request is passed to the presenter's enterOperation.
 */
package com.meltevel.parkingmanagement.ui.operation.enter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.db.bean.EnterInfoRequest;
import com.meltevel.parkingmanagement.db.bean.User;
import com.meltevel.parkingmanagement.db.manager.UserManager;
import com.meltevel.parkingmanagement.utils.Commons;

import java.util.ArrayList;
import java.util.List;

public class PromptDialog implements PromptFactory{
	private static final String TAG = PromptDialog.class.getSimpleName();
	private Context mContext;
	private EnterOperationPresenter mPresenter;
	private Dialog dialog;
	private List<User> users = new ArrayList<>();
	private EnterInfoRequest info;
	private Dialog mLoadingDialog;

	public static boolean bool = false;

	/**
	 * 重写创建弹窗
	 */
	@SuppressLint("InflateParams")
	@Override
	public Dialog createDialog(Context context, EnterOperationPresenter presenter, Dialog loadingDialog) {
		if (context != null){
			users = UserManager.getInstance(context).queryUserList();
			this.mContext = context;
			this.mPresenter = presenter;
			this.mLoadingDialog = loadingDialog;
			AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.dialog);
			info = (EnterInfoRequest) ((Activity) context).getIntent().getSerializableExtra("enterInfo");
			View view = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_prompt, null);
			ButterKnife.bind(this, view);
			builder.setView(view);
			dialog = builder.create();
		}
		return dialog;
	}

	@OnClick({R.id.cancel, R.id.determine})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.cancel: // 取消
				dialog.dismiss();
				break;
			case R.id.determine: //确定
				mLoadingDialog.show();
				info.setIden(null);
				// The time is replaced when the first stored user has isStandAlone 0 or the device
				// has a network. For example, a stand-alone user with no network keeps the
				// original inTime, and an empty user list falls back to the network check alone.
				if ( (users != null && users.size() > 0 && users.get(0).getIsStandAlone() == 0) || Commons.isNetworkConnected(mContext)) {
					info.setInTime(info.getOutTime()); // 无入场数据 补传直接写出场时间为入场时间
				}
				if (mPresenter != null) {
					mPresenter.enterOperation(info);
				}
				dialog.dismiss();
				break;
			default:
				break;
		}
	}

}
