/*
 * Small helpers for the calculator: one strips a key's leading type letter, one maps that letter
 * to a setter parameter type, and one reads a whole stream as UTF-8 text.
 */
package com.meltevel.calccost.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CalCostUtils {

	public static String removeFirstChar(String str) {
		// Throws StringIndexOutOfBoundsException on an empty string; for example, "iCount" gives
		// "Count".
		return str.substring(1);
	}

	/**
	 * 键首字母对应的setter参数类型; 未知的类型返回null
	 */
	public static Class<?> getClass(char typeFlag) {
		switch (typeFlag) {
		case 's':
			return String.class;
		case 'i':
			return int.class;
		case 'l':
			return long.class;
		case 'd':
			return double.class;
		case 'b':
			return boolean.class;
		default:
			return null;
		}
	}

	/**
	 * Reads the stream to its end as UTF-8 and closes it.
	 */
	static String read(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// Copies the stream in 4096-byte chunks and decodes only at the end, so a multi-byte
			// UTF-8 character split across two reads still decodes whole.
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}
}
