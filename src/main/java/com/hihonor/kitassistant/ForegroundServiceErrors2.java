/*
 * Tells whether any object is a ForegroundServiceStartNotAllowedException; null yields false,
 * since instanceof rejects null.
 */
package com.hihonor.kitassistant;

import android.app.ForegroundServiceStartNotAllowedException;

public final class ForegroundServiceErrors2 {
    public static boolean isForegroundServiceStartNotAllowed(Object exception) {
        return exception instanceof ForegroundServiceStartNotAllowedException;
    }
}
