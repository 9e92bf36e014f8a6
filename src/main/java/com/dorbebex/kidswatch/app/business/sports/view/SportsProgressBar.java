/*
 * A progress bar that sets the sports progress drawable when it is constructed, resolved with the
 * theme of the context passed in.
 */
package com.dorbebex.kidswatch.app.business.sports.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import androidx.core.content.res.ResourcesCompat;

import com.dorbebex.kidswatch.app.R;

public class SportsProgressBar extends ProgressBar {
    public SportsProgressBar(Context context) {
        this(context, null);
    }

    public SportsProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SportsProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs after the superclass has applied the XML attributes, so this drawable replaces any
        // progressDrawable set in a layout.
        Drawable drawable = ResourcesCompat.getDrawable(
                getResources(), R.drawable.kidswatch_sports_progressbar, context.getTheme());
        setProgressDrawable(drawable);
    }
}
