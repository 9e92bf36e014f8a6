/*
 * Maps the names "VOICE_RECOGNITION" and "MIC" to the values of the platform
 * MediaRecorder.AudioSource constants of the same names, passed to setAudioSource. get does an
 * exact, case-sensitive lookup and returns null for unknown names.
 */
package com.hihonor.magichome.multimedia.audio.core.config;

import androidx.annotation.Keep;

import java.util.HashMap;
import java.util.Map;

@Keep
public enum AudioSourceType {
    VOICE_RECOGNITION("VOICE_RECOGNITION", 6),
    MIC("MIC", 1);

    private static final Map<String, AudioSourceType> TYPES_BY_VALUE = new HashMap<>();

    static {
        for (AudioSourceType type : AudioSourceType.values()) {
            TYPES_BY_VALUE.put(type.type, type);
        }
    }

    private final String type;
    private final int value;

    AudioSourceType(String type, int value) {
        this.type = type;
        this.value = value;
    }

    public static AudioSourceType get(String type) {
        return TYPES_BY_VALUE.get(type);
    }

    public int getValue() {
        return value;
    }
}
