/*
 * Carries the options for starting a plugin page as one serializable object with public, mutable
 * fields. Callers get a Builder from newBuilder(), chain setters that each store one value and
 * return the same Builder, then call build(). build() passes the builder to the private
 * constructor, which copies every builder field into the new object. Any builder field that is
 * never set keeps its starting value, so a caller only sets what differs from those values.
 */
package com.hihonor.magichome.pluginmanager.bean;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.hihonor.magichome.base.bean.WatchHomeInfo;

import java.io.Serializable;
import java.util.List;

@Keep
public class StartPluginParam implements Serializable {
    /**
     * Starts at 1 unless setStartPage changes it, because the Builder constructor sets that value
     * rather than leaving the Java default of 0.
     */
    public int startPage;
    @Nullable
    public String macAddress;
    public int fromType;
    @Nullable
    public String pluginName;
    public String nodeId;
    public String devType;
    public String prodId;
    @Nullable
    public WatchHomeInfo watchHomeInfo;
    public boolean isFromBindWhenOpenCWatch;
    public boolean disableAutoOpenPluginPage;
    public String functionType;
    public boolean toAssistantGesturelearning;
    public boolean newDevice;
    public String connectType;
    public String pluginUiType;
    public boolean canUsedPluginVersionChecked;
    public String h5RemoteUrl;
    /**
     * The constructor stores the builder's list reference without copying it, so the built object,
     * the builder and the caller all share one list. Adding to that list after build() changes
     * this field too.
     */
    public List<StartPluginParam> extraParamList;
    public int needCheckStatus;
    public String source;
    public String sessionId;
    public String pagePath;
    public String pageParams;

    /**
     * Private, so Builder.build() is the only way to create an instance. A field added to both
     * classes must also be copied here, or it stays at its Java default in every built object.
     */
    private StartPluginParam(Builder builder) {
        this.startPage = builder.startPage;
        this.macAddress = builder.macAddress;
        this.fromType = builder.fromType;
        this.pluginName = builder.pluginName;
        this.nodeId = builder.nodeId;
        this.devType = builder.devType;
        this.prodId = builder.prodId;
        this.watchHomeInfo = builder.watchHomeInfo;
        this.isFromBindWhenOpenCWatch = builder.isFromBindWhenOpenCWatch;
        this.disableAutoOpenPluginPage = builder.disableAutoOpenPluginPage;
        this.functionType = builder.functionType;
        this.toAssistantGesturelearning = builder.toAssistantGesturelearning;
        this.newDevice = builder.newDevice;
        this.connectType = builder.connectType;
        this.pluginUiType = builder.pluginUiType;
        this.canUsedPluginVersionChecked = builder.canUsedPluginVersionChecked;
        this.h5RemoteUrl = builder.h5RemoteUrl;
        this.extraParamList = builder.extraParamList;
        this.needCheckStatus = builder.needCheckStatus;
        this.source = builder.source;
        this.sessionId = builder.sessionId;
        this.pagePath = builder.pagePath;
        this.pageParams = builder.pageParams;
    }

    /**
     * Each call returns a new Builder with its own defaults, so separate launches never share
     * builder state.
     */
    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private int startPage;
        private String macAddress;
        public String functionType;
        private int fromType;
        private String pluginName;
        private String nodeId;
        private String devType;
        private String prodId;
        private WatchHomeInfo watchHomeInfo;
        private boolean isFromBindWhenOpenCWatch;
        private boolean disableAutoOpenPluginPage;
        //是否需要启动特殊页面
        public boolean toAssistantGesturelearning;
        private boolean newDevice;
        private String connectType;
        private String pluginUiType;
        private boolean canUsedPluginVersionChecked;
        private String h5RemoteUrl;
        public List<StartPluginParam> extraParamList;
        private int needCheckStatus;
        private String source;
        private String sessionId;
        public String pagePath;
        public String pageParams;

        /**
         * Sets the starting values: startPage 1, fromType 0 (the Java default, written out
         * explicitly) and prodId as a non-null empty string. Every other field starts as null,
         * false or 0.
         */
        private Builder() {
            this.startPage = 1;
            this.fromType = 0;
            this.prodId = "";
        }

        public Builder setStartPage(int startPage) {
            this.startPage = startPage;
            return this;
        }

        public Builder setMacAddress(String macAddress) {
            this.macAddress = macAddress;
            return this;
        }


        public Builder setFromType(int fromType) {
            this.fromType = fromType;
            return this;
        }

        public Builder setPluginName(String pluginName) {
            this.pluginName = pluginName;
            return this;
        }

        public Builder setNodeId(String nodeId) {
            this.nodeId = nodeId;
            return this;
        }

        public Builder setDevType(String devType) {
            this.devType = devType;
            return this;
        }

        public Builder setProdId(String prodId) {
            this.prodId = prodId;
            return this;
        }

        public Builder setWatchHomeInfo(WatchHomeInfo watchHomeInfo) {
            this.watchHomeInfo = watchHomeInfo;
            return this;
        }

        public Builder setIsFromBindWhenOpenCWatch(boolean isFromBindWhenOpenCWatch) {
            this.isFromBindWhenOpenCWatch = isFromBindWhenOpenCWatch;
            return this;
        }

        public Builder setDisableAutoOpenPluginPage(boolean disableAutoOpenPluginPage) {
            this.disableAutoOpenPluginPage = disableAutoOpenPluginPage;
            return this;
        }

        public Builder setNewDevice(boolean newDevice) {
            this.newDevice = newDevice;
            return this;
        }

        public Builder setConnectType(String connectType) {
            this.connectType = connectType;
            return this;
        }

        public Builder setPluginUiType(String pluginUiType) {
            this.pluginUiType = pluginUiType;
            return this;
        }

        /**
         * build() reads the builder's current values on each call. Calling it twice gives two
         * separate objects with equal field values, and a setter called between the calls affects
         * only the later object.
         */
        public StartPluginParam build() {
            return new StartPluginParam(this);
        }

        public Builder setCanUsedPluginVersionChecked(boolean canUsedPluginVersionChecked) {
            this.canUsedPluginVersionChecked = canUsedPluginVersionChecked;
            return this;
        }

        public Builder setH5RemoteUrl(String h5RemoteUrl) {
            this.h5RemoteUrl = h5RemoteUrl;
            return this;
        }

        public Builder setFunctionType(String functionType) {
            this.functionType = functionType;
            return this;
        }

        public Builder setToAssistantGesturelearning(boolean toAssistantGesturelearning) {
            this.toAssistantGesturelearning = toAssistantGesturelearning;
            return this;
        }

        /**
         * The list is kept by reference, not copied, as noted on extraParamList.
         */
        public Builder setExtraParamList(List<StartPluginParam> extraParamList) {
            this.extraParamList = extraParamList;
            return this;
        }

        public Builder setNeedCheckStatus(int needCheckStatus) {
            this.needCheckStatus = needCheckStatus;
            return this;
        }

        public Builder setSource(String source) {
            this.source = source;
            return this;
        }
        public Builder setSessionId(String sessionId) {
            this.sessionId = sessionId;
            return this;
        }
        public Builder setPagePath(String pagePath) {
            this.pagePath = pagePath;
            return this;
        }

        public Builder setPageParams(String pageParams) {
            this.pageParams = pageParams;
            return this;
        }
    }
}
