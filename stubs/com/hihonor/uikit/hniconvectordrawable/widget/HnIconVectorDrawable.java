// Stand-in for com.hihonor.uikit.hniconvectordrawable.widget.HnIconVectorDrawable of the UI kit SDK (not served by any registry): an icon
// made of colour layers; each layer can be tinted on its own.
package com.hihonor.uikit.hniconvectordrawable.widget;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

public class HnIconVectorDrawable extends LayerDrawable {
    public HnIconVectorDrawable(Drawable[] layers) {
        super(layers);
    }

    /** Tints the layer at the index (0 is the first layer). */
    public void setLayerColor(int color, int index) {
        if (index >= 0 && index < getNumberOfLayers()) {
            getDrawable(index).mutate().setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
            invalidateSelf();
        }
    }
}
