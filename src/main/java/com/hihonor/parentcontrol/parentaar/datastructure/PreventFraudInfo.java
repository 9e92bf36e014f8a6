package com.hihonor.parentcontrol.parentaar.datastructure;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * PreventFraudInfo, 防诈骗控制策略信息.
 *
 */
public class PreventFraudInfo extends BaseStrategyInfo {
    private static final String TAG = "PreventFraudInfo";

    /**
     * This is an int here but a String in PushMessageInfo, so moving a value between them needs a
     * conversion. A missing key leaves 0.
     */
    @SerializedName("childAgeGroup")
    @Expose
    private int childAgeGroup;
    /**
     * This is a boolean here, while PushMessageInfo maps the same isUseCustomSettings key to an
     * int, so the two payloads are not interchangeable.
     */
    @SerializedName("isUseCustomSettings")
    @Expose
    private boolean isUseCustomSettings;
    @SerializedName("preventFraudSwitchStatus")
    @Expose
    private boolean mPreventFraudSwitchStatus;

    /**
     * The JSON keys, not the m-prefixed field names, are what the payload must match. The force
     * flag and the plain switch are separate keys, and neither getter combines them.
     */
    @SerializedName("preventFraudForceSwitchStatus")
    @Expose
    private boolean mPreventFraudForceSwitchStatus;

    /**
     * Get child's age group.
     *
     * @return int
     */
    public int getChildAgeGroup() {
        return childAgeGroup;
    }

    /**
     * Get prevent fraud force switch status.
     *
     * @return boolean
     */
    public boolean isPreventFraudForceSwitchStatus() {
        return mPreventFraudForceSwitchStatus;
    }

    /**
     * Get prevent fraud switch status.
     *
     * @return boolean
     */
    public boolean isPreventFraudSwitchStatus() {
        return mPreventFraudSwitchStatus;
    }

    /**
     * Get is use custom settings.
     *
     * @return boolean
     */
    public boolean isUseCustomSettings() {
        return isUseCustomSettings;
    }

    /**
     * Set child's age group.
     *
     * @param childAgeGroup childAgeGroup
     */
    public void setChildAgeGroup(int childAgeGroup) {
        this.childAgeGroup = childAgeGroup;
    }

    /**
     * Set prevent fraud forced switch status.
     *
     * @param preventFraudForceSwitchStatus preventFraudForceSwitchStatus
     */
    public void setPreventFraudForceSwitchStatus(boolean preventFraudForceSwitchStatus) {
        mPreventFraudForceSwitchStatus = preventFraudForceSwitchStatus;
    }

    /**
     * Set prevent fraud switch status.
     *
     * @param preventFraudSwitchStatus preventFraudSwitchStatus
     */
    public void setPreventFraudSwitchStatus(boolean preventFraudSwitchStatus) {
        mPreventFraudSwitchStatus = preventFraudSwitchStatus;
    }

    /**
     * Set is use custom settings.
     *
     * @param useCustomSettings useCustomSettings
     */
    public void setUseCustomSettings(boolean useCustomSettings) {
        isUseCustomSettings = useCustomSettings;
    }

    /**
     * Lists only these four fields. Inherited BaseStrategyInfo state is not printed, because
     * super.toString() is not called.
     */
    @Override
    public String toString() {
        return "PreventFraudInfo{"
                + "childAgeGroup=" + childAgeGroup
                + ", isUseCustomSettings=" + isUseCustomSettings
                + ", mPreventFraudSwitchStatus=" + mPreventFraudSwitchStatus
                + ", mPreventFraudForceSwitchStatus=" + mPreventFraudForceSwitchStatus
                + "}";
    }
}
