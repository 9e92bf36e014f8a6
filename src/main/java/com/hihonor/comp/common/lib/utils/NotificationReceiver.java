/*
 * Receives the broadcasts built by PluginNotificationUtil.makePendingIntent and turns each into an
 * explicit start of the activity or service whose class name travels in EXTRA_NOTIFY_ACTION. The
 * target is started with the weakly held Activity as its context, not with the broadcast context,
 * so nothing starts once that Activity has been collected. The two lettered activity actions also
 * collapse the status bar afterwards.
 */
package com.hihonor.comp.common.lib.utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.hihonor.comp.common.lib.log.LogUtil;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;

public class NotificationReceiver extends BroadcastReceiver {
    private static final String TAG = NotificationReceiver.class.getSimpleName();
    /**
     * Held weakly so that a registered receiver does not keep the Activity alive; get() may return
     * null at any time.
     */
    private WeakReference<Activity> mActivityReference;

    public NotificationReceiver(Activity activity) {
        this.mActivityReference = new WeakReference<>(activity);
    }

    private void collapseStatusBar(Context context) {
        if (context == null) {
            return;
        }
        Object systemService = context.getSystemService("statusbar");
        if (systemService == null) {
            LogUtil.info(TAG, "collapseStatusBar service is null");
            return;
        }
        // The status bar service is hidden API, so collapsePanels is called by reflection
        try {
            systemService.getClass().getMethod("collapsePanels", new Class[0]).invoke(systemService, new Object[0]);
        } catch (NoSuchMethodException | SecurityException | IllegalAccessException | IllegalArgumentException | InvocationTargetException | ExceptionInInitializerError e) {
            LogUtil.warn(TAG, "collapseStatusBar exception");
        }
    }

    /**
     * A null transformed intent, caused by a missing extra or a collected Activity, makes this a
     * no-op.
     */
    private void startActivity(Context context, Intent intent) {
        Intent transformIntent = transformIntent(context, intent);
        if (transformIntent == null) {
            return;
        }
        context.startActivity(transformIntent);
    }

    private void startService(Context context, Intent intent) {
        Intent transformIntent = transformIntent(context, intent);
        if (transformIntent == null) {
            return;
        }
        context.startService(transformIntent);
    }

    /**
     * Copies all extras of the incoming broadcast, including the class-name extra itself, into a
     * new intent that targets that class inside the given context's package.
     */
    private Intent transformIntent(Context context, Intent intent) {
        String stringExtra = intent.getStringExtra(PluginNotificationUtil.EXTRA_NOTIFY_ACTION);
        // An empty class name or a null context, which happens when the Activity was collected,
        // ends here with no intent.
        if (TextUtils.isEmpty(stringExtra) || context == null) {
            return null;
        }
        Intent targetIntent = new Intent();
        targetIntent.setClassName(context, stringExtra);
        targetIntent.putExtras(intent);
        return targetIntent;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        switch (action) {
            case PluginNotificationUtil.NOTIFICATION_START_ACTIVITY_ACTION_A:
            case PluginNotificationUtil.NOTIFICATION_START_ACTIVITY_ACTION_B:
                // The status bar is collapsed with the broadcast context even when the Activity is
                // gone and nothing was started.
                startActivity(this.mActivityReference.get(), intent);
                collapseStatusBar(context);
                break;
            case PluginNotificationUtil.NOTIFICATION_START_SERVICE:
                startService(this.mActivityReference.get(), intent);
                break;
            case PluginNotificationUtil.NOTIFICATION_START_ACTIVITY:
                startActivity(this.mActivityReference.get(), intent);
                break;
            default:
                break;
        }
    }
}
