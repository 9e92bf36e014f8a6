/*
 * Forwards every value it observes to mediatorLiveData with postValue, which can be called from
 * any thread; the field must be set first.
 */
package com.hihonor.magichome.discover;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

/**
 * 发现页仓库观察者
 */
class DiscoverRepositoryObserver implements Observer {
    public MediatorLiveData mediatorLiveData;

    @Override
    public void onChanged(Object data) {
        this.mediatorLiveData.postValue(data);
    }
}
