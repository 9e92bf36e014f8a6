/*
 * Event carrying the index of the bottom navigation tab to highlight, delivered synchronously on
 * the thread that publishes it.
 */
package com.hihonor.magichome.SimpleEventBus.events;

import com.hihonor.magichome.SimpleEventBus.base.BaseEvent;

/**
 * 首页底部导航栏选项卡切换事件
 */
public class MainBottomTabSwitchEvent extends BaseEvent {

    /**
     * 高亮的底部导航栏
     */
    public int tabIndex;

    /**
     * 初始化
     */
    public MainBottomTabSwitchEvent(int tabIndex) {
        type = "event_type_main_bottom_tab_switch";
        this.tabIndex = tabIndex;
    }
}
