/*
 * Mirrors a configuration tree of string lists grouped under six sections, each read and written
 * through plain getters and setters with no checks. Five sections hold a single fakeFail list.
 * DeviceConnecting nests its lists: a FakeFail pair split into userManualInterrupt and
 * notUserManualInterrupt, a LinkApi trio for start, success and failure, and a flat realFail list.
 * Any section or list that was never set stays null, so readers must check each level.
 */
package com.hihonor.magichome.adddevice.models;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class HAConfigInfo implements Serializable {

    /**
     * A fixed serialVersionUID keeps earlier serialized copies readable after compatible field
     * changes.
     */
    private static final long serialVersionUID = 8336113242029512075L;

    /**
     * Each section field stays null until its setter is called, so callers must null-check it
     * before reading its lists.
     */
    private ApiHAErrorCode apiHAErrorCode;
    private BleDeviceRegister bleDeviceRegister;
    private DeviceConnecting deviceConnecting;
    private DeviceDiscover deviceDiscover;
    private H5DeviceErrorCode h5DeviceErrorCode;

    private PluginDownload pluginDownload;

    public ApiHAErrorCode getApiHAErrorCode() {
        return apiHAErrorCode;
    }

    public BleDeviceRegister getBleDeviceRegister() {
        return bleDeviceRegister;
    }

    public DeviceConnecting getDeviceConnecting() {
        return deviceConnecting;
    }

    public DeviceDiscover getDeviceDiscover() {
        return deviceDiscover;
    }

    public H5DeviceErrorCode getH5DeviceErrorCode() {
        return h5DeviceErrorCode;
    }

    public PluginDownload getPluginDownload() {
        return pluginDownload;
    }

    public void setApiHAErrorCode(ApiHAErrorCode apiHAErrorCode) {
        this.apiHAErrorCode = apiHAErrorCode;
    }

    public void setBleDeviceRegister(BleDeviceRegister bleDeviceRegister) {
        this.bleDeviceRegister = bleDeviceRegister;
    }

    public void setDeviceConnecting(DeviceConnecting deviceConnecting) {
        this.deviceConnecting = deviceConnecting;
    }

    public void setDeviceDiscover(DeviceDiscover deviceDiscover) {
        this.deviceDiscover = deviceDiscover;
    }

    public void setH5DeviceErrorCode(H5DeviceErrorCode h5DeviceErrorCode) {
        this.h5DeviceErrorCode = h5DeviceErrorCode;
    }

    public void setPluginDownload(PluginDownload pluginDownload) {
        this.pluginDownload = pluginDownload;
    }

    /**
     * Holds only a fakeFail list, with the same shape as four other sections. Each is its own
     * type, so adding a field to one section leaves the others unchanged.
     */
    @Keep
    public static class DeviceDiscover {
        /**
         * The list is returned as stored, not copied, so a caller's changes to it are seen by
         * every later reader.
         */
        private List<String> fakeFail;

        public List<String> getFakeFail() {
            return this.fakeFail;
        }

        public void setFakeFail(List<String> fakeFail) {
            this.fakeFail = fakeFail;
        }
    }

    /**
     * Same single fakeFail list shape as DeviceDiscover.
     */
    @Keep
    public static class PluginDownload {
        private List<String> fakeFail;

        public List<String> getFakeFail() {
            return this.fakeFail;
        }

        public void setFakeFail(List<String> fakeFail) {
            this.fakeFail = fakeFail;
        }
    }

    /**
     * Same single fakeFail list shape as DeviceDiscover.
     */
    @Keep
    public static class BleDeviceRegister {
        private List<String> fakeFail;

        public List<String> getFakeFail() {
            return this.fakeFail;
        }

        public void setFakeFail(List<String> fakeFail) {
            this.fakeFail = fakeFail;
        }
    }

    /**
     * Same single fakeFail list shape as DeviceDiscover.
     */
    @Keep
    public static class ApiHAErrorCode {
        private List<String> fakeFail;

        public List<String> getFakeFail() {
            return this.fakeFail;
        }

        public void setFakeFail(List<String> fakeFail) {
            this.fakeFail = fakeFail;
        }
    }

    /**
     * The only section with nested objects. Its fakeFail is a FakeFail object, not a list, so code
     * written for the other sections' fakeFail cannot read this one.
     */
    @Keep
    public static class DeviceConnecting {
        private FakeFail fakeFail;
        private LinkApi linkApi;
        /**
         * realFail is a flat list kept beside the two nested groups.
         */
        private List<String> realFail;

        public FakeFail getFakeFail() {
            return this.fakeFail;
        }

        public LinkApi getLinkApi() {
            return this.linkApi;
        }

        public List<String> getRealFail() {
            return this.realFail;
        }

        public void setFakeFail(FakeFail fakeFail) {
            this.fakeFail = fakeFail;
        }

        public void setLinkApi(LinkApi linkApi) {
            this.linkApi = linkApi;
        }

        public void setRealFail(List<String> realFail) {
            this.realFail = realFail;
        }
    }

    /**
     * Same single fakeFail list shape as DeviceDiscover.
     */
    @Keep
    public static class H5DeviceErrorCode {
        private List<String> fakeFail;

        public List<String> getFakeFail() {
            return this.fakeFail;
        }

        public void setFakeFail(List<String> fakeFail) {
            this.fakeFail = fakeFail;
        }
    }

    /**
     * Two independent lists; nothing here keeps the same string from appearing in both.
     */
    @Keep
    public static class FakeFail {
        private List<String> notUserManualInterrupt;
        private List<String> userManualInterrupt;

        public List<String> getNotUserManualInterrupt() {
            return this.notUserManualInterrupt;
        }

        public List<String> getUserManualInterrupt() {
            return this.userManualInterrupt;
        }

        public void setNotUserManualInterrupt(List<String> notUserManualInterrupt) {
            this.notUserManualInterrupt = notUserManualInterrupt;
        }

        public void setUserManualInterrupt(List<String> userManualInterrupt) {
            this.userManualInterrupt = userManualInterrupt;
        }
    }

    /**
     * Three separate lists that this class neither links nor requires to be the same length.
     */
    @Keep
    public static class LinkApi {
        private List<String> linkApiFail;
        private List<String> linkApiStart;
        private List<String> linkApiSuccess;

        public List<String> getLinkApiFail() {
            return this.linkApiFail;
        }

        public List<String> getLinkApiStart() {
            return this.linkApiStart;
        }

        public List<String> getLinkApiSuccess() {
            return this.linkApiSuccess;
        }

        public void setLinkApiFail(List<String> linkApiFail) {
            this.linkApiFail = linkApiFail;
        }

        public void setLinkApiStart(List<String> linkApiStart) {
            this.linkApiStart = linkApiStart;
        }

        public void setLinkApiSuccess(List<String> linkApiSuccess) {
            this.linkApiSuccess = linkApiSuccess;
        }
    }
}
