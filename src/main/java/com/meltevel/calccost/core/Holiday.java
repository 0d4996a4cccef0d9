/*
 * Plain holder for two lists of Day values, ordinary and special days, filled by
 * HolidayTypeConverter from JSON or flag rows and read back when it serialises them.
 */
package com.meltevel.calccost.core;

import java.util.List;

/**
 * YYYY-mm-dd格式
 *  Holiday model
 */
public class Holiday {
	private List<Day> ordinaryDays;
	private List<Day> specialDays;
	
	public Holiday(){}
	
	Holiday(List<Day> ordinaryDays,List<Day> specialDays){
		this.ordinaryDays=ordinaryDays;
		this.specialDays=specialDays;
	}

	public List<Day> getOrdinaryDays() {
		return ordinaryDays;
	}
	public List<Day> getSpecialDays() {
		return specialDays;
	}
	public void setOrdinaryDays(List<Day> ordinaryDays) {
		this.ordinaryDays = ordinaryDays;
	}
	public void setSpecialDays(List<Day> specialDays) {
		this.specialDays = specialDays;
	}
	
	
}
