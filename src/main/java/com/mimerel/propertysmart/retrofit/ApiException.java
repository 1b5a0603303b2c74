/*
 * Carries a display code and message as a checked exception through the error stream, optionally
 * paired with request info and a listener so ErrorConsumer can route a server failure back to the
 * UI layer. The four-argument form is for failures that should be reported to a listener; the
 * two-argument form carries only code and message.
 */
package com.mimerel.propertysmart.retrofit;

/**
 * 统一异常处理类
 */
public class ApiException extends Exception {

    private String displayCode;
    private String displayMessage;

    /**
     * ErrorConsumer reads what, isToastToUser and activity from this whenever the listener below
     * is set, so the two must be supplied together.
     */
    private AddLogUpLoadInfo addLogUpLoadInfo;
    private ApiRequestSubListener apiRequestSubListener;

    /**
     * 在获取不到正确结果的时候 统一记录日志
     * @param displayCode
     * @param displayMessage
     * @param addLogUpLoadInfo
     * @param apiRequestSubListener
     */
    public ApiException(String displayCode, String displayMessage, AddLogUpLoadInfo addLogUpLoadInfo, ApiRequestSubListener apiRequestSubListener) {
        // Use this form when the failure should reach a listener; both the info and the listener
        // are kept as given.
        this.displayCode = displayCode;
        this.displayMessage = displayMessage;
        this.addLogUpLoadInfo = addLogUpLoadInfo;
        this.apiRequestSubListener = apiRequestSubListener;
    }

    /**
     * 不需要记录日志时
     * @param displayCode
     * @param displayMessage
     */
    public ApiException(String displayCode, String displayMessage) {
        // Leaves the info and listener null, so ErrorConsumer skips all listener dispatch for this
        // exception.
        this.displayCode = displayCode;
        this.displayMessage = displayMessage;
    }

    public String getDisplayCode() {
        return displayCode;
    }

    public void setDisplayCode(String displayCode) {
        this.displayCode = displayCode;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }

    public void setDisplayMessage(String displayMessage) {
        this.displayMessage = displayMessage;
    }

    public AddLogUpLoadInfo getAddLogUpLoadInfo() {
        return addLogUpLoadInfo;
    }

    public void setAddLogUpLoadInfo(AddLogUpLoadInfo addLogUpLoadInfo) {
        this.addLogUpLoadInfo = addLogUpLoadInfo;
    }

    public ApiRequestSubListener getApiRequestSubListener() {
        return apiRequestSubListener;
    }

    public void setApiRequestSubListener(ApiRequestSubListener apiRequestSubListener) {
        this.apiRequestSubListener = apiRequestSubListener;
    }
}
