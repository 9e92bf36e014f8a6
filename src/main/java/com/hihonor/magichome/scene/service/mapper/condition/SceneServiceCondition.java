/*
 * Lists the phone system conditions that a scene can test, and the item-type strings that each
 * condition covers. Some constants reuse names from ConditionCapabilityItemType, while others use
 * literal Higher/Less pairs. getTypes hands out a copy of the array, and getVoType returns the
 * constant's own name.
 */
package com.hihonor.magichome.scene.service.mapper.condition;

import com.hihonor.magichome.scene.infrastructure.repo.condition.ConditionCapabilityItemType;
import com.hihonor.magichome.scene.service.mapper.common.ISceneServiceType;

import java.util.Arrays;

public enum SceneServiceCondition implements ISceneServiceType {
    RingerMode(new String[]{ConditionCapabilityItemType.RingerModeSilent.name(),
        ConditionCapabilityItemType.RingerModeNormal.name(),
        ConditionCapabilityItemType.RingerModeVibrate.name()}),
    ScreenState(new String[]{ConditionCapabilityItemType.ScreenStateShiny.name(),
        ConditionCapabilityItemType.ScreenStateDim.name()}),
    ScreenLockState(new String[]{ConditionCapabilityItemType.ScreenStateClose.name(),
        ConditionCapabilityItemType.ScreenStateOpen.name()}),
    ZenMode(new String[]{ConditionCapabilityItemType.ZenModeOpen.name(),
        ConditionCapabilityItemType.ZenModeClose.name()}),
    /**
     * The threshold-style conditions from here to SpeechVolume each carry a literal pair of
     * "Higher" and "Less" strings instead of ConditionCapabilityItemType names.
     */
    BatteryValue(new String[]{"BatteryChargeHigher",
        "BatteryChargeLess"}),
    NotificationVolume(new String[]{"NotificationVolumeHigher",
        "NotificationVolumeLess"}),
    AlarmVolume(new String[]{"AlarmVolumeHigher",
        "AlarmVolumeLess"}),
    MediaVolume(new String[]{"MediaVolumeHigher",
        "MediaVolumeLess"}),
    CallVolume(new String[]{"CallVolumeHigher",
        "CallVolumeLess"}),
    SpeechVolume(new String[]{"SpeechVolumeHigher",
        "SpeechVolumeLess"}),
    AudioMode(new String[]{ConditionCapabilityItemType.AudioPlaying.name(),
        ConditionCapabilityItemType.AudioSilence.name()});


    private static final String[] EMPTY_ARRAY = new String[]{};

    private final String[] types;

    SceneServiceCondition(String[] types) {
        this.types = types;
    }

    @Override
    public String[] getTypes() {
        // Every constant declared above passes a non-null array, so EMPTY_ARRAY is only a fallback
        // for a null array.
        if (types != null) {
            // The array is copied so that a caller cannot change the shared array held by the
            // constant.
            return Arrays.copyOf(types, types.length);
        }
        return EMPTY_ARRAY;
    }

    @Override
    public String getVoType() {
        return name();
    }
}
