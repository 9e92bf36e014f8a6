/*
 * Hosts a SettingsRuleFragment for creating or editing one alarm rule and wires the screen's
 * buttons to it. initView, an override of the base-class hook, inflates the layout and finds the
 * fragment declared in it. It copies alarmRuleId, userId, imId and userName from the intent into
 * that fragment, then picks new or edit mode by whether the id equals RULE_NEW. The add image
 * calls the fragment's onOK, the delete button calls its onDelete, and cancel_action closes the
 * screen. A report code chosen by the mode is sent on entry and on back press.
 */
package com.hihonor.parentcontrol.parentaar.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.bigdata.ReporterUtils;
import com.hihonor.parentcontrol.parentaar.ui.fragment.SettingsRuleFragment;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 告警规则设置页面
 *
 */
@NBSInstrumented
public class SettingsRuleActivity extends PresenterBaseActivity {
    private static final String TAG = "SettingsRuleActivity";

    /**
     * 新建
     */
    private static final int RULE_NEW = -1;

    private HwButton deleteButton;

    private SettingsRuleFragment ruleFragment;

    private String userId;

    private String imId;

    private String userName;

    /**
     * Set in initView; it picks the title, the delete button's visibility and the back-press
     * report code.
     */
    private boolean isEditMode;

    private HwImageView addImage;

    /**
     * 告警规则ID
     */
    private int alarmRuleId;

    /**
     * Starts in new-rule mode; initView replaces both values when the intent carries an
     * alarmRuleId.
     */
    public SettingsRuleActivity() {
        alarmRuleId = RULE_NEW;
        isEditMode = false;
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view);
            // onClickEventExit is still called before returning, so every enter stays paired with
            // an exit.
            if (view == null) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            int viewId = view.getId();
            if (viewId == R.id.btn_rule_del) {
                ruleFragment.onDelete();
            } else if (viewId == R.id.cancel_action) {
                // Finishing here does not go through onBackPressed, so no back-press report code
                // is sent.
                finish();
            } else if (viewId == R.id.base_add) {
                ruleFragment.onOK();
            }
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    /**
     * Switches the toolbar navigation icon to a cancel icon, then shows base_add and wires it to
     * clickListener, so tapping it calls ruleFragment.onOK().
     */
    private void initAddButton() {
        mToolbar.setNavigationIcon(R.drawable.ic_public_cancel);
        mToolbar.setNavigationContentDescription(getString(R.string.btn_cancel));
        addImage = (HwImageView) findViewById(R.id.base_add);
        addImage.setVisibility(View.VISIBLE);
        addImage.setOnClickListener(clickListener);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    /**
     * Returns null until initView has run initAddButton.
     */
    public HwImageView getAddImage() {
        return addImage;
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_settings_rule);
        bindNormalViewHnBlurBasePattern();

        deleteButton = (HwButton) findViewById(R.id.btn_rule_del);
        deleteButton.setOnClickListener(clickListener);
        // The fragment is declared in activity_settings_rule, so it can be found right after
        // setContentView. If the found fragment is of another type, ruleFragment stays null.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.alert_rule_fragment);
        if (fragment instanceof SettingsRuleFragment) {
            ruleFragment = (SettingsRuleFragment) fragment;
        }

        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra yields RULE_NEW, and a null intent keeps the constructor's RULE_NEW,
            // so both open in new mode. An alarmRuleId of 5, for example, opens edit mode instead.
            alarmRuleId = intent.getIntExtra("alarmRuleId", RULE_NEW);
            userId = intent.getStringExtra("userId");
            imId = intent.getStringExtra("imId");
            userName = intent.getStringExtra("userName");
            // userId, imId and userName are null when their extras are absent and are passed on as
            // they are.
            ruleFragment.setUserId(userId);
            ruleFragment.setImId(imId);
            ruleFragment.setAlarmRuleID(alarmRuleId);
            ruleFragment.setUserName(userName);
        }

        // New mode hides the delete button and uses the create title; edit mode shows the button
        // and uses the edit title. Each branch sends its own report code.
        if (alarmRuleId == RULE_NEW) {
            isEditMode = false;
            deleteButton.setVisibility(View.GONE);
            setTitle(R.string.settings_rule_action_title);
            ReporterUtils.reportCodeOnly(800001153);
        } else {
            isEditMode = true;
            deleteButton.setVisibility(View.VISIBLE);
            setTitle(R.string.settings_rule_action_title_edit);
            ReporterUtils.reportCodeOnly(800001168);
        }

        initAddButton();
    }

    @Override
    public void onBackPressed() {
        // Default back handling runs first; the report code sent afterwards depends on the mode
        // set in initView.
        super.onBackPressed();
        if (isEditMode) {
            ReporterUtils.reportCodeOnly(800001181);
        } else {
            ReporterUtils.reportCodeOnly(800001166);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        // savedInstanceState is null on a fresh start and non-null when the activity is recreated.
        Logger2.info(TAG, "onCreate ->> begin. savedInstanceState = " + savedInstanceState);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onDestroy() {
        Logger2.debug(TAG, "onDestroy ->> begin.");
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Like onResume and onStart below, this only wraps the superclass call in instrumentation
     * begin and end markers.
     */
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
     * The setTitle(int) calls in initView resolve the string and land here. The platform action
     * bar, when one exists, then gets the same title, provided the title is not empty.
     */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (getActionBar() != null && !TextUtils.isEmpty(title)) {
            getActionBar().setTitle(title);
        }
    }
}
