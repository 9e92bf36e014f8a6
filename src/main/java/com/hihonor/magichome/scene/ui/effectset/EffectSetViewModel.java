/*
 * Holds the one EffectiveSetInfo that the effect-setting fragments share; each fragment fetches
 * this view model from the activity scope and passes its edits through it.
 */
package com.hihonor.magichome.scene.ui.effectset;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.hihonor.magichome.scene.domain.entity.effectiveset.EffectiveSetInfo;

public class EffectSetViewModel extends ViewModel {
    public final MutableLiveData<EffectiveSetInfo> effectiveSetLiveData = new MutableLiveData<>();

    /**
     * setValue must run on the main thread, and it notifies active observers even when the same
     * object is passed again.
     */
    public void setEffectiveSetInfo(EffectiveSetInfo effectiveSetInfo) {
        this.effectiveSetLiveData.setValue(effectiveSetInfo);
    }

    /**
     * Read-only view of the value, which is null until the first set.
     */
    public LiveData<EffectiveSetInfo> getEffectiveSetInfo() {
        return effectiveSetLiveData;
    }
}
