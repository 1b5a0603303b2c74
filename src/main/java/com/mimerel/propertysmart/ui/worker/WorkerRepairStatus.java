package com.mimerel.propertysmart.ui.worker;

/**
 * Repair order states. Each constant holds the status code as a string.
 */
public enum WorkerRepairStatus {
    REPAIR_STATUS_FU1("-1"),//针对业主发布的工单，物业同意进小区，通知员工的时候，需要显示处理
    REPAIR_STATUS_0("0"),//物业入户申请显示  颜色为 黄色
    REPAIR_STATUS_1("1"),//新工单
    REPAIR_STATUS_4("4"),//抢单成功        派单成功
    REPAIR_STATUS_5("5"),//暂时不要了
    REPAIR_STATUS_6("6"),//已取消
    REPAIR_STATUS_10("10"),//已派单
    REPAIR_STATUS_20("20"),//处理中       预约日期
    REPAIR_STATUS_21("21"),//缺料中        缺料日期
    REPAIR_STATUS_22("22"),//跟进中        跟进日期
    REPAIR_STATUS_30("30"),//处理完成
    REPAIR_STATUS_31("31"),//未处理完挂单
    REPAIR_STATUS_40("40");//人力支援
    private String repairStatus;

    WorkerRepairStatus(String repairStatus) {
        this.repairStatus = repairStatus;
    }

    public String getRepairStatus() {
        return repairStatus;
    }

    /**
     * This changes the code on the shared enum constant for every user in the process.
     */
    public void setRepairStatus(String repairStatus) {
        this.repairStatus = repairStatus;
    }

}
