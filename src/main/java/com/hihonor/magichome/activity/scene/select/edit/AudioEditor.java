package com.hihonor.magichome.activity.scene.select.edit;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the audio editors: keeps the ranges to keep (in microseconds), runs an edit and tells
 * its listener the progress and the end.
 */
public abstract class AudioEditor {
    public int bufferSize = 256 * 1024;

    public List<Pair<Long, Long>> clipRanges = new ArrayList<>();

    public List<Pair<Long, Long>> segments = clipRanges;

    public volatile boolean running;

    public volatile boolean isEditing;

    public int sampleRate;

    public int channelCount;

    public int bytesPerSample;

    public ProgressListener progressListener;

    public abstract void editAudio(String inputPath, String outPath);

    public void reset() {
    }

    public void release() {
    }

    public AudioEditor setCutAreas(List<Pair<Long, Long>> cutAreas) {
        clipRanges = cutAreas == null ? new ArrayList<>() : cutAreas;
        segments = clipRanges;
        return this;
    }

    /**
     * Edits inputPath into outPath on the calling thread, then reports completion or the error.
     */
    public void cutAudio(String inputPath, String outPath, ProgressListener listener) {
        progressListener = listener;
        running = true;
        isEditing = true;
        try {
            editAudio(inputPath, outPath);
            running = false;
            isEditing = false;
            listener.onCompletion();
        } catch (Exception e) {
            listener.onException(e);
        } finally {
            running = false;
            isEditing = false;
            release();
        }
    }

    public interface ProgressListener {
        void onProgress(int progress);

        void onCompletion();

        void onException(Exception e);

        default void updateProgress(int progress) {
            onProgress(progress);
        }
    }
}
