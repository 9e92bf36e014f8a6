/*
 * Speaks a text through the accessibility service by sending a window-state-changed event that
 * carries the text. The event uses the caller's context for its class and package names, and
 * nothing is sent while accessibility is disabled.
 */
package com.hihonor.magichome.activity.scene.select.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

import com.hihonor.magichome.utils.LogUtil;

public class TalkbackUtils {

    public static void announce(Context context, String text) {
        // Empty or null text and a null context are logged and dropped.
        if (TextUtils.isEmpty(text) || context == null) {
            LogUtil.logError("TalkbackUtils", "sendTalkBack fail --> null params");
            return;
        }
        Object systemService = context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        // The instanceof check also rejects a null service, so no event is built when the service
        // is unavailable.
        if (systemService instanceof AccessibilityManager) {
            AccessibilityManager accessibilityManager = (AccessibilityManager) systemService;
            if (accessibilityManager.isEnabled()) {
                AccessibilityEvent acclerateStartTalkBack =
                        AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
                acclerateStartTalkBack.setClassName(context.getClass().getName());
                acclerateStartTalkBack.setPackageName(context.getPackageName());
                acclerateStartTalkBack.getText().add(text);
                // The added count is the text's character length, for example 5 for "Ready".
                acclerateStartTalkBack.setAddedCount(text.length());
                accessibilityManager.sendAccessibilityEvent(acclerateStartTalkBack);
            }
        }
    }
}
