package com.hihonor.audioai;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;

/**
 * The earphone AI service, reached through the binder the app's earphone manager binds: the
 * plug-in's query about an earphone's recordings is answered "recording_end" while a new
 * recording is marked for it, a click on the records clears the mark, and a stopped service
 * keeps no marks.
 */
@RunWith(RobolectricTestRunner.class)
public class HnAudioAIServiceTest {
    private static final String MAC = "AA:BB:CC:DD:EE:01";

    private static Bundle plugin(String type) {
        Bundle bundle = new Bundle();
        bundle.putString("business_type", type);
        bundle.putString("business_mac", MAC);
        return bundle;
    }

    @Test
    public void recordingsQueryIsAnsweredWhileANewRecordingIsMarked() {
        ServiceController<HnAudioAIService> controller = Robolectric.buildService(HnAudioAIService.class).create();
        IAudioAIServiceInterface service = ((HnAudioAIService.AIBinder) controller.get().onBind(
                new Intent(RuntimeEnvironment.getApplication(), HnAudioAIService.class))).getService();
        List<String> answers = new ArrayList<>();
        service.setSdkNotifyPluginListener(bundle ->
                answers.add(bundle.getString("business_type") + " " + bundle.getString("business_mac")));

        service.onPluginNotifySdk(plugin("recording_records_query"));
        assertEquals(0, answers.size());

        NoteSettings.setRecordingRecordsNew(MAC, true);
        service.onPluginNotifySdk(plugin("recording_records_query"));
        assertEquals("[recording_end " + MAC + "]", answers.toString());

        service.onPluginNotifySdk(plugin("recording_records_click"));
        service.onPluginNotifySdk(plugin("recording_records_query"));
        assertEquals(1, answers.size());

        NoteSettings.setRecordingRecordsNew(MAC, true);
        controller.destroy();
        service.onPluginNotifySdk(plugin("recording_records_query"));
        assertEquals(1, answers.size());
    }
}
