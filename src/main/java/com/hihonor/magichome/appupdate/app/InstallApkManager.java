/*
 * Launches the system package-installer screen for a downloaded APK file. installApk first checks
 * that the DownloadInfo has a path and that the file exists. For APP or SCENE_SERVICE downloads
 * with a non-empty URL, it also requires the APK's package name to match the expected package and
 * to share at least one signature with the installed package. getInstallIntent builds the launch
 * intent, preferring an explicit InstallStart component of a system installer and using a
 * FileProvider content URI. If starting that intent throws, installApk retries once with a plain
 * ACTION_VIEW intent.
 */
package com.hihonor.magichome.appupdate.app;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.hihonor.magichome.R;
import com.hihonor.magichome.appupdate.app.model.DownloadInfo;
import com.hihonor.magichome.utils.ApkUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ToastUtil;

import java.io.File;

/**
 * 跳转安装页接口
 * @ClassName InstallApkManager
 **/
public class InstallApkManager {
    private static final String TAG = InstallApkManager.class.getSimpleName();

    /**
     * The field is volatile so the double-checked locking in getInstance never hands out a
     * half-built object; the lint warning is suppressed because the stored Context is the
     * application context.
     */
    @SuppressLint("StaticFieldLeak")
    public static volatile InstallApkManager instance;

    public final Context context;

    public InstallApkManager(Context context) {
        // Keeping the application context rather than the caller's lets this long-lived singleton
        // avoid holding an Activity or Service.
        this.context = context.getApplicationContext();
    }

    /**
     * Only the context from the first call is used; later calls ignore their argument and return
     * the existing instance.
     */
    public static InstallApkManager getInstance(Context context) {
        if (instance == null) {
            synchronized (InstallApkManager.class) {
                if (instance == null) {
                    instance = new InstallApkManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 是否是系统应用
     *
     * @param pkgName pkgName
     * @return true 是系统应用
     */
    public static boolean isSystemApp(Context context, String pkgName) {
        // Returns true only when the package is installed and its FLAG_SYSTEM bit is set; a null
        // context, empty name, missing package (NameNotFoundException is caught) or absent
        // application info all give false.
        try {
            if (null != context && !TextUtils.isEmpty(pkgName)) {
                PackageManager mPackageManager = context.getPackageManager();
                if (mPackageManager != null) {
                    PackageInfo packageInfo = mPackageManager.getPackageInfo(pkgName, 0);
                    if (packageInfo != null && packageInfo.applicationInfo != null) {
                        return (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.error(TAG, "isSystemApp NameNotFoundException");
        }
        return false;
    }

    /**
     * With isActionViewIntent false, the system installer packages are tried in order and
     * ACTION_VIEW is used only if neither is a system app; installApk passes true only in its
     * fallback after the first launch throws.
     */
    public final Intent getInstallIntent(File installFile, boolean isActionViewIntent) {
        Intent intent;
        if (isActionViewIntent) {
            intent = new Intent(Intent.ACTION_VIEW);
        } else {
            intent = new Intent();
            if (InstallApkManager.isSystemApp(context,
                    "com.android.packageinstaller")) {
                LogUtil.info(TAG, "getInstallIntent INSTALLER");
                intent.setClassName("com.android.packageinstaller",
                        "com.android.packageinstaller.InstallStart");
            } else {
                if (InstallApkManager.isSystemApp(context,
                        "com.google.android.packageinstaller")) {
                    LogUtil.info(TAG, "getInstallIntent GOOGLE");
                    // The package name differs from the first branch, but the component class name
                    // stays com.android.packageinstaller.InstallStart.
                    intent.setClassName("com.google.android.packageinstaller",
                            "com.android.packageinstaller.InstallStart");
                } else {
                    LogUtil.info(TAG, "getInstallIntent ACTION_VIEW");
                    intent = new Intent(Intent.ACTION_VIEW);
                }
            }
        }
        // The authority is this app's package name plus a fixed suffix and must match a
        // FileProvider declared for it; getUriForFile throws IllegalArgumentException when the
        // file lies outside that provider's configured paths.
        String appAuthority = ApkUtil.getPackageName(context) + ".appuploadfileprovider";
        Uri fileUri = FileProvider.getUriForFile(context, appAuthority, installFile);

        // The installer reads the APK through the content URI, so it needs the URI permission
        // granted by this intent.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // NEW_TASK is required because the launch comes from the application context, not an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
        return intent;
    }

    public void installApk(DownloadInfo downloadInfo) {
        if (null == downloadInfo) {
            LogUtil.warn(TAG, "install apk, downloadInfo is null");
            return;
        }
        String apkFilePath = downloadInfo.getFilePath();
        if (TextUtils.isEmpty(apkFilePath)) {
            LogUtil.warn(TAG, "install apk, apk path is null");
            return;
        }

        File apkFile = new File(apkFilePath);
        if (!apkFile.exists()) {
            // Only a missing file shows a toast; a null DownloadInfo or empty path just logs and
            // returns.
            ToastUtil.showToast(context, R.string.check_update_app_file_none);
            LogUtil.info(TAG, "installApk File does not exist");
            return;
        }
        LogUtil.info(TAG, "installMyApk   ");
        // Verification runs only when the URL is non-empty and the type is APP or SCENE_SERVICE;
        // any other type, or an empty URL, goes straight to the installer launch.
        if (!TextUtils.isEmpty(downloadInfo.getDownloadUrl())) {
            if (downloadInfo.getDownloadType() == AppUpdateDownloadManager.DownloadType.APP
                    || downloadInfo.getDownloadType() == AppUpdateDownloadManager.DownloadType.SCENE_SERVICE) {
                String currentPackageName;
                if (downloadInfo.getDownloadType() == AppUpdateDownloadManager.DownloadType.APP) {
                    currentPackageName = "com.hihonor.magichome";
                } else {
                    currentPackageName = "com.hihonor.sceneservice";
                }
                String apkPackageName = ApkUtil.getApkPackageName(context, apkFilePath);
                LogUtil.info(TAG, "currentPackageName：" + currentPackageName);
                LogUtil.info(TAG, "apkPackageName：" + apkPackageName);
                // A null parsed package name fails this check, because equals is called on the
                // non-null expected name.
                if (!currentPackageName.equals(apkPackageName)) {
                    LogUtil.info(TAG, "currentPackageName not equals apkPackageName");
                    ToastUtil.showToast(context, R.string.check_app_file_sign);
                    return;
                }
                LogUtil.info(TAG, "PackageName vertify success");
                // The downloaded APK's signature history is compared with the installed package's
                // signatures, so an APK whose history includes an earlier key still passes.
                String[] downloadApkSign = ApkUtil.getApkSignatureHistory(context, apkFilePath);
                String[] currentSign = ApkUtil.getPackageSignatures(context, currentPackageName);
                if (currentSign == null) {
                    LogUtil.info(TAG, "currentSign is null");
                    ToastUtil.showToast(context, R.string.check_app_file_sign);
                    return;
                }
                LogUtil.info(TAG, " currentSign not null");
                if (downloadApkSign == null) {
                    LogUtil.info(TAG, "downloadApkSign is null");
                    ToastUtil.showToast(context, R.string.check_app_file_sign);
                    return;
                }
                LogUtil.info(TAG, " downloadApkSign not null");
                // Each of the four early returns here and above shows the same signature-error
                // toast.
                if (downloadApkSign.length == 0 || currentSign.length == 0) {
                    LogUtil.info(TAG, "currentSign or downloadApkSign size 0 ");
                    ToastUtil.showToast(context, R.string.check_app_file_sign);
                    return;
                }
                LogUtil.info(TAG, " currentSign length : " + currentSign.length);
                LogUtil.info(TAG, " downloadApkSign length  : " + downloadApkSign.length);
                // A single equal pair is enough: for example, installed {A, B} and downloaded {C,
                // B} match on B, and the install goes ahead.
                boolean contains = false;
                for (String s : currentSign) {
                    for (String value : downloadApkSign) {
                        if (value.equals(s)) {
                            contains = true;
                            break;
                        }
                    }
                }
                if (!contains) {
                    LogUtil.error(TAG, "currentSign not match apksign ");
                    ToastUtil.showToast(context, R.string.check_app_file_sign);
                    return;
                } else {
                    LogUtil.info(TAG, " sign vertify success ");
                }

            }
        }

        // The explicit-component intent is tried first; any exception, including a missing
        // activity or a refused permission, leads to a retry with a plain ACTION_VIEW intent
        // through startActivitySafely.
        try {
            if (null != context) {
                LogUtil.info(TAG, "start to install page");
                context.startActivity(getInstallIntent(apkFile, false));
            } else {
                LogUtil.warn(TAG, "start packageInstaller mContext is null!");
            }
        } catch (ActivityNotFoundException e) {
            LogUtil.error(TAG, "ActivityNotFoundException: ", e.getMessage());
            IntentHelper.startActivitySafely(context, getInstallIntent(apkFile, true), TAG);
        } catch (SecurityException e) {
            LogUtil.error(TAG, "SecurityException: ", e.getMessage());
            IntentHelper.startActivitySafely(context, getInstallIntent(apkFile, true), TAG);
        } catch (Exception e) {
            LogUtil.error(TAG, "Exception: ", e.getMessage());
            IntentHelper.startActivitySafely(context, getInstallIntent(apkFile, true), TAG);
        }
    }

}
