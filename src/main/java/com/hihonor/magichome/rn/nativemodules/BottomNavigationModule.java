/*
 * Lets JS register and unregister a callback for bottom-tab reselection, and request a page scroll
 * stage refresh. Each call goes to HandlerProcessUtil with the host activity, a request code, a
 * handler object and the host bundle. When the registered callback fires with a tab index, the
 * module emits "onBottomNavItemReselected" to JS as a JSON string merged onto a success result.
 */
package com.hihonor.magichome.rn.nativemodules;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.hihonor.magichome.bottomtab.BottomTabManager;
import com.hihonor.magichome.rn.handlers.bottomtab.RefreshPageScrollStageHandler;
import com.hihonor.magichome.rn.handlers.bottomtab.RegisterBottomNavigationHandler;
import com.hihonor.magichome.rn.handlers.bottomtab.UnRegisterBottomNavigationHandler;
import com.hihonor.magichome.rn.interfaces.IReactHost;
import com.hihonor.magichome.rn.kidswatch.RNZenrimexUtils;
import com.hihonor.magichome.rn.service.ReactRequestCode;
import com.hihonor.magichome.rn.utils.HandlerProcessUtil;
import com.hihonor.magichome.utils.LogUtil;

/**
 * 监听底部导航 Tab 重复选中事件，并通知 JS
 */
@ReactModule(name = BottomNavigationModule.NAME)
public class BottomNavigationModule extends BaseReactJavaModule {
    public static final String NAME = "BottomNavigationModule";
    private static final String TAG = BottomNavigationModule.class.getSimpleName();

    public static final String EVENT_ON_BOTTOM_NAV_ITEM_RESELECTED = "onBottomNavItemReselected";

    /**
     * One listener instance for the module's lifetime, so every register call passes the same
     * callback object.
     */
    private final BottomTabManager.OnRefreshAndToTopCallback navItemSelectedListener = index -> onNavItemReselected(index);

    /**
     * 构造方法，调用父类 BaseReactJavaModule 的构造方法。
     *
     * @param reactContext android.content.Context 的 Wrapper，用来对外提供 Promise 回调
     * @param host IReactHost扩展性接口，有利注入不同的业务
     */
    public BottomNavigationModule(@Nullable ReactApplicationContext reactContext, IReactHost host) {
        super(reactContext, host);
    }

    /**
     * 向JS发送事件，数据合并到成功结果中
     */
    private void emitEvent(@NonNull String eventName, JSONObject dataObj) {
        LogUtil.logInfo(TAG, "BottomNavigationModule emitEvent eventName: " + eventName);
        // Without an active React instance the event is logged and dropped.
        if (!getReactApplicationContext().hasActiveReactInstance()) {
            LogUtil.logWarn(TAG, "BottomNavigationModule emitEvent fail. eventName: " + eventName);
            return;
        }
        // Keys from dataObj overwrite the matching keys of the base success result.
        JSONObject resultObj = RNZenrimexUtils.successResult();
        if (dataObj != null) {
            resultObj.putAll(dataObj);
        }
        LogUtil.logInfo(TAG, "BottomNavigationModule emitEvent data : " + resultObj);
        getReactApplicationContext()
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, resultObj.toJSONString());
    }

    private void onNavItemReselected(int index) {
        LogUtil.logInfo(TAG, "OnRefreshAndToTop index:" + index);
        // Example: index 2 emits status 0, msg "success", tabIndex "2" and isShowTop "0"; tabIndex
        // and isShowTop are strings.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("msg", "success");
        jsonObject.put("status", 0);
        jsonObject.put("tabIndex", String.valueOf(index));
        jsonObject.put("isShowTop", "0");
        emitEvent(EVENT_ON_BOTTOM_NAV_ITEM_RESELECTED, jsonObject);
    }

    /**
     * RN所有扩展模块Module必须实现，返回名称，用于RN前端调用。
     */
    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

    /**
     * Only the base cleanup runs.
     */
    @Override
    public void onHostDestroy() {
        super.onHostDestroy();
    }

    @ReactMethod
    public void refreshPageScrollStage(String s, Promise promise) {
        HandlerProcessUtil.processHandlerCallback(
                getReactApplicationContext(), getReactHostActivity(),
                ReactRequestCode.REQUEST_HONOR_REFRESH_PAGE_STATE,
                new RefreshPageScrollStageHandler(),
                s, promise, getCommonBundle());
    }

    @ReactMethod
    public void registerBottomNavigationAction(String s, Promise promise) {
        LogUtil.logInfo(TAG, "registerBottomNavigationAction:" + s);
        HandlerProcessUtil.processHandlerCallback(
                getReactApplicationContext(),
                getReactHostActivity(),
                ReactRequestCode.REQUEST_HONOR_REGISTER_BOTTOM_NAVIGATION_ACTION,
                new RegisterBottomNavigationHandler(navItemSelectedListener),
                s, promise, getCommonBundle());
    }

    @ReactMethod
    public void unRegisterBottomNavigationAction(String s, Promise promise) {
        LogUtil.logInfo(TAG, "unRegisterBottomNavigationAction:" + s);
        HandlerProcessUtil.processHandlerCallback(
                getReactApplicationContext(),
                getReactHostActivity(),
                ReactRequestCode.REQUEST_HONOR_UNREGISTER_BOTTOM_NAVIGATION_ACTION,
                new UnRegisterBottomNavigationHandler(),
                s, promise, getCommonBundle());
    }
}
