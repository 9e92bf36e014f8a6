/*
 * Sends failure events to HiView. Each public method picks a fault id from HiViewEventType and
 * passes it, with the caller's map, to one private reportData, which builds and sends the HiEvent.
 */
package com.hihonor.hwddmp.ddmpdfx;

import android.content.Context;

import com.hihonor.android.app.HiEvent;
import com.hihonor.android.app.HiView;
import com.hihonor.hwddmp.utils.LogUtil;
import com.hihonor.hwddmp.utils.SystemUtils;

import java.util.LinkedHashMap;

/**
 * hiview diagnosis event
 *
 */
public class HiViewFaultEvent {
    private static final String TAG = "HiViewFaultEvent";

    /**
     * Copies every map entry into the event as a string field and adds link_version after them. It
     * then reports the event and logs the map.
     */
    private void reportData(Context context, int eventType, LinkedHashMap<String, String> dataMap) {
        // A null context or map stops here with an error log and no report; apart from this check,
        // context is unused.
        if (context == null || dataMap == null) {
            LogUtil.e(TAG, "context or map is null.");
            return;
        }
        HiEvent event = new HiEvent(eventType);
        // The LinkedHashMap's insertion order decides the order in which fields are put.
        dataMap.forEach(event::putString);
        event.putString("link_version", SystemUtils.getVersionName());
        HiView.report(event);
        LogUtil.i(TAG, "event type: " + eventType + " report map: " + dataMap.toString());
    }

    public void reportVerifyFailed(Context context, LinkedHashMap<String, String> dataMap) {
        reportData(context, HiViewEventType.VERIFY_FAILED, dataMap);
    }

    public void reportConfigFailed(Context context, LinkedHashMap<String, String> dataMap) {
        reportData(context, HiViewEventType.CONFIG_FAILED, dataMap);
    }

    public void reportPrintFailed(Context context, LinkedHashMap<String, String> dataMap) {
        reportData(context, HiViewEventType.PRINT_FAILED, dataMap);
    }

    public void reportScanFailed(Context context, LinkedHashMap<String, String> dataMap) {
        reportData(context, HiViewEventType.SCAN_FAILED, dataMap);
    }

    public void reportCancelPrintFailed(Context context, LinkedHashMap<String, String> dataMap) {
        reportData(context, HiViewEventType.CANCEL_PRINT_FAILED, dataMap);
    }

    public void reportCancelScanFailed(Context context, LinkedHashMap<String, String> dataMap) {
        reportData(context, HiViewEventType.CANCEL_SCAN_FAILED, dataMap);
    }
}
