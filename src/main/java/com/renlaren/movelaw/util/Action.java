/*
 * Holds shared constants: a version string, a handler value, deadline parts, the picture folder
 * path, the search-type and violation labels, and the lists offered for city and place selection.
 */
package com.renlaren.movelaw.util;

import android.os.Environment;

public class Action {
	public static final String vecode = "1.0.20150310.1";
	public static long ve_handler = 0;
	protected static final int DEADLINE_YEAR = 2025;
	protected static final int DEADLINE_MONTH = 6;
	protected static final int DEADLINE_DAY = 23;
	/**
	 * Built once when the class loads, from the external storage root plus a subfolder ending in a
	 * slash.
	 */
	public static final String IMAGE_DIRECTORY = Environment
			.getExternalStorageDirectory() + "/MoveEnforceLawPicture/";

	public static final String[] SEARCH_TYPE = { "时间", "地点", "车牌号", "颜色" };

	public static final String ILLEGAL_TYPE_STOPCAR = "违章停车";
	public static final String ILLEGAL_TYPE_BUSWAY = "闯公交道";
	public static final String ILLEGAL_TYPE_DECK = "套牌车辆";
	// 城市选择数据
	public static final String[] CITYS = { "北京", "天津", "上海", "广州" };
	// 地点选择数据
	public static final String[] PLACES = { "五道口", "知春路", "上地", "保福寺桥东" };

}
