/*
 * Ad badge view that plays a looping shake or twist hint animation and turns device-sensor
 * gestures into action callbacks. setAd decides visibility, registers the ad with its own
 * SensorActionController and builds the animator. Window attach, detach and focus events then
 * resume or pause the sensors and the animator together. Sensor triggers reach dispatchAction,
 * which forwards them only while the whole view is on screen.
 */
package com.hihonor.adsdk.base.widget.action;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.adsdk.base.R;
import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.api.Releasable2;
import com.hihonor.adsdk.common.log.Logger2;
import com.hihonor.adsdk.common.util.OptionalUtils;
import com.hihonor.adsdk.common.util.ViewUtils2;

public class SensorActionView extends RelativeLayout implements Releasable2 {

    private static final String TAG = "SensorActionView";

    /**
     * Wait before detector calculation is switched back on after a trigger arrives while the view
     * is not fully visible.
     */
    private static final int EVENT_DELAY_MILLIS = 1000;

    private BaseAd ad;

    private final SensorActionController sensorController = new SensorActionController();

    private final Rect visibleRect = new Rect();

    private ActionListener triggerListener;

    private ObjectAnimator animator;

    /**
     * Child views from the inflated layout. Any of them may be null if the layout lacks the id or
     * if inflation threw.
     */
    private View twistBackground;
    private View twistView;
    private View shakeView;

    private TextView actionTipsView;

    private TextView targetTipsView;

    public SensorActionView(Context context) {
        this(context, null);
    }

    public SensorActionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SensorActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public SensorActionView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Reads action_view_type (default 0) to choose the layout inflated into this view, then looks
     * up the animation and tip children.
     */
    private void init(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr,
            int defStyleRes) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SensorActionView, defStyleAttr,
                defStyleRes);
        try {
            int type = array.getInt(R.styleable.SensorActionView_action_view_type, 0);
            View.inflate(context, getLayoutForType(type), this);

            twistBackground = findViewById(R.id.ads_anim_twist_bg);
            twistView = findViewById(R.id.ads_anim_twist);
            shakeView = findViewById(R.id.ads_anim_shake);

            actionTipsView = findViewById(R.id.ads_action_tips);
            targetTipsView = findViewById(R.id.ads_target_tips);
        } catch (Throwable th) {
            Logger2.warn(TAG, "Resource not found in initialize.");
        } finally {
            // Recycled in finally so the TypedArray goes back to the pool even when inflation or a
            // lookup throws.
            array.recycle();
        }
    }

    @LayoutRes
    private int getLayoutForType(int type) {
        switch (type) {
            case 0:
                return R.layout.honor_ads_ad_action_style_round;
            case 1:
                return R.layout.honor_ads_ad_action_style_double_ring;
            case 2:
                return R.layout.honor_ads_ad_action_style_capsule;
            default:
                // -1 is not a layout id, so inflating it throws; init's catch logs a warning and
                // all child fields stay null.
                return -1;
        }
    }

    public void setAd(BaseAd baseAd) {
        // Check the parameters.
        if (baseAd == null) {
            Logger2.warn(TAG, "baseAd is null.");
            setVisibility(View.GONE);
            return;
        }

        String actionType = baseAd.getActionType();
        // Types that isShakeOrTwist rejects hide the view and skip sensor registration entirely.
        boolean isSensorAction = ActionTypes.isShakeOrTwist(actionType);
        setVisibility(isSensorAction ? View.VISIBLE : View.GONE);
        if (!isSensorAction) {
            // If it is not a sensor interaction type, only the visibility is set.
            return;
        }

        // Check whether the current ad is the same as the previous ad.
        if (baseAd.equals(ad)) {
            Logger2.verbose(TAG, "The ad displayed is the same as the previous ad.");
            return;
        }

        if (ad != null) {
            Logger2.debug(TAG, "The previous ad is released.");
            // Drops the previous ad's sensors, callback and animator before switching; the
            // callback is set again just below.
            release();
        }

        ad = baseAd;
        sensorController.setCallback(this::dispatchAction);
        // Sensors start listening at once only when the view is attached and focused. Otherwise
        // they are built idle and started later by onAttachedToWindow or onWindowFocusChanged.
        sensorController.register(baseAd, isAttachedToWindow() && hasWindowFocus());
        updateAction(baseAd);
    }

    /**
     * Releases any old animator first, prefers shake over twist when the type matches both, then
     * fills both tip texts.
     */
    private void updateAction(@NonNull BaseAd baseAd) {
        String actionType = baseAd.getActionType();
        releaseAnimator();
        if (ActionTypes.isShake(actionType)) {
            startShakeAnimation();
        } else if (ActionTypes.isTwist(actionType)) {
            startTwistAnimation();
        }
        OptionalUtils.ifPresent(animator, SensorActionView::startAnimator);

        ViewUtils2.setText(actionTipsView, baseAd.getActionTips());
        ViewUtils2.setText(targetTipsView, baseAd.getTargetTips());
    }

    private void releaseAnimator() {
        OptionalUtils.ifPresent(animator, SensorActionView::stopAnimator);
        animator = null;
    }

    private void startShakeAnimation() {
        ViewUtils2.setViewVisible(twistBackground, false);
        ViewUtils2.setViewVisible(twistView, false);
        ViewUtils2.setViewVisible(shakeView, true);
        // With a single target value, rotation animates from its current value to 60 degrees.
        // Combined with the reverse repeat in startAnimator, the icon swings 0 to 60 and back
        // every 1.6 s.
        animator = ObjectAnimator.ofFloat(shakeView, "rotation", 60.0f);
        animator.setDuration(800);
    }

    private void startTwistAnimation() {
        ViewUtils2.setViewVisible(twistBackground, true);
        ViewUtils2.setViewVisible(twistView, true);
        ViewUtils2.setViewVisible(shakeView, false);
        // Tilts around the Y axis from -60 through 0 to 60 degrees in 1600 ms, then plays
        // backwards, repeating forever.
        animator = ObjectAnimator.ofFloat(twistView, "rotationY", -60.0f, 0.0f, 60.0f);
        animator.setDuration(1600);
    }

    private static void startAnimator(ObjectAnimator animator) {
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ObjectAnimator.REVERSE);
        animator.start();
    }

    private static void stopAnimator(ObjectAnimator animator) {
        animator.cancel();
        animator.removeAllListeners();
    }

    /**
     * Releases resources.
     */
    @Override
    public void release() {
        // Stops and forgets the controller's sensors and callback, then cancels the animator;
        // setAd restores both for the next ad.
        sensorController.release();
        releaseAnimator();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        boolean hasFocus = hasWindowFocus();
        // On attach, sensors and animation resume only if the window already has focus; otherwise
        // both stay paused until focus arrives.
        sensorController.setAttached(hasFocus);
        setAnimatorPaused(hasFocus);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detach always unregisters the sensors and pauses the animator, but keeps their objects
        // for reattachment.
        sensorController.unregister();
        setAnimatorPaused(false);
    }

    @Override
    public void onWindowFocusChanged(boolean isFocused) {
        super.onWindowFocusChanged(isFocused);
        // Gaining focus re-registers both sensors and resumes the animation; losing focus
        // unregisters and pauses them.
        sensorController.setWindowFocus(isFocused);
        setAnimatorPaused(isFocused);
    }

    /**
     * Despite the name, true resumes the animator and false pauses it, matching the focus flag
     * that callers pass.
     */
    private void setAnimatorPaused(boolean paused) {
        OptionalUtils.ifPresent(animator, animator -> setAnimatorPaused(paused, animator));
    }

    private static void setAnimatorPaused(boolean paused, ObjectAnimator animator) {
        if (paused) {
            animator.resume();
        } else {
            animator.pause();
        }
    }

    public void setActionTriggerListener(ActionListener listener) {
        triggerListener = listener;
    }

    private void dispatchAction(int actions) {
        // Forwards the controller's integer code unchanged, and only when the whole view is
        // visible in a focused window.
        if (isVisibleToUser()) {
            OptionalUtils.ifPresent(triggerListener, listener -> dispatchActionTo(this, actions, listener));
        } else {
            // For a hidden or clipped view, the trigger is dropped, and after 1000 ms
            // startCalculating sets the running and calculating flags on both detectors again.
            postDelayed(sensorController::startCalculating, EVENT_DELAY_MILLIS);
            Logger2.info(TAG, (Object) "The ad is not displayed, so the event is not transmitted.");
        }
    }

    private static void dispatchActionTo(View targetView, int actions, ActionListener listener) {
        listener.onAction(targetView, actions);
    }

    /**
     * True only when the window is focused, the view and its ancestors are shown, and the whole
     * view rectangle is visible.
     */
    private boolean isVisibleToUser() {
        boolean focused = hasWindowFocus();
        if (!focused) {
            return false;
        }

        if (!isShown()) {
            return false;
        }

        visibleRect.setEmpty();
        if (!getLocalVisibleRect(visibleRect)) {
            return false;
        }

        // For example, a 300x100 view clipped to 300x60 gives 18000 against 30000, so the result
        // is false; a zero-size view fails the greater-than-zero test.
        int measuredVisibleArea = getWidth() * getHeight();
        int calculatedVisibleArea = visibleRect.width() * visibleRect.height();
        return measuredVisibleArea > 0 && calculatedVisibleArea == measuredVisibleArea;
    }

}
