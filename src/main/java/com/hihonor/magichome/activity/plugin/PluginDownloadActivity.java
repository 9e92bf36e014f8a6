/*
 * Downloads, installs and optionally opens a device plugin, then reports RESULT_OK or
 * RESULT_CANCELED to the caller and finishes. initData reads a StartPluginParam from the intent,
 * works out the plugin name and UI type when either is missing, fetches the plugin version and
 * hands the package to a PluginUpdateHelper. The helper's callbacks go to one of two listeners,
 * picked once by whether the param carries an extra plugin list. The multi-plugin listener gathers
 * per-package status in a shared MultiPluginDownloadInfo and installs the extra plugins one after
 * another. The lifecycle and input overrides wrap the superclass calls with NBS instrumentation.
 */
package com.hihonor.magichome.activity.plugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.databinding.DataBindingUtil;

import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.activity.home.jsBridge.handles.devicemanager.createwidget.CreateWidgetDialogManager;
import com.hihonor.magichome.database.PluginInfoEntity;
import com.hihonor.magichome.databinding.ActivityPlugInDownloadBinding;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.pluginmanager.PluginApiManager;
import com.hihonor.magichome.pluginmanager.PluginUpdateHelper;
import com.hihonor.magichome.pluginmanager.bean.CheckPluginResult;
import com.hihonor.magichome.pluginmanager.bean.PluginVersionBean;
import com.hihonor.magichome.pluginmanager.bean.StartPluginParam;
import com.hihonor.magichome.pluginmanager.service.DynamicResourceService;
import com.hihonor.magichome.pluginmanager.utils.PluginCheckResultActionUtils;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.ListUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.ToastUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;

import java.io.Serializable;

/**
 * Screen whose result is decided entirely by the update listeners or by early-exit checks; it has
 * no user controls besides the back key.
 */
public class PluginDownloadActivity extends BaseActivity {
    private static final String TAG = "PluginDownloadActivity-tag";
    /**
     * Set only in initData; resolvePluginName may overwrite pluginName, and the listeners read and
     * change fields on it after the download starts.
     */
    private StartPluginParam startPluginParam;
    /**
     * Created in initData with one of the two listeners below; every later call in this class goes
     * through it, so initData must run before any other flow.
     */
    private PluginUpdateHelper pluginUpdateHelper = null;
    private ActivityPlugInDownloadBinding binding;

    /**
     * Per-package status and progress, written and read only by multiPluginListener.
     */
    private final MultiPluginDownloadInfo multiPluginDownloadInfo = new MultiPluginDownloadInfo();

    /**
     * Returns 0 because the layout is inflated through data binding in setContentView below.
     */
    @Override
    public int getResId() {
        return 0;
    }

    @Override
    public void initData() {
        LogUtil.log(TAG, "initData!");
        // instanceof is false for a missing extra as well as a wrong type, so both cases leave the
        // field null and cancel below.
        Serializable obj = IntentHelper.getSerializableSafe(getIntent(), "startParams");
        if (obj instanceof StartPluginParam) {
            startPluginParam = (StartPluginParam) obj;
        }
        if (startPluginParam == null) {
            LogUtil.log(TAG, "initData: mParam is null");
            setResult(Activity.RESULT_CANCELED);
            finish();
            return;
        }
        // An empty or null extra list means a single plugin, which gets the simpler listener with
        // its auto-open handling.
        if (ListUtil.isEmpty(startPluginParam.extraParamList)) {
            pluginUpdateHelper = new PluginUpdateHelper(mContext, singlePluginListener);
        } else {
            pluginUpdateHelper = new PluginUpdateHelper(mContext, multiPluginListener);
        }
        // Both name and UI type must be non-empty to skip the lookup; otherwise resolution runs on
        // a ThreadPoolManager worker, and the version query and any cancel are issued from there.
        if (!StringUtil.isNullOrEmpty(startPluginParam.pluginName) && !StringUtil.isNullOrEmpty(startPluginParam.pluginUiType)) {
            queryPluginVersion(startPluginParam.pluginUiType);
        } else {
            ThreadPoolManager.getInstance().execute(this::resolvePluginName);
        }
    }

    /**
     * The callback forwards the fetched version together with the same uiType, so the UI type
     * picked here is the one passed on to the update.
     */
    private void queryPluginVersion(String uiType) {
        PluginApiManager.getInstance().fetchPluginVersion(startPluginParam.devType,
                startPluginParam.prodId, uiType, pluginVersion -> checkCanUsedPluginVersion(uiType, pluginVersion));
    }

    private void checkCanUsedPluginVersion(String uiType, PluginVersionBean pluginVersionBean) {
        LogUtil.log(TAG, "PluginDownloadActivity checkCanUsedPluginVersion");
        // checkPlugin both returns the support flag and may report a CheckPluginResult to
        // handleCheckPluginResult; shouldUpdatePlugin is only logged and does not affect the flow.
        boolean isSupported = PluginApiManager.getInstance().checkPlugin(pluginVersionBean,
                this::handleCheckPluginResult);
        boolean isForceUpdate = PluginApiManager.getInstance().isPluginVersionReady(pluginVersionBean);
        LogUtil.log(TAG, "PluginDownloadActivity isSupportBind = " + isSupported + ", isForceUpdate = "
                + isForceUpdate + ", isVersionUpdate = " + PluginApiManager.getInstance().shouldUpdatePlugin(pluginVersionBean));
        if (!isSupported) {
            setResult(Activity.RESULT_CANCELED);
            finish();
            return;
        }
        // Called before startPluginUpdate for the same name; isPluginVersionReady's result is
        // passed on as the force flag, and the last argument is a caller tag.
        pluginUpdateHelper.prepareForPackage(startPluginParam.pluginName);
        pluginUpdateHelper.startPluginUpdate(startPluginParam.pluginName,
                null, startPluginParam.prodId, uiType, true, isForceUpdate, "checkCanUsedPluginVersion");
    }

    /**
     * A null result shows nothing; otherwise its action is shown against mContext.
     */
    private void handleCheckPluginResult(CheckPluginResult checkPluginResult) {
        if (checkPluginResult != null) {
            PluginCheckResultActionUtils.showPluginCheckResultAction(
                    mContext, checkPluginResult.getResultAction(), TAG);
        }
    }

    /**
     * getPluginModels must return at least two entries: index 0 is the UI type and index 1 is used
     * as the name for RN. Example: {"", "x"} gives type "plugin", so the name instead comes from
     * getPluginFiles()[0], which also needs at least two entries.
     */
    private void resolvePluginName() {
        String pluginDirName = startPluginParam.pluginName;
        String shortTag = StringUtil.joinWithArrow("PluginDownloadActivity", "initData");
        String[] args = PluginApiManager.getInstance().getPluginModels(startPluginParam.prodId, shortTag);
        if (args == null || args.length < 2) {
            LogUtil.log(TAG, "getUiTypeWithPluginName error");
            setResult(Activity.RESULT_CANCELED);
            finish();
            return;
        }
        // An empty type is treated as "plugin", so it takes the getPluginFiles branch.
        String pluginUiType = TextUtils.isEmpty(args[0]) ? "plugin" : args[0];
        if ("RN".equals(pluginUiType)) {
            pluginDirName = args[1];
        } else if ("plugin".equals(pluginUiType)) {
            String[] pagClass = PluginApiManager.getInstance().getPluginFiles(startPluginParam.prodId);
            if (pagClass == null || pagClass.length < 2) {
                LogUtil.log(TAG, "pagClass is error");
                setResult(Activity.RESULT_CANCELED);
                finish();
                return;
            }
            pluginDirName = pagClass[0];
        } else if ("aRouter".equals(pluginUiType)) {
            if (DynamicResourceService.getInstance().isSupportedModel(startPluginParam.devType)) {
                pluginDirName = "com.hihonor.magichomeresourceplugin";
                startPluginParam.pluginName = "com.hihonor.magichomeresourceplugin";
                pluginUiType = "plugin";
            }
            // Checked after the first test, so when both match, this package and its "plugin" type
            // win.
            if (DynamicResourceService.getInstance().isFamilySpacePackage(startPluginParam.devType)) {
                pluginDirName = "com.hihonor.edulauncherclient";
                startPluginParam.pluginName = "com.hihonor.edulauncherclient";
                pluginUiType = "plugin";
            }
        }
        // Writes the chosen name back so the version query and the listeners' name comparisons use
        // it; a null or empty result cancels.
        startPluginParam.pluginName = pluginDirName;
        if (StringUtil.isNullOrEmpty(startPluginParam.pluginName)) {
            LogUtil.log(TAG, "pluginName null");
            setResult(Activity.RESULT_CANCELED);
            finish();
            return;
        }
        queryPluginVersion(pluginUiType);
    }

    @Override
    public void initView() {
        // Shown until a listener replaces it with progress text or finishes the screen.
        showProgressBar();
    }

    @Override
    public void setContentView() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_plug_in_download);
    }

    /**
     * Used when extra plugins are present; the main plugin and each extra report here, and the
     * screen's result depends on all of them together.
     */
    private final PluginUpdateHelper.PluginUpdateListener multiPluginListener = new PluginUpdateHelper.PluginUpdateListener() {
        @Override
        public void onStart(String packageName) {
            // Any onStart callback ends the screen as cancelled, despite the log text.
            LogUtil.log(TAG, "onDownloadCancel");
            setResult(Activity.RESULT_CANCELED);
            finish();
        }

        // Index of the extra plugin most recently started; -1 means the main plugin has not yet
        // reached status 4.
        int extraParamIndex = -1;

        @Override
        public void onProgress(String packageName, int status, String message, int progress) {
            // Records this package's state before judging all packages together: any 9, 2 or 6
            // cancels, otherwise all at 10 succeeds, otherwise any 8 or 5 updates the progress
            // bar.
            multiPluginDownloadInfo.updateInfo(packageName, info -> {
                info.status = status;
                info.progress = progress;
            });
            if (multiPluginDownloadInfo.hasStatus9Or2Or6()) {
                LogUtil.log(TAG, "Not SUCCESS Install plugin");
                setResult(Activity.RESULT_CANCELED);
                finish();
            } else if (multiPluginDownloadInfo.allStatus10()) {
                ToastUtil.showToast(mContext, getString(R.string.plugin_install_success));
                setResult(Activity.RESULT_OK);
                finish();
            } else if (multiPluginDownloadInfo.hasStatus8Or5()) {
                /*多插件*/
                if (!TextUtils.isEmpty(message) || multiPluginDownloadInfo.averageProgress() != 0) {
                    // The int cast drops any fraction, so an average of 33.7 shows as "33%".
                    showProgressBar(getString(R.string.download_progress, (int) multiPluginDownloadInfo.averageProgress() + "%"));
                } else {
                    showProgressBar();
                }
            }
            /*依次安装附加插件*/
            if (status == 4) {
                if (ListUtil.isEmpty(startPluginParam.extraParamList)) {
                    return;
                }
                if (extraParamIndex < 0 && TextUtils.equals(packageName, startPluginParam.pluginName)) {
                    extraParamIndex = 0;
                    StartPluginParam param = startPluginParam.extraParamList.get(0);
                    String pluginName = param.pluginName;
                    String pluginUiType = param.pluginUiType;
                    // An empty prodId on the extra falls back to the stored info of the package
                    // that just reported status 4, that is, the previous plugin in the chain.
                    String prodId = (TextUtils.isEmpty(param.prodId) ? "" : param.prodId);
                    if (StringUtil.isNullOrEmpty(prodId)) {
                        PluginInfoEntity pluginInfo = PluginApiManager.getInstance().getPluginInfo(packageName);
                        if (pluginInfo != null) {
                            prodId = pluginInfo.getProdId();
                        }
                    }
                    pluginUpdateHelper.startPluginUpdate(pluginName, null, prodId,
                            pluginUiType, true, true, "extraParamListCurIndex-less");
                } else if (extraParamIndex >= 0 && extraParamIndex < (startPluginParam.extraParamList.size() - 1)
                        && TextUtils.equals(packageName, startPluginParam.extraParamList.get(extraParamIndex).pluginName)) {
                    extraParamIndex += 1;
                    StartPluginParam param = startPluginParam.extraParamList.get(extraParamIndex);
                    String pluginName = param.pluginName;
                    String pluginUiType = param.pluginUiType;
                    String prodId = (TextUtils.isEmpty(param.prodId) ? "" : param.prodId);
                    if (StringUtil.isNullOrEmpty(prodId)) {
                        PluginInfoEntity pluginInfo = PluginApiManager.getInstance().getPluginInfo(packageName);
                        if (pluginInfo != null) {
                            prodId = pluginInfo.getProdId();
                        }
                    }
                    pluginUpdateHelper.startPluginUpdate(pluginName, null, prodId,
                            pluginUiType, true, true, "extraParamListCurIndex-greater");
                }
            }
        }

        @Override
        public void onReady(String packageName, String pluginHomeActivity) {
            LogUtil.log(TAG, "onStartPlugin packageName=" + packageName);
        }

        @Override
        public void onFailure(String packageName) {
            LogUtil.log(TAG, "onDownloadPlugin packageName=" + packageName);
            // A failure of the current extra, other than the last one, is updated at once without
            // a dialog; the main plugin or the last extra gets the update dialog instead.
            if (ListUtil.isNotEmpty(startPluginParam.extraParamList)
                    && extraParamIndex >= 0 && extraParamIndex < (startPluginParam.extraParamList.size() - 1)
                    && TextUtils.equals(packageName, startPluginParam.extraParamList.get(extraParamIndex).pluginName)) {
                /*附加插件直接更新*/
                pluginUpdateHelper.updatePlugin(packageName);
                return;
            }
            pluginUpdateHelper.showUpdateDialog(packageName);
        }
    };

    /**
     * Used for a single plugin; it reacts only to the status of the package it is given.
     */
    private final PluginUpdateHelper.PluginUpdateListener singlePluginListener = new PluginUpdateHelper.PluginUpdateListener() {
        @Override
        public void onStart(String packageName) {
            LogUtil.log(TAG, "onDownloadCancel");
            setResult(Activity.RESULT_CANCELED);
            finish();
        }

        @Override
        public void onProgress(String packageName, int status, String message, int progress) {
            // On status 10 the success toast is shown; the screen finishes with RESULT_OK at once
            // unless the plugin exists and auto-open is enabled, in which case onPluginStart
            // finishes it after startPlugin.
            if (status == 10) {
                ToastUtil.showToast(mContext, getString(R.string.plugin_install_success));
                if (PluginApiManager.getInstance().isPluginExist(packageName)) {
                    /*安装后打开插件信息*/
                    if (!startPluginParam.disableAutoOpenPluginPage) {
                        // deviceInfo may be null; it is still passed to startPlugin, and only the
                        // needCheck flag is skipped.
                        DeviceInfo deviceInfo = DeviceUtil.getDeviceInfo(mContext, startPluginParam.nodeId, false, false);
                        //标记插件版本已检查
                        startPluginParam.canUsedPluginVersionChecked = true;
                        if (deviceInfo != null) {
                            LogUtil.log(TAG, "install success needCheckStatus= " + startPluginParam.needCheckStatus);
                            deviceInfo.setNeedCheck(startPluginParam.needCheckStatus);
                        }
                        PluginApiManager.getInstance().startPlugin(mContext, deviceInfo, startPluginParam,
                                ((success, reason) -> onPluginStart(deviceInfo, success, reason)));
                    } else {
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                } else {
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            } else if (status == 9 || status == 2
                    || status == 6) {/*失败*/
                LogUtil.log(TAG, "Not SUCCESS Install plugin");
                setResult(Activity.RESULT_CANCELED);
                finish();
            } else if (status == 8 || status == 5) {/*显示进度*/
                if (TextUtils.isEmpty(message)) {
                    showProgressBar();
                } else {
                    showProgressBar(message);
                }
            }
        }

        // Opens the plugin when it exists but never sets a result or finishes the screen; the
        // widget manager is refreshed only when the start succeeds.
        @Override
        public void onReady(String packageName, String pluginHomeActivity) {
            LogUtil.log(TAG, "onStartPlugin packageName=" + packageName);
            if (PluginApiManager.getInstance().isPluginExist(packageName)) {
                DeviceInfo deviceInfo = DeviceUtil.getDeviceInfo(mContext, startPluginParam.nodeId, false, false);
                //标记插件版本已检查
                startPluginParam.canUsedPluginVersionChecked = true;
                if (deviceInfo != null) {
                    LogUtil.log(TAG, "onStartPlugin needCheckStatus= " + startPluginParam.needCheckStatus);
                    deviceInfo.setNeedCheck(startPluginParam.needCheckStatus);
                }
                PluginApiManager.getInstance().startPlugin(mContext, deviceInfo, startPluginParam,
                        (success, reason) -> {
                            LogUtil.log(TAG, "plugin onStart" + success);
                            if (success) {
                                CreateWidgetDialogManager.getInstance().refreshWidgetManager(deviceInfo);
                            }
                        });
            }
        }

        @Override
        public void onFailure(String packageName) {
            LogUtil.log(TAG, "onDownloadPlugin packageName=" + packageName);
            pluginUpdateHelper.showUpdateDialog(packageName);
        }

        // Finishes with RESULT_OK whether or not the plugin started; only the widget refresh
        // depends on success.
        private void onPluginStart(DeviceInfo device, boolean result, String reason) {
            if (result) {
                CreateWidgetDialogManager.getInstance().refreshWidgetManager(device);
            }
            setResult(Activity.RESULT_OK);
            finish();
        }
    };

    @Override
    public void onStart() {
        // Each lifecycle override brackets the superclass call with matching NBS begin and end
        // calls.
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop(){
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The extra is attached to the result before super handles the back key, so a back-key exit
     * can be told apart from the other cancels.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("is_finish_by_back_key", true);
        setResult(Activity.RESULT_CANCELED, intent);
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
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
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The touch is reported to the NBS gesture instrumentation first, then dispatched as
        // normal.
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key code is recorded before the default key handling runs.
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

}
