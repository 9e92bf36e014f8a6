/*
 * Keeps a local copy of an SQLite database bundled in the app's assets and answers package lookups
 * from it. The constructor compares the version stored in preferences with NEW_DB_VERSION_CODE and
 * copies the asset over the database file when the stored version is lower. getApkType hands out
 * one shared instance. modifyApkDb rewrites the apks_name table from a JSON file. getPackageType
 * reads a type code from apks_name, and isNeedToSubmit checks whether a package has a row in
 * gps_apks_name. Each of these opens its own connection to the file at mDbFileName and closes it
 * before returning.
 */
package com.hihonor.crowdtestsdk.feedback.description.application;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.google.gson.Gson;
import com.hihonor.beta.common.AppContext;
import com.hihonor.beta.common.log.L;
import com.hihonor.crowdtestsdk.feedback.faulttree.upgrade.AppGroupInfo;
import com.hihonor.crowdtestsdk.feedback.faulttree.upgrade.AppGroupInfoResult;
import com.hihonor.crowdtestsdk.utils.preference.PreferenceUtils;
import com.huawei.androidcommon.utils.IOUtils;
import com.huawei.androidcommon.utils.StringUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Description: looks up application type codes in a bundled SQLite database.
 */
public class ApkTypeUtils {
    /**
     * Default code that getPackageType returns when no row matches or the query fails.
     */
    public static final String OTHERS_APK_TYPE = "103_999";

    public static final String WECHAT_APK_TYPE = "103_010";

    public static final int GAME_APK_TYPE = 2;

    public static final int VIDEO_APK_TYPE = 3;

    public static final int BANK_APK_TYPE = 4;

    public static final int HUAWEI_APK_TYPE = 5;

    public static final int TOP_APK_TYPE_QQ = 101;

    public static final int TOP_APK_TYPE_WIFI = 102;

    public static final int TOP_APK_TYPE_ALIPAY = 103;

    public static final int TOP_APK_TYPE_TAOBAO = 104;

    public static final int UI_SYSTEM_TYPE = 17;

    public static final int EMUI_APPLICATION_TYPE = 16;

    public static final int CLOUD_APPLICATION_TYPE = 15;

    public static final int COMMUICATION_MSG_TYPE = 14;

    public static final int COMMUICATION_MAIL_TYPE = 13;

    public static final int COMMUICATION_CONTACT_TYPE = 12;

    public static final int COMMUICATION_CALL_TYPE = 11;

    public static final int DESKTOP_UI_TYPE = 18;

    public static final int DESKTOP_LOCK_TYPE = 19;

    public static final int DESKTOP_WEATHER_TYPE = 20;

    public static final int DESKTOP_THEME_TYPE = 21;

    public static final int DESKTOP_INPUT_TYPE = 22;

    public static final int PHONE_MANAGE_SETTINGS_TYPE = 23;

    public static final int PHONE_MANAGE_INTELLIGENCE_TYPE = 24;

    public static final int MEDIA_GALLERY_TYPE = 25;

    public static final int PHONE_MANAGE_MANAGER_TYPE = 26;

    public static final int PHONE_MANAGE_VOICE_CONTROL_TYPE = 27;

    public static final int EMUI_THIRD_PARTY_TYPE = 28;

    public static final int EMUI_OTHERS_TYPE = 29;

    public static final String UNINSTALL_TYPE = "UNINSTALLED";

    /**
     * Serves as both the asset name and the file name under the app's database directory, so the
     * copy lands where the queries look.
     */
    public static final String APK_NAME_DB = "apk_type_list_ry.db";

    /**
     * Raising this number makes the next construction copy the asset again. That overwrites the
     * whole file, including rows written by modifyApkDb.
     */
    public static final int NEW_DB_VERSION_CODE = 11;

    /**
     * Shared instance, created lazily by getApkType.
     */
    public static ApkTypeUtils mType;

    /**
     * Assigned only when assets2Databases runs, so it stays null when no copy was needed.
     */
    public File mDbFile;

    public Context mContext;

    /**
     * Absolute path that getPackageType and isNeedToSubmit open on every call.
     */
    public String mDbFileName;

    /**
     * Description: copies the bundled database into place when its stored version is outdated.
     *
     * @param context context
     */
    public ApkTypeUtils(Context context) {
        mContext = context;
        // The path must be resolved before isNeedUpdate, because the copy writes to it.
        mDbFileName = mContext.getDatabasePath(APK_NAME_DB).getPath();
        if (isNeedUpdate()) {
            assets2Databases();
        }
    }

    private void assets2Databases() {
        // The asset is copied in 4096-byte chunks. count holds the bytes of each read, and the
        // loop stops once read returns -1 at end of stream.
        byte[] buffer = new byte[4096];
        int count = 0;
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            mDbFile = new File(mDbFileName);
            File dir = mDbFile.getParentFile();
            // A failed directory creation is only logged and the copy continues. If the directory
            // really is absent, the FileOutputStream below throws and the catch logs it.
            if (dir == null || !dir.mkdirs()) {
                L.i("BETACLUB_SDK_ALL",
                        "[ApkTypeUtils.assets2Databases]mkdirs failed");
            }
            is = mContext.getAssets().open(APK_NAME_DB);
            fos = new FileOutputStream(mDbFile);
            while ((count = is.read(buffer)) > 0) {
                fos.write(buffer, 0, count);
            }
            L.i("BETACLUB_SDK_ALL",
                    "[ApkTypeUtils.assets2Databases]"
                            + "update databases successful");
            fos.flush();
        } catch (IOException ex) {
            // I/O errors are logged and not rethrown, so construction always completes.
            L.e("BETACLUB_SDK_ALL",
                    "[ApkTypeUtils.assets2Databases]" + "error!" + ex);
        } finally {
            // Both streams are closed in finally, whether the copy succeeded or failed.
            IOUtils.a(fos);
            IOUtils.a(is);
        }
    }

    /**
     * Description: returns the shared instance, creating it on first use.
     *
     * @param context context
     * @return ApkTypeUtils
     */
    public static ApkTypeUtils getApkType(Context context) {
        // Only the context from the first call is used. Later calls return the same instance and
        // ignore their argument.
        if (null == mType) {
            mType = new ApkTypeUtils(context);
        }
        return mType;
    }

    private boolean isNeedUpdate() {
        // Example: a stored value of 10 is below 11, so 11 is written and true is returned. A
        // stored value of 11 returns false and nothing is written.
        int currentVersion = PreferenceUtils.getCurrentDbVersionOfAppType();
        if (currentVersion < NEW_DB_VERSION_CODE) {
            // The new version is recorded here, before assets2Databases runs, so it is stored
            // whether or not the copy succeeds.
            PreferenceUtils.setCurrentDbVersionOfAppType(NEW_DB_VERSION_CODE);
            L.i("BETACLUB_SDK_ALL", "[ApkTypeUtils.isNeedUpdate]" + true);
            return true;
        } else {
            L.i("BETACLUB_SDK_ALL", "[ApkTypeUtils.isNeedUpdate]" + false);
            return false;
        }
    }

    /**
     * Description: replaces the apks_name table with the entries of a GBK encoded JSON file.
     *
     * @param jsonPath jsonPath
     */
    public static void modifyApkDb(String jsonPath) {
        L.i("BETACLUB_SDK_ALL", "[ApkTypeUtils.modifyApkDb]start...");
        // Builds the shared instance first, so the database file is in place and current before it
        // is opened read-write.
        getApkType(AppContext.getContext());
        String mDbFileName = AppContext.getContext().getDatabasePath(APK_NAME_DB).getPath();
        L.i("BETACLUB_SDK_ALL",
                "[ApkTypeUtils.modifyApkDb]"
                        + "mDbFileName : " + mDbFileName);
        StringBuilder content = new StringBuilder();
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        SQLiteDatabase database = null;
        try {
            database = SQLiteDatabase.openDatabase(mDbFileName, null,
                    SQLiteDatabase.OPEN_READWRITE);
            // Every row is deleted before the JSON is read. There is no transaction, so if the
            // file cannot be read or parsed afterwards, the table stays empty.
            database.delete("apks_name", null, null);
            inputStreamReader = new InputStreamReader(
                    new FileInputStream(new File(jsonPath)), "GBK");
            bufferedReader = new BufferedReader(inputStreamReader);
            String line = null;
            // Lines are joined without separators, so line breaks inside JSON string values are
            // lost.
            while (bufferedReader != null && (line = bufferedReader
                    .readLine()) != null) {
                content.append(line);
            }
            String contentStr = content.toString();
            L.d("BETACLUB_SDK_ALL", "[ApkTypeUtils.modifyApkDb]" + "content : " + contentStr);
            Gson gson = new Gson();
            // Gson returns null for empty input. The next line then throws a NullPointerException,
            // which the generic catch logs.
            AppGroupInfoResult result = gson.fromJson(contentStr,
                    AppGroupInfoResult.class);
            List<AppGroupInfo> appGroupInfos = result.getContent();
            List<String> packageNames = new ArrayList<>();
            if (appGroupInfos != null && !appGroupInfos.isEmpty()) {
                for (AppGroupInfo group : appGroupInfos) {
                    String packageName = group.getPackageName();
                    // Entries failing the StringUtils check, or whose package name was already
                    // inserted, are skipped. The first entry for a package therefore wins.
                    if (StringUtils.b(packageName)
                            || packageNames.contains(packageName)) {
                        continue;
                    }

                    packageNames.add(packageName);
                    String apkName = group.getName();
                    String faultCode = group.getFaultCode();
                    // The values bind positionally in the table's column order: package name,
                    // fault code, name. String.valueOf turns a null fault code or name into the
                    // text "null".
                    String insSql = "insert into apks_name values(?, ?, ?);";
                    database.execSQL(insSql, new Object[]{packageName,
                            String.valueOf(faultCode), String.valueOf(apkName)});
                }
            }
        } catch (IOException e) {
            // Covers a missing or unreadable JSON file. SQLite and parse failures fall through to
            // the generic catch below.
            Log.e("BETACLUB_SDK_ALL",
                    "[ApkTypeUtils.modifyApkDb]"
                            + "The source file does not exist or has been damaged!",
                    e);
        } catch (Exception e) {
            Log.e("BETACLUB_SDK_ALL", "[ApkTypeUtils.modifyApkDb]" + "Exception!", e);
        } finally {
            IOUtils.a(database);
            IOUtils.a(inputStreamReader);
            IOUtils.a(bufferedReader);
        }
        L.i("BETACLUB_SDK_ALL", "[ApkTypeUtils.modifyApkDb]end...");
    }

    /**
     * Description: returns the type code of a package, or OTHERS_APK_TYPE when it is not listed.
     *
     * @param packageName packageName
     * @return String
     */
    public String getPackageType(String packageName) {
        Cursor cursor = null;
        // Starts with the default, so lookup failures and unknown packages both yield
        // OTHERS_APK_TYPE.
        String apkType = OTHERS_APK_TYPE;
        SQLiteDatabase database = null;
        try {
            database = SQLiteDatabase.openDatabase(mDbFileName, null,
                    SQLiteDatabase.OPEN_READONLY);
            String[] columns = new String[]{"list_type"};
            String selection = "package_name=?";
            String[] selectionArgs = new String[]{packageName};

            cursor = database.query("apks_name", columns, selection,
                    selectionArgs, null, null, null);
            int count = cursor.getCount();
            // If several rows match, only the first row's value is returned.
            if (count > 0) {
                cursor.moveToFirst();
                // Column 0 is list_type, the only column requested.
                apkType = cursor.getString(0);
            }
        } catch (Exception e) {
            L.e("BETACLUB_SDK_ALL",
                    "[ApkTypeUtils.getPackageType]" + "exception:" + e);
        } finally {
            IOUtils.a(cursor);
            IOUtils.a(database);
        }
        L.i("BETACLUB_SDK_ALL",
                "[ApkTypeUtils.getPackageType]" + "apkType:" + apkType);
        return apkType;
    }

    /**
     * Description: tells whether the package is listed in the gps_apks_name table.
     *
     * @param packageName packageName
     * @return boolean
     */
    public boolean isNeedToSubmit(String packageName) {
        Cursor cursor = null;
        boolean isNeedToSubmit = false;
        SQLiteDatabase database = null;
        try {
            database = SQLiteDatabase.openDatabase(mDbFileName, null,
                    SQLiteDatabase.OPEN_READONLY);
            String[] columns = new String[]{"list_type"};
            String selection = "package_name=?";
            String[] selectionArgs = new String[]{packageName};

            cursor = database.query("gps_apks_name", columns, selection,
                    selectionArgs, null, null, null);
            // Only the existence of a matching row matters. The list_type value is never read.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                isNeedToSubmit = true;
            }
        } catch (Exception e) {
            // On any error the method returns false, the same as an unlisted package.
            L.e("BETACLUB_SDK_ALL", "[ApkTypeUtils.isNeedToSubmit]" + "Error");
        } finally {
            IOUtils.a(cursor);
            IOUtils.a(database);
        }
        return isNeedToSubmit;
    }
}
