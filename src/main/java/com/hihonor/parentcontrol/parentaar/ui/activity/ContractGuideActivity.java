/*
 * Runs the setup guide for the anti-addiction contract. It swaps step fragments in one container
 * and records the current step in currentStep. navigateStepForward drives the order without the
 * rest-reminder page, and navigateStepBackward drives the order with it. The back key picks
 * between them based on the bound account's rest-reminder support, using the user and IM ids that
 * loadAccountIcon refreshes on every resume. Leaving the guide through a step method finishes with
 * RESULT_OK and a first-contract flag. The right bottom button finishes only when a stored
 * preference is 0.
 */
package com.hihonor.parentcontrol.parentaar.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.adapter.hwaccount.AccountInfo;
import com.hihonor.parentcontrol.parentaar.data.BindingAccount;
import com.hihonor.parentcontrol.parentaar.data.database.helper.BindAccountDbHelper;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.StringUtils2;
import com.hihonor.parentcontrol.parentaar.tools.common.CommonUtils2;
import com.hihonor.parentcontrol.parentaar.tools.net.NetworkUtil2;
import com.hihonor.parentcontrol.parentaar.ui.fragment.ContractAppLimitFragment;
import com.hihonor.parentcontrol.parentaar.ui.fragment.ContractDeactivateTimeFragment;
import com.hihonor.parentcontrol.parentaar.ui.fragment.ContractRestReminderFragment;
import com.hihonor.parentcontrol.parentaar.ui.fragment.ContractTimeSetFragment;
import com.hihonor.parentcontrol.parentaar.utils.BitmapUtils2;
import com.hihonor.parentcontrol.parentaar.utils.NavigationBarUtils;
import com.hihonor.parentcontrol.parentaar.utils.SharedPreferencesUtils;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

/**
 * 设置向导activity防沉迷定义合同子页面
 *
 */
@NBSInstrumented
public class ContractGuideActivity extends PresenterBaseActivity {

    /**
     * LOG TAG
     */
    private static final String TAG = "ContractGuideActivity";

    /**
     * Cached icon file names are the account id plus this suffix, so user id u1 gives u1.png.
     */
    private static final String PNG_SUFFIX = ".png";

    /**
     * userId
     */
    private String userId;

    /**
     * imId
     */
    private String imId;

    /**
     * Set to this activity in initView. Preferences, intents and bitmap caching all go through it,
     * so those calls need initView to have run first.
     */
    private Context context;

    /**
     * 导航栏显示时为导航栏高度，用作根布局底部内边距
     */
    private int topPadding = 0;

    /**
     * 用作根布局顶部内边距
     */
    private int bottomPadding = 0;

    /**
     * 0:contract_guide_time_set
     * 2:contract_rest_reminder_guide
     * 3:contract_deactivate_time_guide
     * 4:contract_app_limit_guide
     */
    private int currentStep = 0;

    /**
     * view
     */
    private LinearLayout rootLayout;

    /**
     * Both step buttons share clickListener, but only the right button has an effect. A
     * left-button click just passes through instrumentation.
     */
    private HwButton leftButton;

    private HwButton rightButton;

    /**
     * The right button reads guide_choose_preparation, which defaults to -1 when unset. Only 0
     * finishes with RESULT_OK and no extras; any other value keeps the guide open. Case 0 has no
     * break, but it falls into default, which only breaks.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view);
            if (view == null) {
                Logger2.debug(TAG, "for codex view is null check");
                NBSActionInstrumentation.onClickEventExit();
                return;
            }

            if (R.id.step_right == view.getId()) {
                int guideState = SharedPreferencesUtils.getIntValue(context,
                        "guide_choose_preparation",
                        -1);
                switch (guideState) {
                    case 0:
                        setResult(Activity.RESULT_OK);
                        finish();
                    default:
                        break;
                }
            }
            // The exit hook runs on both paths, pairing with the enter call.
            NBSActionInstrumentation.onClickEventExit();
        }
    };

    /**
     * Swaps the only child of fragment_container. commit() schedules the change, so the new
     * fragment is not yet attached when this method returns.
     */
    private void replaceFragment(final Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fragment_container, fragment);
        transaction.commit();
    }

    /**
     * 按当前步骤切换向导页面（不含休息提醒步骤）
     *
     * @param index index
     * @param agree agree
     * @param lastStep lastStep
     */
    public void navigateStepForward(int index, boolean agree, boolean lastStep) {
        // Flow without the rest-reminder page is 0, then 3, then 4, then the time agreement
        // screen. Declining from 3 or 4 goes back to the time-set page (0), and declining at 0
        // leaves to the welcome page. currentStep is updated before the swap, and lastStep skips
        // all of this and finishes with the first-contract result.
        if (!lastStep) {
            Fragment currentFragment;
            switch (index) {
                case 0:
                    if (agree) {
                        currentFragment = new ContractDeactivateTimeFragment();
                        currentStep = 3;
                    } else {
                        Intent childProtocolIntent = new Intent(context, WelcomePageActivity.class);
                        context.startActivity(childProtocolIntent);
                        finishWithFirstContract();
                        // This returns before replaceFragment because the guide is finishing and
                        // there is no fragment to show.
                        return;
                    }
                    break;
                case 3:
                    if (agree) {
                        currentFragment = new ContractAppLimitFragment();
                        currentStep = 4;
                    } else {
                        currentFragment = new ContractTimeSetFragment();
                        currentStep = 0;
                    }
                    break;
                case 4:
                    if (agree) {
                        // 跳转到时间协议页面
                        Intent childProtocolIntent = new Intent(context, TimeAgreementActivity.class);
                        context.startActivity(childProtocolIntent);
                        finishWithFirstContract();
                        // This returns before replaceFragment because the activity has started the
                        // agreement screen and is finishing.
                        return;
                    } else {
                        currentFragment = new ContractTimeSetFragment();
                        currentStep = 0;
                        break;
                    }
                default:
                    // Any other index, including 2, which this flow never sets, restarts at the
                    // time-set page.
                    Logger2.debug(TAG, "the index is unknown go to Step1");
                    currentFragment = new ContractTimeSetFragment();
                    currentStep = 0;
                    break;
            }

            replaceFragment(currentFragment);
        } else {
            finishWithFirstContract();
        }
    }

    /**
     * 按当前步骤切换向导页面（含休息提醒步骤）
     *
     * @param index index
     * @param agree agree
     * @param lastStep lastStep
     */
    public void navigateStepBackward(int index, boolean agree, boolean lastStep) {
        // Flow with the rest-reminder page is 0, then 2, then 3, then 4, then the time agreement
        // screen. Declining moves back exactly one page: 2 goes to 0, 3 goes to 2 and 4 goes to 3.
        // Declining at 0 leaves to the welcome page. lastStep finishes immediately.
        if (!lastStep) {
            Fragment currentFragment;
            switch (index) {
                case 0:
                    if (agree) {
                        currentFragment = new ContractRestReminderFragment();
                        currentStep = 2;
                    } else {
                        Intent childProtocolIntent = new Intent(context, WelcomePageActivity.class);
                        context.startActivity(childProtocolIntent);
                        finishWithFirstContract();
                        return;
                    }
                    break;
                case 2:
                    if (agree) {
                        currentFragment = new ContractDeactivateTimeFragment();
                        currentStep = 3;
                    } else {
                        currentFragment = new ContractTimeSetFragment();
                        currentStep = 0;
                    }
                    break;
                case 3:
                    if (agree) {
                        currentFragment = new ContractAppLimitFragment();
                        currentStep = 4;
                    } else {
                        currentFragment = new ContractRestReminderFragment();
                        currentStep = 2;
                    }
                    break;
                case 4:
                    if (agree) {
                        // 跳转到时间协议页面
                        Intent childProtocolIntent = new Intent(context, TimeAgreementActivity.class);
                        context.startActivity(childProtocolIntent);
                        finishWithFirstContract();
                        return;
                    } else {
                        currentFragment = new ContractDeactivateTimeFragment();
                        currentStep = 3;
                        break;
                    }
                default:
                    // Any index outside 0, 2, 3 and 4 restarts at the time-set page with
                    // currentStep 0.
                    Logger2.debug(TAG, "the index is unknown go to Step1");
                    currentFragment = new ContractTimeSetFragment();
                    currentStep = 0;
                    break;
            }

            replaceFragment(currentFragment);
        } else {
            finishWithFirstContract();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void initView() {
        if (!CommonUtils2.isTablet) {
            // Portrait is forced only on non-tablets. Tablets keep their orientation, and
            // onConfigurationChanged does not pad them.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        context = this;
        setContentView(R.layout.guide_main_activity);

        NestedScrollView scrollView = findViewById(R.id.guide_main_scrollview);
        LayoutInflater inflater = LayoutInflater.from(this);
        // The bottom bar is inflated without a parent and passed to addBottomContentView. The step
        // buttons are looked up in that view, not in the activity layout.
        View bottomView = inflater.inflate(R.layout.guide_main_bottom, null);
        addBottomContentView(bottomView);

        bindHnBlurBasePattern(scrollView, 3);
        rootLayout = findViewById(R.id.guide_main_activity);
        boolean isNavigationShown = NavigationBarUtils.isNavigationBarShown(this);
        if (isNavigationShown) {
            // The navigation bar height is read once here, and topPadding stays 0 when the bar is
            // hidden. It is applied only later, in onConfigurationChanged.
            topPadding = NavigationBarUtils.getNavigationBarHeight(this);
        }
        // The guide always opens on the time-set page, which matches the initial currentStep of 0.
        Fragment fragment = new ContractTimeSetFragment();
        replaceFragment(fragment);

        leftButton = bottomView.findViewById(R.id.step_left);
        rightButton = bottomView.findViewById(R.id.step_right);
        leftButton.setVisibility(View.VISIBLE);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(clickListener);
        leftButton.setOnClickListener(clickListener);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The reset runs after super. It means a later right-button click will not finish the
        // guide until the preference is set to 0 again.
        SharedPreferencesUtils.setIntValue(context, "guide_choose_preparation", -1);

        // 根据是否支持休息提醒选择返回的步骤
        if (BindAccountDbHelper.getInstance().getSupportRestReminder(userId, imId)) {
            navigateStepBackward(currentStep, false, false);
        } else {
            navigateStepForward(currentStep, false, false);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Padding is applied only on phones whose root has no bottom padding yet, so repeated
        // configuration changes do not reapply it. setPadding takes left, top, right, bottom, so
        // topPadding lands at the bottom.
        if (rootLayout.getPaddingBottom() <= 0
                && !CommonUtils2.isTablet) {
            rootLayout.setPadding(0, bottomPadding, 0, topPadding);
        }
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        // With no network a toast shows and finish() is requested, but onCreate still runs to the
        // end, including the instrumentation end call.
        if (!NetworkUtil2.isNetworkConnected(this)) {
            // 无网络时需要finish掉
            Toast.makeText(this, R.string.not_net_err, Toast.LENGTH_SHORT).show();
            finish();
        }
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        NBSActionInstrumentation.onOptionsItemSelectedEnter(item);
        if (item == null) {
            Logger2.debug(TAG, "onOptionsItemSelected -> null");
            NBSActionInstrumentation.onOptionsItemSelectedExit();
            return false;
        }
        if (item.getItemId() == android.R.id.home) {
            // Home resets the preference and finishes directly, without the step navigation that
            // the back key performs. super is still called afterwards.
            SharedPreferencesUtils.setIntValue(context, "guide_choose_preparation", -1);
            finish();
        }

        boolean onOptionsItemSelected = super.onOptionsItemSelected(item);
        NBSActionInstrumentation.onOptionsItemSelectedExit();
        return onOptionsItemSelected;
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
        // Account data and icons are reloaded on every resume, after super.onResume.
        loadAccountIcon();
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

    @Override
    public void setTitle(final CharSequence title) {
        super.setTitle(title);
        // The title goes to super first, then the platform action bar's title is blanked if that
        // action bar exists.
        if ((this.getActionBar()) != null) {
            this.getActionBar().setTitle("");
        }
    }

    /**
     * The cached ids are stored in the fields that onBackPressed reads before any check. The
     * method continues only when userId is non-empty and imId is empty. The child icon is cached
     * from the first matching bound account; with no match or an empty URL it stops before the
     * parent step. The parent icon is cached only when account info, its user id and its icon URL
     * are all present.
     */
    private void loadAccountIcon() {
        // 从AccountLoginClient的缓存中读取账号信息
        userId = AccountLoginClient.getInstance().getCacheUserId();
        imId = AccountLoginClient.getInstance().getCacheImId();
        if (TextUtils.isEmpty(userId) || !TextUtils.isEmpty(imId)) {
            Logger2.debug(TAG, "loadIcon get invalid uid");
            return;
        }

        String iconFileName = userId + PNG_SUFFIX;
        List<BindingAccount> accountList = AccountLoginClient.getInstance().getBindAccountCache();
        // A null cache counts as size 0, which leaves cachedUrl empty and ends the method below.
        int size = (accountList == null) ? 0 : accountList.size();
        String cachedUrl = "";
        for (int i = 0; i < size; ++i) {
            BindingAccount account = accountList.get(i);
            String bindingUserId = account.getBindingUserId();
            // Entries with an IM id are skipped. Only accounts without one can match by binding
            // user id, and the first match wins.
            if (!TextUtils.isEmpty(account.getImId())) {
                continue;
            }
            if ((bindingUserId != null) && bindingUserId.equals(userId)) {
                cachedUrl = account.getIconUrl();
                break;
            }
        }
        if (TextUtils.isEmpty(cachedUrl)) {
            Logger2.debug(TAG, "loadIcon get invalid url");
            return;
        }
        BitmapUtils2.cacheBitmapFromUrl(context, cachedUrl, iconFileName);
        // The cache flag is set after each download call, for the same file name.
        BitmapUtils2.setCacheFlag(context, iconFileName, true);

        AccountInfo accountInfo = AccountLoginClient.getInstance().getAccountInfo();
        if (accountInfo == null) {
            Logger2.debug(TAG, "loadIcon get invalid info");
            return;
        }

        String parentUid = accountInfo.getUserId();
        if (TextUtils.isEmpty(parentUid)) {
            Logger2.debug(TAG, "loadIcon get invalid uid");
            return;
        }
        if (TextUtils.isEmpty(accountInfo.getIconUrl())) {
            Logger2.debug(TAG, "loadIcon get invalid url");
            return;
        }

        String parentIconName = parentUid + PNG_SUFFIX;
        BitmapUtils2.cacheBitmapFromUrl(context, accountInfo.getIconUrl(), parentIconName);
        BitmapUtils2.setCacheFlag(context, parentIconName, true);

        // Both ids are masked before logging.
        Logger2.debug(TAG, "loadIcon parent："
                        + StringUtils2.maskAccount(parentUid)
                        + "student: " + StringUtils2.maskAccount(userId)
        );
    }

    /**
     * 首次设置合同完成，返回结果并关闭页面
     */
    private void finishWithFirstContract() {
        // Each step-method exit uses this path: declining at step 0, agreeing at step 4, or
        // lastStep. Unlike the right-button path, which sets RESULT_OK with no data, it returns
        // RESULT_OK with extra_first_set_contract set to true.
        Intent intent = new Intent();
        intent.putExtra("extra_first_set_contract", true);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
