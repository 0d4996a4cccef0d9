/*
 * Base screen class. onCreate registers the activity with ActivityManager and then runs loadXml,
 * ButterKnife binding, initView and initData in that order. onDestroy unregisters it again. An
 * isAlive flag limits UI-thread posts to the span between those two callbacks. isOpen optionally
 * wires the bar_back button and builds the loading dialog that showLoading and dismiss work on.
 * The intent helpers put one Serializable extra under a caller-chosen key, replace this activity's
 * own intent with it, and some of them also start the target screen.
 */
package com.meltevel.parkingmanagement.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.dialogs.DialogManager;
import com.meltevel.parkingmanagement.handler.ActivityManager;

import java.io.Serializable;

public abstract class BaseActivity extends AppCompatActivity {
	protected Activity mActivity;

	ImageView back;
	/**
	 * 加载加载框
	 */
	protected Dialog loadingDialog;
	/**
	 * Set true at the start of onCreate and false in onDestroy; runUiThread silently drops any
	 * action posted outside that window.
	 */
	private boolean isAlive = false;

	/**
	 * 初始化数据
	 */
	protected abstract void initData();

	/**
	 * 初始化View
	 */
	protected abstract void initView();

	/**
	 * 加载Xml
	 */
	protected abstract void loadXml();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isAlive = true;

		ActivityManager.getAppManager().addActivity(this);                   // 管理
		mActivity = this;
		// loadXml has to set the content view before ButterKnife.bind, because binding looks views
		// up in the inflated layout; initView and initData then run with the bound fields
		// available.
		loadXml();
		ButterKnife.bind(this);
		initView();
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		isAlive = false;
		ActivityManager.getAppManager().finishActivity(this);   // 管理
	}

	/**
	 * 判断是否开启顶部导航栏,底部加载进度条
	 *
	 * @param isOpenBack true 开启
	 * @param isOpenLoad true 开启
	 */
	protected void isOpen(boolean isOpenBack, boolean isOpenLoad) {
		// 判断是否开启顶部导航栏
		if (isOpenBack) {
			back = (ImageView) findViewById(R.id.bar_back);
			back.setImageResource(R.mipmap.icon_back);
			back.setVisibility(View.VISIBLE);
			back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// onBackPressed runs first and the subclass hook back() runs after it, so an
					// override of back() cannot stop the default back handling.
					onBackPressed();
					back();
				}
			});
		}

		// 判断是否开启加载进度条
		if (isOpenLoad) {
			// loadingDialog stays null unless isOpen is called with isOpenLoad true; dismiss
			// tolerates null, but showLoading requires this call to have happened first.
			loadingDialog = DialogManager.createDialog(this, "loadingDialog");
		}

	}

	/**
	 * 保证在主线程中更新UI
	 *
	 * @param action
	 */
	public void runUiThread(Runnable action) {
		if (!isAlive) return;
		runOnUiThread(action);
	}

	/**
	 * 显示加载进度条
	 */
	public void showLoading() {
		runUiThread(new Runnable() {
			@Override
			public void run() {
				// Dereferenced without a null check, so the precondition set by isOpen(…, true)
				// applies here.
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
		Intent intent = new Intent(mActivity, clazz);
		startActivity(intent);
	}

	@SuppressWarnings("rawtypes")
	protected void openActivityForResult(Class clazz, int type) {
		Intent intent = new Intent(mActivity, clazz);
		startActivityForResult(intent, type);
	}


	/**
	 * 把泛型实例传递的上一界面
	 *
	 * @param intent
	 * @param info
	 * @param type
	 */
	@SuppressWarnings("rawtypes")
	public void setInfoIntent(Intent intent, Serializable info, String type) {
		intent.putExtra(type, info);
		// setIntent replaces what getIntent returns for this activity, so later getIntent calls
		// here see the extra.
		setIntent(intent);
	}

	/**
	 * 把泛型实例传递到下一界面
	 *
	 * @param intent
	 * @param info
	 * @param type
	 */
	@SuppressWarnings("rawtypes")
	public void setInfoIntent(Intent intent, Serializable info, String type,
							  Class clazz) {
		intent.putExtra(type, info);
		setIntent(intent);
		// The same intent object that was just stored as this activity's intent is retargeted to
		// clazz and started.
		intent.setClass(mActivity, clazz);
		startActivity(intent);
	}

	/**
	 * 把对象传递的下一家面
	 *
	 * @param info
	 * @param type
	 * @param clazz
	 */
	@SuppressWarnings("rawtypes")
	public void setInfoIntentOpen(Serializable info, String type, Class clazz) {
		Intent intent = new Intent();
		intent.putExtra(type, info);
		setIntent(intent);
		intent.setClass(mActivity, clazz);
		startActivity(intent);
	}

	/**
	 * 返回键监听
	 */
	protected void back() {
	}

	/**
	 * 关闭 进度条
	 */
	public void dismiss() {
		if (loadingDialog != null) {
			// Does nothing when no dialog was created or it is already hidden, so it may be called
			// unconditionally after any request.
			if (loadingDialog.isShowing())
				loadingDialog.dismiss();
		}
	}

}
