/*
 * Process-wide singleton that tracks each device's link state (0 not linked, 1 linking, 2 linked)
 * in a concurrent map keyed by udid. updateDevLinkState is the main entry point. Unless
 * Utils.isInDevice() holds, it posts a DeviceLinkStateChangeMessage to the default MessageCenter
 * and then updates the map. NOT_LINK removes the entry instead of storing zero. Reads turn an
 * absent entry back into NOT_LINK, so a removed udid and one never seen read the same.
 */
package com.hihonor.devicemanager.manager;

import com.hihonor.devicemanager.message.DeviceLinkStateChangeMessage;
import com.hihonor.devicemanager.message.MessageCenter;
import com.hihonor.devicemanager.utils.DMLog;
import com.hihonor.devicemanager.utils.Utils;

import java.util.concurrent.ConcurrentHashMap;

/**
 * LinkStateManager class
 *
 */
public class LinkStateManager {
    /**
     * NOT_LINK
     */
    public static final int NOT_LINK = 0;
    /**
     * LINKING
     */
    public static final int LINKING = 1;
    /**
     * LINK_SUCCESS
     */
    public static final int LINK_SUCCESS = 2;

    private static final Object LOCK = new Object();
    private static final String TAG = "LinkStateManager";
    /**
     * volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile LinkStateManager instance;
    private ConcurrentHashMap<String, Integer> linkStatesMap;

    private LinkStateManager() {
        linkStatesMap = new ConcurrentHashMap<>();
    }

    /**
     * get instance
     *
     * @return LinkStateManager
     */
    public static LinkStateManager getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new LinkStateManager();
                }
            }
        }
        return instance;
    }

    /**
     * read linkStatesMap
     *
     * @param udid udid
     * @return int
     */
    public int readLinkStateFromLinkStatesMap(String udid) {
        // A udid with no entry is logged as an error and reported as NOT_LINK.
        if (!linkStatesMap.containsKey(udid)) {
            DMLog.e(TAG, "not link");
            return NOT_LINK;
        }
        return linkStatesMap.get(udid);
    }

    /**
     * remove link state by udid
     *
     * @param udid udid
     */
    public void removeLinkStateByRemoteId(String udid) {
        DMLog.i(TAG, "removeLinkStateByRemoteId");
        linkStatesMap.remove(udid);
    }

    /**
     * set linkStatesMap
     *
     * @param udid     udid
     * @param linkState linkState
     */
    public void setLinkStatesMap(String udid, int linkState) {
        DMLog.i(TAG, "setLinkStatesMap");
        linkStatesMap.put(udid, linkState);
    }

    /**
     * update device link state
     *
     * @param state state
     * @param udid  udid
     */
    public void updateDevLinkState(int state, String udid) {
        // When Utils.isInDevice() is true the whole call is skipped: no message is posted and the
        // map is left untouched.
        if (!Utils.isInDevice()) {
            MessageCenter.getDefault().post(new DeviceLinkStateChangeMessage(udid, state));
            // Example: state 0 for udid A removes A's entry, while state 2 stores 2 under A; in
            // both cases the message is posted first.
            if (state == NOT_LINK) {
                removeLinkStateByRemoteId(udid);
            } else {
                setLinkStatesMap(udid, state);
            }
        }
    }
}
