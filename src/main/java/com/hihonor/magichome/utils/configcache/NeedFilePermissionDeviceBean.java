/*
 * Plain data holder for two lists of device strings, testDevices and notTestDevices, with getters
 * and setters.
 */
package com.hihonor.magichome.utils.configcache;

import androidx.annotation.Keep;

import java.util.List;

/**
 * Keep stops code shrinking from removing or renaming the class and its members, so name-based
 * reflection still finds them.
 */
@Keep
public class NeedFilePermissionDeviceBean {
    public List<String> notTestDevices;
    public List<String> testDevices;

    public NeedFilePermissionDeviceBean() {
    }

    public List<String> getNotTestDevices() {
        return this.notTestDevices;
    }

    public List<String> getTestDevices() {
        return this.testDevices;
    }

    public void setNotTestDevices(List<String> list) {
        this.notTestDevices = list;
    }

    public void setTestDevices(List<String> list) {
        this.testDevices = list;
    }
}
