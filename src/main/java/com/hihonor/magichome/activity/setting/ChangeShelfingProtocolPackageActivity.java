/*
 * Lets the user pick one of two package environments, shown as a pair of radio items, and stores
 * the choice as an int preference. initView binds and labels the items, and initData then reads
 * the saved value and marks the matching item. A click maps the item to a code, moves the check
 * mark at once and opens a dialog. Confirming saves the code and calls
 * AppUtil.reportPushTokenAndReset. Cancelling moves the mark back to the item held in
 * pendingItemView.
 */
package com.hihonor.magichome.activity.setting;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.scene.widget.RadioTextView;
import com.hihonor.magichome.utils.AppUtil;
import com.hihonor.magichome.utils.DialogUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.widget.HonorAppBar;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ChangeShelfingProtocolPackageActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "ChangeShelfingProtocolPackageActivity";

    public RadioTextView devItemView;
    public RadioTextView certItemView;
    /**
     * Item whose radio button is shown as checked; setCheckedItem keeps this field and the visible
     * check mark in step.
     */
    public RadioTextView checkedItemView;
    /**
     * Item to restore if the dialog is cancelled; it is set just before the mark moves.
     */
    public RadioTextView pendingItemView;

    /**
     * The touch, key and lifecycle overrides in this class only wrap the superclass call with the
     * NBS instrumentation hooks.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        NBSGestureInstrument.dispatchTouchEvent(motionEvent);
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    public int getResId() {
        return R.layout.activity_change_shelfing_protocol_package;
    }

    @Override
    public void initData() {
        // Stored value 2 selects the dev item, and any other value, 1 included, selects the cert
        // item. This method dereferences the items, so initView must already have assigned them.
        int packageEnv = PrefManager.getIntPref(mContext, PrefType.PREF_SHELFING_PROTOCOL_PACKAGE_ENV);
        if (packageEnv == 2) {
            checkedItemView = devItemView;
        } else {
            checkedItemView = certItemView;
        }
        checkedItemView.setRadioButtonChecked(true);
        if (devItemView != null && certItemView != null) {
            devItemView.setOnClickListener(this);
            certItemView.setOnClickListener(this);
        }
    }

    @Override
    public void initView() {
        devItemView = findViewById(R.id.package_dev);
        certItemView = findViewById(R.id.package_cer);
        devItemView.setTitle(getString(R.string.shelfing_protocol_package_env_dev));
        devItemView.setSubTitle(getString(R.string.shelfing_protocol_package_env_dev_sub));
        certItemView.setTitle(getString(R.string.shelfing_protocol_package_env_cer));
        certItemView.setSubTitle(getString(R.string.shelfing_protocol_package_env_cer_sub));
        HonorAppBar appBar = findViewById(R.id.app_bar);
        if (appBar != null) {
            appBar.setAppBarListener(this);
            appBar.setTitle(getString(R.string.shelfing_protocol_package_env));
        }
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        // Codes written to the preference are 2 for dev and 1 for cert; 0 is passed for the back
        // button and for any other view.
        int env;
        final int viewId = view.getId();
        // The back button finishes the activity but still reaches handleItemClick, which returns
        // early when the view is not a RadioTextView.
        if (viewId == R.id.titlebar_back) {
            finish();
            env = 0;
        } else if (viewId == R.id.package_dev) {
            env = 2;
        } else if (viewId == R.id.package_cer) {
            env = 1;
        } else {
            LogUtil.logWarn(TAG, "onClick else");
            env = 0;
        }
        handleItemClick(view, env);
        NBSActionInstrumentation.onClickEventExit();
    }

    private void handleItemClick(View view, int env) {
        if (!(view instanceof RadioTextView)) {
            LogUtil.logWarn(TAG, "dealClick view !instanceof RadioTextView");
            return;
        }

        final RadioTextView radioTextView = (RadioTextView) view;
        if (checkedItemView == null) {
            LogUtil.logWarn(TAG, "dealClick radioTextView or mCheckedItem is null");
            return;
        }

        // Clicking the item that is already checked opens no dialog and changes nothing.
        if (radioTextView.getId() == checkedItemView.getId()) {
            LogUtil.logWarn(TAG, "dealClick radioTextView is checked");
            return;
        }

        // Example: cert is checked and the user taps dev; cert's button reports checked, so
        // pendingItemView becomes cert, dev gets the mark, and cancelling restores cert.
        pendingItemView = radioTextView;
        if (checkedItemView.getRadioButtonCheckStatus()) {
            pendingItemView = checkedItemView;
        }
        // The mark moves before the dialog appears, so the new choice is visible while the user
        // decides; the dialog callbacks either keep it by saving env or undo it.
        setCheckedItem(radioTextView);
        DialogUtil.showCloseAppDialog(
            this, () -> saveEnvAndRestart(env),
            this::revertCheckedItem
        );
    }

    /**
     * Unchecks the old item before repointing checkedItemView, so only the new item is left
     * checked.
     */
    private void setCheckedItem(RadioTextView radioTextView) {
        checkedItemView.setRadioButtonChecked(false);
        checkedItemView = radioTextView;
        radioTextView.setRadioButtonChecked(true);
    }

    public final void revertCheckedItem() {
        setCheckedItem(pendingItemView);
    }

    /**
     * Reached only from the dialog's confirm callback, with env 2 for the dev item or 1 for the
     * cert item.
     */
    private void saveEnvAndRestart(int env) {
        PrefManager.putIntPref(this, PrefType.PREF_SHELFING_PROTOCOL_PACKAGE_ENV, env);
        AppUtil.reportPushTokenAndReset(this);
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
