package com.renlaren.movelaw.util;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * The SIM's IMSI, one of the two identifiers the plate library's authorisation is bound to.
 */
public class DeviceIdProvider {

	public static boolean hasLocalNumber(Context context) {
		String imsi = getSIM_IMSI(context);
		return imsi != null && !imsi.isEmpty();
	}

	/**
	 * Null when there is no SIM or the app may not read it.
	 */
	public static String getSIM_IMSI(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		try {
			return tm == null ? null : tm.getSubscriberId();
		} catch (SecurityException e) {
			return null;
		}
	}
}
