/*
 * Callback for a changed inspection item: a toggled check state with the updated list, or edited
 * remark text.
 */
package com.mimerel.propertysmart.listener;

import com.mimerel.propertysmart.response.TaskDotCheckItem;

import java.util.ArrayList;

/**
 * 巡检修改条目后的数据回调
 **/
public interface FillDataChangeAfterInspect {

    void changeCheckedInspect(int positionItem, String id, TaskDotCheckItem inspect, ArrayList<TaskDotCheckItem> changeBean);

    void changeEdittextInspect(String itemId,String remark,String itemName);
}
