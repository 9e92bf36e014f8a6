package com.dorbebex.kidswatch.app.common.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * The module's resources, kept from the context given at start-up; string ids looked up by their
 * resource names (as the server's card descriptions name them).
 */
public final class ResourceUtils {
    private static Context sContext;

    private ResourceUtils() {
    }

    public static void init(Context context) {
        sContext = context;
    }

    public static Resources getResources() {
        return sContext.getResources();
    }

    /**
     * Id of the string resource of that name in the app's package, 0 when there is none.
     */
    public static int getResStringID(String name) {
        return sContext.getResources().getIdentifier(name, "string", sContext.getPackageName());
    }
}
