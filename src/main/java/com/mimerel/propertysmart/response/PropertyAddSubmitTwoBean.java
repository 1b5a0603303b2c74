/*
 * Holds two lists that travel together, one of CategoryAddTopBean items and one of
 * CategoryAddBottomBean items. Both start as empty ArrayLists, so a new bean returns empty lists
 * rather than null until a setter stores a different list.
 */
package com.mimerel.propertysmart.response;

import java.util.ArrayList;

public class PropertyAddSubmitTwoBean {

    private ArrayList<CategoryAddTopBean>repairTypes=new ArrayList<>();  //报修类型列表集合
    private ArrayList<CategoryAddBottomBean>spaces=new ArrayList<>();  //位置空间集合

    public ArrayList<CategoryAddTopBean> getRepairTypes() {
        return repairTypes;
    }

    public void setRepairTypes(ArrayList<CategoryAddTopBean> repairTypes) {
        this.repairTypes = repairTypes;
    }

    public ArrayList<CategoryAddBottomBean> getSpaces() {
        return spaces;
    }

    public void setSpaces(ArrayList<CategoryAddBottomBean> spaces) {
        this.spaces = spaces;
    }
}
