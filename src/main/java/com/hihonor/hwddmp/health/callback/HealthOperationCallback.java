package com.hihonor.hwddmp.health.callback;

/**
 * Progress and result of an operation of a measure kit.
 */
public interface HealthOperationCallback {
    void onSuccess();

    void onFailure(String code, String errMsg);

    void onProcess(int percent);
}
