/*
 * Event-bus event addressed to a React Native plugin by id, with a string map of parameters. The
 * map reference is stored as given, so the sender and observers share one map.
 */
package com.hihonor.magichome.rn.event;

import com.hihonor.magichome.SimpleEventBus.base.BaseEvent;

import java.util.Map;

public class NotifyRNPluginEvent extends BaseEvent {
    public String pluginId;
    public Map<String, String> pluginParams;

    public NotifyRNPluginEvent(String pluginId, Map<String, String> pluginParams) {
        type = "event_type_notify_rn_plugin";
        this.pluginId = pluginId;
        this.pluginParams = pluginParams;
    }
}
