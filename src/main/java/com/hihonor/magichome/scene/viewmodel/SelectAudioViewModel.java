/*
 * Activity-scoped coordinator for the audio picker tabs: it records which tab last finished
 * loading, keeps the set of tabs marked loaded, and combines that with a fragment-level loaded
 * flag. initTab wires fragmentLoaded and loadedTabs into combinedLoaded, which is true only when
 * the flag is true and the given tab is in loadedTabs; a change in either source recomputes it.
 * getTabViewModel maps tab indices to tab ViewModel classes, and refreshTab uses it to post a
 * refresh flag on one tab.
 */
package com.hihonor.magichome.scene.viewmodel;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.hihonor.magichome.scene.bean.LocalMediaInfo;
import com.hihonor.magichome.utils.LogUtil;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.util.ArrayList;

public class SelectAudioViewModel extends ViewModel {
    private final static String TAG = "Tag" + SelectAudioViewModel.class.getSimpleName();

    public final CompositeDisposable disposables = new CompositeDisposable();

    public final MutableLiveData<LocalMediaInfo> mediaData = new MutableLiveData<>();
    public final MutableLiveData<Integer> currentTabData = new MutableLiveData<>();
    public final MediatorLiveData<Boolean> combinedLoaded = new MediatorLiveData<>();
    public final MutableLiveData<Boolean> fragmentLoaded = new MediatorLiveData<>();
    public final MutableLiveData<ArrayList<Integer>> loadedTabs = new MediatorLiveData<>();

    public void initTab(int tab) {
        // Starting from an empty list means the tab counts as not loaded until addLoadedTab adds
        // it.
        ArrayList<Integer> needLoad = new ArrayList<>(4);
        loadedTabs.setValue(needLoad);
        // Both sources apply the same rule: for tab 2 with loadedTabs [2] and fragmentLoaded true
        // the result is true, and it is false if either part is missing.
        combinedLoaded.addSource(fragmentLoaded, it -> onLoadedFlagChanged(tab, it));
        combinedLoaded.addSource(loadedTabs, it -> onLoadedTabsChanged(tab, it));
    }

    public final MediatorLiveData<Boolean> getCombinedLoaded() {
        return combinedLoaded;
    }

    /**
     * Indices 1, 2 and 3 pick the video, record and product models; 0 and any other value fall
     * back to the music model. The provider returns the instance already stored for that owner and
     * class, creating it on first use.
     */
    public final SceneBaseViewModel getTabViewModel(ViewModelStoreOwner storeOwner, int type) {
        Class<? extends ViewModel> modelClass;
        switch (type) {
            case 1:
                modelClass = LocalVideoViewModel.class;
                break;
            case 2:
                modelClass = LocalRecordViewModel.class;
                break;
            case 3:
                modelClass = MyProductViewModel.class;
                break;
            case 0:
            default:
                modelClass = LocalMusicViewModel.class;
                break;
        }
        ViewModelProvider provider = new ViewModelProvider(storeOwner);
        return (SceneBaseViewModel) provider.get(modelClass);
    }

    public final void onLoadedFlagChanged(int type, Boolean hasLoaded) {
        boolean subLoaded = loadedTabs.getValue() != null && loadedTabs.getValue().contains(type);
        // A null flag, as before markFragmentLoaded runs, counts as not loaded.
        hasLoaded = (hasLoaded != null ? hasLoaded : false);
        LogUtil.debug(TAG, "addCombinedOperation addCombinedOperation subLoaded:" + subLoaded
                + ",hasLoaded:" + hasLoaded);
        combinedLoaded.setValue(subLoaded && hasLoaded);
    }

    public final void onLoadedTabsChanged(int tab, ArrayList<Integer> it) {
        boolean hasLoaded = fragmentLoaded.getValue() != null && fragmentLoaded.getValue();
        boolean subLoaded = it != null && it.contains(tab);
        LogUtil.debug(TAG, "addCombinedOperation subFragmentLoadComplete subLoaded:" + subLoaded
                + ",hasLoaded:" + hasLoaded);
        combinedLoaded.setValue(subLoaded && hasLoaded);
    }

    public void setCurrentTab(int type) {
        currentTabData.postValue(type);
    }

    public void markFragmentLoaded() {
        fragmentLoaded.postValue(true);
    }

    public void refreshTab(ViewModelStoreOwner storeOwner, int index) {
        getTabViewModel(storeOwner, index).requestRefresh();
    }

    public void addLoadedTab(int tab) {
        // Copying gives observers a new list instance instead of altering the old value in place;
        // a tab already present is not added twice.
        ArrayList<Integer> loadedData = loadedTabs.getValue() != null
                ? new ArrayList<>(loadedTabs.getValue())
                : new ArrayList<>(4);

        if (!loadedData.contains(tab)) {
            loadedData.add(tab);
        }
        // setValue must run on the main thread, unlike the postValue setters.
        loadedTabs.setValue(loadedData);
    }

    @Override
    public void onCleared() {
        // Detaching both sources before resetting the values keeps the resets from re-running the
        // combine callbacks.
        super.onCleared();
        disposables.clear();
        combinedLoaded.removeSource(fragmentLoaded);
        combinedLoaded.removeSource(loadedTabs);
        combinedLoaded.setValue(false);
        fragmentLoaded.setValue(null);
        loadedTabs.setValue(null);
        currentTabData.setValue(null);
        mediaData.setValue(null);
    }
}
