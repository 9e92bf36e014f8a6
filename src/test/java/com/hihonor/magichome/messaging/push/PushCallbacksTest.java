package com.hihonor.magichome.messaging.push;

import static org.junit.Assert.assertThrows;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.heytap.msp.push.mode.DataMessage;
import com.hihonor.magichome.messaging.push.receiver.VivoPushMessageReceiver;
import com.hihonor.magichome.messaging.push.service.OppoCompatiblePushMsgCallbackService;
import com.hihonor.magichome.messaging.push.service.OppoPushMsgCallbackService;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.model.UnvarnishedMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The vivo receiver and the OPPO message services take what their push SDK delivers. */
@RunWith(RobolectricTestRunner.class)
public class PushCallbacksTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void vivoReceiverTakesMessagesAndRejectsAMissingOne() {
        VivoPushMessageReceiver receiver = new VivoPushMessageReceiver();
        receiver.onTransmissionMessage(context, new UnvarnishedMessage());
        receiver.onNotificationMessageClicked(context, new UPSNotificationMessage());
        receiver.onReceiveRegId(context, "reg-1");

        assertThrows(NullPointerException.class, () -> receiver.onTransmissionMessage(context, null));
    }

    @Test
    public void oppoServicesTakeDataMessages() {
        Robolectric.setupService(OppoPushMsgCallbackService.class).processMessage(context, new DataMessage());
        Robolectric.setupService(OppoCompatiblePushMsgCallbackService.class).processMessage(context, new DataMessage());
    }
}
