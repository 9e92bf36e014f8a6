/*
 * Holds the capability list for the voice capability screen plus the state one selection flow
 * needs between launching another screen and handling its result. Loading runs on a thread pool
 * and the result is posted to LiveData, which the fragment observes.
 */
package com.hihonor.magichome.scene.createScene.ui.voice;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.hihonor.magichome.scene.ability.model.SystemCapabilities;
import com.hihonor.magichome.scene.ability.model.SystemCapabilityInfo;
import com.hihonor.magichome.scene.ability.repo.ISystemCapabilityRepository;
import com.hihonor.magichome.scene.createScene.ActivityResultHandler;
import com.hihonor.magichome.scene.infrastructure.repo.SystemCapabilityRepository;
import com.hihonor.magichome.scene.infrastructure.repo.SystemCapabilityRepositoryProxy;
import com.hihonor.magichome.utils.ThreadPoolManager;

public class RemindVoiceCapabilityViewModel extends ViewModel {

    // 数据源
    public final MutableLiveData<SystemCapabilities> capabilitiesLiveData = new MutableLiveData<>();

    /**
     * A SystemCapabilityRepository wrapped in SystemCapabilityRepositoryProxy, created once per
     * view model.
     */
    public final ISystemCapabilityRepository repository;

    public ActivityResultHandler resultHandler;

    /**
     * Null means no Broadcast or vibration selection is pending; the fragment sets it before
     * launching and clears it after the result.
     */
    public SystemCapabilityInfo selectedCapability = null;
    public final MutableLiveData<String> capabilityTypeLiveData = new MutableLiveData<>();

    public RemindVoiceCapabilityViewModel() {
        repository = new SystemCapabilityRepositoryProxy(new SystemCapabilityRepository());
    }

    public ActivityResultHandler getResultHandler() {
        return resultHandler;
    }

    public MutableLiveData<SystemCapabilities> getCapabilitiesLiveData() {
        return capabilitiesLiveData;
    }

    public SystemCapabilityInfo getSelectedCapability() {
        return selectedCapability;
    }

    // 一次 IO，异步回填 LiveData
    public final void loadCapabilities(String capabilityType) {
        // postValue is used because this runs on a pool thread; observers receive the value on the
        // main thread.
        capabilitiesLiveData.postValue(repository.loadSystemCapabilitiesRaw(capabilityType));
    }

    /**
     * Each call submits a separate load, so repeated calls each post a value, and the last load to
     * finish wins.
     */
    public void requestCapabilities(String capabilityType) {
        // 交给线程池执行
        ThreadPoolManager.getInstance().execute(() -> loadCapabilities(capabilityType));
    }

    public void setResultHandler(ActivityResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }


    public void setSelectedCapability(SystemCapabilityInfo selectedCapability) {
        this.selectedCapability = selectedCapability;
    }
}
