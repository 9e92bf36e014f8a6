/*
 * Exposes the detail repository's LiveData to the UI and starts scene detail loads, logging the
 * requested scene id each time.
 */
package com.hihonor.magichome.discover;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.hihonor.magichome.utils.LogUtil;

public class DiscoverDetailViewModel extends ViewModel {
    private static final String TAG = "DiscoverDetailViewModel";
    /**
     * errorLiveData has no initialiser, so, like resultLiveData, it starts null and is filled by
     * its getter on first call.
     */
    public LiveData<String> errorLiveData;
    public LiveData resultLiveData = null;
    public DiscoverDetailRepository repository = DiscoverDetailRepository.getInstance();

    public LiveData<String> getErrorLiveData() {
        if (this.errorLiveData == null) {
            this.errorLiveData = repository.getErrorLiveData();
        }
        return this.errorLiveData;
    }

    public LiveData getResultLiveData() {
        if (this.resultLiveData == null) {
            this.resultLiveData = repository.getResultLiveData();
        }
        return this.resultLiveData;
    }

    /**
     * With a null errorLiveData, setCurrentLiveData keeps the repository's current fields, and
     * results go to whichever LiveData it last handed out, so call both getters first.
     */
    public LiveData loadDetail(String sceneId) {
        LogUtil.logInfo(TAG, "getDiscoverDetail sceneId = " + sceneId);
        this.repository.setCurrentLiveData(this.errorLiveData, this.resultLiveData);
        return repository.loadDetail(sceneId);
    }

    @Override
    public void onCleared() {
        super.onCleared();
    }
}
