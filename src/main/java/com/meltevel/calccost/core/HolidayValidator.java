/*
 * Checks a holiday JSON string before conversion. Null passes and unparsable text fails. The
 * object may hold only ordinary and special keys, and each of their values must be a date string
 * or an array of date strings.
 */
package com.meltevel.calccost.core;

import com.meltevel.calccost.json.JSONArray;
import com.meltevel.calccost.json.JSONObject;

import java.util.Set;
import java.util.regex.Pattern;

/**
 * 节假日数据校验
 * 
 */
public class HolidayValidator {
	public static boolean validator(String holiday){
		if(holiday==null){
			return true;
		}
        try {
        	JSONObject jsonobj= new JSONObject(holiday);
        	Set<String> keys=jsonobj.keySet();
        	// An empty object has no keys and so passes.
        	for(final String key:keys){
        		if(!(key.equals("ordinary")||key.equals("special"))){
        			return false;
        		}
        		if(jsonobj.opt("ordinary")!=null&&!validatorDate(jsonobj.opt("ordinary"))){
        			return false;
        		}
        		if(jsonobj.opt("special")!=null&&!validatorDate(jsonobj.opt("special"))){
        			return false;
        		}
        	}
        	return true;
        }catch(Exception e){
        	return false;
        }
		
	}
	/**
	 * 日期格式
	 */
	private static boolean validatorDate(Object jsonArray){
		if(jsonArray.getClass()==JSONArray.class){
			JSONArray ja=(JSONArray)jsonArray;
			int len=ja.length();
			for(int i=0;i<len;i++){
				// Only the digit layout, four-two-two, is checked, not whether month or day are in
				// range.
				if(!Pattern.matches("\\d{4}-\\d{2}-\\d{2}", ja.getString(i))){
	        		return false;
	        	}
			}
		}else if(jsonArray.getClass()==String.class){
			if(!Pattern.matches("\\d{4}-\\d{2}-\\d{2}", jsonArray.toString())){
        		return false;
        	}
		}else{
			return false;
		}
		return true;
	}
}
