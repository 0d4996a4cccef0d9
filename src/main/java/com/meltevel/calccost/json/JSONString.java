/*
 * Lets a type supply its own JSON text through toJSONString.
 */
package com.meltevel.calccost.json;

public interface JSONString {

  public String toJSONString();
}
