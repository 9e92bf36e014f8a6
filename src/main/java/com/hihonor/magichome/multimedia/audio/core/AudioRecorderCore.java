/*
 * Records raw samples from AudioRecord and streams them into a new file in the app-private
 * audioFiles directory. config releases any previous recorder, merges the given options into the
 * stored values, builds the AudioRecord and creates the empty output file. startRecord then runs
 * run() on AsyncTask's thread pool, which writes each buffer it reads until the recorder is
 * released. pauseRecord and resumeRecord stop and restart capture on the same AudioRecord while
 * run() keeps its file open, and stopRecord releases it, which ends the loop. The audioRecord,
 * mFilePath and minBufferSize fields are shared between the caller's thread and that pool thread.
 */
package com.hihonor.magichome.multimedia.audio.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioRecord;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.hihonor.magichome.multimedia.audio.IAudioRecorder;
import com.hihonor.magichome.utils.FileUtil;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class AudioRecorderCore implements IAudioRecorder, Runnable {
    private static final String TAG = "AudioRecorder";
    private static final String FILE_DIR = "audioFiles";
    private AudioRecord audioRecord;
    private String mFilePath;
    /**
     * Set by config from getMinBufferSize; it is used both as the AudioRecord buffer size and as
     * the chunk size of each read in run().
     */
    private int minBufferSize;
    /**
     * These defaults are used unless config supplies a non-null replacement, which for the two
     * Integer options must also be non-zero. Replacements persist into later config calls on the
     * same instance.
     */
    private int samplingRate = 24000;
    private int audioSource = 1;
    private int audioChannel = 16;
    private int audioTrackChannel = 4;
    private int audioEncodingBit = 2;

    /**
     * Throws rather than returning a result, so callers handle an uninitialized recorder in their
     * IllegalStateException handler.
     */
    private void checkAudioRecordUnInitState(AudioRecord audioRecord) {
        if (audioRecord == null) {
            throw new NullPointerException("audioRecord is null");
        }
        if (audioRecord.getState() == audioRecord.STATE_UNINITIALIZED) {
            throw new IllegalStateException(
                    "audioRecord 已经被释放资源，需要重新进行初始化");
        }
    }

    /**
     * Rejects a pause when capture is already stopped, so a second pauseRecord returns false
     * instead of calling stop again.
     */
    private void checkPauseState(AudioRecord audioRecord) {
        checkAudioRecordUnInitState(audioRecord);
        if (audioRecord.getRecordingState() == audioRecord.RECORDSTATE_STOPPED) {
            throw new IllegalStateException(
                    "已经处于pause");
        }
    }

    /**
     * Rejects a resume while already recording, so a repeated resumeRecord returns false without
     * calling startRecording.
     */
    private void checkResumeState(AudioRecord audioRecord) {
        checkAudioRecordUnInitState(audioRecord);
        if (audioRecord.getRecordingState() == audioRecord.RECORDSTATE_RECORDING) {
            throw new IllegalStateException(
                    "已经处于recording");
        }
    }

    /**
     * A random hex part plus the current millisecond time keeps names distinct between config
     * calls. The .pcm suffix matches run(), which writes samples with no header.
     */
    private String generateFilePath() {
        return getFileDir() + SecurityUtil.randomHexString(3) + "_" + System.currentTimeMillis()
                + ".pcm";
    }

    /**
     * getDir creates the private directory if needed; on IOException the empty prefix turns the
     * generated file path into a relative one.
     */
    private String getFileDir() {
        try {
            return HonorApplicationUtil.getContext().getDir(FILE_DIR, Context.MODE_PRIVATE)
                    .getCanonicalPath() + File.separator;
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * Clears the field even when stop or release throws IllegalStateException, so the next config
     * always builds a fresh AudioRecord.
     */
    private void release() {
        if (this.audioRecord == null) {
            LogUtil.logError(TAG, "release fail, mediaRecorder is null");
            return;
        }
        try {
            this.audioRecord.stop();
            this.audioRecord.release();
        } catch (IllegalStateException e) {
            LogUtil.logErrorWithThrowable(TAG, "release fail, IllegalStateException", e);
        }
        this.audioRecord = null;
        LogUtil.logInfo(TAG, "release success");
    }

    @SuppressLint("MissingPermission")
    @Override
    public boolean config(AudioRecordConfig config) {
        if (config == null) {
            LogUtil.logError(TAG, "config is null");
            return false;
        }
        try {
            if (this.audioRecord != null) {
                release();
            }
            // Cleared first so that any failure below leaves getFilePath empty, and run() then
            // exits without writing.
            this.mFilePath = "";

            // 如果选项集合中有设置对应项的配置选项，则使用设置项
            if (config.getAudioSource() != null) {
                this.audioSource = config.getAudioSource().getValue();
            }
            if (config.getAudioChannel() != null) {
                this.audioChannel = config.getAudioChannel().getValue();
            }
            // Zero is treated like null for both numeric options. For example, a samplingRate of 0
            // keeps 24000, or whatever value an earlier config set.
            if (config.getEncodingBitRate() != null && config.getEncodingBitRate() != 0) {
                this.audioEncodingBit = config.getEncodingBitRate();
            }
            if (config.getSamplingRate() != null && config.getSamplingRate() != 0) {
                this.samplingRate = config.getSamplingRate();
            }
            LogUtil.logInfoFormatted(TAG, true,
                    "config param : audioSource is {}, audioChannel is {}, encodingBitRate is {}, samplingRate is {}",
                    String.valueOf(this.audioSource), String.valueOf(this.audioChannel), String.valueOf(this.audioEncodingBit),
                    String.valueOf(this.samplingRate));
            // Any exception from these two calls or the file steps below reaches the outer
            // handler, which releases the recorder and returns false.
            this.minBufferSize = AudioRecord.getMinBufferSize(this.samplingRate, this.audioChannel,
                    this.audioEncodingBit);
            this.audioRecord = new AudioRecord(this.audioSource, this.samplingRate, this.audioChannel,
                    this.audioEncodingBit, this.minBufferSize);

            String fileName = generateFilePath();
            // Deleting a leftover file of the same name lets createNewFile succeed, because
            // createNewFile returns false when the file already exists.
            if (FileUtil.fileExists(fileName)) {
                FileUtil.deleteFile(fileName);
            }
            FileUtil.createDirectory(getFileDir());
            File outputFile = new File(fileName);
            try {
                if (!outputFile.createNewFile()) {
                    LogUtil.logInfoFormatted(TAG, true, "config fail, , createNewFile fail");
                    return false;
                }
            } catch (IOException e) {
                LogUtil.logErrorWithThrowable(TAG, "config fail, createNewFile IOException", e);
                return false;
            }

            this.mFilePath = fileName;
            LogUtil.logInfo(TAG, "config success");
            return true;
        } catch (Exception e) {
            LogUtil.logError(TAG, "config, Exception");
            release();
            return false;
        }
    }

    @Override
    public String getFilePath() {
        return this.mFilePath;
    }

    @Override
    public boolean pauseRecord() {
        if (this.audioRecord == null) {
            LogUtil.logDebug(TAG, "audioRecord is null");
            return false;
        }
        try {
            checkPauseState(this.audioRecord);
            this.audioRecord.stop();
        } catch (IllegalStateException e) {
            LogUtil.logDebug(TAG, "pauseRecord exception");
            return false;
        }
        return true;
    }

    @Override
    public boolean resumeRecord() {
        if (this.audioRecord == null) {
            LogUtil.logDebug(TAG, "audioRecord is null");
            return false;
        }
        try {
            checkResumeState(this.audioRecord);
            this.audioRecord.startRecording();
        } catch (IllegalStateException e) {
            LogUtil.logDebug(TAG, "resumeRecord exception");
            return false;
        }
        return true;
    }

    @Override
    public boolean startRecord() {
        if (this.audioRecord == null) {
            LogUtil.logError(TAG, "startRecord fail, mediaRecorder is null");
            return false;
        }
        try {
            // Returns as soon as run() is queued, so true does not mean capture has begun; errors
            // inside run() are only logged.
            AsyncTask.THREAD_POOL_EXECUTOR.execute(this);
        } catch (IllegalStateException e) {
            LogUtil.logErrorWithThrowable(TAG, "startRecord fail, IllegalStateException", e);
            return false;
        }
        LogUtil.logInfo(TAG, "startRecord success");
        return true;
    }

    @Override
    public boolean stopRecord() {
        if (this.audioRecord == null) {
            LogUtil.logError(TAG, "stopRecord fail, mediaRecorder is null");
            return false;
        }
        try {
            // release puts the AudioRecord into STATE_UNINITIALIZED, which ends the loop in run().
            // The field is not cleared, so later pauseRecord and resumeRecord calls return false
            // through checkAudioRecordUnInitState.
            this.audioRecord.stop();
            this.audioRecord.release();
        } catch (IllegalStateException e) {
            LogUtil.logErrorWithThrowable(TAG, "stopRecord fail, IllegalStateException", e);
            return false;
        }
        LogUtil.logInfo(TAG, "stopRecord success");
        return true;
    }

    @Override
    public void run() {
        LogUtil.logInfo(TAG, "startRecord run, start");
        LogUtil.logDebug(TAG, "startRecord run, filePath is " + mFilePath);
        // An empty path means config failed or never completed, so nothing is recorded.
        if (TextUtils.isEmpty(mFilePath)) {
            LogUtil.logWarn(TAG, "startRecord run, filePath is empty");
            return;
        }
        File file = new File(mFilePath);
        // Only the directory is recreated here; the FileOutputStream below creates the file
        // itself.
        if (!file.exists()) {
            LogUtil.logWarn(TAG, "startRecord run, file not exists");
            final boolean ret = FileUtil.createDirectory(getFileDir());
            LogUtil.logInfo(TAG, "startRecord run, create dir result is " + ret);
        }

        FileOutputStream fos = null;
        BufferedOutputStream bos = null;
        try {
            byte[] buffer = new byte[minBufferSize];
            fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos);

            this.audioRecord.startRecording();
            // Runs until stopRecord releases the recorder. While paused, the recording state is
            // STOPPED, so the loop keeps spinning without reading and the file stays open; after
            // resumeRecord's startRecording, reads append to the same file again.
            while (this.audioRecord.getState() != AudioRecord.STATE_UNINITIALIZED) {
                if (this.audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                    final int read = this.audioRecord.read(buffer, 0, minBufferSize);
                    // Zero or negative results, which are error codes from read, are skipped
                    // instead of ending the loop.
                    if (read > 0) {
                        bos.write(buffer, 0, read);
                    }
                }
            }
            LogUtil.logInfo(TAG, "startRecord complete success");
        } catch (FileNotFoundException e) {
            LogUtil.logInfo(TAG, "recordFailed FileNotFoundException:" + e.getMessage());
        } catch (IOException e) {
            LogUtil.logInfo(TAG, "recordFailed IOException:" + e.getMessage());
        } catch (Exception e) {
            LogUtil.logInfo(TAG, "recordFailed Exception:" + e.getMessage());
        } finally {
            LogUtil.logDebug(TAG, "finally ");
            // Releases again after stopRecord's release, and also covers exits through an
            // exception. Closing bos first flushes its buffered bytes into fos before fos is
            // closed.
            if (this.audioRecord != null) {
                this.audioRecord.release();
            }
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    LogUtil.logDebug(TAG, e.getMessage());
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    LogUtil.logDebug(TAG, e.getMessage());
                }
            }
        }
    }
}
