// Stand-in for com.hihonor.uikit.hwresources.utils.HwWidgetCompat of the UI kit SDK (not served by
// any registry): wraps a widget's context in the widget's theme when the caller's theme does not
// style the widget already.
package com.hihonor.uikit.hwresources.utils;

import android.content.Context;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

public class HwWidgetCompat {
    private HwWidgetCompat() {
    }

    /**
     * The context to build a widget on: the given one when its theme sets the widget's style
     * attribute, else the context wrapped in the widget's own theme.
     */
    public static Context f(Context context, int defStyleAttr, int themeResId) {
        return wrapContext(context, defStyleAttr, themeResId);
    }

    public static Context wrapContext(Context context, int defStyleAttr, int themeResId) {
        if (context == null || themeResId == 0) {
            return context;
        }
        if (defStyleAttr != 0) {
            TypedValue value = new TypedValue();
            if (context.getTheme().resolveAttribute(defStyleAttr, value, true)) {
                return context;
            }
        }
        return new ContextThemeWrapper(context, themeResId);
    }
}
