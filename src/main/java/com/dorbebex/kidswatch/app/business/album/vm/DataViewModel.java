/*
 * Pairs the LiveData a screen observes with the subscription of the request that fills it, so the
 * owning ViewModel can cancel or query that request.
 */
package com.dorbebex.kidswatch.app.business.album.vm;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dorbebex.kidswatch.app.business.album.utils.RxjavaExt;

import io.reactivex.rxjava3.disposables.Disposable;

public class DataViewModel<T> {
    public MutableLiveData<T> data = new MutableLiveData<>();
    public Disposable disposable;

    public LiveData<T> getData() {
        return data;
    }

    public boolean isOngoing() {
        return RxjavaExt.isOngoing(disposable);
    }

    /**
     * Disposes the current subscription but keeps the reference, and does nothing when no request
     * has been made.
     */
    public void onClear() {
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
