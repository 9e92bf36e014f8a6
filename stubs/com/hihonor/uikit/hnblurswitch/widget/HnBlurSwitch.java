// Stand-in for com.hihonor.uikit.hnblurswitch.widget.HnBlurSwitch of the UI kit SDK (not served by
// any registry). The real class drives the system's background-blur renderer; this machine has none,
// so r()/s() report no blur ability and an instance only records what its view asks for (blur on or
// off, tint colour, alpha, bounds and clip), so callers take their plain, unblurred path.
package com.hihonor.uikit.hnblurswitch.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import java.util.LinkedHashMap;
import java.util.Map;

public class HnBlurSwitch {
    private final Context mContext;
    private final View mView;
    private final int mBlurType;
    private final boolean mVoidTheme;
    private final Map<View, Boolean> mImmersiveViews = new LinkedHashMap<>();
    private final RectF mBlurRect = new RectF();
    private final Rect mBlurBounds = new Rect();
    private final Path mClipPath = new Path();
    private boolean mBlurEnabled;
    private boolean mViewBlurEnabled = true;
    private boolean mContrastEnhance;
    private boolean mClipToOutline = true;
    private boolean mUpdateOnDraw;
    private int mBlurColor;
    private float mBlurAlpha = 1f;
    private float mCornerRadius;
    private float mOffsetX;
    private float mOffsetY;

    public HnBlurSwitch(Context context, View view, int blurType) {
        this(context, view, blurType, false);
    }

    public HnBlurSwitch(Context context, View view, int blurType, boolean voidTheme) {
        mContext = context;
        mView = view;
        mBlurType = blurType;
        mVoidTheme = voidTheme;
    }

    /** Whether the device can blur window content: no blur renderer here. */
    public static boolean r(Context context) {
        return false;
    }

    /** Whether the device can blur window content for the given theme: no blur renderer here. */
    public static boolean s(Context context, boolean voidTheme) {
        return false;
    }

    public static boolean hasBlurAbility(Context context) {
        return r(context);
    }

    public static boolean isBlurEnabled(Context context) {
        return r(context);
    }

    /** Whether the theme package blocks blur for the given app: nothing is blocked. */
    public static boolean isAutoBlockApp(Resources resources, String packageName) {
        return false;
    }

    /** Whether the given app is styled by the current theme package: no theme package here. */
    public static boolean isPackageInTheme(Resources resources, String packageName) {
        return false;
    }

    public int getBlurType() {
        return mBlurType;
    }

    public boolean isVoidTheme() {
        return mVoidTheme;
    }

    /** Switches the blur of the view on or off. */
    public void K(boolean enable) {
        mBlurEnabled = enable && r(mContext);
        invalidate();
    }

    public boolean isBlurEnabled() {
        return mBlurEnabled;
    }

    public void setViewBlurEnable(boolean enable) {
        mViewBlurEnabled = enable;
        K(enable);
    }

    public boolean isViewBlurEnable() {
        return mViewBlurEnabled;
    }

    public void updateBlurState(boolean enable) {
        K(enable);
    }

    /** Sets the colour the blurred background is tinted with. */
    public void H(int color) {
        setBlurColor(color);
    }

    public void setBlurColor(int color) {
        mBlurColor = color;
        invalidate();
    }

    public int getBlurColor() {
        return mBlurColor;
    }

    public void setBlurAlpha(float alpha) {
        mBlurAlpha = Math.max(0f, Math.min(1f, alpha));
        invalidate();
    }

    public float getBlurAlpha() {
        return mBlurAlpha;
    }

    public void setContrastEnhance(boolean enhance) {
        mContrastEnhance = enhance;
    }

    public boolean isContrastEnhance() {
        return mContrastEnhance;
    }

    /** Whether the blur is clipped to the view's outline. */
    public void J(boolean clipToOutline) {
        mClipToOutline = clipToOutline;
    }

    /** Whether the blur is refreshed on every draw of the view. */
    public void x(boolean updateOnDraw) {
        mUpdateOnDraw = updateOnDraw;
    }

    /** Sets the blurred rectangle and its corner radius, in the view's coordinates. */
    public void z(int left, int top, int right, int bottom, float cornerRadius) {
        mBlurRect.set(left, top, right, bottom);
        mCornerRadius = cornerRadius;
        invalidate();
    }

    /** Sets the blurred rectangle, in the view's coordinates. */
    public void y(int left, int top, int right, int bottom) {
        mBlurRect.set(left, top, right, bottom);
        invalidate();
    }

    /** Clips the blur to a path. */
    public void A(Path clipPath) {
        mClipPath.set(clipPath);
        invalidate();
    }

    public void setBlurBounds(Rect bounds) {
        if (bounds == null) {
            mBlurBounds.setEmpty();
        } else {
            mBlurBounds.set(bounds);
        }
        invalidate();
    }

    public Rect getBlurBounds() {
        return new Rect(mBlurBounds);
    }

    public void updateBlurOffset(float offsetX, float offsetY) {
        mOffsetX = offsetX;
        mOffsetY = offsetY;
        invalidate();
    }

    /** Registers a child whose text or icon takes the immersive colours over the blur. */
    public void E(View child, boolean immersive) {
        if (child != null) {
            mImmersiveViews.put(child, immersive);
        }
    }

    public boolean isImmersive(View child) {
        return Boolean.TRUE.equals(mImmersiveViews.get(child));
    }

    private void invalidate() {
        if (mView != null) {
            mView.invalidate();
        }
    }
}
