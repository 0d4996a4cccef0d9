/*
 * Converts a one-character plate prefix into the one-byte code the rest of the program uses. Each
 * known character gets its own code from 1 to 51, and any other input falls through to 100.
 */
package com.renlaren.movelaw.util;

public class WordControl {

	/**
	 * Matching uses exact string equality, so the input must be exactly that one character: "沪"
	 * gives 3, but "沪A" or " 沪" gives 100. A null input throws NullPointerException before any
	 * comparison, because equals is called on incode. No two branches test the same character, so
	 * changing the order of the branches does not change any result. Each new character should get
	 * an unused code below 100, so that it stays distinct from the fallback.
	 */
	public static byte StringtoByte(String incode) {
		byte outcode;
		if (incode.equals("京")) {
			outcode = (byte) 1;
		} else if (incode.equals("津")) {
			outcode = (byte) 2;
		} else if (incode.equals("沪")) {
			outcode = (byte) 3;
		} else if (incode.equals("冀")) {
			outcode = (byte) 4;
		} else if (incode.equals("黑")) {
			outcode = (byte) 5;
		} else if (incode.equals("吉")) {
			outcode = (byte) 6;
		} else if (incode.equals("辽")) {
			outcode = (byte) 7;
		} else if (incode.equals("豫")) {
			outcode = (byte) 8;
		} else if (incode.equals("晋")) {
			outcode = (byte) 9;
		} else if (incode.equals("陕")) {
			outcode = (byte) 10;
		} else if (incode.equals("宁")) {
			outcode = (byte) 11;
		} else if (incode.equals("甘")) {
			outcode = (byte) 12;
		} else if (incode.equals("新")) {
			outcode = (byte) 13;
		} else if (incode.equals("蒙")) {
			outcode = (byte) 14;
		} else if (incode.equals("青")) {
			outcode = (byte) 15;
		} else if (incode.equals("藏")) {
			outcode = (byte) 16;
		} else if (incode.equals("川")) {
			outcode = (byte) 17;
		} else if (incode.equals("贵")) {
			outcode = (byte) 18;
		} else if (incode.equals("湘")) {
			outcode = (byte) 19;
		} else if (incode.equals("鄂")) {
			outcode = (byte) 20;
		} else if (incode.equals("闽")) {
			outcode = (byte) 21;
		} else if (incode.equals("苏")) {
			outcode = (byte) 22;
		} else if (incode.equals("浙")) {
			outcode = (byte) 23;
		} else if (incode.equals("皖")) {
			outcode = (byte) 24;
		} else if (incode.equals("鲁")) {
			outcode = (byte) 25;
		} else if (incode.equals("桂")) {
			outcode = (byte) 26;
		} else if (incode.equals("云")) {
			outcode = (byte) 27;
		} else if (incode.equals("粤")) {
			outcode = (byte) 28;
		} else if (incode.equals("琼")) {
			outcode = (byte) 29;
		} else if (incode.equals("渝")) {
			outcode = (byte) 30;
		} else if (incode.equals("赣")) {
			outcode = (byte) 31;
		} else if (incode.equals("港")) {
			outcode = (byte) 32;
		} else if (incode.equals("学")) {
			outcode = (byte) 33;
		} else if (incode.equals("军")) {
			outcode = (byte) 34;
		} else if (incode.equals("空")) {
			outcode = (byte) 35;
		} else if (incode.equals("海")) {
			outcode = (byte) 36;
		} else if (incode.equals("北")) {
			outcode = (byte) 37;
		} else if (incode.equals("沈")) {
			outcode = (byte) 38;
		} else if (incode.equals("兰")) {
			outcode = (byte) 39;
		} else if (incode.equals("济")) {
			outcode = (byte) 40;
		} else if (incode.equals("南")) {
			outcode = (byte) 41;
		} else if (incode.equals("广")) {
			outcode = (byte) 42;
		} else if (incode.equals("成")) {
			outcode = (byte) 43;
		} else if (incode.equals("警")) {
			outcode = (byte) 44;
		} else if (incode.equals("消")) {
			outcode = (byte) 45;
		} else if (incode.equals("边")) {
			outcode = (byte) 46;
		} else if (incode.equals("通")) {
			outcode = (byte) 47;
		} else if (incode.equals("森")) {
			outcode = (byte) 48;
		} else if (incode.equals("金")) {
			outcode = (byte) 49;
		} else if (incode.equals("电")) {
			outcode = (byte) 50;
		} else if (incode.equals("挂")) {
			outcode = (byte) 51;
		} else {// 无
			// 100 marks an unmatched prefix, which includes the empty string.
			outcode = (byte) 100;
		}
		return outcode;
	}
}
