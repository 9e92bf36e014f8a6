/*
 * Declares one no-argument callback method, onTokenExpired, which returns nothing.
 */
package com.hihonor.devicemanager.network;

public interface OnTokenExpiredCallback {

    void onTokenExpired();
}
