/*
 * Carries the Wi-Fi settings the guide applies. The main network's name, password and mode are
 * fixed when the object is built. Four more network names are filled later through setters.
 * Through BaseEntityModel it also holds an error code and is Serializable.
 */
package com.hihonor.comp.link.entity.entity.model;

import com.hihonor.comp.link.entity.model.BaseEntityModel;

/**
 * Wi-Fi names and password the guide sets: the main network, its 5 GHz and game bands and the
 * Wi-Fi 5 compatible networks.
 */
public class GuideWifiInfoModel extends BaseEntityModel {
    /**
     * A fixed serial version keeps serialized instances readable across builds while the field
     * layout stays compatible.
     */
    private static final long serialVersionUID = 5502962178312016327L;

    private final String wifiName;

    private final String wifiPassword;

    private final String wifiMode;

    /**
     * The extra network names start as empty strings, not null. The setters store whatever they
     * get, null included.
     */
    private String wifi5gName = "";

    private String wifi5g2Name = "";

    private String wifi5Name = "";

    private String wifi5Name5g = "";

    /**
     * Only this constructor assigns the main network's values, and they cannot change afterwards.
     * Null arguments are stored as given.
     */
    public GuideWifiInfoModel(String wifiName, String wifiPassword, String wifiMode) {
        this.wifiName = wifiName;
        this.wifiPassword = wifiPassword;
        this.wifiMode = wifiMode;
    }

    public String getWifiName() {
        return wifiName;
    }

    public String getWifiPassword() {
        return wifiPassword;
    }

    public String getWifiMode() {
        return wifiMode;
    }

    public void setWifi5gName(String wifi5gName) {
        this.wifi5gName = wifi5gName;
    }

    public void setWifi5g2Name(String wifi5g2Name) {
        this.wifi5g2Name = wifi5g2Name;
    }

    public void setWifi5Name(String wifi5Name) {
        this.wifi5Name = wifi5Name;
    }

    public void setWifi5Name5g(String wifi5Name5g) {
        this.wifi5Name5g = wifi5Name5g;
    }
}
