package com.hihonor.hwddmp.printer.callback;

/**
 * Progress and result of configuring a printer.
 */
public interface ConfigCallback {
    void onSuccess();

    void onFailure(String errorCode, String errorMessage);

    void onProcess(int percentage);
}
