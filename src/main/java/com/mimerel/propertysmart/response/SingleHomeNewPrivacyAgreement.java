/*
 * Carries a privacy agreement check result: a current state value and an action flag. The only
 * constructor requires the flag, so there is no no-argument constructor, and currentStateValue
 * stays 0 until set.
 */
package com.mimerel.propertysmart.response;

/**
 * 新隐私政策协议请求结果
 */
public class SingleHomeNewPrivacyAgreement {

    /**
     * Sets only messageActionFlag; currentStateValue keeps its default of 0 until
     * setCurrentStateValue is called.
     */
    public SingleHomeNewPrivacyAgreement(int messageActionFlag) {
        this.messageActionFlag = messageActionFlag;
    }

    /**
     * 当前隐私协议版本号
     */
    private int currentStateValue;
    /**
     * 是否需要更新新的协议
     */
    private int messageActionFlag;

    public int getCurrentStateValue() {
        return currentStateValue;
    }

    public void setCurrentStateValue(int currentStateValue) {
        this.currentStateValue = currentStateValue;
    }

    public int getMessageActionFlag() {
        return messageActionFlag;
    }

    public void setMessageActionFlag(int messageActionFlag) {
        this.messageActionFlag = messageActionFlag;
    }
}
