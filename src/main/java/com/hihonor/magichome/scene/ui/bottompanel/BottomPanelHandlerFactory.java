/*
 * Maps the inputType string of a DialogInputInfo to a new BottomPanelResultHandler, which parses a
 * panel's result bundle and creates the panel fragment. createHandler builds a fresh handler on
 * each call. It returns null both for a null input and for any type not listed, logging a warning
 * in the second case, so callers must handle null.
 */
package com.hihonor.magichome.scene.ui.bottompanel;

import androidx.annotation.Nullable;

import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogInputInfo;
import com.hihonor.magichome.scene.ui.bottompanel.handler.BluetoothChoicePanelHandler;
import com.hihonor.magichome.scene.ui.bottompanel.handler.BluetoothChoiceSwitchPanelHandler;
import com.hihonor.magichome.scene.ui.bottompanel.handler.DelayTimePanelHandler;
import com.hihonor.magichome.scene.ui.bottompanel.handler.EffectiveTimeTimesHandler;
import com.hihonor.magichome.scene.ui.bottompanel.handler.GpsPanelHandler;
import com.hihonor.magichome.scene.ui.bottompanel.handler.SceneSelectPanelHandler;
import com.hihonor.magichome.scene.ui.bottompanel.handler.ScheduleEventPanelHandler;
import com.hihonor.magichome.scene.ui.bottompanel.handler.SingleChoicePanelHandler;
import com.hihonor.magichome.scene.ui.bottompanel.handler.ValueRangePanelHandler;
import com.hihonor.magichome.scene.ui.bottompanel.handler.WlanChoicePanelHandler;
import com.hihonor.magichome.utils.LogUtil;

/**
 * Bottom panel handler factory.
 *
 */
public final class BottomPanelHandlerFactory {
    /**
     * The tag is 23 characters long, the most that Log accepts on older Android releases.
     */
    public static final String TAG = "BottomPanelHandlerFacto";

    /**
     * Create handler.
     *
     * @param inputInfo the input info.
     * @return the bottom panel result handler.
     */
    @Nullable
    public static BottomPanelResultHandler createHandler(DialogInputInfo inputInfo) {
        if (inputInfo == null) {
            LogUtil.debug(TAG, "resultHandler: inputInfo is null");
            return null;
        }
        BottomPanelResultHandler resultHandler;
        String inputType = inputInfo.getInputType();
        // Type strings must match exactly, including case. For example,
        // "connectedBluetoothWithSwitch" gets the switch handler, "connectedBluetooth" gets the
        // plain one, and "ValueRange" falls through to default.
        switch (inputType) {
            case "singleChoice":
                resultHandler = new SingleChoicePanelHandler();
                break;
            case "connectedWlan":
                resultHandler = new WlanChoicePanelHandler();
                break;
            case "connectedBluetooth":
                resultHandler = new BluetoothChoicePanelHandler();
                break;
            case "connectedBluetoothWithSwitch":
                resultHandler = new BluetoothChoiceSwitchPanelHandler();
                break;
            case "schedule":
                resultHandler = new ScheduleEventPanelHandler();
                break;
            case "secondSelection":
                resultHandler = new DelayTimePanelHandler();
                break;
            case "valueRange":
                resultHandler = new ValueRangePanelHandler();
                break;
            case "effective_time_times":
                resultHandler = new EffectiveTimeTimesHandler();
                break;
            case "next_scene_select":
                resultHandler = new SceneSelectPanelHandler();
                break;
            case "gps_address":
                resultHandler = new GpsPanelHandler();
                break;
            // An unrecognized type gives null after a warning rather than an exception.
            default:
                LogUtil.warn(TAG, "resultHandler: unknown input type, " + inputType);
                resultHandler = null;
        }
        return resultHandler;
    }
}
