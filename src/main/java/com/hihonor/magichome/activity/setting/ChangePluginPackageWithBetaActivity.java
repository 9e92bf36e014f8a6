/*
 * Lets a user choose whether fetched plugin packages include beta packages, kept as one boolean
 * preference. onResume reads PREF_APP_PLUGIN_PACKAGE_WITH_BETA, defaulting to true, and checks the
 * matching one of two items. For a tapped item other than the checked one, onClick writes the new
 * boolean, moves the check, clears plugin data and calls AppUtil.killOtherProcesses.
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
import com.hihonor.magichome.utils.DataResetUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.widget.HonorAppBar;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 用于切换抓取全量、灰度插件包.
 *
 */
@NBSInstrumented
public class ChangePluginPackageWithBetaActivity extends BaseActivity implements
        View.OnClickListener {

    private static final String TAG = "ChangePluginPackageWithBetaActivity";

    public RadioTextView withBetaItem;// 抓取包含灰度插件包

    public RadioTextView withoutBetaItem;// 抓取不包含灰度插件包

    /**
     * Never null after onResume, since both branches assign an item. The null guard in onClick
     * therefore stops only views that are not RadioTextView.
     */
    public RadioTextView checkedItem;

    @Override
    public int getResId() {
        return R.layout.activity_change_plugin_package_with_beta;
    }

    @Override
    public void initView() {
        withBetaItem = findViewById(R.id.preference_with_beta);
        withoutBetaItem = findViewById(R.id.preference_with_out_beta);
        withBetaItem.setTitle(getString(R.string.plugin_package_within_beta));
        withoutBetaItem.setTitle(getString(R.string.plugin_package_without_beta));
        HonorAppBar appBar = findViewById(R.id.app_bar);
        if (appBar != null) {
            appBar.setAppBarListener(this);
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // True for the with-beta item and also for any view that matches neither id; false only
        // for the without-beta item.
        boolean eventType = true; // 灰度包
        if (v.getId() == R.id.titlebar_back) {
            finish();
        } else if (v.getId() == R.id.preference_with_beta) {
            eventType = true;
        } else if (v.getId() == R.id.preference_with_out_beta) {
            eventType = false;
        }

        RadioTextView radioTextView = (v instanceof RadioTextView) ? (RadioTextView) v : null;
        // Non-RadioTextView views end here with nothing written.
        if (radioTextView == null || checkedItem == null) {
            LogUtil.P(TAG, "onClick radioTextView or mCheckedItem is null");
        } else if (radioTextView.getId() == checkedItem.getId()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        } else {
            // 保存是否抓取灰度插件包
            PrefManager.putBoolean(this,PrefType.PREF_APP_PLUGIN_PACKAGE_WITH_BETA, eventType);

            // 修改item check状态
            if (checkedItem != null) {
                // The boolean has been stored before this point. The check moves next, then plugin
                // data is cleared and other processes are ended.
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
        // A missing preference counts as true, the same value eventType starts with in onClick.
        boolean withBeta = PrefManager.getBooleanPref(mContext,  PrefType.PREF_APP_PLUGIN_PACKAGE_WITH_BETA, true);
        if (withBeta) {
            checkedItem = withBetaItem;
        } else {
            checkedItem = withoutBetaItem;
        }
        // checkedItem cannot be null here, because one of the two items was just assigned.
        checkedItem.setRadioButtonChecked(true);

        // Listeners are attached after the checked item is set, so onClick always sees a non-null
        // checkedItem.
        withBetaItem.setOnClickListener(ChangePluginPackageWithBetaActivity.this);
        withoutBetaItem.setOnClickListener(ChangePluginPackageWithBetaActivity.this);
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
