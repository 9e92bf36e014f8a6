/*
 * Makes a FrameLayout whose width comes from normal FrameLayout measuring, while its measured
 * height is replaced by one third of the display height read at construction.
 */
package com.hihonor.magichome.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class OneThirdLayout extends FrameLayout {
    public int screenHeight;

    public OneThirdLayout(@NonNull Context context) {
        this(context, null);
    }

    public OneThirdLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OneThirdLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        updateScreenHeight();
    }

    public final void updateScreenHeight() {
        // Only the constructor calls this here, so a changed display height is picked up only when
        // a caller invokes it again and a new measure follows.
        screenHeight = getResources().getDisplayMetrics().heightPixels;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Integer division: a 2400 px display gives 800, and 2000 gives 666. The height spec is
        // ignored, and children keep the sizes super measured them at.
        setMeasuredDimension(getMeasuredWidth(), screenHeight / 3);
    }
}
