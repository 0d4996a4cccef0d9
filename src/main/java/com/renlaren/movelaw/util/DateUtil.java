package com.renlaren.movelaw.util;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {
	protected static final int DEADLINE_DAY = 24;
	private static final int DEADLINE_YEAR = 2025;
	private static final int DEADLINE_MONTH = 6;
	protected static Date webdate = null;

	/**
	 * <p>
	 * Title: getNewDate
	 * </p>
	 * <p>
	 * Description: 获取当前系统时间
	 * </p>
	 * 
	 * @return
	 */
	public static String getNewDate() {
		Date curDate = new Date(System.currentTimeMillis());
		// The date and time are joined by a full-width colon, e.g. "2025-06-23：08:05:09", not a
		// space.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd：HH:mm:ss");
		return formatter.format(curDate);
	}

	/**
	 * <p>
	 * Title: getSystemDate
	 * </p>
	 * <p>
	 * Description: 获当前系统时间
	 * </p>
	 * 
	 * @return
	 */
	public static Date getSystemDate() {
		Date curDate = new Date(System.currentTimeMillis());
		return curDate;
	}

	/**
	 * <p>
	 * Title: getNewTime
	 * </p>
	 * <p>
	 * Description: 获取当前系统时间
	 * </p>
	 * 
	 * @return 当前系统时间
	 */
	public static String getNewTime() {
		Date curDate = new Date(System.currentTimeMillis());
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
		return formatter.format(curDate);
	}

	/**
	 * <p>
	 * Title: formatTimeHM
	 * </p>
	 * <p>
	 * Description: 格式化系统时间
	 * </p>
	 * 
	 * @param str
	 * @return
	 */
	public static String formatTimeHM(String str) {
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
		Date curDate = null;
		try {
			curDate = formatter.parse(str);
		} catch (ParseException e) {
			e.printStackTrace();
			return str;
		}
		return formatter.format(curDate);
	}

	/**
	 * <p>
	 * Title: getNewTimeLong
	 * </p>
	 * <p>
	 * Description:获取当前系统时间
	 * </p>
	 * 
	 * @return 当前时分对应的毫秒数
	 */
	public static long getNewTimeLong() {
		// Only the hour and minute survive, so the result is an offset inside the epoch day in the
		// default time zone. Use it only to compare times of day.
		return StringToLongtime(getNewTime());
	}

	/**
	 * <p>
	 * Title: timeFormat
	 * </p>
	 * <p>
	 * Description: 日期与时间之间用两个空格分隔
	 * </p>
	 * 
	 * @param time
	 * @return String 例 2014-03-17 17:45:38
	 */
	public static String timeFormat(String time) {
		// Input needs at least 19 characters in the form "yyyy-MM-dd?HH:mm:ss". The character at
		// index 10 is dropped, so getNewDate output works too.
		String strTime = time.substring(0, 10) + "  "
				+ time.substring(11, 19);
		return strTime;
	}

	/**
	 * <p>
	 * Title: time2byte8
	 * </p>
	 * <p>
	 * Description: 时间字符串转8字节
	 * </p>
	 * 
	 * @param time
	 *            ：2014-02-13 08:27:29
	 * @return byte ：0e 02 0d 00 08 1b 1d 00
	 */
	public static byte[] time2byte8(String time) {

		// For "2014-02-13 08:27:29" this gives 14, 2, 13, 0, 8, 27, 29, 0. Only the last two year
		// digits are kept, and slots 3 and 7 are always zero.
		byte[] timebyte = new byte[8];
		String[] timeArray = { time.substring(2, 4), time.substring(5, 7),
				time.substring(8, 10), "0", time.substring(11, 13),
				time.substring(14, 16), time.substring(17, 19), "0" };

		for (int i = 0; i < timeArray.length; i++) {
			timebyte[i] = ByteUtil.intToOneByte(Integer.parseInt(timeArray[i]));
		}
		return timebyte;
	}

	/**
	 * <p>
	 * Title: isApply
	 * </p>
	 * <p>
	 * Description: 网络时间早于截止日期时返回true
	 * </p>
	 * 
	 * @return
	 */
	public static boolean isApply() {
		// If the network date is null, CompareDate uses the system clock instead.
		return CompareDate(getWebDate(),
				setAppLifeDate(DEADLINE_YEAR, DEADLINE_MONTH, DEADLINE_DAY));
	}


	/**
	 * <p>
	 * Title: isApplySystem
	 * </p>
	 * <p>
	 * Description: 系统时间早于截止日期时返回true
	 * </p>
	 * 
	 * @return
	 */
	public static boolean isApplySystem() {
		return CompareDate(getSystemDate(),
				setAppLifeDate(DEADLINE_YEAR, DEADLINE_MONTH, DEADLINE_DAY));
	}

	/**
	 * <p>
	 * Title: CompareDate
	 * </p>
	 * <p>
	 * Description: currentTime 与 deadline 作比较 CurrentTime < Deadline ? true : false;
	 * </p>
	 * 
	 * @param currentTime
	 * @param deadline
	 * @return
	 */
	@SuppressWarnings("static-access")
	private static boolean CompareDate(Date currentTime, Date deadline) {
		// A null currentTime means the system time. The deadline must not be null.
		Date date = null;
		if (currentTime == null) {
			date = getSystemDate();
		} else {
			date = currentTime;
		}
		Calendar cal1 = Calendar.getInstance();
		cal1.setTime(date);
		Calendar cal2 = Calendar.getInstance();
		cal2.setTime(deadline);
		int result = cal1.compareTo(cal2);
		// 小于
		boolean b = result < 0 ? true : false;
		return b;
	}

	/**
	 * <p>
	 * Title: CompareTime
	 * </p>
	 * <p>
	 * Description: currentTime 的 时+分 当前 小于等于 deadline 时+分 则返回true 否则返回false
	 * </p>
	 * 
	 * @param Ahour
	 * @param Aminute
	 * @param Bhour
	 * @param Bminute
	 * @return
	 */
	public static boolean CompareTime(int Ahour, int Aminute, int Bhour,
			int Bminute) {
		// Inclusive check: 10:30 against 10:30 gives true, and 10:31 against 10:30 gives false.
		if (Ahour > Bhour) {
			return false;
		}
		// 与运算，都为真才为真
		boolean result = (Ahour == Bhour) & (Aminute > Bminute);
		return !result;
	}

	/**
	 * <p>
	 * Title: StringToLongtime
	 * </p>
	 * <p>
	 * Description: 时分转长整形毫秒
	 * </p>
	 * 
	 * @param str
	 * @return
	 */
	public static long StringToLongtime(String str) {
		long t = 0;
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		try {
			// Returns 0 when parsing fails.
			t = sdf.parse(str).getTime();
		} catch (ParseException e) {

			e.printStackTrace();
		}
		return t;
	}

	/**
	 * <p>Title: getWebDate</p>
	 * <p>Description: 获取服务器日期</p>
	 * @return
	 */
	public static Date getWebDate() {
		// Only a successful result is cached, and it is kept for the life of the process. After a
		// failure, each call connects again and can wait up to 30 s, so this must not run on the
		// main thread. If the response has no Date header, getDate returns 0, and the epoch is
		// cached.
		if (webdate != null) {
			return webdate;
		}
		Date date;
		try {
			URL url = new URL("http://www.baidu.com");
			URLConnection uc = url.openConnection();
			uc.setConnectTimeout(30000);
			uc.connect();
			long ld = uc.getDate();
			date = new Date(ld);
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		webdate = date;
		return date;
	}

	/**
	 * The month is 1-based, while Calendar.MONTH is 0-based. Values outside 1..12 pass through
	 * unchanged. The deadline is 00:00:01 local time on that day, and milliseconds keep their
	 * current value.
	 */
	private static Date setAppLifeDate(int year, int month, int day) {
		int tempMonth = month;
		switch (month) {
		case 1:
			tempMonth = 0;
			break;
		case 2:
			tempMonth = 1;
			break;
		case 3:
			tempMonth = 2;
			break;
		case 4:
			tempMonth = 3;
			break;
		case 5:
			tempMonth = 4;
			break;
		case 6:
			tempMonth = 5;
			break;
		case 7:
			tempMonth = 6;
			break;
		case 8:
			tempMonth = 7;
			break;
		case 9:
			tempMonth = 8;
			break;
		case 10:
			tempMonth = 9;
			break;
		case 11:
			tempMonth = 10;
			break;
		case 12:
			tempMonth = 11;
			break;
		}
		month = tempMonth;
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.YEAR, year);
		cal.set(Calendar.MONTH, month);
		cal.set(Calendar.DATE, day);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 1);
		Date date = cal.getTime();
		return date;
	}
}
