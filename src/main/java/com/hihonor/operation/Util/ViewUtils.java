/*
 * Builds a layered drawable from resource ids: a background with an icon centered on top of it at
 * a fixed size, and the icon can be tinted. The background is either a drawable resource or a
 * solid circle drawn in code. The caller describes the icon with an IconInfo, whose equals and
 * hashCode compare all six ids, so two equal descriptions produce the same hash key.
 */
package com.hihonor.operation.Util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;

import androidx.appcompat.content.res.AppCompatResources;

import com.hihonor.operation.R;

import java.util.Objects;

/**
 * 视图工具类.
 *
 */
public class ViewUtils {
    /**
     * Requires iconRes to resolve to a drawable, or requireNonNull below throws
     * NullPointerException. When backgroundRes is 0, backgroundColorRes must name a color
     * resource, because getColor is called on it.
     */
    public static Drawable createIconDrawable(Context context, IconInfo iconInfo) {
        Drawable icon = AppCompatResources.getDrawable(context, iconInfo.iconRes);
        if (icon != null && iconInfo.iconTintRes != 0) {
            icon.setTint(context.getColor(iconInfo.iconTintRes));
        }
        Drawable background;
        if (iconInfo.backgroundRes != 0) {
            // xml 中定义的 drawable 背景
            background = AppCompatResources.getDrawable(context, iconInfo.backgroundRes);
        } else {
            // 纯色的圆形背景
            GradientDrawable backgroundGradient = new GradientDrawable();
            background = backgroundGradient;
            backgroundGradient.setColor(context.getColor(iconInfo.backgroundColorRes));
            int backgroundSize = context.getResources().getDimensionPixelSize(iconInfo.backgroundSizeRes);
            backgroundGradient.setSize(backgroundSize, backgroundSize);
            // A corner radius of half the side turns the square into a circle; for example, a 120
            // px size gives a 60 px radius.
            backgroundGradient.setCornerRadius(backgroundSize / 2f);
        }
        // Layer 0 is the background and layer 1 the icon, which is the index the two setters below
        // use. mutate keeps later changes to these layers from reaching other drawables loaded
        // from the same resources.
        LayerDrawable drawable = new LayerDrawable(new Drawable[]{
            Objects.requireNonNull(background).mutate(),
            Objects.requireNonNull(icon).mutate()
        });
        int iconSize = context.getResources().getDimensionPixelSize(iconInfo.iconSizeRes);
        drawable.setLayerSize(1, iconSize, iconSize);
        drawable.setLayerGravity(1, Gravity.CENTER);
        return drawable;
    }

    public static class IconInfo {
        public int iconSizeRes = R.dimen.dp_24;
        public int iconRes;
        public int iconTintRes;
        public int backgroundRes;
        public int backgroundSizeRes = R.dimen.dp_40;
        public int backgroundColorRes;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            IconInfo iconInfo = (IconInfo) o;
            return iconSizeRes == iconInfo.iconSizeRes &&
                iconRes == iconInfo.iconRes &&
                iconTintRes == iconInfo.iconTintRes &&
                backgroundRes == iconInfo.backgroundRes &&
                backgroundSizeRes == iconInfo.backgroundSizeRes &&
                backgroundColorRes == iconInfo.backgroundColorRes;
        }

        @Override
        public int hashCode() {
            return Objects.hash(iconSizeRes, iconRes, iconTintRes, backgroundRes, backgroundSizeRes, backgroundColorRes);
        }
    }
}
