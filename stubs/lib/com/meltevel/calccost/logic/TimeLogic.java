/*
 * Stand-in for the downloaded fee rule plug-in "Time" (com.meltevel.calccost.logic.TimeLogic with its
 * facient), which the real app loads from a dex through LogicContainer4AndroidImpl. Compiled with the
 * app, it is found through that DexClassLoader's parent, the app's class loader. It prices a stay by
 * the rule's own parameters: free within iFreeTime minutes, else dUnitPrice for each started
 * iUnitTime minutes, at most dDayMax for each 24 hours (no cap when dDayMax is 0).
 */
package com.meltevel.calccost.logic;

import com.meltevel.calccost.core.Facient;
import com.meltevel.calccost.core.Logic;
import com.meltevel.calccost.core.MoneyMap;
import com.meltevel.calccost.core.MoneyMapImpl;
import com.meltevel.calccost.core.MoneyType;

public class TimeLogic extends Logic<TimeLogic.TimeFacient> {

	private static final int DAY_MINUTES = 1440;

	public static class TimeFacient extends Facient {
		private int freeTime;
		private int unitTime;
		private double unitPrice;
		private double dayMax;

		@Override
		public int getFreeTime() {
			return freeTime;
		}

		@Override
		public void setFreeTime(int freeTime) {
			this.freeTime = freeTime;
		}

		public void setUnitTime(int unitTime) {
			this.unitTime = unitTime;
		}

		public void setUnitPrice(double unitPrice) {
			this.unitPrice = unitPrice;
		}

		public void setDayMax(double dayMax) {
			this.dayMax = dayMax;
		}
	}

	@Override
	protected TimeFacient newInstance() {
		return new TimeFacient();
	}

	@Override
	protected MoneyMap execute(TimeFacient t) {
		long seconds = t.getMainOutDate() - t.getMainInDate();
		double need = 0;
		if (seconds > t.adjustedFreeTime()) {
			long minutes = t.toMinute(seconds);
			double rest = Math.ceil(minutes % DAY_MINUTES / (double) t.unitTime) * t.unitPrice;
			double fullDay = t.dayMax > 0 ? t.dayMax : Math.ceil(DAY_MINUTES / (double) t.unitTime) * t.unitPrice;
			need = minutes / DAY_MINUTES * fullDay + (t.dayMax > 0 ? Math.min(rest, t.dayMax) : rest);
		}
		MoneyMap moneyMap = new MoneyMapImpl();
		moneyMap.put(MoneyType.NEED, need);
		moneyMap.put(MoneyType.REAL, need);
		moneyMap.put(MoneyType.SALE, 0D);
		moneyMap.setFreeTime(t.getFreeTime());
		return moneyMap;
	}
}
