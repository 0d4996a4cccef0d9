/*
 * Prices a stay. Each call rereads the rules file that Download stores and copies its top-level
 * keys into the shared Calc.INIT_DATA map. It then picks the first rule matching garage, card type
 * and car type, asks LogicContainer for the plug-in named by that facient's LOGIC value, and runs
 * it with the facient and the dates. A missing file, malformed JSON or no matching rule comes out
 * of calculate as an exception.
 */
package com.meltevel.calccost.core;

import com.meltevel.calccost.json.JSONArray;
import com.meltevel.calccost.json.JSONObject;

import java.io.FileInputStream;

/**
 * 按车场、卡类型、车类型在下载的规则数据中找到规则, 用其LOGIC对应的插件计费
 */
public class CalcImpl implements Calc {

	private LogicContainer logicContainer;
	private ApplicationInfo applicationInfo;

	public CalcImpl(LogicContainer logicContainer, ApplicationInfo applicationInfo) {
		this.logicContainer = logicContainer;
		this.applicationInfo = applicationInfo;
	}

	@Override
	public MoneyMap calculate(Long garage, Integer cardType, Long carType, Long mainInDate, Long mainOutDate,
			Long secondInDate, Long secondOutDate, String holiday) throws Exception {
		JSONObject facient = findFacient(garage, cardType, carType);
		Logic<Facient> logic = logicContainer.getLogic(facient.getString(SpecConfParameter.LOGIC), applicationInfo);
		return logic.exe(facient, mainInDate, mainOutDate, secondInDate, secondOutDate, holiday, null);
	}

	/**
	 * The facient of the first rule whose garageId, cardTypeId and carTypeId fit; 0 in a rule fits any.
	 */
	private JSONObject findFacient(Long garage, Integer cardType, Long carType) throws Exception {
		// The file is reread on every calculation, so a fresh download takes effect on the next
		// call.
		JSONObject data = new JSONObject(CalCostUtils.read(
				new FileInputStream(new CostContext(applicationInfo).getRuleFile())));
		// Keys are put without clearing the map first, so a key absent from the new file keeps its
		// old value in INIT_DATA.
		for (String key : data.keySet()) {
			Calc.getInitData().put(key, data.opt(key));
		}
		JSONArray rules = data.getJSONArray("rules");
		// Rules are tried in file order, so a wildcard rule listed before a specific one wins.
		for (int i = 0; i < rules.length(); i++) {
			JSONObject rule = rules.getJSONObject(i);
			if (fits(rule.getLong("garageId"), garage) && fits(rule.getLong("cardTypeId"), cardType)
					&& fits(rule.getLong("carTypeId"), carType)) {
				return rule.getJSONObject("facient");
			}
		}
		throw new Exception("未找到计费规则: " + garage + "/" + cardType + "/" + carType);
	}

	private static boolean fits(long ruleValue, Number value) {
		// Example: ruleValue 0 fits anything, even null; ruleValue 5 fits 5 but not 6 or null, so
		// a null argument only ever fits a wildcard rule.
		return ruleValue == 0 || value != null && ruleValue == value.longValue();
	}
}
