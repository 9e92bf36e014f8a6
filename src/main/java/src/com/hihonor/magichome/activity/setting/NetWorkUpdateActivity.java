/*
 * Shows a two-option radio setting whose state is saved as the boolean preference
 * PREF_SETIING_NETWORK_AUTO_UPDATE. onResume reads the preference, checks the matching row and
 * unchecks the other, then writes the same value back through saveAutoUpdateSetting, which also
 * reports an analytics event. onClick moves the check to the tapped row and saves true for the
 * allow row and false for the ask row. checkedItem holds the row currently shown as checked, and
 * both paths share it.
 */
package com.hihonor.magichome.activity.setting;

import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.scene.widget.RadioTextView;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.widget.HonorAppBar;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class NetWorkUpdateActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "NetWorkUpdateActivity";
    public RadioTextView allowItem;
    public RadioTextView askItem;
    /**
     * Points at allowItem or askItem; it is set on each resume and replaced when a different row
     * is tapped.
     */
    public RadioTextView checkedItem;

    @Override
    public int getResId() {
        return R.layout.activity_network_auto_update;
    }

    @Override
    public void initView() {
        HonorAppBar appBar = findViewById(R.id.app_bar);
        if (appBar != null) {
            appBar.setAppBarListener(this);
            appBar.setTitleAutoSize(10, 20, 1, 2);
            appBar.setTitleMaxLines(2);
            appBar.setGravityVertical(Gravity.FILL_VERTICAL);
        }
        allowItem = findViewById(R.id.preference_network_auto_update_allow);
        askItem = findViewById(R.id.preference_network_auto_update_ask);
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();

        // getBooleanPrefDefault supplies a default when nothing is stored yet, so even the first
        // resume checks exactly one row.
        boolean autoUpdate = PrefManager.getBooleanPrefDefault(this, PrefType.PREF_SETIING_NETWORK_AUTO_UPDATE);
        if (autoUpdate) {
            checkedItem = allowItem;
        } else {
            checkedItem = askItem;
        }

        // Both rows are cleared first so that only the row chosen above ends up checked.
        allowItem.setRadioButtonChecked(false);
        askItem.setRadioButtonChecked(false);
        if (checkedItem != null) {
            checkedItem.setRadioButtonChecked(true);
        }
        // Writing the value back on each resume sends the analytics report every time the screen
        // is shown and stores the default explicitly on the first visit.
        saveAutoUpdateSetting(autoUpdate);
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void initData() {
        // Uses the rows found in initView, so initView must have run before this.
        askItem.setOnClickListener(this);
        allowItem.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        // Stays false for the ask row, so only the allow row saves true.
        boolean autoUpdate = false;
        int id = view.getId();
        if (id == R.id.titlebar_back) {
            HAUtil.reportViewClickWithName("010000251", null, "titlebar_back");
            finish();
        } else if (id == R.id.preference_network_auto_update_allow) {
            HAUtil.reportViewClickWithName("010000252", null, "preference_network_auto_update_allow");
            autoUpdate = true;
        } else if (id == R.id.preference_network_auto_update_ask) {
            HAUtil.reportViewClickWithName("010000253", null, "preference_network_auto_update_ask");
        }
        RadioTextView radioTextView = null;
        // Only RadioTextView clicks go on to change and save the setting; any other view returns
        // at the next check.
        if (view instanceof RadioTextView) {
            radioTextView = (RadioTextView) view;
        }
        if (radioTextView == null || checkedItem == null) {
            LogUtil.logWarn(TAG, "onClick radioTextView or mCheckedItem is null");
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // Tapping the row that is already checked saves nothing and sends no analytics event.
        if (radioTextView.getId() == checkedItem.getId()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (checkedItem != null) {
            checkedItem.setRadioButtonChecked(false);
            checkedItem = radioTextView;
            checkedItem.setRadioButtonChecked(true);
        }
        // Example: with ask checked, tapping allow unchecks ask, checks allow and stores true.
        saveAutoUpdateSetting(autoUpdate);
        NBSActionInstrumentation.onClickEventExit();
    }

    public final void saveAutoUpdateSetting(boolean autoUpdate) {
        // The analytics call takes the value as the string "true" or "false", while the preference
        // keeps the boolean.
        String bool = autoUpdate ? "true" : "false";
        HAUtil.reportEventWithAccountAndKey(
                "020000010",
                "useMobileData",
                "useMobileData",
                bool
        );
        PrefManager.putBooleanPref(this, PrefType.PREF_SETIING_NETWORK_AUTO_UPDATE, autoUpdate);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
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
