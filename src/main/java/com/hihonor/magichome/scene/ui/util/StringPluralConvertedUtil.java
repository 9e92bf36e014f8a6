/*
 * Picks the plural variant of stringId that the current locale's rules choose for quantity, then
 * uses String.format to put that same quantity into it.
 */
package com.hihonor.magichome.scene.ui.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * String格式换
 */
public class StringPluralConvertedUtil {
    public static String formatPluralString(Context context, int stringId, int quantity) {
        // 获取Resources实例
        Resources resources = context.getResources();
        String groundingCars = resources.getQuantityString(stringId, quantity);
        String formattedMessage = String.format(groundingCars, quantity);
        return formattedMessage;
    }
}
