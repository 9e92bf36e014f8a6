/*
 * LiveData that wraps every observer in InternalObserver, so each observer receives a value only
 * when it differs from the one it last got. Wrappers compare equal by their delegate. This lets
 * removeObserver pass a fresh wrapper and still match the registered one.
 */
package com.hihonor.magichome.mvvm;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.Objects;

/**
 * MutableUniqueData
 */
public class MutableUniqueData<T> extends MutableLiveData<T> {

    /**
     * TAG String 定义MutableUniqueData对应的标记Tag
     */
    public static final String TAG = "MutableUniqueData";

    @Override
    public void observe(LifecycleOwner owner, Observer<? super T> observer) {
        // A null owner or observer is ignored instead of registered.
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
        // The new wrapper equals the stored wrapper because equals compares delegates.
        super.removeObserver(new InternalObserver<>(observer));
    }

    /**
     * InternalObserver
     */
    public static class InternalObserver<T> implements Observer<T> {
        public final Observer<T> delegate;

        /**
         * These fields are kept per wrapper, so filtering is per observer and is not shared across
         * observers.
         */
        public boolean firstDelivery = true;

        public T lastValue;

        /**
         * 构造内部观察者，保存在删除Observer等操作时需要调用到equals方法
         *
         * @param delegate Observer
         */
        public InternalObserver(Observer<T> delegate) {
            this.delegate = Objects.requireNonNull(delegate);
        }

        @Override
        public final boolean equals(Object obj) {
            // A wrapper is also equal to its bare delegate, so a lookup with either the raw
            // observer or any wrapper of it matches.
            return Objects.equals(delegate, obj) || obj instanceof InternalObserver
                && Objects.equals(delegate, ((InternalObserver<?>) obj).delegate);
        }

        @Override
        public final int hashCode() {
            return delegate.hashCode();
        }

        @Override
        public final void onChanged(T t) {
            // the first value is always delivered, even when it is null
            if (firstDelivery || !Objects.equals(lastValue, t)) {
                // For example, the values 5, 5, 6 reach the delegate as 5 and then 6. The check
                // uses Objects.equals, so equal but distinct objects are also skipped.
                firstDelivery = false;
                lastValue = t;
                delegate.onChanged(t);
            }
        }
    }
}
