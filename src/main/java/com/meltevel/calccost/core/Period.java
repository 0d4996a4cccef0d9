package com.meltevel.calccost.core;

/**
 * 免费时段. The calculator only hands the list on to the rule plug-ins (Facient.getFreePeriod).
 */
public class Period {
}
