/*
 * A content-control settings screen for one app, whose name and icon come from the launching
 * intent, showing a "pure model" switch, a "custom features" switch and six feature switches.
 * Every switch value lives in the SocialAppSwitchHelper singleton: the views are drawn from it,
 * and each click first writes to it and then calls generateStrategy, which builds a
 * ContentControlPdu from the helper and submits it through StrategyClient if it differs. On each
 * resume, requestStrategy either redraws from local state or queries the server, and queryCallback
 * applies the returned contentControl strategy before redrawing. The six feature switches are
 * enabled only while custom features is on and pure model is off, and both initData and
 * refreshCurrentView enforce this rule.
 */
package com.hihonor.parentcontrol.parentaar.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import com.hihonor.parentcontrol.parentaar.AppContextHolder;
import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.adapter.hwaccount.AccountInfo;
import com.hihonor.parentcontrol.parentaar.data.database.helper.StrategyDbHelper;
import com.hihonor.parentcontrol.parentaar.datastructure.ContentControlInfo;
import com.hihonor.parentcontrol.parentaar.datastructure.StrategyInfo;
import com.hihonor.parentcontrol.parentaar.datastructure.pdu.ContentControlPdu;
import com.hihonor.parentcontrol.parentaar.datastructure.pdu.StrategyPdu;
import com.hihonor.parentcontrol.parentaar.eventbus.AbstractEventBusSubscriber;
import com.hihonor.parentcontrol.parentaar.helper.SocialAppSwitchHelper;
import com.hihonor.parentcontrol.parentaar.helper.StrategyLoadHelper;
import com.hihonor.parentcontrol.parentaar.interfaces.ResponseCodeHandler;
import com.hihonor.parentcontrol.parentaar.interfaces.StrategyListener;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.logic.client.StrategyClient;
import com.hihonor.parentcontrol.parentaar.presenter.NoRegisterPresenterThree;
import com.hihonor.parentcontrol.parentaar.task.TaskExecutor;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.common.CommonUtils2;
import com.hihonor.parentcontrol.parentaar.utils.BitmapUtils2;
import com.hihonor.parentcontrol.parentaar.utils.TraceIdUtils;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwswitch.widget.HwSwitch;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.List;

/**
 * Supplies BaseStrategyActivity with its presenter, layout setup, PDU builder and refresh handling
 * by overriding onCreatePresenter, initView, generatePdu, isNeedRefreshUi and onRefreshUI; the
 * lifecycle and input overrides further down only wrap the super calls with instrumentation hooks.
 */
@NBSInstrumented
public class QqGuardSettingActivity extends BaseStrategyActivity {

    private static final String TAG = "QqGuardSettingActivity";

    /**
     * Stays -1 until initData reads it from StrategyDbHelper using the account user id, userId,
     * imId and the "contentControl" type.
     */
    private int strategyState = -1; // 策略状态
    /**
     * Read once in initData from the StrategyClient load cache. requestStrategy treats 0 as
     * already loaded and skips the network query, while -1 or any other value triggers a query;
     * because it is not updated later, every resume reuses the value read at creation.
     */
    private int queryState = -1; // 查询状态

    private HwImageView guardMsgImage;

    private HwImageView appIconView;

    private HwTextView appTitleView;

    /**
     * Bitmap passed in as a parcelable intent extra; when it is null, initData shows the default
     * app icon instead.
     */
    private Bitmap appIcon;

    private String appName;

    private HwTextView pureModelTitle;

    private HwTextView pureModelSummary;

    private HwSwitch pureModelSwitch;

    private HwTextView customFeaturesTitle;

    private HwSwitch customFeaturesSwitch;

    private HwTextView smallProcedureTitle;

    private HwSwitch smallProcedureSwitch;

    private HwTextView webPageTitle;

    private HwSwitch webPageSwitch;

    private HwTextView smallWorldsTitle;

    private HwSwitch smallWorldsSwitch;

    private HwTextView spaceTitle;

    private HwSwitch spaceSwitch;

    private HwTextView directSeedingTitle;

    private HwSwitch directSeedingSwitch;

    private HwTextView trendsTitle;

    private HwSwitch trendsSwitch;

    /**
     * imId and userId are cached account values from AccountLoginClient and together form the key
     * for the database lookup, the strategy query and every strategy submission.
     */
    private String imId;

    private String userId;

    /**
     * logged-in account user id
     */
    private String accountUserId;

    /**
     * Both outcomes end in refreshCurrentView, so the switches are redrawn from
     * SocialAppSwitchHelper even after an error or an empty response.
     */
    private StrategyListener queryCallback = new StrategyListener() {
        @Override
        public void onError(int i, String s, String s1) {
            Logger2.warn(TAG, "requestStrategy -> error:" + i);
            refreshCurrentView();
        }

        @Override
        public void onResponse(List<StrategyInfo> list, String s, String s1) {
            if (list == null) {
                Logger2.warn(TAG, "onResponse -> null info");
                refreshCurrentView();

                return;
            }
            // A new loader is built for each response, scoped to the logged-in account, the child
            // ids and this activity.
            StrategyLoadHelper strategyLoadHelper = new StrategyLoadHelper(accountUserId, userId, imId,
                QqGuardSettingActivity.this);
            // Only the first entry whose type is "contentControl" is applied, and the break skips
            // any later ones. If the list has no such entry, nothing is applied, but the view is
            // still refreshed.
            for (StrategyInfo strategyInfo : list) {
                if ("contentControl".equals(strategyInfo.getStrategyType())) {
                    strategyLoadHelper.applyStrategy(strategyInfo);
                    Logger2.info(TAG, "getStrategy to applyStrategy success.");
                    break;
                }
            }
            // Runs on the success path after the strategy is applied, so the redraw reads the
            // helper values that applyStrategy just set.
            refreshCurrentView();
        }
    };

    /**
     * Handed to submitStrategy in generateStrategy as the handler for the submission's response
     * code.
     */
    private final ResponseCodeHandler generateCallback =
            responseCode -> onGenerateResult(responseCode);

    /**
     * Treats code 0 as success and any other code as failure. It only logs, and nothing resets the
     * switches, so after a failed submission the UI and the helper keep the values the user chose.
     */
    private static boolean onGenerateResult(int responseCode) {
        Logger2.debug(TAG, "generate strategy retCode : " + responseCode);

        if (responseCode == 0) {
            Logger2.debug(TAG, "generate strategy success");

            return true;
        }
        Logger2.debug(TAG, "generate strategy failed");

        return false;
    }

    @NonNull
    @Override
    public AbstractEventBusSubscriber onCreatePresenter() {
        return new NoRegisterPresenterThree();
    }

    @Override
    public void initView() {
        // The layout must be set before any findViewById call below, or every lookup returns null.
        setContentView(R.layout.activity_qq_guard_setting_activity);
        NestedScrollView mBaseNestedScrollView = findViewById(R.id.qq_guard_setting_nested);
        bindHnBlurBasePattern(mBaseNestedScrollView, 3);

        // If the intent is missing, or an extra is absent, appName and appIcon stay null; a null
        // icon is replaced in initData and the null name is passed on to setTitle and the header
        // text.
        Intent intent = getIntent();
        if (intent != null) {
            appName = intent.getStringExtra("appName");
            appIcon = intent.getParcelableExtra("appIcon");
        }

        View headTitle = findViewById(R.id.guard_single_text_image);
        guardMsgImage = headTitle.findViewById(R.id.guard_msg);
        // The header's message image is always hidden on this screen.
        guardMsgImage.setVisibility(View.GONE);
        appIconView = headTitle.findViewById(R.id.guard_icon);
        appTitleView = headTitle.findViewById(R.id.guard_title);
        // 免打扰模式
        View disablePureModel = findViewById(R.id.disable_pure_model);
        // 自定义功能
        View disableCustomFeatures = findViewById(R.id.disable_custom_features);
        // 小程序
        View disableSmallProcedure = findViewById(R.id.disable_small_procedure);
        // 网页跳转
        View disableWebPageSkip = findViewById(R.id.disable_web_page_skip);
        // 小世界
        View disableSmallWorlds = findViewById(R.id.disable_small_worlds);
        // 空间
        View disableSpace = findViewById(R.id.disable_space);
        // 直播
        View disableDirectSeeding = findViewById(R.id.disable_direct_seeding);
        // 动态
        View disableTrends = findViewById(R.id.disable_trends);

        // The pure-model row uses the two-line layout ids (title, summary, two_line_switch), while
        // the other seven rows use tv_title and switch_button, so a layout change must keep both
        // sets of ids.
        pureModelTitle = disablePureModel.findViewById(R.id.title);
        pureModelSummary = disablePureModel.findViewById(R.id.summary);
        pureModelSwitch = disablePureModel.findViewById(R.id.two_line_switch);
        pureModelTitle.setText(getString(R.string.disable_pure_model));
        pureModelSummary.setText(getString(R.string.call_allowes));

        customFeaturesTitle = disableCustomFeatures.findViewById(R.id.tv_title);
        customFeaturesSwitch = disableCustomFeatures.findViewById(R.id.switch_button);
        customFeaturesTitle.setText(getString(R.string.disable_custom_features));

        smallProcedureTitle = disableSmallProcedure.findViewById(R.id.tv_title);
        smallProcedureSwitch = disableSmallProcedure.findViewById(R.id.switch_button);
        smallProcedureTitle.setText(getString(R.string.disable_small_procedure));

        webPageTitle = disableWebPageSkip.findViewById(R.id.tv_title);
        webPageSwitch = disableWebPageSkip.findViewById(R.id.switch_button);
        webPageTitle.setText(getString(R.string.disable_web_page_skip));

        smallWorldsTitle = disableSmallWorlds.findViewById(R.id.tv_title);
        smallWorldsSwitch = disableSmallWorlds.findViewById(R.id.switch_button);
        smallWorldsTitle.setText(getString(R.string.disable_small_world));

        spaceTitle = disableSpace.findViewById(R.id.tv_title);
        spaceSwitch = disableSpace.findViewById(R.id.switch_button);
        spaceTitle.setText(getString(R.string.disable_space));

        directSeedingTitle = disableDirectSeeding.findViewById(R.id.tv_title);
        directSeedingSwitch = disableDirectSeeding.findViewById(R.id.switch_button);
        directSeedingTitle.setText(getString(R.string.disable_direct_seeding));

        trendsTitle = disableTrends.findViewById(R.id.tv_title);
        trendsSwitch = disableTrends.findViewById(R.id.switch_button);
        trendsTitle.setText(getString(R.string.disable_trends));

        // initData has to run after every view field above is bound, because disableControls,
        // enableControls and bindSwitchStates dereference them. The listeners are click listeners,
        // so the setChecked calls inside initData do not fire them.
        initData();
        setupListeners();
    }

    private void initData() {
        // 设置应用图标
        if (appIcon == null) {
            appIconView.setImageBitmap(BitmapUtils2.drawableToBitmap(
                AppContextHolder.getContext().getDrawable(R.drawable.default_app_icon)));
        } else {
            appIconView.setImageBitmap(appIcon);
        }
        // 设置应用名称
        setTitle(appName);
        appTitleView.setText(appName);
        // If getAccountInfo returns null, accountUserId stays null and is still passed to the
        // database lookup and to StrategyLoadHelper.
        userId = AccountLoginClient.getInstance().getCacheUserId();
        imId = AccountLoginClient.getInstance().getCacheImId();

        AccountInfo accountInfo = AccountLoginClient.getInstance().getAccountInfo();
        if (accountInfo != null) {
            accountUserId = accountInfo.getUserId();
        }

        // 获取策略状态
        strategyState =
                StrategyDbHelper.getInstance().getStrategyState(accountUserId, userId, imId,
                        "contentControl");
        // Sets the value that decides whether the first onResume queries the server or just
        // redraws.
        queryState = StrategyClient.getInstance()
                .getStrategyLoadCache(userId, imId,
                        "contentControl");
        Logger2.debug(TAG, "initData -> mStrategyState:" + strategyState);

        // 初始化开关状态
        SocialAppSwitchHelper switchHelper = SocialAppSwitchHelper.getInstance();
        // Examples of the rule: pure on with custom on disables the features, pure off with custom
        // on enables them, and both off disables them.
        boolean isPureModelEnabled = switchHelper.getQqPureModelSwitch();
        boolean isCustomFeaturesEnabled = switchHelper.getQqCustomFeaturesSwitch();

        // 根据免打扰模式和自定义功能开关状态，初始化其他开关
        if (isPureModelEnabled) {
            // 免打扰模式开启时，禁用其他开关
            disableControls();
        } else if (isCustomFeaturesEnabled) {
            // 自定义功能开启时，启用其他开关
            enableControls();
        } else {
            // 两个开关都关闭时，禁用其他开关
            disableControls();
        }
        // 绑定开关状态
        bindSwitchStates();
    }

    // 禁用各项功能开关
    private void disableControls() {
        // Affects only the six feature switches. Pure model and custom features stay clickable so
        // the user can leave this state, and the checked states are not changed, so the saved
        // values remain visible under the fade.
        smallProcedureSwitch.setEnabled(false);
        webPageSwitch.setEnabled(false);
        smallWorldsSwitch.setEnabled(false);
        spaceSwitch.setEnabled(false);
        directSeedingSwitch.setEnabled(false);
        trendsSwitch.setEnabled(false);

        // 设置为不可用状态的样式
        smallProcedureTitle.setAlpha(0.38f);
        // Disabled rows have their titles faded to 0.38 alpha, and enableControls restores them to
        // 1.
        webPageTitle.setAlpha(0.38f);
        smallWorldsTitle.setAlpha(0.38f);
        spaceTitle.setAlpha(0.38f);
        directSeedingTitle.setAlpha(0.38f);
        trendsTitle.setAlpha(0.38f);
    }

    // 启用各项功能开关
    private void enableControls() {
        // The exact mirror of disableControls, so any row added to one method must also be added
        // to the other.
        smallProcedureSwitch.setEnabled(true);
        webPageSwitch.setEnabled(true);
        smallWorldsSwitch.setEnabled(true);
        spaceSwitch.setEnabled(true);
        directSeedingSwitch.setEnabled(true);
        trendsSwitch.setEnabled(true);

        // 设置为可用状态的样式
        smallProcedureTitle.setAlpha(1);
        webPageTitle.setAlpha(1);
        smallWorldsTitle.setAlpha(1);
        spaceTitle.setAlpha(1);
        directSeedingTitle.setAlpha(1);
        trendsTitle.setAlpha(1);
    }

    // 绑定开关状态
    private void bindSwitchStates() {
        // Reads every checked state from the helper rather than from the views, so after a server
        // strategy is applied the screen shows the applied values.
        SocialAppSwitchHelper switchHelper = SocialAppSwitchHelper.getInstance();

        pureModelSwitch.setChecked(switchHelper.getQqPureModelSwitch());
        customFeaturesSwitch.setChecked(switchHelper.getQqCustomFeaturesSwitch());
        smallProcedureSwitch.setChecked(switchHelper.getQqAppletSwitch());
        webPageSwitch.setChecked(switchHelper.getQqWebpageJumpSwitch());
        smallWorldsSwitch.setChecked(switchHelper.getQqSmallWorldsSwitch());
        spaceSwitch.setChecked(switchHelper.getQqSpaceSwitch());
        directSeedingSwitch.setChecked(switchHelper.getQqBroadCastSwitch());
        trendsSwitch.setChecked(switchHelper.getQqTrendsSwitch());
    }

    @Override
    public StrategyPdu generatePdu() {
        // Snapshots all helper switch values at the moment it is called, which is why each
        // listener saves to the helper before calling generateStrategy.
        ContentControlPdu pdu = new ContentControlPdu();
        ContentControlInfo controlInfo = SocialAppSwitchHelper.getInstance().buildContentControlInfo();
        // Logs the full ContentControlInfo on every build, including when the strategy turns out
        // to be unchanged.
        Logger2.info(TAG, "generatePdu = " + controlInfo.toString());
        pdu.setContentControlInfo(controlInfo);

        return pdu;
    }

    // 设置监听事件
    private void setupListeners() {
        pureModelSwitch.setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            // The switch's current checked state is taken as the value the user has just chosen.
            boolean mDisablePureModelSwitch = pureModelSwitch.isChecked();

            // When the check fails, nothing is saved, submitted or reported for this click.
            if (!CommonUtils2
                    .checkNetworkForSwitch(mContext, pureModelSwitch, mDisablePureModelSwitch)) {
                //网络异常，恢复原先的状态
                NBSActionInstrumentation.onClickEventExit();
                return;
            }

            Logger2.info(TAG, "qq mDisablePureModelSwitch: "
                    + mDisablePureModelSwitch);
            // Turning pure model on forces custom features off in both the view and the helper,
            // then disables the feature switches. Turning it off saves only pure=false; custom is
            // already off from the earlier branch, so the features stay disabled, which matches
            // the rule in initData.
            if (mDisablePureModelSwitch) {
                // 关闭自定义功能开关
                customFeaturesSwitch.setChecked(false);
                // 保存设置
                SocialAppSwitchHelper.getInstance().setQqPureModelSwitch(true);
                SocialAppSwitchHelper.getInstance().setQqCustomFeaturesSwitch(false);
                // 禁用其他开关和灰化
                disableControls();
            } else {
                // 保存设置
                SocialAppSwitchHelper.getInstance().setQqPureModelSwitch(false);
            }

            // Submitted after the helper writes so the PDU carries the new values.
            // reportSwitchEvent receives the new state and this switch's code, 100; the other
            // switches pass 101 through 107 in order.
            generateStrategy();
            SocialAppSwitchHelper.getInstance()
                    .reportSwitchEvent(mDisablePureModelSwitch, 100);
            NBSActionInstrumentation.onClickEventExit();
        });

        customFeaturesSwitch.setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            boolean mCustomFeaturesSwitch = customFeaturesSwitch.isChecked();

            if (!CommonUtils2
                    .checkNetworkForSwitch(mContext, customFeaturesSwitch, mCustomFeaturesSwitch)) {
                //网络异常，恢复原先的状态
                NBSActionInstrumentation.onClickEventExit();
                return;
            }

            Logger2.info(TAG, "qq mCustomFeaturesSwitch: " + mCustomFeaturesSwitch);
            // Custom features on forces pure model off and enables the features, while off
            // disables them, so the two top switches are never saved as both on.
            if (mCustomFeaturesSwitch) {
                // 关闭免打扰模式开关
                pureModelSwitch.setChecked(false);
                // 保存设置
                SocialAppSwitchHelper.getInstance().setQqPureModelSwitch(false);
                SocialAppSwitchHelper.getInstance().setQqCustomFeaturesSwitch(true);
                // 启用其他开关
                enableControls();
            } else {
                // 保存设置
                SocialAppSwitchHelper.getInstance().setQqCustomFeaturesSwitch(false);
                // 禁用其他开关和灰化
                disableControls();
            }

            generateStrategy();
            SocialAppSwitchHelper.getInstance()
                    .reportSwitchEvent(mCustomFeaturesSwitch, 101);
            NBSActionInstrumentation.onClickEventExit();
        });

        // The six feature listeners share one pattern: check the network, save the single value,
        // submit, then report. This one pairs with setQqAppletSwitch and getQqAppletSwitch in
        // bindSwitchStates.
        smallProcedureSwitch.setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            boolean mSmallProcedureSwitch = smallProcedureSwitch.isChecked();

            if (!CommonUtils2.checkNetworkForSwitch(mContext, smallProcedureSwitch,
                    mSmallProcedureSwitch)) {
                //网络异常，恢复原先的状态
                NBSActionInstrumentation.onClickEventExit();
                return;
            }

            Logger2.info(TAG, "qq mSmallProcedureSwitch: " + mSmallProcedureSwitch);
            // 保存设置
            SocialAppSwitchHelper.getInstance().setQqAppletSwitch(mSmallProcedureSwitch);

            generateStrategy();
            SocialAppSwitchHelper.getInstance().reportSwitchEvent(
                    mSmallProcedureSwitch, 102);
            NBSActionInstrumentation.onClickEventExit();
        });

        // The web-page row is stored through setQqWebpageJumpSwitch, the same field that
        // bindSwitchStates reads back with getQqWebpageJumpSwitch.
        webPageSwitch.setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            boolean mWebPageSwitch = webPageSwitch.isChecked();

            if (!CommonUtils2.checkNetworkForSwitch(mContext, webPageSwitch, mWebPageSwitch)) {
                //网络异常，恢复原先的状态
                NBSActionInstrumentation.onClickEventExit();
                return;
            }

            Logger2.info(TAG, "qq mWebPageSwitch: " + mWebPageSwitch);
            // 保存设置
            SocialAppSwitchHelper.getInstance()
                    .setQqWebpageJumpSwitch(mWebPageSwitch);

            generateStrategy();
            SocialAppSwitchHelper.getInstance()
                    .reportSwitchEvent(mWebPageSwitch, 103);
            NBSActionInstrumentation.onClickEventExit();
        });

        // Saved through setQqSmallWorldsSwitch and reported with code 104.
        smallWorldsSwitch.setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            boolean mSmallWorldsSwitch = smallWorldsSwitch.isChecked();

            if (!CommonUtils2
                    .checkNetworkForSwitch(mContext, smallWorldsSwitch, mSmallWorldsSwitch)) {
                //网络异常，恢复原先的状态
                NBSActionInstrumentation.onClickEventExit();
                return;
            }

            Logger2.info(TAG, "qq mSmallWorldsSwitch: " + mSmallWorldsSwitch);
            // 保存设置
            SocialAppSwitchHelper.getInstance().setQqSmallWorldsSwitch(
                    mSmallWorldsSwitch);

            generateStrategy();
            SocialAppSwitchHelper.getInstance().reportSwitchEvent(
                    mSmallWorldsSwitch, 104);
            NBSActionInstrumentation.onClickEventExit();
        });

        // Saved through setQqSpaceSwitch and reported with code 105.
        spaceSwitch.setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            boolean mSpaceSwitch = spaceSwitch.isChecked();

            if (!CommonUtils2.checkNetworkForSwitch(mContext, spaceSwitch, mSpaceSwitch)) {
                //网络异常，恢复原先的状态
                NBSActionInstrumentation.onClickEventExit();
                return;
            }

            Logger2.info(TAG, "qq mSpaceSwitch: " + mSpaceSwitch);
            // 保存设置
            SocialAppSwitchHelper.getInstance().setQqSpaceSwitch(mSpaceSwitch);

            generateStrategy();
            SocialAppSwitchHelper.getInstance().reportSwitchEvent(
                    mSpaceSwitch, 105);
            NBSActionInstrumentation.onClickEventExit();
        });

        // The direct-seeding row is stored and read back through the BroadCast accessors, not a
        // name matching the view.
        directSeedingSwitch.setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            boolean mDirectSeedingSwitch = directSeedingSwitch.isChecked();

            if (!CommonUtils2.checkNetworkForSwitch(mContext, directSeedingSwitch,
                    mDirectSeedingSwitch)) {
                //网络异常，恢复原先的状态
                NBSActionInstrumentation.onClickEventExit();
                return;
            }

            Logger2.info(TAG, "qq mDirectSeedingSwitch: " + mDirectSeedingSwitch);
            // 保存设置
            SocialAppSwitchHelper.getInstance().setQqBroadCastSwitch(
                    mDirectSeedingSwitch);

            generateStrategy();
            SocialAppSwitchHelper.getInstance().reportSwitchEvent(
                    mDirectSeedingSwitch, 106);
            NBSActionInstrumentation.onClickEventExit();
        });

        // Last feature row, saved through setQqTrendsSwitch and reported with code 107.
        trendsSwitch.setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            boolean mTrendsSwitch = trendsSwitch.isChecked();

            if (!CommonUtils2.checkNetworkForSwitch(mContext, trendsSwitch, mTrendsSwitch)) {
                //网络异常，恢复原先的状态
                NBSActionInstrumentation.onClickEventExit();
                return;
            }

            Logger2.info(TAG, "qq mTrendsSwitch: " + mTrendsSwitch);
            // 保存设置
            SocialAppSwitchHelper.getInstance().setQqTrendsSwitch(
                    mTrendsSwitch);

            generateStrategy();
            SocialAppSwitchHelper.getInstance().reportSwitchEvent(
                    mTrendsSwitch, 107);
            NBSActionInstrumentation.onClickEventExit();
        });
    }

    /**
     * Used as the job supplier in generateStrategy, so the PDU is built inside the submitted job
     * rather than at click time.
     */
    private StrategyPdu createPdu() {
        return generatePdu();
    }

    // 生成策略
    private void generateStrategy() {
        // 生成策略
        String traceId = TraceIdUtils.getTraceId();
        // The first lambda builds the PDU as the job and the second receives its result. The
        // traceId is taken before submission, so the submission is tagged with the id from the
        // click. Each click submits its own job, and each job reads whatever the helper holds when
        // it runs.
        TaskExecutor.getInstance().submitJob(
                () -> createPdu(),
                pdu -> {
                    // isStrategyChanged decides whether anything is sent; an identical PDU is only
                    // logged.
                    if (isStrategyChanged(pdu)) {
                        // The result code of the submission goes to generateCallback, which only
                        // logs it.
                        StrategyClient.getInstance().submitStrategy(userId, imId, pdu,
                            QqGuardSettingActivity.this.generateCallback, true,
                            traceId);
                    } else {
                        Logger2.warn(TAG, "generateStrategy strategy not changed");
                    }
                });
    }

    @Override
    public boolean isNeedRefreshUi() {
        // Returning true opts this screen into onRefreshUI notifications.
        return true;
    }

    @Override
    public void onRefreshUI(String type) {
        super.onRefreshUI(type);
        if ("contentControl".equals(type)) {
            refreshCurrentView();
        }
    }

    @Override
    public void onStart() {
        // Each lifecycle override brackets its super call with begin and end instrumentation
        // hooks.
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        // Runs after super.onResume on every resume, so returning to this screen re-checks the
        // strategy.
        requestStrategy();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    private void refreshCurrentView() {
        // All view updates are wrapped in runOnUi, so the query callbacks and onRefreshUI can call
        // this method.
        runOnUi(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
          // 更新UI
                SocialAppSwitchHelper switchHelper = SocialAppSwitchHelper.getInstance();
                boolean isPureModelEnabled = switchHelper.getQqPureModelSwitch();
                boolean isCustomFeaturesEnabled = switchHelper.getQqCustomFeaturesSwitch();

                // 根据免打扰模式和自定义功能开关状态，初始化其他开关
                if (isPureModelEnabled) {
                    disableControls();
                } else if (isCustomFeaturesEnabled) {
                    enableControls();
                } else {
                    disableControls();
                }
                // 绑定开关状态
                bindSwitchStates();
                // Also applied before bindSwitchStates, so the enabled states are set before the
                // checked states are rebound.
                Logger2.info(TAG, "restQq refreshCurrentView.");
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    /**
     * With queryState 0 the screen only redraws from local state. Otherwise it sends a query with
     * a fresh traceId, and queryCallback applies the result and redraws.
     */
    private void requestStrategy() {
        Logger2.debug(TAG, "requestStrategy -> strategy state:" + queryState);
        if (queryState == 0) {
            refreshCurrentView();
        } else {
            // 请求策略
            String traceId = TraceIdUtils.getTraceId();
            Logger2.info(TAG, "requestStrategy -> requestQueryStrategy traceId:"
                    + traceId);
            StrategyClient.getInstance().queryStrategy(userId, imId,
                "contentControl", traceId, queryCallback);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Forwards each touch to the gesture instrumentation before normal dispatch and returns
        // super's result unchanged.
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key code, then returns super's result unchanged.
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStop() {
        // Unlike the other lifecycle hooks, the instrumentation call here comes before super and
        // has no matching end call.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

}
