/*
 * Checked cache exception that appends a fixed version suffix to every message and can carry an
 * integer error code.
 */
package com.hihonor.adsdk.common.video.cache2;

public class CacheException extends Exception {
    /**
     * Stays 0 when a constructor without an errorCode argument is used, so getErrorCode then
     * returns 0.
     */
    private int errorCode;
    private static final String VERSION_SUFFIX = ". Version: 1.0.37.113";

    public CacheException(String detailMessage) {
        super(detailMessage + VERSION_SUFFIX);
    }

    public CacheException(int errorCode, String detailMessage) {
        super(detailMessage + VERSION_SUFFIX);
        this.errorCode = errorCode;
    }

    public CacheException(String detailMessage, Throwable cause) {
        super(detailMessage + VERSION_SUFFIX, cause);
    }

    public CacheException(int errorCode, String detailMessage, Throwable cause) {
        super(detailMessage + VERSION_SUFFIX, cause);
        this.errorCode = errorCode;
    }

    public CacheException(Throwable cause) {
        // Constructors that take only a cause use a fixed placeholder message instead of the
        // cause's text.
        super("No explanation error. Version: 1.0.37.113", cause);
    }

    public CacheException(int errorCode, Throwable cause) {
        super("No explanation error. Version: 1.0.37.113", cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return this.errorCode;
    }
}
