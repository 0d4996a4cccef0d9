/*
 * Fetches the billing rules from the back end and overwrites the rules file that CalcImpl reads on
 * each calculation.
 */
package com.meltevel.calccost.core;

import com.meltevel.calccost.json.JSONObject;
import com.meltevel.parkingmanagement.network.UrlsPost;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载计费规则数据
 */
public class Download {

	/**
	 * Posts downloadCalcRule, signed with the unit's key like every back-end call, and stores the
	 * reply's data ({"rules":[...]}) where CalcImpl reads it.
	 */
	public static void downloadDB(ApplicationInfo applicationInfo, String unitKey) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(
				UrlsPost.getURL("downloadCalcRule", "", unitKey)).openConnection();
		// Ten seconds each for connecting and reading; a timeout surfaces as an IOException.
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(10000);
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		// Opening and closing the output stream sends the POST with an empty body.
		connection.getOutputStream().close();
		if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
			throw new IOException("HTTP " + connection.getResponseCode());
		}
		JSONObject reply = new JSONObject(CalCostUtils.read(connection.getInputStream()));
		// An ecode other than 0 is a server failure: its msg becomes the exception text and the
		// existing rules file is left as it was.
		if (reply.getInt("ecode") != 0) {
			throw new IOException(reply.getString("msg"));
		}
		CostContext costContext = new CostContext(applicationInfo);
		File ruleFile = costContext.getRuleFile();
		// The directory is made on first download; mkdirs returning false while no directory
		// exists means it could not be made.
		if (!costContext.getCostDir().isDirectory() && !costContext.getCostDir().mkdirs()) {
			throw new IOException("cannot create " + costContext.getCostDir());
		}
		// FileOutputStream truncates, so the new data replaces the old file entirely.
		OutputStream out = new FileOutputStream(ruleFile);
		try {
			out.write(reply.getJSONObject("data").toString().getBytes("UTF-8"));
		} finally {
			out.close();
		}
	}
}
