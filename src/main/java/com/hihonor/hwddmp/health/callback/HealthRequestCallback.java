package com.hihonor.hwddmp.health.callback;

/**
 * Result of a request to a measure kit.
 */
public interface HealthRequestCallback {
    void onRequestResult(String result);
}
