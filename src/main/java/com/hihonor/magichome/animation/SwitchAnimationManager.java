/*
 * Plays a Lottie switch-state animation inside a given view. setAnimationEvent screens out a null
 * view and hands off to startSwitchAnimation. That method finds the MagicHomeLottieAnimation child
 * with id switchinfo, points it at the images/ asset folder, and picks one of four animation files
 * from the switch direction and the current dark or light mode. A request that arrives while the
 * animation is still running is dropped, so the running animation finishes undisturbed.
 */
package com.hihonor.magichome.animation;

import android.content.Context;
import android.view.View;

import com.hihonor.magichome.R;
import com.hihonor.magichome.animator.MagicHomeLottieAnimation;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;

public class SwitchAnimationManager {
    private static final String TAG = "SwitchAnimationManager";

    public static volatile SwitchAnimationManager instance;

    /**
     * Creates the shared instance on the first call and returns that same object on later calls.
     */
    public static SwitchAnimationManager getInstance() {
        if (instance == null) {
            instance = new SwitchAnimationManager();
        }
        return instance;
    }

    /**
     * set animation event
     *
     * @param context context
     * @param view view
     * @param isSwitch isSwitch
     */
    public void setAnimationEvent(Context context, View view, boolean isSwitch) {
        LogUtil.logInfo(TAG, "setAnimationEvent isSwitch = " + isSwitch);
        // Only the view is screened here; context is passed through to the dark-mode check as
        // given.
        if (view == null) {
            LogUtil.logWarn(TAG, "setAnimationEvent switchInfo is null");
            return;
        }
        startSwitchAnimation(context, view, isSwitch);
    }

    /**
     * Expects the view to contain a MagicHomeLottieAnimation with id switchinfo, because the
     * findViewById result is used directly.
     */
    public final void startSwitchAnimation(Context context, View view, boolean isSwitch) {
        LogUtil.logInfo(TAG, "startSwitchAnimation isSwitch = " + isSwitch);
        MagicHomeLottieAnimation lottieView = view.findViewById(R.id.switchinfo);
        // The folder is set before the busy check, so it is applied on every call, even when
        // playback is then skipped, and the subclass records it for later reapplication.
        lottieView.setImageAssetsFolder("images/");
        if (lottieView.isAnimating()) {
            LogUtil.logWarn(TAG, "startSwitchAnimation lottieView is Animating!");
            return;
        }

        // true selects the off-to-on files and false the on-to-off files; within each direction,
        // SysUtil.isDarkMode chooses the dark or light variant.
        if (isSwitch) {
            if (SysUtil.isDarkMode(context)) {
                lottieView.setAnimation("switch_off_on_loading_dark.json");
            } else {
                lottieView.setAnimation("switch_off_on_loading_light.json");
            }
        } else {
            if (SysUtil.isDarkMode(context)) {
                lottieView.setAnimation("switch_on_off_loading_dark.json");
            } else {
                lottieView.setAnimation("switch_on_off_loading_light.json");
            }
        }
        lottieView.playAnimation();
    }

}
