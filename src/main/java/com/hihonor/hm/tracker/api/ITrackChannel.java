package com.hihonor.hm.tracker.api;

/**
 * 数据收集通道
 *tracker api
 */
public interface ITrackChannel {
    /**
     * 收集数据
     *
     * @param event 目标数据
     */
    void handleEvent(ITrackEvent event);
}
