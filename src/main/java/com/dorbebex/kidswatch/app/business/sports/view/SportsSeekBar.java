/*
 * A seek bar that replaces its track and thumb with the sports drawables when constructed, using
 * the context's theme to resolve them.
 */
package com.dorbebex.kidswatch.app.business.sports.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.content.res.ResourcesCompat;

import com.dorbebex.kidswatch.app.R;

public class SportsSeekBar extends AppCompatSeekBar {
    public SportsSeekBar(@NonNull Context context) {
        this(context, null);
    }

    public SportsSeekBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SportsSeekBar(@NonNull Context context,
            @Nullable AttributeSet attrs, int defStyleAttr) {
        // Both drawables are set after the superclass has read the XML attributes, so they
        // override any progressDrawable or thumb given in a layout. The one- and two-argument
        // constructors reach this point through the chain.
        super(context, attrs, defStyleAttr);
        Drawable progress = ResourcesCompat.getDrawable(
                getResources(), R.drawable.kidswatch_sports_seekbar, context.getTheme());
        setProgressDrawable(progress);
        Drawable thumb = ResourcesCompat.getDrawable(
                getResources(), R.drawable.kidswatch_sports_thumb, context.getTheme());
        setThumb(thumb);
    }
}
