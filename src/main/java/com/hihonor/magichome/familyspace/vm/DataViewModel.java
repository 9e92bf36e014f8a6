/*
 * Pairs a LiveData holding loaded data with the Disposable of the RxJava subscription that fills
 * it. Owners assign disposable when they subscribe. isLoading asks RxjavaExt whether that
 * subscription is still active, and dispose cancels it, doing nothing when none was assigned.
 */
package com.hihonor.magichome.familyspace.vm;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.hihonor.magichome.familyspace.helper.RxjavaExt;

import io.reactivex.rxjava3.disposables.Disposable;

/**
 * DataViewModel
 *
 * @param <T> 数据类型
 */
public class DataViewModel<T> {
    public MutableLiveData<T> liveData = new MutableLiveData<>();

    public Disposable disposable;

    /**
     * getLiveData
     *
     * @return 获取ViewLiveData
     */
    public MutableLiveData<T> getLiveData() {
        return liveData;
    }

    /**
     * isLoading
     * 是否处于加载中
     *
     * @return 是/否
     */
    public boolean isLoading() {
        return RxjavaExt.isActive(disposable);
    }

    /**
     * dispose
     * 停止当前订阅操作
     */
    public void dispose() {
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
