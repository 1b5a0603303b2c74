/*
 * Holds one repair work order as a mutable bean with getters and setters, and lets Android move it
 * between components by flattening it into a Parcel. writeToParcel writes a fixed sequence of
 * values, and the Parcel constructor reads them back in exactly that sequence, so the two must
 * always be edited together. A Parcel carries no field names, so one misplaced or mistyped read
 * shifts every value after it. CREATOR is the entry point the platform calls to rebuild instances.
 * Only part of the fields travel through the parcel, so a rebuilt copy loses the ones left out.
 */
package com.mimerel.propertysmart.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class WorkPoolBean implements Parcelable {

    private String repairId;//id
    private String repairNo;
    /**
     * Numeric code; the displayable text sits separately in repairStatusInfo, and nothing in this
     * class keeps the two in step.
     */
    private int repairStatus; //状态码
    private String repairTypeName;//报修类型
    private String communityId;//楼盘区域编号
    private String orderArea;//订单区域
    private String content; //内容
    private String createTime; //申请时间
    private String messageSourceStr;//报修来源
    /**
     * This int and the boolean feedBack below are stored, set and parceled independently, so they
     * can disagree; neither is derived from the other.
     */
    private int isFeedBack;//判断是否交底
    private boolean feedBack;//判断是否交底
    private String feedBackContent;//判断是否交底描述
    /**
     * Starts as an empty list, so the getter returns a usable list on a new bean unless a setter
     * later stores null; the same holds for every list field here.
     */
    private ArrayList<RatingBarBean> feedBackList = new ArrayList<>();//交底标签
    private boolean allocate;//按钮是否允许显示
    private boolean receive;//按钮是否允许显示


    private String communityName;//小区名称
    private String buildingName;//楼栋
    private String houseNo;
    private String telephone;//电话号码
    private String repairStatusInfo;//状态
    private String userPhone;//申请人电话
    private String userName;//申请人
    private String typeName;//费用类型
    private ArrayList<String> imglist = new ArrayList<>();//用品图片
    private boolean evaluate;
    private String imgUrl;
    private String money;
    private String serviceCost;
    private String serviceExplain;
    private String serviceman;
    private String warrantyState;
    /**
     * Not written to the parcel, and neither is spaceKind below; both come back null after a
     * parcel round trip.
     */
    private String timeLimitWC;//约定完成时间
    private String spaceKind;//空间类型


    private String finishsituation;//完成情况
    private String repairTime;//申请时间
    private String beginTime; //接单时间
    private ArrayList<EvaReapirBean> evaReapirtagList=new ArrayList<>();//标签
    private String evaluateContent;//评价
    /**
     * Not parceled, so a bean rebuilt from a Parcel has this as null.
     */
    private RepairTypeConfig repairTypeConfig;
    private ArrayList<RatingBarBean> evaluateList=new ArrayList<>();

    private String tenantsautographimage;

    private String finishTime;

    private ArrayList<String> beforeImgList=new ArrayList<>();

    private ArrayList<String> afterImgList=new ArrayList<>();

    /**
     * Not parceled; null after a parcel round trip.
     */
    private String serviceTime;//预约服务时间

    /**
     * Neither satisfaction list is parceled; a rebuilt bean gets fresh empty lists from these
     * initializers, so any entries are lost.
     */
    private ArrayList<EvaReapirSatisfactionBean> satisfactionListForPJ=new ArrayList<>();//满意度统计返回

    private ArrayList<EvaReapirSatisfactionBean> satisfactionListForHF=new ArrayList<>();//满意度选择

    /**
     * Not parceled, like managerNames's neighbours repairReworkList and closed below; managerNames
     * itself is parceled.
     */
    private String meetTime;//要求上门服务时间

    private String managerNames;//二次维修报修处理人员

    /**
     * Not parceled; comes back as an empty list after a round trip.
     */
    private ArrayList<WorkPoolOneClickRepairHistoryBean> repairReworkList=new ArrayList<>();//复工记录

    /**
     * Not parceled, so a rebuilt bean always reports false here whatever the source held.
     */
    private boolean closed;//是否关闭

    private String layUpInfo;


    /**
     * Leaves strings and repairTypeConfig null, ints 0, booleans false, and every list as an empty
     * ArrayList from the field initializers.
     */
    public WorkPoolBean() {
    }

    public String getSpaceKind() {
        return spaceKind;
    }

    public void setSpaceKind(String spaceKind) {
        this.spaceKind = spaceKind;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public String getWarrantyState() {
        return warrantyState;
    }

    public void setWarrantyState(String warrantyState) {
        this.warrantyState = warrantyState;
    }

    public String getTimeLimitWC() {
        return timeLimitWC;
    }

    public void setTimeLimitWC(String timeLimitWC) {
        this.timeLimitWC = timeLimitWC;
    }

    public String getLayUpInfo() {
        return layUpInfo;
    }

    public void setLayUpInfo(String layUpInfo) {
        this.layUpInfo = layUpInfo;
    }

    public boolean isClosed() {
        return closed;
    }

    public void setClosed(boolean closed) {
        this.closed = closed;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's changes show up in this bean;
     * every list getter in this class works the same way.
     */
    public ArrayList<WorkPoolOneClickRepairHistoryBean> getRepairReworkList() {
        return repairReworkList;
    }

    /**
     * Stores the caller's list by reference; passing null replaces the empty default with null.
     */
    public void setRepairReworkList(ArrayList<WorkPoolOneClickRepairHistoryBean> repairReworkList) {
        this.repairReworkList = repairReworkList;
    }

    public String getManagerNames() {
        return managerNames;
    }

    public void setManagerNames(String managerNames) {
        this.managerNames = managerNames;
    }

    public String getMeetTime() {
        return meetTime;
    }

    public void setMeetTime(String meetTime) {
        this.meetTime = meetTime;
    }

    public ArrayList<EvaReapirSatisfactionBean> getSatisfactionListForPJ() {
        return satisfactionListForPJ;
    }

    public void setSatisfactionListForPJ(ArrayList<EvaReapirSatisfactionBean> satisfactionListForPJ) {
        this.satisfactionListForPJ = satisfactionListForPJ;
    }

    public ArrayList<EvaReapirSatisfactionBean> getSatisfactionListForHF() {
        return satisfactionListForHF;
    }

    public void setSatisfactionListForHF(ArrayList<EvaReapirSatisfactionBean> satisfactionListForHF) {
        this.satisfactionListForHF = satisfactionListForHF;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    public ArrayList<String> getAfterImgList() {
        return afterImgList;
    }

    public void setAfterImgList(ArrayList<String> afterImgList) {
        this.afterImgList = afterImgList;
    }

    public String getFeedBackContent() {
        return feedBackContent;
    }

    public void setFeedBackContent(String feedBackContent) {
        this.feedBackContent = feedBackContent;
    }


    public ArrayList<RatingBarBean> getFeedBackList() {
        return feedBackList;
    }

    public void setFeedBackList(ArrayList<RatingBarBean> feedBackList) {
        this.feedBackList = feedBackList;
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

    public String getRepairTime() {
        return repairTime;
    }

    public void setRepairTime(String repairTime) {
        this.repairTime = repairTime;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public String getFinishsituation() {
        return finishsituation;
    }

    public void setFinishsituation(String finishsituation) {
        this.finishsituation = finishsituation;
    }

    public int getIsFeedBack() {
        return isFeedBack;
    }

    public void setIsFeedBack(int isFeedBack) {
        this.isFeedBack = isFeedBack;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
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


    public ArrayList<EvaReapirBean> getEvaReapirtagList() {
        return evaReapirtagList;
    }

    public void setEvaReapirtagList(ArrayList<EvaReapirBean> evaReapirtagList) {
        this.evaReapirtagList = evaReapirtagList;
    }

    /**
     * Returns the boolean feedBack, not the int read by getIsFeedBack(), despite the matching
     * name.
     */
    public boolean isFeedBack() {
        return feedBack;
    }

    public void setFeedBack(boolean feedBack) {
        this.feedBack = feedBack;
    }

    public String getEvaluateContent() {
        return evaluateContent;
    }

    public void setEvaluateContent(String evaluateContent) {
        this.evaluateContent = evaluateContent;
    }

    public RepairTypeConfig getRepairTypeConfig() {
        return repairTypeConfig;
    }

    public void setRepairTypeConfig(RepairTypeConfig repairTypeConfig) {
        this.repairTypeConfig = repairTypeConfig;
    }

    public String getRepairId() {
        return repairId;
    }

    public void setRepairId(String repairId) {
        this.repairId = repairId;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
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

    public String getMessageSourceStr() {
        return messageSourceStr;
    }

    public void setMessageSourceStr(String messageSourceStr) {
        this.messageSourceStr = messageSourceStr;
    }

    public ArrayList<String> getImglist() {
        return imglist;
    }

    public void setImglist(ArrayList<String> imglist) {
        this.imglist = imglist;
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


    public ArrayList<RatingBarBean> getEvaluateList() {
        return evaluateList;
    }

    public void setEvaluateList(ArrayList<RatingBarBean> evaluateList) {
        this.evaluateList = evaluateList;
    }

    public String getTenantsautographimage() {
        return tenantsautographimage;
    }

    public void setTenantsautographimage(String tenantsautographimage) {
        this.tenantsautographimage = tenantsautographimage;
    }

    public ArrayList<String> getBeforeImgList() {
        return beforeImgList;
    }

    public void setBeforeImgList(ArrayList<String> beforeImgList) {
        this.beforeImgList = beforeImgList;
    }

    /**
     * Reads each value in the position writeToParcel wrote it, matching its type (string, int,
     * byte or list). Fields absent from that sequence keep their initializer values: null strings,
     * false and fresh empty lists.
     */
    protected WorkPoolBean(Parcel in) {
        repairId = in.readString();
        repairNo = in.readString();
        repairStatus = in.readInt();
        repairTypeName = in.readString();
        communityId = in.readString();
        orderArea = in.readString();
        content = in.readString();
        createTime = in.readString();
        messageSourceStr = in.readString();
        isFeedBack = in.readInt();
        // Booleans travel as a single byte; any nonzero byte reads as true, so the 1 written for
        // true comes back true and 0 comes back false.
        feedBack = in.readByte() != 0;
        feedBackContent = in.readString();
        // readList appends into the list it is given, so a fresh empty list is made first; the
        // class loader lets the Parcel find RatingBarBean when recreating each element.
        feedBackList = new ArrayList<>();
        in.readList(feedBackList, RatingBarBean.class.getClassLoader());
        allocate = in.readByte() != 0;
        receive = in.readByte() != 0;

        communityName = in.readString();
        buildingName = in.readString();
        houseNo = in.readString();
        telephone = in.readString();
        repairStatusInfo = in.readString();
        userPhone = in.readString();
        userName = in.readString();
        typeName = in.readString();
        // Pairs with writeStringList on the write side; this builds a new ArrayList rather than
        // filling an existing one.
        imglist = in.createStringArrayList();
        evaluate = in.readByte() != 0;
        imgUrl = in.readString();
        money = in.readString();
        serviceCost = in.readString();
        serviceExplain = in.readString();
        serviceman = in.readString();
        warrantyState = in.readString();
        finishsituation = in.readString();
        repairTime = in.readString();
        beginTime = in.readString();
        // Same pattern as feedBackList: a new list, then filled by readList with EvaReapirBean's
        // class loader.
        evaReapirtagList = new ArrayList<>();
        in.readList(evaReapirtagList, EvaReapirBean.class.getClassLoader());
        evaluateContent = in.readString();
        evaluateList = new ArrayList<>();
        in.readList(evaluateList, RatingBarBean.class.getClassLoader());
        tenantsautographimage = in.readString();
        finishTime = in.readString();
        beforeImgList = in.createStringArrayList();
        afterImgList = in.createStringArrayList();
        managerNames = in.readString();
        layUpInfo = in.readString();

    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(repairId);
        dest.writeString(repairNo);
        dest.writeInt(repairStatus);
        dest.writeString(repairTypeName);
        dest.writeString(communityId);
        dest.writeString(orderArea);
        dest.writeString(content);
        dest.writeString(createTime);
        dest.writeString(messageSourceStr);
        dest.writeInt(isFeedBack);
        // true is written as byte 1 and false as byte 0.
        dest.writeByte((byte) (feedBack ? 1 : 0));
        dest.writeString(feedBackContent);
        // writeList writes each element by its runtime type, so every element has to be a value
        // type the Parcel supports.
        dest.writeList(feedBackList);
        dest.writeByte((byte) (allocate ? 1 : 0));
        dest.writeByte((byte) (receive ? 1 : 0));
        dest.writeString(communityName);
        dest.writeString(buildingName);
        dest.writeString(houseNo);
        dest.writeString(telephone);
        dest.writeString(repairStatusInfo);
        dest.writeString(userPhone);
        dest.writeString(userName);
        dest.writeString(typeName);
        dest.writeStringList(imglist);
        dest.writeByte((byte) (evaluate ? 1 : 0));
        dest.writeString(imgUrl);
        dest.writeString(money);
        dest.writeString(serviceCost);
        dest.writeString(serviceExplain);
        dest.writeString(serviceman);
        dest.writeString(warrantyState);
        dest.writeString(finishsituation);
        dest.writeString(repairTime);
        dest.writeString(beginTime);
        dest.writeList(evaReapirtagList);
        dest.writeString(evaluateContent);
        dest.writeList(evaluateList);
        dest.writeString(tenantsautographimage);
        dest.writeString(finishTime);
        dest.writeStringList(beforeImgList);
        dest.writeStringList(afterImgList);
        dest.writeString(managerNames);
        dest.writeString(layUpInfo);

    }

    @Override
    public int describeContents() {
        // 0 declares that the flattened form holds no file descriptors.
        return 0;
    }

    /**
     * The platform finds this field by the name CREATOR to rebuild beans, so it has to stay
     * public, static and named exactly this.
     */
    public static final Creator<WorkPoolBean> CREATOR = new Creator<WorkPoolBean>() {
        @Override
        public WorkPoolBean createFromParcel(Parcel in) {
            return new WorkPoolBean(in);
        }

        @Override
        public WorkPoolBean[] newArray(int size) {
            // Gives an array of nulls of the requested size, used when an array of these beans is
            // read from a Parcel.
            return new WorkPoolBean[size];
        }
    };


    @Override
    public String toString() {
        // Prints only the id, number and warranty state, so log output shows no other field.
        return "WorkPoolBean{" +
                "repairId='" + repairId + '\'' +
                ", repairNo='" + repairNo + '\'' +
                ", warrantyState='" + warrantyState + '\'' +
                '}';
    }
}
