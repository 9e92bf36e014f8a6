/*
 * Holds one process-wide, lazily created map from string keys to SessionST objects, shared by
 * every caller of getInstance.
 */
package com.hihonor.devicemanager.communication.nearby;

import com.hihonor.hwddmp.sessionservice.SessionST;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * common session management
 */
public class NearbySTSessionManager {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile NearbySTSessionManager nearbySTSessionManager;

    /**
     * The map is concurrent and rejects null keys and values; callers change it directly through
     * getSessionSTMap.
     */
    private Map<String, SessionST> sessionSTMap = new ConcurrentHashMap<String, SessionST>();

    /**
     * get instance
     *
     * @return NearbySTSessionManager
     */
    public static NearbySTSessionManager getInstance() {
        if (nearbySTSessionManager == null) {
            synchronized (NearbySTSessionManager.class) {
                if (nearbySTSessionManager == null) {
                    nearbySTSessionManager = new NearbySTSessionManager();
                }
            }
        }
        return nearbySTSessionManager;
    }

    public Map<String, SessionST> getSessionSTMap() {
        return sessionSTMap;
    }
}
