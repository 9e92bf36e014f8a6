/*
 * Holds a function's display data: an icon drawable resource and a name.
 */
package com.hihonor.magichome.familyspace.ui.function;

import androidx.annotation.DrawableRes;

public class FunctionInfo {
    @DrawableRes
    public int widgetId;

    public String name;
}
