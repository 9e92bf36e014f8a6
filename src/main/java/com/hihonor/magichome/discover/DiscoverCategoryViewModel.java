/*
 * Obtains the shared DiscoverRepository when constructed and keeps error and result LiveData
 * fields that start null; onCleared only defers to ViewModel.
 */
package com.hihonor.magichome.discover;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

public class DiscoverCategoryViewModel extends ViewModel {
    private static final String TAG = DiscoverCategoryViewModel.class.getSimpleName();
    public LiveData<String> errorLiveData = null;
    public LiveData resultLiveData = null;
    public DiscoverRepository repository = DiscoverRepository.getInstance();

    @Override
    public void onCleared() {
        super.onCleared();
    }
}
