/*
 * Base model for a device-connecting page. It keeps the parameter object, the Intent read from it,
 * and a controller, and it forwards the failure reason, the lifecycle observer and the release
 * call to that controller. Failure is reported by posting STATE_CONNECT_FAIL to the param's
 * connecting-state LiveData. This class never assigns the controller, so every controller-based
 * method returns null or does nothing until a subclass sets it. Callers run isInvalidCommonParam
 * before any work; when it returns true, the failure has already been posted.
 */
package com.hihonor.magichome.deviceconnecting.model.base;

import android.content.Intent;

import com.hihonor.magichome.deviceconnecting.DeviceConnectingConstant;
import com.hihonor.magichome.deviceconnecting.MagicHomeLifecycleObserver;
import com.hihonor.magichome.deviceconnecting.bean.ConnectFailReason;
import com.hihonor.magichome.deviceconnecting.controller.base.AbsBaseDeviceConnectingController;
import com.hihonor.magichome.deviceconnecting.controller.base.IBaseDeviceConnectingController;
import com.hihonor.magichome.deviceconnecting.param.model.base.BaseDeviceConnectingModelParam;
import com.hihonor.magichome.utils.LogUtil;

/**
 * 连网页面基础Model
 * 所有连接业务Model的基类
 *
 */
public abstract class AbsBaseDeviceConnectingModel<T extends BaseDeviceConnectingModelParam, E extends IBaseDeviceConnectingController> {
    /**
     * getClass() runs on the concrete object, so the tag names the subclass (for example
     * "DeviceConnecting_" plus the subclass's simple name). The three tags below add module
     * suffixes to it.
     */
    public final String logTag = "DeviceConnecting_" + getClass().getSimpleName();

    public final String mLinkLogTag = logTag + "_deviceModule_MLink_";

    public final String dmMiddlewareLogTag = logTag + "_deviceModule_DmMiddleware_";

    public final String magicHomeLogTag = logTag + "_deviceModule_magicHome_";

    /**
     * Stays null unless a subclass assigns it. Until then getConnectFailReason and
     * getLifecycleObserver return null, and stopController does nothing.
     */
    public E controller;

    public T param;

    /**
     * Read from param only in the constructor. Assigning a different param later does not update
     * it.
     */
    public Intent intent;

    public AbsBaseDeviceConnectingModel(T param) {
        this.param = param;
        // A null param leaves intent null as well, and isInvalidCommonParam then reports that as a
        // failure.
        if (param != null) {
            this.intent = param.getIntent();
        }
    }

    /**
     * 获取连接失败原因
     *
     * @return ConnectFailReason，参考ConnectFailReason说明
     */
    public ConnectFailReason getConnectFailReason() {
        if (this.controller == null) {
            return null;
        }
        return this.controller.getConnectFailReason();
    }

    /**
     * 控制器需要监听Activity的生命周期，
     * MagicHomeLifecycleObserver接口定义activity生命周期的相关函数，
     * 调用控制器观察者的对应函数。
     * @return MagicHomeLifecycleObserver
     */
    public MagicHomeLifecycleObserver getLifecycleObserver() {
        if (this.controller == null) {
            return null;
        }
        // Only controllers that extend AbsBaseDeviceConnectingController are returned, cast to the
        // observer interface. A controller of any other type gives null even when it is set.
        if (controller instanceof AbsBaseDeviceConnectingController) {
            return (MagicHomeLifecycleObserver) this.controller;
        }
        return null;
    }

    /**
     * 公共校验参数函数
     *
     *    判断mParam、intent是否为空.
     *    如果为空，调用notifyConnectFail 函数通知连接结果，返回true。
     *    如果不为空，返回false。
     * @return false 不为空，true 为空
     */
    public boolean isInvalidCommonParam() {
        //参数为空
        if (param == null || intent == null) {
            LogUtil.logError(logTag, "isInvalidCommonParam");
            // The failure is posted before returning true, so the caller only needs to stop its
            // flow.
            notifyConnectFail();
            return true;
        }
        return false;
    }

    /**
     * 通知连接结果
     *
     * 通过param的ConnectingStateLiveData 通知连接结果STATE_CONNECT_FAIL。
     */
    public void notifyConnectFail() {
        LogUtil.logInfo(logTag, "notifyConnectFail");
        if (param == null) {
            LogUtil.logError(logTag, "notifyConnectFail, mParam is null");
            return;
        }
        if (param.getConnectingStateLiveData() == null) {
            LogUtil.logError(logTag, "notifyConnectFail, connectingStateLiveData is null");
            return;
        }
        // postValue may be called from any thread. Observers receive the value later on the main
        // thread.
        param.getConnectingStateLiveData().postValue(DeviceConnectingConstant.ConnectingState.STATE_CONNECT_FAIL);
    }

    /**
     * 停止controller
     *
     * 调用controller的release函数。
     */
    public void stopController() {
        // Only release is called. The controller reference is kept.
        if (controller != null) {
            controller.release();
        }
    }

}
