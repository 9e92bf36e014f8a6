/*
 * Per-page bridge between a device web page and the air-mouse manager. disableGestureNavi acts as
 * a gate: null means air mouse is off, and handleDisableGestureNaviResult sets it. While it is
 * true for a supported device and a press is active, touches go through a single-thread Flowable
 * to AirMouseManager.sendData; otherwise they are forwarded to the web page when page dispatch is
 * enabled. Back presses are checked through checkGestureNavShow, onPause and onResume toggle the
 * air mouse, and onDestroy tears down the stream, listener and connection.
 */
package com.hihonor.magichome.activity.home;

import android.app.Activity;
import android.view.MotionEvent;

import com.hihonor.magichome.activity.home.jsBridge.BridgeWebView;
import com.hihonor.magichome.activity.home.jsBridge.JsNotifyUtil;
import com.hihonor.magichome.activity.home.jsBridge.bean.AirMouseStateInfo;
import com.hihonor.magichome.activity.home.jsBridge.bean.JsEventNotifyType;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.airmouse.isSupportAirMouseHandle;
import com.hihonor.magichome.airmouse.AirMouseManager;
import com.hihonor.magichome.airmouse.bean.TouchEvent;
import com.hihonor.magichome.airmouse.constant.AirMouseState;
import com.hihonor.magichome.utils.CompareUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StatusBarUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.function.Consumer;

public class DeviceDetailAirMouseBusinessProxy {
    private static final String TAG = "DeviceDetailTag_AirMouseBusinessProxy";
    public final Activity activity;
    public final String webViewId;
    public BridgeWebView webView;
    public final String deviceId;
    //禁用系统手势监听
    public Boolean disableGestureNavi;
    /**
     * Set by pressMouseArea and cleared once an UP or CANCEL is handled; dispatchTouchEvent only
     * routes to the air mouse while it is true.
     */
    public boolean mousePressed = false;
    /**
     * Makes the first MOVE after a press be sent as type 0, which is MotionEvent.ACTION_DOWN.
     */
    public boolean pendingPress = false;
    /**
     * True only while the last reported state is CONNECT_SUC; emitTouchEvent drops events
     * otherwise.
     */
    public boolean airMouseConnected = false;

    public Disposable touchDisposable;
    /**
     * Captured inside the Flowable.create callback when the subscription starts, not when
     * subscribeTouchEvents returns.
     */
    public FlowableEmitter<TouchEvent> touchEmitter;
    /**
     * Set by handleDispatchTouchEventResult; it decides whether touches not taken by the air mouse
     * are sent to the web page.
     */
    public boolean dispatchTouchEnabled = false;

    public DeviceDetailAirMouseBusinessProxy(Activity activity, BridgeWebView webView, String webViewId, String deviceId) {
        this.activity = activity;
        this.webView = webView;
        this.webViewId = webViewId;
        this.deviceId = deviceId;
    }

    public void pressMouseArea() {
        LogUtil.logInfo(TAG, "pressMouseArea");
        this.mousePressed = true;
        this.pendingPress = true;
    }


    /**
     * 蓝牙空鼠断连
     */
    public static void disconnectAirMouse() {
        AirMouseManager.getInstance().disconnectAirMouse((connectResult, errorMsg) -> {
            LogUtil.logInfoFormatted(TAG, true,
                    "disconnect result is {}", String.valueOf(connectResult));
        });
    }

    public static void reportDisableGestureNaviExit(String isGestureNavShow) {
        HAUtil.reportNavBarStatus("030001200",
                "disable_gesture_navi_exit",
                isGestureNavShow);
    }

    /**
     * The guard keeps a single live stream. Because subscribeOn runs the create callback on the
     * single scheduler, touchEmitter can still be null just after this returns, and emitTouchEvent
     * drops events until then.
     */
    public void subscribeTouchEvents() {
        if (touchEmitter != null && !touchEmitter.isCancelled()) {
            return;
        }

        // BUFFER queues events without dropping any. Subscribing and observing on the same single
        // scheduler handles events one at a time, in order, on one background thread.
        touchDisposable = Flowable.<TouchEvent>create(emitter -> {
                    touchEmitter = emitter;
                }, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.single())
                .observeOn(Schedulers.single())
                .subscribe(this::handleTouchEvent);
    }

    /**
     * The air-mouse path has priority and consumes the event; the null check comes before the
     * Boolean is unboxed.
     */
    public void dispatchTouchEvent(MotionEvent event) {
        if (disableGestureNavi != null && disableGestureNavi &&
                mousePressed && isSupportAirMouseHandle.checkAirMouseSupport(deviceId)) {
            emitTouchEvent(new TouchEvent(event));
            return;
        }

        if (dispatchTouchEnabled) {
            JsNotifyUtil.notifyEvent(webView, JsEventNotifyType.SYSTEM_DISPATCH_TOUCH_EVENT, event, webViewId);
        }
    }

    public void enableAirMouse(boolean airMouseEnable) {
        // Null means gesture navigation has not been disabled for this page, so air mouse stays
        // untouched.
        if (disableGestureNavi == null) {
            LogUtil.logInfo(TAG, "enableAirMouse, isDisableGestureNavi is null");
            return;
        }

        if (!isSupportAirMouseHandle.checkAirMouseSupport(deviceId)) {
            LogUtil.logInfoFormatted(TAG, true,
                    "enableAirMouse, {} is not support air mouse", SecurityUtil.maskContact(deviceId));
            return;
        }

        LogUtil.logInfoFormatted(TAG, true, "enableAirMouse : {}", String.valueOf(airMouseEnable));
        if (airMouseEnable) {
            AirMouseManager.getInstance().enableAirMouse(activity, deviceId);
        } else {
            AirMouseManager.getInstance().disableAirMouseAsync(null);
        }
    }

    public static void resetAirMouse() {
        AirMouseManager.getInstance().sendGestureBackEvent();
    }

    /**
     * The consumer gets true to let the back action proceed and false when it is blocked. For
     * example, a nav-bar result of "1" notifies the page, resets the air mouse, reports and yields
     * false, while "2" yields true.
     */
    public void checkGestureNavShow(Consumer<Boolean> consumer) {
        if (disableGestureNavi == null || !disableGestureNavi) {
            if (consumer != null) {
                consumer.accept(true);
            }
            return;
        }

        StatusBarUtil.checkNavBar(activity, isGestureNavShow -> {
            LogUtil.logInfo(TAG, "onKeyDown isGestureNavShow = " + isGestureNavShow);
            if (StringUtil.isSameString(isGestureNavShow, "0") || StringUtil.isSameString(isGestureNavShow, "1")) {
                LogUtil.logInfo(TAG, "onKeyDown Block gesture navigation");
                JsNotifyUtil.notifyEvent(webView, JsEventNotifyType.SYSTEM_GESTURE_NAVI_BACK_TRIGGERED, "", webViewId);
                // The reset runs on the pool thread, not inside the nav-bar callback.
                ThreadPoolManager.getInstance().execute(DeviceDetailAirMouseBusinessProxy::resetAirMouse);
                HAUtil.reportNavBarStatus("030001202",
                        "system_gesture_navi_back_triggered",
                        isGestureNavShow);
                if (consumer != null) {
                    consumer.accept(false);
                }
            } else {
                if (consumer != null) {
                    consumer.accept(true);
                }
            }
        });
    }

    public void handleDisableGestureNaviResult(Boolean result) {
        LogUtil.logInfo(TAG, "DisableGestureNaviExitHandle result = " + result);
        AirMouseManager.getInstance().markAirMousePage(activity, result);
        // The listener and touch stream are set up only on the first change from null to true, so
        // repeated true results don't register them twice.
        if (isSupportAirMouseHandle.checkAirMouseSupport(deviceId) && disableGestureNavi == null && result) {
            AirMouseManager.getInstance().addStateListener(deviceId, this::onAirMouseStateChanged);
            subscribeTouchEvents();
        }

        // Assigned before enableAirMouse, which returns early while this is still null.
        disableGestureNavi = result;
        if (isSupportAirMouseHandle.checkAirMouseSupport(deviceId)) {
            enableAirMouse(result);
        }
        if (!result) {
            // Going back to null means a later true result registers the listener and stream
            // again, and onPause and onResume stop toggling.
            disableGestureNavi = null;
        }

        StatusBarUtil.checkNavBar(activity, DeviceDetailAirMouseBusinessProxy::reportDisableGestureNaviExit);
    }

    public void handleDispatchTouchEventResult(Boolean result) {
        LogUtil.logInfo(TAG, "DispatchTouchEventHandle result = " + result);
        dispatchTouchEnabled = result;
    }

    public final void onAirMouseStateChanged(AirMouseState airMouseState) {
        airMouseConnected = airMouseState == AirMouseState.CONNECT_SUC;
        LogUtil.logInfoFormatted(TAG, true,
                "onStateChanged, airMouseState is {}", String.valueOf(airMouseState));
        JsNotifyUtil.notifyEvent(webView, JsEventNotifyType.NOTIFY_AIR_MOUSE_STATE_CHANGED,
                new AirMouseStateInfo(airMouseState.value()), webViewId);
    }

    /**
     * Trace after pressMouseArea: the first MOVE is sent as 0 and clears pendingPress; later MOVEs
     * keep their own type; an UP (1) or CANCEL (3) clears mousePressed, so further touches go back
     * to the web-page path. The log shows the original type, not the one sent.
     */
    public final void handleTouchEvent(TouchEvent event) {
        int touchType = 0;
        if (pendingPress && event.getTouchType() == MotionEvent.ACTION_MOVE) {
            pendingPress = false;
            touchType = 0;
        } else {
            touchType = event.getTouchType();
            if (CompareUtil.containsInt(touchType, MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL)) {
                mousePressed = false;
            }
        }

        LogUtil.logInfoFormatted(TAG, true, "startTouchEventHandler, x = {}, y = {}, type = {}",
                String.valueOf(event.getX()), String.valueOf(event.getY()), String.valueOf(event.getTouchType()));
        AirMouseManager.getInstance().sendData(event.getX(), event.getY(), touchType);
    }

    public void emitTouchEvent(TouchEvent event) {
        if (airMouseConnected && touchEmitter != null && !touchEmitter.isCancelled()) {
            touchEmitter.onNext(event);
        }
    }

    /**
     * onPause and onResume mirror each other: they act only for supported devices while gesture
     * navigation is disabled.
     */
    public void onPause() {
        if (!isSupportAirMouseHandle.checkAirMouseSupport(deviceId)) {
            return;
        }

        if (disableGestureNavi != null && disableGestureNavi) {
            LogUtil.logInfo(TAG, "onPause, airMouse disable");
            enableAirMouse(false);
        }
    }

    public void onResume() {
        if (!isSupportAirMouseHandle.checkAirMouseSupport(deviceId)) {
            return;
        }

        if (disableGestureNavi != null && disableGestureNavi) {
            LogUtil.logInfo(TAG, "onResume, airMouse enable");
            enableAirMouse(true);
        }
    }

    /**
     * The stream is disposed for every device, but the state listener is removed and the
     * connection closed only for supported ones, with the disconnect run on the pool thread.
     */
    public void onDestroy() {
        webView = null;
        if (touchDisposable != null) {
            touchDisposable.dispose();
        }

        if (!isSupportAirMouseHandle.checkAirMouseSupport(deviceId)) {
            return;
        }

        AirMouseManager.getInstance().removeStateListener(deviceId);
        ThreadPoolManager.getInstance().execute(DeviceDetailAirMouseBusinessProxy::disconnectAirMouse);
    }
}
