package com.mimerel.propertysmart.pickcity;

import android.icu.text.Transliterator;
import android.os.Build;

import java.util.Locale;

/**
 * 汉字转拼音（单例），用于城市/社区列表的搜索与排序。
 * getSelling("北京") gives "beijing": each Chinese character becomes its toneless pinyin, other
 * letters are kept, and the result is lower case without spaces. It uses ICU's "Han-Latin"
 * transliteration, available from Android 10 (API 29); older systems get the text lower-cased.
 */
public class CharacterParsert {

    private static volatile CharacterParsert characterParser;

    private Transliterator transliterator;

    private CharacterParsert() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");
        }
    }

    public static CharacterParsert getInstance() {
        if (characterParser == null) {
            synchronized (CharacterParsert.class) {
                if (characterParser == null) {
                    characterParser = new CharacterParsert();
                }
            }
        }
        return characterParser;
    }

    /**
     * 把一段文字转成拼音（小写、不带声调、无空格）。A null text gives "".
     */
    public String getSelling(String chs) {
        if (chs == null) {
            return "";
        }
        String result;
        if (transliterator != null) {
            synchronized (this) {
                result = transliterator.transliterate(chs);
            }
        } else {
            result = chs.toLowerCase(Locale.ROOT);
        }
        return result.replace(" ", "");
    }
}
