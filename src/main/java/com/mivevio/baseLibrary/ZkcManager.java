/*
 * Keeps one shared connection to a printer service reached over AIDL and probes the printer on a
 * background thread, reporting results through the caller's Handler. The caller passes a Context
 * and Handler to onCreate, which binds the service, and the connection callbacks store the proxy
 * in a static field. beginLinkToPrinter then starts a thread that polls the firmware version until
 * it gets one or times out. onDestroy stops that thread and unbinds.
 */
package com.mivevio.baseLibrary;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;

import com.smartdevice.aidl.IZKCService;

public class ZkcManager {
	public static IZKCService mIzkcService;
	private static ZkcManager instance = null;
	private Context mContext;
	private Handler mHandler;
	/**
	 * Set when the singleton is created and cleared after the first successful setModuleFlag(8),
	 * so later reconnections skip that call.
	 */
	private static boolean first = false;
	private volatile boolean runFlag = true;
	/**
	 * Volatile because the UI side sets it and the probe thread reads and clears it.
	 */
	private volatile boolean detectFlag = false;
	private float PINTER_LINK_TIMEOUT_MAX = 30 * 1000;
	DetectPrinterThread mDetectPrinterThread;
	private boolean isBind = false;

	public static ZkcManager getInstance() {
		if (instance == null) {
			instance = new ZkcManager();
			first = true;
		}
		return instance;
	}

	/**
	 * While a probe is running, a repeat call does nothing. The thread is created only once; after
	 * a probe ends, calling again just sets detectFlag and the running thread starts a fresh
	 * probe.
	 */
	public void beginLinkToPrinter() {
		if (detectFlag) {
			return;
		}
		detectFlag = true;
		if (mDetectPrinterThread == null) {
			runFlag = true;
			mDetectPrinterThread = new DetectPrinterThread();
			mDetectPrinterThread.start();
		}
	}

	private void bindService() {
		Intent intent = new Intent("com.mivevio.aidl.all");
		// Setting the package makes the action-based intent resolve only within the service's app.
		intent.setPackage("com.smartdevice.aidl");
		mContext.bindService(intent, mServiceConn, Context.BIND_AUTO_CREATE);
	}

	private ServiceConnection mServiceConn = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {
			mIzkcService = null;
			// 服务断开
			mHandler.sendEmptyMessage(18);
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			mIzkcService = IZKCService.Stub.asInterface(service);
			if (mIzkcService != null) {
				if (first) {
					try {
						mIzkcService.setModuleFlag(8);

						first = false;
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}

				Message msg = new Message();
				// 服务已连接
				msg.what = 17;
				msg.obj = mIzkcService;
				mHandler.sendMessage(msg);
			}
		}
	};

	/**
	 * Must be called before beginLinkToPrinter, because the callbacks and the probe thread both
	 * post to mHandler.
	 */
	public void onCreate(Context mContext, Handler mHandler) {
		this.mContext = mContext;
		this.mHandler = mHandler;
		bindService();
	}

	private void unbindService() {
		if (mServiceConn != null) {
			mContext.unbindService(mServiceConn);
		}
	}

	public void onDestroy() {
		if (mDetectPrinterThread != null) {
			runFlag = false;
			detectFlag = false;
			// SystemClock.sleep ignores interrupts, so the loop actually stops because runFlag was
			// cleared.
			mDetectPrinterThread.interrupt();
			mDetectPrinterThread = null;
		}
		try {
			unbindService();
		} catch (Exception e) {
			// If unbinding throws, for example when the service was never bound, the error is
			// logged and ignored.
			e.printStackTrace();
		}
	}

	class DetectPrinterThread extends Thread {
		@Override
		public void run() {
			super.run();
			String printerSoftVersion = null;
			long start_time = SystemClock.elapsedRealtime(), time_lapse;
			while (runFlag) {
				// While idle, the start time keeps moving forward, so the timeout counts from the
				// moment detectFlag is set.
				if (!detectFlag) {
					start_time = SystemClock.elapsedRealtime();
				}
				if (detectFlag) {
					try {
						if (mIzkcService != null) {
							printerSoftVersion = mIzkcService.getFirmwareVersion1();
							if (TextUtils.isEmpty(printerSoftVersion)) {
								mIzkcService.setModuleFlag(0);
								time_lapse = SystemClock.elapsedRealtime() - start_time;
								// For example, if the version stays empty for 30,001 ms after
								// detection starts, this sends message 22 and stops probing.
								if (time_lapse > PINTER_LINK_TIMEOUT_MAX) {
									detectFlag = false;
									// 打印机状态未知
									mHandler.sendEmptyMessage(22);
								}
							} else {
								Message msg = new Message();
								// 已读到打印机固件版本
								msg.what = 21;
								msg.obj = printerSoftVersion;
								mHandler.sendMessage(msg);
								detectFlag = false;
							}
						}
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}

				SystemClock.sleep(1);
			}
		}
	}
}
