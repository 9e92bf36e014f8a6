/*
 * Acts as the single entry point for audio recording. It checks and requests a set of permissions
 * that depends on SysUtil.isAndroidTiramisuOrAbove, and forwards every recording call to an
 * IAudioRecorder chosen when config runs. config must run before startRecord, pauseRecord,
 * resumeRecord, stopRecord or getFilePath, because until then the recorder field is null and each
 * of those calls dereferences it. A config whose format is exactly "pcm" gets AudioRecorderCore,
 * which writes raw samples itself; any other format, or a null config, gets MediaRecorderCore.
 */
package com.hihonor.magichome.multimedia.audio;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;

import com.hihonor.magichome.multimedia.audio.core.AudioRecordConfig;
import com.hihonor.magichome.multimedia.audio.core.AudioRecorderCore;
import com.hihonor.magichome.multimedia.audio.core.MediaRecorderCore;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.dorbebex.kidswatch.app.core.permission.PermissionCallback;
import com.dorbebex.kidswatch.app.core.permission.PermissionUtil;

import java.util.function.Consumer;

public class AudioRecordManager implements IAudioRecordManager {
    private static final String TAG = "AudioRecordManager";
    /**
     * Used when isAndroidTiramisuOrAbove is false, so storage read and write access is checked and
     * requested together with the microphone.
     */
    public static final String[] recordAndStoragePermissions = new String[]{
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    public static final String[] recordPermissions = new String[]{
            Manifest.permission.RECORD_AUDIO
    };
    /**
     * Replaced on every config call; being public, it can also be read or swapped from outside
     * this class.
     */
    public IAudioRecorder recorder;

    public AudioRecordManager() {
    }

    /**
     * Returns the instance held by SingleTonHolder, which is created when that holder class is
     * first initialized on this call.
     */
    public static IAudioRecordManager getInstance() {
        return SingleTonHolder.getInstance();
    }

    @Override
    public boolean checkRecordEnable(Context context) {
        // Uses the same rule as requestRecordPermission: only RECORD_AUDIO when
        // isAndroidTiramisuOrAbove is true, otherwise the microphone plus both storage
        // permissions.
        String[] necessaryPermission = SysUtil.isAndroidTiramisuOrAbove() ? recordPermissions : recordAndStoragePermissions;
        boolean checkRecordResult = SysUtil.isPermissionsGranted(context, necessaryPermission);
        LogUtil.logInfoFormatted(TAG, true, "checkRecordEnable is {}",String.valueOf(checkRecordResult));
        return checkRecordResult;
    }

    @Override
    public void requestRecordPermission(Context context, Consumer<Boolean> consumer) {
        String[] necessaryPermission = SysUtil.isAndroidTiramisuOrAbove() ? recordPermissions : recordAndStoragePermissions;
        // The consumer gets TRUE from onGranted and FALSE from onDenied; showRationale and
        // onAlwaysDenied do nothing, so in those outcomes it is never called. A null consumer is
        // tolerated and only logged.
        PermissionUtil.requestPermissions(context,
                necessaryPermission, new PermissionCallback() {
                    @Override
                    public void showRationale(String[] strings) {
                        // do nothing
                    }

                    @Override
                    public void onDenied(String[] permissions, boolean isUserDenied,
                            boolean isSystemDenied) {
                        if (consumer == null) {
                            LogUtil.logInfo(TAG,"onDenied, consumer is null");
                            return;
                        }
                        LogUtil.logInfo(TAG,"onDenied");
                        consumer.accept(Boolean.FALSE);
                    }

                    @Override
                    public void onGranted(String[] permissions) {
                        if (consumer == null) {
                            LogUtil.logInfo(TAG,"onGranted, consumer is null");
                            return;
                        }
                        LogUtil.logInfo(TAG,"onGranted");
                        consumer.accept(Boolean.TRUE);
                    }

                    @Override
                    public void onAlwaysDenied(String[] strings) {
                        // do nothing
                    }
                });
    }

    @Override
    public boolean config(AudioRecordConfig config) {
        // createRecorder replaces the recorder first, so reconfiguring switches implementation
        // when the format changes and the previous recorder is dropped.
        createRecorder(config);
        return recorder.config(config);
    }

    public IAudioRecordManager createRecorder(AudioRecordConfig config) {
        // TextUtils.equals is case-sensitive and accepts null, so "pcm" selects AudioRecorderCore
        // while "PCM", "aac" or a null config all fall to MediaRecorderCore.
        if (TextUtils.equals(config != null ? config.getFormat() : null, "pcm")) {
            recorder = new AudioRecorderCore();
        } else {
            recorder = new MediaRecorderCore();
        }
        return this;
    }

    @Override
    public String getFilePath() {
        return recorder.getFilePath();
    }

    @Override
    public boolean pauseRecord() {
        return recorder.pauseRecord();
    }

    @Override
    public boolean resumeRecord() {
        return recorder.resumeRecord();
    }

    @Override
    public boolean startRecord() {
        return recorder.startRecord();
    }

    @Override
    public boolean stopRecord() {
        return recorder.stopRecord();
    }

    /**
     * Holds the shared instance; AudioRecordManager keeps a public constructor, so this is the
     * usual instance but not the only possible one.
     */
    public static final class SingleTonHolder {
        public static final AudioRecordManager INSTANCE = new AudioRecordManager();

        public static AudioRecordManager getInstance() {
            return INSTANCE;
        }
    }
}
