package com.mimerel.propertysmart.listener;

import com.mimerel.propertysmart.response.DotCheckItem;

import java.util.ArrayList;

/**
 * Two callbacks: a checkbox change delivers the whole changed list, and a remark edit delivers
 * item id, remark and name.
 */
public interface FillDataChangeAfter {

    /**
     * 当对条目checkbox点击后，设置待完成后
     * @param positionItem position
     * @param id dotId
     * @param inspect 要巡检数据
     * @param changeFben 修改过后的集合
     */
    void changeChecked(int positionItem, String id, DotCheckItem inspect, ArrayList<DotCheckItem> changeFben);

    /**
     * 修改后的实体
     * @param itemId id
     * @param remark  备注
     */
    void changeEdittext(String itemId,String remark,String itemName);


}
