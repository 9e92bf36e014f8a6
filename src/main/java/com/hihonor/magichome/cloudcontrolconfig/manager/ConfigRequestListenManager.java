/*
 * Keeps the latest request state and a set of RequestCallbacks, pushes each update to all of them,
 * and replays the last state to any callback added later.
 */
package com.hihonor.magichome.cloudcontrolconfig.manager;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ConfigRequestListenManager {
    public volatile static ConfigRequestListenManager instance;
    public Set<RequestCallback> callbacks = ConcurrentHashMap.newKeySet();

    public static ConfigRequestListenManager getInstance() {
        if (instance == null) {
            synchronized (ConfigRequestListenManager.class) {
                if (instance == null) {
                    instance = new ConfigRequestListenManager();
                }
            }
        }
        return instance;
    }

    /**
     * Adding a callback that is already present keeps one entry but still replays the current
     * state; nothing is replayed while requestState is null.
     */
    public void addCallback(RequestCallback callback) {
        callbacks.add(callback);
        if (requestState != null) {
            callback.onStateChanged(requestState);
        }
    }

    public RequestStateBean requestState;

    /***
     * 更新请求状态并通知所有callback
     */
    public void updateRequestState(RequestStateBean response) {
        requestState = response;
        for (RequestCallback callback : callbacks) {
            callback.onStateChanged(response);
        }
    }
}
