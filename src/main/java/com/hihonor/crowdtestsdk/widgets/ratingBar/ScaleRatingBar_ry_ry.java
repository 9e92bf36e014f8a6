package com.hihonor.crowdtestsdk.widgets.ratingBar;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Star rating bar of the confirm and scoring dialogs; rates like RatingBar_ry.
 */
public class ScaleRatingBar_ry_ry extends RatingBar_ry {
    public ScaleRatingBar_ry_ry(Context context) {
        super(context);
    }

    public ScaleRatingBar_ry_ry(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScaleRatingBar_ry_ry(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
