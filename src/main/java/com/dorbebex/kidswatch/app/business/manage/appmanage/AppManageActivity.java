/*
 * Hub screen for app management. It shows either the normal panel, whose two rows open the
 * app-forbid and network-management screens, or an authorization panel that tells the user which
 * switch must be turned on first. onGetDetailDeviceInfo picks the panel from the watch-apps and
 * phone-apps switches in WatchSettingsHelper and records both values. onResume compares the
 * recorded values with the current ones and calls initData only when one of them has changed.
 * onStartLoading hides both panels, so only the loading widget is visible until
 * onGetDetailDeviceInfo picks one.
 */
package com.dorbebex.kidswatch.app.business.manage.appmanage;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.manage.appmanage.detail.AppForbidActivity;
import com.dorbebex.kidswatch.app.business.manage.appmanage.detail.NetworkManageActivity;
import com.dorbebex.kidswatch.app.business.setting.WatchLegalInfoSettingsActivity;
import com.dorbebex.kidswatch.app.business.setting.WatchSettingsHelper;
import com.dorbebex.kidswatch.app.common.ui.view.CommonSettingView;
import com.dorbebex.kidswatch.app.common.util.SystemUtils;
import com.dorbebex.kidswatch.app.core.activity.WatchPreloadSettingsActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
@Route(path = "/kidswatch/AppManageActivity")
public class AppManageActivity extends WatchPreloadSettingsActivity implements View.OnClickListener {
    public static final String TAG = "AppManageActivity";

    private CommonSettingView mAppForbidView;
    private CommonSettingView mNetworkManageView;

    private View mAuthAppView;
    private ImageView mAuthIv;
    private HwTextView mAuthTitleTv;
    private HwTextView mAuthContentTv;
    private View mNormalView;

    /**
     * Switch values as of the last onGetDetailDeviceInfo, which onResume compares against to skip
     * reloading. Both start false, so if onResume runs before the first render, initData is called
     * only when at least one switch is already on.
     */
    private boolean mLastWatchAppSwitch = false;
    private boolean mLastPhoneAppSwitch = false;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public int getCommonLoadingWidgetId() {
        return R.id.loading;
    }

    @Override
    public int getLayoutId() {
        return R.layout.kidswatch_app_manage_activity;
    }

    @Override
    public void initView(View contentView, Bundle savedInstanceState) {
        super.initView(contentView, savedInstanceState);
        mAppForbidView = contentView.findViewById(R.id.app_forbid_view);
        mNetworkManageView = contentView.findViewById(R.id.network_manage_view);

        mAuthAppView = contentView.findViewById(R.id.auth_view);
        mAuthIv = contentView.findViewById(R.id.watch_auth_iv);
        mAuthTitleTv = contentView.findViewById(R.id.watch_auth_title_tv);
        mAuthContentTv = contentView.findViewById(R.id.watch_auth_content_tv);

        mNormalView = contentView.findViewById(R.id.normal_view);

        mAppForbidView.setOnClickListener(this);
        mNetworkManageView.setOnClickListener(this);
        mAuthContentTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        // Repeated taps within the fast-double-click window are ignored. The exit hook is also
        // called on this path so that every enter hook is paired with an exit.
        if (SystemUtils.isFastDoubleClick()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (view.getId() == R.id.app_forbid_view) {
            IntentHelper.startActivitySafe(this, new Intent(this, AppForbidActivity.class), TAG);
        } else if (view.getId() == R.id.network_manage_view) {
            IntentHelper.startActivitySafe(this, new Intent(this, NetworkManageActivity.class), TAG);
        } else if (view.getId() == R.id.watch_auth_content_tv) {
            if (WatchSettingsHelper.getInstance().getWatchAppsEnabled()) {
                IntentHelper.startActivitySafe(this,
                        new Intent(this, WatchLegalInfoSettingsActivity.class), TAG);
            } else {
                WatchSettingsHelper.getInstance()
                        .showRemindWatchAuthorizeDialog(6, this);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onGetDetailDeviceInfo() {
        // Ends the loading state and records both switches before choosing a panel, so that
        // onResume has a baseline to compare with.
        mLoadingView.onSuccess();
        mIsLoading = false;

        mLastWatchAppSwitch = WatchSettingsHelper.getInstance().getWatchAppsEnabled();
        mLastPhoneAppSwitch = WatchSettingsHelper.getInstance().getAppsEnabled();
        // The watch switch is checked first, so when both switches are off the watch prompt wins.
        // Example: watch on and phone off gives the phone-apps prompt; both on gives the normal
        // panel.
        if (!WatchSettingsHelper.getInstance().getWatchAppsEnabled()) {
            // 手表应用软件管理
            mAuthAppView.setVisibility(View.VISIBLE);
            mNormalView.setVisibility(View.GONE);
            mAuthIv.setImageResource(R.drawable.kidswatch_no_app_icon);
            mAuthTitleTv.setText(R.string.kidswatch_watch_authorize_tips_title);
            mAuthContentTv.setText(R.string.kidswatch_watch_authorize_tips_content);
        } else if (!WatchSettingsHelper.getInstance().getAppsEnabled()) {
            // 手机应用软件管理
            mAuthAppView.setVisibility(View.VISIBLE);
            mNormalView.setVisibility(View.GONE);
            mAuthIv.setImageResource(R.drawable.kidswatch_no_app_icon);
            mAuthTitleTv.setText(R.string.kidswatch_open_apps_switch_title);
            mAuthContentTv.setText(R.string.kidswatch_open_switch_btn_title);
        } else {
            mAuthAppView.setVisibility(View.GONE);
            mNormalView.setVisibility(View.VISIBLE);
        }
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
        // Reloads only when a switch has changed since the last recorded values, for example the
        // phone switch going from false to true. Otherwise the current panel stays, and the resume
        // hook is closed before returning.
        if (mLastWatchAppSwitch == WatchSettingsHelper.getInstance().getWatchAppsEnabled()
                && mLastPhoneAppSwitch == WatchSettingsHelper.getInstance().getAppsEnabled()) {
            NBSAppInstrumentation.activityResumeEndIns();
            return;
        }
        initData();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStartLoading() {
        // Hides both panels during loading so that a stale panel does not show under the loading
        // widget; onGetDetailDeviceInfo makes one visible again.
        mNormalView.setVisibility(View.GONE);
        mAuthAppView.setVisibility(View.GONE);
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
