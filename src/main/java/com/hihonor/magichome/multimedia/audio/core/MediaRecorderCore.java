/*
 * Records audio to an AAC (ADTS) file through the platform MediaRecorder, writing each recording
 * to a new file in the app's private "audioFiles" directory. config must run first. It releases
 * any earlier recorder, builds a new one from the config with defaults for missing values, creates
 * the empty output file and keeps its path in filePath. startRecord then prepares and starts that
 * same recorder, and pause, resume and stop act on it through the shared recorder field. The error
 * listener releases the recorder and nulls the field, so later control calls return false until
 * config runs again.
 */
package com.hihonor.magichome.multimedia.audio.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaRecorder;

import com.hihonor.magichome.multimedia.audio.IAudioRecorder;
import com.hihonor.magichome.utils.FileUtil;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;

import java.io.File;
import java.io.IOException;

public class MediaRecorderCore implements IAudioRecorder {

    private static final String TAG = "AudioRecorder";

    /**
     * Shared by every control method, and each public control method checks it for null first;
     * null means it was never configured, or it was cleared by handleError or releaseRecorder.
     */
    public MediaRecorder recorder;

    /**
     * Reset to empty at the start of each non-null config call and set only once the output file
     * has been created on disk.
     */
    public String filePath;

    public static void logInfo(MediaRecorder mediaRecorder, int what, int extra) {
        LogUtil.logInfoFormatted(TAG, true, "mediaRecorder onInfo, what is {}, extra is {}",
                String.valueOf(what), String.valueOf(extra));
    }

    /**
     * Joins the directory, a random hex string and the current time in milliseconds, for example
     * "<dir><hex>_<millis>.aac", so two recordings started in the same millisecond are unlikely to
     * collide; if the directory lookup failed, this is a bare file name.
     */
    public final String createOutputFilePath() {
        String randomHexString = SecurityUtil.randomHexString(3);
        long curTimestamp = System.currentTimeMillis();
        return getAudioDirPath() + randomHexString + "_" + curTimestamp + ".aac";
    }

    @Override
    @SuppressLint("MissingPermission")
    public boolean config(AudioRecordConfig config) {
        // A null config returns false before the existing recorder or filePath is touched.
        if (config == null) {
            LogUtil.logError(TAG, "config is null");
            return false;
        }
        try {
            // Frees the previous native recorder before a new one replaces the field, so its
            // resources are not left held.
            if (recorder != null) {
                releaseRecorder();
            }
            filePath = "";
            recorder = new MediaRecorder();
            // Any setting left out falls back to a default: the VOICE_RECOGNITION source and 1
            // channel.
            int audioSource =
                    config.getAudioSource() != null
                            ? config.getAudioSource().getValue()
                            : MediaRecorder.AudioSource.VOICE_RECOGNITION;
            int audioChannel =
                    config.getAudioChannel() != null
                            ? config.getAudioChannel().getValue()
                            : 1;
            // Zero counts as unset for bit rate and sampling rate, so a config with bit rate 0 and
            // no sampling rate records at 16 * 1024 = 16384 bps and 44100 Hz.
            int encodingBitRate =
                    config.getEncodingBitRate() != null
                            && config.getEncodingBitRate() != 0
                            ? config.getEncodingBitRate()
                            : 16 * 1024;
            int samplingRate =
                    config.getSamplingRate() != null
                            && config.getSamplingRate() != 0
                            ? config.getSamplingRate()
                            : 44100;
            LogUtil.logInfoFormatted(TAG, true, "config param : audioSource is {}, audioChannel "
                            + "is {}, encodingBitRate is {}, samplingRate is {}", String.valueOf(audioSource),
                    String.valueOf(audioChannel), String.valueOf(encodingBitRate), String.valueOf(samplingRate));
            // The platform needs this order: source before output format, encoder after format,
            // and the output file before prepare in startRecord. A wrong order throws
            // IllegalStateException, which the outer catch turns into false.
            recorder.setAudioSource(audioSource);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            // A maximum duration of 0 disables the time limit, so recording runs until it is
            // stopped.
            recorder.setMaxDuration(0);
            recorder.setAudioChannels(audioChannel);
            recorder.setAudioEncodingBitRate(encodingBitRate);
            recorder.setAudioSamplingRate(samplingRate);
            String recordFilePath = createOutputFilePath();
            // createNewFile returns false for an existing file, so a leftover file at the same
            // path is deleted first.
            if (FileUtil.fileExists(recordFilePath)) {
                FileUtil.deleteFile(recordFilePath);
            }
            FileUtil.createDirectory(getAudioDirPath());
            File file = new File(recordFilePath);
            try {
                if (!file.createNewFile()) {
                    LogUtil.logInfoFormatted(TAG, true, "config fail, , createNewFile fail");
                    return false;
                }
            } catch (IOException e) {
                LogUtil.logErrorWithThrowable(TAG, "config fail, createNewFile IOException", e);
                return false;
            }
            // Set before the output file is handed to the recorder, so getFilePath points at the
            // file this recorder writes.
            filePath = recordFilePath;
            recorder.setOutputFile(recordFilePath);
            // Errors go to handleError, which tears the recorder down; info events are only
            // logged.
            recorder.setOnErrorListener((mediaRecorder, what, extra) -> handleError(mediaRecorder, what, extra));
            recorder.setOnInfoListener((mediaRecorder, what, extra) -> logInfo(mediaRecorder, what, extra));
            LogUtil.logInfo(TAG, "config success");
            return true;
        } catch (Exception e) {
            LogUtil.logError(TAG, "config, Exception");
            return false;
        }
    }

    /**
     * getDir creates the directory if it is missing. The trailing separator lets file names be
     * appended directly. The method returns an empty string if the canonical path cannot be
     * resolved.
     */
    public final String getAudioDirPath() {
        try {
            return HonorApplicationUtil.getContext().getDir("audioFiles", Context.MODE_PRIVATE).getCanonicalPath()
                    + File.separator;
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * Runs from the error listener; after this the field is null, so every control method fails
     * fast until config runs again.
     */
    public final void handleError(MediaRecorder mediaRecorder, int what, int extra) {
        LogUtil.logErrorFormatted(TAG, true, "mediaRecorder onError, what is {}, extra is {}",
                String.valueOf(what), String.valueOf(extra));
        recorder.stop();
        recorder.release();
        recorder = null;
    }

    /**
     * Stops, resets and releases in that order; an IllegalStateException is logged and the field
     * is still cleared, so config can build a fresh recorder.
     */
    public final void releaseRecorder() {
        if (recorder == null) {
            LogUtil.logError(TAG, "release fail, mediaRecorder is null");
        }
        try {
            recorder.stop();
            recorder.reset();
            recorder.release();
        } catch (IllegalStateException e) {
            LogUtil.logErrorWithThrowable(TAG, "release fail, IllegalStateException", e);
        }
        recorder = null;
        LogUtil.logInfo(TAG, "release success");
    }

    @Override
    public String getFilePath() {
        return filePath;
    }

    @Override
    public boolean pauseRecord() {
        if (recorder == null) {
            LogUtil.logError(TAG, "pauseRecord fail, mediaRecorder is null");
            return false;
        }
        try {
            // Pause and resume only succeed while recording or paused; otherwise the platform
            // throws IllegalStateException, and this returns false.
            recorder.pause();
        } catch (IllegalStateException e) {
            LogUtil.logErrorWithThrowable(TAG, "pauseRecord fail, IOException", e);
            return false;
        }
        LogUtil.logInfo(TAG, "pauseRecord success");
        return true;
    }

    @Override
    public boolean resumeRecord() {
        if (recorder == null) {
            LogUtil.logError(TAG, "resumeRecord fail, mediaRecorder is null");
            return false;
        }
        try {
            recorder.resume();
        } catch (IllegalStateException e) {
            LogUtil.logErrorWithThrowable(TAG, "resumeRecord fail, IOException", e);
            return false;
        }
        LogUtil.logInfo(TAG, "resumeRecord success");
        return true;
    }

    @Override
    public boolean startRecord() {
        if (recorder == null) {
            LogUtil.logError(TAG, "startRecord fail, mediaRecorder is null");
            return false;
        }
        try {
            // prepare must come before start. An unusable output file surfaces as IOException, and
            // a recorder that is not fully configured surfaces as IllegalStateException; both
            // return false.
            recorder.prepare();
            recorder.start();
        } catch (IOException e) {
            LogUtil.logErrorWithThrowable(TAG, "startRecord fail, IOException", e);
            return false;
        } catch (IllegalStateException e) {
            LogUtil.logErrorWithThrowable(TAG, "startRecord fail, IllegalStateException", e);
            return false;
        }
        LogUtil.logInfo(TAG, "startRecord success");
        return true;
    }

    @Override
    public boolean stopRecord() {
        if (recorder == null) {
            LogUtil.logError(TAG, "stopRecord fail, mediaRecorder is null");
            return false;
        }
        try {
            // The recorder is released here, so the next recording needs another config call.
            recorder.stop();
            recorder.reset();
            recorder.release();
        } catch (IllegalStateException e) {
            LogUtil.logErrorWithThrowable(TAG, "stopRecord fail, IllegalStateException", e);
            return false;
        }
        LogUtil.logInfo(TAG, "stopRecord success");
        return true;
    }

}
