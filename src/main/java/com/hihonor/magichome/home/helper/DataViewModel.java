/*
 * Holds a MutableLiveData for a value together with an optional RxJava Disposable, which dispose
 * cancels when one has been set.
 */
package com.hihonor.magichome.home.helper;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.rxjava3.disposables.Disposable;

/**
 * DataViewModel
 */
public class DataViewModel<T> {

    public MutableLiveData<T> liveData = new MutableLiveData<>();
    public Disposable disposable;

    /**
     * dispose
     */
    public void dispose() {
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
