/*
 * Decides how to take the user from this app into a partner app described by a ThirdAppBean, or to
 * a place to download it. startThirdApp is the main entry point: it checks whether the app is
 * installed, then asks once for jump consent, jumps directly, or offers a download. The consent
 * answer is remembered per package in an MMKV file. Jumps go through jumpByVersion, which picks a
 * launcher intent or a deeplink from the installed version code. Both paths report to a
 * Consumer<String>, where an empty string means success and any other text is the failure reason.
 * Dialogs are only shown on the main thread, and their buttons dismiss the shared dialog before
 * reporting a boolean back.
 */
package com.hihonor.magichome.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.hihonor.magichome.ConfigInfoManager.ConfigInfoApiManager;
import com.hihonor.magichome.devicemanager.R;
import com.hihonor.magichome.devicemanager.data.AppProxyUtil;
import com.hihonor.magichome.mmkv.HnMMKVConfig;
import com.hihonor.magichome.mmkv.HnMMKVManager;
import com.hihonor.magichome.pluginmanager.bean.ThirdAppBean;
import com.hihonor.magichome.pluginmanager.listener.PluginStartStatusCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class AppJumpUtil {

    private static final String TAG = "AppJumpUtil";

    /**
     * Behaves the same as jumpByVersion; the consumer receives "" on success or a reason string on
     * failure.
     */
    public static void openThirdApp(Context context, ThirdAppBean thirdAppBean, Consumer<String> consumer) {
        jumpByVersion(context, thirdAppBean, consumer);
    }

    /**
     * Prefers the app store when its package is installed, opening the store on this package.
     * Otherwise it falls back to the configured download URL in a browser. With no store and an
     * empty URL, nothing opens and no result is reported.
     */
    public static void downloadThirdApp(Context context, ThirdAppBean thirdAppBean) {
        if (AppUtil.isHonorMarketInstalled()) {
            LogUtil.info(TAG, "deviceLog_app jump to download third app: in app market");
            Intent intent = AppProxyUtil.getInstance().getAppMarketIntent(thirdAppBean.getPackageName());
            IntentHelper.startActivity(context, intent, TAG);
            return;
        }
        String downloadUrl = thirdAppBean.getDownloadUrl();
        if (TextUtils.isEmpty(downloadUrl)) {
            LogUtil.info(TAG, "deviceLog_app jump to download third app: null url");
            return;
        }
        LogUtil.info(TAG, "deviceLog_app jump to download third app: in browser");
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets the view intent start even when the context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse(downloadUrl));
        IntentHelper.startActivity(context, intent, TAG);
    }

    /**
     * Looks up the partner app entry in the remote config list stored under
     * "jumpThirdAppWhiteList". It returns the first non-null entry whose partner id equals
     * partnerId, or null when the config cannot be parsed or nothing matches. Because
     * TextUtils.equals treats two nulls as equal, a null partnerId matches the first entry that
     * has no partner id.
     */
    public static ThirdAppBean findThirdAppByPartnerId(String partnerId) {
        String resultJson = ConfigInfoApiManager.getInstance().getConfigContentApi().getContentByKey("jumpThirdAppWhiteList");
        List<ThirdAppBean> thirdAppBeanList = GsonUtil.fromJson(resultJson, new GsonUtil.MyTypeToken<ArrayList<ThirdAppBean>>() {
        }.getType());
        LogUtil.info(TAG, "deviceLog_app get config info, size = " + (thirdAppBeanList == null ? "null" : thirdAppBeanList.size()));
        if (thirdAppBeanList == null) {
            LogUtil.warn(TAG, "deviceLog_app get config info fail, null list");
            return null;
        }

        for (int i = 0; i < thirdAppBeanList.size(); i++) {
            ThirdAppBean thirdAppBean = thirdAppBeanList.get(i);
            if (thirdAppBean != null && TextUtils.equals(partnerId, thirdAppBean.getPartnerId())) {
                return thirdAppBean;
            }
        }

        LogUtil.warn(TAG, "deviceLog_app get config info fail, null match info");
        return null;
    }

    /**
     * For an installed app, the per-package flag in the old MMKV file defaults to true, so the
     * first jump shows a consent dialog. Confirming stores false, so later jumps skip the dialog
     * and show only a toast. If the app is not installed, a download dialog is shown instead. The
     * callback, when given, gets true only if the jump reported an empty result string.
     */
    public static void startThirdApp(Context context, ThirdAppBean thirdAppBean,
                                    PluginStartStatusCallBack pluginStartStatusCallBack) {
        if (ApkUtil.isPackageInstalled(context, thirdAppBean.getPackageName())) {
            boolean isFirstTip = HnMMKVManager.getInstance().getMMKV(HnMMKVConfig.MMKVFile.OLD_MMKV_FILE)
                    .getBoolean(thirdAppBean.getPackageName(), true);
            if (isFirstTip) {
                showJumpDialog(context, thirdAppBean, new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean result) {
                        if (result) {
                            // The flag is cleared only on confirm, so cancelling keeps asking on
                            // the next attempt.
                            HnMMKVManager.getInstance().getMMKV(HnMMKVConfig.MMKVFile.OLD_MMKV_FILE)
                                    .putBoolean(thirdAppBean.getPackageName(), false);
                            openThirdApp(context, thirdAppBean, (resultString) -> {
                                if (pluginStartStatusCallBack != null) {
                                    pluginStartStatusCallBack.onStartStatus(TextUtils.isEmpty(resultString), resultString);
                                }
                            });
                        } else if (pluginStartStatusCallBack != null) {
                            // result is false here, so the callback reports failure with a cancel
                            // message.
                            pluginStartStatusCallBack.onStartStatus(result, "show jump dialog and click cancel");
                        }
                    }
                });
            } else {
                // On the skip-dialog path, the jump runs on the calling thread while the toast is
                // posted to the UI thread.
                jumpByVersion(context, thirdAppBean, (resultString) -> {
                    if (pluginStartStatusCallBack != null) {
                        pluginStartStatusCallBack.onStartStatus(TextUtils.isEmpty(resultString), resultString);
                    }
                });
                UiUtil.runOnUiThread(() -> {
                    showJumpPrompt(context, thirdAppBean);
                });
            }
        } else {
            // The callback receives the dialog's boolean, true after the download button and false
            // after cancel, together with a fixed message.
            showDownloadDialog(context, thirdAppBean, new Consumer<Boolean>() {
                @Override
                public void accept(Boolean result) {
                    if (pluginStartStatusCallBack != null) {
                        pluginStartStatusCallBack.onStartStatus(result, "show download dialog and click cancel");
                    }
                }
            });
        }
    }

    /**
     * The toast text is the localized prompt with the partner app name filled in.
     */
    public static void showJumpPrompt(Context context, ThirdAppBean thirdAppBean) {
        ToastUtil.showToast(
                        StringUtil.getLocalizedFormattedString(context,
                                R.string.dev_jump_third_app_prompt,
                                thirdAppBean.getAppName())
                );
    }

    /**
     * Used when re-posting from a background thread. By then the caller is on the UI thread, so
     * showDownloadDialog shows the dialog directly.
     */
    public static void showDownloadDialogOnUi(Context context, ThirdAppBean thirdAppBean, Consumer<Boolean> downloadCallback) {
        showDownloadDialog(context, thirdAppBean, downloadCallback);
    }

    /**
     * Dismisses the dialog first, then starts the download flow, then reports true.
     */
    public static void onDownloadConfirmed(Context context, ThirdAppBean thirdAppBean, Consumer<Boolean> downloadCallback) {
        AppProxyUtil.getInstance().dismissDialog();
        downloadThirdApp(context, thirdAppBean);

        if (downloadCallback != null) {
            downloadCallback.accept(true);
        }
    }

    public static void onDownloadCancelled(Consumer<Boolean> downloadCallback) {
        AppProxyUtil.getInstance().dismissDialog();

        if (downloadCallback != null) {
            downloadCallback.accept(false);
        }
    }

    public static void showJumpDialogOnUi(Context context, ThirdAppBean thirdAppBean, Consumer<Boolean> downloadCallback) {
        showJumpDialog(context, thirdAppBean, downloadCallback);
    }

    /**
     * Confirming only dismisses the dialog and reports true; the caller performs the actual jump.
     */
    public static void onJumpConfirmed(Consumer<Boolean> downloadCallback) {
        AppProxyUtil.getInstance().dismissDialog();

        if (downloadCallback != null) {
            downloadCallback.accept(true);
        }
    }

    public static void onJumpCancelled(Consumer<Boolean> downloadCallback) {
        AppProxyUtil.getInstance().dismissDialog();

        if (downloadCallback != null) {
            downloadCallback.accept(false);
        }
    }

    /**
     * The dialog must be shown on the main thread, so calls from other threads are re-posted and
     * return immediately. The result arrives later through downloadCallback. The positive button
     * carries the download label and the negative button the cancel label.
     */
    public static void showDownloadDialog(Context context, ThirdAppBean thirdAppBean, Consumer<Boolean> downloadCallback) {
        if (!SysUtil.isMainThread()) {
            UiUtil.runOnUiThread(() -> {
                showDownloadDialogOnUi(context, thirdAppBean, downloadCallback);
            });
            return;
        }

        AppProxyUtil.getInstance().showNormalDialog(
                context,
                () -> {
                    onDownloadConfirmed(context, thirdAppBean, downloadCallback);
                },  // Positive callback
                () -> {
                    onDownloadCancelled(downloadCallback);
                },  // Negative callback
                StringUtil.getLocalizedFormattedString(
                        context,
                        R.string.download_third_party_app_hint,
                        thirdAppBean.getAppName()
                ),
                context.getString(R.string.hi_cancel),
                context.getString(R.string.go_download)
        );
    }

    /**
     * Follows the same threading rule as showDownloadDialog. The message names both this app and
     * the partner app. Confirm and cancel only dismiss the dialog and report true or false,
     * leaving the jump to the caller.
     */
    public static void showJumpDialog(Context context, ThirdAppBean thirdAppBean, Consumer<Boolean> downloadCallback) {
        if (!SysUtil.isMainThread()) {
            UiUtil.runOnUiThread(() -> {
                showJumpDialogOnUi(context, thirdAppBean, downloadCallback);
            });
            return;
        }

        String message = StringUtil.getLocalizedFormattedString(
                context,
                R.string.app_jump_to_health_add_device,
                StringUtil.getLocalizedString(context, R.string.app_name),
                thirdAppBean.getAppName()
        );

        AppProxyUtil.getInstance().showNormalDialog(
                context,
                () -> {
                    onJumpConfirmed(downloadCallback);
                },  // Positive callback
                () -> {
                    onJumpCancelled(downloadCallback);
                },  // Negative callback
                message,
                context.getString(R.string.hi_cancel),
                context.getString(R.string.setting_network_auto_update_allow)
        );
    }

    /**
     * Reads the installed version code of the partner package and compares it with the configured
     * minimum. For example, with a minimum of 200, an installed 150 launches by package and an
     * installed 250 opens the deeplink.
     */
    public static void jumpByVersion(Context context, ThirdAppBean thirdAppBean,
                                      Consumer<String> consumer) {
        long currentVer = SysUtil.getPackageVersionCode(thirdAppBean.getPackageName());
        // 配置最小版本 0 时, 或当前手机应用版本号低于最低配置时, 都走应用入口跳转
        if (thirdAppBean.getDevDetailLinkMinVerCode() == 0 || currentVer < thirdAppBean.getDevDetailLinkMinVerCode()) {
            launchByPackage(context, thirdAppBean.getPackageName(), consumer);
        } else {
            openDeeplink(context, thirdAppBean.getDevDetailDeeplink(), consumer);
        }
    }

    /**
     * Resolves the package's launcher intent. An empty package name, or a package with no
     * launchable activity, reports a reason string; otherwise the activity is started and "" is
     * reported.
     */
    public static void launchByPackage(Context context, String packageName, Consumer<String> consumer) {
        if (TextUtils.isEmpty(packageName)) {
            LogUtil.warn(TAG, "deviceLog_app jump to third app fail, null package");
            if (consumer != null) {
                consumer.accept("to third app main, null package");
            }
            return;
        }
        PackageManager pm = context.getPackageManager();
        Intent intent = pm.getLaunchIntentForPackage(packageName);
        if (intent != null) {
            IntentHelper.startActivity(context, intent, TAG);
            LogUtil.info(TAG, "deviceLog_app jump to third app success");
            if (consumer != null) {
                consumer.accept("");
            }
        } else {
            LogUtil.info(TAG, "deviceLog_app jump to third app fail, null intent");
            if (consumer != null) {
                consumer.accept("to third app main, null intent");
            }
        }
    }

    /**
     * Reports "" as soon as the start request is issued; whether the activity actually opened is
     * left to IntentHelper.
     */
    public static void openDeeplink(Context context, String nextAction, Consumer<String> consumer) {
        Uri uri = Uri.parse(nextAction);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        IntentHelper.startActivity(context, intent, TAG);
        if (consumer != null) {
            consumer.accept("");
        }
    }
}
