/*
 * Runs the WeChat guard settings screen: a pure-model switch, a custom-features switch and nine
 * feature switches, each switch's checked state mirroring a disable flag held in the
 * WeChatDataHelper singleton. initView finds the views, then initData loads the app name, icon and
 * account ids and sets which rows are usable, and only then are click listeners bound. onResume
 * calls requestStrategy, which either redraws from the local flags or queries the contentControl
 * strategy and applies it. Each switch click, after a network check, writes its flag, rebuilds a
 * ContentControlPdu, submits it through StrategyClient when it differs from the current one, and
 * reports the change with a code for that switch. Pure model and custom features exclude each
 * other, and the nine feature switches are usable only while custom features is on and pure model
 * is off.
 */
package com.hihonor.parentcontrol.parentaar.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import com.hihonor.parentcontrol.parentaar.AppContextHolder;
import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.adapter.hwaccount.AccountInfo;
import com.hihonor.parentcontrol.parentaar.data.database.helper.StrategyStateDbHelper;
import com.hihonor.parentcontrol.parentaar.datastructure.ContentControlInfo;
import com.hihonor.parentcontrol.parentaar.datastructure.StrategyInfo;
import com.hihonor.parentcontrol.parentaar.datastructure.pdu.ContentControlPdu;
import com.hihonor.parentcontrol.parentaar.datastructure.pdu.StrategyPdu;
import com.hihonor.parentcontrol.parentaar.eventbus.BasePresenter;
import com.hihonor.parentcontrol.parentaar.helper.ContentControlStrategyHelper;
import com.hihonor.parentcontrol.parentaar.helper.WeChatDataHelper;
import com.hihonor.parentcontrol.parentaar.interfaces.GenerateStrategyCallback;
import com.hihonor.parentcontrol.parentaar.interfaces.QueryStrategyCallback;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.logic.client.StrategyClient;
import com.hihonor.parentcontrol.parentaar.presenter.ContentControlPresenter;
import com.hihonor.parentcontrol.parentaar.task.TaskExecutor;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.common.SwitchCheckUtils;
import com.hihonor.parentcontrol.parentaar.utils.BitmapUtils;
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
 * 微信守护 顶层
 *
 */
@NBSInstrumented
public class WechatGuardSettingActivity extends StrategyPduActivity {
    private static final String TAG = "WechatGuardSettingActivity";
    // 纯净模式
    private HwTextView pureModelTitle;

    private HwTextView pureModelSummary;

    /**
     * Checked means the pure-model disable flag is set; turning it on by a click clears
     * customFeaturesSwitch and locks the nine feature rows.
     */
    private HwSwitch pureModelSwitch;

    // 自定义项
    private HwTextView customFeaturesTitle;

    /**
     * The only switch that unlocks the nine feature rows; a click that turns it on turns
     * pureModelSwitch off, and the reverse also holds.
     */
    private HwSwitch customFeaturesSwitch;

    /**
     * Each feature row from here to serviceSwitch pairs a title, dimmed by disableControls, with a
     * switch whose checked state is one disable flag in WeChatDataHelper.
     */
    private HwTextView smallProcedureTitle;

    private HwSwitch smallProcedureSwitch;

    private HwTextView webPageTitle;

    private HwSwitch webPageSwitch;

    private HwTextView findTitle;

    private HwSwitch findSwitch;

    private HwTextView searchTitle;

    private HwSwitch searchSwitch;

    private HwTextView corporateCultureTitle;

    private HwSwitch corporateCultureSwitch;

    private HwTextView videoIdTitle;

    private HwSwitch videoIdSwitch;

    private HwTextView directSeedingTitle;

    private HwSwitch directSeedingSwitch;

    private HwTextView friendsTitle;

    private HwSwitch friendsSwitch;

    private HwTextView serviceTitle;

    private HwSwitch serviceSwitch;

    /**
     * Looked up only so initView can hide it; nothing else in this class uses it.
     */
    private HwImageView msgImage;

    /**
     * Shows appIcon when the intent carried one, otherwise the default_app_icon drawable.
     */
    private HwImageView iconImage;

    private HwTextView titleText;

    /**
     * Read from AccountLoginClient in initData and passed, with cacheImId, to every strategy
     * submit and query, so initData must run before any click or requestStrategy.
     */
    private String cacheUserId;

    private String cacheImId;

    /**
     * Stays null when AccountLoginClient has no AccountInfo; that value is then passed to
     * StrategyStateDbHelper and ContentControlStrategyHelper as it is.
     */
    private String accountUserId;

    /**
     * Taken from the appName intent extra; used for both the window title and the header text.
     */
    private String appName;

    /**
     * Taken from the appIcon intent extra; null selects the default icon in initData.
     */
    private Bitmap appIcon;

    /**
     * Starts at -1 and is replaced in initData by the state stored in StrategyStateDbHelper; in
     * this class it is only logged.
     */
    private int strategyState = -1;

    /**
     * Starts at -1 until initData fetches it from StrategyClient; requestStrategy skips the query
     * only when it is 0, so -1 or any other value triggers a query.
     */
    private int queryStrategyState = -1;

    /**
     * Result handler for submitStrategy: retCode 0 yields true, any other code yields false; it
     * only logs and leaves the screen unchanged.
     */
    private final GenerateStrategyCallback generateCallback = retCode -> {
        Logger2.debug(TAG, "generate strategy retCode : " + retCode);
        if (retCode == 0) {
            Logger2.debug(TAG, "generate strategy success");
            return true;
        }
        Logger2.debug(TAG, "generate strategy failed");
        return false;
    };

    /**
     * Handles the reply to queryStrategy; every path ends in refreshCurrentView, so the switches
     * are redrawn from WeChatDataHelper whether the query succeeds, returns null or fails.
     */
    private QueryStrategyCallback queryCallback = new QueryStrategyCallback() {
        @Override
        public void onResponse(List<StrategyInfo> appStrategyInfos, String traceId,
                String callId) {
            // A null list leaves nothing to apply, but the screen is still redrawn from the local
            // flags.
            if (appStrategyInfos == null) {
                Logger2.warn(TAG, "onResponse -> null info");
                refreshCurrentView();
                return;
            }
            // A new helper is built for each reply from the three ids loaded in initData, with
            // this activity passed in.
            ContentControlStrategyHelper contentPresenter =
                    new ContentControlStrategyHelper(accountUserId, cacheUserId, cacheImId,
                            WechatGuardSettingActivity.this);
            // Only the first entry whose type is contentControl is applied; for a list [A,
            // contentControl, contentControl] with A another type, just the second entry is
            // applied and the loop stops there.
            for (StrategyInfo strategyInfo : appStrategyInfos) {
                if ("contentControl".equals(strategyInfo.getStrategyType())) {
                    contentPresenter.applyStrategy(strategyInfo);
                    Logger2.info(TAG, "getStrategy to applyStrategy success.");
                    break;
                }
            }
            // Runs after the loop so the redraw reads WeChatDataHelper after any apply step has
            // finished.
            refreshCurrentView();
        }

        @Override
        public void onError(int errCode, String traceId, String callId) {
            // Errors are only logged; the redraw keeps showing whatever flags WeChatDataHelper
            // already holds.
            Logger2.warn(TAG, "requestStrategy -> error:" + errCode);
            refreshCurrentView();
        }
    };

    /**
     * Attaches one click listener per switch, all following the same order: read the new state,
     * stop if the network check fails, write the flag, call generateStrategy, then
     * reportSwitchChange with a code for that switch, 200 for pure model up to 210 for service.
     * Must run after initView has assigned every switch field.
     */
    private void bindListeners() {
        pureModelSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each early return below calls onClickEventExit first, so every enter call is
                // paired with an exit.
                NBSActionInstrumentation.onClickEventEnter(v);
                // A switch toggles itself before its click listener runs, so isChecked already
                // gives the new state chosen by this click.
                boolean checkState = pureModelSwitch.isChecked();
                // When the network check fails nothing is written, submitted or reported for this
                // click.
                if (!SwitchCheckUtils.checkNetworkForSwitch(mContext, pureModelSwitch, checkState)) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                Logger2.info(TAG, "wechat mDisablePureModelSwitch:" + checkState);
                // Turning pure model on forces custom features off on screen and in
                // WeChatDataHelper and locks the rows; turning it off clears only its own flag,
                // and because custom features is then off the rows stay locked until custom
                // features is switched on.
                if (checkState) {
                    customFeaturesSwitch.setChecked(false);
                    WeChatDataHelper.getInstance().setDisablePureModel(true);
                    WeChatDataHelper.getInstance().setDisableCustomFeatures(false);
                    disableControls();
                } else {
                    WeChatDataHelper.getInstance().setDisablePureModel(false);
                }
                // Called after both mode flags are updated, so the generated PDU carries the new
                // combination.
                generateStrategy();
                WeChatDataHelper.getInstance().reportSwitchChange(checkState, 200);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        customFeaturesSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                boolean checkState = customFeaturesSwitch.isChecked();
                if (!SwitchCheckUtils.checkNetworkForSwitch(mContext, customFeaturesSwitch, checkState)) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                Logger2.info(TAG, "wechat mCustomFeaturesSwitch: " + checkState);
                // Turning custom features on clears pure model and unlocks the rows; turning it
                // off locks them again. The nine feature flags are not reset either way, so their
                // saved values reappear when the rows unlock.
                if (checkState) {
                    pureModelSwitch.setChecked(false);
                    WeChatDataHelper.getInstance().setDisablePureModel(false);
                    WeChatDataHelper.getInstance().setDisableCustomFeatures(true);
                    enableControls();
                } else {
                    WeChatDataHelper.getInstance().setDisableCustomFeatures(false);
                    disableControls();
                }
                generateStrategy();
                WeChatDataHelper.getInstance().reportSwitchChange(checkState, 201);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        smallProcedureSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                boolean checkState = smallProcedureSwitch.isChecked();
                if (!SwitchCheckUtils.checkNetworkForSwitch(mContext, smallProcedureSwitch, checkState)) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                Logger2.info(TAG, "wechat mSmallSwitch: " + checkState);
                // The checked state is stored directly as the disable flag, checked setting it and
                // unchecked clearing it; the remaining feature switches below follow the same
                // pattern with their own flag and report code.
                WeChatDataHelper.getInstance().setDisableSmallProcedure(checkState);
                generateStrategy();
                WeChatDataHelper.getInstance().reportSwitchChange(checkState, 202);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        webPageSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                boolean checkState = webPageSwitch.isChecked();
                if (!SwitchCheckUtils.checkNetworkForSwitch(mContext, webPageSwitch, checkState)) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                Logger2.info(TAG, "wechat mWebPageSwitch: " + checkState);
                WeChatDataHelper.getInstance().setDisableWebPageSkip(checkState);
                generateStrategy();
                WeChatDataHelper.getInstance().reportSwitchChange(checkState, 203);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        findSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                boolean checkState = findSwitch.isChecked();
                if (!SwitchCheckUtils.checkNetworkForSwitch(mContext, findSwitch, checkState)) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                Logger2.info(TAG, "wechat mFindSwitch: " + checkState);
                WeChatDataHelper.getInstance().setDisableFind(checkState);
                generateStrategy();
                WeChatDataHelper.getInstance().reportSwitchChange(checkState, 204);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        searchSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                boolean checkState = searchSwitch.isChecked();
                if (!SwitchCheckUtils.checkNetworkForSwitch(mContext, searchSwitch, checkState)) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                Logger2.info(TAG, "wechat mDisableSearchSwitch: " + checkState);
                WeChatDataHelper.getInstance().setDisableSearch(checkState);
                generateStrategy();
                WeChatDataHelper.getInstance().reportSwitchChange(checkState, 205);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        corporateCultureSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                boolean checkState = corporateCultureSwitch.isChecked();
                if (!SwitchCheckUtils.checkNetworkForSwitch(mContext, corporateCultureSwitch, checkState)) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                Logger2.info(TAG, "wechat mDisableCorporateCultureSwitch: " + checkState);
                WeChatDataHelper.getInstance().setDisableCorporateCulture(checkState);
                generateStrategy();
                WeChatDataHelper.getInstance().reportSwitchChange(checkState, 206);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        videoIdSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                boolean checkState = videoIdSwitch.isChecked();
                if (!SwitchCheckUtils.checkNetworkForSwitch(mContext, videoIdSwitch, checkState)) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                Logger2.info(TAG, "wechat mDisableVideoIdSwitch: " + checkState);
                WeChatDataHelper.getInstance().setDisableVideoId(checkState);
                generateStrategy();
                WeChatDataHelper.getInstance().reportSwitchChange(checkState, 207);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        directSeedingSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                boolean checkState = directSeedingSwitch.isChecked();
                if (!SwitchCheckUtils.checkNetworkForSwitch(mContext, directSeedingSwitch, checkState)) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                Logger2.info(TAG, "wechat mDisableDirectSeedingSwitch: " + checkState);
                WeChatDataHelper.getInstance().setDisableDirectSeeding(checkState);
                generateStrategy();
                WeChatDataHelper.getInstance().reportSwitchChange(checkState, 208);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        friendsSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                boolean checkState = friendsSwitch.isChecked();
                if (!SwitchCheckUtils.checkNetworkForSwitch(mContext, friendsSwitch, checkState)) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                Logger2.info(TAG, "wechat mDisableFriendsSwitch: " + checkState);
                WeChatDataHelper.getInstance().setDisableFriends(checkState);
                generateStrategy();
                WeChatDataHelper.getInstance().reportSwitchChange(checkState, 209);
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        serviceSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                boolean checkState = serviceSwitch.isChecked();
                if (!SwitchCheckUtils.checkNetworkForSwitch(mContext, serviceSwitch, checkState)) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                Logger2.info(TAG, "wechat mDisableServiceSwitch: " + checkState);
                WeChatDataHelper.getInstance().setDisableService(checkState);
                generateStrategy();
                WeChatDataHelper.getInstance().reportSwitchChange(checkState, 210);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Locks the nine feature rows: the switches stop accepting input and the titles drop to 0.38
     * alpha. Checked states are left alone, so the stored flags still show, and neither mode
     * switch is touched.
     */
    private void disableControls() {
        smallProcedureSwitch.setEnabled(false);
        webPageSwitch.setEnabled(false);
        findSwitch.setEnabled(false);
        searchSwitch.setEnabled(false);
        corporateCultureSwitch.setEnabled(false);
        videoIdSwitch.setEnabled(false);
        directSeedingSwitch.setEnabled(false);
        friendsSwitch.setEnabled(false);
        serviceSwitch.setEnabled(false);
        smallProcedureTitle.setAlpha(0.38f);
        webPageTitle.setAlpha(0.38f);
        findTitle.setAlpha(0.38f);
        searchTitle.setAlpha(0.38f);
        corporateCultureTitle.setAlpha(0.38f);
        videoIdTitle.setAlpha(0.38f);
        directSeedingTitle.setAlpha(0.38f);
        friendsTitle.setAlpha(0.38f);
        serviceTitle.setAlpha(0.38f);
    }

    /**
     * Inverse of disableControls: all nine feature switches accept input again and their titles
     * return to full opacity.
     */
    private void enableControls() {
        smallProcedureSwitch.setEnabled(true);
        webPageSwitch.setEnabled(true);
        findSwitch.setEnabled(true);
        searchSwitch.setEnabled(true);
        corporateCultureSwitch.setEnabled(true);
        videoIdSwitch.setEnabled(true);
        directSeedingSwitch.setEnabled(true);
        friendsSwitch.setEnabled(true);
        serviceSwitch.setEnabled(true);
        smallProcedureTitle.setAlpha(1.0f);
        webPageTitle.setAlpha(1.0f);
        findTitle.setAlpha(1.0f);
        searchTitle.setAlpha(1.0f);
        corporateCultureTitle.setAlpha(1.0f);
        videoIdTitle.setAlpha(1.0f);
        directSeedingTitle.setAlpha(1.0f);
        friendsTitle.setAlpha(1.0f);
        serviceTitle.setAlpha(1.0f);
    }

    /**
     * Copies all eleven flags from WeChatDataHelper into their switches. setChecked changes only
     * the display and does not fire click listeners, so a sync never calls generateStrategy or
     * reportSwitchChange.
     */
    private void syncSwitches() {
        WeChatDataHelper weChatDataHelper = WeChatDataHelper.getInstance();
        pureModelSwitch.setChecked(weChatDataHelper.isDisablePureModel());
        customFeaturesSwitch.setChecked(weChatDataHelper.isDisableCustomFeatures());
        smallProcedureSwitch.setChecked(weChatDataHelper.isDisableSmallProcedure());
        webPageSwitch.setChecked(weChatDataHelper.isDisableWebPageSkip());
        findSwitch.setChecked(weChatDataHelper.isDisableFind());
        searchSwitch.setChecked(weChatDataHelper.isDisableSearch());
        corporateCultureSwitch.setChecked(weChatDataHelper.isDisableCorporateCulture());
        videoIdSwitch.setChecked(weChatDataHelper.isDisableVideoId());
        directSeedingSwitch.setChecked(weChatDataHelper.isDisableDirectSeeding());
        friendsSwitch.setChecked(weChatDataHelper.isDisableFriends());
        serviceSwitch.setChecked(weChatDataHelper.isDisableService());
    }

    /**
     * Builds the PDU that generateStrategy submits, wrapping the current ContentControlInfo from
     * WeChatDataHelper in a new ContentControlPdu; because it reads the helper at call time, it
     * includes every flag set before generateStrategy was called.
     */
    @Override
    public ContentControlPdu generatePdu() {
        ContentControlInfo info = WeChatDataHelper.getInstance().getContentControlInfo();
        Logger2.info(TAG, "generatePdu = " + info.toString());
        ContentControlPdu pdu = new ContentControlPdu();
        pdu.setContentControlInfo(info);
        return pdu;
    }

    @NonNull
    @Override
    public BasePresenter onCreatePresenter() {
        return new ContentControlPresenter();
    }

    /**
     * Tags the request with a new traceId, builds the PDU as a TaskExecutor job and, when the job
     * is done, submits it through StrategyClient only if isStrategyChanged reports a difference.
     * An unchanged PDU is logged and dropped, and the same traceId is both logged here and passed
     * to submitStrategy.
     */
    private void generateStrategy() {
        String traceId = TraceIdUtils.generateTraceId();
        Logger2.info(TAG, "generateStrategy -> requestGenerateStrategy traceId:" + traceId);
        TaskExecutor.getInstance().submitJob(new TaskExecutor.Job<StrategyPdu>() {
            public StrategyPdu run() {
                return generatePdu();
            }
        }, new TaskExecutor.JobCallback<StrategyPdu>() {
            public void onJobDone(StrategyPdu pdu) {
                // Whether a click sends anything is decided here; a PDU that isStrategyChanged
                // sees as equal to the current one is not submitted.
                if (isStrategyChanged(pdu)) {
                    StrategyClient.getInstance()
                            .submitStrategy(cacheUserId, cacheImId, pdu, generateCallback, true,
                                    traceId);
                } else {
                    Logger2.warn(TAG, "generateStrategy strategy not changed");
                }
            }
        });
    }

    /**
     * Fills the header, loads the account ids and states, then sets which rows are usable before
     * syncing the switches. Pure true gives locked rows whatever custom is; pure false with custom
     * true gives unlocked rows; both false gives locked rows, so only one of the three cases
     * unlocks them.
     */
    private void initData() {
        // A missing icon extra falls back to default_app_icon, converted to a bitmap for the image
        // view.
        if (appIcon == null) {
            Drawable defaultIcon = AppContextHolder.getContext().getDrawable(R.drawable.default_app_icon);
            iconImage.setImageBitmap(BitmapUtils.drawableToBitmap(defaultIcon));
        } else {
            iconImage.setImageBitmap(appIcon);
        }
        setTitle(appName);
        titleText.setText(appName);
        cacheUserId = AccountLoginClient.getInstance().getCacheUserId();
        cacheImId = AccountLoginClient.getInstance().getCacheImId();
        AccountInfo account = AccountLoginClient.getInstance().getAccountInfo();
        // Without an AccountInfo, accountUserId keeps its previous value, null on first load, and
        // that value goes to the database lookup below.
        if (account != null) {
            accountUserId = account.getUserId();
        }
        strategyState = StrategyStateDbHelper.getInstance().getStrategyState(accountUserId, cacheUserId, cacheImId,
                "contentControl");
        queryStrategyState =
                StrategyClient.getInstance().getStrategyState(cacheUserId, cacheImId, "contentControl");
        Logger2.debug(TAG, "initData -> mStrategyState:" + strategyState);
        WeChatDataHelper weChatDataHelper = WeChatDataHelper.getInstance();
        boolean pureModeStatus = weChatDataHelper.isDisablePureModel();
        boolean fuctionStatus = weChatDataHelper.isDisableCustomFeatures();
        if (pureModeStatus) {
            disableControls();
        } else {
            if (fuctionStatus) {
                enableControls();
            } else {
                disableControls();
            }
        }
        // Syncing after the enable step makes the switches show their saved flags even when their
        // rows are locked.
        syncSwitches();
    }

    /**
     * Applies the same enable rule as initData and then resyncs the switches, run through runOnUi
     * because it is reached from the strategy callbacks and onRefreshUI as well as from onResume.
     */
    private void refreshCurrentView() {
        runOnUi(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                // preRunMethod and sufRunMethod bracket the body for the runnable instrumentation.
                NBSRunnableInstrumentation.preRunMethod(this);
                WeChatDataHelper weChatDataHelper = WeChatDataHelper.getInstance();
                boolean pureModeStatus = weChatDataHelper.isDisablePureModel();
                boolean fuctionStatus = weChatDataHelper.isDisableCustomFeatures();
                if (pureModeStatus) {
                    disableControls();
                } else {
                    if (fuctionStatus) {
                        enableControls();
                    } else {
                        disableControls();
                    }
                }
                syncSwitches();
                Logger2.info(TAG, "restWechat refreshCurrentView.");
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    /**
     * Called on every resume. A queryStrategyState of 0 redraws straight from the local flags; any
     * other value queries the contentControl strategy with a new traceId and leaves applying and
     * redrawing to queryCallback. queryStrategyState is assigned only in initData, so the same
     * branch is taken on each resume of one instance.
     */
    private void requestStrategy() {
        Logger2.debug(TAG, "requestStrategy -> strategy state:" + queryStrategyState);
        if (queryStrategyState == 0) {
            refreshCurrentView();
        } else {
            String traceId = TraceIdUtils.generateTraceId();
            Logger2.info(TAG, "requestStrategy -> requestQueryStrategy traceId:" + traceId);
            StrategyClient.getInstance()
                    .queryStrategy(cacheUserId, cacheImId, "contentControl", traceId,
                            queryCallback);
        }
    }

    @Override
    public boolean isNeedRefreshUi() {
        return true;
    }

    /**
     * The base handling runs first; only a contentControl refresh redraws this screen, and other
     * types are ignored here.
     */
    @Override
    public void onRefreshUI(String type) {
        super.onRefreshUI(type);
        if ("contentControl".equals(type)) {
            refreshCurrentView();
        }
    }

    /**
     * Passes each touch to the gesture instrumentation before normal dispatch and returns the base
     * class's result.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The order matters: the layout is inflated, intent extras read, views looked up and titles
     * set before initData, which uses iconImage, titleText and the switches, and before
     * bindListeners, which needs every switch field assigned.
     */
    @Override
    public void initView() {
        setContentView(R.layout.activity_wechat_guard_setting_activity);
        bindHnBlurBasePattern((NestedScrollView) findViewById(R.id.wechat_guard_setting_nested),
                3);
        // Without an intent, appName and appIcon stay null, and the null icon then selects the
        // default icon in initData.
        Intent intent = getIntent();
        if (intent != null) {
            appName = intent.getStringExtra("appName");
            appIcon = intent.getParcelableExtra("appIcon");
        }
        View titleView = findViewById(R.id.guard_single_text_image);
        msgImage = titleView.findViewById(R.id.guard_msg);
        // The message icon in the shared header is hidden on this screen.
        msgImage.setVisibility(View.GONE);
        iconImage = titleView.findViewById(R.id.guard_icon);
        titleText = titleView.findViewById(R.id.guard_title);

        // These locals share names with the switch fields but hold each row's container view; the
        // fields of the same name are assigned through this. below.
        View pureModeSwitch = findViewById(R.id.disable_pure_model);
        View customFeaturesSwitch = findViewById(R.id.disable_custom_features);
        View smallProcedureSwitch = findViewById(R.id.disable_small_procedure);
        View webPageSwitch = findViewById(R.id.disable_web_page_skip);
        View findPageSwitch = findViewById(R.id.disable_find_page);
        View searchSwitch = findViewById(R.id.disable_search);
        View corporateCultureSwitch = findViewById(R.id.disable_corporate_culture);
        View videoIdSwitch = findViewById(R.id.disable_video_id);
        View directSeedingSwitch = findViewById(R.id.disable_direct_seeding);
        View friendsSwitch = findViewById(R.id.disable_friends);
        View serviceSwitch = findViewById(R.id.disable_service);

        // The pure-model row uses the title, summary and two_line_switch ids, while every other
        // row uses tv_title and switch_button, so it must be looked up with its own ids.
        pureModelTitle = pureModeSwitch.findViewById(R.id.title);
        pureModelSummary = pureModeSwitch.findViewById(R.id.summary);
        pureModelSwitch = pureModeSwitch.findViewById(R.id.two_line_switch);
        pureModelTitle.setText(getString(R.string.disable_pure_model));
        pureModelSummary.setText(getString(R.string.call_allowes));

        customFeaturesTitle = customFeaturesSwitch.findViewById(R.id.tv_title);
        this.customFeaturesSwitch = customFeaturesSwitch.findViewById(R.id.switch_button);
        customFeaturesTitle.setText(getString(R.string.disable_custom_features));

        smallProcedureTitle = smallProcedureSwitch.findViewById(R.id.tv_title);
        this.smallProcedureSwitch = smallProcedureSwitch.findViewById(R.id.switch_button);
        smallProcedureTitle.setText(getString(R.string.disable_small_procedure));

        webPageTitle = webPageSwitch.findViewById(R.id.tv_title);
        this.webPageSwitch = webPageSwitch.findViewById(R.id.switch_button);
        webPageTitle.setText(getString(R.string.disable_web_page_skip));

        findTitle = findPageSwitch.findViewById(R.id.tv_title);
        this.findSwitch = findPageSwitch.findViewById(R.id.switch_button);
        findTitle.setText(getString(R.string.disable_find));

        searchTitle = searchSwitch.findViewById(R.id.tv_title);
        this.searchSwitch = searchSwitch.findViewById(R.id.switch_button);
        searchTitle.setText(getString(R.string.disable_search));

        corporateCultureTitle = corporateCultureSwitch.findViewById(R.id.tv_title);
        this.corporateCultureSwitch = corporateCultureSwitch.findViewById(R.id.switch_button);
        corporateCultureTitle.setText(getString(R.string.disable_corporate_culture));

        videoIdTitle = videoIdSwitch.findViewById(R.id.tv_title);
        this.videoIdSwitch = videoIdSwitch.findViewById(R.id.switch_button);
        videoIdTitle.setText(getString(R.string.disable_video_id));

        directSeedingTitle = directSeedingSwitch.findViewById(R.id.tv_title);
        this.directSeedingSwitch = directSeedingSwitch.findViewById(R.id.switch_button);
        directSeedingTitle.setText(getString(R.string.disable_direct_seeding));

        friendsTitle = friendsSwitch.findViewById(R.id.tv_title);
        this.friendsSwitch = friendsSwitch.findViewById(R.id.switch_button);
        friendsTitle.setText(getString(R.string.disable_friends));

        serviceTitle = serviceSwitch.findViewById(R.id.tv_title);
        this.serviceSwitch = serviceSwitch.findViewById(R.id.switch_button);
        serviceTitle.setText(getString(R.string.disable_service));

        // initData needs the views found above, and the listeners are attached only after the
        // switches have been synced from the stored flags.
        initData();
        bindListeners();
    }

    /**
     * These lifecycle overrides only wrap the super call with instrumentation begin and end calls;
     * onResume also requests the strategy.
     */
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

    /**
     * requestStrategy runs after super.onResume on each resume, so returning to this screen
     * refetches or redraws the switches.
     */
    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        requestStrategy();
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
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }


}
