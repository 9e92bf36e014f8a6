/*
 * Reads audio entries from the device media store into MusicInputInfo objects, builds album-art
 * content URIs for them and filters them by text. queryMusicList is the entry point: it always
 * reads the external audio collection and, on API level 34 and above, also the internal one. Both
 * reads append to one shared list and mark the entry whose media id equals the previously chosen
 * song. Each row becomes a title, singer, album id, media id and file path; rows whose path lies
 * under the Sounds folder of primary storage are skipped. filterMusic then narrows such a list by
 * a search string.
 */
package com.hihonor.magichome.scene;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.hihonor.magichome.scene.domain.entity.input.MusicInputInfo;
import com.hihonor.magichome.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class MusicManager {
    private static final String TAG = "MusicManager";

    /**
     * 获取音乐专辑封面地址
     *
     * @param songid 单曲id
     * @param albumid 专辑id
     * @return 音乐专辑封面地址
     */
    public static Uri getAlbumArtUri(long songid, long albumid) {
        // At least one id must be zero or more; when both are negative, no URI can be built and
        // the call throws.
        if (albumid < 0 && songid < 0) {
            throw new IllegalArgumentException("Must specify an album or song");
        } else if (albumid < 0) {
            return Uri.parse("content://media/external/audio/media/" + songid + "/albumart");
        }
        Uri albumArtUri = Uri.parse("content://media/external/audio/albumart");
        return ContentUris.withAppendedId(albumArtUri, albumid);
    }

    /**
     * 查询本地音乐列表
     *
     * @param context context
     * @param item item
     * @return list
     */
    public static List<MusicInputInfo> queryMusicList(Context context, MusicInputInfo item) {
        // A null item leaves the id at 0, so only a media row whose id is 0 would be marked
        // selected.
        long songId = 0;
        if (item != null) {
            songId = item.getSongId();
        }
        List<MusicInputInfo> list = new ArrayList<>();
        // API level 34 and above also reads the internal collection.
        boolean isUpSDK14 = Build.VERSION.SDK_INT >= 34;
        // External rows go in first and are not deduplicated; internal rows are then checked
        // against everything already in the list.
        queryExternalMusic(context, songId, list, null);
        if (isUpSDK14) {
            queryInternalMusic(context, songId, list, true);
        }
        return list;
    }

    /**
     * 查询音乐
     *
     * @param context context
     * @param songId 选中的音乐id
     * @param list 结果集
     * @param cursor cursor
     * @return return cursor
     */
    public static Cursor queryExternalMusic(Context context, long songId, List<MusicInputInfo> list, Cursor cursor) {
        try {
            // No selection is passed, so every audio row is read; the is-music column is used only
            // as the sort order.
            cursor = context.getContentResolver()
                    .query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null,
                            MediaStore.Audio.Media.IS_MUSIC);
            if (cursor != null) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    MusicInputInfo musicInputInfo = new MusicInputInfo();
                    String displayName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
                    String singer = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
                    // The media store's placeholder artist is replaced by an empty string, which
                    // hides the singer line in the adapter.
                    if ("<unknown>".equals(singer)) {
                        singer = "";
                    }
                    musicInputInfo.setAlbumId(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID)));
                    long mid = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
                    // The flag is set before the Sounds path check, so a skipped row never carries
                    // it into the list.
                    if (songId == mid) {
                        musicInputInfo.setSelected(true);
                    }
                    musicInputInfo.setSongId(mid);
                    String uri = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                    // Files under the primary storage Sounds folder are left out of the list.
                    if (!TextUtils.isEmpty(uri)
                            && uri.contains("/storage/emulated/0/Sounds/")) {
                        cursor.moveToNext();
                        continue;
                    }
                    musicInputInfo.setUri(uri);
                    // A title such as "Artist-Song" gives singer "Artist" and name "Song"; only
                    // the first two hyphen-separated parts are used.
                    if (displayName.contains("-")) {
                        String[] split = displayName.split("-");
                        musicInputInfo.setSinger(split[0]);
                        musicInputInfo.setName(split[1]);
                    } else {
                        musicInputInfo.setSinger(singer);
                        musicInputInfo.setName(displayName);
                    }
                    LogUtil.logDebug(TAG, musicInputInfo.toString());
                    list.add(musicInputInfo);
                    cursor.moveToNext();
                }
                cursor.close();
            }
        } catch (Exception e) {
            LogUtil.logError(TAG, "getMusicData exception: " + e.getMessage());
        } finally {
            // Closing again in finally also releases the cursor when a row throws partway through
            // the loop.
            if (cursor != null) {
                cursor.close();
            }
        }
        // The returned cursor has already been closed, so callers can only test it for null;
        // results are delivered through the list.
        return cursor;
    }

    /**
     * 查询音乐
     *
     * @param context context
     * @param songId 选中的音乐id
     * @param list 结果集
     * @param permission 是否仅保留预置音乐目录下的音乐
     */
    public static void queryInternalMusic(Context context, long songId, List<MusicInputInfo> list, boolean permission) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver()
                    .query(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, null, null, null,
                            MediaStore.Audio.Media.IS_MUSIC);
            if (cursor != null) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    MusicInputInfo musicInputInfo = new MusicInputInfo();
                    String displayName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
                    String singer = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
                    if ("<unknown>".equals(singer)) {
                        singer = "";
                    }
                    musicInputInfo.setAlbumId(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID)));
                    long mid = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
                    if (songId == mid) {
                        musicInputInfo.setSelected(true);
                    }
                    musicInputInfo.setSongId(mid);
                    String uri = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                    if (!TextUtils.isEmpty(uri)
                            && uri.contains("/storage/emulated/0/Sounds/")) {
                        cursor.moveToNext();
                        continue;
                    }
                    // When permission is true, only files whose path lies in the pre-loaded music
                    // directory are kept; rows with an empty path pass this check.
                    if (permission && !TextUtils.isEmpty(uri) && !uri.contains("/product_h/region_comm/china/media/Pre-loaded/Music")) {
                        cursor.moveToNext();
                        continue;
                    }
                    musicInputInfo.setUri(uri);
                    if (displayName.contains("-")) {
                        String[] split = displayName.split("-");
                        musicInputInfo.setSinger(split[0]);
                        musicInputInfo.setName(split[1]);
                    } else {
                        musicInputInfo.setSinger(singer);
                        musicInputInfo.setName(displayName);
                    }
                    LogUtil.logDebug(TAG, musicInputInfo.toString());
                    // Duplicates are judged by MusicInputInfo equality, so an internal entry equal
                    // to one already listed is dropped.
                    if (!list.contains(musicInputInfo)) {
                        list.add(musicInputInfo);
                    }
                    cursor.moveToNext();
                }
                cursor.close();
            }
        } catch (Exception e) {
            LogUtil.logError(TAG, "getMusicData exception: " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 过滤歌名和歌手
     *
     * @param srcList 数据源
     * @param s 检索
     * @return list
     */
    public static List<MusicInputInfo> filterMusic(List<MusicInputInfo> srcList, String s) {
        // Matching is case-sensitive substring search on the name, then on the singer. Each item
        // is added at most once and keeps its source order, and entries with neither name nor
        // singer never match. An empty search string matches every other entry, and a null or
        // empty source gives an empty list.
        List<MusicInputInfo> list = new ArrayList<>();
        if (srcList == null || srcList.isEmpty()) {
            return list;
        }
        for (MusicInputInfo item : srcList) {
            String name = item.getName();
            String singer = item.getSinger();
            if (TextUtils.isEmpty(name) && TextUtils.isEmpty(singer)) {
                continue;
            } else {
                if (!TextUtils.isEmpty(name) && name.contains(s)) {
                    list.add(item);
                } else {
                    if (!TextUtils.isEmpty(singer) && singer.contains(s)) {
                        list.add(item);
                    }
                }
            }
        }
        return list;
    }
}
