/*
 * Static accessors that keep app state in Android SharedPreferences, spread over several named
 * files (log info, notification, upload, product type, saved contents, record count) plus the
 * default preference file, which holds fault-tree versions, the app list version and a few flags.
 * Most accessors take the application Context from AppContext, open their file and fall back to a
 * fixed default ("", false, -1, 0 or the caller's default) when the context or preferences are
 * null; writers then silently do nothing. Every write ends with Editor.commit(), which writes
 * synchronously on the calling thread. Named files are opened with MODE_MULTI_PROCESS, while the
 * default file is not. clearAllSharedData wipes only the log info, product type and upload files.
 */
package com.hihonor.crowdtestsdk.utils.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;

import com.hihonor.beta.common.AppContext;
import com.hihonor.beta.common.log.L;
import com.hihonor.crowdtestsdk.bases.bean_new.SecUtils;
import com.hihonor.crowdtestsdk.utils.ProceessManager;

// 会持久化保存
public class PreferenceUtils {
    // 属性数据存储文件
    public static final String LOG_INFO = "logInfo_ry";

    /**
     * Like LOG_INFO, these four constants name whole preference files, each opened separately with
     * MODE_MULTI_PROCESS.
     */
    public static final String NOTIFICATION = "notification_ry";
    /**
     * Also used as the int key inside its own file (see setProductType), so the file name and the
     * key are the same string.
     */
    public static final String PRODUCT_TYPE = "productType_ry";
    public static final String UPLOAD_PREFERENCE = "upload_preference_ry";
    public static final String SAVECONTENT = "save_temp_contents_ry";

    /**
     * Used both as the file name and as the key of the single boolean read by
     * getSavedRecordCountPrefBooleanValue.
     */
    public static final String RECORD_COUNT = "isFirst_ry";

    // version of fault tree(故障树版本号数据保存在preference文件中)
    public final static String FAULT_TREE_VERSION = "fault_tree_version";
    public final static String SCREEN_FAULT_TREE_VERSION = "screen_fault_tree_version";
    public final static String ROUTER_FAULT_TREE_VERSION = "router_fault_tree_version";
    public final static String BLUETOOTH_FAULT_TREE_VERSION = "bluetooth_fault_tree_version";
    public final static String HEALTH_FAULT_TREE_VERSION = "health_fault_tree_version";
    public final static String OTHERS_FAULT_TREE_VERSION = "others_fault_tree_version";
    public final static String WEAR_FAULT_TREE_VERSION = "wear_fault_tree_version";
    public final static String SCREEN_OVERSEA_FAULT_TREE_VERSION = "screen_oversea_fault_tree_version";
    public final static String ROUTER_OVERSEA_FAULT_TREE_VERSION = "router_oversea_fault_tree_version";
    public final static String SPEAKER_FAULT_TREE_VERSION = "speaker_fault_tree_version";
    public final static String SPEAKER_OVERSEA_FAULT_TREE_VERSION = "speaker_oversea_fault_tree_version";
    public final static String ROUTER_ITEM_FAULT_TREE_VERSION = "router_item_fault_tree_version";
    public final static String ROUTER_ITEM_OVERSEA_FAULT_TREE_VERSION = "router_item_oversea_fault_tree_version";
    public final static String APP_LIST_VERSION = "app_list_version";
    /**
     * Int key in the default preference file, read with a default of 0.
     */
    public final static String DB_VERSION_CODE_OF_APP_TYPE = "db_version_code";

    /**
     * Boolean key in the default preference file; it reads false until it is set.
     */
    public final static String FORBIDDEN_FEEDBACK_DUE_TO_FAULT_RELEATED_VERSION_TOO_LOW = "forbidden_feedback";

    /**
     * Both time keys are stored as longs in the LOG_INFO file through setLogInfoPrefLongValue.
     */
    public final static String LAST_LOOKUP_UPDATE_TIME = "lastLookupUpdateTime";
    public final static String LAST_PROJECT_UPDATE_TIME = "lastProjectUpdateTime";

    /**
     * Key inside the SAVECONTENT file; unlike the other string getters, its getter defaults to
     * null.
     */
    public final static String CURRENT_PARENT_FILE = "current_parent_file";

    /**
     * Key inside the NOTIFICATION file, read with a default of true.
     */
    public static final String NOTIFICATION_NEW_VOICE = "has_voice_notification";

    /**
     * Keys from here to CLOUD_LOGIN_BEAN are stored in the LOG_INFO file, so a single
     * clearLogInfoSharedData call resets all of them.
     */
    public static final String LOGIN_STATUS = "isLogin";
    public static final String CURRENT_USER_ACCOUNT = "currentUserAccount";

    public static final String CURRENT_USER_ID = "currentUserId";
    public static final String USER_TYPE = "userType";
    public static final String CURRENT_AGREEMENT_STATUS = "current_agreement_status";
    public static final String CURRENT_AGREEMENT_VERSION = "currentAgreementVersion";
    public static final String MCC_CODE = "mcc_code";
    public static final String DEVICE_ID = "deviceId";
    public static final String DEVICE_SN = "deviceSn";
    public static final String DEVICE_MODEL = "deviceModel";
    public static final String EXTINFO = "extInfo";
    public static final String CLOUD_LOGIN_BEAN = "cloudLoginBean";

    /**
     * Key inside the SAVECONTENT file.
     */
    public static final String SAVECONTENT_DESCRIPTION = "description";

    /**
     * Keys inside the UPLOAD_PREFERENCE file, reached through a caller-supplied Context rather
     * than AppContext.
     */
    public static final String UPLOAD_PREFERENCE_IMEI = "imei";
    public static final String UPLOAD_PREFERENCE_SN = "sn";

    /**
     * Source of the Context for every accessor that takes none; when it returns null, those
     * accessors return their defaults or skip the write.
     */
    public static Context getContext() {
        return AppContext.getContext();
    }

    public static String getCloudLoginBean() {
        // Reads from LOG_INFO, so it returns "" until setCloudLoginBean has stored a value.
        return getLogInfoPrefStringValue(CLOUD_LOGIN_BEAN);
    }

    /**
     * Defaults to true, so a fresh install reads true until
     * setSavedRecordCountPrefBooleanValue(false) is called.
     */
    public static boolean getSavedRecordCountPrefBooleanValue() {
        return getRecordCountPrefBooleanValue(RECORD_COUNT, true);
    }

    public static boolean getRecordCountPrefBooleanValue(String key, boolean defaultValue) {
        if (null == getContext()) {
            return defaultValue;
        }
        // The file is always RECORD_COUNT, and the key argument selects an entry inside it.
        SharedPreferences sharePref = getContext().getSharedPreferences(RECORD_COUNT, Context.MODE_MULTI_PROCESS);
        if (null == sharePref) {
            return defaultValue;
        }
        return sharePref.getBoolean(key, defaultValue);
    }

    public static void setSavedRecordCountPrefBooleanValue(boolean isFirst) {
        setRecordCountPrefBooleanValue(RECORD_COUNT, isFirst);
    }

    public static void setRecordCountPrefBooleanValue(String key, boolean value) {
        if (null == getContext()) {
            return;
        }
        SharedPreferences sharePref = getContext().getSharedPreferences(RECORD_COUNT, Context.MODE_MULTI_PROCESS);
        if (null == sharePref) {
            return;
        }
        Editor edit = sharePref.edit();
        edit.putBoolean(key, value);
        edit.commit();
    }

    /***** 获取通知状态的值 Start******/
    public static boolean getNotificationHasVoiceFlag() {
        // Missing entry means true, so voice notification counts as on until it is explicitly
        // stored as false.
        return getNotificationPrefBooleanValue(NOTIFICATION_NEW_VOICE, true);
    }

    public static boolean getNotificationPrefBooleanValue(String key, boolean defaultValue) {
        if (getContext() == null) {
            return defaultValue;
        }
        // MODE_MULTI_PROCESS makes Android re-check the file on disk when it is fetched, so a
        // value written by another process can be seen.
        SharedPreferences sharedPref = getContext().getSharedPreferences(
            NOTIFICATION, getContext().MODE_MULTI_PROCESS);
        if (sharedPref == null) {
            return defaultValue;
        }
        return sharedPref.getBoolean(key, defaultValue);
    }

    public static void setSavedDescriptionPrefStringValue(String description) {
        // Writes into the SAVECONTENT file under the key "description".
        setSaveContentsPrefStringValue(SAVECONTENT_DESCRIPTION, description);
    }

    public static void setSaveContentsPrefStringValue(String key, String value) {
        if (getContext() == null) {
            return;
        }
        SharedPreferences sharedPref = getContext().getSharedPreferences(
            SAVECONTENT, getContext().MODE_MULTI_PROCESS);
        if (sharedPref == null) {
            return;
        }
        Editor edit = sharedPref.edit();
        edit.putString(key, value);
        edit.commit();
    }

    /***功能实现：保存SN或IMEI******/
    public static void setPrefSN(Context context, String sn) {
        setUploadPrefStringValue(context, UPLOAD_PREFERENCE_SN, sn);
    }

    public static String getPrefSN(Context context) {
        return getUploadPrefStringValue(context, UPLOAD_PREFERENCE_SN);
    }

    public static void setPrefIMEI(Context context, String imei) {
        setUploadPrefStringValue(context, UPLOAD_PREFERENCE_IMEI, imei);
    }

    public static String getPrefIMEI(Context context) {
        return getUploadPrefStringValue(context, UPLOAD_PREFERENCE_IMEI);
    }

    /**
     * Uses the Context passed in rather than AppContext, so it does not depend on AppContext
     * having been set; a null context makes it a no-op.
     */
    public static void setUploadPrefStringValue(Context context, String key, String value) {
        if (context == null) {
            return;
        }
        SharedPreferences sharedPref = context.getSharedPreferences(
            UPLOAD_PREFERENCE, Context.MODE_MULTI_PROCESS);
        if (sharedPref == null) {
            return;
        }
        Editor edit = sharedPref.edit();
        edit.putString(key, value);
        edit.commit();
    }

    /**
     * Returns "" for a null context, missing preferences or an absent key, so callers cannot tell
     * "never saved" from "saved empty".
     */
    public static String getUploadPrefStringValue(Context context, String key) {
        if (context == null) {
            return "";
        }

        SharedPreferences sharedPref = context.getSharedPreferences(
            UPLOAD_PREFERENCE, Context.MODE_MULTI_PROCESS);
        if (sharedPref == null) {
            return "";
        }
        return sharedPref.getString(key, "");
    }

    public static void setProductType(int productType) {
        if (getContext() == null) {
            return;
        }
        // Logs the writing process's name so that writes coming from different processes can be
        // told apart in the log.
        L.i("BETACLUB_SDK_ALL","[PreferenceUtils.setProductType]productType:"+productType+" processName= "+ ProceessManager.getProcessName(getContext()));
        SharedPreferences sharedPref = getContext().getSharedPreferences(
            PRODUCT_TYPE, Context.MODE_MULTI_PROCESS);
        if (sharedPref == null) {
            return;
        }
        Editor edit = sharedPref.edit();
        // The key is the file name itself; clearProductTypeSharedData removes it, and
        // getProductType then returns -1.
        edit.putInt(PRODUCT_TYPE, productType);
        edit.commit();
    }

    /**
     * Returns -1 when there is no context, no preferences or no stored value.
     */
    public static int getProductType() {
        if (getContext() == null) {
            return -1;
        }
        SharedPreferences sharedPref = getContext().getSharedPreferences(
            PRODUCT_TYPE, Context.MODE_MULTI_PROCESS);
        if (sharedPref == null) {
            return -1;
        }
        // Reads the value once for the log and again for the result; both reads go to the same
        // file and key.
        L.i("BETACLUB_SDK_ALL","[PreferenceUtils.getProductType]productType:"+sharedPref.getInt(PRODUCT_TYPE, -1));
        return sharedPref.getInt(PRODUCT_TYPE, -1);
    }

    /**
     * The caller picks the fallback: getCurrentParentFile passes null, for example.
     */
    public static String getSaveContentsPrefStringValue(String key, String defaultValue) {
        if (getContext() == null) {
            return defaultValue;
        }
        SharedPreferences sharedPref = getContext().getSharedPreferences(
            SAVECONTENT, getContext().MODE_MULTI_PROCESS);
        if (sharedPref == null) {
            return defaultValue;
        }
        return sharedPref.getString(key, defaultValue);
    }

    public static boolean getIfForbiddenFeedbackDueToFaultReleatedVersionTooLow() {
        return getBooleanValue(PreferenceUtils.FORBIDDEN_FEEDBACK_DUE_TO_FAULT_RELEATED_VERSION_TOO_LOW);
    }

    public static void setIfForbiddenFeedbackDueToFaultReleatedVersionTooLow(boolean boo) {
        saveBooleanValue(PreferenceUtils.FORBIDDEN_FEEDBACK_DUE_TO_FAULT_RELEATED_VERSION_TOO_LOW,
            boo);
    }

    /**
     * Reads from the default preference file, not from LOG_INFO, so the same key there and in
     * getLogInfoPrefBooleanValue refers to two separate values.
     */
    public static boolean getBooleanValue(String key) {
        if (getContext() == null) {
            return false;
        }
        // No null check follows because getDefaultSharedPreferences is called directly on a
        // non-null context.
        SharedPreferences sharePref = PreferenceManager.getDefaultSharedPreferences(getContext());

        return sharePref.getBoolean(key, false);
    }

    public static void saveBooleanValue(String key, boolean boo) {
        if (getContext() == null) {
            return;
        }
        SharedPreferences sharePref = PreferenceManager.getDefaultSharedPreferences(getContext());
        Editor editor = sharePref.edit();
        editor.putBoolean(key, boo);
        editor.commit();
    }

    /**
     * Leaves the notification, saved-contents, record-count and default files untouched, so
     * fault-tree versions and flags survive this reset.
     */
    public static void clearAllSharedData() {
        clearLogInfoSharedData();
        clearProductTypeSharedData();
        clearUploadSharedData();
    }

    /**
     * clear() followed by commit() removes every key in LOG_INFO, including login status, user id,
     * device data and timestamps.
     */
    public static void clearLogInfoSharedData() {
        if (getContext() == null) {
            return;
        }
        SharedPreferences sharedPref = getContext().getSharedPreferences(LOG_INFO,
            Context.MODE_MULTI_PROCESS);
        if (sharedPref == null) {
            return;
        }
        Editor edit = sharedPref.edit();
        edit.clear();
        edit.commit();
    }

    public static void clearUploadSharedData() {
        if (getContext() == null) {
            return;
        }
        SharedPreferences sharedPref = getContext().getSharedPreferences(
            UPLOAD_PREFERENCE, Context.MODE_MULTI_PROCESS);
        if (sharedPref == null) {
            return;
        }
        Editor edit = sharedPref.edit();
        edit.clear();
        edit.commit();
    }

    public static void clearProductTypeSharedData() {
        if (getContext() == null) {
            return;
        }
        SharedPreferences sharedPref = getContext().getSharedPreferences(
            PRODUCT_TYPE, Context.MODE_MULTI_PROCESS);
        if (sharedPref == null) {
            return;
        }
        Editor edit = sharedPref.edit();
        edit.clear();
        edit.commit();
    }

    /**
     * Each fault-tree version getter below returns "" until its setter has stored a value, since
     * getStringValue defaults to "".
     */
    public static void setCurrentFaultTreeVersion(String version) {
        saveStringValue(FAULT_TREE_VERSION, version);
    }

    public static String getCurrentFaultTreeVersion() {
        return getStringValue(FAULT_TREE_VERSION);
    }

    public static void setScreenCurrentFaultTreeVersion(String version) {
        saveStringValue(SCREEN_FAULT_TREE_VERSION, version);
    }

    public static String getScreenCurrentFaultTreeVersion() {
        return getStringValue(SCREEN_FAULT_TREE_VERSION);
    }

    public static void setRouterCurrentFaultTreeVersion(String version) {
        saveStringValue(ROUTER_FAULT_TREE_VERSION, version);
    }

    public static String getRouterCurrentFaultTreeVersion() {
        return getStringValue(ROUTER_FAULT_TREE_VERSION);
    }

    public static void setBluetoothCurrentFaultTreeVersion(String version) {
        saveStringValue(BLUETOOTH_FAULT_TREE_VERSION, version);
    }

    public static String getBluetoothCurrentFaultTreeVersion() {
        return getStringValue(BLUETOOTH_FAULT_TREE_VERSION);
    }

    public static void setHealthCurrentFaultTreeVersion(String version) {
        saveStringValue(HEALTH_FAULT_TREE_VERSION, version);
    }

    public static String getHealthCurrentFaultTreeVersion() {
        return getStringValue(HEALTH_FAULT_TREE_VERSION);
    }

    public static void setOthersCurrentFaultTreeVersion(String version) {
        saveStringValue(OTHERS_FAULT_TREE_VERSION, version);
    }

    public static String getOthersCurrentFaultTreeVersion() {
        return getStringValue(OTHERS_FAULT_TREE_VERSION);
    }

    public static void setWearCurrentFaultTreeVersion(String version) {
        saveStringValue(WEAR_FAULT_TREE_VERSION, version);
    }

    public static String getWearCurrentFaultTreeVersion() {
        return getStringValue(WEAR_FAULT_TREE_VERSION);
    }

    public static String getScreenOverSeaCurrentFaultTreeVersion() {
        return getStringValue(SCREEN_OVERSEA_FAULT_TREE_VERSION);
    }

    public static void setScreenOverSeaCurrentFaultTreeVersion(String version) {
        saveStringValue(SCREEN_OVERSEA_FAULT_TREE_VERSION, version);
    }

    public static void setRouterOverSeaCurrentFaultTreeVersion(String version) {
        saveStringValue(ROUTER_OVERSEA_FAULT_TREE_VERSION, version);
    }

    public static String getRouterOverSeaCurrentFaultTreeVersion() {
        return getStringValue(ROUTER_OVERSEA_FAULT_TREE_VERSION);
    }

    public static String getSpeakerCurrentFaultTreeVersion() {
        return getStringValue(SPEAKER_FAULT_TREE_VERSION);
    }

    public static void setSpeakerCurrentFaultTreeVersion(String version) {
        saveStringValue(SPEAKER_FAULT_TREE_VERSION, version);
    }

    public static String getSpeakerOverSeaCurrentFaultTreeVersion() {
        return getStringValue(SPEAKER_OVERSEA_FAULT_TREE_VERSION);
    }

    public static void setSpeakerOverSeaCurrentFaultTreeVersion(String version) {
        saveStringValue(SPEAKER_OVERSEA_FAULT_TREE_VERSION, version);
    }

    public static String getRouterItemCurrentFaultTreeVersion() {
        return getStringValue(ROUTER_ITEM_FAULT_TREE_VERSION);
    }

    public static void setRouterItemCurrentFaultTreeVersion(String version) {
        saveStringValue(ROUTER_ITEM_FAULT_TREE_VERSION, version);
    }

    public static String getRouterItemOverseaCurrentFaultTreeVersion() {
        return getStringValue(ROUTER_ITEM_OVERSEA_FAULT_TREE_VERSION);
    }

    public static void setRouterItemOverseaCurrentFaultTreeVersion(String version) {
        saveStringValue(ROUTER_ITEM_OVERSEA_FAULT_TREE_VERSION, version);
    }

    /**
     * 保存应用列表版本
     * @param verison
     */
    public static void setCurrentAppListVersion(String verison){
        saveStringValue(APP_LIST_VERSION,verison);
    }

    /**
     * Stored as an int in the default file; getCurrentDbVersionOfAppType returns 0 before the
     * first save.
     */
    public static void setCurrentDbVersionOfAppType(int dbVersion){
        saveIntValue(DB_VERSION_CODE_OF_APP_TYPE,dbVersion);
    }

    public static String getCurrentAppListVersion(){
        return getStringValue(APP_LIST_VERSION);
    }

    public static int getCurrentDbVersionOfAppType(){
        return getIntValue(DB_VERSION_CODE_OF_APP_TYPE);
    }

    // 默认值为0
    public static int getIntValue(String key){
        return getIntValue(key,0);
    }

    /**
     * Reads the default preference file; the caller's default is used when there is no context or
     * no stored value.
     */
    public static int getIntValue(String key,int defaultValue) {

        if (getContext() == null) {
            return defaultValue;
        }
        SharedPreferences sharePref = PreferenceManager.getDefaultSharedPreferences(getContext());

        return sharePref.getInt(key, defaultValue);
    }

    public static void saveIntValue(String key, int obj) {
        if (getContext() == null) {
            return;
        }
        SharedPreferences sharePref = PreferenceManager.getDefaultSharedPreferences(getContext());
        Editor edit = sharePref.edit();
        edit.putInt(key, obj);

        edit.commit();
    }


    /**
     * Missing keys and a null context both yield "", never null.
     */
    public static String getStringValue(String key) {

        if (getContext() == null) {
            return "";
        }
        SharedPreferences sharePref = PreferenceManager.getDefaultSharedPreferences(getContext());

        return sharePref.getString(key, "");
    }

    /**
     * Writes to the default preference file, the same file getStringValue reads.
     */
    public static void saveStringValue(String key, String obj) {
        if (getContext() == null) {
            return;
        }
        SharedPreferences sharePref = PreferenceManager.getDefaultSharedPreferences(getContext());
        Editor edit = sharePref.edit();
        edit.putString(key, obj);

        edit.commit();
    }

    /**
     * 保存最新云查询检测的时间点
     *
     * @param lastLookupUpdateTime
     */
    public static void setLastLookupUpdatedTime(long lastLookupUpdateTime) {
        setLogInfoPrefLongValue(LAST_LOOKUP_UPDATE_TIME, lastLookupUpdateTime);
    }

    /**
     * Despite its parameter name, this is a generic long writer for LOG_INFO: the project update
     * time and the agreement version go through it as well.
     */
    public static void setLogInfoPrefLongValue(String key, long lastLookupUpdateTime) {
        if (getContext() == null) {
            return;
        }
        SharedPreferences sharedPref = getContext().getSharedPreferences(LOG_INFO,
                getContext().MODE_MULTI_PROCESS);
        if (sharedPref == null) {
            return;
        }
        SharedPreferences.Editor edit = sharedPref.edit();
        edit.putLong(key, lastLookupUpdateTime);
        edit.commit();
    }

    /**
     * 保存最新项目更新的时间
     *
     * @param lastProjectUpdateTime
     */
    public static void setLastProjectUpdatedTime(long lastProjectUpdateTime) {
        setLogInfoPrefLongValue(LAST_PROJECT_UPDATE_TIME, lastProjectUpdateTime);
    }

    /***** 保存父目录路径Start********/
    public static String getCurrentParentFile() {
        // Defaults to null rather than "", so callers must null-check the result.
        return getSaveContentsPrefStringValue(CURRENT_PARENT_FILE, null);
    }

    public static void setCurrentParentFile(String parentFile) {
        setSaveContentsPrefStringValue(CURRENT_PARENT_FILE, parentFile);
    }

    /***** 保存父目录路径End********/

    public static Boolean getLogInfoPrefBooleanValue(String key) {
        if (getContext() == null) {
            return false;
        }
        SharedPreferences sharedPref = getContext().getSharedPreferences(LOG_INFO,
                getContext().MODE_MULTI_PROCESS);
        if (sharedPref == null) {
            return false;
        }
        return sharedPref.getBoolean(key, false);
    }

    public static void setLogInfoPrefBooleanValue(String key, boolean value) {
        if (getContext() == null) {
            return;
        }
        SharedPreferences sharedPref = getContext().getSharedPreferences(LOG_INFO,
                getContext().MODE_MULTI_PROCESS);
        if (sharedPref == null) {
            return;
        }
        SharedPreferences.Editor edit = sharedPref.edit();
        edit.putBoolean(key, value);
        edit.commit();
    }

    public static boolean getLoginStatus() {
        return getLogInfoPrefBooleanValue(LOGIN_STATUS);
    }

    public static void setLoginStatus(boolean isLogin) {
        setLogInfoPrefBooleanValue(LOGIN_STATUS, isLogin);
    }

    /**
     * 保存登录用户的账号
     * @param currentUserAccount
     */
    public static void setCurrentUserAccount(String currentUserAccount) {
        // The String argument selects the String overload of setLogInfoPrefBooleanValue, so the
        // account is stored as a string that getLogInfoPrefStringValue can read.
        setLogInfoPrefBooleanValue(CURRENT_USER_ACCOUNT, currentUserAccount);
    }

    /**
     * 获取登录用户的账号
     * @return
     */
    public static String getCurrentUserAccount() {
        return getLogInfoPrefStringValue(CURRENT_USER_ACCOUNT);
    }

    /**
     * Shared string reader for LOG_INFO; it returns "" when there is no context, no preferences or
     * no stored value.
     */
    public static String getLogInfoPrefStringValue(String key) {
        if (getContext() == null) {
            return "";
        }
        SharedPreferences sharedPref = getContext().getSharedPreferences(LOG_INFO,getContext().MODE_MULTI_PROCESS);
        if (sharedPref == null) {
            return "";
        }
        return sharedPref.getString(key, "");
    }

    // 实际保存的是字符串值
    public static void setLogInfoPrefBooleanValue(String key,String value) {
        if (getContext() == null) {
            return;
        }
        SharedPreferences sharedPref = getContext().getSharedPreferences(LOG_INFO, getContext().MODE_MULTI_PROCESS);
        if (sharedPref == null) {
            return;
        }
        SharedPreferences.Editor edit = sharedPref.edit();
        edit.putString(key, value);
        edit.commit();

    }

    /**
     * Reads the stored string and passes it through SecUtils.getString2; the value must have been
     * written by setCurrentUserId for the pair to match.
     */
    public static String getCurrentUserId() {
        return SecUtils.getString2(getLogInfoPrefStringValue(CURRENT_USER_ID));
    }

    public static void setCurrentUserId(String currentUserId) {
        // The id goes through SecUtils.getString1 before storage, so the raw LOG_INFO entry holds
        // that call's output rather than the id passed in.
        setLogInfoPrefBooleanValue(CURRENT_USER_ID, SecUtils.getString1(currentUserId));
    }

    /**
     * Stored as a string in LOG_INFO under USER_TYPE.
     */
    public static void setCurrentUserType(String currentUserType) {
        setLogInfoPrefBooleanValue(USER_TYPE, currentUserType);
    }

    /**
     * Reads false when nothing has been stored, including right after clearLogInfoSharedData.
     */
    public static boolean getCurrentAgreementStatus() {
        return getLogInfoPrefBooleanValue(CURRENT_AGREEMENT_STATUS);
    }

    /**
     * 设置协议用户是否已经同意
     * @param context
     * @param isCurrentAgreementStatus
     */
    public static void setCurrentAgreementStatus(Context context,
                                                 boolean isCurrentAgreementStatus) {
        // Written to LOG_INFO through the boolean overload, so clearing the log info also resets
        // agreement status.
        setLogInfoPrefBooleanValue(CURRENT_AGREEMENT_STATUS, isCurrentAgreementStatus);
    }

    public static void setCurrentAgreementVersion(Context context, long value) {
        // Stored as a long; a string or boolean read of this key would not return it.
        setLogInfoPrefLongValue(CURRENT_AGREEMENT_VERSION , value);
    }

    public static void setCloudLoginBean(String loginBean) {
        // Stored as a string and read back through getCloudLoginBean.
        setLogInfoPrefBooleanValue(CLOUD_LOGIN_BEAN, loginBean);
    }

    /**
     * 保存sim卡的mcc
     * @param mcc
     */
    public static void setMccCode(String mcc) {
        // The MCC and device values below are all strings in LOG_INFO, written through the String
        // overload and read with "" as the default.
        setLogInfoPrefBooleanValue(MCC_CODE, mcc);
    }

    public static String getMccCode() {
        return getLogInfoPrefStringValue(MCC_CODE);
    }

    public static void setDeviceId(String deviceId) {
        setLogInfoPrefBooleanValue(DEVICE_ID, deviceId);
    }

    public static String getDeviceId() {
        return getLogInfoPrefStringValue(DEVICE_ID);
    }


    public static void setDeviceSn(String deviceSn) {
        setLogInfoPrefBooleanValue(DEVICE_SN, deviceSn);
    }

    public static String getDeviceSn() {
        return getLogInfoPrefStringValue(DEVICE_SN);
    }

    public static void setDeviceModel(String deviceModel) {
        setLogInfoPrefBooleanValue(DEVICE_MODEL, deviceModel);
    }

    public static String getDeviceModel() {
        return getLogInfoPrefStringValue(DEVICE_MODEL);
    }

    public static void setExtinfo(String extInfo) {
        setLogInfoPrefBooleanValue(EXTINFO, extInfo);
    }

    public static String getExtinfo() {
        return getLogInfoPrefStringValue(EXTINFO);
    }
}
