/*
 * Tracks whether the bottom container's content counts as empty under gesture navigation, using
 * platform settings and a system integer resource. updateChildState scans the container's
 * children. updateGestureNavState then combines that result with the gesture navigation and
 * taskbar state, and records whether the outcome flipped. isSatisfyTransparentNav and
 * checkViewStateChanged read those fields afterwards, so they only reflect the most recent update.
 */
package com.hihonor.uikit.hnblurbasepattern.widget;

import android.content.Context;
import android.provider.Settings;
import android.view.View;

import com.hihonor.uikit.hnlogger.widget.HnLogger;

class NavBarStateHelper {
    private static final String LOG_TAG_HELPER = "YoYoBysideHelper";
    private static final String PROP_INTERACTION_MODE = "config_hnNavBarInteractionMode";
    private static final int MODE_GESTURE = 2;
    public Context context;
    public boolean useTransparentNav;
    public boolean isEmptyView = false;

    public boolean viewStateChanged = false;
    public boolean enabled = true;

    public NavBarStateHelper(Context ctx, boolean transparentNav) {
        this.context = ctx;
        this.useTransparentNav = transparentNav;
    }

    /**
     * Returns -1 when there is no context or when the platform has no such integer resource.
     */
    public static int getNavBarInteractionMode(Context context) {
        if(context == null) {
            return -1;
        }
        int modeId = context.getResources().getIdentifier(PROP_INTERACTION_MODE, "integer", "android");
        if (modeId == 0) {
            return -1;
        }
        return context.getResources().getInteger(modeId);
    }

    /**
     * True when both secure settings read 1. Otherwise it falls back to checking whether the
     * interaction mode equals MODE_GESTURE.
     */
    public static boolean isGestureNavEnabled(Context context) {
        if (isGestureNavSettingOn(context) && isIndicatorShown(context)) {
            return true;
        }
        return getNavBarInteractionMode(context) == MODE_GESTURE;
    }

    /**
     * A null context or a missing setting counts as off, since the default read is 0.
     */
    public static boolean isGestureNavSettingOn(Context context) {
        return context != null && Settings.Secure.getInt(
                context.getContentResolver(), "secure_gesture_navigation", 0) == 1;
    }

    public static boolean isIndicatorShown(Context context) {
        return context != null && Settings.Secure.getInt(
                context.getContentResolver(), "display_indicator", 0) == 1;
    }

    public void updateChildState(HnBlurBottomContainer bottomContainer) {
        // A null container returns without changing the stored state.
        if (bottomContainer == null) {
            return;
        }
        int childCount = bottomContainer.getChildCount();
        boolean isViewEmpty = true;
        // Null children are skipped. The container counts as non-empty as soon as one child is not
        // GONE and has a nonzero measured height, so this has to run after measuring for the
        // heights to mean anything.
        if (childCount != 0) {
            for (int i = 0; i < childCount; i++) {
                View bottomViewChild = bottomContainer.getChildAt(i);
                if (bottomViewChild == null) {
                    continue;
                }
                int visibleState = bottomViewChild.getVisibility();
                int viewViewHeight = bottomViewChild.getMeasuredHeight();
                if (visibleState != View.GONE && viewViewHeight != 0) {
                    HnLogger.info(LOG_TAG_HELPER, "calculateChildState, visibility "
                            + visibleState + ", measureHeight " + viewViewHeight);
                    isViewEmpty = false;
                    break;
                }
            }
        }
        updateGestureNavState(isViewEmpty, childCount);
    }

    public final void updateGestureNavState(boolean isViewEmpty, int childCount) {
        boolean isGestureNavEnabled = isGestureNavEnabled(context);
        boolean isShowDock = isTaskbarPinned(context);
        // Example: isEmptyView was false, the children are empty, gesture navigation is on and the
        // taskbar is not pinned. The new value is then true, and viewStateChanged becomes true.
        viewStateChanged = isEmptyView != (isViewEmpty && isGestureNavEnabled && !isShowDock);
        isEmptyView = isViewEmpty && isGestureNavEnabled && !isShowDock;
        HnLogger.debug(LOG_TAG_HELPER, "updateGesNavAndViewState: isEmptyView is " + isViewEmpty
                + ", isGesEnable " + isGestureNavEnabled + ", childCount " + childCount
                + ", changed " + viewStateChanged + " isNotShowDock : " + !isShowDock);
    }

    public boolean isSatisfyTransparentNav() {
        HnLogger.debug(LOG_TAG_HELPER, "isSatisfyTransparentNav: mUseTransparentNav "
                + useTransparentNav + ", mIsEmptyView " + isEmptyView);
        return useTransparentNav && isEmptyView;
    }

    /**
     * Reports a pending change once, then stores isDragging as the new flag. While dragging, the
     * next call reports true again; otherwise later calls report false until another update flips
     * the state.
     */
    public boolean checkViewStateChanged(boolean isDragging) {
        if (viewStateChanged) {
            viewStateChanged = isDragging;
            HnLogger.info(LOG_TAG_HELPER, "mViewStateHasChanged is " + isDragging + ", return true");
            return true;
        } else {
            viewStateChanged = isDragging;
            return false;
        }
    }

    public void setEnabledState(boolean enabledState) {
        enabled = enabledState;
    }

    /**
     * Unlike the static checks, this dereferences the context, so it needs a non-null one. The
     * taskbar counts as pinned only when the setting reads 2.
     */
    public final boolean isTaskbarPinned(Context context) {
        int effectiveStatus = Settings.Secure.getInt(context.getContentResolver(),
                "taskbar_effective_status", 0);
        HnLogger.debug(LOG_TAG_HELPER, "isTaskbarEffectivePinned : " + effectiveStatus);
        return effectiveStatus == 2;
    }
}
