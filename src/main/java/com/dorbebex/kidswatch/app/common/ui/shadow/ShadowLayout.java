package com.dorbebex.kidswatch.app.common.ui.shadow;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A raised frame for the map's floating buttons: its child on a card that casts a shadow.
 */
public class ShadowLayout extends FrameLayout {
    private static final float ELEVATION_DP = 4f;

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setElevation(ELEVATION_DP * context.getResources().getDisplayMetrics().density);
    }
}
