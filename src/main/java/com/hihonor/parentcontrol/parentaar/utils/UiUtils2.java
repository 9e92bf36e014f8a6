/*
 * UI helpers: layered icon drawables built from an IconStyle, click debouncing through a view tag,
 * direction-aware activity transitions, and static holders for a chart and a bubble view. setChart
 * and setBubbleView keep the last instance passed in. clearChartHighlight and dismissBubble act on
 * that instance and do nothing until one has been set. Icon drawables stack a possibly tinted
 * icon, resized and centred, on top of a given background or a generated filled circle.
 */
package com.hihonor.parentcontrol.parentaar.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.appcompat.content.res.AppCompatResources;

import com.github.mikephil.charting.charts.CombinedChart;
import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.tools.common.CommonUtils2;
import com.hihonor.uikit.hnbubble.widget.HnBubbleView;
import com.hihonor.uikit.hniconvectordrawable.widget.HnIconVectorDrawable;

import java.util.Objects;

public class UiUtils2 {
    private static CombinedChart chart;

    private static HnBubbleView bubbleView;

    public static void dismissBubble() {
        if (bubbleView != null) {
            bubbleView.dismiss();
        }
    }

    /**
     * Preset style: an 11dp icon tinted with the inverse primary color on a 16dp circle in the
     * activated color.
     */
    public static Drawable createIconDrawable(Context context, @DrawableRes int iconId) {
        IconStyle style = new IconStyle();
        style.layerSizeRes = R.dimen.dp_11;
        style.tintColorRes = R.color.magic_primary_inverse;
        style.fallbackColorRes = R.color.magic_activated;
        style.fallbackSizeRes = R.dimen.dp_16;
        style.drawableRes = iconId;
        return UiUtils2.buildStyledDrawable(context, style);
    }

    public static Drawable buildStyledDrawable(Context context, IconStyle style) {
        Drawable main = AppCompatResources.getDrawable(context, style.drawableRes);
        // A tint resource of 0 leaves the icon in its own colors.
        if (main != null && style.tintColorRes != 0) {
            if (main instanceof HnIconVectorDrawable) {
                // For an HnIconVectorDrawable with a secondary tint, layers 1 and 2 are colored
                // separately instead of applying one overall tint.
                if (style.secondaryTintRes != 0) {
                    HnIconVectorDrawable iconDrawable = (HnIconVectorDrawable) main;
                    iconDrawable.setLayerColor(context.getColor(style.tintColorRes), 1);
                    iconDrawable.setLayerColor(context.getColor(style.secondaryTintRes), 2);
                } else {
                    // The drawable is mutated before tinting so the tint does not spread to other
                    // drawables loaded from the same resource.
                    main = main.mutate();
                    main.setTint(context.getColor(style.tintColorRes));
                }
            } else {
                main = main.mutate();
                main.setTint(context.getColor(style.tintColorRes));
            }
        }
        Drawable bg = null;
        if (style.backgroundRes != 0) {
            bg = AppCompatResources.getDrawable(context, style.backgroundRes);
        } else {
            // The fallback background is filled with fallbackColorRes and sized by
            // fallbackSizeRes. A corner radius of half the size makes it a circle; for example,
            // 16dp gives a radius of 8dp.
            GradientDrawable fallbackBg = new GradientDrawable();
            bg = fallbackBg;
            fallbackBg.setColor(context.getColor(style.fallbackColorRes));
            int fallbackDpSize = context.getResources().getDimensionPixelSize(style.fallbackSizeRes);
            fallbackBg.setSize(fallbackDpSize, fallbackDpSize);
            fallbackBg.setCornerRadius(fallbackDpSize / 2.0f);
        }

        // Layer 0 is the background and layer 1 is the icon. requireNonNull throws
        // NullPointerException if either resource could not be loaded.
        LayerDrawable layered = new LayerDrawable(new Drawable[]{Objects.requireNonNull(bg).mutate(),
                Objects.requireNonNull(main).mutate()});

        int layerDpSize = context.getResources().getDimensionPixelSize(style.layerSizeRes);
        // Only the icon layer (index 1) is resized and centred; the background keeps its own size.
        layered.setLayerSize(1, layerDpSize, layerDpSize);
        layered.setLayerGravity(1, Gravity.CENTER);
        return layered;
    }

    public static boolean isDoubleClick(View view) {
        if (view == null) {
            return false;
        }
        // The time of the last accepted click, in ms, is stored as the view's tag. Any tag that is
        // not a Long counts as 0 and is replaced on the next accepted click.
        long lastClickTime = (view.getTag() instanceof Long) ? (long) view.getTag() : 0;
        long currentTime = System.currentTimeMillis();
        // Example: a click accepted at 1000 ms, then a click at 1300 returns true and the tag
        // stays at 1000. A click at 1600 returns false and the tag becomes 1600, so rejected
        // clicks do not extend the window.
        if (currentTime - lastClickTime < 500) {
            return true;
        } else {
            view.setTag(System.currentTimeMillis());
            return false;
        }
    }

    public static void setBubbleView(HnBubbleView bubbleView) {
        UiUtils2.bubbleView = bubbleView;
    }

    public static void setChart(CombinedChart chart) {
        UiUtils2.chart = chart;
    }

    public static void overrideActivityTransition(Activity activity) {
        boolean layoutRtl = CommonUtils2.isLayoutRtl();
        // Left-to-right layouts use the plain animation pair; right-to-left layouts use the
        // mirrored rtl pair.
        if (!layoutRtl) {
            activity.overridePendingTransition(R.anim.in_out_left, R.anim.out_in_left);
        } else {
            activity.overridePendingTransition(R.anim.out_in_left_rtl, R.anim.in_out_left_rtl);
        }
    }

    public static void clearChartHighlight() {
        if (chart != null) {
            chart.highlightValue(null);
        }
    }

    /**
     * Input for buildStyledDrawable. A resource id of 0 means unset for the tint, secondary tint
     * and background, while the layer and fallback sizes have defaults.
     */
    public static class IconStyle {
        public int layerSizeRes = R.dimen.hwlistpattern_item_left_image_size_24;
        public int drawableRes;
        public int tintColorRes;
        public int secondaryTintRes;
        public int backgroundRes;
        public int fallbackSizeRes = R.dimen.hwlistpattern_item_icon_head_width;
        public int fallbackColorRes;

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            IconStyle that = (IconStyle) o;
            return layerSizeRes == that.layerSizeRes && drawableRes == that.drawableRes
                    && tintColorRes == that.tintColorRes
                    && backgroundRes == that.backgroundRes
                    && fallbackSizeRes == that.fallbackSizeRes
                    && fallbackColorRes == that.fallbackColorRes;
        }

        @Override
        public int hashCode() {
            return Objects.hash(layerSizeRes, drawableRes, tintColorRes, backgroundRes,
                    fallbackSizeRes, fallbackColorRes);
        }
    }
}
