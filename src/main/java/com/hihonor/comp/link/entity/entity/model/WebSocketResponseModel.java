/*
 * Holds one incoming WebSocket message: the module, method, event type and timestamp strings, plus
 * the payloads that may come with it. These are a device plugin info, a WiFi block event, lists of
 * new devices and new device versions, and a plugin update message. Callers read whichever payload
 * fits the message.
 */
package com.hihonor.comp.link.entity.entity.model;

import com.hihonor.comp.link.entity.model.BaseEntityModel;

import java.util.ArrayList;
import java.util.List;

public class WebSocketResponseModel extends BaseEntityModel {
    private static final long serialVersionUID = -4369821425000695411L;
    /**
     * Has no initializer, so it is null until set. The two lists and pluginUpdateMessage are
     * created up front.
     */
    private DevicePluginInfo devicePluginInfo;
    private String eventType;
    private String method;
    private String module;
    /**
     * The field and its accessors are spelled WebSocketWifiAbfao, with an extra "o" that the
     * WebSocketWifiAbfaEntityModel type name does not have. Code looking them up by name must use
     * that spelling.
     */
    private WebSocketWifiAbfaEntityModel webSocketWifiAbfaoEntityModel;
    /**
     * Both lists start empty and are returned without copying. Their setters replace the
     * reference, so passing null makes the getters return null.
     */
    private List<WebSocketNewDeviceEntityModel> newDeviceList = new ArrayList();
    private List<WebSocketDeviceNewVersionModel> newDeviceVersionList = new ArrayList();
    /**
     * Starts as a new PluginWebSocketUpdateIoEntityModel, so getPluginUpdateMessage returns an
     * object even when no update was received.
     */
    private PluginWebSocketUpdateIoEntityModel pluginUpdateMessage = new PluginWebSocketUpdateIoEntityModel();
    private String timestamp;

    public DevicePluginInfo getDevicePluginInfo() {
        return this.devicePluginInfo;
    }

    public String getEventType() {
        return this.eventType;
    }

    public String getMethod() {
        return this.method;
    }

    public String getModule() {
        return this.module;
    }

    public List<WebSocketNewDeviceEntityModel> getNewDeviceList() {
        return this.newDeviceList;
    }

    public List<WebSocketDeviceNewVersionModel> getNewDeviceVersionList() {
        return this.newDeviceVersionList;
    }

    public PluginWebSocketUpdateIoEntityModel getPluginUpdateMessage() {
        return this.pluginUpdateMessage;
    }

    public String getTimestamp() {
        return this.timestamp;
    }

    public WebSocketWifiAbfaEntityModel getWebSocketWifiAbfaoEntityModel() {
        return this.webSocketWifiAbfaoEntityModel;
    }

    public void setDevicePluginInfo(DevicePluginInfo devicePluginInfo) {
        this.devicePluginInfo = devicePluginInfo;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setNewDeviceList(List<WebSocketNewDeviceEntityModel> newDeviceList) {
        this.newDeviceList = newDeviceList;
    }

    public void setNewDeviceVersionList(List<WebSocketDeviceNewVersionModel> newDeviceVersionList) {
        this.newDeviceVersionList = newDeviceVersionList;
    }

    public void setPluginUpdateMessage(PluginWebSocketUpdateIoEntityModel pluginWebSocketUpdateIoEntityModel) {
        this.pluginUpdateMessage = pluginWebSocketUpdateIoEntityModel;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setWebSocketWifiAbfaoEntityModel(WebSocketWifiAbfaEntityModel webSocketWifiAbfaEntityModel) {
        this.webSocketWifiAbfaoEntityModel = webSocketWifiAbfaEntityModel;
    }
}
