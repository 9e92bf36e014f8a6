/*
 * Strategy payload holding a list of geofences and a forced-switch flag, extending
 * BaseStrategyInfo. Gson maps the list to the key "geoFenceInfo" and the flag to the key
 * "mGeoFenceForceSwithStatus", and renaming either key changes the JSON format. isValid only
 * checks that the list exists and has entries. setGeoFenceSwitchState writes one alert-switch
 * value into each geofence it is given and saves each through GeofenceInfoDbHelper.getInstance().
 */
package com.hihonor.parentcontrol.parentaar.datastructure;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.hihonor.parentcontrol.parentaar.data.database.helper.GeofenceInfoDbHelper;

import java.util.List;

/**
 * GeoFence strategy info
 *
 *  */
public class GeoFenceStrategyInfo extends BaseStrategyInfo {
    @Expose
    @SerializedName("geoFenceInfo")
    private List<GeofenceInfo> mGeoFenceInfoList;

    @Expose
    @SerializedName("mGeoFenceForceSwithStatus")
    private boolean mGeoFenceForceSwithStatus;

    public List<GeofenceInfo> getGeoFenceInfoList() {
        return mGeoFenceInfoList;
    }

    public boolean isGeoFenceForceSwithStatus() {
        return mGeoFenceForceSwithStatus;
    }

    /**
     * Returns false for a null or empty list; the entries themselves are not examined.
     */
    public boolean isValid() {
        return mGeoFenceInfoList != null && !mGeoFenceInfoList.isEmpty();
    }

    public void setGeoFenceForceSwithStatus(boolean geoFenceForceSwithStatus) {
        mGeoFenceForceSwithStatus = geoFenceForceSwithStatus;
    }

    public void setGeoFenceInfoList(List<GeofenceInfo> geoFenceInfoList) {
        mGeoFenceInfoList = geoFenceInfoList;
    }

    /**
     * Set alarm switch state
     *
     * @param context Context
     * @param geoList  GeoFence list
     * @param isOpen  turn on
     */
    public void setGeoFenceSwitchState(Context context, List<GeofenceInfo> geoList,
        boolean isOpen) {
        // Works on the geoList argument, not on mGeoFenceInfoList. A null list throws
        // NullPointerException and an empty list does nothing. Each entry is changed in place (1
        // when isOpen, 0 otherwise) and saved one at a time, so if a save throws, the earlier
        // entries are already stored.
        for (GeofenceInfo info : geoList) {
            info.setAlertSwitch(isOpen ? 1 : 0);
            GeofenceInfoDbHelper.getInstance().saveGeofenceInfo(context, info);
        }
    }

    @Override
    public String toString() {
        return "GeoFenceStrategyInfo{" + "mGeoFenceInfoList=" + mGeoFenceInfoList
            + ", mGeoFenceForceSwithStatus=" + mGeoFenceForceSwithStatus + '}';
    }
}
