/*
 * Produces a foreground-colour span for type code 1, using a colour resource that defaults to
 * R.color.text_color_activated.
 */
package com.dorbebex.kidswatch.app.business.album.utils.dialog.span;

import android.content.Context;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.dorbebex.kidswatch.app.R;

public class HighlightSpan extends BaseSpan<ForegroundColorSpan> {
    private final Context context;
    @ColorRes
    private final int colorId;

    public HighlightSpan(Context context) {
        this.context = context;
        this.colorId = R.color.text_color_activated;
    }

    /**
     * The color argument is stored as a colour resource id, not as a resolved colour value.
     */
    public HighlightSpan(Context context, int color) {
        this.context = context;
        this.colorId = color;
    }

    @Override
    public int getSpanType() {
        return 1;
    }

    @Override
    public ForegroundColorSpan createSpan() {
        // The resource is resolved against the context on each build, so each span gets the colour
        // that applies to that context at that moment.
        return new ForegroundColorSpan(ContextCompat.getColor(context, colorId));
    }
}
