package com.renlaren.movelaw.util;

public class ByteUtil {

	/**
	 * Narrows each value to int, e.g. the plate rectangle the native library returns as longs.
	 */
	public static int[] longArrayToIntArray(long[] values) {
		int[] result = new int[values.length];
		for (int i = 0; i < values.length; i++) {
			result[i] = (int) values[i];
		}
		return result;
	}

	/**
	 * Keeps the low eight bits: 27 gives 0x1b.
	 */
	public static byte intToOneByte(int value) {
		return (byte) (value & 0xff);
	}
}
