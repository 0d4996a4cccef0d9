/*
 * Holds one public string constant, DEVCODE, for other code to read.
 */
package com.meltevel.recognition.utils;

public class Devcode {
	 /**
	    * @Des:Apk准入编号
	    */
	public static final String DEVCODE="YOUR_DEVCODE" ;
}
