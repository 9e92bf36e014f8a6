/*
 * Checks ActionCapabilityType.mapping for three constants. It flattens each result's item rows
 * into lists of item types and compares their string forms, then checks the media row's label
 * resources and which results carry a tip. rows keeps row and item order exactly as returned, so
 * the string comparisons also pin that order.
 */
package com.hihonor.magichome.scene.infrastructure.repo.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.hihonor.magichome.R;
import com.hihonor.magichome.scene.ability.model.SystemCapabilityInfo;
import com.hihonor.magichome.scene.ability.model.SystemCapabilityItemInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone's own capabilities offered as scene actions: each maps to its action entry with the
 * rows of items the user picks from, in the order of its item group, and only the media control
 * carries a tip.
 */
@RunWith(RobolectricTestRunner.class)
public class ActionCapabilityTypeTest {
    /**
     * Turns each row of items into the list of its types; for example, Bluetooth gives
     * [[BluetoothSwitch], [BluetoothConnection]].
     */
    private static List<List<String>> rows(SystemCapabilityInfo info) {
        List<List<String>> rows = new ArrayList<>();
        for (List<SystemCapabilityItemInfo> row : info.getItemInfoList()) {
            List<String> types = new ArrayList<>();
            for (SystemCapabilityItemInfo item : row) {
                types.add(item.getType());
            }
            rows.add(types);
        }
        return rows;
    }

    @Test
    public void actionsOfferTheRowsOfTheirItemGroupAndOnlyMediaControlHasATip() {
        SystemCapabilityInfo media = ActionCapabilityType.MediaController.mapping();
        assertEquals("[[PlayLastMusic], [MediaController, MediaController, MediaController, MediaController]]",
                rows(media).toString());
        // The second row holds the four media controls; their labels must be play, paused,
        // previous and next, in that order.
        List<SystemCapabilityItemInfo> controls = media.getItemInfoList().get(1);
        assertEquals(R.string.scene_add_action_system_media_item_play, controls.get(0).getLabelResId());
        assertEquals(R.string.scene_add_action_system_media_item_paused, controls.get(1).getLabelResId());
        assertEquals(R.string.scene_add_action_system_media_item_previous, controls.get(2).getLabelResId());
        assertEquals(R.string.scene_add_action_system_media_item_next, controls.get(3).getLabelResId());
        assertNotNull(media.getTip());

        SystemCapabilityInfo bluetooth = ActionCapabilityType.Bluetooth.mapping();
        assertEquals("[[BluetoothSwitch], [BluetoothConnection]]", rows(bluetooth).toString());
        // Bluetooth's result has no tip, unlike media control's.
        assertNull(bluetooth.getTip());
        // WLAN gives a single row of two WLANSwitch items.
        assertEquals("[[WLANSwitch, WLANSwitch]]", rows(ActionCapabilityType.WLAN.mapping()).toString());
    }
}
