/*
 * Keeps a registry of event observers grouped by event type, so an observer is listed under each
 * type that its getObserverEventType reports. Adding and removing both read those types from the
 * observer at call time and lock on the shared map; the map is public, so other code that reads it
 * needs the same lock to see a consistent state.
 */
package com.hihonor.magichome.activity.scene.select.wave.common;

import com.hihonor.magichome.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 被观察者
 */
public class EventObservable {
    private static final String TAG = "EventObservable";

    /** 按事件类型分组的观察者 */
    public final Map<String, List<EventObserver>> observersByEventType = new HashMap<>(7);

    /**
     * 添加观察者
     *
     * @param observer 观察者
     */
    public void addObserver(EventObserver observer) {
        if (observer == null) {
            return;
        }

        synchronized (observersByEventType) {
            // Types are read when the call happens, so an observer whose type list changes between
            // add and remove stays listed under the old types.
            String[] eventTypes = observer.getObserverEventType();
            if (eventTypes == null || eventTypes.length <= 0) {
                LogUtil.P(TAG, "eventTypes is empty");
                return;
            }

            for (String eventType : eventTypes) {
                List<EventObserver> observers = observersByEventType.get(eventType);
                if (observers == null) {
                    // Lists are created on first use for a type; removal never drops an emptied
                    // list, so the type key stays in the map.
                    observers = new ArrayList<>(7);
                    observersByEventType.put(eventType, observers);
                }
                if (observers.contains(observer)) {
                    LogUtil.o(TAG, "already exist");
                    return;
                }
                observers.add(observer);
            }
        }
    }

    /**
     * 移除观察者
     *
     * @param observer 观察者
     */
    public void removeObserver(EventObserver observer) {
        if (observer == null) {
            return;
        }

        synchronized (observersByEventType) {
            String[] eventTypes = observer.getObserverEventType();
            if (eventTypes == null) {
                return;
            }

            for (String eventType : eventTypes) {
                List<EventObserver> observers = observersByEventType.get(eventType);
                // Missing types and unregistered observers are skipped, so removing twice or
                // removing an unknown observer does nothing.
                if (observers == null || !observers.contains(observer)) {
                    continue;
                }
                observers.remove(observer);
            }
        }
    }
}
