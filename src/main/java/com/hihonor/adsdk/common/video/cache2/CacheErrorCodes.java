/*
 * Integer error codes that CacheException can carry through its errorCode-taking constructors.
 */
package com.hihonor.adsdk.common.video.cache2;

public interface CacheErrorCodes {

    public static final int ERROR_30058 = 30058;

    public static final int ERROR_30059 = 30059;

    public static final int ERROR_30060 = 30060;

    public static final int ERROR_30061 = 30061;
}
