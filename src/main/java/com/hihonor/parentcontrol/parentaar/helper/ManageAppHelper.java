/*
 * Builds the list of apps shown for a child account and fills in display data for each entry.
 * queryVisibleApps joins the stored app table, a package-to-name map and per-package types. It
 * drops uninstalled, launcher-less and resource-listed apps, then sorts what remains; isAppAllowed
 * reuses that list for a single package. The loaders then fill in the same AppInfo2 objects in
 * place: category id and name, an uppercase pinyin sort label and summary, and an icon. The icon
 * comes from the cache or is loaded through AppListDbHelper with an IconLoadTracker, whose switch
 * is opened before the last item is handed over.
 */
package com.hihonor.parentcontrol.parentaar.helper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.data.AppInfo2;
import com.hihonor.parentcontrol.parentaar.data.AppTypeData;
import com.hihonor.parentcontrol.parentaar.data.AppTypeInfo;
import com.hihonor.parentcontrol.parentaar.data.database.helper.AppListDbHelper;
import com.hihonor.parentcontrol.parentaar.datastructure.AppInfoTable;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.utils.AppTypeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class ManageAppHelper {
    /**
     * 查询所有可见的应用信息并排序
     *
     * @param context context
     * @param studentId studentId
     */
    public static List<AppInfo2> queryVisibleApps(Context context, String studentId, String impId) {
        // Every early exit returns this empty list rather than null.
        List<AppInfo2> apps = new ArrayList<>(0);
        if (context == null || TextUtils.isEmpty(studentId)) {
            Logger2.error("ManageAppHelper", "queryAppsTypes -> null context or empty student id");
            return apps;
        }

        // {packageName : appName}
        Map<String, String> maps = AppListDbHelper.getInstance().queryPkgNameMapByStudentId(studentId, impId, true);
        // Packages named in this string-array resource are left out of the result.
        String[] appInWhiteArray = context.getResources().getStringArray(R.array.app_usage_visible_app_in_white_array);
        Set<String> appInWhiteSet = new TreeSet<>();
        for (String pkg : appInWhiteArray) {
            appInWhiteSet.add(pkg);
        }
        List<AppInfoTable> tables = AppListDbHelper.getInstance().queryByStudentId(studentId, impId);
        // Either an empty app table or an empty name map ends the query with no apps.
        if (tables == null || tables.isEmpty()) {
            Logger2.error("ManageAppHelper", "queryAppsTypes -> get empty tables");
            return apps;
        }
        if (maps == null || maps.isEmpty()) {
            Logger2.error("ManageAppHelper", "queryAppsTypes -> get empty map");
            return apps;
        }

        Logger2.debug("ManageAppHelper", "queryAppsTypes -> get tables.size:" + tables.size());
        Map<String, Integer> appTypes = AppTimeProviderHelper.queryAppTypes(context, studentId, impId);
        for (AppInfoTable table : tables) {
            if (table == null || TextUtils.isEmpty(table.getPackage())) {
                Logger2.warn("ManageAppHelper", "queryAppsTypes -> get illegal table");
                continue;
            }

            if (table.getStatus() == 0 || table.getIsLauncherApp() == 0) {
                // 未安装或无桌面图标，不展示
                Logger2.warn("ManageAppHelper", "queryAppsTypes -> table donot install or has no launcher icon");
                continue;
            }

            String pkgName = table.getPackage();
            if (appInWhiteSet.contains(pkgName)) {
                // app在白名单中，不展示
                Logger2.debug("ManageAppHelper", "queryAppsInfo -> app in white list, invisible it");
                continue;
            }

            // appName is null when the package is missing from the name map; the entry is still
            // added.
            String appName = maps.get(pkgName);
            // Packages with no stored type default to type 1. The containsKey check guards the
            // unboxing, since get would return null for them.
            int type = !appTypes.containsKey(pkgName) ? 1 : appTypes.get(pkgName).intValue();
            AppInfo2 appInfo = new AppInfo2(pkgName, appName, type);
            apps.add(appInfo);
        }

        // The order comes from AppInfo2's own compareTo.
        Collections.sort(apps);
        return apps;
    }

    /**
     * 判断应用是否不受限制
     * @param context context
     * @param packageName packageName
     * @return 未在可见应用中找到或类型为0时返回true
     */
    public static boolean isAppAllowed(Context context, String packageName) {
        // Uses the cached user id and im id of the logged-in account. The first entry with this
        // package decides the result, so type 1, the default for untyped packages, makes it false.
        // An empty list from any early exit in queryVisibleApps yields true.
        List<AppInfo2> infos = queryVisibleApps(context, AccountLoginClient.getInstance().getCacheUserId(),
                AccountLoginClient.getInstance().getCacheImId());
        for (AppInfo2 appInfo : infos) {
            if (appInfo.getPackageName().equals(packageName)) {
                return appInfo.getType() == 0;
            }
        }
        return true;
    }

    /**
     * 加载应用名与图标
     *
     * @param context    context
     * @param infoList   infoList
     * @param tracker tracker
     */
    public static void loadAppNameAndIcon(Context context, List<AppInfo2> infoList,
            AppListDbHelper.IconLoadTracker tracker) {
        if (context == null || infoList == null || infoList.size() == 0 || tracker == null) {
            Logger2.error("ManageAppHelper", "loadAppNameAndIcon -> ge invalid params");
            return;
        }

        // An Iterator is used so hasNext can tell whether the current entry is the last. The
        // tracker's switch is opened just before that entry's icon load starts.
        Iterator<AppInfo2> it = infoList.iterator();
        while (it.hasNext()) {
            AppInfo2 info = it.next();
            if (info == null) {
                continue;
            }
            if (!it.hasNext()) {
                tracker.openSwitch();
            }
            loadAppNameAndIconItem(info, tracker);
        }
    }

    /**
     * 加载应用分类
     *
     * @param context  context
     * @param infoList infoList
     */
    public static void loadAppCategories(Context context, List<AppInfo2> infoList) {
        if (context == null || infoList == null || infoList.size() == 0) {
            Logger2.error("ManageAppHelper", "loadAppNameAndIcon -> ge invalid params");
            return;
        }

        // The type list is loaded on first use, when the list cached in AppTypeUtils is null or
        // empty.
        List<AppTypeInfo> appTypeInfoList = AppTypeUtils.getAppTypeList();
        if (appTypeInfoList == null || appTypeInfoList.size() == 0) {
            AppTypeUtils.loadAllAppInfo(context);
            appTypeInfoList = AppTypeUtils.getAppTypeList();
        }

        List<AppTypeData> mappings = AppTypeUtils.parseTypeMappings(context);
        String defaultTypeName = context.getResources().getString(R.string.app_second_type25);

        for (AppInfo2 appInfo : infoList) {
            if (appInfo == null) {
                continue;
            }
            // For each app the type list is scanned in order, and each non-matching entry along
            // the way resets the app to the fixed default id and the app_second_type25 name. The
            // first match sets the type id, plus the mapped name when a mapping with that id
            // exists, then stops the scan. An app with no match keeps the defaults, and an empty
            // type list leaves both fields untouched.
            for (AppTypeInfo appTypeInfo : appTypeInfoList) {
                if (appTypeInfo.getPackageName().equals(appInfo.getPackageName())) {
                    for (AppTypeData appTypeData : mappings) {
                        if (appTypeInfo.getTypeId().equals(appTypeData.getId())) {
                            appInfo.setSecondCategoryName(appTypeData.getTypeName());
                            break;
                        }
                    }
                    appInfo.setSecondCategoryId(appTypeInfo.getTypeId());
                    break;
                } else {
                    appInfo.setSecondCategoryId("12345");
                    appInfo.setSecondCategoryName(defaultTypeName);
                }

            }
        }
    }

    /**
     * 加载一个应用名称与图标
     *
     * @param info    info
     * @param tracker tracker
     */
    public static void loadAppNameAndIconItem(AppInfo2 info, AppListDbHelper.IconLoadTracker tracker) {
        if (info == null || TextUtils.isEmpty(info.getPackageName()) || tracker == null) {
            Logger2.error("ManageAppHelper", "loadAppNameAndIcon2 -> get invalid params");
            return;
        }

        // The sort label is the pinyin of the title, or the uppercased package name on releases
        // below Q. A null title leaves the label null.
        info.setSortLabel(getPinyinFromNameOrFallback(info.getTitle(), info.getPackageName()));
        // A missing category name gives an empty summary. Otherwise the summary is the category
        // name run through the same conversion as the title, but without a fallback.
        if (info.getSecondCategoryName() == null) {
            info.setSummary((CharSequence) "");
        } else {
            info.setSummary(getPinyinFromName(info.getSecondCategoryName()));
        }
        // A cached icon is set directly. Only a cache miss goes to loadAppIconWithFallback
        // together with the tracker.
        Drawable icon = AppListDbHelper.getInstance().getCachedIcon(info.getPackageName());
        if (icon != null) {
            info.setIcon(icon);
        } else {
            AppListDbHelper.getInstance().loadAppIconWithFallback(info, tracker);
        }
    }

    /**
     * 获取中文的拼音
     *
     * @param name name
     * @return 返回拼音
     */
    @Nullable
    public static CharSequence getPinyinFromName(CharSequence name) {
        // Null stays null. Other values go through toPinyin, which on releases below Q returns the
        // text unchanged.
        if (name == null) {
            Logger2.warn("ManageAppHelper", "getPinyinFromName -> name is null");
            return null;
        }

        return PinyinHelper.getInstance().toPinyin(name.toString());
    }

    /**
     * 获取中文的拼音
     *
     * @param name name
     * @return 返回拼音
     */
    @Nullable
    public static CharSequence getPinyinFromNameOrFallback(CharSequence name, String fallBack) {
        // A null name returns null without using the fallback. Otherwise the fallback only matters
        // on releases below Q.
        if (name == null) {
            Logger2.warn("ManageAppHelper", "getPinyinFromName -> name is null");
            return null;
        }

        return PinyinHelper.getInstance().toPinyinWithFallback(name.toString(), fallBack);
    }

    /**
     * 加载应用名与图标
     *
     * @param context    context
     * @param infoList   infoList
     * @param tracker tracker
     */
    public static void loadAppNameAndIconFromRemote(Context context, List<AppInfo2> infoList,
            AppListDbHelper.IconLoadTracker tracker) {
        if (context == null || infoList == null || infoList.size() == 0 || tracker == null) {
            Logger2.error("ManageAppHelper", "loadAppNameAndIconFromRemote -> ge invalid params");
            return;
        }

        // Handles the last item the same way as loadAppNameAndIcon, but every entry's icon is
        // requested through requestAppIconForInfo without checking the cache. Labels and summaries
        // are not set here.
        Iterator<AppInfo2> it = infoList.iterator();
        while (it.hasNext()) {
            AppInfo2 info = it.next();
            if (info == null) {
                continue;
            }
            if (!it.hasNext()) {
                tracker.openSwitch();
            }
            AppListDbHelper.getInstance().requestAppIconForInfo(info, tracker);
        }
    }
}
