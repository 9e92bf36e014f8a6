/*
 * Holds the loaded capability list and the last capability the user tapped, for the capability
 * screens. requestCapabilities runs a repository load on an RxJava IO thread, and
 * fetchCapabilities posts the result to capabilitiesLiveData, which the screens observe.
 * selectedCapability is written on a tap, read when the child screen returns, and reset to null
 * after each result.
 */
package com.hihonor.magichome.scene.createScene.ui.app;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.hihonor.magichome.scene.ability.model.SystemCapabilities;
import com.hihonor.magichome.scene.ability.model.SystemCapabilityInfo;
import com.hihonor.magichome.scene.ability.repo.ISystemCapabilityRepository;
import com.hihonor.magichome.scene.infrastructure.repo.SystemCapabilityRepository;
import com.hihonor.magichome.scene.infrastructure.repo.SystemCapabilityRepositoryProxy;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * 服务能力列表viewModel
 */
public class AppServiceCapabilityViewModel extends ViewModel {

    /**
     * Written only through postValue, because the load runs off the main thread.
     */
    public final MutableLiveData<SystemCapabilities> capabilitiesLiveData;

    /**
     * A plain field, read and written by the click and result handlers.
     */
    public SystemCapabilityInfo selectedCapability;

    public final ISystemCapabilityRepository repository;

    public final MutableLiveData<String> typeLiveData = new MutableLiveData<>();

    public AppServiceCapabilityViewModel() {
        super();
        this.capabilitiesLiveData = new MutableLiveData<>();
        this.selectedCapability = null;
        // Every load goes through the SystemCapabilityRepositoryProxy wrapping the repository.
        this.repository = new SystemCapabilityRepositoryProxy(new SystemCapabilityRepository());
    }

    /**
     * 获取需要展示的系统能力列表liveData
     *
     * @return MutableLiveData
     */
    public MutableLiveData<SystemCapabilities> getCapabilitiesLiveData() {
        return this.capabilitiesLiveData;
    }

    public SystemCapabilityInfo getSelectedCapability() {
        return this.selectedCapability;
    }

    /**
     * Runs on the IO thread and delivers its result only through the LiveData; no items are
     * emitted to the emitter.
     */
    public final void fetchCapabilities(String capabilityType, ObservableEmitter<Object> emitter) throws Throwable {
        SystemCapabilities capabilities = this.repository.loadSystemCapabilities(capabilityType);
        this.capabilitiesLiveData.postValue(capabilities);
    }

    public void requestCapabilities(String capabilityType) {
        // Each call starts an independent load on Schedulers.io(). When loads overlap, the list
        // posted last is the one observers keep.
        Observable.create(emitter -> fetchCapabilities(capabilityType, emitter))
            .subscribeOn(Schedulers.io())
            .subscribe();
    }

    /**
     * 设置当前选择的服务能力
     *
     * @param capability 服务能力
     */
    public void setSelectedCapability(SystemCapabilityInfo capability) {
        this.selectedCapability = capability;
    }
}
