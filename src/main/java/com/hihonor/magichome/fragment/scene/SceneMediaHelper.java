/*
 * Builds lists of LocalMediaInfo entries for a scene's media picker from three kinds of source:
 * MediaStore queries (music, system recordings, videos), directory scans (edited product files)
 * and a lookup of one recording path. Each builder fills title, time in milliseconds and path, and
 * tags each entry with a type code: 0 for music, 1 for video, 2 for recordings, and the
 * caller-given code (3 or 4 from getProductMediaList) for product files. The builders share the
 * weakly held context and the yyyy/MM/dd formatter. On failure they log and return whatever rows
 * were collected before it. Separately, audio samples can be copied out of a video into an MPEG-4
 * file, and recorder helpers can be started on the shared thread pool and stopped.
 */
package com.hihonor.magichome.fragment.scene;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.activity.scene.select.util.MediaCompat;
import com.hihonor.magichome.activity.scene.select.util.MediaFileUtils;
import com.hihonor.magichome.rn.audio.RNMediaRecorderHelper;
import com.hihonor.magichome.scene.bean.LocalMediaInfo;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Helper for querying local media and recordings and extracting audio from videos.
 */
public class SceneMediaHelper {

    /**
     * Listener for media recording events.
     */
    public interface OnMediaRecordListener {
        /**
         * 录音结束
         *
         * @param recordFile 录音文件
         */
        void onRecordFinished(File recordFile);

        /**
         * 录音已保存
         *
         * @param saveFile 录音文件
         */
        void onRecordSaved(File saveFile);

        /**
         * 录音发生错误
         *
         * @param errorCode 错误码
         * @param errorMessage 错误信息
         */
        void onRecordError(int errorCode, String errorMessage);
    }

    /**
     * Evaluates to "TagSceneMediaHelper"; every log call in this class uses it.
     */
    public final String logTag = "Tag" + SceneMediaHelper.class.getSimpleName();

    /**
     * Held weakly so the helper does not keep the context alive; each query calls get() inside its
     * try block, so a cleared reference ends in the catch and that query returns an empty list.
     */
    public final WeakReference<Context> contextRef;

    /**
     * Shared formatter for the description text of recordings and product files, using the
     * device's default locale captured when the helper is built.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());

    /**
     * SceneMediaHelper
     *
     * @param context context
     */
    public SceneMediaHelper(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    /**
     * extractAudioFromVideo
     *
     * @param videoPath videoPath
     * @param destPath destPath
     */
    public void extractAudioFromVideo(String videoPath, String destPath) {
        // Copies audio samples from the video at videoPath into an MPEG-4 container at destPath
        // without re-encoding; failures are only logged, so nothing in the return tells the caller
        // whether destPath was written.
        MediaExtractor mediaExtractor = null;
        MediaMuxer mediaMuxer = null;
        try {
            mediaExtractor = new MediaExtractor();
            mediaExtractor.setDataSource(videoPath);
            int audioTrackIndex = -1;

            // Tracks are matched by MIME type; selecting an audio track makes readSampleData
            // return its samples, and MediaMuxer needs the track added before start() and start()
            // before any writeSampleData call.
            for (int i = 0; i < mediaExtractor.getTrackCount(); i++) {
                MediaFormat format = mediaExtractor.getTrackFormat(i);
                String trackMime = format.getString(MediaFormat.KEY_MIME);
                if (trackMime != null && trackMime.startsWith("audio/")) {
                    mediaExtractor.selectTrack(i);

                    // only a muxer that has been started is stopped and released on exit
                    MediaMuxer newMuxer = new MediaMuxer(destPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
                    audioTrackIndex = newMuxer.addTrack(format);
                    newMuxer.start();
                    mediaMuxer = newMuxer;
                }
            }

            // No audio track was found, so there is nothing to write; the finally block still
            // releases the extractor on this early return.
            if (mediaMuxer == null) {
                LogUtil.error(logTag, "doVideoExtractAudio MediaMuxer is null");
                return;
            }

            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            info.presentationTimeUs = 0;
            // Each sample is read whole into this buffer of 50 * 1024 * 1024 = 52,428,800 bytes,
            // allocated once and reused for every sample.
            ByteBuffer buffer = ByteBuffer.allocate(50 * 1024 * 1024);
            int sampleSize;
            // readSampleData returns -1 when no samples remain, which ends the loop; a zero-size
            // sample also ends it.
            while ((sampleSize = mediaExtractor.readSampleData(buffer, 0)) > 0) {
                info.offset = 0;
                info.size = sampleSize;
                // Extractor flags are translated because MediaMuxer expects MediaCodec buffer
                // flags; see toMuxerFlags.
                info.flags = toMuxerFlags(mediaExtractor.getSampleFlags());
                // Keeps each sample's original timestamp in microseconds so the audio keeps its
                // timing in the new file.
                info.presentationTimeUs = mediaExtractor.getSampleTime();
                mediaMuxer.writeSampleData(audioTrackIndex, buffer, info);
                // Moves to the next sample of the selected track; without it the same sample would
                // be read on every pass.
                mediaExtractor.advance();
            }
        } catch (IOException e) {
            LogUtil.error(logTag, "doVideoExtractAudio has IOException:" + e.getMessage());
        } catch (Exception e) {
            LogUtil.error(logTag, "doVideoExtractAudio has Exception:" + e.getMessage());
        } finally {
            // Runs on every exit path, including the early return; the muxer is stopped before
            // release so the MPEG-4 file is finalized.
            if (mediaExtractor != null) {
                mediaExtractor.release();
            }
            if (mediaMuxer != null) {
                mediaMuxer.stop();
                mediaMuxer.release();
            }
        }
    }

    /**
     * getMusicMediaList
     *
     * @return List
     */
    public List<LocalMediaInfo> getMusicMediaList() {
        // External-volume music comes first; when MediaCompat.isAndroid14OrLater() is true,
        // internal-volume music is appended after it, so the combined list is newest-first within
        // each part but not across the two.
        List<LocalMediaInfo> musicList = getMusicMediaListUnderPie();
        if (MediaCompat.isAndroid14OrLater()) {
            List<LocalMediaInfo> apkList = getMusicMediaListOverPie();
            musicList.addAll(apkList);
        }
        return musicList;
    }

    /**
     * Lists music rows from MediaStore's internal audio volume; apart from the URI and log text it
     * matches getMusicMediaListUnderPie.
     */
    public final List<LocalMediaInfo> getMusicMediaListOverPie() {
        LogUtil.info(logTag, "getMusicMediaListOverPie start");
        List<LocalMediaInfo> musicList = new ArrayList<>();
        Uri uri = MediaStore.Audio.Media.INTERNAL_CONTENT_URI;
        String[] projection = {
            MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.ALBUM,
            MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.DATE_MODIFIED,
            MediaStore.Audio.Media.DATA
        };
        // Keeps only rows flagged as music and asks for them newest-modified first.
        String selection = MediaStore.Audio.Media.IS_MUSIC + "!= 0";
        String order = MediaStore.Audio.Media.DATE_MODIFIED + " DESC";
        Cursor cursor = null;
        try {
            cursor = contextRef.get().getContentResolver().query(uri, projection, selection, null, order);
            if (cursor != null) {
                // On an empty cursor moveToFirst leaves it after the last row, so the loop body
                // never runs and an empty list is returned.
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    String path =
                        cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                    // Rows are filtered twice, first by file format from the path, then by
                    // MediaCompat.isInternalMediaAllowed with the URI, path and album; rejected
                    // rows still advance the cursor below.
                    if (MediaCompat.isSupportedFormat(path)) {
                        String album =
                            cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM));
                        if (MediaCompat.isInternalMediaAllowed(uri, path, album)) {
                            LocalMediaInfo localMediaInfo = new LocalMediaInfo();
                            localMediaInfo.setType(0);
                            String id = cursor.getString(
                                cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
                            localMediaInfo.setId(id);
                            String title = MediaFileUtils.stripExtension(cursor.getString(
                                cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME)));
                            localMediaInfo.setTitle(title);
                            String artist =
                                cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
                            // The raw artist string goes through MediaCompat.localizeArtist before
                            // it becomes the description.
                            artist = MediaCompat.localizeArtist(contextRef.get(), artist);
                            localMediaInfo.setDesc(artist);
                            long duration = cursor.getLong(
                                cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
                            localMediaInfo.setDuration(duration);
                            // DATE_MODIFIED is in seconds and is multiplied by 1000 to give
                            // milliseconds, e.g. 1,500 becomes 1,500,000, the same unit as
                            // File.lastModified() used for recordings and product files.
                            long date = cursor.getLong(
                                cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATE_MODIFIED)) * 1000;
                            localMediaInfo.setTime(date);
                            localMediaInfo.setPath(path);
                            // Stores the row index in the query result; since filtered rows are
                            // skipped, stored positions can have gaps, e.g. 0, 2, 3.
                            localMediaInfo.setCursorPos(cursor.getPosition());
                            musicList.add(localMediaInfo);
                        }
                    }
                    // Advancing is unconditional so every row, kept or not, moves the loop toward
                    // isAfterLast.
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            LogUtil.error(logTag, "getMusicMediaListOverPie query exception: " + e.getMessage());
        } finally {
            // Closed on every path, including after an exception partway through the rows.
            if (cursor != null) {
                cursor.close();
            }
        }
        LogUtil.debug(logTag, "getMusicMediaListOverPie end size:" + musicList.size());
        return musicList;
    }

    /**
     * Same row handling as getMusicMediaListOverPie, but on MediaStore's external audio volume.
     */
    public final List<LocalMediaInfo> getMusicMediaListUnderPie() {
        LogUtil.info(logTag, "getMusicMediaListUnderPie start");
        List<LocalMediaInfo> musicList = new ArrayList<>();
        Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {
            MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.ALBUM,
            MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.DATE_MODIFIED,
            MediaStore.Audio.Media.DATA
        };
        String selection = MediaStore.Audio.Media.IS_MUSIC + "!= 0";
        String order = MediaStore.Audio.Media.DATE_MODIFIED + " DESC";
        Cursor cursor = null;
        try {
            cursor = contextRef.get().getContentResolver().query(uri, projection, selection, null, order);
            if (cursor != null) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    String path =
                        cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                    if (MediaCompat.isSupportedFormat(path)) {
                        String album =
                            cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM));
                        // Here MediaCompat.isInternalMediaAllowed receives the external URI rather
                        // than the internal one.
                        if (MediaCompat.isInternalMediaAllowed(uri, path, album)) {
                            LocalMediaInfo localMediaInfo = new LocalMediaInfo();
                            localMediaInfo.setType(0);
                            String id = cursor.getString(
                                cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
                            localMediaInfo.setId(id);
                            String title = MediaFileUtils.stripExtension(cursor.getString(
                                cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME)));
                            localMediaInfo.setTitle(title);
                            String artist =
                                cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
                            artist = MediaCompat.localizeArtist(contextRef.get(), artist);
                            localMediaInfo.setDesc(artist);
                            long duration = cursor.getLong(
                                cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
                            localMediaInfo.setDuration(duration);
                            long date = cursor.getLong(
                                cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATE_MODIFIED)) * 1000;
                            localMediaInfo.setTime(date);
                            localMediaInfo.setPath(path);
                            localMediaInfo.setCursorPos(cursor.getPosition());
                            musicList.add(localMediaInfo);
                        }
                    }
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            LogUtil.error(logTag, "getMusicMediaListUnderPie query exception: " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        LogUtil.debug(logTag, "getMusicMediaListUnderPie end size:" + musicList.size());
        return musicList;
    }

    /**
     * Looks up the recording at recordFilePath, returning an empty list when the path is empty,
     * the record directory is missing or no file matches.
     */
    public final List<LocalMediaInfo> getMyRecordList(String recordFilePath) {
        LogUtil.info(logTag, "getMyRecordList start");
        List<LocalMediaInfo> recordList = new ArrayList<>();
        if (TextUtils.isEmpty(recordFilePath)) {
            LogUtil.warn(logTag, "getMyRecordList path is null");
            return recordList;
        }

        String oldRecordDir = RNMediaRecorderHelper.getRecordDir();
        // Paths inside the directory from RNMediaRecorderHelper.getRecordDir() are taken directly
        // when the file exists; otherwise the method falls through to scanning the directory from
        // MediaFileUtils.getRecordPath().
        if (!TextUtils.isEmpty(oldRecordDir) && recordFilePath.contains(oldRecordDir)) {
            File file = new File(recordFilePath);
            if (file.isFile() && file.exists()) {
                addFileToList(recordList, file);
                LogUtil.debug(logTag, "getMyRecordList oldRecord has get");
                return recordList;
            }
        }

        String recordDirPath = MediaFileUtils.getRecordPath();
        File recordDir = new File(recordDirPath);
        if (!recordDir.isDirectory()) {
            LogUtil.warn(logTag, "getMyRecordList recordDir is not directory");
            return recordList;
        }

        // listFiles() returns null on an I/O error or if the path is no longer a directory, which
        // leaves the list empty.
        File[] files = recordDir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file == null || !file.isFile()) {
                    continue;
                }
                // Matching is exact string equality against the string from getCanonicalPathSafe,
                // so recordFilePath must be given in that same form; a path with "/../" in it, for
                // instance, does not match.
                String tempPath = MediaFileUtils.getCanonicalPathSafe(file);
                if (!TextUtils.equals(recordFilePath, tempPath)) {
                    continue;
                }
                addFileToList(recordList, file);
            }
        }

        LogUtil.debug(logTag, "getMyRecordList end size:" + recordList.size());
        return recordList;
    }

    /**
     * Appends a recording entry unless the list is null or the name lacks a usable extension: type
     * 2, time from lastModified(), description as yyyy/MM/dd, and the path doubling as id.
     */
    public final void addFileToList(List<LocalMediaInfo> recordList, File file) {
        if (recordList == null) {
            return;
        }
        String fileName = file.getName();
        int nameLen = 0;
        if (!TextUtils.isEmpty(fileName)) {
            nameLen = fileName.length();
        }
        if (nameLen <= 0) {
            return;
        }
        int dotIndex = fileName.lastIndexOf('.');
        // Requires a dot that is neither first nor last: "memo.m4a" gives dotIndex 4 with 4 + 1 <
        // 8 and passes, while ".m4a" (dotIndex 0) and "memo." (dotIndex 4, 4 + 1 >= 5) are
        // skipped.
        if (dotIndex <= 0 || (dotIndex + 1) >= nameLen) {
            return;
        }
        String suffix = fileName.substring(dotIndex + 1);
        if (TextUtils.isEmpty(suffix)) {
            return;
        }

        LocalMediaInfo localMediaInfo = new LocalMediaInfo();
        String oldRecordName = MediaCompat.getOldRecordName(HonorApplication.getAppContext());
        // When an old-record name is configured, every file whose path contains the recorder's
        // directory gets that one name as title instead of its file-name stem.
        if (!TextUtils.isEmpty(oldRecordName) && isInRecordDir(file.getPath())) {
            localMediaInfo.setTitle(oldRecordName);
        } else {
            // Title is the name before the last dot, e.g. "memo.m4a" becomes "memo".
            String name = fileName.substring(0, dotIndex);
            localMediaInfo.setTitle(name);
        }
        localMediaInfo.setType(2);
        long date = file.lastModified();
        localMediaInfo.setTime(date);
        localMediaInfo.setDesc(dateFormat.format(date));
        localMediaInfo.setType(2);
        String path = file.getPath();
        localMediaInfo.setPath(path);
        // The file path serves as id, unlike MediaStore entries, which use the row _ID.
        localMediaInfo.setId(path);
        recordList.add(localMediaInfo);
    }

    /**
     * getProductMediaList
     *
     * @return List
     */
    public List<LocalMediaInfo> getProductMediaList() {
        // Combines edited-record files (type 3) and edited-audio files (type 4), then orders them
        // all by modification time, newest first.
        String recordDirPath = MediaFileUtils.getEditRecordPath();
        List<LocalMediaInfo> vibrateList = getProductMediaListByDir(recordDirPath, 3);
        String bkgDirPath = MediaFileUtils.getEditAudioPath();
        List<LocalMediaInfo> bkgList = getProductMediaListByDir(bkgDirPath, 4);
        vibrateList.addAll(bkgList);
        // Sorting by the negated time gives descending order: times 5,000 and 9,000 map to keys
        // -5,000 and -9,000, so 9,000 comes first.
        vibrateList.sort(Comparator.comparingLong(info -> -info.getTime()));
        return vibrateList;
    }

    /**
     * Builds one entry per regular file in productDirPath whose name has an extension, tagged with
     * mediaType; no old-record title and no duration are set, and a missing directory gives an
     * empty list.
     */
    public final List<LocalMediaInfo> getProductMediaListByDir(String productDirPath, int mediaType) {
        LogUtil.info(logTag, "getProductMediaListByDir recordDirPath:" + productDirPath);
        LogUtil.debug(logTag, "getProductMediaListByDir mediaType:" + mediaType);
        List<LocalMediaInfo> recordList = new ArrayList<>();
        File recordFileDir = new File(productDirPath);
        if (!recordFileDir.isDirectory()) {
            LogUtil.warn(logTag, "getProductMediaListByDir mediaType:" + mediaType + ",productDir is not directory");
            return recordList;
        }

        File[] files = recordFileDir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file == null || !file.isFile()) {
                    continue;
                }
                String fileName = file.getName();
                int nameLen = 0;
                if (!TextUtils.isEmpty(fileName)) {
                    nameLen = fileName.length();
                }
                if (nameLen <= 0) {
                    continue;
                }
                int dotIndex = fileName.lastIndexOf('.');
                // Same extension rule as addFileToList: files named "clip" or ".clip" are skipped.
                if (dotIndex <= 0 || (dotIndex + 1) >= nameLen) {
                    continue;
                }
                String suffix = fileName.substring(dotIndex + 1);
                if (TextUtils.isEmpty(suffix)) {
                    continue;
                }
                String path = file.getPath();

                LocalMediaInfo localMediaInfo = new LocalMediaInfo();
                localMediaInfo.setType(mediaType);
                String name = fileName.substring(0, dotIndex);
                localMediaInfo.setTitle(name);
                long date = file.lastModified();
                localMediaInfo.setTime(date);
                localMediaInfo.setDesc(dateFormat.format(date));
                localMediaInfo.setPath(path);
                localMediaInfo.setId(path);
                recordList.add(localMediaInfo);
            }
        }

        LogUtil.debug(logTag, "getProductMediaListByDir end mediaType:" + mediaType + ", size:" + recordList.size());
        return recordList;
    }

    /**
     * getRecordList
     *
     * @param recordPath recordPath
     * @return List
     */
    public List<LocalMediaInfo> getRecordList(String recordPath) {
        // Own recordings come first in the order found, then system recordings newest first; the
        // two parts are not merged by time.
        List<LocalMediaInfo> myRecordList = getMyRecordList(recordPath);
        List<LocalMediaInfo> recordList = new ArrayList<>(myRecordList);
        List<LocalMediaInfo> systemRecordList = getSystemRecordList();
        // The query already orders rows newest first, and List.sort is stable, so rows with equal
        // times keep their query order.
        systemRecordList.sort(Comparator.comparingLong(info -> -info.getTime()));
        recordList.addAll(systemRecordList);
        return recordList;
    }

    /**
     * Reads every external audio row, not only music, and keeps those whose album
     * MediaCompat.isSoundsFolder accepts, tagging them as recordings (type 2).
     */
    public final List<LocalMediaInfo> getSystemRecordList() {
        LogUtil.info(logTag, "getSystemRecordList start");
        List<LocalMediaInfo> recordList = new ArrayList<>();
        String[] projection = {
            MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.ALBUM,
            MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.DATE_MODIFIED,
            MediaStore.Audio.Media.DATA
        };
        Cursor cursor = null;
        try {
            cursor = contextRef.get().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Audio.Media.DATE_MODIFIED + " DESC");
            if (cursor != null) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    String album =
                        cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM));
                    if (MediaCompat.isSoundsFolder(album)) {
                        String path =
                            cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                        LocalMediaInfo localMediaInfo = new LocalMediaInfo();
                        localMediaInfo.setType(2);
                        String id = cursor.getString(
                            cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
                        localMediaInfo.setId(id);
                        String title = MediaFileUtils.stripExtension(cursor.getString(
                            cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME)));
                        localMediaInfo.setTitle(title);
                        long duration = cursor.getLong(
                            cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
                        localMediaInfo.setDuration(duration);
                        long date = cursor.getLong(
                            cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATE_MODIFIED)) * 1000;
                        localMediaInfo.setTime(date);
                        // Description is the yyyy/MM/dd form of the millisecond time, or an empty
                        // string if formatting fails.
                        String dataStr = formatTimestamp(date);
                        localMediaInfo.setDesc(dataStr);
                        localMediaInfo.setPath(path);
                        localMediaInfo.setCursorPos(cursor.getPosition());
                        recordList.add(localMediaInfo);
                    }
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            LogUtil.error(logTag, "getSystemRecordList getContentResolver.query exception: " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        LogUtil.debug(logTag, "getSystemRecordList end size:" + recordList.size());
        return recordList;
    }

    /**
     * Formats milliseconds since the epoch with the shared formatter in the default time zone,
     * returning an empty string instead of throwing.
     */
    public final String formatTimestamp(long timestamp) {
        try {
            Date date = new Date(timestamp);
            return dateFormat.format(date);
        } catch (Exception e) {
            LogUtil.warn(logTag, "timestamp2FormattedDate has Exception:" + e.getMessage());
            return "";
        }
    }

    /**
     * A substring test rather than a prefix test: true when the recorder's directory appears
     * anywhere in path; an empty or null path gives false.
     */
    public final boolean isInRecordDir(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        return path.contains(RNMediaRecorderHelper.getRecordDir());
    }

    /**
     * getVideoMediaList
     *
     * @return List
     */
    public List<LocalMediaInfo> getVideoMediaList() {
        // Lists every external video row without filtering, tagged type 1, with the localized
        // artist as description and the time in milliseconds, newest first.
        LogUtil.info(logTag, "getVideoMediaList start");
        List<LocalMediaInfo> videoList = new ArrayList<>();
        String[] projection = {
            MediaStore.Video.Media._ID, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.ARTIST,
            MediaStore.Video.Media.DURATION, MediaStore.Video.Media.DATE_MODIFIED, MediaStore.Video.Media.DATA
        };
        Cursor cursor = null;
        try {
            cursor = contextRef.get().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Video.Media.DATE_MODIFIED + " DESC");
            if (cursor != null) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    String path =
                        cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                    LocalMediaInfo localMediaInfo = new LocalMediaInfo();
                    localMediaInfo.setType(1);
                    String id = cursor.getString(
                        cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                    localMediaInfo.setId(id);
                    String title = MediaFileUtils.stripExtension(cursor.getString(
                        cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME)));
                    localMediaInfo.setTitle(title);
                    String artist =
                        cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.ARTIST));
                    artist = MediaCompat.localizeArtist(contextRef.get(), artist);
                    localMediaInfo.setDesc(artist);
                    long duration = cursor.getLong(
                        cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                    localMediaInfo.setDuration(duration);
                    long date = cursor.getLong(
                        cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_MODIFIED)) * 1000;
                    localMediaInfo.setTime(date);
                    localMediaInfo.setPath(path);
                    localMediaInfo.setCursorPos(cursor.getPosition());
                    videoList.add(localMediaInfo);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            LogUtil.error(logTag, "getVideoMediaList getContentResolver.query exception: " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        LogUtil.info(logTag, "getVideoMediaList end size:" + videoList.size());
        return videoList;
    }

    /**
     * runHelperAsync
     *
     * @param recorderHelper recorderHelper
     */
    public void runHelperAsync(MediaRecorderHelper recorderHelper) {
        // Returns at once; startRecord runs later on a thread from the shared pool, not on the
        // caller's thread.
        ThreadPoolManager.getInstance().execute(recorderHelper::startRecord);
    }

    /**
     * stopRecorderHelper
     *
     * @param recorderHelper recorderHelper
     */
    public void stopRecorderHelper(MediaRecorderHelper recorderHelper) {
        // Calls stopRecord directly on the caller's thread rather than through the pool.
        recorderHelper.stopRecord();
    }

    /**
     * Maps MediaExtractor sample flags to MediaCodec buffer flags by exact value: a sync sample
     * becomes a key frame and a partial sample a partial frame; any other value, including both
     * flags combined, is returned unchanged.
     */
    public int toMuxerFlags(int sampleFlags) {
        switch (sampleFlags) {
            case MediaExtractor.SAMPLE_FLAG_SYNC:
                return MediaCodec.BUFFER_FLAG_KEY_FRAME;
            case MediaExtractor.SAMPLE_FLAG_PARTIAL_FRAME:
                return MediaCodec.BUFFER_FLAG_PARTIAL_FRAME;
            default:
                return sampleFlags;
        }
    }
}
