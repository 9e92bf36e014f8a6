/*
 * A ProgressBar that swaps in the traffic progress drawable; the one- and two-argument
 * constructors pass null and 0 down, so every path reaches the three-argument constructor.
 */
package com.dorbebex.kidswatch.app.business.manage.trafficmonitor;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import androidx.core.content.res.ResourcesCompat;

import com.dorbebex.kidswatch.app.R;

public class TrafficProgressBar extends ProgressBar {
    public TrafficProgressBar(Context context) {
        this(context, null);
    }

    public TrafficProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TrafficProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs after super, so this drawable replaces any progress drawable set through XML
        // attributes or the style.
        setProgressDrawable(ResourcesCompat.getDrawable(getResources(),
                R.drawable.kidswatch_traffic_progressbar, context.getTheme()));
    }
}
