/*
 * Turns key-based change signals into RxJava Flowable emissions. Subscribing to observeKeys
 * registers a MyObserver under each key in the static observersByKey map. The Flowable emits once
 * right away, then again for every notifyObservers call that names one of those keys. Disposing
 * the subscription removes the observer. observeCallable reruns a computation on each emission.
 * The map is static, so every caller shares it.
 */
package com.hihonor.magichome.devicemanager;

import com.hihonor.magichome.utils.LogUtil;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.MaybeSource;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;
import java.util.concurrent.Callable;

public class FlowableFactory {
    /**
     * Maps each key to the observers registered under it. addObserver creates each list as a
     * synchronized list.
     */
    public static HashMap<String, List<MyObserver>> observersByKey = new HashMap<>();

    private static final String TAG = "FlowableFactory";

    public FlowableFactory() {
    }

    /**
     * Registers the observer under each of the given keys.
     */
    public static void addObserver(String[] keys,MyObserver observer) {
        // The loop has no braces, so the whole if/else is its body. If a key is present but mapped
        // to null, the observer is not added for that key. Adding an observer twice under one key
        // stores it twice.
        for (String key :keys)
            if (observersByKey.containsKey(key)) {
                List<MyObserver> list = observersByKey.get(key);
                if (list != null) {
                    list.add(observer);
                }
            } else {
                List<MyObserver> list = Collections.synchronizedList(new ArrayList<>());
                list.add(observer);
                observersByKey.put(key, list);
            }
    }

    //create observable and attach observer
    public static Flowable<Object> observeKeys(String[] keys) {
        // LATEST keeps only the newest pending signal for a slow subscriber, so a burst of
        // notifications collapses into one.
        return Flowable.create(emitter -> subscribeEmitter(keys, emitter), BackpressureStrategy.LATEST);
    }

    /**
     * Re-runs the computation each time one of the keys is notified.
     */
    public static <T> Flowable<T> observeCallable(String[] keys, Callable<T> computation) {
        // fromCallable runs the callable on each subscription. flatMapMaybe resubscribes for every
        // signal, so the computation runs once per notification. A null result completes empty and
        // emits nothing.
        Maybe<T> maybe = Maybe.fromCallable(computation);
        return observeKeys(keys).flatMapMaybe(o -> toMaybeSource(maybe, o));
    }

    //the detach method
    public static void unregisterObserver(MyObserver observer) throws Throwable {
        //removes the observer from the observable thus detaching it.
        removeObserver(observer);
    }

    /**
     * Registration happens only while the subscription is live, so no observer is left behind for
     * an emitter that was already cancelled.
     */
    public static void subscribeEmitter(final String[] keys, final FlowableEmitter<Object> emitter) throws Throwable {
        // create a concrete implementation of observer
        final MyObserver observer =
                new MyObserver(keys) {
                    @Override
                    public void onNotify() {
                        if (!emitter.isCancelled()) {
                            emitter.onNext("nothing");
                        }
                    }
                };
        // registers the observer so notifyObservers will reach it.
        if (!emitter.isCancelled()) {
            addObserver(keys, observer);

            // unregister the observer once the subscription is disposed.
            emitter.setDisposable(Disposable.fromAction(() -> unregisterObserver(observer)));
        }

        // emit an initial value so subscribers evaluate right away.
        if (!emitter.isCancelled()) {
            emitter.onNext("nothing");
        }
    }

    /**
     * Ignores the signal value and returns the same Maybe, so each emission reruns the
     * computation.
     */
    public static MaybeSource toMaybeSource(Maybe<?> computation, Object o) throws Throwable {
        return computation;
    }

    /**
     * Notifies every observer registered under any of the given keys, once each.
     */
    public static void notifyObservers(String[] keys) {
        LogUtil.info(TAG, "perf-key, notify by ", Arrays.toString(keys));
        // A set removes duplicates, so an observer registered under two of the given keys is
        // notified once.
        Set<MyObserver> observers = Collections.synchronizedSet(new HashSet<MyObserver>());

        for (String key:keys)
        {
            if (FlowableFactory.observersByKey != null) {
                List<MyObserver> list = FlowableFactory.observersByKey.get(key);
                if (list != null) {
                    // The list is copied first, so observers that remove themselves during
                    // onNotify do not disturb this iteration.
                    observers.addAll(new ArrayList<>(list));
                }
            }
        }
        for (MyObserver observer : observers) {
            if (observer != null) {
                LogUtil.info(TAG, "perf-key, notify by " + observer);
                observer.onNotify();
            }
        }
    }

    /**
     * Drops every observer registered under the given keys.
     */
    public static void removeFlowables(String[] keys) {
        // Removes whole lists. Subscribers on these keys stay subscribed but get no further
        // signals for them, and their later disposal finds no list and changes nothing.
        for (String key : keys) {
            observersByKey.remove(key);
        }
    }

    /**
     * Uses the observer's own keys, so it reaches every list that addObserver used. List.remove
     * drops only the first matching entry in each list.
     */
    public static void removeObserver(MyObserver observer) {
        for (String key:observer.getKeys())
        {
            List<MyObserver> list = FlowableFactory.observersByKey.get(key);
            if (list != null) {

                list.remove(observer);
            }
        }
    }

    /**
     * Implements java.util.Observer, but update does nothing. Notifications arrive only through
     * onNotify, which notifyObservers calls.
     */
    public abstract static class MyObserver implements Observer {
        public String[] keys = null;

        public MyObserver(String[] keys) {
            this.keys = keys;
        }

        public String[] getKeys() {
            return keys;
        }

        @Override
        public void update(Observable o, Object arg) {
        }

        public abstract void onNotify();
    }
}
