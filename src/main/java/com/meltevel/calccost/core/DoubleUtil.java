/*
 * Rounds double amounts to two decimals.
 */
package com.meltevel.calccost.core;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class DoubleUtil {

	/**
	 * 保留两位小数, 四舍五入
	 */
	public static Double getScale(double value) {
		// valueOf uses the double's shortest decimal text, so 2.675 rounds to 2.68 rather than
		// 2.67.
		return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
	}
}
