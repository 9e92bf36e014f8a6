/*
 * Checks that PushTokenHandlerVivo.convertNotificationData reads the Intent's "data" string extra
 * as JSON and copies msgId, notifyType and content into a PushMsgModel, and that a missing extra,
 * text that is not JSON, or a null Intent each give null.
 */
package com.hihonor.magichome.vivo_push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.hihonor.magichome.push_api.PushMsgModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A vivo notification's "data" extra becomes the app's push message; unreadable data gives none. */
@RunWith(RobolectricTestRunner.class)
public class PushTokenHandlerVivoTest {
    private final PushTokenHandlerVivo handler = new PushTokenHandlerVivo();

    @Test
    public void notificationDataBecomesMessage() {
        Intent intent = new Intent().putExtra("data",
                "{\"msgId\":\"m-7\",\"notifyType\":\"DEV_EVENT\",\"content\":\"door open\"}");

        PushMsgModel model = handler.convertNotificationData(intent);

        assertEquals("m-7", model.msgId);
        assertEquals("DEV_EVENT", model.notifyType);
        assertEquals("door open", model.content);
    }

    @Test
    public void missingOrMalformedDataGivesNoMessage() {
        // Three empty cases in turn: no extra at all, a string cut off mid-object, and no Intent.
        assertNull(handler.convertNotificationData(new Intent()));
        assertNull(handler.convertNotificationData(new Intent().putExtra("data", "{not json")));
        assertNull(handler.convertNotificationData(null));
    }
}
