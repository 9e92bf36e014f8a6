/*
 * Holds the state of one capability list screen and keeps it across configuration changes. title
 * and capabilities are LiveData for observers, while capabilityType and selectedCapability are
 * plain fields the screen sets. loadCapabilities sets the title at once and fills capabilities
 * later from a pool thread via postValue.
 */
package com.hihonor.magichome.scene.createScene.ui.system;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.ability.model.SystemCapabilities;
import com.hihonor.magichome.scene.ability.model.SystemCapabilityInfo;
import com.hihonor.magichome.scene.ability.repo.ISystemCapabilityRepository;
import com.hihonor.magichome.scene.base.constant.SceneCapabilityCategory;
import com.hihonor.magichome.scene.infrastructure.repo.SystemCapabilityRepository;
import com.hihonor.magichome.scene.infrastructure.repo.SystemCapabilityRepositoryProxy;
import com.hihonor.magichome.utils.ThreadPoolManager;

/**
 * The system capability list of one category (event, condition or action): its title, its groups
 * and the capability picked while the item screen is open.
 */
public class SystemCapabilityViewModel extends ViewModel {

    public final MutableLiveData<SystemCapabilities> capabilities = new MutableLiveData<>();

    public final MutableLiveData<String> title = new MutableLiveData<>();

    /**
     * The repository is wrapped in its proxy and created once per view model.
     */
    public final ISystemCapabilityRepository repository =
            new SystemCapabilityRepositoryProxy(new SystemCapabilityRepository());

    public String capabilityType;

    /**
     * Set when a capability is clicked and cleared after the item screen's result; null when no
     * pick is pending.
     */
    public SystemCapabilityInfo selectedCapability;

    public MutableLiveData<SystemCapabilities> getCapabilities() {
        return capabilities;
    }

    public MutableLiveData<String> getTitle() {
        return title;
    }

    public void setCapabilityType(@SceneCapabilityCategory String capabilityType) {
        this.capabilityType = capabilityType;
    }

    public SystemCapabilityInfo getSelectedCapability() {
        return selectedCapability;
    }

    public void setSelectedCapability(SystemCapabilityInfo selectedCapability) {
        this.selectedCapability = selectedCapability;
    }

    /**
     * Sets the title of the category and loads its capabilities on a pool thread.
     */
    public void loadCapabilities(@SceneCapabilityCategory String type, Context context) {
        // Only CONDITION gets the condition title; every other category gets the system action
        // title.
        int titleResId = SceneCapabilityCategory.CONDITION.equals(type)
                ? R.string.scene_new_condition_state_local_title : R.string.scene_add_action_system;
        // setValue must run on the main thread, so loadCapabilities must be called from it. The
        // capabilities list uses postValue because it is published from the pool thread.
        title.setValue(context.getResources().getString(titleResId));
        // Each call starts a new load; if two loads overlap, whichever posts last wins.
        ThreadPoolManager.getInstance().execute(() -> capabilities.postValue(repository.loadSystemCapabilities(type)));
    }
}
