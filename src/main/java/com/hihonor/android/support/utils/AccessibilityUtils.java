package com.hihonor.android.support.utils;

import android.content.Context;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

/**
 * Screen-reader helpers of the support screens: numbers read digit by digit, and spoken
 * announcements of state changes.
 */
public final class AccessibilityUtils {
    private AccessibilityUtils() {
    }

    /**
     * Puts a space between neighbouring digits, so a screen reader speaks "40" as "4 0".
     *
     * @param text text to speak
     * @return the text with its digits apart
     */
    public static String singleSpeechNumber(String text) {
        StringBuilder builder = new StringBuilder(text.length() * 2);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (i > 0 && Character.isDigit(c) && Character.isDigit(text.charAt(i - 1))) {
                builder.append(' ');
            }
            builder.append(c);
        }
        return builder.toString();
    }

    /**
     * Announces the text through the accessibility service when one is on.
     *
     * @param content text to announce
     * @param context context
     */
    public static void broadcastContent(String content, Context context) {
        AccessibilityManager manager =
                (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        if (manager == null || !manager.isEnabled()) {
            return;
        }
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT);
        event.getText().add(content);
        manager.sendAccessibilityEvent(event);
    }
}
