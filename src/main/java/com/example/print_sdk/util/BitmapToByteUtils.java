/*
 * Turns an Android Bitmap into 1-bit printer data, one set bit per dark dot, in two layouts.
 * draw2PxPoint writes one raster block after an 8-byte header, and originalBmpToPrintByte writes
 * one record per pixel row with a length prefix, left padding and a fixed trailer. Both reduce
 * each pixel to a weighted gray value, compare it to a threshold, and pack 8 pixels per byte with
 * the leftmost pixel in the most significant bit. Every method is static and no state is shared.
 */
package com.example.print_sdk.util;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;

public class BitmapToByteUtils {

	// 生成 GS v 0 光栅位图打印数据，每个字节表示一行中的8个点
	public static byte[] draw2PxPoint(Bitmap bmp) {
		int yPixel = bmp.getHeight();
		// 宽度按8的倍数向上取整
		int xPixel = (bmp.getWidth() + 7) / 8 * 8;
		int width = bmp.getWidth();
		int[] pixels = new int[width * yPixel];
		// The size is 8 header bytes plus xPixel/8 bytes per row, so a 10x3 bitmap needs 16*3/8+8
		// = 14 bytes.
		byte[] bmp_byte = new byte[xPixel * yPixel / 8 + 8];
		System.currentTimeMillis();

		bmp_byte[0] = 0x1d;
		bmp_byte[1] = 0x76;
		bmp_byte[2] = (byte) 0x30;
		bmp_byte[3] = 0;
		// Width in bytes, then height, are each split low byte first, so 300 bytes becomes 44, 1.
		bmp_byte[4] = (byte) ((xPixel / 8) % 256);
		bmp_byte[5] = (byte) ((xPixel / 8) / 256);
		bmp_byte[6] = (byte) (yPixel % 256);
		bmp_byte[7] = (byte) (yPixel / 256);

		int k = 8;
		// All pixels are read once in row-major order with stride width, which is why index is
		// h*width plus the column.
		bmp.getPixels(pixels, 0, width, 0, 0, width, yPixel);
		for (int h = 0; h < yPixel; h++) {
			for (int w = 0; w < xPixel; w += 8) {
				int value = 0;
				for (int i = 0; i < 8; i++) {
					// index is used only when w+i < width, so it never reads past the current row
					// into the next.
					int index = h * width + w + i;
					if (w + i >= width) {
						// 补齐部分为白点
						value |= 0;
					} else {
						// Bit 7-i places the leftmost pixel in the top bit, so a dark pixel at i=0
						// adds 0x80.
						value |= px2Byte(pixels[index]) << (7 - i);
					}
				}
				bmp_byte[k++] = (byte) value;
			}
		}
		return bmp_byte;
	}

	private static int RGB2Gray(int r, int g, int b) {
		// The result is truncated to an int, so white (255,255,255) gives 255 and pure black gives
		// 0.
		int gray = (int) (0.3 * r + 0.59 * g + 0.11 * b); // 灰度转化公式
		return gray;
	}

	/**
	 * Coordinates at or past the width or height yield 0 (white), and the cut-off is gray < 128.
	 */
	private static byte px2Byte(int x, int y, Bitmap bit) {
		if (x < bit.getWidth() && y < bit.getHeight()) {
			byte b;
			int pixel = bit.getPixel(x, y);
			int red = (pixel & 0x00ff0000) >> 16; // 取高两位
			int green = (pixel & 0x0000ff00) >> 8; // 取中两位
			int blue = pixel & 0x000000ff; // 取低两位
			int gray = RGB2Gray(red, green, blue);
			if (gray < 128) {
				b = 1;
			} else {
				b = 0;
			}
			return b;
		}
		return 0;
	}

	// Byte of px
	public static byte px2Byte(int pixel) {
		byte b;
		int red = (pixel & 0x00ff0000) >> 16; // 取高两位
		int green = (pixel & 0x0000ff00) >> 8; // 取中两位
		int blue = pixel & 0x000000ff; // 取低两位
		int gray = RGB2Gray(red, green, blue);
		// The masks drop the alpha byte, so a transparent black pixel still counts as dark, and
		// gray 126 gives 1 while 127 gives 0.
		if (gray < 127) {
			b = 1;
		} else {
			b = 0;
		}
		return b;
	}

	/**
	 * PAlign:居中，居左，居右的枚举类
	 *
	 */
	public enum PAlign {
		START, CENTER, END, NONE
	};

	/**
	 * 将原始图片转换为打印数据
	 * bmpOriginal，原始图片
	 * alignType，图片对齐方式
	 * start，起始位置偏移量，仅在 NONE 对齐时生效
	 * grayLevel，0~254 双色打印时为颜色明暗度阈值，超出范围时默认128，偏大时为黑色偏小时为白色
	 * @return 打印数据
	 * */
	public static byte[] originalBmpToPrintByte(Bitmap bmpOriginal,
			PAlign alignType, int start, int grayLevel) {
		Log.d("Utils", "jdoe at Utils.java originalBmpToPrintByte() ----begin");
		if (grayLevel < 0 | grayLevel > 255 | grayLevel == 255) {
			grayLevel = 128;
		}
		int height = bmpOriginal.getHeight();
		int width = bmpOriginal.getWidth();
		int bytePerPixel = 8;
		// 根据方向设置起始偏移量
		switch (alignType) {
		case START:
			start = 0;
			break;
		case CENTER:
			// 192=384/2
			start = Math.max(0, (384 - width) / 2);
			if (start % bytePerPixel != 0) {
				start /= bytePerPixel;
				start *= bytePerPixel;
			}
			break;
		case END:
			start = Math.max(0, 384 - width);
			if (start % bytePerPixel != 0) {
				start /= bytePerPixel;
				start *= bytePerPixel;
			}
			break;
		case NONE:
			// A caller offset is only rounded down to whole bytes, so 13 becomes 8.
			if (start % bytePerPixel != 0) {
				start /= bytePerPixel;
				start *= bytePerPixel;
			}
			break;
		default:
			if (start % bytePerPixel != 0) {
				start /= bytePerPixel;
				start *= bytePerPixel;
			}
			break;
		}
		// 向上取整
		int lineBytes = width % bytePerPixel != 0 ? (width / bytePerPixel + 1)
				: (width / bytePerPixel);
		Log.d("Utils", "jdoe at Utils.java originalBmpToPrintByte() 图片数据每"
				+ "点行有多少个字节：" + lineBytes);
		// 向上取整
		int startBytes = start % bytePerPixel != 0 ? (start / bytePerPixel + 1)
				: (start / bytePerPixel);
		// Each row is 2 prefix bytes, startBytes zeros, lineBytes of image and 2 trailer bytes, so
		// a centered 200-pixel image uses 25+11+4 = 40 bytes per row.
		byte[] bmpByte = new byte[height * (lineBytes + startBytes + 4)];
		int bmpByteIndex = 0;
		byte[] pixBytes;
		int[] pixs = new int[8];
		int byte01 = 0;
		try {
			for (int i = 0; i < height; i++) {
				pixBytes = new byte[lineBytes];
				// Only whole groups of 8 pixels are handled here, and a trailing partial group is
				// filled in afterwards.
				for (int j = 0; j < width / bytePerPixel; j++) {
					for (int k = 0; k < bytePerPixel; k++) {
						int pI = j * 8 + k;
						int pixel = bmpOriginal.getPixel(pI, i);
						int red = Color.red(pixel);
						int green = Color.green(pixel);
						int blue = Color.blue(pixel);
						// 根据灰度转化公式计算
						int gray = (int) (0.299 * red + 0.587 * green + 0.114 * blue);
						// A pixel is dark when its gray is below grayLevel, so with 128 a gray of
						// 127 prints and 128 does not.
						byte01 = gray < grayLevel ? 1 : 0;
						pixs[k] = byte01;
					}
					// 将8个像素点进行计算转成二进制数
					byte01 = pixs[0] << 7 | pixs[1] << 6 | pixs[2] << 5
							| pixs[3] << 4 | pixs[4] << 3 | pixs[5] << 2
							| pixs[6] << 1 | pixs[7];
					pixBytes[j] = (byte) byte01;
				}
				// 根据余数处理
				if (width % bytePerPixel > 0) {
					// For width 10, thisLen is 2, so columns 8 and 9 fill bits 7 and 6 of the last
					// byte and the unset vs8 entries stay 0 (white).
					int thisLen = width % bytePerPixel;
					byte[] vs8 = new byte[8];
					for (int k = 0; k < thisLen; k++) {
						int pixel = bmpOriginal.getPixel(width - (thisLen - k),
								i);
						int red = Color.red(pixel);
						int green = Color.green(pixel);
						int blue = Color.blue(pixel);
						// 根据灰度转化公式计算
						int gray = (int) (0.299 * red + 0.587 * green + 0.114 * blue);
						byte01 = gray < grayLevel ? 1 : 0;
						vs8[k] = (byte) byte01;
					}
					byte01 = vs8[0] << 7 | vs8[1] << 6 | vs8[2] << 5
							| vs8[3] << 4 | vs8[4] << 3 | vs8[5] << 2
							| vs8[6] << 1 | vs8[7];
					pixBytes[pixBytes.length - 1] = (byte) byte01;
				}

				// 每行数据以 0x16 和本行字节数开头
				if (i != 0) {
					bmpByte[bmpByteIndex++] = 22;
					bmpByte[bmpByteIndex++] = (byte) (lineBytes + startBytes);
				} else {
					bmpByte[bmpByteIndex++] = 22;
					bmpByte[bmpByteIndex++] = (byte) (lineBytes + startBytes);
				}
				for (int j = 0; j < start / bytePerPixel; j++) {
					bmpByte[bmpByteIndex++] = 0;
				}
				// 添加图片数据
				for (int j = 0; j < pixBytes.length; j++) {
					bmpByte[bmpByteIndex++] = pixBytes[j];
				}
				// 每行数据以 0x15 0x01 结尾
				bmpByte[bmpByteIndex++] = 21;
				bmpByte[bmpByteIndex++] = 1;
			}
		} catch (Exception ex) {
			// After an exception the array is still returned, with rows beyond the failure left as
			// zeros.
			Log.e("Utils", ex.toString());
		}
		Log.d("Utils", "jdoe at Utils.java originalBmpToPrintByte() length:"
				+ bmpByte.length);
		Log.d("Utils", "jdoe at Utils.java originalBmpToPrintByte() ----end");
		return bmpByte;
	}

}
