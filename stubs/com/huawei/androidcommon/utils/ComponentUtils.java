// Stand-in for the androidcommon utility library's ComponentUtils (not served by any registry):
// starts an activity, or a service, of this app by its class.
package com.huawei.androidcommon.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public final class ComponentUtils {
    private ComponentUtils() {
    }

    public static void a(Context context, Class<?> activityClass) {
        if (context == null || activityClass == null) {
            return;
        }
        Intent intent = new Intent(context, activityClass);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Starts the service when isService is true, otherwise the activity. */
    public static void a(Context context, Class<?> componentClass, boolean isService) {
        if (!isService) {
            a(context, componentClass);
            return;
        }
        if (context != null && componentClass != null) {
            context.startService(new Intent(context, componentClass));
        }
    }
}
