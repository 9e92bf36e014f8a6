/*
 * Shows the sight-protection settings and posture statistics for the cached child account, and
 * pushes changed settings back as a strategy. Settings live in the shared
 * SightConcentrationHelper. The activity mirrors each setting as an index into its label arrays,
 * and the listener classes in this package read and write those indices through the static
 * accessors at the bottom. On resume the strategy is either taken from the helper or queried from
 * StrategyClient, and refreshCurrentView redraws from the helper. Statistics arrive in
 * onEventReceived and are drawn by refreshData, which posts a delayed update that picks the
 * posture image and its lines.
 */
package com.hihonor.parentcontrol.parentaar.ui.activity;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowMetrics;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.adapter.hwaccount.AccountInfo;
import com.hihonor.parentcontrol.parentaar.data.TimeCounters;
import com.hihonor.parentcontrol.parentaar.data.UsageCounters;
import com.hihonor.parentcontrol.parentaar.data.database.helper.BindAccountDbHelper;
import com.hihonor.parentcontrol.parentaar.data.database.helper.StrategyStateDbHelper;
import com.hihonor.parentcontrol.parentaar.datastructure.SightProtectInfo;
import com.hihonor.parentcontrol.parentaar.datastructure.SightTypeBean;
import com.hihonor.parentcontrol.parentaar.datastructure.StrategyInfo;
import com.hihonor.parentcontrol.parentaar.datastructure.pdu.SightProtectPdu;
import com.hihonor.parentcontrol.parentaar.datastructure.pdu.StrategyPdu;
import com.hihonor.parentcontrol.parentaar.eventbus.AbstractEventBusSubscriber;
import com.hihonor.parentcontrol.parentaar.eventmanager.DataPairEvent;
import com.hihonor.parentcontrol.parentaar.helper.SightConcentrationHelper;
import com.hihonor.parentcontrol.parentaar.helper.StrategyLoadHelper;
import com.hihonor.parentcontrol.parentaar.interfaces.ResponseCodeHandler;
import com.hihonor.parentcontrol.parentaar.interfaces.StrategyListener;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.logic.client.CommonPushClient;
import com.hihonor.parentcontrol.parentaar.logic.client.StrategyClient;
import com.hihonor.parentcontrol.parentaar.presenter.SightProtectPresenter;
import com.hihonor.parentcontrol.parentaar.task.TaskExecutor;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.bigdata.ReporterUtils;
import com.hihonor.parentcontrol.parentaar.tools.common.CommonUtils2;
import com.hihonor.parentcontrol.parentaar.ui.view.CustomDialog2;
import com.hihonor.parentcontrol.parentaar.utils.MenuPositionUtils;
import com.hihonor.parentcontrol.parentaar.utils.SightTypeComparator;
import com.hihonor.parentcontrol.parentaar.utils.TraceIdUtils;
import com.hihonor.parentcontrol.parentaar.view.SightProtectLineView;
import com.hihonor.parentcontrol.parentaar.view.SightProtectView;
import com.hihonor.uikit.hwcolumnsystem.widget.HwColumnSystem;
import com.hihonor.uikit.hwradiobutton.widget.HnRadioGroup;
import com.hihonor.uikit.hwscrollview.widget.HwScrollView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwswitch.widget.HwSwitch;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 视力保护页面
 */
@NBSInstrumented
public class SightProtectActivity extends StrategyPduActivity implements SightProtectView {
    private static final String TAG = "SightProtectActivity";

    /**
     * The statistics card; bindViews looks up the posture image, counts, the five count rows and
     * the line view inside it.
     */
    private View sightCardView;
    private HwImageView mIvPosture;
    private HwTextView mSightWarningTime;
    private HwTextView mSightToYesterday;
    private HwTextView mTvLowHead;
    private HwTextView mTvCrookHead;
    private HwTextView mTvSideFace;
    private HwTextView mTvObliqueShoulder;
    private HwTextView mTvLieTable;
    private LinearLayout mLl1;
    private LinearLayout mLl2;
    private LinearLayout mLl3;
    private LinearLayout mLl4;
    private LinearLayout mLl5;
    private SightProtectLineView mLineView;
    /**
     * 用来标识是今天还是过去多少天的按钮组
     */
    private HnRadioGroup mRgTab;
    private View mWarnigFilp;
    private HwTextView mTvFilpWaring;
    private HwTextView mFilpRateContent;
    private View mWaringLight;
    private HwTextView mTvLightWarning;
    private HwTextView mLightRateContent;
    private View mWarningShake;
    private HwTextView mTvShakeWarning;
    private HwTextView mShakeRateContent;
    private HwTextView mTvVoiceWarning;
    private HwSwitch mVoiceSwitchButton;
    private View mSitDownView;
    private HwTextView mSitDownTitle;
    private HwTextView mSitDownRate;
    private View mDistanceView;
    private HwTextView mDistanceTitle;
    private HwTextView mDistanceRate;
    private View mDistanceModeButton;
    private HwTextView mDistanceModeTitle;
    private HwTextView mDistanceModeRate;
    /**
     * 远近参数
     */
    private String[] mDistanceTexts;
    /**
     * Index into mDistanceTexts, mirrored from the helper and overwritten by taps in the distance
     * dialog; 0 is the close entry.
     */
    private int mDistanceIndex;
    /**
     * Five labels shared by every reminder row: close, three strengths and silence. The distance
     * mode is also labelled from this array.
     */
    private String[] mSitDownTexts;
    private int mSitdownIndex;
    /**
     * Distance mode as an index into mSitDownTexts; the mode dialog stores position plus one
     * because its list omits the close entry.
     */
    private int mDistanceModelIndex;
    private int mFlipIndex;
    private int mLightIndex;
    private int mShakeIndex;
    /**
     * True shows today's counts and false shows the seven-day figures; the tab group in initView
     * switches it.
     */
    private boolean todayMode = true;
    /**
     * Set together with sevenDayData by onEventReceived; refreshData shows placeholders while
     * either one is null.
     */
    private TimeCounters todayData;
    private UsageCounters sevenDayData;
    private boolean voiceSwitchState;
    private int mStrategyState = -1;
    /**
     * Cached load state from StrategyClient. It is -1 until initData reads it, and requestStrategy
     * queries the server unless it is 0.
     */
    private int mSeniorStrategyState = -1;
    private String mAccountUserId;
    private String mCacheUserId;
    private String mCacheImId;
    private SightProtectPresenter presenter;
    /**
     * Posts the delayed line updates. onDestroy clears and nulls it, and postLinePosition
     * recreates it if it is null.
     */
    private Handler handler = new Handler();
    /**
     * The image-scaling results from updateLinePosition are computed once (guarded by
     * isScaleSized) and reused for every later line layout.
     */
    private int lineTopMargin;
    private float scaleSize = 1.0f;
    private boolean isScaleSized;

    /**
     * Result handler passed to submitStrategy: it returns true only for retCode 0, and it only
     * logs in either case.
     */
    private final ResponseCodeHandler mGenerateCallback = retCode -> {
        boolean bReturn;
        Logger2.debug(TAG, "generate strategy retCode : " + retCode);
        if (retCode == 0) {
            Logger2.debug(TAG, "generate strategy success");
            bReturn = true;
        } else {
            Logger2.debug(TAG, "generate strategy failed");
            bReturn = false;
        }
        return bReturn;
    };

    /**
     * Handles the server query from requestStrategy. Every path ends in refreshCurrentView, so
     * after an error or an empty reply the screen still shows whatever the helper already holds.
     */
    private StrategyListener mQueryCallback = new StrategyListener() {
        @Override
        public void onError(int errorCode, String errorMsg, String resultToForeground) {
            Logger2.warn(TAG, "requestStrategy -> error:" + errorCode);
            refreshCurrentView();
        }

        @Override
        public void onResponse(List<StrategyInfo> info, String resultToRoms, String resultToForeground) {
            if (info == null) {
                Logger2.warn(TAG, "onResponse -> null info");
                refreshCurrentView();
                return;
            }
            StrategyLoadHelper helper = new StrategyLoadHelper(mAccountUserId, mCacheUserId, mCacheImId,
                    SightProtectActivity.this);
            // Applies only the first entry whose type is "sightProtect"; other strategy types in
            // the list are skipped.
            for (StrategyInfo strategyInfo : info) {
                if ("sightProtect".equals(strategyInfo.getStrategyType())) {
                    helper.applyStrategy(strategyInfo);
                    Logger2.info(TAG, "getStrategy to applyStrategy success.");
                    break;
                }
            }
            refreshCurrentView();
        }
    };

    /**
     * Looks up the statistics-card children after setContentView. postLinePosition bails out
     * unless these lookups succeeded, and updateLinePosition measures the views found here.
     */
    private void bindViews() {
        sightCardView = findViewById(R.id.show_sight);
        mIvPosture = sightCardView.findViewById(R.id.iv_seated_posture);
        mSightWarningTime = sightCardView.findViewById(R.id.sight_warning_time);
        mSightToYesterday = sightCardView.findViewById(R.id.sight_to_yesterday);
        mTvLowHead = sightCardView.findViewById(R.id.sight_low_head);
        mTvCrookHead = sightCardView.findViewById(R.id.sight_crook_head);
        mTvSideFace = sightCardView.findViewById(R.id.sight_side_face);
        mTvObliqueShoulder = sightCardView.findViewById(R.id.sight_oblique_shoulder);
        mTvLieTable = sightCardView.findViewById(R.id.sight_lie_table);
        mLl1 = sightCardView.findViewById(R.id.ll_1);
        mLl2 = sightCardView.findViewById(R.id.ll_2);
        mLl3 = sightCardView.findViewById(R.id.ll_3);
        mLl4 = sightCardView.findViewById(R.id.ll_4);
        mLl5 = sightCardView.findViewById(R.id.ll_5);
        mLineView = sightCardView.findViewById(R.id.sight_protect_line_view);
    }

    /**
     * Builds the label arrays, seeds every index from the helper, writes the row texts and
     * attaches the per-row listener objects. It must run after init has bound the rate views and
     * row containers, because it sets text and click listeners on them.
     */
    private void initOptions() {
        // Position equals the stored distance level: 0 is close, and 1 to 3 are labels formatted
        // with 20, 25 and 30.
        mDistanceTexts = new String[]{
                getString(R.string.sight_protect_setting_close),
                getString(R.string.distance_level_near, 20),
                getString(R.string.distance_level_mid, 25),
                getString(R.string.distance_level_far, 30)
        };
        mSitDownTexts = new String[]{
                getString(R.string.sight_protect_setting_close),
                getString(R.string.seated_reminder_wit),
                getString(R.string.seated_reminder_week),
                getString(R.string.seated_reminder_strong),
                getString(R.string.sight_reminder_silence)};
        // Five summaries aligned with mSitDownTexts, with a blank first entry for the close
        // option.
        String[] modeSummaryText = {"", getString(R.string.sight_reminder_wit_tip),
                getResources().getQuantityString(R.plurals.sight_reminder_week_tip, 5, 5),
                getString(R.string.seated_reminder_strong_tip, 1), getString(R.string.sight_reminder_silence_tip)};
        // The same four non-close labels in the same order: position p here is index p + 1 in
        // mSitDownTexts.
        String[] distanceModesText = {getString(R.string.seated_reminder_wit),
                getString(R.string.seated_reminder_week),
                getString(R.string.seated_reminder_strong),
                getString(R.string.sight_reminder_silence)};
        String[] distanceModesSummaryText = {
                getString(R.string.sight_reminder_wit_tip),
                getResources().getQuantityString(R.plurals.sight_reminder_week_tip, 5, 5),
                getString(R.string.seated_reminder_strong_tip, 1),
                getString(R.string.sight_reminder_silence_tip)};
        SightConcentrationHelper sightConcentrationHelper = SightConcentrationHelper.getInstance();
        mDistanceIndex = sightConcentrationHelper.getDistanceWarning(0);
        mDistanceModelIndex = sightConcentrationHelper.getDistanceModeWarning(0);
        mSitdownIndex = sightConcentrationHelper.getSitDownWarning(0);
        mFlipIndex = sightConcentrationHelper.getLieDownWarning(0);
        mLightIndex = sightConcentrationHelper.getLightWarning(0);
        mShakeIndex = sightConcentrationHelper.getShakeWarning(0);
        mDistanceRate.setText(mDistanceTexts[mDistanceIndex]);
        // The distance mode is labelled from mSitDownTexts rather than from distanceModesText
        // because the stored value is already offset by one.
        mDistanceModeRate.setText(mSitDownTexts[mDistanceModelIndex]);
        mSitDownRate.setText(mSitDownTexts[mSitdownIndex]);
        mFilpRateContent.setText(mSitDownTexts[mFlipIndex]);
        mLightRateContent.setText(mSitDownTexts[mLightIndex]);
        mShakeRateContent.setText(mSitDownTexts[mShakeIndex]);

        mDistanceView.setOnClickListener(new DistanceClickListener(this, sightConcentrationHelper));
        mDistanceModeButton.setOnClickListener(new DistanceModeClickListener(this, distanceModesText,
                distanceModesSummaryText, sightConcentrationHelper));
        mSitDownView.setOnClickListener(new SitDownClickListener(this, modeSummaryText, sightConcentrationHelper));
        mWarnigFilp.setOnClickListener(new LieDownClickListener(this, modeSummaryText, sightConcentrationHelper));
        mWaringLight.setOnClickListener(new LightClickListener(this, modeSummaryText, sightConcentrationHelper));
        mWarningShake.setOnClickListener(new ShakeClickListener(this, modeSummaryText, sightConcentrationHelper));

        voiceSwitchState = SightConcentrationHelper.getInstance().isVoiceWarning();
        mVoiceSwitchButton.setChecked(voiceSwitchState);
        mVoiceSwitchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                boolean checked = mVoiceSwitchButton.isChecked();
                // When the network check fails, the click ends without saving, generating or
                // reporting; the exit call keeps the instrumentation enter and exit paired on this
                // path.
                if (!CommonUtils2.checkNetworkForSwitch(mContext, mVoiceSwitchButton, checked)) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                Logger2.info(TAG, "setVoiceSwitchState onCheckedChanged: " + checked);
                // Saved to the helper before generateStrategy, because the PDU is built from the
                // helper's info.
                SightConcentrationHelper.getInstance().setVoiceWarning(checked);
                generateStrategy();
                SightConcentrationHelper.getInstance().reportEvent(checked, 4);
                reportEvent("800001409", getCheckedState(checked));
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Fills every count with "--" and the comparison line with the today or daily-average template
     * according to todayMode. It then posts type -1, which selects the empty-state drawable and no
     * lines.
     */
    private void showEmptyTimes() {
        mTvLowHead.setText(getString(R.string.sight_protect_time, "--"));
        mTvCrookHead.setText(getString(R.string.sight_protect_time, "--"));
        mTvSideFace.setText(getString(R.string.sight_protect_time, "--"));
        mTvObliqueShoulder.setText(getString(R.string.sight_protect_time, "--"));
        mTvLieTable.setText(getString(R.string.sight_protect_time, "--"));
        mSightWarningTime.setText(getString(R.string.sight_protect_warning_time, "--"));
        if (todayMode) {
            mSightToYesterday.setText(getString(R.string.sight_leave_than_less_yesterday, "--"));
        } else {
            mSightToYesterday.setText(getString(R.string.daily_average_count, "--"));
        }
        postLinePosition(-1);
    }

    private void loadPresenterData() {
        presenter.loadData();
    }

    /**
     * Picks today's or the seven-day figures, writes the five counts and the total, and then
     * chooses the posture to highlight. The sit-down setting acts as a gate: when it is 0, or when
     * either data set is missing, placeholders are shown instead.
     */
    private void refreshData() {
        int limit;
        int count;
        int start;
        int end;
        int extra;
        int bonus;
        if (todayData == null || sevenDayData == null || SightConcentrationHelper.
                getInstance().getSitDownWarning(0) == 0) {
            showEmptyTimes();
            return;
        }
        if (todayMode) {
            limit = todayData.getLimit();
            count = todayData.getCount();  //低头次数
            start = todayData.getMinutes();  //歪头次数
            end = todayData.getSeconds();  //侧脸次数
            extra = todayData.getSessions();  //斜肩次数
            bonus = todayData.getScore();   //趴桌次数
            // Example: a warning of 4 uses the "more than yesterday" plural with 4. A warning of
            // -3 uses the "less" plural with 3 after Math.abs, so the quantity passed is never
            // negative. Zero takes the "more" branch.
            if (todayData.getWarning() >= 0) { //与昨日比较
                mSightToYesterday.setText(getResources().getQuantityString(
                        R.plurals.sight_protect_than_more_yesterday,
                        todayData.getWarning(), todayData.getWarning()));
            } else {
                mSightToYesterday.setText(getResources().getQuantityString(
                        R.plurals.sight_protect_than_less_yesterday,
                        Math.abs(todayData.getWarning()), Math.abs(todayData.getWarning())));
            }
        } else {
            // The seven-day getters fill the same six slots in the same order as the today branch,
            // so the display code below serves both modes.
            limit = sevenDayData.getQuota();
            count = sevenDayData.getRemaining();
            start = sevenDayData.getStart();
            end = sevenDayData.getEnd();
            extra = sevenDayData.getExtra();
            bonus = sevenDayData.getBonus();
            mSightToYesterday.setText(getString(R.string.daily_average_count,
                    String.valueOf(sevenDayData.getUsed()))); //日均次数
        }

        //设置5种姿势的次数
        mTvLowHead.setText(getString(R.string.sight_protect_time, String.valueOf(count))); //低头次数
        mTvCrookHead.setText(getString(R.string.sight_protect_time, String.valueOf(start)));
        mTvSideFace.setText(getString(R.string.sight_protect_time, String.valueOf(end)));
        mTvObliqueShoulder.setText(getString(R.string.sight_protect_time, String.valueOf(extra)));
        mTvLieTable.setText(getString(R.string.sight_protect_time, String.valueOf(bonus)));
        mSightWarningTime.setText(getString(R.string.sight_protect_warning_time,
                String.valueOf(limit)));

        //无提醒时显示默认姿势图，否则显示排序后的第一个姿势
        if (limit == 0) {
            postLinePosition(0);
        } else {
            // Types 1 to 5 pair with the five counts in display order, with 0 to 4 as the third
            // argument. Whichever bean SightTypeComparator places first decides the drawable and
            // lines chosen in updateLinePosition.
            SightTypeBean[] sightTypeBeans = new SightTypeBean[5];
            sightTypeBeans[0] = new SightTypeBean(1, count, 0);
            sightTypeBeans[1] = new SightTypeBean(2, start, 1);
            sightTypeBeans[2] = new SightTypeBean(3, end, 2);
            sightTypeBeans[3] = new SightTypeBean(4, extra, 3);
            sightTypeBeans[4] = new SightTypeBean(5, bonus, 4);
            Arrays.sort(sightTypeBeans, new SightTypeComparator());
            postLinePosition(sightTypeBeans[0].getType());
        }
    }

    @NonNull
    @Override
    public AbstractEventBusSubscriber onCreatePresenter() {
        presenter = new SightProtectPresenter(this, this);
        return presenter;
    }

    /**
     * Wraps the helper's current SightProtectInfo in a SightProtectPdu. generateStrategy calls it
     * on a background job, so it sees only settings already saved to the helper.
     */
    @Override
    public StrategyPdu generatePdu() {
        SightProtectInfo influenceInfo = SightConcentrationHelper.getInstance().getSightProtectInfo();
        Logger2.info(TAG, "generatePdu = " + influenceInfo.toString());
        StrategyPdu strategyPdu = new SightProtectPdu();
        ((SightProtectPdu) strategyPdu).setSightProtectInfo(influenceInfo);
        return strategyPdu;
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_sight_protect);
        bindHnBlurBasePattern((HwScrollView) findViewById(R.id.sight_protect_scroll),
                2);
        init();

        HwColumnSystem widthColumnSystem = new HwColumnSystem(this);
        widthColumnSystem.v(0);
        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) mRgTab.getLayoutParams();
        linearLayoutParams.width = (int) widthColumnSystem.l(4);
        mRgTab.setLayoutParams(linearLayoutParams);
        mRgTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rd_today) {
                    todayMode = true;
                } else if (checkedId == R.id.rd_last_seven_day) {
                    todayMode = false;
                }
                // Any other checked id keeps the current mode but still redraws.
                refreshData();
            }
        });
    }

    @Override
    public boolean isNeedRefreshUi() {
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onDestroy() {
        // Removing pending callbacks stops queued line updates from running after the activity is
        // destroyed.
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRefreshUI(String strategyAlias) {
        super.onRefreshUI(strategyAlias);
        if ("sightProtect".equals(strategyAlias)) {
            refreshCurrentView();
        } else if ("dataRefresh".equals(strategyAlias)) {
            presenter.loadData();
        }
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
        // Every resume re-fetches or re-reads the strategy, so settings changed while the screen
        // was hidden are shown on return.
        requestStrategy();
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
     * Binds the setting rows (title, value text, container) from shared row layouts, then runs the
     * remaining setup in a fixed order.
     */
    private void init() {
        mRgTab = findViewById(R.id.rg_tab);
        mWarnigFilp = findViewById(R.id.warning_filp);
        mTvFilpWaring = mWarnigFilp.findViewById(R.id.tv_title);
        mTvFilpWaring.setText(getString(R.string.sight_protect_filp_warning));
        mFilpRateContent = mWarnigFilp.findViewById(R.id.rate_content);
        mWaringLight = findViewById(R.id.warning_light);
        mTvLightWarning = mWaringLight.findViewById(R.id.tv_title);
        mTvLightWarning.setText(getString(R.string.sight_protect_light_warning));
        mLightRateContent = mWaringLight.findViewById(R.id.rate_content);
        mWarningShake = findViewById(R.id.warning_shake);
        mTvShakeWarning = mWarningShake.findViewById(R.id.tv_title);
        mTvShakeWarning.setText(getString(R.string.sight_protect_shake_warning));
        mShakeRateContent = mWarningShake.findViewById(R.id.rate_content);
        View warningVoice = findViewById(R.id.warning_voice);
        mTvVoiceWarning = warningVoice.findViewById(R.id.tv_title);
        mTvVoiceWarning.setText(getString(R.string.sight_protect_sround_warning));
        mVoiceSwitchButton = warningVoice.findViewById(R.id.switch_button);
        mSitDownView = findViewById(R.id.sight_sitdown);
        if (mSitDownView == null) {
            finish();
        }
        mSitDownTitle = mSitDownView.findViewById(R.id.tv_title);
        mSitDownTitle.setText(getString(R.string.seated_reminder_title));
        mSitDownRate = mSitDownView.findViewById(R.id.rate_content);

        mDistanceView = findViewById(R.id.warning_distence);
        mDistanceTitle = mDistanceView.findViewById(R.id.tv_title);
        mDistanceTitle.setText(getString(R.string.sight_protect_distance_warning));
        mDistanceRate = mDistanceView.findViewById(R.id.rate_content);
        int screenWidth;
        // On API 30 and later the width comes from the current window bounds; older versions fall
        // back to display metrics. The distance label is then capped at a third of that width, for
        // example 360 px on a 1080 px window.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowManager windowManager = getSystemService(WindowManager.class);
            WindowMetrics windowMetrics =  windowManager.getCurrentWindowMetrics();
            Rect bound = windowMetrics.getBounds();
            screenWidth = bound.width();
        } else {
            Resources resources = getResources();
            DisplayMetrics dm = resources.getDisplayMetrics();
            screenWidth = dm.widthPixels;
        }
        mDistanceRate.setMaxWidth(screenWidth / 3);

        mDistanceModeButton = findViewById(R.id.warning_distence_mode);
        mDistanceModeTitle = mDistanceModeButton.findViewById(R.id.tv_title);
        mDistanceModeTitle.setText(getString(R.string.sight_protect_distance_warning_mode));
        mDistanceModeRate = mDistanceModeButton.findViewById(R.id.rate_content);

        // Order matters here. bindViews must precede showEmptyTimes, which writes into the card
        // views. initOptions needs the rate views bound above. initData must run before the
        // support check because it fills mCacheUserId and mCacheImId.
        bindViews();
        loadPresenterData();
        initOptions();
        showEmptyTimes();
        initData();
        BindAccountDbHelper bindAccountDbHelper = BindAccountDbHelper.getInstance();
        boolean isSummaryView = bindAccountDbHelper.
                getSupportSightSitProtect(mCacheUserId, mCacheImId);
        // When the account does not support sit protection, the statistics card and the sit-down
        // row are hidden.
        if (!isSummaryView) {
            findViewById(R.id.show_sight_card).setVisibility(View.GONE);
            mSitDownView.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the cached account ids, asks the push client to send a stats query, and loads the two
     * strategy states. mAccountUserId stays null when there is no account info.
     */
    private void initData() {
        mCacheUserId = AccountLoginClient.getInstance().getCacheUserId();
        mCacheImId = AccountLoginClient.getInstance().getCacheImId();
        CommonPushClient.getInstance().sendQueryStat(mCacheUserId, mCacheImId, false);
        AccountInfo accountInfo = AccountLoginClient.getInstance().getAccountInfo();
        if (accountInfo != null) {
            mAccountUserId = accountInfo.getUserId();
        }
        StrategyStateDbHelper strategyStateDbHelper = StrategyStateDbHelper.getInstance();
        mStrategyState = strategyStateDbHelper.
                getStrategyRes(mAccountUserId, mCacheUserId, mCacheImId,
                        "sightProtect");

        StrategyClient strategyClient = StrategyClient.getInstance();
        mSeniorStrategyState = strategyClient.
                getStrategyLoadCache(mCacheUserId, mCacheImId,
                        "sightProtect");
        Logger2.debug(TAG, "initData -> mStrategyState:" + mStrategyState);
    }

    /**
     * Posted through runOnUi so it can be called from the strategy callbacks. It re-reads every
     * setting from the helper, overwrites any unconfirmed dialog indices, and ends with
     * refreshData so the sit-down gate is applied again.
     */
    private void refreshCurrentView() {
        runOnUi(() -> {
            SightConcentrationHelper sightConcentrationHelper = SightConcentrationHelper.getInstance();
            mDistanceRate.setText(mDistanceTexts[sightConcentrationHelper.getDistanceWarning(0)]);
            HwTextView distanceModeTitle = findViewById(R.id.warning_distence_mode).
                    findViewById(R.id.tv_title);
            // Same enable-or-gray rule as DistanceConfirmListener: a distance level of 0 disables
            // the distance-mode row.
            if (sightConcentrationHelper.getDistanceWarning(0) == 0) {
                mDistanceModeButton.setEnabled(false);
                mDistanceModeTitle.setTextColor(Color.GRAY);
                mDistanceModeRate.setTextColor(Color.GRAY);
            } else {
                mDistanceModeButton.setEnabled(true);
                mDistanceModeTitle.setTextColor(
                        getResources().getColor(R.color.magic_text_primary));
                mDistanceModeRate.setTextColor(
                        getResources().getColor(R.color.magic_color_text_secondary));
            }
            mDistanceModeRate.setText(mSitDownTexts[sightConcentrationHelper.getDistanceModeWarning(0)]);
            mSitDownRate.setText(mSitDownTexts[sightConcentrationHelper.getSitDownWarning(0)]);
            mFilpRateContent.setText(mSitDownTexts[sightConcentrationHelper.getLieDownWarning(0)]);
            mLightRateContent.setText(mSitDownTexts[sightConcentrationHelper.getLightWarning(0)]);
            mShakeRateContent.setText(mSitDownTexts[sightConcentrationHelper.getShakeWarning(0)]);
            mVoiceSwitchButton.setChecked(sightConcentrationHelper.isVoiceWarning());
            mDistanceIndex = sightConcentrationHelper.getDistanceWarning(0);
            mDistanceModelIndex = sightConcentrationHelper.getDistanceModeWarning(0);
            mSitdownIndex = sightConcentrationHelper.getSitDownWarning(0);
            mFlipIndex = sightConcentrationHelper.getLieDownWarning(0);
            mLightIndex = sightConcentrationHelper.getLightWarning(0);
            mShakeIndex = sightConcentrationHelper.getShakeWarning(0);
            refreshData();
            Logger2.info(TAG, "sightProtect refreshCurrentView.");
        });
    }

    /**
     * A cached state of 0 uses the helper's values as they are. Any other state starts a server
     * query whose callback ends in refreshCurrentView.
     */
    private void requestStrategy() {
        Logger2.debug(TAG, "requestStrategy -> strategy state:" + mSeniorStrategyState);
        if (mSeniorStrategyState == 0) {
            refreshCurrentView();
            return;
        } else {
            // 请求策略详情
            String traceId = TraceIdUtils.getTraceId();
            Logger2.info(TAG, "requestStrategy -> requestQueryStrategy traceId:" + traceId);
            StrategyClient.getInstance()
                    .queryStrategy(mCacheUserId, mCacheImId, "sightProtect",
                            traceId, mQueryCallback);
        }
    }

    /**
     * The PDU is built on TaskExecutor and submitted only when isStrategyChanged reports a
     * difference, so confirming unchanged settings sends nothing. The same traceId is logged here
     * and passed to submitStrategy.
     */
    private void generateStrategy() {
        String traceId = TraceIdUtils.getTraceId();
        Logger2.info(TAG, "generateStrategy -> requestGenerateStrategy traceId:" + traceId);
        TaskExecutor.getInstance()
                .submitJob(new TaskExecutor.Job2<StrategyPdu>() {
                    @Override
                    public StrategyPdu run() {
                        return generatePdu();
                    }
                }, new TaskExecutor.JobCallback<StrategyPdu>() {
                    @Override
                    public void onJobDone(StrategyPdu pdu) {
                        if (isStrategyChanged(pdu)) {
                            StrategyClient.getInstance()
                                    .submitStrategy(mCacheUserId, mCacheImId, pdu,
                                            mGenerateCallback, true, traceId);
                        } else {
                            Logger2.warn(TAG, "generateStrategy strategy not changed");
                        }
                    }
                });
    }

    /**
     * Skips the update when any card view is missing. The 100 ms delay gives layout a chance to
     * finish before updateLinePosition reads widths and heights.
     */
    private void postLinePosition(int type) {
        if (mLl1 == null || mLl2 == null
                || mLl3 == null || mLl4 == null || mLl5 == null
                || sightCardView == null || mLineView == null) {
            return;
        }
        if (handler == null) {
            handler = new Handler();
        }
        handler.postDelayed(() -> updateLinePosition(type), 100);
    }

    private void updateLinePosition(int type) {
        // Lays out the lines by measuring the card: each of the five rows may be narrowed to a
        // third of the card width. The space left beside the widest row bounds how wide the
        // posture image may be.
        int fiveColumn = mLl1.getTop();
        int containerWidth = sightCardView.getWidth();
        int drawableWidth = mIvPosture.getWidth();
        int drawableHeight = mIvPosture.getHeight();
        ArrayList<LinearLayout> beanList = new ArrayList<>();
        ArrayList<Integer> fiveList = new ArrayList<>();
        beanList.add(mLl1);
        beanList.add(mLl2);
        beanList.add(mLl3);
        beanList.add(mLl4);
        beanList.add(mLl5);
        for (int i = 0; i < beanList.size(); i++) {
            int itemWidth = beanList.get(i).getWidth();
            int perColumnWidth = containerWidth / 3;
            if (perColumnWidth < itemWidth) {
                RelativeLayout.LayoutParams params =
                        (RelativeLayout.LayoutParams) beanList.get(i).getLayoutParams();
                params.width = perColumnWidth;
                beanList.get(i).setLayoutParams(params);
                // Example: card 900, so a third is 300. A row 320 wide is clamped to 300 and
                // records 600, while a row 250 wide records 650.
                fiveList.add(containerWidth - perColumnWidth);
            } else {
                fiveList.add(containerWidth - itemWidth);
            }
        }
        // Continuing the example, if the smallest leftover is 600 and the image is 750 wide and
        // 500 high, the scale is 0.8. The top margin is then 100, and the image becomes 600 by
        // 400.
        int minWidth = Collections.min(fiveList);
        // isScaleSized limits this to one pass; later calls would otherwise measure the already
        // shrunk image and shrink it again.
        if (drawableWidth - minWidth > 0 && !isScaleSized) {
            scaleSize = minWidth / (drawableWidth * 1f);
            lineTopMargin = (int) ((1 - scaleSize) * drawableHeight);
            RelativeLayout.LayoutParams params =
                    (RelativeLayout.LayoutParams) mIvPosture.getLayoutParams();
            params.width = (int) (drawableWidth * scaleSize);
            params.height = (int) (drawableHeight * scaleSize);
            params.topMargin = lineTopMargin;
            isScaleSized = true;
        }
        Logger2.info(TAG, "setShowLinePosition -> type:" + type + "=======scaleSize==" + scaleSize);
        int[][] layout = null;
        // -1 is the empty state with no lines, and 0 or any unknown type shows the default
        // posture. Types 1 to 5 follow the bean types built in refreshData.
        switch (type) {
            case -1:
                layout = null;
                mIvPosture.setBackgroundDrawable(getResources().
                        getDrawable(R.drawable.sight_afield));
                break;
            case 0:
                layout = MenuPositionUtils.getLayoutThree(this, fiveColumn, fiveList, scaleSize, lineTopMargin);
                mIvPosture.setBackgroundDrawable(getResources().
                        getDrawable(R.drawable.sight_default));
                break;
            case 1:
                layout = MenuPositionUtils.getLayoutTwo(this, fiveColumn, fiveList, scaleSize, lineTopMargin);
                mIvPosture.setBackgroundDrawable(getResources().
                        getDrawable(R.drawable.sight_crouch));
                break;
            case 2:
                layout = MenuPositionUtils.getLayoutOne(this, fiveColumn, fiveList, scaleSize, lineTopMargin);
                mIvPosture.setBackgroundDrawable(getResources().
                        getDrawable(R.drawable.sight_crooked_head));
                break;
            case 3:
                layout = MenuPositionUtils.getLayoutFour(this, fiveColumn, fiveList, scaleSize, lineTopMargin);
                mIvPosture.setBackgroundDrawable(getResources().
                        getDrawable(R.drawable.sight_lateral_face));
                break;
            case 4:
                layout = MenuPositionUtils.getLayoutSix(this, fiveColumn, fiveList, scaleSize, lineTopMargin);
                mIvPosture.setBackgroundDrawable(getResources().
                        getDrawable(R.drawable.sight_shoulder_slanted));
                break;
            case 5:
                layout = MenuPositionUtils.getLayoutFive(this, fiveColumn, fiveList, scaleSize, lineTopMargin);
                mIvPosture.setBackgroundDrawable(getResources().
                        getDrawable(R.drawable.sight_party_table));
                break;
            default:
                layout = MenuPositionUtils.getLayoutThree(this, fiveColumn, fiveList, scaleSize, lineTopMargin);
                mIvPosture.setBackgroundDrawable(getResources().
                        getDrawable(R.drawable.sight_default));
                break;
        }
        mLineView.setLines(layout);
        mLineView.invalidate();
        //rtl适配
        if (CommonUtils2.isRtlLanguage()) {
            // The image and the line view are mirrored together so the lines still meet the
            // flipped image.
            mIvPosture.setScaleX(-1);
            mLineView.setScaleX(-1);
        }
    }

    /**
     * Used by the distance and sit-down confirm listeners through showHintDialog. It is not
     * cancelable, so only the OK button closes it. The message typeface is set after create and
     * before show, and this step is skipped if the message view is not found.
     */
    private void showCameraHintDialog(String title, String message) {
        CustomDialog2.Builder builder = new CustomDialog2.Builder(this);
        builder.setTitle(title);
        builder.setDialogType(CustomDialog2.DialogType.TEXT_BUTTON);
        builder.setCancelable(false);
        builder.setMessage(message);
        builder.setPositiveButton(android.R.string.ok, (dialog, which) -> {
            Logger2.info(TAG, "showCameraHintDialog: onClick ok");
            dialog.dismiss();
        });
        CustomDialog2 dialog = builder.create();
        TextView messageView = (HwTextView) dialog.findViewById(R.id.dialog_message);
        if (messageView != null) {
            messageView.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
        }
        dialog.show();
    }

    @Override
    public void onEventReceived(DataPairEvent event) {
        // A null event shows placeholders. Otherwise both data sets are replaced together on the
        // UI thread and redrawn.
        if (event == null) {
            showEmptyTimes();
            Logger2.error(TAG, "setAppSightProtectData  event is null");
            return;
        }
        runOnUi(() -> {
            todayData = event.getInfo();
            sevenDayData = event.getDetail();
            refreshData();
        });
    }
    private int getCheckedState(boolean checked) {
        return checked ? 1 : 0;
    }

    /**
     * Sends a named report with the given value under "status". The confirm listeners pass the
     * chosen index; the voice switch passes 1 or 0.
     */
    static void reportEvent(String eventId, int status) {
        LinkedHashMap<String, String> params = ReporterUtils.newParams();
        params.put("status", String.valueOf(status));
        ReporterUtils.reportNamedWithParams(eventId, params);
    }

    /**
     * These package-private static methods let the listener classes in this package reach private
     * members of the activity without widening their visibility.
     */
    static void showHintDialog(SightProtectActivity activity, String title, String message) {
        activity.showCameraHintDialog(title, message);
    }

    /**
     * Runs synchronously on the caller's thread; the confirm listeners call it from dialog click
     * callbacks on the UI thread.
     */
    static void triggerRefreshData(SightProtectActivity activity) {
        activity.refreshData();
    }

    static void triggerGenerateStrategy(SightProtectActivity activity) {
        activity.generateStrategy();
    }

    static String[] getDistanceTexts(SightProtectActivity activity) {
        return activity.mDistanceTexts;
    }

    static String[] getReminderTexts(SightProtectActivity activity) {
        return activity.mSitDownTexts;
    }

    /**
     * The index accessors read and write the fields directly with no bounds check, and callers use
     * the values as array indices right away.
     */
    static int getDistanceIndex(SightProtectActivity activity) {
        return activity.mDistanceIndex;
    }

    static void setDistanceIndex(SightProtectActivity activity, int index) {
        activity.mDistanceIndex = index;
    }

    static int getDistanceModeIndex(SightProtectActivity activity) {
        return activity.mDistanceModelIndex;
    }

    static void setDistanceModeIndex(SightProtectActivity activity, int index) {
        activity.mDistanceModelIndex = index;
    }

    static int getSitDownIndex(SightProtectActivity activity) {
        return activity.mSitdownIndex;
    }

    static void setSitDownIndex(SightProtectActivity activity, int index) {
        activity.mSitdownIndex = index;
    }

    static int getFilpIndex(SightProtectActivity activity) {
        return activity.mFlipIndex;
    }

    static void setFilpIndex(SightProtectActivity activity, int index) {
        activity.mFlipIndex = index;
    }

    static int getLightIndex(SightProtectActivity activity) {
        return activity.mLightIndex;
    }

    static void setLightIndex(SightProtectActivity activity, int index) {
        activity.mLightIndex = index;
    }

    static int getShakeIndex(SightProtectActivity activity) {
        return activity.mShakeIndex;
    }

    static void setShakeIndex(SightProtectActivity activity, int index) {
        activity.mShakeIndex = index;
    }

    static View getDistanceModeView(SightProtectActivity activity) {
        return activity.mDistanceModeButton;
    }

    static HwTextView getDistanceModeTitle(SightProtectActivity activity) {
        return activity.mDistanceModeTitle;
    }

    static HwTextView getDistanceModeRateText(SightProtectActivity activity) {
        return activity.mDistanceModeRate;
    }

    static HwTextView getDistanceRateText(SightProtectActivity activity) {
        return activity.mDistanceRate;
    }

    static HwTextView getSeatedRateText(SightProtectActivity activity) {
        return activity.mSitDownRate;
    }

    static HwTextView getFilpRateText(SightProtectActivity activity) {
        return activity.mFilpRateContent;
    }

    static HwTextView getLightRateText(SightProtectActivity activity) {
        return activity.mLightRateContent;
    }

    static HwTextView getShakeRateText(SightProtectActivity activity) {
        return activity.mShakeRateContent;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
