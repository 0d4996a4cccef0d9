package com.meltevel.calccost.core;

import java.util.HashMap;
import java.util.Map;

/**
 * 计费入口
 */
public interface Calc {

	/**
	 * The downloaded rule data, top-level key by key, as the last CalcImpl read it.
	 */
	Map<String, Object> INIT_DATA = new HashMap<String, Object>();

	/**
	 * Prices a stay by the rule for the garage, card type and car type. Dates are in seconds.
	 */
	MoneyMap calculate(Long garage, Integer cardType, Long carType, Long mainInDate, Long mainOutDate,
			Long secondInDate, Long secondOutDate, String holiday) throws Exception;

	static Map<String, Object> getInitData() {
		return INIT_DATA;
	}
}
