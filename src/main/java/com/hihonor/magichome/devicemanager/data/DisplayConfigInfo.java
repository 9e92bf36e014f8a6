/*
 * Holds a product's display configuration: a product id, a list of display-type entries and a list
 * of quick-menu entries, each with a plain getter and setter that neither checks nor copies its
 * value.
 */
package com.hihonor.magichome.devicemanager.data;

import androidx.annotation.Keep;

import com.hihonor.magichome.profile.QuickMenuInfo;

import java.util.List;

/**
 * Keep stops code shrinking from removing or renaming this class, so the public field names
 * survive in release builds.
 */
@Keep
public class DisplayConfigInfo {
    public String prdId;
    public List<DisplayTypeInfo> displayConfig;
    public List<QuickMenuInfo> quickmenu;

    public List<DisplayTypeInfo> getDisplayConfig() {
        return displayConfig;
    }

    public String getPrdId() {
        return prdId;
    }

    public List<QuickMenuInfo> getQuickmenu() {
        return quickmenu;
    }

    public void setDisplayConfig(List<DisplayTypeInfo> displayConfig) {
        this.displayConfig = displayConfig;
    }

    public void setPrdId(String prdId) {
        this.prdId = prdId;
    }

    public void setQuickmenu(List<QuickMenuInfo> quickmenu) {
        this.quickmenu = quickmenu;
    }
}
