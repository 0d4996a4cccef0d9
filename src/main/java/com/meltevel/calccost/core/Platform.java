/*
 * Reports whether the JVM runs on Android by searching the java.vendor property for Android.
 */
package com.meltevel.calccost.core;

public final class Platform {
	public static boolean isAndroid() {
		return System.getProperty("java.vendor").indexOf("Android") != -1;
	}
}
