/*
 * Reuses the whole vertical image ad view for video ads, changing only the content type it
 * reports.
 */
package com.hihonor.adsdk.splash.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Create a view for vertical splash video ad
 *
 */
public class VerticalVideoView extends VerticalImageView {

    public VerticalVideoView(Context context) {
        super(context);
    }

    public VerticalVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isImageType() {
        return false;
    }
}
