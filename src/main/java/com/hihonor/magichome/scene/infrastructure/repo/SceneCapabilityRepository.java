/*
 * Builds the preset scene capabilities for one category. It picks the enum of config mappers that
 * matches the category string and maps each constant to a SceneCapabilityInfo. The returned object
 * always carries the requested category, even when no category matched and the list is empty.
 */
package com.hihonor.magichome.scene.infrastructure.repo;

import com.hihonor.magichome.scene.ability.model.SceneCapabilities;
import com.hihonor.magichome.scene.ability.repo.ISceneCapabilityRepository;
import com.hihonor.magichome.scene.infrastructure.repo.action.ActionCapabilityConfig;
import com.hihonor.magichome.scene.infrastructure.repo.condition.ConditionCapabilityConfig;
import com.hihonor.magichome.scene.infrastructure.repo.event.EventCapabilityConfig;
import com.hihonor.magichome.utils.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * SceneCapabilityRepository
 *
 */
public class SceneCapabilityRepository implements ISceneCapabilityRepository {

    private static final String TAG = "SceneCapabilityRepo";

    @Override
    public SceneCapabilities loadSceneCapabilities(final String category) {
        LogUtil.logDebug(TAG, "querySceneCapabilities() called with: category = [" + category + "]");
        // Stays empty for any category other than event, condition or action, including null; the
        // literal-first equals calls never throw on null.
        List<ISceneCapabilityMapper> list = new ArrayList<>();
        if ("event".equals(category)) {
            list.addAll(Arrays.asList(EventCapabilityConfig.values()));
        } else if ("condition".equals(category)) {
            list.addAll(Arrays.asList(ConditionCapabilityConfig.values()));
        } else if ("action".equals(category)) {
            list.addAll(Arrays.asList(ActionCapabilityConfig.values()));
        }
        SceneCapabilities sceneCapabilities = new SceneCapabilities();
        sceneCapabilities.setCategory(category);
        // Follows the declaration order of the chosen enum, since values() returns constants in
        // that order.
        sceneCapabilities.setSceneCapabilityInfoList(list.stream().map(ISceneCapabilityMapper::mapping)
            .collect(Collectors.toList()));
        return sceneCapabilities;
    }
}
