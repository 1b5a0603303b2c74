/*
 * Holds configuration for one repair type within a community: community id, repair type id, a
 * value stored as repairTypeName and a warranty display setting. Plain getters and setters carry
 * the values, and toString prints all four fields for logging or debugging.
 */
package com.mimerel.propertysmart.response;

/**
 * 报事报修相关配置
 */
public class RepairTypeConfig {

    private int communityId;

    private int repairTypeId;

    /**
     * Declared as an int despite its name, so it defaults to 0 and cannot hold text.
     */
    private int repairTypeName;

    /*质保显示配置*/
    private String warrantyShow;

    public int getCommunityId() {
        return communityId;
    }

    public void setCommunityId(int communityId) {
        this.communityId = communityId;
    }

    public int getRepairTypeId() {
        return repairTypeId;
    }

    public void setRepairTypeId(int repairTypeId) {
        this.repairTypeId = repairTypeId;
    }

    public int getRepairTypeName() {
        return repairTypeName;
    }

    public void setRepairTypeName(int repairTypeName) {
        this.repairTypeName = repairTypeName;
    }

    public String getWarrantyShow() {
        return warrantyShow;
    }

    public void setWarrantyShow(String warrantyShow) {
        this.warrantyShow = warrantyShow;
    }

    @Override
    public String toString() {
        // Quotes only warrantyShow, because it is the only String field; a null value prints as
        // warrantyShow='null'.
        return "RepairTypeConfig{" +
                "communityId=" + communityId +
                ", repairTypeId=" + repairTypeId +
                ", repairTypeName=" + repairTypeName +
                ", warrantyShow='" + warrantyShow + '\'' +
                '}';
    }
}
