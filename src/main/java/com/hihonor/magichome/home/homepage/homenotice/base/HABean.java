/*
 * Holds the reporting fields of one home-notice event. Tag, description, operation name and result
 * are fixed when the object is built, and device ids are attached afterwards.
 */
package com.hihonor.magichome.home.homepage.homenotice.base;

/**
 * 首页通知卡片的打点数据：事件标识、描述、操作名、操作结果及相关设备
 */
public class HABean {
    private final String eventTag;

    private final String eventDesc;

    private final String operName;

    private final String operResult;

    /**
     * 相关设备的 ID（多个时由 DeviceUtil.getDeviceIds 拼好）
     */
    private String devId;

    /**
     * 事件 ID 与页面标识，构造时不给出，未设置时为 null
     */
    private String eventId;

    private String pageTag;

    /**
     * All four values are stored as given, and nulls are accepted.
     */
    public HABean(String eventTag, String eventDesc, String operName, String operResult) {
        this.eventTag = eventTag;
        this.eventDesc = eventDesc;
        this.operName = operName;
        this.operResult = operResult;
    }

    public String getEventTag() {
        return eventTag;
    }

    public String getEventDesc() {
        return eventDesc;
    }

    public String getOperName() {
        return operName;
    }

    public String getOperResult() {
        return operResult;
    }

    public String getDevId() {
        return devId;
    }

    /**
     * Writes devId, which getDevId reads back, despite the different method names.
     */
    public void setDeviceIds(String deviceIds) {
        this.devId = deviceIds;
    }

    public String getEventId() {
        return eventId;
    }

    public String getPageTag() {
        return pageTag;
    }
}
