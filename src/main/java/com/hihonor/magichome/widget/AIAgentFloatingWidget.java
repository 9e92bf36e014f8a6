/*
 * Shows a draggable floating button with an icon and a title that docks to the left or right
 * window edge. Its position is kept both in pixels and as xRatio/yRatio fractions of the current
 * window size, so it can be rebuilt after a resize, a rotation or a switch to a wide window.
 * Dragging clamps the button to a size-dependent margin, and release snaps it to the nearer edge,
 * while a tap goes to performClick. A configuration-change receiver re-reads the window size and,
 * after short delays, either re-docks the button or restores it from the stored fractions.
 */
package com.hihonor.magichome.widget;

import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.WindowMetrics;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;

import androidx.core.math.MathUtils;

import com.hihonor.magichome.R;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public class AIAgentFloatingWidget extends LinearLayout {
    private static final String TAG = "AIAgentFloatingWidget";
    public WindowManager windowManager;
    public boolean isLargeScreen;
    /**
     * Position as fractions of screenWidth/screenHeight, refreshed on every drag, snap and dock so
     * a later size change can map them back to pixels.
     */
    public float xRatio, yRatio;
    public int screenWidth, screenHeight;
    public HwImageView iconView;
    public HwTextView titleView;
    public float touchStartX, touchStartY;
    public boolean isDragging = false;
    /**
     * 0 means no orientation has been recorded yet.
     */
    public int lastOrientation = 0;
    /**
     * True until restoreDockPosition places the widget for the first time. While it is set,
     * configuration changes re-run the first placement instead of restoring ratios.
     */
    public boolean pendingInitialPosition = true;
    /**
     * Wide state at the last placement; applyConfiguration re-docks when the current state differs
     * from it.
     */
    public boolean wasWideWindow = false;
    public float density;

    public ValueAnimator positionAnimator;
    public Context context;

    public AIAgentFloatingWidget(Context context) {
        this(context, null);
    }

    public AIAgentFloatingWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Must run before inflateLayout, whose updateScreenSize call needs windowManager.
        initMetrics(context);
        inflateLayout(context);
        setupTouchListener();
        registerConfigReceiver(context);
    }

    public final void initMetrics(Context context) {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        density = context.getResources().getDisplayMetrics().density;
        isLargeScreen = (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public final void inflateLayout(Context context) {
        LayoutInflater.from(context).inflate(R.layout.widget_floating_ai_agent, this, true);
        iconView = findViewById(R.id.iv_icon);
        titleView = findViewById(R.id.tv_title);
        updateScreenSize();
    }

    public void setText(String text) {
        if (titleView != null) {
            titleView.setText(text);
        }
    }

    public void schedulePosition(int height) {
        // Posted to the UI message queue, so the placement runs after the current call chain
        // returns.
        post(() -> restoreDockPosition(height));
    }

    public final void setupTouchListener() {
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                handleTouch(motionEvent);
                // Returning true consumes every event, so the whole gesture keeps reaching this
                // listener after ACTION_DOWN.
                return true;
            }
        });
    }

    public void handleConfigChange() {
        updateScreenSize();
        final Configuration config = getResources().getConfiguration();
        // The configuration is read now but applied 50 ms later, against the screen size read just
        // above.
        postDelayed(() -> applyConfiguration(config), 50);
    }

    public final void applyConfiguration(Configuration config) {
        if (pendingInitialPosition) {
            // Not placed yet, so half the widget height becomes the top offset passed to
            // restoreDockPosition.
            schedulePosition(getHeight() / 2);
            return;
        }
        boolean isCurrentlyWide = isWideWindow();
        if (isCurrentlyWide != wasWideWindow) {
            // Wide state flipped: the widget is re-docked with its current Y pixel kept as the top
            // offset.
            schedulePosition((int) getY());
        } else {
            updateRatiosForOrientation(config.orientation);
            restorePosition(config.orientation);
            snapToEdge();
        }
    }

    public final void updateRatiosForOrientation(int newOrientation) {
        // The first call only stores the orientation and leaves the ratios untouched.
        if (lastOrientation == 0) {
            lastOrientation = newOrientation;
            return;
        }

        if (isWideWindow()) {
            xRatio = 0.7f;
            return;
        }

        if (isLargeScreen) {
            xRatio = getX() / screenWidth;
            yRatio = getY() / screenHeight;
            lastOrientation = newOrientation;
            return;
        }

        // Phones swap axes on rotation: xRatio 0.8 and yRatio 0.3 in portrait become 0.3 and 0.8
        // in landscape. The swap is skipped when the last placement was wide.
        if (lastOrientation != newOrientation && !wasWideWindow) {
            float tempRatio = xRatio;
            xRatio = yRatio;
            yRatio = tempRatio;
            lastOrientation = newOrientation;
        }
    }

    public final void restorePosition(int orientation) {
        if (isLargeScreen && isLandscape()) {
            float xPos = xRatio * screenWidth;
            float yPos = yRatio * screenHeight;
            // In this branch y is not clamped. x is held between the margin and the smaller of the
            // right limit and 90% of the width.
            xPos = MathUtils.clamp(xPos, getDynamicMargin(),
                    Math.min(screenWidth - getWidth() - getDynamicMargin(), screenWidth * 0.9f));

            setX(xPos);
            setY(yPos);
        } else if (isWideWindow()) {
            setX(screenWidth * 0.7f - getWidth());
            xRatio = 0.7f;
            wasWideWindow = true;
        } else {
            float xPos = xRatio * screenWidth;
            float yPos = yRatio * screenHeight;
            xPos = MathUtils.clamp(xPos, getDynamicMargin(),
                    screenWidth - getWidth() - getDynamicMargin());
            // The vertical margin is double the horizontal one.
            yPos = MathUtils.clamp(yPos, getDynamicMargin() * 2,
                    screenHeight - getHeight() - getDynamicMargin() * 2);

            setX(xPos);
            setY(yPos);
            wasWideWindow = false;
        }
    }

    public final void handleTouch(MotionEvent event) {
        // Raw screen coordinates keep the deltas independent of the view moving under the finger.
        float x = event.getRawX();
        float y = event.getRawY();

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onTouchDown(x, y);
                break;

            case MotionEvent.ACTION_MOVE:
                onTouchMove(x, y);
                break;

            case MotionEvent.ACTION_UP:
                onTouchUp();
                break;
            default:
                break;
        }
    }

    public final void onTouchDown(float x, float y) {
        cancelAnimation();
        touchStartX = x;
        touchStartY = y;
        isDragging = false;
        xRatio = getX() / screenWidth;
        yRatio = getY() / screenHeight;
    }

    public final void onTouchMove(float x, float y) {
        float dx = x - touchStartX;
        float dy = y - touchStartY;

        // A 5 px slop separates a drag from a tap, and the start point is reset after each step so
        // every move applies only the increment. Example: after a down at x 100, a move to 103
        // does nothing, and a move to 107 shifts the widget by 7 and sets the start to 107.
        if (Math.abs(dx) > 5 || Math.abs(dy) > 5) {
            isDragging = true;
            moveBy(dx, dy);
            touchStartX = x;
            touchStartY = y;
        }
    }

    public final void onTouchUp() {
        // An ACTION_UP without a drag counts as a click. ACTION_CANCEL falls to default and leaves
        // isDragging as it is until the next ACTION_DOWN resets it.
        if (!isDragging) {
            performClick();
        } else {
            snapToEdge();
        }
        isDragging = false;
    }

    public void snapToEdge() {
        float centerX = getX() + getWidth() / 2f;
        // Picks the edge nearer the widget centre. Example: with screenWidth 1080, width 200 and
        // margin 54, x 300 has centre 400 < 540 and goes to 54, while x 500 has centre 600 and
        // goes to 1080 - 200 - 54 = 826.
        final float startX = centerX < screenWidth / 2f ? getDynamicMargin() :
                screenWidth - getWidth() - getDynamicMargin();

        animateToX(startX);
        // The ratios take the target at once, before the 150 ms animation ends, so a restore
        // during the animation uses the docked spot.
        xRatio = startX / screenWidth;
        yRatio = getY() / screenHeight;
    }

    public final void animateToX(float midX) {
        cancelAnimation();
        positionAnimator = ValueAnimator.ofFloat(getX(), midX);
        positionAnimator.setDuration(150);
        // The overshoot with tension 0.8 lets the widget pass the target slightly before settling
        // back.
        positionAnimator.setInterpolator(new OvershootInterpolator(0.8f));
        positionAnimator.addUpdateListener(animation -> applyAnimatedX(animation));
        positionAnimator.start();
    }

    public final void cancelAnimation() {
        if (positionAnimator != null && positionAnimator.isRunning()) {
            positionAnimator.cancel();
        }
    }

    public final void applyAnimatedX(ValueAnimator animation) {
        setX((Float) animation.getAnimatedValue());
    }

    public final boolean isLandscape() {
        return getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
    }

    public final boolean isTablet() {
        return SysUtil.isTablet();
    }

    public final boolean isWideWindow() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                WindowMetrics windowMetrics = windowManager.getCurrentWindowMetrics();
                Rect bounds = windowMetrics.getBounds();
                // Wide means the width exceeds 1.4 times the height: 2000 x 1200 is wide because
                // 2000 > 1680. Below API 30, or after an exception, the result is false.
                return bounds.width() > bounds.height() * 1.4f;
            }
        } catch (Exception e) {
            LogUtil.logError(TAG, "get window metrics error");
        }
        return false;
    }

    public final int dpToPx(int dp) {
        // Rounds half up: 24 dp at density 3 gives (int) 72.5 = 72 px.
        return (int) (dp * density + 0.5f);
    }

    public final void registerConfigReceiver(Context context) {
        configReceiver = new ConfigChangeReceiver();
        context.registerReceiver(configReceiver,
                new IntentFilter(Intent.ACTION_CONFIGURATION_CHANGED));
    }

    public void updateScreenSize() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowMetrics windowMetrics = windowManager.getCurrentWindowMetrics();
            Rect bounds = windowMetrics.getBounds();
            WindowInsets insets = windowMetrics.getWindowInsets();
            insets.getInsets(WindowInsets.Type.systemBars());

            screenWidth = bounds.width();
            screenHeight = bounds.height();
        } else {
            DisplayMetrics metrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(metrics);
            screenWidth = metrics.widthPixels;
            screenHeight = metrics.heightPixels;
        }
    }

    public ConfigChangeReceiver configReceiver;

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            if (configReceiver != null) {
                // Unregistering a receiver that was never registered throws; that exception is
                // logged and ignored, and the animation is still cancelled.
                context.unregisterReceiver(configReceiver);
            }
        } catch (Exception e) {
            LogUtil.logWarn(TAG, "Receiver not registered");
        }
        cancelAnimation();
    }

    public class ConfigChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateScreenSize();
            // The size is read now and again in handleConfigChange, which waits another 50 ms, so
            // placement runs about 100 ms after the broadcast.
            postDelayed(this::dispatchConfigChange, 50);
        }

        public final void dispatchConfigChange() {
            handleConfigChange();
        }
    }

    public final void restoreDockPosition(int bingFloatMargin) {
        updateScreenSize();
        int margin = getDynamicMargin();

        // Forces a measure pass with unspecified specs when the view has no size yet.
        if (getWidth() == 0 || getHeight() == 0) {
            measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }

        if (isLargeScreen && isLandscape()) {
            // Large-screen landscape docks at the right margin and clears the pending flag, so the
            // branch below is skipped. Example: screenWidth 2560, width 200 and margin 24 give
            // xRatio 2336/2560 ≈ 0.9125.
            xRatio = 1.0f * (screenWidth - getWidth() - margin) / screenWidth;
            yRatio = 1.0f * bingFloatMargin / screenHeight;
            pendingInitialPosition = false;
        }

        if (pendingInitialPosition) {
            // On first placement, tablets in landscape start 70% across and at mid-height. Others
            // dock right with the top at bingFloatMargin; for example, an offset of 300 on a
            // height of 2340 gives yRatio ≈ 0.128.
            if (isTablet() && isLandscape()) {
                xRatio = 0.7f;
                yRatio = 0.5f;
            } else {
                xRatio = 1.0f * (screenWidth - getWidth() - margin) / screenWidth;
                yRatio = 1.0f * bingFloatMargin / screenHeight;
            }
            pendingInitialPosition = false;
        }

        float yPos = MathUtils.clamp(yRatio * screenHeight, margin * 2,
                screenHeight - getHeight() - margin * 2);
        float xPos;

        // Wide windows place the right edge at 70% of the width and store that position as xRatio.
        if (isWideWindow()) {
            xPos = screenWidth * 0.7f - getWidth();
            xRatio = xPos / screenWidth;
        } else {
            xPos = MathUtils.clamp(xRatio * screenWidth, margin,
                    screenWidth - getWidth() - margin);
        }

        setX(xPos);
        setY(yPos);
        wasWideWindow = isWideWindow();
        snapToEdge();
    }

    private int getDynamicMargin() {
        float ratio;
        // The margin is a share of the shorter window side, capped by a dp limit. Example: a phone
        // at 1080 x 2340 and density 3 gives 1080 * 0.05 = 54 against a cap of dpToPx(24) = 72, so
        // the margin is 54 px.
        if (isLargeScreen) {
            ratio = isLandscape() ? 0.02f : 0.04f;
        } else {
            ratio = isTablet() ? 0.03f : 0.05f;
        }
        int margin = (int) (Math.min(screenWidth, screenHeight) * ratio);
        return Math.min(margin, dpToPx(isLargeScreen ? 20 : 24));
    }

    public final void moveBy(float dx, float dy) {
        int margin = getDynamicMargin();

        dx = applyFilters(dx);
        dy = applyFilters(dy);

        // Clamped like the default branch of restorePosition, after which the ratios are taken
        // from the clamped position.
        float newX = Math.max(margin, Math.min(getX() + dx,
                screenWidth - getWidth() - margin));
        float newY = Math.max(margin * 2, Math.min(getY() + dy,
                screenHeight - getHeight() - margin * 2));

        setX(newX);
        setY(newY);
        xRatio = getX() / screenWidth;
        yRatio = getY() / screenHeight;
    }

    public final float applyFilters(float value) {
        return value;
    }
}
