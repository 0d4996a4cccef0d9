/*
 * Turns an Android Bitmap into the byte array the printer code sends. It copies the bitmap's ARGB
 * pixels into an int array and passes them, with the width and height, to a native routine from
 * the library loaded when the class is first used.
 */
package com.syrelia.printer;

import android.graphics.Bitmap;

public class ImageCreator
{
	static {
		System.loadLibrary("ImageCreater");
	}
	
    public byte[] GetLCDBinaryzationPicData(Bitmap bitmap)
    {
    	if(bitmap == null)
    		return null;
    	
    	byte[] bmp = null;
    	
    	int bmpWidth = bitmap.getWidth();
        int bmpHeight = bitmap.getHeight();
        
        if(bmpWidth <= 0 || bmpHeight <= 0)
        	return null;
        	
        int[] pix = new int[bmpWidth * bmpHeight]; //ARGB
        // If getPixels rejects the bounds or the array size, the method returns null instead of
        // passing the exception on.
        try{
        	bitmap.getPixels(pix, 0, bmpWidth, 0, 0, bmpWidth, bmpHeight);
        }catch(IllegalArgumentException iae){
        	return null;
        }catch(ArrayIndexOutOfBoundsException aie){
        	return null;
        }
        
        bmp = GetLCDBinaryzationPicData(pix, bmpWidth, bmpHeight);
        
        return bmp;
    }
    private static native byte[] GetLCDBinaryzationPicData(int [] bmp,int width,int height);
}
