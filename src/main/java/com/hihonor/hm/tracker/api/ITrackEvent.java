/*
 * Contract for events passed to Tracker.dispatch; the default null channel list means the event
 * goes to every registered channel.
 */
package com.hihonor.hm.tracker.api;

import java.util.List;
import java.util.Map;

/**
 * 通用事件
 */
public interface ITrackEvent {
    /**
     * 获取目标数据收集通道
     */
    default List<Class<? extends ITrackChannel>> getChannels() {
        return null;
    }

    /**
     * 事件名称
     */
    String getActionName();

    /**
     * 自定义数据
     */
    Map<String, Object> getCustomData();

    /**
     * 事件id
     */
    String getEventId();
}
