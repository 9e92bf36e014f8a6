package com.hihonor.uikit.hwcommon.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.provider.Settings;
import android.text.Layout;
import android.view.InputDevice;
import android.view.PointerIcon;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.hihonor.uikit.hwcommon.R;
import com.hihonor.uikit.hwcommon.drawable.HnHoveredDrawable;

import java.lang.reflect.Field;

/**
 * Hover related utility class
 */
public class HnHoverUtil {

    public static final int DEFAULT_CORNER_RADIUS = 8;

    public static final int DEAFULT_HOVER_COLOR_DEFAULT = 0x0DFFFFFF;

    public static final int DEFAULT_HOVER_COLOR_LIGHT = 0x07000000;

    public static final int DEFAULT_HOVER_COLOR_DARK = 0x0DFFFFFF;

    public static final int DEAFULT_PRESS_COLOR_LIGHT = 0x14000000;

    public static final int DEAFULT_PRESS_COLOR_DARK = 0x26FFFFFF;

    public static final int DEAFULT_CURSOR_COLOR_LIGHT = 0x61000000;

    public static final int DEAFULT_CURSOR_COLOR_DARK = 0x61FFFFFF;

    /**
     * Gets hover color provided by the hover system.
     *
     * @param context A valid context of the application
     * @return The default hover color.
     */
    public static int getDefaultHoverColor(Context context) {
        // Masking keeps only the night bits, so other uiMode flags don't affect the choice. An
        // undefined night mode falls to the default branch.
        int uiMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        switch (uiMode) {
            case Configuration.UI_MODE_NIGHT_NO:
                return DEFAULT_HOVER_COLOR_LIGHT;
            case Configuration.UI_MODE_NIGHT_YES:
                return DEFAULT_HOVER_COLOR_DARK;
            default:
                return DEAFULT_HOVER_COLOR_DEFAULT;
        }
    }

    /**
     * Gets pressed color provided by the hover system.
     *
     * @param context A valid context of the application
     * @return The default pressed color.
     */
    public static int getDefaultPressColor(Context context) {
        int uiMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (uiMode == Configuration.UI_MODE_NIGHT_YES) {
            return DEAFULT_PRESS_COLOR_DARK;
        }
        return DEAFULT_PRESS_COLOR_LIGHT;
    }

    /**
     * Gets drawable with hover system.
     *
     * @param context       A valid context of the application
     * @param cornerRadius  The corner radius for rounded rect
     * @param color         Hover background color
     * @param aspectPadding Defines the inset of the hover effect drawable
     * @return The state list drawable showing the hover effect.
     */
    public static StateListDrawable getStateListDrawable(Context context, float cornerRadius, int color,
        Rect aspectPadding) {
        return getStateListDrawable(context, cornerRadius, color, aspectPadding, false);
    }

    /**
     * Gets drawable with hover system.
     *
     * @param context              A valid context of the application
     * @param cornerRadius         The corner radius for rounded rect
     * @param color                Hover background color
     * @param aspectPadding        Defines the inset of the hover effect drawable
     * @param isForceDrawBackground Whether to force the background to be displayed
     * @return The state list drawable showing the hover effect.
     */
    public static StateListDrawable getStateListDrawable(Context context, float cornerRadius, int color,
        Rect aspectPadding, boolean isForceDrawBackground) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        Drawable drawable = new HnHoveredDrawable(context, cornerRadius, color);
        ((HnHoveredDrawable) drawable).setIsForceDrawBackground(isForceDrawBackground);
        ((HnHoveredDrawable) drawable).setRect(aspectPadding);
        // The hover layer is the only state entry. In any state other than enabled plus hovered
        // nothing matches, so the drawable draws nothing and the view's own background shows
        // alone.
        stateListDrawable.addState(new int[] {
            android.R.attr.state_enabled, android.R.attr.state_hovered
        }, drawable);
        // Fade durations are in milliseconds: the hover layer fades in over 100 ms and out over 50
        // ms.
        stateListDrawable.setEnterFadeDuration(100);
        stateListDrawable.setExitFadeDuration(50);
        return stateListDrawable;
    }

    /**
     * Set hover enable for the view.
     *
     * @param view The target view.
     */
    public static void setHoverEnable(View view) {
        // Converts the dp radius to pixels. For example, 8 dp at density 3.0 gives 24 px.
        float radius = DEFAULT_CORNER_RADIUS * view.getContext().getResources().getDisplayMetrics().density;
        setHoverEnable(view, radius);
    }

    /**
     * Set hover enable for the view.
     *
     * @param view       The target view.
     * @param drawableId Hover background color
     */
    public static void setHoverEnable(View view, int drawableId) {
        float radius = DEFAULT_CORNER_RADIUS * view.getContext().getResources().getDisplayMetrics().density;
        setHoverEnable(view, radius, drawableId);
    }

    /**
     * Set hover enable for the view.
     *
     * @param view         The target view.
     * @param cornerRadius The corner radius for rounded rect
     */
    public static void setHoverEnable(View view, float cornerRadius) {
        setHoverEnable(view, cornerRadius, getDefaultHoverColor(view.getContext()));
    }

    /**
     * Set hover enable for the view.
     *
     * @param view     The target view.
     * @param drawable Hover effect background.
     */
    public static void setHoverEnable(View view, Drawable drawable) {
        // This overload neither checks nor sets the hover tag. Each call wraps the current
        // background in one more layer.
        if (view == null || drawable == null) {
            return;
        }

        Drawable originBackground = view.getBackground();
        // A drawable serves as background for one view at a time. The old background is detached
        // before it is reused as the bottom layer of the new LayerDrawable.
        view.setBackground(null);
        if (originBackground != null) {
            // Detaching the old background can leave it marked invisible, so it is made visible
            // again before being reused. Without this, the original background may stop drawing.
            originBackground.setVisible(true, false);
        }
        // LayerDrawable draws in array order, so the hover effect always sits above the original
        // background. With no original background, the hover drawable is the only layer.
        Drawable[] backgroundWithHover = (originBackground == null)
            ? new Drawable[] {
            drawable
        }
            : new Drawable[] {
                originBackground, drawable
            };
        LayerDrawable layerDrawable = new LayerDrawable(backgroundWithHover);
        view.setBackground(layerDrawable);
    }

    /**
     * Set hover enable for the view.
     *
     * @param view         The target view.
     * @param cornerRadius The corner radius for rounded rect
     * @param color        Hover background color
     */
    public static void setHoverEnable(View view, float cornerRadius, int color) {
        setHoverEnable(view, cornerRadius, color, null);
    }

    /**
     * Set hover enable for the view.
     *
     * @param view                  The target view.
     * @param cornerRadius          The corner radius for rounded rect
     * @param color                 Hover background color
     * @param isForceDrawBackground Whether to force the background to be displayed
     */
    public static void setHoverEnable(View view, float cornerRadius, int color, boolean isForceDrawBackground) {
        setHoverEnable(view, cornerRadius, color, null, isForceDrawBackground);
    }

    /**
     * Set hover enable for the view.
     *
     * @param view         The target view.
     * @param cornerRadius The corner radius for rounded rect
     * @param color        Hover background color
     * @param aspectPadding Defines the inset of the hover effect drawable
     */
    public static void setHoverEnable(View view, float cornerRadius, int color, Rect aspectPadding) {
        // Disabled views are skipped without being marked, so a call made after enabling the view
        // still applies the effect.
        if (view == null || !view.isEnabled()) {
            return;
        }
        // Once a view is marked, later calls return here, even with another radius or color, so
        // the hover layer is never stacked twice.
        if (!tryMarkHoverEnabled(view)) {
            return;
        }
        Drawable informativeContainerWithFeedback =
            getStateListDrawable(view.getContext(), cornerRadius, color, aspectPadding);
        setHoverEnable(view, informativeContainerWithFeedback);
    }

    /**
     * Returns false if the view already carries a true hover tag. Otherwise it sets the tag and
     * returns true. The tag is set before the drawable is built.
     */
    private static boolean tryMarkHoverEnabled(View view) {
        Object isEnabled = view.getTag(R.id.isHoverEnabled);
        if (isEnabled instanceof Boolean && (boolean) isEnabled) {
            return false;
        }
        view.setTag(R.id.isHoverEnabled, true);
        return true;
    }

    /**
     * Set hover enable for the view.
     *
     * @param view                  The target view.
     * @param cornerRadius          The corner radius for rounded rect
     * @param color                 Hover background color
     * @param aspectPadding         Defines the inset of the hover effect drawable
     * @param isForceDrawBackground Whether to force the background to be displayed
     */
    public static void setHoverEnable(View view, float cornerRadius, int color,
        Rect aspectPadding, boolean isForceDrawBackground) {
        if (view == null || !view.isEnabled()) {
            return;
        }
        if (!tryMarkHoverEnabled(view)) {
            return;
        }
        Drawable informativeContainerWithFeedback =
            getStateListDrawable(view.getContext(), cornerRadius, color, aspectPadding, isForceDrawBackground);
        setHoverEnable(view, informativeContainerWithFeedback);
    }

    private static int getLineIndexAtY(EditText view, float y) {
        if (view == null || view.getLayout() == null) {
            return -1;
        }

        // Negative y is treated as the first row. Only y greater than the height is rejected.
        y = Math.max(0, y);

        if (y > view.getHeight()) {
            return -1;
        }

        // y equal to the height is pulled in to the last pixel row. Scroll is then added to move
        // from view coordinates to layout coordinates. For example, height 100, y 100 and scrollY
        // 40 give 99 + 40 = 139.
        y = Math.min(view.getHeight() - 1, y);
        y += view.getScrollY();

        return view.getLayout().getLineForVertical((int) y);
    }

    /**
     * The icon type is read from a public static field named focusName. A missing field, a
     * non-Integer value, an exception or a non-PointerIcon result all fall back to the system
     * arrow icon.
     */
    private static PointerIcon getVendorAnimateIcon(@NonNull View view,
        String focusName, int left, int top) {
        int focusType;
        try {
            Field codeField = PointerIcon.class.getField(focusName);
            Object val = codeField.get(null);
            if (val instanceof Integer) {
                focusType = (int) val;
            } else {
                return PointerIcon.getSystemIcon(view.getContext(), PointerIcon.TYPE_ARROW);
            }
        } catch (Exception e) {
            return PointerIcon.getSystemIcon(view.getContext(), PointerIcon.TYPE_ARROW);
        }
        Class[] paramTypes = {View.class, int.class, int.class, int.class};
        final Object object = HwReflectUtil.callMethod(
            null, "getAnimateIcon", paramTypes, new Object[] {view, focusType, left, top}, PointerIcon.class);
        if (object instanceof PointerIcon) {
            return (PointerIcon) object;
        } else {
            return PointerIcon.getSystemIcon(view.getContext(), PointerIcon.TYPE_ARROW);
        }
    }

    /**
     * This variant takes top before left, while getVendorAnimateIcon takes left before top.
     * Callers pass the values through in the order given.
     */
    private static PointerIcon getVendorAnimateIconScaled(@NonNull View view, String focusName, float scale,
        int top, int left, int arrowColor, int holderColor) {
        int focusType;
        try {
            Field codeField = PointerIcon.class.getField(focusName);
            Object val = codeField.get(null);
            if (val instanceof Integer) {
                focusType = (int) val;
            } else {
                return PointerIcon.getSystemIcon(view.getContext(), PointerIcon.TYPE_ARROW);
            }
        } catch (Exception e) {
            return PointerIcon.getSystemIcon(view.getContext(), PointerIcon.TYPE_ARROW);
        }
        Class[] paramTypes = {View.class, int.class, float.class, int.class, int.class, int.class, int.class};
        final Object object = HwReflectUtil.callMethod(null, "getAnimateIcon", paramTypes,
            new Object[] {view, focusType, scale, top, left, arrowColor, holderColor}, PointerIcon.class);
        if (object instanceof PointerIcon) {
            return (PointerIcon) object;
        } else {
            return PointerIcon.getSystemIcon(view.getContext(), PointerIcon.TYPE_ARROW);
        }
    }

    /**
     *  Get the animate text icon.
     *
     * @param view The target view
     * @return the animate icon
     */
    public static PointerIcon getAnimateTextIcon(@NonNull View view) {
        // The text icon uses the cursor color for both arrow and holder, at scale 1 with no
        // offset.
        return getVendorAnimateIconScaled(view, "TYPE_VENDOR_TEXT", 1.0f, 0, 0,
            getDefaultCursorColor(view.getContext()), getDefaultCursorColor(view.getContext()));
    }

    /**
     * Get the animate animation icon.
     *
     * @param view The target view
     * @param top The top position of the icon
     * @param left The left position of the icon
     * @param arrowColor The color of the arrow
     * @param holderColor The color of the holder
     * @return the animate icon
     */
    public static PointerIcon getAnimateAnimationIcon(@NonNull View view, int top, int left,
        int arrowColor, int holderColor) {
        return getVendorAnimateIconScaled(view, "TYPE_VENDOR_ANIMATION", 1.0f, top, left, arrowColor, holderColor);
    }

    /**
     * Get the animate fab icon.
     *
     * @param view The target view
     * @param scale The scale of the icon
     * @param top The top position of the icon
     * @param left The left position of the icon
     * @param arrowColor The color of the arrow
     * @param holderColor The color of the holder
     * @return the animate fab icon
     */
    public static PointerIcon getAnimateFabIcon(@NonNull View view, float scale, int top, int left,
        int arrowColor, int holderColor) {
        // Uses the same vendor type as getAnimateAnimationIcon and differs only in the scale
        // passed.
        return getVendorAnimateIconScaled(view, "TYPE_VENDOR_ANIMATION", scale, top, left, arrowColor, holderColor);
    }

    /**
     * Get the default cursor color.
     *
     * @param context the context
     * @return the cursor color
     */
    public static int getDefaultCursorColor(Context context) {
        int uiMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (uiMode == Configuration.UI_MODE_NIGHT_YES) {
            return DEAFULT_CURSOR_COLOR_DARK;
        }
        return DEAFULT_CURSOR_COLOR_LIGHT;
    }

    /**
     * Get the height of the line at the given y position.
     *
     * @param editText The EditText to check
     * @param y The y-axis value of EditText
     * @return the line height
     */
    public static int getLineHeight(EditText editText, float y) {
        if (editText == null) {
            return -1;
        }
        // Returns -1 for a null view, a missing layout, or y below the view. Otherwise it returns
        // the pixel distance between the line's top and bottom.
        int lineIndex = getLineIndexAtY(editText, y);
        int height = -1;

        Layout layout = editText.getLayout();
        if (lineIndex >= 0 && layout != null) {
            height = layout.getLineBottom(lineIndex) - layout.getLineTop(lineIndex);
        }

        return height;
    }

    /**
     * Refresh the current pointer.
     *
     * @param view the specified view
     */
    public static void refreshPointer(View view) {
        Class[] param = new Class[] {
            View.class
        };
        Object[] methodParam = new Object[] {
            view
        };
        // The result of the reflective call is ignored, so a failed refresh is silent.
        HwReflectUtil.callMethod(null, "update", param, methodParam, PointerIcon.class);
    }

    /**
     * Judge if the cursor animation is open.
     *
     * @param context the context
     * @return true if the animation is open
     */
    public static boolean isCursorAnimOn(Context context) {
        if (context == null) {
            return false;
        }
        // An absent setting counts as on. Any stored value other than 1 counts as off.
        return Settings.Global.getInt(context.getContentResolver(),
            "cursor_animation", 1) == 1;
    }

    /**
     * Set the pointer icon height.
     *
     * @param icon The specified pointer icon
     * @param height The pointer icon height
     */
    public static void setIconHeight(PointerIcon icon, int height) {
        Class[] param = new Class[] {int.class};
        Object[] methodParam = new Object[] {height};
        HwReflectUtil.callMethod(icon, "setHeight", param, methodParam, PointerIcon.class);
    }

    /**
     * Judge if there is a touch panel.
     *
     * @return true if there is connected
     */
    public static boolean isTouchPadConnected() {
        boolean isTouchPadConnected = false;
        int[] deviceIds = InputDevice.getDeviceIds();
        for (int deviceId : deviceIds) {
            // getDevice can return null for an id that disappeared after getDeviceIds, so each
            // device is null-checked.
            InputDevice dev = InputDevice.getDevice(deviceId);
            // Below Android Q the body is skipped for every device, so the method always returns
            // false there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (dev != null && !dev.isVirtual() && dev.isExternal() && dev.getName() != null) {
                    // Only non-virtual external devices whose name contains "Mouse" count. The
                    // match is case-sensitive.
                    if (dev.getName().contains("Mouse")) {
                        isTouchPadConnected = true;
                        break;
                    }
                }
            }
        }
        return isTouchPadConnected;
    }
}
