/*
 * Checks two parts of scene-capability handling. The first is the repository's load of a category:
 * the action and condition lists must match their config enums in length, and an unknown category
 * yields an invalid result that leaves a list view object with no valid items. The second is the
 * static view-model rules. They set a capability's disable and enable-clicked flags from its
 * executor flag and the current count, and they decide whether a header is queried. The rules are
 * called directly on plain SceneCapabilityInfo objects built by info, so no view model instance or
 * observer is needed.
 */
package com.hihonor.magichome.scene.createScene.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.hihonor.magichome.scene.ability.model.SceneCapabilities;
import com.hihonor.magichome.scene.ability.model.SceneCapabilityInfo;
import com.hihonor.magichome.scene.createScene.viewmodel.SceneCapabilityViewModel.Header;
import com.hihonor.magichome.scene.infrastructure.repo.SceneCapabilityRepository;
import com.hihonor.magichome.scene.infrastructure.repo.action.ActionCapabilityConfig;
import com.hihonor.magichome.scene.infrastructure.repo.condition.ConditionCapabilityConfig;
import com.hihonor.magichome.scene.ui.create.SceneCapabilityListVO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The capability list that creating a scene picks its condition and actions from: the
 * repository's configured capabilities and the rules that disable some of them.
 */
@RunWith(RobolectricTestRunner.class)
public class SceneCapabilityViewModelTest {
    @Test
    public void theRepositoryOffersTheConfiguredCapabilitiesOfACategory() {
        SceneCapabilityRepository repository = new SceneCapabilityRepository();
        SceneCapabilities actions = repository.loadSceneCapabilities("action");
        // The action list must hold one entry per ActionCapabilityConfig constant, so adding or
        // removing a constant keeps this check in step without edits.
        assertEquals(ActionCapabilityConfig.values().length, actions.getSceneCapabilityInfoList().size());
        assertTrue(actions.isValid());
        SceneCapabilities conditions = repository.loadSceneCapabilities("condition");
        assertEquals(ConditionCapabilityConfig.values().length, conditions.getSceneCapabilityInfoList().size());

        // A category other than action or condition still returns an object that carries the asked
        // name, but it is marked invalid.
        SceneCapabilities unknown = repository.loadSceneCapabilities("other");
        assertEquals("other", unknown.getCategory());
        assertTrue(unknown.isInvalid());
        SceneCapabilityListVO listVO = new SceneCapabilityListVO();
        SceneCapabilityListVO.SceneCapabilitiesVO group = new SceneCapabilityListVO.SceneCapabilitiesVO();
        group.setCapabilities(unknown);
        listVO.setItems(List.of(group));
        // A list whose only group is invalid counts as having no valid items.
        assertTrue(listVO.hasNoValidItems());
    }

    @Test
    public void conditionsAreDisabledByExecutorAndByTheirCount() {
        SceneCapabilityInfo matchAll = info(2);
        // With the same count arguments, executor flag 2 is disabled when the first argument is
        // true and stays enabled when it is false; flag 1 with false also stays enabled.
        SceneCapabilityViewModel.applyExecutorFlagMatch(true, 6, 2, matchAll);
        assertTrue(matchAll.isDisable());
        SceneCapabilityInfo matchAny = info(2);
        SceneCapabilityViewModel.applyExecutorFlagMatch(false, 6, 2, matchAny);
        assertFalse(matchAny.isDisable());
        SceneCapabilityInfo action = info(1);
        SceneCapabilityViewModel.applyExecutorFlagMatch(false, 6, 4, action);
        assertFalse(action.isDisable());

        SceneCapabilityInfo fewConditions = info(2);
        // With a count of 3, a flag-2 capability is disabled and not marked enable-clicked; with a
        // count of 10 it is marked enable-clicked.
        SceneCapabilityViewModel.disableWithClickThreshold(3, fewConditions);
        assertTrue(fewConditions.isDisable());
        assertFalse(fewConditions.isEnableClicked());
        SceneCapabilityInfo tenConditions = info(2);
        SceneCapabilityViewModel.disableWithClickThreshold(10, tenConditions);
        assertTrue(tenConditions.isEnableClicked());

        // The condition header is queried with the flag true and a count of 3, but not with the
        // flag false or with a count of 1; the action header is queried with 5 and false.
        assertFalse(SceneCapabilityViewModel.isHeaderQueried(3, false, Header.Condition));
        assertTrue(SceneCapabilityViewModel.isHeaderQueried(3, true, Header.Condition));
        assertFalse(SceneCapabilityViewModel.isHeaderQueried(1, true, Header.Condition));
        assertTrue(SceneCapabilityViewModel.isHeaderQueried(5, false, Header.Action));
    }

    /**
     * Each case gets its own capability, so a flag set by one rule call cannot carry into the
     * next.
     */
    private static SceneCapabilityInfo info(int executorFlag) {
        SceneCapabilityInfo info = new SceneCapabilityInfo();
        info.setExecutorFlag(executorFlag);
        return info;
    }
}
