/*
 * Casts any object to ForegroundServiceStartNotAllowedException; a null passes through, and any
 * other type throws ClassCastException.
 */
package com.hihonor.kitassistant;

import android.app.ForegroundServiceStartNotAllowedException;

public final class ForegroundServiceExceptions {
    public static ForegroundServiceStartNotAllowedException castToForegroundServiceException(Object obj) {
        return (ForegroundServiceStartNotAllowedException) obj;
    }
}
