/*
 * Debounces values for one key. The first value of a burst can go out at once, while later values
 * in the burst only raise a pending flag; after the delay, the newest value is delivered through
 * EventCallback. sendValue opens a window by creating a BehaviorSubject whose delayed items come
 * back through onDelayedEvent on an RxJava io thread. A delayed item that finds no pending value
 * completes the subject, so the next sendValue starts a fresh window.
 */
package com.hihonor.magichome.devicemanager.shake;

import com.hihonor.magichome.utils.LogUtil;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

import java.util.concurrent.TimeUnit;

public class AntiShakeTool {
    private static final String TAG = "AntiShakeTool";

    public String eventKey;

    /**
     * Null or completed between bursts; a live subject means a window is open and new values are
     * deferred.
     */
    public BehaviorSubject<Object> eventSubject;

    /**
     * Newest value given to sendValue; sendLastValue delivers this, not the delayed item itself.
     */
    public Object lastValue;

    public EventCallback callback;

    public int delayMillis = 1000;

    public boolean firstValueEnabled = true;

    // 1 while a newer value is waiting to be sent after the delay, 0 otherwise
    public int delayState;

    public interface EventCallback {
        void onEvent(String key, Object v);
    }

    public AntiShakeTool(String key, EventCallback c) {
        eventKey = key;
        callback = c;
    }

    /**
     * Skipped when firstValueEnabled is false, so the caller must then deliver the opening value
     * itself.
     */
    public final void sendFirstValue(Object v) {
        LogUtil.logDebug(TAG, "sendFirstValue id " + eventKey + " , v = " + v);
        if (firstValueEnabled && callback != null) {
            callback.onEvent(eventKey, v);
        }
    }

    public final void sendLastValue() {
        LogUtil.logDebug(TAG, "sendLastValue id " + eventKey + " , v = " + lastValue);
        delayState = 0;
        if (callback != null) {
            callback.onEvent(eventKey, lastValue);
        }
    }

    public void clearDelayState() {
        delayState = 0;
    }

    public boolean isDelayPending() {
        return delayState == 1;
    }

    /**
     * Runs once per item after delayMillis. With values at 0, 200 and 400 ms and a 1000 ms delay,
     * the 0 ms item finds delayState 1 and sends the 400 ms value; a later item finding delayState
     * 0 completes the subject.
     */
    public final void onDelayedEvent(Object v) throws Throwable {
        BehaviorSubject<Object> subject = eventSubject;
        if (subject == null) {
            LogUtil.logDebug(TAG, "sendEvent return " + eventKey);
            return;
        }

        if (delayState == 0) {
            subject.onComplete();
            eventSubject = null;
            LogUtil.logDebug(TAG, "sendEvent onComplete " + eventKey);
        } else {
            sendLastValue();
        }
    }

    /**
     * Returns false for null and for a value that opened a new window, and true when the value was
     * deferred into an open window.
     */
    public boolean sendValue(Object v) {
        if (v == null) {
            return false;
        }
        lastValue = v;

        BehaviorSubject<Object> subject = eventSubject;
        if (subject == null || subject.hasComplete()) {
            delayState = 0;
            sendFirstValue(v);

            eventSubject = BehaviorSubject.create();
            eventSubject.toFlowable(BackpressureStrategy.LATEST)
                .delay(delayMillis, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.io(), false, 1)
                .subscribe(value -> onDelayedEvent(value));
            eventSubject.onNext(v);
            return false;
        }

        LogUtil.logDebug(TAG, "sendEvent delay " + v);
        delayState = 1;
        eventSubject.onNext(v);
        return true;
    }

    public void setFirstValueEnabled(boolean enable) {
        firstValueEnabled = enable;
    }

    /**
     * Values under 100 are ignored, leaving the previous delay (1000 by default).
     */
    public void setDelayMillis(int millis) {
        if (millis < 100) {
            return;
        }
        delayMillis = millis;
    }
}
