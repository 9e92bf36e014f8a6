/*
 * Exposes air mouse operations to React Native JavaScript under the module name AirMouseModule.
 * Most methods pass the string param and the promise to HandlerProcessUtil together with a request
 * code and a handler object built from the product or node id; the capability query instead goes
 * through requestByProcess with no payload. The gesture navigation request also hands its handler
 * a callback that forwards the new state to the device detail event manager, marks the current
 * activity as an air mouse page and reports navigation bar status. Construction initializes the
 * inner plugin interface and host destroy releases it.
 */
package com.hihonor.magichome.rn.nativemodules;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.airmouse.UpdateAirMouseSensitivityHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.airmouse.isSupportAirMouseHandle;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.gesture.DisableGestureNaviExitHandle;
import com.hihonor.magichome.airmouse.AirMouseManager;
import com.hihonor.magichome.innerplugininterface.InnerPluginInterfaceManager;
import com.hihonor.magichome.rn.handlers.airmouse.SendAirMouseInfoHandle;
import com.hihonor.magichome.rn.interfaces.IReactHost;
import com.hihonor.magichome.rn.manager.RNDeviceDetailEventManager;
import com.hihonor.magichome.rn.service.ReactRequestCode;
import com.hihonor.magichome.rn.utils.HandlerProcessUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StatusBarUtil;

import java.util.Optional;

/**
 * AirMouseModule
 * 气鼠业务功能
 */
@ReactModule(name = AirMouseModule.NAME)
public class AirMouseModule extends BaseReactJavaModule {
    /**
     * name
     */
    public static final String NAME = "AirMouseModule";

    private static final String TAG = "AirMouseModule";

    /**
     * Called by DisableGestureNaviExitHandle with the new flag; the event manager is notified
     * first, so its listeners get onFocusChanged even when no current activity exists.
     */
    private final DisableGestureNaviExitHandle.Callback<Boolean> mEnableGestureNaviCallback = disableGestureNavi -> {
        LogUtil.logInfo(TAG, "DisableGestureNaviExitHandle isDisEnableGestureNavi = " + disableGestureNavi);
        IReactHost reactHost = irnHostRef.get();
        RNDeviceDetailEventManager.getInstance().disableGestureNav(disableGestureNavi);

        Activity current = getCurrentActivity();
        // Page marking and the navigation bar check run only while the React context has a current
        // activity.
        Optional.ofNullable(current).ifPresent(c -> {
            AirMouseManager.getInstance().markAirMousePage(c, disableGestureNavi);
            // Reports the navigation bar status that checkNavBar delivers through HAUtil, under
            // the fixed event code and name given here.
            StatusBarUtil.checkNavBar(this.getCurrentActivity(), status ->
                    HAUtil.reportNavBarStatus("030001200", "disable_gesture_navi_exit", status));
        });
    };

    public AirMouseModule(@Nullable ReactApplicationContext context, IReactHost irnHost) {
        super(context, irnHost);
        // Initialized with the same context and host passed to the base class; onHostDestroy
        // releases it again.
        InnerPluginInterfaceManager.getInstance().initRnInterface(context, irnHost);
    }

    /**
     * 名称
     *
     * @return RN侧提供的name
     */
    @Override
    @NonNull
    public String getName() {
        // Must equal the @ReactModule name so the JavaScript side finds this module.
        return NAME;
    }

    /**
     * 判断是否支持
     *
     * @param param   入参
     * @param promise 返回结果
     */
    @ReactMethod
    public void isSupportAirMouse(String param, Promise promise) {
        // The support check is the only handler here built from both the product id and the node
        // id.
        HandlerProcessUtil
                .processHandlerCallback(getReactApplicationContext(), getReactHostActivity(),
                        ReactRequestCode.REQUEST_IS_SUPPORT_AIR_MOUSE,
                        new isSupportAirMouseHandle(getProdId(), getNodeId()), param, promise, getCommonBundle());
    }

    /**
     * 气鼠能力查询
     */
    @ReactMethod
    public void getAirMouseInfo(Promise promise) {
        // Unlike the other methods, no handler object or JavaScript param is passed; the request
        // is identified by its id alone with a null extra argument.
        requestByProcess(ReactRequestCode.REQUEST_GET_AIR_MOUSE_INFO.getReqId(), promise, null);
    }

    /**
     * 气鼠按钮/姿势数据传输
     *
     * @param param   入参
     * @param promise 返回结果
     */
    @ReactMethod
    public void sendAirMouseInfo(String param, Promise promise) {
        // This handler is built with no product id, unlike the sensitivity and gesture handlers.
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(),
                ReactRequestCode.REQUEST_SEND_AIR_MOUSE_INFO, new SendAirMouseInfoHandle(), param, promise,
                getCommonBundle());
    }

    /**
     * 设置气鼠灵敏度
     *
     * @param param   入参
     * @param promise 返回结果
     */
    @ReactMethod
    public void updateAirMouseSensitivity(String param, Promise promise) {
        // The handler receives the product id so the sensitivity change applies to this product.
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(),
                ReactRequestCode.REQUEST_UPDATE_AIR_MOUSE_SENSITIVITY, new UpdateAirMouseSensitivityHandle(getProdId()),
                param, promise, getCommonBundle());
    }

    /**
     * 设置禁用手势导航退出
     *
     * @param param   入参
     * @param promise 返回结果
     */
    @ReactMethod
    public void disableGestureNaviExit(String param, Promise promise) {
        // The callback is what links the handler result to the event manager, the page marking and
        // the status report above.
        HandlerProcessUtil.processHandlerCallback(getReactApplicationContext(), getReactHostActivity(),
                ReactRequestCode.REQUEST_DISABLE_GESTURE_NAVI_EXIT,
                new DisableGestureNaviExitHandle(getProdId(), mEnableGestureNaviCallback), param, promise,
                getCommonBundle());
    }

    @Override
    public void onHostDestroy() {
        // Releases the inner plugin interface set up in the constructor before the base class runs
        // its own destroy handling.
        InnerPluginInterfaceManager.getInstance().release();
        super.onHostDestroy();
    }
}
