/*
 * Keeps app-widget bookkeeping in several MMKV-backed preference stores obtained from
 * HnMMKVManager by SpFile name, each store holding one kind of record. The per-type stores map a
 * device id to an int widget id, and a numeric type code (1, 2, 3, 4 or 6) chooses the store.
 * Other stores hold the multiple and family widget settings keyed by the widget id as a decimal
 * string, boolean flags for the temporary card and for insert-failure toasts, and whole lists of
 * family and family-head entities serialized as one Gson JSON string under the "noLoginMode" key.
 * List updates always read the full list through the matching getter, change it in memory and
 * write the whole JSON back, so a later write replaces the earlier string entirely. Every method
 * is static, and the store is looked up again on each call; only setWidgetFamilyEntity is
 * synchronized.
 */
package com.hihonor.magichome.widget.appwidget;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.hihonor.magichome.mmkv.HnMMKVConfig;
import com.hihonor.magichome.mmkv.HnMMKVManager;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.tencent.mmkv.MMKV;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 卡片偏好文件管理类
 */
@Deprecated
public class WidgetPrefManager {
    /**
     * Log tag taken from the simple class name, shared by every log call here.
     */
    private static final String TAG = WidgetPrefManager.class.getSimpleName();

    /**
     * 按卡片类型保存设备id对应的卡片id
     *
     * @param context     上下文
     * @param appWidgetId 卡片id
     * @param devId       设备id
     * @param type        卡片类型
     * @return true 保存成功，false 保存失败
     */
    public static boolean setWidgetIdByDevId(Context context, int appWidgetId, String devId, int type) {
        SharedPreferences.Editor editor = null;
        SharedPreferences preferences = null;
        // Type codes 1, 2, 3, 4 and 6 each select one store; any other code, such as 5, leaves
        // preferences null, so the method returns false without writing.
        if (type == 1) {
            preferences = HnMMKVManager.getInstance().getMMKVFromSpFile(HnMMKVConfig.SpFile.WIDGET_DEFAULT_FILE);
        } else if (type == 2) {
            preferences = HnMMKVManager.getInstance().getMMKVFromSpFile(HnMMKVConfig.SpFile.WIDGET_MULTIPLE_FILE);
        } else if (type == 3) {
            preferences = HnMMKVManager.getInstance().getMMKVFromSpFile(HnMMKVConfig.SpFile.WIDGET_TEMP_FILE);
        } else if (type == 4) {
            preferences = HnMMKVManager.getInstance().getMMKVFromSpFile(HnMMKVConfig.SpFile.WIDGET_FAMILY_FILE);
        } else if (type == 6) {
            preferences = HnMMKVManager.getInstance().getMMKVFromSpFile(HnMMKVConfig.SpFile.WIDGET_CHILD_WATCH_FILE);
        }
        if (preferences != null) {
            editor = preferences.edit();
        } else {
            return false;
        }

        // The device id is the key and the widget id is the value, so each device holds at most
        // one widget id per store and a second call for the same device overwrites the first.
        editor.putInt(devId, appWidgetId);
        // The device id is passed through SecurityUtil.maskEdges before it reaches the log; this
        // line runs before the commit, and a failed commit is reported separately below.
        LogUtil.logInfo(TAG, "setWidgetIdByDevId success" + " for widget:" + appWidgetId + "; to device:" + SecurityUtil.maskEdges(devId));
        // commit writes synchronously and returns whether the write succeeded, which becomes the
        // method's result.
        boolean ret = editor.commit();
        if (!ret) {
            LogUtil.logWarn(TAG, "setWidgetIdByDevId - Error writing pref: " + SecurityUtil.maskEdges(devId));
        }
        return ret;
    }

    /**
     * 添加家庭卡片实体类
     *
     * @param context      上下文
     * @param groupingData 家庭卡片数据
     */
    public static void addWidgetFamilyEntity(@NonNull Context context, WidgetFamilyEntity groupingData) {
        SharedPreferences preferences = HnMMKVManager.getInstance().getMMKVFromSpFile(HnMMKVConfig.SpFile.WIDGET_FAMILY_DATA_FILE);
        // A missing store or a null entity is logged, with a flag showing which one was null, and
        // nothing is written.
        if (preferences == null || groupingData == null) {
            LogUtil.logWarn(TAG, "addWidgetFamilyEntityList, invalid prefs:" + (preferences == null) + ", entity:" + (groupingData == null));
            return;
        }
        // The getter returns an empty list when nothing is stored or the JSON yields no entries,
        // so the first entity ever added starts a new list.
        List<WidgetFamilyEntity> resList = getWidgetFamilyEntityList(context);
        boolean isContains = false;
        // The loop does not stop at the first hit, so every entry with the same widget id is
        // replaced by the new entity.
        for (int i = 0; i < resList.size(); i++) {
            if (groupingData.getWidgetId() == resList.get(i).getWidgetId()) {
                resList.set(i, groupingData);
                LogUtil.logInfo(TAG, "addWidgetFamilyEntityList,  contains id:" + groupingData.getWidgetId());
                isContains = true;
            }
        }
        LogUtil.logInfo(TAG, "isContains value is : " + isContains);
        // The entity is appended only when no widget id matched. For example, stored ids [5, 7]
        // with a new entity of id 7 give [5, new], and with id 9 give [5, 7, 9].
        if (!isContains) {
            resList.add(groupingData);
        }
        // The whole list is serialized again and replaces the previous string under "noLoginMode";
        // the commit result is only logged, because the method returns nothing.
        String jsonString = new Gson().toJson(resList);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("noLoginMode", jsonString);
        LogUtil.logDebug(TAG, "json value is : " + jsonString);
        boolean ret = editor.commit();
        LogUtil.logInfo(TAG, "addWidgetFamilyEntityList, result:" + ret);
    }

    /**
     * 添加家庭卡片头实体类
     *
     * @param context      上下文
     * @param groupingData 家庭卡片头数据
     */
    public static void addWidgetFamilyHeadEntity(@NonNull Context context, WidgetFamilyHeadEntity groupingData) {
        SharedPreferences preferences = HnMMKVManager.getInstance().getMMKVFromSpFile(HnMMKVConfig.SpFile.WIDGET_FAMILY_HEAD_DATA_FILE);
        // A missing store or a null head entity is logged and ends the method without a write.
        if (preferences == null || groupingData == null) {
            LogUtil.logWarn(TAG, "addWidgetFamilyHeadList, invalid prefs:" + (preferences == null) + ", entity:" + (groupingData == null));
            return;
        }
        List<WidgetFamilyHeadEntity> resList = getWidgetFamilyHeadEntityList(context);
        boolean isContains = false;
        // Entries match when their family ids are equal by equals, and every match is replaced, as
        // in addWidgetFamilyEntity.
        for (int i = 0; i < resList.size(); i++) {
            if (groupingData.getFamilyId().equals(resList.get(i).getFamilyId())) {
                resList.set(i, groupingData);
                LogUtil.logInfo(TAG, "addWidgetFamilyHeadList,  contains id:" + SecurityUtil.maskContact(groupingData.getFamilyId()));
                isContains = true;
            }
        }
        LogUtil.logInfo(TAG, "isContains value is : " + isContains);
        // Without a match the head entity is added at the end of the list.
        if (!isContains) {
            resList.add(groupingData);
        }
        // The complete head list is written back as one JSON string under the same "noLoginMode"
        // key, in the family-head store.
        String jsonString = new Gson().toJson(resList);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("noLoginMode", jsonString);
        LogUtil.logDebug(TAG, "json value is : " + jsonString);
        boolean ret = editor.commit();
        LogUtil.logInfo(TAG, "addWidgetFamilyHeadList, result:" + ret);
    }

    /**
     * 清除所有插入卡片失败提示配置
     *
     * @return true 清理成功，false 清理失败
     */
    public static boolean clearAllShowInsertFailValues() {
        // clear removes every key in the auto-insert store, so the insert-failure flags of every
        // device and space type are reset at once; isShowInsertFail then reads false for all of
        // them.
        SharedPreferences preferences = HnMMKVManager.getInstance().getMMKVFromSpFile(HnMMKVConfig.SpFile.WIDGET_TEMP_AUTO_INSERT_FILE);
        if (preferences == null) {
            return false;
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        boolean res = editor.commit();
        if (!res) {
            LogUtil.logWarn(TAG, "clearAllShowInsertFailValues faile");
        }
        return res;
    }

    /**
     * 清除某一个家下各空间类型的插入卡片失败提示配置
     *
     * @return true 清理成功，false 清理失败
     */
    public static boolean clearOneDeviceShowInsertFailValues(String devId) {
        // The device id is logged only after passing through SysUtil.convertMac.
        LogUtil.logInfo(TAG, "clearOneDeviceShowInsertFailValues, devId = " + SysUtil.convertMac(devId));
        SharedPreferences preferences = HnMMKVManager.getInstance().getMMKVFromSpFile(HnMMKVConfig.SpFile.WIDGET_TEMP_AUTO_INSERT_FILE);
        if (preferences == null) {
            return false;
        }
        SharedPreferences.Editor editor = preferences.edit();
        // False is written for exactly five space-type strings, "3", "1", "6", "5" and "2", in one
        // commit; flags for any other space type under this device stay as they were.
        editor.putBoolean(getShowInsertFailKey(devId, "3"), false);
        editor.putBoolean(getShowInsertFailKey(devId, "1"), false);
        editor.putBoolean(getShowInsertFailKey(devId, "6"), false);
        editor.putBoolean(getShowInsertFailKey(devId, "5"), false);
        editor.putBoolean(getShowInsertFailKey(devId, "2"), false);
        // All five puts go in one editor, so a single commit writes them together, and its result
        // is returned.
        boolean res = editor.commit();
        if (!res) {
            LogUtil.logWarn(TAG, "clearOneDeviceShowInsertFailValues faile");
        }
        return res;
    }

    /**
     * 清除卡片状态信息
     *
     * @param context 上下文
     */
    public static void clearWidgetEntity(@NonNull Context context) {
        // This clears the status store that getWidgetDataEntityList reads, so that getter returns
        // an empty list afterwards.
        SharedPreferences preferences = HnMMKVManager.getInstance().getMMKVFromSpFile(HnMMKVConfig.SpFile.WIDGET_STATUS_FILE);
        if (preferences == null) {
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        // clear drops every key in the store, not only the "noLoginMode" entry.
        editor.clear();
        boolean res = editor.commit();
        if (!res) {
            LogUtil.logWarn(TAG, "clearWidgetEntity faile");
        }
    }

    /**
     * 清除家庭卡片信息
     *
     * @param context 上下文
     */
    public static void clearWidgetFamilyEntity(@NonNull Context context) {
        // Clearing the family data store makes getWidgetFamilyEntity return null and
        // getWidgetFamilyEntityList return an empty list until new entities are added.
        SharedPreferences preferences = HnMMKVManager.getInstance().getMMKVFromSpFile(HnMMKVConfig.SpFile.WIDGET_FAMILY_DATA_FILE);
        if (preferences == null) {
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        boolean res = editor.commit();
        if (!res) {
            LogUtil.logWarn(TAG, "clearWidgetFamilyEntity faile");
        }
    }

    /**
     * 移除相应家庭卡片实体类
     *
     * @param context     上下文
     * @param widgetIndex 卡片索引值
     */
    public static void removeWidgetFamilyEntity(@NonNull Context context, int widgetIndex) {
        SharedPreferences preferences = HnMMKVManager.getInstance().getMMKVFromSpFile(HnMMKVConfig.SpFile.WIDGET_FAMILY_DATA_FILE);
        // A widget id of 0 is treated as invalid and leaves the stored list unchanged.
        if (preferences == null || widgetIndex == 0) {
            return;
        }
        List<WidgetFamilyEntity> resList = getWidgetFamilyEntityList(context);

        List<WidgetFamilyEntity> writeList = new ArrayList<>();
        // Every entry whose widget id equals widgetIndex is dropped, and the rest keep their
        // order. With no match the same list is written again, and an empty result is stored as
        // "[]", which the getter reads back as an empty list.
        for (WidgetFamilyEntity dataEntity : resList) {
            if (widgetIndex == dataEntity.getWidgetId()) {
                continue;
            }
            writeList.add(dataEntity);
        }
        String jsonString = new Gson().toJson(writeList);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("noLoginMode", jsonString);
        // The commit result is only logged, because the method returns nothing.
        boolean autoRet = editor.commit();
        LogUtil.logInfo(TAG, "remove auto add list widget id" + widgetIndex + ";ret:" + autoRet);
    }

    /**
     * 获取卡片多卡片选择的值
     *
     * @param context     上下文
     * @param widgetIndex 卡片索引
     * @return 多卡片选择的值
     */
    public static String getWidgetMultipleValue(Context context, int widgetIndex) {
        // Reads the string the multiple store holds under the decimal widget id.
        SharedPreferences preferences = HnMMKVManager.getInstance().getMMKVFromSpFile(HnMMKVConfig.SpFile.WIDGET_MULTIPLE_FILE);
        String prefKey = Integer.toString(widgetIndex);
        if (TextUtils.isEmpty(prefKey)) {
            return null;
        }
        // The result is null when the store is missing and the empty string when the store exists
        // but has no value for this widget.
        String providerValue = null;
        if (preferences != null) {
            providerValue = preferences.getString(prefKey, "");
        }

        return providerValue;
    }

    /**
     * 获取插入卡片失败提示的key
     *
     * @param devId     家ID
     * @param spaceType 空间类型
     * @return 返回key
     */
    public static String getShowInsertFailKey(String devId, String spaceType) {
        // Builds the flag key from a fixed prefix, the device id and the space type. For example,
        // devId "abc" and spaceType "3" give "temp_card_insert_fail_abc_3"; setShowInsertFail,
        // isShowInsertFail and clearOneDeviceShowInsertFailValues all use this key.
        return "temp_card_insert_fail_" + devId + "_" + spaceType;
    }

    /**
     * 获取标记，代表临时卡片是否删除过
     *
     * @return true 代表临时卡片删除过，反之
     */
    public static boolean isTempCardDeleted() {
        SharedPreferences preferences = HnMMKVManager.getInstance().getMMKVFromSpFile(HnMMKVConfig.SpFile.WIDGET_TEMP_FILE);
        // The flag lives in the same store as the type-3 device-to-widget mappings and reads false
        // until setTempCardDeleted has stored true.
        return preferences.getBoolean("temp_card_deleted", false);
    }

    /**
     * 获取卡片状态信息实体类列表
     *
     * @param context 上下文
     * @return 卡片状态信息实体类列表
     */
    public static List<WidgetDataEntity> getWidgetDataEntityList(@NonNull Context context) {
        // A new empty list is the result on every failure path, so callers never get null from
        // this method.
        List<WidgetDataEntity> resList = new ArrayList<>();

        SharedPreferences preferences = HnMMKVManager.getInstance().getMMKVFromSpFile(HnMMKVConfig.SpFile.WIDGET_STATUS_FILE);
        if (preferences == null) {
            LogUtil.logWarn(TAG, "getWidgetDataEntityList, invalid prefs.");
            return resList;
        }

        // A missing key reads as the empty string, which is handled the same way as a stored empty
        // value.
        String jsonValue = preferences.getString("noLoginMode", "");
        if (TextUtils.isEmpty(jsonValue)) {
            LogUtil.logWarn(TAG, "getWidgetDataEntityList, invalid json.");
            return resList;
        }
        // The anonymous subclass keeps the generic argument ArrayList<WidgetDataEntity> in its
        // superclass signature, so the parser can learn the element type at run time.
        Type listType = new GsonUtil.MyTypeToken<ArrayList<WidgetDataEntity>>() {
        }.getType();
        if (listType == null) {
            LogUtil.logError(TAG, "getWidgetDataEntityList exception: listType is null");
            return resList;
        }
        // The cast is unchecked; the list's elements take their type from listType.
        List<WidgetDataEntity> jsonList = (List<WidgetDataEntity>) GsonUtil.fromJsonType(jsonValue, listType);

        // A null or empty parse result is swapped for the fresh empty list, so the parsed list is
        // returned only when it has at least one entry.
        if (jsonList == null || jsonList.size() == 0) {
            LogUtil.logWarn(TAG, "getWidgetDataEntityList, invalid resList.");
            return resList;
        }

        return jsonList;
    }

    /**
     * 获取家庭卡片实体类
     *
     * @param context 上下文
     * @param widgetId 卡片id
     * @return 家庭卡片实体类
     */
    public static WidgetFamilyEntity getWidgetFamilyEntity(@NonNull Context context, int widgetId) {
        // A widget id of 0 or a missing store gives null without reading the list.
        SharedPreferences preferences = HnMMKVManager.getInstance().getMMKVFromSpFile(HnMMKVConfig.SpFile.WIDGET_FAMILY_DATA_FILE);
        if (preferences == null || widgetId == 0) {
            return null;
        }
        List<WidgetFamilyEntity> resList = getWidgetFamilyEntityList(context);
        // The first entry whose widget id matches is returned; null means no stored entity has
        // this id.
        for (WidgetFamilyEntity dataEntity : resList) {
            if (widgetId == dataEntity.getWidgetId()) {
                return dataEntity;
            }
        }
        return null;
    }

    /**
     * 获取家庭卡片实体类列表
     *
     * @param context 上下文
     * @return 家庭卡片实体类列表
     */
    public static List<WidgetFamilyEntity> getWidgetFamilyEntityList(@NonNull Context context) {
        // Same pattern as getWidgetDataEntityList but for the family data store: empty list on a
        // missing store, missing JSON or an empty parse, otherwise the parsed list.
        // addWidgetFamilyEntity, setWidgetFamilyEntity and removeWidgetFamilyEntity build their
        // writes from this result.
        List<WidgetFamilyEntity> resList = new ArrayList<>();
        SharedPreferences preferences = HnMMKVManager.getInstance().getMMKVFromSpFile(HnMMKVConfig.SpFile.WIDGET_FAMILY_DATA_FILE);
        if (preferences == null) {
            LogUtil.logWarn(TAG, "getWidgetFamilyEntityList, invalid prefs.");
            return resList;
        }

        String jsonValue = preferences.getString("noLoginMode", "");
        if (TextUtils.isEmpty(jsonValue)) {
            LogUtil.logWarn(TAG, "getWidgetFamilyEntityList, invalid json.");
            return resList;
        }
        // The type token names WidgetFamilyEntity as the list element type for the parser.
        Type listType = new GsonUtil.MyTypeToken<ArrayList<WidgetFamilyEntity>>() {
        }.getType();

        if (listType == null) {
            LogUtil.logError(TAG, "getWidgetFamilyEntityList exception: listType is null");
            return resList;
        }
        List<WidgetFamilyEntity> jsonList = (List<WidgetFamilyEntity>) GsonUtil.fromJsonType(jsonValue, listType);

        if (jsonList == null || jsonList.size() == 0) {
            LogUtil.logWarn(TAG, "getWidgetFamilyEntityList, invalid resList.");
            return resList;
        }

        return jsonList;
    }

    /**
     * 获取家庭卡片头实体类列表
     *
     * @param context 上下文
     * @return 家庭卡片头实体类列表
     */
    public static List<WidgetFamilyHeadEntity> getWidgetFamilyHeadEntityList(@NonNull Context context) {
        // Reads the family-head store with the same fallbacks; addWidgetFamilyHeadEntity and
        // removeWidgetFamilyHeadEntity edit the list it returns and write it back.
        List<WidgetFamilyHeadEntity> resList = new ArrayList<>();
        SharedPreferences preferences = HnMMKVManager.getInstance().getMMKVFromSpFile(HnMMKVConfig.SpFile.WIDGET_FAMILY_HEAD_DATA_FILE);
        if (preferences == null) {
            LogUtil.logWarn(TAG, "getWidgetFamilyHeadEntityList, invalid prefs.");
            return resList;
        }

        String jsonValue = preferences.getString("noLoginMode", "");
        if (TextUtils.isEmpty(jsonValue)) {
            LogUtil.logWarn(TAG, "getWidgetFamilyHeadEntityList, invalid json.");
            return resList;
        }
        Type listType = new GsonUtil.MyTypeToken<ArrayList<WidgetFamilyHeadEntity>>() {
        }.getType();

        if (listType == null) {
            LogUtil.logError(TAG, "getWidgetFamilyHeadEntityList exception: listType is null");
            return resList;
        }
        List<WidgetFamilyHeadEntity> jsonList = (List<WidgetFamilyHeadEntity>) GsonUtil.fromJsonType(jsonValue, listType);

        if (jsonList == null || jsonList.size() == 0) {
            LogUtil.logWarn(TAG, "getWidgetFamilyHeadEntityList, invalid resList.");
            return resList;
        }

        return jsonList;
    }

    /**
     * 获取某一个家下插入卡片失败之后是否显示toast
     *
     * @return true 显示toast false 不显示
     */
    public static boolean isShowInsertFail(String devId, String spaceType) {
        // Returns false both when the store is missing and when the flag for this device and space
        // type was never set.
        SharedPreferences preferences = HnMMKVManager.getInstance().getMMKVFromSpFile(HnMMKVConfig.SpFile.WIDGET_TEMP_AUTO_INSERT_FILE);
        if (preferences == null) {
            return false;
        }
        return preferences.getBoolean(getShowInsertFailKey(devId, spaceType), false);
    }

    /**
     * 检测是否包含某个卡片id
     *
     * @param context     上下文
     * @param widgetIndex 卡片索引
     * @param type        卡片类型
     * @return 如果存在返回true   否则返回false
     */
    public static boolean containsWidgetId(Context context, int widgetIndex, int type) {
        // Uses the MMKV type directly because allKeys and decodeInt are MMKV methods; store
        // selection follows the same type codes as setWidgetIdByDevId.
        MMKV preferences = null;
        if (type == 1) {
            preferences = HnMMKVManager.getInstance().getMMKVFromSpFile(HnMMKVConfig.SpFile.WIDGET_DEFAULT_FILE);
        } else if (type == 2) {
            preferences = HnMMKVManager.getInstance().getMMKVFromSpFile(HnMMKVConfig.SpFile.WIDGET_MULTIPLE_FILE);
        } else if (type == 3) {
            preferences = HnMMKVManager.getInstance().getMMKVFromSpFile(HnMMKVConfig.SpFile.WIDGET_TEMP_FILE);
        } else if (type == 4) {
            preferences = HnMMKVManager.getInstance().getMMKVFromSpFile(HnMMKVConfig.SpFile.WIDGET_FAMILY_FILE);
        } else if (type == 6) {
            preferences = HnMMKVManager.getInstance().getMMKVFromSpFile(HnMMKVConfig.SpFile.WIDGET_CHILD_WATCH_FILE);
        }
        if (preferences == null) {
            LogUtil.logInfo(TAG, "SharedPreferences is null");
            return false;
        }
        // Every key in the store is scanned, each read as an int with -1 as the default, and the
        // method returns true at the first device whose widget id equals widgetIndex.
        String[] keysString = preferences.allKeys();
        if (keysString == null) {
            return false;
        }
        for (String deviceId : keysString) {
            int appWidgetIdValue = preferences.decodeInt(deviceId, -1);
            if (appWidgetIdValue == widgetIndex) {
                return true;
            }
        }
        return false;
    }

    /**
     * 移除多卡片选择的卡片配置
     *
     * @param context     上下文
     * @param widgetIndex 需要移除的卡片id
     * @return true 移除成功，false 移除失败
     */
    public static boolean removeMultipleWidgetType(Context context, int widgetIndex) {
        // Removes the multiple-widget setting stored under the decimal widget id; the commit
        // result is returned even when the key was not present.
        SharedPreferences preferences = HnMMKVManager.getInstance().getMMKVFromSpFile(HnMMKVConfig.SpFile.WIDGET_MULTIPLE_FILE);
        if (preferences == null) {
            return false;
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(Integer.toString(widgetIndex));
        boolean ret = editor.commit();
        if (!ret) {
            LogUtil.logWarn(TAG, "remove string pref - Error writing pref: " + widgetIndex);
        }
        return ret;
    }

    /**
     * 移除家庭卡片的卡片类型配置
     *
     * @param context     上下文
     * @param widgetIndex 需要移除的卡片id
     * @return true 移除成功，false 移除失败
     */
    public static boolean removeFamilyWidgetType(Context context, int widgetIndex) {
        // Removes the family widget type that setFamilyWidgetType stored under the decimal widget
        // id.
        SharedPreferences preferences = HnMMKVManager.getInstance().getMMKVFromSpFile(HnMMKVConfig.SpFile.WIDGET_FAMILY_FILE);
        if (preferences == null) {
            return false;
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(Integer.toString(widgetIndex));
        boolean ret = editor.commit();
        if (!ret) {
            LogUtil.logWarn(TAG, "removePrefWidgetType - Error writing pref: " + widgetIndex);
        }

        return ret;
    }

    /**
     * 移除信息
     *
     * @param context     上下文
     * @param devId       设备id
     * @param deviceClass 卡片类型
     * @return true 移除成功，false 移除失败
     */
    public static boolean removePrefByDevId(Context context, String devId, int deviceClass) {
        // The device class picks the store with the same codes as setWidgetIdByDevId, and an
        // unsupported class returns false.
        MMKV preferences = null;
        if (deviceClass == 1) {
            preferences = HnMMKVManager.getInstance().getMMKVFromSpFile(HnMMKVConfig.SpFile.WIDGET_DEFAULT_FILE);
        } else if (deviceClass == 2) {
            preferences = HnMMKVManager.getInstance().getMMKVFromSpFile(HnMMKVConfig.SpFile.WIDGET_MULTIPLE_FILE);
        } else if (deviceClass == 3) {
            preferences = HnMMKVManager.getInstance().getMMKVFromSpFile(HnMMKVConfig.SpFile.WIDGET_TEMP_FILE);
        } else if (deviceClass == 4) {
            preferences = HnMMKVManager.getInstance().getMMKVFromSpFile(HnMMKVConfig.SpFile.WIDGET_FAMILY_FILE);
        } else if (deviceClass == 6) {
            preferences = HnMMKVManager.getInstance().getMMKVFromSpFile(HnMMKVConfig.SpFile.WIDGET_CHILD_WATCH_FILE);
        }

        if (preferences == null) {
            return false;
        }
        SharedPreferences.Editor editor = preferences.edit();
        // Only the entry keyed by this device id is removed; other devices in the same store are
        // kept.
        editor.remove(devId);
        boolean ret = editor.commit();
        if (!ret) {
            LogUtil.logWarn(TAG, "set string pref - Error writing pref: " + SecurityUtil.maskEdges(devId));
        }

        return ret;
    }

    /**
     * 通过卡片id移除对应的配置信息
     *
     * @param context     上下文
     * @param widgetIndex 卡片索引
     * @param deviceClass 卡片类型
     */
    public static void removePrefByWidgetId(Context context, int widgetIndex, int deviceClass) {
        MMKV preferences = null;
        if (deviceClass == 1) {
            preferences = HnMMKVManager.getInstance().getMMKVFromSpFile(HnMMKVConfig.SpFile.WIDGET_DEFAULT_FILE);
        } else if (deviceClass == 2) {
            preferences = HnMMKVManager.getInstance().getMMKVFromSpFile(HnMMKVConfig.SpFile.WIDGET_MULTIPLE_FILE);
            // For class 2 the multiple-widget setting keyed by this widget id is removed first,
            // before the store's keys are listed below.
            removeMultipleWidgetType(context, widgetIndex);
        } else if (deviceClass == 3) {
            preferences = HnMMKVManager.getInstance().getMMKVFromSpFile(HnMMKVConfig.SpFile.WIDGET_TEMP_FILE);
        } else if (deviceClass == 4) {
            preferences = HnMMKVManager.getInstance().getMMKVFromSpFile(HnMMKVConfig.SpFile.WIDGET_FAMILY_FILE);
        } else if (deviceClass == 6) {
            preferences = HnMMKVManager.getInstance().getMMKVFromSpFile(HnMMKVConfig.SpFile.WIDGET_CHILD_WATCH_FILE);
        }
        if (preferences == null) {
            LogUtil.logInfo(TAG, "SharedPreferences is null");
            return;
        }
        // allKeys gives the keys as they are now, so removals made in the loop do not change what
        // the loop goes through.
        String[] keysString = preferences.allKeys();
        if (keysString == null) {
            return;
        }
        // Every device mapped to widgetIndex is removed, each by its own call to removePrefByDevId
        // with its own commit, so several devices that share one widget id are all cleared.
        for (String deviceId : keysString) {
            int appWidgetIdValue = preferences.decodeInt(deviceId, -1);
            if (appWidgetIdValue == widgetIndex) {
                boolean ret = removePrefByDevId(context, deviceId, deviceClass);
                LogUtil.logInfo(TAG, "removePrefByWidgetId widgetId:" + widgetIndex
                        + ";devId: " + SecurityUtil.maskEdges(deviceId)
                        + " ;ret:" + ret + ";mode:" + deviceClass);
            }
        }
    }

    /**
     * 移除默认卡片的配置信息
     *
     * @param context     上下文
     * @param widgetIndex 卡片id
     * @return true 移除成功，false 移除失败
     */
    public static boolean removeDefaultWidgetType(Context context, int widgetIndex) {
        MMKV preferences = HnMMKVManager.getInstance().getMMKVFromSpFile(HnMMKVConfig.SpFile.WIDGET_DEFAULT_FILE);
        // MMKV serves as its own editor here, so remove returns an object whose commit writes the
        // change; the key is the decimal widget id.
        boolean ret = preferences.remove(Integer.toString(widgetIndex)).commit();
        if (!ret) {
            LogUtil.logWarn(TAG, "removePrefWidgetType - Error writing pref: " + widgetIndex);
        }

        return ret;
    }

    /**
     * 移除相应家庭卡片头实体类
     *
     * @param context    上下文
     * @param familyPath 家庭卡片头路径标识
     */
    public static void removeWidgetFamilyHeadEntity(@NonNull Context context, String familyPath) {
        SharedPreferences preferences = HnMMKVManager.getInstance().getMMKVFromSpFile(HnMMKVConfig.SpFile.WIDGET_FAMILY_HEAD_DATA_FILE);
        // A missing store or an empty path is logged and leaves the list unchanged.
        if (preferences == null || TextUtils.isEmpty(familyPath)) {
            LogUtil.logWarn(TAG,
                    "removeWidgetFamilyHeadList, invalid prefs:" + (preferences == null)
                            + ", fileId:" + (TextUtils.isEmpty(familyPath)));
            return;
        }
        WidgetFamilyHeadEntity deleteDevEntity = new WidgetFamilyHeadEntity();
        List<WidgetFamilyHeadEntity> resList = getWidgetFamilyHeadEntityList(context);
        boolean isContains = false;

        for (int i = 0; i < resList.size(); i++) {
            // A path matches when it contains familyPath as a substring, not only when it is
            // equal, and the loop keeps going, so the last match wins. For example, paths "/a/b"
            // and then "/a/bc" both contain "/a/b", and the second is chosen.
            if (resList.get(i).getPath().contains(familyPath)) {
                deleteDevEntity = resList.get(i);
                LogUtil.logInfo(TAG, "removeWidgetFamilyHeadList,  contains id:" + SecurityUtil.maskContact(familyPath));
                isContains = true;
            }
        }
        LogUtil.logInfo(TAG, "removeWidgetFamilyHeadList isContains value is : " + isContains);
        if (isContains) {
            // List.remove(Object) removes only the first element equal to the chosen entry, so at
            // most one head entity is removed per call.
            resList.remove(deleteDevEntity);
            String jsonString = new Gson().toJson(resList);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("noLoginMode", jsonString);
            LogUtil.logDebug(TAG, "removeWidgetFamilyHeadList json value is : " + jsonString);
            // apply writes in the background and reports no result, unlike the commit calls used
            // elsewhere here.
            editor.apply();
        }
    }

    /**
     * 设置家庭卡片的卡片类型配置
     *
     * @param context     上下文
     * @param widgetIndex 卡片索引
     * @param widgetType  卡片类型
     * @return true 设置成功，false 设置失败
     */
    public static boolean setFamilyWidgetType(Context context, int widgetIndex, int widgetType) {
        SharedPreferences preferences = HnMMKVManager.getInstance().getMMKVFromSpFile(HnMMKVConfig.SpFile.WIDGET_FAMILY_FILE);
        String prefKey = Integer.toString(widgetIndex);
        if (TextUtils.isEmpty(prefKey)) {
            return false;
        }

        // The type is stored as an int under the decimal widget id, and removeFamilyWidgetType
        // deletes the same key.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(prefKey, widgetType);
        boolean ret = editor.commit();
        if (!ret) {
            LogUtil.logWarn(TAG, "set string pref - Error writing pref: " + prefKey);
        }

        return ret;
    }

    /**
     * 设置某一个家下插入卡片失败之后是否显示toast
     *
     * @return true 设置成功，false 设置失败
     */
    public static boolean setShowInsertFail(String devId, String spaceType, boolean show) {
        SharedPreferences preferences = HnMMKVManager.getInstance().getMMKVFromSpFile(HnMMKVConfig.SpFile.WIDGET_TEMP_AUTO_INSERT_FILE);
        if (preferences == null) {
            return false;
        }

        SharedPreferences.Editor editor = preferences.edit();
        // Writes the given show value, true or false, under the key from getShowInsertFailKey.
        editor.putBoolean(getShowInsertFailKey(devId, spaceType), show);
        boolean res = editor.commit();
        if (!res) {
            LogUtil.logWarn(TAG, "setShowInsertFailToast faile");
        }

        return res;
    }

    /**
     * 设置标记，代表临时卡片删除过
     *
     * @return true 设置成功，false 设置失败
     */
    public static boolean setTempCardDeleted() {
        MMKV preferences = HnMMKVManager.getInstance().getMMKVFromSpFile(HnMMKVConfig.SpFile.WIDGET_TEMP_FILE);
        // putBoolean on MMKV returns the editor, so the flag is set to true and committed in one
        // chain; no call here resets it to false.
        boolean res = preferences.putBoolean("temp_card_deleted", true).commit();
        if (!res) {
            LogUtil.logWarn(TAG, "setTempCardDeleted faile");
        }
        return res;
    }

    /**
     * 设置家庭卡片实体类，已存在相同卡片id时替换
     *
     * @param context      上下文
     * @param groupingData 家庭卡片数据
     * @return true 设置成功，false 设置失败
     */
    public static synchronized boolean setWidgetFamilyEntity(@NonNull Context context, WidgetFamilyEntity groupingData) {
        // The method is synchronized on the class, so two calls to it cannot run their read, merge
        // and write at the same time.
        LogUtil.logInfo(TAG, "setWidgetFamilyEntity start.");
        SharedPreferences preferences = HnMMKVManager.getInstance().getMMKVFromSpFile(HnMMKVConfig.SpFile.WIDGET_FAMILY_DATA_FILE);
        if (preferences == null || groupingData == null) {
            LogUtil.logWarn(TAG, "setWidgetFamilyEntity failed ,entity is null");
            return false;
        }
        List<WidgetFamilyEntity> resList = getWidgetFamilyEntityList(context);
        List<WidgetFamilyEntity> writeList = new ArrayList<>();
        boolean isContains = false;
        // A new list is built in the stored order: matching entries are replaced in place by the
        // new entity, and all others are copied unchanged.
        for (WidgetFamilyEntity dataEntity : resList) {
            if (groupingData.getWidgetId() == dataEntity.getWidgetId()) {
                writeList.add(groupingData);
                isContains = true;
            } else {
                writeList.add(dataEntity);
            }
        }
        // An entity whose widget id was not present goes at the end.
        if (!isContains) {
            writeList.add(groupingData);
        }
        String jsonString = new Gson().toJson(writeList);
        LogUtil.logDebug(TAG, "json value is = " + jsonString);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("noLoginMode", jsonString);
        // Returns the commit result; false also comes back early when the store or the entity is
        // null.
        return editor.commit();
    }
}
