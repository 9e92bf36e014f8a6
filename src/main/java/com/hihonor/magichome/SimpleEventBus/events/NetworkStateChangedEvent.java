/*
 * Event describing a network change by state code, where 0 is available, 1 is lost and 2 is
 * capabilities changed, as NetworkStateChangedObserver reads it. The constructor sets only type
 * and state, so network and networkCapabilities stay null until the publisher assigns them.
 */
package com.hihonor.magichome.SimpleEventBus.events;

import android.net.Network;
import android.net.NetworkCapabilities;

import com.hihonor.magichome.SimpleEventBus.base.BaseEvent;

/**
 * 网络变化事件
 */
public class NetworkStateChangedEvent extends BaseEvent {
    /**
     * Network实例
     */
    public Network network;

    /**
     * NetworkCapabilities实例
     */
    public NetworkCapabilities networkCapabilities;

    /**
     * 网络状态：0可用，1不可用，2网络能力变化
     */
    public int state;

    /**
     * 初始化
     * 根据此处传入的state实现不同的网络变化事件分发
     */
    public NetworkStateChangedEvent(int state) {
        type = "event_type_network_state_changed";
        this.state = state;
    }
}
