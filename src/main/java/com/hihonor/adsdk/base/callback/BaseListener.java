package com.hihonor.adsdk.base.callback;

import androidx.annotation.Keep;

/**
 * Base of the ad load listeners: a load that brings no ad ends in onFailed.
 */
@Keep
public interface BaseListener {
    /**
     * The load failed or the server had no ad for the slot.
     *
     * @param errorCode    error code
     * @param errorMessage error message
     */
    void onFailed(String errorCode, String errorMessage);
}
