/*
 * Lookup contract returning the Logic plugin for an id and application info.
 */
package com.meltevel.calccost.core;

/**
 * 扩展容器接口定义
 */
public interface LogicContainer {
	
	Logic<Facient> getLogic(String id, ApplicationInfo appInfo)throws Exception;
}
