/*
 * Keys of a MoneyMap: receivable, received and discount amounts plus free duration, each with a
 * Chinese description.
 */
package com.meltevel.calccost.core;

public enum MoneyType {
	NEED("应收金额"), REAL("实收金额"), SALE("折扣金额"), FREETIME("免费时长");

	private String description;

	private MoneyType(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}
	
}
