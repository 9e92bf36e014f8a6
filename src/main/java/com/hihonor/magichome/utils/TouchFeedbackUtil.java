/*
 * Gives haptic feedback in two ways: the perform methods ask a View to play a standard
 * HapticFeedbackConstants pattern, and vibrate plays a predefined click through the Vibrator
 * system service. The perform methods do not read their Context argument.
 */
package com.hihonor.magichome.utils;

import android.content.Context;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.HapticFeedbackConstants;
import android.view.View;

/**
 * 触感反馈：点击、长按、开关等操作的振动反馈
 */
public class TouchFeedbackUtil {
    private static final String TAG = "TouchFeedbackUtil";

    private TouchFeedbackUtil() {
    }

    /**
     * Click-type methods map to VIRTUAL_KEY, long press to LONG_PRESS, touch and press to
     * KEYBOARD_TAP, and switch to CLOCK_TICK.
     */
    public static void performClickFeedback(Context context, View view) {
        perform(view, HapticFeedbackConstants.VIRTUAL_KEY);
    }

    public static void performHapticFeedback(Context context, View view) {
        perform(view, HapticFeedbackConstants.VIRTUAL_KEY);
    }

    public static void performLongPressFeedback(Context context, View view) {
        perform(view, HapticFeedbackConstants.LONG_PRESS);
    }

    public static void performLongClickFeedback(Context context, View view) {
        perform(view, HapticFeedbackConstants.LONG_PRESS);
    }

    public static void performTouchFeedback(Context context, View view) {
        perform(view, HapticFeedbackConstants.KEYBOARD_TAP);
    }

    public static void performPressFeedback(Context context, View view) {
        perform(view, HapticFeedbackConstants.KEYBOARD_TAP);
    }

    public static void performSwitchFeedback(Context context, View view) {
        perform(view, HapticFeedbackConstants.CLOCK_TICK);
    }

    /**
     * 设备能否播放触感效果：有振动器即可播放预置的轻点效果
     *
     * @param context 上下文
     * @param effect  效果名
     * @return true 可播放
     */
    public static boolean isSupportHapticEffect(Context context, String effect) {
        Vibrator vibrator = getVibrator(context);
        // The result depends only on whether a vibrator service exists and reports hardware; the
        // effect name is not read.
        return vibrator != null && vibrator.hasVibrator();
    }

    /**
     * 播放一次轻点振动
     *
     * @param context 上下文
     * @param effect  效果名，为空时用默认轻点
     */
    public static void vibrate(Context context, String effect) {
        Vibrator vibrator = getVibrator(context);
        if (vibrator == null || !vibrator.hasVibrator()) {
            LogUtil.logWarn(TAG, "no vibrator");
            return;
        }
        // Whatever effect is named, the predefined EFFECT_CLICK is played;
        // VibrationEffect.createPredefined requires API level 29 or higher.
        vibrator.vibrate(VibrationEffect.createPredefined(VibrationEffect.EFFECT_CLICK));
    }

    private static void perform(View view, int feedback) {
        if (view != null) {
            // View.performHapticFeedback plays nothing when haptic feedback is disabled for the
            // view or in system settings; a null view is skipped.
            view.performHapticFeedback(feedback);
        }
    }

    private static Vibrator getVibrator(Context context) {
        if (context == null) {
            return null;
        }
        Object service = context.getSystemService(Context.VIBRATOR_SERVICE);
        // The instanceof test also turns a null service into null.
        return service instanceof Vibrator ? (Vibrator) service : null;
    }
}
