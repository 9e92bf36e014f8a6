/*
 * Relays the lifecycle and input events of the device detail React Native activity to a list of
 * listeners, held in one process-wide instance. attach stores the activity and event parameters,
 * adds an air mouse business proxy built from them as a listener, and registers a lifecycle
 * observer on the activity. From then on each lifecycle callback, gesture navigation change and
 * key press reaches every listener in insertion order. On destroy the listeners get onDestroy
 * first, then the observer is removed, the activity reference dropped and the list emptied, so the
 * next attach starts from an empty list.
 */
package com.hihonor.magichome.rn.manager;

import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.hihonor.magichome.rn.activities.DeviceDetailReactActivity;
import com.hihonor.magichome.rn.airmouse.proxy.RNDeviceDetailAirMouseBusinessProxy;
import com.hihonor.magichome.rn.bean.RNDeviceDetailEventParam;
import com.hihonor.magichome.rn.interfaces.RNDeviceDetailEventListener;
import com.hihonor.magichome.utils.LogUtil;

import java.util.List;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

/**
 * 设备详情RN用到的事件监听器管理类
 */
public class RNDeviceDetailEventManager {

    private static final String TAG = "RNDeviceDetailEventManager";
    /**
     * 设备详情RN页，事件监听器管理对象
     */
    private final List<RNDeviceDetailEventListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * 设备详情页activity
     */
    private DeviceDetailReactActivity activity;
    /**
     * Parameters from the last attach; its first and second values go into the air mouse proxy
     * constructor, so it has to be assigned before addAirMouseProxy runs.
     */
    private RNDeviceDetailEventParam eventParam;

    /**
     * 生命周期观察者
     */
    private final DefaultLifecycleObserver lifecycleObserver = new DefaultLifecycleObserver() {
        // Each callback calls the default super first, then logs, then dispatches the matching
        // method to all current listeners.
        @Override
        public void onCreate(@NonNull LifecycleOwner owner) {
            DefaultLifecycleObserver.super.onCreate(owner);
            LogUtil.logInfo(TAG, "onCreate");
            forEachListener(RNDeviceDetailEventListener::onCreate);
        }

        @Override
        public void onStop(@NonNull LifecycleOwner owner) {
            DefaultLifecycleObserver.super.onStop(owner);
            LogUtil.logInfo(TAG, "onStop");
            forEachListener(RNDeviceDetailEventListener::onStop);
        }

        @Override
        public void onPause(@NonNull LifecycleOwner owner) {
            DefaultLifecycleObserver.super.onPause(owner);
            LogUtil.logInfo(TAG, "onPause");
            forEachListener(RNDeviceDetailEventListener::onPause);
        }

        @Override
        public void onResume(@NonNull LifecycleOwner owner) {
            DefaultLifecycleObserver.super.onResume(owner);
            LogUtil.logInfo(TAG, "onResume");
            forEachListener(RNDeviceDetailEventListener::onResume);
        }

        @Override
        public void onDestroy(@NonNull LifecycleOwner owner) {
            DefaultLifecycleObserver.super.onDestroy(owner);
            LogUtil.logInfo(TAG, "onDestroy");
            // Listeners must hear onDestroy before release clears the list; swapping these two
            // lines would leave no listener to receive it.
            forEachListener(RNDeviceDetailEventListener::onDestroy);
            release();
        }
    };

    /**
     * 通过静态内部类持有单例对象，获取实例
     */
    private static class SingleTonHolder {
        /**
         * The holder class is loaded only on the first getInstance call, so the instance is
         * created lazily and class initialization makes that creation run once even across
         * threads.
         */
        private static final RNDeviceDetailEventManager INSTANCE = new RNDeviceDetailEventManager();

        private static RNDeviceDetailEventManager getInstance() {
            return SingleTonHolder.INSTANCE;
        }
    }

    private RNDeviceDetailEventManager() {
    }

    /**
     * 获取管理对象实例
     */
    public static RNDeviceDetailEventManager getInstance() {
        return RNDeviceDetailEventManager.SingleTonHolder.getInstance();
    }

    /**
     * 添加气鼠跟RN的通道业务代理类
     */
    private void addAirMouseProxy() {
        // Reads eventParam without a null check, so attach must be given a non-null eventParam or
        // this throws NullPointerException.
        RNDeviceDetailAirMouseBusinessProxy airMouseProxy = new RNDeviceDetailAirMouseBusinessProxy(activity,
            eventParam.getFirstValue(), eventParam.getSecondValue());
        // Each attach adds one more proxy and only release empties the list, so two attaches
        // without a destroy in between leave two proxies that both receive every event.
        listeners.add(airMouseProxy);
    }

    /**
     * 通知监听器，手势导航开关状态
     *
     * @param isDisableGestureNavi 手势导航开关状态
     */
    public void disableGestureNav(boolean isDisableGestureNavi) {
        LogUtil.logInfoFmt(TAG, true, "disableGestureNav, disable is {}", String.valueOf(isDisableGestureNavi));
        forEachListener(listener -> listener.onFocusChanged(isDisableGestureNavi));
    }

    /**
     * 通知监听器，按下键盘
     *
     * @param keyCode 键盘code
     * @param event 事件
     * @return true-处理了本次键盘消息，false-未处理本次键盘消息
     */
    public boolean handleKeyDown(int keyCode, @NonNull KeyEvent event) {
        LogUtil.logInfoFmt(TAG, true, "onKeyDown, keyCode is {}", String.valueOf(keyCode));
        // The lambda cannot assign a local boolean, so an AtomicBoolean carries the result out of
        // it.
        AtomicBoolean isHandle = new AtomicBoolean(false);
        // Every listener is offered the key even after one has handled it; with listeners
        // returning false, true, false all three are called and the result is true.
        forEachListener(listener -> {
            if (listener.onKeyDown(keyCode)) {
                isHandle.set(true);
            }
        });
        return isHandle.get();
    }

    /**
     * 与activity做绑定
     *
     * @param activity 设备详情页activity实例
     * @param eventParam 监听参数
     */
    public void attach(DeviceDetailReactActivity activity, RNDeviceDetailEventParam eventParam) {
        this.activity = activity;
        this.eventParam = eventParam;
        // 添加气鼠业务代理
        addAirMouseProxy();
        // When the lifecycle is already past CREATED, androidx replays the missed callbacks to a
        // newly added observer, so listeners, including the proxy added just above, still receive
        // onCreate and later events.
        Optional.ofNullable(this.activity).ifPresent(soft -> soft.getLifecycle().addObserver(lifecycleObserver));
    }

    private void forEachListener(Consumer<RNDeviceDetailEventListener> consumer) {
        // CopyOnWriteArrayList iterates a snapshot, so a listener added or a clear done by release
        // during this pass neither changes the pass nor throws ConcurrentModificationException.
        listeners.forEach(listener -> Optional.ofNullable(consumer).ifPresent(action -> action.accept(listener)));
    }

    /**
     * 资源释放
     */
    private void release() {
        // The observer is removed from the same activity it was added to before the reference is
        // dropped; with no activity this step is skipped and only the list is cleared.
        Optional.ofNullable(activity).ifPresent(soft -> {
            soft.getLifecycle().removeObserver(lifecycleObserver);
            activity = null;
        });
        listeners.clear();
    }
}
