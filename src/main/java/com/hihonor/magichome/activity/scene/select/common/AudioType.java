/*
 * Identifies an audio file's kind from its path. The first constant whose non-empty suffix ends
 * the normalized path wins. Then, unless the result is MP3, the file's last bytes are compared
 * with a fixed tag, and a match turns the result into SAMPLE.
 */
package com.hihonor.magichome.activity.scene.select.common;

import android.text.TextUtils;

import com.hihonor.framework.common.IoUtils;
import com.hihonor.magichome.utils.LogUtil;

import java.io.RandomAccessFile;
import java.text.Normalizer;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Enumeration of the audio type.
 */
public enum AudioType {
    SAMPLE(""),
    MP3(".mp3"),
    RAW("_text"),
    WAV(".wav"),
    AMR(".amr"),
    AAC(".aac"),
    W4A(".m4a"),
    REALTIME(""),
    UNKNOWN("");

    /**
     * The trailer compared with the file's final bytes; its size sets how many bytes are read.
     */
    public static final List<Byte> SAMPLES_BOX_TAG =
            Collections.unmodifiableList(Arrays.asList((byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xff));

    private final String mSuffix;

    AudioType(String suffix) {
        mSuffix = suffix;
    }

    /**
     * Returns false for files no longer than the tag, on any open or read error, and at the first
     * byte that differs.
     */
    private static boolean isAudioFileWithSample(String path) {
        RandomAccessFile file = null;
        try {
            file = new RandomAccessFile(path, "r");
            final int tagLength = SAMPLES_BOX_TAG.size();
            if (file.length() <= tagLength) {
                return false;
            }
            file.seek(file.length() - tagLength);
            byte[] tag = new byte[tagLength];
            file.readFully(tag);
            for (int i = 0; i < tagLength; i++) {
                if (tag[i] != SAMPLES_BOX_TAG.get(i)) {
                    return false;
                }
            }
            return true;
        } catch (Throwable ignore) {
            LogUtil.logError("AudioType", "isAudioFileWithSample: error");
        } finally {
            IoUtils.closeSecure(file);
        }
        return false;
    }

    /**
     * Get the suffix of the audio type.
     *
     * @return The suffix of the audio type
     */
    public String suffix() {
        return mSuffix;
    }

    /**
     * Get the audio type for the path.
     *
     * @param path The path of a file
     * @return The audio type for the path
     */
    public static AudioType of(String path) {
        if (TextUtils.isEmpty(path)) {
            return UNKNOWN;
        }
        // NFKC folds compatibility forms such as full-width letters, so such a suffix still
        // matches. Declaration order decides when several suffixes fit.
        path = Normalizer.normalize(path, Normalizer.Form.NFKC);
        AudioType type = UNKNOWN;
        for (AudioType t : values()) {
            if (!TextUtils.isEmpty(t.mSuffix) && path.endsWith(t.mSuffix)) {
                type = t;
                break;
            }
        }
        // For example, clip.wav ending in four 0xFF bytes yields SAMPLE, while clip.mp3 with the
        // same ending stays MP3. An unmatched path can also become SAMPLE.
        return type != MP3 && isAudioFileWithSample(path) ? SAMPLE : type;
    }
}
