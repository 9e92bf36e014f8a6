/*
 * One holder covers two groups of scene push fields. The first group is the execution-result
 * fields: timestamp, scene name, status, scene log ID and scene ID. The second is the wrapper
 * fields: business data, scene data type, execution status switch and user ID. The two type
 * constants name the pass-through and pushed forms of a scene execution result. Every field is a
 * string, timestamp included, and starts null until its setter is called.
 */
package com.hihonor.magichome.messaging.push.data.transmission;

import androidx.annotation.Keep;

/**
 * 说明：
 *  该类中，仅提取通知的报文中的字段
 */
@Keep
public class SceneCloudPushMsg {
    /**
     * 云端透传数据中的场景类型
     */
    public static final String TYPE_SCENE_EXECUTE_RESULT_TRANS = "scene.execute.result.trans";
    /**
     * 云端点推数据中的场景类型
     */
    public static final String TYPE_SCENE_EXECUTE_RESULT = "scene.execute.result";
    /**
     * 透传数据 场景执行结果推送格式
     */
    private String timestamp;
    /**
     * sceneName, status and sceneLogId belong to the execution-result group, like timestamp above.
     */
    private String sceneName;
    private String status;
    private String sceneLogId;
    /**
     * 场景id
     */
    private String sceneId;

    public String getTimestamp() {
        return timestamp;
    }

    public String getSceneName() {
        return sceneName;
    }

    public String getStatus() {
        return status;
    }

    public String getSceneLogId() {
        return sceneLogId;
    }

    public String getSceneId() {
        return sceneId;
    }

    /**
     * 透传数据
     */
    private String businessData;

    /**
     * 推送数据
     */
    private String sceneDataType;
    /**
     * execStatusSwitch is a string, not a boolean, so callers compare its text rather than testing
     * it as true or false.
     */
    private String execStatusSwitch;
    private String userId;

    public String getBusinessData() {
        return businessData;
    }

    public String getExecStatusSwitch() {
        return execStatusSwitch;
    }

    public String getSceneDataType() {
        return sceneDataType;
    }

    public String getUserId() {
        return userId;
    }

    public void setBusinessData(String businessData) {
        this.businessData = businessData;
    }

    public void setExecStatusSwitch(String execStatusSwitch) {
        this.execStatusSwitch = execStatusSwitch;
    }

    public void setSceneDataType(String sceneDataType) {
        this.sceneDataType = sceneDataType;
    }

    /**
     * Setters for the result fields sit here with the wrapper setters, so one instance can be
     * filled from either format.
     */
    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public void setSceneLogId(String sceneLogId) {
        this.sceneLogId = sceneLogId;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // Only userId, sceneDataType and businessData are printed. Result fields such as sceneId,
        // status and timestamp never appear in this text.
        return "SceneCloudPushMsg{" + "userId='" + userId + '\'' + ", sceneDataType='" + sceneDataType + '\''
                + ", businessData='" + businessData + '\'' + '}';
    }
}
