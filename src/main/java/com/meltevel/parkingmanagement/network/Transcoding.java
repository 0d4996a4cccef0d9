/*
 * Percent-encodes a string as UTF-8 and then turns '+' into %20, so spaces come out as %20 instead
 * of form-style '+'.
 */
package com.meltevel.parkingmanagement.network;

import java.net.URLEncoder;

public class Transcoding {
    public static String getURLEncoder(String str) {
        // 对url中的特殊字符进行转码
        String encodeStr = null;
        // Whitespace-only input such as "  " returns "" rather than being encoded.
        if (str == null || "".equals(str.trim())) {
            return "";
        }

        String charstr = "UTF-8";
        if (!"".equals(charstr)) {
            try {
                encodeStr = URLEncoder.encode(str, charstr);
            } catch (Exception e) {
                // If encoding throws, the raw string is used unencoded.
                encodeStr = str;
            }
        } else {
            try {
                encodeStr = URLEncoder.encode(str, "UTF-8");
            } catch (Exception e) {
                encodeStr = str;
            }
        }
        // Literal pluses are already %2B, so only spaces change: "a b+c" encodes to "a+b%2Bc" and
        // returns "a%20b%2Bc".
        return getReplaceStr(encodeStr, "+", "%20");
    }

    public static String getReplaceStr(String str, String oldStr, String newStr) {
        String temp = str;
        // Null or empty input yields "" instead of an exception.
        if (str == null || "".equals(str)) {
            return "";
        }

        try {
            temp = str.replace(oldStr, newStr);
        } catch (Exception e) {
            return "";
        }
        return temp;
    }
}
