/*
 * Tells whether a color value equals the fixed color that one of three switch styles defines for a
 * given color attribute. matchesAttrColor takes a style resource id and, when night mode is on,
 * swaps the base style for its dark variant. It then looks that id up in a static map and asks the
 * stored ColorSet to parse the hex string tied to the attribute. The map is filled once by the
 * static initializer and shared by all callers.
 */
package com.hihonor.uikit.hwswitch.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.Log;

import com.hihonor.uikit.hwswitch.R;

import java.util.HashMap;

/**
 * switch with color's attr mapping to HwSwitchColors
 *
 */
class HwSwitchColors {
    /**
     * Keyed by style resource id. It is public and mutable, so entries put in from elsewhere also
     * take part in lookups.
     */
    public static HashMap<Integer, ColorSet> styleColors = new HashMap<>();

    static {
        // Each ColorSet is built by chaining setters, each of which stores one hex string and
        // returns the same instance.
        styleColors.put(R.style.Widget_Magic_HwSwitch, new ColorSet()
                .setPaintColor("#33256FFF")
                .setOffPaintColor("#E5E5E5")
                .setTrackColor("#256FFF")
                .setTrackOffColor("#E5E5E5")
                .setOffPaintDisableColor("#0C000000")
                .setTrackDisableColor("#33256FFF")
                .setTrackOffDisableColor("#7FE5E5E5"));
        styleColors.put(R.style.Widget_Magic_HwSwitch_Dark, new ColorSet()
                .setPaintColor("#333D7FFF")
                .setOffPaintColor("#26000000")
                .setTrackColor("#3D7FFF")
                .setTrackOffColor("#616161")
                .setOffPaintDisableColor("#26000000")
                .setTrackDisableColor("#4C3D7FFF")
                .setTrackOffDisableColor("#4C616161"));
        styleColors.put(R.style.Widget_Magic_HwSwitch_Translucent, new ColorSet()
                .setPaintColor("#333D7FFF")
                .setOffPaintColor("#19000000")
                .setTrackColor("#3D7FFF")
                .setTrackOffColor("#60FFFFFF")
                .setOffPaintDisableColor("#0C000000")
                .setTrackDisableColor("#4C3D7FFF")
                .setTrackOffDisableColor("#33FFFFFF"));
    }

    public HwSwitchColors() {}

    /**
     * check color's attr matches predefined color in style
     * @param color  color value the attr specified parameter
     * @param attr   the attr name
     * @param target the predefined style
     * @return  if the color equals the predefined color of the attr in this style return true ,other return false
     */
    public static boolean matchesAttrColor(int color, int attr, int target, Context context) {
        // Only the base style is redirected: with uiMode night set to yes, a target of
        // Widget_Magic_HwSwitch is checked against the Dark set. Dark and Translucent targets are
        // used as given.
        if (target == R.style.Widget_Magic_HwSwitch) {
            int nightModeFlags = context.getResources()
                    .getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
            if (nightModeFlags == Configuration.UI_MODE_NIGHT_YES) {
                target = R.style.Widget_Magic_HwSwitch_Dark;
            }
        }

        // A style id with no entry, or an entry mapped to null, gives false rather than throwing.
        if (styleColors.containsKey(target)) {
            ColorSet colorSet = styleColors.get(target);
            if (null == colorSet) {
                return false;
            }
            // resolveColor yields 0 for an attribute it does not map or a string it cannot parse,
            // so the result then depends only on whether color is 0.
            return color == colorSet.resolveColor(attr);
        } else {
            return false;
        }
    }

    /**
     * Holds colors as strings; they are parsed afresh on every resolveColor call, not cached.
     */
    public static class ColorSet {
        public String paintColor;
        public String offPaintColor;
        public String trackColor;
        public String trackOffColor;
        public String offPaintDisableColor;
        public String trackDisableColor;
        public String trackOffDisableColor;

        /**
         * Tests attr against seven attribute ids in turn and parses the field of the first match.
         */
        public int resolveColor(int attr) {
            try {
                if (attr == R.attr.hnSwitchPaintColor) {
                    return Color.parseColor(paintColor);
                } else if (attr == R.attr.hnSwitchOffPaintColor) {
                    return Color.parseColor(offPaintColor);
                } else if (attr == R.attr.hnSwitchTrackColor) {
                    return Color.parseColor(trackColor);
                } else if (attr == R.attr.hnSwitchTrackOffColor) {
                    return Color.parseColor(trackOffColor);
                } else if (attr == R.attr.hnSwitchOffPaintDisableColor) {
                    return Color.parseColor(offPaintDisableColor);
                } else if (attr == R.attr.hnSwitchTrackDisableColor) {
                    return Color.parseColor(trackDisableColor);
                } else if (attr == R.attr.hnSwitchTrackOffDisableColor) {
                    return Color.parseColor(trackOffDisableColor);
                }
            } catch (IllegalArgumentException e) {
                Log.e("HwContrastUtils", "getAttrColor" + e.getMessage());
            }
            // Reached for an unmapped attribute or after a caught parse error.
            return 0;
        }

        /**
         * Returns this so the static initializer can chain all seven setters in one expression.
         */
        public ColorSet setPaintColor(String paintColor) {
            this.paintColor = paintColor;
            return this;
        }

        public ColorSet setOffPaintColor(String offPaintColor) {
            this.offPaintColor = offPaintColor;
            return this;
        }

        public ColorSet setTrackColor(String trackColor) {
            this.trackColor = trackColor;
            return this;
        }

        public ColorSet setTrackOffColor(String trackOffColor) {
            this.trackOffColor = trackOffColor;
            return this;
        }

        public ColorSet setOffPaintDisableColor(String offPaintDisableColor) {
            this.offPaintDisableColor = offPaintDisableColor;
            return this;
        }

        public ColorSet setTrackDisableColor(String trackDisableColor) {
            this.trackDisableColor = trackDisableColor;
            return this;
        }

        public ColorSet setTrackOffDisableColor(String trackOffDisableColor) {
            this.trackOffDisableColor = trackOffDisableColor;
            return this;
        }
    }
}
