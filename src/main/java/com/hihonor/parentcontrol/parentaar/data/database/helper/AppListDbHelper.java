/*
 * Stores per-child app records in a database table and supplies app icons for display. Every row
 * belongs to an owner: when imId is non-empty, queries, updates and deletes filter on imId alone;
 * otherwise they filter on studentId with imId null, and pkgNameCache is keyed the same way.
 * saveAppListInfo writes installed (status 1), uninstalled (status 0) and restricted (status 1)
 * lists through insertOrUpdate, then removes the owner's rows whose package appeared in none of
 * them. Icons come from iconCache, the PackageManager, a stored icon blob, an app-market query
 * through AppIconManager or a request to the child device. Asynchronous loads are counted by
 * IconLoadTracker, which reports completion once its switch is open and nothing is pending, or 3
 * seconds after the switch opens.
 */
package com.hihonor.parentcontrol.parentaar.data.database.helper;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.parentcontrol.parentaar.AppContextHolder;
import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.data.AppInfo2;
import com.hihonor.parentcontrol.parentaar.data.AppUsageInfo;
import com.hihonor.parentcontrol.parentaar.data.appkindinfo.AppIconManager;
import com.hihonor.parentcontrol.parentaar.datastructure.AppIconInfo;
import com.hihonor.parentcontrol.parentaar.datastructure.AppInfoTable;
import com.hihonor.parentcontrol.parentaar.datastructure.AppInstalledInfo;
import com.hihonor.parentcontrol.parentaar.eventbus.EventBusUtil;
import com.hihonor.parentcontrol.parentaar.eventmanager.IconLoadFinishEvent;
import com.hihonor.parentcontrol.parentaar.interfaces.AppIconListener;
import com.hihonor.parentcontrol.parentaar.interfaces.AppIconLoadListener;
import com.hihonor.parentcontrol.parentaar.logic.client.CommonPushClient;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.StringUtils2;
import com.hihonor.parentcontrol.parentaar.tools.common.CommonUtils2;
import com.hihonor.parentcontrol.parentaar.utils.BitmapUtils2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Singleton that converts AppInfoTable rows to and from the eleven columns in buildContentValues
 * and fromCursor, through the toInsertValues, toUpdateValues and fromCursor hooks of BaseDbHelper.
 */
public class AppListDbHelper extends BaseDbHelper<AppInfoTable> {
    private static final String TAG = "AppListDbHelper";

    /**
     * Volatile so that the double-checked locking in getInstance sees a fully built instance from
     * any thread.
     */
    private static volatile AppListDbHelper instance;

    // 二级key为包名，value为应用名
    private Map<String, Map<String, String>> pkgNameCache = new HashMap<>();

    /**
     * Maps a package name to its icon drawable. Entries come from PackageManager loads, market and
     * child-device callbacks and database blobs, and nothing in this class removes them. A key can
     * map to null when getAppIconFromChild finds no stored row.
     */
    private Map<String, Drawable> iconCache = new HashMap<>();

    /**
     * 获取单例
     *
     * @return 单例
     */
    public static AppListDbHelper getInstance() {
        // The outer check skips locking once the instance exists. The inner check, inside the
        // lock, stops two threads that both saw null from building two instances.
        if (instance == null) {
            synchronized (AppListDbHelper.class) {
                if (instance == null) {
                    instance = new AppListDbHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 根据studentId,imId删除应用信息
     *
     * @param studentId studentId
     * @param imId      imId
     * @return 删除结果
     */
    public boolean deleteByStudentId(String studentId, String imId) {
        // Either identifier is enough. With both empty the method returns false and deletes
        // nothing.
        if (TextUtils.isEmpty(studentId) && TextUtils.isEmpty(imId)) {
            Logger2.error(logTag, "deleteByStudentId -> get invalid params");
            return false;
        }
        String[] selectionArgs;
        String selection;
        // A non-empty imId takes precedence and matches every row with that imId. Only without it
        // does studentId match, and then only rows whose imId is null, so rows stored under an
        // imId are never removed by studentId.
        if (!TextUtils.isEmpty(imId)) {
            selectionArgs = new String[]{imId};
            selection = "imId=?";
        } else {
            selectionArgs = new String[]{studentId};
            selection = "studentId =? and imId is null";
        }
        return super.delete2(new AppInfoTable(), selection, selectionArgs);
    }

    /**
     * 通过包名查询AppInfoTable
     *
     * @param packageName 包名
     * @return AppInfoTable
     */
    @Nullable
    public AppInfoTable getAppInfoByPackage(String packageName) {
        // Returns the first non-null row for the package across all owners, because queryByPackage
        // filters on package only. An empty name returns null without running a query.
        if (TextUtils.isEmpty(packageName)) {
            return null;
        } else {
            List<AppInfoTable> appInfoTables = queryByPackage(packageName);
            if (appInfoTables == null || appInfoTables.isEmpty()) {
                Logger2.warn(TAG, "query no data about package:" + packageName);
            }
            for (AppInfoTable table : appInfoTables) {
                if (table == null) {
                    continue;
                }
                return table;
            }
        }
        return null;
    }

    /**
     * 通过studentId,imId查询被卸载掉的应用
     *
     * @param studentId studentId
     * @param imId      imId
     * @return 卸载掉的包名
     */
    public Set<String> queryUninstalledPackages(String studentId, String imId) {
        Logger2.debug(TAG, "queryUninstalledPkgs -> query studentId:" + StringUtils2.maskExceptLast4(studentId));
        String selection;
        String[] selectionArgs;
        // Status 0 marks packages saved from the uninstalled list in saveAppListInfo. Collecting
        // into a set means a package stored twice for the owner appears once.
        if (!TextUtils.isEmpty(imId)) {
            selection = "imId=? and status=?";
            selectionArgs = new String[]{imId, String.valueOf(0)};
        } else {
            selection = "studentId =? and imId is null and status =?";
            selectionArgs = new String[]{studentId, String.valueOf(0)};
        }
        return query2(new AppInfoTable(), selection, selectionArgs).stream().map(
                AppInfoTable::getPackage).collect(Collectors.toSet());
    }

    /**
     * 没数据时自动触发拉取应用刷新数据库
     *
     * @param studentId studentId
     * @param imId      imId
     */
    public void syncAppListIfMissing(String studentId, String imId) {
        // Runs only when at least one identifier is given. If the owner has no rows, it sends a
        // request for the app list through the push client, and it neither waits for nor stores
        // the reply.
        if (!TextUtils.isEmpty(studentId) || !TextUtils.isEmpty(imId)) {
            List<AppInfoTable> records = queryByStudentId(studentId, imId);
            if (records.isEmpty()) {
                CommonPushClient.getInstance().sendQueryAppList(studentId, imId);
            }
        }
    }

    /**
     * 根据包名更新对应应用信息
     *
     * @param packageName     包名
     * @param packageUrl      icon url
     * @param iconByte        icon byte
     * @param serviceTimeLong 更新时间
     */
    public void saveAppIcon(String packageName, String packageUrl, byte[] iconByte, long serviceTimeLong) {
        if (TextUtils.isEmpty(packageName)) {
            Logger2.error(TAG, "saveAppIconByteStrAndUrl -> get empty params");
            return;
        }
        // Every row for the package is updated, whatever its owner, because the query filters on
        // package alone. updateTable then writes each row back under its own owner key.
        List<AppInfoTable> appInfoTables = queryByPackage(packageName);
        if (appInfoTables == null || appInfoTables.isEmpty()) {
            Logger2.warn(TAG, "saveAppIconByteStrAndUrl -> query no data from app list table");
            return;
        }
        for (AppInfoTable table : appInfoTables) {
            if (table == null) {
                continue;
            }
            table.setIcon(iconByte);
            table.setUpdateTime(serviceTimeLong);
            // packageDesc holds the icon URL, and getIconUrl reads it back from there.
            table.setPackageDesc(packageUrl);
            if (!updateTable(table)) {
                Logger2.error(TAG, "update fail, package:" + packageName);
            }
        }
    }

    /**
     * 根据包名查询对应应用信息
     *
     * @param packageName 包名
     * @return AppInfoTable list
     */
    public List<AppInfoTable> queryByPackage(String packageName) {
        // There is no owner filter: if two children both have the package, both rows are returned.
        String[] selectionArgs = {packageName};
        String selection = "package=?";
        return query2(new AppInfoTable(), selection, selectionArgs);
    }

    /**
     * 从图标缓存获取应用图标
     *
     * @param packageName 包名
     * @return 缓存的图标
     */
    @Nullable
    public Drawable getCachedIcon(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return null;
        } else {
            // This checks containsKey rather than a null result. A key stored with a null drawable
            // still returns null here, and getAppIcon then falls back to the PackageManager.
            if (iconCache != null && iconCache.containsKey(packageName)) {
                return iconCache.get(packageName);
            }
        }
        return null;
    }

    /**
     * 获取应用图标，优先级 图标缓存 -> 本地
     *
     * @param packageName 包名
     * @return 图标
     */
    public Drawable getAppIcon(@NonNull String packageName) {
        // On a cache miss, loadAppIconFromPm caches any drawable it finds, so a second call for
        // the same package is served from iconCache.
        Drawable drawable = getCachedIcon(packageName);
        return drawable == null ? loadAppIconFromPm(packageName) : drawable;
    }

    /**
     * 加载应用图标
     *
     * @param packageName 包名
     * @return 图标
     */
    @Nullable
    public Drawable loadAppIconFromPm(@NonNull String packageName) {
        Context context = AppContextHolder.getContext();
        PackageManager pm = context.getPackageManager();
        if (pm == null) {
            Logger2.error(TAG, "loadAppIconByPm -> error: pm is null");
            return null;
        }
        Drawable drawable = null;
        try {
            // Flags 0 asks for no extra metadata. A package not installed on this device throws
            // NameNotFoundException, which is logged and yields null without caching anything.
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            drawable = info.loadIcon(pm);
            if (drawable != null) {
                iconCache.put(packageName, drawable);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger2.warn(TAG, "loadAppIconByPm -> get NameNotFoundException");
        }
        return drawable;
    }

    /**
     * 根据条件查询应用
     *
     * @param studentId 学生ID
     * @param packageName 包名
     * @param imId 用户ID
     * @return 查询结果判断
     */
    public boolean isAppInstalled(String studentId, String imId, String packageName) {
        // Only status 1 rows count, which covers both the installed and restricted lists from
        // saveAppListInfo. A status 0 (uninstalled) row gives false.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        List<AppInfoTable> appInfoTables;
        String selection;
        String[] selectionArgs;
        if (!TextUtils.isEmpty(imId)) {
            selectionArgs = new String[] {
                    imId, packageName, String.valueOf(1)};
            selection = "imId=? and package=? and status=?";
        } else {
            selectionArgs = new String[] {
                    studentId, packageName, String.valueOf(1)};
            selection = "studentId=? and package=? and status =? and imId is null";
        }
        appInfoTables = query2(new AppInfoTable(), selection, selectionArgs);
        if (appInfoTables == null || appInfoTables.isEmpty()) {
            Logger2.warn(TAG, "isAppInstalled query no data about package:" + packageName);
            return false;
        } else {
            for (AppInfoTable table : appInfoTables) {
                if (table == null) {
                    continue;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * 根据studentId,imId查询应用信息
     *
     * @param studentId studentId
     * @param imId      imId
     * @return AppInfoTable list
     */
    public List<AppInfoTable> queryByStudentId(String studentId, String imId) {
        Logger2.info(TAG, "queryByStudentId -> query studentId:" + StringUtils2.maskExceptLast4(studentId)
                + " imId: " + StringUtils2.maskExceptLast4(imId));
        String selection;
        String[] selectionArgs;
        // Owner selection uses imId when present, otherwise studentId with a null imId, the same
        // rule as the other queries.
        if (!TextUtils.isEmpty(imId)) {
            selection = "imId=?";
            selectionArgs = new String[]{imId};
        } else {
            selection = "studentId =? and imId is null";
            selectionArgs = new String[]{studentId};
        }
        List<AppInfoTable> resList = query2(new AppInfoTable(), selection, selectionArgs);
        Logger2.debug(TAG, "queryByStudentId -> query result.size:" + resList.size());
        return resList;
    }

    /**
     * 保存应用信息
     *
     * @param studentId       学生ID
     * @param imId            用户ID
     * @param installList     已安装列表
     * @param uninstallList   已卸载列表
     * @param restrictedList  限制列表
     */
    public void saveAppListInfo(String studentId, String imId, List<AppInstalledInfo> installList,
        List<AppInstalledInfo> uninstallList, List<AppInstalledInfo> restrictedList) {
        // Returns early when both identifiers are empty or all three lists are null or empty. An
        // empty report therefore never wipes the stored list or the cache.
        if (TextUtils.isEmpty(studentId) && TextUtils.isEmpty(imId)) {
            Logger2.error(TAG, "saveAppListInfo -> bindUserId is empty");
            return;
        }
        if ((installList == null || installList.isEmpty()) && (uninstallList == null || uninstallList.isEmpty())
                && (restrictedList == null || restrictedList.isEmpty())) {
            Logger2.error(TAG, "saveAppListInfo -> AppListInfo is empty");
            return;
        }
        // Collects every package saved from the three lists; these are the owner's rows that
        // survive deleteNoExistent.
        List<String> packageList = new ArrayList<>();
        boolean insertResult = true;
        // Bitwise & instead of && forces all three saves to run even after one fails. Order
        // matters: restricted is saved after uninstalled, so a package in both lists ends with
        // status 1, because insertOrUpdate overwrites the stored status.
        insertResult = saveInstalledInfos(studentId, imId, installList, packageList, 1) & insertResult;
        insertResult = saveInstalledInfos(studentId, imId, uninstallList, packageList, 0) & insertResult;
        insertResult = saveInstalledInfos(studentId, imId, restrictedList, packageList, 1) & insertResult;
        // The owner's name map is dropped from the cache only when every row was written. After a
        // partial failure the cached map stays in use until a later full success or an explicit
        // clearCache.
        if (insertResult) {
            // 如果插入结果都成功，清理缓存
            clearCache(studentId, imId);
        }
        // Unreported rows are deleted even when some writes failed. An empty packageList makes
        // deleteNoExistent refuse, so nothing is deleted.
        String[] packageListArray = new String[packageList.size()];
        packageList.toArray(packageListArray);
        deleteNoExistent(studentId, imId, packageListArray);
    }

    /**
     * 判断列表是否存在
     *
     * @param studentId studentId
     * @param imId im_id
     * @return true: 空， false：非空
     */
    public boolean hasNoRecords(String studentId, String imId) {
        // With both identifiers empty the answer is false, as if records existed, rather than
        // true.
        if (TextUtils.isEmpty(studentId) && TextUtils.isEmpty(imId)) {
            return false;
        }
        List<AppInfoTable> records = queryByStudentId(studentId, imId);
        return records == null || records.isEmpty();
    }

    /**
     * 依据标识查询应用列表
     *
     * @param studentId studentId
     * @param imId      imId
     * @param pkgName   pkgName
     * @return 应用列表
     */
    public List<AppInfoTable> queryByStudentIdAndPackage(String studentId, String imId, String pkgName) {
        // This uses the same owner rule as the where clause in insertOrUpdate's update, so the
        // rows found here are the rows update2 rewrites.
        String selection;
        String[] selectionArgs;
        if (!TextUtils.isEmpty(imId)) {
            selection = "imId=? and package=?";
            selectionArgs = new String[]{imId, pkgName};
        } else {
            selection = "studentId=? and package =? and imId is null";
            selectionArgs = new String[]{studentId, pkgName};
        }
        return query2(new AppInfoTable(), selection, selectionArgs);
    }

    /**
     * Shared by insert and update, so an update rewrites every column from the passed object,
     * including the owner keys, icon blob and isSupportMinors.
     */
    private ContentValues buildContentValues(AppInfoTable table) {
        ContentValues values = new ContentValues();
        values.put("studentId", table.getStudentId());
        values.put("imId", table.getImId());
        values.put("deviceId", table.getDeviceId());
        values.put("package", table.getPackage());
        values.put("packageName", table.getPackageName());
        values.put("packageDesc", table.getPackageDesc());
        values.put("updateTime", table.getUpdateTime());
        values.put("icon", table.getIcon());
        values.put("status", table.getStatus());
        values.put("isLauncherApp", table.getIsLauncherApp());
        values.put("isSupportMinors", table.getIsSupportMinors());
        return values;
    }

    private boolean saveInstalledInfos(String studentId, String imId, List<AppInstalledInfo> infos,
        List<String> pkgList, int status) {
        // A null or empty list is not treated as a failure. It returns true so it does not block
        // the cache clearing in saveAppListInfo.
        if (infos == null || infos.isEmpty()) {
            Logger2.error(TAG, "saveAppListInfoInner -> infos is empty");
            return true;
        }
        Logger2.debug(TAG, "saveAppListInfo -> studentId: " + StringUtils2.maskExceptLast4(studentId)
                + " imId: " + StringUtils2.maskExceptLast4(imId));
        boolean insertResult = true;
        for (AppInstalledInfo appInstalledInfo : infos) {
            List<AppInfoTable> appList = appInstalledInfo.getAppList();
            if (appList == null || appList.isEmpty()) {
                Logger2.error(TAG, "saveAppListInfoInner -> get null appList");
                continue;
            }
            Logger2.debug(TAG, "saveAppListInfo -> get appList.size:" + appList.size());
            // The device id comes from the enclosing AppInstalledInfo and is stamped onto every
            // row in its appList.
            String familyId = appInstalledInfo.getDeviceId();
            for (AppInfoTable table : appList) {
                // Rows without a package are skipped and never added to pkgList, so they cannot
                // keep an existing row from being deleted.
                if (table == null || TextUtils.isEmpty(table.getPackage())) {
                    Logger2.warn(TAG, "saveAppListInfo -> get invalid table");
                    continue;
                }
                // Owner, device and status are taken from the arguments, replacing whatever the
                // incoming row carried.
                table.setImId(imId);
                table.setStudentId(studentId);
                table.setDeviceId(familyId);
                table.setStatus(status);
                // A non-launcher row whose package contains none of the keywords in isUserPackage
                // is forced to launcher 1. For example, com.example.game would be flipped, while
                // any name containing android stays 0.
                if (table.getIsLauncherApp() == 0) {
                    String pkgName = table.getPackage();
                    boolean isUserPackage = isUserPackage(pkgName);
                    if (isUserPackage) {
                        Logger2.error(TAG, "need reset launcher status, pkgName:" + pkgName);
                        // 用户应用，但launcher状态非1，需要重置成1.
                        table.setIsLauncherApp(1);
                    }
                }
                // Non-short-circuit & keeps going after a failed write. The package is added to
                // pkgList even when its write failed, so its existing row is not deleted.
                insertResult = insertOrUpdate(table) & insertResult;
                Logger2.debug(TAG, "saveAppListInfo -> insert result:" + insertResult);
                pkgList.add(table.getPackage());
            }
        }
        return insertResult;
    }

    /**
     * 从应用市场拉取图标
     *
     * @param appInfo         应用信息
     * @param iconLoadTracker 回调点
     */
    public void loadAppIconWithFallback(AppInfo2 appInfo, @NonNull IconLoadTracker iconLoadTracker) {
        // Null info, an empty package name or a null tracker returns silently, without changing
        // the tracker count.
        if (appInfo == null || TextUtils.isEmpty(appInfo.getPackageName()) || iconLoadTracker == null) {
            return;
        }
        // isIconLoadEnabled returns true, so the local PackageManager attempt always runs first.
        if (isIconLoadEnabled()) {
            String pkgName = appInfo.getPackageName();
            Drawable drawable;
            // The local.-prefixed alias is looked up under the name without that prefix.
            // loadAppIconFromPm caches the drawable under that unprefixed name, not the alias.
            if ("local.com.huawei.himovie".equals(pkgName)) {
                drawable = loadAppIconFromPm("com.huawei.himovie");
            } else {
                drawable = loadAppIconFromPm(pkgName);
            }
            if (drawable != null) {
                appInfo.setIcon(drawable);
                // 本地加载到后面的策略可以不用执行
                return;
            }
        }
        // Reached only when no local icon was found. The market request raises the tracker count
        // and fills appInfo asynchronously.
        requestAppIconForInfo(appInfo, iconLoadTracker);
    }

    /**
     * Returns a constant true, so every branch gated by it runs.
     */
    private boolean isIconLoadEnabled() {
        return true;
    }

    /**
     * 插入或更新应用信息
     *
     * @param table 应用信息
     * @return 操作结果
     */
    public boolean insertOrUpdate(AppInfoTable table) {
        if (table == null) {
            Logger2.error(TAG, "insertOrUpdate -> get null table");
            return false;
        }
        String imId = table.getImId();
        String studentId = table.getStudentId();
        String packageName = table.getPackage();
        // Finds the stored row by owner and package using the same imId-or-studentId rule as the
        // update below.
        List<AppInfoTable> oldTables = queryByStudentIdAndPackage(studentId, imId, packageName);
        if (oldTables == null || oldTables.isEmpty()) {
            Logger2.info(TAG, "insertOrUpdate -> data not in database, insert it");
            // With no match, a new row is inserted with every column taken from the incoming
            // table.
            return super.insert2(table);
        }
        Logger2.info(TAG, "insertOrUpdate -> old data is in database, update it");
        // Only the first match serves as the base, but update2's where clause matches every row of
        // that owner and package.
        AppInfoTable oldTable = oldTables.get(0);
        String appName = table.getPackageName();
        // Only name, status, launcher flag and device id are copied onto the stored row. Icon,
        // packageDesc, updateTime and isSupportMinors keep their stored values, so a fresh app
        // list does not erase downloaded icons. An empty incoming name also keeps the stored one.
        if (!TextUtils.isEmpty(appName) && !appName.equals(oldTable.getPackageName())) {
            oldTable.setPackageName(appName);
        }
        if (table.getStatus() != oldTable.getStatus()) {
            oldTable.setStatus(table.getStatus());
        }
        if (table.getIsLauncherApp() != oldTable.getIsLauncherApp()) {
            oldTable.setIsLauncherApp(table.getIsLauncherApp());
        }
        if (!Objects.equals(table.getDeviceId(), oldTable.getDeviceId())) {
            oldTable.setDeviceId(table.getDeviceId());
        }
        String whereClause;
        String[] whereArgs;
        if (!TextUtils.isEmpty(imId)) {
            whereArgs = new String[] {imId, packageName};
            whereClause = "imId=? and package=?";
        } else {
            whereArgs = new String[] {studentId, packageName};
            whereClause = "studentId=? and package =? and imId is null";
        }
        return super.update2(oldTable, whereClause, whereArgs);
    }

    /**
     * Writes the row back by its own owner and package. Unlike insertOrUpdate it does no merging:
     * every column of the passed object replaces the stored value.
     */
    private boolean updateTable(AppInfoTable table) {
        if (table == null) {
            Logger2.error(TAG, "update -> get null table");
            return false;
        }
        String imId = table.getImId();
        String studentId = table.getStudentId();
        String packageName = table.getPackage();
        String whereClause;
        String[] whereArgs;
        if (!TextUtils.isEmpty(imId)) {
            whereClause = "imId=? and package=?";
            whereArgs = new String[] {imId, packageName};
        } else {
            whereClause = "studentId=? and package =? and imId is null";
            whereArgs = new String[] {studentId, packageName};
        }
        Logger2.debug(TAG, "update -> update package icon url");
        return update2(table, whereClause, whereArgs);
    }

    @NonNull
    @Override
    public ContentValues toInsertValues(@NonNull AppInfoTable table) {
        return buildContentValues(table);
    }

    /**
     * 清理缓存
     *
     * @param studentId studentId
     * @param imId      imId
     */
    public void clearCache(String studentId, String imId) {
        // Returns early only when both are null. An empty imId falls through to studentId,
        // matching the key saveCache uses, so the same entry is removed.
        if (studentId == null && imId == null) {
            Logger2.error(TAG, "clearCache -> get null cache or id");
            return;
        }
        if (!TextUtils.isEmpty(imId) && pkgNameCache != null) {
            pkgNameCache.remove(imId);
        } else if (pkgNameCache != null) {
            pkgNameCache.remove(studentId);
        }
    }

    @NonNull
    @Override
    public ContentValues toUpdateValues(@NonNull AppInfoTable table) {
        return buildContentValues(table);
    }

    /**
     * Each column is read by name through getColumnIndex, so the cursor is expected to project all
     * eleven columns written by buildContentValues. getColumnIndex returns -1 for an absent
     * column.
     */
    @NonNull
    @Override
    public AppInfoTable fromCursor(@NonNull Cursor cursor) {
        AppInfoTable appInfoTable = new AppInfoTable();
        if (cursor == null) {
            return appInfoTable;
        }
        // Extract data from the cursor
        String imId = cursor.getString(cursor.getColumnIndex("imId"));
        String studentId = cursor.getString(cursor.getColumnIndex("studentId"));
        String deviceId = cursor.getString(cursor.getColumnIndex("deviceId"));
        String packageName = cursor.getString(cursor.getColumnIndex("package"));
        // The column package goes to setPackage; packageName, the app name used as the value in
        // the name map, goes to setPackageName.
        String packageName2 = cursor.getString(cursor.getColumnIndex("packageName"));
        String packageDesc = cursor.getString(cursor.getColumnIndex("packageDesc"));
        long updateTime = cursor.getLong(cursor.getColumnIndex("updateTime"));
        byte[] icon = cursor.getBlob(cursor.getColumnIndex("icon"));
        int status = cursor.getInt(cursor.getColumnIndex("status"));
        int isLauncherApp = cursor.getInt(cursor.getColumnIndex("isLauncherApp"));
        int isSupportMinors = cursor.getInt(cursor.getColumnIndex("isSupportMinors"));

        // Set values to appInfoTable
        appInfoTable.setImId(imId);
        appInfoTable.setStudentId(studentId);
        appInfoTable.setDeviceId(deviceId);
        appInfoTable.setPackage(packageName);
        appInfoTable.setPackageName(packageName2);
        appInfoTable.setPackageDesc(packageDesc);
        appInfoTable.setUpdateTime(updateTime);
        appInfoTable.setIcon(icon);
        appInfoTable.setStatus(status);
        appInfoTable.setIsLauncherApp(isLauncherApp);
        appInfoTable.setIsSupportMinors(isSupportMinors);

        return appInfoTable;
    }

    /**
     * 查询包名与应用名映射，可使用缓存
     *
     * @param studentId studentId
     * @param imId      imId
     * @param useCache  是否使用缓存
     * @return 包名与应用名映射
     */
    public Map<String, String> queryPkgNameMapByStudentId(String studentId, String imId, boolean useCache) {
        // The cache is read only when useCache is true and an entry exists under the owner key.
        // With useCache false the table is always queried and the cached entry replaced.
        if (pkgNameCache != null && useCache) {
            if (!TextUtils.isEmpty(imId)) {
                if (pkgNameCache.containsKey(imId)) {
                    Logger2.debug(TAG, "queryPkgNameMapByStudentId  imId -> find cache, return it");
                    return pkgNameCache.get(imId);
                }
            } else if (pkgNameCache.containsKey(studentId)) {
                Logger2.debug(TAG, "queryPkgNameMapByStudentId -> find cache, return it");
                return pkgNameCache.get(studentId);
            }
        }
        Map<String, String> pkgNameMap = new HashMap<>();
        List<AppInfoTable> appInfoTables = queryByStudentId(studentId, imId);
        // An empty result returns a fresh empty map and is not cached, so the next call queries
        // again.
        if (appInfoTables == null || appInfoTables.isEmpty()) {
            Logger2.error(TAG, "queryPkgNameMapByStudentId -> query no data");
            return pkgNameMap;
        }
        for (AppInfoTable table : appInfoTables) {
            if (table == null || TextUtils.isEmpty(table.getPackage())) {
                Logger2.error(TAG, "queryPkgNameMapByStudentId -> get invalid table");
                continue;
            }
            // When an owner has duplicate rows for a package, the first row's name wins.
            if (!pkgNameMap.containsKey(table.getPackage())) {
                pkgNameMap.put(table.getPackage(), table.getPackageName());
            }
        }
        Logger2.debug(TAG, "queryPkgNameMapByStudentId -> get pkg name map size:" + pkgNameMap.size());
        // The same map object is cached and returned, so a caller's changes to it show up in later
        // cached lookups.
        saveCache(studentId, imId, pkgNameMap);
        return pkgNameMap;
    }

    /**
     * 更新应用是否支持未成年人模式
     *
     * @param studentId          studentId
     * @param imId               imId
     * @param supportMinorsList  支持的包名列表
     */
    public void updateIsSupportMinors(String studentId, String imId, List<String> supportMinorsList) {
        // A null or empty list returns before any update, so flags that are already set are not
        // cleared.
        if (supportMinorsList == null || supportMinorsList.isEmpty()) {
            Logger2.info(TAG, "updateIsSupportMinors -> empty");
            return;
        }
        Logger2.info(TAG, "updateIsSupportMinors -> supportMinorsList" + supportMinorsList.size());
        // Brings each owner row in line with the list: listed packages become 1, unlisted ones
        // holding 1 become 0, and rows already correct are not written. For rows a=1 and b=0 with
        // the list [b], a goes to 0 and b to 1, which is two writes.
        for (AppInfoTable table : queryByStudentId(studentId, imId)) {
            if (supportMinorsList.contains(table.getPackage())) {
                if (table.getIsSupportMinors() != 1) {
                    table.setIsSupportMinors(1);
                    updateTable(table);
                }
                continue;
            }
            if (table.getIsSupportMinors() == 1) {
                table.setIsSupportMinors(0);
                updateTable(table);
            }
        }
    }

    private boolean deleteNoExistent(String studentId, String imId, String[] packages) {
        // An empty package array is refused, so no call here removes all of an owner's rows.
        if ((TextUtils.isEmpty(studentId) && TextUtils.isEmpty(imId)) || packages.length == 0) {
            Logger2.error(logTag, "deleteNoExistent -> get invalid params");
            return false;
        }
        String whereClause;
        String[] whereArgs;
        // One placeholder per package. For imId X and packages [p, q], the clause is imId=? and
        // package not in (?,?) with arguments [X, p, q].
        String placeholders = String.join(",", Collections.nCopies(packages.length, "?"));
        if (!TextUtils.isEmpty(imId)) {
            whereClause = "imId=? and package not in (" + placeholders + ")";
            whereArgs = prependArg(imId, packages);
        } else {
            whereClause = "studentId=? and package not in (" + placeholders + ") and imId is null";
            whereArgs = prependArg(studentId, packages);
        }
        return super.delete2(new AppInfoTable(), whereClause, whereArgs);
    }

    /**
     * Builds a new array of length rest.length + 1, with first at index 0 followed by rest in
     * order.
     */
    private static String[] prependArg(String first, String[] rest) {
        String[] args = new String[rest.length + 1];
        args[0] = first;
        System.arraycopy(rest, 0, args, 1, rest.length);
        return args;
    }

    /**
     * 循环应用列表
     *
     * @param pkgNameList     包名列表
     * @param iconLoadTracker 回调点
     */
    public void initIconCache(List<String> pkgNameList, @NonNull IconLoadTracker iconLoadTracker) {
        if (pkgNameList == null || pkgNameList.isEmpty() || iconLoadTracker == null) {
            return;
        }
        // An explicit iterator lets the loop tell when the current package is the last one.
        Iterator<String> iterator = pkgNameList.iterator();
        Context context = AppContextHolder.getContext();
        PackageManager pm = context.getPackageManager();
        while (iterator.hasNext()) {
            String pkgName = iterator.next();
            Drawable drawable = null;
            // The switch opens while handling the last package, before its market query starts,
            // and even when that package is already cached. Completion then waits for pending
            // loads to reach zero or for the tracker's 3 second delay.
            if (!iterator.hasNext()) {
                Logger2.debug(TAG, "initIconCache -> no app next, open switch");
                iconLoadTracker.openSwitch();
            }
            // Already cached packages are skipped entirely, with no local load and no market
            // query.
            if (iconCache.containsKey(pkgName)) {
                continue;
            }
            // A local icon is cached if found, but the market query below still runs for every
            // uncached package. A market icon that arrives later replaces the local one in
            // iconCache.
            if (isIconLoadEnabled() && pm != null) {
                try {
                    ApplicationInfo info;
                    if ("local.com.huawei.himovie".equals(pkgName)) {
                        info = pm.getApplicationInfo("com.huawei.himovie", 0);
                    } else {
                        info = pm.getApplicationInfo(pkgName, 0);
                    }
                    drawable = info.loadIcon(pm);
                    if (drawable != null) {
                        iconCache.put(pkgName, drawable);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    Logger2.warn(TAG, "initIconCache -> get NameNotFoundException");
                }
            }
            fetchIconFromMarket(pkgName, iconLoadTracker);
        }
    }

    private void fetchIconFromMarket(@NonNull String pkgName, @NonNull IconLoadTracker iconLoadTracker) {
        // The count is raised before the query starts and lowered only in the listener's onFinish.
        iconLoadTracker.beginLoad();
        AppIconLoadListener listener = new AppIconLoadListener() {
            @Override
            public void onIconLoaded(Drawable drawable, String iconUrl) {
                // Only the cache is filled, because the query below receives no appInfo or
                // usageInfo to update.
                iconCache.put(pkgName, drawable);
            }

            @Override
            public void onError(int errorCode) {
                Logger2.warn(TAG, "requestAppIconUrl init-> no data from app market, err:" + errorCode);
            }

            @Override
            public void onFinish() {
                if (iconLoadTracker != null) {
                    iconLoadTracker.endLoad();
                    Logger2.debug(TAG, "requestAppIconUrl -> finish, num:"
                            + iconLoadTracker.pendingCount);
                }
            }
        };
        AppIconManager.getInstance().queryAppKind(
                false, pkgName, null, null, iconLoadTracker, listener);
    }

    /**
     * 保存缓存内容
     *
     * @param studentId     studentId
     * @param imId          imId
     * @param pkgNameMap    应用包名与应用名缓存
     */
    public void saveCache(String studentId, String imId, Map<String, String> pkgNameMap) {
        // Rejects a null map or a missing owner. An empty imId stores the map under studentId, the
        // same key that clearCache and queryPkgNameMapByStudentId use.
        if ((studentId == null && TextUtils.isEmpty(imId)) || pkgNameMap == null) {
            Logger2.error(TAG, "saveCache -> get null cache or id");
            return;
        }
        // Recreates the outer map when it is null, so saving always has a target.
        if (pkgNameCache == null) {
            pkgNameCache = new HashMap<>();
        }
        if (!TextUtils.isEmpty(imId)) {
            pkgNameCache.put(imId, pkgNameMap);
        } else {
            pkgNameCache.put(studentId, pkgNameMap);
        }
    }

    /**
     * Fallback order is the PackageManager, then the icon blob stored in the database, then the
     * app market. A database icon is cached under the requested name.
     */
    public void resolveAppIcon(AppUsageInfo appUsageInfo, @NonNull IconLoadTracker iconLoadTracker) {
        if (appUsageInfo == null || TextUtils.isEmpty(appUsageInfo.getPackageName()) ||
                iconLoadTracker == null) {
            return;
        }
        String pkgName = appUsageInfo.getPackageName();
        Drawable drawable;
        if ("local.com.huawei.himovie".equals(pkgName)) {
            drawable = loadAppIconFromPm("com.huawei.himovie");
        } else {
            drawable = loadAppIconFromPm(pkgName);
        }
        if (drawable != null) {
            appUsageInfo.setIcon(drawable);
        } else {
            // The stored row may belong to any owner, because getAppInfoByPackage filters on
            // package only.
            AppListDbHelper appListDbHelper = AppListDbHelper.getInstance();
            AppInfoTable infoTable = appListDbHelper.getAppInfoByPackage(appUsageInfo.getPackageName());
            if (infoTable != null && infoTable.getIcon() != null) {
                drawable = BitmapUtils2.toBitmapDrawable(infoTable.getIcon());
                if (drawable != null) {
                    Logger2.info(TAG, "resolveAppIcon -> get drawable form db");
                    iconCache.put(pkgName, drawable);
                    appUsageInfo.setIcon(drawable);
                }
            }
        }
        // 没有图标，或没有应用名且本机未安装该应用时，向应用市场请求
        if (drawable == null || (TextUtils.isEmpty(appUsageInfo.getLabel()) &&
                !CommonUtils2.isPackageInstalled(AppContextHolder.getContext(), appUsageInfo.getPackageName()))) {
            Logger2.info(TAG, "drawable or url is empty");
            // A market result overwrites an icon already set from the PackageManager or the
            // database, and also sets the label. useOnlyTitle is false here.
            requestAppIconForUsage(appUsageInfo, iconLoadTracker, false);
        }
    }

    /**
     * 填充应用图标
     *
     * @param appUsageInfo 应用使用信息
     */
    public void fillAppIcon(AppUsageInfo appUsageInfo) {
        if (appUsageInfo == null || TextUtils.isEmpty(appUsageInfo.getPackageName())) {
            return;
        }
        // Local lookup only, with no tracker and no market query. The icon stays unset when the
        // package is not installed on this device.
        if (isIconLoadEnabled()) {
            String pkgName = appUsageInfo.getPackageName();
            Drawable drawable;
            if ("local.com.huawei.himovie".equals(pkgName)) {
                drawable = loadAppIconFromPm("com.huawei.himovie");
            } else {
                drawable = loadAppIconFromPm(pkgName);
            }
            if (drawable != null) {
                appUsageInfo.setIcon(drawable);
            }
        }
    }

    /**
     * Uses a substring match, not a prefix match: a name containing any listed keyword anywhere
     * counts as system. A null name counts as a user package.
     */
    private boolean isUserPackage(String pkgName) {
        if (pkgName != null) {
            // 系统预置应用的包名关键字
            String[] preSysPkgName = {"honor", "android", "qualcomm", "com.unionpay.tsmservice", "com.newcall"};
            for (int i = 0; i < preSysPkgName.length; i++) {
                if (pkgName.contains(preSysPkgName[i])) {
                    return false;
                }
            }
            return true;
        } else {
            return true;
        }
    }

    public void requestAppIconForInfo(@NonNull AppInfo2 appInfo,
        @NonNull IconLoadTracker iconLoadTracker) {
        String pkgName = appInfo.getPackageName();
        // This beginLoad is balanced only in onFinish. onError switches to the default icon but
        // does not end the load itself.
        iconLoadTracker.beginLoad();
        AppIconLoadListener listener = new AppIconLoadListener() {
            @Override
            public void onIconLoaded(Drawable drawable, String iconUrl) {
                // The market drawable replaces any icon already on appInfo and is cached under the
                // requested name.
                appInfo.setIcon(drawable);
                iconCache.put(pkgName, drawable);
            }

            @Override
            public void onError(int errorCode) {
                Logger2.warn(TAG, "requestAppIconUrl appInfo-> no data from app market, use default icon, err:"
                        + errorCode);
                appInfo.setIcon(AppContextHolder.getContext().getDrawable(R.drawable.default_app_icon));
            }

            @Override
            public void onFinish() {
                if (iconLoadTracker != null) {
                    iconLoadTracker.endLoad();
                }
            }
        };
        AppIconManager.getInstance().queryAppKind(
                false, pkgName, appInfo, null, iconLoadTracker, listener);
    }

    public void requestAppIconForUsage(@NonNull AppUsageInfo usageInfo,
        @NonNull IconLoadTracker iconLoadTracker, boolean useOnlyTitle) {
        String pkgName = usageInfo.getPackageName();
        iconLoadTracker.beginLoad();
        // The market is asked for the alias-mapped name, but the result is cached under the
        // original name, so getCachedIcon with that name finds it.
        String queryPkgName = "local.com.huawei.himovie".equals(pkgName) ? "com.huawei.himovie" : pkgName;
        AppIconLoadListener listener = new AppIconLoadListener() {
            @Override
            public void onIconLoaded(Drawable drawable, String title) {
                // The second callback argument becomes the label, so a market hit replaces an
                // existing label.
                usageInfo.setIcon(drawable);
                usageInfo.setLabel(title);
                iconCache.put(pkgName, drawable);
            }

            @Override
            public void onError(int errorCode) {
                Logger2.warn(TAG, "requestAppIconUrl usageInfo-> no data from app market, use default icon, err:"
                        + errorCode);
                usageInfo.setIcon(AppContextHolder.getContext().getDrawable(R.drawable.default_app_icon));
            }

            @Override
            public void onFinish() {
                if (iconLoadTracker != null) {
                    iconLoadTracker.endLoad();
                }
            }
        };
        AppIconManager.getInstance().queryAppKind(
                useOnlyTitle, queryPkgName, null, usageInfo, iconLoadTracker, listener);
    }

    /**
     * 向子端请求应用图标
     *
     * @param appInfo appinfo
     * @param usageInfo usageinfo
     * @param pkgName 包名
     */
    public void getAppIconFromChild(String pkgName, AppInfo2 appInfo, AppUsageInfo usageInfo,
                                    IconLoadTracker iconLoadTracker) {
        Logger2.info(TAG, "getAppIconFromChild pkgName" + pkgName);
        // The tracker is optional. Without it no count changes, and when there are also no target
        // objects an IconLoadFinishEvent reports the result instead.
        if (iconLoadTracker != null) {
            iconLoadTracker.beginLoad();
        }
        AppIconListener iconCallback = new AppIconListener() {
            @Override
            public void onIcon(AppIconInfo info) {
                if (info == null) {
                    Logger2.warn(TAG, "getAppIconFromChild onResponse > childIconInfo is null");
                    return;
                }
                Logger2.info(TAG, "getAppIconFromChild onResponse > info=" + info.toString());
                // With no URL from the child there is nothing to download. sendAppIconUpdate is
                // sent for the package and the callback returns without caching or setting any
                // icon.
                if (TextUtils.isEmpty(info.getIconUrl())) {
                    CommonPushClient.getInstance().sendAppIconUpdate(pkgName);
                    return;
                }
                AppInfoTable table = AppListDbHelper.getInstance().getAppInfoByPackage(pkgName);
                Drawable resDrawable = null;
                // Downloads only when the child's timestamp is newer than the stored row's. With
                // stored 100 and child 200 the icon is fetched, decoded and saved; with child 100
                // the stored blob is reused. With no stored row, neither branch runs and null is
                // cached and set.
                if (table != null && info.getUpdateTime() > table.getUpdateTime()) {
                    Bitmap bitmap;
                    // A failed download or decode returns early, leaving the cache, the targets
                    // and the stored row unchanged.
                    byte[] bitmapByte = BitmapUtils2.fetchBitmapBytes(info.getIconUrl());
                    if (bitmapByte == null) {
                        Logger2.warn(TAG, "getAppIconFromChild onResponse > bitmapByte is null");
                        return;
                    }
                    bitmap = BitmapUtils2.decodeBitmap(bitmapByte);
                    if (bitmap == null) {
                        Logger2.warn(TAG, "getAppIconFromChild bytes2Bitmap bitmap is null");
                        return;
                    }
                    resDrawable = new BitmapDrawable(bitmap);
                    // Saves the bytes, URL and child timestamp to every row of the package, so a
                    // later response with the same timestamp takes the stored-blob path.
                    AppListDbHelper.getInstance().saveAppIcon(
                        pkgName, info.getIconUrl(), bitmapByte, info.getUpdateTime());
                } else if (table != null) {
                    Logger2.info(TAG, "getAppIconFromChild  not need update");
                    resDrawable = BitmapUtils2.toBitmapDrawable(table.getIcon());
                }
                iconCache.put(pkgName, resDrawable);
                if (appInfo != null) {
                    appInfo.setIcon(resDrawable);
                }
                if (usageInfo != null) {
                    usageInfo.setIcon(resDrawable);
                }
                // The event is posted only when there is no tracker and no target object to
                // receive the result.
                if (appInfo == null && usageInfo == null && iconLoadTracker == null) {
                    IconLoadFinishEvent iconLoadFinishEvent = new IconLoadFinishEvent();
                    iconLoadFinishEvent.setPackageName(pkgName);
                    iconLoadFinishEvent.setIcon(resDrawable);
                    iconLoadFinishEvent.setUploadSuccess(true);
                    EventBusUtil.postEvent(iconLoadFinishEvent);
                    Logger2.info(TAG, "getAppIconFromChild  success send event");
                }
            }

            @Override
            public void onError(int errorCode) {
                Logger2.warn(TAG, "getAppIconFromChild  onError > errorCode=" + errorCode);
            }

            @Override
            public void onFinish() {
                Logger2.warn(TAG, "getAppIconFromChild  onFinish ");
                if (iconLoadTracker != null) {
                    iconLoadTracker.endLoad();
                }
            }
        };
        AppIconManager.getInstance().requestAppIcon(pkgName, iconCallback);
    }

    /**
     * 通过包名获取保存的应用图标url
     *
     * @param packageName 应用包名
     * @return icon url
     */
    public String getIconUrl(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            Logger2.error(TAG, "getIconUrl -> error. packageName is null");
            return "";
        }
        String selection = "package=?";
        String[] packageArg = {packageName};
        // Takes the first row of any owner. Its packageDesc holds the URL written by saveAppIcon,
        // and an empty string is returned when no row matches.
        List<AppInfoTable> appInfoTables = query2(new AppInfoTable(), selection, packageArg);
        if (appInfoTables.size() > 0) {
            return appInfoTables.get(0).getPackageDesc();
        }
        return "";
    }

    /**
     * 添加图标监听器
     */
    public interface OnLoadCompleteListener {
        /**
         * 添加图标监听器完成
         */
        void onComplete();
    }
    /**
     * 图标监听器实现
     */
    public static class IconLoadTracker {
        /**
         * Loads started by beginLoad minus those ended by endLoad. check treats a negative value
         * the same as zero.
         */
        private int pendingCount = 0;
        private OnLoadCompleteListener listener;
        /**
         * Set by openSwitch and cleared before onComplete is called, so of the two completion
         * paths only the first one to run reports.
         */
        private volatile boolean switchOpen = false;

        public IconLoadTracker(OnLoadCompleteListener listener) {
            this.listener = listener;
        }

        public void beginLoad() {
            pendingCount++;
        }

        /**
         * Every endLoad re-checks completion, so the last callback to finish triggers onComplete
         * once the switch is open.
         */
        public void endLoad() {
            pendingCount--;
            check();
        }

        private void check() {
            // Both conditions are needed: reaching zero before openSwitch does not complete, and
            // an open switch still waits for pending loads.
            if (pendingCount <= 0 && switchOpen && listener != null) {
                Logger2.debug(TAG, "check -> finish load");
                switchOpen = false;
                listener.onComplete();
            }
        }

        /**
         * openSwitch does not call check itself, so when nothing is pending, completion comes from
         * the delayed task. That task reports about 3000 ms later on the main looper even if some
         * load never ends, unless check has already reported.
         */
        public void openSwitch() {
            Logger2.warn(TAG, "openSwitch -> start delay task");
            switchOpen = true;
            IconLoadTracker tracker = this;
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                tracker.finishDelayTask();
            }, 3000);
        }

        private void finishDelayTask() {
            if (listener != null && switchOpen) {
                Logger2.debug(TAG, "delayTask -> finish load");
                switchOpen = false;
                listener.onComplete();
            }
        }
    }
}
