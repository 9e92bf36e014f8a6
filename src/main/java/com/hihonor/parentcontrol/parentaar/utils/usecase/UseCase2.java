package com.hihonor.parentcontrol.parentaar.utils.usecase;

/**
 * use case base
 *
 */
public abstract class UseCase2<Q extends UseCase2.RequestValues, P extends UseCase2.ResponseValue> {
    private Q requestValues;

    /**
     * Null until setCallback(). execute() implementations call getCallback() and need it set
     * first.
     */
    private UseCaseCallback<P> callback;

    /**
     * 获取回调
     *
     * @return usecasecallback
     */
    public UseCaseCallback<P> getCallback() {
        return callback;
    }

    /**
     * request values
     *
     * @param requestValues request
     */
    public void setRequestValues(Q requestValues) {
        this.requestValues = requestValues;
    }

    /**
     * 设置callback
     *
     * @param callback usecase回调
     */
    public void setCallback(UseCaseCallback<P> callback) {
        this.callback = callback;
    }

    /**
     * usecase run
     */
    public void run() {
        // Passes whatever setRequestValues() stored last, or null if it was never called.
        execute(requestValues);
    }

    /**
     * execute 执行
     *
     * @param values values
     */
    public abstract void execute(Q values);

    /**
     * RequestValues
     *
     */
    public interface RequestValues {
    }

    /**
     * ResponseValue
     *
     */
    public interface ResponseValue {
    }

    /**
     * UseCaseCallback
     *
     * @param <R>
     */
    public interface UseCaseCallback<R> {
        /**
         * on success
         *
         * @param response 请求
         */
        void onSuccess(R response);

        /**
         * error
         */
        void onError();
    }

}
