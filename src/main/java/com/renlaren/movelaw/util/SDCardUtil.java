package com.renlaren.movelaw.util;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * The SD card's CID, the other identifier the plate library's authorisation is bound to.
 */
public class SDCardUtil {
	private static final String[] CID_FILES = {"/sys/block/mmcblk1/device/cid", "/sys/block/mmcblk0/device/cid"};

	public static boolean hasSdcard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * The card's CID in hex as the kernel shows it, or "" when it cannot be read.
	 */
	public static String getSdId() {
		for (String path : CID_FILES) {
			try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
				String cid = reader.readLine();
				if (cid != null && !cid.trim().isEmpty()) {
					return cid.trim();
				}
			} catch (IOException e) {
				// try the next block device
			}
		}
		return "";
	}
}
