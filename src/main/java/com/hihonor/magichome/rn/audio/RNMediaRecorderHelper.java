/*
 * Records audio into AAC files under an app-private "RN" record directory through one shared
 * MediaRecorder, and plays files or packaged assets through the shared AudioPlayer. A recording
 * runs startRecord, then initRecorder. initRecorder merges caller settings over the fields, keeps
 * the output path inside the record directory, creates the empty file and attaches the error and
 * info listeners; startRecord then prepares and starts the recorder, and stopRecord or
 * releaseRecorder ends it. The recorder, output path and listener are instance fields shared by
 * these calls, so initRecorder must run before prepare and start. Playback reports start or
 * failure to one listener and completion to another.
 */
package com.hihonor.magichome.rn.audio;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.MediaRecorder;

import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.audio.AudioPlayer;
import com.hihonor.magichome.fragment.scene.SceneMediaHelper;
import com.hihonor.magichome.rn.listener.AudioPlayCompletedListener;
import com.hihonor.magichome.utils.FileUtil;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * RNMediaRecorderHelper
 *
 */
public class RNMediaRecorderHelper {
    private static final String TAG = "RNMediaRecorderHelper";
    /**
     * Shared instance, created on the first getInstance call.
     */
    public static RNMediaRecorderHelper instance = null;
    /**
     * Null until initRecorder builds a recorder, and null again after releaseRecorder; startRecord
     * and releaseRecorder decide what to do by testing this for null.
     */
    public MediaRecorder mediaRecorder;
    /**
     * Reset to empty at each initRecorder and set only after the file has been created inside the
     * record directory.
     */
    public String outputPath;
    /**
     * These settings apply when initRecorder gets a value that is not positive; a value set by an
     * earlier call stays in force for later calls.
     */
    public int sampleRate = 44100;
    public int audioSource = MediaRecorder.AudioSource.VOICE_RECOGNITION;
    public int channelConfig = 16;
    public int encodingBitRate = 2;
    public int outputFormat = MediaRecorder.OutputFormat.AAC_ADTS;
    public int audioEncoder = MediaRecorder.AudioEncoder.AAC;
    /**
     * Created on first use and cached on the instance.
     */
    public SimpleDateFormat dateFormat;
    /**
     * Listener from the latest initRecorder call; the recorder callbacks, startRecord and
     * stopRecord all report to it.
     */
    public SceneMediaHelper.OnMediaRecordListener recordListener;

    /**
     * getInstance
     *
     * @return RNMediaRecorderHelper
     */
    public static synchronized RNMediaRecorderHelper getInstance() {
        // Because the method is synchronized, the null check and the construction happen together,
        // so concurrent first calls still create just one instance.
        if (instance == null) {
            LogUtil.logInfo(TAG, "getInstance new RNMediaRecorderHelper");
            instance = new RNMediaRecorderHelper();
        }
        return instance;
    }

    public static String getRecordDir() {
        // The returned path is canonical and ends with a separator, so a file name can be appended
        // directly; if canonicalisation throws, the empty string is returned and callers get a
        // bare file name.
        String path = "";
        try {
            path = HonorApplicationUtil.getContext().getDir("RN",
                Context.MODE_PRIVATE).getCanonicalPath() +
                File.separator + "record" + File.separator;
        } catch (IOException e) {
            return path;
        }
        return path;
    }

    public final SimpleDateFormat getDateFormat() {
        if (dateFormat == null) {
            // Two-digit year, month and day, an underscore, then hours, minutes and seconds, so
            // the names are precise to the second.
            dateFormat = new SimpleDateFormat("yyMMdd_HHmmss", Locale.getDefault());
        }
        return dateFormat;
    }

    public final String createRecordFilePath() {
        long time = System.currentTimeMillis();
        String timeStr = getDateFormat().format(time);
        // Two calls within the same second give the same path, and initRecorder then deletes that
        // file and creates it again.
        return getRecordDir() + timeStr + ".aac";
    }

    /**
     * 初始化mediaRecorder
     *
     * @param callback OnMediaRecordListener
     */
    @SuppressWarnings("checkstyle:ParameterNumber")
    public final void initRecorder(int audioSource, int channelConfig, int encodingBitRate,
                              int sampleRate, int outputFormat, int audioEncoder, String audioFile,
                              SceneMediaHelper.OnMediaRecordListener callback) {
        LogUtil.logInfo(TAG, "initMediaRecorderConfig start!");
        // Each argument replaces its field only when it is positive, so zero or a negative value
        // keeps the current setting.
        if (audioSource > 0) {
            this.audioSource = audioSource;
        }

        if (channelConfig > 0) {
            this.channelConfig = channelConfig;
        }

        if (encodingBitRate > 0) {
            this.encodingBitRate = encodingBitRate;
        }

        if (sampleRate > 0) {
            this.sampleRate = sampleRate;
        }

        if (outputFormat > 0) {
            this.outputFormat = outputFormat;
        }

        if (audioEncoder > 0) {
            this.audioEncoder = audioEncoder;
        }

        String path;
        // A caller's name is joined to the record directory unchanged and may contain "../", which
        // is why the canonical containment check below is needed.
        if (!StringUtil.isNullOrEmpty(audioFile)) {
            path = getRecordDir() + audioFile;
        } else {
            path = createRecordFilePath();
        }
        // The listener is stored before any early return, so startRecord and the recorder
        // callbacks report to the listener of this call.
        recordListener = callback;
        try {
            // Any recorder still held is stopped and released first, so at most one MediaRecorder
            // is kept at a time.
            if (mediaRecorder != null) {
                releaseRecorder();
            }

            // Cleared before validation, so a rejected path does not leave the previous
            // recording's path behind.
            outputPath = "";
            // A rejected path returns with mediaRecorder still null, which startRecord detects.
            if (!isInsideRecordDir(getRecordDir(), path)) {
                LogUtil.logInfoFormatted(TAG, true,
                    "initMediaRecorderConfig fail, audioFile is outside record dir");
                if (callback != null) {
                    callback.onRecordError(-1,
                        "initMediaRecorderConfig fail, audioFile is outside record dir");
                }
                return;
            }
            // MediaRecorder needs the source, then the output format, then the encoder and its
            // parameters, all before setOutputFile and prepare; calls in another order throw
            // IllegalStateException, which the generic handler below reports.
            mediaRecorder = new MediaRecorder();
            // 设置音频录入源
            mediaRecorder.setAudioSource(this.audioSource);
            // 设置音频输出格式
            mediaRecorder.setOutputFormat(this.outputFormat);
            // 设置音频编码
            mediaRecorder.setAudioEncoder(this.audioEncoder);
            //添加录制最长时间
            mediaRecorder.setMaxDuration(0);
            // 设置音频高频带宽编码器的比特率
            mediaRecorder.setAudioEncodingBitRate(this.encodingBitRate);
            // 设置音频录制的采样率
            mediaRecorder.setAudioSamplingRate(this.sampleRate);
            // An existing file with the same name is deleted and created again empty, so reusing a
            // name overwrites the earlier recording.
            if (FileUtil.fileExists(path)) {
                FileUtil.deleteFile(path);
            }

            // createNewFile needs the parent directory to exist, and it returns false if a file is
            // still present at the path.
            FileUtil.createDirectory(getRecordDir());
            boolean newFile = new File(path).createNewFile();
            if (!newFile) {
                LogUtil.logInfoFormatted(TAG, true,
                    "initMediaRecorderConfig fail, createNewFile fail");
                if (callback != null) {
                    callback.onRecordError(-1,
                        "initMediaRecorderConfig fail, createNewFile fail");
                }
                return;
            }
            outputPath = path;
            mediaRecorder.setOutputFile(path);
            // On a recorder error the listener gets the platform "what" code, and the recorder is
            // released, which leaves mediaRecorder null.
            mediaRecorder.setOnErrorListener((mr, what, e) -> {
                LogUtil.logErrorFormatted(TAG, true,
                    "initMediaRecorderConfig mediaRecorder onError, what is {}, extra is {}",
                    String.valueOf(what), String.valueOf(e));
                if (recordListener != null) {
                    recordListener.onRecordError(what,
                        "initMediaRecorderConfig setOnErrorListener e:" + e);
                }
                releaseRecorder();
            });

            // Info events are passed to the listener through onRecordError with their "what" code;
            // unlike errors, they do not release the recorder.
            mediaRecorder.setOnInfoListener((mr, what, extra) -> {
                LogUtil.logInfoFormatted(TAG, true,
                    "initMediaRecorderConfig onInfo, what is {}, extra is {}",
                    String.valueOf(what), String.valueOf(extra));
                if (recordListener != null) {
                    recordListener.onRecordError(what,
                        "initMediaRecorderConfig setOnInfoListener e:" + extra);
                }
            });

            LogUtil.logInfo(TAG, "initMediaRecorderConfig success");
        } catch (IOException e) {
            LogUtil.logErrorWithThrowable(TAG,
                "initMediaRecorderConfig fail, createNewFile IOException", e);
            if (callback != null) {
                callback.onRecordError(-1,
                    "initMediaRecorderConfig createNewFile IOException");
            }
        } catch (Exception e) {
            LogUtil.logError(TAG, "initMediaRecorderConfig has Exception:" + e.getMessage());
            if (callback != null) {
                callback.onRecordError(-1,
                    "initMediaRecorderConfig has Exception:" + e.getMessage());
            }
        }
    }

    /**
     * Canonical paths resolve ".", ".." and symbolic links, so "../x.aac" resolves outside the
     * base and fails. The separator is added to the base so that ".../record2/x" cannot pass a
     * prefix test against ".../record". A path that cannot be canonicalised counts as outside.
     */
    private static boolean isInsideRecordDir(String recordDir, String path) {
        try {
            String base = new File(recordDir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * stopMediaPlayer
     */
    public void stopPlayback() {
        LogUtil.logInfo(TAG, "stopMediaPlayer!");
        AudioPlayer.getInstance().stop();
    }

    /**
     * playMediaPlayer
     *
     * @param audioPath audioPath
     * @param loop      loop
     * @param listener  listener
     */
    public void playAudioFile(String audioPath, boolean loop, int position,
                              RNAudioRecordHelper.OnAudioRecordListener listener,
                              AudioPlayCompletedListener audioPlayCompletedListener) {
        LogUtil.logInfo(TAG, "playMediaPlayer start!");
        // A null or empty path is reported through onRecordFailed, and no player call is made.
        if (StringUtil.isNullOrEmpty(audioPath)) {
            LogUtil.logWarn(TAG, "playMediaPlayer filePath is null!");
            if (listener != null) {
                listener.onRecordFailed("playMediaPlayer filePath is null!");
            }
            return;
        }
        try {
            LogUtil.logDebug(TAG, "playMediaPlayer filePath = " + audioPath);
            if (audioPath.startsWith("assets://")) {
                // 去掉 "assets://" 前缀
                String filename = audioPath.substring(9);
                LogUtil.logDebug(TAG, "playMediaPlayer fileName = " + filename);
                // Packaged assets are read through a descriptor with an offset and a length
                // because they are not separate files; any other string is passed to the player as
                // a path.
                AssetFileDescriptor assetFd =
                    HonorApplicationUtil.getContext().getAssets().openFd(filename);
                AudioPlayer.getInstance().setDataSourceFileDescriptor(assetFd.getFileDescriptor(),
                    assetFd.getStartOffset(), assetFd.getLength());
            } else {
                AudioPlayer.getInstance().setDataSourcePath(audioPath);
            }
            // The attributes are set before play so they apply to this playback.
            AudioAttributes attr = new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .build();
            AudioPlayer.getInstance().setAudioAttributes(attr);
            AudioPlayer.getInstance().play(position, loop);
            LogUtil.logInfo(TAG, "playMediaPlayer onPrepared start!");
            // The completion listener is attached after play, and only when the player exposes a
            // MediaPlayer.
            if (AudioPlayer.getInstance().getMediaPlayer() != null) {
                AudioPlayer.getInstance().getMediaPlayer().setOnCompletionListener(
                    mp -> onPlayCompleted(audioPlayCompletedListener, audioPath, mp));
            }
        } catch (Exception e) {
            // Any failure stops and releases the shared player and reports onRecordFailed; the
            // finally log still runs before the return.
            LogUtil.logError(TAG, "playMediaPlayer e = " + e.getMessage());
            AudioPlayer.getInstance().stop();
            AudioPlayer.getInstance().release();
            if (listener != null) {
                listener.onRecordFailed("playMediaPlayer e = " + e.getMessage());
            }
            return;
        } finally {
            LogUtil.logInfo(TAG, "playMediaPlayer end!");
        }
        // Reached only when no exception occurred, so a listener receives exactly one of start or
        // failure per call.
        if (listener != null) {
            listener.onRecordStart();
        }
    }

    /**
     * Taking the path as an argument lets each completion lambda report the file it played.
     */
    public static void onPlayCompleted(AudioPlayCompletedListener audioPlayCompletedListener,
                                        String audioPath, MediaPlayer mp) {
        LogUtil.logInfo(TAG, "playMediaPlayer onCompleted!");
        if (audioPlayCompletedListener != null) {
            audioPlayCompletedListener.onAudioPlayCompleted(audioPath);
        }
    }

    public final void releaseRecorder() {
        if (mediaRecorder == null) {
            LogUtil.logError(TAG, "release fail, mediaRecorder is null");
            return;
        }
        // If stop throws IllegalStateException, reset and release are not reached; mediaRecorder
        // is set to null in either case.
        try {
            mediaRecorder.stop();
            mediaRecorder.reset();
            mediaRecorder.release();
        } catch (IllegalStateException e) {
            LogUtil.logError(TAG, "release fail, IllegalStateException", e.getMessage());
        }
        mediaRecorder = null;
        LogUtil.logInfo(TAG, "release success");
    }

    /**
     * startRecord
     *
     * @param audioSource    audioSource
     * @param channelConfig  channelConfig
     * @param encodingBitRate    encodingBitRate
     * @param sampleRate     sampleRate
     * @param outputFormat   outputFormat
     * @param audioEncoder   audioEncoder
     * @param audioFile      audioFile
     * @param recordListener recordListener
     */
    public void startRecord(int audioSource, int channelConfig, int encodingBitRate,
                            int sampleRate, int outputFormat,
                            int audioEncoder, String audioFile,
                            SceneMediaHelper.OnMediaRecordListener recordListener) {
        // this.recordListener is the listener that initRecorder has just stored, so it equals the
        // recordListener parameter.
        initRecorder(audioSource, channelConfig, encodingBitRate,
            sampleRate, outputFormat, audioEncoder, audioFile, recordListener);
        // Null here means initRecorder rejected the path before building a recorder, or a recorder
        // error already released it.
        if (mediaRecorder == null) {
            LogUtil.logError(TAG, "startRecord fail, mediaRecorder is null");
            if (this.recordListener != null) {
                this.recordListener.onRecordError(-1,
                    "startRecord fail, mediaRecorder is null");
            }
            return;
        }

        // Another helper is set up for headset or microphone capture, according to its
        // isHeadsetRecord flag, before this recorder prepares.
        if (RNAudioRecordHelper.getInstance(HonorApplication.getAppContext()).isHeadsetRecord) {
            RNAudioRecordHelper.getInstance(HonorApplication.getAppContext())
                .initAudioRecordBySco();
        } else {
            RNAudioRecordHelper.getInstance(HonorApplication.getAppContext())
                .initMicAudioRecord();
        }
        try {
            // prepare relies on the output file set in initRecorder; onRecordSaved fires right
            // after start with the file that is now being written.
            mediaRecorder.prepare();
            mediaRecorder.start();
            if (this.recordListener != null) {
                this.recordListener.onRecordSaved(new File(outputPath));
            }
        } catch (IOException e) {
            LogUtil.logErrorWithThrowable(TAG, "startRecord fail, IOException", e);
            if (this.recordListener != null) {
                this.recordListener.onRecordError(-1,
                    "startRecord fail, IOException e:" + e.getMessage());
            }
        } catch (Exception e) {
            LogUtil.logErrorWithThrowable(TAG, "startRecord fail, Exception", e);
            // Failures other than IOException, for example IllegalStateException from prepare or
            // start, are reported with -2 to tell them apart from the -1 used elsewhere.
            if (this.recordListener != null) {
                this.recordListener
                    .onRecordError(-2,
                        "startRecord fail, IllegalStateException e:" + e.getMessage());
            }
        }
        LogUtil.logInfo(TAG, "startRecord success");
    }

    /**
     * stopRecord
     *
     * @return boolean
     */
    public boolean stopRecord() {
        LogUtil.logInfo(TAG, "stopRecord start");
        // Returns false when there is no recorder or when stop, reset or release throws; only on
        // success does the listener get onRecordFinished with the file.
        if (mediaRecorder == null) {
            LogUtil.logError(TAG, "stopRecord fail, mediaRecorder is null");
            return false;
        }

        try {
            // stop throws a RuntimeException when no valid audio was captured, which the catch
            // below turns into a false result.
            mediaRecorder.stop();
            mediaRecorder.reset();
            mediaRecorder.release();
            if (recordListener != null) {
                recordListener.onRecordFinished(new File(outputPath));
            }
        } catch (Exception e) {
            LogUtil.logErrorWithThrowable(TAG, "stopRecord fail, Exception", e);
            return false;
        }
        LogUtil.logInfo(TAG, "stopRecord success");
        return true;
    }
}
