// Stand-in for com.hihonor.uikit.hwcolumnsystem.widget.HwDisplaySizeUtil of the UI kit SDK (not
// served by any registry): the display's safe insets.
package com.hihonor.uikit.hwcolumnsystem.widget;

import android.graphics.Rect;

public class HwDisplaySizeUtil {
    private HwDisplaySizeUtil() {
    }

    /**
     * The insets (left, top, right, bottom) that a display cut-out or curved edge takes from the
     * display; a plain display has none.
     */
    public static Rect a() {
        return new Rect();
    }
}
