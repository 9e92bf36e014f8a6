/*
 * Turns incoming notification JSON into Notify objects. A static table maps notify ids to payload
 * classes; parseNotify looks up the class, falls back to the id 0 entry for unknown ids, reads
 * errorCode and type from the JSON, and for any class other than Notify deserializes the "data"
 * object with Gson into that class and attaches it as the Notify's data. getInstance returns a
 * holder-based singleton, while parseNotify itself is static and needs no instance.
 */
package com.hihonor.fitness.manager;

import com.google.gson.Gson;
import com.hihonor.fitness.component.ExceptionLogger;
import com.hihonor.fitness.constants.NotifyId;
import com.hihonor.fitness.notify.ChargeReport;
import com.hihonor.fitness.notify.DeviceBatteryReport;
import com.hihonor.fitness.notify.HnFindWearSate;
import com.hihonor.fitness.notify.Notify;
import com.hihonor.fitness.utils.LogUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * NotifyManager
 */
public class NotifyManager {
    private static final String TAG = NotifyManager.class.getSimpleName();

    public static final HashMap<Integer, Class<? extends Notify>> notifyClasses;

    /**
     * The JVM initialises this holder class on the first access to instance, giving one lazily
     * created NotifyManager.
     */
    public static final class SingleTonHolder {
        public static final NotifyManager instance = new NotifyManager();
    }

    public static final NotifyManager getInstance() {
        return SingleTonHolder.instance;
    }

    static {
        notifyClasses = new HashMap<>();

        // Entry 0 is the fallback for unknown ids; since it maps to plain Notify, only errorCode
        // and type are parsed for those ids.
        notifyClasses.put(0x0000, Notify.class);

        notifyClasses.put(264, DeviceBatteryReport.class);

        notifyClasses.put(13570, ChargeReport.class);

        notifyClasses.put(NotifyId.NTFY_FIND_WEAR_STATE, HnFindWearSate.class);
    }

    /**
     * Parse json messages
     *
     * @param notifyId Indicates the type of notification message.
     *                 <code>NotifyId</code> for details.
     * @param json JSON message
     * @return specific notification object
     */
    public static Notify parseNotify(int notifyId, String json) {
        LogUtil.info(TAG, "notifyId=" + notifyId);

        Class<?> cls = notifyClasses.get(notifyId);
        if (cls == null) {
            LogUtil.warn(TAG, "unknown notify Id, use default notify to handle");
            // For example, id 264 resolves to DeviceBatteryReport, while an id missing from the
            // table falls back to entry 0, so the null check below fires only if entry 0 is
            // absent.
            cls = notifyClasses.get(0);
        }

        if (cls == null) {
            LogUtil.warn(TAG, "not supported notify Id");
            return null;
        }

        Notify notifyObj = null;
        if (json == null) {
            LogUtil.warn(TAG, "null json string");
            return null;
        }

        // Exceptions are logged, not rethrown, and notifyObj already exists, so JSON that has
        // errorCode but no type still returns a Notify holding just the error code.
        try {
            notifyObj = new Notify();

            JSONObject jsonObj = new JSONObject(json);
            notifyObj.setErrorCode(jsonObj.getInt("errorCode"));
            notifyObj.setType(jsonObj.getInt("type"));

            // The returned object is always a plain Notify; the looked-up class shapes only its
            // data payload.
            if (cls != Notify.class) {
                JSONObject jData = jsonObj.getJSONObject("data");
                Gson gson = new Gson();
                Object obj = gson.fromJson(jData.toString(), cls);
                notifyObj.setData(obj);
            }
        } catch (JSONException | NullPointerException err) {
            LogUtil.error(TAG, err.getMessage());
        } catch (Exception err) {
            ExceptionLogger.logException(err, new StringBuilder("jsonToNotify Exception:"), TAG);
        }

        return notifyObj;
    }
}
