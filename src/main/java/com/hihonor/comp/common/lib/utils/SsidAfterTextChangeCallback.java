package com.hihonor.comp.common.lib.utils;

/**
 * Event monitor callback
 */
public interface SsidAfterTextChangeCallback {
    /**
     * Complete event callback
     */
    void onComplete();
}
