/*
 * Draws a list card background by wrapping a LayerDrawable read from the hnCardBackground XML
 * attribute, whose card_background layer must be a GradientDrawable and whose card_divider layer
 * is looked up alongside it. inflate sets up the layers, the corner radius and the insets, and
 * most Drawable calls after that are forwarded to the layer list, so inflate has to run first.
 * Corner modes reshape the background's corners and decide whether the divider shows. Safe-area
 * insets and offsets are added into the layer insets and then pushed into child bounds. updateClip
 * stores a clip request that the next drawBackground uses once, clipping to a rounded rectangle
 * and handing the same path to the blur view.
 */
package com.hihonor.magichome.widget.drawble;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.BlendMode;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.uikit.hnblurswitch.widget.HnBlurSwitch;
import com.hihonor.uikit.hwcommon.utils.HwReflectUtil;
import com.hihonor.uikit.hwrecyclerview.R;
import com.hihonor.uikit.hwwidgetsafeinsets.widget.IHnSafeInsetsApplicable;

import java.io.IOException;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class HnCardDrawable extends Drawable implements Drawable.Callback, IHnSafeInsetsApplicable {

    private static final String TAG = "HnCardDrawable";

    /**
     * Stays -1 until applyCornerMode runs; 0 to 3 pick a corner shape there, and drawBackground
     * shows the divider only for 1 and 2.
     */
    public int cornerMode = -1;

    /**
     * The left safe inset is always added to the start insets and the right one to the end insets
     * in updateLayerInsets, whatever the layout direction.
     */
    public int safeInsetLeft;

    public int safeInsetRight;

    public int backgroundStartInset;

    public int backgroundEndInset;

    /**
     * Added to the start inset of both the background and the divider layer, just as endOffset is
     * added to both end insets.
     */
    public int startOffset;

    public int endOffset;

    public int dividerStartInset;

    public int dividerEndInset;

    public LayerDrawable layers;

    public GradientDrawable cardBackground;

    public Drawable divider;

    /**
     * One radius per corner in the order left-top, right-top, right-bottom, left-bottom, as
     * setCornerRadii writes them.
     */
    public float[] cornerRadii = new float[4];

    /**
     * Read from the list card corner dimension in inflate; the corner modes and the clip rectangle
     * use it, and setCornerRadius does not change it.
     */
    public float cornerRadius;

    /**
     * Reused on every clipped draw and reset after use, so contours never pile up across frames.
     */
    public Path clipPath = new Path();

    public RectF clipRect = new RectF();

    /**
     * The clip fields below are written by updateClip and read by the next drawBackground;
     * clipDirty and fromBottom are cleared there after one use.
     */
    public int clipHeight = 0;

    public boolean clipDirty;

    public boolean fromBottom;

    public boolean fadeDivider;

    /**
     * Receives the same clip path as the canvas, or the plain card bounds when no clip is pending.
     */
    public HnBlurSwitch blurView;

    /**
     * 在列表滚动过程中进行的背景裁剪动画，背景glide的方向以及分割线是否进行结束处待淡入处理。
     *
     * @param height  高度
     * @param bottom  是否从底部裁剪
     * @param divider 分割线是否需要显示。
     */
    public void updateClip(int height, boolean bottom, boolean divider) {
        // Marks the clip as pending for one draw only, and the invalidateSelf call below requests
        // that draw.
        clipDirty = true;
        clipHeight = height;
        fromBottom = bottom;
        fadeDivider = divider;
        invalidateSelf();
    }

    /**
     * Insets are recomputed before child bounds because updateChildBounds reads them back from the
     * layer list.
     */
    @Override
    @RequiresApi(api = 23)
    public void applySafeInsetOffset(int hnSafeInsetLeft, int hnSafeInsetRight) {
        safeInsetLeft = hnSafeInsetLeft;
        safeInsetRight = hnSafeInsetRight;
        updateLayerInsets();
        updateChildBounds();
        invalidateSelf();
    }


    @Override
    @RequiresApi(api = 21)
    public void applyTheme(@NonNull Resources.Theme t) {
        // Forwards to the inflated layer list, so this relies on inflate having set layers.
        layers.applyTheme(t);
    }

    /**
     * Sets the divider alpha for the corner mode, then either draws the layers inside a one-time
     * rounded clip or draws them plainly while passing the card bounds to the blur view.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public final void drawBackground(Canvas canvas) {
        if (layers == null) {
            LogUtil.logError(TAG, "drawBackground failed background drawable is null");
            return;
        }
        if (cornerMode == 1 || cornerMode == 2) {
            divider.setAlpha(255);
        } else {
            divider.setAlpha(0);
        }
        if (clipDirty) {
            canvas.save();
            // Path radii come as x/y pairs for top-left, top-right, bottom-right and bottom-left,
            // so only the two bottom corners are rounded.
            float[] radii = {0, 0, 0, 0, cornerRadius, cornerRadius, cornerRadius, cornerRadius};
            Rect rect = cardBackground.getBounds();
            // The default clip keeps clipHeight pixels from the top of the card; with top 0,
            // height 100 and radius 24 the clip spans 0 to 100.
            clipRect.set(rect.left, rect.top, rect.right, rect.top + clipHeight);
            if (fromBottom) {
                // With bottom 200, radius 24 and clipHeight 100 the clip spans from top to 124, so
                // it shrinks from the bottom edge as clipHeight grows.
                clipRect.set(rect.left, rect.top, rect.right, rect.bottom + cornerRadius - clipHeight);
                fromBottom = false;
                // Overrides the corner-mode alpha set above for this draw: the divider shows only
                // if updateClip asked for it.
                updateDividerAlpha();
            } else if (clipHeight < cornerRadius) {
                // A clip shorter than the radius is pushed upward so the rounded rectangle stays
                // at least one radius tall; height 10 with radius 24 gives top -14 and bottom 10.
                clipRect.set(rect.left, rect.top - (cornerRadius - clipHeight), rect.right, rect.top + clipHeight);
            }
            clipPath.addRoundRect(clipRect, radii, Path.Direction.CW);
            canvas.clipPath(clipPath);
            // The blur view gets the path before reset empties it, so the blurred area matches the
            // clip.
            if (null != blurView) {
                blurView.A(clipPath);
            }
            clipPath.reset();
            clipDirty = false;
            layers.draw(canvas);
            // Restoring drops the clip, so later draws are unclipped unless updateClip is called
            // again.
            canvas.restore();
        } else {
            if (null != blurView) {
                Rect rect = cardBackground.getBounds();
                blurView.y(rect.left, rect.top, rect.right, rect.bottom);
            }
            layers.draw(canvas);
        }
    }


    /**
     * With a theme, theme attributes and styles are resolved; without one, only the attribute set
     * is read. The caller must recycle the returned array.
     */
    public static TypedArray obtainTypedArray(@NonNull Resources res,
                                               @Nullable Resources.Theme theme, @NonNull AttributeSet set, @NonNull int[] attrs) {
        TypedArray array;
        if (theme == null) {
            array = res.obtainAttributes(set, attrs);
        } else {
            array = theme.obtainStyledAttributes(set, attrs, 0, 0);
        }
        return array;
    }

    /**
     * getter
     *
     * @return cornerMode
     */
    public int getCornerMode() {
        return cornerMode;
    }

    @Override
    @RequiresApi(api = 21)
    public boolean canApplyTheme() {
        return layers.canApplyTheme();
    }

    /**
     * Fills all four entries with the gradient's single corner radius, not with separate
     * per-corner values.
     */
    @RequiresApi(api = 24)
    public final void readCornerRadii() {
        if (cardBackground == null) {
            return;
        }
        for (int index = 0; index < cornerRadii.length; index++) {
            cornerRadii[index] = cardBackground.getCornerRadius();
        }
    }


    @SuppressLint("WeakerAccess")
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void draw(@NonNull Canvas canvas) {
        drawBackground(canvas);
    }

    /**
     * 直接设置圆角模式
     *
     * @param mode 圆角模式
     */
    public void setCornerMode(int mode) {
        // Goes through applyCornerMode, so an unknown mode is stored without changing the corners.
        applyCornerMode(mode);
    }


    /**
     * GradientDrawable takes eight values, an x and y radius per corner, so each single corner
     * value is doubled to give circular corners.
     */
    @SuppressLint("WeakerAccess")
    @NonNull
    public void setCornerRadii(float leftTopX, float rightTopX, float rightBottomX,
                               float leftBottomX) {
        cornerRadii[0] = leftTopX;
        cornerRadii[1] = rightTopX;
        cornerRadii[2] = rightBottomX;
        cornerRadii[3] = leftBottomX;
        if (cardBackground != null) {
            cardBackground.setCornerRadii(new float[]{
                leftTopX, leftTopX, rightTopX, rightTopX,
                rightBottomX, rightBottomX, leftBottomX, leftBottomX
            });
        }
        invalidateSelf();
    }

    /**
     * These getters report the layer list's values rather than any state of this wrapper.
     */
    @Override
    public int getAlpha() {
        return layers.getAlpha();
    }

    @Override
    public int getChangingConfigurations() {
        return layers.getChangingConfigurations();
    }

    @Override
    public int getIntrinsicHeight() {
        return layers.getIntrinsicHeight();
    }

    @Override
    public int getIntrinsicWidth() {
        return layers.getIntrinsicWidth();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public int getOpacity() {
        return layers.getOpacity();
    }


    /**
     * The outline follows the rounded background layer; the base Drawable outline is used only
     * when inflate found no gradient layer.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void getOutline(@NonNull Outline outline) {
        if (cardBackground != null) {
            cardBackground.getOutline(outline);
        } else {
            super.getOutline(outline);
        }
    }


    @Override
    public boolean getPadding(@NonNull Rect padding) {
        return layers.getPadding(padding);
    }


    /**
     * Rounds all four corners alike; cornerRadius is left untouched, so corner modes and clipping
     * keep the inflated value.
     */
    public final void setCornerRadius(float radius) {
        cornerRadii[0] = radius;
        cornerRadii[1] = radius;
        cornerRadii[2] = radius;
        cornerRadii[3] = radius;
        if (cardBackground != null) {
            cardBackground.setCornerRadius(radius);
        }
        invalidateSelf();
    }

    @Override
    @RequiresApi(api = 31)
    public boolean hasFocusStateSpecified() {
        // The runtime check keeps older systems from calling the API 31 method, and any exception
        // from the layers is logged and reported as false.
        if (Build.VERSION.SDK_INT < 31) {
            return false;
        }
        try {
            return layers.hasFocusStateSpecified();
        } catch (Exception e) {
            LogUtil.logErrorWithThrowable(TAG, "hasFocusStateSpecified: Exception ", e);
            return false;
        }
    }


    /**
     * Mode 0 rounds every corner, 1 only the top two, 2 none, and 3 only the bottom two; the mode
     * is stored even when it matches no case.
     */
    public final void applyCornerMode(int mode) {
        switch (mode) {
            case 0:
                setCornerRadius(cornerRadius);
                break;
            case 1:
                setCornerRadii(cornerRadius, cornerRadius, 0, 0);
                break;
            case 2:
                setCornerRadii(0, 0, 0, 0);
                break;
            case 3:
                setCornerRadii(0, 0, cornerRadius, cornerRadius);
                break;
            default:
                break;
        }
        cornerMode = mode;
    }

    /**
     * If the attribute is not a LayerDrawable, layers stays null; if the background layer is not a
     * GradientDrawable, layers and the divider are set but cardBackground, the insets and the
     * radii are not.
     */
    @Override
    @RequiresApi(api = 24)
    public void inflate(@NonNull Resources res, @NonNull XmlPullParser parser, @NonNull AttributeSet attrs,
                        @Nullable Resources.Theme theme) throws XmlPullParserException, IOException {
        super.inflate(res, parser, attrs, theme);
        TypedArray array = obtainTypedArray(res, theme, attrs, R.styleable.HnCardDrawable);
        Drawable background = array.getDrawable(R.styleable.HnCardDrawable_hnCardBackground);
        // Recycled right after reading, since only the drawable taken from it is used later.
        array.recycle();
        if (!(background instanceof LayerDrawable)) {
            LogUtil.logError(TAG, "background source type is invalid. background = " + background);
            return;
        }
        layers = (LayerDrawable) background;
        divider = layers.findDrawableByLayerId(R.id.card_divider);
        cornerRadius = res.getDimension(R.dimen.magic_corner_radius_listcard);
        Drawable currentDrawable = layers.findDrawableByLayerId(R.id.card_background);
        if (!(currentDrawable instanceof GradientDrawable)) {
            LogUtil.logError(TAG, "background source type is invalid. currentDrawable = " + currentDrawable);
            return;
        }
        this.cardBackground = (GradientDrawable) currentDrawable;
        // Insets are applied before the radii are copied from the gradient into cornerRadii.
        updateLayerInsets();
        readCornerRadii();
    }

    /**
     * Invalidation requests from child drawables are passed on to the layer list.
     */
    @Override
    public void invalidateDrawable(@NonNull Drawable drawable) {
        layers.invalidateDrawable(drawable);
    }

    @Override
    public void invalidateSelf() {
        // The layer list is invalidated before this wrapper asks its own callback to redraw.
        layers.invalidateSelf();
        super.invalidateSelf();
    }

    @Override
    public boolean isAutoMirrored() {
        return layers.isAutoMirrored();
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    @Override
    public boolean isProjected() {
        // Same guard as hasFocusStateSpecified, but here an exception returns false without
        // logging.
        if (Build.VERSION.SDK_INT < 29) {
            return false;
        }
        try {
            return layers.isProjected();
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean isStateful() {
        return layers.isStateful();
    }


    /**
     * Sets the layer list's direction from the default locale so start and end insets resolve for
     * RTL, then adds base inset, safe inset and offset; start 16, safe 0 and offset 8 give 24.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public final void updateLayerInsets() {
        int cardIndex = layers.findIndexByLayerId(R.id.card_background);
        int dir = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault());
        layers.setLayoutDirection(dir);
        // A layer id that is not found gives index -1 and is skipped.
        if (cardIndex >= 0) {
            layers.setLayerInsetStart(cardIndex, backgroundStartInset + safeInsetLeft + startOffset);
            layers.setLayerInsetEnd(cardIndex, backgroundEndInset + safeInsetRight + endOffset);
        }

        int dividerIndex = layers.findIndexByLayerId(R.id.card_divider);
        if (dividerIndex >= 0) {
            layers.setLayerInsetStart(dividerIndex, dividerStartInset + safeInsetLeft + startOffset);
            layers.setLayerInsetEnd(dividerIndex, dividerEndInset + safeInsetRight + endOffset);
        }
    }


    @Override
    public void jumpToCurrentState() {
        layers.jumpToCurrentState();
    }

    /**
     * Sets only the left and right of the background and divider from the layer bounds and insets,
     * keeping top and bottom; with bounds 0 to 1080, start 24 and end 16, LTR gives 24 to 1064 and
     * RTL gives 16 to 1056.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public final void updateChildBounds() {
        if (layers == null) {
            return;
        }
        Rect layerBounds = layers.getBounds();
        //apply the layer insets to the background bounds.
        int backgroundId = layers.findIndexByLayerId(R.id.card_background);
        if (backgroundId >= 0 && cardBackground != null) {
            Rect rect = cardBackground.getBounds();
            if (layers.getLayoutDirection() == View.LAYOUT_DIRECTION_LTR) {
                cardBackground.setBounds(
                    layerBounds.left + layers.getLayerInsetStart(backgroundId), rect.top,
                    layerBounds.right - layers.getLayerInsetEnd(backgroundId), rect.bottom
                );
            } else {
                cardBackground.setBounds(
                    layerBounds.left + layers.getLayerInsetEnd(backgroundId), rect.top,
                    layerBounds.right - layers.getLayerInsetStart(backgroundId), rect.bottom
                );
            }
        }
        //init dividers.
        int dividerIndex = layers.findIndexByLayerId(R.id.card_divider);
        if (dividerIndex >= 0 && divider != null) {
            Rect dividerBounds = divider.getBounds();
            if (layers.getLayoutDirection() == View.LAYOUT_DIRECTION_LTR) {
                divider.setBounds(
                    layerBounds.left + layers.getLayerInsetStart(dividerIndex), dividerBounds.top,
                    layerBounds.right - layers.getLayerInsetEnd(dividerIndex), dividerBounds.bottom);
            } else {
                divider.setBounds(
                    layerBounds.left + layers.getLayerInsetEnd(dividerIndex), dividerBounds.top,
                    layerBounds.right - layers.getLayerInsetStart(dividerIndex), dividerBounds.bottom);
            }
        }
    }

    /**
     * fadeDivider shows the divider once and is then cleared, so later calls hide the divider
     * until updateClip sets it again.
     */
    public final void updateDividerAlpha() {
        if (fadeDivider) {
            divider.setAlpha(255);
            fadeDivider = false;
        } else {
            divider.setAlpha(0);
        }
    }

    @NonNull
    @Override
    public Drawable mutate() {
        // The background and divider are looked up again after mutating, so the fields point at
        // the drawables the layer list now holds; the background is replaced only by a
        // GradientDrawable, the divider always.
        layers.mutate();
        Drawable background = layers.findDrawableByLayerId(R.id.card_background);
        if (background instanceof GradientDrawable) {
            cardBackground = (GradientDrawable) background;
        }
        divider = layers.findDrawableByLayerId(R.id.card_divider);
        return this;
    }

    @Override
    public void onBoundsChange(@NonNull Rect bounds) {
        // Only the layer list gets the new bounds; the manual left and right adjustment of
        // updateChildBounds runs from applySafeInsetOffset.
        layers.setBounds(bounds);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public boolean onLayoutDirectionChanged(int layoutDirection) {
        return layers.onLayoutDirectionChanged(layoutDirection);
    }

    @Override
    public boolean onStateChange(int[] state) {
        // LayerDrawable.onStateChange is protected, so it is called through the reflection helper
        // with LayerDrawable as the declaring class.
        Object returnObj = HwReflectUtil.callMethod(layers, "onStateChange", new Class[]{int[].class},
                new Object[]{state}, LayerDrawable.class);
        LogUtil.logInfo(TAG, "onStateChange = " + returnObj);
        // Any result that is not a Boolean, null included, is reported as no state change.
        if (returnObj instanceof Boolean) {
            return (boolean) returnObj;
        }
        return false;
    }

    @Override
    public void scheduleDrawable(@NonNull Drawable who, @NonNull Runnable what, long when) {
        // Scheduling requests are forwarded to the layer list as part of the Drawable.Callback
        // role.
        layers.scheduleDrawable(who, what, when);
    }

    @Override
    public void setAlpha(int alpha) {
        // Applies to the whole layer list; the divider's own alpha is set separately on each draw.
        layers.setAlpha(alpha);
    }

    @Override
    public void setAutoMirrored(boolean mirrored) {
        layers.setAutoMirrored(mirrored);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        layers.setColorFilter(colorFilter);
    }

    @Override
    public void setDither(boolean dither) {
        layers.setDither(dither);
    }

    @Override
    public void setHotspot(float x, float y) {
        layers.setHotspot(x, y);
    }

    @Override
    public void setHotspotBounds(int left, int top, int right, int bottom) {
        layers.setHotspotBounds(left, top, right, bottom);
    }


    @RequiresApi(api = Build.VERSION_CODES.Q)
    @Override
    public void setTintBlendMode(@Nullable BlendMode blendMode) {
        // Guarded at runtime for systems below API 29, and exceptions from the layers are logged
        // rather than thrown.
        if (Build.VERSION.SDK_INT < 29) {
            return;
        }
        try {
            layers.setTintBlendMode(blendMode);
        } catch (Exception e) {
            LogUtil.logErrorWithThrowable(TAG, "setTintBlendMode: Exception ", e);
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void setTintList(@Nullable ColorStateList tint) {
        layers.setTintList(tint);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void setTintMode(@Nullable PorterDuff.Mode tintMode) {
        layers.setTintMode(tintMode);
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        return layers.setVisible(visible, restart);
    }

    @Override
    public void unscheduleDrawable(@NonNull Drawable who, @NonNull Runnable what) {
        layers.unscheduleDrawable(who, what);
    }
}
