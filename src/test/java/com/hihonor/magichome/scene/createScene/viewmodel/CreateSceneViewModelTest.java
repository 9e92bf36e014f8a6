/*
 * Builds a SceneDetailDto with two sub-scenes and saves it with an empty name and a push action
 * whose format is empty. It records every code the view model posts to its create-error LiveData.
 * After the main looper runs, it checks that the sub-scene list shrank in place and that one code
 * was posted. It then checks resolveSceneName's result for a blank name, with and without an
 * action list.
 */
package com.hihonor.magichome.scene.createScene.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.hihonor.magichome.scene.action.push.PushActionBO;
import com.hihonor.magichome.scene.base.model.base.action.AbstractActionBO;
import com.hihonor.magichome.scene.base.model.base.scene.SceneDetailDto;
import com.hihonor.magichome.scene.base.model.base.scene.SubSceneBO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Saving a new scene: empty sub-scenes are dropped, a blank name falls back to the first action's
 * text, and a scene that still has no name is refused with a null error code before any request.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateSceneViewModelTest {
    /**
     * The first sub-scene holds a single push action of version 1 and the second is empty; both
     * lists are mutable ArrayLists because saveScene removes the empty sub-scene in place.
     */
    private static SceneDetailDto scene(String actionFormat) {
        PushActionBO push = new PushActionBO();
        push.setVersion(1);
        push.setActionFormat(actionFormat);
        SubSceneBO withAction = new SubSceneBO();
        withAction.setActionList(new ArrayList<>(Collections.<AbstractActionBO>singletonList(push)));
        SceneDetailDto dto = new SceneDetailDto();
        dto.setSubSceneList(new ArrayList<>(List.of(withAction, new SubSceneBO())));
        return dto;
    }

    @Test
    public void aSceneWithoutAnyNameIsRefusedWithANullErrorCode() {
        CreateSceneViewModel viewModel = new CreateSceneViewModel();
        List<String> codes = new ArrayList<>();
        // observeForever needs no lifecycle owner, so every posted value is recorded.
        viewModel.getCreateErrorCode().observeForever(codes::add);
        SceneDetailDto dto = scene("");
        viewModel.saveScene(dto, "", "home-1", true, "test");
        // Runs the tasks queued on the main looper so that posted values reach the observer before
        // the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, dto.getSubSceneList().size());
        assertEquals(1, codes.size());
        assertNull(codes.get(0));
        assertTrue(viewModel.resolveSceneName("  ", new ArrayList<>()).isEmpty());
        assertEquals("Notify me", viewModel.resolveSceneName(" ", scene("Notify me").getSubSceneList().get(0).getActionList()));
    }
}
