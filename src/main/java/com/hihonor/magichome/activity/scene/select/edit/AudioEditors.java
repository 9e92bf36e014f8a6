package com.hihonor.magichome.activity.scene.select.edit;

import com.hihonor.magichome.activity.scene.select.common.AudioType;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

/**
 * Mapping for all the audio editors.
 */
public class AudioEditors {
    public static final Map<AudioType, Supplier<AudioEditor>> editors = new HashMap<>(6);

    static {
        editors.put(AudioType.W4A, AacAudioEditor::new);
        editors.put(AudioType.WAV, WavAudioEditor::new);
        editors.put(AudioType.RAW, RawAudioEditor::new);
        editors.put(AudioType.AMR, Mp3AudioEditor::new);
        editors.put(AudioType.MP3, Mp3AudioEditor::new);
    }

    /**
     * Create the default audio editor for the type.
     *
     * @param type The audio type to create the default audio editor
     * @return The default audio editor for the type
     */
    public static AudioEditor createEditor(AudioType type) {
        // A null or unmapped type (SAMPLE, AAC, REALTIME, UNKNOWN) falls back to the M4A editor.
        Supplier<AudioEditor> s = editors.get(type);
        if (s == null) {
            s = editors.get(AudioType.W4A);
        }

        return s.get();
    }

    /**
     * Create the default audio editor for the path.
     *
     * @param path The path of an audio file
     * @return The default audio editor for the path
     */
    public static AudioEditor createEditorForFile(String path) {
        // Suffixes are checked in the order wav, amr, mp3, and anything else uses the M4A editor.
        // The path must not be null. No NFKC normalisation or sample-tag check is done here,
        // unlike AudioType.of.
        AudioType type = AudioType.WAV;
        if (!path.endsWith(type.suffix())) {
            type = AudioType.AMR;
            if (!path.endsWith(type.suffix())) {
                type = AudioType.MP3;
                if (!path.endsWith(type.suffix())) {
                    type = AudioType.W4A;
                }
            }
        }

        return createEditor(type);
    }
}
