/*
 * Collects JSON into an in-memory StringWriter; toString returns that text only while mode is 'd',
 * and null otherwise.
 */
package com.meltevel.calccost.json;

import java.io.StringWriter;

public class JSONStringer extends JSONWriter {

  public JSONStringer() {
    super(new StringWriter());
  }

  public String toString() {
    return mode == 'd' ? writer.toString() : null;
  }
}
