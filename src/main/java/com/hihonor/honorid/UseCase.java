/*
 * Base for a unit of work typed by its request values. Callers store the request values and a
 * callback first, then start runs executeUseCase with those stored values.
 */
package com.hihonor.honorid;

import android.os.Bundle;
import android.os.Parcelable;

public abstract class UseCase<Q extends UseCase.RequestValues> {
    public Q mRequestValues;

    public ResponseCallback2 mCallback;

    public Q getRequestValues() {
        return mRequestValues;
    }

    public void setRequestValues(Q requestValues) {
        mRequestValues = requestValues;
    }

    public abstract void executeUseCase(Q requestValues);

    public void setCallback(ResponseCallback2 callback) {
        mCallback = callback;
    }

    public ResponseCallback2 getCallback() {
        return mCallback;
    }

    public void start() {
        executeUseCase(mRequestValues);
    }

    public abstract static class RequestValues implements Parcelable {
    }

    /**
     * Implementations report a result by passing a Bundle to onSuccess.
     */
    public interface ResponseCallback2 {
        void onSuccess(Bundle outState);
    }
}
