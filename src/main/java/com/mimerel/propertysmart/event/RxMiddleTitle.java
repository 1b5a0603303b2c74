package com.mimerel.propertysmart.event;

public class RxMiddleTitle {
    private int message;
    private String contentString;


    /**
     * Only constructor; both values are stored as given, and contentString is not checked for null
     * or empty.
     */
    public RxMiddleTitle(int message, String contentString) {
        this.message = message;
        this.contentString = contentString;
    }

    public int getMessage() {
        return message;
    }

    public void setMessage(int message) {
        this.message = message;
    }

    public String getContentString() {
        return contentString;
    }

    public void setContentString(String contentString) {
        this.contentString = contentString;
    }
}
