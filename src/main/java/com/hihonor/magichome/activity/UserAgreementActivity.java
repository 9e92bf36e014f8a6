/*
 * Shows the privacy agreement screen and carries out the user's choice. initView inflates the
 * local agreement layout and blocks button touches while another window covers this one; initData
 * then fills the agreement text from the shared recommSettings. Agreeing goes through
 * agreePrivacy, which hands enterMainPage to the application to run after its initialization and
 * uploads the recommendation flags. Refusing opens a dialog whose three callbacks either agree,
 * switch to the basic-model home page, or leave. targetRouteUri, injected from the intent, is read
 * by every navigation branch to forward or open the requested route.
 */
package com.hihonor.magichome.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;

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
import com.hihonor.magichome.init.BasicModeInterceptorInitTask;
import com.hihonor.magichome.init.UseModeJudgeUtil;
import com.hihonor.magichome.route.RouteCenter;
import com.hihonor.magichome.scene.ability.SceneAbilityProxy;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ReRequestUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.ToastUtil;
import com.hihonor.magichome.utils.agreement.PrivacyUtils;
import com.hihonor.magichome.utils.source.SourceUtil;
import com.hihonor.magichome.widget.MagicHomeHwScrollView;
import com.hihonor.magichome.wxopenapp.ClipBoardOpenTagManager;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.melmerix.aroute_extension.service.ServiceImplManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.greenrobot.eventbus.EventBus;

/**
 * 类描述：用户隐私同意界面
 */
@NBSInstrumented
@Route(path = "/app/user_agreement", name = "用户隐私同意界面")
public class UserAgreementActivity extends BaseActivity {
    private static final String TAG = UserAgreementActivity.class.getSimpleName();

    /**
     * Passed to PrivacyUtils both when the agreement text is built and when the refuse dialog is
     * shown; agreePrivacy later reads its personalSvrOn, marketingSvrOn and personalAd flags.
     */
    public RecommSettingsInfo recommSettings = new RecommSettingsInfo();

    public HwTextView agreementText;

    /**
     * Null or empty means no requested destination, so enterMainPage falls back to the home page;
     * otherwise it is opened after consent or forwarded as an extra.
     */
    @Autowired(name = "final_target_route_uri")
    public String targetRouteUri;

    public MagicHomeHwScrollView scrollView;

    @Override
    public int getResId() {
        return R.layout.activity_user_agreement;
    }

    @Override
    public void initView() {
        LogUtil.logInfo(TAG, "UserAgreementActivity initView");
        // 用户协议界面的产品化功能
        ViewStub hwViewStubLocal = findViewById(R.id.agreement_hw_local);
        // Making the stub visible inflates its layout, so views placed inside it can be found by
        // the lookups below.
        hwViewStubLocal.setVisibility(View.VISIBLE);
        // 处理HOME为悬浮窗时点击同意、不同意的触摸事件
        View.OnTouchListener onTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A covered window could trick the user into tapping; returning true consumes the
                // event so the button's click never fires, and the toast appears once per gesture
                // on ACTION_UP rather than on every move.
                if ((event.getFlags() & MotionEvent.FLAG_WINDOW_IS_OBSCURED) != 0) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        ToastUtil.showToast(UserAgreementActivity.this, R.string.user_privacy_block_floating_windows);
                    }
                    return true;
                }
                return false;
            }
        };
        findViewById(R.id.btn_cancel).setOnTouchListener(onTouchListener);
        findViewById(R.id.btn_agree).setOnTouchListener(onTouchListener);
        agreementText = (HwTextView)findViewById(R.id.agreement_hw_text);
        scrollView = (MagicHomeHwScrollView)findViewById(R.id.user_agreement_local_hw_scrollView);
        setFullWidth(R.id.agreement_local_linearLayout);
    }

    @Override
    public void initData() {
        LogUtil.logInfo(TAG, "UserAgreementActivity initData");
        // Uses agreementText looked up in initView together with the shared recommSettings.
        PrivacyUtils.generateInitAgreementDesc(this, agreementText, recommSettings);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Every return path calls onClickEventExit, matching the enter call at the top; the early
     * return below calls it itself.
     */
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        int id = view.getId();
        if (id == R.id.btn_cancel) {
            HAUtil.reportViewClickWithName("010001252", null, "btn_cancel");
            LogUtil.logInfo(TAG, "the user refused to use the APP");
            //  用户不同意，需要再次弹出窗口，询问用户选择
            showRefuseDialog();
        } else if (id == R.id.btn_agree) {
            // A second agree tap arriving too soon is dropped so the consent steps and navigation
            // are not started twice.
            if (DoubleClickUtil.isFastDoubleClick()) {
                LogUtil.logDebug(TAG, "onClick: is fast double click");
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            LogUtil.logInfo(TAG, "the user agreed to use the APP");
            agreePrivacy();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 用户同意了隐私保护政策
     */
    public void agreePrivacy() {
        // Also reached from the dialog's agree choice through onAgreeConfirmed, so both consent
        // paths run the same steps in the same order.
        UseModeJudgeUtil.enableBasicMode();
        HonorApplication.getInstance().runWhenApplicationInited(this::enterMainPage);
        ServiceImplManager.inst().getService("IInitTask", BasicModeInterceptorInitTask.class).openBasicMode();

        // 记录归因用户协议相关信息
        SourceUtil.saveUserAgreementSource(mContext);
        if (!BuildConfigUtil.getInstance().isMarketInternal()) {
            // The uploaded flags are the recommSettings values left by the agreement text and
            // dialog.
            ReRequestUtil.upLoadStatue(recommSettings.personalSvrOn, recommSettings.marketingSvrOn, recommSettings.personalAd);
        }
        ClipBoardOpenTagManager.getInstance().setFirstOpen(true);
    }

    /**
     * 用户拒绝了隐私保护政策
     * 向用户弹窗展示3个选项
     */
    public void showRefuseDialog() {
        // The dialog's callbacks map to agree (same steps as the agree button), basic mode, and
        // exit; none of them uses the DialogInterface argument.
        PrivacyUtils.showUseModeDialog(
                this,
                recommSettings,
                this::onAgreeConfirmed,
                this::onBasicModeSelected,
                this::onRefuseConfirmed
        );
    }

    public final void onAgreeConfirmed(DialogInterface dialogInterface) {
        agreePrivacy();
    }

    public final void onBasicModeSelected(DialogInterface dialogInterface) {
        // The basic-mode choice routes to the basic-model home page instead of the normal one and
        // still carries targetRouteUri along.
        UseModeJudgeUtil.enableDefaultMode();
        ServiceImplManager.inst().getService("IInitTask", BasicModeInterceptorInitTask.class).openBasicMode();

        ARouter.getInstance().build("/HomePage/main_basic_model")
                .withString("final_target_route_uri", targetRouteUri)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .navigation(mContext, new NavCallback() {
                    @Override
                    public void onArrival(Postcard postcard) {
                        finish();
                    }
                });
    }

    public final void onRefuseConfirmed(DialogInterface dialogInterface) {
        onBackPressed();  // 用户不同意，退出
    }

    private void enterMainPage() {
        // Runs after consent: binds the device profile service, syncs device info and marks the
        // first run, then picks exactly one destination in priority order.
        LogUtil.logInfo(TAG, "waitInitTaskFinished");
        DeviceProfileManager.getInstance(mContext).bindService();
        HomeRepository.getInstance(mContext).syncDeviceInfo(StringUtil.joinWithArrow(TAG, "waitInitTaskFinished"));
        AmsManager.getInstance().setFirstRun(true);
        HAUtil.reportViewClickWithName("010001251", null, "btn_agree");

        // 版本类型为2时初始化众测SDK
        if (2 == BuildConfigUtil.getInstance().resolveVersionType(true)) {
            CrowdTestApi.getInstance().init(getApplicationContext());
        }

        // The consent state is read once here on the calling thread and handed to the pool task as
        // a value.
        boolean isPrivacyPolicySigned = BuildConfigUtil.getInstance().isUserPrivacyAccepted(mContext);
        // Scene ability setup runs through the thread pool, so it can complete after this activity
        // has already started navigating away.
        ThreadPoolManager.getInstance().execute(() -> initSceneAbility(isPrivacyPolicySigned));

        // Checked before targetRouteUri, so on a test channel a requested route is not opened
        // directly but handed to the selector page as an extra.
        if (BuildConfigUtil.getInstance().isTestChannel()) {
            ARouter.getInstance().build("/developer/select_sport_or_magic")
                    .withString("final_target_route_uri", targetRouteUri)
                    .navigation(mContext, new NavCallback() {
                        @Override
                        public void onArrival(Postcard postcard) {
                            finish();
                        }
                    });
        } else if (!TextUtils.isEmpty(targetRouteUri)) {
            // finish is passed as the completion callback, keeping this screen alive until
            // RouteCenter calls back.
            RouteCenter.getInstance().navigateWithCallback(targetRouteUri, this, this::finish);
            targetRouteUri = null; // 不能保存跳转后的路径
        } else {
            // Only this default branch posts DelayQueryAgreementEvent; here targetRouteUri is null
            // or empty, so the forwarded extra carries no route.
            EventBus.getDefault().post(new DelayQueryAgreementEvent());
            ARouter.getInstance().build("/HomePage/main")
                    .withString("final_target_route_uri", targetRouteUri)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .navigation(mContext, new NavCallback() {
                        @Override
                        public void onArrival(Postcard postcard) {
                            finish();
                        }
                    });
        }
        // Reported on every branch, right after navigation has been started and possibly before
        // the target screen arrives.
        HAUtil.reportEnterPage(this.getClass().getSimpleName(), null);
    }

    public final void initSceneAbility(boolean isPrivacyPolicySigned) {
        // Called from the pool thread started in enterMainPage, with the consent state read there.
        SceneAbilityProxy.getInstance(UserAgreementActivity.this).setPrivacyStatementState(isPrivacyPolicySigned, UserAgreementActivity.this);
    }


    @Override
    public void onStart() {
        // Each lifecycle override only brackets the superclass call with the begin and end timing
        // hooks, so the super call must stay between them.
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
    public void onStop() {
        // Stop has a single hook, called before the superclass method.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
