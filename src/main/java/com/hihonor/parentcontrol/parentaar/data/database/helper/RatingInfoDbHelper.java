/*
 * Maps the rating settings of one child account between the rating_info table and RatingInfo
 * objects, using a single shared helper. Rows are keyed by imId when one is given, and otherwise
 * by bindUserId among rows whose imId is null. getRatingInfo and insertOrUpdate build that same
 * selection, so a lookup and the write that follows it target the same row. fromCursor reads every
 * column and toContentValues writes every column; the base class reaches them through fromCursor,
 * toInsertValues and getUpdateValues when query2, insert2 and update2 run. The ALTER TABLE strings
 * add later columns that both mappings rely on.
 */
package com.hihonor.parentcontrol.parentaar.data.database.helper;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.parentcontrol.parentaar.data.RatingInfo;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;

import java.util.List;

public class RatingInfoDbHelper extends BaseDbHelper<RatingInfo> {
    /**
     * Each statement adds one column to rating_info. Names and types must match what fromCursor
     * reads and toContentValues writes: TEXT for getString reads, INTEGER for getInt reads. A new
     * field needs a statement here plus an entry in both mappings.
     */
    public static String sqlAddBindUserId = "ALTER TABLE rating_info ADD COLUMN bindUserId TEXT";
    public static String sqlAddBrowserSupportRating =
            "ALTER TABLE rating_info ADD COLUMN browserSupportRating TEXT";
    public static String sqlAddSupportHnVideo =
            "ALTER TABLE rating_info ADD COLUMN supportHnVideo TEXT";
    public static String sqlAddVideoSwitchStatus =
            "ALTER TABLE rating_info ADD COLUMN videoSwitchStatus TEXT";
    public static String sqlAddWebViewSwitchStatus =
            "ALTER TABLE rating_info ADD COLUMN webViewSwitchStatus TEXT";
    public static String sqlAddAppContentRelationStatus =
            "ALTER TABLE rating_info ADD COLUMN appContentRelationStatus TEXT";
    public static String sqlAddUninstallAppOpt =
            "ALTER TABLE rating_info ADD COLUMN devOptPtt_uninstall_app INTEGER";
    public static String sqlAddMultiWindowOpt =
            "ALTER TABLE rating_info ADD COLUMN devOptPtt_Multi_Window INTEGER";
    public static String sqlAddIntelligentRestrictOpt =
            "ALTER TABLE rating_info ADD COLUMN devOptPtt_intelligent_restrict INTEGER";
    public static String sqlAddWifiApOpt =
            "ALTER TABLE rating_info ADD COLUMN devOptPtt_wifi_ap INTEGER";
    public static String sqlAddPwdOpt = "ALTER TABLE rating_info ADD COLUMN devOptPtt_pwd INTEGER";
    public static String sqlAddIsHasPwd = "ALTER TABLE rating_info ADD COLUMN isHasPwd INTEGER";
    public static String sqlAddIsMdmActive = "ALTER TABLE rating_info ADD COLUMN isMdmActive INTEGER";
    public static String sqlAddVersion = "ALTER TABLE rating_info ADD COLUMN version TEXT";
    public static String sqlAddUpdateVersion = "ALTER TABLE rating_info ADD COLUMN updateVersion INTEGER";
    /**
     * Declared volatile so that threads doing the unlocked first check in getInstance see a fully
     * built helper once it has been assigned.
     */
    private static volatile RatingInfoDbHelper instance = null;

    /**
     * Lazily creates the one shared helper. The whole method is synchronized on the class, so the
     * inner lock on the same class and the second null check run while that lock is already held.
     */
    public static synchronized RatingInfoDbHelper getInstance() {
        if (instance == null) {
            synchronized (RatingInfoDbHelper.class) {
                if (instance == null) {
                    instance = new RatingInfoDbHelper();
                }
            }
        }
        return instance;
    }

    /**
     * fromCursor
     *
     * @param cursor cursor
     * @return RatingInfo
     */
    @Override
    @NonNull
    public RatingInfo fromCursor(@NonNull Cursor cursor) {
        // The object is created before the null check, so a null cursor yields an empty RatingInfo
        // rather than null.
        RatingInfo retData = new RatingInfo();
        if (cursor == null) {
            Logger2.warn("RatingInfoDbHelper", "parseCursor -> query not found");
            return retData;
        }
        // getColumnIndex returns -1 for a column the cursor lacks, so the query must select every
        // column read below, including those added by the ALTER statements.
        String marketRating = cursor.getString(cursor.getColumnIndex("marketRating"));
        String videoRating = cursor.getString(cursor.getColumnIndex("videoRating"));
        String installRating = cursor.getString(cursor.getColumnIndex("installRating"));
        String readerRating = cursor.getString(cursor.getColumnIndex("readerRating"));
        String musicRating = cursor.getString(cursor.getColumnIndex("musicRating"));
        String marketSupportRating = cursor.getString(cursor.getColumnIndex("marketSupportRating"));
        String videoSupportRating = cursor.getString(cursor.getColumnIndex("videoSupportRating"));
        String musicSupportRating = cursor.getString(cursor.getColumnIndex("musicSupportRating"));
        String readerSupportRating = cursor.getString(cursor.getColumnIndex("readerSupportRating"));
        String bindUserId = cursor.getString(cursor.getColumnIndex("bindUserId"));
        String imId = cursor.getString(cursor.getColumnIndex("imId"));

        String browserSupportRating = cursor.getString(cursor.getColumnIndex("browserSupportRating"));
        String supportHnVideoRating = cursor.getString(cursor.getColumnIndex("supportHnVideo"));
        String videoSwitchStatus = cursor.getString(cursor.getColumnIndex("videoSwitchStatus"));
        String webViewSwitchStatus = cursor.getString(cursor.getColumnIndex("webViewSwitchStatus"));
        String appContentRelationStatus = cursor.getString(cursor.getColumnIndex("appContentRelationStatus"));

        // These columns were added as INTEGER and are read with getInt. version was added as TEXT
        // and is read with getString, even though it sits in this group.
        int devOptPttUninstallApp = cursor.getInt(cursor.getColumnIndex("devOptPtt_uninstall_app"));
        int devOptPttMultiWindow = cursor.getInt(cursor.getColumnIndex("devOptPtt_Multi_Window"));
        int devOptPttIntelligentRestrict = cursor.getInt(cursor.getColumnIndex("devOptPtt_intelligent_restrict"));
        int devOptPttWifiAp = cursor.getInt(cursor.getColumnIndex("devOptPtt_wifi_ap"));
        int devOptPttPwd = cursor.getInt(cursor.getColumnIndex("devOptPtt_pwd"));
        int isHasPwd = cursor.getInt(cursor.getColumnIndex("isHasPwd"));
        int isMdmActive = cursor.getInt(cursor.getColumnIndex("isMdmActive"));
        String version = cursor.getString(cursor.getColumnIndex("version"));
        int updateVersion = cursor.getInt(cursor.getColumnIndex("updateVersion"));


        // Each value goes to the setter of the same name. supportHnVideo is the one column whose
        // local variable is named differently; keep this pairing in step with toContentValues.
        retData.setMarketRating(marketRating);
        retData.setVideoRating(videoRating);
        retData.setInstallRating(installRating);
        retData.setReaderRating(readerRating);
        retData.setMusicRating(musicRating);
        retData.setMarketSupportRating(marketSupportRating);
        retData.setVideoSupportRating(videoSupportRating);
        retData.setMusicSupportRating(musicSupportRating);
        retData.setReaderSupportRating(readerSupportRating);
        retData.setBindUserId(bindUserId);
        retData.setImId(imId);
        retData.setBrowserSupportRating(browserSupportRating);
        retData.setSupportHnVideo(supportHnVideoRating);
        retData.setVideoSwitchStatus(videoSwitchStatus);
        retData.setWebViewSwitchStatus(webViewSwitchStatus);
        retData.setDevOptPttUninstallApp(devOptPttUninstallApp);
        retData.setDevOptPttMultiWindow(devOptPttMultiWindow);
        retData.setDevOptPttIntelligentRestrict(devOptPttIntelligentRestrict);
        retData.setDevOptPttWifiAp(devOptPttWifiAp);
        retData.setDevOptPttPwd(devOptPttPwd);
        retData.setIsHasPwd(isHasPwd);
        retData.setIsMdmActive(isMdmActive);
        retData.setVersion(version);
        retData.setUpdateVersion(updateVersion);
        retData.setAppContentRelationStatus(appContentRelationStatus);
        return retData;
    }

    /**
     * getRatingInfo
     *
     * @param bindUserId bindUserId
     * @param imId imId
     * @return RatingInfo
     */
    @Nullable
    public RatingInfo getRatingInfo(String bindUserId, String imId) {
        String selection;
        String[] selectionArgs;
        // A non-empty imId selects on imId alone and ignores bindUserId. Otherwise the row must
        // match bindUserId and have a null imId, so a row stored with an imId is never returned by
        // a bindUserId-only lookup. For example, ("u1", null) matches only rows with bindUserId u1
        // and no imId, while ("u1", "m9") matches any row with imId m9.
        if (!TextUtils.isEmpty(imId)) {
            selection = "imId=?";
            selectionArgs = new String[]{imId};
        } else {
            selection = "bindUserId=? and imId is null";
            selectionArgs = new String[]{bindUserId};
        }

        // The new RatingInfo only tells query2 which table to read; the results come back built by
        // fromCursor.
        List<RatingInfo> ratingInfoList = query2(new RatingInfo(), selection, selectionArgs);
        // size() is called directly, so query2 must return a list, empty when nothing matches; in
        // that case null is returned.
        if (ratingInfoList.size() == 0) {
            Logger2.warn("RatingInfoDbHelper", "getRatingInfo -> query not exist data");
            return null;
        }
        // When several rows match, only the first is returned.
        return ratingInfoList.get(0);
    }

    @Override
    @NonNull
    public ContentValues toInsertValues(@NonNull RatingInfo table) {
        // Inserts and updates share one mapping, so both write all 25 columns.
        return toContentValues(table);
    }

    /**
     * insertOrUpdate
     *
     * @param data data
     * @return boolean
     */
    public boolean insertOrUpdate(RatingInfo data) {
        // data is dereferenced before any check, so it must be non-null.
        String bindUserId = data.getBindUserId();
        String imId = data.getImId();
        // The lookup uses the same key rule as getRatingInfo; a null result means no row matched,
        // so the data is inserted.
        RatingInfo query = getRatingInfo(bindUserId, imId);
        if (query == null) {
            Logger2.warn("RatingInfoDbHelper", "insert(data)");
            return super.insert2(data);
        } else {
            Logger2.warn("RatingInfoDbHelper", "update(data)");
            String selection;
            String[] selectionArgs;
            // Rebuilds the selection from getRatingInfo so update2 targets the row just found. The
            // two copies must stay identical, or the lookup and the update could select different
            // rows.
            if (!TextUtils.isEmpty(imId)) {
                selection = "imId=?";
                selectionArgs = new String[]{imId};
            } else {
                selection = "bindUserId=? and imId is null";
                selectionArgs = new String[]{bindUserId};
            }
            // getUpdateValues supplies every column, so the update overwrites each stored field
            // with what data holds, including nulls for any unset strings.
            return super.update2(data, selection, selectionArgs);
        }
    }

    /**
     * Every column read in fromCursor is written here under the same name, so a write followed by
     * a read carries every field across.
     */
    private ContentValues toContentValues(RatingInfo ratingInfo) {
        ContentValues values = new ContentValues();
        values.put("marketRating", ratingInfo.getMarketRating());
        values.put("videoRating", ratingInfo.getVideoRating());
        values.put("installRating", ratingInfo.getInstallRating());
        values.put("readerRating", ratingInfo.getReaderRating());
        values.put("musicRating", ratingInfo.getMusicRating());
        values.put("marketSupportRating", ratingInfo.getMarketSupportRating());
        values.put("videoSupportRating", ratingInfo.getVideoSupportRating());
        values.put("musicSupportRating", ratingInfo.getMusicSupportRating());
        values.put("readerSupportRating", ratingInfo.getReaderSupportRating());
        values.put("bindUserId", ratingInfo.getBindUserId());
        values.put("imId", ratingInfo.getImId());
        values.put("browserSupportRating", ratingInfo.getBrowserSupportRating());
        values.put("supportHnVideo", ratingInfo.getSupportHnVideo());
        values.put("videoSwitchStatus", ratingInfo.getVideoSwitchStatus());
        values.put("webViewSwitchStatus", ratingInfo.getWebViewSwitchStatus());
        values.put("devOptPtt_uninstall_app", ratingInfo.getDevOptPttUninstallApp());
        values.put("devOptPtt_Multi_Window", ratingInfo.getDevOptPttMultiWindow());
        values.put("devOptPtt_intelligent_restrict", ratingInfo.getDevOptPttIntelligentRestrict());
        values.put("devOptPtt_wifi_ap", ratingInfo.getDevOptPttWifiAp());
        values.put("devOptPtt_pwd", ratingInfo.getDevOptPttPwd());
        values.put("isHasPwd", ratingInfo.getIsHasPwd());
        values.put("isMdmActive", ratingInfo.getIsMdmActive());
        values.put("version", ratingInfo.getVersion());
        values.put("updateVersion", ratingInfo.getUpdateVersion());
        values.put("appContentRelationStatus", ratingInfo.getAppContentRelationStatus());
        return values;
    }

    @Override
    @NonNull
    public ContentValues getUpdateValues(@NonNull RatingInfo ratingInfo) {
        return toContentValues(ratingInfo);
    }
}
