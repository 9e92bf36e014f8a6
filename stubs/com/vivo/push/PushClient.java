// Stand-in for the vivo push SDK (not served by any registry): push works only where the
// vivo push service app is installed; without it every switch reports failure and no id is issued.
package com.vivo.push;

import android.content.Context;
import android.content.pm.PackageManager;

import com.vivo.push.util.VivoPushException;

public class PushClient {
    /** State reported to listeners when the push service is missing. */
    public static final int STATE_UNSUPPORTED = 101;
    private static final String PUSH_SERVICE_PACKAGE = "com.vivo.pushservice";
    private static volatile PushClient instance;

    private final Context context;
    private String regId;

    private PushClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public static PushClient getInstance(Context context) {
        if (instance == null) {
            synchronized (PushClient.class) {
                if (instance == null) {
                    instance = new PushClient(context);
                }
            }
        }
        return instance;
    }

    /** True when the vivo push service app is installed on this device. */
    public boolean isSupport() {
        try {
            context.getPackageManager().getPackageInfo(PUSH_SERVICE_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void initialize() throws VivoPushException {
        if (!isSupport()) {
            throw new VivoPushException(STATE_UNSUPPORTED, "push service not installed");
        }
    }

    public void turnOnPush(IPushActionListener listener) {
        if (listener != null) {
            listener.onStateChanged(STATE_UNSUPPORTED);
        }
    }

    public void turnOffPush(IPushActionListener listener) {
        regId = null;
        if (listener != null) {
            listener.onStateChanged(STATE_UNSUPPORTED);
        }
    }

    public String getRegId() {
        return regId;
    }
}
