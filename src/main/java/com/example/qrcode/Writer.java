package com.example.qrcode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.Map;

/**
 * Implementations of this interface can encode an object into a matrix of 0s and 1s.
 *
 */
public interface Writer {

  /**
   * Encode a barcode using the default settings.
   *
   * @param contents The contents to encode in the barcode
   * @param format The barcode format to generate
   * @param width The preferred width in pixels
   * @param height The preferred height in pixels
   * @return {@link BitMatrix} representing encoded barcode image
   * @throws WriterException if the contents cannot be encoded
   */
  BitMatrix encode(String contents, BarcodeFormat format, int width, int height) throws WriterException;

  /**
   * @param hints Additional parameters to supply to the encoder
   */
  BitMatrix encode(String contents,
                   BarcodeFormat format,
                   int width, int height,
                   Map<EncodeHintType,?> hints) throws WriterException;

}
