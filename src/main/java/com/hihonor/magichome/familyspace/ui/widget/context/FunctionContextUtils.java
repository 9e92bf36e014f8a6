/*
 * Tells whether a function is the location function; a null argument simply gives false.
 */
package com.hihonor.magichome.familyspace.ui.widget.context;

import com.hihonor.magichome.familyspace.ui.function.Function;

public class FunctionContextUtils {
    public static boolean isLocationFunction(Function fc) {
        return fc == Function.LOCATION;
    }
}
