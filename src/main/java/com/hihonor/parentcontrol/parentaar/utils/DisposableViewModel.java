/*
 * Holds a LiveData for results and the Disposable of the current request, which callers assign to
 * the public field; isRequestRunning is true only while that field is set and not disposed.
 */
package com.hihonor.parentcontrol.parentaar.utils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import io.reactivex.rxjava3.disposables.Disposable;

/**
 * 处理功能：持有 LiveData 与 Disposable 的 ViewModel
 */
public class DisposableViewModel<T> extends ViewModel {
    private MutableLiveData<T> liveData = new MutableLiveData<>();

    public Disposable disposable;

    /**
     * 获取 LiveData
     *
     * @return MutableLiveData泛型
     */
    public MutableLiveData<T> getLiveData() {
        return liveData;
    }

    private boolean isActive(Disposable dispose) {
        return dispose != null && !dispose.isDisposed();
    }

    /**
     * 是否正在请求
     *
     * @return true(请求中)|false(未开始|已停止)
     */
    public boolean isRequestRunning() {
        return isActive(disposable);
    }

    /**
     * 停止请求
     */
    public void cancelRequest() {
        if (disposable != null) {
            // The reference is kept after disposing, so isRequestRunning reports false until a new
            // Disposable is assigned.
            disposable.dispose();
        }
    }
}
