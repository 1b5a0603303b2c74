/*
 * Orders CommunityBean items by the first pinyin letter of their names only, so names sharing a
 * letter compare equal and a stable sort keeps their existing order. The marker "@" sorts before
 * every other letter and "#" after; other letters use String.compareTo, so "B" against "D" gives a
 * negative result.
 */
package com.mimerel.propertysmart.pickcity;

import com.mimerel.propertysmart.response.CommunityBean;
import com.mimerel.propertysmart.utils.PinyinUtils;

import java.util.Comparator;

/**
 * 汉语拼音比较类, 实现Comparator接口.
 *
 */
public class PinyinComparatorHome implements Comparator<CommunityBean> {

    public int compare(CommunityBean o1, CommunityBean o2) {
        if (PinyinUtils.getPinyinFirstLetter(o1.getCommunityName()).equals(PinyinUtils.getPinyinFirstLetter(o2.getCommunityName()))) {
            return 0;
        }
        if (PinyinUtils.getPinyinFirstLetter(o1.getCommunityName()).equals("@")
                || PinyinUtils.getPinyinFirstLetter(o2.getCommunityName()).equals("#")) {
            return -1;
        } else if (PinyinUtils.getPinyinFirstLetter(o1.getCommunityName()).equals("#")
                || PinyinUtils.getPinyinFirstLetter(o2.getCommunityName()).equals("@")) {
            return 1;
        } else {
            return PinyinUtils.getPinyinFirstLetter(o1.getCommunityName()).compareTo(PinyinUtils.getPinyinFirstLetter(o2.getCommunityName()));
        }
    }
}
