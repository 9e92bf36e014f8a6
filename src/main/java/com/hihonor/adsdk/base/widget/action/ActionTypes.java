/*
 * Static checks that sort an ad's action-type string against the ActionType codes, where combined
 * values such as "1,3" list several codes. Most checks delegate to StringUtils2.contains, while
 * isSensorAction and isClick require exact equality.
 */
package com.hihonor.adsdk.base.widget.action;

import android.text.TextUtils;

import com.hihonor.adsdk.common.util.StringUtils2;

import java.util.Objects;

public final class ActionTypes {

    private ActionTypes() {
    }

    public static boolean isShake(String actionType) {
        // Vibration.
        return StringUtils2.contains(actionType, ActionType.SHAKE);
    }

    public static boolean isSlideUp(String actionType) {
        // Slide up.
        return StringUtils2.contains(actionType, ActionType.SLIDE_UP);
    }

    public static boolean isTwist(String actionType) {
        // Rotate.
        return StringUtils2.contains(actionType, ActionType.TWIST);
    }

    /**
     * Exact, null-safe match, so combined values such as CLICK_OR_SHAKE ("1,3") return false here,
     * and so does a null type.
     */
    public static boolean isSensorAction(String actionType) {
        //  Vibration, rotation, or slide up.
        return Objects.equals(actionType, ActionType.SHAKE) ||
                Objects.equals(actionType, ActionType.TWIST) ||
                Objects.equals(actionType, ActionType.SLIDE_UP);
    }

    /**
     * Also exact, so CLICK_OR_SLIDE_UP ("1,2") does not count as a click here, and null never
     * matches.
     */
    public static boolean isClick(String actionType) {
        // Click.
        return TextUtils.equals(actionType, ActionType.CLICK);
    }

    public static boolean isShakeOrTwist(String actionType) {
        // Vibration or rotation.
        return StringUtils2.contains(actionType,ActionType.SHAKE) || StringUtils2.contains(actionType, ActionType.TWIST);
    }

    public static boolean isSlideUpOrShakeOrTwist(String actionType) {
        // Slide up, Vibrate, or rotate.
        return isSlideUp(actionType) || isShakeOrTwist(actionType);
    }

}
