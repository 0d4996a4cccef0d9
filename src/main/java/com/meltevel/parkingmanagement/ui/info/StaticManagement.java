/*
 * Turns city ids, plate text, car-type text and money amounts into names or into the byte codes
 * listed in the voice_id resource. The byte methods load voice_id once into the shared voiceList,
 * whose entries are "code-text" pairs, and map each piece of text to its code through charToByte.
 * byteMoney first splits the amount into integer and fraction digits. It spells the integer part
 * with Chinese digits and place units in transferBig and the fraction in transferLittle, then
 * converts the joined string one character at a time.
 */
package com.meltevel.parkingmanagement.ui.info;

import android.content.Context;

import java.math.BigDecimal;
import java.math.RoundingMode;

import com.meltevel.parkingmanagement.R;
import com.meltevel.parkingmanagement.beans.PlateInfo;
import com.meltevel.parkingmanagement.utils.Commons;
import com.meltevel.parkingmanagement.utils.Logger;

import de.greenrobot.event.EventBus;

public class StaticManagement {
    /**
     * num holds digit names indexed by value 0-10. unit holds place names by power of ten counted
     * from the right, up to index 8 for the hundred-millions place.
     */
    private static String[] num = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};
    private static String[] unit = {"", "十", "百", "千", "万", "十", "百", "千", "亿",};
    private static String[] voiceList;

    //通过城市ID获取城市名称
    public static String getCityNames(Context mContext, String cityId) {
        // Entries in city_name are "id-name", and the province name here is the result when none
        // matches. The chosen name is also posted as a PlateInfo event, so callers receive it both
        // ways.
        String citynames = "广东省";
        String[] cityList = mContext.getResources().getStringArray(R.array.city_name);
        for (int i = 0; i < cityList.length; i++) {
            String[] citySeparate = cityList[i].split("-");
            if (cityId.equals(citySeparate[0])) {
                citynames = citySeparate[1];
                break;
            }
        }
        EventBus.getDefault().post(new PlateInfo(citynames, 0));
        return citynames;
    }

    public static byte[] bytePlate(Context context, String input) {
        if (voiceList == null || voiceList.length < 0) {
            voiceList = context.getResources().getStringArray(R.array.voice_id);
        }
        char[] chars = input.toCharArray();
        byte[] output = new byte[chars.length];
        for (int i = 0; i < chars.length; i++) {
            output[i] = charToByte(String.valueOf(chars[i]));
        }
        return output;
    }

    /**
     * Searches voiceList in order for an entry whose text equals param. The first match's code is
     * parsed and narrowed to a byte, and -1 means no entry matched. voiceList must already be
     * loaded by one of the public methods.
     */
    static byte charToByte(String param) {
        byte readParam = -1;
        for (int i = 0; i < voiceList.length; i++) {
            String[] voiceName = voiceList[i].split("-");
            if (param.equals(voiceName[1])) {
                readParam = (byte) Integer.parseInt(voiceName[0]);
                break;
            }
        }
        return readParam;
    }

    public static byte[] byteCarType(Context context, String input) {
        if (voiceList == null || voiceList.length < 0) {
            voiceList = context.getResources().getStringArray(R.array.voice_id);
        }
        // Characters 4 to 6 of input form a single lookup key, so the result is one byte. Input
        // shorter than 7 characters throws StringIndexOutOfBoundsException.
        String dd = input.substring(4, 7);
        Logger.e("TAG", "dd=" + dd);
        byte[] byteCarType = new byte[1];
        for (int i = 0; i < 1; i++) {

            byteCarType[i] = charToByte(dd);
        }
        return byteCarType;
    }

    public static byte[] byteMoney(Context context, double input) {
        if (voiceList == null || voiceList.length < 0) {
            voiceList = context.getResources().getStringArray(R.array.voice_id);
        }
        // Example: 12.5 splits to "12" and "50". transferBig gives "一十二元", or "十二元" if
        // Commons.isPreservation accepts the leading 一十, and transferLittle gives "5角". The codes
        // then spell the joined text.
        String[] s = separate(input);
        String big = transferBig(s[0]);
        String little = transferLittle(s[1]);
        char[] bigChar = big.toCharArray();
        char[] littleChar = little.toCharArray();

        // An amount that spells as nothing in both parts, such as 0.0 (split to "0" and "00"), is
        // read as "0元".
        if (bigChar.length == 0 && littleChar.length == 0) {
            big = "0元";
            bigChar = big.toCharArray();
        }
        byte[] output = new byte[bigChar.length + littleChar.length];
        for (int i = 0; i < output.length; i++) {
            if (i < bigChar.length)
                output[i] = charToByte(String.valueOf(bigChar[i]));
            else if (i >= bigChar.length) {
                output[i] = charToByte(String.valueOf(littleChar[i - bigChar.length]));
            }
        }
        return output;
    }

    private static String[] separate(double d) {
        // Rounding half-up to two places and using toPlainString avoids exponent notation. s[0]
        // therefore holds the integer digits and s[1] exactly two fraction digits; a minus sign
        // stays in s[0].
        String str = BigDecimal.valueOf(d).setScale(2, RoundingMode.HALF_UP).toPlainString();
        int j = 0;
        String[] s = new String[]{"", ""};
        char[] chars = str.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (!String.valueOf(chars[i]).equals(".")) {
                s[j] += chars[i];
            } else {
                j = 1;
            }
        }
        return s;
    }

    private static String transferBig(String input) {
        // More than 9 integer digits exceed the unit table and give an empty string.
        if (input.length() > 9) {
            return "";
        }
        String out = "";
        String[] result = new String[input.length()];

        for (int i = 0; i < result.length; i++) {
            result[i] = String.valueOf(input.charAt(i));
        }

        for (int i = 0; i < result.length; i++) {
            //获取到为0的时候进行处理
            if (!result[i].equals("0")) {
                // back is this digit's place counted from the right, which indexes unit.
                int back = result.length - i - 1;
                out += num[Integer.parseInt(result[i])];
                out += unit[back];
            } else {
                // A zero in the last place adds nothing. Otherwise 万 is added when the number has
                // more than 4 digits, the ten-thousands digit is zero, the next digit is nonzero
                // and 万 is not yet present. A 9-digit number whose four digits after the first are
                // all zero is the exception.
                if (i != result.length - 1) {
                    if (result.length == 9 && result[1].equals("0") && result[2].equals("0") && result[3].equals("0") && result[4].equals("0")) {

                    } else {
                        if (result.length > 4) {
                            if (!result[i + 1].equals("0")) {
                                if (result[result.length - 5].equals("0") && !out.contains(unit[4])) {
                                    out += unit[4];
                                }
                            }
                        }
                    }

                    // A zero in the thousands, hundreds or tens place followed by a nonzero digit
                    // adds 零, e.g. 1005 becomes 一千零五.
                    if (i == result.length - 4) {
                        if (!result[i + 1].equals("0")) {
                            out += num[0];
                        }
                    }

                    if (i == result.length - 3) {
                        if (!result[i + 1].equals("0")) {
                            out += num[0];
                        }
                    }

                    if (i == result.length - 2) {
                        if (!result[i + 1].equals("0")) {
                            out += num[0];
                        }
                    }
                }
            }
        }
        // A leading 一十 is shortened to 十 when Commons.isPreservation agrees, so 12 can read 十二.
        if (out.length() > 2) {
            if (out.subSequence(0, 2).equals("一十")) {
                if (Commons.isPreservation(out, "一十")) {
                    out = "十" + out.substring(2, out.length());
                }
            }
        }

        if (!out.isEmpty()) {
            out += "元";
        }
        return out;
    }

    private static String transferLittle(String small) {
        // Empty, null and all-zero fractions add nothing.
        if (small == null || small.isEmpty() || small.equals("00") || small.equals("0")) {
            return "";
        }
        String out = "";
        String[] result = new String[small.length()];

        for (int i = 0; i < result.length; i++) {
            result[i] = String.valueOf(small.charAt(i));
        }

        if (result.length == 1) {
            for (int i = 0; i < result.length + 1; i++) {
                if ((i == 0 && result[0].equals("0")) || i == 1 && result[0].equals("0")) {

                } else {
                    if (i == 2 && result[1].equals("0")) {
                        break;
                    }
                    switch (i) {
                        case 0:
                            out += result[0];
                            break;
                        case 1:
                            out += "角";
                            break;
                    }
                }
            }
        } else if (result.length == 2) {

            // Digits stay as digit characters, not Chinese names, followed by 角 and 分. A zero
            // tenths digit skips its pair, and a zero hundredths digit ends the loop, so "50"
            // gives "5角" and "05" gives "5分".
            for (int i = 0; i < result.length + 2; i++) {
                if ((i == 0 && result[0].equals("0")) || i == 1 && result[0].equals("0")) {

                } else {
                    if (i == 2 && result[1].equals("0")) {
                        break;
                    }
                    switch (i) {
                        case 0:
                            out += result[0];
                            break;
                        case 1:
                            out += "角";
                            break;
                        case 2:
                            out += result[1];
                            break;
                        case 3:
                            out += "分";
                            break;
                    }
                }
            }
        } else {
            out = "";
        }
        Logger.e("TAG", "2222out=" + out);
        return out;
    }

}
