/*
 * Resizes the first child of an Activity's content view whenever the window's visible area shrinks
 * or grows, so a soft keyboard does not cover the focused input. Construction finds that child,
 * its FrameLayout params and the status bar height, then registers a global layout listener. Each
 * layout pass records the child's first height once, then applies the phone or full-screen sizing
 * rule. Both rules treat a loss of more than a quarter of the root view height as a shown keyboard
 * and set an explicit height; otherwise they restore the recorded height.
 */
package com.hihonor.magichome.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

/**
 * Description: 软键盘弹起时调整内容子布局高度，使 WebView 内的输入框不被键盘遮挡.
 */
public class WebviewKeyboardUtils {
    public final String tag = "TagWebViewKeyboardUtils";
    /**
     * content 的子布局.
     */
    public final View childView;

    /**
     * 子布局特定的参数对象，用于设置子布局高度.
     */
    public final FrameLayout.LayoutParams layoutParams;

    /**
     * Held weakly; the helpers that read it log a warning and fall back to 0 or null once it has
     * been cleared.
     */
    public final WeakReference<Activity> activityRef;

    /**
     * Layout 第一次摆放初始化，记录原始初始状态.
     */
    public boolean firstLayout = true;

    /**
     * True selects adjustHeightPad and false selects adjustHeightPhone.
     */
    public final boolean fullScreen;

    /**
     * 子布局初始状态高度值.
     */
    public int initialHeight;

    /**
     * 键盘弹起或收起时，子布局可视区的高度.
     */
    public int lastVisibleHeight;

    /** 状态栏高度. */
    public final int statusBarHeight;

    /**
     * 使项目 Activity 布局适配键盘弹起.
     *
     * @param activity 当前项目 Activity 实例
     */
    public static void attachDefault(@NonNull Activity activity) {
        // The instance is not stored anywhere; the method reference registered in the constructor
        // captures it, so it lives as long as the view tree observer keeps that listener.
        new WebviewKeyboardUtils(activity, false);
    }

    /**
     * 使项目 Activity 布局适配键盘弹起.
     *
     * @param activity   当前项目 Activity 实例
     * @param fullScreen isFullScreen 是否全屏
     */
    public static void attach(@NonNull Activity activity, boolean fullScreen) {
        new WebviewKeyboardUtils(activity, fullScreen);
    }

    public WebviewKeyboardUtils(@NonNull Activity activity, boolean fullScreen) {
        this.fullScreen = fullScreen;
        // activityRef must be set before the two lookups below, which read it. If the Activity is
        // already gone, they yield 0 and null and no listener is registered.
        activityRef = new WeakReference<>(activity);
        statusBarHeight = getStatusBarHeight();
        childView = getChildViewOfContent();
        // The cast relies on the child's parent being the content FrameLayout, so that its params
        // are FrameLayout.LayoutParams.
        layoutParams = childView == null ? null : (FrameLayout.LayoutParams) childView.getLayoutParams();
        if (childView != null && layoutParams != null) {
            // Each construction adds its own listener to this observer.
            childView.getViewTreeObserver().addOnGlobalLayoutListener(this::onGlobalLayout);
            LogUtil.logDebug(tag, "addOnGlobalLayoutListener success");
        }
    }

    /**
     * 可见高度，包含状态栏高度.
     *
     * @return 高度值
     */
    public final int getVisibleHeight() {
        // The window's visible frame excludes the area the keyboard covers. childView must be
        // non-null; the listener is registered only when it was found.
        Rect visibleDisplayFrame = new Rect();
        childView.getWindowVisibleDisplayFrame(visibleDisplayFrame);
        return visibleDisplayFrame.bottom - visibleDisplayFrame.top;
    }

    /**
     * 获取 content 的第一个子布局.
     *
     * @return 子布局，获取失败时为 null
     */
    public final View getChildViewOfContent() {
        if (activityRef == null || activityRef.get() == null) {
            LogUtil.logWarn(tag, "getChildViewOfContent activity is null");
            return null;
        }
        FrameLayout content = activityRef.get().findViewById(android.R.id.content);
        if (content == null) {
            LogUtil.logWarn(tag, "getChildViewOfContent content is null");
            return null;
        }
        // Returns null when content has no children, because getChildAt returns null for an
        // out-of-range index.
        return content.getChildAt(0);
    }

    /**
     * 获取当前页面状态栏高度.
     *
     * @return 状态栏高度，getStatusBarHeight
     */
    public final int getStatusBarHeight() {
        if (activityRef == null || activityRef.get() == null) {
            LogUtil.logWarn(tag, "getStatusBarHeight activity is null");
            return 0;
        }
        // On Android 11 and later, reads the top status bar inset of the current window metrics;
        // any failure falls through to the resource lookup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            try {
                return activityRef.get().getWindowManager().getCurrentWindowMetrics()
                        .getWindowInsets().getInsets(WindowInsets.Type.statusBars()).top;
            } catch (Throwable throwable) {
                LogUtil.logWarn(tag, "getStatusBarHeight R+ failed:" + throwable.getMessage());
            }
        }
        int result = 0;
        // Falls back to the platform status_bar_height dimension, and to 0 when that resource id
        // is not found.
        int resourceId = activityRef.get().getResources().getIdentifier(
                "status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = activityRef.get().getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Layout 摆放完成监听函数.
     */
    public final void onGlobalLayout() {
        // The first callback captures the child's height before any resize made here, and later
        // restores return to that height. If the keyboard were already up at that moment, the
        // smaller height would be the one restored.
        if (firstLayout) {
            initialHeight = childView.getHeight();
            firstLayout = false;
        }
        adjustLayout();
    }

    /**
     * 调整子布局使之适配键盘弹起.
     */
    public final void adjustLayout() {
        if (fullScreen) {
            adjustHeightPad();
        } else {
            adjustHeightPhone();
        }
    }

    /**
     * phone  调整子布局使之适配（不被）键盘挡住.
     */
    public final void adjustHeightPhone() {
        int visibleHeight = getVisibleHeight();
        // lastVisibleHeight starts at 0, so the first pass always runs. After that, only a change
        // in visible height does work, which keeps the layout pass started by requestLayout from
        // resizing again.
        if (visibleHeight != lastVisibleHeight) {
            int rootViewHeight = childView.getRootView().getHeight();
            int diff = rootViewHeight - visibleHeight;

            // Example: root 2400 and visible 1400 give a diff of 1000, which is above 2400/4 =
            // 600, so the keyboard counts as shown. The height becomes 2400 - 1000 + a status bar
            // of 100 = 1500, that is, the visible height plus the status bar. Visible 2300 gives a
            // diff of 100 and restores initialHeight.
            if (diff > rootViewHeight / 4) {
                // 键盘弹起，计算获得子布局可见区域高度
                layoutParams.height = rootViewHeight - diff + statusBarHeight;
            } else {
                // 键盘收起，回复子布局初始状态高度
                layoutParams.height = initialHeight;
            }
            childView.requestLayout();
            lastVisibleHeight = visibleHeight;
        }
    }

    /**
     * 全屏模式下调整子布局高度.
     */
    public final void adjustHeightPad() {
        int visibleHeight = getVisibleHeight();
        if (visibleHeight != lastVisibleHeight) {
            int rootViewHeight = childView.getRootView().getHeight();
            int diff = rootViewHeight - visibleHeight;

            // Uses the same quarter threshold. With the keyboard shown, the height is the visible
            // height minus the status bar and minus PadScreenUtils.getDefaultMargin; with visible
            // 1400, status bar 100 and a margin of 40, that is 1260.
            if (diff > rootViewHeight / 4) {
                // 键盘弹起，重写子布局高度
                layoutParams.height = visibleHeight - statusBarHeight - PadScreenUtils
                        .getDefaultMargin(activityRef.get());
            } else {
                // 键盘收起，回复子布局初始状态高度
                layoutParams.height = initialHeight;
            }
            childView.requestLayout();
            lastVisibleHeight = visibleHeight;
        }
    }
}
