/*
 * Gives the base path against which CostContext resolves the calculator's rule file and plug-in
 * files.
 */
package com.meltevel.calccost.core;

/**
 * 应用信息: 计费规则与插件存放在应用路径之下
 */
public interface ApplicationInfo {

	String getApplicationPath();
}
