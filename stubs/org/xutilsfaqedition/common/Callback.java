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
     * Tells the task which result type to load (String or File).
     */
    interface TypedCallback<ResultType> extends CommonCallback<ResultType> {
        java.lang.reflect.Type getLoadType();
    }

    /**
     * Progress of a request.
     */
    interface ProgressCallback<ResultType> extends CommonCallback<ResultType> {
        void onWaiting();

        void onStarted();

        void onLoading(long total, long current, boolean isDownloading);
    }

    /**
     * Offered a cached result first; returning true trusts it.
     */
    interface CacheCallback<ResultType> extends CommonCallback<ResultType> {
        boolean onCache(ResultType result);
    }

    /**
     * A cache callback that can ask for the cache alone.
     */
    interface ProxyCacheCallback<ResultType> extends CacheCallback<ResultType> {
        boolean onlyCache();
    }

    /**
     * Something that can be cancelled.
     */
    interface Cancelable {
        void cancel();

        boolean isCancelled();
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
