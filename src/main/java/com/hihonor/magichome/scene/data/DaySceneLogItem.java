package com.hihonor.magichome.scene.data;

import androidx.annotation.Keep;

/**
 * The type Day scene log item.
 */
@Keep
public class DaySceneLogItem {
    private String actionExecResult;
    private String actionId;
    private String actionType;
    private int delayTime;
    private String devId;
    private String devName;
    private String failedCode;
    private String innerSceneName;
    private String innerSceneStatus;
    private String message;

    /**
     * Gets action exec result.
     *
     * @return the action exec result
     */
    public String getActionExecResult() {
        return actionExecResult;
    }

    /**
     * Gets action id.
     *
     * @return the action id
     */
    public String getActionId() {
        return actionId;
    }

    /**
     * Gets action type.
     *
     * @return the action type
     */
    public String getActionType() {
        return actionType;
    }

    /**
     * Gets delay time.
     *
     * @return the delay time
     */
    public int getDelayTime() {
        return delayTime;
    }

    /**
     * Gets dev id.
     *
     * @return the dev id
     */
    public String getDevId() {
        return devId;
    }

    /**
     * Gets dev name.
     *
     * @return the dev name
     */
    public String getDevName() {
        return devName;
    }

    /**
     * Gets failed code.
     *
     * @return the failed code
     */
    public String getFailedCode() {
        return failedCode;
    }

    /**
     * Gets inner scene name.
     *
     * @return the inner scene name
     */
    public String getInnerSceneName() {
        return innerSceneName;
    }

    /**
     * Gets inner scene status.
     *
     * @return the inner scene status
     */
    public String getInnerSceneStatus() {
        return innerSceneStatus;
    }

    /**
     * Gets message.
     *
     * @return the message
     */
    public String getMessage() {
        return message;
    }
}
