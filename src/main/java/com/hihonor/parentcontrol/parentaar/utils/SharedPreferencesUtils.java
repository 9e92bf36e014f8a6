package com.hihonor.parentcontrol.parentaar.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.data.BindingAccount;
import com.hihonor.parentcontrol.parentaar.data.database.helper.GeofenceInfoDbHelper;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;

import java.util.List;
import java.util.Locale;

/**
 * SharedPreference工具类， 用于保存SharedPreference参数，获取SharedPreference参数
 *
 */
public final class SharedPreferencesUtils {

    /**
     * All values live in the default shared preferences file. Per-user keys append one account id
     * to the base key, as in concatUserId. Every write uses commit, which blocks the calling
     * thread until the write finishes.
     */
    private static final String TAG = "SharedPreferencesUtils";

    /**
     * This returns null only for a null context.
     */
    @Nullable
    private static SharedPreferences getPreferences(Context context) {
        if (context == null) {
            Logger2.error(TAG, "got null context return");
            return null;
        }
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * 读取boolean型配置项
     *
     * @param context application context
     * @param key   要读取配置项的Key
     * @return 配置项的值
     */
    public static boolean getBooleanValue(Context context, String key) {
        // A missing key and a null key both read as false.
        if (context == null || key == null) {
            return false;
        }
        SharedPreferences sp = getPreferences(context);
        return sp.getBoolean(key, false);
    }

    /**
     * 根据不同的用户获取保存到本地的开关
     *
     * @param context application context
     * @param userId  userid
     * @param imUserId  imUserId
     * @param key 存储的key
     * @return 配置项的值
     */
    public static boolean getBooleanValueByUserId(Context context, String userId, String imUserId, String key) {
        // A missing key reads as false. The five-argument overload lets the caller choose the
        // default.
        return getBooleanValue(context, concatUserId(key, userId, imUserId));
    }

    /**
     * 根据不同的用户读取boolean配置项
     *
     * @param context application context
     * @param userId userid
     * @param imUserId imUserId
     * @param key 储存的key
     * @param dValue 默认值
     * @return 配置项的值
     */
    public static boolean getBooleanValueByUserId(Context context, String userId, String imUserId,
        String key, boolean dValue) {
        return getBooleanValue(context, concatUserId(key, userId, imUserId), dValue);
    }

    private static void removeAccountAntifraudInfo(Context context, BindingAccount data) {
        String userId = data.getBindingUserId();
        String imUserId = data.getImId();
        removeSaveAntifraudInfo(context, userId, imUserId);
    }

    /**
     * 读取boolean型配置项
     *
     * @param context application context
     * @param key   要读取配置项的Key
     * @param dValue 默认值
     * @return 配置项的值
     */
    public static boolean getBooleanValue(Context context, String key, boolean dValue) {
        // Unlike the two-argument overload, the caller chooses the value returned for a missing
        // key.
        if (context == null || key == null) {
            return dValue;
        }
        SharedPreferences sp = getPreferences(context);
        return sp.getBoolean(key, dValue);
    }

    private static void removeAccountGeoFenceInfo(Context context, BindingAccount data) {
        String deviceId = data.getGroupId();
        String userId = data.getBindingUserId();
        String imUserId = data.getImId();
        removeSaveGeoFenceInfo(context, deviceId, userId, imUserId);
    }

    private static void removeAccountNoResponseInfo(Context context, BindingAccount data) {
        String userId = data.getBindingUserId();
        String imUserId = data.getImId();
        removeSaveNoResponseInfo(context, userId, imUserId);
    }

    /**
     * The suffix is imUserId when it is non-empty, otherwise userId. For example, key
     * "no_response_switch" with imUserId "42" gives "no_response_switch42". With both ids empty,
     * the bare key is returned and is shared by all accounts.
     */
    public static String concatUserId(String key, String userId, String imUserId) {
        if (TextUtils.isEmpty(userId) && TextUtils.isEmpty(imUserId)) {
            Logger2.error(TAG, "concatUserId userId is null or empty");
            return key;
        }
        if (!TextUtils.isEmpty(imUserId)) {
            return key.concat(imUserId);
        }
        return key.concat(userId);
    }

    /**
     * 移除指定账号保存的卡片排序
     *
     * @param context context对象
     * @param data data
     */
    private static void removeUserCardOrder(Context context, BindingAccount data) {
        String userId = data.getBindingUserId();
        String imUserId = data.getImId();
        removeCardOrder(context, userId, imUserId);
    }

    /**
     * 通过指定的key存储boolean参数
     *
     * @param context application context
     * @param key 存储的key
     * @param value 存储的值
     */
    public static void setBooleanValue(Context context, String key, boolean value) {
        if (context == null || key == null) {
            Logger2.error(TAG, "setStringValue ->> get invalid parameters.");
            return;
        }
        SharedPreferences sp = getPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        // commit writes synchronously on the calling thread, and its boolean result is ignored.
        editor.commit();
    }

    /**
     * 根据日期读取boolean配置项
     *
     * @param context application context
     * @param startDate start date
     * @param date 日期
     * @return 配置项的值
     */
    public static boolean getBooleanValueByDate(Context context, @NonNull String startDate, @NonNull String date) {
        // The key is date followed directly by startDate, with no separator.
        return getBooleanValue(context, date.concat(startDate));
    }

    /**
     * 获取英文语言下的字符串文本
     *
     * @param context application content
     * @param resId 资源id
     * @return 获取到的字符串
     */
    public static String getDefaultString(Context context, int resId) {
        // The configuration is copied so the caller's context keeps its locale. Reading the
        // English text keeps keys built from these strings the same whatever the device language.
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(Locale.ENGLISH);
        return context.createConfigurationContext(config).getResources().getString(resId);
    }

    /**
     * 读取int型配置项
     *
     * @param context application context
     * @param key   要读取配置项的Key
     * @param dValue 默认值
     * @return 配置项的值
     */
    public static int getIntValue(Context context, String key, int dValue) {
        if (context == null || key == null) {
            Logger2.error(TAG, "getIntValue ->> get invalid parameters.");
            return dValue;
        }
        SharedPreferences sp = getPreferences(context);
        return sp.getInt(key, dValue);
    }

    /**
     * 获取SharedPreference值
     *
     * @param context  application context
     * @param userId 用户id
     * @param imUserId imUserId
     * @param key 存储的key
     * @param dValue 默认值
     * @return 返回保存的数值
     */
    public static int getIntValueByUserId(Context context, String userId, String imUserId,
        String key, int dValue) {
        return getIntValue(context, concatUserId(key, userId, imUserId), dValue);
    }

    /**
     * 获取int值
     *
     * @param context application context
     * @param key 根据key获取
     * @return key的值
     */
    public static int getIntegerValue(Context context, String key) {
        // A missing key and a null context both give -1, so a stored -1 cannot be told apart from
        // no value.
        if (context == null) {
            return -1;
        }
        return getPreferences(context).getInt(key, -1);
    }

    /**
     * 根据不同用户获取int值
     *
     * @param context  application context
     * @param userId 用户id
     * @param imUserId imUserId
     * @param key 存储的key
     * @return 返回保存的数值
     */
    public static int getIntegerValueByUserId(Context context, String userId, String imUserId,
        String key) {
        return getIntegerValue(context, concatUserId(key, userId, imUserId));
    }

    /**
     * 获取long型值
     *
     * @param context application context
     * @param key 存储的key
     * @return 返回的值
     */
    public static long getLongValue(Context context, String key) {
        // This uses the same -1 convention as getIntegerValue.
        if (context == null) {
            return -1L;
        }
        return getPreferences(context).getLong(key, -1L);
    }

    /**
     * 根据不同用户获取long型值
     *
     * @param context application context
     * @param userId 用户userid
     * @param imUserId imUserId
     * @param key 存储的key
     * @return 存储的value
     */
    public static long getLongValueByUserId(Context context, String userId, String imUserId,
        String key) {
        return getLongValue(context, concatUserId(key, userId, imUserId));
    }

    /**
     * 读取String型配置项
     *
     * @param context application context
     * @param key   要读取配置项的Key
     * @return 配置项的值
     */
    public static String getStringValue(Context context, String key) {
        // A missing key, a null key and a null context all read as an empty string.
        if (context == null || key == null) {
            return "";
        }
        SharedPreferences sp = getPreferences(context);
        return sp.getString(key, "");
    }

    /**
     * 根据不同用户id获取String值
     *
     * @param context application context
     * @param userId 用户id
     * @param imUserId imUserId
     * @param key 存储的key
     * @return 读取对应key的string
     */
    public static String getStringValueByUserId(Context context, String userId, String imUserId,
        String key) {
        return getStringValue(context, concatUserId(key, userId, imUserId));
    }

    /**
     * 移除所有绑定账号保存的防骗助手风险检测设置
     *
     * @param context 上下文
     */
    public static void removeAllSaveAntifraudInfo(Context context) {
        // This acts only on the bind account cache, and a null or empty cache removes nothing.
        // Each account is cleared under its own ids.
        List<BindingAccount> bindAccounts =
            AccountLoginClient.getInstance().getBindAccountCache();
        if (bindAccounts == null || bindAccounts.isEmpty()) {
            return;
        }
        bindAccounts.forEach(account -> removeAccountAntifraudInfo(context, account));
    }

    /**
     * 移除所有绑定账号设置的地理围栏信息
     *
     * @param context application context
     */
    public static void removeAllSaveGeoFenceInfo(Context context) {
        List<BindingAccount> bindAccounts =
            AccountLoginClient.getInstance().getBindAccountCache();
        if (bindAccounts == null || bindAccounts.isEmpty()) {
            return;
        }
        bindAccounts.forEach(account -> removeAccountGeoFenceInfo(context, account));
    }

    /**
     * 移除所有绑定账号本地保存的未响应提醒配置
     *
     * @param context application context
     */
    public static void removeAllSaveNoResponseInfo(Context context) {
        List<BindingAccount> bindAccounts =
            AccountLoginClient.getInstance().getBindAccountCache();
        if (bindAccounts == null || bindAccounts.isEmpty()) {
            return;
        }
        bindAccounts.forEach(account -> removeAccountNoResponseInfo(context, account));
    }

    /**
     * 移除所有绑定账号保存的卡片排序
     *
     * @param context 上下文
     */
    public static void removeAllUserCardOrder(Context context) {
        List<BindingAccount> bindAccounts =
            AccountLoginClient.getInstance().getBindAccountCache();
        if (bindAccounts == null || bindAccounts.isEmpty()) {
            return;
        }
        bindAccounts.forEach(account -> removeUserCardOrder(context, account));
    }

    /**
     * 移除指定用户保存的卡片排序
     *
     * @param context 上下文
     * @param userId 用户id
     * @param imId 用户im id
     */
    public static void removeCardOrder(Context context, String userId, String imId) {
        // The keys are the English form of these four string resources plus the user suffix, so
        // they do not depend on the current locale.
        removeValueByUserId(context, userId, imId,
            getDefaultString(context, R.string.usage_statistics));
        removeValueByUserId(context, userId, imId,
            getDefaultString(context, R.string.app_usage_title));
        removeValueByUserId(context, userId, imId,
            getDefaultString(context, R.string.location_share));
        removeValueByUserId(context, userId, imId,
            getDefaultString(context, R.string.app_usage_track));
    }

    /**
     * 移除所有绑定账号保存的功能排序
     *
     * @param context 上下文
     */
    public static void removeFunctionOrder(Context context) {
        List<BindingAccount> bindAccounts =
            AccountLoginClient.getInstance().getBindAccountCache();
        if (bindAccounts == null || bindAccounts.isEmpty()) {
            return;
        }
        // Each account gets its own commit. The id choice mirrors concatUserId, with imUserId
        // winning when non-empty.
        for (int i = 0; i < bindAccounts.size(); i++) {
            BindingAccount data = bindAccounts.get(i);
            String userId = data.getBindingUserId();
            String imUserId = data.getImId();
            if (!TextUtils.isEmpty(imUserId)) {
                userId = imUserId;
            }
            SharedPreferences sp = getPreferences(context);
            if (sp != null) {
                SharedPreferences.Editor editor = sp.edit();
                editor.remove("APPSORDER" + userId);
                editor.remove("ALLSORDER" + userId);
                editor.commit();
            } else {
                Logger2.error(TAG, "removeFunctionOrder-> sp == null");
            }
        }
    }

    /**
     * 移除对应年龄组不在提醒
     *
     * @param context 上下文
     * @param userId 用户id
     * @param imId 用户im id
     */
    public static void removeSaveAgeGroupInfo(Context context, String userId, String imId) {
        // With both ids empty the method returns early. Otherwise removeValueByUserId would delete
        // the bare, unsuffixed key shared by all accounts.
        if (context == null || (TextUtils.isEmpty(userId) && TextUtils.isEmpty(imId))) {
            return;
        }
        // 移除应用切换年龄组不再提醒的存储
        removeValueByUserId(context, userId, imId, "age_not_remind_again");
    }

    /**
     * 移除保存的防骗助手风险检测设置
     *
     * @param context 上下文
     * @param userId 用户id
     * @param imId 用户im id
     */
    public static void removeSaveAntifraudInfo(Context context, String userId, String imId) {
        // This uses the same guard as removeSaveAgeGroupInfo.
        if (context == null || (TextUtils.isEmpty(userId) && TextUtils.isEmpty(imId))) {
            return;
        }
        removeValueByUserId(context, userId, imId, "prevent_fraud_switch");
        removeValueByUserId(context, userId, imId, "prevent_fraud_enforce_remind_switch");
    }

    /**
     * 移除地理围栏
     *
     * @param context 上下文
     * @param deviceId 设备id
     * @param userId 用户id
     * @param productId 用户product Id
     */
    public static void removeSaveGeoFenceInfo(Context context, String deviceId,
                                              String userId, String productId) {

        // productId takes the place of imUserId in key building. removeAccountGeoFenceInfo passes
        // the account's imUserId here.
        if (context == null || (TextUtils.isEmpty(userId) && TextUtils.isEmpty(productId))) {
            return;
        }
        // deviceId is not part of any key, yet an empty one skips both the preference removals and
        // the database delete.
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }
        removeValueByUserId(context, userId, productId, "geofenceAlertSwitch");
        removeValueByUserId(context, userId, productId, "geofence_enforce_remind_switch");
        GeofenceInfoDbHelper.getInstance().deleteByUsrName(context, userId, productId);
    }

    /**
     * 移除指定用户保存的未响应提醒设置
     *
     * @param context 上下文
     * @param userId 用户userid
     * @param imUerId 用户imuserid
     */
    public static void removeSaveNoResponseInfo(Context context, String userId, String imUerId) {
        // This uses the same guard as removeSaveAgeGroupInfo, keeping the shared bare keys intact.
        if (context == null || (TextUtils.isEmpty(userId) && TextUtils.isEmpty(imUerId))) {
            return;
        }
        // 未响应设置
        removeValueByUserId(context, userId, imUerId, "no_response_switch");
        // 未响应时长设置 设置为默认的小时
        removeValueByUserId(context, userId, imUerId, "no_response_time_hour");
        // 未响应时长设置 设置为默认的分钟
        removeValueByUserId(context, userId, imUerId, "no_response_time_minute");
        removeValueByUserId(context, userId, imUerId, "no_response_enforce_remind_switch");
        removeValueByUserId(context, userId, imUerId, "no_response_default_flag");
    }

    /**
     * 移除历史记录对应userid 和imuserId相关的key
     *
     * @param context 上下文
     * @param userId 用户
     * @param imUserId 用户 im user Id
     * @param key 对应key
     */
    public static void removeValueByUserId(Context context, String userId, String imUserId,
        String key) {
        // A null context is only logged; nothing is removed and no exception is thrown. With both
        // ids empty, the bare key is removed.
        SharedPreferences sp = getPreferences(context);
        if (sp != null) {
            SharedPreferences.Editor editor = sp.edit();
            editor.remove(concatUserId(key, userId, imUserId));
            editor.commit();
        } else {
            Logger2.error(TAG, "removeValueByUserId-> sp==null");
        }
    }

    /**
     * 根据不同的用户保存boolean参数
     *
     * @param context application context
     * @param userId 用户id
     * @param imUserId imUserId
     * @param key 存储的key
     * @param value 存储的值
     */
    public static void setBooleanValueByUserId(Context context, String userId,
        String imUserId, String key, boolean value) {
        setBooleanValue(context, concatUserId(key, userId, imUserId), value);
    }

    /**
     * setBooleanValueByDate
     *
     * @param context context
     * @param startDate startDate
     * @param date date
     * @param value value
     */
    public static void setBooleanValueByDate(Context context, @NonNull String startDate,
        @NonNull String date, boolean value) {
        // This mirrors getBooleanValueByDate, storing under date followed by startDate.
        setBooleanValue(context, date.concat(startDate), value);
    }

    /**
     * 保存int参数
     *
     * @param context application context
     * @param key 存储的key
     * @param value 存储的值
     */
    public static void setIntValue(Context context, String key, int value) {
        if (context == null || key == null) {
            Logger2.error(TAG, "setIntValue ->> get invalid parameters.");
            return;
        }
        SharedPreferences sp = getPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * setIntValueByUserId
     *
     * @param context context
     * @param userId userId
     * @param imUserId imUserId
     * @param key key
     * @param value value
     */
    public static void setIntValueByUserId(Context context, String userId, String imUserId,
        String key, int value) {
        setIntValue(context, concatUserId(key, userId, imUserId), value);
    }

    /**
     * setIntegerValue
     *
     * @param context context
     * @param key key
     * @param value value
     */
    public static void setIntegerValue(Context context, String key, int value) {
        // This stores exactly like setIntValue in the same key space, so getIntValue and
        // getIntegerValue read each other's values but use different defaults.
        if (context == null || key == null) {
            Logger2.error(TAG, "setStringValue ->> get invalid parameters.");
            return;
        }
        SharedPreferences sp = getPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * setIntegerValueByUserId
     *
     * @param context context
     * @param userId userId
     * @param imUserId imUserId
     * @param key key
     * @param value value
     */
    public static void setIntegerValueByUserId(Context context, String userId, String imUserId,
        String key, int value) {
        setIntegerValue(context, concatUserId(key, userId, imUserId), value);
    }

    /**
     * 存储对应key的long值
     *
     * @param context application context
     * @param key 存储的key
     * @param value 要存储的值
     */
    public static void setLongValue(Context context, String key, long value) {
        if (context == null || key == null) {
            Logger2.error(TAG, "setStringValue ->> get invalid parameters.");
            return;
        }
        SharedPreferences sp = getPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    /**
     * 存储不同userid的long参数
     *
     * @param context application context
     * @param userId 用户user id
     * @param imUserId 用户imuserid
     * @param key 对应key
     * @param value 存储的值
     */
    public static void setLongValueByUserId(Context context, String userId, String imUserId,
        String key, long value) {
        setLongValue(context, concatUserId(key, userId, imUserId), value);
    }

    /**
     * 存储对应key的String类型
     *
     * @param context application context
     * @param key 存储的key
     * @param value 存储的值
     */
    public static void setStringValue(Context context, String key, String value) {
        // A null value is rejected, so this cannot clear a key. Use removeValueByUserId for that.
        if (context == null || key == null || value == null) {
            Logger2.error(TAG, "setStringValue ->> get invalid parameters.");
            return;
        }
        SharedPreferences sp = getPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * 存储对应不同userid的String类型
     *
     * @param context application context
     * @param userId 用户user id
     * @param imUserId imUserId
     * @param key 存储的key
     * @param value 存储的value
     */
    public static void setStringValueByUserId(Context context, String userId, String imUserId,
        String key, String value) {
        setStringValue(context, concatUserId(key, userId, imUserId), value);
    }
}
