/*
 * Records audio to a timestamped AAC file and reports progress to a
 * SceneMediaHelper.OnMediaRecordListener. A ConfigBuilder supplies the source, channel count, bit
 * rate and sample rate. withConfig stores the listener and builds a fresh MediaRecorder with its
 * output file. startRecord then prepares and starts it, and stopRecord stops and releases it. The
 * recorder, outputPath and listener fields carry state between these calls, so withConfig must
 * come first. Without it, startRecord only reports an error and stopRecord returns false. Local
 * failures are reported with codes -1 or -2, and MediaRecorder's own what codes are passed through
 * otherwise.
 */
package com.hihonor.magichome.fragment.scene;

import android.media.MediaRecorder;

import com.hihonor.magichome.activity.scene.select.util.MediaFileUtils;
import com.hihonor.magichome.utils.FileUtil;
import com.hihonor.magichome.utils.LogUtil;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 媒体录制管理类
 */
public class MediaRecorderHelper {
    private static final String TAG = "TagMediaRecorderHelper";
    public final ConfigBuilder config;
    /**
     * Null until withConfig builds a recorder, and set back to null by releaseRecorder. Every
     * method checks it before use.
     */
    public MediaRecorder recorder;
    public SceneMediaHelper.OnMediaRecordListener listener;
    public final String fileNameFormat = "yyyyMMdd_HHmmss";
    public SimpleDateFormat dateFormat;
    /**
     * Cleared to empty at the start of withConfig and set to the real path only after the file has
     * been created. The listener callbacks wrap it in a File.
     */
    public String outputPath;

    /**
     * 构造函数
     * @param config 配置
     */
    public MediaRecorderHelper(ConfigBuilder config) {
        this.config = config;
    }

    public final SimpleDateFormat getDateFormat() {
        if (dateFormat == null) {
            dateFormat = new SimpleDateFormat(fileNameFormat, Locale.getDefault());
        }
        return dateFormat;
    }

    /**
     * Names follow yyyyMMdd_HHmmss.aac in the default locale, so two sessions started within the
     * same second map to the same path. The path is joined directly onto getRecordPath without
     * adding a separator.
     */
    public final String createOutputPath() {
        long timestamp = System.currentTimeMillis();
        String fileName = getDateFormat().format(timestamp);
        return MediaFileUtils.getRecordPath() + fileName + ".aac";
    }

    /**
     * Forwards MediaRecorder's what code, with extra in the message, and then tears the recorder
     * down. Recording again therefore needs another withConfig.
     */
    public final void onRecorderError(MediaRecorder mr, int what, int extra) {
        LogUtil.logErrorFormatted(TAG, true, "withConfig mediaRecorder onError, what is {}, extra is {}", String.valueOf(what), String.valueOf(extra));
        if (listener != null) {
            listener.onRecordError(what, "withConfig setOnErrorListener e:" + extra);
        }
        releaseRecorder();
    }
    /**
     * Info events are reported through the same onRecordError callback as errors, carrying
     * MediaRecorder's what code.
     */
    public final void onRecorderInfo(MediaRecorder mr, int what, int extra) {
        LogUtil.logInfoFormatted(TAG, true, "mediaRecorder onInfo, what is {}, extra is {}", String.valueOf(what), String.valueOf(extra));
        listener.onRecordError(what, "withConfig setOnInfoListener e:" + extra);
    }

    public final void releaseRecorder() {
        if (recorder == null) {
            LogUtil.logError(TAG, "release fail, mediaRecorder is null");
            return;
        }
        // An IllegalStateException from any of these calls is logged. The field is cleared either
        // way, so later calls see no recorder.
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

    /**
     * MediaRecorder requires prepare before start. onRecordSaved fires as soon as recording
     * begins, not when the file is complete. An IOException from prepare reports -1, and an
     * IllegalStateException reports -2.
     */
    public void startRecord() {
        if (recorder == null) {
            LogUtil.logError(TAG, "startRecord fail, mediaRecorder is null");
            if (listener != null) {
                listener.onRecordError(-1, "startRecord fail, mediaRecorder is null");
            }
            return;
        }
        try {
            recorder.prepare();
            recorder.start();
            if (listener != null) {
                listener.onRecordSaved(new File(outputPath));
            }
        } catch (IOException e) {
            LogUtil.logErrorWithThrowable(TAG, "startRecord fail, IOException", e);
            if (listener != null) {
                listener.onRecordError(-1, "startRecord fail, IOException e:" + e.getMessage());
            }
        } catch (IllegalStateException e) {
            LogUtil.logErrorWithThrowable(TAG, "startRecord fail, IllegalStateException", e);
            if (listener != null) {
                listener.onRecordError(-2, "startRecord fail, IllegalStateException e:" + e.getMessage());
            }
        }
        LogUtil.logInfo(TAG, "startRecord success");
    }

    /**
     * Stop, reset and release end the session and then send the output file to onRecordFinished.
     * Returns false when there is no recorder or when stop throws IllegalStateException, for
     * example if recording never started.
     */
    public boolean stopRecord() {
        if (recorder == null) {
            LogUtil.logError(TAG, "stopRecord fail, mediaRecorder is null");
            return false;
        }
        try {
            recorder.stop();
            recorder.reset();
            recorder.release();
            if (listener != null) {
                listener.onRecordFinished(new File(outputPath));
            }
        } catch (IllegalStateException e) {
            LogUtil.logErrorWithThrowable(TAG, "stopRecord fail, IllegalStateException", e);
            return false;
        }
        LogUtil.logInfo(TAG, "stopRecord success");
        return true;
    }

    /**
     * The listener is stored before the config check, so even a missing config reaches it as error
     * -1. Any recorder from an earlier session is released before a new one is built.
     */
    public void withConfig(SceneMediaHelper.OnMediaRecordListener listener) {
        this.listener = listener;
        if (config == null) {
            LogUtil.logError(TAG, "withConfig config is null");
            if (this.listener != null) {
                this.listener.onRecordError(-1, "withConfig config is null");
            }
            return;
        }
        try {
            if (recorder != null) {
                releaseRecorder();
            }
            // Cleared first so that a setup which fails part-way does not leave the previous
            // session's path in place.
            outputPath = "";
            recorder = new MediaRecorder();
            // MediaRecorder needs the source set before the output format, and the encoder and its
            // parameters set after the format.
            recorder.setAudioSource(config.audioSource);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            // A maximum duration of zero disables the time limit.
            recorder.setMaxDuration(0);
            recorder.setAudioChannels(config.audioChannels);
            recorder.setAudioEncodingBitRate(config.audioBitRate);
            recorder.setAudioSamplingRate(config.sampleRate);
            String filePath = createOutputPath();
            // A leftover file at this path is deleted and the directory is ensured before
            // createNewFile. If createNewFile returns false, setup is reported as error -1 and
            // outputPath stays empty.
            if (FileUtil.fileExists(filePath)) {
                FileUtil.deleteFile(filePath);
            }
            FileUtil.createDirectory(MediaFileUtils.getRecordPath());
            File outputFile = new File(filePath);
            if (!outputFile.createNewFile()) {
                LogUtil.logInfoFormatted(TAG, true, "withConfig fail, createNewFile fail");
                if (this.listener != null) {
                    this.listener.onRecordError(-1, "withConfig fail, createNewFile fail");
                }
                return;
            }
            outputPath = filePath;
            recorder.setOutputFile(filePath);
            // Routing errors to onRecorderError means a runtime recorder error also releases the
            // recorder.
            recorder.setOnErrorListener((mr, what, extra) -> onRecorderError(mr, what, extra));
            recorder.setOnInfoListener((mr, what, extra) -> onRecorderInfo(mr, what, extra));
            LogUtil.logInfo(TAG, "withConfig success");
        } catch (IOException e) {
            LogUtil.logErrorWithThrowable(TAG, "withConfig fail, createNewFile IOException", e);
            if (this.listener != null) {
                this.listener.onRecordError(-1, "withConfig createNewFile IOException");
            }
        } catch (Exception e) {
            LogUtil.logError(TAG, "withConfig has Exception:" + e.getMessage());
            if (this.listener != null) {
                this.listener.onRecordError(-1, "withConfig has Exception:" + e.getMessage());
            }
        }
    }

    /**
     * 配置构造
     */
    public static class ConfigBuilder {

        /**
         * Defaults give mono microphone input at 320000 bps and 48000 Hz. The fields are public
         * and can be changed in place.
         */
        public int audioSource = MediaRecorder.AudioSource.MIC;

        public int audioChannels = 1;

        public int audioBitRate = 320000;

        public int sampleRate = 48000;

        public ConfigBuilder() {

        }

        /**
         * The helper keeps this builder itself rather than a copy, so field changes made after
         * build still take effect at the next withConfig.
         */
        public MediaRecorderHelper build() {
            return new MediaRecorderHelper(this);
        }
    }
}
