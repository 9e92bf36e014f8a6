package com.hihonor.membercard.location.bean;

import androidx.annotation.Keep;

/**
 * Error message for successful positioning but failed search
 *
 */
@Keep
public enum LocationError {
    /**
     * Positioning timeout
     */
    TIMEOUT,
    /**
     * Authorization failed
     */
    PERMISSION_ERROR,
    /**
     * search error
     */
    POI_ERROR,
    /**
     * Location failed
     */
    LOCATION_ERROR,
    /**
     * Inverse address parsing failed
     */
    GEO_ERROR,
    /**
     * No data found
     */
    EMPTY_DATA,
    /**
     * Network exception
     */
    NETWORK_ERROR
}
