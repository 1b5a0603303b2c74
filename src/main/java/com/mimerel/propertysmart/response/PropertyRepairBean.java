/*
 * Carries one repair request with its identifiers, content, customer contact, status code and
 * status text, images, cost fields, assigned worker and two sets of scores. Every member is a
 * private field with a plain getter and setter, so the bean has no logic and enforces no rule
 * between fields. The five list fields start as empty ArrayLists, so a freshly built bean returns
 * empty lists instead of null until a setter replaces them.
 */
package com.mimerel.propertysmart.response;

import java.util.ArrayList;

/*报修历史─返回参数*/
public class PropertyRepairBean {
    /*报修状态0新下单，1待派单，2已派单，3已接单，4完成待付款，5完成已付款，6已评价，7已取消*/
    private int repairStatus;  //报修状态
    private String repairId;  //报修编号
    private String content;  //报修内容
    private String createTime;  //报修时间
    private String typeName;  //类型名称
    private String userName;  //客户姓名
    private String userPhone;  //客户电话
    private String repairStatusInfo;  //报修状态描述
    /**
     * Starts empty, so callers can iterate it without a null check unless setImglist later stores
     * null.
     */
    private ArrayList<String>imglist=new ArrayList<>();  //房屋绑定报修原图列表
    /**
     * Kept independently of userPhone; nothing here copies one into the other, so each must be
     * read from its own getter.
     */
    private String telephone;  //客户电话
    private String imgUrl;  //报修主图
    private String serviceman;  //服务人员姓名

    private String serviceExplain;  //费用说明
    /**
     * Held as text rather than a number, so any arithmetic on it needs parsing by the caller.
     */
    private String serviceCost;  //费用

    private String managerNames;

    /**
     * Also a String; this bean does no conversion, rounding or validation of the amount.
     */
    private String money;  //金额

    /**
     * A real boolean, unlike isFeedBack, which uses an int code for a similar yes/no state.
     */
    private boolean evaluate;  //是否评价

    private String tenantsautographimage;  //签字图片

    private String orderArea;  //区域

    private String serviceTime;  //维修时间
    /**
     * An int code, with the meaning of 0 and 1 noted above its getter; any other int is accepted
     * because the setter does no range check.
     */
    private int isFeedBack;
    //评价 评分
    private ArrayList<RatingBarBean>evaluateList=new ArrayList<>();
    //回访 评分
    private ArrayList<RatingBarBean>feedBackList=new ArrayList<>();

    private String feedBackContent;//回访内容label

    private String evaluateContent;//评价内容label

    /**
     * Starts empty; it is a separate list from evaluateList and holds a different element type
     * (EvaReapirSatisfactionBean rather than RatingBarBean).
     */
    private ArrayList<EvaReapirSatisfactionBean> satisfactionListForPJ=new ArrayList<>();//评价评分列表

    /**
     * Also starts empty and is independent of satisfactionListForPJ; filling one does not affect
     * the other.
     */
    private ArrayList<EvaReapirSatisfactionBean> satisfactionListForHF=new ArrayList<>();//回访评分列表

    public String getManagerNames() {
        return managerNames;
    }

    public void setManagerNames(String managerNames) {
        this.managerNames = managerNames;
    }

    public ArrayList<EvaReapirSatisfactionBean> getSatisfactionListForPJ() {
        // Returns the stored list itself, so items a caller adds or removes change this bean's
        // contents directly.
        return satisfactionListForPJ;
    }

    public void setSatisfactionListForPJ(ArrayList<EvaReapirSatisfactionBean> satisfactionListForPJ) {
        // Replaces the list reference outright; passing null makes the getter return null from
        // then on.
        this.satisfactionListForPJ = satisfactionListForPJ;
    }

    public ArrayList<EvaReapirSatisfactionBean> getSatisfactionListForHF() {
        return satisfactionListForHF;
    }

    public void setSatisfactionListForHF(ArrayList<EvaReapirSatisfactionBean> satisfactionListForHF) {
        this.satisfactionListForHF = satisfactionListForHF;
    }

    public String getFeedBackContent() {
        return feedBackContent;
    }

    public void setFeedBackContent(String feedBackContent) {
        this.feedBackContent = feedBackContent;
    }

    public String getEvaluateContent() {
        return evaluateContent;
    }

    public void setEvaluateContent(String evaluateContent) {
        this.evaluateContent = evaluateContent;
    }

    /*  回访状态(0.未回访 1.已回访)*/

    public int getIsFeedBack() {
        return isFeedBack;
    }

    public void setIsFeedBack(int isFeedBack) {
        this.isFeedBack = isFeedBack;
    }

    public ArrayList<RatingBarBean> getFeedBackList() {
        return feedBackList;
    }

    public void setFeedBackList(ArrayList<RatingBarBean> feedBackList) {
        this.feedBackList = feedBackList;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    public String getOrderArea() {
        return orderArea;
    }

    public void setOrderArea(String orderArea) {
        this.orderArea = orderArea;
    }

    public String getTenantsautographimage() {
        return tenantsautographimage;
    }

    public void setTenantsautographimage(String tenantsautographimage) {
        this.tenantsautographimage = tenantsautographimage;
    }

    public boolean isEvaluate() {
        return evaluate;
    }

    public void setEvaluate(boolean evaluate) {
        this.evaluate = evaluate;
    }

    public ArrayList<RatingBarBean> getEvaluateList() {
        // Returns the live list, so changes made through the returned reference show up in this
        // bean.
        return evaluateList;
    }

    public void setEvaluateList(ArrayList<RatingBarBean> evaluateList) {
        this.evaluateList = evaluateList;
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

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public ArrayList<String> getImglist() {
        // Hands back the stored list, not a copy, so a caller adding an image URL changes this
        // bean.
        return imglist;
    }

    public void setImglist(ArrayList<String> imglist) {
        // Stores the given reference as is; a null argument drops the empty-list default.
        this.imglist = imglist;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public int getRepairStatus() {
        // Returns the raw code; the display text lives separately in repairStatusInfo, and nothing
        // here keeps the two consistent.
        return repairStatus;
    }

    public void setRepairStatus(int repairStatus) {
        // Accepts any int, including values outside the 0 to 7 codes listed beside the field.
        this.repairStatus = repairStatus;
    }

    public String getRepairId() {
        return repairId;
    }

    public void setRepairId(String repairId) {
        this.repairId = repairId;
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

    public String getRepairStatusInfo() {
        return repairStatusInfo;
    }

    public void setRepairStatusInfo(String repairStatusInfo) {
        this.repairStatusInfo = repairStatusInfo;
    }
}
