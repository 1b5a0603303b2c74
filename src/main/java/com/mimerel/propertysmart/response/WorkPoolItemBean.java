/*
 * Plain mutable bean for one repair order, holding a flat subset of the order fields plus
 * satisfaction data and, in repairVo, a nested full WorkPoolBean that stays null until setRepairVo
 * is called. Unlike WorkPoolBean it is not Parcelable and has no list fields. It declares no
 * constructor, so Java supplies a public no-argument one that leaves strings and repairVo null,
 * ints 0 and booleans false.
 */
package com.mimerel.propertysmart.response;

public class WorkPoolItemBean {

    private String repairId;//id
    private String repairNo;
    private int repairStatus; //状态码
    private String repairTypeName;//报修类型
    private String communityId;//楼盘区域编号
    private String orderArea;//订单区域
    private String content; //内容
    private String createTime; //申请时间

    private String messageSourceStr;//报修来源
    /**
     * This int and the boolean feedBack below are separate values; setting one does not change the
     * other.
     */
    private int isFeedBack;//判断是否交底
    private boolean feedBack;//判断是否交底
    private String feedBackContent;//判断是否交底描述
    private boolean allocate;//按钮是否允许显示
    private boolean receive;//按钮是否允许显示



    /**
     * Many scalar fields here also exist on the nested bean, and nothing copies values between the
     * two, so the same field read from this bean and from repairVo can differ.
     */
    private WorkPoolBean repairVo;
    private String houseNo;
    private String telephone;//电话号码
    private String repairStatusInfo;//状态
    private String userPhone;//申请人电话
    private String userName;//申请人
    private boolean evaluate;
    private String imgUrl;
    /**
     * Amounts are kept as strings and never parsed or checked here, so any text given is stored
     * and returned unchanged.
     */
    private String money;
    private String serviceCost;
    private String serviceExplain;
    private String serviceman;
    private String finishsituation;//完成情况
    private String repairTime;//申请时间
    private String serviceTime;//预约服务时间
    /**
     * No range check is made, so any int is stored as given; satisfactionInfo is held separately
     * and is not derived from this number.
     */
    private int satisfaction;//满意度
    private String satisfactionInfo;

    public String getFeedBackContent() {
        return feedBackContent;
    }

    public void setFeedBackContent(String feedBackContent) {
        this.feedBackContent = feedBackContent;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    public int getSatisfaction() {
        return satisfaction;
    }

    public void setSatisfaction(int satisfaction) {
        this.satisfaction = satisfaction;
    }

    public String getSatisfactionInfo() {
        return satisfactionInfo;
    }

    public void setSatisfactionInfo(String satisfactionInfo) {
        this.satisfactionInfo = satisfactionInfo;
    }

    /**
     * Returns the nested bean itself, not a copy, so changes made to it are visible through this
     * item; null when never set.
     */
    public WorkPoolBean getRepairVo() {
        return repairVo;
    }

    public void setRepairVo(WorkPoolBean repairVo) {
        this.repairVo = repairVo;
    }




    public String getRepairId() {
        return repairId;
    }

    public void setRepairId(String repairId) {
        this.repairId = repairId;
    }

    public String getRepairNo() {
        return repairNo;
    }

    public void setRepairNo(String repairNo) {
        this.repairNo = repairNo;
    }

    public int getRepairStatus() {
        return repairStatus;
    }

    public void setRepairStatus(int repairStatus) {
        this.repairStatus = repairStatus;
    }

    public String getRepairTypeName() {
        return repairTypeName;
    }

    public void setRepairTypeName(String repairTypeName) {
        this.repairTypeName = repairTypeName;
    }

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public String getOrderArea() {
        return orderArea;
    }

    public void setOrderArea(String orderArea) {
        this.orderArea = orderArea;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getMessageSourceStr() {
        return messageSourceStr;
    }

    public void setMessageSourceStr(String messageSourceStr) {
        this.messageSourceStr = messageSourceStr;
    }

    public int getIsFeedBack() {
        return isFeedBack;
    }

    public void setIsFeedBack(int isFeedBack) {
        this.isFeedBack = isFeedBack;
    }

    /**
     * Returns the boolean feedBack, while getIsFeedBack returns the separate int.
     */
    public boolean isFeedBack() {
        return feedBack;
    }

    public void setFeedBack(boolean feedBack) {
        this.feedBack = feedBack;
    }

    public boolean isAllocate() {
        return allocate;
    }

    public void setAllocate(boolean allocate) {
        this.allocate = allocate;
    }

    public boolean isReceive() {
        return receive;
    }

    public void setReceive(boolean receive) {
        this.receive = receive;
    }

    public String getHouseNo() {
        return houseNo;
    }

    public void setHouseNo(String houseNo) {
        this.houseNo = houseNo;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getRepairStatusInfo() {
        return repairStatusInfo;
    }

    public void setRepairStatusInfo(String repairStatusInfo) {
        this.repairStatusInfo = repairStatusInfo;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public boolean isEvaluate() {
        return evaluate;
    }

    public void setEvaluate(boolean evaluate) {
        this.evaluate = evaluate;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getServiceCost() {
        return serviceCost;
    }

    public void setServiceCost(String serviceCost) {
        this.serviceCost = serviceCost;
    }

    public String getServiceExplain() {
        return serviceExplain;
    }

    public void setServiceExplain(String serviceExplain) {
        this.serviceExplain = serviceExplain;
    }

    public String getServiceman() {
        return serviceman;
    }

    public void setServiceman(String serviceman) {
        this.serviceman = serviceman;
    }

    public String getFinishsituation() {
        return finishsituation;
    }

    public void setFinishsituation(String finishsituation) {
        this.finishsituation = finishsituation;
    }

    public String getRepairTime() {
        return repairTime;
    }

    public void setRepairTime(String repairTime) {
        this.repairTime = repairTime;
    }

}
