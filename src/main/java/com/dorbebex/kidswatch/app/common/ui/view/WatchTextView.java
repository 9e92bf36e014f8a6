package com.dorbebex.kidswatch.app.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.hihonor.uikit.hwtextview.widget.HwTextView;

/**
 * The watch pages' text view: the UI kit's HwTextView (auto-sized text) under the module's own name.
 */
public class WatchTextView extends HwTextView {
    public WatchTextView(Context context) {
        super(context);
    }

    public WatchTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WatchTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTitleMaxLines(int maxLines) {
        setMaxLines(maxLines);
    }

    /**
     * Shrinks the text to fit: sizes from {@code minSize} to {@code maxSize} in {@code step}s, of
     * the given {@link android.util.TypedValue} unit.
     */
    public void setTitleAutoSize(int minSize, int maxSize, int step, int unit) {
        setAutoSizeTextTypeUniformWithConfiguration(minSize, maxSize, step, unit);
    }
}
