/*
 * Loads the system capabilities for a given type on a worker thread and publishes them through
 * capabilitiesLiveData. It also resolves a screen title from the action type into titleLiveData.
 * The selected capabilityInfo is a plain field that only stores what callers set.
 */
package com.hihonor.magichome.scene.ui.system;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.hihonor.magichome.R;
import com.hihonor.magichome.scene.ability.model.SystemCapabilities;
import com.hihonor.magichome.scene.ability.model.SystemCapabilityInfo;
import com.hihonor.magichome.scene.ability.repo.ISystemCapabilityRepository;
import com.hihonor.magichome.scene.infrastructure.repo.SystemCapabilityRepository;
import com.hihonor.magichome.scene.infrastructure.repo.SystemCapabilityRepositoryProxy;
import com.hihonor.magichome.utils.ThreadPoolManager;

/**
 * 规则条件、执行动作、多步骤动作列表
 */
public class SystemCapabilityViewModel extends ViewModel {

    public final MutableLiveData<SystemCapabilities> capabilitiesLiveData = new MutableLiveData<>();

    public SystemCapabilityInfo capabilityInfo = null;

    public final MutableLiveData<String> titleLiveData = new MutableLiveData<>();

    /**
     * Each ViewModel instance builds its own repository, wrapped in the proxy.
     */
    public final ISystemCapabilityRepository repository =
            new SystemCapabilityRepositoryProxy(new SystemCapabilityRepository());

    public void setCapabilityInfo(SystemCapabilityInfo systemCapabilityInfo) {
        capabilityInfo = systemCapabilityInfo;
    }

    public SystemCapabilityInfo getCapabilityInfo(){
        return capabilityInfo;
    }

    public MutableLiveData<String> getTitleLiveData() {
        return titleLiveData;
    }

    public void loadCapabilities(String type) {
        ThreadPoolManager.getInstance().execute(() -> {
            // postValue is required because this runs off the main thread. If several loads
            // overlap, the value posted last wins, and posts made before the main thread
            // dispatches collapse into the latest one.
            capabilitiesLiveData.postValue((repository.getSystemCapabilities(type)));
        });
    }

    public void updateTitle(String actionType, Context context) {
        // actionType must be non-null because equals is called on it. Only the exact string
        // "condition" selects the condition title, and every other value selects the add-action
        // title.
        int titleResId = actionType.equals("condition") ? R.string.scene_new_condition_state_local_title :
                R.string.scene_add_action_system;
        // Posts the resolved text rather than the resource id, so observers need no Context.
        // postValue lets this be called from any thread.
        titleLiveData.postValue(context.getResources().getString(titleResId));
    }

    public MutableLiveData<SystemCapabilities> getCapabilitiesLiveData() {
        return capabilitiesLiveData;
    }
}
