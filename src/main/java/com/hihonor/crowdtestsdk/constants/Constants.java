package com.hihonor.crowdtestsdk.constants;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.SystemProperties;
import android.text.TextUtils;

import com.hihonor.beta.common.AppContext;

import java.io.File;

/**
 * Paths, permission and version values shared by the feedback, task and log-upload code. Every
 * directory path ends with a separator, so callers append file names directly.
 */
public final class Constants {
    /** Line break of the text files written with a feedback. */
    public static final String LINE_SEPARATOR = System.getProperty("line.separator", "\n");

    /** Permission guarding the SDK's own broadcasts. */
    public static final String BETACLUB_DOMESTIC_PERMISSION = AppContext.getContext() == null ? ""
            : AppContext.getContext().getPackageName() + ".permission.BETACLUB_DOMESTIC";

    private static final String ROOT_DIR = "BetaClub";

    private static volatile String pathPre = null;

    private Constants() {
    }

    /** Fixes the storage root of the SDK: the app's external files directory, else its files directory. */
    public static void initPathPre(Context context) {
        if (context == null) {
            return;
        }
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        pathPre = base.getAbsolutePath();
    }

    private static String dir(Context context, String sub) {
        if (pathPre == null) {
            initPathPre(context);
        }
        String root = (pathPre == null ? "" : pathPre) + File.separator + ROOT_DIR + File.separator;
        String path = TextUtils.isEmpty(sub) ? root : root + sub + File.separator;
        File file = new File(path);
        if (!file.exists() && !file.mkdirs()) {
            return path;
        }
        return path;
    }

    /** Root of the SDK's files, without the trailing separator. */
    public static String getRootPath(Context context) {
        String root = dir(context, null);
        return root.substring(0, root.length() - 1);
    }

    public static String getBetaClubPath(Context context) {
        return getRootPath(context);
    }

    /** Where collected logs are put together before packing. */
    public static String getTargetLogPathString(Context context) {
        return dir(context, "Log");
    }

    /** Where packed logs wait for upload. */
    public static String getTargetUploadPathString(Context context) {
        return dir(context, "Upload");
    }

    public static String getTempTargetLogPath(Context context) {
        return dir(context, "TempLog");
    }

    public static String getTaskDownloadPath(Context context) {
        return dir(context, "Download");
    }

    public static String getUpgradeApkFilePath(Context context, String fileName) {
        return dir(context, "Upgrade") + fileName;
    }

    /** Folder of the attachments of one issue. */
    public static String getSelfPath(Context context, String quesNo) {
        String path = dir(context, "Self") + (quesNo == null ? "" : quesNo);
        File file = new File(path);
        if (!file.exists() && !file.mkdirs()) {
            return path;
        }
        return path;
    }

    public static String getAudioRecordNameTemp(Context context) {
        return dir(context, "Audio") + "record_temp.amr";
    }

    public static String getAdditionalDescriptionFilePath(Context context) {
        return dir(context, "Additional") + "description.txt";
    }

    public static String getAdditionalCommunicationInfoPath(Context context) {
        return dir(context, "Additional") + "communication";
    }

    /** Directory pattern; %s is the issue number. */
    public static String getAdditionalTBDTSDir(Context context) {
        return dir(context, "Additional") + "%s";
    }

    /** File pattern; %s is the issue number. */
    public static String getAdditionalTBDTSFilePath(Context context) {
        return dir(context, "Additional") + "%s" + File.separator + "tbdts.txt";
    }

    /** Permission of the SDK's broadcasts. */
    public static String getCrowdtestPermission() {
        return BETACLUB_DOMESTIC_PERMISSION;
    }

    /** Commercial (release) version flag of the phone: 1 for user builds, 0 otherwise. */
    public static int getCommercialVersion() {
        return "user".equals(Build.TYPE) ? 1 : 0;
    }

    public static String getEmuiVersion() {
        return SystemProperties.get("ro.build.version.emui", "");
    }

    /** Status bar in the colour of the page background. */
    public static void setStatusBarColor(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        activity.getWindow().setStatusBarColor(
                activity.getResources().getColor(android.R.color.background_light, activity.getTheme()));
    }
}
