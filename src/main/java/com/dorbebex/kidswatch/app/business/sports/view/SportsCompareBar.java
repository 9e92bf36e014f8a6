/*
 * A progress bar that can take its progress drawable as a resource id instead of a Drawable.
 */
package com.dorbebex.kidswatch.app.business.sports.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import androidx.core.content.res.ResourcesCompat;

public class SportsCompareBar extends ProgressBar {
    public SportsCompareBar(Context context) {
        this(context, null);
    }

    public SportsCompareBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SportsCompareBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Resolves the id against the view's resources with the context theme, so theme attributes in
     * the drawable apply, then passes the result to the inherited Drawable overload.
     */
    public void setProgressDrawable(int id) {
        Drawable drawable = ResourcesCompat.getDrawable(
                getResources(), id, this.getContext().getTheme());
        setProgressDrawable(drawable);
    }
}
