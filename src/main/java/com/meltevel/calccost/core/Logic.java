/*
 * Base for cost-calculation plugins: each subclass supplies a Facient subtype through newInstance
 * and computes a MoneyMap in execute. The exe overloads either take a ready Facient or build one
 * from a JSON object by reflection. They then fill dates, holidays and free-time limits through
 * setDate before calling execute. getExtendData builds the same Facient from JSON alone and hands
 * it to the setExtendData hook.
 */
package com.meltevel.calccost.core;

import com.meltevel.calccost.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 所有插件的父类
 * 
 */
public abstract class Logic<T extends Facient> {

	/**
	 * @param mainInDate
	 *            主入场时间
	 * @param mainOutDate
	 *            主出场时间
	 * @param secondInDate
	 *            分时段入场时间
	 * @param secondOutDate
	 *            分时段出场时间
	 * @param holi
	 *            json方式的节假日数据. 例
	 *            {"ordinary":["YYYY-mm-dd",...,"YYYY-mm-dd"],"special":["YYYY-mm-dd"
	 *            ,...,"YYYY-mm-dd"]}
	 */
	public MoneyMap exe(final T t, Long mainInDate, Long mainOutDate, Long secondInDate, Long secondOutDate,
			String holi) throws Exception {
		// Available and specified free time stay null here, so adjustedFreeTime falls back to the
		// subclass's own free time.
		setDate(t, mainInDate, mainOutDate, secondInDate, secondOutDate, holi, null, null, null);
		return execute(t);
	}

	public MoneyMap exe(final T t, Long mainInDate, Long mainOutDate, Long secondInDate, Long secondOutDate,
			String holi, List<Period> freePeriods) throws Exception {
		setDate(t, mainInDate, mainOutDate, secondInDate, secondOutDate, holi, null, null, freePeriods);
		return execute(t);
	}

	/**
	 * @param facientJSON
	 *            需要传递的参数的json格式
	 * @param availFreeTime
	 *            剩余免费分钟
	 */
	public MoneyMap exe(final JSONObject facientJSON, Long mainInDate, Long mainOutDate, Long secondInDate,
			Long secondOutDate, String holi, Integer availFreeTime) throws Exception {
		return exe(facientJSON, mainInDate, mainOutDate, secondInDate, secondOutDate, holi, availFreeTime, null);
	}

	public MoneyMap exe(final JSONObject facientJSON, Long mainInDate, Long mainOutDate, Long secondInDate,
			Long secondOutDate, String holi, Integer availFreeTime, Integer specifiedFreeTime) throws Exception {
		return exe(facientJSON, mainInDate, mainOutDate, secondInDate, secondOutDate, holi, availFreeTime,
				specifiedFreeTime, null);
	}

	public MoneyMap exe(final JSONObject facientJSON, Long mainInDate, Long mainOutDate, Long secondInDate,
			Long secondOutDate, String holi, Integer availFreeTime, Integer specifiedFreeTime, List<Period> freePeriods)
					throws Exception {
		T t = newInstance();
		Class<?> facientClazz = t.getClass();
		final Set<String> keys = facientJSON.keySet();
		for (final String key : keys) {
			// The LOGIC key names the plugin rather than a field, so it is skipped.
			if (key.equals("LOGIC")) {
				continue;
			}
			// 键的首字母表示类型, 其余部分对应setter名
			char typeFlag = key.charAt(0);
			// The setter lookup runs for every key, even one whose flag the switch below then
			// skips.
			java.lang.reflect.Method method = facientClazz.getMethod("set" + CalCostUtils.removeFirstChar(key),
					com.meltevel.calccost.core.CalCostUtils.getClass(typeFlag));
			switch (typeFlag) {
			case 's':
				// Each value is read with the JSON getter matching its flag, for example a key
				// starting with i through getInt, and passed to the setter found above.
				method.invoke(t, facientJSON.getString(key));
				break;
			case 'i':
				method.invoke(t, facientJSON.getInt(key));
				break;
			case 'l':
				method.invoke(t, facientJSON.getLong(key));
				break;
			case 'd':
				method.invoke(t, facientJSON.getDouble(key));
				break;
			case 'b':
				method.invoke(t, facientJSON.getBoolean(key));
				break;
			default:
				continue;
			}
		}
		// Runs after the JSON fields, so these arguments overwrite any JSON key that maps to the
		// same setter.
		setDate(t, mainInDate, mainOutDate, secondInDate, secondOutDate, holi, availFreeTime, specifiedFreeTime,
				freePeriods);
		return execute(t);
	}

	/**
	 * 把那些来自于其他地方的辅助数据给放入Map
	 */
	protected void setExtendData(T t, Map<String, Object> extendMap) {
	}

	/**
	 * Dates, holidays and free-time limits are not set here, so setExtendData sees only
	 * JSON-derived fields. With the default hook the map comes back empty.
	 */
	public Map<String, Object> getExtendData(JSONObject facientJSON) throws Exception {
		Map<String, Object> map = new HashMap<String, Object>();
		T t = facientJSON2T(facientJSON);
		setExtendData(t, map);
		return map;
	}

	/**
	 * Every field is assigned, nulls included, so earlier values on the same object are replaced.
	 * A null holi string leaves the holiday null via toHoliday.
	 */
	private void setDate(T t, Long mainInDate, Long mainOutDate, Long secondInDate, Long secondOutDate, String holi,
			Integer availFreeTime, Integer specifiedFreeTime, List<Period> freePeriods) {
		t.setMainInDate(mainInDate);
		t.setMainOutDate(mainOutDate);
		t.setSecondInDate(secondInDate);
		t.setSecondOutDate(secondOutDate);
		t.setHoliday(HolidayTypeConverter.toHoliday(holi));
		t.setAvailFreeTime(availFreeTime);
		t.specifiedFreeTime(specifiedFreeTime);
		t.setFreePeriod(freePeriods);
	}

	/**
	 * Same reflective mapping as the JSON exe overload, without dates or free-time limits.
	 */
	private T facientJSON2T(final JSONObject facientJSON) throws Exception {
		T t = newInstance();
		Class<?> facientClazz = t.getClass();
		final Set<String> keys = facientJSON.keySet();
		for (final String key : keys) {
			if (key.equals("LOGIC")) {
				continue;
			}
			char typeFlag = key.charAt(0);
			java.lang.reflect.Method method = facientClazz.getMethod("set" + CalCostUtils.removeFirstChar(key),
					com.meltevel.calccost.core.CalCostUtils.getClass(typeFlag));
			switch (typeFlag) {
			case 's':
				method.invoke(t, facientJSON.getString(key));
				break;
			case 'i':
				method.invoke(t, facientJSON.getInt(key));
				break;
			case 'l':
				method.invoke(t, facientJSON.getLong(key));
				break;
			case 'd':
				method.invoke(t, facientJSON.getDouble(key));
				break;
			case 'b':
				method.invoke(t, facientJSON.getBoolean(key));
				break;
			default:
				continue;
			}
		}
		return t;
	}

	/**
	 * Called once per exe or getExtendData call to get the object that is then filled.
	 */
	protected abstract T newInstance();

	/**
	 * @param facient
	 */
	protected abstract MoneyMap execute(T facient) throws Exception;

	/**
	 * Delegates to Calc.getInitData; subclasses may override it.
	 */
	protected Map<String, Object> getInitData() {
		return Calc.getInitData();
	}
}
