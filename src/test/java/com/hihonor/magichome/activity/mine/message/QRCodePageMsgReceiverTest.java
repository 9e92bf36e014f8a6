/*
 * Tests that the QR code page receiver republishes on its observable only the message whose source
 * tag is "MQTTSupplier", and that onNotify returns false for each of the three messages, whatever
 * its source.
 */
package com.hihonor.magichome.activity.mine.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.hihonor.magichome.msgcenter_api.MsgModel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The QR code page hears only the message centre's MQTT messages, and never consumes them. */
@RunWith(RobolectricTestRunner.class)
public class QRCodePageMsgReceiverTest {
    /**
     * Builds an empty MsgModel and sets only the id and the source tag, the two fields this test
     * depends on.
     */
    private static MsgModel message(String msgId, String sourceTag) {
        MsgModel model = MsgModel.newBuilder().build();
        model.msgId = msgId;
        model.extraSourceTag = sourceTag;
        return model;
    }

    @Test
    public void onlyMqttMessagesReachThePage() {
        QRCodePageMsgReceiver receiver = new QRCodePageMsgReceiver();
        List<String> seen = new ArrayList<>();
        // The subscriber records ids synchronously, so seen is complete as soon as onNotify
        // returns.
        receiver.getObservable().subscribe(model -> seen.add(model.msgId));

        assertFalse(receiver.onNotify(message("m1", "MQTTSupplier")));
        assertFalse(receiver.onNotify(message("m2", "PushSupplier")));
        // A null source tag is dropped, like the non-MQTT tag before it.
        assertFalse(receiver.onNotify(message("m3", null)));

        assertEquals(1, seen.size());
        assertEquals("m1", seen.get(0));
    }
}
