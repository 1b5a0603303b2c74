/*
 * Maps one offline-completed repair order to a row of the workpooldao table. The @Table and
 * @Column annotations give the table name, the column names and the SQL types that TableHelper
 * reads by reflection. Because repairId is a String marked @Id, it becomes a plain VARCHAR primary
 * key rather than an autoincrementing integer. The length values are not read by TableHelper's
 * table creation.
 */
package com.mimerel.propertysmart.dao;

/**
 * 报修工单离线完成实体类
 */
@Table(name = "workpooldao")
public class WorkPool {

    /**
     * 报修工单ID
     */
    @Column(name = "repairid", type = "VARCHAR", length = 20)
    @Id
    public String repairId;

    /**
     * 实际开始时间
     */
    @Column(name = "realbegintime", type = "VARCHAR", length = 40)
    public String realBeginTime;

    /**
     * 实际结束时间
     */
    @Column(name = "realendtime", type = "VARCHAR", length = 40)
    public String realEndTime;

    /**
     * 维修说明
     */
    @Column(name = "serviceexplain", type = "VARCHAR", length = 500)
    public String serviceExplain;

    /**
     * 维修前图片(JSON)
     */
    @Column(name = "beforelist", type = "VARCHAR", length = 2000)
    public String beforeList;

    /**
     * 维修后图片(JSON)
     */
    @Column(name = "afterlist", type = "VARCHAR", length = 2000)
    public String afterList;

    /**
     * 用户签字图片
     */
    @Column(name = "usersignimg", type = "VARCHAR", length = 500)
    public String userSignImg;

    /**
     * The fields are also public, so these accessors and direct field access read and write the
     * same values; the accessors add no checks.
     */
    public String getRepairId() {
        return repairId;
    }

    public void setRepairId(String repairId) {
        this.repairId = repairId;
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

    public String getServiceExplain() {
        return serviceExplain;
    }

    public void setServiceExplain(String serviceExplain) {
        this.serviceExplain = serviceExplain;
    }

    /**
     * The before and after image lists stay as raw text here; nothing in this class parses or
     * validates that JSON.
     */
    public String getBeforeList() {
        return beforeList;
    }

    public void setBeforeList(String beforeList) {
        this.beforeList = beforeList;
    }

    public String getAfterList() {
        return afterList;
    }

    public void setAfterList(String afterList) {
        this.afterList = afterList;
    }

    public String getUserSignImg() {
        return userSignImg;
    }

    public void setUserSignImg(String userSignImg) {
        this.userSignImg = userSignImg;
    }
}
