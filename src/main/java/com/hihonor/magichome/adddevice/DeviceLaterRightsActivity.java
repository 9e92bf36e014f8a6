/*
 * Runs the rights-confirmation wait screen shown after a device is added, moving from guide
 * loading through a confirm-right query and optional countdown polling to either a jump into the
 * device plugin or a timed-out state. initView calls observeViewModel, which creates the view
 * model and subscribes four LiveData streams; initData then requests the guide unless the network
 * is down. A guide result triggers queryAuthRights, whose answer either finishes at once or starts
 * queryRights with a countdown that later feeds the countdown text and the final flag. On success
 * a 1.5 second timer starts the plugin, and onDestroy releases that timer and the view model.
 */
package com.hihonor.magichome.adddevice;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.SecondaryActivity;
import com.hihonor.magichome.activity.base.BaseMvvmActivity;
import com.hihonor.magichome.adddevice.dialog.ConfirmRightsDialogActivity;
import com.hihonor.magichome.adddevice.models.RightsInfoAuthQuery;
import com.hihonor.magichome.adddevice.models.RightsInfoGuide;
import com.hihonor.magichome.app_api.Server;
import com.hihonor.magichome.databinding.ActivityDeviceLaterRightsBinding;
import com.hihonor.magichome.deviceconnecting.operator.StartPluginOperator;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.devicemanager.viewmodels.ImageUtil;
import com.hihonor.magichome.homemanager.NeedCheckManager;
import com.hihonor.magichome.mvvm.DeviceLaterRightsViewModel;
import com.hihonor.magichome.restful.ResponseEntity;
import com.hihonor.magichome.thirdplatforms.entity.PartnerInfo;
import com.hihonor.magichome.thirdplatforms.fragment.AccountBindFragment;
import com.hihonor.magichome.utils.HAOpsUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.NoNetworkSpUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.widget.CommonBottomMarginUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 后确权页面，展示后确权引导文案和倒计时进度，不同的状态展示不同的页面：
 * 轮询中、成功、超时失败、无网络、空页面
 */
@NBSInstrumented
@Route(path = "/device/later_device_right", name = "后确权页面", extras = 1)
public class DeviceLaterRightsActivity extends BaseMvvmActivity<ActivityDeviceLaterRightsBinding>
        implements View.OnClickListener {
    /**
     * Log tag shared by every log call here, including the static logJumpError.
     */
    private static final String TAG = "CloudConTag_" + DeviceLaterRightsActivity.class.getSimpleName();

    /**
     * Assigned only in observeViewModel; initData, trackEvent and onDestroy dereference it, so
     * initView must have run before any of them.
     */
    public DeviceLaterRightsViewModel viewModel;
    /**
     * Holds the pending success-jump timer so onDestroy can cancel it; null until
     * scheduleDetailJump runs and again after onDestroy.
     */
    public Disposable timerDisposable;
    /**
     * Countdown copied from the auth-query response and handed to queryRights; the screen's live
     * value arrives separately through updateCountDownText.
     */
    public int countDown;

    @Override
    public int getResId() {
        return R.layout.activity_device_later_rights;
    }

    /**
     * Shows the no-network page and skips the guide request when offline; otherwise the guide
     * result arrives through the observer registered in initView.
     */
    @Override
    public void initData() {
        super.initData();
        if (!SysUtil.isNetworkAvailableNow()) {
            showNoNetwork();
            return;
        }
        viewModel.requestGuide();
    }

    @Override
    public void initView() {
        super.initView();
        // Must run before trackEvent below, because trackEvent reads ids from viewModel, which
        // observeViewModel creates.
        observeViewModel();
        // The app bar reports its back button to onClick as R.id.titlebar_back through this
        // listener.
        binding.appBar.setAppBarListener(this);
        binding.tryButton.setOnClickListener(this);
        binding.btnBackHome.setOnClickListener(this);
        binding.btnTryRefresh.setOnClickListener(this);
        binding.networkError.setOnClickListener(this);
        trackEvent("enter_later_rights_page");
        CommonBottomMarginUtil.adaptBottomMargin(this, binding.tryButtonLayout);
    }

    /**
     * System back reports the exit event and then pops normally, unlike the title-bar back, which
     * jumps to the main page.
     */
    @Override
    public void onBackPressed() {
        trackEvent("exit_later_rights_page");
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Instrumentation enter and exit hooks wrap the whole dispatch so every branch is
        // recorded.
        NBSActionInstrumentation.onClickEventEnter(v);
        int resId = v.getId();
        // Both back paths report the same click code and add-device stage, differing only in the
        // label string, and then clear back to the main page.
        if (resId == R.id.titlebar_back) {
            trackEvent("exit_later_rights_page");
            HAUtil.reportClickEvent("010003141",
                    null,
                    "titlebar_back");
            DeviceConnectingHAManager.getInstance().reportAddDeviceStage(
                    1,
                    "titlebar_back",
                    "0",
                    null);
            jumpToMainActivity();
        } else if (resId == R.id.try_button) {
            trackEvent("later_rights_retry");
            binding.tvMainTitle.setText(getResources().getString(R.string.unit_second));
            binding.tvSubTitle.setText(getResources().getString(R.string.device_verification_sub_after));
            // 按钮区域隐藏
            binding.tryButtonLayout.setVisibility(View.GONE);
            binding.tvProgress.setVisibility(View.VISIBLE);
            // 数字设置为"- -"
            binding.tvProgress.setText("- -");
            viewModel.queryAuthRights();
        } else if (resId == R.id.btn_back_home) {
            trackEvent("exit_later_rights_page");
            HAUtil.reportClickEvent("010003141",
                    null,
                    "btn_back_home");
            DeviceConnectingHAManager.getInstance().reportAddDeviceStage(
                    1,
                    "btn_back_home",
                    "0",
                    null);
            jumpToMainActivity();
        } else if (resId == R.id.btn_try_refresh) {
            viewModel.requestGuide();
        } else if (resId == R.id.network_error) {
            viewModel.requestGuide();
        } else {
            LogUtil.info(TAG, "onClick else");
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP removes activities stacked above the main page when it is already in
     * the task, and finish() closes this page in either case.
     */
    private void jumpToMainActivity() {
        LogUtil.info(TAG, "intent to MainActivity");
        ARouter.getInstance().build("/HomePage/main").addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .navigation();
        finish();
    }

    public final void observeViewModel() {
        // ViewModelProvider keyed on this activity returns the same view model after a
        // configuration change; handleIntent reads the launch intent before any observer is
        // attached.
        viewModel = new ViewModelProvider(this).get(DeviceLaterRightsViewModel.class);
        viewModel.handleIntent(getIntent());

        // 引导页信息获取结果监听
        viewModel.getGuideData().observe(this, this::handleRightsInfoGuide);
        // 轮询次数及时间查询结果监听
        viewModel.getAuthQueryData().observe(this, this::handleRightsInfoAuth);
        // 后确权查询结果监听
        viewModel.getFlagData().observe(this, this::handleRightsInfoQuery);
        // 倒计时更新
        viewModel.getCountData().observe(this, this::updateCountDownText);
    }

    /**
     * Null entity or missing, empty or literal "null" description shows the empty page; error code
     * 202003 opens the token-invalid dialog instead; otherwise it fills the guide content and
     * starts the auth query.
     */
    public final void handleRightsInfoGuide(ResponseEntity rightsInfoGuideEntity) {
        if (rightsInfoGuideEntity == null) {
            LogUtil.warn(TAG, "getRightsInfoGuideLiveData rightsInfoGuideEntity is null");
            showEmptyPage();
            return;
        }
        if ("202003".equals(rightsInfoGuideEntity.getErrorCode())) {
            LogUtil.warn(TAG, "getRightsInfoGuideLiveData ERR_CODE_AT_RT_EXPIRED");
            showTokenInvalidDialog();
            return;
        }
        // A description equal to the four-character text "null" is treated the same as an empty
        // one.
        if (rightsInfoGuideEntity.getData() == null
                || TextUtils.isEmpty(((RightsInfoGuide) rightsInfoGuideEntity.getData()).getConfirmDesc())
                || "null".equals(((RightsInfoGuide) rightsInfoGuideEntity.getData()).getConfirmDesc())) {
            LogUtil.warn(TAG, "getRightsInfoGuideLiveData content isEmpty");
            showEmptyPage();
            return;
        }
        // 隐藏空页面
        binding.content.setVisibility(View.VISIBLE);
        binding.tryButtonLayout.setVisibility(View.GONE);
        binding.emptyPage.setVisibility(View.GONE);
        binding.networkError.setVisibility(View.GONE);
        // 显示引导页数据
        showGuideImage(((RightsInfoGuide) rightsInfoGuideEntity.getData()).getConfirmImgUrl(),
                R.drawable.guide_default_img);
        binding.tvSubTitle.setText(getResources().getString(R.string.device_verification_sub_after));
        binding.tvDetail.setText(((RightsInfoGuide) rightsInfoGuideEntity.getData())
                .getConfirmDesc());

        // 请求轮询次数及时间
        binding.tvProgress.setVisibility(View.VISIBLE);
        binding.tvProgress.setText("- -");
        binding.tvMainTitle.setText(getResources().getString(R.string.unit_second));

        viewModel.queryAuthRights();
    }

    /**
     * Null entity or data, or error code 201307, goes straight to timed out; the data check runs
     * first, so a 201307 response without data also times out by that path.
     */
    public final void handleRightsInfoAuth(ResponseEntity rightsInfoAuthEntity) {
        if (rightsInfoAuthEntity == null || rightsInfoAuthEntity.getData() == null) {
            LogUtil.warn(TAG, "getRightsInfoAuthLiveData partnerConfirmInfo is null");
            showTimedOut();
            return;
        }
        if ("201307".equals(rightsInfoAuthEntity.getErrorCode())) {
            LogUtil.warn(TAG, "getRightsInfoAuthLiveData third part device offline");
            showTimedOut();
            return;
        }
        LogUtil.info(TAG, "getRightsInfoAuthLiveData partnerConfirmRight= "
                + ((RightsInfoAuthQuery) rightsInfoAuthEntity.getData()).getMideaConfirmRight());
        // Value 2 starts polling, value 1 means timed out, and any other value, for example 0, is
        // treated as already confirmed; for example value 2 with countDown 60 calls
        // queryRights(60).
        if (((RightsInfoAuthQuery) rightsInfoAuthEntity.getData()).getMideaConfirmRight() == 2) {
            binding.tryButtonLayout.setVisibility(View.GONE);
            binding.tvProgress.setVisibility(View.VISIBLE);
            binding.tvProgress.setText("- -");
            binding.tvMainTitle.setText(getResources().getString(R.string.unit_second));
            countDown = ((RightsInfoAuthQuery) rightsInfoAuthEntity.getData()).getCountDown();
            LogUtil.info(TAG, "getRightsInfoAuth mCountDown= " + countDown);
            viewModel.queryRights(countDown);
        } else if (((RightsInfoAuthQuery) rightsInfoAuthEntity.getData()).getMideaConfirmRight() == 1) {
            showTimedOut();
        } else {
            binding.tvProgress.setVisibility(View.GONE);
            binding.tvMainTitle.setText(getResources().getString(R.string.device_verification_success));
            // On success a one-element list holding getRightsName() is passed to NeedCheckManager
            // before the delayed plugin jump.
            List<String> addDevicesList = new ArrayList<>();
            addDevicesList.add(viewModel.getRightsName());
            NeedCheckManager.loadDevicesInfo(mContext, addDevicesList);
            scheduleDetailJump();
        }
    }

    /**
     * Final result of the polling started by queryRights: true repeats the same success steps as
     * handleRightsInfoAuth, and false shows the timed-out state.
     */
    public final void handleRightsInfoQuery(Boolean hasConfirmRight) {
        LogUtil.info(TAG, "getRightsInfoQueryLiveData hasConfirmRight= " + hasConfirmRight);
        if (hasConfirmRight) {
            binding.tvProgress.setVisibility(View.GONE);
            binding.tvMainTitle.setText(getResources().getString(R.string.device_verification_success));
            List<String> addDevicesList = new ArrayList<>();
            addDevicesList.add(viewModel.getRightsName());
            NeedCheckManager.loadDevicesInfo(mContext, addDevicesList);
            scheduleDetailJump();
        } else {
            showTimedOut();
        }
    }

    /**
     * Writes the bare number over the "- -" placeholder; the unit comes from the main title, which
     * holds unit_second while polling.
     */
    public final void updateCountDownText(Integer countDownText) {
        binding.tvProgress.setText(String.valueOf(countDownText));
    }

    /**
     * The timer emits once after 1500 ms on a new thread and is observed on the main thread, so
     * startDetailPlugin touches views and finish() safely; errors go to logJumpError.
     */
    public final void scheduleDetailJump() {
        LogUtil.info(TAG, "jumpToDetailPage start");
        trackEvent("later_rights_suc");
        timerDisposable = Observable.timer(1500, TimeUnit
                .MILLISECONDS).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers
                .mainThread()).subscribe(this::startDetailPlugin, DeviceLaterRightsActivity::logJumpError);
        // Logged right after subscribing, so it normally reports false while the delay is still
        // pending.
        LogUtil.debug(TAG, "jumpToDetailPage disposable " + timerDisposable.isDisposed());
    }

    /**
     * The Long is the timer's emitted tick and is not read; the view model's getters fill the
     * plugin parameters.
     */
    public final void startDetailPlugin(Long aLong) throws Throwable {
        StartPluginOperator.Params params = new StartPluginOperator.Params();
        params.devId = viewModel.getRightsName();
        params.devName = viewModel.getRightsDesc();
        params.devType = viewModel.getRightsPrice();
        params.nodeId = viewModel.getRightsStatus();
        params.prodId = viewModel.getRightsLink();
        new StartPluginOperator(params).startPlugin(this, new DeviceCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean isJumpNeedCheck) {
                LogUtil.info(TAG, "jumpToDetailPage start plugin onSuccess: " + isJumpNeedCheck);
                // With a false result the page stays open after the plugin starts; a failure
                // always closes it.
                if (isJumpNeedCheck) {
                    finish();
                }
            }

            @Override
            public void onFail(String errorCode, String errorInfo) {
                LogUtil.info(TAG, "jumpToDetailPage start plugin onFail: " + errorCode);
                finish();
            }
        });
    }

    /**
     * Static so it can be passed as a method reference for the timer's error path.
     */
    public static void logJumpError(Throwable throwable) throws Throwable {
        LogUtil.error(TAG, "jumpToDetailPage error", throwable);
    }

    /**
     * Each show method sets all four top-level areas, so only one page state stays visible at a
     * time.
     */
    public final void showEmptyPage() {
        binding.emptyPage.setVisibility(View.VISIBLE);
        binding.content.setVisibility(View.GONE);
        binding.tryButtonLayout.setVisibility(View.GONE);
        binding.networkError.setVisibility(View.GONE);
    }

    /**
     * Fills the setNonetwork text via NoNetworkSpUtil before revealing the network-error area,
     * whose click handler retries the guide.
     */
    public final void showNoNetwork() {
        NoNetworkSpUtil.applyNoNetworkSpan(this, binding.setNonetwork);
        binding.content.setVisibility(View.GONE);
        binding.tryButtonLayout.setVisibility(View.GONE);
        binding.emptyPage.setVisibility(View.GONE);
        binding.networkError.setVisibility(View.VISIBLE);
    }

    /**
     * Timed out keeps the content area, shows the retry button and hides the countdown, then
     * rebuilds the subtitle with a clickable help-center link.
     */
    public final void showTimedOut() {
        binding.emptyPage.setVisibility(View.GONE);
        binding.networkError.setVisibility(View.GONE);
        binding.content.setVisibility(View.VISIBLE);
        binding.tryButtonLayout.setVisibility(View.VISIBLE);
        binding.tvProgress.setVisibility(View.GONE);
        binding.tvMainTitle.setText(getResources().getString(R.string.device_verification_timed_out));
        StringUtil.setClickableSpanText(DeviceLaterRightsActivity.this,
                new ClickableSpan() {
                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        // Keeps the span's default colour but removes the underline from the help
                        // link.
                        super.updateDrawState(ds);
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(@NonNull View view) {
                        NBSActionInstrumentation.onClickEventEnter(view);
                        // Goes through the static helper to reach openFeedbackPage from inside the
                        // anonymous span.
                        DeviceLaterRightsActivity.openHelpPageFromActivity(DeviceLaterRightsActivity.this);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                }, binding.tvSubTitle,
                DeviceLaterRightsActivity.this.getString(R.string.check),
                DeviceLaterRightsActivity.this.getString(R.string.help_center),
                true, true);
        trackEvent("later_rights_fail");
    }

    public static void openHelpPageFromActivity(DeviceLaterRightsActivity activity) {
        activity.openFeedbackPage();
    }

    /**
     * The partner is looked up by getRightsImage(), the same value trackEvent reports as
     * partnerId; with no partner found the dialog is skipped and the page stays in its current
     * state.
     */
    public final void showTokenInvalidDialog() {
        PartnerInfo partnerInfo = HomeRepository.getInstance(this).getPartnerInfo(this,
                viewModel.getRightsImage());
        if (partnerInfo == null) {
            LogUtil.info(TAG, "partnerInfo is null");
            return;
        }
        final String partnerName = partnerInfo.getBrandName();
        // partnerName is captured before the dialog opens and passed to the result handler
        // together with partnerInfo; the dialog's cptStartTokenTime is not used there.
        ConfirmRightsDialogActivity.launchTokenInvalid(this, partnerInfo,
                (dialog, cptStartTokenTime, which) ->
                        onTokenInvalidDialogResult(partnerName, partnerInfo, dialog, cptStartTokenTime, which));
    }

    /**
     * The negative button closes the page; any other button opens the account binding screen with
     * request code 1010, whose return onActivityResult turns into a fresh guide request.
     */
    public final void onTokenInvalidDialogResult(String partnerName, PartnerInfo partnerInfo, DialogInterface dialog,
                                                 int cptStartTokenTime, int which) {
        LogUtil.info(TAG, "showTokenInvalidDialog which:" + which);
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            finish();
        } else {
            LogUtil.info(TAG, "showTokenInvalidDialog ok");
            Intent accountIntent = new Intent();
            accountIntent.setClass(this, SecondaryActivity.class);
            accountIntent.putExtra("page_source", "1");
            accountIntent.putExtra("fragment_name", AccountBindFragment.class.getName());
            accountIntent.putExtra("activity_title_name", partnerName);
            accountIntent.putExtra("partner_info", partnerInfo);
            IntentHelper.startActivityForResultSafe(this, accountIntent, TAG, 1010);
        }
    }

    /**
     * Re-measures the full real display size and resizes the three column layouts; any Throwable
     * is logged and swallowed so a layout failure does not crash on rotation.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getRealMetrics(dm);
            int width = dm.widthPixels;
            int height = dm.heightPixels;
            float density = dm.density;
            binding.content.configureColumn(width, height, density);
            binding.tryButtonLayout.configureColumn(width, height, density);
            binding.hcllBottomBtnLayout.configureColumn(width, height, density);
        } catch (Throwable e) {
            LogUtil.info(TAG, "onConfigurationChanged e:" + e.getMessage());
        }
    }

    /**
     * 账号绑定页面返回之后重新请求引导页信息
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.info(TAG, "onActivityResult requestCode:" + requestCode + " resultCode:" + resultCode);
        // Any result code counts, so even a cancelled binding screen leads to a fresh guide
        // request.
        if (requestCode == 1010) {
            viewModel.requestGuide();
        }
    }

    public final void showGuideImage(final String imageUrl, @DrawableRes final int defaultImageId) {
        if (TextUtils.isEmpty(imageUrl)) {
            LogUtil.warn(TAG, "showIcon imageUrl is null");
            return;
        }
        // Only the URL prefix "gif" picks Glide's GIF decoder; all other URLs use the default
        // loader.
        if (imageUrl.startsWith("gif")) {
            // ImageUtil.getKey() becomes part of Glide's cache key through signature(), and
            // dontAnimate() shows the image without a transition.
            Glide.with(this).asGif().load(imageUrl)
                    .placeholder(ContextCompat.getDrawable(HonorApplication.getAppContext(), defaultImageId))
                    .error(ContextCompat.getDrawable(HonorApplication.getAppContext(), defaultImageId))
                    .dontAnimate().signature(ImageUtil.getKey()).into(binding.imgGuide);
        } else {
            Glide.with(this).load(imageUrl)
                    .placeholder(ContextCompat.getDrawable(HonorApplication.getAppContext(), defaultImageId))
                    .error(ContextCompat.getDrawable(HonorApplication.getAppContext(), defaultImageId))
                    .dontAnimate().signature(ImageUtil.getKey()).into(binding.imgGuide);
        }
    }

    /**
     * Builds the feedback intent from the intent service, sets its title and FAQ_TYPE "1", and
     * adds FLAG_ACTIVITY_NEW_TASK before starting it through IntentHelper.
     */
    public final void openFeedbackPage() {
        DeviceLaterRightsActivity.this.trackEvent("later_rights_help");
        HAUtil.reportClickEvent("010000955", null, "add_device_toolbar_info");
        Intent intent = Server.intentService.get().getFeedbackDetailIntent(mContext);
        intent.putExtra("FAQ_DETAIL_TITLE", getResources().getString(R.string.adddevice_help_feedback));
        intent.putExtra("FAQ_TYPE", "1");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        IntentHelper.startActivitySafe(DeviceLaterRightsActivity.this, intent, TAG);
    }

    /**
     * Every event carries the same description and tag plus three ids from the view model;
     * sub_event is added only for a non-empty action, and the map keeps insertion order.
     */
    public final void trackEvent(String action) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("eventDesc", "laterRights");
        map.put("eventTag", "030000156");
        map.put("devId", viewModel.getRightsName());
        map.put("prd_id", viewModel.getRightsLink());
        map.put("partnerId", viewModel.getRightsImage());
        if (!TextUtils.isEmpty(action)) {
            map.put("sub_event", action);
        }
        HAOpsUtil.reportEventMap("880012100", map);
    }

    /**
     * This and the other lifecycle and input overrides below only wrap the super calls in
     * instrumentation hooks and keep the default behaviour.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onCreate(Bundle bundle) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Disposing the timer stops a pending startDetailPlugin from running after the activity is
     * gone; viewModel.onDestroy then releases the view model's own work.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.info(TAG, "onDestroy");
        if (timerDisposable != null) {
            timerDisposable.dispose();
            timerDisposable = null;
        }
        viewModel.onDestroy();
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
