/*
 * Keeps a process-wide registry of observers grouped by event type string and dispatches events to
 * them. Observers are added or removed under a type, either singly or for several types at once,
 * and notifyObservers looks up the event's type and calls each observer in that list. An event
 * whose handledOnMain flag is set reaches observers on the main thread; any other event is
 * delivered synchronously on the thread that publishes it. All state is static, so every caller
 * shares one registry.
 */
package com.hihonor.magichome.SimpleEventBus.base;

import android.os.Handler;
import android.os.Looper;

import com.hihonor.magichome.utils.DataUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 轻量级事件总线
 */
public class SimpleEventBus {
    private static final String TAG = SimpleEventBus.class.getSimpleName();

    /**
     * 为每个type分组，key为type，value为同事件的观察者列表
     */
    public static final Map<String, List<IObserver>> observersByType = new ConcurrentHashMap<>();

    /**
     * 主线程Handler
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 注册观察者
     */
    public static void registerObserver(IObserver observer, String type) {
        LogUtil.logInfo(TAG, "register, observer = " + observer + ", type = " + type);
        if (observer == null) {
            return;
        }

        //key为type的观察者列表，如果没有则新增
        List<IObserver> list = getObserverList(type);

        //将观察者放入
        list.add(observer);
    }

    /**
     * 反注册观察者
     */
    public static void unregisterObserver(IObserver observer, String type) {
        LogUtil.logInfo(TAG, "unregister, observer = " + observer + ", type = " + type);
        //key为type的观察者列表，如果没有则新增
        List<IObserver> list = getObserverList(type);

        //将观察者移除
        list.remove(observer);

        //观察者列表为空时，移除该type的所有观察者
        if (DataUtil.isEmpty(list)) {
            observersByType.remove(type);
        }
    }

    /**
     * 获取Type对应的观察者列表
     */
    public static List<IObserver> getObserverList(String type) {
        List<IObserver> list = observersByType.get(type);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            observersByType.put(type, list);
        }
        return list;
    }

    /**
     * 订阅事件，等同于注册
     */
    public static void subscribe(IObserver observer, String type) {
        registerObserver(observer, type);
    }

    /**
     * 取消订阅事件，等同于反注册
     */
    public static void unsubscribe(IObserver observer, String type) {
        unregisterObserver(observer, type);
    }

    /**
     * 通知观察者
     */
    public static void notifyObservers(final BaseEvent event) {
        if (event == null) {
            return;
        }
        List<IObserver> list = getObserverList(event.type);
        if (DataUtil.isEmpty(list)) {
            return;
        }
        LogUtil.logDebug(TAG, "notifyObservers, list.size() = " + list.size());
        for (IObserver observer : list) {
            //如果事件要求在主线程响应，则通过Handler放到主线程进行回调
            if (event.handledOnMain) {
                // On the main thread the observer is called directly. From another thread the call
                // is posted and runs after notifyObservers returns, so it still reaches an
                // observer that unregistered in between.
                if (SysUtil.isMainThread()) {
                    observer.watchedEventOccur(event);
                } else {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            observer.watchedEventOccur(event);
                        }
                    });
                }
            } else {
                observer.watchedEventOccur(event);
            }
        }
    }

    /**
     * 为多个事件类型注册同一观察者
     */
    public static synchronized void registerAll(IObserver observer, String... types) {
        if (null == types) {
            return;
        }
        Arrays.stream(types).forEach(type -> subscribe(observer, type));
    }

    /**
     * 为多个事件类型反注册同一观察者
     */
    public static synchronized void unregisterAll(IObserver observer, String... types) {
        if (null == types) {
            return;
        }
        Arrays.stream(types).forEach(type -> unsubscribe(observer, type));
    }
}
