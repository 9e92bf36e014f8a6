/*
 * Shows the success screen after a watch share request is accepted, then decides where the user
 * goes next. initData copies device identifiers from the intent into fields that every later
 * callback reads. With a familyId extra, bindToFamily asks FamilyService to add the device to that
 * family; the response handler and the error handler both call launchWatchHomePage, and its plugin
 * callback reports stage 2 and overall success, then finishes. Without a familyId,
 * DeviceUtil.getUiType picks the next step: for aRouter or RN the family-selection screen opens
 * after three seconds, and for any other type, or on failure, the activity simply finishes.
 */
package com.hihonor.magichome.adddevice;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.base.bean.WatchHomeInfo;
import com.hihonor.magichome.databinding.ActivityWatchShareSuccessBinding;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.devicemanager.manager.DeviceCallbackBackToUIThread;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.family.network.request.SetMemberDevicesRequestBean;
import com.hihonor.magichome.family.network.service.FamilyService;
import com.hihonor.magichome.familyspace_api.IFamilySpaceService;
import com.hihonor.magichome.home.family.receiver.FamilySpaceActRefreshEvent;
import com.hihonor.magichome.home.scoreguide.util.ScoreGuideUtil;
import com.hihonor.magichome.homemanager.HomeDataCacher;
import com.hihonor.magichome.network.RetrofitServiceManager;
import com.hihonor.magichome.pluginmanager.WatchChildHomePageLauncher;
import com.hihonor.magichome.pluginmanager.bean.StartPluginParam;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.KExt;
import com.hihonor.magichome.utils.LogUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@NBSInstrumented
public class WatchShareSuccessActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "WatchScanTag_WatchShareSuccessTag";

    public ActivityWatchShareSuccessBinding binding;

    /**
     * deviceId, productId, nodeId and deviceName are filled in initData from the extras devId, p,
     * nodeId and deviceName; the bind request, the family-selection intent and the watch home info
     * read them later.
     */
    public String deviceId;

    public String productId;

    public String nodeId;

    public String deviceName;

    /**
     * A main-looper handler, used only to delay opening the family-selection screen by 3000 ms.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void setContentView() {
        binding = DataBindingUtil.setContentView(this, getResId());
    }

    @Override
    public int getResId() {
        return R.layout.activity_watch_share_success;
    }

    @Override
    public void initData() {
        DeviceConnectingHAManager.getInstance().reportApplyResultStage(0, "", "0", null);
        DeviceConnectingHAManager.getInstance().reportApplyResultStage(1, "watch_share_suc", "0", null);
        // The product id arrives under the key p here, while the fail screen reads prdId.
        deviceId = IntentHelper.getStringSafe(getIntent(), "devId");
        productId = IntentHelper.getStringSafe(getIntent(), "p");
        nodeId = IntentHelper.getStringSafe(getIntent(), "nodeId");
        deviceName = IntentHelper.getStringSafe(getIntent(), "deviceName");
        String familyId = IntentHelper.getStringSafe(getIntent(), "familyId");
        String subDevType = IntentHelper.getStringSafe(getIntent(), "subDevType");
        binding.connectNormalView.setUiType(1);
        binding.connectNormalView.loadDeviceIcon(productId, "Icon_XL.png", subDevType);
        // The view shows the success state with the progress indicator hidden, because no further
        // waiting is shown on this screen.
        binding.connectNormalView.showConnectSuccess();
        binding.connectNormalView.setTitle(getString(R.string.magichome_wshare_apply_scuess));
        binding.connectNormalView.setSubTitleVisible(false);
        binding.connectNormalView.setDetailVisible(false);
        binding.connectNormalView.setProgressVisible(false);

        // A non-empty familyId means the target family is already known, so the device is bound
        // directly; an empty or missing one leads to asking for the UI type instead.
        if (!TextUtils.isEmpty(familyId)) {
            bindToFamily(familyId, deviceId);
        } else {
            // getUiType reports a type string for productId, and that string decides whether a
            // family still has to be chosen.
            DeviceUtil.getUiType(this, productId, new DeviceCallbackBackToUIThread<String>(new
                    DeviceCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    LogUtil.logInfo(TAG, "onClickCard, getUiType, onSuccess, data = " + data);
                    // Called on every success, before the branch on the type string.
                    ScoreGuideUtil.onAddDeviceSuccess();
                    if ("aRouter".equals(data) || "RN".equals(data)) {
                        // Only aRouter and RN lead to family selection. For example, data RN waits
                        // 3000 ms on mainHandler and then opens WatchShareSelectFamilyActivity,
                        // while any other string finishes at once. this::openSelectFamilyPage
                        // refers to the anonymous callback's own private method.
                        mainHandler.postDelayed(this::openSelectFamilyPage, 3000);
                    } else {
                        finish();
                    }
                }

                @Override
                public void onFail(String errCode, String errInfo) {
                    // On failure the activity finishes without a stage-2 report from this path.
                    LogUtil.logError(TAG, "onClickCard, getUiType, onSuccess, errorInfo = " + errInfo);
                    finish();
                }

                private void openSelectFamilyPage() {
                    // Passes the same four identifiers on, under the same extra keys initData read
                    // them from.
                    Intent intent = new Intent();
                    intent.putExtra("devId", deviceId);
                    intent.putExtra("p", productId);
                    intent.putExtra("nodeId", nodeId);
                    intent.putExtra("deviceName", deviceName);
                    intent.setClass(WatchShareSuccessActivity.this, WatchShareSelectFamilyActivity.class);
                    IntentHelper.startActivitySafe(WatchShareSuccessActivity.this, intent, TAG);
                    // Stage 2 is reported here because this path never reaches onPluginLaunched.
                    DeviceConnectingHAManager.getInstance().reportApplyResultStage(2, "", "0", null);
                    finish();
                }
            }));
        }
    }

    /**
     * Builds a one-element member-devices request for the family with operation type 1, sends it,
     * and reports the family binding through HAUtil. The stage-1 report carries familyId in an
     * ordered extra map.
     */
    public final void bindToFamily(String familyId, String devId) {
        LinkedHashMap<String, String> extra = new LinkedHashMap<>();
        extra.put("familyId", familyId);
        DeviceConnectingHAManager.getInstance().reportApplyResultStage(1, "watch_share_suc_bind_family", "0", extra);
        SetMemberDevicesRequestBean setMemberDevicesRequestBean = new SetMemberDevicesRequestBean();
        setMemberDevicesRequestBean.setFamilyId(familyId);
        List<String> devIdList = new ArrayList<>();
        devIdList.add(devId);
        setMemberDevicesRequestBean.setDevIdList(devIdList);
        setMemberDevicesRequestBean.setOperationType(1);

        final FamilyService familyService =
                RetrofitServiceManager.getInstance().getService(FamilyService.class);
        // Without a service instance nothing is sent and the method returns before the HAUtil
        // report. No handler then calls launchWatchHomePage, so the screen stays open.
        if (familyService == null) {
            return;
        }

        // The success handler and the error handler both end in launchWatchHomePage, so the watch
        // homepage opens whether or not the bind succeeded.
        familyService.setMemberDevices(setMemberDevicesRequestBean)
                .subscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(responseEntity -> onBindMemberResponse(familyId, responseEntity), this::onBindMemberError);

        // Runs straight after subscribing, without waiting for the response. The device type falls
        // back to watch when no cached DeviceInfo matches nodeId.
        DeviceInfo deviceInfo = HomeRepository.getInstance(this).getDevInfoByNodeId(nodeId);
        String deviceType = deviceInfo != null ? deviceInfo.getDeviceType() : "watch";
        HAUtil.reportFamilyMemberDevice(familyId, devId, deviceName, deviceType, "watch");
    }

    /**
     * Error code "0" counts as success: family-space screens are told to refresh through EventBus,
     * and, if a family-space service is present, it updates its functions for the new parent
     * device. Any other code skips both steps but still launches the homepage.
     */
    public final void onBindMemberResponse(String familyId, ResponseEntity responseEntity) throws Throwable {
        LogUtil.logInfo(TAG, "bindMember errorCode: " + responseEntity.getErrorCode());
        if ("0".equals(responseEntity.getErrorCode())) {
            EventBus.getDefault().post(new FamilySpaceActRefreshEvent(true));
            KExt.ifPresent(IFamilySpaceService.get(), mine -> notifyBindNewParent(familyId, mine));
        }
        launchWatchHomePage();
    }

    public final void onBindMemberError(Throwable throwable) throws Throwable {
        launchWatchHomePage();
    }

    public static void notifyBindNewParent(String familyId, IFamilySpaceService mine) {
        mine.updateFunctionWhenBindNewParentDevice(familyId);
    }

    /**
     * Packs the identifiers taken from the intent, plus the cached default home id, into
     * WatchHomeInfo. It then launches the child-watch plugin with device type 10Q and the
     * from-bind flag set; onPluginLaunched runs from the launcher's callback.
     */
    public final void launchWatchHomePage() {
        // jump to child health cwatch homepage
        WatchHomeInfo watchHomeInfo = new WatchHomeInfo();
        watchHomeInfo.setNodeId(nodeId);
        watchHomeInfo.setDeviceId(deviceId);
        watchHomeInfo.setDeviceName(deviceName);
        watchHomeInfo.setProductId(productId);
        watchHomeInfo.setHomeId(HomeDataCacher.getInstance().getDefaultHomeId());
        WatchChildHomePageLauncher.launchWithUploadWatchInfo(this,
                StartPluginParam.newBuilder().setWatchHomeInfo(watchHomeInfo)
                        .setNodeId(nodeId).setDevType("10Q").setProdId(productId)
                        .setIsFromBindWhenOpenCWatch(true)
                        .build(), o -> onPluginLaunched(o));
    }

    /**
     * The last step of the bind path: it reports stage 2, then overall success, then finishes.
     */
    public final void onPluginLaunched(Object o) {
        LogUtil.logInfo(TAG, "launchWithDownloadPage callback: " + o);
        DeviceConnectingHAManager.getInstance().reportApplyResultStage(2, "", "0", null);
        DeviceConnectingHAManager.getInstance().reportSuccess();
        finish();
    }

    @Override
    public void initView() {
        // Only the app bar is given a listener, so titlebar_back is the only id that onClick acts
        // on.
        binding.appBar.setAppBarListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Nothing is reported here; stage 2 comes from onPluginLaunched or openSelectFamilyPage
        // instead.
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // The back arrow reports the stage-1 exit tag and finishes; any other id passes through
        // with only the instrumentation calls.
        if (v.getId() == R.id.titlebar_back) {
            DeviceConnectingHAManager.getInstance().reportApplyResultStage(1, "watch_exit_share_result", "0", null);
            finish();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Like the arrow, the hardware back key reports the stage-1 exit tag, but only after the
        // default back handling.
        DeviceConnectingHAManager.getInstance().reportApplyResultStage(1, "watch_exit_share_result", "0", null);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The creation log line sits between the instrumentation begin and end hooks, after the
        // superclass has run.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(bundle);
        LogUtil.logInfo(TAG, "WatchShareSuccessActivity onCreate");
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
