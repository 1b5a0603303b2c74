/*
 * Maps one row of the equipmentpooldao table, with every column held as text. DAOBase, through
 * EquipmentPoolDao, finds the table from @Table and fills or reads the @Column fields by
 * reflection, matching on the column names given here rather than the field names.
 * maintenanceDetailId carries @Id, so get, delete and update match rows by it. Because that key is
 * a String, insert writes the caller's value instead of leaving the key out. Any field left null
 * is skipped on insert and update.
 */
package com.mimerel.propertysmart.dao;

/**
 * 设备巡检工单池实体类
 */
@Table(name = "equipmentpooldao")
public class EquipmentPool {

    /**
     * 设备巡检任务详情ID.
     */
    @Column(name = "maintenancedetailid", type = "VARCHAR", length = 20)
    @Id
    public String maintenanceDetailId;

    /**
     * 设备巡检工单任务实际开始时间.
     */
    @Column(name = "realbegintime", type = "VARCHAR", length = 40)
    public String realBeginTime;

    /**
     * 设备巡检工单任务实际结束时间.
     */
    @Column(name = "realendtime", type = "VARCHAR", length = 40)
    public String realEndTime;

    /**
     * 设备ID
     */
    @Column(name = "deviceid", type = "VARCHAR", length = 20)
    public String deviceId;

    /**
     * 任务ID
     */
    @Column(name = "taskId", type = "VARCHAR", length = 20)
    public String taskId;

    /**
     * 其他异常事件是否添加
     */
    @Column(name = "haveabnormalevent", type = "VARCHAR", length = 20)
    public String haveAbnormalEvent;

    /**
     * 异常描述
     */
    @Column(name = "abnormaleventdesc", type = "VARCHAR", length = 500)
    public String abnormalEventDesc;

    /**
     * itemValues
     */
    @Column(name = "itemvalues", type = "VARCHAR", length = 500)
    public String itemValues;

    /**
     * 文件名字集合
     */
    @Column(name = "filelist", type = "VARCHAR",length = 500)
    public String fileList;

    /**
     * 装载任务详情的实体类
     */
    @Column(name = "equipmentworkpooltaskbeanlasttime", type = "VARCHAR",length = 800)
    public String equipmentworkpooltaskbeanlasttime;

    /**
     * 任务创建时间
     */
    @Column(name = "taskfirstbegintime", type = "VARCHAR",length = 40)
    public String taskFirstBeginTime;


    /**
     * DAOBase bypasses these accessors and reads and writes the annotated fields directly, so
     * logic added to a getter or setter does not run when rows are saved or loaded.
     */
    public String getTaskFirstBeginTime() {
        return taskFirstBeginTime;
    }

    public void setTaskFirstBeginTime(String taskFirstBeginTime) {
        this.taskFirstBeginTime = taskFirstBeginTime;
    }

    /**
     * This column holds whatever string the caller sets and is stored and read back verbatim;
     * DAOBase does no conversion beyond toString.
     */
    public String getEquipmentworkpooltaskbeanlasttime() {
        return equipmentworkpooltaskbeanlasttime;
    }

    public void setEquipmentworkpooltaskbeanlasttime(String equipmentworkpooltaskbeanlasttime) {
        this.equipmentworkpooltaskbeanlasttime = equipmentworkpooltaskbeanlasttime;
    }

    /**
     * Setting this before update is required: DAOBase takes it as the where-clause key, and a null
     * value makes update return false.
     */
    public String getMaintenanceDetailId() {
        return maintenanceDetailId;
    }

    public void setMaintenanceDetailId(String maintenanceDetailId) {
        this.maintenanceDetailId = maintenanceDetailId;
    }

    public String getRealBeginTime() {
        return realBeginTime;
    }

    public void setRealBeginTime(String realBeginTime) {
        this.realBeginTime = realBeginTime;
    }

    public String getRealEndTime() {
        return realEndTime;
    }

    public void setRealEndTime(String realEndTime) {
        this.realEndTime = realEndTime;
    }

    /**
     * deviceId and taskId are plain text columns here; queries on them go through DAOBase's
     * selection methods, e.g. "where deviceid = ?".
     */
    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getHaveAbnormalEvent() {
        return haveAbnormalEvent;
    }

    public void setHaveAbnormalEvent(String haveAbnormalEvent) {
        this.haveAbnormalEvent = haveAbnormalEvent;
    }

    public String getAbnormalEventDesc() {
        return abnormalEventDesc;
    }

    public void setAbnormalEventDesc(String abnormalEventDesc) {
        this.abnormalEventDesc = abnormalEventDesc;
    }

    public String getItemValues() {
        return itemValues;
    }

    public void setItemValues(String itemValues) {
        this.itemValues = itemValues;
    }

    public String getFileList() {
        return fileList;
    }

    public void setFileList(String fileList) {
        this.fileList = fileList;
    }
}
