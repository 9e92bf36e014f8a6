package com.hihonor.parentcontrol.parentaar.eventbus;

/**
 * 订阅者标记接口
 */
public interface EventBusMarker {
}
