package com.meltevel.calccost.json;

import java.io.Writer;

/**
 * The base of JSONStringer: the writer it writes to and its mode ('i' initial, 'd' done). Nothing
 * in the app writes through it yet, so it holds only what JSONStringer reads.
 */
public class JSONWriter {

  protected char mode;
  protected Writer writer;

  public JSONWriter(Writer writer) {
    this.mode = 'i';
    this.writer = writer;
  }
}
