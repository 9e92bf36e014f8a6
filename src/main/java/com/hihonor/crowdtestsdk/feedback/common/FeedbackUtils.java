/*
 * Builds the zip archives that a feedback report uploads, and stores report records through a
 * ContentResolver. The compressLog overloads gather attachment paths, an optional log file and,
 * for wearable devices, a separately zipped companion-app log from collectBOneLog. They write one
 * archive under the upload directory and return its path whether or not compression succeeded.
 * parseDbItemSet turns a DBItemSet into ContentValues, which insertRecord and updateRecord extend,
 * while queryRecord reads the same columns back by fixed cursor index. The static version fields
 * are shared state: getAppVersion fills them and collectBOneLog reads them right after, and every
 * wearable path reuses the one static zipUtil.
 */
package com.hihonor.crowdtestsdk.feedback.common;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteFullException;
import android.net.Uri;
import android.text.TextUtils;
import android.text.format.Formatter;

import com.hihonor.beta.common.constant.SdkConstants;
import com.hihonor.beta.common.log.L;
import com.hihonor.crowdtestsdk.R;
import com.hihonor.crowdtestsdk.constants.Constants;
import com.hihonor.crowdtestsdk.constants.TbdtsConstants;
import com.hihonor.crowdtestsdk.devices.CommonDevice;
import com.hihonor.crowdtestsdk.devices.DeviceHelper;
import com.hihonor.crowdtestsdk.devices.wearable.WearableCommonDevice;
import com.hihonor.crowdtestsdk.upgrade.base.UpgradeHelper;
import com.hihonor.crowdtestsdk.utils.ModemZipUtils;
import com.hihonor.crowdtestsdk.utils.OtherUtils;
import com.hihonor.crowdtestsdk.utils.PhoneInfo;
import com.huawei.androidcommon.storage.SdcardManager;
import com.huawei.androidcommon.utils.AndroidUtils;
import com.huawei.androidcommon.utils.DateTimeUtils;
import com.huawei.androidcommon.utils.FileUtils;
import com.huawei.androidcommon.utils.IOUtils;
import com.huawei.androidcommon.utils.NetworkUtils;
import com.huawei.androidcommon.utils.StringUtils;
import com.huawei.androidcommon.utils.ZipUtils;
import com.huawei.lcagent.client.LogCollectManager;
import com.huawei.lcagent.client.LogMetricInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

public class FeedbackUtils {
    /**
     * Digits-only version name of the first companion package, written by getAppVersion through
     * formatVersionCode. It keeps its previous value, or null, until getAppVersion has run.
     */
    public static String boneVersion;

    /**
     * Digits-only version name of the second companion package, filled alongside boneVersion by
     * getAppVersion.
     */
    public static String healthVersion;

    /**
     * One ModemZipUtils instance shared by collectBOneLog, compressWearableLog and the
     * device-aware compressLog. The other compressLog overloads and getLogBySelf create a fresh
     * ZipUtils per call instead.
     */
    public static ModemZipUtils zipUtil = new ModemZipUtils();

    /**
     * Zips the companion apps' log directories into a timestamped archive under the target log
     * path and returns that archive's path. It returns an empty string, not null, when the first
     * package is not installed, and callers rely on StringUtils.b to skip that value. The returned
     * path is not checked against the result of compress.
     */
    public static String collectBOneLog(Context context) {
        long begin;
        String startLocation = Constants.getTargetLogPathString(context);
        if (!UpgradeHelper.hasThisAppInstalled(context, "com.huawei.bone")) {
            L.d("BETACLUB_SDK_ALL", "[collectBOneLog]BONE not installed");
            return "";
        }
        // Millisecond timestamp in the name keeps archives from separate calls apart; two calls in
        // the same millisecond would share one name.
        begin = Calendar.getInstance().getTimeInMillis();
        String outLog = startLocation + "HwSystemLog_" + begin + ".zip";
        // Must run before the comparisons below, because they parse the static fields this call
        // fills in.
        FeedbackUtils.getAppVersion(context);
        List<String> logList = new ArrayList<>();
        // Branches go from most to least specific: both packages at or above their thresholds,
        // then only the first, then only the second, then neither. Each qualifying package gets
        // the system-log prefix, otherwise the plain log prefix. Example: version name "1.2.3"
        // becomes "123", which is below both thresholds, so it lands in the final branch.
        if (Long.parseLong(boneVersion) >= 2100313L
                && Long.parseLong(healthVersion) >= 211312L) {
            logList.clear();
            logList.add(WearableCommonDevice.HUAWEI_SYSTEM_LOG + "com.huawei.bone");
            logList.add(WearableCommonDevice.HUAWEI_SYSTEM_LOG + "com.huawei.health");
            logList.add(WearableCommonDevice.HUAWEI_SYSTEM_LOG + "com.huawei.version.txt");
            logList.add(WearableCommonDevice.HUAWEI_SYSTEM_LOG + "com.huawei.bone_temp");
        } else if (Long.parseLong(boneVersion) >= 2100313L) {
            logList.clear();
            logList.add(WearableCommonDevice.HUAWEI_SYSTEM_LOG + "com.huawei.bone");
            logList.add(WearableCommonDevice.HUAWEI_LOG + "com.huawei.health");
            logList.add(WearableCommonDevice.HUAWEI_SYSTEM_LOG + "com.huawei.version.txt");
            logList.add(WearableCommonDevice.HUAWEI_SYSTEM_LOG + "com.huawei.bone_temp");
        } else if (Long.parseLong(healthVersion) >= 211312L) {
            logList.clear();
            logList.add(WearableCommonDevice.HUAWEI_LOG + "com.huawei.bone");
            logList.add(WearableCommonDevice.HUAWEI_SYSTEM_LOG + "com.huawei.health");
            logList.add(WearableCommonDevice.HUAWEI_SYSTEM_LOG + "com.huawei.version.txt");
        } else {
            logList.clear();
            logList.add(WearableCommonDevice.HUAWEI_LOG + "com.huawei.bone");
            logList.add(WearableCommonDevice.HUAWEI_LOG + "com.huawei.health");
            logList.add(WearableCommonDevice.HUAWEI_LOG + "com.huawei.version.txt");
        }
        // The boolean from compress is ignored, so outLog is returned even if no archive was
        // written.
        zipUtil.compress(logList.toArray(new String[logList.size()]), outLog);
        return outLog;
    }

    /**
     * compress the given files into an upload zip
     *
     * @return compressed file path
     */
    public static String compressLog(Context context, String fileName, List<String> filePlst,
                                     CommonDevice commonDevice) {
        // Start time for the cost figure reported at the end; it also covers path creation and
        // zipping.
        long begin = System.currentTimeMillis();
        // The archive name comes from OtherUtils.getName with mode 1, the caller's fileName and
        // the device, appended to the SDK upload directory.
        String path = SdkConstants.getTargetUploadPathString(context)
                + OtherUtils.getName(1, fileName, commonDevice);
        // Zipping proceeds only when FileUtils.b returns true for the target path. Otherwise
        // nothing is written, yet the path is still returned.
        boolean b = FileUtils.b(path);
        if (b) {
            ZipUtils zipUtils = new ZipUtils();

            // A null or empty list skips compression entirely; the caller still receives the path
            // and must not assume the file exists.
            if (filePlst != null && filePlst.size() > 0) {
                List<String> needZipFilePathList = new ArrayList<>(filePlst);
                String[] strings = new String[needZipFilePathList.size()];
                needZipFilePathList.toArray(strings);
                if (zipUtils.a(strings, path)) {
                    L.d("BETACLUB_SDK_ALL",
                            "[FeedbackUtils.compressLog]Compress success!");
                } else {
                    L.e("BETACLUB_SDK_ALL",
                            "[FeedbackUtils.compressLog]Compress failed!");
                }
            }
        } else {
            L.e("BETACLUB_SDK_ALL",
                    "[FeedbackUtils.compressLog]file Create failed!");
        }
        long end = System.currentTimeMillis();
        L.d("BETACLUB_SDK_ALL", "[FeedbackUtils.compressLog]Compress cost:"
                + (end - begin) + "ms");
        return path;
    }

    /**
     * Zips the given files plus the SDK's own log directory into a timestamped archive under the
     * SDK target log path. It returns null only for a null list. Otherwise it returns the archive
     * path even when compression reports false or throws, because the exception is caught here.
     */
    public static String compressWearableLog(Context context, List<String> fileList) {
        if (fileList == null) {
            return null;
        }

        String wearableLogPath =
                SdkConstants.getTargetLogPathString(context) + "HwSystemLog_"
                        + Calendar.getInstance().getTimeInMillis() + ".zip";
        L.d("BETACLUB_SDK_ALL", "[FeedbackUtils.compressWearableLog]logZip->" + wearableLogPath);
        // Adds to the caller's list in place, so the caller sees the extra directory entry after
        // the call returns.
        fileList.add(SdkConstants.getMyOwnLogPathDirectory(context));
        try {
            if (zipUtil.compress(fileList.toArray(new String[fileList.size()]), wearableLogPath)) {
                L.d("BETACLUB_SDK_ALL", "[FeedbackUtils.compressWearableLog]wearable log compress success");
            }
        } catch (Exception e) {
            L.e("BETACLUB_SDK_ALL", "compress Bone log Exception" + e);
        }

        return wearableLogPath;
    }

    /**
     * Deletes those listed paths that contain the marker substring checked below; all other paths,
     * such as user attachments, are left on disk. Entries for which StringUtils.b is true are
     * skipped. The list itself must not be null.
     */
    public static void deleteFiles(List<String> logs) {
        String preRemoveFile;
        for (int i = 0; i < logs.size(); i++) {
            preRemoveFile = logs.get(i);

            if (StringUtils.b(preRemoveFile)) {
                continue;
            }
            // Only paths containing the marker are removed. A list that mixes generated logs with
            // attachments from elsewhere therefore loses only the generated files.
            if (preRemoveFile.contains("BetaClub")) {
                FileUtils.d(preRemoveFile);
                L.d("BETACLUB_SDK_ALL", "[FeedbackUtils.deleteFiles]:" + preRemoveFile);
            }
        }
    }

    /**
     * Appends a size to the localized "sending" prefix. Anything above 1,048,576 bytes is shown in
     * MB, everything else in KB. Example: 1,572,864 bytes gives 1.5 in the MB format, while
     * exactly 1,048,576 bytes stays in the KB branch as 1024.0.
     */
    public static String formatFileSizeWithUnit(Context context, long sizeNumsLong) {
        if (sizeNumsLong > 1024 * 1024) {
            float sizeNumsFloat = sizeNumsLong / 1024f / 1024f;
            String sizeNums =
                    String.format(context.getString(R.string.description_fragment_send_status_MB),
                            sizeNumsFloat);
            StringBuilder defaultStatus =
                    new StringBuilder(context.getString(R.string.feedback_status_sending));
            defaultStatus.append(sizeNums);
            return defaultStatus.toString();
        } else {
            float sizeNumsFloat = sizeNumsLong / 1024f;
            String sizeNums =
                    String.format(context.getString(R.string.description_fragment_send_status_KB),
                            sizeNumsFloat);
            StringBuilder defaultStatus =
                    new StringBuilder(context.getString(R.string.feedback_status_sending));
            defaultStatus.append(sizeNums);
            return defaultStatus.toString();
        }
    }

    /**
     * Same MB/KB formatting as formatFileSizeWithUnit, but the size comes from the file at path. A
     * null context yields an empty string. A null path, an unresolved file or a directory yields
     * the bare "sending" text with no size.
     */
    public static String formatSendingStatus(Context context, String path) {
        if (context == null) {
            return "";
        }

        if (path == null) {
            return context.getString(R.string.feedback_status_sending);
        }

        File file = com.hihonor.crowdtestsdk.utils.FileUtils.getFile(path);

        if (file == null || file.isDirectory()) {
            return context.getString(R.string.feedback_status_sending);
        }

        // A missing file reports length 0 through File.length, so it shows as 0 in the KB format
        // rather than taking the bare-text branch.
        long fileLength = file.length();
        if (fileLength > 1024 * 1024) {
            float a = fileLength / 1024f / 1024f;
            String sizeString =
                    String.format(context.getString(R.string.description_fragment_send_status_MB),
                            a);
            StringBuilder defaultStatus =
                    new StringBuilder(context.getString(R.string.feedback_status_sending));
            defaultStatus.append(sizeString);
            return defaultStatus.toString();
        } else {
            float a = fileLength / 1024f;
            String sizeString =
                    String.format(context.getString(R.string.description_fragment_send_status_KB),
                            a);
            StringBuilder defaultStatus =
                    new StringBuilder(context.getString(R.string.feedback_status_sending));
            defaultStatus.append(sizeString);
            return defaultStatus.toString();
        }
    }

    /**
     * Turns a version name into a digit string for Long.parseLong in collectBOneLog. It drops
     * every "-beta" occurrence when the name ends with it, then removes all dots, so "1.2.3-beta"
     * becomes "123". A null name is not handled and throws on endsWith.
     */
    public static String formatVersionCode(String boneVersion) {
        if (boneVersion.endsWith("-beta")) {
            boneVersion = boneVersion.replaceAll("-beta", "");
        }
        boneVersion = boneVersion.replaceAll("\\.", "");
        return boneVersion;
    }

    /**
     * Writes a plain-text block of device and session details to the additional-description file
     * and returns that file's path. It returns null when FileUtils.c reports false or when any
     * step throws. compressLog adds the returned path to the upload's attachment list.
     */
    public static String getAdditionalDescription(Context context) {
        String filePath = null;
        try {
            filePath = Constants.getAdditionalDescriptionFilePath(context);
            // One labelled line per field: account, current time, default time-zone display name,
            // full firmware version, device id, network, app version, free storage formatted by
            // Formatter.formatFileSize, and whether this is a beta build.
            String value =
                    "当前用户名:" + TbdtsConstants.getInstance().getCurrentUserAccount() + "\n"
                            + "当前时间:" + DateTimeUtils.a() + "\n"
                            + "当前时区:" + TimeZone.getDefault().getDisplayName() + "\n"
                            + "当前版本:" + PhoneInfo.getDeviceFullVersion() + "\n"
                            + "当前IMEI:"
                            + PhoneInfo.getDeviceId(context)
                            + "\n"
                            + "当前网络:"
                            + NetworkUtils.b(context)
                            + "\n"
                            + "当前BetaClub版本:"
                            + AndroidUtils.a(context)
                            + "\n"
                            + "当前设备剩余空间:"
                            + Formatter.formatFileSize(context,
                            (long) SdcardManager.b().a(context))
                            + "\n"
                            + "当前属于Beta版本:"
                            + String.valueOf(OtherUtils.isBetaVersion())
                            + "\n";
            boolean result = FileUtils.c(filePath, value);
            if (!result) {
                return null;
            }
        } catch (Exception e) {
            L.e("BETACLUB_SDK_ALL", "[FeedbackUtils.getAdditionalDescription]Exception:", e);
            return null;
        }
        return filePath;
    }

    /**
     * Reads both companion packages' version names and stores their digit-only forms in the static
     * fields. It must run before anything parses boneVersion or healthVersion.
     */
    public static void getAppVersion(Context context) {
        String boneVersionName = UpgradeHelper.getVersionNameBaseOnPkgName(context,
                "com.huawei.bone");
        String healthVersionName = UpgradeHelper.getVersionNameBaseOnPkgName(context,
                "com.huawei.health");

        boneVersion = formatVersionCode(boneVersionName);
        healthVersion = formatVersionCode(healthVersionName);
    }

    /**
     * Zips the log paths that GrabLogForOldVersion maps to this bug type into a timestamp-named
     * archive in the temporary log directory. It returns the archive path only when the zip call
     * returns true; a false result or any exception returns null.
     */
    public static String getLogBySelf(Context context, int bugType) {
        L.d("BETACLUB_SDK_ALL", "[FeedbackUtils.getLogBySelf]bugType:" + bugType);
        try {
            String logPath =
                    Constants.getTempTargetLogPath(context)
                            + OtherUtils.getBetaClubZipName(context,
                            System.currentTimeMillis() + "");
            // The return value of FileUtils.b is ignored here, unlike in the List-based
            // compressLog, so zipping is attempted regardless.
            FileUtils.b(logPath);
            L.d("BETACLUB_SDK_ALL", "[FeedbackUtils.getLogBySelf]Temp logPath:" + logPath);
            ZipUtils zipUtils = new ZipUtils();
            boolean ret =
                    zipUtils.a(
                            GrabLogForOldVersion.getLogPathByBugTypeId(bugType),
                            logPath);
            if (ret) {
                return logPath;
            } else {
                L.d("BETACLUB_SDK_ALL", "[FeedbackUtils.getLogBySelf]Return null!");
                return null;
            }
        } catch (Exception e) {
            L.e("BETACLUB_SDK_ALL", "[FeedbackUtils.getLogBySelf]Exception!");
            return null;
        }
    }

    /**
     * Returns the LogMetricInfo for logId, or null for a negative id, a null manager, or any
     * exception. Exceptions are caught, so a failure on the fallback lookup still returns null.
     */
    public static LogMetricInfo getMetricLogInfo(LogCollectManager mLogCollectManager, int logId) {
        LogMetricInfo logMetricInfo = null;
        if (logId < 0) {
            return logMetricInfo;
        }
        try {
            if (mLogCollectManager != null) {
                L.d("BETACLUB_SDK_ALL", "[FeedbackUtils.getMetricLogInfo]Start logId:"
                        + logId);
                logMetricInfo =
                        mLogCollectManager.a(logId);
                // fall back to log type 105 when type 116 yields nothing
                if (logId == 116 && logMetricInfo == null) {
                    logMetricInfo =
                            mLogCollectManager.a(105);
                }
                L.d("BETACLUB_SDK_ALL", "[FeedbackUtils.getMetricLogInfo]End logId:"
                        + logId);
            }
            L.d("BETACLUB_SDK_ALL", "[FeedbackUtils.getMetricLogInfo]LogMetricInfo:"
                    + logMetricInfo);
        } catch (Exception e) {
            L.e("BETACLUB_SDK_ALL", "[FeedbackUtils.getMetricLogInfo]Exception:", e);
        }
        return logMetricInfo;
    }

    /**
     * Builds the row from parseDbItemSet, adds the insert-only columns and inserts it through the
     * ContentResolver, returning the new row's Uri. A full database, or any other exception,
     * returns null. That includes a null dbItemSet, whose null values fail inside the try.
     */
    public static Uri insertRecord(Context context, Uri mUri, DBItemSet dbItemSet,
                                   String logPath, int isDraft,
                                   String bugType) {
        ContentValues values = parseDbItemSet(dbItemSet);
        try {
            L.d("BETACLUB_SDK_ALL", "[FeedbackUtils.insertRecord]mUri:" + mUri);
            // The log path goes into the "state" column here, while parseDbItemSet has already put
            // the compressed log path into "log_path". The bug type is stored twice, in
            // "send_status" and "reserve3".
            values.put("state", logPath);
            values.put("is_draft", isDraft);
            values.put("send_status", bugType);
            values.put("reserve3", bugType);
            values.put("type_name", dbItemSet.typeName);
            return context.getContentResolver().insert(mUri, values);
        } catch (SQLiteFullException e) {
            L.e("BETACLUB_SDK_ALL", "[FeedbackUtils.insertRecord]SQLiteFullException:", e);
            return null;
        } catch (Exception e) {
            L.e("BETACLUB_SDK_ALL", "[FeedbackUtils.insertRecord]Exception:", e);
            return null;
        }
    }

    /**
     * Maps a DBItemSet onto report-table ContentValues and returns null for null input. Callers
     * then add their own state and draft columns on top.
     */
    public static ContentValues parseDbItemSet(DBItemSet dbItemSet) {
        if (dbItemSet == null) {
            return null;
        }
        ContentValues values = new ContentValues();
        // Writes back into the caller's object, so after this call mCompressdLogPath is never null
        // on that instance.
        if (dbItemSet.mCompressdLogPath == null) {
            dbItemSet.mCompressdLogPath = "";
        }
        // Stamped with the current time on every call, so updateRecord also refreshes the date
        // column.
        values.put("date", System.currentTimeMillis());
        values.put("type", dbItemSet.typeId);
        values.put("probability", dbItemSet.issueProbabilityIndex);
        values.put("occurrence_time", dbItemSet.occurrenceTime);
        values.put("description", dbItemSet.issueDescription);
        values.put("audio_attach", dbItemSet.audioString);

        // A null set leaves the key out instead of storing null. A set is stored as one
        // comma-joined string that string2List splits back when read, so names containing commas
        // will not round-trip.
        Set<String> cameraAttachList = dbItemSet.cameraAttachList;
        if (cameraAttachList != null) {
            values.put("camera_attach_list", TextUtils.join(",", cameraAttachList));
        }
        Set<String> otherAttachList = dbItemSet.otherAttachList;
        if (otherAttachList != null) {
            values.put("other_attach_list", TextUtils.join(",", otherAttachList));
        }

        values.put("log_path", dbItemSet.mCompressdLogPath);
        values.put("log_id", dbItemSet.logId);
        values.put("only_log_path", dbItemSet.logPath);
        values.put("activity_id", dbItemSet.activityID);
        values.put("activity_name", dbItemSet.activityName);

        values.put("device", OtherUtils.getDataFromDeviceHelper(dbItemSet.deviceHelper));
        values.put("tbdts_no", dbItemSet.tbdtsNo);
        values.put("create_type", dbItemSet.createType);
        values.put("send_type", dbItemSet.sendType);
        values.put("issue_maker_id", dbItemSet.issueMakerId);
        values.put("draft_string", dbItemSet.draftString);

        return values;
    }

    /**
     * Reads the first row matching where and rebuilds a DBItemSet from fixed column indexes. It
     * returns null when the cursor is null or has no rows.
     */
    public static DBItemSet queryRecord(Context context, Uri uri, String where) {
        DBItemSet dbItemSet = null;
        Cursor c =
                context.getContentResolver().query(uri, null, where, null, null);
        // The getCount check keeps moveToFirst from running on an empty result; any other rows
        // after the first are ignored.
        if (c != null && c.getCount() > 0 && c.moveToFirst()) {
            String cameraAttach = c.getString(19);
            String otherAttach = c.getString(20);
            DeviceHelper deviceHelper =
                    OtherUtils.getDeviceHelperFromData(c.getBlob(12));
            // Arguments are read by position, so the column order of the provider's table must
            // match these indexes. Reordering or inserting columns in that table shifts every read
            // here.
            dbItemSet = new DBItemSet(
                    c.getLong(6),
                    c.getInt(1),
                    c.getString(2),
                    c.getInt(5),
                    c.getLong(17),
                    c.getString(7),
                    c.getString(8),
                    c.getString(18),
                    string2List(cameraAttach),
                    string2List(otherAttach),
                    c.getString(10),
                    c.getString(11),
                    deviceHelper,
                    c.getString(13),
                    c.getInt(14),
                    c.getInt(15),
                    c.getLong(21),
                    c.getString(25)
            );
        }
        // IOUtils.a receives the cursor on every path, including a null or empty result, before
        // the record is returned.
        IOUtils.a(c);
        return dbItemSet;
    }

    /**
     * Splits a comma-joined attachment string back into a list. Empty or null input returns null,
     * not an empty list. String.split drops trailing empty pieces, so "a,b," gives [a, b].
     */
    public static ArrayList<String> string2List(String attachString) {
        if (TextUtils.isEmpty(attachString)) {
            return null;
        }
        String[] attachs = attachString.split(",");
        // Arrays.asList gives a fixed-size view, so the result is copied into an ArrayList that
        // callers can add to.
        List<String> attachList = Arrays.asList(attachs);
        return new ArrayList<>(attachList);
    }

    /**
     * Rewrites the rows at mUri with the full parseDbItemSet values plus state, draft flag and
     * send status. Unlike insertRecord it does not set reserve3 or type_name. Failures, including
     * a full database, are caught and reported nowhere to the caller.
     */
    public static void updateRecord(Context context, Uri mUri, DBItemSet dbItemSet,
                                    String logPath, int isDraft,
                                    String bugType) {
        ContentValues values = parseDbItemSet(dbItemSet);
        try {
            values.put("state", logPath);
            values.put("log_path", dbItemSet.mCompressdLogPath);
            values.put("is_draft", isDraft);
            values.put("send_status", bugType);
            // The null selection means every row the provider matches for mUri is updated, so mUri
            // should address a single record.
            context.getContentResolver().update(mUri, values, null, null);
        } catch (SQLiteFullException e) {
            L.e("BETACLUB_SDK_ALL", "[FeedbackUtils.updateRecord]SQLiteFullException:", e);
        } catch (Exception e) {
            L.e("BETACLUB_SDK_ALL", "[FeedbackUtils.updateRecord]Exception:", e);
        }
    }

    /**
     * compress log files + Attachement if log not exist
     *
     * @param context - context
     * @param logPath - logPath
     * @param files   - attachments
     * @param zipName - key
     * @return compressed file path
     */
    public static String compressLog(Context context, String logPath, Collection<String> files,
                                     String zipName) {
        // Start time for the cost figure; it includes writing the additional-description file and
        // all zipping.
        long begin = System.currentTimeMillis();

        String path = Constants.getTargetUploadPathString(context)
                + OtherUtils.getBetaClubZipName(context, zipName);
        L.d("BETACLUB_SDK_ALL", "[FeedbackUtils.compressLog]path:" + path);
        L.d("BETACLUB_SDK_ALL",
                "[FeedbackUtils.compressLog]dir:"
                        + FileUtils.a(new File(path).getParent()));

        // Adds the description file to the caller's collection in place, so it must be mutable.
        // The description therefore ends up in every archive built from this collection.
        String additionalDescription = getAdditionalDescription(context);
        if (!StringUtils.b(additionalDescription)) {
            files.add(additionalDescription);
        }

        for (String file : files) {
            L.d("BETACLUB_SDK_ALL", "[FeedbackUtils.compressLog]attachment:" + file);
        }

        // Three cases follow. With no log, only attachments are zipped. With a log and
        // attachments, everything is zipped and the log is deleted on success. With a log only,
        // FileUtils.a is tried first and zipping is the fallback.
        if (StringUtils.b(logPath)) {
            L.d("BETACLUB_SDK_ALL", "[FeedbackUtils.compressLog]logPath is null!");
            if (files != null && files.size() > 0) {
                ZipUtils zipUtils = new ZipUtils();
                List<String> needZipFilePathList = new ArrayList<>(files);
                String[] strings = new String[needZipFilePathList.size()];
                needZipFilePathList.toArray(strings);
                if (zipUtils.a(strings, path)) {
                    L.i("BETACLUB_SDK_ALL", "[FeedbackUtils.compressLog]Compress success!");
                }
            }
        } else {
            L.d("BETACLUB_SDK_ALL", "[FeedbackUtils.compressLog]logPath:" + logPath);
            L.d("BETACLUB_SDK_ALL",
                    "[FeedbackUtils.compressLog]logExist:" + new File(logPath).exists());
            L.d("BETACLUB_SDK_ALL",
                    "[FeedbackUtils.compressLog]logSize:" + new File(logPath).length());
            // The log path is appended after the attachments without a duplicate check.
            if (files != null && files.size() > 0) {
                ZipUtils zipUtils = new ZipUtils();
                List<String> needZipFilePathList = new ArrayList<>(files);
                needZipFilePathList.add(logPath);

                String[] strings = new String[needZipFilePathList.size()];
                needZipFilePathList.toArray(strings);
                if (zipUtils.a(strings, path)) {
                    // The raw log is removed only after a successful zip; on failure it stays on
                    // disk for a retry.
                    FileUtils.d(logPath);
                    L.i("BETACLUB_SDK_ALL", "[FeedbackUtils.compressLog]Compress success!");
                } else {
                    L.e("BETACLUB_SDK_ALL", "[FeedbackUtils.compressLog]Compress failed1!");
                }
            } else {
                // Only when FileUtils.a returns false is the log zipped on its own into the same
                // target path.
                if (!FileUtils.a(logPath, path)) {
                    ZipUtils zipUtils = new ZipUtils();
                    List<String> needZipFilePathList = new ArrayList<>();
                    needZipFilePathList.add(logPath);

                    String[] strings = new String[needZipFilePathList.size()];
                    needZipFilePathList.toArray(strings);
                    if (zipUtils.a(strings, path)) {
                        FileUtils.d(logPath);
                        L.i("BETACLUB_SDK_ALL", "[FeedbackUtils.compressLog]Compress success!");
                    } else {
                        L.e("BETACLUB_SDK_ALL", "[FeedbackUtils.compressLog]Compress failed2!");
                    }
                }
            }
        }

        long end = System.currentTimeMillis();
        L.d("BETACLUB_SDK_ALL", "[FeedbackUtils.compressLog]Compress cost:" + (end - begin) + "ms");

        return path;
    }

    /**
     * Device-aware variant. A wearable device first gets its companion-app logs zipped by
     * collectBOneLog, and that archive is then bundled into the upload. After any successful
     * compression, deleteFiles removes the bundled inputs that carry the marker substring. The
     * upload path is returned in every case.
     */
    public static String compressLog(Context context, String logPath, Collection<String> files, String zipName,
                                     CommonDevice commonDevice) {

        String wearableLogPath = null;
        // instanceof is false for null, so a null device simply skips the wearable collection.
        if (commonDevice instanceof WearableCommonDevice) {
            wearableLogPath = collectBOneLog(context);
        }
        long begin = System.currentTimeMillis();

        // The name comes from OtherUtils.getName with mode 1, as in the List overload, but under
        // the Constants upload directory.
        String path = Constants.getTargetUploadPathString(context)
                + OtherUtils.getName(1, zipName, commonDevice);
        L.d("BETACLUB_SDK_ALL", "[FeedbackUtils.compressLog]path:" + path);
        L.d("BETACLUB_SDK_ALL",
                "[FeedbackUtils.compressLog]b:" + FileUtils.b(path));
        L.d("BETACLUB_SDK_ALL", "[FeedbackUtils.compressLog]attachment size" + files.size());

        for (String file : files) {
            L.d("BETACLUB_SDK_ALL", "[FeedbackUtils.compressLog]attachment:" + file);
        }

        if (TextUtils.isEmpty(logPath)) {
            L.d("BETACLUB_SDK_ALL", "[FeedbackUtils.compressLog.withDevice]logPath is null!");
            if (files != null && files.size() > 0) {
                List<String> needZipFilePathList = new ArrayList<>(files);
                // contains guards against adding the wearable archive twice. StringUtils.b screens
                // out collectBOneLog's empty-string result and the null from non-wearable devices.
                if (!needZipFilePathList.contains(wearableLogPath) && !StringUtils
                        .b(wearableLogPath)) {
                    needZipFilePathList.add(wearableLogPath);
                }
                if (zipUtil.compress(needZipFilePathList.toArray(new String[needZipFilePathList.size()]),
                        path)) {
                    // Deletion runs only after success, and deleteFiles removes only
                    // marker-bearing paths, so attachments from elsewhere survive.
                    deleteFiles(needZipFilePathList);
                    L.d("BETACLUB_SDK_ALL", "[FeedbackUtils.compressLog]Compress success!");
                } else {
                    L.d("BETACLUB_SDK_ALL", "[FeedbackUtils.compressLog.withDevice]Compress failed1 logPath is null!");
                }
            }
        } else {
            L.d("BETACLUB_SDK_ALL", "[FeedbackUtils.compressLog.withDevice]logPath:" + logPath);
            L.d("BETACLUB_SDK_ALL",
                    "[FeedbackUtils.compressLog.withDevice]logExist:" + com.hihonor.crowdtestsdk.utils.FileUtils
                            .getFile(logPath).exists());
            L.d("BETACLUB_SDK_ALL",
                    "[FeedbackUtils.compressLog.withDevice]logSize:" + com.hihonor.crowdtestsdk.utils.FileUtils
                            .getFile(logPath).length());
            if (files != null && files.size() > 0) {
                List<String> needZipFilePathList = new ArrayList<>(files);
                // The log path is added only if the caller's attachments do not already include
                // it, so the same file is never zipped twice.
                if (!needZipFilePathList.contains(logPath)) {
                    needZipFilePathList.add(logPath);
                }
                if (!needZipFilePathList.contains(wearableLogPath) && !StringUtils.b(wearableLogPath)) {
                    needZipFilePathList.add(wearableLogPath);
                }

                if (zipUtil.compress(needZipFilePathList.toArray(new String[needZipFilePathList.size()]),
                        path)) {
                    deleteFiles(needZipFilePathList);
                    L.d("BETACLUB_SDK_ALL", "[FeedbackUtils.compressLog.withDevice]Compress success!");
                } else {
                    L.e("BETACLUB_SDK_ALL", "[FeedbackUtils.compressLog.withDevice]Compress failed1!");
                }
            } else {
                // When FileUtils.a returns false, the log is zipped together with the wearable
                // archive. On this freshly created empty list the contains checks always pass, so
                // both paths are added.
                if (!FileUtils.a(logPath, path)) {
                    List<String> needZipFilePathList = new ArrayList<>();
                    if (!needZipFilePathList.contains(wearableLogPath) && !needZipFilePathList.contains(logPath)) {
                        needZipFilePathList.add(wearableLogPath);
                        needZipFilePathList.add(logPath);
                    }
                    if (zipUtil.compress(needZipFilePathList.toArray(new String[needZipFilePathList.size()]),
                            path)) {
                        deleteFiles(needZipFilePathList);
                        L.d("BETACLUB_SDK_ALL", "[FeedbackUtils.compressLog.withDevice]Compress success!");
                    } else {
                        L.e("BETACLUB_SDK_ALL",
                                "[FeedbackUtils.compressLog.withDevice]Compress failed2!");
                    }
                }
            }
        }

        long end = System.currentTimeMillis();
        L.d("BETACLUB_SDK_ALL",
                "[FeedbackUtils.compressLog.withDevice]Compress cost:" + (end - begin)
                        + "ms");

        // Returned even when every compression step failed or was skipped, so callers must check
        // that the file exists.
        return path;
    }
}
