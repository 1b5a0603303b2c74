package com.mimerel.propertysmart.utils;

import android.icu.text.Transliterator;
import android.os.Build;
import android.text.TextUtils;

import java.nio.charset.Charset;

/**
 * First pinyin letter of a Chinese text, used to group and sort community names. Level-1 GB2312
 * characters are ordered by pinyin, so the letter is found from the character's GB2312 code;
 * rarer characters are transliterated with ICU (Android 7.0 and later). Digits, symbols and
 * characters neither way knows give "#".
 */
public class PinyinUtils {

    /**
     * GB2312 codes (section * 100 + position) where each initial letter starts; I, U and V start
     * no Chinese syllable and repeat the next boundary.
     */
    private static final int[] SECTION_START = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 2787,
            3106, 3212, 3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4558, 4558, 4684, 4925, 5249, 5590};
    private static final char[] LETTERS = {'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j',
            'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z'};

    private PinyinUtils() {
    }

    /**
     * @return 首字母（小写 a-z），无法判断时返回 "#"
     */
    public static String getPinyinFirstLetter(String text) {
        if (TextUtils.isEmpty(text)) {
            return "#";
        }
        char first = text.trim().isEmpty() ? ' ' : text.trim().charAt(0);
        if ((first >= 'a' && first <= 'z') || (first >= 'A' && first <= 'Z')) {
            return String.valueOf(Character.toLowerCase(first));
        }
        byte[] bytes = String.valueOf(first).getBytes(Charset.forName("GB2312"));
        if (bytes.length == 2) {
            int section = (bytes[0] & 0xff) - 0xa0;
            int position = (bytes[1] & 0xff) - 0xa0;
            int code = section * 100 + position;
            if (code >= SECTION_START[0] && code < SECTION_START[SECTION_START.length - 1]) {
                for (int i = LETTERS.length - 1; i >= 0; i--) {
                    if (code >= SECTION_START[i]) {
                        return String.valueOf(LETTERS[i]);
                    }
                }
            }
        }
        return firstLetterByIcu(first);
    }

    private static String firstLetterByIcu(char c) {
        if (Character.UnicodeScript.of(c) != Character.UnicodeScript.HAN || Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return "#";
        }
        try {
            String latin = Transliterator.getInstance("Han-Latin; Latin-ASCII").transliterate(String.valueOf(c));
            if (!TextUtils.isEmpty(latin)) {
                char letter = Character.toLowerCase(latin.charAt(0));
                if (letter >= 'a' && letter <= 'z') {
                    return String.valueOf(letter);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "#";
    }
}
