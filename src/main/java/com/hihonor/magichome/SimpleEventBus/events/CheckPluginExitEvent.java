/*
 * Event carrying plugin names. The list is stored by reference, so observers see later changes to
 * it, and delivery happens on the publishing thread.
 */
package com.hihonor.magichome.SimpleEventBus.events;

import com.hihonor.magichome.SimpleEventBus.base.BaseEvent;

import java.util.ArrayList;

/**
 * 检查插件是否存在
 */
public class CheckPluginExitEvent extends BaseEvent {

    /**
     * 存在插件的名字
     */
    public ArrayList<String> pluginNames;

    /**
     * 初始化
     *
     * @param pluginNames 存在插件名字
     */
    public CheckPluginExitEvent(ArrayList<String> pluginNames) {
        this.pluginNames = pluginNames;
        this.type = "event_check_plugin_exit";
    }
}
