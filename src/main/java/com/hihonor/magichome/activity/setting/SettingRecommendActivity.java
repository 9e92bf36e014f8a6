/*
 * Settings screen with three switches (marketing messages, personal recommendations, personalized
 * ads) and an entry to the expansion service plan. initData first fills the two service switches
 * from stored preferences. queryStLogin then refreshes the account, and the switches are re-read
 * from preferences on success; on Honor devices the ad switch is also refreshed after
 * queryAdStatus returns. Each switch checks the network first and flips itself back if offline;
 * otherwise it saves the value through RecommendManager and uploads it through ReRequestUtil.
 * personalEnabled and marketingEnabled are shared between the two service switches because every
 * upload sends both.
 */
package com.hihonor.magichome.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;

import androidx.databinding.DataBindingUtil;

import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.activity.UserExpPlanActivity;
import com.hihonor.magichome.activity.setting.util.RecommendManager;
import com.hihonor.magichome.databinding.ActivitySettingRecommendBinding;
import com.hihonor.magichome.login.HonorAccountInfo;
import com.hihonor.magichome.login.LoginManager;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.utils.BusinessDialogUtil;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.ReRequestUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ToastUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.function.Consumer;

/**
 * 设置-消息推送页面
 */
@NBSInstrumented
public class SettingRecommendActivity extends BaseActivity {
    private static final String TAG = SettingRecommendActivity.class.getSimpleName();

    // 个性化服务和个性化广告状态
    public boolean personalEnabled;
    /**
     * Set from preferences in updateSwitchesFromLocal or by the marketing switch; read by both
     * service switch handlers so each upload carries the current pair.
     */
    public boolean marketingEnabled;
    /**
     * Encoded as "1" for on and "2" for off; any other stored value, null included, shows the
     * switch as on.
     */
    public String personalAdState;

    /**
     * Assigned in setContentView; initView and initData use it without a null check, so they rely
     * on setContentView having run first.
     */
    public ActivitySettingRecommendBinding binding;

    @Override
    public void setContentView() {
        binding = DataBindingUtil.setContentView(this, getResId());
    }

    @Override
    public int getResId() {
        return R.layout.activity_setting_recommend;
    }

    @Override
    public void initView() {
        // The back icon can be absent, so the listener is attached only when it exists.
        if (binding.appBar.getBackIcon() != null) {
            binding.appBar.getBackIcon().setOnClickListener(v -> {
                NBSActionInstrumentation.onClickEventEnter(v);
                onBackClicked();
                NBSActionInstrumentation.onClickEventExit();
            });
        }
        binding.preferenceExpandService.setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            // 点击"体验计划"按钮
            HAUtil.reportViewClickWithName("010000309", null, "Domestic preference_expand_service");
            // The account decides the path: no account starts a login, userType 2 gets the
            // under-age protection dialog, and any other account opens UserExpPlanActivity with
            // expand_show_tag set to 1.
            HonorAccountInfo info = LoginManager.getInstance().getAccountInfo();

            if (info == null) {
                requestLogin();
            } else if (info.getUserType() == 2) {
                BusinessDialogUtil.showUnderAgeProtectionDialog(mContext,
                        getString(R.string.expansion_service_description));
            } else {
                // 跳转服务计划访问界面
                Intent intent = new Intent();
                intent.setClass(this, UserExpPlanActivity.class);
                intent.putExtra("expand_show_tag", 1);
                IntentHelper.startActivitySafe(this, intent, TAG);
            }
            NBSActionInstrumentation.onClickEventExit();
        });

        // Off Honor devices the ad row and its divider are hidden, and initData also skips wiring
        // and querying the ad switch, so its state is never read or changed there.
        if (!SysUtil.isHonorDevice()) {
            binding.settingAd.setVisibility(View.GONE);
            binding.dividerLineAboveAd.setVisibility(View.GONE);
        }
    }

    /**
     * When offline it only shows a toast and returns, so no login is attempted without a network.
     */
    public final void requestLogin() {
        if (!SysUtil.isNetworkConnected(mContext)) {
            ToastUtil.showToast(mContext, R.string.msg_no_network_connection);
            return;
        }
        LoginManager.getInstance().doLogin(this, null);
    }

    @Override
    public void initData() {
        // Shows stored values at once; onAccountRefreshed may overwrite them when the account
        // query later succeeds.
        updateSwitchesFromLocal();
        binding.settingMarketingSvr.setOnSwitchCheckedListener((view, changeOn) -> {
            if (!SysUtil.isNetworkConnected(this)) {
                ToastUtil.showToast(this, R.string.msg_no_network_connection);
                // Restores the previous state so the UI keeps matching what was saved; for
                // example, turning the switch on while offline gives changeOn true and sets it
                // back to false.
                view.setChecked(!changeOn);
                return;
            }
            marketingEnabled = changeOn;
            LogUtil.logInfo(TAG, "marketingBt--->" + marketingEnabled);
            RecommendManager.setMarketingService(mContext, changeOn);
            // Sends both flags, so personalEnabled here is its last loaded or toggled value, not a
            // fresh read.
            ReRequestUtil.upLoadStatueAndSave(personalEnabled, marketingEnabled);
        });

        binding.settingPersonalSvr.setOnSwitchCheckedListener(this::onPersonalSvrToggled);
        // The callback reloads the switches only when the refresh reports success.
        ReRequestUtil.queryStLogin(this, this::onAccountRefreshed);

        if (SysUtil.isHonorDevice()) {
            personalAdState = PrefManager.getStringPref(mContext, PrefType.PREF_MSG_PUSH_PERSONAL_AD);
            // Only "2" turns the switch off; null or "1" leave it on.
            binding.settingAd.setSwitchChecked(!TextUtils.equals("2", personalAdState));
            binding.settingAd.setOnSwitchCheckedListener(this::onPersonalAdToggled);
            ReRequestUtil.queryAdStatus(this, new Consumer<String>() {
                @Override
                public void accept(String s) {
                    // An empty result leaves the switch as it is; a non-empty result makes it
                    // re-read the stored preference rather than use s directly.
                    if (!TextUtils.isEmpty(s)) {
                        personalAdState = PrefManager.getStringPref(mContext, PrefType.PREF_MSG_PUSH_PERSONAL_AD);
                        binding.settingAd.setSwitchChecked(!TextUtils.equals("2", personalAdState));
                    }
                }
            });
        }
    }

    private void onAccountRefreshed(Boolean success) {
        if (success) {
            updateSwitchesFromLocal();
        }
    }

    /**
     * Same offline rule as the other switches: toast, revert, and neither save nor upload.
     */
    public final void onPersonalAdToggled(CompoundButton view, boolean changeOn) {
        if (!SysUtil.isNetworkConnected(this)) {
            ToastUtil.showToast(this, R.string.msg_no_network_connection);
            view.setChecked(!changeOn);
            return;
        }
        // Maps true to "1" and false to "2", the same encoding initData reads back.
        personalAdState = changeOn ? "1" : "2";
        LogUtil.logInfo(TAG, "personalAdBt------>:" + personalAdState);
        RecommendManager.setPersonalAd(mContext, personalAdState);
        ReRequestUtil.upLoadPersonalAdStatus(personalAdState);
    }

    /**
     * Handles the personal recommendation switch; it saves locally and then uploads together with
     * the current marketing flag.
     */
    private void onPersonalSvrToggled(CompoundButton view, boolean changeOn) {
        if (!SysUtil.isNetworkConnected(this)) {
            ToastUtil.showToast(this, R.string.msg_no_network_connection);
            view.setChecked(!changeOn);
            return;
        }
        personalEnabled = changeOn;
        LogUtil.logInfo(TAG, "personalSvrBt------>:" + personalEnabled);
        RecommendManager.setPersonalRecommend(mContext, changeOn);
        ReRequestUtil.upLoadStatueAndSave(personalEnabled, marketingEnabled);
    }

    /**
     * Reports the title bar back event and closes the screen.
     */
    public void onBackClicked() {
        HAUtil.reportViewClickWithName("010002301", null, "titlebar_back");
        finish();
    }

    @Override
    public void onBackPressed() {
        // The system back key also runs onBackClicked after the default handling, so it reports
        // the same "titlebar_back" event.
        super.onBackPressed();
        onBackClicked();
    }

    /**
     * Called at the start of initData and after a successful account refresh; it loads both
     * booleans and pushes them into the switches.
     */
    public final void updateSwitchesFromLocal() {
        LogUtil.logInfo(TAG, "updateSwitchByLocalData.");
        personalEnabled = PrefManager.getBooleanPrefDefault(mContext, PrefType.PREF_MSG_PUSH_CONTENT_ACCEPTED);
        marketingEnabled = PrefManager.getBooleanPrefDefault(mContext, PrefType.PREF_MSG_PUSH_PRODUCT_ACCEPTED);

        binding.settingMarketingSvr.setSwitchChecked(marketingEnabled);
        binding.settingPersonalSvr.setSwitchChecked(personalEnabled);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Each override passes the event or lifecycle step to the NBS instrumentation and then to
        // the normal handling.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onCreate(Bundle bundle) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(bundle);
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
        HonorAccountInfo info = LoginManager.getInstance().getAccountInfo();
        // A userType 2 account closes this screen on every resume, including when the account
        // changed while the screen was in the background.
        if (info != null && info.getUserType() == 2) {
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
}
