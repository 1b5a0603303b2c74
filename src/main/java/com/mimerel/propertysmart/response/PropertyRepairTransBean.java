/*
 * Carries a selected repair type's id, name and image URL, plus the chosen second-level type name,
 * between screens or calls. All four fields are Strings with plain accessors, and no field is
 * checked or derived from another.
 */
package com.mimerel.propertysmart.response;

/*参数*/
public class PropertyRepairTransBean {
    private String repairTypeId;  //报修id
    private String typeName;  //报修名称
    private String imgUrl;  //图片地址
    /**
     * Separate from typeName; setting one does not fill in the other.
     */
    private String twoStairRepairTypeName;  //选中二级跳转传参

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getRepairTypeId() {
        return repairTypeId;
    }

    public void setRepairTypeId(String repairTypeId) {
        this.repairTypeId = repairTypeId;
    }

    public String getTwoStairRepairTypeName() {
        return twoStairRepairTypeName;
    }

    public void setTwoStairRepairTypeName(String twoStairRepairTypeName) {
        this.twoStairRepairTypeName = twoStairRepairTypeName;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
