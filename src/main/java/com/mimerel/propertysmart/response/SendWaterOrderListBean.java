/*
 * Represents one water delivery order: contact and address details, counts, status and delivery
 * type codes with display text, and two ownership flags. It implements Android's Parcelable so
 * that an order can be written into a Parcel and rebuilt from it, for example when it is passed
 * between components. writeToParcel writes all 24 fields in a fixed sequence, and the Parcel
 * constructor (used by CREATOR) and readFromParcel read them back in exactly that sequence. Any
 * field added or reordered must change in all three places together, or later values are read into
 * the wrong fields.
 */
package com.mimerel.propertysmart.response;

import android.os.Parcel;
import android.os.Parcelable;

public class SendWaterOrderListBean implements Parcelable {
    private String phone;//送水员电话
    private String shopInfoId;//送水站id
    private String orderedNum;//桶数
    private String consumetypeName;//订水类型描述
    private String consumedStatusView;//订单状态描述
    private String consignee;//联系人
    private String consumeId;//订单id
    private String expectedTime;//期望送水时间
    private String createTime;//创建时间
    private String address;//地址
    private String comment;//备注
    /**
     * A boolean, so its setter is named setSender and its getter isSender, following the usual
     * bean naming for "is" fields.
     */
    private boolean isSender;//当前订单所属客户是否是预存客户；true-表示是
    private boolean isTaker;//当前订单所属客户是否是订单创建人（接水客户）；true-表示是
    /**
     * The codes listed beside this field are not checked anywhere in this class;
     * consumedStatusView carries the matching text separately.
     */
    private int consumeStatus;//1001-待确认，1002-待取水，1004-待送水，1005-已送货确认，1006-送水中
    private String expectedPeriodView;//期望送水时间段,对外展示
    /**
     * Paired with sendTypeView for display; the class does not derive one from the other.
     */
    private int sendType;//1-送水入户，2-送到楼下，3-站点自取
    private String consumeNo;
    private String consumeName;
    private String communityId;
    private String checkNum;//领水码
    private String recycleCount;//回收桶数
    private String sendTypeView;//配送类型描述
    private String houseNo;
    private String completeAddress;//完整地址

    public String getCompleteAddress() {
        return completeAddress;
    }

    public void setCompleteAddress(String completeAddress) {
        this.completeAddress = completeAddress;
    }

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public String getConsumetypeName() {
        return consumetypeName;
    }

    public void setConsumetypeName(String consumetypeName) {
        this.consumetypeName = consumetypeName;
    }

    public String getConsumeNo() {
        return consumeNo;
    }

    public void setConsumeNo(String consumeNo) {
        this.consumeNo = consumeNo;
    }

    public String getRecycleCount() {
        return recycleCount;
    }

    public void setRecycleCount(String recycleCount) {
        this.recycleCount = recycleCount;
    }

    public String getExpectedPeriodView() {
        return expectedPeriodView;
    }

    public void setExpectedPeriodView(String expectedPeriodView) {
        this.expectedPeriodView = expectedPeriodView;
    }

    public String getHouseNo() {
        return houseNo;
    }

    public void setHouseNo(String houseNo) {
        this.houseNo = houseNo;
    }

    public boolean isSender() {
        return isSender;
    }

    public void setSender(boolean sender) {
        // The field name and the parameter name differ, so no this. qualifier is needed here.
        isSender = sender;
    }

    public boolean isTaker() {
        return isTaker;
    }

    public void setTaker(boolean taker) {
        isTaker = taker;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getShopInfoId() {
        return shopInfoId;
    }

    public void setShopInfoId(String shopInfoId) {
        this.shopInfoId = shopInfoId;
    }

    public String getExpectedTime() {
        return expectedTime;
    }

    public void setExpectedTime(String expectedTime) {
        this.expectedTime = expectedTime;
    }

    public String getConsumeId() {
        return consumeId;
    }

    public void setConsumeId(String consumeId) {
        this.consumeId = consumeId;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getCheckNum() {
        return checkNum;
    }

    public void setCheckNum(String checkNum) {
        this.checkNum = checkNum;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getConsumeStatus() {
        return consumeStatus;
    }

    public void setConsumeStatus(int consumeStatus) {
        this.consumeStatus = consumeStatus;
    }

    public String getConsumedStatusView() {
        return consumedStatusView;
    }

    public void setConsumedStatusView(String consumedStatusView) {
        this.consumedStatusView = consumedStatusView;
    }

    public int getSendType() {
        return sendType;
    }

    public void setSendType(int sendType) {
        this.sendType = sendType;
    }

    public String getSendTypeView() {
        return sendTypeView;
    }

    public void setSendTypeView(String sendTypeView) {
        this.sendTypeView = sendTypeView;
    }

    public String getOrderedNum() {
        return orderedNum;
    }

    public void setOrderedNum(String orderedNum) {
        this.orderedNum = orderedNum;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getConsumeName() {
        return consumeName;
    }

    public void setConsumeName(String consumeName) {
        this.consumeName = consumeName;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.consumeNo);
        dest.writeString(this.consumetypeName);
        dest.writeString(this.createTime);
        // consumeStatus and sendType are written as ints, so the reader must call readInt at the
        // same two positions, or all later strings shift.
        dest.writeInt(this.consumeStatus);
        dest.writeString(this.consumedStatusView);
        dest.writeString(this.consumeName);
        dest.writeInt(this.sendType);
        dest.writeString(this.sendTypeView);
        dest.writeString(this.orderedNum);
        dest.writeString(this.address);
        dest.writeString(this.expectedPeriodView);
        dest.writeString(this.comment);
        dest.writeString(this.checkNum);
        dest.writeString(this.consignee);
        dest.writeString(this.consumeId);
        dest.writeString(this.expectedTime);
        dest.writeString(this.houseNo);
        // Parcel has no boolean write here, so each flag becomes one byte: true is written as 1
        // and false as 0.
        dest.writeByte(this.isSender ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isTaker ? (byte) 1 : (byte) 0);
        dest.writeString(this.phone);
        dest.writeString(this.shopInfoId);
        dest.writeString(this.communityId);
        dest.writeString(this.recycleCount);
        // completeAddress is written last; a new field appended after it must also be read last in
        // both readers.
        dest.writeString(this.completeAddress);
    }

    /**
     * Fills an existing instance from a Parcel using the same order as the protected constructor,
     * so both readers must be kept in step with writeToParcel.
     */
    public void readFromParcel(Parcel source) {
        this.consumeNo = source.readString();
        this.consumetypeName = source.readString();
        this.createTime = source.readString();
        this.consumeStatus = source.readInt();
        this.consumedStatusView = source.readString();
        this.consumeName = source.readString();
        this.sendType = source.readInt();
        this.sendTypeView = source.readString();
        this.orderedNum = source.readString();
        this.address = source.readString();
        this.expectedPeriodView = source.readString();
        this.comment = source.readString();
        this.checkNum = source.readString();
        this.consignee = source.readString();
        this.consumeId = source.readString();
        this.expectedTime = source.readString();
        this.houseNo = source.readString();
        // Any nonzero byte reads back as true; a 1 written for true gives true, and a 0 gives
        // false.
        this.isSender = source.readByte() != 0;
        this.isTaker = source.readByte() != 0;
        this.phone = source.readString();
        this.shopInfoId = source.readString();
        this.communityId = source.readString();
        this.recycleCount = source.readString();
        this.completeAddress = source.readString();
    }

    /**
     * Declared explicitly because adding the Parcel constructor removes Java's implicit
     * no-argument constructor, and code creating an empty order still needs one.
     */
    public SendWaterOrderListBean() {
    }

    /**
     * Called through CREATOR; it consumes values in the exact order writeToParcel produced them
     * and leaves the Parcel positioned after the last one.
     */
    protected SendWaterOrderListBean(Parcel in) {
        this.consumeNo = in.readString();
        this.consumetypeName = in.readString();
        this.createTime = in.readString();
        this.consumeStatus = in.readInt();
        this.consumedStatusView = in.readString();
        this.consumeName = in.readString();
        this.sendType = in.readInt();
        this.sendTypeView = in.readString();
        this.orderedNum = in.readString();
        this.address = in.readString();
        this.expectedPeriodView = in.readString();
        this.comment = in.readString();
        this.checkNum = in.readString();
        this.consignee = in.readString();
        this.consumeId = in.readString();
        this.expectedTime = in.readString();
        this.houseNo = in.readString();
        this.isSender = in.readByte() != 0;
        this.isTaker = in.readByte() != 0;
        this.phone = in.readString();
        this.shopInfoId = in.readString();
        this.communityId = in.readString();
        this.recycleCount = in.readString();
        this.completeAddress = in.readString();
    }

    /**
     * Android finds this public static final field named CREATOR by reflection to rebuild
     * instances from a Parcel, so its name and modifiers must stay as they are.
     */
    public static final Parcelable.Creator<SendWaterOrderListBean> CREATOR = new Parcelable.Creator<SendWaterOrderListBean>() {
        @Override
        public SendWaterOrderListBean createFromParcel(Parcel source) {
            return new SendWaterOrderListBean(source);
        }

        @Override
        public SendWaterOrderListBean[] newArray(int size) {
            // Returns an array of the given size whose slots are all null; the caller fills them.
            return new SendWaterOrderListBean[size];
        }
    };
}
