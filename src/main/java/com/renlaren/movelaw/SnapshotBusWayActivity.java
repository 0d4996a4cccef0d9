/*
 * Wraps the native ve_platekernel_android plate-recognition library in static methods that keep no
 * state of their own. VE_Dorvovio_CreateHandler authorizes against a device identifier, the IMSI
 * or the trimmed SD-card id that VE_Dorvovio_GetCode also reports, and returns a handle. The other
 * wrappers that take a handle pass it on to native code until VE_Dorvovio_ReleaseHandler frees it.
 * The VE_Dorvovio_DoPlateReco overloads decode an image file, convert it to NV21-ordered YUV420SP
 * bytes through bitmapToYUV420SP and encodeYUV420SP, and run recognition; one overload also crops
 * the plate to a JPEG through filter.
 */
package com.renlaren.movelaw;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.util.Log;

import com.renlaren.movelaw.util.ByteUtil;
import com.renlaren.movelaw.util.DateUtil;
import com.renlaren.movelaw.util.DeviceIdProvider;
import com.renlaren.movelaw.util.SDCardUtil;
import com.renlaren.movelaw.util.WordControl;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 车牌识别本地库的Java封装
 */
public class SnapshotBusWayActivity {

	static {
		// Runs once, when the class is first initialized; every native method below depends on it,
		// and if the library cannot be loaded the class cannot be initialized.
		System.loadLibrary("ve_platekernel_android");
	}
	
	/**
	 * 返回当前版本号
	 * @return
	 */
	public static String VE_Dorvovio_GetVersionName(){
		return "1.0.20150310.1";
	}
	
    /**
     * 获取设备标识
     * @param context
     * @param devicetype 0表示获取手机IMSI ；1 表示SD卡ID
     * @return 设备标识，无法获取时为"false"，类型无效时为"error"
     */
	public static String VE_Dorvovio_GetCode(Context context,long devicetype){
		// Any devicetype other than 0 or 1 leaves this value, so the caller gets "error".
		String macString = "error";
		
		if(devicetype==0L){
			if(DeviceIdProvider.hasLocalNumber(context)){
				macString = DeviceIdProvider.getSIM_IMSI(context);
			}else{
				macString = "false";
			}
		}else if(devicetype==1L){
			if (SDCardUtil.hasSdcard()) {
				macString = SDCardUtil.getSdId();
				// For example, a 20-character SD id becomes substring(5, 20); ids of 15 characters
				// or fewer are returned whole.
				if(macString.length() > 15 ){//超过15位时只保留后15位
					macString = macString.substring(macString.length() - 15, macString.length());		
				}
			} else {
				macString ="false";
			}
		}
		
		return macString;
	}
	 
	/**
	 * 监控点授权，最多尝试3次
	 * @param context
	 * @param autCode 授权码
	 * @param lType 设备类型
	 * @param devicetype 0表示IMSI ；1 表示SD卡ID
	 * @return 授权成功返回句柄；授权日期无效返回1；无法获取设备标识返回-1；其余情况返回0
	 */
	public static long VE_Dorvovio_CreateHandler(Context context,String autCode,long lType,long devicetype){
		// The date is checked first, so an invalid date returns 1 before any identifier is read or
		// native call is made; the empty if-branch only lets the method continue.
		long handler=0;
		//监控点授权之前需要先判断日期
		if(DateUtil.isApplySystem()){
			
		}else{//授权日期无效
			return 1;
		}
		
		
		// Both branches take the same steps: check the identifier source, reject an empty autCode
		// (autCode must be non-null, since equals is called on it), then make up to three
		// create-and-verify attempts. A devicetype other than 0 or 1 skips both branches and
		// returns 0.
		if(devicetype==1){
			if (SDCardUtil.hasSdcard()) {
				if(!autCode.equals("")){
					byte[] editAutbyte;
					String macString = SDCardUtil.getSdId();
					
					long[] lType_shexiangmulist = new long[] {1,2}; 
					byte[] localNumberbyte;
					// Trimmed exactly as in VE_Dorvovio_GetCode, so the identifier shown to the
					// user matches the one bound here. For example, a 32-character id keeps
					// substring(17, 32).
					if(macString.length() > 15 ){//超过15位时只保留后15位
						macString = macString.substring(macString.length() - 15, macString.length());		
					}
					localNumberbyte = macString.getBytes();
					editAutbyte=autCode.getBytes();
					// Each pass creates a new handle and returns it only if
					// VE_Dorvovio_GetErrorRect reports 1; after three misses, control falls
					// through to the final return 0.
					for(int xunhuan=0;xunhuan<3;xunhuan++){
						// lType is passed through as the native lMobileID argument.
						handler = VE_CreateHandler(lType_shexiangmulist, localNumberbyte, editAutbyte, "".getBytes(),lType);
						
						if(VE_Dorvovio_GetErrorRect(handler, lType_shexiangmulist, localNumberbyte, editAutbyte, "".getBytes())==1){
							return handler;			
						}

					}
				
				}
				else{
					return 0;
				}
			}else{
					return -1;
			}
		}
		else if(devicetype==0){
			if(DeviceIdProvider.hasLocalNumber(context)){
				if(!autCode.equals("")){
					byte[] editAutbyte;
					String macString = DeviceIdProvider.getSIM_IMSI(context);
					
					long[] lType_shexiangmulist = new long[] {1,2}; 
					byte[] localNumberbyte;
					// The IMSI is used as returned, without the 15-character trim applied to
					// SD-card ids.
					localNumberbyte = macString.getBytes();
					editAutbyte=autCode.getBytes();
					for(int xunhuan=0;xunhuan<3;xunhuan++){
						handler = VE_CreateHandler(lType_shexiangmulist, localNumberbyte, editAutbyte, "".getBytes(),lType);
						
						if(VE_Dorvovio_GetErrorRect(handler, lType_shexiangmulist, localNumberbyte, editAutbyte, "".getBytes())==1){
							return handler;			
						}

					}
					
					
				}
				else{
					return 0;
				}
			}
			else{
					return -1;
			}
		}
		return 0;
		
		
	}

	/**
	 * 查询车牌号
	 * @Param lPlateHandlerID   句柄值
	 * @Param streChar		    返回车牌号
	 * @param streColor			返回车牌颜色
	 * @return 本地库的返回值
	 */
	public static long VE_Dorvovio_GetPlateResult(final long lPlateHandlerID,
			byte[] streChar, byte[] streColor) {
		// The caller sizes both buffers; they are passed straight to native code.
		return  VE_GetPlateResult(lPlateHandlerID, streChar, streColor);
	}
	
	/**
	 * 对图像数据进行车牌识别
	 * @param iPlateHandlerID 句柄
	 * @param streBgrPic 图像数据
	 * @param width 图像宽度
	 * @param height 图像高度
	 * @return 识别成功返回true
	 */
	public static boolean VE_Dorvovio_DoPlateRecoImgData(final long iPlateHandlerID, byte[] streBgrPic, int width, int height){
		// lRecoType is fixed at 0L; the DoPlateReco overloads call the same native function
		// directly with the bytes built by encodeYUV420SP.
		return VE_DoPlateRecoImgData(iPlateHandlerID, streBgrPic, width, height, 0L);
		
	}
	
	/**
	 * 释放句柄
	 * @param iplatehandleid
	 */
	public static void VE_Dorvovio_ReleaseHandler(final long iplatehandleid){
		
		VE_ReleaseHandler(iplatehandleid);
		
	}
	
	/**
	 * 返回错误号
	 * @param iPlateHandlerID
	 * @return  错误号
	 */
	public static long VE_Dorvovio_GetErrorNo(final long iPlateHandlerID){
		return VE_GetErrorNo(iPlateHandlerID);
	}
	
	/**
	 * 获取车牌特征区域坐标
	 * @param iPlateHandlerID
	 * @param rectarr 左、上、右、下
	 * @return
	 */
	public static long VE_Dorvovio_GetFeatureRect(final long iPlateHandlerID, long[] rectarr){
		// The crop overload passes a four-element array here and reads indexes 0 to 3 as left,
		// top, right and bottom.
		return VE_GetFeatureRect(iPlateHandlerID, rectarr);

	}

	/**
	 * 校验授权，返回1表示授权成功
	 * @param hPlateHandlerID
	 * @param lType
	 * @param bPlateUUID
	 * @param bServerAccessCode
	 * @param bServerReportSpots
	 * @return
	 */
	public static long VE_Dorvovio_GetErrorRect(final long hPlateHandlerID, long[] lType, byte[] bPlateUUID, byte[] bServerAccessCode, byte[] bServerReportSpots){
		// VE_Dorvovio_CreateHandler calls this right after each VE_CreateHandler with the same
		// type array, identifier and code bytes, and treats only a result of 1 as success.
		return VE_GetErrorRect(hPlateHandlerID, lType, bPlateUUID, bServerAccessCode, bServerReportSpots);
	}
	
	/**
	 * 设置识别字符及面积范围
	 * @param iplathandlerid	句柄
	 * @param pars_firstchar 	前缀文字，最多取30个
	 * @param pars_charrang 	字符范围，最多取30个
	 * @param areamin			最小面积，小于50时按70处理
	 * @param areamax			最大面积，大于400或小于最小面积时按400处理
	 * @return
	 */
	public static long VE_Dorvovio_SetCharacter(final long iplathandlerid, String pars_firstchar, String pars_charrang,int areamin,int areamax){
		// Fixed 30-byte buffers; only the first words_num and char_rangnum entries are filled, and
		// those counts are passed alongside them.
		byte[] words_allbyte = new byte[30] ;
		byte[] char_rangbyte = new byte[30];
	     int words_num = 0,char_rangnum = 0;
		if(pars_firstchar.length()>0){
			// Each character is converted on its own by WordControl.StringtoByte into one byte,
			// and characters past the 30th are ignored, so "ABC" gives words_num 3; a null string
			// throws because length() is called on it.
			for(int xunhuan=0;xunhuan<(pars_firstchar.length()<30?pars_firstchar.length():30);xunhuan++){
				String strFirstWord = pars_firstchar.substring(xunhuan, xunhuan+1);		
				words_allbyte[xunhuan] = WordControl.StringtoByte(strFirstWord);	
				 words_num = xunhuan +1;
				}
		}
		
		if(pars_charrang.length()>0){
			for(int xunhuan=0;xunhuan<(pars_charrang.length()<30?pars_charrang.length():30);xunhuan++){
				String strFirstWord = pars_charrang.substring(xunhuan, xunhuan+1);
				char_rangbyte[xunhuan] = WordControl.StringtoByte(strFirstWord);
				char_rangnum = xunhuan +1;
			}
			
		}		
		// For example, areamin 30 becomes 70 while 60 is kept; areamax 500 becomes 400, and with
		// areamin 100 an areamax of 80 also becomes 400.
		if(areamin < 50) 			areamin = 70;
		if(areamax > 400 || areamax < areamin)	areamax = 400;

		return VE_SetCharacter(iplathandlerid, words_allbyte, words_num, char_rangbyte, char_rangnum, areamin, areamax);	
	}
	
	
    /**
     * 用于获取车牌位置信息及分数
     * @param iPlateHandlerID  句柄
     * @param ain_lLeft_lTop_lRight_lBottom  车牌在图片上的位置
     * @param aouf_fMatchScore  匹配分数
     * @param aouf_fRecognitionScore  识别分数
     * @param aoul_TimenMs  耗时（毫秒）
     * @return
     */
	public static long VE_Dorvovio_GetPlateAndScore(final long iPlateHandlerID,long[] ain_lLeft_lTop_lRight_lBottom,float[] aouf_fMatchScore,float[] aouf_fRecognitionScore,long[] aoul_TimenMs){
		return VE_GetPlateAndScore(iPlateHandlerID, ain_lLeft_lTop_lRight_lBottom, aouf_fMatchScore, aouf_fRecognitionScore, aoul_TimenMs);
		
		   
	}

	/**
	 * 车牌识别
	 * @param iplatehandleid  句柄
	 * @param send_result_jpeg_addr 需要识别的图片的路径
	 * @param opt 解码参数，为null时按1/2采样解码
	 * @return 识别成功返回true
	 */
	public static boolean VE_Dorvovio_DoPlateReco(final long iplatehandleid,String send_result_jpeg_addr,BitmapFactory.Options opt){ 
																 						
		Bitmap bitmap;
		if(opt!=null){ 
			bitmap = BitmapFactory.decodeFile(send_result_jpeg_addr,opt);
		}else{
			BitmapFactory.Options options = new BitmapFactory.Options();
			// inSampleSize 2 halves each dimension, so a 1280x960 file decodes to 640x480 and
			// recognition runs on the smaller image.
			options.inSampleSize=2;
			bitmap = BitmapFactory.decodeFile(send_result_jpeg_addr,options);
		}
		
		// decodeFile gives null for a missing or undecodable file, and that is reported as a
		// failed recognition.
		if(bitmap==null){
			return false;
		}
		int width,height;
		width = bitmap.getWidth();
		height = bitmap.getHeight();
		// width*height bytes for Y plus 3*width*height/5 for chroma; for 640x480 that is 307200 +
		// 184320 = 491520 bytes.
		byte[] yuv420sp = new byte[3*bitmap.getWidth()*bitmap.getHeight()/5+width*height];
		bitmapToYUV420SP(bitmap, yuv420sp);  //把bitmap 转换成YUV420SP 格式的数据。
		// The pixels now live in yuv420sp, so the bitmap's memory is released before the native
		// call.
		bitmap.recycle();
		if(VE_DoPlateRecoImgData(iplatehandleid, yuv420sp, width, height, 0L)){
			return true;
		}else{
			return false;
		}
	    
	}

	/**
	 * 车牌识别，识别成功后把车牌区域另存为jpeg
	 * @param iplatehandleid  句柄
	 * @param send_result_jpeg_addr 需要识别的图片的路径
	 * @param opt 解码参数，为null时按1/2采样解码
	 * @param sourceImage 车牌区域图片的保存路径
	 * @return 识别成功返回true
	 */
	public static boolean VE_Dorvovio_DoPlateReco(final long iplatehandleid,String send_result_jpeg_addr,BitmapFactory.Options opt,String sourceImage){

		Bitmap bitmap;
		if(opt!=null){
			bitmap = BitmapFactory.decodeFile(send_result_jpeg_addr,opt);
		}else{
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize=2;
			bitmap = BitmapFactory.decodeFile(send_result_jpeg_addr,options);
		}

		if(bitmap==null){
			return false;
		}
		int width,height;
		width = bitmap.getWidth();
		height = bitmap.getHeight();
		byte[] yuv420sp = new byte[3*bitmap.getWidth()*bitmap.getHeight()/5+width*height];
		bitmapToYUV420SP(bitmap, yuv420sp);  //把bitmap 转换成YUV420SP 格式的数据。
		bitmap.recycle();
		if(VE_DoPlateRecoImgData(iplatehandleid, yuv420sp, width, height, 0L)){
			//过切图
			long[] platePosInfo = new long[4];
			// Fills platePosInfo with the plate rectangle from this recognition.
			VE_Dorvovio_GetFeatureRect(iplatehandleid,platePosInfo);
			int[] resultInfo = ByteUtil.longArrayToIntArray(platePosInfo);
			// Cropping uses the same buffer and dimensions that recognition used, so the
			// coordinates refer to the decoded, possibly downsampled image.
			filter(yuv420sp, resultInfo, width,height, sourceImage);
			return true;
		}else{
			return false;
		}

	}

	/**
	 * Copies every pixel into one ARGB int array, row by row with stride mWidth; data must hold
	 * all the bytes encodeYUV420SP writes, or an index exception is thrown.
	 */
	protected static void bitmapToYUV420SP(Bitmap bitmap, byte[] data)
	{
		  int mWidth,mHeight;
	      mWidth = bitmap.getWidth();
	      mHeight = bitmap.getHeight();
	      int mIntArray[] = new int[mWidth * mHeight];
	        bitmap.getPixels(mIntArray, 0, mWidth, 0, 0, mWidth, mHeight);

	      encodeYUV420SP(data, mIntArray, mWidth, mHeight);

	}

    /**
     * Writes a full-resolution Y plane first, then V,U byte pairs from frameSize onward, which is
     * the NV21 order that filter hands to YuvImage.
     */
    protected static void encodeYUV420SP(byte[] yuv420sp, int[] argb, int width, int height) {  
        final int frameSize = width * height;  
  
        int Y, U, V;  
        //Y
        int yIndex = 0;
        // UV plane, YYYYYYYY UVUV  
        //U，V是交错排列的,V在U的前面  
        //UVIndex开始是Y分量的个数，例如，width=4, hight=2,存储大小应该是12，UVIndex开始是8.  
        int UVIndex = frameSize; 
        // YUV byte 是width * height * 3 /2 ,YUV占的比例3/2.  
        int R, G, B;  
        int index = 0;  
        for (int j = 0; j < height; j++) {  
            for (int i = 0; i < width; i++) {  
                // The alpha byte is dropped; only the 8-bit R, G and B fields feed the formulas.
                R = (argb[index] & 0xFF0000) >> 16;  
                G = (argb[index] & 0xFF00) >> 8;  
                B = (argb[index] & 0xFF) >> 0;  
  
                // well known RGB to YUV algorithm, 从RGB 到 YUV 的数据转换  
                Y = ((66 * R + 129 * G + 25 * B + 128) >> 8) + 16;  
                U = ((-38 * R - 74 * G + 112 * B + 128) >> 8) + 128;  
                V = ((112 * R - 94 * G - 18 * B + 128) >> 8) + 128;  
                yuv420sp[yIndex++] = (byte) ((Y < 0) ? 0 : ((Y > 255) ? 255 : Y));  
                //偶数行中像素序号为偶数时写入一组V、U
                if (j % 2 == 0 && index % 2 == 0) {  
                    // The test uses the running counter index, not the column i; with an even
                    // width both have the same parity, giving one V,U pair per 2x2 pixel block.
                    yuv420sp[UVIndex++] = (byte) ((V < 0) ? 0 : ((V > 255) ? 255 : V));  
                    yuv420sp[UVIndex++] = (byte) ((U < 0) ? 0 : ((U > 255) ? 255 : U));  
                }  
                index++;  
            }  
        }  
    }

	/**
	 * Crops the recognized plate out of the NV21 buffer and writes it as a JPEG at sourceImage,
	 * replacing any existing file.
	 */
	private static void filter(byte[] data, int[] resultInfo, int width, int height, String sourceImage){
		int format = ImageFormat.NV21;
		YuvImage yuv_image2 = new YuvImage(data, format, width, height, null); 
		//取出车牌位置信息，向外扩展后裁剪，限制在图片范围内
		int left = resultInfo[0]-10 > 0 ? resultInfo[0]-10:0;
		int top = resultInfo[1]-5 > 0 ? resultInfo[1]-5:0;
		int right = resultInfo[2]+10 < width ? resultInfo[2]+10 : width;
		int bottom = resultInfo[3]+5 < height ? resultInfo[3]+5 : height;
		Rect rect2 = new Rect(left, top, right, bottom);
		ByteArrayOutputStream output_stream2 = new ByteArrayOutputStream();
		// Only the pixels inside rect2 are encoded, at the maximum quality of 100.
		yuv_image2.compressToJpeg(rect2, 100, output_stream2);
		File file = new File(sourceImage);
		FileOutputStream fos = null;
		try {
			// Write errors are only logged, so the caller still gets true from
			// VE_Dorvovio_DoPlateReco.
			fos = new FileOutputStream(file);
			fos.write(output_stream2.toByteArray());
			// If write throws before this close, the finally block closes the stream; closing an
			// already closed stream again has no effect.
			fos.close();
		} catch (FileNotFoundException e) {
			Log.d("FileOutputSteam", "File not found: " + e.getMessage());
		} catch (IOException e) {
			Log.d("FileOutputSteam", "Error accessing file: " + e.getMessage());
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					Log.d("FileOutputSteam", "Error accessing file: " + e.getMessage());
				}
			}
		}
	}
	
	protected static native long VE_CreateHandler(long[] lType,byte[] bPlateUUID,byte[] bServerAccessCode,byte[] bServerReportSpots,long lMobileID);
	
	/**
	 * Every caller in this class passes lRecoType 0L.
	 */
	protected static native boolean VE_DoPlateRecoImgData(final long iPlateHandlerID, byte[] streBgrPic, int width, int height, long lRecoType);
	
	protected static native long VE_GetErrorNo(final long iPlateHandlerID);
	
	protected static native long VE_GetErrorRect(final long iPlateHandlerID, long[] longidearr, byte[] id,  byte[] codearr, byte[] updatecode);
	
	protected static native long VE_GetFeatureRect(final long iPlateHandlerID, long[] rectarr);
	
	protected static native long VE_GetPlateAndScore(final long iPlateHandlerID,long[] plateRect,float[] matchScore,  
			float[] recognitionScore,long[] timeMs);
	
	protected static native long VE_GetPlateResult(final long iPlateHandlerID, byte[] szChar, byte[] szColor);
	
	protected static native void VE_ReleaseHandler(final long iPlateHandlerID);
	
	/**
	 * Receives the 30-byte arrays with their filled counts and the area bounds already adjusted by
	 * VE_Dorvovio_SetCharacter.
	 */
	protected static native long VE_SetCharacter(final long iPlateHandlerID, byte[] cWordsInDomain, int iWordsNum, byte[] cWordsInColor, int iColorNum, int i32DomainMinArea, int i32DomainMaxArea);

}
