/*
 * Holds one billing line of a house: the fee name, the period it covers and three money amounts.
 * Amounts are BigDecimal, while ids, period bounds and the receipt label stay as server strings.
 * Every field is null until its setter runs.
 */
package com.mimerel.propertysmart.response;

import java.math.BigDecimal;

/**
 * One fee item of a house (item of OwnerHouseFeeBeanOutSide.dataList) with its billing period and
 * amounts.
 */
public class OwnerHouseFeeBean {

    /**
     * Ties the line to a house, so lines from several houses can be told apart in one list.
     */
    private String houseId;
    private String groupCode;
    private String paymentName;
    /**
     * Start and end of the billed period, kept as raw text; nothing here checks that the start
     * comes before the end.
     */
    private String startTime;
    private String endTime;
    /**
     * BigDecimal keeps exact decimals for money. The three amounts are set one by one, and nothing
     * here keeps paidAmount plus unpaidAmount equal to payAmount; for example 100, 60 and 40 are
     * stored just as sent.
     */
    private BigDecimal payAmount;
    private BigDecimal paidAmount;
    private BigDecimal unpaidAmount;
    /**
     * Text of the receipt state, shown as sent, with no numeric code alongside it in this class.
     */
    private String receiptStatusInfo;

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public String getGroupCode() {
        return groupCode;
    }

    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    public String getPaymentName() {
        return paymentName;
    }

    public void setPaymentName(String paymentName) {
        this.paymentName = paymentName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public BigDecimal getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(BigDecimal payAmount) {
        this.payAmount = payAmount;
    }

    public BigDecimal getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(BigDecimal paidAmount) {
        this.paidAmount = paidAmount;
    }

    public BigDecimal getUnpaidAmount() {
        return unpaidAmount;
    }

    public void setUnpaidAmount(BigDecimal unpaidAmount) {
        this.unpaidAmount = unpaidAmount;
    }

    public String getReceiptStatusInfo() {
        return receiptStatusInfo;
    }

    public void setReceiptStatusInfo(String receiptStatusInfo) {
        this.receiptStatusInfo = receiptStatusInfo;
    }
}
