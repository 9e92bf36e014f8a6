/*
 * Builds an upgrade request for each of three fixed packages and downloads an update file over
 * HTTP, reporting results to a caller's Handler as Message codes from background threads.
 * checkUpgrade runs checkAllNewVersion on a new thread; for each package, getLogHelperUpdateInfo
 * fills an UpgradeRequest from installed version data or fallback defaults and passes it to
 * checkNewVersion. downloadAndInstall starts a thread that calls downloadFile, which opens the
 * connection through getHttpURLConnection and streams into a ".tmp" file while posting progress.
 * Three static AtomicBoolean flags are shared across these threads: isDownloading is checked
 * before a new download starts, stopDownloading ends the read loop, and isNetFail is reported with
 * the check result.
 */
package com.hihonor.crowdtestsdk.upgrade.base;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.hihonor.beta.common.log.L;
import com.hihonor.crowdtestsdk.constants.Constants;
import com.hihonor.crowdtestsdk.utils.PhoneInfo;
import com.hihonor.crowdtestsdk.utils.preference.SettingsPreferenceUtils;
import com.huawei.androidcommon.utils.AndroidUtils;
import com.huawei.androidcommon.utils.FileUtils;
import com.huawei.androidcommon.utils.IOUtils;
import com.huawei.androidcommon.utils.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

@NBSInstrumented
public class UpgradeHelper {

    /**
     * These flags are read and written from the threads this class starts, which is why they are
     * atomic rather than plain booleans.
     */
    public static final AtomicBoolean isNetFail = new AtomicBoolean(false);
    /**
     * True only while downloadFile is streaming: it is set once both streams are open and cleared
     * in that method's finally block.
     */
    public static final AtomicBoolean isDownloading = new AtomicBoolean(false);
    /**
     * When true, the read loop in downloadFile breaks before writing its next chunk. downloadFile
     * clears the flag on every exit, so one stop request affects one download only.
     */
    public static final AtomicBoolean stopDownloading = new AtomicBoolean(false);

    /**
     * Queries the packages in a fixed order: crowdtestsdk, then the internal watch log helper,
     * then the oversea one. Each result is added without a check, so the list always has three
     * entries, any of which may be null.
     */
    public static List<UpdateInfo> checkAllNewVersion(Context context) {
        L.d("BETACLUB_SDK_ALL", "[UpgradeHelper.checkAllNewVersion]start...");
        List<UpdateInfo> allNewVersionInfos = new ArrayList<>();
        UpdateInfo mVersionInfo1 = getLogHelperUpdateInfo(context, "com.hihonor.crowdtestsdk");
        allNewVersionInfos.add(mVersionInfo1);
        UpdateInfo mVersionInfo2 =
                getLogHelperUpdateInfo(context, "com.huawei.watchloghelper.internal");
        allNewVersionInfos.add(mVersionInfo2);
        UpdateInfo mVersionInfo3 =
                getLogHelperUpdateInfo(context, "com.huawei.watchloghelper.oversea");
        allNewVersionInfos.add(mVersionInfo3);
        L.d(
                "BETACLUB_SDK_ALL",
                "[UpgradeHelper.checkAllNewVersion]end ...upgrade apk count is :"
                        + allNewVersionInfos.size());
        return allNewVersionInfos;
    }

    /**
     * Logs and returns null when upgradeRequest is null.
     */
    public static UpdateInfo checkNewVersion(Context context, UpgradeRequest upgradeRequest) {
        L.d("BETACLUB_SDK_ALL", "[UpgradeHelper.checkNewVersion]start...");
        if (upgradeRequest == null) {
            L.d("BETACLUB_SDK_ALL", "[UpgradeHelper.checkNewVersion]upgradeRequest is null!");
            return null;
        }
        return null;
    }

    /**
     * Returns at once. The check runs on a new thread and its outcome reaches handler as a single
     * message, so handler must be non-null.
     */
    public static void checkUpgrade(Context context, Handler handler) {
        L.d("BETACLUB_SDK_ALL", "[UpgradeHelper.checkUpgrade]start...");
        new Thread(
                        new Runnable() {
                            @Override
                            public void run() {
                                // Cleared before each check so the net_error flag sent below
                                // starts from false on every run.
                                isNetFail.set(false);

                                List<UpdateInfo> mVersionInfos = checkAllNewVersion(context);
                                ArrayList<UpdateInfo> versionInfos = new ArrayList<UpdateInfo>();
                                // Null entries are skipped because checkAllNewVersion keeps one
                                // slot per package whether or not a result came back.
                                if (mVersionInfos != null && !mVersionInfos.isEmpty()) {
                                    for (UpdateInfo info : mVersionInfos) {
                                        if (info != null) {
                                            L.d(
                                                    "BETACLUB_SDK_ALL",
                                                    "[UpgradeHelper.checkUpgrade] 升级信息-->"
                                                            + info.getAppName()
                                                            + ":"
                                                            + info.toString());
                                        }
                                    }
                                }
                                // Message.obtain takes a Message from the shared pool; what 462866
                                // marks the check result, distinct from the download codes used
                                // elsewhere in this class.
                                Message msg = Message.obtain();
                                msg.what = 462866;
                                Bundle bundle = new Bundle();
                                // The version_infos key is present only when the list has entries,
                                // so a receiver must treat a missing key as an empty result;
                                // net_error is always present.
                                if (!versionInfos.isEmpty()) {
                                    bundle.putParcelableArrayList(
                                            "version_infos", versionInfos);
                                }
                                bundle.putBoolean(
                                        "net_error", isNetFail.get());
                                msg.setData(bundle);
                                handler.sendMessage(msg);
                                L.d("BETACLUB_SDK_ALL", "[UpgradeHelper.checkUpgrade]end...");
                            }
                        })
                .start();
    }

    /**
     * If a download is already marked active, sends 462905 right away on the calling thread and
     * starts nothing; otherwise the work runs on a new thread.
     */
    public static void downloadAndInstall(
            final String apkUrl, final Context context, final Handler handler) {
        if (isDownloading.get()) {
            handler.sendEmptyMessage(462905);
        } else {
            new Thread(
                            new Runnable() {
                                @Override
                                public void run() {
                                    // A null URL ends the thread without sending any message.
                                    if (apkUrl != null) {
                                        String apkFilePath = downloadFile(apkUrl, context, handler);
                                        // A null or empty path means a non-200 or failed
                                        // connection, a URL with no '/', or an I/O error, and
                                        // sends 462896. The "CANCEL" marker, matched ignoring
                                        // case, sends 462897. Any other value is the finished file
                                        // path and is only logged.
                                        if (apkFilePath == null || apkFilePath.isEmpty()) {
                                            handler.sendEmptyMessage(462896);
                                        } else {
                                            if ("CANCEL".equalsIgnoreCase(apkFilePath)) {
                                                handler.sendEmptyMessage(462897);
                                            } else {
                                                L.d(
                                                        "BETACLUB_SDK_ALL",
                                                        "[CheckVersionBackgroundService.DOWNLOAD_FINISH]apkFilePath:"
                                                                + apkFilePath);
                                            }
                                        }
                                    }
                                }
                            })
                    .start();
        }
    }

    /**
     * Downloads the file behind the URL into a ".tmp" file. Returns its path, "CANCEL" when the
     * download stopped before the full length was read, or null on failure.
     */
    public static String downloadFile(String apkUrl, Context context, Handler handler) {
        // A null connection (non-200 status or any exception while connecting) ends the download
        // before any file is touched.
        HttpURLConnection mHttpURLConnection = getHttpURLConnection(apkUrl);
        if (mHttpURLConnection == null) {
            return null;
        }
        File apkFile;
        String fileName = "";
        // The file name is the last '/'-separated segment, so "a/b/app.apk" gives "app.apk"; a URL
        // with no '/' returns null.
        if (apkUrl.contains("/")) {
            String[] apkNames = apkUrl.split("/");
            fileName = apkNames[apkNames.length - 1];
            L.d("BETACLUB_SDK_ALL", "downloadFile apk name : " + fileName);
        } else {
            return null;
        }
        String apkFilePath = Constants.getUpgradeApkFilePath(context, fileName);
        // Data is written to the target path plus ".tmp", and that .tmp path is what a successful
        // call returns.
        apkFile = new File(apkFilePath + ".tmp");
        if (!apkFile.exists()) {
            FileUtils.b(apkFile.getAbsolutePath());
        }
        FileOutputStream fos = null;
        InputStream is = null;
        int readByte = -1;
        int bytesRead = 0;
        try {
            // Expected length from the response header. The byte count from the loop is compared
            // with it afterwards to tell a full download from a stopped or short one.
            int totalLen = mHttpURLConnection.getContentLength();
            is = mHttpURLConnection.getInputStream();
            fos = new FileOutputStream(apkFile);
            byte[] buf = new byte[1024];
            // Marked active only after both streams opened, so an error while opening them leaves
            // the flag false.
            isDownloading.set(true);
            // Reads up to 1024 bytes at a time. A stop request breaks before the chunk just read
            // is written, so that chunk is neither saved nor counted.
            while ((readByte = is.read(buf)) > 0) {
                if (stopDownloading.get()) {
                    break;
                }
                fos.write(buf, 0, readByte);
                bytesRead += readByte;
                Message msg = new Message();
                msg.what = 462867;
                Bundle bundle = new Bundle();
                // Percent done. The 100L forces long arithmetic because bytesRead * 100 overflows
                // an int past about 21 MB: 30,000,000 of 60,000,000 bytes gives 3,000,000,000 /
                // 60,000,000 = 50. Each chunk posts one 462867 message, so a 1,048,576-byte file
                // posts at least 1024 of them.
                bundle.putInt("progress", (int) (bytesRead * 100L / totalLen));
                msg.setData(bundle);
                handler.sendMessage(msg);
            }
            // Any shortfall, whether from a stop request or a stream that ended early, returns
            // "CANCEL". The flags are cleared here and again in finally.
            if (bytesRead != totalLen) {
                stopDownloading.set(false);
                isDownloading.set(false);
                return "CANCEL";
            }
        } catch (FileNotFoundException e) {
            L.e("BETACLUB_SDK_ALL", "[UpgradeService.FileNotFoundException] error", e);
            return null;
        } catch (IOException e) {
            L.e("BETACLUB_SDK_ALL", "[UpgradeService.downloadFile] IOException", e);
            return null;
        } finally {
            // Runs on every exit, including the returns above. A failed or cancelled download
            // therefore never leaves isDownloading stuck true, nor a stop request that would end
            // the next download at its first chunk.
            stopDownloading.set(false);
            isDownloading.set(false);
            IOUtils.a(is);
            IOUtils.a(fos);
        }
        // The second argument true limits each permission change to the owner. The results are
        // only logged and do not change the returned path.
        if (apkFile.setExecutable(true, true)) {
            L.d("BETACLUB_SDK_ALL", "[UpgradeService.downloadFile] apkFile setExecutable");
        }
        if (apkFile.setReadable(true, true)) {
            L.d("BETACLUB_SDK_ALL", "[UpgradeService.downloadFile] apkFile setReadable");
        }
        if (apkFile.setWritable(true, true)) {
            L.d("BETACLUB_SDK_ALL", "[UpgradeService.downloadFile] apkFile setWritable");
        }
        return apkFile.getAbsolutePath();
    }

    /**
     * Sends a GET with 30-second connect and read timeouts; getResponseCode performs the request,
     * so the status is known before returning. Only HTTP 200 yields the connection. Any other
     * status or any exception gives null, which downloadFile treats as failure.
     */
    public static HttpURLConnection getHttpURLConnection(String urls) {
        URL url;
        int responseCode = 0;
        try {
            url = new URL(urls);
            HttpURLConnection conn =
                    (HttpURLConnection) NBSInstrumentation.openConnection(url.openConnection());
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            conn.setRequestMethod("GET");
            responseCode = conn.getResponseCode();
            L.d(
                    "BETACLUB_SDK_ALL",
                    "[UpgradeService.getHttpURLConnection]responseCode:" + responseCode);
            if (responseCode == HttpURLConnection.HTTP_OK) {
                return conn;
            }
        } catch (Exception e) {
            L.e("BETACLUB_SDK_ALL", "[UpgradeService.getVersionInputStream]Exception:", e);
        }
        return null;
    }

    /**
     * Fills the request from the installed app's version data when the package is present,
     * otherwise from fixed defaults. It then adds package identity, device id and the stored
     * upgrade mode, and returns whatever checkNewVersion gives for it.
     */
    public static UpdateInfo getLogHelperUpdateInfo(Context context, String pkgName) {
        UpdateInfo versionInfo;
        UpgradeRequest upgradeRequest = new UpgradeRequest();
        L.d("BETACLUB_SDK_ALL", "[UpgradeHelper.getLogHelperUpdateInfo] check log helper!");
        // A missing internal log helper gets code 4 and "2.1.4". Every other missing package,
        // com.hihonor.crowdtestsdk included, gets code 2 and "2.1.2".
        if (!hasThisAppInstalled(context, pkgName)) {
            if ("com.huawei.watchloghelper.internal".equalsIgnoreCase(pkgName)) {
                L.d(
                        "BETACLUB_SDK_ALL",
                        "[UpgradeHelper.getLogHelperUpdateInfo] internal loghelper is not exist! set default value!");
                upgradeRequest.setVerCode(4);
                upgradeRequest.setVersionName("2.1.4");
                upgradeRequest.setProductVersion("2.1.4");
            } else {
                L.d(
                        "BETACLUB_SDK_ALL",
                        "[UpgradeHelper.getLogHelperUpdateInfo] oversea loghelper is not exist! set default value!");
                upgradeRequest.setVerCode(2);
                upgradeRequest.setVersionName("2.1.2");
                upgradeRequest.setProductVersion("2.1.2");
            }
        } else {
            upgradeRequest.setVerCode(getVersionCodeBaseOnPkgName(context, pkgName));
            upgradeRequest.setVersionName(getVersionNameBaseOnPkgName(context, pkgName));
            // For an installed log helper the product version equals its version name, so an
            // oversea helper at "3.0.1" sends "3.0.1" for both. com.hihonor.crowdtestsdk gets its
            // product version in the branch below instead.
            if (!"com.hihonor.crowdtestsdk".equalsIgnoreCase(pkgName)) {
                upgradeRequest.setProductVersion(
                        getVersionNameBaseOnPkgName(context, pkgName));
            }
        }
        if ("com.huawei.watchloghelper.internal".equalsIgnoreCase(pkgName)) {
            upgradeRequest.setPackageName("com.huawei.watchloghelper.internal");
            upgradeRequest.setProdType("1");
            upgradeRequest.setProductName("HwWatchLogHelper_internal");
        } else if ("com.huawei.watchloghelper.oversea".equalsIgnoreCase(pkgName)) {
            upgradeRequest.setPackageName("com.huawei.watchloghelper.oversea");
            upgradeRequest.setProdType("1");
            upgradeRequest.setProductName("HwWatchLogHelper_oversea");
        } else {
            upgradeRequest.setPackageName("com.hihonor.crowdtestsdk");
            upgradeRequest.setProdType("Phone");
            upgradeRequest.setProductName(AndroidUtils.b());
            upgradeRequest.setProductVersion(AndroidUtils.c());
        }
        upgradeRequest.setImei(PhoneInfo.getDeviceId(context));
        upgradeRequest.setUpgradeMode(SettingsPreferenceUtils.getUpgradeMode());
        versionInfo = checkNewVersion(context, upgradeRequest);
        return versionInfo;
    }


    /**
     * Returns 0 when context is null, when StringUtils.b is true for pkgName, or when the package
     * is not found.
     */
    public static int getVersionCodeBaseOnPkgName(Context context, String pkgName) {
        int versionCode = 0;
        if (null == context || StringUtils.b(pkgName)) {
            return versionCode;
        }
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(pkgName, 0);
            if (null != packageInfo) {
                versionCode = packageInfo.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            L.e(
                    "BETACLUB_SDK_ALL",
                    "[UpgradeHelper.getCurrentVersionCode] this app is not installed the package name is:"
                            + pkgName);
        }
        return versionCode;
    }

    /**
     * Same lookup as getVersionCodeBaseOnPkgName but for the version name. The fallback is an
     * empty string, and the result can still be null when the package declares no version name.
     */
    public static String getVersionNameBaseOnPkgName(Context context, String pkgName) {
        String versionName = "";
        if (null == context || StringUtils.b(pkgName)) {
            return versionName;
        }
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(pkgName, 0);
            if (null != packageInfo) {
                versionName = packageInfo.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            L.e(
                    "BETACLUB_SDK_ALL",
                    "[UpgradeHelper.getCurrentVersionCode] this app is not installed the package name is:"
                            + pkgName);
        }
        return versionName;
    }

    /**
     * context must be non-null, because getPackageManager is called on it first.
     * GET_UNINSTALLED_PACKAGES also finds packages removed with their data kept. The result is
     * true only when the returned package name matches pkgName ignoring case.
     */
    public static boolean hasThisAppInstalled(Context context, String pkgName) {
        PackageManager packageManager = context.getPackageManager();
        try {
            ApplicationInfo applicationInfo =
                    packageManager.getApplicationInfo(pkgName, PackageManager.GET_UNINSTALLED_PACKAGES);
            if (pkgName.equalsIgnoreCase(applicationInfo.packageName)) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException ex) {
            L.e(
                    "BETACLUB_SDK_ALL",
                    "[UpgradeHelper.hasThisAppInstalled] this app is not installed the package name is:"
                            + pkgName);
            return false;
        }
        return false;
    }
}
