package com.dorbebex.kidswatch.app.business.wechat.utils;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.dorbebex.kidswatch.app.core.util.Console;

public class AnimationUtil {
    private static final String TAG = "AnimationUtil";

    /**
     * start an image.
     *
     * @param imageView imageView
     * @param resId     image res id
     */
    public static void imageStart(ImageView imageView, int resId) {
        if (imageView == null) {
            return;
        }
        imageView.setImageResource(resId);
        try {
            // The cast throws ClassCastException when resId is not an animation-list drawable. The
            // catch below logs it and leaves that drawable shown as a still image.
            AnimationDrawable voiceAnimation = (AnimationDrawable) imageView.getDrawable();
            if (voiceAnimation != null) {
                // 动画正在运行时先停止再重新开始
                if (voiceAnimation.isRunning()) {
                    voiceAnimation.stop();
                }
                // AnimationDrawable.start() does nothing while already running, so the stop above
                // is what makes playback begin again from the first frame.
                voiceAnimation.start();
            }
        } catch (Exception e) {
            Console.log.e(TAG, "e.message = " + e.getMessage());
        }
    }

    /**
     * stop an image.
     *
     * @param imageView imageView
     * @param resId     image res id
     */
    public static void imageStop(ImageView imageView, int resId) {
        imageView.setImageResource(resId);
    }
}
