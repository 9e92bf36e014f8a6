/*
 * Builds toasts from a plain TextView. custom sets the text, colour, size and padding, adds an
 * optional tinted icon on the left and a frame behind, then wraps the view in a Toast with the
 * given duration. The four kind methods differ only in the system icon and tint colour they pass
 * to custom, always with tinting on. They return the toast unshown, so the caller must call
 * show(); normal instead shows it before returning.
 */
package com.hihonor.beta.common.util.toasty;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

/**
 * Toasts in the colours of their kind (error, info, success, warning) on a tinted frame, with an
 * optional icon before the text.
 */
public final class Toasty {
    @ColorInt
    private static final int ERROR_COLOR = Color.parseColor("#D50000");
    @ColorInt
    private static final int INFO_COLOR = Color.parseColor("#3F51B5");
    @ColorInt
    private static final int SUCCESS_COLOR = Color.parseColor("#388E3C");
    @ColorInt
    private static final int WARNING_COLOR = Color.parseColor("#FFA900");
    @ColorInt
    private static final int NORMAL_COLOR = Color.parseColor("#353A3E");
    @ColorInt
    private static final int TEXT_COLOR = Color.WHITE;

    private Toasty() {
    }

    /**
     * Returns the toast without showing it. When withIcon is false the icon is still looked up,
     * but custom leaves it out.
     */
    public static Toast error(@NonNull Context context, @NonNull CharSequence message, int duration, boolean withIcon) {
        return custom(context, message, ToastyUtils.getDrawable(context, android.R.drawable.ic_delete),
                ERROR_COLOR, TEXT_COLOR, duration, withIcon, true);
    }

    public static Toast info(@NonNull Context context, @NonNull CharSequence message, int duration, boolean withIcon) {
        return custom(context, message, ToastyUtils.getDrawable(context, android.R.drawable.ic_dialog_info),
                INFO_COLOR, TEXT_COLOR, duration, withIcon, true);
    }

    public static Toast success(@NonNull Context context, @NonNull CharSequence message, int duration,
            boolean withIcon) {
        return custom(context, message, ToastyUtils.getDrawable(context, android.R.drawable.checkbox_on_background),
                SUCCESS_COLOR, TEXT_COLOR, duration, withIcon, true);
    }

    public static Toast warning(@NonNull Context context, @NonNull CharSequence message, int duration,
            boolean withIcon) {
        return custom(context, message, ToastyUtils.getDrawable(context, android.R.drawable.ic_dialog_alert),
                WARNING_COLOR, TEXT_COLOR, duration, withIcon, true);
    }

    /** Plain toast; it is shown at once. */
    public static Toast normal(@NonNull Context context, @NonNull CharSequence message, int duration, Drawable icon,
            boolean withIcon) {
        // Unlike the kind methods, the icon comes from the caller and may be null; then no icon is
        // drawn even with withIcon set.
        Toast toast = custom(context, message, icon, NORMAL_COLOR, TEXT_COLOR, duration, withIcon, true);
        toast.show();
        return toast;
    }

    public static Toast custom(@NonNull Context context, @NonNull CharSequence message, Drawable icon,
            @ColorInt int tintColor, @ColorInt int textColor, int duration, boolean withIcon, boolean shouldTint) {
        TextView text = new TextView(context);
        text.setText(message);
        text.setTextColor(textColor);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        text.setGravity(Gravity.CENTER_VERTICAL);
        // Padding is 12 dp converted to pixels and truncated. At a density of 3 it is 36 px on the
        // sides and 18 px above and below, and the gap before the text is also 18 px.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding / 2, padding, padding / 2);
        if (withIcon && icon != null) {
            // mutate gives the drawable its own state, so tinting it here does not recolour other
            // users of the same resource.
            Drawable mutable = icon.mutate();
            // setCompoundDrawables draws a drawable at its current bounds, so the bounds are set
            // to its intrinsic size first.
            mutable.setBounds(0, 0, mutable.getIntrinsicWidth(), mutable.getIntrinsicHeight());
            text.setCompoundDrawables(ToastyUtils.tintIcon(mutable, textColor), null, null, null);
            text.setCompoundDrawablePadding(padding / 2);
        }
        // With shouldTint false, the tintColor argument is ignored and the frame resource is used
        // as it is.
        Drawable frame = shouldTint ? ToastyUtils.tint9PatchDrawableFrame(context, tintColor)
                : ToastyUtils.getDrawable(context, com.hihonor.crowdtestsdk.R.drawable.toasty_toast_frame);
        ToastyUtils.setBackground(text, frame);
        Toast toast = new Toast(context);
        toast.setView(text);
        toast.setDuration(duration);
        return toast;
    }
}
