/*
 * Turns a plugin check result into an app-update prompt, then sends the user to an in-app update
 * flow or to an installed app store. Both show methods act only on ACTION_APP_UPDATE_DIALOG, and
 * the dialog path needs a live Activity. The confirm handlers choose between
 * AppCheckUpdateManager, BusinessDialogUtil.navigateToAppUpdate and goAppMarket using flags read
 * from AppDownloadManager. onAppUpdateConfirm and onAppUpdateNegative then finish the Activity,
 * while goToAppUpdateWithoutFinish leaves it open. goAppMarket asks getAppMarketPackageName for a
 * store package chosen by region and device vendor, and getAppMarketIntent builds a details intent
 * aimed at that store.
 */
package com.hihonor.magichome.pluginmanager.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.ShortcutActivity;
import com.hihonor.magichome.appupdate.app.AppDownloadManager;
import com.hihonor.magichome.appupdate.checker.AppCheckUpdateManager;
import com.hihonor.magichome.dialog.CustomDialog;
import com.hihonor.magichome.pluginmanager.constant.CheckPluginResultAction;
import com.hihonor.magichome.pluginmanager.todownloadInfo.PluginToDownloadInfoManager;
import com.hihonor.magichome.utils.AppUtil;
import com.hihonor.magichome.utils.BusinessDialogUtil;
import com.hihonor.magichome.utils.DialogUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.PackageUtils;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.utils.UiUtil;

/**
 * Stateless holder of static helpers; nothing here keeps state between calls.
 */
public class PluginCheckResultActionUtils {
    private static final String TAG = "PluginCheckResultActionUtils";

    /**
     * showPluginCheckResultActionDialog
     *
     * @param context                context
     * @param checkPluginResultAction action
     * @param key                    pluginKey
     */
    public static void showPluginCheckResultAction(Context context,
        CheckPluginResultAction checkPluginResultAction, String key) {
        // name() is called before any check, so a null action throws NullPointerException here and
        // callers must pass a non-null value.
        LogUtil.F(TAG, "showPluginCheckResultActionDialog, action = "
            + checkPluginResultAction.name() + ", tag = " + key);

        //不做动作
        if (CheckPluginResultAction.ACTION_NONE == checkPluginResultAction) {
            // ACTION_NONE and any other action besides ACTION_APP_UPDATE_DIALOG end the method
            // without doing anything.
            return;
        }

        //APP更新
        if (CheckPluginResultAction.ACTION_APP_UPDATE_DIALOG == checkPluginResultAction) {
            if (context instanceof ShortcutActivity) {
                LogUtil.F(TAG, "handleResultAction, do not show app update dialog in ShortcutActivity");
                // Inside ShortcutActivity no dialog is built; the plugin key is recorded with
                // PluginToDownloadInfoManager instead.
                PluginToDownloadInfoManager.getInstance().setShowAppUpdateFlag(key);
                return;
            }

            // Application or service contexts fail this check too, so the dialog is only built on
            // an Activity that is neither finishing nor destroyed.
            if (!isActivityAlive(context)) {
                LogUtil.F(TAG, "handleResultAction, context not a activity or is finishing or destroyed");
                return;
            }

            // When SysUtil.isMainThread() is true the dialog is built on the calling thread. Otherwise
            // building is handed to UiUtil.l.
            if (SysUtil.isMainThread()) {
                buildAppUpdateDialog(context);
            } else {
                final Context finalContext = context;
                // showAppUpdateDialog just delegates to buildAppUpdateDialog, so both branches
                // build the same dialog; the returned CustomDialog is not kept.
                UiUtil.l(() -> showAppUpdateDialog(finalContext));
            }
        }
    }

    /**
     * showPluginCheckResultActionWithBusinessDialog,
     *
     * @param context                context
     * @param checkPluginResultAction action
     * @param key                    pluginKey
     * @param title                  title
     * @param subTitle               subTitle
     * @param iconUrl                iconUrl
     * @param pluginName             pluginName
     */
    public static void showPluginCheckResultActionWithBusinessDialog(Context context,
        CheckPluginResultAction checkPluginResultAction, String key, String title, String subTitle, String iconUrl,
        String pluginName) {
        LogUtil.F(TAG, "showPluginCheckResultActionDialog, action = "
            + checkPluginResultAction.name() + ", tag = " + key);

        //不做动作
        if (CheckPluginResultAction.ACTION_NONE == checkPluginResultAction) {
            return;
        }

        //APP更新
        if (CheckPluginResultAction.ACTION_APP_UPDATE_DIALOG == checkPluginResultAction) {
            // Unlike showPluginCheckResultAction, this path has no ShortcutActivity exception and
            // no thread check, so the caller's thread is used.
            if (!isActivityAlive(context)) {
                LogUtil.F(TAG, "handleResultAction, context not a activity or is finishing or destroyed");
                return;
            }

            final Context finalContext = context;
            // Both callbacks end in finishActivity, so choosing either option closes the hosting
            // Activity.
            BusinessDialogUtil.showPluginUpdateDialog(context, title, subTitle, iconUrl, pluginName, () -> onAppUpdateConfirm(
                    finalContext),
                () -> onAppUpdateNegative(finalContext));
        }
    }

    public static boolean isActivityAlive(Context context) {
        // instanceof is false for null, so a null context returns false instead of throwing.
        return context instanceof Activity && !((Activity) context).isFinishing() && !((Activity) context).isDestroyed();
    }

    public static void showAppUpdateDialog(Context context) {
        buildAppUpdateDialog(context);
    }

    /**
     * Only an Activity context inside the first branch reaches AppCheckUpdateManager. Every other
     * case picks BusinessDialogUtil.navigateToAppUpdate or the market, based on isUpdateNeeded().
     */
    public static void onAppUpdateConfirm(Context context) {
        // Each getInstance call reads the flags fresh. Example: with a newer market version and no
        // forced update, an Activity goes to gotoMarketApp; with a forced update, the else branch
        // runs and isUpdateNeeded decides between navigateToAppUpdate and the store.
        if (AppDownloadManager.getInstance(context).hasNewerMarketVersion() && !AppDownloadManager.getInstance(context).isForceUpdate()) {
            if (context instanceof Activity) {
                AppCheckUpdateManager.getInstance().gotoMarketApp((Activity) context);
            } else if (AppDownloadManager.getInstance(context).isUpdateNeeded()) {
                LogUtil.F(TAG, "show app update dialog, on confirm, go update app");
                BusinessDialogUtil.navigateToAppUpdate(context);
            } else {
                LogUtil.F(TAG, "show app update dialog, on confirm, go app market");
                goAppMarket(context);
            }
        } else {
            if (AppDownloadManager.getInstance(context).isUpdateNeeded()) {
                LogUtil.F(TAG, "show app update dialog, on confirm, go update app");
                BusinessDialogUtil.navigateToAppUpdate(context);
            } else {
                LogUtil.F(TAG, "show app update dialog, on confirm, go app market");
                goAppMarket(context);
            }
        }

        // Runs after whichever branch was taken, including when goAppMarket found no store, so the
        // Activity closes in every case.
        finishActivity(context);
    }

    public static void onAppUpdateNegative(Context context) {
        LogUtil.F(TAG, "show app update dialog, on negative");
        finishActivity(context);
    }

    /**
     * goToAppUpdateWithoutFinish
     *
     * @param context context
     */
    public static void goToAppUpdateWithoutFinish(Context context) {
        // Same decision tree as onAppUpdateConfirm but without finishing the Activity;
        // buildAppUpdateDialog uses this as its first callback.
        if (AppDownloadManager.getInstance(context).hasNewerMarketVersion() && !AppDownloadManager.getInstance(context).isForceUpdate()) {
            if (context instanceof Activity) {
                AppCheckUpdateManager.getInstance().gotoMarketApp((Activity) context);
            } else if (AppDownloadManager.getInstance(context).isUpdateNeeded()) {
                LogUtil.F(TAG, "show app update dialog, on confirm, go update app");
                BusinessDialogUtil.navigateToAppUpdate(context);
            } else {
                LogUtil.F(TAG, "show app update dialog, on confirm, go app market");
                goAppMarket(context);
            }
        } else {
            if (AppDownloadManager.getInstance(context).isUpdateNeeded()) {
                LogUtil.F(TAG, "show app update dialog, on confirm, go update app");
                BusinessDialogUtil.navigateToAppUpdate(context);
            } else {
                LogUtil.F(TAG, "show app update dialog, on confirm, go app market");
                goAppMarket(context);
            }
        }
    }

    public static void onAppUpdateDialogCancel() {
        // Only logs; the Activity is left open.
        LogUtil.F(TAG, "show app update dialog, on negative");
    }

    public static CustomDialog buildAppUpdateDialog(Context context) {
        // The message is the two string resources joined by a newline.
        String content = context.getString(R.string.rn_plugin_app_new_version_tip_when_preinstall) + "\n"
            + context.getString(R.string.update_now_tips);
        // The first lambda runs goToAppUpdateWithoutFinish and the second runs
        // onAppUpdateDialogCancel; the labels are passed as "update later" then "update now", and
        // the method returns whatever DialogUtil.R1 returns.
        return DialogUtil.R1(context, () -> {
            final Context finalContext = context;
            goToAppUpdateWithoutFinish(finalContext);
        }, PluginCheckResultActionUtils::onAppUpdateDialogCancel, content,
            context.getString(R.string.update_later), context.getString(R.string.update_now));
    }

    public static void finishActivity(Context context) {
        // Non-Activity contexts are left alone.
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    public static void goAppMarket(Context context) {
        try {
            // getAppMarketIntent returns null when no store is found, and that null is passed
            // straight to startActivitySafe; any exception raised while building or starting is
            // logged here rather than thrown.
            IntentHelper.startActivitySafe(context, getAppMarketIntent(context.getPackageName()), TAG);
        } catch (Exception e) {
            LogUtil.u(TAG, "goAppMarket error: " + e.getMessage());
        }
    }

    public static Intent getAppMarketIntent(String packageName) {
        Intent intent;

        String marketPackageName = getAppMarketPackageName();
        // A null or empty store name shows a toast and returns null, so every caller must handle a
        // null intent.
        if (TextUtils.isEmpty(marketPackageName)) {
            ToastUtil.o(R.string.check_update_app_update_it_yourself_in_store);
            return null;
        }

        LogUtil.F(TAG, "getAppMarketIntent, market: " + marketPackageName);

        if (TextUtils.equals(marketPackageName, "com.huawei.appmarket")) {
            LogUtil.F(TAG, "getAppMarketIntent hw");
            Uri uri = Uri.parse("market://details?id=" + packageName);
            intent = new Intent(Intent.ACTION_VIEW, uri);
        } else if (TextUtils.equals(marketPackageName, "com.hihonor.appmarket")) {
            LogUtil.F(TAG, "getAppMarketIntent honor");
            Uri uri = Uri.parse("market://details?id=" + packageName);
            intent = new Intent(Intent.ACTION_VIEW, uri);
        } else {
            LogUtil.F(TAG, "getAppMarketIntent other");
            Uri uri = Uri.parse("market://details?id=" + packageName);
            intent = new Intent(Intent.ACTION_VIEW, uri);
        }

        try {
            // setPackage limits resolution to the chosen store, so another app that handles
            // market: URIs cannot pick the intent up.
            intent.setPackage(marketPackageName);
        } catch (Exception e) {
            LogUtil.u(TAG, "getAppMarketIntent exception：" + e.getMessage());
        }

        // setFlags replaces any earlier flags. NEW_TASK lets the intent start from a non-Activity
        // context, as goAppMarket may receive one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        return intent;
    }

    public static String getAppMarketPackageName() {
        // On the overseas path only one store package is checked, and if it is missing null is
        // returned at once, without the fallback check at the end.
        boolean isOversea = PackageUtils.isPackageVariant();

        if (isOversea) {
            if (AppUtil.isPackageInstalled("com.android.vending")) {
                LogUtil.F(TAG, "getAppMarketPackageName oversea, market google");
                return "com.android.vending";
            } else {
                LogUtil.F(TAG, "getAppMarketPackageName oversea, not installed");
                return null;
            }
        } else {
            // On the domestic path the first matching vendor check wins, and within it the first
            // installed store package in the listed order is returned; for example, if the first
            // listed package is missing but the second is installed, the second is returned.
            if (SysUtil.isHonor()) {
                if (AppUtil.isPackageInstalled("com.hihonor.appmarket")) {
                    return "com.hihonor.appmarket";
                } else if (AppUtil.isPackageInstalled("com.huawei.appmarket")) {
                    return "com.huawei.appmarket";
                } else {
                    // No return here: when no vendor store is installed, or no vendor matches,
                    // control falls through to the fallback check below.
                    LogUtil.F(TAG, "getAppMarketPackageName, honor, app market not installed");
                }
            } else {
                if (SysUtil.isHuawei()) {
                    if (AppUtil.isPackageInstalled("com.huawei.appmarket")) {
                        return "com.huawei.appmarket";
                    }

                    LogUtil.F(TAG, "getAppMarketPackageName, hw, app market not installed");
                } else {
                    if (SysUtil.isXiaomi()) {
                        if (AppUtil.isPackageInstalled("com.xiaomi.market")) {
                            return "com.xiaomi.market";
                        }
                        LogUtil.F(TAG, "getAppMarketPackageName, xm, app market not installed");
                    } else {
                        if (SysUtil.isOppo()) {
                            if (AppUtil.isPackageInstalled("com.oppo.market")) {
                                return "com.oppo.market";
                            }
                            if (AppUtil.isPackageInstalled("com.heytap.market")) {
                                return "com.heytap.market";
                            }

                            LogUtil.F(TAG, "getAppMarketPackageName, oppo, app market not installed");
                        } else {
                            if (SysUtil.isVivo()) {
                                if (AppUtil.isPackageInstalled("com.bbk.appstore")) {
                                    return "com.bbk.appstore";
                                }

                                LogUtil.F(TAG, "getAppMarketPackageName, vivo, app market not installed");
                            }
                        }
                    }
                }
            }
        }

        // Reached only on the domestic path, after the vendor checks found nothing.
        if (AppUtil.isPackageInstalled("com.tencent.android.qqdownloader")) {
            return "com.tencent.android.qqdownloader";
        }

        // Null here makes getAppMarketIntent show its toast and return null.
        return null;
    }
}
