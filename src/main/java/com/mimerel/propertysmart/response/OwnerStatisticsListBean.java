package com.mimerel.propertysmart.response;

/**
 * One counter tile of the owner screen (item of OwnerMainOutSideBean.statisticsList); statisticsCode
 * selects the screen the tile opens.
 */
public class OwnerStatisticsListBean {

    private String statisticsCode;
    private String statisticsName;
    private String statisticsNum;

    public String getStatisticsCode() {
        return statisticsCode;
    }

    public void setStatisticsCode(String statisticsCode) {
        this.statisticsCode = statisticsCode;
    }

    public String getStatisticsName() {
        return statisticsName;
    }

    public void setStatisticsName(String statisticsName) {
        this.statisticsName = statisticsName;
    }

    public String getStatisticsNum() {
        return statisticsNum;
    }

    public void setStatisticsNum(String statisticsNum) {
        this.statisticsNum = statisticsNum;
    }
}
