/*
 * Partial ResultListener that leaves onSuccess to subclasses and, on failure, logs the error code
 * and then passes it to the RspListener given at construction.
 */
package com.hihonor.mbbconnect.common;

import app.logging.Logger2;

/**
 * result Listener Adapter
 */
public abstract class ResultListenerAdapter implements ResultListener {
    public static final String TAG = ResultListenerAdapter.class.getSimpleName();
    public RspListener rspListener;

    public ResultListenerAdapter(RspListener rspListener) {
        this.rspListener = rspListener;
    }

    @Override
    public void onFailed(int error) {
        Logger2.logError(true, TAG, "ResultListenerAdapter onFailed" + error);
        // A null rspListener is allowed; the failure is then only logged and not reported further.
        if (rspListener != null) {
            rspListener.onFailed(error);
        }
    }
}
