/*
 * Answers a local property request only from stored device data keyed by node id, with no
 * product-model fallback.
 */
package com.hihonor.devicemanager.control.getproperty;

import android.text.TextUtils;

import com.hihonor.devicemanager.Property;
import com.hihonor.devicemanager.utils.DMLog;
import com.hihonor.devicemanager.utils.LogEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class LocalGetPropertyHandler {
    private static final String TAG = "LocGetProp";

    /**
     * Sends messages to the given trace event, or to the log when it is null.
     */
    private void printLog(LogEvent logEvent, String msg) {
        if (logEvent == null) {
            DMLog.i(TAG, msg);
        } else {
            logEvent.add(msg);
        }
    }

    public LocalGetPropertyHandler() {}

    public Map<String, List<Property>> getProperty(String nodeId, Map<String, List<String>> idPropIds,
        LogEvent traceInfo) {
        // An empty node id or an empty request returns an empty map before storage is read.
        if (TextUtils.isEmpty(nodeId) || idPropIds == null || idPropIds.isEmpty()) {
            return new HashMap<>();
        }
        return GetPropertyUtils.getPropertiesFromStorage(nodeId, idPropIds);
    }
}
