package com.dorbebex.kidswatch.app.business.wechat.record;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

/**
 * Records the microphone into the chat's voice file and reports to its {@link RecordListener}
 * on the calling thread: START, PAUSE, RESUME and STOP, onComplete when a recording ends, and
 * why one could not start. The encoder is the platform's {@link MediaRecorder} (AAC in an ADTS
 * stream, which the tree's player reads); the tree holds no MP3 encoder.
 */
public class MP3Recorder {
    private final RecordListener listener;
    private File recordFile;
    private MediaRecorder mediaRecorder;

    public MP3Recorder(File recordFile, RecordListener listener) {
        this.recordFile = recordFile;
        this.listener = listener;
    }

    public void setRecordFile(File recordFile) {
        this.recordFile = recordFile;
    }

    /**
     * Starts recording into the record file; does nothing while a recording runs.
     */
    public void start() {
        if (mediaRecorder != null) {
            return;
        }
        if (recordFile == null) {
            if (listener != null) {
                listener.onFileNotFound();
            }
            return;
        }
        MediaRecorder recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(recordFile.getPath());
            recorder.prepare();
            recorder.start();
        } catch (IOException e) {
            recorder.release();
            if (listener != null) {
                listener.onIOException();
            }
            return;
        } catch (SecurityException e) {
            recorder.release();
            if (listener != null) {
                listener.onPermissionError();
            }
            return;
        } catch (RuntimeException e) {
            // The microphone is held by another recorder.
            recorder.release();
            if (listener != null) {
                listener.onRecordMayUsed();
            }
            return;
        }
        mediaRecorder = recorder;
        notifyStatus(RecordStatus.START);
    }

    public void pause() {
        if (mediaRecorder != null) {
            mediaRecorder.pause();
            notifyStatus(RecordStatus.PAUSE);
        }
    }

    public void resume() {
        if (mediaRecorder != null) {
            mediaRecorder.resume();
            notifyStatus(RecordStatus.RESUME);
        }
    }

    /**
     * Ends the recording: the file is complete, the listener gets STOP and onComplete.
     */
    public void stop() {
        if (release()) {
            notifyStatus(RecordStatus.STOP);
            if (listener != null) {
                listener.onComplete();
            }
        }
    }

    /**
     * Breaks the running recording off without reporting it, before the recorder is reused.
     */
    public void breakRecord() {
        release();
    }

    private boolean release() {
        if (mediaRecorder == null) {
            return false;
        }
        try {
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            // Stopped before any sound was written: the file is left short.
        }
        mediaRecorder.release();
        mediaRecorder = null;
        return true;
    }

    private void notifyStatus(RecordStatus status) {
        if (listener != null) {
            listener.onRecorderStatusChange(status);
        }
    }
}
