package com.hihonor.magichome.deviceconnecting.operator.base;

import com.hihonor.magichome.deviceconnecting.param.operator.base.BaseOperatorParam;
import com.hihonor.magichome.utils.LogUtil;

import java.lang.ref.WeakReference;

/**
 * AbsBaseOperator.
 */
public abstract class AbsBaseOperator<T extends BaseOperatorParam, E> implements IBaseOperator<E> {
    /**
     * mLogTag.
     */
    public final String mLogTag;

    /**
     * mLinkLogTag.
     */
    public final String mLinkLogTag;

    /**
     * mMiddLogTag.
     */
    public final String mMiddLogTag;

    /**
     * mMagicHomeLogTag.
     */
    public final String mMagicHomeLogTag;

    /**
     * mCallback.
     */
    public OperatorCallback<E> mCallback;

    /**
     * mOperatorParam.
     */
    public T mOperatorParam;
    /**
     * Once set, this flag is never cleared here, so a closed operator stays closed.
     */
    public boolean mIsTaskClosed = false;
    /**
     * Held weakly so the operator does not keep its owner alive; if the owner is collected, the
     * task is treated as closed.
     */
    public WeakReference<ITaskOwner> mTaskOwner;

    public AbsBaseOperator(T operatorParam) {
        mLogTag = "DeviceConnecting_" + getClass().getSimpleName();
        mLinkLogTag = mLogTag + "_deviceModule_MLink_";
        mMiddLogTag = mLogTag + "_deviceModule_DmMiddleware_";
        mMagicHomeLogTag = mLogTag + "_deviceModule_magicHome_";
        mOperatorParam = operatorParam;
    }

    /**
     * close.
     */
    @Override
    public void close() {
        mIsTaskClosed = true;
    }

    /**
     * The callback is stored before the parameter check so that a parameter failure can still be
     * reported through it.
     */
    @Override
    public void startOperator(OperatorCallback<E> callback) {
        mCallback = callback;
        if (isInvalidCommonParam()) {
            return;
        }

        if (checkTaskEnable()) {
            doOperate(callback);
        } else {
            LogUtil.logError(mLogTag, "startOperator, task is closed");
        }
    }

    @Override
    public void setTaskOwner(WeakReference<ITaskOwner> owner) {
        mTaskOwner = owner;
    }

    /**
     * Without an owner, only close() decides. With an owner that has been collected, this also
     * marks the task closed for good.
     */
    public boolean checkTaskEnable() {
        if (mTaskOwner == null) {
            LogUtil.logInfo(mLogTag, "checkTaskEnable, mTaskOwner is null");
            return !mIsTaskClosed;
        }
        ITaskOwner taskOwner = mTaskOwner.get();
        if (taskOwner == null) {
            LogUtil.logInfo(mLogTag, "checkTaskEnable, mTaskOwner.get() is null");
            mIsTaskClosed = true;
            return false;
        }
        boolean enable = !mIsTaskClosed && taskOwner.isTaskValid();
        LogUtil.logInfoFormatted(mLogTag, true, "checkTaskEnable, taskEnable is {}", String.valueOf(enable));
        return enable;
    }

    public abstract void doOperate(OperatorCallback<E> callback);

    /**
     * Besides returning true, this sends a default failure with a null code and message to the
     * callback.
     */
    public boolean isInvalidCommonParam() {
        if (mOperatorParam == null || mOperatorParam.getDeviceInfo() == null) {
            LogUtil.logError(mLogTag, "isInvalidCommonParam");
            notifyDefaultFail();
            return true;
        }

        return false;
    }

    public void notifyDefaultFail() {
        notifyFail(null, null);
    }

    /**
     * If no callback is set, the result is logged and dropped, not thrown.
     */
    public void notifyFail(String failCode, String failMsg) {
        if (mCallback == null) {
            LogUtil.logError(mLogTag, "notifyResult error, callback is null");
            return;
        }

        mCallback.onFail(failCode, failMsg);
    }

    public void notifyDefaultSuccess() {
        notifySuccess(null);
    }

    public void notifySuccess(E info) {
        if (mCallback == null) {
            LogUtil.logError(mLogTag, "notifyResult error, callback is null");
            return;
        }

        mCallback.onSuccess(info);
    }
}
