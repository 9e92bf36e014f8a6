/*
 * Checks SingleChoiceMapperContract.dtoToVo, which turns a saved JSON output with a value field
 * into what the scene card shows. Its input is the ringer-mode choice list from
 * SingleChoiceInputType. saved builds the output, and the tests cover a known value, an unknown
 * value and a missing one.
 */
package com.hihonor.magichome.scene.service.mapper.contract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.JsonObject;
import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogInputInfo;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogOutputInfo;
import com.hihonor.magichome.scene.infrastructure.repo.common.SingleChoiceInputType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A saved single choice (ringer mode) shown on the scene card: its value becomes the label of
 * the matching choice; an unknown value is shown as it is; no value shows nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class SingleChoiceMapperContractTest {
    /**
     * One contract instance serves both tests, and each call builds its own input.
     */
    private final SingleChoiceMapperContract contract = new SingleChoiceMapperContract();

    private static JsonObject saved(String value) {
        JsonObject output = new JsonObject();
        output.addProperty("value", value);
        return output;
    }

    @Test
    public void savedValueIsShownWithTheLabelOfItsChoice() {
        DialogInputInfo input = SingleChoiceInputType.RingerMode.mapping();

        DialogOutputInfo shown = contract.dtoToVo(input, saved("RingerModeSilent"));

        String silent = RuntimeEnvironment.getApplication()
                .getString(R.string.scene_new_condition_system_sound_vibration_silent);
        // A known value's content is a resource label, so its text is read through the app's
        // resources; the saved value is kept unchanged in the output.
        assertEquals(silent, shown.getContent().getText(RuntimeEnvironment.getApplication().getResources()));
        assertEquals("RingerModeSilent", shown.getOutput().get("value").getAsString());
    }

    @Test
    public void unknownValueIsShownAsItIsAndMissingValueShowsNothing() {
        DialogInputInfo input = SingleChoiceInputType.RingerMode.mapping();

        DialogOutputInfo shown = contract.dtoToVo(input, saved("RingerModeLoud"));

        // An unknown value's content is plain text, read without resources; an output with no
        // value field gives null.
        assertEquals("RingerModeLoud", shown.getContent().getText());
        assertNull(contract.dtoToVo(input, new JsonObject()));
    }
}
