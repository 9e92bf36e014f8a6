/*
 * Payload-free event typed "event_type_show_plugin_download_dialog"; posting it is the whole
 * signal.
 */
package com.hihonor.magichome.scene.simpleEventBus;

import com.hihonor.magichome.SimpleEventBus.base.BaseEvent;

public class PluginDownloadDialogEvent extends BaseEvent {
    public PluginDownloadDialogEvent() {
        type = "event_type_show_plugin_download_dialog";
    }
}
