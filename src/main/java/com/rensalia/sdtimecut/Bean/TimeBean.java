package com.rensalia.sdtimecut.Bean;

/**
 * One time of day ("HH:mm:ss") at which a screenshot is taken while enabled.
 */
public class TimeBean {
    private Long id;
    private String time;
    private long timeNum;
    private String remark;
    private boolean enable;

    public TimeBean(Long id, String time, long timeNum, String remark, boolean enable) {
        this.id = id;
        this.time = time;
        this.timeNum = timeNum;
        this.remark = remark;
        this.enable = enable;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public long getTimeNum() {
        return timeNum;
    }

    public String getRemark() {
        return remark;
    }

    public boolean getEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
