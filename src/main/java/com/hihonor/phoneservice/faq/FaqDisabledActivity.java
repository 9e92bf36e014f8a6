/*
 * Shows a placeholder screen while the FAQ SDK is unavailable, and moves on to the FAQ category
 * screen once the SDK reports success. initData checks connectivity and the SDK init code, and on
 * a retry asks the SDK again for the service URL or the module list. showStateByCode turns a code
 * into a progress, server-error or empty-state notice. initListener wraps the SDK's current
 * listener in a proxy so init results reach this screen, and onDestroy puts the wrapped listener
 * back. Clicking the notice view sets retryRequested for network and server errors and reruns
 * initData; every step uses noticeView, so initView must have run first.
 */
package com.hihonor.phoneservice.faq;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.hihonor.phoneservice.faq.base.constants.FaqConstants;
import com.hihonor.phoneservice.faq.base.entity.FaqLanguageCodeBean;
import com.hihonor.phoneservice.faq.base.network.FaqRequestManager;
import com.hihonor.phoneservice.faq.base.util.FaqCommonUtils;
import com.hihonor.phoneservice.faq.base.util.FaqSdk;
import com.hihonor.phoneservice.faq.base.util.ModuleConfigUtils;
import com.hihonor.phoneservice.faq.base.util.NoDoubleClickUtil;
import com.hihonor.phoneservice.faq.base.util.SdkListener;
import com.hihonor.phoneservice.faq.base.util.SdkListenerPoxy;
import com.hihonor.phoneservice.faq.ui.FaqCategoryActivity;
import com.hihonor.phoneservice.faq.ui.FaqCategoryWebActivity;
import com.hihonor.phoneservice.faq.utils.SdkFaqManager;
import com.hihonor.phoneservice.faq.widget.FaqNoticeView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

/**
 * not init sdk activity
 */
@NBSInstrumented
public class FaqDisabledActivity extends FaqBaseActivity implements View.OnClickListener {

    /**
     * The single notice widget for progress, error and empty states; it is found in initView and
     * is null until then.
     */
    public FaqNoticeView noticeView;

    /**
     * Set by onClick when the notice shows a server or internet error; nothing here clears it, so
     * every later initData call takes the retry branch.
     */
    public boolean retryRequested;

    public SdkListenerPoxy sdkListenerPoxy;

    /**
     * Becomes true once a retry has asked the SDK for data; from then on initData returns before
     * showStateByCode and leaves the outcome to the listener's callback.
     */
    public boolean listRequested = false;

    @Override
    public int getLayout() {
        return R.layout.faq_sdk_disabled_layout;
    }

    @Override
    public void initData() {
        setTitle(R.string.faq_sdk_category_activity_title);

        // Being offline takes precedence over any SDK state: the internet error is shown and
        // nothing is requested.
        if (!FaqCommonUtils.isConnectionAvailable(this)) {
            noticeView.showErrorCode(FaqConstants.FaqErrorCode.INTERNET_ERROR);
            return;
        }

        // When init is not done, nothing is shown here, and the notice keeps its current state
        // until the listener reports a result.
        if (FaqSdk.getSdk().initIsDone()) {
            int code = FaqSdk.getISdk().getSdkInitCode();
            // Retry actions by code: 0 reloads the list only if the screen was opened with code 6,
            // 5 fetches the service URL and 6 fetches the module list, and 5 and 6 show progress
            // first.
            if (retryRequested) {
                switch (code) {
                    case 0:
                        reloadModuleListIfNeeded();
                        break;
                    case 5:
                        noticeView.showNoticeType(FaqNoticeView.FaqNoticeType.PROGRESS);
                        FaqSdk.getISdk().getServiceUrl();
                        listRequested = true;
                        break;
                    case 6:
                        noticeView.showNoticeType(FaqNoticeView.FaqNoticeType.PROGRESS);
                        FaqSdk.getISdk().getModuleList();
                        listRequested = true;
                        break;
                    default:
                        break;
                }
            }
            if (listRequested) {
                return;
            }
            // For example, code 4 without a retry shows the init-failed icon and text.
            showStateByCode(code);
        }
    }

    /**
     * Requests the module list again when the activity was started for error code 6.
     */
    public final void reloadModuleListIfNeeded() {
        Intent intent = getIntent();
        // The extra defaults to -1, so a missing extra or any other starting code leaves the
        // screen unchanged and listRequested false.
        if (intent != null && intent.getIntExtra("code", -1) == 6) {
            noticeView.showNoticeType(FaqNoticeView.FaqNoticeType.PROGRESS);
            FaqSdk.getISdk().getModuleList();
            listRequested = true;
        }
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(FaqDisabledActivity.class.getName());
        super.onStop();
    }

    @Override
    public void initListener() {
        // Clicks on the notice view drive retries through onClick.
        noticeView.setOnClickListener(this);
        SdkListener sdkListener = FaqSdk.getSdk().getSdkListener();
        // The proxy is given the listener that was current before it, and onDestroy reinstalls
        // that listener.
        sdkListenerPoxy = new SdkListenerPoxy(sdkListener) {

            @Override
            public void onSdkInitImpl(int initCode, int code, String res) {
                // Only a fully successful result, with both codes 0, leaves this screen; any other
                // result is shown as a notice by its code.
                if (initCode == 0 && code == 0) {
                    SdkFaqManager.getManager()
                        .getISOLanguage(FaqDisabledActivity.this, new FaqRequestManager.Callback<FaqLanguageCodeBean>() {
                            @Override
                            public void onResult(Throwable throwable, FaqLanguageCodeBean data) {
                                // The language lookup is asynchronous, so a result that arrives
                                // after the screen has closed is dropped instead of starting a new
                                // screen.
                                if (isFinishing() || isDestroyed()) {
                                    return;
                                }

                                // Falls back to "en" when the lookup fails or returns no data; a
                                // language code from successful data is passed on as it is.
                                String languageCode = "en";
                                if (throwable == null && data != null) {
                                    languageCode = data.getLangCode();
                                }

                                int openType = 0;
                                Intent intent;
                                // The web category screen is chosen only when the FAQ module is
                                // configured and the open-type config has a non-empty second
                                // entry; for example, a one-element array keeps openType 0 and
                                // opens FaqCategoryActivity.
                                if (ModuleConfigUtils.isHasFaq()) {
                                    String[] moduleTypes = ModuleConfigUtils.getFaqOpenTypeConfig();
                                    if (moduleTypes.length > 1 && !TextUtils.isEmpty(moduleTypes[1])) {
                                        openType = 1;
                                    }
                                    intent = openType != 0 ? new Intent(FaqDisabledActivity.this,
                                        FaqCategoryWebActivity.class)
                                        : new Intent(FaqDisabledActivity.this, FaqCategoryActivity.class);
                                } else {
                                    intent = new Intent(FaqDisabledActivity.this, FaqCategoryActivity.class);
                                }
                                intent.putExtra("ISOLanguage", languageCode);
                                startActivity(intent);
                                // Finishing removes this placeholder from the back stack, so Back
                                // from the category screen does not return to it.
                                FaqDisabledActivity.this.finish();
                            }
                        });
                } else {
                    showStateByCode(code);
                }

            }
        };
        // Replaces the SDK's listener for the lifetime of this screen.
        FaqSdk.getSdk().setSdkListener(sdkListenerPoxy);
    }

    /**
     * Shows the notice matching the SDK init code: -1 loading, 5 and 6 server error, others empty state.
     *
     * @param code sdk init code
     */
    public final void showStateByCode(int code) {
        String noteString = getResources().getString(R.string.faq_sdk_no_feedback_module);
        int iconRes = R.drawable.faq_sdk_ic_icon_deploy_disable;
        // The text and icon start as the no-module text and the deploy-disable icon, so codes 2
        // and 3 and any unlisted code share that look; -1 returns early with progress.
        switch (code) {
            case -1:
                noticeView.showNoticeType(FaqNoticeView.FaqNoticeType.PROGRESS);
                return;
            case 2:
            case 3:
                noteString = getResources().getString(R.string.faq_sdk_no_feedback_module);
                break;
            case 4:
                iconRes = R.drawable.faq_sdk_ic_icon_initialize_disable;
                noteString = getResources().getString(R.string.faq_sdk_init_failed);
                break;
            case 5:
            case 6:
                noticeView.showErrorCode(FaqConstants.FaqErrorCode.CONNECT_SERVER_ERROR);
                break;
            default:
                break;
        }

        // Codes 5 and 6 keep the server-error notice; every other code that reaches here becomes
        // an empty-data notice with the chosen icon, a fixed icon size, a hidden contact button
        // and the chosen text.
        if (code != 5 && code != 6) {
            noticeView.showErrorCode(FaqConstants.FaqErrorCode.EMPTY_DATA_ERROR);
            noticeView.setContentImageResID(FaqConstants.FaqErrorCode.EMPTY_DATA_ERROR, iconRes);
            noticeView.setContentImageSize(FaqConstants.FaqErrorCode.EMPTY_DATA_ERROR,
                getResources().getDimensionPixelOffset(R.dimen.faq_sdk_loading_empty_icon_size));
            noticeView.setShouldHideContactUsButton(true);
            noticeView.getNoticeTextView().setText(noteString);
        }
    }

    @Override
    public void initView() {
        noticeView = findViewById(R.id.faq_disabled_noticeView);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate so the work done there is measured.
        NBSTraceEngine.startTracing(FaqDisabledActivity.class.getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onDestroy() {
        // Restores the listener that the proxy wrapped; this step is skipped if initListener never
        // ran.
        super.onDestroy();
        if (sdkListenerPoxy != null) {
            FaqSdk.getSdk().setSdkListener(sdkListenerPoxy.getSdkListener());
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Repeated taps are ignored, and onClickEventExit is still called on this early return so
        // each enter has a matching exit.
        if (NoDoubleClickUtil.isDoubleClick(v)) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (v.getId() == R.id.faq_disabled_noticeView) {
            // Only network and server errors mark a retry; other states just rerun initData, which
            // shows the state for the current code again.
            if (noticeView.getFaqErrorCode() == FaqConstants.FaqErrorCode.CONNECT_SERVER_ERROR
                || noticeView.getFaqErrorCode() == FaqConstants.FaqErrorCode.INTERNET_ERROR) {
                retryRequested = true;
            }
            initData();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(FaqDisabledActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(FaqDisabledActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(FaqDisabledActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }
}
