/*
 * Keeps one shared MP3Recorder behind a lazily created singleton. startRecord reports a null file
 * through onFileNotFound. Otherwise it either redirects the existing recorder to the new file or
 * builds a new recorder. stopRecord stops the recorder and drops it, so the next start creates a
 * new one. Pause and resume do nothing when no recorder exists.
 */
package com.dorbebex.kidswatch.app.business.wechat.record;

import java.io.File;

public class AudioRecordManager {
    private static AudioRecordManager mInstance;
    /**
     * This is null until the first startRecord with a file, and again after stopRecord.
     */
    private MP3Recorder recorder;

    /**
     * 单例模式获得实例
     */
    public static AudioRecordManager getInstance() {
        if (mInstance == null) {
            synchronized (AudioRecordManager.class) {
                if (mInstance == null) {
                    mInstance = new AudioRecordManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 暂停录制
     */
    public void pauseRecord() {
        if (recorder != null) {
            recorder.pause();
        }
    }

    /**
     * 继续录制
     */
    public void resumeRecord() {
        if (recorder != null) {
            recorder.resume();
        }
    }

    /**
     * 开始录制
     * @param file 文件
     * @param listener 回调监听
     */
    public void startRecord(File file, RecordListener listener) {
        if (file == null) {
            if (listener != null) {
                listener.onFileNotFound();
            }
            return;
        }
        // A reused recorder keeps the listener it was created with, so the listener passed on this
        // path is not applied.
        if (recorder != null) {
            // The current recording is broken off before the output file changes and recording
            // restarts.
            recorder.breakRecord();
            recorder.setRecordFile(file);
            recorder.start();
        } else {
            recorder = new MP3Recorder(file, listener);
            recorder.start();
        }
    }

    /**
     * 停止录制
     */
    public void stopRecord() {
        if (recorder != null) {
            recorder.stop();
            // Clearing the field makes the next startRecord build a fresh recorder bound to its
            // own listener.
            recorder = null;
        }
    }
}
