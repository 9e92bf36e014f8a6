/*
 * Tests the device plug-in receiver's filter: of four messages, only the property change and the
 * device event reach the observable. The HOME_SHARE message is dropped, and so is a device event
 * from the push system-notification supplier. onNotify returns false for each of the four
 * messages.
 */
package com.hihonor.magichome.devicemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.hihonor.magichome.msgcenter_api.MsgModel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The device plug-in receiver passes on property changes and device events only, drops what the
 * push system-notification supplier brings, and never consumes a message.
 */
@RunWith(RobolectricTestRunner.class)
public class DevicePluginMsgReceiverTest {
    /**
     * Sets only the notify id and source tag the receiver filters on, plus the id the subscriber
     * records.
     */
    private static MsgModel message(String msgId, String notifyId, String sourceTag) {
        MsgModel model = MsgModel.newBuilder().build();
        model.msgId = msgId;
        model.notifyID = notifyId;
        model.extraSourceTag = sourceTag;
        return model;
    }

    @Test
    public void onlyDeviceNotificationsReachThePlugins() {
        DevicePluginMsgReceiver receiver = new DevicePluginMsgReceiver();
        List<String> seen = new ArrayList<>();
        receiver.getObservable().subscribe(model -> seen.add(model.msgId));

        assertFalse(receiver.onNotify(message("m1", "DEV_PROPERTY_ALTER", "MQTTSupplier")));
        // A device event with no source tag still passes.
        assertFalse(receiver.onNotify(message("m2", "DEV_EVT", null)));
        assertFalse(receiver.onNotify(message("m3", "HOME_SHARE", "MQTTSupplier")));
        // Same notify id as m2, but this source is dropped.
        assertFalse(receiver.onNotify(message("m4", "DEV_EVT", "PushSystemNotificationSupplier")));

        // Ids arrive in notify order, m1 before m2.
        assertEquals(2, seen.size());
        assertEquals("m1", seen.get(0));
        assertEquals("m2", seen.get(1));
    }
}
