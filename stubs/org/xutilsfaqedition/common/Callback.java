/*
 * Stand-in for the FAQ SDK's bundled copy of xUtils: the callback types of its requests.
 */
package org.xutilsfaqedition.common;

public interface Callback {
    /**
     * Result of a request: exactly one of onSuccess, onError, onCancelled, then onFinished.
     */
    interface CommonCallback<ResultType> extends Callback {
        void onSuccess(ResultType result);

        void onError(Throwable ex, boolean isOnCallback);

        void onCancelled(CancelledException cex);

        void onFinished();
    }

    /**
     * A request was cancelled.
     */
    class CancelledException extends RuntimeException {
        public CancelledException(String detailMessage) {
            super(detailMessage);
        }
    }
}
