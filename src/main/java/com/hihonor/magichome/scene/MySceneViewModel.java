/*
 * Screen-side holder for the "my scene" list, with every call going to the shared
 * SceneDataRepository instance. The two LiveData getters fetch their streams from the repository
 * once and cache them. loadMySceneList hands those cached fields back to the repository, so both
 * getters need to run before a load.
 */
package com.hihonor.magichome.scene;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.hihonor.magichome.utils.LogUtil;

public class MySceneViewModel extends ViewModel {
    public static final String TAG = "MySceneViewModel";

    public LiveData<String> sceneNameLiveData = null;

    public LiveData sceneStatusLiveData = null;

    public SceneDataRepository repository;

    public MySceneViewModel() {
        repository = SceneDataRepository.getInstance();
    }

    public LiveData<String> getSceneNameLiveData() {
        if (null == sceneNameLiveData) {
            sceneNameLiveData = repository.getSceneNameLiveData();
        }
        return sceneNameLiveData;
    }

    public LiveData getSceneStatusLiveData() {
        if (null == sceneStatusLiveData) {
            sceneStatusLiveData = repository.getSceneStatusLiveData();
        }
        return sceneStatusLiveData;
    }

    @Override
    public void onCleared() {
        super.onCleared();
    }

    public LiveData loadMySceneList(String homeId, int optionType) {
        LogUtil.info(TAG, "-sceneMark-1-, MySceneList" + " homeId = " + homeId + " optionType = " + optionType);
        // The fields are passed as they stand. If neither getter has run yet, the repository
        // receives null for both streams.
        return repository.loadMySceneList(homeId, optionType, sceneNameLiveData, sceneStatusLiveData);
    }
}
