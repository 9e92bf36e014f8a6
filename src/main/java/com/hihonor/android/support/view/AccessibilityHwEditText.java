/*
 * Input field whose accessibility node carries the hint as its text while the field is empty, so a
 * screen reader speaks the hint instead of an empty field.
 */
package com.hihonor.android.support.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.accessibility.AccessibilityNodeInfo;

import com.hihonor.uikit.hwedittext.widget.HwEditText;

/**
 * Input field that tells screen readers its hint while it is empty.
 */
public class AccessibilityHwEditText extends HwEditText {

    public AccessibilityHwEditText(Context context) {
        super(context);
    }

    public AccessibilityHwEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AccessibilityHwEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        // This applies only when there is no typed text and the hint is not empty; otherwise the
        // node keeps the text super set, such as the typed text.
        if (TextUtils.isEmpty(getText()) && !TextUtils.isEmpty(getHint())) {
            info.setText(getHint());
        }
    }
}
