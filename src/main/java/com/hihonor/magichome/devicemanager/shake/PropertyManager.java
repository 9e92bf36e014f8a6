/*
 * Singleton entry point that debounces device property writes and reports per node, service and
 * property. controlDevice and reportDevice both look up or create a PropertyInfo in a two-level
 * cache, keyed first by node id and then by serviceId_pId. Each copies the new value into that
 * entry and lets its AntiShakeTool decide whether to act now. A write that opens a window goes
 * straight to DeviceProfileManager with the caller's callback; a deferred write succeeds at once
 * and is written later by defaultCallback. Reports reach the callback given when the entry was
 * created.
 */
package com.hihonor.magichome.devicemanager.shake;

import android.text.TextUtils;

import com.hihonor.devicemanager.ErrorCode;
import com.hihonor.magichome.devicemanager.data.AppProxyUtil;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PropertyManager {
    private static final String TAG = "PropertyManager";

    /**
     * Overwritten by every controlDevice call and read by writeProperty, so delayed writes carry
     * the package id of the latest caller.
     */
    public String sourceId;

    public int sendInterval;

    public int reportInterval;

    public interface PropertyCallback {
        void onReport(String nodeId, String serviceId, String pId, Object v);
    }

    /**
     * Used for deferred writes fired from the send tool on an io thread; it passes null as the
     * DeviceCallback.
     */
    public PropertyInfo.PropertyCallback defaultCallback = new PropertyInfo.PropertyCallback() {

        @Override
        public void onReport(String nodeId, String serviceId, String pId, Object v) {
            LogUtil.logInfo(TAG, "Anti-shake send cache, no callback");
            writeProperty(nodeId, serviceId, pId, v, null);
        }
    };


    /**
     * Reads both intervals from the antiShakeInterval config JSON. A missing key or bad JSON is
     * logged and leaves the remaining fields at 0, and any 0 falls back to 500 ms for sends and
     * 1000 ms for reports. For example, if only sendPropertyInterval parses, send keeps that value
     * and report becomes 1000.
     */
    public PropertyManager() {
        String result = AppProxyUtil.getProxy().getConfigValue("antiShakeInterval");
        try {
            JSONObject json = new JSONObject(result);
            sendInterval = json.getInt("sendPropertyInterval");
            LogUtil.logInfo(TAG, "json parse antiShakeInterval send: " + sendInterval);
            reportInterval = json.getInt("reportPropertyInterval");
            LogUtil.logInfo(TAG, "json parse antiShakeInterval send: " + reportInterval);
        } catch (JSONException je) {
            LogUtil.logError(TAG, "json parse antiShakeInterval json error: " + je.getMessage());
        } catch (Exception e) {
            LogUtil.logError(TAG, "json parse antiShakeInterval error: " + e.getMessage());
        }
        if (sendInterval == 0) {
            sendInterval = 500;
        }
        if (reportInterval == 0) {
            reportInterval = 1000;
        }
    }

    /**
     * INSTANCE is built on the first access to this holder class, so the config is read once, on
     * the first getInstance call.
     */
    public static final class SingleTonHolder {
        public static final PropertyManager INSTANCE = new PropertyManager();

        public static PropertyManager getInstance() {
            return SingleTonHolder.INSTANCE;
        }
    }

    public static final PropertyManager getInstance() {
        return PropertyManager.SingleTonHolder.getInstance();
    }


    /**
     * The outer map is concurrent, while the inner per-node maps are plain HashMaps shared by
     * writes and reports for the same node.
     */
    public final Map<String, Map<String, PropertyInfo>> propertyCache = new ConcurrentHashMap<>();

    public void controlDevice(String nodeId, String serviceId, String pId, Object v,
        String packageId, DeviceCallback<Boolean> cb) {
        LogUtil.logInfo(TAG, "Anti-shake control device nodeId: " + SecurityUtil.maskId(nodeId)
            + ", sId " + serviceId + ", pId " + pId + ", pV" + (v == null ? "null" : SecurityUtil.maskText(v.toString())));

        sourceId = packageId;

        // An empty id or a null value fails the callback with INVALID_ARGUMENT and leaves the
        // cache untouched.
        if (TextUtils.isEmpty(nodeId) || TextUtils.isEmpty(serviceId)
            || TextUtils.isEmpty(pId) || v == null) {
            LogUtil.logWarn(TAG, "control device return: null params");
            ErrorCode c = ErrorCode.INVALID_ARGUMENT;
            cb.onFail(c.getErrorCode() + "", c.getErrorMsg());
            return;
        }

        Map<String, PropertyInfo> propertyMap =
            propertyCache.computeIfAbsent(nodeId, PropertyManager::createControlMap);
        String cacheKey = buildKey(serviceId, pId);
        PropertyInfo info = propertyMap.get(cacheKey);
        // A new entry gets the manager's intervals and defaultCallback; an existing entry keeps
        // its callbacks and only takes the new value.
        if (info == null) {
            info = new PropertyInfo();
            info.setIntervals(sendInterval, reportInterval);
            info.nodeId = nodeId;
            info.serviceId = serviceId;
            info.propertyId = pId;
            info.sendData = v;
            propertyMap.put(cacheKey, info);
            info.setSendCallback(defaultCallback);
        } else {
            info.sendData = v;
        }
        // True means the value was deferred inside an open window, so the caller is told of
        // success now. False means this value opened a new window and is written directly, because
        // the send tool does not emit first values.
        if (info.sendValue()) {
            LogUtil.logInfo(TAG, "Anti-shake send value false, back true");
            cb.onSuccess(true);
        } else {
            LogUtil.logInfo(TAG, "Anti-shake send value, has callback");
            writeProperty(nodeId, serviceId, pId, v, cb);
        }
    }

    /**
     * For serviceId "s1" and pId "p1", the key is "s1_p1".
     */
    public final String buildKey(String serviceId, String pId) {
        return serviceId + "_" + pId;
    }

    private static Map createControlMap(String k) {
        return new HashMap<>();
    }

    /**
     * Forwards to DeviceProfileManager using whatever sourceId the latest controlDevice call
     * stored.
     */
    public final void writeProperty(String nodeId, String serviceId, String pId, Object v, DeviceCallback<Boolean> cb) {
        DeviceProfileManager.getInstance(HonorApplicationUtil.getContext()).controlDevice(nodeId, serviceId, pId, v, sourceId, cb);
    }

    public void reportDevice(String nodeId, String serviceId, String pId, Object v, PropertyCallback cb) {
        LogUtil.logInfo(TAG, "Anti-shake report device nodeId: " + SecurityUtil.maskId(nodeId)
            + "," + serviceId + "," + pId + "," + (v == null ? "null" : SecurityUtil.maskText(v.toString())));

        // Invalid input is only logged, since this method has no error callback.
        if (TextUtils.isEmpty(nodeId) || TextUtils.isEmpty(serviceId)
            || TextUtils.isEmpty(pId) || v == null) {
            LogUtil.logWarn(TAG, "Anti-shake report device fail: null params");
            return;
        }

        Map<String, PropertyInfo> propertyMap =
            propertyCache.computeIfAbsent(nodeId, PropertyManager::createReportMap);
        String cacheKey = buildKey(serviceId, pId);
        PropertyInfo info = propertyMap.get(cacheKey);
        if (info == null) {
            info = new PropertyInfo();
            info.setIntervals(sendInterval, reportInterval);
            info.nodeId = nodeId;
            info.serviceId = serviceId;
            info.propertyId = pId;
            info.reportData = v;

            propertyMap.put(cacheKey, info);
            // The callback is bound only when the entry is created; a cb passed on later reports
            // for the same property is not stored.
            info.setReportCallback((nId, sId, pI, o) -> notifyReport(cb, nId, sId, pI, o));
        } else {
            info.reportData = v;
        }

        // No direct path is needed here, because the report tool delivers its first value itself.
        if (info.reportValue()) {
            LogUtil.logInfo(TAG, "Anti-shake report value false");
        }
    }

    private static Map createReportMap(String k) {
        return new HashMap<>();
    }

    /**
     * A null callback drops the report, and the value is masked before it is logged.
     */
    private static void notifyReport(PropertyCallback cb, String nId, String sId, String pId, Object o) {
        if (cb == null) {
            return;
        }

        LogUtil.logInfo(TAG, "Anti-shake report: " + sId + "," + pId + "," + (o == null ? "null" : SecurityUtil.maskText(o.toString())));
        cb.onReport(nId, sId, pId, o);
    }
}
