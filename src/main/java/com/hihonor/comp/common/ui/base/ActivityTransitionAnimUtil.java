/*
 * Static helpers that apply named transition animations to an activity through
 * overridePendingTransition, resolving each animation resource id by name at call time. A null
 * activity is ignored. Following Android's rule for this call, each helper takes effect only when
 * called right after startActivity or finish.
 */
package com.hihonor.comp.common.ui.base;

import android.app.Activity;

import com.hihonor.comp.common.lib.proxy.PublicResources;

/**
 * jump activity animation config
 *
 */
public class ActivityTransitionAnimUtil {
    private ActivityTransitionAnimUtil() {

    }

    /**
     * Pull out of animation Canceled
     *
     * @param activity TargetActivity
     */
    public static void actAnimCloseExit(Activity activity) {
        if (activity == null) {
            return;
        }
        // An enter id of 0 gives the incoming screen no animation, so only the closing screen
        // animates out.
        activity.overridePendingTransition(0,
                PublicResources.getIdByName("router_act_anim_close_exit"));
    }

    /**
     * Pull out of animation open
     *
     * @param activity TargetActivity
     */
    public static void actAnimOpenEnter(Activity activity) {
        if (activity == null) {
            return;
        }
        // Here the exit id is 0, so only the incoming screen animates.
        activity.overridePendingTransition(PublicResources.getIdByName("router_act_anim_open_enter"),
                0);
    }

    /**
     * curl closed
     *
     * @param activity TargetActivity
     */
    public static void closeExit(Activity activity) {
        if (activity == null) {
            return;
        }
        activity.overridePendingTransition(0, PublicResources.getIdByName("router_close_exit"));
    }

    /**
     * slide right to left Anim
     *
     * @param activity TargetActivity
     */
    public static void inFromRightAnim(Activity activity) {
        if (activity == null) {
            return;
        }
        // The enter and exit ids pair up so the new screen slides in from the right while the old
        // one leaves to the left; outToRightAnim mirrors this for going back.
        activity.overridePendingTransition(PublicResources.getIdByName("router_slide_in_from_right"),
                PublicResources.getIdByName("router_slide_out_to_left"));
    }

    /**
     * slideinfromleft
     *
     * @param activity TargetActivity
     */
    public static void outToRightAnim(Activity activity) {
        if (activity == null) {
            return;
        }
        activity.overridePendingTransition(PublicResources.getIdByName("router_slide_in_from_left"),
                PublicResources.getIdByName("router_slide_out_to_right"));
    }

    /**
     * set no anim
     *
     * @param activity TargetActivity
     */
    public static void setNoAnim(Activity activity) {
        if (activity == null) {
            return;
        }
        // The same named resource is applied to both the entering and the exiting screen.
        activity.overridePendingTransition(PublicResources.getIdByName("router_no_anim"),
                PublicResources.getIdByName("router_no_anim"));
    }
}
