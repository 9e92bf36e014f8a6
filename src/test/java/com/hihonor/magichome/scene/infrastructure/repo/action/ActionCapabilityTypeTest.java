package com.hihonor.magichome.scene.infrastructure.repo.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.hihonor.magichome.R;
import com.hihonor.magichome.scene.ability.model.SystemCapabilityInfo;
import com.hihonor.magichome.scene.ability.model.SystemCapabilityItemInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The phone's own capabilities offered as scene actions: each maps to its action entry with the
 * rows of items the user picks from, in the order of its item group.
 */
@RunWith(RobolectricTestRunner.class)
public class ActionCapabilityTypeTest {
    @Test
    public void bluetoothMapsToAnActionWithASwitchRowAndAConnectionRow() {
        SystemCapabilityInfo info = ActionCapabilityType.Bluetooth.mapping();

        assertEquals("Bluetooth", info.getType());
        assertEquals("Bluetooth".hashCode(), info.getId());
        assertEquals("action", info.getCapabilityCategory());
        assertEquals(R.drawable.ic_system_capability_bluetooth, info.getIcon());
        List<List<SystemCapabilityItemInfo>> rows = info.getItemInfoList();
        assertEquals(2, rows.size());
        assertEquals("BluetoothSwitch", rows.get(0).get(0).getType());
        assertEquals("BluetoothConnection", rows.get(1).get(0).getType());
    }

    @Test
    public void everyActionGroupMapsEachOfItsCapabilities() {
        for (ActionCapabilityType type : ActionCapabilityType.values()) {
            SystemCapabilityInfo info = type.mapping();
            assertEquals(type.name(), info.getType());
            assertNotNull(type.name(), info.getItemInfoList());
        }
        assertEquals(1, ActionCapabilityType.MediaController.mapping().getItemInfoList().get(0).size());
        assertNotNull(ActionCapabilityType.MediaController.mapping().getTip());
    }
}
