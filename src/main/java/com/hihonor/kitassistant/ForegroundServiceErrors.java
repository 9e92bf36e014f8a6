/*
 * Returns the detail message of a ForegroundServiceStartNotAllowedException, which may be null; a
 * null exception argument throws NullPointerException.
 */
package com.hihonor.kitassistant;

import android.app.ForegroundServiceStartNotAllowedException;

public final class ForegroundServiceErrors {
    public static String getErrorMessage(ForegroundServiceStartNotAllowedException foregroundServiceStartNotAllowedException) {
        return foregroundServiceStartNotAllowedException.getMessage();
    }
}
