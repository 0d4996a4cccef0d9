package com.meltevel.calccost.core;

/**
 * ORDINARY and SPECIAL match the holiday JSON keys. LOGIC is the key skipped when JSON is copied
 * into a facient.
 */
public interface SpecConfParameter {
	/**
	 * facient的包名
	 */
	String FACIENT_PACKAGE = "com.meltevel.calccost.facient";
	
	/**
	 * 所有父类facient类的后缀
	 * <p>例： ReadCardFacient的后缀是Facient</p>
	 */
	String FACIENT_SUFFIX = "Facient";
	
	/**
	 * logic的包名
	 */
	String LOGIC_PACKAGE = "com.meltevel.calccost.logic";
	
	/**
	 * logic后缀
	 * <p>例： TemporaryReadCardLogic的后缀是Logic</p>
	 */
	String LOGIC_SUFFIX = "Logic";
	
	/**
	 * 平时时段
	 */
	String ORDINARY = "ordinary";
	
	/**
	 * 节假日 特殊时段
	 */
	String SPECIAL = "special";
	
	/**
	 * logic对应字段名称
	 */
	String LOGIC = "LOGIC";
	
	/**
	 * 总费用
	 */
	String COST = "cost";
}
