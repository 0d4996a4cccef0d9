/*
 * Base fragment. onCreate records the hosting activity as mContext and marks the fragment alive.
 * onActivityCreated builds the loading dialog and then calls the subclass's initData, so loading
 * can be shown from initData. runUiThread posts to the host activity's UI thread only while the
 * fragment is alive and has a context. The intent helpers attach a Serializable extra, either to
 * start a screen or to replace the host activity's intent.
 */
package com.meltevel.parkingmanagement.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import butterknife.ButterKnife;

import com.meltevel.parkingmanagement.dialogs.DialogManager;

import java.io.Serializable;

public abstract class BaseFragment extends Fragment {
	protected Context mContext;
	/**
	 * 加载加载框
	 */
	protected Dialog loadingDialog;
	private boolean isAlive = false;

	/**
	 * 初始化数据
	 */
	public abstract void initData();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The host activity is captured once here; openActivity and setInfoIntentOpen build
		// intents from it.
		mContext = this.getActivity();
		isAlive = true;
		super.onCreate(savedInstanceState);
		// Binds against the host activity rather than a fragment view.
		ButterKnife.bind(getActivity());
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Created before initData so that showLoading or dialogShow called during initData find a
		// dialog.
		loadingDialog = DialogManager.createDialog(getActivity(),
				"loadingDialog");

		initData();
	}

	/**
	 * 保证在主线程中更新UI
	 *
	 * @param action
	 */
	public final void runUiThread(final Runnable action) {
		if (!isAlive)
			return;

		// Skips the post when no host context was captured in onCreate.
		if (mContext != null)
			getActivity().runOnUiThread(action);
	}

	/**
	 * 显示加载进度条
	 */
	public void showLoading() {
		runUiThread(new Runnable() {
			@Override
			public void run() {
				if (loadingDialog != null)
					loadingDialog.show();
			}
		});
	}

	/**
	 * 打开Activity界面 不传递数据
	 *
	 * @param clazz
	 */
	@SuppressWarnings("rawtypes")
	protected void openActivity(Class clazz) {
		Intent intent = new Intent(mContext, clazz);
		startActivity(intent);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		isAlive = false;
	}

	/**
	 * 把对象传递的下一界面
	 * <p/>
	 * info
	 * type
	 * clazz
	 */
	@SuppressWarnings({"rawtypes"})
	protected void setInfoIntentOpen(Class clazz, Serializable info, String type) {
		Intent intent = new Intent(mContext, clazz);
		intent.putExtra(type, info);

		startActivity(intent);
	}

	/**
	 * 把泛型实例传递的上一界面
	 * <p/>
	 * intent
	 * info
	 * type
	 */
	@SuppressWarnings({ "rawtypes"})
	public void setInfoIntent(Intent intent, Serializable info, String type) {
		intent.putExtra(type, info);
		// Changes the host activity's intent, not anything held by the fragment.
		getActivity().setIntent(intent);
	}

	/**
	 * 显示进度条
	 */
	public void dialogShow() {
		// Unlike showLoading, this shows the dialog on the calling thread with no alive check.
		if (loadingDialog != null) {
			loadingDialog.show();
		}
	}

	public  void dismiss() {
		if (loadingDialog != null) {
			if (loadingDialog.isShowing())
				loadingDialog.dismiss();
		}
	}

}
