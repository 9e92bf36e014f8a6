/*
 * Decides, from the PluginStatus and extras in the launching intent, whether to send the user to
 * an app update or to download, install and open an RN plugin, and finishes itself when that flow
 * ends. initData reads the extras and builds both dialogs. It then either shows the forced
 * app-update dialog and stops, or creates a PluginUpdateHelper and passes the plugin-start work as
 * the continuation of checkAndShowAppUpdateDialog. That continuation runs at once when no optional
 * app update is due, or after the user declines one; accepting leaves for the market or update
 * page instead. The helper's listener drives the dialogs through progress callbacks and opens the
 * plugin page once it is ready.
 */
package com.hihonor.magichome.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.hihonor.magichome.R;
import com.hihonor.magichome.appupdate.app.AppDownloadManager;
import com.hihonor.magichome.appupdate.app.UserActionInfoManager;
import com.hihonor.magichome.appupdate.app.model.UserActionInfo;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.pluginmanager.PluginStatus;
import com.hihonor.magichome.pluginmanager.PluginUpdateHelper;
import com.hihonor.magichome.pluginmanager.bean.StartPluginParam;
import com.hihonor.magichome.pluginmanager.constant.CheckPluginResultAction;
import com.hihonor.magichome.pluginmanager.listener.PluginStartStatusCallBack;
import com.hihonor.magichome.pluginmanager.rnpluginmanager.RnPluginManager;
import com.hihonor.magichome.pluginmanager.utils.PluginCheckResultActionUtils;
import com.hihonor.magichome.appupdate.checker.AppCheckUpdateManager;
import com.hihonor.magichome.utils.BusinessDialogUtil;
import com.hihonor.magichome.utils.DialogUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.NegativeListener;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.widget.dialog.DownLoadDialog;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * RnPluginDownLoadActivity, to manage rn plugin's download, update and version check.
 */
public class RnPluginDownloadActivity extends BaseActivity {

    private static final String TAG = "RnPluginDownLoadActivity";

    /**
     * Cached from getIntent in initData; when it is null, every extra keeps its default and
     * pluginStatus stays null.
     */
    public Intent intent;

    /**
     * plugin name;
     */
    public String pluginNo;

    /**
     * plugin size
     */
    public long pluginSize;

    /**
     * pluginStatus;
     */
    public PluginStatus pluginStatus;

    /**
     * Shown when the download starts, fed progress values, and dismissed when the download ends or
     * when the helper's onStart callback fires.
     */
    public DownLoadDialog downLoadDialog;

    /**
     * A bottom loading dialog that is shown once the download finishes and dismissed when
     * installation completes.
     */
    public Dialog installDialog;

    /**
     * deviceId
     */
    public String deviceId;

    /**
     * productId
     */
    public String productId;

    /**
     * Extras forwarded from the caller. In onReady, its route_path becomes the page path and the
     * whole bundle is serialized into the page params.
     */
    public Bundle originalBundle;

    /**
     * plugin update helper.
     */
    public PluginUpdateHelper pluginUpdateHelper;

    /**
     * set when the plugin status is PLUGIN_NO_DOWNLOAD
     */
    public boolean noDownloadRequired = false;


    @Override
    public int getResId() {
        return R.layout.activity_rn_plugin_download;
    }

    @Override
    public void initData() {
        intent = getIntent();
        if (intent != null) {
            deviceId = IntentHelper.getStringSafe(intent, "deviceId");
            productId = IntentHelper.getStringSafe(intent, "productId");
            // A missing plugin_size defaults to 0.
            pluginSize = IntentHelper.getLongSafe(intent, "plugin_size", 0L);
            pluginNo = IntentHelper.getStringSafe(intent, "plugin_no");
            originalBundle = IntentHelper.getBundleSafe(intent, "plugin_original_bundle");
            pluginStatus = (PluginStatus) IntentHelper.getSerializableSafe(intent, "plugin_status");
            // Only these two statuses touch the flag; for any other status, or none at all, it
            // keeps its false default.
            if (pluginStatus != null && PluginStatus.PLUGIN_NO_DOWNLOAD == pluginStatus) {
                noDownloadRequired = true;
            } else if (pluginStatus != null && PluginStatus.PLUGIN_NO_FORCE_UPDATE == pluginStatus) {
                noDownloadRequired = false;
            }
        }
        // Both dialogs are created before the forced-update check, so they exist even on the path
        // that returns early.
        downLoadDialog = new DownLoadDialog(mContext);
        installDialog = DialogUtil.createLoadingDialogBottomWithText(mContext, R.string.plugin_update_installing);

        // A required app update is handled first; the plugin flow stops here in that case.
        if (showAppForceUpdateDialog()) {
            return;
        }
        // The helper must exist before the continuation below runs, because that continuation and
        // the listener's onFailure both call it.
        initPluginUpdateHelper();
        // A forced plugin update suppresses the optional app-update dialog, so the plugin flow
        // starts without waiting on the user.
        boolean isForceUpdate = PluginStatus.PLUGIN_FORCE_UPDATE == pluginStatus;
        checkAndShowAppUpdateDialog(mContext, () -> {
            // The network and account checks run when the continuation fires, which may be after
            // the dialog closes rather than at launch; either failure shows a toast and closes the
            // screen.
            if (!SysUtil.isNetworkAvailableNow()) {
                LogUtil.logInfo(TAG, "no network");
                ToastUtil.p(mContext, R.string.msg_no_network_connection);
                finish();
                return;
            }
            if (!LoginManager.getInstance().isFirstRefreshDone()) {
                LogUtil.logInfo(TAG, "isAccountSynced false");
                ToastUtil.p(mContext, R.string.home_err_system_error);
                finish();
                return;
            }
            // The plugin type is passed as "RN" and the class name as the caller tag. A false
            // result means the helper started nothing, so the screen closes because it has nothing
            // left to show.
            boolean isUpdated = pluginUpdateHelper.startPluginUpdateWithStatus(pluginNo, deviceId, productId,
                "RN", noDownloadRequired, isForceUpdate, pluginSize, pluginStatus,
                    "RnPluginDownloadActivity");

            if (!isUpdated) {
                LogUtil.logInfo(TAG, "failed to install plugin");
                finish();
            }
        }, isForceUpdate);
    }

    @Override
    public void initView() {
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * check app update
     * @param context context
     */
    public final void checkAndShowAppUpdateDialog(Context context, NegativeListener listener,
            boolean isPluginForceUpdate) {
        // The check uses the same ignore type that onUpdateCancelled records, which ties whether
        // the dialog appears to the user's earlier dismissals.
        boolean shouldShowDialog = AppDownloadManager.getInstance(context)
                .shouldNotifyUpdate(UserActionInfo.IgnoreType.IGNORE_FOR_PLUGIN_UPDATE);
        // Read once here and captured by both dialog callbacks, so their reports reflect the
        // forced state seen when the dialog opened.
        boolean isAppForceUpdate = AppDownloadManager.getInstance(context).isForceUpdate();
        // Example: with an app update due and a status of PLUGIN_FORCE_UPDATE, isPluginForceUpdate
        // is true, so the else branch runs the continuation with no dialog.
        if (shouldShowDialog && !isPluginForceUpdate) {
            // showAppUpdateDialog
            BusinessDialogUtil.showAppUpdateDialogForRnPlugin(context,
                    context.getString(R.string.rn_app_update_for_plugin),
                    context.getString(R.string.rn_plugin_app_new_version_tip_when_new_plugin_found),
                    context.getString(R.string.update_later),
                    context.getString(R.string.update_now),
                    () -> onUpdateConfirmed(context, isAppForceUpdate),
                    () -> onUpdateCancelled(context, listener, isAppForceUpdate));

            // The last report argument is "1" when the app update is forced and "0" otherwise; the
            // confirm and cancel reports follow the same pattern.
            if (isAppForceUpdate) {
                HAUtil.reportEventForced("030000102", "update_dlg_show", "2", "1");
            } else {
                HAUtil.reportEventForced("030000102", "update_dlg_show", "2", "0");
            }
        } else {
            // no update dialog, continue with the plugin flow
            listener.onNegative();
        }
    }

    /**
     * start market to do app update
     */
    public final void onUpdateConfirmed(Context context, boolean isAppForceUpdate) {

        // The market is opened only when it has a newer version and the update is not forced;
        // every other case takes the in-app update path. This condition re-reads isForceUpdate
        // instead of using the captured argument.
        if (AppDownloadManager.getInstance(context).hasNewerMarketVersion()
                && !AppDownloadManager.getInstance(mContext).isForceUpdate()) {
            AppCheckUpdateManager.getInstance().gotoMarketApp(this);
        } else {
            BusinessDialogUtil.navigateToAppUpdate(context);
        }
        if (isAppForceUpdate) {
            HAUtil.reportEventForced("030000104", "update_dlg_confirm", "2", "1");
        } else {
            HAUtil.reportEventForced("030000104", "update_dlg_confirm", "2", "0");
        }
        // The activity closes on this path, so the plugin continuation never runs after the user
        // confirms.
        finish();
    }

    /**
     * dialog to manager update cancellation
     */
    public static void onUpdateCancelled(Context context, NegativeListener listener, boolean isAppForceUpdate) {
        // The ignore time is stored before the plugin flow resumes.
        UserActionInfoManager.getInstance(context).recordIgnoreTime(
                UserActionInfo.IgnoreType.IGNORE_FOR_PLUGIN_UPDATE);
        // The plugin flow resumes through the listener; with a null listener, the method only
        // records the ignore time and reports the event.
        if (listener != null) {
            listener.onNegative();
        }
        if (isAppForceUpdate) {
            HAUtil.reportEventForced("030000103", "update_dlg_cancel", "2", "1");
        } else {
            HAUtil.reportEventForced("030000103", "update_dlg_cancel", "2", "0");
        }
    }


    /**
     * ShowAppUpdateDialog
     */
    public final boolean showAppForceUpdateDialog() {
        // 1.系统升级对话框弹出
        if (pluginStatus != null && PluginStatus.APP_FORCE_UPDATE == pluginStatus) {
            // Only APP_FORCE_UPDATE reaches this branch. Returning true makes initData stop before
            // the helper is created, so no plugin work starts from this screen.
            String title = mContext.getString(R.string.rn_app_update_for_plugin);
            String tipsContent = mContext.getString(R.string.rn_plugin_app_new_version_tip_when_preinstall);
            String cancelStr = mContext.getString(R.string.cancel);
            String confirmStr = mContext.getString(R.string.update_now);
            PluginCheckResultActionUtils.showPluginCheckResultActionWithBusinessDialog(mContext,
                    CheckPluginResultAction.ACTION_APP_UPDATE_DIALOG, TAG,
                    title, tipsContent, cancelStr, confirmStr);
            return true;
        }
        return false;
    }

    /**
     * init pluginUpdate helper
     */
    public final void initPluginUpdateHelper() {
        // The anonymous listener reads pluginNo, pluginSize, pluginStatus, both dialogs and
        // originalBundle from the activity each time a callback runs, not when the listener is
        // built.
        PluginUpdateHelper.PluginUpdateListener updateListener =
                new PluginUpdateHelper.PluginUpdateListener() {

                    @Override
                    public void onStart(String pluginNo) {
                        // This callback ends the flow. The download dialog is dismissed before
                        // finish so it does not stay attached to a finishing activity.
                        LogUtil.logInfo(TAG, "onDownloadCancel = " + pluginNo);
                        if (downLoadDialog != null) {
                            downLoadDialog.dismiss();
                        }
                        finish();
                    }

                    @Override
                    public void onReady(String pluginNo, String uiType) {
                        LogUtil.logInfo(TAG, "startPluginDetail start!");
                        // The page path stays empty when no bundle was passed, and it can become
                        // null if the bundle has no route_path entry.
                        String pagePath = "";
                        if (originalBundle != null) {
                            pagePath = originalBundle.getString("route_path");
                        }
                        // The plugin name comes from the activity's pluginNo field, not from the
                        // callback argument. bundleToJson returns "" for a null bundle.
                        StartPluginParam.Builder builder = StartPluginParam.newBuilder()
                                .setPluginName(RnPluginDownloadActivity.this.pluginNo)
                                .setPagePath(pagePath).setPageParams(bundleToJson(originalBundle))
                                .setPluginUiType("RN").setCanUsedPluginVersionChecked(true);


                        // Copied into an effectively final local so the inner callback can log it.
                        String finalPagePath = pagePath;
                        DeviceInfo deviceInfo = null;
                        // A non-empty uiType is used as the lookup key; getDeviceInfoById blocks
                        // until the repository's first-load result arrives.
                        if (!TextUtils.isEmpty(uiType)) {
                            deviceInfo = getDeviceInfoById(mContext, uiType);
                        }

                        // With no match, the node id and device type stay unset and
                        // jumpToDeviceDetail receives a null deviceInfo.
                        if (deviceInfo != null) {
                            builder.setNodeId(deviceInfo.getNodeId()).setDevType(deviceInfo.getDevType());
                        }

                        RnPluginManager.getInstance().jumpToDeviceDetail(mContext, deviceInfo, builder.build(),
                                new PluginStartStatusCallBack() {
                                    @Override
                                    public void onStartStatus(boolean success, String errorInfo) {
                                        LogUtil.logInfo(TAG, "onStart suc =  " + success + ", path ="
                                                + finalPagePath);
                                        // The screen closes whether or not the start succeeded;
                                        // errorInfo is not read.
                                        finish();
                                    }
                                });
                    }

                    @Override
                    public void onProgress(String pluginNo, int progressType, String progress, int pluginId) {
                        // 下载失败
                        if (2 == progressType
                                || 6 == progressType
                                || 9 == progressType) {
                            // The failure toast uses the application-level ToastUtil.o rather than
                            // mContext, and the screen then closes.
                            ToastUtil.o(R.string.plugin_download_failed);
                            finish();
                        } else if (10 == progressType) {
                            // installation finished
                            if (installDialog != null) {
                                installDialog.dismiss();
                            }
                            ToastUtil.o(R.string.rn_plugin_install_success);
                            finish();
                        } else if (4 == progressType) {
                            // download started
                            if (downLoadDialog != null) {
                                downLoadDialog.setMessage(mContext.getString(R.string.rn_plugin_downloading));
                                downLoadDialog.hideIcon();
                                downLoadDialog.show();
                            }
                        } else if (5 == progressType) {
                            // download progress
                            if (downLoadDialog != null) {
                                // In this branch, pluginId is the value handed to setProgress; the
                                // string progress argument is not used.
                                downLoadDialog.setProgress(pluginId);
                            }
                        } else if (8 == progressType) {
                            // download finished, installing
                            if (downLoadDialog != null) {
                                // Switching dialogs here moves the user from the download progress
                                // display to the install spinner.
                                downLoadDialog.dismiss();
                            }
                            if (installDialog != null) {
                                installDialog.show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(String pluginNo) {
                        LogUtil.logInfo(TAG, "try to download plugin");
                        // On failure, the helper is asked to download directly, using the plugin
                        // size and status taken from the intent.
                        pluginUpdateHelper.startDownloadWithStatus(pluginNo, pluginSize, pluginStatus);
                    }
                };
        // Assigned here so that the continuation built in initData, which runs later, can call
        // startPluginUpdateWithStatus.
        pluginUpdateHelper = new PluginUpdateHelper(mContext, updateListener);
    }

    /**
     * convert bundle to json
     *
     * @return String
     */
    public final String bundleToJson(Bundle pageBundle) {
        // A null bundle yields an empty string, not "{}", and that string goes straight into
        // setPageParams.
        if (pageBundle == null) {
            return "";
        }
        JSONObject jsonObject = new JSONObject();
        for (String key : pageBundle.keySet()) {
            try {
                // JSONObject.wrap converts collections, arrays and primitives and returns null for
                // values it cannot wrap; put with null drops that key. A single JSONException
                // makes the whole result "{}", discarding any keys already added.
                jsonObject.put(key, JSONObject.wrap(pageBundle.get(key)));
            } catch (JSONException e) {
                LogUtil.logError(TAG, "bundleToJson JSONException");
                return "{}";
            }
        }
        return jsonObject.toString();
    }

    /**
     * get device info by device id
     *
     * @param context
     * @param deviceId
     * @return DeviceInfo
     */
    public final DeviceInfo getDeviceInfoById(Context context, String deviceId) {
        try {
            // Only a masked form of the id is written to the log.
            LogUtil.logInfo(TAG, "getDeviceInfoByID with param deviceId: " + SecurityUtil
                    .maskLeadingSixtyPercent(deviceId));
            HomeRepository repository = HomeRepository.getInstance(context);
            // blockingGet waits on the calling thread for the first-load result and then maps it
            // to the device lookup, so the caller's thread stays blocked until both steps finish.
            DeviceInfo deviceInfo = repository.getFirstLoadResult()
                    .map(isFirstLoadFinished -> RnPluginDownloadActivity.fetchDeviceInfo(repository, context,
                            deviceId, isFirstLoadFinished))
                    .blockingGet();
            return deviceInfo;
        } catch (Exception e) {
            LogUtil.logError(TAG, "getDeviceInfoByID, exception: " + e.getMessage());
            return null;
        }
    }

    /**
     * The first-load flag only serves as the trigger for the lookup; its value is ignored, and the
     * lookup passes false for both of its boolean options.
     */
    public static DeviceInfo fetchDeviceInfo(HomeRepository repository, Context context,
                                             String deviceId, Boolean isFirstLoadFinished)
            throws Throwable {
        LogUtil.logInfo(TAG, "getFirstLoadFinishNotify");
        return repository.getDeviceInfoByDeviceId(context, deviceId, false, false);
    }
}
