/*
 * Wipes app state at several depths. backToBasicMode clears only offline devices, cookies and the
 * launcher badge. clearAll also removes cache, external cache, databases, shared preferences,
 * plugin folders, the files folder and caller-given paths, and finally everything left under the
 * data directory. clearAllWithoutSharedPrefs does a similar sweep but keeps shared preferences and
 * the key-value store root under the files folder. clearHomeUserData resets in-memory managers,
 * the home database and home-screen widgets instead of deleting folders, and every folder removal
 * funnels into deleteDirFiles, which walks a tree depth first and can spare one directory.
 */
package com.hihonor.magichome.utils;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.R;
import com.hihonor.magichome.account.AccountService;
import com.hihonor.magichome.activity.home.WallpaperConfig;
import com.hihonor.magichome.activity.scene.select.util.MediaFileUtils;
import com.hihonor.magichome.amsManager.AmsManager;
import com.hihonor.magichome.cipher.CipherManager;
import com.hihonor.magichome.database.HomeDatabase;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.manager.DeviceManager;
import com.hihonor.magichome.homemanager.HomeDataCacher;
import com.hihonor.magichome.homemanager.HomeManager;
import com.hihonor.magichome.launcher.ui.utils.CardViewHelper;
import com.hihonor.magichome.mmkv.HnMMKVManager;
import com.hihonor.magichome.msgcenter_api.IMsgCenterService;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.scene.card.SceneWidgetManager;
import com.hihonor.magichome.wds.datastore.WidgetDataStoreCenter;
import com.hihonor.magichome.widget.appwidget.WidgetFamilyEntity;
import com.hihonor.magichome.widget.appwidget.WidgetPrefManager;
import com.melmerix.aroute_extension.service.ServiceImplManager;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class DataResetUtil {
    public static String TAG = "DataResetUtil";

    /**
     * 返回基础模式时清除数据
     *
     * @param context 上下文
     */
    public static void backToBasicMode(Context context) {
        // Unlike clearAll, nothing on disk is touched here; a null context stops the call before
        // the device clear, even though that step does not itself take the context.
        if (context == null) {
            LogUtil.logInfo(TAG, "backToBasicMode context is null");
            return;
        }
        // 清空离线设备
        DeviceManager.getInstance().clearData();
        // 清除cookie
        SysUtil.clearCookies(context);
        // 清除桌面角标
        clearBadgeNumber(context);
    }

    /**
     * 清除所有数据
     * 包括用户数据
     *
     * @param context 上下文
     */
    public static void clearAll(Context context, String... dataDir) {
        // dataDir takes extra paths to delete together with the folders they name; a null context
        // returns before any deletion, so no partial wipe starts.
        if (context == null) {
            LogUtil.logDebug(TAG, "clearAll context is null");
            return;
        }
        LogUtil.logInfo(TAG, "clearAll delete devicemanager data");
        // 删除离线设备
        DeviceManager.getInstance().clearData();

        LogUtil.logInfo(TAG, "clearAll delete cookie data");
        // 清除cookie
        SysUtil.clearCookies(context);

        // Cache goes first and the data directory sweep comes last; each earlier step targets a
        // known subfolder, and clearDataDir at the end removes whatever those steps left under the
        // data directory.
        clearCacheDir(context);

        clearExternalCache(context);

        clearDatabases(context);

        clearSharedPrefs(context);

        clearPluginData(context);

        clearFilesDir(context);

        // The varargs array itself can be null when a caller passes an explicit null; null entries
        // inside it are skipped by deleteFilePath.
        if (dataDir != null) {
            for (String singleDataDir : dataDir) {
                deleteFilePath(singleDataDir);
            }
        }

        // Passes false, so the data directory itself stays while all of its contents, subfolders
        // included, are removed.
        clearDataDir(context);

        // The badge is reset last and goes through the message center service, not the file
        // system.
        clearBadgeNumber(context);
    }

    public static void clearCacheDirs(Context context) {
        if (context == null) {
            LogUtil.logDebug(TAG, "null context");
            return;
        }
        // External cache first, then internal; both keep their root folders because deleteFiles is
        // called with false.
        clearExternalCache(context);
        clearCacheDir(context);
    }

    public static void clearDataDir(Context context) {
        if (context == null) {
            LogUtil.logDebug(TAG, "null context");
            return;
        }
        // getDataDir is the app's private data root, so emptying it covers databases,
        // shared_prefs, files and cache in one sweep.
        File dataDir = context.getDataDir();
        deleteFiles(dataDir, false);
    }

    /**
     * Like clearAll but without clearSharedPrefs, clearDataDir and clearBadgeNumber, so shared
     * preference files and the badge survive, and the files folder is emptied except for the
     * key-value store root.
     */
    public static void clearAllWithoutSharedPrefs(Context context, String... dataDir) {
        if (context == null) {
            LogUtil.logDebug(TAG, "clearAllWithoutSP null context");
            return;
        }
        LogUtil.logInfo(TAG, "clearAllWithoutSP delete devicemanager data");
        // 删除离线设备
        DeviceManager.getInstance().clearData();
        LogUtil.logInfo(TAG, "clearAllWithoutSP delete cookie data");
        // 清除cookie
        SysUtil.clearCookies(context);
        clearCacheDir(context);
        clearExternalCache(context);
        clearDatabases(context);
        clearPluginData(context);
        // The exclusion compares canonical paths: if the root is files/x, the recursion reaches
        // files/x, matches and returns, so x stays whole, and files itself then fails to delete
        // because File.delete refuses a non-empty folder. A root outside filesDir has no effect.
        clearFilesDirExcept(context, new File(HnMMKVManager.getInstance().getRootDir()));

        if (dataDir != null) {
            for (String singleDataDir : dataDir) {
                deleteFilePath(singleDataDir);
            }
        }
    }

    public static void clearBadgeNumber(Context context) {
        LogUtil.logInfo(TAG, "clearBadgeNumber: ");
        if (context == null) {
            return;
        }
        IMsgCenterService msgCenterService = (IMsgCenterService)ServiceImplManager
                .inst().getService("/service/msg/center");
        // The service is looked up by route path, and resetBadgeNumber is handed to KExt.ifPresent
        // together with that lookup result rather than called directly.
        KExt.ifPresent(msgCenterService, service -> resetBadgeNumber(context, service));
    }

    public static void deleteFilePath(final String dataDir) {
        // Removes the named folder itself too; a path naming a plain file is left, since
        // deleteDirFiles returns for anything that is not a directory.
        if (dataDir == null) {
            LogUtil.logDebug(TAG, "null file path");
            return;
        }
        deleteFiles(new File(dataDir), true);
    }

    public static void clearDatabases(Context context) {
        if (context == null) {
            LogUtil.logDebug(TAG, "null context");
            return;
        }
        // The path is the canonical data directory plus a fixed subfolder name, and the folder
        // itself is removed because true is passed.
        String databasesPath = getAppDataDirPath(context) + "/databases";
        deleteFiles(new File(databasesPath), true);
    }

    public static void clearExternalCache(Context context) {
        if (context == null) {
            LogUtil.logDebug(TAG, "null context");
            return;
        }
        // External storage must be mounted; getExternalCacheDir may return null, which
        // deleteDirFiles treats as nothing to do.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteFiles(context.getExternalCacheDir(), false);
        }
    }

    public static void clearFilesDir(Context context) {
        if (context == null) {
            LogUtil.logDebug(TAG, "null context");
            return;
        }
        // Unlike the cache clears, the files folder itself is deleted too.
        File filesDir = context.getFilesDir();
        deleteFiles(filesDir, true);
    }

    public static void clearFilesDirExcept(Context context, File dir) {
        if (context == null) {
            LogUtil.logDebug(TAG, "null context");
            return;
        }
        File filesDir = context.getFilesDir();
        deleteDirFiles(filesDir, dir, true);
    }

    public static void clearCacheDir(Context context) {
        if (context == null) {
            LogUtil.logDebug(TAG, "null context");
            return;
        }
        deleteFiles(context.getCacheDir(), false);
    }

    public static void clearPluginData(Context context) {
        if (context == null) {
            LogUtil.logDebug(TAG, "null context");
            return;
        }
        String appDataDir = getAppDataDirPath(context);
        // Three fixed plugin folders under the data directory are each deleted with their
        // contents; a missing one is skipped by the exists check in deleteDirFiles.
        deleteFiles(new File(appDataDir + "/app_p_a"), true);
        deleteFiles(new File(appDataDir + "/app_plugins_v3"), true);
        deleteFiles(new File(appDataDir + "/app_plugins_v3_libs"), true);
    }

    public static void clearSharedPrefs(Context context) {
        if (context == null) {
            LogUtil.logDebug(TAG, "null context");
            return;
        }
        String sharedPrefsPath = getAppDataDirPath(context) + "/shared_prefs";
        // Removes the preference files on disk only; this code does nothing to preference objects
        // already loaded in memory.
        deleteFiles(new File(sharedPrefsPath), true);
    }

    public static void clearUserData() {
        // Always passes true, so the account info service is cleared as well.
        clearHomeUserData(true);
    }

    /**
     * 清除用户数据
     */
    public static void clearHomeUserData(boolean resetGuestMode) {
        // Widgets are handled first, inside clearWidgetData, where the views are rebuilt from the
        // stored widget list before that list is wiped. resetGuestMode only decides whether the
        // account info service is cleared; every other step always runs, using the application
        // context, so no caller context is needed.
        LogUtil.logInfo(TAG, "delete home data clearFromInfoService:" + resetGuestMode);
        Context context = HonorApplication.getAppContext();

        // 清除家庭桌面数据
        clearWidgetData();

        // 清除数据库
        HomeDatabase.getDatabase(context).clearAllTables2();

        // 清除内存缓存的家庭信息
        HomeDataCacher.getInstance().clearAll();

        HomeManager.getInstance().clearData();

        LogUtil.logInfo(TAG, "clearUserData delete home data");
        HomeRepository.getInstance(HonorApplication.getAppContext()).clearData();
        LogUtil.logInfo(TAG, "clearUserData delete devicemanager data");
        // 删除离线设备
        DeviceManager.getInstance().clearData();

        LogUtil.logInfo(TAG, "clearUserData delete agreement data");
        // 清除隐私协议数据
        CipherManager.getInstance().clearData();

        LogUtil.logInfo(TAG, "clearUserData delete cache");
        // Only cache folders are removed from disk here; database tables are emptied through
        // clearAllTables2 rather than the files being deleted, and preferences are reset to
        // defaults instead of removed.
        clearCacheDirs(context);

        LogUtil.logInfo(TAG, "clearUserData delete plugin data");

        LogUtil.logInfo(TAG, "clearUserData delete pref data");
        // 清除首选项数据
        PrefManager.restoreDefaultUserSettings(context);

        if (resetGuestMode) {
            AccountService.inst().getInfoService().clear(context);
        }

        LogUtil.logInfo(TAG, "clearUserData delete wallpaper data");
        // Wallpaper data is restored using the default value of the current home id preference,
        // not any stored id.
        WallpaperConfig.restoreData(PrefType.PREF_CURRENT_HOMEID.getDefaultStringValue());

        LogUtil.logInfo(TAG, "clearUserData delete cookie data");
        // 清除cookie
        SysUtil.clearCookies(context);

        LogUtil.logInfo(TAG, "clearUserData delete ams data");
        // 清除ams数据
        AmsManager.getInstance().resetAmsResponse();

        LogUtil.logInfo(TAG, "clearUserData delete scene widget data");
        SceneWidgetManager.getInstance().reset();
    }

    public static void clearWidgetData() {
        // The order matters because updateWidgetsToNoDeviceView reads the stored widget family
        // list; clearing that list first would make it find an empty list and return without
        // redrawing any widget.
        Context context = HonorApplication.getAppContext();

        // 更新为无设备视图
        updateWidgetsToNoDeviceView(context);

        // 清理开屏桌面临时存储数据
        WidgetPrefManager.clearAllShowInsertFailValues();

        // 清理所有插入成功的桌面实例数据
        WidgetPrefManager.clearWidgetEntity(context);

        // 清理基础插卡数据
        WidgetPrefManager.clearWidgetFamilyEntity(context);
    }

    /**
     * Removes everything under dir, depth first. When excludeDir is an existing directory it is
     * compared at every level, so that folder and all it holds are left alone. isDeleteDirnameDir
     * only decides whether the top folder goes; subfolders are always passed true, so each is
     * removed after being emptied. A null, missing or non-directory dir does nothing.
     */
    public static void deleteDirFiles(File dir, File excludeDir, boolean isDeleteDirnameDir) {
        if (dir == null) {
            LogUtil.logDebug(TAG, "null dir");
            return;
        }

        if (excludeDir != null && excludeDir.isDirectory()) {
            // Canonical paths let different spellings or links to the same folder match; an
            // exclude path that is a file never matches, because of the isDirectory check.
            if (TextUtils.equals(MediaFileUtils.getCanonicalPathSafe(dir), MediaFileUtils.getCanonicalPathSafe(excludeDir))) {
                LogUtil.logDebug(TAG, "deleteDirFilesExcludeDir exclude "
                        + " excludeDir name:" + excludeDir.getName());
                return;
            }
        }
        if (!dir.exists() || !dir.isDirectory()) {
            return;
        }
        // listFiles returns null on an I/O error; in that case nothing is deleted, not even dir
        // when the flag is set.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File item : files) {
                if (item.isDirectory()) {
                    deleteDirFiles(item, excludeDir, true);
                } else {
                    // The result is only logged, so a file that fails to delete stays and later
                    // makes its parent folder's delete fail too.
                    boolean isItemDeleted = item.delete();
                    LogUtil.logInfo(TAG, "deleteFilesByDir isItemDeleted "
                            + isItemDeleted);
                }
            }

            if (isDeleteDirnameDir) {
                // File.delete only removes an empty folder, so this logs false whenever a child
                // could not be deleted or was excluded.
                boolean isDirDeleted = dir.delete();
                LogUtil.logInfo(TAG, "deleteFilesByDir isDirDeleted "
                        + isDirDeleted);
            }
        }
    }

    public static void deleteFiles(File dir, boolean isDeleteDirnameDir) {
        // Same walk with no excluded folder.
        deleteDirFiles(dir, null, isDeleteDirnameDir);
    }

    /**
     * Returns the canonical form of getDataDir; null when the context is null or the path cannot
     * be resolved.
     */
    public static String getAppDataDirPath(Context context) {
        if (context == null) {
            LogUtil.logDebug(TAG, "null context");
            return null;
        }
        try {
            return context.getDataDir().getCanonicalPath();
        } catch (IOException ioException) {
            LogUtil.logError(TAG, "failed to get app dir");
            return null;
        }
    }

    public static void resetBadgeNumber(Context context, IMsgCenterService service) {
        // A count of 0 clears the badge; the service must be non-null here.
        service.setBadgeNumber(context, 0);
    }

    /**
     * 清理离线设备时更新开屏桌面数据
     *
     * @param context Context
     */
    public static void updateWidgetsToNoDeviceView(Context context) {
        // The launcher card store is cleared before the list is read, so it is cleared even when
        // no widgets are found.
        WidgetDataStoreCenter.getInstance().clearLauncherCard(context);
        // 获取开屏桌面实例
        List<WidgetFamilyEntity> dataEntityList = WidgetPrefManager
                .getWidgetFamilyEntityList(context);
        if (dataEntityList.isEmpty()) {
            LogUtil.logWarn(TAG, "updateWidgetToNoDeviceView failed,can't find widget");
            return;
        }

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        LogUtil.logInfo(TAG, "updateWidgetToNoDeviceView dataEntityList start");
        // Only widgets of type 4 are redrawn; all other types keep their current views and stored
        // records.
        for (WidgetFamilyEntity entityTemp : dataEntityList) {
            // 4：家庭类型卡片
            if (entityTemp.getWidgetType() == 4) {
                LogUtil.logInfo(TAG,
                        "updateWidgetToNoDeviceView TYPE_FAMILY dataEntityList start");
                // 设置无设备界面前移除标志位
                WidgetPrefManager.removeWidgetFamilyEntity(context, entityTemp.getWidgetId());
                WidgetPrefManager.removeFamilyWidgetType(context, entityTemp.getWidgetId());

                RemoteViews widgetView = WidgetUtil.createNoDeviceView(context,
                        entityTemp.getWidgetId(), "");
                CardViewHelper.setBgForNotHonorDevices(widgetView, R.id.widget_card_normal, false);
                // The card body and the associate button open the same edit flow with type 4, the
                // widget id, 0 and an empty string; only the view id passed differs.
                widgetView.setOnClickPendingIntent(R.id.widget_card_normal,
                        WidgetUtil.getStartEditPendingIntent(context, R.id.widget_card_normal,
                                4, entityTemp.getWidgetId(), 0, ""));
                widgetView.setOnClickPendingIntent(R.id.bt_associate,
                        WidgetUtil.getStartEditPendingIntent(context, R.id.bt_associate,
                                4, entityTemp.getWidgetId(), 0, ""));

                //设置无设备界面后再插入标志位
                WidgetFamilyEntity widgetFamilyEntityInsert = WidgetUtil.createNoDeviceEntity(
                        entityTemp.getWidgetId(), 4);
                WidgetPrefManager.addWidgetFamilyEntity(context, widgetFamilyEntityInsert);

                // RemoteViews更新只能通过appWidgetManager进行
                appWidgetManager.updateAppWidget(entityTemp.getWidgetId(), widgetView);
            }
        }
    }
}
