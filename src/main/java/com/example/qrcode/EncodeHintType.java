package com.example.qrcode;

/**
 * These are a set of hints that you may pass to Writers to specify their behavior.
 *
 */
public enum EncodeHintType {

  /**
   * Specifies what degree of error correction to use.
   * Type depends on the encoder.
   */
  ERROR_CORRECTION,

  /**
   * Specifies what character encoding to use where applicable.
   */
  CHARACTER_SET,

  /**
   * Hint maps are typed Map<EncodeHintType,?>, so each writer decides what value type it accepts
   * for this key.
   */
  DATA_MATRIX_SHAPE,

  /**
   * Still a usable key; the deprecation only makes callers get a compiler warning.
   */
  @Deprecated
  MIN_SIZE,

  @Deprecated
  MAX_SIZE,

  /**
   * Specifies margin to use when generating the barcode.
   */
  MARGIN,

  /**
   * Specifies whether to use compact mode for PDF417.
   */
  PDF417_COMPACT,

  /**
   * Specifies what compaction mode to use for PDF417.
   */
  PDF417_COMPACTION,

  /**
   * Specifies the minimum and maximum number of rows and columns for PDF417.
   */
  PDF417_DIMENSIONS,

  /**
   * Specifies the required number of layers for an Aztec code.
   */
  AZTEC_LAYERS,
  
}
