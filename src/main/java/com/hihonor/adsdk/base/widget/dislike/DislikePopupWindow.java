/*
 * Shows a popup of six negative-feedback options for an ad and reports the user's choice through a
 * DislikeCallback. Every constructor runs setupWindow, which sizes the window, inflates the layout
 * from the SDK context and sends each option's clicks to onDislikeClick. showAtAnchor measures and
 * positions the popup, shows it and registers a focus listener that dismisses it once it loses
 * window focus. A click sets clicked before dismissing, so dismiss reports onDismiss only when the
 * popup closes without a choice.
 */
package com.hihonor.adsdk.base.widget.dislike;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.adsdk.base.HnAds;
import com.hihonor.adsdk.base.NegativeFeedback;
import com.hihonor.adsdk.base.R;
import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.widget.web.WebPermissionsActivity;
import com.hihonor.adsdk.common.log.Logger2;
import com.hihonor.adsdk.common.util.IntentData;
import com.hihonor.adsdk.common.util.OptionalUtils;
import com.hihonor.adsdk.common.util.IntentParser;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class DislikePopupWindow extends PopupWindow {
    private static final String TAG = "DislikePopupWindow";
    /**
     * Passed to WebPermissionsActivity.launch on a complaint click; it stays null unless setBaseAd
     * was called.
     */
    private BaseAd baseAd;
    /**
     * Set by onDislikeClick before its dismiss call so that onDismiss is skipped, then reset in
     * dismiss so a later plain dismissal reports again.
     */
    private boolean clicked;
    /**
     * May be null; every use goes through OptionalUtils.ifPresent.
     */
    private DislikeCallback dislikeCallback;
    /**
     * 306 dp in pixels; used both as the window width and as the exact width when measuring the
     * content.
     */
    private final int popupWidth;
    private View contentView;
    /**
     * Created once so that the reference added in showAtAnchor is the same one removed in dismiss.
     */
    private final ViewTreeObserver.OnWindowFocusChangeListener focusChangeListener;
    /**
     * Each id must exist in the inflated layout, or bindClickListeners fails on a null view.
     */
    private final int[] dislikeIds;

    public DislikePopupWindow() {
        DislikePopupWindow popup = this;
        popupWidth = IntentData.dpToPx(HnAds.get().getContext(), 306.0f);
        dislikeIds = new int[]{
                R.id.dislike_feedback_low_quality_content,
                R.id.dislike_feedback_dislike_ad_type,
                R.id.dislike_feedback_duplicate_ad,
                R.id.dislike_feedback_dislike_brand_ad,
                R.id.dislike_feedback_close_directly,
                R.id.dislike_feedback_complaint
        };
        clicked = false;
        // Assigned before setupWindow, which reads dislikeIds and popupWidth.
        focusChangeListener = popup::onWindowFocusChanged;
        setupWindow();
    }

    public DislikePopupWindow(View view, int width, int height) {
        // setupWindow below replaces this content view with the inflated layout and overrides the
        // width and height passed here.
        super(view, width, height);
        DislikePopupWindow popup = this;
        popupWidth = IntentData.dpToPx(HnAds.get().getContext(), 306.0f);
        dislikeIds = new int[]{
                R.id.dislike_feedback_low_quality_content,
                R.id.dislike_feedback_dislike_ad_type,
                R.id.dislike_feedback_duplicate_ad,
                R.id.dislike_feedback_dislike_brand_ad,
                R.id.dislike_feedback_close_directly,
                R.id.dislike_feedback_complaint
        };
        clicked = false;
        focusChangeListener = popup::onWindowFocusChanged;
        setupWindow();
    }

    public DislikePopupWindow(Context context, AttributeSet set, int defStyleAttr) {
        super(context, set, defStyleAttr);
        DislikePopupWindow popup = this;
        popupWidth = IntentData.dpToPx(HnAds.get().getContext(), 306.0f);
        dislikeIds = new int[]{
                R.id.dislike_feedback_low_quality_content,
                R.id.dislike_feedback_dislike_ad_type,
                R.id.dislike_feedback_duplicate_ad,
                R.id.dislike_feedback_dislike_brand_ad,
                R.id.dislike_feedback_close_directly,
                R.id.dislike_feedback_complaint
        };
        clicked = false;
        focusChangeListener = popup::onWindowFocusChanged;
        setupWindow();
    }

    public DislikePopupWindow(Context context, AttributeSet set, int defStyleAttr, int defStyleRes) {
        super(context, set, defStyleAttr, defStyleRes);
        DislikePopupWindow popup = this;
        popupWidth = IntentData.dpToPx(HnAds.get().getContext(), 306.0f);
        dislikeIds = new int[]{
                R.id.dislike_feedback_low_quality_content,
                R.id.dislike_feedback_dislike_ad_type,
                R.id.dislike_feedback_duplicate_ad,
                R.id.dislike_feedback_dislike_brand_ad,
                R.id.dislike_feedback_close_directly,
                R.id.dislike_feedback_complaint
        };
        clicked = false;
        focusChangeListener = popup::onWindowFocusChanged;
        setupWindow();
    }

    /**
     * Runs only while registered by showAtAnchor; losing focus while showing closes the popup, and
     * since clicked is false, onDismiss is reported.
     */
    private void onWindowFocusChanged(boolean hasFocus) {
        Object[] args = new Object[2];
        boolean showing = isShowing();
        args[0] = hasFocus;
        args[1] = showing;
        Logger2.debug(TAG, "hasFocus = %s, isShown = %s", args);
        if (!hasFocus && showing) {
            dismiss();
        }
    }

    // Centers the popup horizontally on screen and flips it above the anchor when it would overflow the bottom.
    private int[] calculateOffset(View anchor) {
        int[] location = new int[2];
        // Window coordinates are compared against screen sizes below, so the flip test assumes the
        // window spans the screen.
        anchor.getLocationInWindow(location);
        int anchorHeight = anchor.getHeight();
        int anchorX = location[0];
        int anchorY = location[1];
        // EXACTLY at popupWidth with UNSPECIFIED height gives the content's natural height before
        // it is shown.
        contentView.measure(
                View.MeasureSpec.makeMeasureSpec(popupWidth, 1073741824),
                View.MeasureSpec.makeMeasureSpec(0, 0)
        );
        int windowHeight = contentView.getMeasuredHeight();
        // Relative to the anchor's left edge; e.g. screen 1080, popupWidth 918, anchorX 900 gives
        // 81 - 900 = -819, so the popup's left lands at 81.
        int offsetX = (IntentParser.getScreenWidth() - popupWidth) / 2 - anchorX;
        // E.g. screen height 2400, anchorY 2000, anchor height 100 and window height 600: 2700 >
        // 2400, so offsetY = -700 and the popup's bottom meets the anchor's top.
        boolean showAbove = anchorY + anchor.getHeight() + windowHeight > IntentParser.getScreenHeight();
        int offsetY = showAbove ? -anchorHeight - windowHeight : 0;
        Logger2.debug(
                TAG,
                "anchorX = " + anchorX + ", anchorY = " + anchorY + ", anchorHeight = " + anchorHeight +
                        ", windowHeight = " + windowHeight
        );
        return new int[]{offsetX, offsetY};
    }

    private void bindClickListeners() {
        int length = dislikeIds.length;
        for (int index = 0; index < length; index++) {
            int id = dislikeIds[index];
            DislikePopupWindow popup = this;
            // All options share one handler, which tells them apart by view id.
            contentView.findViewById(id).setOnClickListener(popup::onDislikeClick);
        }
    }

    @SuppressLint("InflateParams")
    private void setupWindow() {
        setWidth(popupWidth);
        // -2 is WRAP_CONTENT, so the height follows the inflated options.
        setHeight(-2);
        setFocusable(true);
        setOutsideTouchable(true);
        setElevation(10.0f);
        // Inflated without a parent, using the SDK context rather than any context given to the
        // constructor.
        contentView = LayoutInflater.from(HnAds.get().getContext()).inflate(R.layout.honor_ads_dislike_layout, null);
        // The override also stores the view in contentView.
        setContentView(contentView);
        bindClickListeners();
    }

    public void setBaseAd(BaseAd baseAdInfo) {
        baseAd = baseAdInfo;
    }

    private void onDislikeClick(View view) {
        int id = view.getId();
        // Set before branching so the final dismiss skips onDismiss on every path, unknown ids
        // included.
        clicked = true;
        if (id == R.id.dislike_feedback_close_directly) {
            notifyFeedback(NegativeFeedback.CLOSE_DIRECTLY, view);
        } else if (id == R.id.dislike_feedback_complaint) {
            // A complaint reports onComplaint instead of onFeedback, then opens the web activity
            // for the current ad.
            OptionalUtils.ifPresent(dislikeCallback, DislikeCallback::onComplaint);
            WebPermissionsActivity.launch(baseAd, 5);
        } else if (id == R.id.dislike_feedback_low_quality_content) {
            notifyFeedback(NegativeFeedback.POOR_QUALITY_CONTENT, view);
        } else if (id == R.id.dislike_feedback_dislike_ad_type) {
            notifyFeedback(NegativeFeedback.NOT_LIKE_AD_TYPE, view);
        } else if (id == R.id.dislike_feedback_duplicate_ad) {
            notifyFeedback(NegativeFeedback.DUPLICATE_AD, view);
        } else if (id == R.id.dislike_feedback_dislike_brand_ad) {
            notifyFeedback(NegativeFeedback.NOT_LIKE_AD_BRAND, view);
        } else {
            Logger2.error(TAG, "onClick is error, unkown id = " + id);
        }
        // Runs after every branch.
        dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }

    private void notifyFeedback(@NonNull NegativeFeedback feedback, View view) {
        // Nothing is reported when no callback is set.
        OptionalUtils.ifPresent(dislikeCallback, feedbackCallback -> dispatchFeedback(feedback, view, feedbackCallback));
    }

    private static void dispatchFeedback(NegativeFeedback feedback, View view, DislikeCallback feedbackCallback) {
        feedbackCallback.onFeedback(feedback, view);
    }

    @Override
    public void setContentView(View contentView) {
        super.setContentView(contentView);
        // Keeps the field on the shown view, which measuring, click binding and the focus listener
        // all use.
        this.contentView = contentView;
    }

    @Override
    public void dismiss() {
        // Unregistered first so focus changes after closing cannot call dismiss again.
        contentView.getViewTreeObserver().removeOnWindowFocusChangeListener(focusChangeListener);
        if (!clicked) {
            OptionalUtils.ifPresent(dislikeCallback, DislikeCallback::onDismiss);
        }
        clicked = false;
        super.dismiss();
    }

    /**
     * Must be set before showAtAnchor for onShow to be received.
     */
    public void setDislikeCallback(DislikeCallback dislikeCallback) {
        this.dislikeCallback = dislikeCallback;
    }

    public void showAtAnchor(View anchor) {
        int[] offsets = calculateOffset(anchor);
        showAsDropDown(anchor, offsets[0], offsets[1], 0);
        // Added only after showing, so focus changes before display cannot dismiss the popup.
        contentView.getViewTreeObserver().addOnWindowFocusChangeListener(focusChangeListener);
        OptionalUtils.ifPresent(dislikeCallback, DislikeCallback::onShow);
    }

    public interface DislikeCallback {
        void onShow();

        void onDismiss();

        void onComplaint();

        /**
         * view is the option that was clicked.
         */
        void onFeedback(@NonNull NegativeFeedback feedback, @Nullable View view);
    }
}
