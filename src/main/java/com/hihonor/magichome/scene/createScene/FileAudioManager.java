/*
 * Plays recorded or chosen audio files for the reminder editor and asks for the permissions that
 * recording, weather speech and file access need. The two play methods save the caller's view,
 * adapter and item into fields, release any earlier player, and start a new one. They then attach
 * a completion listener, an inner class that later reads those same fields to reset the UI. Only
 * one MediaPlayer exists per instance, so each play call stops the previous sound and overwrites
 * the saved state. The permission methods return true when they have started a request or a
 * permission screen, so the caller can wait for the result.
 */
package com.hihonor.magichome.scene.createScene;

import static androidx.core.content.PermissionChecker.PERMISSION_DENIED;
import static androidx.core.content.PermissionChecker.PERMISSION_GRANTED;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;

import com.hihonor.magichome.scene.R;
import com.hihonor.magichome.scene.base.view.capsuleTextView.DialogBuilder;
import com.hihonor.magichome.scene.bean.FileAudioBean;
import com.hihonor.magichome.scene.createScene.ui.activity.AudioPermissionActivity;
import com.hihonor.magichome.scene.createScene.ui.voice.RemindVoiceItemCapabilityAdapter;
import com.hihonor.magichome.scene.widget.VirgoCircleProcessBar;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

import java.io.IOException;

public class FileAudioManager {
    private static final String TAG = "FileAudioManager";

    public static final String[] recordAudioPermissions = {
            Manifest.permission.RECORD_AUDIO
    };
    public static final String[] locationPermissions = {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
    };
    /**
     * Used by the storage request; the location request uses the context field instead.
     */
    public final Activity activity;

    public final String[] storagePermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Non-null only between startPlayback and stopPlayback.
     */
    public MediaPlayer mediaPlayer;
    public HwImageView playImage;
    /**
     * Set only by the play methods; requestLocationPermission relies on it being set and being an
     * Activity.
     */
    public Context context;
    public VirgoCircleProcessBar processBar;
    public RemindVoiceItemCapabilityAdapter adapter;
    public int position;
    public FileAudioBean audioBean;

    public FileAudioManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * isPlayRecording acts as the toggle: true restarts playback of this bean, false only stops
     * it. Returns null when the path is empty; a player that fails during setup is still returned.
     */
    public MediaPlayer playAudioInList(Context context, FileAudioBean audioBean, RemindVoiceItemCapabilityAdapter adapter, int position, VirgoCircleProcessBar processBar) {
        this.context = context;
        this.adapter = adapter;
        this.position = position;
        this.audioBean = audioBean;
        this.processBar = processBar;
        // Stopping first releases any player from another item, so two items never play at once.
        if (audioBean.isPlayRecording()) {
            stopPlayback();
            startPlayback(audioBean);
            if (mediaPlayer != null) {
                // The listener reads audioBean, adapter and position when playback ends, so a
                // later call with another item changes which row it updates.
                mediaPlayer.setOnCompletionListener(new CompletionListener());
            }
        } else {
            stopPlayback();
        }
        return mediaPlayer;
    }

    /**
     * Same toggle as playAudioInList, but the icon switches to stop or play and the progress bar
     * is shown or hidden to match.
     */
    public MediaPlayer playAudioWithIcon(Context context, FileAudioBean audioBean, HwImageView playImage, VirgoCircleProcessBar processBar) {
        this.context = context;
        this.playImage = playImage;
        this.processBar = processBar;
        if (audioBean.isPlayRecording()) {
            playImage.setImageResource(R.drawable.icsvg_hnrecorder_stop_filled);
            stopPlayback();
            startPlayback(audioBean);
            if (mediaPlayer != null) {
                processBar.setVisibility(View.VISIBLE);
                mediaPlayer.setOnCompletionListener(new CurrCompletionListener());
            }
        } else {
            playImage.setImageResource(R.drawable.icsvg_public_play_filled);
            stopPlayback();
            processBar.setVisibility(View.GONE);
        }
        return mediaPlayer;
    }

    /**
     * Only for the "tts_weather" input. Fine and coarse location are requested first; on Android Q
     * and above background location is requested once both are granted. The result comes back to
     * the activity under request code 3.
     */
    public boolean requestLocationPermission(DialogBuilder inputInfoScene) {
        try {
            if (inputInfoScene.getInputInfo() != null) {
                if ("tts_weather".equals(inputInfoScene.getInputInfo().getInputType())) {
                    if (PermissionChecker.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PERMISSION_GRANTED
                            || PermissionChecker.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PERMISSION_GRANTED
                    ) {
                        // Casts the context field, so it must be an Activity that was set by an
                        // earlier play call.
                        ActivityCompat.requestPermissions((Activity) context, locationPermissions, 3);
                        return true;
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        String[] locationPermission = {Manifest.permission.ACCESS_BACKGROUND_LOCATION};
                        if (PermissionChecker.checkSelfPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions((Activity) context, locationPermission, 3);
                            return true;
                        }
                    }
                }
            }
        } catch (RuntimeException e) {
            LogUtil.logWarn(TAG, "requestPermissionLocation: RuntimeException");
        } catch (Exception e) {
            LogUtil.logWarn(TAG, "requestPermissionLocation: fail");
        }
        return false;
    }

    /**
     * Returns true once the request is issued, with results under request code 2; false means it
     * was already granted or the request threw.
     */
    public boolean requestRecordPermission(Activity activity) {
        if (PermissionChecker.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) != PERMISSION_GRANTED) {
            try {
                ActivityCompat.requestPermissions(activity, recordAudioPermissions, 2);
                return true;
            } catch (SecurityException e) {
                LogUtil.logError(TAG, "securityException: requestPermissionRecodeVideo");
            }
        }
        return false;
    }

    /**
     * On Tiramisu and above this returns false at once, so the legacy storage permissions are
     * never asked for there.
     */
    public boolean requestStoragePermission() {
        try {
            if (SysUtil.isAndroidTiramisuOrAbove()) {
                return false;
            }
            int permissionWrite = PermissionChecker.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int permissionRead = PermissionChecker.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
            LogUtil.logInfo(TAG, "requestPermissionVideo1: permissionRead.." + permissionRead + " permissionWrite.." + permissionWrite);

            // Requests both storage permissions (results under code 4098) only when read is denied
            // and write is granted. Any other combination skips the request but still reaches the
            // check below.
            if (permissionRead == PERMISSION_DENIED && permissionWrite == PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, storagePermissions, 4098);
                // Blocks the calling thread for a second before re-reading the read permission
                // below.
                Thread.sleep(1000);
            }
            permissionRead = PermissionChecker.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
            LogUtil.logInfo(TAG, "requestPermissionVideo: permissionRead.." + permissionRead + "...permissionWrite.." + permissionWrite);
            // If read is still not granted, AudioPermissionActivity is opened, and true tells the
            // caller that a screen is handling it.
            if (permissionRead != PERMISSION_GRANTED) {
                Intent intent = new Intent(activity, AudioPermissionActivity.class);
                IntentHelper.startActivitySafe(activity, intent, TAG);
                return true;
            }
        } catch (RuntimeException e) {
            LogUtil.logWarn(TAG, "requestPermissionVideo: RuntimeException");
        } catch (Exception e) {
            LogUtil.logWarn(TAG, "requestPermissionVideo: Exception");
        }
        return false;
    }

    /**
     * Only the "tts_recording" input triggers the storage check; any other type or a null input
     * info returns false.
     */
    public boolean requestRecordingPermission(DialogBuilder inputInfoScene) {
        try {
            if (inputInfoScene.getInputInfo() != null) {
                if ("tts_recording".equals(inputInfoScene.getInputInfo().getInputType())) {
                    return requestStoragePermission();
                }
            }
        } catch (Exception e) {
            LogUtil.logWarn(TAG, "requestPermissionVideo: fail");
        }
        return false;
    }

    public void startPlayback(FileAudioBean audioBean) {
        try {
            String filePath = audioBean.getAudioPath();
            if (StringUtil.isNotEmpty(filePath)) {
                // A fresh player replaces the field before setup, so a failure below still leaves
                // this new, unprepared instance in place.
                mediaPlayer = new MediaPlayer();
                mediaPlayer.reset();
                // Map content URIs of the upload provider to local file paths
                if (filePath.contains("content://com.hihonor.magichome.appuploadfileprovider/external_cache_path")) {
                    filePath = filePath.replace("content://com.hihonor.magichome.appuploadfileprovider/external_cache_path", "");
                    filePath = context.getExternalCacheDir().getCanonicalPath() + filePath;
                } else if (filePath.contains("content://com.hihonor.magichome.appuploadfileprovider/download/Sounds")) {
                    filePath = filePath.replace("content://com.hihonor.magichome.appuploadfileprovider/download/Sounds", "");
                    filePath = "/storage/emulated/0/Sounds" + filePath;
                }
                mediaPlayer.setDataSource(filePath);
                // prepare is synchronous, so this blocks the caller until the file is ready or
                // setup fails.
                mediaPlayer.prepare();
                mediaPlayer.start();
            }

        } catch (IllegalArgumentException e) {
            LogUtil.logError(TAG, "IllegalArgumentException");
        } catch (SecurityException e) {
            LogUtil.logError(TAG, "SecurityException");
        } catch (IllegalStateException e) {
            LogUtil.logError(TAG, "IllegalStateException");
        } catch (IOException e) {
            LogUtil.logError(TAG, "IOException");
        }
    }

    public void stopPlayback() {
        try {
            if (mediaPlayer != null) {
                // Releasing frees the native player, and clearing the field makes the next start
                // create a new one instead of reusing a released instance.
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception e) {
            LogUtil.logError(TAG, "stopPlay Exception");
        }
    }

    /**
     * For list playback: marks the bean as stopped and refreshes only its row, passing the bean as
     * the change payload.
     */
    public final class CompletionListener implements MediaPlayer.OnCompletionListener {

        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            audioBean.setPlayRecording(false);
            adapter.notifyItemChanged(position, audioBean);
        }
    }

    /**
     * For icon playback: restores the play icon and hides the progress bar saved by the last
     * playAudioWithIcon call.
     */
    public final class CurrCompletionListener implements MediaPlayer.OnCompletionListener {

        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            playImage.setImageResource(R.drawable.icsvg_public_play_filled);
            processBar.setVisibility(View.GONE);
        }
    }
}
