package com.hihonor.magichome.scene.createScene.ui.voice;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;

import com.hihonor.magichome.scene.createScene.ActivityResultHandler;
import com.hihonor.magichome.scene.createScene.ui.system.SystemCapabilityItemViewModel;
import com.hihonor.magichome.scene.infrastructure.repo.handler.NotificationResultHandler;
import com.hihonor.magichome.utils.LogUtil;

/**
 * Opens the message settings of a "multiStepNew" remind item (voice reply or notification) from
 * the capability item screen. The handler that turns the settings result into the capability item
 * is kept in the screen's view model until the result arrives, as the remind-voice list does.
 */
public class RemindVoiceCapabilityManager {

    private static final String TAG = "RemindVoiceCapabilityManager";

    public final Activity activity;

    public final SystemCapabilityItemViewModel viewModel;

    public RemindVoiceCapabilityManager(Activity activity, SystemCapabilityItemViewModel viewModel) {
        this.activity = activity;
        this.viewModel = viewModel;
    }

    /**
     * Launches the settings page of the given item type with the launcher whose result the screen
     * hands to the stored handler.
     */
    public void launchSetting(String type, ActivityResultLauncher<Intent> launcher) {
        ActivityResultHandler handler = new NotificationResultHandler();
        Intent source = new Intent();
        source.putExtra("add_notification_source", type);
        Intent intent = handler.buildIntent(activity, source);
        if (intent == null) {
            LogUtil.warn(TAG, "launchSetting: no intent for " + type);
            return;
        }
        viewModel.setActivityResultHandler(handler);
        launcher.launch(intent);
    }
}
