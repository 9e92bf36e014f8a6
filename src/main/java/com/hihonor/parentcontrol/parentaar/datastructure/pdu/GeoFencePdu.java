/*
 * Strategy PDU carrying a geofence: the constructor tags the inherited mStrategyType as
 * "geoFence", and the GeoFenceStrategyInfo payload is serialized under the key "geoFence".
 */
package com.hihonor.parentcontrol.parentaar.datastructure.pdu;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.hihonor.parentcontrol.parentaar.datastructure.GeoFenceStrategyInfo;

public class GeoFencePdu extends StrategyPdu {
    @Expose
    @SerializedName("geoFence")
    private GeoFenceStrategyInfo geoFenceStrategyInfo;

    /**
     * The type tag is fixed at construction. The payload stays null until the setter is called or
     * Gson fills it.
     */
    public GeoFencePdu() {
        mStrategyType = "geoFence";
    }

    public GeoFenceStrategyInfo getGeoFenceStrategyInfo() {
        return geoFenceStrategyInfo;
    }

    public void setGeoFenceStrategyInfo(GeoFenceStrategyInfo geoFenceStrategyInfo) {
        this.geoFenceStrategyInfo = geoFenceStrategyInfo;
    }
}
