/*
 * HashMap-backed MoneyMap whose put turns null into 0 and routes every value through
 * DoubleUtil.getScale. A new map starts with -3 for NEED, REAL and SALE and 0 for FREETIME, so an
 * amount a plugin never puts reads back as -3. Both toString forms render the entries as a JSON
 * object keyed by enum name.
 */
package com.meltevel.calccost.core;

import com.meltevel.calccost.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class MoneyMapImpl extends HashMap<MoneyType,Double> implements MoneyMap {
	private static final long serialVersionUID = -6712017113268178643L;

	public MoneyMapImpl() {
		// These calls use the overriding put, so the defaults also pass through getScale.
		put(MoneyType.NEED, -3D);
		put(MoneyType.REAL, -3D);
		put(MoneyType.SALE, -3D);
		put(MoneyType.FREETIME, 0D);
	}

	public Double put(MoneyType key, Double value) {
		return super.put(key, DoubleUtil.getScale(value==null? 0D :value));
	}

	@Deprecated
	public void putAll(Map<? extends MoneyType, ? extends Double> m){
		// Replaces null values with 0 before the bulk insert, but does not call getScale itself.
		Map<MoneyType, Double> map = new HashMap<MoneyType, Double>();
		for(MoneyType moneyType: m.keySet()){
			Double d = m.get(moneyType);
			map.put(moneyType, d==null?0D:d);
		}
		super.putAll(map);
	}

	public Double get(MoneyType key) {
		return super.get(key);
	}

	@Deprecated
	public Double get(Object key) {
		return super.get(key);
	}

	@Override
	public String toString() {
		JSONObject jsonObject = new JSONObject();

		Set<Entry<MoneyType, Double>> set = entrySet();
		Iterator<Entry<MoneyType, Double>> iterator = set.iterator();
		Entry<MoneyType, Double> entry;
		while (iterator.hasNext()) {
			entry = iterator.next();
			jsonObject.put(entry.getKey().name(), entry.getValue());
		}

		return jsonObject.toString();
	}

	@Override
	public String toString(int indentFactor) {
		JSONObject jsonObject = new JSONObject();

		Set<Entry<MoneyType, Double>> set = entrySet();
		Iterator<Entry<MoneyType, Double>> iterator = set.iterator();
		Entry<MoneyType, Double> entry;
		while (iterator.hasNext()) {
			entry = iterator.next();
			jsonObject.put(entry.getKey().name(), entry.getValue());
		}

		return jsonObject.toString(indentFactor);
	}
	@Override
	public double getFreeTime() {
		// Unboxes FREETIME, which the constructor seeds with 0, so a fresh map returns 0.
		return get(MoneyType.FREETIME);
	}
	@Override
	public void setFreeTime(int freeTime) {
		// Zero or negative values are ignored and FREETIME keeps its earlier value, for example 0
		// on a fresh map.
		if (freeTime > 0)
			put(MoneyType.FREETIME, (double) freeTime);
	}
}
