// Stand-in for com.hihonor.uikit.hweffect.engine.HnShadowLayout of the UI kit SDK (not served by any registry): a frame whose
// content casts a platform shadow of the colour and offset set.
package com.hihonor.uikit.hweffect.engine;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class HnShadowLayout extends FrameLayout {
    private int mShadowColor = 0x1A000000;
    private int mShadowOffsetY;

    public HnShadowLayout(Context context) {
        this(context, null);
    }

    public HnShadowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HnShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setElevation(4 * getResources().getDisplayMetrics().density);
    }

    public void setShadowColor(int color) {
        mShadowColor = color;
        setOutlineAmbientShadowColor(color);
        setOutlineSpotShadowColor(color);
    }

    public int getShadowColor() {
        return mShadowColor;
    }

    public void setShadowOffsetY(int offsetY) {
        mShadowOffsetY = offsetY;
        setTranslationZ(offsetY);
    }

    public int getShadowOffsetY() {
        return mShadowOffsetY;
    }
}
