package com.hihonor.magichome.deviceconnecting.operator.base;

import java.lang.ref.WeakReference;

public interface IBaseOperator<E> {
    /**
     * setTaskOwner.
     *
     * @param owner owner
     */
    void setTaskOwner(WeakReference<ITaskOwner> owner);

    /**
     * startOperator.
     *
     * @param callback callback
     */
    void startOperator(OperatorCallback<E> callback);

    /**
     * In AbsBaseOperator this only sets a flag; work already running is not interrupted.
     */
    void close();
}
