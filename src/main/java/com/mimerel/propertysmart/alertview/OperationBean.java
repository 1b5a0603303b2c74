/*
 * Immutable pair of a numeric id and a display name: both final fields are set once in the
 * constructor and are only read afterwards.
 */
package com.mimerel.propertysmart.alertview;

import java.io.Serializable;

/**
 * 列表选择弹窗中的一项：编号和显示的名称（如性别、星座、情感状况）。
 */
public class OperationBean implements Serializable {

    private final int nameId;
    private final String name;

    public OperationBean(int nameId, String name) {
        this.nameId = nameId;
        this.name = name;
    }

    public int getNameId() {
        return nameId;
    }

    public String getName() {
        return name;
    }
}
