/*
 * Carries the entry and exit times, holiday calendar and free-time limits that Logic fills through
 * setDate and the reflective setters before a plugin's execute runs. Subclasses keep the base free
 * time, in minutes, behind getFreeTime and setFreeTime. adjustedFreeTime combines those inputs
 * into free seconds and writes the chosen minutes back, so it should run after all dates are set.
 */
package com.meltevel.calccost.core;

import java.util.List;

/**
 * 承载所需参数的类的父类, 此类的结构为多插件的字段传递体
 */
public abstract class Facient {

	private Long mainInDate;
	private Long mainOutDate;
	private Long secondInDate;
	private Long secondOutDate;
	private Holiday holiday;
	private Integer availFreeTime;
	private List<Period> freePeriod;
	/**
	 * Package-private and set only through specifiedFreeTime(Integer); null means no override.
	 */
	Integer specifiedFreeTime;

	
	/**
	 * @description 将秒转为分钟. 处理: 用总秒数 % 每分钟秒数.
	 * @per 有余数计为1分钟, 没有余数时, 直接取商
	 */
	public long toMinute(long seconds) {
		// Rounds a partial minute up: 61 seconds gives 1 plus 1 = 2, while 120 gives exactly 2.
		if (seconds == 0) {
			return 0;
		}
		long m = seconds / 60;
		if (seconds % 60 != 0) {
			return m + 1;
		}
		return m;
	}

	public Long getMainInDate() {
		return mainInDate;
	}

	public Long getMainOutDate() {
		return mainOutDate;
	}

	public Long getSecondInDate() {
		return secondInDate;
	}

	public Long getSecondOutDate() {
		return secondOutDate;
	}

	public Holiday getHoliday() {
		return holiday;
	}

	public void setMainInDate(Long mainInDate) {
		this.mainInDate = mainInDate;
	}

	public void setMainOutDate(Long mainOutDate) {
		this.mainOutDate = mainOutDate;
	}

	public void setSecondInDate(Long secondInDate) {
		this.secondInDate = secondInDate;
	}

	public void setSecondOutDate(Long secondOutDate) {
		this.secondOutDate = secondOutDate;
	}

	public void setHoliday(Holiday holiday) {
		this.holiday = holiday;
	}

	public abstract int getFreeTime();

	public abstract void setFreeTime(int freeTime);

	public Integer getAvailFreeTime() {
		return availFreeTime;
	}

	public void setAvailFreeTime(Integer availFreeTime) {
		this.availFreeTime = availFreeTime;
	}

	public List<Period> getFreePeriod() {
		return freePeriod;
	}

	public void setFreePeriod(List<Period> freePeriod) {
		this.freePeriod = freePeriod;
	}
	/**
	 * @return 返回免费秒数量
	 */
	public int adjustedFreeTime() {

		// A specified time skips both the available-minute cap and the stay limit, so it can
		// exceed the actual stay.
		if (specifiedFreeTime != null) { // 优先使用指定时间
			setFreeTime(specifiedFreeTime);
			return specifiedFreeTime * 60;
		}

		// Remaining available minutes cap the base free time: a base of 30 with 10 available
		// becomes 10.
		if (getAvailFreeTime() != null)
			setFreeTime(Math.min(getAvailFreeTime(), getFreeTime())); // 可用时间不足抵扣
		// Needs both main dates. The difference is compared with minutes times 60, so 10 free
		// minutes against a stay of 300 returns min(600, 300) = 300.
		int parkingTime = (int) (getMainOutDate() - getMainInDate()); // 实际停车时间

		return Math.min(getFreeTime() * 60, parkingTime); // 抵扣时间长于总停车时间，取停车时间
	}

	public void specifiedFreeTime(Integer specifiedFreeTime) {
		this.specifiedFreeTime = specifiedFreeTime;
	}
}
