/*
 * Keeps the on-device catalogue of RN plugins in three maps: database records by package name,
 * versions found installed on disk, and plugins bundled in app assets. init opens the DAO and
 * starts a background load that reads the database, scans the install directory keeping the newest
 * valid version per package, installs or upgrades bundled plugins, and only then releases
 * readyLatch; getPluginEntity, getInstalledPluginInfo and the helpers behind them block on that
 * latch. Version checks send installed versions to PluginRepo, merge the answers into records and
 * the database, and may start downloads. A downloaded zip is signature-checked, unpacked into a
 * per-version install directory and recorded through setInstallStatus. Most record changes happen
 * under the static lock, and updateStatusLiveData carries update and install outcomes to
 * observers.
 */
package com.hihonor.magichome.pluginmanager.rnpluginmanager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.hihonor.magichome.account.AccountService;
import com.hihonor.magichome.database.HomeDatabase;
import com.hihonor.magichome.database.PluginInfoDaoImpl;
import com.hihonor.magichome.database.PluginInfoEntity;
import com.hihonor.magichome.login.HonorAccountInfo;
import com.hihonor.magichome.pluginmanager.PluginUpdateTask;
import com.hihonor.magichome.pluginmanager.bean.InnerRnPluginPackageInfo;
import com.hihonor.magichome.pluginmanager.bean.PluginPackageInfo;
import com.hihonor.magichome.pluginmanager.bean.PluginUpdateResponseEntity;
import com.hihonor.magichome.pluginmanager.bean.PluginVersionInfo;
import com.hihonor.magichome.pluginmanager.bean.PluginVersionResultDTO;
import com.hihonor.magichome.pluginmanager.bean.RnPluginPackageInfo;
import com.hihonor.magichome.pluginmanager.bean.UpdatePluginVersionInfo;
import com.hihonor.magichome.pluginmanager.commonpluginfunc.CommonPluginFuncManager;
import com.hihonor.magichome.pluginmanager.constant.Plugins;
import com.hihonor.magichome.pluginmanager.listener.PluginUpdateStatusListener;
import com.hihonor.magichome.pluginmanager.listener.VersionCheckStatusListener;
import com.hihonor.magichome.pluginmanager.repo.PluginRepo;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.restful.FileDownloadStatusListener;
import com.hihonor.magichome.restful.FileRequestHandler;
import com.hihonor.magichome.utils.ArrayUtils;
import com.hihonor.magichome.utils.BaseUtils;
import com.hihonor.magichome.utils.ExecutorServiceUtil;
import com.hihonor.magichome.utils.FileUtil;
import com.hihonor.magichome.utils.HACountManager;
import com.hihonor.magichome.utils.HAOpsUtil;
import com.hihonor.magichome.utils.LocaleManager;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.NumberUtils;
import com.hihonor.magichome.utils.PermissionUtils;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.ZipFileUtils;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 插件信息获取管理类
 *
 */
public class RnPluginPackageManager {
    /**
     * Flipped to true exactly once by init through compareAndSet, and never reset in this class;
     * installPackageFiles refuses to touch the file system while it is still false.
     */
    private static final AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * Static monitor guarding compound read-modify-write steps on pluginEntityMap together with
     * their DAO writes (download marking, version merges, file status, database load);
     * setInstallStatus synchronizes on the instance instead and checkPluginVersionSilently on the
     * class object.
     */
    private static final Object lock = new Object();

    private static final String logTag = RnPluginPackageManager.class.getSimpleName();

    private final String innerPluginFileName = "inner_rn_plugin.json";

    /**
     * Count of one, released by the background loader only after the database read, the disk scan
     * and the bundled-plugin check have all finished; every await on it blocks until then, and if
     * init is never called those waits have no time limit.
     */
    private final CountDownLatch readyLatch = new CountDownLatch(1);

    /**
     * Volatile so the unsynchronized fast-path read in checkPluginVersionSilently sees the true
     * written inside the class-monitor block by another thread.
     */
    private volatile boolean versionCheckStarted = false;

    /**
     * Assigned only by init; the path helpers and the report methods read it, so calling them
     * before init hands null to RnPackageUtils and PrefManager.
     */
    private Context context;

    private PluginInfoDaoImpl pluginInfoDao;

    /**
     * Overwritten by every doVersionCheck call whose isUpdate is true and read by the three check
     * report methods; because it is one field per instance, overlapping checks all report the most
     * recent value.
     */
    private String sessionId = null;

    // 用于存储从database中读取的数据，插件manager初始化时运行一次
    private final Map<String, PluginInfoEntity> pluginEntityMap = new ConcurrentHashMap<>();

    // 用于存储目前已安装在本地的插件包信息的map<packageName, PluginPackageInfo>，插件manager初始化时运行一次
    private final Map<String, RnPluginPackageInfo> installedPluginInfoMap = new ConcurrentHashMap<>();

    /**
     * Bundled plugins read from the asset JSON by createInnerPluginPackageInfo, keyed by each
     * entry's plugin_no value, not its package_name.
     */
    private final Map<String, InnerRnPluginPackageInfo> innerPluginInfoMap = new ConcurrentHashMap<>();

    /**
     * Starts false; updateDbPluginVersions and updatePlugin post true when version data is
     * written, and setInstallStatus posts whether the last recorded status was 10.
     */
    private final MutableLiveData<Boolean> updateStatusLiveData = new MutableLiveData<>(false);

    /**
     * Holder idiom: the JVM initializes this class, and so creates INSTANCE, only on the first
     * getInstance call and only once; the private constructor leaves this as the only instance.
     */
    private static final class SingletonHolder {
        private static final RnPluginPackageManager INSTANCE = new RnPluginPackageManager();

        private SingletonHolder() {
        }

        public static RnPluginPackageManager getInstance() {
            return INSTANCE;
        }
    }

    public static RnPluginPackageManager getInstance() {
        return SingletonHolder.getInstance();
    }

    private RnPluginPackageManager() {
    }

    /**
     * Static accessor the Runnable classes use to reach the DAO; it returns null until init has
     * created the DAO.
     */
    public static PluginInfoDaoImpl getPluginInfoDao(RnPluginPackageManager manager) {
        return manager.pluginInfoDao;
    }

    /**
     * 获取rn插件安装目录：${RN_PLUGIN_INSTALL_ROOT_PATH}/${packageName}/${versionCode}
     *
     * @param versionCode versionCode
     * @return rn插件安装目录
     */
    public String getInstalledVersionPath(String packageName, String versionCode) {
        // Pure string building with no existence check, e.g. root "/r/rn" with "pkgA" and "1005"
        // gives "/r/rn/pkgA/1005"; a null argument becomes the literal segment "null" through
        // string concatenation.
        String rootDir = RnPackageUtils.getRnPluginDownloadPath(context);
        String absolutePath = rootDir + File.separator + packageName + File.separator + versionCode;
        return absolutePath;
    }

    /**
     * Same package/version layout under the cache root; installPackageFiles unzips into this
     * staging directory and only moves it into the install path after both checks pass.
     */
    public String getTempVersionPath(String packageName, String versionCode) {
        return RnPackageUtils.getRnPluginCachePath(context) + File.separator + packageName
                + File.separator + versionCode;
    }

    /**
     * getBundleDirPath
     *
     * @param packageName packageName
     * @return RN插件bundle file所在目录
     */
    public String getBundleDirPath(String packageName) {
        if (StringUtil.isNullOrEmpty(packageName)) {
            LogUtil.logInfo(logTag, "packageName is null");
            return null;
        }
        // Blocks on readyLatch through getInstalledPluginInfo, so this is not usable from the
        // background loader before it releases the latch.
        PluginPackageInfo info = getInstalledPluginInfo(packageName);
        if (info != null) {
            if (!TextUtils.isEmpty(info.getVersionCode())) {
                // Only the version recorded in installedPluginInfoMap is used; the directory is
                // resolved by getRnPackageRealPath from that version's install path, and a blank
                // version yields null.
                return RnPackageUtils
                        .getRnPackageRealPath(getInstalledVersionPath(packageName, info.getVersionCode()));
            }
        }
        return null;
    }

    /**
     * 获取RN插件bundle文件路径
     *
     * @param packageName packageName
     * @return RN插件bundle文件路径
     */
    public String getBundleFilePath(String packageName) {
        // getBundleDirPath runs twice, each time waiting on the latch and logging; a non-empty
        // result such as D gives D + separator + "main.bundle".
        if (TextUtils.isEmpty(getBundleDirPath(packageName))) {
            LogUtil.logInfo(logTag, "packageName: " + packageName
                    + ", getRnPluginBundleFileParentDirPath return: null");
            return null;
        }
        return getBundleDirPath(packageName) + File.separator + "main.bundle";
    }

    /**
     * getInstalledPluginInfo
     *
     * @param packageName pluginNo
     * @return 从已安装插件信息内存Map中获取对应插件的PackageInfo
     * 如果Map尚未创建完成，则会等待
     */
    public RnPluginPackageInfo getInstalledPluginInfo(String packageName) {
        if (StringUtil.isNullOrEmpty(packageName)) {
            LogUtil.logInfo(logTag, "packageName is null");
            return null;
        }
        return getFromInstalledPluginInfoMap(packageName);
    }

    /**
     * 获取可以更新版本的插件列表
     *
     * @return 插件信息列表
     */
    public List<PluginInfoEntity> getUpdatablePlugins() {
        List<PluginInfoEntity> result;
        // Returns null, not an empty list, when no records are loaded, but an empty list when
        // records exist and none is flagged updatable, so callers must handle both.
        if (pluginEntityMap.isEmpty()) {
            LogUtil.logInfo(logTag, "null plugin map");
            return null;
        }
        synchronized (lock) {
            result = new ArrayList<PluginInfoEntity>();
            for (PluginInfoEntity entity : pluginEntityMap.values()) {
                // versionStatus 1 is written by fillEntityFromVersionInfo and updatePlugin when
                // the server reports a newer version; setInstallStatus and the database load reset
                // it to 0.
                if (entity.getVersionStatus() == 1) {
                    result.add(entity);
                }
            }
        }
        return result;
    }

    /**
     * 处理插件安装包，即解压并校验其中的配置文件，并将其放置到target路径
     *
     * @param packageName packageName
     * @param versionCode versionCode
     * @param rawFilePath 待处理文件路径
     * @param targetPath  处理后文件的目标路径
     * @return true表示处理成功或target路径已存在校验通过的rn bundle包，false表示处理失败
     */
    private boolean installPackageFiles(String packageName, String versionCode, String rawFilePath,
            String targetPath) {
        // Before init there is no context for path building, so nothing on disk is touched and the
        // raw file is left in place.
        if (!initialized.get()) {
            LogUtil.logWarn(logTag, "handleInstallPackage, failed, not init");
            return false;
        }

        File targetRawBundleRoot = new File(targetPath);
        // Makes the step repeatable: a target that already exists and whose bundle signature check
        // returns a config counts as installed, and the raw file is left untouched in that case.
        if (targetRawBundleRoot.exists()
                && RnPackageUtils.checkRnBundleSignature(targetPath) != null) {
            LogUtil.logInfo(logTag,
                    "handleInstallPackage, rn bundle already exist, checkRnBundleSignature pass, do not need to install again, packageName: "
                            + packageName + ", versionCode: " + versionCode);
            return true;
        }

        if (targetRawBundleRoot.exists()) {
            LogUtil.logInfo(logTag,
                    "handleInstallPackage, rn bundle already exist, but checkRnBundleSignature failed, need to"
                            + " install again, packageName: " + packageName + ", versionCode: " + versionCode);
        }
        // A target that failed the check, or any leftover, is removed so the later move or copy
        // starts from an empty path.
        FileUtil.deleteFileTreeByPath(targetPath);

        boolean isInstalled = false;
        JSONObject rnPackageConfig = null;
        File unzippedFileParent = null;
        File rawFile = new File(rawFilePath);
        if (!rawFile.exists()) {
            LogUtil.logInfo(logTag, "handleInstallPackage, rawFile not exist, packageName: "
                    + packageName + ", versionCode: " + versionCode);
            return isInstalled;
        }
        // A regular file is treated as a zip archive; anything else that exists is treated as an
        // already unpacked directory.
        if (rawFile.isFile()) {
            // 压缩包类型格式
            unzippedFileParent = new File(getTempVersionPath(packageName, versionCode));
            // Clears the staging directory first so files from an earlier attempt cannot mix with
            // this unzip and pass the signature check.
            FileUtil.deleteFileTreeByPath(unzippedFileParent.getAbsolutePath());

            // 解压插件包
            if (!ZipFileUtils.unzipFile(rawFilePath, unzippedFileParent.getAbsolutePath())) {
                // On unzip failure both the partial staging tree and the zip are deleted, so the
                // next attempt needs a fresh download.
                FileUtil.deleteFileTreeByPath(unzippedFileParent.getAbsolutePath());
                FileUtil.deleteFileTreeByPath(rawFilePath);
                LogUtil.logInfo(logTag, "handleInstallPackage, syncUnzip: false");
                return isInstalled;
            }

            // 删除插件zip包
            FileUtil.deleteFileTreeByPath(rawFilePath);

            // 校验插件签名
            rnPackageConfig = RnPackageUtils.checkRnBundleSignature(unzippedFileParent.getAbsolutePath());
            if (rnPackageConfig == null) {
                FileUtil.deleteFileTreeByPath(unzippedFileParent.getAbsolutePath());
                LogUtil.logError(logTag,
                        "handleInstallPackage, checkRnBundleSignature in tempPackagePath failed, packageName: "
                                + packageName + ", versionCode: " + versionCode);
                return isInstalled;
            }

            // Signature and config are both checked on the staging copy, so nothing reaches the
            // install path unless both pass.
            if (!RnPackageUtils.checkRnPackageConfig(rnPackageConfig)) {
                FileUtil.deleteFileTreeByPath(unzippedFileParent.getAbsolutePath());
                LogUtil.logError(logTag,
                        "handleInstallPackage, checkRnPackageConfig in tempPackagePath failed, packageName: "
                                + packageName + ", versionCode: " + versionCode);
                return isInstalled;
            }

            // Moves the verified staging tree into the versioned install directory, where
            // installPluginFile then reads the package info.
            FileUtil.moveDirectory(unzippedFileParent.getAbsolutePath(), targetPath);
        } else {
            // 非压缩包，直接是文件夹格式

            LogUtil.logInfo(logTag, "handleInstallPackage, rawFile is dir, packageName: " + packageName
                    + ", versionCode: " + versionCode);

            // 校验插件签名
            rnPackageConfig = RnPackageUtils.checkRnBundleSignature(rawFilePath);
            // In the directory branch a failed check deletes the source directory itself, not a
            // staging copy.
            if (rnPackageConfig == null) {
                FileUtil.deleteFileTreeByPath(rawFilePath);
                LogUtil.logInfo(logTag,
                        "handleInstallPackage, checkRnBundleSignature failed, packageName: " + packageName
                                + ", versionCode: " + versionCode);
                return isInstalled;
            }

            if (!RnPackageUtils.checkRnPackageConfig(rnPackageConfig)) {
                FileUtil.deleteFileTreeByPath(rawFilePath);
                LogUtil.logInfo(logTag,
                        "handleInstallPackage, checkRnPackageConfig failed, packageName: " + packageName
                                + ", versionCode: " + versionCode);
                return isInstalled;
            }

            // Copies then deletes the source; on copy failure both the partial target and the
            // source are removed.
            final boolean copySuccess = FileUtil.copyFileToFile(rawFilePath, targetPath);
            if (!copySuccess) {
                FileUtil.deleteFileTreeByPath(targetPath);
                FileUtil.deleteFileTreeByPath(rawFilePath);
                LogUtil.logInfo(logTag,
                        "handleInstallPackage, copyFileToFile failed, packageName: " + packageName
                                + ", versionCode: " + versionCode);
                return isInstalled;
            }
            FileUtil.deleteFileTreeByPath(rawFilePath);
        }

        return true;
    }

    /**
     * Accepts only a regular file, so it always drives the zip branch of installPackageFiles,
     * targeting getInstalledVersionPath for the given version. After a successful install it
     * rebuilds package info from the installed directory; if that fails, the directory is removed
     * so a later scan won't find it. On success the info goes into installedPluginInfoMap without
     * waiting on readyLatch, which lets the background loader install bundled plugins before the
     * latch is released.
     */
    private boolean installPluginFile(String packageName, String versionCode,
            String downloadedFile) {
        if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(versionCode)
                || TextUtils.isEmpty(downloadedFile)) {
            LogUtil.logWarn(logTag, "handleInstallPlugin, params empty");
            return false;
        }
        File file = new File(downloadedFile);
        if (!file.isFile()) {
            LogUtil.logError(logTag, "handleInstallPlugin, downloadedFile not file");
            return false;
        }

        String installedVersionPath = getInstalledVersionPath(packageName, versionCode);
        if (!installPackageFiles(packageName, versionCode, downloadedFile, installedVersionPath)) {
            LogUtil.logError(logTag, "handleInstallPlugin, handleInstallPackage failed");
            return false;
        }

        RnPluginPackageInfo rnPluginPackageInfo = RnPackageUtils.createRnPluginPackageInfo(installedVersionPath);
        if (rnPluginPackageInfo == null) {
            LogUtil.logWarn(logTag, "handleInstallPlugin, installRNPackage succeed, but cannot create "
                    + "RnPluginPackageInfo, " + "packageName: " + packageName + ", versionCode: "
                    + versionCode + ", delete installedPath");
            FileUtil.deleteFileTreeByPath(installedVersionPath);
            return false;
        }

        putInstalledPluginInfo(packageName, rnPluginPackageInfo);
        return true;
    }

    /**
     * Returns true once the download has been handed to FileRequestHandler, or when a download for
     * the plugin already appears active; the outcome arrives later through the callbacks.
     * Null-argument failures are reported only when isUpdate is true.
     */
    public boolean downloadPlugin(String pluginNo, String downloadUrl, String prodId, String uiType,
            boolean isUpdate, String downloadFrom, PluginUpdateStatusListener listener,
            Runnable cb) {
        LogUtil.logInfo(logTag, "downloadPlugin, packageName=" + pluginNo
                + ", url=" + SecurityUtil.maskContact(downloadUrl) + ", prodId=" + prodId
                + ", uiType=" + uiType);
        if (pluginNo == null) {
            LogUtil.logInfo(logTag, "null packageName");
            if (isUpdate) {
                reportPluginDownloadFail("null packageName", "-101",
                        prodId, uiType, downloadFrom);
            }
            return false;
        }

        if (downloadUrl == null) {
            LogUtil.logInfo(logTag, "null download url");
            if (isUpdate) {
                reportPluginDownloadFail("null download url", "-101",
                        prodId, uiType, downloadFrom);
            }
            return false;
        }
        // Check and mark happen under one lock so two calls for the same plugin cannot both start.
        // The first sets status 5, which isPluginDownloading treats as busy, so the second returns
        // true early.
        synchronized (lock) {
            PluginInfoEntity entity = pluginEntityMap.get(pluginNo);

            // 防止该插件重复下载
            if (isPluginDownloading(pluginNo)) {
                LogUtil.logInfo(logTag, "previous download going");
                if (isUpdate) {
                    reportPluginDownloadSuccess(prodId, uiType);
                }
                return true;
            }

            // With no record for the plugin nothing is marked, so repeated calls for an unknown
            // plugin are not held back by the check above.
            if (null != entity) {
                entity.setPluginStatus(5);
                pluginEntityMap.put(pluginNo, entity);
            }
        }

        String downloadPath = getDownloadPath();
        LogUtil.logInfo(logTag, "downloadFile, downloadPath: "
                + SecurityUtil.maskAutoRange(downloadPath));
        // onStart receives the downloaded file path and is handled as the success path: the record
        // gets status 7 and the file, then the listener hears 7, then cb runs. onFinished is
        // handled as failure with status 6. Both record updates are persisted by
        // updatePluginFileStatus.
        FileRequestHandler.getInstance().downloadFile(downloadUrl, downloadPath,
                new FileDownloadStatusListener() {
                    @Override
                    public void onStart(String downloadFile) {
                        updatePluginFileStatus(pluginNo, downloadFile);
                        if (listener != null) {
                            listener.onSuccess(7, pluginNo, downloadFile);
                        }
                        if (null != cb) {
                            cb.run();
                        }
                    }

                    @Override
                    public void onFinished(String errorCode, String errorDesc,
                            boolean isRetryable) {
                        updatePluginFileStatus(pluginNo, null);
                        if (listener != null) {
                            listener.onFailed(6, pluginNo, errorCode, errorDesc);
                        }
                    }

                    @Override
                    public void onProgress(int progressNum) {
                        if (listener != null) {
                            listener.onStatusChanged(pluginNo, progressNum);
                        }
                    }
                });
        return true;
    }

    /**
     * Gates on context, package name, login and network in that order; each failure reports a
     * download failure with its own code and returns false. Otherwise it sends a one-plugin check
     * with isUpdate and updateDb both true, so check events are reported and the response is
     * merged into the database.
     */
    public boolean fetchInitVersion(Context context, String packageName, String prodId, String uiType,
            String downloadFrom, VersionCheckStatusListener listener) {
        if (context == null) {
            LogUtil.logInfo(logTag, "no context");
            reportPluginDownloadFail("no context", "-101", prodId, uiType, downloadFrom);
            return false;
        }

        if (packageName == null) {
            LogUtil.logInfo(logTag, "no packageName");
            reportPluginDownloadFail("no packageName", "-101", prodId, uiType, downloadFrom);
            return false;
        }

        if (!isUserLoggedIn()) {
            LogUtil.logInfo(logTag, "user not login");
            reportPluginDownloadFail("user not login", "2", prodId, uiType, downloadFrom);
            return false;
        }

        if (!SysUtil.isNetworkAvailable(context)) {
            LogUtil.logInfo(logTag, "fetchInitVersion, no network available");
            reportPluginDownloadFail("fetchInitVersion, no network available",
                    "-102", prodId, uiType, downloadFrom);
            return false;
        }
        // Yields "CN"; Locale.US keeps the upper-casing independent of the device locale.
        String country = "cn".toUpperCase(Locale.US);
        String language = LocaleManager.getInstance().getLanguage2();
        // The "0" versions are never sent: doVersionCheck reads only the package name from each
        // entry and looks up the installed version itself.
        List<PluginPackageInfo> list = Collections
                .singletonList(new PluginPackageInfo(packageName, "0", "0"));
        return doVersionCheck(country, language, list, prodId, uiType, true,
                downloadFrom, listener, true);
    }

    /**
     * True only when a database record exists and a version is registered on disk; both lookups
     * wait on readyLatch.
     */
    public boolean isPluginInstalled(String packageName) {
        return getPluginEntity(packageName) != null && containsInstalledPlugin(packageName);
    }

    /**
     * Double-checked on the volatile flag, which is set before the time, login and network gates.
     * A call that stops at any gate therefore still makes every later call on this instance return
     * at once.
     */
    public void checkPluginVersionSilently(Context context) {
        if (versionCheckStarted) {
            return;
        }
        synchronized (RnPluginPackageManager.class) {
            if (versionCheckStarted) {
                LogUtil.logInfo(logTag, "silentVersionCheck, no need to check again, return.");
                return;
            }
            versionCheckStarted = true;
        }

        // 604800000 ms is 7 × 24 × 3600 × 1000. If the last check was at T and now is T plus 6
        // days, T plus 7 days is still ahead, so the check is skipped; a stored value of 0 or less
        // counts as never checked.
        long lastVersionCheckTime = PrefManager
                .getLongPref(context, PrefType.PREF_LAST_VERSION_CHECK_TIME);
        // 距上次检查不足7天则跳过
        if (lastVersionCheckTime > 0
                && (lastVersionCheckTime + 604800000L)
                > System.currentTimeMillis()) {
            LogUtil.logInfo(logTag, "don't do rn plugin version check this time");
            return;
        }

        if (!isUserLoggedIn()) {
            LogUtil.logInfo(logTag, "user not login");
            return;
        }

        if (!SysUtil.isNetworkAvailable(context)) {
            LogUtil.logInfo(logTag, "slientVersionCheck, no network available");
            return;
        }

        LogUtil.logInfo(logTag, "start version check");
        String country = "cn".toUpperCase(Locale.US);
        String language = LocaleManager.getInstance().getLanguage2();
        checkPluginVersions(country, language, new VersionCheckStatusListener() {
            @Override
            public void onSuccess(List<PluginInfoEntity> versionCheckPlugins) {
                // The time is saved on any successful response, even one with an empty list, which
                // starts a new seven-day wait; onError saves nothing, so a later process can retry
                // sooner.
                PrefManager.putLongPref(context, PrefType.PREF_LAST_VERSION_CHECK_TIME,
                        new Date().getTime());
                if (versionCheckPlugins == null || versionCheckPlugins.size() < 1) {
                    LogUtil.logInfo(logTag, "no updatable plugin list");
                    return;
                }

                LogUtil.logInfo(logTag, "got updable plugin list");
                // Updates start automatically only when the network is not mobile and the WiFi
                // auto-update preference is on; otherwise the newer versions stay only as records
                // written by handleVersionResponse.
                if (!SysUtil.isMobileNetwork(context)
                        && PrefManager
                        .getBooleanPrefDefault(context, PrefType.PREF_SETIING_WIFI_AUTO_UPDATE)) {
                    // At most three worker threads: 5 updatable plugins give 3 threads, 2 give 2.
                    // A new executor is built for each response, and a null one ends the handling
                    // quietly.
                    int poolSize = versionCheckPlugins.size() > 3 ? 3 : versionCheckPlugins.size();
                    Executor pluginUpdateExecutor = ExecutorServiceUtil
                            .newThreadPool(poolSize, 128);
                    if (pluginUpdateExecutor == null) {
                        return;
                    }
                    for (int i = 0; i < versionCheckPlugins.size(); i++) {
                        PluginInfoEntity entity = versionCheckPlugins.get(i);
                        pluginUpdateExecutor
                                .execute(new PluginUpdateTask(context, entity.getPackageName(),
                                        entity.getDownloadUrl(), Plugins.RN.type(),
                                        entity.getProdId(), false, "", null));
                    }
                } else {
                    LogUtil.logInfo(logTag, "non WiFi network or auto update disabled");
                }
            }

            @Override
            public void onError(String errorMessage) {
                LogUtil.logError(logTag, errorMessage);
            }
        });
    }

    /**
     * Unlike getUpdatablePlugins, returns an empty list when there are no records. Each entry
     * carries the installed version fields, which stay unset for records never installed.
     */
    public List<PluginPackageInfo> getPluginPackageInfos() {
        List<PluginPackageInfo> result;
        if (pluginEntityMap.isEmpty()) {
            // 返回空数组对象，避免空指针异常
            return new ArrayList<>();
        }
        synchronized (lock) {
            result = new ArrayList<>();
            for (Map.Entry<String, PluginInfoEntity> pluginInfoEntry : pluginEntityMap.entrySet()) {
                PluginInfoEntity value = pluginInfoEntry.getValue();
                PluginPackageInfo packageInfo = new PluginPackageInfo(value.getPackageName(),
                        value.getInstalledVersionCode(), value.getInstalledVersionName());
                result.add(packageInfo);
            }
        }
        return result;
    }

    public MutableLiveData<Boolean> getUpdateStatusLiveData() {
        return updateStatusLiveData;
    }

    /**
     * getPluginVersion
     *
     * @param packageName packageName
     * @return plugin versionCode of current installed package
     */
    public long getPluginVersion(String packageName) {
        if (StringUtil.isNullOrEmpty(packageName)) {
            LogUtil.logInfo(logTag, "packageName is null");
            return -1;
        }
        PluginPackageInfo pluginPackageInfo = getFromInstalledPluginInfoMap(packageName);
        if (pluginPackageInfo != null) {
            return Long.parseLong(pluginPackageInfo.getVersionCode());
        }
        return -1;
    }

    /**
     * Runs from handleVersionResponse on the version-check thread. Each result is merged into the
     * existing record, or into a new RN record, which is then stored in the map and inserted or
     * updated synchronously under the lock. A result without update info is skipped before the
     * put, so a new record for it is dropped.
     */
    public void updateDbPluginVersions(List<PluginVersionResultDTO> pluginVersionResultDTOList) {
        PluginVersionResultDTO pluginVersionResultDTO;
        if (ArrayUtils.isEmptyCollection(pluginVersionResultDTOList)) {
            LogUtil.logInfo(logTag, "updateDBPluginVersion no plugin list");
            return;
        }
        getUpdateStatusLiveData().postValue(true);

        synchronized (lock) {
            for (PluginVersionResultDTO pluginVersionResult : pluginVersionResultDTOList) {
                PluginInfoEntity entity = pluginEntityMap.get(pluginVersionResult.getPluginNO());
                boolean isNew = (entity == null);
                if (isNew) {
                    entity = new PluginInfoEntity(pluginVersionResult.getPluginNO(),
                            Plugins.RN.type());
                }

                pluginVersionResultDTO = pluginVersionResult;
                UpdatePluginVersionInfo updatePluginVersionInfoDTO =
                        pluginVersionResultDTO.getUpdatePluginVersionInfo();
                if (updatePluginVersionInfoDTO == null) {
                    LogUtil.logInfo(logTag, "updateDBNew updatePluginVersionInfo is null!");
                    continue;
                }
                fillEntityFromVersionInfo(entity, pluginVersionResult, updatePluginVersionInfoDTO);

                pluginEntityMap.put(pluginVersionResult.getPluginNO(), entity);

                if (isNew) {
                    pluginInfoDao.insert(entity);
                } else {
                    pluginInfoDao.update(entity);
                }
            }
        }
    }

    // 更新插件的信息，包括从server端获取的(下载)url等信息
    public void updatePlugin(String pluginNo, UpdatePluginVersionInfo updatePluginVersionInfoDTO) {
        LogUtil.logInfo(logTag, "updatePlugin");
        synchronized (lock) {
            getUpdateStatusLiveData().postValue(true);
            PluginInfoEntity entity = pluginEntityMap.get(pluginNo);
            if (entity == null) {
                LogUtil.logInfo(logTag, "updatePlugin entity is null");
                return;
            }

            entity.setVersionStatus(1);
            entity.setVersionName(updatePluginVersionInfoDTO.getLatestPluginVersionNO());
            entity.setVersionCode(String.valueOf(updatePluginVersionInfoDTO.getLatestPluginVersionCode()));
            entity.setUpdateDesc(updatePluginVersionInfoDTO.getUpdateDesc());
            entity.setUpdateType(updatePluginVersionInfoDTO.getForceUpdate());

            PluginVersionInfo fullPluginVersionInfoDTO =
                    updatePluginVersionInfoDTO.getFullPluginVersionInfo();
            if (null != fullPluginVersionInfoDTO) {
                entity.setSignature(fullPluginVersionInfoDTO.getSignature());
                entity.setDownloadUrl(fullPluginVersionInfoDTO.getDownloadUrl());
                entity.setIconUrl(fullPluginVersionInfoDTO.getIconUrl());
                entity.setPackageSize((int) fullPluginVersionInfoDTO.getSize());
                entity.setReleaseDate(String.valueOf(fullPluginVersionInfoDTO.getOnTimestamp()));
            }

            pluginEntityMap.put(pluginNo, entity);
            ThreadPoolManager.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    pluginInfoDao.update(entity);
                }
            });
        }
    }

    /**
     * 初始化RN插件管理器
     *
     * @param context context
     */
    public void init(Context context) {
        if (!initialized.compareAndSet(false, true)) {
            LogUtil.logInfo(logTag, "already inited");
            return;
        }
        this.context = context;
        pluginInfoDao = new PluginInfoDaoImpl(HomeDatabase.getDatabase(this.context));
        pluginEntityMap.clear();
        installedPluginInfoMap.clear();
        innerPluginInfoMap.clear();
        loadPluginInfoFromDb();
    }

    /**
     * Any status outside 0, 2, 6, 7, 9 and 10 counts as in progress. The 5 set by downloadPlugin
     * returns true; the 7 set on download completion and the 6 set on failure return false, so a
     * new download can start. Waits on readyLatch through getPluginEntity.
     */
    private boolean isPluginDownloading(String pluginNo) {
        PluginInfoEntity entity = getPluginEntity(pluginNo);
        if (entity == null) {
            return false;
        }
        int status = entity.getPluginStatus();
        LogUtil.logInfo(logTag, "plugin status=" + status);
        return status != 0 && status != 2 && status != 9 && status != 10 && status != 6
                && status != 7;
    }

    /**
     * Installs an asset-bundled zip at the version the caller already wrote into the record. There
     * is no whole-file check against a record signature here; only the bundle signature and config
     * checks inside installPackageFiles apply. Returns 9 or 10 and records the same value through
     * setInstallStatus.
     */
    private int installInnerPlugin(String packageName, String pluginFile, PluginUpdateStatusListener listener) {
        if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(pluginFile)) {
            LogUtil.logInfo(logTag, "installInnerPlugin, null packageName or pluginFile not exist");
            setInstallStatus(packageName, 9);
            return 9;
        }
        File file = new File(pluginFile);

        if (!file.isFile()) {
            LogUtil.logInfo(logTag, "installInnerPlugin, null packageName or pluginFile not exist");
            setInstallStatus(packageName, 9);
            return 9;
        }

        LogUtil.logInfo(logTag, "installInnerPlugin install start");
        PluginInfoEntity entity = pluginEntityMap.get(packageName);
        if (entity == null) {
            LogUtil.logError(logTag, "installInnerPlugin, entity is null");
            setInstallStatus(packageName, 9);
            return 9;
        }

        if (!installPluginFile(packageName, entity.getVersionCode(), pluginFile)) {
            LogUtil.logError(logTag, "installInnerPlugin, verifySignature failed");
            setInstallStatus(packageName, 9);
            return 9;
        }

        LogUtil.logInfo(logTag,
                "installInnerPlugin status = 10, VersionCode = " + entity.getVersionCode());
        setInstallStatus(packageName, 10);

        return 10;
    }

    /**
     * Checks run in order: arguments, regular file, record, non-empty record signature, whole-file
     * signature, then unpack. Each failure records and returns 9, and success records and returns
     * 10. The install directory uses the record's versionCode, which is the latest server version,
     * not the installed one.
     */
    public int installPlugin(String packageNo, String filePathName, PluginUpdateStatusListener listener) {
        if (TextUtils.isEmpty(packageNo) || TextUtils.isEmpty(filePathName)) {
            LogUtil.logInfo(logTag, "installPlugin, null packageName or pluginFile not exist");
            setInstallStatus(packageNo, 9);
            return 9;
        }
        File file = new File(filePathName);

        if (!file.isFile()) {
            LogUtil.logInfo(logTag, "installPlugin, null packageName or pluginFile not exist");
            setInstallStatus(packageNo, 9);
            return 9;
        }

        LogUtil.logInfo(logTag, "installPlugin, install start");
        PluginInfoEntity entity = pluginEntityMap.get(packageNo);
        if (entity == null) {
            LogUtil.logInfo(logTag, "installPlugin, cannot get plugin file signature");
            setInstallStatus(packageNo, 9);
            return 9;
        }

        String signature = entity.getSignature();
        if (TextUtils.isEmpty(signature)) {
            LogUtil.logInfo(logTag, "installPlugin, cannot get plugin file signature");
            setInstallStatus(packageNo, 9);
            return 9;
        }

        LogUtil.logInfo(logTag, "installPlugin, step 1");
        // The whole downloaded file is checked against the signature the server sent before
        // anything is unpacked; installPackageFiles then checks the bundle signature inside it as
        // well.
        if (!RnPackageUtils.checkRnPackageSignature(filePathName, signature)) {
            LogUtil.logInfo(logTag, "installPlugin, verifySignature failed");
            setInstallStatus(packageNo, 9);
            return 9;
        }

        LogUtil.logInfo(logTag, "installPlugin, step 2");
        if (!installPluginFile(entity.getPackageName(), entity.getVersionCode(), filePathName)) {
            LogUtil.logInfo(logTag, "installPlugin, verifySignature failed");
            setInstallStatus(packageNo, 9);
            return 9;
        }

        LogUtil.logInfo(logTag,
                "installPlugin status = 10, VersionCode = " + entity.getVersionCode());
        setInstallStatus(packageNo, 10);

        return 10;
    }

    /**
     * After an interrupt the wait is abandoned and the map is read as it stands, which may be
     * before the disk scan has filled it.
     */
    private boolean containsInstalledPlugin(String packageName) {
        LogUtil.logInfo(logTag, "containsKeyInInstalledPluginInfoMap, packageName=" + packageName);

        if (packageName == null) {
            LogUtil.logInfo(logTag, "invalid package name");
            return false;
        }

        try {
            readyLatch.await();
        } catch (InterruptedException e) {
            LogUtil.logError(logTag,
                    "containsKeyInInstalledPluginInfoMap, interrupted while waiting, exp msg: "
                            + e.getMessage());
        }
        return installedPluginInfoMap.containsKey(packageName);
    }

    /**
     * On 10 the record is made idle (status 0), its installed version is set to the target
     * version, its update flag is cleared, it is persisted, and the device plugin cache entry is
     * dropped. Any other status is kept in memory only. The LiveData post happens even without a
     * record, but not for an empty package name.
     */
    private void setInstallStatus(String packageNo, int status) {
        synchronized (RnPluginPackageManager.this) {
            if (TextUtils.isEmpty(packageNo)) {
                return;
            }
            PluginInfoEntity entity = pluginEntityMap.get(packageNo);
            if (entity != null) {
                entity.setPluginStatus(status);
                LogUtil.logInfo(logTag,
                        "installPluginEnd, packageName: " + packageNo + ", VersionCode = "
                                + entity.getVersionCode() + ", installPlugin status = " + status);
                if (status == 10) {
                    entity.setPluginStatus(0);
                    entity.setInstalledVersionName(entity.getVersionName());
                    entity.setInstalledVersionCode(entity.getVersionCode());
                    entity.setVersionStatus(0);
                    pluginEntityMap.put(packageNo, entity);
                    pluginInfoDao.update(entity);
                    // 更新插件列表
                    CommonPluginFuncManager.getInstance().removeDevicePluginCache(packageNo);
                }
            }
            getUpdateStatusLiveData().postValue(status == 10);
        }
    }

    /**
     * Needs the permission check first, then account info with both a non-empty user id and a
     * non-empty access token.
     */
    private boolean isUserLoggedIn() {
        if (!PermissionUtils.hasPermission()) {
            return false;
        }

        HonorAccountInfo honorAccountInfo = AccountService.inst().getAccountInfo();

        if (honorAccountInfo == null
                || StringUtil.isNullOrEmpty(honorAccountInfo.getUserId())
                || StringUtil.isNullOrEmpty(honorAccountInfo.getAccessToken())) {
            return false;
        }
        return true;
    }

    /**
     * A non-empty path means the download produced a file: status 7 and the path are stored. An
     * empty or null path gives status 6. The record is persisted synchronously under the lock, and
     * an unknown plugin is ignored.
     */
    private void updatePluginFileStatus(String pluginNo, String filePath) {
        if (TextUtils.isEmpty(pluginNo)) {
            LogUtil.logInfo(logTag, "package name is empty");
            return;
        }
        synchronized (lock) {
            PluginInfoEntity entity = this.pluginEntityMap.get(pluginNo);
            if (entity == null) {
                LogUtil.logInfo(logTag, "not find specific plugin");
                return;
            }
            if (!TextUtils.isEmpty(filePath)) {
                entity.setPluginStatus(7);
                entity.setPluginFile(filePath);
            } else {
                entity.setPluginStatus(6);
            }
            pluginEntityMap.put(pluginNo, entity);
            pluginInfoDao.update(entity);
        }
    }

    private void saveEntity(PluginInfoEntity entity) {
        pluginInfoDao.update(entity);
    }

    /**
     * Runs on the thread pool, and the order matters. Records must be in pluginEntityMap before
     * the scan, which deletes packages without one. The scan must fill installedPluginInfoMap
     * before the bundled-plugin check compares versions. The latch is released last. Because this
     * thread releases the latch, it must not call anything that awaits it.
     */
    private void loadPluginInfoFromDb() {
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    LogUtil.logInfo(logTag, "loadPluginInfo start");
                    final List<PluginInfoEntity> rnPluginList = pluginInfoDao
                            .getAllRnPlugins();
                    for (final PluginInfoEntity entity : rnPluginList) {
                        pluginEntityMap.put(entity.getPackageName(), entity);
                        // 清除升级状态
                        if (entity.getVersionStatus() != 0) {
                            entity.setVersionStatus(0);
                            pluginInfoDao.update(entity);
                        }
                        LogUtil.logInfo(logTag, "rn plugin in database : name = "
                                + entity.getPackageName() + "; version = " + entity
                                .getInstalledVersionCode());
                    }
                    LogUtil.logInfo(logTag, "loadPluginInfo end");
                    LogUtil.logInfo(logTag, "to check plugin version");
                }
                scanInstalledPackages(RnPackageUtils.getRnPluginDownloadPath(context));
                // 检查内置插件是否需要升级
                checkInnerPluginPackages();
                readyLatch.countDown();
            }
        });
    }

    /**
     * scanInstalledPackages
     * <p>
     * 扫描本地已安装的RN插件目录，保留每个插件最新的有效版本，删除不在DB中的插件、无效版本及较低版本
     *
     * @param rootDir rootDir
     */
    private void scanInstalledPackages(String rootDir) {
        LogUtil.logInfo(logTag, "scanInstalledPackages, start at:" + System.currentTimeMillis());
        File file = new File(rootDir);

        // make sure it's a directory
        if (!file.isDirectory()) {
            return;
        }

        // directories' name has format: packageName/versionCode
        String[] packageDirNames = file.list();
        if (packageDirNames == null) {
            return;
        }

        // current installed rn package directory and it's versions directories names, assuming
        // versions directories names are versionCodes of the plugin
        for (String packageDirName : packageDirNames) {
            String packagePath = rootDir + File.separator + packageDirName;
            file = new File(packagePath);
            // 防止将db中删掉的rn包重新读取
            if (!pluginEntityMap.containsKey(packageDirName)) {
                FileUtil.deleteFileTree(file);
                LogUtil.logInfo(logTag,
                        "scanInstalledPackages, packageName: " + packageDirName
                                + ", do not contains in DB, delete.");
                continue;
            }
            String[] plgVersionDirNames = file.list();
            // 多版本文件夹
            if (plgVersionDirNames == null || plgVersionDirNames.length < 1) {
                FileUtil.deleteFileTree(file);
                LogUtil.logInfo(logTag, "scanInstalledPackages, packageName: "
                        + packageDirName + ", plugin versions size==0, no content, delete.");
                continue;
            }
            // The loop starts from the last sorted entry, so the first valid version it meets is
            // the one kept and everything before it in the sort is removed.
            Arrays.sort(plgVersionDirNames, RnPackageUtils.LONG_VERSION_COMPARATOR);
            for (int i = plgVersionDirNames.length - 1; i >= 0; i--) {
                String plgVersionDirName = plgVersionDirNames[i];
                // Non-digits are stripped before parsing: "v1005" gives 1005, which project.json
                // must then match as "1005". "abc" gives "", which parses to the default 0, so
                // that directory is skipped and left on disk.
                long versionCodeFromDir = NumberUtils
                        .parseLong(plgVersionDirName.replaceAll("\\D+", ""), 0);
                if (versionCodeFromDir <= 0) {
                    LogUtil.logWarn(logTag,
                            "scanInstalledPackages, cannot parse packageDirName to valid versionCode, "
                                    + "packageDirName: " + plgVersionDirName);
                    continue;
                }
                String plgVersionPath =
                        packagePath + File.separator + plgVersionDirNames[i];
                RnPluginPackageInfo rnPluginPackageInfo =
                        RnPackageUtils.createRnPluginPackageInfo(plgVersionPath);
                // Unreadable package info only skips the entry; the directory stays and lower
                // versions remain candidates.
                if (rnPluginPackageInfo == null) {
                    LogUtil.logWarn(logTag, "scanInstalledPackages, "
                            + "createRnPluginPackageInfo but get null, ignore this package.");
                    continue;
                }
                // packageName or versionCode from project.json not the same to packageDir's name
                if (!rnPluginPackageInfo.getPackageName().equals(packageDirName)
                        || !rnPluginPackageInfo.getVersionCode().equals(String.valueOf(versionCodeFromDir))) {
                    LogUtil.logWarn(logTag, "scanInstalledPackages, "
                            + "createRnPluginPackageInfo but packageName or versionCode"
                            + " from project.json not equals that from dir name , delete this package.");
                    FileUtil.deleteFileTreeByPath(plgVersionPath);
                    continue;
                }
                // Packages whose minNativeApiLevel is below 2512300 are deleted, and the loop
                // moves on to the next lower version.
                if (rnPluginPackageInfo.getMinNativeApiLevel() < 2512300) {
                    LogUtil.logWarn(logTag, "scanInstalledPackages, not match new RN framework,"
                            + " deleteFile: packageName: "
                            + packageDirName + ", versionPath: " + plgVersionDirName);
                    FileUtil.deleteFileTreeByPath(plgVersionPath);
                } else if (RnPackageUtils.validatePackage(rnPluginPackageInfo)) {
                    installedPluginInfoMap.put(rnPluginPackageInfo.getPackageName(), rnPluginPackageInfo);

                    LogUtil.logInfo(logTag, "scanInstalledPackages, find rn plugin: "
                            + rnPluginPackageInfo.getPackageName() + ", versionCode: "
                            + rnPluginPackageInfo.getVersionCode());

                    // delete little version packages
                    for (int index = 0; index < i; index++) {
                        plgVersionPath = packagePath + File.separator + plgVersionDirNames[index];
                        File projectJson = new File(RnPackageUtils.getRnPackageRealPath(plgVersionPath),
                                "project.json");
                        if (!projectJson.exists()) {
                            continue;
                        }
                        FileUtil.deleteFileTreeByPath(plgVersionPath);
                        LogUtil.logInfo(logTag, "scanInstalledPackages, "
                                + "delete little version, packageName: " + packageDirName
                                + ", versionPath: " + plgVersionDirNames[index]);
                    }
                    break;
                } else {
                    FileUtil.deleteFileTreeByPath(plgVersionPath);
                    LogUtil.logWarn(logTag,
                            " scanInstalledPackages, validatePackage fail, deleteFile: packageName: "
                                    + packageDirName + ", versionPath: " + plgVersionDirName);
                }
            }
        }
        LogUtil.logInfo(logTag, "scanInstalledPackages, end at:" + System.currentTimeMillis());
    }

    /**
     * The three check reports tag their events with the current sessionId, so they correlate only
     * with the most recent check that had isUpdate true.
     */
    private void reportPluginCheckStart(String prodId, String uiType, String param) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("prdId", prodId);
        params.put("ui_type", uiType);
        params.put("sessionId", sessionId);
        params.put("param", param);
        LogUtil.logDebug(logTag, "reportPluginCheckStart map = " + params);
        HAOpsUtil.reportEventWithDescFlag("900000288",
                "030000630", "click_plugin_check_start", params, true);
    }

    private void reportPluginCheckSuccess(String prodId, String uiType, String param,
            String dataConversion) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("prdId", prodId);
        params.put("ui_type", uiType);
        params.put("sessionId", sessionId);
        params.put("param", param);
        params.put("dataConversion", dataConversion);
        LogUtil.logDebug(logTag, "reportPluginCheckSuccess map = " + params);
        HAOpsUtil.reportEventWithDescFlag("900000288",
                "030000631", "click_plugin_check_succ", params, true);
    }

    private void reportPluginCheckFail(String prodId, String uiType, String errorCode,
            String errMsg) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("prdId", prodId);
        params.put("ui_type", uiType);
        params.put("sessionId", sessionId);
        params.put("error_code", errorCode);
        params.put("errMsg", errMsg);
        LogUtil.logDebug(logTag, "reportPluginCheckFail map = " + params);
        HAOpsUtil.reportEventWithDescFlag("900000288",
                "030000632", "click_plugin_check_fail", params, true);
    }

    /**
     * Duration is added only when a start time above 0 is stored in preferences; it is the current
     * time minus that value, in milliseconds.
     */
    private void reportPluginDownloadSuccess(String prodId, String uiType) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("prdId", prodId);
        params.put("ui_type", uiType);
        long startTime = PrefManager
                .getLongPref(context, PrefType.PREF_DOWNLOAD_PLUGIN_DURATION);
        if (startTime > 0) {
            params.put("duration", String.valueOf((System.currentTimeMillis() - startTime)));
        }
        LogUtil.logDebug(logTag, "reportPluginDownLoadSucc map = " + params);
        HAOpsUtil.reportEventWithDescFlag("900000288",
                "030000624", "plugin_start_download_succ", params, true);
        HACountManager.getInstance().updateHaPluginDownloadCount("SUCCESS");
    }

    /**
     * Here the sessionId slot carries downloadFrom rather than the sessionId field. Network state
     * and a foreground flag, true only when the screen is on and the app is in front, are added,
     * and the count is bumped under "FAKE_FAIL".
     */
    private void reportPluginDownloadFail(String operation, String error,
            String prodId, String uiType, String downloadFrom) {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("fakeFail", "1");
        params.put("prdId", prodId);
        params.put("ui_type", uiType);
        boolean networkVal = BaseUtils.isNetworkAvailable(context);
        params.put("errMsg", "operation: " + operation + ", error: " + error);
        params.put("network_status", networkVal ? "1" : "0");
        LogUtil.logInfo(logTag, "onFailure networkValInt = " + networkVal);
        params.put("sessionId", downloadFrom);
        boolean isFrontDesk = SysUtil.isScreenOn2() && SysUtil.isAppForeground();
        params.put("isFrontDesk", isFrontDesk ? "1" : "0");
        LogUtil.logDebug(logTag, "reportPluginDownloadFail map = " + params);
        HAOpsUtil.reportEventWithDescFlag("900000288",
                "030000625", "plugin_start_download_fail", params, true);
        HACountManager.getInstance().updateHaPluginDownloadCount("FAKE_FAIL");
    }

    /**
     * Writes the server's latest version into the target fields (versionName and versionCode), not
     * the installed ones, and sets versionStatus 1. Package details are copied only when full
     * version info is present; otherwise the previous values stay. Used both for stored records
     * and for the detached entities built by convertToPluginEntities.
     */
    private void fillEntityFromVersionInfo(final PluginInfoEntity entity,
            final PluginVersionResultDTO pluginVersionResultDTO,
            final UpdatePluginVersionInfo updatePluginVersionInfoDTO) {
        entity.setPluginName(pluginVersionResultDTO.getPluginName());
        entity.setPluginType(entity.getPluginType());
        entity.setVersionName(updatePluginVersionInfoDTO.getLatestPluginVersionNO());
        entity.setVersionCode(String.valueOf(updatePluginVersionInfoDTO.getLatestPluginVersionCode()));
        entity.setUpdateDesc(updatePluginVersionInfoDTO.getUpdateDesc());
        entity.setUpdateType(updatePluginVersionInfoDTO.getForceUpdate());
        entity.setVersionStatus(1);
        PluginVersionInfo fullPluginVersionInfoDTO = updatePluginVersionInfoDTO
                .getFullPluginVersionInfo();
        if (null != fullPluginVersionInfoDTO) {
            entity.setSignature(fullPluginVersionInfoDTO.getSignature());
            entity.setDownloadUrl(fullPluginVersionInfoDTO.getDownloadUrl());
            entity.setIconUrl(fullPluginVersionInfoDTO.getIconUrl());
            entity.setPackageSize((int) fullPluginVersionInfoDTO.getSize());
            entity.setReleaseDate(String.valueOf(fullPluginVersionInfoDTO.getOnTimestamp()));
        }
    }

    /**
     * Builds the request from every record's installed version under the lock. It returns false
     * without calling the listener when there are no records. isUpdate is false, so no check
     * events are reported and sessionId is left unchanged.
     */
    private boolean checkPluginVersions(String country, String language,
            VersionCheckStatusListener listener) {
        synchronized (lock) {
            List<PluginPackageInfo> pluginPackageInfos = new ArrayList<PluginPackageInfo>();

            LogUtil.logInfo(logTag, "all packages to be checked, size=" + pluginEntityMap.size());
            for (Map.Entry<String, PluginInfoEntity> entry : pluginEntityMap.entrySet()) {
                PluginInfoEntity pluginEntity = entry.getValue();
                PluginPackageInfo pluginPackageInfo = new PluginPackageInfo(
                        pluginEntity.getPackageName(), pluginEntity.getInstalledVersionCode(),
                        pluginEntity.getInstalledVersionName());
                pluginPackageInfos.add(pluginPackageInfo);
            }

            List<PluginPackageInfo> resolvedPluginPackageInfos = pluginPackageInfos;
            if (resolvedPluginPackageInfos.size() == 0) {
                LogUtil.logInfo(logTag, "null plugin list");
                return false;
            }
            return doVersionCheck(country, language, pluginPackageInfos, "", "", false, "", listener, true);
        }
    }

    /**
     * Returns true as soon as the request is subscribed, not when it completes. The listener is
     * called later from the RxJava callbacks, and no observeOn is applied here, so they are not
     * switched to the main thread. Early failures report a download failure only when isUpdate is
     * true.
     */
    @SuppressLint({})
    private boolean doVersionCheck(String country, String language,
            List<PluginPackageInfo> pluginPackageInfos, String prodId, String uiType, boolean isUpdate,
            String downloadFrom, final VersionCheckStatusListener listener,
            final boolean updateDb) {
        if (country == null || language == null) {
            LogUtil.logInfo(logTag, "doVersionCheck, country or language or plugin List is null");
            if (isUpdate) {
                reportPluginDownloadFail("doVersionCheck, country or language or plugin List is null",
                        "-101", prodId, uiType, downloadFrom);
            }
            return false;
        }

        if (ArrayUtils.isEmptyCollection(pluginPackageInfos)) {
            LogUtil.logInfo(logTag, "doVersionCheck null plugin list");
            if (isUpdate) {
                reportPluginDownloadFail("doVersionCheck null plugin list", "-101",
                        prodId, uiType, downloadFrom);
            }
            return false;
        }

        JSONArray jsonArray = new JSONArray();
        for (PluginPackageInfo pluginPackageInfo : pluginPackageInfos) {
            // 如果没有安装包则忽略
            if (pluginPackageInfo == null) {
                LogUtil.logWarn(logTag, "doVersionCheck pluginPackageInfo is null!");
                continue;
            }
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("pluginNO", pluginPackageInfo.getPackageName());
                // getPluginVersion and isPluginInstalled both wait on readyLatch, so a check
                // started before the background load finishes blocks here.
                long versionCode = getPluginVersion(pluginPackageInfo.getPackageName());
                // 如果尚未安装或当前插件无有效版本，则不上报当前版本号
                if (isPluginInstalled(pluginPackageInfo.getPackageName()) && versionCode > 0) {
                    jsonObject.put("currentPluginVersionNO", String.valueOf(versionCode));
                } else {
                    // With org.json, putting null removes the key, so an uninstalled plugin or one
                    // with no positive version sends only pluginNO.
                    jsonObject.put("currentPluginVersionNO", null);
                }
            } catch (JSONException e) {
                LogUtil.logError(logTag, "getLatestPluginVersion e " + e.getMessage());
            }
            jsonArray.put(jsonObject);
        }

        if (jsonArray.length() <= 0) {
            LogUtil.logInfo(logTag, "doVersionCheck null plugin jsonArray");
            if (isUpdate) {
                reportPluginDownloadFail("doVersionCheck null plugin jsonArray",
                        "-101", prodId, uiType, downloadFrom);
            }
            return false;
        }

        if (isUpdate) {
            // A fresh id of the form millis, "_", random hex is made per user-visible check, so
            // its start, success and fail events share one id.
            sessionId = System.currentTimeMillis() + "_" + SecurityUtil.randomHexString(4);
            reportPluginCheckStart(prodId, uiType, jsonArray.toString());
        }

        // doOnNext runs handleVersionResponse before the subscriber, so records and the database
        // are updated before the listener hears onSuccess. An exception thrown there is routed to
        // onVersionCheckThrowable instead.
        PluginRepo.getInstance().getLatestPluginVersion(jsonArray)
                .subscribeOn(Schedulers.io())
                .doOnNext(responseEntity -> handleVersionResponse(updateDb, responseEntity))
                .subscribe(
                        response -> onVersionCheckResponse(listener, isUpdate, prodId, uiType, response),
                        throwable -> onVersionCheckThrowable(listener, isUpdate, prodId, uiType, throwable));
        return true;
    }

    /**
     * Checks only that the data list is non-empty, not isSuccess, before merging it when updateDb
     * is set.
     */
    private void handleVersionResponse(boolean updateDb,
            PluginUpdateResponseEntity responseEntity) throws Throwable {
        List<PluginVersionResultDTO> pluginVersionResultDTOList = (List<PluginVersionResultDTO>) responseEntity.getData();
        if (ArrayUtils.isEmptyCollection(pluginVersionResultDTOList)) {
            return;
        }
        if (updateDb) {
            updateDbPluginVersions(pluginVersionResultDTOList);
        }
    }

    /**
     * With a null listener nothing happens here, reports included, since they are inside the
     * listener branch. A successful response with data goes to onSuccess as detached entities. A
     * successful response with empty data and a failed response both go to onError with the
     * response code. An exception goes to onError with its message and reports code -100.
     */
    private void onVersionCheckResponse(VersionCheckStatusListener listener, boolean isUpdate,
            String prodId, String uiType,
            PluginUpdateResponseEntity pluginUpdateResponseEntity) throws Throwable {
        try {
            LogUtil.logInfo(logTag, "doVersionCheck, reportPushCustomized is result!");
            int code = pluginUpdateResponseEntity.getCode();
            if (listener != null) {
                boolean isSuccess = pluginUpdateResponseEntity.isSuccess();
                if (isSuccess) {
                    List<PluginVersionResultDTO> pluginVersionResultDTOList =
                            (List<PluginVersionResultDTO>) pluginUpdateResponseEntity.getData();
                    if (!ArrayUtils.isEmptyCollection(pluginVersionResultDTOList)) {
                        List<PluginInfoEntity> pluginInfoEntities =
                                convertToPluginEntities(pluginVersionResultDTOList);
                        listener.onSuccess(pluginInfoEntities);

                        if (isUpdate) {
                            reportPluginCheckSuccess(prodId, uiType,
                                    pluginVersionResultDTOList.toString(),
                                    pluginInfoEntities.toString());
                        }
                    } else {
                        // 此处是接口本身结果是成功的，但是出现了pluginVersionResultDTOList为空，这种情况也是后台故障的情况
                        if (isUpdate) {
                            reportPluginCheckFail(prodId, uiType, String.valueOf(code),
                                    "pluginVersionResultDTOList is null");
                        }
                        listener.onError(String.valueOf(code));
                    }
                } else {
                    if (isUpdate) {
                        reportPluginCheckFail(prodId, uiType, String.valueOf(code),
                                "responseEntity error");
                    }
                    listener.onError(String.valueOf(code));
                }
            }
        } catch (Exception e) {
            LogUtil.logError(logTag, "doVersionCheck error ", e.getMessage());
            if (listener != null) {
                listener.onError(e.getMessage());
            }
            if (isUpdate) {
                reportPluginCheckFail(prodId, uiType, "-100",
                        "doVersionCheck error = " + e.getMessage());
            }
        }
    }

    /**
     * A null throwable is reported as the text "null" to both the log and the listener.
     */
    private void onVersionCheckThrowable(VersionCheckStatusListener listener, boolean isUpdate,
            String prodId, String uiType,
            Throwable throwable) throws Throwable {
        LogUtil.logError(logTag, "checkCanUsedPluginVersion throwable ",
                throwable != null ? throwable.getMessage() : "null");
        if (listener != null) {
            listener.onError(throwable != null ? throwable.getMessage() : "null");
        }
        if (isUpdate) {
            reportPluginCheckFail(prodId, uiType, "-100",
                    "responseEntity throwable = "
                            + (throwable != null ? throwable.getMessage() : "null"));
        }
    }

    /**
     * Runs on the loader thread before readyLatch is released, so it reads the maps directly. A
     * bundled plugin absent from disk gets a new record inserted and is installed from its asset
     * zip. An installed one is reinstalled only when the bundled version is numerically higher,
     * e.g. "12" against "10"; an equal or lower version is left alone.
     */
    private void checkInnerPluginPackages() {
        LogUtil.logInfo(logTag, "checkInnerPluginPackages, start at: " + System.currentTimeMillis());

        // create inner plugin info map
        createInnerPluginPackageInfo(context, innerPluginFileName);

        for (Map.Entry<String, InnerRnPluginPackageInfo> innerRnPluginPackageInfoEntry : innerPluginInfoMap
                .entrySet()) {
            InnerRnPluginPackageInfo innerRnPluginPackageInfo = innerRnPluginPackageInfoEntry.getValue();
            if (innerRnPluginPackageInfo == null) {
                LogUtil.logWarn(logTag, "InnerRnPluginPackageInfo is null");
                continue;
            }

            PluginPackageInfo rnPluginPackageInfo = installedPluginInfoMap
                    .get(innerRnPluginPackageInfo.getPackageName());
            if (rnPluginPackageInfo == null) {
                // handle watch swapping assistant plugin first install
                LogUtil.logInfo(logTag, "first installation of watch swapping assistant plugin");

                String pluginInstallPath = RnPackageUtils.getRnPluginInstallPath(context);
                FileUtil.copyAssetFile((innerRnPluginPackageInfo.getAssetBundleName() + ".zip"),
                        pluginInstallPath);
                String filePathName =
                        pluginInstallPath + File.separator + innerRnPluginPackageInfo.getAssetBundleName()
                                + ".zip";

                // The record is put in the map and inserted before the install, because
                // installInnerPlugin looks it up; installed-version fields are filled only if
                // setInstallStatus receives 10.
                PluginInfoEntity entity = new PluginInfoEntity(innerRnPluginPackageInfo.getPackageName(),
                        Plugins.RN.type());
                entity.setVersionCode(innerRnPluginPackageInfo.getVersionCode());
                entity.setVersionName(innerRnPluginPackageInfo.getVersionName());
                pluginEntityMap.put(innerRnPluginPackageInfo.getPackageName(), entity);
                pluginInfoDao.insert(entity);

                installInnerPlugin(innerRnPluginPackageInfo.getPackageName(), filePathName, null);
                continue;
            }

            if (Integer.parseInt(innerRnPluginPackageInfo.getVersionCode()) > Integer
                    .parseInt(rnPluginPackageInfo.getVersionCode())) {
                // hande watch swapping assistant plugin update first
                LogUtil.logInfo(logTag, "update the watch swapping assistant plugin");

                String pluginInstallPath = RnPackageUtils.getRnPluginInstallPath(context);
                FileUtil.copyAssetFile(innerRnPluginPackageInfo.getAssetBundleName() + ".zip",
                        pluginInstallPath);
                String filePathNme =
                        pluginInstallPath + File.separator + innerRnPluginPackageInfo.getAssetBundleName()
                                + ".zip";

                // The existing record's target version is raised in memory only; it reaches the
                // database through setInstallStatus when the install succeeds.
                PluginInfoEntity entity = pluginEntityMap.get(innerRnPluginPackageInfo.getPackageName());

                entity.setVersionCode(innerRnPluginPackageInfo.getVersionCode());
                entity.setVersionName(innerRnPluginPackageInfo.getVersionName());
                pluginEntityMap.put(innerRnPluginPackageInfo.getPackageName(), entity);

                installInnerPlugin(innerRnPluginPackageInfo.getPackageName(), filePathNme, null);
            }
        }
        LogUtil.logInfo(logTag, "checkInnerPluginPackages, end at: " + System.currentTimeMillis());
    }

    /**
     * Missing keys become "" through optString and 0 through optInt. Entries are keyed by
     * plugin_no, so a duplicate plugin_no keeps the last one. A parse error stops the loop but
     * keeps the entries already read.
     */
    private void createInnerPluginPackageInfo(Context context, String innerPluginPath) {
        LogUtil.logInfo(logTag, "createInnerRnPluginPackageInfo start");
        if (TextUtils.isEmpty(innerPluginPath)) {
            LogUtil.logWarn(logTag, "createInnerRnPluginPackageInfo, packagePath is empty!");
            return;
        }
        String musicJsonStr = FileUtil.readAssetFile(context, innerPluginPath);
        if (TextUtils.isEmpty(musicJsonStr)) {
            LogUtil.logWarn(logTag, "file content is empty!");
            return;
        }

        try {
            JSONArray jsonArray = new JSONArray(musicJsonStr);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String packageName = jsonObject.optString("package_name");
                InnerRnPluginPackageInfo innerRnPluginPackageInfo =
                        new InnerRnPluginPackageInfo("", "", "", packageName);
                innerRnPluginPackageInfo.setPackageName(jsonObject.optString("plugin_no"));
                innerRnPluginPackageInfo.setVersionCode(jsonObject.optString("version_code"));
                innerRnPluginPackageInfo.setVersionName(jsonObject.optString("version_name"));
                innerRnPluginPackageInfo
                        .setMinSdkApiLevel(jsonObject.optInt("min_sdk_api_level"));
                innerRnPluginPackageInfo
                        .setSupportTriggerUpdate(jsonObject.optInt("supportTriggerUpdate"));
                innerRnPluginPackageInfo.setAssetBundleName(jsonObject.optString("asset_bundle_name"));
                innerPluginInfoMap.put(innerRnPluginPackageInfo.getPackageName(), innerRnPluginPackageInfo);
            }
        } catch (Exception e) {
            LogUtil.logError(logTag, "createInnerRnPluginPackageInfo exception: " + e.getMessage());
        }
    }

    /**
     * Builds new entities from the response without touching pluginEntityMap, with the plugin type
     * taken from each result; results without update info are left out.
     */
    private List<PluginInfoEntity> convertToPluginEntities(
            List<PluginVersionResultDTO> pluginVersionResultDTOList) {
        List<PluginInfoEntity> pluginInfoEntities = new ArrayList<>();
        if (ArrayUtils.isEmptyCollection(pluginVersionResultDTOList)) {
            return pluginInfoEntities;
        }

        PluginInfoEntity entity;
        PluginVersionResultDTO pluginVersionResultDTO;
        for (PluginVersionResultDTO pluginVersionResult : pluginVersionResultDTOList) {
            pluginVersionResultDTO = pluginVersionResult;
            UpdatePluginVersionInfo updatePluginVersionInfoDTO =
                    pluginVersionResultDTO.getUpdatePluginVersionInfo();
            if (updatePluginVersionInfoDTO == null) {
                LogUtil.logInfo(logTag, "dataConversion updatePluginVersionInfo is null!");
                continue;
            }

            entity = new PluginInfoEntity(pluginVersionResult.getPluginNO(),
                    pluginVersionResult.getPluginType());
            fillEntityFromVersionInfo(entity, pluginVersionResultDTO, updatePluginVersionInfoDTO);
            pluginInfoEntities.add(entity);
        }
        return pluginInfoEntities;
    }

    /**
     * Returns cacheRoot/rn_plugins and creates it when missing; the mkdirs result is only logged.
     */
    private String getDownloadPath() {
        String pluginDownloadPath = RnPackageUtils.getRootCachePath(context)
                + File.separator + "rn_plugins";
        File pluginDownloadFolder = new File(pluginDownloadPath);
        if (!pluginDownloadFolder.exists()) {
            boolean mkdirs = pluginDownloadFolder.mkdirs();
            LogUtil.logInfo(logTag, "getDownloadPath mkdirs: " + mkdirs);
        }
        return pluginDownloadPath;
    }

    /**
     * After an interrupt it returns whatever the map holds at that moment. putInstalledPluginInfo
     * never waits, which is what lets the loader add entries before the latch is released.
     */
    private RnPluginPackageInfo getFromInstalledPluginInfoMap(@NonNull String packageName) {
        LogUtil.logInfo(logTag,
                "getFromInstalledPluginInfoMap, packageName=" + packageName);

        try {
            readyLatch.await();
        } catch (InterruptedException e) {
            LogUtil.logError(logTag,
                    "getFromInstalledPluginInfoMap, interrupted while waiting, exp msg: " + e
                            .getMessage());
        }
        return installedPluginInfoMap.get(packageName);
    }

    private void putInstalledPluginInfo(@NonNull String packageName,
            @NonNull RnPluginPackageInfo info) {
        LogUtil.logInfo(logTag, "putToInstalledPluginInfoMap, packageName=" + packageName);

        installedPluginInfoMap.put(packageName, info);
    }

    /**
     * Waits on readyLatch like the other lookups, so a null here after the load means no record
     * exists; a null package name returns null without waiting.
     */
    public PluginInfoEntity getPluginEntity(String packageName) {
        LogUtil.logInfo(logTag, "getPluginEntity, packageName=" + packageName);

        if (packageName == null) {
            LogUtil.logInfo(logTag, "invalid package name");
            return null;
        }

        try {
            readyLatch.await();
        } catch (InterruptedException e) {
            LogUtil.logError(logTag,
                    "getPluginEntity, interrupted while waiting, exp msg: " + e.getMessage());
        }
        return pluginEntityMap.get(packageName);
    }
}
