/*
 * Shows a bubble view inside its own popup window and keeps that window sized and positioned
 * around the bubble plus its shadow. A wrapping FrameLayout is padded by the effective shadow
 * values and used as the window content, so the window is larger than the bubble by the shadow
 * elevation on every side. Showing (`show` or `showAsDropDown`) refreshes the inherited geometry,
 * opens the window, attaches a layout listener on the anchor that re-positions or dismisses it,
 * and then starts the superclass show. Dismissal sets `dismissing` and closes the window either at
 * once or after the animation duration, and `dismissPopup` resets all state and notifies the
 * listener.
 */
package com.hihonor.uikit.hnbubble.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Path;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.hihonor.uikit.hnblurswitch.widget.HnBlurSwitch;
import com.hihonor.uikit.hnbubble.R;
import com.hihonor.uikit.hnlogger.widget.HnLogger;
import com.hihonor.uikit.hwcommon.utils.HwReflectUtil;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.lang.reflect.Field;

/**
 * HnBubble Pop
 */
public class HnBubblePop extends HnBubbleFrameLayout {
    private static final String TAG = "HnBubblePop";

    /**
     * Size and top-left corner of the popup window, recomputed from the bubble geometry on every
     * show and position refresh.
     */
    public int windowWidth = 0;
    public int windowHeight = 0;
    public int windowX = 0;
    public int windowY = 0;
    /**
     * Offsets of the window corner from the anchor's left and bottom edges, used only by the
     * drop-down placement paths.
     */
    public int dropX = 0;
    public int dropY = 0;

    /**
     * Effective shadow values. They copy the inherited shadow settings while shadow is enabled and
     * are all zero otherwise, so every size and padding formula can use them without checking the
     * flag.
     */
    public int shadowElevation2 = 0;
    public int shadowOffsetX2 = 0;
    public int shadowOffsetY2 = 0;
    /**
     * Parent of this view and the window's content view. Its padding leaves room for the shadow
     * around the bubble.
     */
    public FrameLayout container;
    public FrameLayout.LayoutParams containerParams;
    public HnBubbleWindow window;

    /**
     * `showing` is set once the window is opened and cleared only in `dismissPopup`. `dismissing`
     * blocks a second dismiss while one is pending.
     */
    public boolean showing;
    public boolean dismissing;
    public Context context;

    public View.OnLayoutChangeListener layoutChangeListener;
    public OnBubbleDismissListener dismissListener;
    public OnBubbleShowListener showListener;

    /**
     * Created without a looper argument, so it is bound to the looper of the thread that
     * constructs the pop, and the delayed dismissal runs there.
     */
    public Handler handler = new Handler();
    /**
     * All three tasks are built in `initWindow`. Each runs its action and then removes itself
     * through this view's `removeCallbacks`.
     */
    public Runnable delayedDismissTask;
    public Runnable dismissTask;
    public Runnable showTask;

    /**
     * callback when the popup is dismissed
     */
    public interface OnBubbleDismissListener {
        /**
         * call when {@link HnBubblePop} is dismissed
         */
        void onDismiss();
    }

    /**
     * callback when the popup is show
     */
    public interface OnBubbleShowListener {
        /**
         * call when {@link HnBubblePop} is shown
         */
        void onShown();
    }

    /**
     * constructor
     *
     * @param context context
     */
    public HnBubblePop(Context context) {
        this(context, null);
    }

    /**
     * constructor, uses the hnBubbleStyle attribute as default style
     *
     * @param context context
     * @param attrs attrs
     */
    public HnBubblePop(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.hnBubbleStyle);
    }

    /**
     * constructor, when use java code specify style args, use this
     *
     * @param context context
     * @param defStyleAttr defStyleAttr
     */
    public HnBubblePop(Context context, int defStyleAttr) {
        // The delegated constructor chain has already built the window using the default style
        // attribute. The given style value is stored only afterwards, and the views are
        // initialised again with it.
        this(context, null);
        styleFlags = defStyleAttr;
        initViews();
    }

    /**
     * constructor
     *
     * @param context context
     * @param attrs attrs
     * @param defStyleAttr defStyleAttr
     */
    public HnBubblePop(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initWindow();
    }

    /**
     * Called from the constructor, so the container, the window and the tasks exist before any
     * setter or show method that touches `container` or `window` can run.
     */
    public final void initWindow() {
        container = new FrameLayout(context);
        containerParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        container.setLayoutParams(containerParams);
        // Runs after the container exists because this class's override recomputes the shadow
        // values and pads the container with them.
        setShadowLevel(1);
        container.addView(this);
        window = new HnBubbleWindow(container,
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, true);

        // The window's own animation style is cleared and clipping to the screen is turned off.
        // Appearance and disappearance go through the superclass `show` and `dismiss`.
        window.setAnimationStyle(0);
        window.setClippingEnabled(false);
        // Reacts only while `showing` is set. When the window is closed from its own side, this
        // routes through `dismiss`, so the animation, the delayed close and the flag resets still
        // happen.
        window.setOnBubbleDismissListener(new HnBubbleWindow.OnBubbleDismissListener() {
            @Override
            public void onDismiss() {
                if (showing) {
                    dismiss();
                }
            }
        });
        // Posted by `dismiss` with the animation delay, so the window is removed only after the
        // dismiss animation has had time to run.
        delayedDismissTask = new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                dismissPopup();
                removeCallbacks(this);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        dismissTask = new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                dismiss();
                removeCallbacks(this);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
        showTask = new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                show();
                removeCallbacks(this);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        };
    }

    @Override
    public String getHonorWidgetName() {
        return HnBubblePop.class.getName();
    }

    /**
     * set the level of the rendering bubble shadow
     *
     * @param level shadow level
     * @return HnBubbleFrame
     */
    @Override
    public HnBubbleFrameLayout setShadowLevel(int level) {
        // The parent update runs first so the new level's shadow values exist before they are
        // copied and turned into container padding.
        super.setShadowLevel(level);
        updateShadowValues();
        applyPadding();
        return this;
    }

    /**
     * set shadow is enabled
     *
     * @param enable shadow enable
     * @return HnBubbleFrameLayout
     */
    @Override
    public HnBubbleFrameLayout setShadowEnabled(boolean enable) {
        super.setShadowEnabled(enable);
        updateShadowValues();
        applyPadding();
        return this;
    }

    /**
     * set focusable
     *
     * @param focusable focusable
     * @return HnBubblePop
     */
    public HnBubblePop focusable(boolean focusable) {
        window.setFocusable(focusable);
        return this;
    }

    /**
     * set touchable
     *
     * @param touchable touchable
     * @return HnBubblePop
     */
    public HnBubblePop touchable(boolean touchable) {
        window.setTouchable(touchable);
        return this;
    }

    /**
     * set outside touchable
     *
     * @param touchable outside touchable
     * @return HnBubblePop
     */
    public HnBubblePop outsideTouchable(boolean touchable) {
        window.setOutsideTouchable(touchable);
        return this;
    }

    /**
     * get is popup is showing now
     *
     * @return boolean
     */
    public boolean isPopupShowing() {
        return showing;
    }

    /**
     * show the {@link HnBubblePop} as drop down, used for show near anchor view
     */
    public void showAsDropDown() {
        // `canShow` can veto the show. Unlike `updatePosition`, a vetoed show just returns without
        // dismissing anything.
        if (showing || context == null || isShowAnimating()) {
            HnLogger.error(TAG, "bubble is showing or context is null");
            return;
        }
        if (anchorView == null) {
            HnLogger.error(TAG, "the anchor view is null");
            return;
        }

        if (!canShow()) {
            return;
        }

        // Refreshes the inherited bubble geometry before it is read. The window is then sized as
        // the bubble plus twice the effective elevation, for example a 200x80 bubble with
        // elevation 10 gives a 220x100 window.
        refresh(false);
        windowWidth = width + shadowElevation2 * 2;
        windowHeight = height + shadowElevation2 * 2;
        window.setWidth(windowWidth);
        window.setHeight(windowHeight);
        // The window corner is moved back by the container's left and top padding so the bubble
        // itself lands at baseX. For example, elevation 10, offset 2 and baseX 100 give padding 8
        // and windowX 92.
        windowX = baseX - (shadowElevation2 - shadowOffsetX2);
        windowY = translationY - (shadowElevation2 - shadowOffsetY2);
        // Converts the absolute window corner into offsets from the anchor's bottom-left corner.
        // The vertical offset is passed negated, so anchor bottom plus the offset equals windowY.
        dropX = (int) (windowX - windowAnchorRect.left);
        dropY = (int) (windowAnchorRect.bottom - windowY);
        window.showAsDropDown(anchorView, dropX, -dropY, Gravity.LEFT);
        showing = true;
        dismissing = false;
        if (showListener != null) {
            showListener.onShown();
        }
        // Each anchor layout change schedules a refresh on this view's message queue instead of
        // running it inside the layout callback. If `canShow` no longer holds at that point, the
        // pop is dismissed.
        layoutChangeListener = new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int
                    oldTop, int oldRight, int oldBottom) {
                post(() -> refreshPosition());
            }

            private void refreshPosition() {
                if (!canShow()) {
                    dismiss();
                    return;
                }
                refresh(false);
                windowWidth = width + shadowElevation2 * 2;
                windowHeight = height + shadowElevation2 * 2;
                windowX = baseX - (shadowElevation2 - shadowOffsetX2);
                windowY = translationY - (shadowElevation2 - shadowOffsetY2);
                dropX = (int) (windowX - windowAnchorRect.left);
                dropY = (int) (windowAnchorRect.bottom - windowY);

                window.update(anchorView, dropX, -dropY, windowWidth, windowHeight);
            }
        };
        // The listener is stored so `dismissPopup` can remove it from the anchor. Each show
        // attaches a fresh one.
        anchorView.addOnLayoutChangeListener(layoutChangeListener);
        // Runs after the window has been opened. Only then does the content's root view carry the
        // window's layout parameters that the flag is written into.
        applyPrivateFlags();
        super.show();
    }

    /**
     * show the {@link HnBubblePop} as window, used for show at window position
     */
    @Override
    public void show() {
        // Uses the same guards and geometry as `showAsDropDown`, but places the window at absolute
        // windowX/windowY with top-left gravity. This is also the only show path that applies the
        // blur effect.
        if (showing || context == null || isShowAnimating()) {
            HnLogger.error(TAG, "bubble is showing or context is null");
            return;
        }
        if (anchorView == null) {
            HnLogger.error(TAG, "the anchor view is null");
            return;
        }

        if (!canShow()) {
            return;
        }

        refresh(false);
        windowWidth = width + shadowElevation2 * 2;
        windowHeight = height + shadowElevation2 * 2;
        window.setWidth(windowWidth);
        window.setHeight(windowHeight);
        windowX = baseX - (shadowElevation2 - shadowOffsetX2);
        windowY = translationY - (shadowElevation2 - shadowOffsetY2);
        window.showAtLocation(anchorView, Gravity.TOP | Gravity.LEFT, windowX, windowY);
        showing = true;
        dismissing = false;
        if (showListener != null) {
            showListener.onShown();
        }
        // Refreshes keep absolute placement, so only the window corner and size are pushed to the
        // window, not anchor offsets.
        layoutChangeListener = new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int
                    oldTop, int oldRight, int oldBottom) {
                post(() -> refreshPosition());
            }

            private void refreshPosition() {
                if (!canShow()) {
                    dismiss();
                    return;
                }

                refresh(false);
                windowWidth = width + shadowElevation2 * 2;
                windowHeight = height + shadowElevation2 * 2;
                windowX = baseX - (shadowElevation2 - shadowOffsetX2);
                windowY = translationY - (shadowElevation2 - shadowOffsetY2);

                window.update(windowX, windowY, windowWidth, windowHeight);
            }
        };
        anchorView.addOnLayoutChangeListener(layoutChangeListener);
        applyPrivateFlags();
        applyBlurEffect();
        super.show();
    }

    /**
     * dismiss {@link HnBubblePop}, with delay if animation enable
     */
    @Override
    public void dismiss() {
        // Returns early when nothing is shown or a dismissal is already pending. This makes
        // repeated calls, including those from the window's dismiss listener, harmless.
        if (!showing || context == null) {
            HnLogger.error(TAG, "the bubble is not displayed or the context is null");
            return;
        }
        if (dismissing || isDismissAnimating()) {
            HnLogger.warning(TAG, "the bubble is dismissing");
            return;
        }
        dismissing = true;
        // With animation on, the window closes after `animDuration`, for example 200 ms after this
        // call. Without it, the window closes at once. In both cases the superclass dismiss runs
        // afterwards.
        if (animate) {
            handler.postDelayed(delayedDismissTask, animDuration);
        } else {
            dismissPopup();
        }
        super.dismiss();
    }

    /**
     * cancel delayed dismiss task
     */
    public void cancelDelayedDismiss() {
        // Removes the pending close and clears `dismissing`, but `showing` stays true, so the pop
        // counts as shown again and may be dismissed later.
        dismissing = false;
        handler.removeCallbacks(delayedDismissTask);
    }

    /**
     * The common end of every dismissal path. It closes the window, clears both flags, detaches
     * the anchor listener if one was added and then tells the dismiss listener.
     */
    public final void dismissPopup() {
        window.dismissWindow();
        showing = false;
        dismissing = false;
        if (anchorView != null && layoutChangeListener != null) {
            anchorView.removeOnLayoutChangeListener(layoutChangeListener);
        }
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    /**
     * Uses reflection to set one bit in the `privateFlags` field of the root view's window layout
     * parameters. Each expected reflection failure is only logged as a warning.
     */
    public final void applyPrivateFlags() {
        try {
            window.getClass().getSuperclass();
            // Before the window is shown, the root view is the container with FrameLayout
            // parameters, and the cast below then ends in the ClassCastException branch.
            View view = window.getContentView().getRootView();
            if (view != null) {
                WindowManager.LayoutParams windowParams = (WindowManager.LayoutParams) view.getLayoutParams();
                Field field = windowParams.getClass().getField("privateFlags");
                field.setAccessible(true);
                int privateFlags = field.getInt(windowParams);
                privateFlags |= 0x40;
                field.set(windowParams, privateFlags);
            }
        } catch (IllegalAccessException e) {
            HnLogger.warning(TAG, "illegal access");
        } catch (ClassCastException e) {
            HnLogger.warning(TAG, "can not cast to WindowManager.LayoutParams");
        } catch (NoSuchFieldException e) {
            HnLogger.warning(TAG, "no privateFlags field");
        }
    }

    /**
     * get {@link HnBubbleWindow} of the {@link HnBubblePop}
     *
     * @return {@link HnBubbleWindow}
     */
    public HnBubbleWindow getBubbleWindow() {
        return window;
    }

    /**
     * Returns without changes when there is no bubble path. Otherwise it calls static helpers by
     * reflection, which is why the target object is null, to set the blur outline, the blur switch
     * and the corner radius, and then replaces this view's background.
     */
    public final void applyBlurEffect() {
        if (getBubblePath() == null) {
            HnLogger.error(TAG, "doBlurEffect: Set blur outline failed");
            return;
        }

        HwReflectUtil.callMethod(null, "setOutlinePath",
                new Class[]{View.class, Path.class}, new Object[]{this, getBubblePath()},
                "com.hihonor.android.view.ViewEx");
        HwReflectUtil.callMethod(null, "setBlurEnabled",
                new Class[]{View.class, boolean.class}, new Object[]{this, getBlurStatus()},
                "com.hihonor.android.view.ViewEx");
        HwReflectUtil.callMethod(null, "setBlurCornerRadius",
                new Class[]{View.class, int.class, int.class},
                new Object[]{this, getBubbleRadius(), getBubbleRadius()},
                "com.hihonor.android.view.ViewEx");
        setBackground(context.getResources().getDrawable(R.drawable.hnbubble_imageview_default_corner, null));
    }

    /**
     * set the bubble pop alpha, the background alpha is set to 72% <br>
     * if the blur background is enabled, the container also takes the alpha
     *
     * @param alpha alpha
     */
    @Override
    public void setBubbleAlpha(float alpha) {
        // The background alpha is fixed at 0.72 before the superclass applies the given alpha.
        // With blur on, the container also takes the alpha so the blurred window fades with the
        // bubble.
        setBackgroundAlpha(0.72f);
        super.setBubbleAlpha(alpha);
        if (getBlurStatus()) {
            container.setAlpha(alpha);
        }
    }

    /**
     * set {@link OnBubbleDismissListener}
     *
     * @param listener {@link OnBubbleDismissListener}
     */
    public void setOnBubbleDismissListener(OnBubbleDismissListener listener) {
        dismissListener = listener;
    }

    /**
     * set {@link OnBubbleShowListener}
     *
     * @param listener {@link OnBubbleShowListener}
     */
    public void setOnBubbleShowListener(OnBubbleShowListener listener) {
        showListener = listener;
    }

    /**
     * setWindowBlurEnable
     *
     * @param isBlurEnable true: bubble blur enable, false: disable bubble blur
     */
    public void setWindowBlurEnable(boolean isBlurEnable) {
        // Without a window, blur is forced off. If the package is in a theme, the call returns and
        // the current blur status stays unchanged.
        if (window == null) {
            setBlurStatus(false);
            return;
        }
        if (HnBlurSwitch.isPackageInTheme(context.getResources(), context.getPackageName())) {
            HnLogger.error(TAG, "doBlurEffect: Package in theme");
            return;
        }
        Object object = HwReflectUtil.callMethod(null, "getBlurFeatureEnabled",
                null, null, "com.hihonor.android.view.WindowManagerEx");
        // Blur is enabled only when the platform query returns Boolean true and the SDK level is
        // at least 34. A null or non-Boolean result counts as unsupported and is only logged.
        if (object instanceof Boolean && (boolean) object && (Build.VERSION.SDK_INT >= 34)) {
            setBlurStatus(isBlurEnable);
        } else {
            HnLogger.error(TAG, "Currently supported versions are : 34 Device version is : "
                    + Build.VERSION.SDK_INT);
            HnLogger.error(TAG, "setWindowBlurEnable:Get PopupWindow's window blur ability fail");
        }
    }

    /**
     * setWindowBlurGrade
     *
     * @param blurGrade the blurGrade of bubble
     */
    public void setWindowBlurGrade(int blurGrade) {
        if (window == null) {
            HnLogger.error(TAG, "setWindowBlurGrade: Bubble window has not been built");
            return;
        }
        // The grade value is handed unchanged to the window's `setType`.
        window.setType(blurGrade);
    }

    /**
     * setWindowBlurMaskColor
     *
     * @param blurMaskColor the Mask of bubble
     */
    public void setWindowBlurMaskColor(int blurMaskColor) {
        if (window == null) {
            HnLogger.error(TAG, "setWindowBlurGrade: Bubble window has not been built");
            return;
        }
        // The default thick blur colour is chosen by the night-mode bit of the current UI mode.
        int uiMode = context.getResources().getConfiguration().uiMode;
        int defaultBlurColor = (uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
                ? context.getResources().getColor(R.color.magic_color_blur_card_thick_dark)
                : context.getResources().getColor(R.color.magic_color_blur_card_thick);
        // The mask colour keeps the alpha byte of the default blur colour and takes only its RGB
        // from the caller. For example, default 0xCC112233 and argument 0xFF445566 give
        // 0xCC445566.
        HwReflectUtil.callMethod(null, "setBlurStyleParams",
                new Class[]{View.class, int.class, float.class, int.class}, new Object[]{
                        this, 109, 2.4f, (defaultBlurColor & 0xFF000000) | (blurMaskColor & 0x00FFFFFF)},
                "com.hihonor.android.view.WindowManagerEx");
    }

    /**
     * get HnBubblePop ShadowElevation
     *
     * @return HnBubblePop ShadowElevation
     */
    public int getPopShadowElevation() {
        return shadowElevation2;
    }

    /**
     * get HnBubblePop ShadowOffsetX
     *
     * @return HnBubblePop ShadowOffsetX
     */
    public int getPopShadowOffsetX() {
        return shadowOffsetX2;
    }

    /**
     * get HnBubblePop ShadowOffsetY
     *
     * @return HnBubblePop ShadowOffsetY
     */
    public int getPopShadowOffsetY() {
        return shadowOffsetY2;
    }

    /**
     * Called after every shadow change, before `applyPadding`. While shadow is disabled, the
     * window size equals the bubble size and the container has no padding.
     */
    public final void updateShadowValues() {
        if (shadowEnabled) {
            shadowElevation2 = shadowElevation;
            shadowOffsetX2 = shadowOffsetX;
            shadowOffsetY2 = shadowOffsetY;
        } else {
            shadowElevation2 = 0;
            shadowOffsetX2 = 0;
            shadowOffsetY2 = 0;
        }
    }

    /**
     * Left and right padding add up to twice the elevation, as do top and bottom, matching the
     * window size formula. The offset shifts the space from one side to the other, for example
     * elevation 10 and X offset 2 give left 8 and right 12.
     */
    public final void applyPadding() {
        container.setPadding(
                shadowElevation2 - shadowOffsetX2,
                shadowElevation2 - shadowOffsetY2,
                shadowElevation2 + shadowOffsetX2,
                shadowElevation2 + shadowOffsetY2);
    }

    /**
     * update the HnBubblePop's position, this method will update position both data and view
     */
    public void updatePosition() {
        // Unlike the show methods, a false `canShow` dismisses the pop here. The window is then
        // updated with anchor-relative drop-down offsets, whichever show method opened it.
        if (anchorView == null) {
            HnLogger.error(TAG, "the anchor view is null");
            return;
        }
        if (!canShow()) {
            dismiss();
            return;
        }
        refresh(false);
        windowWidth = width + shadowElevation2 * 2;
        windowHeight = height + shadowElevation2 * 2;
        windowX = baseX - (shadowElevation2 - shadowOffsetX2);
        windowY = translationY - (shadowElevation2 - shadowOffsetY2);
        dropX = (int) (windowX - windowAnchorRect.left);
        dropY = (int) (windowAnchorRect.bottom - windowY);

        window.update(anchorView, dropX, -dropY, windowWidth, windowHeight);
    }
}
