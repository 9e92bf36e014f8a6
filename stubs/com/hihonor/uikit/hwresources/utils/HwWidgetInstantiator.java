// Stand-in for com.hihonor.uikit.hwresources.utils.HwWidgetInstantiator of the UI kit SDK (not served by any registry): looks up a
// device-specific implementation of a widget. No device ships one here, so there is none to build
// and callers build the standard widget.
package com.hihonor.uikit.hwresources.utils;

import android.content.Context;

public class HwWidgetInstantiator {
    private HwWidgetInstantiator() {
    }

    /** The name of the device-specific implementation of a widget kind: none here. */
    public static String b(Context context, int kindId, int mode) {
        return null;
    }

    /** The implementation name to use for the widget class: the given one. */
    public static String d(Context context, Class<?> widgetClass, String name) {
        return name;
    }

    /** Builds the named implementation, when it is a subclass of the widget class. */
    public static Object e(Context context, String name, Class<?> widgetClass) {
        if (name == null || name.isEmpty()) {
            return null;
        }
        try {
            Class<?> clazz = Class.forName(name);
            if (!widgetClass.isAssignableFrom(clazz)) {
                return null;
            }
            return clazz.getConstructor(Context.class).newInstance(context);
        } catch (ReflectiveOperationException | LinkageError e) {
            return null;
        }
    }
}
