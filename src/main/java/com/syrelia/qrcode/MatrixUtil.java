/*
 * Builds QR code and CODE_128 barcode images with ZXing's MultiFormatWriter, using a UTF-8
 * character-set hint. It then paints the resulting BitMatrix into an ARGB Bitmap, with opaque
 * black for set modules and white for the rest. Each Bitmap method checks the content, builds the
 * matrix and converts it; an encoding failure turns into null and is passed on as null.
 */
package com.syrelia.qrcode;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.Hashtable;
import java.util.regex.Pattern;

public final class MatrixUtil {

	private static final int BLACK = 0xFF000000;// 黑色
	private static final int WHITE = 0xFFFFFFFF;// 白色
	private static final String CHARSET = "utf-8";

	// 不能实例化
	private MatrixUtil() {
	}

	public static BitMatrix toQRCodeMatrix(String sentence, Integer width,
								 Integer height) {
		BitMatrix matrix = null;

		// A null size or one under 100 is replaced by 300, so a request for 80 by 400 becomes 300
		// by 400.
		if (width == null || width < 100) {
			width = 300;
		}

		if (height == null || height < 100) {
			height = 300;
		}

		Hashtable<EncodeHintType, Object> hst = new Hashtable<EncodeHintType, Object>();

		hst.put(EncodeHintType.CHARACTER_SET, CHARSET);

		try {
			matrix = new MultiFormatWriter().encode(sentence,
					BarcodeFormat.QR_CODE, width, height, hst);
		} catch (WriterException e) {
			e.printStackTrace();
		}

		return matrix;
	}

	/**
	 * matrix 转换成 image
	 */
	public static Bitmap toBufferedImage(BitMatrix matrix) {
		if (matrix == null) {
			return null;
		}

		int width = matrix.getWidth();
		int height = matrix.getHeight();

		if (width <= 0 || height <= 0) {
			return null;
		}

		int[] pixels = new int[width * height]; //ARGB

		for (int y = 0; y < height; y++) {
			// Pixels are stored row by row, with (x, y) at y * width + x, which matches the stride
			// of width given to setPixels.
			int offset = y * width;
			for (int x = 0; x < width; x++) {
				pixels[offset + x] = matrix.get(x, y) ? BLACK : WHITE;
			}
		}

		Bitmap bufImg = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);

		bufImg.setPixels(pixels, 0, width, 0, 0, width, height);

		return bufImg;
	}

	public static BitMatrix toBarCodeMatrix(String sentence, Integer width,
								 Integer height) {
		// Sizes below the minimums are raised: a width under 200 becomes 200, and a height under
		// 50 becomes 50.
		if (width == null || width < 200) {
			width = 200;  
        }  
        

		if (height == null || height < 50) {
			height = 50;
		}

		BitMatrix matrix = null;

		try {
			Hashtable<EncodeHintType, Object> hst = new Hashtable<EncodeHintType, Object>();

			hst.put(EncodeHintType.CHARACTER_SET, CHARSET);

			matrix = new MultiFormatWriter().encode(sentence,
					BarcodeFormat.CODE_128, width, height, hst);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return matrix;
	}

	/**
	 * 生成二维码图片
	 */
	public static Bitmap toQRCodeBitmap(String content,int width,int height) {
		if (content == null || content.length() <= 0 ) {
			return null;
		}

		BitMatrix objMatrix = toQRCodeMatrix(content, width, height);
		
		Bitmap bufImg = toBufferedImage(objMatrix);
		
		return bufImg;
	}
	
	/**
	 * 生成条形码图片
	 */
	public static Bitmap toBarCodeBitmap(String content,int width,int height,int postion) {
		if (content == null || content.length() <= 0 ) {
			return null;
		}
		
		String regEx  = "[A-Z,a-z,0-9]*";
		boolean flag = true;
		
		flag = Pattern.compile(regEx).matcher(content).find();		
		if(!flag){
			return null;
		}
		
		BitMatrix objMatrix = toBarCodeMatrix(content, width, height);
		
		Bitmap bufImg = toBufferedImage(objMatrix);
		
		return bufImg;
	}
}
