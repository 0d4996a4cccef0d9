/*
 * Resolves the files the calculator uses under the application path; nothing is created here, and
 * Download makes the directory when it first stores rules.
 */
package com.meltevel.calccost.core;

import java.io.File;

/**
 * 计费数据目录: <应用路径>/.tenet-calc-cost, 存放下载的规则数据(rules.json)与规则插件(LOGIC名+Logic.dex)
 */
public class CostContext {

	public static final String COST_DIR = ".tenet-calc-cost";

	private ApplicationInfo applicationInfo;

	public CostContext(ApplicationInfo applicationInfo) {
		this.applicationInfo = applicationInfo;
	}

	public File getCostDir() {
		// Built fresh on each call from getApplicationPath, so no path is cached.
		return new File(applicationInfo.getApplicationPath(), COST_DIR);
	}

	/**
	 * The rule data as Download stores it: {"rules":[{"garageId","cardTypeId","carTypeId","facient"}]}.
	 */
	public File getRuleFile() {
		return new File(getCostDir(), "rules.json");
	}

	public File getCostExtFile(String logic) {
		// The LOGIC name is used as given, followed by SpecConfParameter.LOGIC_SUFFIX and ".dex".
		return new File(getCostDir(), logic + SpecConfParameter.LOGIC_SUFFIX + ".dex");
	}
}
