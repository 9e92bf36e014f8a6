/*
 * Second prompt shown when firmware auto-upgrade is off, returning the user's choice to the
 * calling screen. initView inflates the layout, fills two numbered tips and a description carrying
 * an upgrade window of 03:00 to 05:00, then calls initBtnClickView. That method wires the open
 * button to pass true and a clickable phrase inside the tip text to pass false. Both go through
 * handleOnBtnClick, which sets the result and closes the screen. The remaining overrides only wrap
 * lifecycle, key and touch events with instrumentation calls around super.
 */
package com.hihonor.routerplugin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.hihonor.comp.common.lib.log.LogUtil;
import com.hihonor.comp.common.lib.utils.CommonLibUtils;
import com.hihonor.comp.common.ui.base.HiLinkBaseActivity;
import com.hihonor.routerplugin.R;
import com.hihonor.routerplugin.util.CustomClickableSpan;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;

import java.util.Locale;

/**
 * 空白升级时开启固件升级二次提示引导页
 */
public class GuideUpgradeTipActivity extends HiLinkBaseActivity {
    /**
     * Log tag for this screen.
     */
    private static final String TAG = "GuideUpgradeTipActivity";

    /**
     * 是否开启自动升级
     */
    public static final String IS_ENABLE_UPGRADE = "isEnableUpgrade";

    private static final int START_TIME_HOUR = 3;

    private static final int END_TIME_HOUR = 5;

    /**
     * 升级检测返回码key
     */
    public static final int UPGRADE_CODE_KEY = 3;

    /**
     * 升级检测执行结果
     */
    public static final int UPGRADE_RESULT_KEY = 5;

    /**
     * Result code 5 is used instead of RESULT_OK, so the caller must test for UPGRADE_RESULT_KEY
     * before reading the IS_ENABLE_UPGRADE boolean from the intent.
     */
    private void handleOnBtnClick(boolean isEnableUpgrade) {
        LogUtil.info(TAG, "handleOnBtnClick isEnableUpgrade =", isEnableUpgrade);
        Intent intent = new Intent();
        intent.putExtra(IS_ENABLE_UPGRADE, isEnableUpgrade);
        setResult(UPGRADE_RESULT_KEY, intent);
        finish();
    }

    private void initBtnClickView() {
        HwButton openBtn = findViewById(R.id.open_upgrade_btn);
        // Sizes the open button through the base class helper before its click listener is
        // attached.
        setCenterBigViewWidth(openBtn);
        openBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                handleOnBtnClick(true);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        String textTip = getString(R.string.home_guide_upgrade_close_tip_desc);
        String spanText = getString(R.string.home_guide_upgrade_manual);
        // Puts the manual-upgrade phrase into the tip template, so the formatted text contains the
        // very string the span is attached to next. Locale.ENGLISH keeps this formatting the same
        // whatever the device locale is.
        textTip = String.format(Locale.ENGLISH, textTip, spanText);
        SpannableString spannedString = new SpannableString(textTip);
        CustomClickableSpan.setClickSpan(spannedString, spanText, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                handleOnBtnClick(false);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        HwTextView tipTextView = findViewById(R.id.upgrade_path_tip_view);
        tipTextView.setText(spannedString);
        // Without LinkMovementMethod, taps on the clickable span would not reach its listener, so
        // the "manual" choice could never be made.
        tipTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * No work is needed after initialization; all setup happens in initView.
     */
    @Override
    public void initComplete() {
    }

    @Override
    public void initView() {
        setContentView(R.layout.aar_activity_guide_upgrade_tip);
        HwTextView openTip = findViewById(R.id.upgrade_not_open_tips_one);
        // The numbers 1 and 2 fill the placeholders in the two tip strings.
        openTip.setText(getString(R.string.home_guide_upgrade_open_tip_1, 1));
        openTip = findViewById(R.id.upgrade_not_open_tips_two);
        openTip.setText(getString(R.string.home_guide_upgrade_open_tip_2, 2));
        // Passes each hour constant together with its literal text form; the two results fill the
        // window shown in the description.
        String startTime = CommonLibUtils.getFormatTime(START_TIME_HOUR, "03:00");
        String endTime = CommonLibUtils.getFormatTime(END_TIME_HOUR, "05:00");
        openTip = findViewById(R.id.guide_upgrade_not_open_tips);
        openTip.setText(getString(R.string.home_guide_upgrade_open_tip_desc, startTime, endTime));
        initBtnClickView();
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
