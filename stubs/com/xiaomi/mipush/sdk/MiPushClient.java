// Stand-in for the Xiaomi push SDK (not served by any registry): no push cloud is reached;
// registration is kept in this process only and delivers no registration result.
package com.xiaomi.mipush.sdk;

import android.app.NotificationManager;
import android.content.Context;

public class MiPushClient {
    private static volatile String registeredAppId;

    private MiPushClient() {
    }

    /** Registers the app with its push app id and key. */
    public static void K(Context context, String appId, String appKey) {
        registeredAppId = appId;
    }

    /** Same as K, in the form the older push manager calls. */
    public static void c(Context context, String appId, String appKey) {
        K(context, appId, appKey);
    }

    /** Unregisters the app. */
    public static void i0(Context context) {
        registeredAppId = null;
    }

    /** Same as i0, in the form the older push manager calls. */
    public static void G(Context context) {
        i0(context);
    }

    /** Removes a notification the push service showed. */
    public static void r(Context context, int notifyId) {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        if (manager != null) {
            manager.cancel(notifyId);
        }
    }
}
