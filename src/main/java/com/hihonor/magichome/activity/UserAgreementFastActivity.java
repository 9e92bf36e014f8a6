/*
 * Full-screen activity that shows a privacy agreement dialog, with a background image chosen from
 * the route the user was heading to. initView takes targetRouteUri, reads its route_path query
 * parameter, converts it, picks a background row from it and then shows the dialog. Refusing calls
 * onBackPressed. Agreeing stores the mode choice, runs the matching init task, saves the agreement
 * source, uploads the recommendation switches and queues navigateAfterAgreement until the
 * application has initialised. That method opens the developer selector on test channels, one of
 * four detail routes, or the home page, forwarding targetRouteUri, and this activity finishes once
 * the destination is reached.
 */
package com.hihonor.magichome.activity;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.hihonor.crowdtestsdk.api.CrowdTestApi;
import com.hihonor.crowdtestsdk.feeling.utils.DoubleClickUtil;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.setting.bean.RecommSettingsInfo;
import com.hihonor.magichome.amsManager.AmsManager;
import com.hihonor.magichome.amsManager.DelayQueryAgreementEvent;
import com.hihonor.magichome.app.BuildConfigUtil;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.dialog.CustomDialog;
import com.hihonor.magichome.init.BasicModeInterceptorInitTask;
import com.hihonor.magichome.init.PrivacyInterceptorInitTask;
import com.hihonor.magichome.init.UseModeJudgeUtil;
import com.hihonor.magichome.route.RouteCenter;
import com.hihonor.magichome.route.zx.RemoteRoutePathConverter;
import com.hihonor.magichome.scene.ability.SceneAbilityProxy;
import com.hihonor.magichome.utils.ActivityStackManager;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ReRequestUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.UriUtil;
import com.hihonor.magichome.utils.agreement.PrivacyUtils;
import com.hihonor.magichome.utils.source.SourceUtil;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.melmerix.aroute_extension.service.ServiceImplManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/app/user_agreement_fast", name = "用户隐私同意界面")
public class UserAgreementFastActivity extends BaseActivity {
    private static final String TAG = "UserAgreementFastActivity";

    // 代表不同入口路径下的背景图，不同的位置（手机，折叠屏，平板）
    public int[][] backgroundResIds = {
            {R.mipmap.agreement_electricity_phone_bg, R.mipmap.agreement_electricity_fold_bg, R.mipmap.agreement_electricity_pad_bg},
            {R.mipmap.agreement_goods_phone_bg, R.mipmap.agreement_goods_fold_bg, R.mipmap.agreement_goods_pad_bg},
            {R.mipmap.agreement_scene_phone_bg, R.mipmap.agreement_scene_fold_bg, R.mipmap.agreement_scene_pad_bg},
            {R.mipmap.agreement_text_image_phone_bg, R.mipmap.agreement_text_image_fold_bg, R.mipmap.agreement_text_image_pad_bg}
    };

    /**
     * -1 means no route matched, so no image is set and onConfigurationChanged does nothing.
     * Values 0 to 3 index rows of backgroundResIds. Each row's columns are the phone, fold and
     * tablet images, in the order setBackgroundImage reads them.
     */
    public int backgroundIndex = -1;  // 代表不同入口路径下的背景图
    /**
     * Set only in initView, from a valid targetRouteUri. It stays null otherwise, which sends
     * navigateAfterAgreement to the home page.
     */
    public String routePath; // 路由路径
    // 目标路由URI
    @Autowired(name = "final_target_route_uri")
    public String targetRouteUri;

    /**
     * Built by showAgreementDialog and kept so onDestroy can dismiss it. Null until then.
     */
    public CustomDialog agreementDialog = null;

    /**
     * Receives the route-specific background. Assigned in initView before selectBackgroundForRoute
     * or onConfigurationChanged use it.
     */
    public HwImageView binding;

    /**
     * Handed to PrivacyUtils when the agreement text is built, and read in onAgreePrivacy for the
     * three values uploaded to the server.
     */
    public RecommSettingsInfo recommSettings = new RecommSettingsInfo();

    /**
     * Queued by onAgreePrivacy through runWhenApplicationInited, so it runs only after the
     * application reports it is initialised. It binds the device profile service, syncs devices,
     * marks the first run and reports the agree click before choosing a destination.
     */
    private void navigateAfterAgreement() {
        LogUtil.logInfo(TAG,"waitInitTaskFinished");
        DeviceProfileManager.getInstance(mContext).bindService();
        //同步设备数据
        HomeRepository.getInstance(mContext).syncDeviceInfo(
                StringUtil.joinWithArrow(TAG, "waitInitTaskFinished"));

        // 首次授权进入应用场景，设定true
        AmsManager.getInstance().setFirstRun(true);
        // 点击同意
        HAUtil.reportViewClickWithName("010001251", null, "btn_agree");

        // 2代表广测版本
        if (BuildConfigUtil.getInstance().resolveVersionType(true) == 2) {
            CrowdTestApi.getInstance().init(getApplicationContext());
        }

        // Read here on the calling thread, so the pool task gets the value as it stood before the
        // hand-off.
        boolean userAccepted = BuildConfigUtil.getInstance().isUserPrivacyAccepted(mContext);
        ThreadPoolManager.getInstance().execute(() -> {
            updateSceneAbility(userAccepted);
        });

        // Test channels always go to the developer selector with targetRouteUri, and the route
        // checks below are skipped.
        if (BuildConfigUtil.getInstance().isTestChannel()) {
            ARouter.getInstance()
                    .build("/developer/select_sport_or_magic")
                    .withString("final_target_route_uri", targetRouteUri).navigation(mContext,
                    new NavCallback() {
                        @Override
                        public void onArrival(Postcard postcard) {
                            finish();
                        }
                    });
        } else {
            // 判断是否需要跳转到原功能页
            if (!TextUtils.isEmpty(routePath)) {
                // These are the four routes that also select a background. For them the user goes
                // straight to the original target instead of the home page.
                if ("/device/battery_detail".equals(routePath)
                        || "/choice_basic_/QxGoodsDetailsActivity".equals(routePath)
                        || "/operation/scene_detail".equals(routePath)
                        || "/operation/banner_detail".equals(routePath)) {
                    LogUtil.logInfo(TAG, "jump fail, go to target page");
                    // Other activities are closed first, and this one is finished by the callback
                    // passed to navigateWithCallback.
                    ActivityStackManager.getInstance().finishOtherActivities(this);
                    RouteCenter.getInstance().navigateWithCallback(targetRouteUri, this, this::finish);
                    // Cleared once handed to RouteCenter.
                    targetRouteUri = null;
                } else {
                    // A route path that is not one of the four still lands on the home page, which
                    // receives the full targetRouteUri.
                    LogUtil.logInfo(TAG, "jump fail, go to main");
                    // 初始化默认首页查询协议结果
                    EventBus.getDefault().post(new DelayQueryAgreementEvent());
                    ARouter.getInstance().build("/HomePage/main")
                            .withString("final_target_route_uri", targetRouteUri)
                            .navigation(mContext, new NavCallback() {
                                @Override
                                public void onArrival(Postcard postcard) {
                                    finish();
                                }
                            });
                }
            } else {
                // No route path was parsed, either because targetRouteUri was null or because it
                // failed validation, so the home page opens with whatever targetRouteUri holds.
                LogUtil.logInfo(TAG, "jump fail, go to main");
                // 初始化默认首页查询协议结果
                EventBus.getDefault().post(new DelayQueryAgreementEvent());
                ARouter.getInstance().build("/HomePage/main")
                        .withString("final_target_route_uri", targetRouteUri)
                        .navigation(mContext, new NavCallback() {
                            @Override
                            public void onArrival(Postcard postcard) {
                                finish();
                            }
                        });
            }
        }
        // Runs in every branch, right after navigation is started; the finish calls happen later,
        // in the arrival callbacks.
        HAUtil.reportAgreement(this, getClass().getSimpleName());
    }

    /**
     * Handler for the negative button. It reports the cancel click and leaves through quitApp.
     */
    public final void onRefuseClick(DialogInterface dialog, int which) {
        // 点击取消
        HAUtil.reportViewClickWithName("010001252", null, "btn_cancel");
        LogUtil.logInfo(TAG, "the user refused to use the APP");
        quitApp();
    }

    /**
     * Handler for the positive button. A repeat tap inside DoubleClickUtil's window returns early,
     * so onAgreePrivacy cannot run twice for one double tap.
     */
    public final void onAgreeClick(DialogInterface dialog, int which) {
        if (DoubleClickUtil.isFastDoubleClick()) {
            LogUtil.logDebug(TAG, "onClick: is fast double click");
            return;
        }
        LogUtil.logInfo(TAG, "the user agreed to use the APP");
        onAgreePrivacy();
    }

    /**
     * Called on a thread-pool thread from navigateAfterAgreement.
     */
    public final void updateSceneAbility(boolean userAccepted) {
        // 更新场景卡state
        SceneAbilityProxy.getInstance(this).setPrivacyStatementState(userAccepted, this);
    }

    /**
     * Expects three entries ordered phone, fold, tablet. The tablet check comes first, so a device
     * that is a tablet and also has a folded ratio gets index 2.
     */
    public void setBackgroundImage(int[] backgroundResArray) {
        if (SysUtil.isTablet(this)) {
            // 当前为平板
            binding.setImageResource(backgroundResArray[2]);
        } else {
            if (SysUtil.isFoldedRatio(this)) {
                // 当前为折叠屏
                binding.setImageResource(backgroundResArray[1]);

            } else {
                // 当前为手机
                binding.setImageResource(backgroundResArray[0]);
            }
        }
    }

    /**
     * 通过路由跳转页面路径集合匹配选择不同的底图
     */
    public final void selectBackgroundForRoute() {
        // With an empty route path, backgroundIndex stays -1 and no image is set.
        if (!TextUtils.isEmpty(routePath)) {
            switch (routePath) {
                case "/device/battery_detail":
                    // For example, route_path "/device/battery_detail" gives 0, so row 0 (the
                    // electricity images) is used, and a phone shows entry 0 of that row.
                    backgroundIndex = 0;
                    break;
                case "/choice_basic_/QxGoodsDetailsActivity":
                    backgroundIndex = 1;
                    break;
                case "/operation/scene_detail":
                    backgroundIndex = 2;
                    break;
                case "/operation/banner_detail":
                    backgroundIndex = 3;
                    break;
                default:
                    backgroundIndex = -1;
                    break;
            }
            if (backgroundIndex != -1) {
                int[] backgroundResArray = backgroundResIds[backgroundIndex];
                setBackgroundImage(backgroundResArray);
            }
        }
    }

    /**
     * 设置隐私协议高亮
     */
    public final void setPrivacyLinks(HwTextView content) {
        // PrivacyUtils fills content with the agreement text and its links, using recommSettings.
        PrivacyUtils.generateInitAgreementDesc(this, content, recommSettings);
    }

    /**
     * 设置场景服务描述
     */
    public final void setServiceDescription(HwTextView textView) {
        String desc = getString(R.string.smart_space_services_describe);
        // A transparent highlight hides the tap flash on link spans, and LinkMovementMethod lets
        // those spans receive taps.
        textView.setHighlightColor(Color.TRANSPARENT);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(desc);
    }

    // 弹出隐私弹窗
    public final void showAgreementDialog() {
        // dialog内容是包含超链接
        View customViewTwoText = LayoutInflater.from(this)
                .inflate(R.layout.custom_dialog_two_text, null);
        HwTextView title = customViewTwoText.findViewById(R.id.dialog_text_title);
        HwTextView headlineTextView = customViewTwoText.findViewById(R.id.dialog_text_head);
        HwTextView contentTextView = customViewTwoText.findViewById(R.id.dialog_text_content);
        title.setText(R.string.smart_space_services);
        setServiceDescription(headlineTextView);
        setPrivacyLinks(contentTextView);
        // Applied after setPrivacyLinks has filled the text, matching the headline view.
        contentTextView.setHighlightColor(Color.TRANSPARENT);
        CustomDialog.Builder dialogBuilder = new CustomDialog.Builder(this);
        dialogBuilder.setStyle(CustomDialog.STYLE.TEXT_BUTTON)
                .setTitle(R.string.smart_space_services) // 标题
                .setCustomView(customViewTwoText) // 自定义View
                .setCancelable(false)
                .setNegativeButton(R.string.cancel, this::onRefuseClick)
                .setPositiveButton(R.string.agree, this::onAgreeClick)
                .setNegativeBgRes(R.drawable.bg_card_white);
        // Turns off the builder's default button handling, so taps go to onRefuseClick and
        // onAgreeClick.
        dialogBuilder.setUseDefaultClickListener(false); // 自定义按钮点击处理
        // Stored in the field so onDestroy can dismiss it.
        agreementDialog = dialogBuilder.createDialog();
        agreementDialog.show();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The NBS agent sees each touch before normal dispatch.
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public int getResId() {
        return R.layout.activity_user_agreement_fast;
    }

    @Override
    public void initData() {}

    @Override
    public void initView() {
        LogUtil.logInfo(TAG, "initVIew");
        // Set to full screen and full width before the background is chosen.
        binding = findViewById(R.id.agreement_relativeLayout);
        binding.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        setFullWidth(binding);
        // 解析跳转路由路径
        if (targetRouteUri != null && RouteCenter.checkValidity(targetRouteUri)) {
            routePath = UriUtil.getQueryParameterSafe(Uri.parse(targetRouteUri), "route_path");
            // The converted path is what selectBackgroundForRoute and navigateAfterAgreement
            // compare against.
            routePath = RemoteRoutePathConverter.convertPath(routePath);
        }
        // The background is set before the dialog is shown, so it appears behind the dialog.
        selectBackgroundForRoute();
        showAgreementDialog();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the background so rotating, folding or unfolding gets the image for the new
        // form factor. Skipped when no route matched.
        if (backgroundIndex != -1) {
            setBackgroundImage(backgroundResIds[backgroundIndex]);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Each lifecycle override wraps the superclass call in NBS agent hooks.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissed after super.onDestroy, only if it was built and is still showing.
        dismissAgreementDialog();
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

    /**
     * Reads the basic-mode flag before enableBasicMode changes it, and that earlier value picks
     * the init task: agreePrivacy if it was set, openBasicMode if not. navigateAfterAgreement is
     * only queued here, so these steps may finish before it runs.
     */
    public void onAgreePrivacy() {
        // 检查用户是否设置为基础模式。
        boolean isBasicModeSet = UseModeJudgeUtil.isBasicModeSet();
        UseModeJudgeUtil.enableBasicMode();
        // 启动流程并在导航到主屏幕后完成
        HonorApplication.getInstance().runWhenApplicationInited(this::navigateAfterAgreement);

        if (isBasicModeSet) {
            ServiceImplManager.inst().getService("IInitTask", PrivacyInterceptorInitTask.class).agreePrivacy();
        } else {
            ServiceImplManager.inst().getService("IInitTask", BasicModeInterceptorInitTask.class).openBasicMode();
        }

        // Saves where the agreement came from, then uploads the personal service, marketing and
        // personal ad values held in recommSettings.
        SourceUtil.saveUserAgreementSource(mContext);
        // 上传后台
        ReRequestUtil.upLoadStatue(recommSettings.personalSvrOn, recommSettings.marketingSvrOn,
                recommSettings.personalAd);
    }

    /**
     * Leaves through this activity's normal back handling.
     */
    public void quitApp() {
        onBackPressed();
    }

    /**
     * 关闭或者释放协议弹窗
     */
    public final void dismissAgreementDialog() {
        // Null when the dialog was never built, for example if the activity is destroyed before
        // initView.
        if (agreementDialog != null && agreementDialog.isShowing()) {
            agreementDialog.dismiss();
        }
    }
}
