package com.hihonor.hwddmp.health.callback;

/**
 * Result of initialising a measure kit.
 */
public interface InitCallback {
    void onSuccess();

    void onFailed(String errMsg);
}
