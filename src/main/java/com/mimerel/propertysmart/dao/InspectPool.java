/*
 * Maps one row of the inspectpooldao table for DAOBase through InspectPoolDao. Fields are matched
 * to columns by their @Column names. detailedId is the String @Id key used by get, delete and
 * update, and insert writes it as given. Several fields are private, which still works because
 * DAOBase makes each annotated field accessible before reading or writing it. isAbnormal is the
 * only numeric column, and it is read through Cursor.getInt and stored as its text.
 */
package com.mimerel.propertysmart.dao;

/**
 * 巡检工单池实体类
 */
@Table(name = "inspectpooldao")
public class InspectPool {

    /**
     * 详情id
     */
    @Column(name = "detailedid", type = "VARCHAR", length = 20)
    @Id
    public String detailedId;

    /**
     * 巡检任务开始时间
     */
    @Column(name = "realbegintime", type = "VARCHAR", length = 40)
    public String realBeginTime;

    /**
     * 巡检任务实结束时间
     */
    @Column(name = "realendtime", type = "VARCHAR", length = 40)
    public String realEndTime;

    /**
     * 巡检工单ID
     */
    @Column(name = "inspectionorderid", type = "VARCHAR", length = 40)
    public String inspectionOrderId;

    /**
     * 是否异常,0:不存在异常，1：存在异常
     */
    @Column(name = "isabnormal", type = "INTEGER", length = 20)
    public int isAbnormal;


    /**
     * 异常描述
     */
    @Column(name = "abnormaleventdescription", type = "VARCHAR", length = 500)
    private String abnormalEventDescription;

    /**
     * 文件名字集合
     */
    @Column(name = "filelist", type = "VARCHAR", length = 500)
    private String fileList;

    /**
     * 装载巡检工单点的实体类
     */
    @Column(name = "inspectworkpooldotspotbean", type = "VARCHAR", length = 800)
    private String inspectworkpooldotspotbean;

    /**
     * 任务编号 + 片区名称
     */
    @Column(name = "taskstring", type = "VARCHAR", length = 500)
    private String taskString;


    /**
     * A null detailedId makes DAOBase's update return false, since the key is then missing from
     * the values.
     */
    public String getDetailedId() {
        return detailedId;
    }

    public void setDetailedId(String detailedId) {
        this.detailedId = detailedId;
    }

    /**
     * Stored as a single text column; DAOBase saves and restores the string exactly as set.
     */
    public String getInspectworkpooldotspotbean() {
        return inspectworkpooldotspotbean;
    }

    public void setInspectworkpooldotspotbean(String inspectworkpooldotspotbean) {
        this.inspectworkpooldotspotbean = inspectworkpooldotspotbean;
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

    public String getInspectionOrderId() {
        return inspectionOrderId;
    }

    public void setInspectionOrderId(String inspectionOrderId) {
        this.inspectionOrderId = inspectionOrderId;
    }

    /**
     * isAbnormal is a primitive int, so it is never skipped as null: an entity whose flag was
     * never set is saved as 0, and every update rewrites this column.
     */
    public int getIsAbnormal() {
        return isAbnormal;
    }

    public void setIsAbnormal(int isAbnormal) {
        this.isAbnormal = isAbnormal;
    }

    public String getTaskString() {
        return taskString;
    }

    public void setTaskString(String taskString) {
        this.taskString = taskString;
    }

    public String getAbnormalEventDescription() {
        return abnormalEventDescription;
    }

    public void setAbnormalEventDescription(String abnormalEventDescription) {
        this.abnormalEventDescription = abnormalEventDescription;
    }

    public String getFileList() {
        return fileList;
    }

    public void setFileList(String fileList) {
        this.fileList = fileList;
    }
}
