/*
 * Lists the system condition services, each with the event ids it covers, given as
 * ConditionCapabilityItemType constant names or as literal strings. SystemConditionMapper passes
 * all values to SystemCapabilityMapper to find the mapper for an event id and to build the event
 * id of a request.
 */
package com.hihonor.magichome.scene.ui.service.mapper.condition;

import com.hihonor.magichome.scene.infrastructure.repo.condition.ConditionCapabilityItemType;
import com.hihonor.magichome.scene.ui.service.mapper.common.ISceneServiceType;

public enum SceneServiceCondition implements ISceneServiceType {
    RingerMode(new String[]{ConditionCapabilityItemType.RingerModeSilent.name(),
            ConditionCapabilityItemType.RingerModeNormal.name(),
            ConditionCapabilityItemType.RingerModeVibrate.name()
    }),
    ScreenState(new String[]{ConditionCapabilityItemType.ScreenStateShiny.name(),
            ConditionCapabilityItemType.ScreenStateDim.name()
    }),
    ScreenLockState(new String[]{ConditionCapabilityItemType.ScreenStateClose.name(),
            ConditionCapabilityItemType.ScreenStateOpen.name()
    }),
    ZenMode(new String[]{ConditionCapabilityItemType.ZenModeOpen.name(),
            ConditionCapabilityItemType.ZenModeClose.name()
    }),
    /**
     * The threshold services name their two event ids directly as Higher and Less strings instead
     * of taking them from ConditionCapabilityItemType.
     */
    BatteryValue(new String[]{"BatteryChargeHigher", "BatteryChargeLess"}),
    NotificationVolume(new String[]{"NotificationVolumeHigher", "NotificationVolumeLess"}),
    AlarmVolume(new String[]{"AlarmVolumeHigher", "AlarmVolumeLess"}),
    MediaVolume(new String[]{"MediaVolumeHigher", "MediaVolumeLess"}),
    CallVolume(new String[]{"CallVolumeHigher", "CallVolumeLess"}),
    SpeechVolume(new String[]{"SpeechVolumeHigher", "SpeechVolumeLess"}),
    AudioMode(new String[]{ConditionCapabilityItemType.AudioPlaying.name(),
            ConditionCapabilityItemType.AudioSilence.name()
    });

    /**
     * Returned as is by getEventIds, so every caller shares this array.
     */
    public final String[] types;

    SceneServiceCondition(String[] types) {
        this.types = types;
    }

    @Override
    public String[] getEventIds() {
        return types;
    }

    /**
     * The service type is the constant's own name, so renaming a constant changes the string it
     * reports.
     */
    @Override
    public String getServiceType() {
        return name();
    }
}
