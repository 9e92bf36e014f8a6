/*
 * Provides the shared start-up path for device-connecting operators. startOperator stores the
 * callback, answers a param without device info with a default failure, and runs the subclass's
 * doOperate only if checkTaskEnable passes. A task counts as enabled while close has not been
 * called and, when an owner was set, that owner is still reachable and reports isTaskValid. The
 * notify helpers forward results to the stored callback, so before startOperator has run they only
 * log.
 */
package com.hihonor.magichome.deviceconnecting.operator.base;

import com.hihonor.magichome.deviceconnecting.param.operator.base.BaseOperatorParam;
import com.hihonor.magichome.utils.LogUtil;

import java.lang.ref.WeakReference;

/**
 * AbsBaseOperator.
 */
public abstract class AbsBaseOperator<T extends BaseOperatorParam, E> implements IBaseOperator<E> {
    /**
     * logTag.
     */
    public final String logTag;

    /**
     * mLinkTag.
     */
    public final String mLinkTag;

    /**
     * dmMiddlewareTag.
     */
    public final String dmMiddlewareTag;

    /**
     * magicHomeTag.
     */
    public final String magicHomeTag;

    /**
     * tag: the same log tag as logTag.
     */
    public final String tag;

    /**
     * callback.
     */
    public OperatorCallback<E> callback;

    /**
     * operatorParam.
     */
    public T operatorParam;
    /**
     * Set by close or by a lost owner, and never reset here.
     */
    public boolean mIsTaskClosed = false;
    public WeakReference<ITaskOwner> mTaskOwner;

    /**
     * Derives all four tags from the concrete subclass's simple name, so a subclass named X logs
     * as DeviceConnecting_X and its mLinkTag becomes DeviceConnecting_X_deviceModule_MLink_.
     */
    public AbsBaseOperator(T operatorParam) {
        logTag = "DeviceConnecting_" + getClass().getSimpleName();
        mLinkTag = logTag + "_deviceModule_MLink_";
        dmMiddlewareTag = logTag + "_deviceModule_DmMiddleware_";
        magicHomeTag = logTag + "_deviceModule_magicHome_";
        tag = logTag;
        this.operatorParam = operatorParam;
    }

    /**
     * close.
     */
    @Override
    public void close() {
        mIsTaskClosed = true;
    }

    @Override
    public void startOperator(OperatorCallback<E> callback) {
        // The callback is stored before validation so that isInvalidCommonParam can report its
        // failure through it.
        this.callback = callback;
        if (isInvalidCommonParam()) {
            return;
        }

        if (checkTaskEnable()) {
            doOperate(callback);
        } else {
            LogUtil.logError(logTag, "startOperator, task is closed");
        }
    }

    @Override
    public void setTaskOwner(WeakReference<ITaskOwner> owner) {
        mTaskOwner = owner;
    }

    public boolean checkTaskEnable() {
        if (mTaskOwner == null) {
            LogUtil.logInfo(logTag, "checkTaskEnable, mTaskOwner is null");
            return !mIsTaskClosed;
        }
        ITaskOwner taskOwner = mTaskOwner.get();
        if (taskOwner == null) {
            LogUtil.logInfo(logTag, "checkTaskEnable, mTaskOwner.get() is null");
            // A collected owner closes the task for good, so later checks fail even though close
            // was never called.
            mIsTaskClosed = true;
            return false;
        }
        boolean enable = !mIsTaskClosed && taskOwner.isTaskValid();
        LogUtil.logInfoFormatted(logTag, true, "checkTaskEnable, taskEnable is {}", String.valueOf(enable));
        return enable;
    }

    public abstract void doOperate(OperatorCallback<E> callback);

    public boolean isInvalidCommonParam() {
        if (operatorParam == null || operatorParam.getDeviceInfo() == null) {
            LogUtil.logError(logTag, "isInvalidCommonParam");
            notifyDefaultFail();
            return true;
        }

        return false;
    }

    public void notifyDefaultFail() {
        notifyFail(null, null);
    }

    /**
     * Both code and message may be null, as notifyDefaultFail passes them.
     */
    public void notifyFail(String failCode, String failMsg) {
        if (callback == null) {
            LogUtil.logError(logTag, "notifyResult error, callback is null");
            return;
        }

        callback.onFail(failCode, failMsg);
    }

    public void notifyDefaultSuccess() {
        notifySuccess(null);
    }

    public void notifySuccess(E info) {
        if (callback == null) {
            LogUtil.logError(logTag, "notifyResult error, callback is null");
            return;
        }

        callback.onSuccess(info);
    }
}
