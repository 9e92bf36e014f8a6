/*
 * Pairs a MutableLiveData holding the latest posted value with the Disposable of the load
 * producing it; isOngoing is true only while that disposable exists and is not disposed.
 */
package com.hihonor.magichome.launcher.vm;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.rxjava3.disposables.Disposable;

public class DataViewModel<T> {

    public final MutableLiveData<T> liveData = new MutableLiveData<>();

    public LiveData<T> getLiveData() {
        return liveData;
    }

    public Disposable disposable;

    public boolean isOngoing() {
        return disposable != null && !disposable.isDisposed();
    }

    public void cancel() {
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
