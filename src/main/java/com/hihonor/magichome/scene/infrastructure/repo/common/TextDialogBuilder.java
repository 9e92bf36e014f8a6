/*
 * Supplies fixed, text-only dialog content. Each constant stores one string resource. mapping()
 * builds a DialogOutputInfo with that resource as content and output type "text". It returns that
 * object wrapped in one DialogBuilder inside a one-element list. No input is collected, so the
 * result depends only on the constant.
 */
package com.hihonor.magichome.scene.infrastructure.repo.common;

import androidx.annotation.StringRes;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogBuilder;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogOutputInfo;
import com.hihonor.magichome.scene.domain.entity.DialogBuilderListMapper;

import java.util.Collections;
import java.util.List;

public enum TextDialogBuilder implements DialogBuilderListMapper {
    PlayLastMusic(R.string.scene_add_action_system_media_play_last),
    WlanDisconnectState(R.string.scene_effect_condition_local_phone_state_wifi_null),
    BluetoothConnectState(R.string.scene_effect_condition_ble_state_null),

    CallingIn(R.string.scene_effect_condition_mode_call_on_sub),
    CallingOut(R.string.scene_effect_condition_mode_call_no_sub),
    HotspotPersonalOther(R.string.scene_new_condition_system_hotspot_personal_connect),
    BatteryStatusFull(R.string.scene_effect_condition_state_battery_status_full),
    BatteryStatusCharging(R.string.scene_effect_condition_state_battery_status_charging),
    BatteryStatusDischarging(R.string.scene_effect_condition_state_battery_status_discharging),
    CallRinging(R.string.scene_new_condition_system_call_here),
    CallAnswer(R.string.scene_new_condition_system_call_answer),
    CallIdle(R.string.scene_new_condition_system_call_hang_up),
    CallDial(R.string.scene_new_condition_system_call_dial),
    PlayCurrentCoulomb(R.string.scene_add_action_item_remind_broadcast_current_coulomb),
    PlayCurrentTime(R.string.scene_add_action_item_remind_broadcast_current_time),
    AMapExit(R.string.scene_add_action_app_service_amap_exit_navi),
    CloseAlarmClock(R.string.scene_new_condition_system_close_any_alarm),

    /**
     * The lone semicolon ends the constant list, so new constants go above it and each one needs a
     * trailing comma.
     */
    ;

    /**
     * Android string resource id used as the dialog body. It is fixed per constant when the enum
     * is initialised.
     */
    private final int contentResId;

    TextDialogBuilder(@StringRes int contentResId) {
        this.contentResId = contentResId;
    }

    @Override
    public List<DialogBuilder> mapping() {
        DialogOutputInfo outputInfo = DialogOutputInfo.Builder.create()
                .content(contentResId)
                .outputType("text")
                .build();
        // Collections.singletonList gives an immutable list, so callers cannot add more builders
        // to it. A new list and builder are created on every call.
        return Collections.singletonList(new DialogBuilder(outputInfo));
    }
}
