/*
 * Registers a visitor's vehicle entry either locally or through the server, choosing by the first
 * stored user. In stand-alone mode the request is written to the local database, the printer and
 * barrier are triggered through EventBus, and success is reported after a delay. Otherwise the
 * request is posted to uploadParkCardInLogNew; on a zero ecode the entry message is shown, the
 * capture photo is uploaded in the background and success is reported. Every outcome goes back
 * through the VisitorsContact.View given to the constructor.
 */
package com.meltevel.parkingmanagement.ui.operation.enter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.beans.BaseBean;
import com.meltevel.parkingmanagement.beans.BleEvent;
import com.meltevel.parkingmanagement.beans.BleEventType;
import com.meltevel.parkingmanagement.beans.EventInfo;
import com.meltevel.parkingmanagement.beans.ReturnBean;
import com.meltevel.parkingmanagement.db.bean.EnterInfoRequest;
import com.meltevel.parkingmanagement.db.bean.User;
import com.meltevel.parkingmanagement.db.manager.CarInfoManager;
import com.meltevel.parkingmanagement.db.manager.EnterInfoManager;
import com.meltevel.parkingmanagement.db.manager.UserManager;
import com.meltevel.parkingmanagement.handler.AliyOssHandler;
import com.meltevel.parkingmanagement.network.UrlsPost;
import com.meltevel.parkingmanagement.network.callback.StringHttpResultCallback;
import com.meltevel.parkingmanagement.network.http.HttpManager;
import com.meltevel.parkingmanagement.utils.AppConfigManager;
import com.meltevel.parkingmanagement.utils.Commons;
import com.meltevel.parkingmanagement.utils.FileUtils;
import com.meltevel.parkingmanagement.utils.Logger;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class VisitorsPresenter implements VisitorsContact.Presenter{

	private static final String TAG = VisitorsPresenter.class.getSimpleName();
	private Context mContext;
	private VisitorsContact.View mView;
	private List<User> users = new ArrayList<>();
	private EnterInfoRequest info;

	public VisitorsPresenter(Activity context, VisitorsContact.View view) {
		mContext = context;
		mView = view;
	}

	@Override
	public void getVisitorsInfo(EnterInfoRequest info) {
		users = UserManager.getInstance(mContext).queryUserList();
		// With no stored user there is no mode or comm key, so the request is refused before
		// anything is sent.
		if (users == null || users.size() == 0) {
			mView.getVisitorsInfoFailure(mContext.getResources().getString(R.string.no_errors));
			return;
		}
		if (users.get(0).getIsStandAlone() == 1) {
			saveEnterInfo(info);
			return;
		}
		String data = UrlsPost.uploadParkCardInVisitorsLog(info);
		Logger.e(TAG,info.toString());
		// The URL is built from the same payload and the first user's comm key.
		String url = UrlsPost.getURL("uploadParkCardInLogNew", data, users.get(0).getCommKey());
		HttpManager.getInstance().postAsyncUrl(url, data, null, new StringHttpResultCallback() {
			@Override
			public void onFailure(Request request, Exception e) {
				Logger.e(TAG,e.toString());
				mView.getVisitorsInfoFailure(mContext.getResources().getString(R.string.network_errors));
			}

			@Override
			public void onResponse(String response) {
				Logger.e(TAG,response);
				try {
					// Any exception in this block is reported as a network error, whether it comes
					// from parsing, a missing data object or the calls made after it.
					BaseBean<ReturnBean> bean = JSON.parseObject(response,
							new TypeReference<BaseBean<ReturnBean>>() {});
					if (bean.getEcode() == 0) {
						initReturn(info); // 处理上位机操作返回
						// The photo upload is not awaited; its results are only logged.
						uploadPic(info.getPicPlateNum(), bean.getData().getNewId(), users.get(0));
						mView.getVisitorsInfoSuccess();
					} else {
						mView.getVisitorsInfoFailure(bean.getMsg());
					}

				}catch (Exception e){
					mView.getVisitorsInfoFailure(mContext.getResources().getString(R.string.network_errors));
				}
			}
		});
	}

	/**
	 * 入出场记录保存
	 */
	private void saveEnterInfo(EnterInfoRequest info) {
		EnterInfoManager.getInstance(mContext).insertEnterInfo(info);
		// After the insert, the row is looked up again by plate and entry time to learn its id;
		// newId is set only when a row with a non-zero id is found.
		EnterInfoRequest request = EnterInfoManager.getInstance(mContext).findEnterInfoId(info.getPlateNum(),
				info.getInTime());
		if (request != null && request.getId() != 0)
			info.setNewId(request.getId());
		CarInfoManager.getInstance(mContext).insertCarInfo(info);
		operationOk(info);
		// A Handler built with no arguments uses the calling thread's Looper, so this path must
		// run on a thread that has one, as the UI thread does; success is reported 800 ms later.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				mView.getVisitorsInfoSuccess();
			}
		}, 800);
	}

	/**
	 * 打印出入凭条、栏杆舵机抬杆
	 */
	private void operationOk(EnterInfoRequest info) {
		// 上位机操作处理
		if (AppConfigManager.isPrinter() && AppConfigManager.isPrinterEnter()) { // 判断是否打印
			// A ticket is printed only when both the printer setting and the print-on-entry
			// setting are on, while the open-channel event below is posted in every case.
			EventBus.getDefault().post(new BleEvent(BleEventType.P_PRINT_ENTER, info, users.get(0)));
		}
		EventBus.getDefault().post(new BleEvent(BleEventType.OPEN_CHANNEL, info.getPlateNum()));  //发送广播
		initReturn(info); // 处理上位机操作返回
	}

	/**
	 * 上位机显示、语音播报
	 */
	private void initReturn(EnterInfoRequest requestEnter) {
		// The message is the plate, then 于, then the formatted entry time and 入场.
		String mResult = requestEnter.getPlateNum() + " 于 " + Commons.timeFormat(requestEnter.getInTime()) +
				"入场";
		EventBus.getDefault().post(new EventInfo(EventInfo.EventPlateType.IN_EIXT_PROMP, mResult));
	}

	/**
	 * 车辆图片上传
	 */
	private void uploadPic(String process, long newId, final User user) {
		// Users with isUploadCapturePhoto 0 get no upload at all.
		if (user.getIsUploadCapturePhoto() == 0) {
			return;
		}
		final String path = AliyOssHandler.me().getObjectName();
		AliyOssHandler.Excutor excutor = new AliyOssHandler.Excutor();
		excutor.objectUploadRequest(process, path, new AliyOssHandler.OnResultListener() {
			@Override
			public void onSuccess(String response) {
				Logger.e(TAG,"图片上传成功:" + response);
				// The string returned by the object upload is sent with the entry's newId in a
				// second request; failures of either step are only logged.
				final String data = UrlsPost.uploadParkCardInLogImg(newId, response);
				HttpManager.getInstance().upload(FileUtils.createBlankFile(),
						UrlsPost.getURL("newUploadParkCardInLogPic", data, users.get(0).getCommKey()),
						data, null, new StringHttpResultCallback() {

							@Override
							public void onFailure(Request request, Exception e) {
								Logger.e(TAG,request.toString());
							}

							@Override
							public void onResponse(String response) {
								Logger.e(TAG,response);
							}
						});
			}

			@Override
			public void onFail() {
				Logger.e(TAG,"图片上传失败");
			}
		});
	}

	@Override
	public void destroy() {

	}
}
