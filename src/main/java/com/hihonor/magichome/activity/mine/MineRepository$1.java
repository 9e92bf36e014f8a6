/*
 * Observer that re-posts each value it receives to liveData, which must be set first.
 */
package com.hihonor.magichome.activity.mine;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

class MineRepository$1 implements Observer {
    public MediatorLiveData liveData;

    @Override
    public void onChanged(Object o) {
        liveData.postValue(o);
    }
}
