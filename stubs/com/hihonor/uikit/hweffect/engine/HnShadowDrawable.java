// Stand-in for com.hihonor.uikit.hweffect.engine.HnShadowDrawable of the UI kit SDK (not served by
// any registry): a soft shadow under a (rounded) rectangle, drawn with the platform's shadow layer.
// The preset tables give per shadow type or level: offset y (dp), elevation (dp), colour resource.
package com.hihonor.uikit.hweffect.engine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.hihonor.uikit.hweffect.R;

public class HnShadowDrawable extends Drawable {
    /** Sides the shadow is drawn on (bits of the drawn-side value). */
    public static final int SIDE_LEFT = 1;
    public static final int SIDE_TOP = 2;
    public static final int SIDE_RIGHT = 4;
    public static final int SIDE_BOTTOM = 8;
    public static final int SIDE_ALL = SIDE_LEFT | SIDE_TOP | SIDE_RIGHT | SIDE_BOTTOM;

    public static final int[][] SHADOW_TYPES = {
        {1, 4, R.color.hnshadow_drag_drop_alpha5},
        {2, 8, R.color.hnshadow_drag_drop_alpha10},
        {4, 12, R.color.hnshadow_drag_drop_alpha15},
        {8, 16, R.color.hnshadow_drag_drop_alpha20},
    };

    public static final int[][] SHADOW_LEVELS = {
        {0, 2, R.color.hnshadow_drag_drop_alpha5},
        {1, 4, R.color.hnshadow_drag_drop_alpha10},
        {2, 8, R.color.hnshadow_drag_drop_alpha15},
        {4, 12, R.color.hnshadow_drag_drop_alpha20},
    };

    /** Builds a shadow drawable. */
    public static class Builder {
        private final Context mContext;
        private int mShadowBaseType;
        private int mShadowType;
        private float mElevation;
        private float mCornerRadius;
        private float mOffsetX;
        private float mOffsetY;
        private boolean mShowShadow = true;
        private boolean mUseRoundCorner = true;
        private int mShadowColor = 0x1A000000;
        private int mShadowDrawnSide = SIDE_ALL;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setShadowBaseType(int shadowBaseType) {
            mShadowBaseType = shadowBaseType;
            return this;
        }

        public Builder setShadowType(int shadowType) {
            mShadowType = shadowType;
            return this;
        }

        public Builder setElevation(float elevation) {
            mElevation = elevation;
            return this;
        }

        public Builder setCornerRadius(float cornerRadius) {
            mCornerRadius = cornerRadius;
            return this;
        }

        public Builder setOffsetX(float offsetX) {
            mOffsetX = offsetX;
            return this;
        }

        public Builder setOffsetY(float offsetY) {
            mOffsetY = offsetY;
            return this;
        }

        public Builder setShowShadow(boolean showShadow) {
            mShowShadow = showShadow;
            return this;
        }

        public Builder setUseRoundCorner(boolean useRoundCorner) {
            mUseRoundCorner = useRoundCorner;
            return this;
        }

        public Builder setShadowColor(int shadowColor) {
            mShadowColor = shadowColor;
            return this;
        }

        public Builder setShadowDrawnSide(int shadowDrawnSide) {
            mShadowDrawnSide = shadowDrawnSide;
            return this;
        }

        public HnShadowDrawable build() {
            HnShadowDrawable drawable = new HnShadowDrawable(mContext);
            drawable.mShadowBaseType = mShadowBaseType;
            drawable.mShadowType = mShadowType;
            drawable.mElevation = mElevation;
            drawable.mCornerRadius = mCornerRadius;
            drawable.mOffsetX = mOffsetX;
            drawable.mOffsetY = mOffsetY;
            drawable.mShowShadow = mShowShadow;
            drawable.mUseRoundCorner = mUseRoundCorner;
            drawable.mShadowColor = mShadowColor;
            drawable.mShadowDrawnSide = mShadowDrawnSide;
            drawable.updatePaint();
            return drawable;
        }
    }

    private final Context mContext;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mShadowBaseType;
    private int mShadowType;
    private float mElevation;
    private float mCornerRadius;
    private float mOffsetX;
    private float mOffsetY;
    private boolean mShowShadow = true;
    private boolean mUseRoundCorner = true;
    private int mShadowColor;
    private int mShadowDrawnSide = SIDE_ALL;

    private HnShadowDrawable(Context context) {
        mContext = context;
    }

    private void updatePaint() {
        mPaint.setColor(0xFFFFFFFF);
        mPaint.setShadowLayer(Math.max(0.1f, mElevation), mOffsetX, mOffsetY, mShadowColor);
        invalidateSelf();
    }

    /** The room the shadow takes beyond the shape on each side. */
    public float getShadowSize() {
        return mElevation;
    }

    public float getElevation() {
        return mElevation;
    }

    public float getOffsetX() {
        return mOffsetX;
    }

    public float getOffsetY() {
        return mOffsetY;
    }

    public boolean isShowShadow() {
        return mShowShadow;
    }

    public boolean isLeftSideDrawn() {
        return (mShadowDrawnSide & SIDE_LEFT) != 0;
    }

    public boolean isTopSideDrawn() {
        return (mShadowDrawnSide & SIDE_TOP) != 0;
    }

    public boolean isRightSideDrawn() {
        return (mShadowDrawnSide & SIDE_RIGHT) != 0;
    }

    public boolean isBottomSideDrawn() {
        return (mShadowDrawnSide & SIDE_BOTTOM) != 0;
    }

    public void setCornerRadius(float cornerRadius) {
        mCornerRadius = cornerRadius;
        invalidateSelf();
    }

    /** Takes offset, elevation and colour from row shadowType of the table of the base type. */
    public void setShadowType(int shadowType) {
        int[][] table = mShadowBaseType == 1 ? SHADOW_LEVELS : SHADOW_TYPES;
        if (shadowType < 0 || shadowType >= table.length) {
            return;
        }
        mShadowType = shadowType;
        float density = mContext.getResources().getDisplayMetrics().density;
        mOffsetY = table[shadowType][0] * density;
        mElevation = table[shadowType][1] * density;
        mShadowColor = mContext.getResources().getColor(table[shadowType][2], null);
        updatePaint();
    }

    public void setShadowLevel(int shadowLevel) {
        setShadowType(shadowLevel);
    }

    public void setShadowElevation(float elevation) {
        mElevation = elevation;
        updatePaint();
    }

    public void setShadowDrawnSide(int shadowDrawnSide) {
        mShadowDrawnSide = shadowDrawnSide;
        invalidateSelf();
    }

    public void setOffsetX(float offsetX) {
        mOffsetX = offsetX;
        updatePaint();
    }

    public void setOffsetY(float offsetY) {
        mOffsetY = offsetY;
        updatePaint();
    }

    public void setShadowColor(int shadowColor) {
        mShadowColor = shadowColor;
        updatePaint();
    }

    public void setUseRoundCorner(boolean useRoundCorner) {
        mUseRoundCorner = useRoundCorner;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        if (!mShowShadow) {
            return;
        }
        Rect b = getBounds();
        float size = getShadowSize();
        mRect.set(b.left + size, b.top + size, b.right - size, b.bottom - size);
        float radius = mUseRoundCorner ? mCornerRadius : 0f;
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
