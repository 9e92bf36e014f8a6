/*
 * Gives a screen access to the shared DiscoverFloorRepository. The getters create this ViewModel's
 * status and mediator LiveData through the repository, and the load methods rebind those instances
 * before each fetch.
 */
package com.hihonor.magichome.discover;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

public class DiscoverFloorViewModel extends ViewModel {
    public static final String TAG = "DiscoverFloorViewModel";
    public LiveData<String> statusLiveData = null;
    public LiveData mediatorLiveData = null;

    public DiscoverFloorRepository repository;

    public DiscoverFloorViewModel() {
        repository = DiscoverFloorRepository.getInstance();
    }

    public LiveData<String> getStatusLiveData() {
        if (statusLiveData == null) {
            statusLiveData = repository.resetStatusLiveData();
        }
        return statusLiveData;
    }

    public LiveData getMediatorLiveData() {
        if (mediatorLiveData == null) {
            mediatorLiveData = repository.resetMediatorData();
        }
        return mediatorLiveData;
    }

    @Override
    public void onCleared() {
        super.onCleared();
    }

    /**
     * Binds the fields as they stand, so getStatusLiveData and getMediatorLiveData must be called
     * first. Otherwise null is bound, statuses are dropped and the fetch returns null.
     */
    public LiveData loadOperationInfo(boolean flag) {
        repository.bindLiveData(statusLiveData, mediatorLiveData);
        return repository.fetchOperationInfo(flag);
    }

    public LiveData loadFloorContent(String templateCode, String cardCode) {
        repository.bindLiveData(statusLiveData, mediatorLiveData);
        return repository.fetchFloorContent(templateCode, cardCode);
    }
}
