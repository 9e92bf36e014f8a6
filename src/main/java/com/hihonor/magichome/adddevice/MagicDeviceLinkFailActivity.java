/*
 * Shows the failure page after a phone-to-device connection fails: device icon, a help-center link
 * and a detail tip, with buttons to retry or go home. initData reads prdId, subDevType,
 * fromDeviceGuidePage and an optional NfcInfoBean from the launch intent. The detail tip is a
 * local password-error string when the intent's ErrorInfoBean code is "ERROR_CONFIG_PWD".
 * Otherwise a display-text request runs on a pool thread, and its callback, showConnectFailTip,
 * posts the text to the UI thread. Retry picks its target page by whether NFC info was present,
 * and both retry and leaving post FinishPageEvent(2) before finishing.
 */
package com.hihonor.magichome.adddevice;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.hihonor.magichome.ConfigInfoManager.ConfigInfoApiManager;
import com.hihonor.magichome.R;
import com.hihonor.magichome.SimpleEventBus.base.SimpleEventBus;
import com.hihonor.magichome.SimpleEventBus.events.FinishPageEvent;
import com.hihonor.magichome.activity.base.BaseMvvmActivity;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.databinding.ActivityMagicDeviceLinkFailBinding;
import com.hihonor.magichome.deviceconnecting.operator.bean.ErrorInfoBean;
import com.hihonor.magichome.nfc.bean.NfcInfoBean;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.UiUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.Serializable;

/**
 * 手机连接设备失败页面
 */
@NBSInstrumented
public class MagicDeviceLinkFailActivity extends BaseMvvmActivity<ActivityMagicDeviceLinkFailBinding> {
    /**
     * Used for the icon, the fail-text request and the retry intent.
     */
    public String prdId;
    public String subDevType;
    public boolean fromDeviceGuidePage;
    /**
     * Stays null unless the launch intent carried an NfcInfoBean; that decides which page
     * retryLinkDevice opens.
     */
    public NfcInfoBean nfcInfo;

    /**
     * Called from the subtitle span's click handler; delegates to the private openFeedbackDetail.
     */
    public static void openFeedbackPage(MagicDeviceLinkFailActivity activity) {
        activity.openFeedbackDetail();
    }

    @Override
    public int getResId() {
        return R.layout.activity_magic_device_link_fail;
    }

    @Override
    public void initData() {
        super.initData();
        // Registers this activity as the click listener, so taps on bound views reach onClick
        // below.
        binding.setListener(this);
        binding.appBar.setAppBarListener(this);
        prdId = IntentHelper.getStringSafe(getIntent(), "prdId");
        subDevType = IntentHelper.getStringSafe(getIntent(), "subDevType");
        fromDeviceGuidePage = IntentHelper.getBooleanSafe(getIntent(), "fromDeviceGuidePage", false);
        // The instanceof check means a missing or differently typed extra leaves nfcInfo null.
        Serializable nfcObj = IntentHelper.getSerializableSafe(getIntent(), "nfcInfo");
        if (nfcObj instanceof NfcInfoBean) {
            nfcInfo = (NfcInfoBean) nfcObj;
        }
        binding.connectNormalView.setUiType(1);
        binding.connectNormalView.setTitle(getString(R.string.adddevice_connected_fail));
        // Tapping the help-center span opens the feedback page. updateDrawState keeps the default
        // link styling from super but removes the underline.
        binding.connectNormalView.setSubTitleSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                NBSActionInstrumentation.onClickEventEnter(widget);
                MagicDeviceLinkFailActivity.openFeedbackPage(MagicDeviceLinkFailActivity.this);
                NBSActionInstrumentation.onClickEventExit();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        }, R.string.check_help_center, R.string.help_center);
        binding.connectNormalView.loadDeviceIcon(prdId, "Icon_XXL.png", subDevType);
        ErrorInfoBean errorInfoBean;
        // The instanceof check guards the cast; any other value, including none, yields null.
        if (IntentHelper.getSerializableSafe(getIntent(), "errorInfo") instanceof ErrorInfoBean) {
            errorInfoBean = (ErrorInfoBean) IntentHelper.getSerializableSafe(getIntent(), "errorInfo");
        } else {
            errorInfoBean = null;
        }
        String errorTips = "";
        // Only the code "ERROR_CONFIG_PWD" produces a local tip; any other code, or no error info,
        // falls through to the remote request.
        if (errorInfoBean != null && "ERROR_CONFIG_PWD".equals(errorInfoBean.getErrorCode())) {
            errorTips = getString(R.string.magichome_connect_pwd_error);
        }
        if (!TextUtils.isEmpty(errorTips)) {
            binding.connectNormalView.setDetailVisible(true);
            binding.connectNormalView.setDetailText(errorTips, Gravity.START);
        } else {
            // The request runs off the UI thread; its result arrives in showConnectFailTip.
            ThreadPoolManager.getInstance().execute(this::requestDeviceConnectFailInfo);
        }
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
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Back leaves through the same path as the cancel button instead of just closing this
        // page.
        jumpToMainPage();
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        super.onClick(v);
        int viewId = v.getId();
        // The title-bar back button and the cancel button share one exit path.
        if (viewId == R.id.titlebar_back || viewId == R.id.btn_link_cancel) {
            jumpToMainPage();
        } else if (viewId == R.id.btn_link_retry) {
            retryLinkDevice();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    private void jumpToMainPage() {
        LogUtil.logInfo(TAG, "intent to MainActivity");
        // CLEAR_TOP brings the main page forward and removes activities above it; the
        // FinishPageEvent(2) then lets observers close their pages before this one finishes.
        ARouter.getInstance().build("/HomePage/main").addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation();
        SimpleEventBus.notifyObservers(new FinishPageEvent(2));
        finish();
    }

    private void openFeedbackDetail() {
        HAUtil.reportViewClickWithName("010000955", null, "add_device_toolbar_info");
        // The intent comes from a service lookup, and the title and FAQ type extras are added on
        // top of it.
        Intent intent = Server.intentService.get().getFeedbackDetailIntent(mContext);
        String feedbackTitle = getResources().getString(R.string.adddevice_help_feedback);
        intent.putExtra("FAQ_DETAIL_TITLE", feedbackTitle);
        intent.putExtra("FAQ_TYPE", "1");
        // setFlags replaces any flags the returned intent already had, leaving only NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        IntentHelper.startActivitySafe(this, intent, TAG);
    }

    public final void requestDeviceConnectFailInfo() {
        // Passes showConnectFailTip as the callback, so the tip is shown whenever the display-text
        // API answers.
        ConfigInfoApiManager.getInstance().getDisplayTextApi().getDisplayText(prdId, "deviceConnectFail", this::showConnectFailTip);
    }

    /**
     * Can be called from a background thread, so the view is changed only through runOnUiThread.
     * Null or empty tips are replaced by a fallback string formatted with the arguments 1 to 5.
     */
    public final void showConnectFailTip(int code, String tips) {
        String finalTips = tips;
        if (TextUtils.isEmpty(tips)) {
            finalTips = getString(R.string.third_device_connect_fail_tips_3, 1, 2, 3, 4, 5);
        }
        // The copy is made because the lambda needs a variable that is not reassigned.
        String finalTips1 = finalTips;
        UiUtil.runOnUiThread(this, () -> {
            binding.connectNormalView.setDetailVisible(true);
            binding.connectNormalView.setDetailText(finalTips1, Gravity.START);
        });
    }

    /**
     * With NFC info the retry goes to SpecificDeviceScanActivity with nfcInfo and prdId. Without
     * it, AddDeviceActivity receives prdId under the key "devType".
     */
    public final void retryLinkDevice() {
        Intent intent = new Intent();
        if (nfcInfo != null) {
            intent.setClass(this, SpecificDeviceScanActivity.class);
            intent.putExtra("nfcInfo", nfcInfo);
            intent.putExtra("prdId", prdId);
            // The debug log includes the whole NfcInfoBean serialized as JSON.
            LogUtil.logDebug(TAG, "retryLinkDevice nfcInfo: " + prdId + ", " + new Gson().toJson(nfcInfo));
        } else {
            intent.setClass(this, AddDeviceActivity.class);
            intent.putExtra("devType", prdId);
        }
        // NEW_TASK together with CLEAR_TOP reuses an existing instance of the target page,
        // dropping the activities above it.
        intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        IntentHelper.startActivitySafe(this, intent, TAG);
        // Observers are notified before this page finishes, matching the exit path in
        // jumpToMainPage.
        SimpleEventBus.notifyObservers(new FinishPageEvent(2));
        finish();
    }
}
