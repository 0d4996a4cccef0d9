/*
 * Encodes strings as GB2312 bytes for printing, and can put a three-byte font-size sequence before
 * each one. EnCodeStringToPrintBytes parses a comma-separated list of sizes and pairs them by
 * position with the strings. It then joins each StringToPrintBytes result through
 * CombinBytesArray. A static last-used size is shared across calls and is used for strings beyond
 * the end of the list.
 */
package com.syrelia.printer;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class JBluetoothEnCoder {
	
	/**
	 * Holds the last size taken from a format list, starting at 1. Because it is static, it
	 * persists between calls, and a string without its own size reuses it.
	 */
	private static int m_iFontSizeFormat = 1;
	
	/**
	 * ByteStr字符串数组转换为Byte数组
	 * @param format  数组分别对应待打印的字符串大小模式，字体由小到大依次为 1,2,3
	 * @param strSetForPrint 字符串数组，可知将要打印的多个字符串
	 */
	public static byte[] EnCodeStringToPrintBytes(String format,String... strSetForPrint)
	{
		byte[] PrintBytes = {};
		
		// With a null or blank format, all strings are joined and encoded as plain GB2312 with no
		// size prefix.
		if(format == null)
		{
			PrintBytes = StringToGB2312Bytes(StringArrayToAString(strSetForPrint));
		}
		else if (format.trim().length()==0) 
		{
			PrintBytes = StringToGB2312Bytes(StringArrayToAString(strSetForPrint));
		} else 
		{			
			String[] strSet = format.trim().split(",");
			List<Integer> intSet = new ArrayList<Integer>();
			for (int i = 0; i < strSet.length; i++) 
			{
				// A non-numeric entry makes parseInt throw NumberFormatException. Entries outside
				// 1 to 3 are dropped, which moves later sizes onto earlier strings: "1,5,3" gives
				// the sizes [1,3].
				int item = Integer.parseInt(strSet[i].trim());
				if(item < 1 || item > 3)
					continue;
				intSet.add(new Integer(item));
			}
			
			byte[] tempEncodeByte={};
			for (int i = 0; i < strSetForPrint.length; i++) 
			{
				String strTemp=strSetForPrint[i];
				// Example: format "2" with three strings encodes the first at size 2 and stores 2,
				// and the other two strings are then also encoded at size 2.
				if(intSet.size() > i)
				{
					byte[] temp = StringToPrintBytes(intSet.get(i), strTemp);
					tempEncodeByte = CombinBytesArray(tempEncodeByte,temp);
					m_iFontSizeFormat = intSet.get(i);
				}
				else
				{
					byte[] temp = StringToPrintBytes(m_iFontSizeFormat, strTemp);
					tempEncodeByte = CombinBytesArray(tempEncodeByte,temp);
				}
			}
			PrintBytes = tempEncodeByte;
		}
		return PrintBytes;
	}
	
	protected static byte[] StringToGB2312Bytes(String strStr)
	{
		byte[] result = null;
		try {
			// If the GB2312 charset is not supported, the result stays null.
			result = strStr.getBytes("GB2312");
		} catch (UnsupportedEncodingException e) {
		}
		return result;
	}
	
	protected static String StringArrayToAString(String[] strSet)
	{
		String str = "";
		for(int i = 0;i<strSet.length;i++)
			str += strSet[i];
		return str;
	}
	
	/**
	 * 
	 * @param format  1.小字体   2.中等字体  3.大字体 
	 * @param strStr 字符串
	 * @return 返回字符串对应的字节数组（包含了字体大小的转码）
	 */
	public static byte[] StringToPrintBytes(int format,String strStr)
	{
		byte[] MAX_FONT_BYTE_FORMAT={0x1B,0x55,0x02};
		byte[] NORMAL_FONT_BYTE_FORMAT={0x1B,0x55,0x01};
		byte[] FormatByte=new byte[3];
		System.arraycopy(NORMAL_FONT_BYTE_FORMAT, 0, FormatByte, 0, 3);
		// Formats 2 and 3 both select the prefix 0x1B 0x55 0x02. Any other value, including 1,
		// keeps 0x1B 0x55 0x01.
		if(format == 2)
			System.arraycopy(MAX_FONT_BYTE_FORMAT, 0, FormatByte, 0, 3);
		if (format == 3) {
			System.arraycopy(MAX_FONT_BYTE_FORMAT, 0, FormatByte, 0, 3);
		}
		return CombinBytesArray(FormatByte, StringToGB2312Bytes(strStr));
	}
    /**
     * 
     * @param strArray 字节数组
     * @return 合并后的字节数组
     */
    public static byte[] CombinBytesArray(byte[]...strArray)
    {
    	int length=0;
    	// Works in two passes: the total length sizes the result, then each array is copied at a
    	// running offset. Lengths 3 and 4 give 7 bytes, with the second array starting at index 3.
    	for(int i=0;i<strArray.length;i++)
    	{
    		length+=strArray[i].length;
    	}
    	byte[] combinArray=new byte[length];
    	int startPos=0;
    	for(int i=0;i<strArray.length;i++)
    	{
    		System.arraycopy(strArray[i], 0, combinArray, startPos, strArray[i].length);
    		startPos+=strArray[i].length;
    	}
    	return combinArray;
    }	
}
