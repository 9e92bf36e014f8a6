package com.hihonor.parentcontrol.parentaar.datastructure;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * List of location policies.
 */
public class LocationAlertStrategyInfo extends BaseStrategyInfo {
    private static final String TAG = "LocationAlertStrategyInfo";

    @Expose
    @SerializedName("locationAlertRules")
    private List<AlertRule> alertRuleList;

    /**
     * Obtain the alarm list of geo-fencing policies.
     *
     * @return Obtain the alarm list of geo-fencing policies.
     */
    public List<AlertRule> getAlertRuleList() {
        return alertRuleList;
    }

    /**
     * Valid only when at least one alert rule is present; a null list, as left by JSON without
     * "locationAlertRules", and an empty list both give false.
     */
    public boolean isValid() {
        return alertRuleList != null && !alertRuleList.isEmpty();
    }

    /**
     * Set the alarm list of geo-fencing policies.
     *
     * @param alertRuleList Alarm list of geo-fencing policies.
     */
    public void setAlertRuleList(List<AlertRule> alertRuleList) {
        this.alertRuleList = alertRuleList;
    }
}
