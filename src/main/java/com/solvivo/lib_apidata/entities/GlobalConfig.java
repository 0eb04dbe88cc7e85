/*
 * Groups many optional settings (retry, timing, counts, URLs and switches) as public fields. Most
 * are boxed Integers and are null when unset, while switchMillion and badgeSwitch are primitive
 * ints that default to 0.
 */
package com.solvivo.lib_apidata.entities;

public class GlobalConfig {
    public String scode;
    public String sinfo;
    public String staturl;
    public Integer sRetry;
    public Integer sCheckTime;
    public Integer sMaxCount;
    public Integer sMinInterval;
    public Integer sMaxDestroyCount;
    public Integer sMaxTime;
    public Integer basejudgetimes;
    public Integer basebehaviortimes;
    public Integer pauseturnafterresume;
    public Integer resumeturn;
    public Integer hearttime;
    public Integer inPushInterval; //实时推送间隔时间
    public Integer inPushTimestamp; //实时推送查询时间
    public String pushRecUrl;
    public Integer awardTaskSwitch;
    public Integer maxDailyReportTimes;
    public Integer dailyReportTimes;
    public Integer maxDailyHeartTimes;
    public Integer dailyReportInterval;
    public Setting keepAliveInfo;
    public Integer videoCacheSize;
    public Integer umIntervalBig;
    public Integer umIntervalMedium;
    public Integer umIntervalSmall;
    /**
     * These two ints cannot be null, so an absent value reads as 0 rather than null.
     */
    public int switchMillion;
    public int badgeSwitch;  //是否显示未读计数
    public Integer smsChannelNo;
    public String shareApiUrl;

    /**
     * A non-static inner class, so each Setting instance belongs to an enclosing GlobalConfig; it
     * holds a single status string.
     */
    public class Setting {
        private String status;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }

}
