/*
 * Drives the connecting screen for third-party devices and what follows a link result. initData
 * reads the product id and sub type from the intent, shows the icon at once, and fetches display
 * texts in the background into mDisplayText. The text getters use that cached value first, then a
 * per-key lookup, then a string resource. On link success the class sends reports and, after 2000
 * ms, starts the device plugin. The plugin outcome decides whether to finish now, finish later
 * through mFinishOnStop (read in onPause and onStop), or open home selection. Subclasses supply
 * the device type, ids and node id.
 */
package com.hihonor.magichome.deviceconnecting.activity.base;

import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hihonor.hwddmp.discover.DeviceInfo;
import com.hihonor.magichome.ConfigInfoManager.ConfigInfoApiManager;
import com.hihonor.magichome.DevicePrivacy.DevicePrivacyApiManager;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.home.AddDeviceSelectHomeActivity;
import com.hihonor.magichome.adddevice.AddDeviceActivity;
import com.hihonor.magichome.adddevice.DeviceConnectingHAManager;
import com.hihonor.magichome.databinding.ActivityThirdDeviceConnectingBinding;
import com.hihonor.magichome.deviceconnecting.ConnectingDeviceActivityManager;
import com.hihonor.magichome.deviceconnecting.DeviceConnectingConstant.ConnectingState;
import com.hihonor.magichome.deviceconnecting.bean.DisplayTextInfo;
import com.hihonor.magichome.deviceconnecting.operator.StartPluginOperator;
import com.hihonor.magichome.deviceconnecting.utils.DetailPageExtraDataUtil;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.home.scoreguide.util.ScoreGuideUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.UiUtil;
import com.hihonor.operation.Util.SysUtil;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.LinkedHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public abstract class AbsThirdPartDeviceConnectingCommonUIActivity extends AbsDeviceConnectingCommonUIActivity {

    /**
     * Set through setFinishOnStop from the plugin callbacks. When true, onStop finishes the
     * activity in every case, while onPause finishes it only on a pad or tablet.
     */
    public boolean mFinishOnStop = false;

    /**
     * Taken first from the "Device" parcelable's sub product id, and otherwise from the
     * "subDevType" string extra; showDeviceIcon passes it on to icon loading.
     */
    public String mSubDevType;
    /**
     * Written from an io thread when the fetch in initData delivers a value. It stays null after a
     * timeout or error, so every reader must handle null and fall back to per-key lookups.
     */
    public final AtomicReference<DisplayTextInfo> mDisplayText = new AtomicReference<>();

    @Override
    public void reportExitConnecting() {
        // Reports the back action as a named click, then the exit stage of the add-device flow.
        HAUtil.reportViewClickWithName("010003141",
                null, "lampConnectBack");
        DeviceConnectingHAManager.getInstance().reportAddDeviceStage(1,
                "exit_third_device_connect_page", "0", null);
    }

    @Override
    public void initData() {
        super.initData();
        // Stage 0 goes out before the stage 1 enter event. errMap carries isConnectStart only when
        // shouldReportConnectStart returns true, which is the default.
        DeviceConnectingHAManager.getInstance().reportAddDeviceStage(0, "", "0", null);
        LinkedHashMap<String, String> errMap = DeviceConnectingHAManager.buildErrMsgMap(null);
        if (shouldReportConnectStart()) {
            errMap.put("isConnectStart", String.valueOf(true));
        }
        DeviceConnectingHAManager.getInstance().reportAddDeviceStage(1,
                "enter_third_device_connect_page", "0", errMap);
        // If the extra is missing or is not a DeviceInfo, mSubDevType stays unset and the
        // "subDevType" extra is tried instead.
        Parcelable deviceObj = IntentHelper.getParcelableSafe(getIntent(), "Device");
        if (deviceObj instanceof DeviceInfo) {
            DeviceInfo deviceInfo = (DeviceInfo)deviceObj;
            mSubDevType = deviceInfo.getSubProductId();
        }
        // prodId has to be set here, before showDeviceIcon and the display-text fetch, because
        // both of them read it.
        prodId = IntentHelper.getStringSafe(getIntent(), "prdId");
        if (TextUtils.isEmpty(mSubDevType)) {
            mSubDevType = IntentHelper.getStringSafe(getIntent(),
                    "subDevType");
        }
        // The icon is loaded at once, before display texts arrive. It depends only on prodId and
        // mSubDevType.
        showDeviceIcon(ConnectingState.STATE_CONNECTING,
                ((ActivityThirdDeviceConnectingBinding) binding).connectNormalView.getDeviceIconView());

        // Turns the callback API into a Single that emits whatever the callback returns. RxJava 3
        // emitters reject null values, so a null result lands in the error handler rather than in
        // mDisplayText. If no answer comes within 3 seconds, the timeout also goes to the error
        // handler. Both parts run on io threads, so initData does not wait for them.
        Single.create(emitter -> {
            LogUtil.infoFormat("DeviceConnectingCommonTag", true, "initData, start get displayText emitter, prodId is: "
                    + prodId);
            ConfigInfoApiManager.getInstance().getDisplayTextApi().getValueAsync(this.prodId,
                    DisplayTextInfo.class, (errCode, displayTextInfo) -> {
                LogUtil.infoFormat("DeviceConnectingCommonTag", true,
                        "initData, get displayText emitter success, prodId is: " + prodId
                        + ", value is: " + (displayTextInfo == null));
                emitter.onSuccess(displayTextInfo);
            });
        }).timeout(3L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(o -> {
                    LogUtil.infoFormat("DeviceConnectingCommonTag", true,
                            "initData, get displayText subscribe success, prodId is: " + prodId
                            + ", value is: " + (o == null));
                    // Any text getter that runs before this point takes the per-key lookup path
                    // instead of the cache.
                    mDisplayText.set((DisplayTextInfo)o);
                }, throwable -> {
                    LogUtil.error("DeviceConnectingCommonTag",
                            "initData, get displayText failed, throwable is: "
                                    + throwable.getMessage());
                });
        LogUtil.infoFormat("DeviceConnectingCommonTag", true, "initData, prodId is {}, mSubDevType is {}",
                prodId, mSubDevType);
    }

    /**
     * Resolves the product name in this order: cached prdName, then a lookup of the "prdName" key,
     * then getDeviceName(getNodeId()). For example, with no cache and an empty answer from the
     * API, the result is the device name for the current node id.
     */
    public String getProductName() {
        if (mDisplayText != null && mDisplayText.get() != null
                && StringUtil.isNotEmpty(mDisplayText.get().getPrdName())) {
            return mDisplayText.get().getPrdName();
        }
        AtomicReference<String> result = new AtomicReference<>();
        // The lambda receives a latch and counts it down only inside the callback, after result is
        // final. The value read on return is therefore the callback's value, with the device-name
        // fallback already applied.
        UiUtil.runAndWait(latch -> ConfigInfoApiManager.getInstance().getDisplayTextApi()
                .getDisplayText(prodId, "prdName", (errCode, displayText) -> {
                    result.set(displayText);
                    if (StringUtil.isEmpty(result.get())) {
                        result.set(getDeviceName(getNodeId()));
                    }
                    latch.countDown();
                }));
        return result.get();
    }

    @Override
    public String getDeviceName(String nodeId) {
        // Adds no behaviour beyond the parent's lookup.
        return super.getDeviceName(nodeId);
    }

    @Override
    public String getStateTitle(ConnectingState state) {
        // Only the failure state has a title; every other state gets an empty string.
        if (state == ConnectingState.STATE_CONNECT_FAIL) {
            return getString(R.string.adddevice_connected_fail);
        } else {
            return "";
        }
    }

    @Override
    public String getStateSubTitle(ConnectingState state) {
        // Only the connecting state has a subtitle.
        if (state == ConnectingState.STATE_CONNECTING) {
            return this.getString(R.string.magic_link_connecting);
        }
        return "";
    }

    @Override
    public String getConnectingMessage(ConnectingState state) {
        // Each state follows the same chain: cached text, then a per-key lookup that is waited
        // for, then a string resource when the lookup gives an empty value. The connecting state
        // uses the "deviceConnecting" key.
        if (state == ConnectingState.STATE_CONNECTING) {
            if (mDisplayText != null && mDisplayText.get() != null
                    && StringUtil.isNotEmpty(mDisplayText.get().getDeviceConnecting())) {
                return mDisplayText.get().getDeviceConnecting();
            }
            AtomicReference<String> result = new AtomicReference<>();
            UiUtil.runAndWait(
                    e -> ConfigInfoApiManager.getInstance().getDisplayTextApi()
                            .getDisplayText(prodId, "deviceConnecting",
                            (errCode, displayText) -> {
                        result.set(displayText);
                        e.countDown();
                    }));
            if (TextUtils.isEmpty(result.get())) {
                result.set(this.getString(R.string.magic_link_progress_tip));
            }
            return result.get();
        } else if (state == ConnectingState.STATE_CONNECT_FAIL) {
            // The failure state uses the "deviceConnectFail" key and its own cached field.
            if (mDisplayText != null && mDisplayText.get() != null
                    && StringUtil.isNotEmpty(mDisplayText.get().getDeviceConnectFail())) {
                return mDisplayText.get().getDeviceConnectFail();
            }
            AtomicReference<String> result = new AtomicReference<>();
            UiUtil.runAndWait(
                    e -> ConfigInfoApiManager.getInstance().getDisplayTextApi()
                            .getDisplayText(prodId, "deviceConnectFail",
                            (errCode, displayText) -> {
                        result.set(displayText);
                        e.countDown();
                    }));
            if (TextUtils.isEmpty(result.get())) {
                // The fallback formats the failure tip resource with the numbers 1 to 5 as its
                // arguments.
                result.set(this.getString(R.string.third_device_connect_fail_tips_3,
                        1, 2, 3, 4, 5));
            }
            return result.get();
        } else {
            // Every state other than connecting and failure gets no message.
            return "";
        }
    }

    /**
     * Builds the plugin parameters from the subclass getters. getProductName may wait for a lookup
     * while these parameters are filled in.
     */
    public void startPlugin() {
        StartPluginOperator.Params params = new StartPluginOperator.Params();
        params.devId = getConnectDeviceId();
        params.devName = getProductName();
        params.devType = getDeviceType();
        params.nodeId = getNodeId();
        params.prodId = prodId;
        if (isScreenDevice()) {
            // Only screen devices get extra detail-page data.
            params.detailPageExtraData = DetailPageExtraDataUtil.buildKongShuExtraData();
        }
        // The local UI type is read once, before the asynchronous check starts, and the callback
        // reuses that value.
        boolean isH5 = TextUtils.equals("H5",
                DeviceUtil.getUiTypeLocal(this, prodId));

        StartPluginOperator startPluginOperator = new StartPluginOperator(params);
        startPluginOperator.checkAndStartPlugin(this,
                new DeviceCallback<Boolean>() {

                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        LogUtil.info("DeviceConnectingCommonTag", "check and start plugin: " + aBoolean);
                        // Success with an H5 UI keeps the page open and lets onStop or onPause
                        // finish it. Success without H5 finishes at once. A false result goes to
                        // the home-selection flow.
                        if (aBoolean) {
                            if (isH5) {
                                setFinishOnStop(AbsThirdPartDeviceConnectingCommonUIActivity.this,
                                        true);
                            } else {
                                AbsThirdPartDeviceConnectingCommonUIActivity.this.finish();
                            }
                        } else {
                            finishAfterPluginFail(
                                    AbsThirdPartDeviceConnectingCommonUIActivity.this);
                        }
                    }

                    @Override
                    public void onFail(String errorCode, String errorMessage) {
                        LogUtil.info("DeviceConnectingCommonTag", "start plugin onFail errorCode: " + errorCode);
                        // On failure, finish-on-stop is armed only for an error code accepted by
                        // isResultCode1000; any other code leaves the activity open and unarmed.
                        if (startPluginOperator.isResultCode1000(errorCode)) {
                            setFinishOnStop(AbsThirdPartDeviceConnectingCommonUIActivity.this, true);
                        }
                    }
                });
    }

    /**
     * The returned value is a Gravity constant: failure text aligns to the start, and all other
     * states are centered horizontally.
     */
    @Override
    public int getStateColor(ConnectingState state) {
        if (state == ConnectingState.STATE_CONNECT_FAIL) {
            return Gravity.START;
        } else {
            return Gravity.CENTER_HORIZONTAL;
        }
    }

    @Override
    public void showDeviceIcon(ConnectingState state, ImageView iv) {
        // Only the connecting state loads an icon, and it needs prodId and mSubDevType set
        // beforehand, as initData does.
        if (state != ConnectingState.STATE_CONNECTING) {
            return;
        }
        ((ActivityThirdDeviceConnectingBinding) binding).connectNormalView.loadDeviceIcon(prodId, "Icon_XXL.png",
                mSubDevType);
    }

    /**
     * Collects the device details into an intent for the home-selection screen. It is called on a
     * pool thread, so the launch and the finish are posted to the UI thread.
     */
    public final void startAddDeviceSelectHome() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), AddDeviceSelectHomeActivity.class);
        intent.putExtra("prodId", prodId);
        intent.putExtra("deviceType", getDeviceType());
        intent.putExtra("nodeId", getNodeId());
        intent.putExtra("deviceNAME", getProductName());
        intent.putExtra("deviceIdHash", getDeviceIdHash());
        // The deviceID extra is added only when the id is non-empty; otherwise an error is logged
        // and the extra is left out.
        if (!TextUtils.isEmpty(getConnectDeviceId())) {
            intent.putExtra("deviceID", getConnectDeviceId());
        } else {
            LogUtil.error("DeviceConnectingCommonTag", "deviceId is null");
        }
        intent.putExtra("isScreenDevice", isScreenDevice());
        intent.putExtra("isRealDeviceName", isRealDeviceName());
        UiUtil.runOnUiThread(getActivity(), () -> this.finishWithIntent(intent));
    }

    @Override
    public void onLinkSuccess() {
        // The order is: parent handling, privacy result, connection-result event, stage 2 report,
        // success report through runTask, and then the plugin start 2000 ms later.
        super.onLinkSuccess();
        DevicePrivacyApiManager.getInstance().handleDealResult(this, getConnectDeviceId(),
                null);
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("eventTag", "020000114");
        map.put("eventDesc", "connApOrCoapResult");
        map.put("operName", "connApOrCoapResult");
        map.put("operResult", "success");
        map.put("devType", getDeviceType());
        map.put("productID", prodId);
        HAUtil.reportEvent880012100(map);
        LinkedHashMap<String, String> stageMap = null;
        // Only child watch types attach isConnectSuccess to the stage 2 report; for all other
        // types stageMap stays null.
        if (DeviceUtil.isChildWatchDevice(getDeviceType())) {
            stageMap = DeviceConnectingHAManager.buildErrMsgMap(null);
            stageMap.put("isConnectSuccess", String.valueOf(true));
        }
        DeviceConnectingHAManager.getInstance().reportAddDeviceStage(2, "", "0", stageMap);
        runTask(() -> reportChildWatchConnected());
        UiUtil.postDelayed(this::startPlugin, 2000L);
    }

    public final void reportChildWatchConnected() {
        // reportSuccess is sent only when the device type is not a child watch; child watches
        // instead carry their success flag on the stage 2 report.
        if (!DeviceUtil.isChildWatchDevice(getDeviceType())) {
            DeviceConnectingHAManager.getInstance().reportSuccess();
        }
    }

    @Override
    public void onLinkFail() {
        super.onLinkFail();
        // Sends the same event as the success path, with operResult set to failure.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("eventTag", "020000114");
        map.put("eventDesc", "connApOrCoapResult");
        map.put("operName", "connApOrCoapResult");
        map.put("operResult", "failure");
        map.put("devType", getDeviceType());
        map.put("productID", prodId);
        HAUtil.reportEvent880012100(map);
    }

    @Override
    public void onCancelLink() {
        // 选择返回首页
        ARouter.getInstance()
                .build("/HomePage/main")
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .navigation();
        finish();
    }

    @Override
    public void onRetryLink() {
        // 连接失败重试
        Intent checkIntent = new Intent(this, AddDeviceActivity.class);
        // The product id is sent in the "devType" extra.
        checkIntent.putExtra("devType", prodId);
        // BLE products pass on this activity's not_check_exist_mac extra unchanged.
        if (ConnectingDeviceActivityManager.isBleDevice(prodId)) {
            checkIntent.putExtra("not_check_exist_mac",
                    IntentHelper.getStringSafe(getIntent(),
                    "not_check_exist_mac"));
        }
        checkIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        IntentHelper.startActivitySafe(this, checkIntent, "DeviceConnectingCommonTag");
        finish();
    }

    /**
     * Starts the target and then finishes this activity; callers run it on the UI thread.
     */
    public final void finishWithIntent(Intent intent) {
        IntentHelper.startActivitySafe(getActivity(), intent, "DeviceConnectingCommonTag");
        finish();
    }

    /**
     * Used when the plugin check returns false, and leads into the home-selection flow.
     */
    public static void finishAfterPluginFail(AbsThirdPartDeviceConnectingCommonUIActivity activity) {
        activity.startSelectHomeActivity();
    }

    public static void setFinishOnStop(AbsThirdPartDeviceConnectingCommonUIActivity activity, boolean result) {
        activity.mFinishOnStop = result;
    }

    /**
     * Records the add-device success for the score guide, then builds the intent on a pool thread.
     */
    private void startSelectHomeActivity() {
        LogUtil.info("DeviceConnectingCommonTag", "--- startSelectHomeActivity---");
        ScoreGuideUtil.onAddDeviceSuccess();
        ThreadPoolManager.getInstance().execute(() -> this.startAddDeviceSelectHome());
    }

    @Override
    public void onPause() {
        super.onPause();
        // When finish-on-stop is armed, pads finish as soon as the activity pauses, while other
        // devices wait for onStop.
        boolean isPad = SysUtil.isPadOrTablet(mContext);
        LogUtil.info("DeviceConnectingCommonTag", "onStop: " + mFinishOnStop + "--isPad:" + isPad);
        if (mFinishOnStop && isPad) {
            finish();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtil.info("DeviceConnectingCommonTag", "onStop: " + mFinishOnStop);
        // Set by the plugin callbacks, so the H5 plugin page or the plugin started after error
        // 1000 replaces this screen once it is hidden.
        if (mFinishOnStop) {
            finish();
        }
    }

    /**
     * Subclasses supply these values; they feed the plugin parameters, the home-selection intent
     * and the reports.
     */
    public abstract String getDeviceType();

    public abstract String getConnectDeviceId();

    public abstract String getDeviceIdHash();

    public abstract String getNodeId();

    /**
     * Default hooks: not a screen device, no real device name, and the connect-start flag
     * reported.
     */
    public boolean isScreenDevice() {
        return false;
    }

    public boolean isRealDeviceName() {
        return false;
    }

    public boolean shouldReportConnectStart() {
        return true;
    }

    /**
     * By default the task runs inline on the calling thread.
     */
    public void runTask(Runnable runnable) {
        runnable.run();
    }
}
