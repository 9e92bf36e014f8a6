package com.hihonor.membercard.utils;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;
import android.widget.ImageButton;

/**
 * Accessibility helpers of the member pages: the class name that TalkBack announces for a view.
 */
public class AccessibilityUtils {

    /**
     * Makes TalkBack announce the view as the given class.
     */
    public static void setClassName(View view, String className) {
        if (view == null || TextUtils.isEmpty(className)) {
            return;
        }
        view.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setClassName(className);
            }
        });
    }

    /**
     * The image buttons of an action bar container (the up button) are announced as buttons.
     */
    public static void applyAccessibility(View container) {
        if (container instanceof ImageButton) {
            setClassName(container, Button.class.getName());
        } else if (container instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) container;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyAccessibility(group.getChildAt(i));
            }
        }
    }
}
