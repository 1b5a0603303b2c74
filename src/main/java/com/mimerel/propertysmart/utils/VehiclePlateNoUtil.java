package com.mimerel.propertysmart.utils;

import android.text.TextUtils;

import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Checks mainland Chinese licence plates entered for visitor cars.
 * <ul>
 * <li>Ordinary plate, 7 characters: province, issuing-office letter, then 5 letters or digits;
 * the last one may instead be 挂 (trailer), 学 (learner), 警 (police), 港 or 澳.</li>
 * <li>New-energy plate, 8 characters: province, office letter, then either D or F followed by a
 * letter or digit and 4 digits (small car), or 5 digits followed by D or F (large vehicle).</li>
 * </ul>
 * Plates never use the letters I and O, which look like 1 and 0.
 */
public class VehiclePlateNoUtil {

    private static final String PROVINCE = "[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼]";
    private static final String LETTER = "[A-HJ-NP-Z]";
    private static final String LETTER_OR_DIGIT = "[A-HJ-NP-Z0-9]";

    private static final Pattern ORDINARY = Pattern.compile(
            "^" + PROVINCE + LETTER + LETTER_OR_DIGIT + "{4}[A-HJ-NP-Z0-9挂学警港澳]$");
    private static final Pattern NEW_ENERGY = Pattern.compile(
            "^" + PROVINCE + LETTER + "(([DF]" + LETTER_OR_DIGIT + "[0-9]{4})|([0-9]{5}[DF]))$");

    private VehiclePlateNoUtil() {
    }

    /**
     * @param plateNo 车牌号，例如 京A12345、粤BD12345
     * @return 合法时返回大写的车牌号，不合法或为空时返回 null
     */
    public static String getVehiclePlateNo(String plateNo) {
        if (TextUtils.isEmpty(plateNo)) {
            return null;
        }
        String plate = plateNo.trim().toUpperCase(Locale.ROOT);
        if (ORDINARY.matcher(plate).matches() || NEW_ENERGY.matcher(plate).matches()) {
            return plate;
        }
        return null;
    }
}
