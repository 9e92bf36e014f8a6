/*
 * Bean holding two lists of device strings, split into test and non-test devices; @Keep stops
 * shrinking from removing or renaming its private fields so a reflective mapper can fill them.
 */
package com.hihonor.magichome.ConfigInfoManager.devcontrolbusiness.configcontent;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class NeedFilePermissionDeviceBean {
    private List<String> notTestDevices;
    private List<String> testDevices;

    public List<String> getNotTestDevices() {
        return notTestDevices;
    }

    public List<String> getTestDevices() {
        return testDevices;
    }

    public void setNotTestDevices(List<String> notTestDevices) {
        this.notTestDevices = notTestDevices;
    }

    public void setTestDevices(List<String> testDevices) {
        this.testDevices = testDevices;
    }
}
