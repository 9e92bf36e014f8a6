/*
 * Plain bean of scene-related ids, a type list and flags, with one derived default: deviceType is
 * fixed when the object is built.
 */
package com.hihonor.magichome.discover;

import androidx.annotation.Keep;

import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.utils.SysUtil;

import java.util.List;

@Keep
public class DiscoverDetailSceneBean {
    private String contentId;

    private List<String> customSceneTypeList;

    private String homeId;

    /**
     * reConvert starts true, so a fresh bean reports true until setReConvert(false) runs.
     */
    private boolean reConvert = true;

    /**
     * requestType is a boxed Integer and stays null until set, unlike smartSwitch, an int that
     * defaults to 0.
     */
    private Integer requestType;

    private String sceneId;

    private int smartSwitch;

    /**
     * Computed once per instance from the application context: 2 when SysUtil.isTablet reports a
     * tablet, 1 otherwise. For example, a bean built on a phone holds 1, and setDeviceType can
     * still override it. Construction reads HonorApplication.getAppContext().
     */
    private int deviceType = (SysUtil.isTablet(HonorApplication.getAppContext()) ? 2 : 1);

    public String getContentId() {
        return contentId;
    }

    public List<String> getCustomSceneTypeList() {
        return customSceneTypeList;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public String getHomeId() {
        return homeId;
    }

    public Integer getRequestType() {
        return requestType;
    }

    public String getSceneId() {
        return sceneId;
    }

    public int getSmartSwitch() {
        return smartSwitch;
    }

    public boolean isReConvert() {
        return reConvert;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setCustomSceneTypeList(List<String> customSceneTypeList) {
        this.customSceneTypeList = customSceneTypeList;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    public void setReConvert(boolean reConvert) {
        this.reConvert = reConvert;
    }

    public void setRequestType(Integer requestType) {
        this.requestType = requestType;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public void setSmartSwitch(int smartSwitch) {
        this.smartSwitch = smartSwitch;
    }
}
