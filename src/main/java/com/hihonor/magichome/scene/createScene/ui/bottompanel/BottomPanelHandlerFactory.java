/*
 * Maps a dialog's input type string to the BottomPanelResultHandler that creates its bottom sheet
 * and turns the sheet's result into output. Most types get a new handler on each call. The three
 * ringtone types share the instance from PhoneSysToneHandler.getInstance().
 */
package com.hihonor.magichome.scene.createScene.ui.bottompanel;

import androidx.annotation.Nullable;

import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogInputInfo;
import com.hihonor.magichome.scene.createScene.ui.bottompanel.handler.AMapHandler;
import com.hihonor.magichome.scene.createScene.ui.bottompanel.handler.AppListSelectHandler;
import com.hihonor.magichome.scene.createScene.ui.bottompanel.handler.BluetoothChoicePanelHandler;
import com.hihonor.magichome.scene.createScene.ui.bottompanel.handler.BluetoothChoiceSwitchPanelHandler;
import com.hihonor.magichome.scene.createScene.ui.bottompanel.handler.CountdownHandler;
import com.hihonor.magichome.scene.createScene.ui.bottompanel.handler.DelayTimePanelHandler;
import com.hihonor.magichome.scene.createScene.ui.bottompanel.handler.EffectiveTimeTimesHandler;
import com.hihonor.magichome.scene.createScene.ui.bottompanel.handler.GpsPanelHandler;
import com.hihonor.magichome.scene.createScene.ui.bottompanel.handler.LoacaMusicHandler;
import com.hihonor.magichome.scene.createScene.ui.bottompanel.handler.PhoneSysToneHandler;
import com.hihonor.magichome.scene.createScene.ui.bottompanel.handler.RecordingHandler;
import com.hihonor.magichome.scene.createScene.ui.bottompanel.handler.SceneSelectPanelHandler;
import com.hihonor.magichome.scene.createScene.ui.bottompanel.handler.ScheduleEventPanelHandler;
import com.hihonor.magichome.scene.createScene.ui.bottompanel.handler.SingleChoicePanelHandler;
import com.hihonor.magichome.scene.createScene.ui.bottompanel.handler.ValueRangePanelHandler;
import com.hihonor.magichome.scene.createScene.ui.bottompanel.handler.WeatherHandler;
import com.hihonor.magichome.scene.createScene.ui.bottompanel.handler.WlanChoicePanelHandler;
import com.hihonor.magichome.utils.LogUtil;

/**
 * 底部面板结果处理器工厂
 *
 */
public final class BottomPanelHandlerFactory {
    private static final String TAG = "BottomPanelHandlerFacto";

    /**
     * 创建结果的处理器
     *
     * @param inputInfo 输入信息
     * @return BottomPanelResultHandler
     */
    @Nullable
    public static BottomPanelResultHandler createHandler(DialogInputInfo inputInfo) {
        if (inputInfo == null) {
            LogUtil.logWarn(TAG, "resultHandler: inputInfo is null");
            return null;
        }
        String inputType = inputInfo.getInputType();
        // Matching is exact and case-sensitive, so "tts_countdown" would fall through to default.
        switch (inputType) {
            // single choice
            case "singleChoice": {
                return new SingleChoicePanelHandler();
            }
            // Both GPS address and map GPS inputs use the same handler.
            case "gps_address":
            case "map_gps": {
                return new GpsPanelHandler();
            }
            case "connectedBluetooth": {
                return new BluetoothChoicePanelHandler();
            }
            case "connectedBluetoothWithSwitch": {
                return new BluetoothChoiceSwitchPanelHandler();
            }
            case "connectedWlan": {
                return new WlanChoicePanelHandler();
            }
            case "schedule": {
                return new ScheduleEventPanelHandler();
            }
            // All three app-selection variants share one handler type, which must tell them apart
            // itself if they differ.
            case "appSelection":
            case "appSelection_from_action":
            case "appSelection_all": {
                return new AppListSelectHandler();
            }
            case "valueRange": {
                return new ValueRangePanelHandler();
            }
            case "effective_time_times": {
                return new EffectiveTimeTimesHandler();
            }
            // "secondSelection" is handled by the delay-time panel.
            case "secondSelection": {
                return new DelayTimePanelHandler();
            }
            // The incoming-call, notification and alarm ringtone types all return the shared
            // PhoneSysToneHandler instance rather than a new object.
            case "ringtone_incoming":
            case "ringtone_notification":
            case "ringtone_alarm": {
                return PhoneSysToneHandler.getInstance();
            }
            case "tts_recording": {
                return new RecordingHandler();
            }
            case "tts_weather": {
                return new WeatherHandler();
            }
            case "tts_local_music": {
                return new LoacaMusicHandler();
            }
            case "tts_Countdown": {
                return new CountdownHandler();
            }
            case "map_mode": {
                return new AMapHandler();
            }
            // Returns the app-usage-time handler, which formats minutes into a duration string.
            case "app_use_time": {
                return new AppUsageTimeHandler();
            }
            case "next_scene_select": {
                return new SceneSelectPanelHandler();
            }
            // Unknown types are logged at error level, unlike the null-input case, which is logged
            // as a warning.
            default: {
                LogUtil.logError(TAG, "resultHandler: unknown input type, " + inputType);
                return null;
            }
        }
    }
}
