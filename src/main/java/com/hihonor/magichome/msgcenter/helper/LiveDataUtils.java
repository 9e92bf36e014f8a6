/*
 * Returns a new MutableLiveData whose observer passes one value to the given observer and then
 * unregisters itself. The caller triggers it by setting a value on the returned object.
 */
package com.hihonor.magichome.msgcenter.helper;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicReference;

/**
 * 功能描述：单次订阅/监听 工具
 * description LiveDataUtils
 */
public class LiveDataUtils {

    public static <T> MutableLiveData<T> observeOnce(LifecycleOwner owner, final Observer<T> observer) {

        final MutableLiveData<T> liveData = new MutableLiveData<>();
        final AtomicReference<Observer<T>> wrapper = new AtomicReference<>();
        // The lambda cannot name itself, so the AtomicReference holds it and dispatchOnceChanged
        // can remove exactly the registered instance.
        wrapper.set((T t) -> {
            dispatchOnceChanged(observer, liveData, wrapper, t);
        });

        liveData.observe(owner, wrapper.get());
        return liveData;
    }

    public static <T> void dispatchOnceChanged(Observer<T> observer, MutableLiveData<T> liveData, AtomicReference<Observer<T>> wrapper, T t) {
        // 分发数据到观察者
        observer.onChanged(t);
        // 在LiveData本身上删除包装器观察者的注册
        liveData.removeObserver(wrapper.get());
    }
}
