/*
 * Loads fee-calculation logic at run time from an extension file located through CostContext. A
 * logic name such as Foo maps to the class com.meltevel.calccost.logic.FooLogic, which a
 * DexClassLoader loads from that file and which is created through its no-argument constructor.
 */
package com.meltevel.calccost.sdk;

import com.meltevel.calccost.core.ApplicationInfo;
import com.meltevel.calccost.core.CostContext;
import com.meltevel.calccost.core.Facient;
import com.meltevel.calccost.core.Logic;
import com.meltevel.calccost.core.LogicContainer;

import dalvik.system.DexClassLoader;

import java.io.File;

public class LogicContainer4AndroidImpl implements LogicContainer {
  @SuppressWarnings("unchecked")
  @Override
  public Logic<Facient> getLogic(String logicName, ApplicationInfo applicationInfo) throws Exception {
    CostContext costContext = new CostContext(applicationInfo);
    File costExtFile = costContext.getCostExtFile(logicName);

    String className = "com.meltevel.calccost.logic." + logicName + "Logic";
    // Optimized dex output goes to the extension file's own directory, and this class's loader
    // serves as the parent.
    ClassLoader cl = new DexClassLoader(costExtFile.getAbsolutePath(), costExtFile.getParent(), null, this.getClass().getClassLoader());
    Class<?> clazz = cl.loadClass(className);
    return (Logic<Facient>) clazz.newInstance();
  }
}
