/*
 * Converts holiday calendars between Holiday objects, JSON strings with ordinary and special
 * arrays, and maps carrying flag and holidayDate. Rows are split by flag into two Day lists and
 * then serialised through toJSON(Holiday). Parsing runs the other way: putJSONArray normalises
 * each key, then toDays builds a Day from each string.
 */
package com.meltevel.calccost.core;

import com.meltevel.calccost.json.JSONArray;
import com.meltevel.calccost.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 节假日的格式转换工具
 * 
 */
public class HolidayTypeConverter {
	/**
	 * @description holiday to json
	 * @param holiday
	 * @return 返回json格式的String: {"ordinary":["YYYY-mm-dd",...,"YYYY-mm-dd"],"special":["YYYY-mm-dd",...,"YYYY-mm-dd"]}
	 */
	public static String toJSON(Holiday holiday){
		JSONObject jsonObject=new JSONObject();
		// Seeding both keys with empty arrays keeps both in the output even when a list is empty,
		// and gives accumulate an array to append to. Both lists must be non-null.
		jsonObject.put("ordinary", new JSONArray());
		jsonObject.put("special", new JSONArray());
		List<Day> pdays=holiday.getOrdinaryDays();
		for(Day day:pdays){
			jsonObject.accumulate("ordinary", day.getDateModel());
		}
		List<Day> tdays=holiday.getSpecialDays();
		for(Day day:tdays){
			jsonObject.accumulate("special", day.getDateModel());
		}
		return jsonObject.toString();
	}
	/**
	 * @description 将List<Map<String,Object>> 转换为特定数据结构
	 * @param rateHolidays
	 */
	public static String toJSON(List<Map<String,Object>> rateHolidays) {
		
		List<Day> ordinaryDays=new ArrayList<>();//普通
		List<Day> specialDays=new ArrayList<>(); //节假日
		Iterator<Map<String, Object>> iterator= rateHolidays.iterator(); //map.get("flag") 1表示正常日, 其他表示特殊日
		while(iterator.hasNext()){
			Map<String,Object> map= iterator.next();
			// A missing flag throws. Any flag whose text is not exactly 1 counts as special, and
			// holidayDate must be a Long or the cast fails.
			if(map.get("flag").toString().equals("1")){
				ordinaryDays.add(new Day((Long)map.get("holidayDate")));
			}else{
				specialDays.add(new Day((Long)map.get("holidayDate")));
			}
		}
		Holiday holiday=new Holiday(ordinaryDays,specialDays);
		return toJSON(holiday);
	}
	/**
	 * @description json to Holiday
	 * @param holiday
	 */
	public static Holiday toHoliday(String holiday){
		// Null input stays null, matching HolidayValidator, which accepts null.
		if(holiday==null){
			return null;
		}
		JSONObject jsonObject=new JSONObject(holiday);
		// Normalising first lets getJSONArray below succeed for missing keys and bare string
		// values.
		putJSONArray("ordinary", jsonObject);
		putJSONArray("special", jsonObject);
		JSONArray ordinary=jsonObject.getJSONArray("ordinary");
		JSONArray special=jsonObject.getJSONArray("special");
		return new Holiday(toDays(ordinary),toDays(special));
	}
	/**
	 * @description 缺失时放入空的JSONArray; 值为字符串时，为了兼容，用它创建个新的JSONArray
	 * @param key
	 * @param jsonObject
	 */
	private static void putJSONArray(String key,JSONObject jsonObject){
		Object obj=jsonObject.opt(key);
		if(obj==null){
			jsonObject.put(key, new JSONArray());
			return;
		}
		// A string value s is re-parsed as [s], so a single date given as a plain string becomes a
		// one-element array. Values of other non-array types are left unchanged.
		if(obj.getClass()==String.class){
			jsonObject.put(key, new JSONArray("["+obj.toString()+"]"));
		}
	}
	private static List<Day> toDays(JSONArray daysStr){
		int len=daysStr.length();
		List<Day> days=new ArrayList<>();
		for(int i=0;i<len;i++){
			days.add(new Day(daysStr.getString(i)));
		}
		return days;
	}
}
