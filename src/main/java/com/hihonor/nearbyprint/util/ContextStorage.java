/*
 * A lazily created, process-wide holder for an Android Context. getInstance uses double-checked
 * locking on the class and a volatile field, so only one instance is built. getContext returns
 * null until setContext has been called.
 */
package com.hihonor.nearbyprint.util;

import android.content.Context;

/**
 * ContextStorage
 */
public class ContextStorage {
    public volatile static ContextStorage instance;

    public Context context;

    public static ContextStorage getInstance() {
        if (instance == null) {
            synchronized (ContextStorage.class) {
                if (instance == null) {
                    instance = new ContextStorage();
                }
            }
        }
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        // Keeping the application context instead of the given one avoids holding on to a
        // shorter-lived component such as an Activity; a null argument throws NullPointerException
        // here.
        this.context = context.getApplicationContext();
    }
}
