package com.hihonor.audioai;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * The earphone AI service, bound by the app's earphone manager, hands out a binder that reaches the
 * running service, and keeps the note settings open only while it runs.
 */
@RunWith(RobolectricTestRunner.class)
public class HnAudioAIServiceTest {

    @Test
    public void boundServiceIsReachableThroughItsBinderWhileItRuns() {
        ServiceController<HnAudioAIService> controller = Robolectric.buildService(HnAudioAIService.class).create();
        HnAudioAIService service = controller.get();

        HnAudioAIService.AIBinder binder = (HnAudioAIService.AIBinder) service.onBind(
                new Intent(RuntimeEnvironment.getApplication(), HnAudioAIService.class));
        assertSame(service, binder.getService());
        assertNotNull(NoteSettings.preferences);

        controller.destroy();
        assertNull(NoteSettings.preferences);
    }
}
