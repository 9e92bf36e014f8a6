/*
 * Builds an AccessibilityNodeInfo.TouchDelegateInfo by passing the given map straight to its
 * public constructor.
 */
package com.hihonor.kitassistant;

import android.view.accessibility.AccessibilityNodeInfo;

import java.util.Map;

public final class TouchDelegateFactory {
    public static AccessibilityNodeInfo.TouchDelegateInfo newTouchDelegateInfo(Map map) {
        return new AccessibilityNodeInfo.TouchDelegateInfo(map);
    }
}
