/*
 * Thin static wrappers over the default greenrobot EventBus instance, used to register subscribers
 * and to post or clear BaseEvent2 events.
 */
package com.hihonor.parentcontrol.parentaar.eventbus;

import com.hihonor.parentcontrol.parentaar.eventmanager.BaseEvent2;

import org.greenrobot.eventbus.EventBus;

/**
 * Util of eventbus.
 *
 */
public class EventBusUtil {
    public static void registerSubscriber(EventBusMarker subscriber) {
        // Skips an object that is already registered, because EventBus rejects a second register
        // call for the same subscriber with an exception.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }
    public static void unregisterSubscriber(EventBusMarker subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }
    public static void postStickyEvent(BaseEvent2 event) {
        EventBus.getDefault().postSticky(event);
    }
    public static void postEvent(BaseEvent2 event) {
        EventBus.getDefault().post(event);
    }
    public static void removeStickyEvent(Class<? extends BaseEvent2> event) {
        // Looks up the sticky event currently stored for that class and removes that exact
        // instance; when none is stored, nothing happens.
        BaseEvent2 stickyEvent = EventBus.getDefault().getStickyEvent(event);
        if (stickyEvent != null) {
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
    }
}
