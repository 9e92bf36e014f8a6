// Stand-in for the device framework's com.hihonor.android.content.res.ResourcesEx (a framework
// extension, not served by any registry) that reads drawables of the current system theme by name.
// Off such a device no theme package is applied, so a name finds no theme drawable.
package com.hihonor.android.content.res;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public final class ResourcesEx {
    private ResourcesEx() {
    }

    /**
     * The drawable that the applied system theme gives for name, or null when the theme has none.
     */
    public static Drawable getThemeDrawableByName(Resources resources, String name) {
        return null;
    }
}
