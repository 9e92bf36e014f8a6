/*
 * Keeps a per-package app type list built from a bundled asset XML and a JSON list saved in
 * private SharedPreferences, and reads a second asset that maps type ids to string resources.
 * Every writer follows the same order: loadSavedAppTypes decodes the saved list, the writer
 * updates the first entry with the same package name or appends one, and saveAppTypes writes the
 * whole list back in one call. loadAllAppInfo merges the saved and asset entries by trimmed
 * package name, with asset entries overriding, and publishes the result through the static
 * appTypeList. requestAppTypes chains these steps: it queries the store, merges the answer into
 * the saved list and then rebuilds the held list.
 */
package com.hihonor.parentcontrol.parentaar.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Xml;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hihonor.parentcontrol.parentaar.data.AppTypeData;
import com.hihonor.parentcontrol.parentaar.data.AppTypeInfo;
import com.hihonor.parentcontrol.parentaar.data.appkindinfo.MarketAppTypeInfo;
import com.hihonor.parentcontrol.parentaar.data.appkindinfo.http.HttpClient2;
import com.hihonor.parentcontrol.parentaar.data.appkindinfo.http.HttpRequest;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class AppTypeUtils {
    private static final String TAG = "AppTypesXmlParserUtil";
    private static final String PREF_NAME = "app_pkg_type_other_prefs";
    private static final String KEY_UPDATE_APPTYPE = "type_other_key";
    /**
     * Type stored whenever an incoming type is null, and the one updateAppTypesByPackageNames
     * writes for every listed package; a non-null type is only trimmed, so an empty string stays
     * empty.
     */
    private static final String TYPE_DEFAULT = "12345";
    private static final String APP_PKG_XML_PATH = "app/app_list.xml";
    private static final String TAG_ITEM = "item";
    private static final String ATTR_KEY_PKG = "pkg";
    private static final String ATTR_KEY_TYPE = "type";

    private static final String TYPE_MAP_XML_PATH = "app/app_types_map.xml";
    private static final String TYPE_MAP_ATTR_KEY = "key";
    private static final String TYPE_MAP_ATTR_VALUE = "value";
    /**
     * Only the length of this prefix is used: parseTypeMappings drops that many leading characters
     * from each mapping value before looking it up as a string resource.
     */
    private static final String PREFIX_OFFSET = "@";

    /**
     * Held list read by getAppTypeList; it starts empty, is replaced wholesale by setAppTypeList,
     * and is handed out as the same instance, so a caller that edits the returned list edits the
     * held one.
     */
    private static List<AppTypeInfo> appTypeList = new ArrayList<>();

    @Nullable
    public static List<AppTypeInfo> getAppTypeList() {
        return appTypeList;
    }


    /**
     * Normalises the incoming entries, then upserts them into the saved list and writes it once;
     * it does not touch the held appTypeList, so loadAllAppInfo must run afterwards for readers of
     * getAppTypeList to see the change.
     */
    public static void mergeAppTypes(List<AppTypeInfo> backStoreList, Context context) {
        if (context == null) {
            Logger2.error(TAG, "context is null");
            return;
        }

        // Keyed by trimmed package name so duplicates collapse, the last one winning while
        // first-seen order is kept: incoming (" a ", "1") then ("a", "2") leave a single entry a →
        // "2".
        Map<String, AppTypeInfo> backStoreMap = new LinkedHashMap<>();
        for (AppTypeInfo info : backStoreList) {
            if (info == null) {
                continue;
            }

            String pkg = info.getPackageName() == null ? null : info.getPackageName().trim();
            if (pkg == null || pkg.isEmpty()) {
                Logger2.error(TAG, "updateAppTypeByList: invalid packageName from backStoreList");
                continue;
            }

            String type = info.getAppType() == null ? TYPE_DEFAULT : info.getAppType().trim();
            // The caller's objects are rewritten in place with the trimmed name and type, so the
            // passed list changes too.
            info.setPackageName(pkg);
            info.setAppType(type);

            backStoreMap.put(pkg, info);
        }

        // With no valid entry the stored value is neither read nor rewritten.
        if (backStoreMap.isEmpty()) {
            Logger2.info(TAG, "updateAppTypeByList: nothing to merge after backStoreMap");
            return;
        }

        List<AppTypeInfo> storedList = loadSavedAppTypes(context); // 存档的应用列表
        for (AppTypeInfo backInfo : backStoreMap.values()) {
            String pkg = backInfo.getPackageName();
            String type = backInfo.getAppType();

            boolean updated = false;
            // Linear scan per incoming package, so the cost grows with incoming times saved
            // entries; names are compared exactly and only the first match is updated.
            for (int i = 0; i < storedList.size(); i++) {
                AppTypeInfo item = storedList.get(i);
                if (item == null) {
                    continue;
                }

                if (pkg.equals(item.getPackageName())) {
                    item.setAppType(type);
                    item.setPackageName(pkg);
                    storedList.set(i, item);
                    updated = true;
                    break;
                }
            }

            if (!updated) {
                // A fresh object is appended so the saved list does not hold the caller's
                // AppTypeInfo instance.
                AppTypeInfo newItem = new AppTypeInfo();
                newItem.setPackageName(pkg);
                newItem.setAppType(type);
                storedList.add(newItem);
            }
        }

        saveAppTypes(context, storedList);
    }

    /**
     * Stores the given reference as is, null included, without copying.
     */
    public static void setAppTypeList(List<AppTypeInfo> appTypeList) {
        AppTypeUtils.appTypeList = appTypeList;
    }

    /**
     * 根据包名更新类型
     *
     * @param packageName 包名
     * @param appType     类型
     */
    public static void updateAppTypeByPackageName(Context context,
                                                  String packageName, String appType) {
        if (context == null) {
            Logger2.error(TAG, "context is null");
            return;
        }

        // The saved list is loaded before the name is checked, but nothing is written when the
        // name is null or blank after trimming.
        List<AppTypeInfo> saved = loadSavedAppTypes(context); // 存档列表

        String pkgTrim = packageName == null ? null : packageName.trim();
        // A null type becomes TYPE_DEFAULT while any other type is trimmed, e.g. " 7 " is stored
        // as "7".
        String typeTrim = appType == null ? TYPE_DEFAULT : appType.trim();

        if (pkgTrim == null || pkgTrim.isEmpty()) {
            Logger2.error(TAG, "updateAppTypeByPackageName: invalid packageName");
            return;
        }

        boolean updated = false;
        for (int i = 0; i < saved.size(); i++) {
            AppTypeInfo item = saved.get(i);
            if (item == null) {
                continue;
            }

            // Matching is exact against the stored name, so a stored name that still has
            // surrounding spaces is not matched and a second entry is appended instead.
            if (pkgTrim.equals(item.getPackageName())) {
                item.setAppType(typeTrim);
                item.setPackageName(pkgTrim);
                saved.set(i, item);
                updated = true;
                break;
            }
        }

        if (!updated) {
            AppTypeInfo newItem = new AppTypeInfo();
            newItem.setPackageName(pkgTrim);
            newItem.setAppType(typeTrim);
            saved.add(newItem);
        }

        saveAppTypes(context, saved);
    }

    /**
     * Resets each listed package to TYPE_DEFAULT, appending packages not yet saved; unlike the
     * other writers it skips only null names and neither trims nor rejects empty ones. A name
     * repeated in the list matches the entry appended for its first occurrence, so it is stored
     * once.
     */
    public static void updateAppTypesByPackageNames(List<String> packageNames,
                                                    Context context) {
        if (context == null) {
            Logger2.error(TAG, "context is null");
            return;
        }

        List<AppTypeInfo> saved = loadSavedAppTypes(context);

        for (String rawPkgName : packageNames) {
            String pkgName = rawPkgName;
            if (pkgName == null) {
                continue;
            }

            boolean updated = false;
            for (int i = 0; i < saved.size(); i++) {
                AppTypeInfo item = saved.get(i);
                if (item == null) {
                    continue;
                }

                if (pkgName.equals(item.getPackageName())) {
                    item.setAppType(TYPE_DEFAULT);
                    item.setPackageName(pkgName);
                    saved.set(i, item);
                    updated = true;
                    break;
                }
            }

            if (!updated) {
                AppTypeInfo newItem = new AppTypeInfo();
                newItem.setPackageName(pkgName);
                newItem.setAppType(TYPE_DEFAULT);
                saved.add(newItem);
            }
        }

        saveAppTypes(context, saved);
    }

    /**
     * Returns a new mutable list on each call, decoded from the saved JSON; a missing, empty,
     * unparsable or JSON null value gives an empty list, so callers can iterate and add to the
     * result, though it may hold null elements, which callers skip.
     */
    private static List<AppTypeInfo> loadSavedAppTypes(Context context) {
        if (context == null) {
            Logger2.error(TAG, "context is null");
            return new ArrayList<>();
        }

        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        String raw = sp.getString(KEY_UPDATE_APPTYPE, null);
        List<AppTypeInfo> saved = new ArrayList<>();
        if (raw != null && !raw.isEmpty()) {
            Gson gson = new Gson();
            Type type = new TypeToken<List<AppTypeInfo>>() {
            }.getType();
            try {
                List<AppTypeInfo> decoded = gson.fromJson(raw, type);
                if (decoded != null) {
                    saved = decoded;
                }
            } catch (Exception e) {
                Logger2.error(TAG, "parse app pkg list failed: " + e.getMessage());
                saved = new ArrayList<>();
            }
        }
        return saved;
    }

    /**
     * Replaces the whole stored JSON with the given list; apply() persists to disk in the
     * background, while later reads through getSharedPreferences in this process already see the
     * new value.
     */
    public static void saveAppTypes(Context context, List<AppTypeInfo> list) {
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        Gson gson = new Gson();
        String jsonStr = gson.toJson(list);
        editor.putString(KEY_UPDATE_APPTYPE, jsonStr);
        editor.apply();
    }

    /**
     * 查询包名是否在存档的包名集合中
     *
     * @param context    应用上下文
     * @param pkgName      包名
     * @return  true查找到，false查找不到
     */
    public static boolean isPackageInOtherTypes(Context context, String pkgName) {
        if (context == null || TextUtils.isEmpty(pkgName)) {
            return false;
        }

        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        Set<String> stringSet = sp.getStringSet(KEY_UPDATE_APPTYPE, null);
        Set<String> stringSet1 = stringSet == null ? new HashSet<>() : new HashSet<>(stringSet);
        return stringSet1.contains(pkgName);
    }

    /**
     * Removes the saved list only; the held appTypeList keeps its entries until loadAllAppInfo
     * rebuilds it.
     */
    public static void clearAppTypes(@NonNull Context context) {
        SharedPreferences mPrefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.remove(KEY_UPDATE_APPTYPE);
        editor.apply();
    }

    /**
     * 请求Http获取应用商店应用类型列表
     *
     * @param pkgNameList  包名列表
     * @param context      应用上下文
     * @param httpRequest  httpRequest
     * @return     应用商店的应用类型
     */
    public static MarketAppTypeInfo queryMarketAppTypes(List<String> pkgNameList,
            Context context, HttpRequest httpRequest) {
        // The package names are added to the caller's HttpRequest before HttpClient2 sends it, and
        // parsing of the response is delegated to the request held by the client.
        httpRequest.addPackageNames(pkgNameList);
        HttpClient2 httpClient = new HttpClient2(httpRequest);
        String result = httpClient.executeWithOkHttp();
        Logger2.debug(TAG, "queryMarketAppTypeList result： " + result
                + "  pkgNameList: " + pkgNameList);
        // A null response yields a newly constructed MarketAppTypeInfo instead of null.
        if (result == null) {
            Logger2.error(TAG, "queryMarketAppTypeList: get null result");
            return new MarketAppTypeInfo();
        }
        return httpClient.request.parseAppTypes(result, context, pkgNameList);
    }

    /**
     * Asks the app store for the types of the listed packages, saves those it answered and
     * reloads the held list.
     */
    public static void requestAppTypes(List<String> pkgNameList, Context context, HttpRequest httpRequest) {
        MarketAppTypeInfo info = queryMarketAppTypes(pkgNameList, context, httpRequest);
        // Nothing is saved or reloaded when the store answers no types.
        if (info.getAppTypes().isEmpty()) {
            Logger2.info(TAG, "requestAppTypes: store returned no types");
            return;
        }
        // Merging must come before loadAllAppInfo because the reload reads the saved preferences;
        // the other order would publish the list as it was before this answer.
        mergeAppTypes(info.getAppTypes(), context);
        loadAllAppInfo(context);
    }

    /**
     * Whether a type for the package has been saved already.
     */
    public static boolean hasAppType(Context context, String pkgName) {
        if (context == null || TextUtils.isEmpty(pkgName)) {
            return false;
        }
        // Checks only the saved preference list, not the asset XML or the held list, and decodes
        // the full JSON on every call.
        for (AppTypeInfo item : loadSavedAppTypes(context)) {
            if (item != null && pkgName.equals(item.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 一次性读取 & 合并: xml + 本地存档, 并setAppTypeList
     *
     * @param context      应用上下文
     */
    public static void loadAllAppInfo(Context context) {
        // A null context publishes an empty list instead of keeping the previous one.
        if (context == null) {
            Logger2.error(TAG, "loadAndSetAllAppInfo: context is null");
            setAppTypeList(new ArrayList<>());
            return;
        }

        List<AppTypeInfo> xmlList = parseAppPkgList(context); // xml解析的应用列表
        List<AppTypeInfo> saved = loadSavedAppTypes(context); // 存档的应用列表

        // Saved entries are inserted first and asset entries second, so for a shared package the
        // asset type wins while the package keeps its saved position: saved a → "2" plus asset a →
        // "5" and b → "3" give [a → "5", b → "3"].
        Map<String, AppTypeInfo> map = new LinkedHashMap<>();

        for (AppTypeInfo item : saved) {
            if (item == null) {
                continue;
            }

            String pkgName = item.getPackageName();
            if (pkgName == null) {
                continue;
            }

            String packageName = pkgName.trim();
            if (packageName.isEmpty()) {
                continue;
            }

            String typeVal = item.getAppType();

            // New objects are built so the held list shares no instances with the saved or parsed
            // lists; entries with null or blank names are dropped and null types become
            // TYPE_DEFAULT.
            AppTypeInfo info = new AppTypeInfo();
            info.setPackageName(packageName);
            info.setAppType(typeVal == null ? TYPE_DEFAULT : typeVal.trim());
            map.put(packageName, info);
        }

        for (AppTypeInfo item : xmlList) {
            if (item == null) {
                continue;
            }

            String pkgName = item.getPackageName();
            if (pkgName == null) {
                continue;
            }
            String packageName = pkgName.trim();

            if (packageName.isEmpty()) {
                continue;
            }

            String typeVal = item.getAppType();

            AppTypeInfo info = new AppTypeInfo();
            info.setPackageName(packageName);
            info.setAppType(typeVal == null ? TYPE_DEFAULT : typeVal.trim());
            map.put(packageName, info);
        }
        List<AppTypeInfo> finalList = new ArrayList<>(map.values());

        setAppTypeList(finalList);
    }

    /**
     * Xml读取
     *
     * @param context      应用上下文
     * @return      Xml文件应用类型
     */
    public static List<AppTypeInfo> parseAppPkgList(Context context) {
        // Each item element of app/app_list.xml becomes one entry carrying its pkg and type
        // attributes, null where an attribute is absent, and is added when its end tag is reached.
        // A missing asset or malformed XML is logged and the entries read up to that point are
        // returned, an empty list if none were read.
        List<AppTypeInfo> appTypeList = new ArrayList<>();
        AssetManager assetManager = context.getAssets();
        try (InputStream inputStream = assetManager.open(APP_PKG_XML_PATH);) {
            XmlPullParser parser = Xml.newPullParser();
            // Namespace processing is off, so attributes are read with a null namespace.
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(inputStream, null);

            AppTypeInfo info = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT;
                 event = parser.next()) {
                // The constant sits on the left of equals because getName returns null for non-tag
                // events such as text.
                String tag = parser.getName();
                switch (event) {
                    case XmlPullParser.START_TAG:
                        if (TAG_ITEM.equals(tag)) {
                            info = new AppTypeInfo();
                            info.setPackageName(parser.getAttributeValue(null, ATTR_KEY_PKG));
                            info.setAppType(parser.getAttributeValue(null, ATTR_KEY_TYPE));
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if (TAG_ITEM.equals(tag) && info != null) {
                            appTypeList.add(info);
                            info = null;
                        }
                        break;
                    default:
                        break;
                }
            }
        } catch (XmlPullParserException | NumberFormatException | IOException e) {
            Logger2.error(TAG, "parseAppPkgList: " + e);
        }
        return appTypeList;
    }

    /**
     * 读取类型编号和类型名字的映射列表. key是类型编号, value是类型名字的字符串资源
     *
     * @param context 需要应用上下文, 否则拿不到assets
     * @return key-类型编号, value-类型文字
     */
    public static List<AppTypeData> parseTypeMappings(Context context) {
        // Same pass as parseAppPkgList over app/app_types_map.xml: each item gives an id from its
        // key attribute and a name resolved from its value attribute, added at its end tag.
        List<AppTypeData> typeList = new ArrayList<>();
        AssetManager assetManager = context.getAssets();
        try (InputStream inputStream = assetManager.open(TYPE_MAP_XML_PATH);) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(inputStream, null);

            AppTypeData info = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT;
                 event = parser.next()) {
                String tag = parser.getName();
                switch (event) {
                    case XmlPullParser.START_TAG:
                        if (TAG_ITEM.equals(tag)) {
                            info = new AppTypeData();
                            info.setId(parser.getAttributeValue(null, TYPE_MAP_ATTR_KEY));
                            String typeName = parser.getAttributeValue(null, TYPE_MAP_ATTR_VALUE);
                            // The value names a string resource after a prefix of PREFIX_OFFSET's
                            // length: "@abc" is looked up as string resource "abc" in this app's
                            // package, and the resolved text, not the reference, is stored.
                            typeName = context.getString(context.getResources()
                                    .getIdentifier(typeName.substring(PREFIX_OFFSET.length()),
                                            "string", context.getPackageName()));
                            info.setTypeName(typeName);
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if (TAG_ITEM.equals(tag) && info != null) {
                            typeList.add(info);
                            info = null;
                        }
                        break;
                    default:
                        break;
                }
            }
        } catch (XmlPullParserException | NumberFormatException | IOException e) {
            Logger2.error(TAG, "parseTypeMappings: " + e);
        }
        return typeList;
    }
}
