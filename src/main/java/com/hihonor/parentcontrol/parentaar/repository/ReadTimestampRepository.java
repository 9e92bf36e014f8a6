/*
 * Keeps one long timestamp for each user id in shared preferences, under a key made of a fixed
 * prefix followed by the user id. A lazily created singleton holds the application context it
 * takes from AppContextHolder when the instance is built, and callers reach both methods through
 * getInstance().
 */
package com.hihonor.parentcontrol.parentaar.repository;

import android.content.Context;

import com.hihonor.parentcontrol.parentaar.AppContextHolder;
import com.hihonor.parentcontrol.parentaar.utils.SharedPreferencesUtils;

/**
 * Stores the last read timestamp per user in shared preferences.
 */
public class ReadTimestampRepository {
    private static final Object LOCK = new Object();
    private static volatile ReadTimestampRepository instance;

    private final Context context = AppContextHolder.getContext();

    /**
     * Double-checked locking: the volatile field and the second null check inside the lock keep
     * two threads from each building an instance.
     */
    public static ReadTimestampRepository getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new ReadTimestampRepository();
                }
            }
        }
        return instance;
    }

    public void setReadTimestamp(long timestamp, String usrId) {
        // String concatenation turns a null usrId into the key ending in "null", so every null id
        // shares one entry.
        SharedPreferencesUtils.setLongValue(context, "read_timestamp_" + usrId,
                timestamp);
    }

    public long getReadTimestamp(String usrId) {
        return SharedPreferencesUtils.getLongValue(context, "read_timestamp_" + usrId);
    }

    private ReadTimestampRepository() {
        // nothing need to do.
    }
}
