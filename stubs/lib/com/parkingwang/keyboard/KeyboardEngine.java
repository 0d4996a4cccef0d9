// Stand-in for the parkingwang plate keyboard (com.parkingwang.keyboard), which no registry serves:
// the keyboard's engine, which chooses the keys for each plate field.
package com.parkingwang.keyboard;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Chooses the keys of the plate keyboard: provinces for the first field, letters for the city,
 * then letters and digits, with the special suffixes on the seventh field.
 */
public class KeyboardEngine {

    private static final String[] PROVINCES = {"京", "津", "沪", "渝", "冀", "晋", "辽", "吉", "黑", "苏", "浙",
            "皖", "闽", "赣", "鲁", "豫", "鄂", "湘", "粤", "琼", "川", "贵", "云", "陕", "甘", "青", "蒙", "桂", "宁",
            "新", "藏", "使", "领"};
    private static final String[] PROVINCE_NAMES = {"北京", "天津", "上海", "重庆", "河北", "山西", "辽宁", "吉林",
            "黑龙江", "江苏", "浙江", "安徽", "福建", "江西", "山东", "河南", "湖北", "湖南", "广东", "海南", "四川",
            "贵州", "云南", "陕西", "甘肃", "青海", "内蒙古", "广西", "宁夏", "新疆", "西藏"};
    // Plates use neither I nor O, which read as 1 and 0.
    private static final String LETTERS = "ABCDEFGHJKLMNPQRSTUVWXYZ";
    private static final String DIGITS = "0123456789";
    private static final String[] SUFFIXES = {"学", "警", "港", "澳", "挂"};

    private boolean hideOKKey;
    private String localProvince;

    public void setHideOKKey(boolean hideOKKey) {
        this.hideOKKey = hideOKKey;
    }

    /** The province by its name ("广东省"); its key comes first on the province keys. */
    public void setLocalProvinceName(String provinceName) {
        localProvince = null;
        for (int i = 0; i < PROVINCE_NAMES.length; i++) {
            if (provinceName != null && provinceName.startsWith(PROVINCE_NAMES[i])) {
                localProvince = PROVINCES[i];
            }
        }
    }

    boolean isHideOKKey() {
        return hideOKKey;
    }

    /** The keys for the field at the given index. */
    List<String> keysAt(int index) {
        List<String> keys = new ArrayList<>();
        if (index <= 0) {
            keys.addAll(Arrays.asList(PROVINCES));
            if (localProvince != null) {
                keys.remove(localProvince);
                keys.add(0, localProvince);
            }
        } else if (index == 1) {
            addChars(keys, LETTERS);
        } else if (index == 7) {
            // The eighth character of a new-energy plate: a digit, or D / F on a large vehicle.
            addChars(keys, DIGITS + "DF");
        } else {
            addChars(keys, DIGITS + LETTERS);
            if (index == 6) {
                keys.addAll(Arrays.asList(SUFFIXES));
            }
        }
        return keys;
    }

    private static void addChars(List<String> keys, String chars) {
        for (int i = 0; i < chars.length(); i++) {
            keys.add(String.valueOf(chars.charAt(i)));
        }
    }
}
