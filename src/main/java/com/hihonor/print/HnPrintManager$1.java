/*
 * Adapts an app-supplied ConfigCallback to the IHnConfigCallback binder stub. Progress, failure
 * and success reports that arrive through the IPC interface are passed on unchanged, with the same
 * arguments, to the wrapped callback.
 */
package com.hihonor.print;

import com.hihonor.print.service.IHnConfigCallback;

class HnPrintManager$1 extends IHnConfigCallback.Stub {
    final HnPrintManager manager;
    final HnPrintManager.ConfigCallback configCallback;

    public HnPrintManager$1(final HnPrintManager manager, HnPrintManager.ConfigCallback callback) {
        super();
        this.manager = manager;
        this.configCallback = callback;
    }

    @Override
    public void onFailure(int code, String msg) {
        this.configCallback.onFailure(code, msg);
    }

    @Override
    public void onProcess(int percent) {
        this.configCallback.onProcess(percent);
    }

    @Override
    public void onSuccess() {
        this.configCallback.onSuccess();
    }
}
