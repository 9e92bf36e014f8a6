/*
 * A popup whose whole content is a single rounded, blue, white-text TextView built in code;
 * tapping it dismisses the popup. show fills in the text, sets outside-touch and focus, measures
 * the bubble, and places it below the anchor or, for a BOTTOM arrow, lifted above it. The
 * dismissRequested flag is only stored and read here: each show clears it, and callers set and
 * check it.
 */
package com.hihonor.magichome.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.uikit.hnbubble.widget.HnBubbleStyle;

/**
 * 引导气泡：在锚点视图的上方或下方显示一段提示文字，点击气泡或外部后消失
 */
public class BubbleHintPopWindowNew extends PopupWindow {
    private static final String TAG = "BubbleHintPopWindowNew";

    /**
     * Used both as the padding and as the corner radius, in dp, converted through dp2px.
     */
    private static final int PADDING_DP = 12;

    private final Context context;

    private final TextView hintView;

    // 页面暂停时请求的关闭，不算用户已看过引导
    private boolean dismissRequested = false;

    public BubbleHintPopWindowNew(Context context) {
        super(context);
        this.context = context;
        hintView = new TextView(context);
        int padding = dp2px(PADDING_DP);
        hintView.setPadding(padding, padding, padding, padding);
        hintView.setTextColor(Color.WHITE);
        hintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFF256FFF);
        background.setCornerRadius(dp2px(PADDING_DP));
        hintView.setBackground(background);
        hintView.setOnClickListener(v -> dismissBubble());
        setContentView(hintView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The popup frame adds no background, so the TextView's own rounded shape is the only one
        // drawn.
        setBackgroundDrawable(null);
    }

    /**
     * Shows without taking focus.
     */
    public void show(View anchor, String text, boolean isOutsideDismiss, HnBubbleStyle.ArrowDirection direction) {
        show(anchor, text, isOutsideDismiss, direction, false);
    }

    /**
     * 显示气泡；箭头向上时气泡在锚点下方，否则在上方
     *
     * @param anchor 锚点
     * @param text 提示文字
     * @param isOutsideDismiss 点击外部是否消失
     * @param direction 箭头方向
     * @param isFocusable 是否获取焦点
     */
    public void show(View anchor, String text, boolean isOutsideDismiss, HnBubbleStyle.ArrowDirection direction,
            boolean isFocusable) {
        // showAsDropDown needs the anchor attached to a window, so an unattached anchor or empty
        // text only logs and returns.
        if (anchor == null || TextUtils.isEmpty(text) || anchor.getWindowToken() == null) {
            LogUtil.info(TAG, "show: no anchor window or text");
            return;
        }
        hintView.setText(text);
        setOutsideTouchable(isOutsideDismiss);
        setFocusable(isFocusable);
        // Measured before showing so the bubble's height is known for the offset below.
        hintView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // A drop-down sits just below the anchor; for BOTTOM it is moved up by the anchor height
        // plus the bubble height. With a 48 px anchor and an 80 px bubble the offset is -128,
        // which puts the bubble's bottom on the anchor's top. Every other direction keeps 0, below
        // the anchor.
        int yOffset = direction == HnBubbleStyle.ArrowDirection.BOTTOM
                ? -(anchor.getHeight() + hintView.getMeasuredHeight()) : 0;
        // Cleared on each show so a request made during an earlier display does not carry over.
        dismissRequested = false;
        showAsDropDown(anchor, 0, yOffset, Gravity.START);
    }

    /**
     * Identical to the four-argument show.
     */
    public void showSimple(View anchor, String text, boolean isOutsideDismiss, HnBubbleStyle.ArrowDirection direction) {
        show(anchor, text, isOutsideDismiss, direction, false);
    }

    public void dismissBubble() {
        // Guarded so a tap after the popup has closed does nothing.
        if (isShowing()) {
            dismiss();
        }
    }

    public void setDismissRequested(boolean dismissRequested) {
        this.dismissRequested = dismissRequested;
    }

    public boolean isDismissRequested() {
        return dismissRequested;
    }

    /**
     * Truncates toward zero; 12 dp at density 2.75 gives 33 px.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }
}
