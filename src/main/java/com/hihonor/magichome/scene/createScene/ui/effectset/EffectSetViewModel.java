/*
 * Holds the effect-setting screen's shared state in LiveData: the EffectiveSetInfo being edited,
 * the current edit type and the time range picked for editing. Because it is obtained from the
 * activity's ViewModelProvider, one instance serves both EffectiveSetActivity and
 * EffectSetFragment.
 */
package com.hihonor.magichome.scene.createScene.ui.effectset;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.hihonor.magichome.scene.additionalCondition.timeSchedule.effectiveset.EffectiveSetInfo;
import com.hihonor.magichome.scene.additionalCondition.timeSchedule.effectiveset.TimeRangeBean;

import java.util.concurrent.atomic.AtomicBoolean;

public class EffectSetViewModel extends ViewModel {
    public final MutableLiveData<EffectiveSetInfo> infoLiveData = new MutableLiveData<>();
    public final MutableLiveData<String> editTypeLiveData = new MutableLiveData<>();
    public final MutableLiveData<TimeRangeBean> timeRangeLiveData = new MutableLiveData<>();
    /**
     * Set true by the fragment's onViewCreated and false by its time click handlers. While false,
     * the fragment's initData returns at once.
     */
    public AtomicBoolean needsInit = new AtomicBoolean(true);

    public LiveData<EffectiveSetInfo> getInfoLiveData() {
        return infoLiveData;
    }

    public LiveData<TimeRangeBean> getTimeRangeLiveData() {
        return timeRangeLiveData;
    }

    public void setInfo(EffectiveSetInfo info) {
        // setValue must be called on the main thread and notifies active observers synchronously.
        infoLiveData.setValue(info);
    }

    public void setTimeRange(TimeRangeBean timeRangeBean) {
        timeRangeLiveData.setValue(timeRangeBean);
    }

    public LiveData<String> getEditType() {
        return editTypeLiveData;
    }

    public void setEditType(String editType) {
        editTypeLiveData.setValue(editType);
    }

}
