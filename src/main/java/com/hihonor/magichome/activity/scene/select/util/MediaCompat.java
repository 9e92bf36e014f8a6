/*
 * Static checks used when picking and editing local audio. They cover format support by extension,
 * playability by actually preparing a MediaPlayer, and which content URIs and folders are allowed.
 * Duration thresholds use the stored duration when it is positive and otherwise read the file
 * through AudioUtils. The class also maps the media store's unknown-artist placeholder and the
 * record-name resource to localized strings.
 */
package com.hihonor.magichome.activity.scene.select.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.scene.select.common.AudioType;
import com.hihonor.magichome.scene.bean.LocalMediaInfo;
import com.hihonor.magichome.utils.LogUtil;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class MediaCompat {
    private static final String TAG = "TagMediaCompat";

    /**
     * Suffixes come from AudioType; isSupportedFormat checks extensions against this list.
     */
    public static final List<String> SUPPORTED_FORMATS = Arrays.asList(AudioType.MP3.suffix(),
        AudioType.AAC.suffix(),
        AudioType.WAV.suffix(),
        AudioType.AMR.suffix());

    /**
     * checkAudioDurationUs
     *
     * @param inputPath inputPath
     * @param outputPath outputPath
     * @return boolean
     */
    public static boolean isSourceDurationLonger(String inputPath, String outputPath) {
        long srcDuration = AudioUtils.getAudioDurationUs(inputPath);
        long dstDuration = AudioUtils.getAudioDurationUs(outputPath);
        LogUtil.logDebug(TAG, "checkAudioDurationUs->srcDuration:" + srcDuration + ",destDuration:"
            + dstDuration);
        // Ties count as longer. Because a failed read yields 0, two unreadable files also return
        // true.
        return srcDuration >= dstDuration;
    }

    /**
     * localizeArtist
     *
     * @param context context
     * @param rawArtist rawArtist
     * @return String
     */
    public static String localizeArtist(Context context, String rawArtist) {
        // Only the media store's unknown placeholder is replaced. Any other value, including null,
        // is returned unchanged, and so is the placeholder when the resource lookup fails.
        if (MediaStore.UNKNOWN_STRING.equals(rawArtist)) {
            try {
                return context.getString(R.string.str_scene_artist_unknown);
            } catch (Exception e) {
                LogUtil.logError(TAG, "getMediaArtist has Exception:" + e.getMessage());
            }
        }
        return rawArtist;
    }

    /**
     * getOldRecordName
     *
     * @param context context
     * @return String
     */
    public static String getOldRecordName(Context context) {
        // Returns an empty string for a null context or a failed lookup.
        if (context == null) {
            return "";
        }
        String strRecordName = "";
        try {
            strRecordName = context.getString(
                    R.string.scene_add_action_item_remind_broadcast_my_recording);
        } catch (Exception e) {
            LogUtil.logError(TAG, "getMediaOldRecordName Exception:" + e.getMessage());
        }
        return strRecordName;
    }

    /**
     * isAudioPlayable
     *
     * @param audioPath audioPath
     * @return boolean
     */
    public static boolean isAudioPlayable(String audioPath) {
        LogUtil.logDebug(TAG, "isAudioPlayable filePath:" + audioPath);
        if (TextUtils.isEmpty(audioPath)) {
            LogUtil.logError(TAG, "isAudioPlayable filePath is null");
            return false;
        }

        File f = new File(audioPath);
        if (!f.exists()) {
            LogUtil.logError(TAG, "isAudioPlayable audioFile not exists");
            return false;
        }

        if (!f.canRead()) {
            LogUtil.logError(TAG, "isAudioPlayable audioFile can not read");
            return false;
        }

        // Write and execute permissions are only logged; they do not change the result.
        if (!f.canWrite()) {
            LogUtil.logError(TAG, "isAudioPlayable audioFile can not write");
        }

        if (!f.canExecute()) {
            LogUtil.logError(TAG, "isAudioPlayable audioFile can not execute");
        }

        // prepare() runs synchronously, so this call blocks until the file is parsed or fails; any
        // exception means the file is not playable.
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(audioPath);
            mediaPlayer.prepare();
            mediaPlayer.release();
            return true;
        } catch (Exception e) {
            LogUtil.logError(TAG, "isAudioPlayable cannot play has Exception:" + e.getMessage());
        }
        return false;
    }

    /**
     * isInternalMediaAllowed
     *
     * @param contentUri contentUri
     * @param filePath filePath
     * @param subPath subPath
     * @return boolean
     */
    public static boolean isInternalMediaAllowed(Uri contentUri, String filePath, String subPath) {
        if  (contentUri == null) {
            return false;
        }
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        // Items from internal storage are allowed only from the preloaded music directory. Items
        // from other URIs are allowed unless the sub path is exactly Sounds.
        if (contentUri.equals(MediaStore.Audio.Media.INTERNAL_CONTENT_URI)) {
            return isPreloadedMusicPath(filePath);
        } else {
            return isNotSoundsFolder(subPath);
        }
    }


    public static boolean isNotSoundsFolder(@NonNull String subPath) {
        // TextUtils.equals treats null as unequal to Sounds, so a null sub path returns true.
        return !TextUtils.equals(subPath, "Sounds");
    }

    public static boolean isPreloadedMusicPath(@NonNull String filePath) {
        return filePath.contains("/product_h/region_comm/china/media/Pre-loaded/Music/");
    }

    public static boolean isOverHalfHour(LocalMediaInfo audioInfo) {
        if (audioInfo == null) {
            return false;
        }

        boolean isOverHalfHour = false;
        // A positive stored duration is trusted through the info's own flag. Otherwise the file is
        // read and its microseconds are divided down to milliseconds.
        if (audioInfo.getDuration() > 0) {
            isOverHalfHour = audioInfo.isOverHalfHour();
        } else {
            String path = audioInfo.getPath();
            long duration = AudioUtils.getAudioDurationUs(path) / 1000;
            // 1800000 ms is 30 minutes; the comparison is strict, so exactly 30 minutes does not
            // count.
            if (duration > 1800000L) {
                isOverHalfHour = true;
            }
        }

        return isOverHalfHour;
    }

    public static boolean isOverTenMinutes(LocalMediaInfo audioInfo) {
        if (audioInfo == null) {
            return false;
        }

        boolean isOverTenMinute = false;
        if (audioInfo.getDuration() > 0) {
            isOverTenMinute = audioInfo.isOverTenMinutes();
        } else {
            String path = audioInfo.getPath();
            long duration = AudioUtils.getAudioDurationUs(path) / 1000;
            // 600000 ms is 10 minutes; the comparison is strict here too.
            if (duration > 600000L) {
                isOverTenMinute = true;
            }
        }

        return isOverTenMinute;
    }

    public static boolean isSoundsFolder(String subPath) {
        if (TextUtils.isEmpty(subPath)) {
            return false;
        }
        return TextUtils.equals(subPath, "Sounds");
    }

    public static boolean isAndroid14OrLater() {
        // UPSIDE_DOWN_CAKE is API level 34.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE;
    }

    public static boolean isSupportedFormat(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            LogUtil.logError(TAG, "isSupportedFormats path is null");
            return false;
        }

        String extension = MediaFileUtils.getFileExtension(filePath);
        if (TextUtils.isEmpty(extension)) {
            LogUtil.logError(TAG, "isSupportedFormats extension is null");
            return false;
        }

        boolean isSupport = false;
        for (String format : SUPPORTED_FORMATS) {
            // This is a substring test. Any supported suffix containing the lower-cased extension
            // counts, so an extension that is only part of a suffix also matches.
            if (format.contains(extension.toLowerCase(Locale.getDefault()))) {
                isSupport = true;
                break;
            }
        }
        LogUtil.logError(TAG, "isSupportedFormats extension:" + extension + ",isSupport:" + isSupport);
        return isSupport;
    }

    public interface Path {

    }

    public interface Artist {

    }

    public interface Album {

    }
}
