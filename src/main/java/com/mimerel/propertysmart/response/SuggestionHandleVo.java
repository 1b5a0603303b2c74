/*
 * Records how a suggestion was handled: who solved it, what was done, and when it was handled and
 * finished. Both times are strings that nothing here parses or orders.
 */
package com.mimerel.propertysmart.response;

public class SuggestionHandleVo {

    private String solveCustomerName;
    private String finishTime;
    private String solveContent;

    public String getSolveCustomerName() {
        return solveCustomerName;
    }

    public void setSolveCustomerName(String solveCustomerName) {
        this.solveCustomerName = solveCustomerName;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public String getSolveContent() {
        return solveContent;
    }

    public void setSolveContent(String solveContent) {
        this.solveContent = solveContent;
    }



    public String getHandleTime() {
        return handleTime;
    }

    public void setHandleTime(String handleTime) {
        this.handleTime = handleTime;
    }

    /**
     * Declared after its accessors but behaves like the other fields: it is null until
     * setHandleTime is called.
     */
    private String handleTime;

}
