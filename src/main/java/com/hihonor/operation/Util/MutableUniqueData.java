/*
 * Works like LiveData, but each observer gets a value only when it differs, by Objects.equals,
 * from the last value that observer received. Every observer is wrapped in an InternalObserver
 * that keeps its own last value. Removing an observer depends on the wrapper's equality matching
 * the wrapped observer.
 */
package com.hihonor.operation.Util;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.Objects;

/**
 * 继承于MutableLiveData与之的区别是:MutableUniqueData过滤重复值
 */
public class MutableUniqueData<T> extends MutableLiveData<T> {
    private static final String TAG = "MutableUniqueData";

    @Override
    public void observe(LifecycleOwner owner, Observer<? super T> observer) {
        // A null owner or observer is ignored silently instead of being handed to LiveData.
        if (owner == null) {
            return;
        }
        if (observer == null) {
            return;
        }
        super.observe(owner, new InternalObserver<>(observer));
    }

    @Override
    public void observeForever(Observer<? super T> observer) {
        if (observer == null) {
            return;
        }
        super.observeForever(new InternalObserver<>(observer));
    }

    @Override
    public void removeObserver(Observer<? super T> observer) {
        if (observer == null) {
            return;
        }
        // A new wrapper is built here; it matches the registered one because equals and hashCode
        // both delegate to the wrapped observer.
        super.removeObserver(new InternalObserver<>(observer));
    }

    public static class InternalObserver<T> implements Observer<T> {

        public final Observer<T> observer;

        public InternalObserver(Observer<T> observer) {
            this.observer = Objects.requireNonNull(observer);
        }

        public boolean isFirst = true;

        public T lastValue;

        @Override
        public final void onChanged(T value) {
            // isFirst forces the first value through even when it is null, which would otherwise
            // equal the initial lastValue. After that, setting A, A, B delivers A and then B.
            if (isFirst || !Objects.equals(lastValue, value)) {
                isFirst = false;
                lastValue = value;
                observer.onChanged(value);
            }
        }

        @Override
        public final boolean equals(Object obj) {
            return Objects.equals(observer, obj) || (obj instanceof InternalObserver
                && Objects.equals(observer, ((InternalObserver<T>) obj).observer));
        }

        @Override
        public final int hashCode() {
            return observer.hashCode();
        }
    }
}
