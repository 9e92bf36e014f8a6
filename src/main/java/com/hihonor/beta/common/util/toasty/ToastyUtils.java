/*
 * Drawing helpers for the toasts. They look up colors and drawables through ContextCompat, set a
 * view background across API levels, and tint drawables; tint9PatchDrawableFrame loads the toast
 * frame resource and tints it through tintIcon.
 */
package com.hihonor.beta.common.util.toasty;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Build;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.hihonor.crowdtestsdk.R;

public final class ToastyUtils {

    public static int getColor(@NonNull Context context, @ColorRes int id) {
        return ContextCompat.getColor(context, id);
    }

    public static Drawable getDrawable(@NonNull Context context, @DrawableRes int id) {
        return ContextCompat.getDrawable(context, id);
    }

    public static void setBackground(@NonNull View view, Drawable drawable) {
        // View.setBackground exists from API 16 (JELLY_BEAN) on, so older devices use the
        // deprecated setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(drawable);
        } else {
            //noinspection deprecation
            view.setBackgroundDrawable(drawable);
        }
    }

    public static Drawable tint9PatchDrawableFrame(@NonNull Context context, @ColorInt int tintColor) {
        // The frame resource must be a nine-patch, otherwise the cast throws ClassCastException.
        return tintIcon(((NinePatchDrawable) getDrawable(context, R.drawable.toasty_toast_frame)), tintColor);
    }

    public static Drawable tintIcon(@NonNull Drawable drawable, @ColorInt int tintColor) {
        // SRC_IN keeps the drawable's own alpha shape and replaces its colors with tintColor. The
        // drawable is changed in place and the same instance is returned.
        drawable.setColorFilter(tintColor, PorterDuff.Mode.SRC_IN);
        return drawable;
    }


}
