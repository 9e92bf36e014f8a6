/*
 * Maps the channel names "MONO" and "STEREO" to the channel counts 1 and 2; getValue supplies the
 * number MediaRecorder takes, and @Keep stops shrinking from removing the constants.
 */
package com.hihonor.magichome.multimedia.audio.core.config;

import androidx.annotation.Keep;

import java.util.HashMap;
import java.util.Map;

@Keep
public enum AudioChannelType {
    MONO("MONO", 1),
    STEREO("STEREO", 2);

    private static final Map<String, AudioChannelType> TYPES_BY_VALUE = new HashMap<>();

    static {
        for (AudioChannelType type : AudioChannelType.values()) {
            TYPES_BY_VALUE.put(type.type, type);
        }
    }

    private final String type;
    private final int value;

    AudioChannelType(String type, int value) {
        this.type = type;
        this.value = value;
    }

    /**
     * Exact, case-sensitive lookup by name; any other string, including null, returns null.
     */
    public static AudioChannelType get(String type) {
        return TYPES_BY_VALUE.get(type);
    }

    public int getValue() {
        return value;
    }
}
