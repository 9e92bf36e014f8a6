/*
 * Hosts the add or edit fragment for a single time rule, chosen by the intent extras isModify,
 * isFromGuide and mRule. The toolbar's save button checks the network, lets the fragment save, and
 * reports an event that depends on the fragment type, but only when the save succeeds. The back
 * button is routed to the fragment's cancel handling, and titles set here are copied to the
 * framework action bar.
 */
package com.hihonor.parentcontrol.parentaar.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.adapter.hwaccount.AccountInfo;
import com.hihonor.parentcontrol.parentaar.data.DailyTimeRule;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.bigdata.ReporterUtils;
import com.hihonor.parentcontrol.parentaar.tools.common.CommonUtils2;
import com.hihonor.parentcontrol.parentaar.ui.fragment.AddRuleTimeDetailFragment;
import com.hihonor.parentcontrol.parentaar.ui.fragment.EditRuleTimeDetailFragment;
import com.hihonor.parentcontrol.parentaar.ui.fragment.RuleTimeDetailFragment;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class RuleTimeDetailActivity extends PresenterBaseActivity {

    private static final String TAG = "RuleTimeDetailActivity";

    /**
     * Set once in showDetailFragment; it stays null when initView finishes early, which makes both
     * save and back fall back to default behaviour.
     */
    private RuleTimeDetailFragment detailFragment;

    private HwImageView saveButton;

    private String accountUserId;

    private String cacheUserId;

    private String cacheImId;

    /**
     * The calls to setTitle with a resource id resolve through Activity to the setTitle override
     * below.
     */
    private void setTitleForMode(boolean isModify) {
        if (isModify) {
            setTitle(R.string.new_edit_available_time);
        } else {
            setTitle(R.string.new_add_available_time);
        }
    }

    /**
     * isFromGuide reaches only the edit fragment. replace keeps a single fragment in the
     * container, and only the edit path reports an event when shown.
     */
    private void showDetailFragment(boolean isModify, boolean isFromGuide, DailyTimeRule mRule) {
        if (isModify) {
            detailFragment =
                    EditRuleTimeDetailFragment.newInstance(mRule, accountUserId, cacheUserId,
                            cacheImId, isFromGuide);
            ReporterUtils.reportCodeOnly(800001265);
        } else {
            detailFragment =
                    AddRuleTimeDetailFragment.newInstance(mRule, accountUserId, cacheUserId,
                            cacheImId);
        }
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.rule_fragment_container, detailFragment)
                .commit();
    }

    /**
     * mToolbar and the base_add view come from the base activity's layout; the navigation icon is
     * set to a cancel icon.
     */
    private void setupToolbar() {
        mToolbar.setNavigationIcon(R.drawable.ic_public_cancel);
        mToolbar.setNavigationContentDescription(getString(R.string.btn_cancel));
        saveButton = findViewById(R.id.base_add);
        saveButton.setContentDescription(getString(R.string.finish_done));
        saveButton.setVisibility(View.VISIBLE);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                if (detailFragment != null) {
                    // Without a network, the method returns before onSaveClick, so nothing is
                    // saved or reported.
                    if (!CommonUtils2.checkNetworkAndToast(mContext)) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    // Events are reported only when onSaveClick returns true, with a different
                    // code for the edit and add fragments.
                    boolean isSave = detailFragment.onSaveClick();
                    if (isSave
                            && detailFragment instanceof EditRuleTimeDetailFragment) {
                        ((EditRuleTimeDetailFragment) detailFragment)
                                .reportTimeRuleSave(800001195);
                    }
                    if (isSave
                            && detailFragment instanceof AddRuleTimeDetailFragment) {
                        detailFragment.reportTimeRuleById(800001199);
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * accountUserId stays null when no account info is available, and null is then passed to the
     * fragment's newInstance.
     */
    private void initData() {
        cacheUserId = AccountLoginClient.getInstance().getCacheUserId();
        cacheImId = AccountLoginClient.getInstance().getCacheImId();
        final AccountInfo accountInfo = AccountLoginClient.getInstance().getAccountInfo();
        if (accountInfo != null) {
            accountUserId = accountInfo.getUserId();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void initView() {
        // Finishes early on a missing intent or rule. In that case detailFragment stays null and
        // no save button is wired.
        if (getIntent() == null) {
            finish();
            Logger2.error(TAG, "getIntent = null");
            return;
        }
        setContentView(R.layout.activity_rule_time_detail);
        bindNormalViewHnBlurBasePattern();
        boolean isModify = getIntent().getBooleanExtra("isModify", false);
        boolean isFromGuide = getIntent().getBooleanExtra("isFromGuide", false);
        DailyTimeRule mRule = getIntent().getParcelableExtra("mRule");
        if (mRule == null) {
            finish();
            Logger2.error(TAG, "rule = null");
            return;
        }
        // initData must run before showDetailFragment, because the ids are passed into the
        // fragment's newInstance.
        initData();
        setTitleForMode(isModify);
        showDetailFragment(isModify, isFromGuide, mRule);
        setupToolbar();
    }

    /**
     * When a fragment exists, super is not called, so onCancelClick alone decides whether the
     * screen closes.
     */
    @Override
    public void onBackPressed() {
        if (detailFragment != null) {
            detailFragment.onCancelClick();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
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

    /**
     * Also copies a non-empty title onto the framework action bar when one exists; an empty title
     * is applied only through super.
     */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (getActionBar() != null && !TextUtils.isEmpty(title)) {
            getActionBar().setTitle(title);
        }
    }
}
