/*
 * Process-wide registry of PluginRNMsgFilter objects keyed by id. It passes each incoming MsgModel
 * to every filter whose matches accepts it. addFilter replaces any filter already stored under the
 * same id, and removeFilter stops delivery to that id.
 */
package com.hihonor.magichome.rn.service;

import android.text.TextUtils;

import com.hihonor.magichome.msgcenter_api.MsgModel;
import com.hihonor.magichome.utils.LogUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RNMsgDispatcher {
    private static final String TAG = "RNMsgDispatcher";
    public volatile static RNMsgDispatcher instance;
    public final ConcurrentHashMap<String, PluginRNMsgFilter> filters = new ConcurrentHashMap<>();

    public static RNMsgDispatcher getInstance() {
        // Double-checked locking; the volatile field makes a second thread see a fully built
        // instance.
        if (null == instance) {
            synchronized (RNMsgDispatcher.class) {
                if (null == instance) {
                    instance = new RNMsgDispatcher();
                }
            }
        }
        return instance;
    }

    public void dispatch(MsgModel model) {
        if (null == model) {
            return;
        }
        // Iterating a ConcurrentHashMap does not throw if filters are added or removed at the same
        // time, but such changes may or may not be seen by this pass.
        for (Map.Entry<String, PluginRNMsgFilter> entry: filters.entrySet()) {
            PluginRNMsgFilter filter = entry.getValue();
            if (filter.matches(model)) {
                LogUtil.logInfo(TAG, "msg matched filter: " + filter);
                filter.deliver(model);
            }
        }
    }

    public void addFilter(String id, PluginRNMsgFilter filter) {
        if (TextUtils.isEmpty(id) || null == filter) {
            LogUtil.logDebug(TAG, "startReceiveMessage, params empty");
            return;
        }
        filters.put(id, filter);
    }

    public void removeFilter(String id) {
        if (TextUtils.isEmpty(id)) {
            LogUtil.logDebug(TAG, "stopReceiveMessage, pluginId empty");
            return;
        }
        filters.remove(id);
    }
}
