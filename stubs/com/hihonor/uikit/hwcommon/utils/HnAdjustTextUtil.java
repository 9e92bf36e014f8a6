// Stand-in for com.hihonor.uikit.hwcommon.utils.HnAdjustTextUtil of the UI kit SDK (not served by any registry): shrinks a text
// view's text size step by step, down to a minimum, until the text fits the space on one line (or on
// two, where the view may take the two-line height).
package com.hihonor.uikit.hwcommon.utils;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

public class HnAdjustTextUtil {
    private final float mMaxTextSize;
    private final float mMinTextSize;
    private final float mStep;
    private final boolean mUniform;
    private final TextView mTextView;
    private int mSingleLineHeight;
    private int mDoubleLineHeight;

    public HnAdjustTextUtil(float maxTextSize, float minTextSize, float step, boolean uniform, TextView textView) {
        mMaxTextSize = maxTextSize;
        mMinTextSize = minTextSize;
        mStep = step > 0 ? step : 1f;
        mUniform = uniform;
        mTextView = textView;
    }

    public void setLineHeight(int singleLineHeight, int doubleLineHeight) {
        mSingleLineHeight = singleLineHeight;
        mDoubleLineHeight = doubleLineHeight;
    }

    /** Picks the largest text size from the maximum down to the minimum that fits the width. */
    public void autoText(int maxWidth, int maxHeight, int heightMode) {
        if (!mUniform || mTextView == null || mMinTextSize <= 0 || mMinTextSize >= mMaxTextSize) {
            return;
        }
        CharSequence text = mTextView.getText();
        int width = maxWidth - mTextView.getCompoundPaddingLeft() - mTextView.getCompoundPaddingRight();
        if (text == null || text.length() == 0 || width <= 0) {
            return;
        }
        int maxLines = heightMode != View.MeasureSpec.UNSPECIFIED && mDoubleLineHeight > 0
                && maxHeight >= mDoubleLineHeight ? 2 : 1;
        TextPaint paint = new TextPaint(mTextView.getPaint());
        float size = mMaxTextSize;
        while (size > mMinTextSize) {
            paint.setTextSize(size);
            StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), paint, width)
                    .setAlignment(Layout.Alignment.ALIGN_NORMAL).build();
            if (layout.getLineCount() <= maxLines) {
                break;
            }
            size -= mStep;
        }
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.max(size, mMinTextSize));
    }
}
