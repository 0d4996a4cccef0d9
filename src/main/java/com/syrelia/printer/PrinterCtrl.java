/*
 * Drives a serial printer. powerOn and powerOff switch a GPIO line and the lazily created
 * PortControl that all the static methods share. The text and image methods open /dev/ttyMT1 at
 * 115200 baud before each write. Images, including QR and barcode bitmaps built by MatrixUtil, are
 * cut into horizontal strips; each strip is binarized by ImageCreator and wrapped in a header and
 * trailer before it is sent. Methods return 0 on success and small integer codes on failure.
 */
package com.syrelia.printer;

import android.graphics.Bitmap;
import android.zyapi.CommonApi;

import com.lanritor.apis.PortControl;
import com.syrelia.qrcode.MatrixUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class PrinterCtrl {

	private static CommonApi commonApi = new CommonApi();
	/**
	 * Created on first use by checkComPort and then reused. powerOff closes its port but keeps the
	 * object.
	 */
	private static PortControl m_pPortCom=null;

	
	public static void powerOn() {
		commonApi.setGpioOut(54, 1);	
		checkComPort();
	}
	
	public static void powerOff() {
		commonApi.setGpioOut(54, 0);
		if(m_pPortCom!=null)
			m_pPortCom.getSPort().ClosePort();
	}
	
	private static void checkComPort()
	{
		if(m_pPortCom==null)
		{
			m_pPortCom = new PortControl();
		}				
	}

	/**
	 * @param n
	 *            切割的份数
	 */
	public static List<Bitmap> split(Bitmap bitmap, int n) {
		if (bitmap == null) {
			return null;
		}

		List<Bitmap> result = new ArrayList<Bitmap>(n);

		// n must be positive, since 0 makes this division throw ArithmeticException. Example:
		// height 25 and n = 2 give a subHeight of 12, so the strips are 12 and 13 rows.
		int subHeight = bitmap.getHeight() / n;
		int start = 0;
		for (int i = 0; i < n; i++) {
			// 确保高度，最后一组高度包含剩余
			if (i == n-1){
				subHeight = bitmap.getHeight() - start;	
			}
			Bitmap subBitmap = Bitmap.createBitmap(bitmap, 0, start, bitmap.getWidth(), subHeight);
			result.add(subBitmap);
			start = start + subHeight;
		}

		return result;

	}

	public static int WriteImageData(Bitmap bitmap,byte position){
		if(bitmap == null){
			return 4;
		}
		// The strip count is height / 10, with a minimum of 1. A 95-row bitmap gives 9 strips:
		// eight of 10 rows and a last one of 15 that takes the remainder.
		List<Bitmap> splitlist = split(bitmap, Math.max(1, bitmap.getHeight()/10));	
		if(splitlist == null){
			return 6;
		}		
		for(int i=0;i<splitlist.size();i++){
			Bitmap bmp=splitlist.get(i);
			byte[] data=new ImageCreator().GetLCDBinaryzationPicData(bmp);		
			int width = bmp.getWidth();
			int height = bmp.getHeight();
			// Each strip is recycled once its data and size have been read, so it must not be used
			// after this point.
			bmp.recycle();
			// The first strip whose write fails ends the loop with 7; the strips before it have
			// already been sent.
			if(WriteImageData(data, (short)width, (short)height, position)!=0){
				return 7;
			}
		}		
		
		return 0;
	}
	
	public static int WriteImageData(Bitmap bitmap){
		return WriteImageData(bitmap, (byte)0);
	}
	
	public static int PrintQRCode(String content,int width,int height,int position)
	{
		if(content == null || content.trim().length()<=0){
			return 6;
		}
		
		Bitmap bmp = MatrixUtil.toQRCodeBitmap(content, width, height);
		
		if(bmp!=null){
			return WriteImageData(bmp, (byte)position);
		}else{
			return 7;
		}
	}
	
	public static int PrintBarCode(String content,int width,int height,int position)
	{
		if(content == null || content.length()<=0  || width<=0 || height<=0){
			return 6;
		}
		
		Bitmap bmp = MatrixUtil.toBarCodeBitmap(content,width,height,position);
		
		if(bmp!=null){
			return WriteImageData(bmp, (byte)position);
		}else{
			return 7;
		}
	}
	
	private static int WriteImageData(byte[] image, short width, short height,byte position) {
		/**
		 * 0x1C0x39 0x00—囗高字0x01—囗中字0x02—囗低字0x03—手写 宽 高 结束符
		 */
		checkComPort();

		if (m_pPortCom.getSPort().OpenPortWithPath("/dev/ttyMT1", 115200, 8, 'N', 1,
				0, 512) == -1) {
			return 1;
		}
	
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		try {
			byteArrayOutputStream.write(new byte[] { 0x1c, 0x39 });
		} catch (IOException e) {
		
			return 2;
		}
		
		// The width goes out as two bytes, low byte first: 384 gives 0x80 then 0x01. The height is
		// a single byte, so only its low 8 bits are sent.
		Byte bWidthH = (byte) ((width) / 0x100);
		Byte bWidthL = (byte) ((width) % 0x100);
		byteArrayOutputStream.write(bWidthL);
		byteArrayOutputStream.write(bWidthH);
	
		byteArrayOutputStream.write((byte) height);
		byteArrayOutputStream.write(position);
		// Frame layout: 0x1C 0x39, width low, width high, height, position, 0, the image bytes,
		// then 0x0D.
		byteArrayOutputStream.write(0);		
		try {
			byteArrayOutputStream.write(image);
		} catch (IOException e) {				
			return 3;
		}
		byteArrayOutputStream.write(0x0D);		
		byte[] Temp=byteArrayOutputStream.toByteArray();
		m_pPortCom.getSPort().writeImgData(Temp);
		return 0;
	}	

	public static int PrintText(String sText){
		return PrintText(sText,false);
	}
	
	// HCharacter 为 true 时按 big5 编码，否则按 gb2312 编码
	public static int PrintText(String sText, boolean HCharacter){
		// A newline is added before encoding, so the text sent always ends with one.
		sText+="\n";
		
		checkComPort();
		
    	if ( m_pPortCom.getSPort().OpenPortWithPath("/dev/ttyMT1", 115200, 8, 'N', 1, 0, 512) == -1) {    		
    		return 1;// openfail
    	}
    	
    	byte[] sdData = null;
    	
    	try {
    		// The two four-byte prefixes differ only in their third byte: 0x04 for Big5 text and
    		// 0x00 for GB2312.
    		if (HCharacter == true) {
    			sdData = byteMerger(new byte[] {0x1b, 0x4c,0x04,0x0A}, sText.getBytes("big5"));
    		}else {
    			sdData = byteMerger(new byte[] {0x1b, 0x4c,0x00,0x0A}, sText.getBytes("gb2312"));
    		}
    		
    		// A write count of zero or less returns 2, the same code used when the encoding is not
    		// supported.
    		if (m_pPortCom.getSPort().writeData(sdData) <= 0) {
    			return 2;// write fail
    		}
    	}catch (UnsupportedEncodingException e2) {
    		return 2;
		}
		
		return 0;
	}

	/**
	 * Returns a new array with bt1's bytes followed by bt2's.
	 */
	public static byte[] byteMerger(byte[] bt1, byte[] bt2){
        byte[] bt3 = new byte[bt1.length+bt2.length];
        System.arraycopy(bt1, 0, bt3, 0, bt1.length);
        System.arraycopy(bt2, 0, bt3, bt1.length, bt2.length);
        return bt3;
	}

	/**
	 * Sends the caller's bytes unchanged, followed by "\n" in the platform default charset, with
	 * no prefix. The bytes are buffered before the port is opened, so a buffering failure returns
	 * 2 before the open is ever tried.
	 */
	public static int PrintText(byte[] data){
		
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		try {
			byteArrayOutputStream.write(data);
			byteArrayOutputStream.write("\n".getBytes());

		} catch (IOException e) {
			return 2;
		}
		
		checkComPort();
		
		
		if (m_pPortCom.getSPort().OpenPortWithPath("/dev/ttyMT1", 115200, 8, 'N', 1,
				0, 512) == -1) {
			return 1;
		}
		
		int ilen = m_pPortCom.getSPort().writeData(byteArrayOutputStream.toByteArray());
		
		if (ilen <= 0) {
			return 2;
		}else{
			return 0;
		}
	}
}
