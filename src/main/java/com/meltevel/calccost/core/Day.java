/*
 * Wraps a calendar day as yyyy-MM-dd text, either given directly or formatted from seconds.
 */
package com.meltevel.calccost.core;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 一天, yyyy-MM-dd格式
 */
public class Day {

	private String dateModel;

	/**
	 * @param date 秒
	 */
	public Day(Long date) {
		// Seconds times 1000 gives the milliseconds Date expects; formatting uses the default time
		// zone, so one instant may fall on different days in different zones.
		this.dateModel = new SimpleDateFormat("yyyy-MM-dd").format(new Date(date * 1000));
	}

	public Day(String dateModel) {
		this.dateModel = dateModel;
	}

	public String getDateModel() {
		return dateModel;
	}
}
