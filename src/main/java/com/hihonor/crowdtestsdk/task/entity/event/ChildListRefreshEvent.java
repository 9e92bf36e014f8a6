/*
 * Marker event extending BaseEvent that carries no data of its own.
 */
package com.hihonor.crowdtestsdk.task.entity.event;

import com.hihonor.crowdtestsdk.task.base.BaseEvent;

/**
 * 列表刷新通知模块
 */
public class ChildListRefreshEvent extends BaseEvent {

    public ChildListRefreshEvent() {
    }
}
