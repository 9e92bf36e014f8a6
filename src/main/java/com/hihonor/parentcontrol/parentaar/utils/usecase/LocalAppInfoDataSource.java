/*
 * Loads the visible apps for the user and IM identifiers cached on the singleton. It copies each
 * app's total time and active flag onto the app, then loads categories, names and icons before it
 * reports to the callback. getInstance refreshes the two identifiers on every call. A request
 * containing type 0 can reuse the cached all-apps list, type 4 reloads that list, and other types
 * are filtered from a fresh query.
 */
package com.hihonor.parentcontrol.parentaar.utils.usecase;

import android.content.Context;

import androidx.annotation.NonNull;

import com.hihonor.parentcontrol.parentaar.data.AppInfo2;
import com.hihonor.parentcontrol.parentaar.data.AppTime;
import com.hihonor.parentcontrol.parentaar.data.database.helper.AppListDbHelper;
import com.hihonor.parentcontrol.parentaar.helper.AppTimeProviderHelper;
import com.hihonor.parentcontrol.parentaar.helper.ManageAppHelper;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * app info
 *
 */
public class LocalAppInfoDataSource implements AppInfoDataSource {
    private static volatile LocalAppInfoDataSource instance;

    /**
     * Holds the list from the last full query and is written under lock. Requests for type 0 or 4
     * pass this same list object to the callback.
     */
    private List<AppInfo2> appInfoList;

    private final Object lock = new Object();
    private String cacheUserId;
    private String cacheImId;

    /**
     * get app info
     *
     * @return 实例对象
     */
    public synchronized static LocalAppInfoDataSource getInstance() {
        if (instance == null) {
            instance = new LocalAppInfoDataSource();
        }
        // The identifiers are read again from the login client on every call. Queries pick up a
        // changed account only after getInstance is called again.
        instance.cacheUserId = AccountLoginClient.getInstance().getCacheUserId();
        instance.cacheImId = AccountLoginClient.getInstance().getCacheImId();
        return instance;
    }

    /**
     * get all app info
     *
     * @param context 上下文
     * @param type 类型
     * @return appinfo list
     */
    public List<AppInfo2> getAllAppInfo(Context context, int type) {
        // With a null context no query runs and the cache is returned as it is, which is null if
        // nothing has been loaded yet.
        if (context == null) {
            Logger2.error("GetAppInfoDataSource", "getAllAppInfo -> context is null!");
            return appInfoList;
        }
        synchronized (lock) {
            // Type 0 reuses the list once it is loaded, and any nonzero type rebuilds it. For
            // example, a call with 4 followed by a call with 0 returns the list built by the call
            // with 4.
            if (appInfoList == null || type != 0) {
                appInfoList =
                        ManageAppHelper.queryVisibleApps(context, cacheUserId, cacheImId);
                fillAppTotalTime(context, appInfoList);
            } else {
                Logger2.warn("GetAppInfoDataSource",
                        "getAllAppInfo -> data for tyep " + "all " + "had get");
            }
        }
        return appInfoList;
    }

    @Override
    public void getAppInfoByTypeList(List<Integer> typeList, Context context, AppInfoCallback callback) {
        List<AppInfo2> result;
        if (context == null) {
            Logger2.error("GetAppInfoDataSource", "getAppInfoByTypeList -> context is null!");
            result = null;
        } else if (typeList == null || typeList.size() == 0) {
            Logger2.error("GetAppInfoDataSource", "getAppInfoByTypeList -> typeList is null!");
            result = null;
        } else {
            // Type 0 wins over 4, and either one wins over the filter types. For example, [3, 0]
            // returns every visible app rather than only the type 3 apps.
            if (typeList.contains(0)) {
                result = getAllAppInfo(context, 0);
            } else if (typeList.contains(4)) {
                result = getAllAppInfo(context, 4);
            } else {
                result = filterByTypes(typeList, context);
            }
        }
        // A null or empty result is reported through onError, not as a successful empty list.
        if (result == null || result.size() == 0) {
            if (callback != null) {
                callback.onError();
            }
        } else {
            // get app categories
            ManageAppHelper.loadAppCategories(context, result);
            // load app name and icon
            ManageAppHelper.loadAppNameAndIcon(context, new ArrayList<>(result),
                    new AppListDbHelper.IconLoadTracker(new AppListDbHelper.OnLoadCompleteListener() {

                        @Override
                        public void onComplete() {
                            if (callback != null) {
                                callback.onSuccess(result);
                            }
                        }
                    }));
        }
    }

    @NonNull
    private List<AppInfo2> filterByTypes(List<Integer> typeList, Context context) {
        // Filtered requests always run a fresh query and leave the cached list unchanged.
        List<AppInfo2> allAppInfo =
                ManageAppHelper.queryVisibleApps(context, cacheUserId, cacheImId);
        fillAppTotalTime(context, allAppInfo);

        List<AppInfo2> tempAppInfoList = new ArrayList<>(0);

        List<AppInfo2> installedFromStore = new ArrayList<>(0);
        List<AppInfo2> downloadFromAnyway = new ArrayList<>(0);
        List<AppInfo2> downloadFromAnywayEx = new ArrayList<>(0);

        // classify
        for (AppInfo2 appInfo : allAppInfo) {
            // Apps of type 1 go into installedFromStore, apps of type 2 into downloadFromAnyway,
            // and apps of any other type into downloadFromAnywayEx.
            switch (appInfo.getType()) {
                case 1:
                    installedFromStore.add(appInfo);
                    break;
                case 2:
                    downloadFromAnyway.add(appInfo);
                    break;
                default:
                    downloadFromAnywayEx.add(appInfo);
                    break;
            }
        }
        // Request codes map to the buckets in a different order from the app types. Request 1
        // takes the other-type bucket, request 2 takes app type 2, and request 3 takes app type 1.
        // A repeated code adds the same apps again, so [2, 2] returns each type-2 app twice.
        for (int type : typeList) {
            if (type == 1) {
                tempAppInfoList.addAll(downloadFromAnywayEx);
            } else if (type == 2) {
                tempAppInfoList.addAll(downloadFromAnyway);
            } else if (type == 3) {
                tempAppInfoList.addAll(installedFromStore);
            } else {
                Logger2.warn("GetAppInfoDataSource", "type not illegal");
            }
        }
        return tempAppInfoList;
    }

    /**
     * fill app total time
     *
     * @param context 上下文
     * @param appInfos app information
     */
    private void fillAppTotalTime(Context context, List<AppInfo2> appInfos) {
        if (appInfos == null || appInfos.isEmpty()) {
            return;
        }

        // If the provider returns a null map, it is treated as having no stored times, so every
        // app gets a default record inserted.
        Map<String, AppTime> appTimeMap = AppTimeProviderHelper.queryAllAppTimes(context, cacheUserId, cacheImId);
        if (appTimeMap == null) {
            appTimeMap = new HashMap<>();
        }

        AppTime appTime;
        for (AppInfo2 appInfo : appInfos) {
            if (appInfo == null) {
                continue;
            }
            if (appTimeMap.containsKey(appInfo.getPackageName())) {
                appTime = appTimeMap.get(appInfo.getPackageName());
            } else {
                Logger2.debug("GetAppInfoDataSource",
                        "queryAppTotalTime -> insert default app time " + "PKG:" + appInfo.getPackageName());
                appTime = AppTimeProviderHelper.insertDefaultAppTime(context, appInfo.getPackageName(),
                        cacheUserId, cacheImId);
            }
            if (appTime == null) {
                Logger2.error("GetAppInfoDataSource", "queryAppTotalTime -> appTime is null");
                continue;
            }
            // The total time is stored as the app's priority and the active state as its flag. An
            // app whose time could not be read keeps its earlier values.
            appInfo.setPriority(appTime.getTimeTotal());
            appInfo.setFlagged(appTime.isActive());
        }
    }

    private LocalAppInfoDataSource() {
    }

}
