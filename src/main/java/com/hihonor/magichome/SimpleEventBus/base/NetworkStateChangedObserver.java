/*
 * Adapts bus events to a platform ConnectivityManager.NetworkCallback, so code written against
 * that callback can receive network changes published as NetworkStateChangedEvent through
 * SimpleEventBus. The wrapped callback is held in a public field and may be null, in which case
 * events are ignored.
 */
package com.hihonor.magichome.SimpleEventBus.base;

import android.net.ConnectivityManager;

import com.hihonor.magichome.SimpleEventBus.events.NetworkStateChangedEvent;

/**
 * 针对NetworkCallback的事件观察者
 */
public class NetworkStateChangedObserver implements IObserver<NetworkStateChangedEvent> {
    /**
     * 被适配处理的NetworkCallback
     */
    public ConnectivityManager.NetworkCallback networkCallback;

    /**
     * 初始化
     */
    public NetworkStateChangedObserver(ConnectivityManager.NetworkCallback networkCallback) {
        this.networkCallback = networkCallback;
    }

    @Override
    public void watchedEventOccur(NetworkStateChangedEvent event) {
        if (networkCallback != null) {
            // The state code picks the callback method: 0 calls onAvailable, 1 calls onLost and 2
            // calls onCapabilitiesChanged with the event's capabilities. Any other value is
            // dropped silently.
            switch (event.state) {
                // 网络可用
                case 0:
                    networkCallback.onAvailable(event.network);
                    break;

                // 网络不可用
                case 1:
                    networkCallback.onLost(event.network);
                    break;

                // 网络能力变化
                case 2:
                    networkCallback.onCapabilitiesChanged(event.network, event.networkCapabilities);
                    break;

                default:
                    break;
            }
        }
    }
}
