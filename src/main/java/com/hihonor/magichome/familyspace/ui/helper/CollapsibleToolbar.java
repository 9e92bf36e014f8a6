/*
 * Ties a MotionLayout transition to the scroll of its parent AppBarLayout. Once attached directly
 * under one, it registers as the offset listener. Each offset is turned into a progress fraction
 * that drives the transition and is passed to progressListener.
 */
package com.hihonor.magichome.familyspace.ui.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;

import com.google.android.material.appbar.AppBarLayout;

import java.util.function.Consumer;

/**
 * 可折叠的Toolbar
 */
public class CollapsibleToolbar extends MotionLayout implements AppBarLayout.OnOffsetChangedListener {
    /**
     * Optional observer of each computed progress. It is skipped when null, and it is not called
     * when the scroll range is zero.
     */
    public Consumer<Float> progressListener;

    public CollapsibleToolbar(@NonNull Context context) {
        super(context);
    }

    public CollapsibleToolbar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CollapsibleToolbar(@NonNull Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * collapsible toolbar attach to window
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only a direct AppBarLayout parent is hooked up. Under any other parent, scrolling never
        // moves the transition.
        ViewParent parent = getParent();
        if (!(parent instanceof AppBarLayout)) {
            return;
        }
        ((AppBarLayout) parent).addOnOffsetChangedListener(this);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        int scrollRange = appBarLayout.getTotalScrollRange();
        if (scrollRange == 0) {
            setProgress(1.0f);
            return;
        }
        // The offset runs from 0 when expanded down to -scrollRange when collapsed, so with a
        // range of 300 an offset of -150 gives 0.5.
        float progress = ((float) -offset / scrollRange);
        setProgress(progress);
        if (progressListener != null) {
            progressListener.accept(progress);
        }
    }
}
