/*
 * Base task-report body that Jackson reads polymorphically: the JSON taskType value selects the
 * subclass by name ("4", "5", "6", "8" or "10"), and a missing or unregistered value falls back to
 * DefaultReportModel. The type id is not marked visible, so Jackson consumes taskType instead of
 * setting the field. Subclasses therefore carry it only through their constructors, and a
 * DefaultReportModel keeps it null after deserialization. Subclasses also override isShowDlg with
 * a fixed answer, and the remaining fields are plain holders.
 */
package com.hihonor.magichome.reportModel;

import androidx.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.hihonor.magichome.data.BaseTaskData;

/**
 * 描述：任务上报体基类
 *
 */
@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, property = "taskType", use = JsonTypeInfo.Id.NAME,
        defaultImpl = DefaultReportModel.class)
@JsonSubTypes({
        @JsonSubTypes.Type(name = "4", value = ViewReportModel.class), //浏览资讯上报
        @JsonSubTypes.Type(name = "5", value = DeviceReportModel.class), //上报设备
        @JsonSubTypes.Type(name = "6", value = ActivityReportModel.class), //活动中心任务上报
        @JsonSubTypes.Type(name = "8", value = JoinTaskReportModel.class), //加入社区签到、泛任务
        @JsonSubTypes.Type(name = "10", value = BuyTaskReportModel.class), //绑定商城上报
})
@Keep
public class BaseReportModel {
    private static final String TAG = "BaseReportModel";
    private String topic;
    private String taskType;
    private String deeplink;
    private String type;
    private String taskId;
    private String prdIdList;
    private String viewType;
    private String viewDuration;
    private BaseTaskData taskData;
    // Binds this flag to the JSON key isShowDlg.
    @JsonProperty("isShowDlg")
    private boolean isShowDlg;

    public String getDeeplink() {
        return deeplink;
    }

    public String getPrdIdList() {
        return prdIdList;
    }

    public BaseTaskData getTaskData() {
        return taskData;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getTaskType() {
        return taskType;
    }

    public String getTopic() {
        return topic;
    }

    public String getType() {
        return type;
    }

    public String getViewDuration() {
        return viewDuration;
    }

    public String getViewType() {
        return viewType;
    }

    // Every subclass except DefaultReportModel overrides this with a constant, so the stored flag
    // only takes effect on DefaultReportModel or plain BaseReportModel instances.
    public boolean isShowDlg() {
        return isShowDlg;
    }

    public void setDeeplink(String deeplink) {
        this.deeplink = deeplink;
    }

    public void setPrdIdList(String prdIdList) {
        this.prdIdList = prdIdList;
    }

    public void setShowDlg(boolean showDlg) {
        isShowDlg = showDlg;
    }

    public void setTaskData(BaseTaskData taskData) {
        this.taskData = taskData;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    // Subclass constructors call this with their registered type name; for example,
    // DeviceReportModel sets "5".
    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setViewDuration(String viewDuration) {
        this.viewDuration = viewDuration;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }
}
