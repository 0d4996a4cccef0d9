/*
 * Result contract of a Logic run: amounts keyed by MoneyType plus free time.
 */
package com.meltevel.calccost.core;

public interface MoneyMap {

	Double get(MoneyType key);
	
	Double put(MoneyType key,Double value);
	
	double getFreeTime();
	
	void setFreeTime(int freeTime);
	
	String toString(int indentFactor);
}
