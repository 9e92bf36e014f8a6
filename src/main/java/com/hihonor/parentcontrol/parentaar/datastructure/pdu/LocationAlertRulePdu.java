/*
 * Strategy PDU for location alerts: the constructor tags mStrategyType as "locationAlert", and the
 * LocationAlertStrategyInfo payload is serialized under that same key.
 */
package com.hihonor.parentcontrol.parentaar.datastructure.pdu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.hihonor.parentcontrol.parentaar.datastructure.LocationAlertStrategyInfo;

/**
 * LocationAlertRulePdu
 *
 */
public class LocationAlertRulePdu extends StrategyPdu {

    /**
     * 位置提醒策略信息
     */
    @Expose
    @SerializedName("locationAlert")
    LocationAlertStrategyInfo locationAlertStrategyInfo;

    /**
     * The tag is set once here. The payload field has package access, so classes in this package
     * can read or replace it without the accessors.
     */
    public LocationAlertRulePdu() {
        mStrategyType = "locationAlert";
    }

    public LocationAlertStrategyInfo getLocationAlertStrategyInfo() {
        return locationAlertStrategyInfo;
    }

    public void setLocationAlertStrategyInfo(LocationAlertStrategyInfo locationAlertStrategyInfo) {
        this.locationAlertStrategyInfo = locationAlertStrategyInfo;
    }
}
