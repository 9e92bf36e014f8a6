package com.hihonor.comp.common.lib.utils;

import com.hihonor.comp.common.lib.linkservice.IRouterServiceCallback;

/**
 * Holds the callback through which the guide pages' BI points reach the host app.
 */
public final class BiForGuideUtils {
    private static final BiForGuideUtils INSTANCE = new BiForGuideUtils();

    private volatile IRouterServiceCallback mRouterServiceCallback;

    private BiForGuideUtils() {
    }

    public static BiForGuideUtils getInstance() {
        return INSTANCE;
    }

    public IRouterServiceCallback getRouterServiceCallback() {
        return mRouterServiceCallback;
    }

    public void setRouterServiceCallback(IRouterServiceCallback callback) {
        mRouterServiceCallback = callback;
    }
}
