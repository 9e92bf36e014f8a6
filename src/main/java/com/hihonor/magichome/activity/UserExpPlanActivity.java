/*
 * Settings screen with three switches: user experience plan, problem suggestions and
 * questionnaire. initData loads each switch from its stored value and attaches a listener that
 * writes changes back. The plan and questionnaire changes are also reported to analytics, but only
 * after privacy has been accepted. The plan switch also pushes its state to SceneAbility,
 * ChoiceHomeSdkConfig and MallSdkConfig. initData depends on the views looked up in initView.
 * Package variants hide the suggestion and questionnaire rows, and the screen closes on resume
 * when the account's user type is 2.
 */
package com.hihonor.magichome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import cn.dorbebex.qinxuan.honorchoice.home.config.ChoiceHomeSdkConfig;

import com.hihonor.hshop.mymall.config.MallSdkConfig;
import com.hihonor.magichome.R;
import com.hihonor.magichome.app.BuildConfigUtil;
import com.hihonor.magichome.login.HonorAccountInfo;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.PackageUtils;
import com.hihonor.magichome.utils.SaveNpsSwitchStatusUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.widget.HiPreferenceSwitchView;
import com.hihonor.magichome.widget.HonorAppBar;
import com.hihonor.magichome.widget.MagicHomeHwScrollView;
import com.hihonor.sceneservice.client.ability.SceneAbility;
import com.hihonor.uikit.hnblurbasepattern.widget.HnPatternHelper;
import com.hihonor.uikit.phone.hnblurbasepattern.widget.HnBlurBasePattern;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.LinkedHashMap;

/**
 * 用户体验计划
 */
@NBSInstrumented
public class UserExpPlanActivity extends BaseActivity {
    public static final String TAG = "UserExpPlanActivity";

    /**
     * Looked up in initView and wired in initData. The faq and questionnaire switches are still
     * loaded when package variants hide them.
     */
    public HiPreferenceSwitchView userPlanSwitch;
    public HiPreferenceSwitchView faqSwitch;
    public HiPreferenceSwitchView questionnaireSwitch;
    public HonorAppBar appBar;
    public HnBlurBasePattern blurBase;
    public MagicHomeHwScrollView scrollView;
    public LinearLayout expandServiceTitle;

    /**
     * Stores the preference first, then updates the scene ability on a pool thread. Reporting and
     * SDK updates happen only after privacy acceptance, and the two SDK configs are skipped for
     * package variants.
     */
    private void onUserPlanSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        LogUtil.logInfo(TAG, "switch button isChecked:" + isChecked);
        PrefManager.putBooleanPref(getApplicationContext(), PrefType.PREF_USER_PLAN_ACCEPTED, isChecked);
        ThreadPoolManager.getInstance().execute(() -> {
            // 用户体验计划同意，更新场景卡AbilityState
            SceneAbility.setUserPlanAcceptedState(isChecked, getApplicationContext());
        });
        if (BuildConfigUtil.getInstance().isUserPrivacyAccepted(mContext)) {
            HAUtil.reportForcedEvent("020000016", "joinUserExperience", "joinUserExperience",
                    String.valueOf(isChecked));

            if (!PackageUtils.isPackageVariant()) {
                ChoiceHomeSdkConfig.Companion.setJoinUserExperience(isChecked);
                MallSdkConfig.Companion.setJoinUserExperience(isChecked);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public int getResId() {
        return R.layout.activity_user_exp_plan;
    }

    @Override
    public void initData() {
        // Each switch gets its stored state before its listener is attached, so loading the value
        // does not trigger a write back.
        userPlanSwitch.setSwitchChecked(PrefManager.getBooleanPrefDefault(this,
                PrefType.PREF_USER_PLAN_ACCEPTED));
        userPlanSwitch.setOnSwitchCheckedListener(this::onUserPlanSwitchChanged);
        faqSwitch.setSwitchChecked(PrefManager.getBooleanPrefDefault(this,
                PrefType.PREF_PROBLEM_SUGGEST_ACCEPTED));
        // The suggestion switch only stores its preference; there is no reporting or scene update
        // for it.
        faqSwitch.setOnSwitchCheckedListener((buttonView, isChecked) ->
                PrefManager.putBooleanPref(getApplicationContext(), PrefType.PREF_PROBLEM_SUGGEST_ACCEPTED,
                        isChecked));
        questionnaireSwitch.setSwitchChecked(SaveNpsSwitchStatusUtil.isNpsEnabled(mContext));
        questionnaireSwitch.setOnSwitchCheckedListener(this::onNpsSwitchChanged);
        Intent activityIntent = getIntent();
        if (activityIntent != null) {
            // Defaults to 0 when the extra is missing. Only 1 changes the screen: the title
            // becomes the expansion-service description and the expand service title block is
            // hidden.
            int showTag = IntentHelper.getIntSafe(activityIntent,
                    "expand_show_tag", 0);
            if (showTag == 1) {
                appBar.setTitleText(getString(R.string.expansion_service_description));
                expandServiceTitle.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void initView() {
        appBar = findViewById(R.id.app_bar);
        blurBase = findViewById(R.id.hn_blur_base);
        scrollView = findViewById(R.id.nested_scroll_view);
        // Connects the scroll view to the blur pattern so the blur can follow scrolling.
        HnPatternHelper.attachScrollView(scrollView, blurBase);
        // The back listener is attached only when the app bar and its back icon both exist.
        if (appBar != null && appBar.getBackIcon() != null) {
            appBar.getBackIcon().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view);
                    int viewId = view.getId();
                    // The listener sits on the back icon, and the activity finishes only when the
                    // clicked id is titlebar_back. The click is reported only after privacy
                    // acceptance.
                    if (viewId == R.id.titlebar_back) { // 返回键
                        if (BuildConfigUtil.getInstance().isUserPrivacyAccepted(mContext)) {
                            HAUtil.reportViewClickWithName("010001403", null, "titlebar_back");
                        }
                        finish();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        userPlanSwitch = findViewById(R.id.user_exp_plan_switch);
        faqSwitch = findViewById(R.id.user_faq_switch);
        questionnaireSwitch = findViewById(R.id.user_questionnaire_switch);
        expandServiceTitle = findViewById(R.id.expand_service_image_title);
        // Package variants hide the suggestion and questionnaire switches together with their
        // divider lines.
        if (PackageUtils.isPackageVariant()) {
            questionnaireSwitch.setVisibility(View.GONE);
            faqSwitch.setVisibility(View.GONE);
            View faqLine = findViewById(R.id.view_line_faq);
            faqLine.setVisibility(View.GONE);
            View questionLine = findViewById(R.id.view_line_question);
            questionLine.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isSetDefaultNavigationBar() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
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
        // When the account info reports user type 2, the screen closes every time it resumes. Null
        // account info keeps it open.
        HonorAccountInfo honorAccountInfo = LoginManager.getInstance().getAccountInfo6();
        if (honorAccountInfo != null && honorAccountInfo.getUserType() == 2) {
            finish();
        }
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
     * Always stores the questionnaire state. After privacy acceptance it also reports an event
     * made of the tag, the description, the switch value and HAUtil's public data; LinkedHashMap
     * keeps these fields in insertion order.
     */
    public final void onNpsSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        SaveNpsSwitchStatusUtil.saveNpsStatus(mContext, isChecked);
        if (BuildConfigUtil.getInstance().isUserPrivacyAccepted(mContext)) {
            LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
            linkedHashMap.put("eventTag", "020000808");
            linkedHashMap.put("eventDesc", "UserExperienceQuestionnaire");
            linkedHashMap.put("userQuestionnaireSwitch", String.valueOf(isChecked));
            linkedHashMap.putAll(HAUtil.getPublicDataMap(this));
            HAUtil.reportHaStatusEvent(linkedHashMap);
        }
    }
}
