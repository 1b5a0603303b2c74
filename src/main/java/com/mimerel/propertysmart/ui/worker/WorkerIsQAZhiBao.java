package com.mimerel.propertysmart.ui.worker;

/**
 * The warranty (质保) choice of a work order, as stored in WorkPoolBean.warrantyState and sent
 * with hang-up, shut-down and completion: "0" neither chosen, "1" within warranty, "2" not within
 * warranty. The codes follow WorkerWarrantyShow.
 */
public enum WorkerIsQAZhiBao {
    NOTTWOCHOOSE("0"),// 两者都不选择
    YESCHOOSEZHIBAO("1"),// 是质保
    NOCHOOSEZHIBAO("2");// 不是质保
    private final String value;

    WorkerIsQAZhiBao(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
