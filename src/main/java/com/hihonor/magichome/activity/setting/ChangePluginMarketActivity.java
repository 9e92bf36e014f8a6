/*
 * Lets a user pick which of four plugin app markets to use and resets plugin data after a change.
 * onResume chooses the item to check from BuildConfigUtil, letting the plugin type override the
 * version type. For a tapped item other than the checked one, onClick stores its code from 1 to 4
 * under PREF_APP_PLUGIN_MARKET_ENV, moves the check, clears plugin data and calls
 * AppUtil.killOtherProcesses. checkedItem is the only state shared between the two methods.
 */
package com.hihonor.magichome.activity.setting;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.app.BuildConfigUtil;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.scene.widget.RadioTextView;
import com.hihonor.magichome.utils.AppUtil;
import com.hihonor.magichome.utils.DataResetUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.widget.HonorAppBar;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 切换插件的应用市场
 *
 */
@NBSInstrumented
public class ChangePluginMarketActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "ChangePluginMarketActivity";

    public RadioTextView prdItem;// 发布市场

    public RadioTextView betaItem;// 灰度市场

    public RadioTextView testItem;// 集成测试环境

    public RadioTextView devItem;// 开发市场

    /**
     * Set in onResume. It is null when the resolved type is not 2, 3 or 4, and while null every
     * item click stops at the guard in onClick.
     */
    public RadioTextView checkedItem;

    @Override
    public int getResId() {
        return R.layout.activity_change_plugin_market;
    }

    @Override
    public void initView() {
        prdItem = findViewById(R.id.preference_prd);
        betaItem = findViewById(R.id.preference_bate);
        testItem = findViewById(R.id.preference_test);
        devItem = findViewById(R.id.preference_dev);
        prdItem.setTitle(getString(R.string.app_development_environment_prd));
        betaItem.setTitle(getString(R.string.app_development_environment_beta));
        testItem.setTitle(getString(R.string.app_development_environment_test));
        devItem.setTitle(getString(R.string.app_development_environment_dev));
        HonorAppBar appBar = findViewById(R.id.app_bar);
        if (appBar != null) {
            appBar.setAppBarListener(this);
        }
    }

    @Override
    public void initData() {
        LogUtil.F(TAG, "initData start");
    }


    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // 0 for views other than the four items; 1 production, 2 beta, 3 test, 4 development.
        int marketType = 0;
        if (v.getId() == R.id.titlebar_back) {
            finish();
        } else if (v.getId() == R.id.preference_prd) {
            marketType = 1;
        } else if (v.getId() == R.id.preference_bate) { // 区域测试环境
            marketType = 2;
        } else if (v.getId() == R.id.preference_test) { // 集成测试环境
            marketType = 3;
        } else if (v.getId() == R.id.preference_dev) { // 开发环境
            marketType = 4;
        }

        RadioTextView radioTextView = (v instanceof RadioTextView) ? (RadioTextView) v : null;
        // Views that are not RadioTextView, and clicks while checkedItem is null, end here without
        // writing anything.
        if (radioTextView == null || checkedItem == null) {
            LogUtil.P(TAG, "onClick radioTextView or mCheckedItem is null");
        } else if (radioTextView.getId() == checkedItem.getId()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        } else {
            // 修改应用市场
            PrefManager.putInt(this, PrefType.PREF_APP_PLUGIN_MARKET_ENV, marketType);

            // 修改item check状态
            if (checkedItem != null) {
                // The preference is written before the check moves and before plugin data is
                // cleared, so the new code is already stored when AppUtil.killOtherProcesses runs.
                checkedItem.setRadioButtonChecked(false);
                checkedItem = radioTextView;
                checkedItem.setRadioButtonChecked(true);
            }

            // 重启应用
            DataResetUtil.clearPluginData(mContext);
            AppUtil.killOtherProcesses(this);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCreate(Bundle bundle) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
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
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        // Example: version type 3 with plugin type 2 checks the beta item, while plugin type 1, 0
        // or 5 keeps version type 3 and checks test.
        int type = BuildConfigUtil.getInstance().resolveVersionType(true);
        int config = BuildConfigUtil.getInstance().resolvePluginType();
        if (config > 1 && config <= 4) {
            type = config;
        }
        // Only 2, 3 and 4 select an item here; type 1 or any other value leaves none checked.
        switch (type) {
            case 2:
                checkedItem = betaItem;
                break;
            case 3:
                checkedItem = testItem;
                break;
            case 4:
                checkedItem = devItem;
                break;
            default:
                checkedItem = null;
                LogUtil.P(TAG, "found ui language error");
                break;
        }
        if (checkedItem != null) {
            checkedItem.setRadioButtonChecked(true);
        }

        // All four listeners are attached even when no item is checked; clicks then reach onClick
        // and stop at its null guard.
        prdItem.setOnClickListener(this);
        betaItem.setOnClickListener(this);
        testItem.setOnClickListener(this);
        devItem.setOnClickListener(this);
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }
}
