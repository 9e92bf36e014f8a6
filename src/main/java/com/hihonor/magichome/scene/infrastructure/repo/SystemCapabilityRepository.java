/*
 * Produces unfiltered system capability sets from enum-defined capability groups. Each load method
 * picks a set of group enums and maps every group's mappers to SystemCapabilityInfo objects. The
 * result is stored as a list of lists, one inner list per group, tagged with the requested
 * category. The plain load serves app service groups for event and action. The raw load serves the
 * remind voice action groups whatever the type. The cached load serves the base groups for event,
 * condition and action.
 */
package com.hihonor.magichome.scene.infrastructure.repo;

import com.hihonor.magichome.scene.ability.model.SystemCapabilities;
import com.hihonor.magichome.scene.ability.repo.ISystemCapabilityRepository;
import com.hihonor.magichome.scene.base.constant.SceneCapabilityCategory;
import com.hihonor.magichome.scene.infrastructure.repo.action.ActionAppServiceCapabilityGroup;
import com.hihonor.magichome.scene.infrastructure.repo.action.ActionCapabilityGroup;
import com.hihonor.magichome.scene.infrastructure.repo.action.ActionRemindVoiceCapabilityGroup;
import com.hihonor.magichome.scene.infrastructure.repo.condition.ConditionCapabilityGroup;
import com.hihonor.magichome.scene.infrastructure.repo.event.EventAppServiceCapabilityGroup;
import com.hihonor.magichome.scene.infrastructure.repo.event.EventCapabilityGroup;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * SystemCapabilityRepository
 *
 */
public class SystemCapabilityRepository implements ISystemCapabilityRepository {

    private static final String TAG = "CapabilityRepository";

    /**
     * Maps one group's mappers in their listed order. The three helpers here share this body and
     * differ only in which load method calls them.
     */
    public static List toAppServiceGroupInfos(final ISystemCapabilityGroup group) {
        return group.getCapabilityList().stream()
            .map(ISystemCapabilityMapper::mapping)
            .collect(Collectors.toList());
    }

    public static List toRemindVoiceGroupInfos(final ISystemCapabilityGroup group) {
        return group.getCapabilityList().stream()
            .map(ISystemCapabilityMapper::mapping)
            .collect(Collectors.toList());
    }

    public static List toCapabilityGroupInfos(final ISystemCapabilityGroup group) {
        return group.getCapabilityList().stream()
            .map(ISystemCapabilityMapper::mapping)
            .collect(Collectors.toList());
    }

    @Override
    public SystemCapabilities loadSystemCapabilities(final String type) {
        // Left null for any type other than event or action; the emptiness check below turns that
        // into an empty result.
        List<ISystemCapabilityGroup> capabilityGroups = null;
        if ("event".equals(type)) {
            capabilityGroups = Arrays.asList(EventAppServiceCapabilityGroup.values());
        } else if ("action".equals(type)) {
            capabilityGroups = Arrays.asList(ActionAppServiceCapabilityGroup.values());
        } else {
            LogUtil.logWarn(TAG, "querySystemCapability: unknown type, " + type);
        }
        if (ListUtil.isEmpty(capabilityGroups)) {
            LogUtil.logWarn(TAG, "queryRemindVoiceCapability: capabilityGroup is null");
            // The empty result is returned without a category, unlike the filled one.
            return new SystemCapabilities();
        }
        SystemCapabilities systemCapabilities = new SystemCapabilities();
        systemCapabilities.setCategory(type);
        // The helper returns a raw List, so the raw cast lets the collected per-group lists be
        // passed as the capability info list.
        systemCapabilities.setCapabilityInfoList((List) capabilityGroups.stream()
            .map(group -> SystemCapabilityRepository.toAppServiceGroupInfos(group))
            .collect(Collectors.toList()));
        return systemCapabilities;
    }

    @Override
    public SystemCapabilities loadSystemCapabilitiesRaw(final String type) {
        // The type argument does not choose the groups here. Remind voice action groups are used
        // for every type, and the type only becomes the category label.
        List<ISystemCapabilityGroup> capabilityGroups = Arrays.asList(ActionRemindVoiceCapabilityGroup.values());
        if (capabilityGroups.isEmpty()) {
            LogUtil.logWarn(TAG, "queryRemindVoiceCapability: capabilityGroup is null");
            return new SystemCapabilities();
        }
        SystemCapabilities systemCapabilities = new SystemCapabilities();
        systemCapabilities.setCategory(type);
        systemCapabilities.setCapabilityInfoList((List) capabilityGroups.stream()
            .map(group -> SystemCapabilityRepository.toRemindVoiceGroupInfos(group))
            .collect(Collectors.toList()));
        return systemCapabilities;
    }

    @Override
    public SystemCapabilities loadSystemCapabilitiesCached(@SceneCapabilityCategory final String type) {
        // Event, condition and action each map to their own base group enum. Any other type,
        // including null, falls through to the warning and an empty result.
        List<ISystemCapabilityGroup> capabilityGroups = null;
        if ("event".equals(type)) {
            capabilityGroups = Arrays.asList(EventCapabilityGroup.values());
        } else if ("condition".equals(type)) {
            capabilityGroups = Arrays.asList(ConditionCapabilityGroup.values());
        } else if ("action".equals(type)) {
            capabilityGroups = Arrays.asList(ActionCapabilityGroup.values());
        } else {
            LogUtil.logWarn(TAG, "querySystemCapability: unknown type, " + type);
        }
        if (capabilityGroups == null || capabilityGroups.isEmpty()) {
            LogUtil.logWarn(TAG, "querySystemCapability: capabilityGroup is null");
            return new SystemCapabilities();
        }
        SystemCapabilities systemCapabilities = new SystemCapabilities();
        systemCapabilities.setCategory(type);
        systemCapabilities.setCapabilityInfoList((List) capabilityGroups.stream()
            .map(group -> SystemCapabilityRepository.toCapabilityGroupInfos(group))
            .collect(Collectors.toList()));
        return systemCapabilities;
    }
}
