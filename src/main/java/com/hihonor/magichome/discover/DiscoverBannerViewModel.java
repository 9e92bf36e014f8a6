/*
 * Hands the banner repository's LiveData to the UI and starts banner loads through it.
 */
package com.hihonor.magichome.discover;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

public class DiscoverBannerViewModel extends ViewModel {
    private static final String TAG = "DiscoverBannerViewModel";
    /**
     * Both fields are fetched lazily from the shared repository and then reused for this view
     * model's life.
     */
    public LiveData<String> errorLiveData = null;

    public LiveData resultLiveData = null;
    public DiscoverBannerRepository repository = DiscoverBannerRepository.getInstance();

    public LiveData<String> getErrorLiveData() {
        if (errorLiveData == null) {
            this.errorLiveData = repository.getErrorLiveData();
        }
        return this.errorLiveData;
    }

    public LiveData getResultLiveData() {
        if (resultLiveData == null) {
            this.resultLiveData = repository.getResultLiveData();
        }
        return this.resultLiveData;
    }

    /**
     * If getErrorLiveData was not called first, errorLiveData is null, so setCurrentLiveData
     * changes nothing. The load then reports through whatever LiveData the repository last held.
     */
    public LiveData loadBanner(int savedInstanceState) {
        this.repository.setCurrentLiveData(this.errorLiveData, this.resultLiveData);
        return repository.loadBanner(savedInstanceState);
    }

    @Override
    public void onCleared() {
        super.onCleared();
    }
}
