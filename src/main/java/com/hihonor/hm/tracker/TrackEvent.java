/*
 * Plain ITrackEvent value object that holds an event id, an action name and custom data exactly as
 * given. Its public channels list stays null unless assigned, and a null list makes
 * Tracker.dispatch send the event to every registered channel.
 */
package com.hihonor.hm.tracker;

import com.hihonor.hm.tracker.api.ITrackChannel;
import com.hihonor.hm.tracker.api.ITrackEvent;

import java.util.List;
import java.util.Map;

/**
 * 通用事件
 */
public class TrackEvent implements ITrackEvent {
    public final String eventId;
    public final String actionName;
    public final Map<String, Object> customData;
    /**
     * Assign a list of channel classes here to limit delivery; dispatch checks each registered
     * channel's exact runtime class against this list.
     */
    public List<Class<? extends ITrackChannel>> channels;

    /**
     * 构造函数
     *
     * @param eventId	事件id
     * @param actionName 事件名称
     * @param customData 自定义参数
     */
    public TrackEvent(String eventId, String actionName, Map<String, Object> customData) {
        this.eventId = eventId;
        this.actionName = actionName;
        this.customData = customData;
    }

    @Override
    public List<Class<? extends ITrackChannel>> getChannels() {
        return channels;
    }

    @Override
    public String getActionName() {
        return actionName;
    }

    @Override
    public Map<String, Object> getCustomData() {
        return customData;
    }

    @Override
    public String getEventId() {
        return eventId;
    }
}
