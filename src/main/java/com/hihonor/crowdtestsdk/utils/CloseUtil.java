package com.hihonor.crowdtestsdk.utils;

import com.hihonor.beta.common.log.L;

import java.io.Closeable;
import java.io.IOException;

/**
 * Static helpers only: closes streams and readers quietly.
 */
public final class CloseUtil {

    private CloseUtil() {
    }

    /**
     * Close each non-null closeable; a failure is logged and the rest are still closed.
     *
     * @param closeables streams or readers to close
     */
    public static void closeIo(Closeable... closeables) {
        if (closeables == null) {
            return;
        }
        for (Closeable closeable : closeables) {
            if (closeable == null) {
                continue;
            }
            try {
                closeable.close();
            } catch (IOException e) {
                L.e("BetaClub_Common", "[CloseUtil.closeIo]" + e.getMessage());
            }
        }
    }
}
