/*
 * Settings screen for the concentration feature: a master switch, a warning-level picker, and text
 * and voice reminder switches, all backed by the shared SightConcentrationHelper singleton. Each
 * user change is written to that helper first. generateStrategy then builds a SightProtectPdu on
 * TaskExecutor and submits it through StrategyClient only if it differs from the current strategy.
 * On resume, requestStrategy either rebinds from local state or queries the "sightProtect"
 * strategy, whose response is applied by StrategyLoadHelper. bindSwitchItem must run before the
 * other binders because it looks up the warning and voice views they use. The level of 4 forces
 * both reminders off in every path that touches them.
 */
package com.hihonor.parentcontrol.parentaar.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.adapter.RadioListAdapter;
import com.hihonor.parentcontrol.parentaar.adapter.hwaccount.AccountInfo;
import com.hihonor.parentcontrol.parentaar.datastructure.SightProtectInfo;
import com.hihonor.parentcontrol.parentaar.datastructure.StrategyInfo;
import com.hihonor.parentcontrol.parentaar.datastructure.pdu.SightProtectPdu;
import com.hihonor.parentcontrol.parentaar.datastructure.pdu.StrategyPdu;
import com.hihonor.parentcontrol.parentaar.eventmanager.DataPairEvent;
import com.hihonor.parentcontrol.parentaar.helper.SightConcentrationHelper;
import com.hihonor.parentcontrol.parentaar.helper.StrategyLoadHelper;
import com.hihonor.parentcontrol.parentaar.interfaces.StrategyListener;
import com.hihonor.parentcontrol.parentaar.interfaces.ResponseCodeHandler;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.logic.client.StrategyClient;
import com.hihonor.parentcontrol.parentaar.task.TaskExecutor;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.bigdata.ReporterUtils;
import com.hihonor.parentcontrol.parentaar.tools.common.CommonUtils2;
import com.hihonor.parentcontrol.parentaar.ui.adapter.recycler.CustomDividerItemDecoration;
import com.hihonor.parentcontrol.parentaar.ui.bean.ConcentrationWarningLevel;
import com.hihonor.parentcontrol.parentaar.ui.bean.ProtectionMode;
import com.hihonor.parentcontrol.parentaar.ui.view.CustomDialog2;
import com.hihonor.parentcontrol.parentaar.utils.TraceIdUtils;
import com.hihonor.parentcontrol.parentaar.utils.UiUtils2;
import com.hihonor.parentcontrol.parentaar.view.SightProtectView;
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBasePattern;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.hwscrollview.widget.HwScrollView;
import com.hihonor.uikit.phone.hwswitch.widget.HwSwitch;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.LinkedHashMap;
import java.util.List;

@NBSInstrumented
public class ConcentrationSettingActivity extends StrategyPduActivity implements SightProtectView {

    /**
     * Shared as the log tag by LevelDialogConfirmListener, which is why it is package-visible.
     */
    static final String CLASS_NAME = "ConcentrationSettingActivity";
    /**
     * Static copy of the base context taken in initView, used for the network checks inside click
     * listeners.
     */
    private static Context appContext;
    /**
     * Read from the "is_from_not_enable_activity" intent extra; it decides which screen
     * onBackPressed opens.
     */
    boolean fromNotEnableActivity = false;
    private HwScrollView scrollView;
    private LinearLayout otherSettingLayout;
    private String userId;
    private String imId;
    private String accountId;
    private SightConcentrationHelper sightProtectManager;
    /**
     * Position in the ConcentrationWarningLevel list and index into levelNames, derived from
     * levelIndex through indexOfValue.
     */
    private int selectedLevel;
    /**
     * Stored level value as returned by getFocusLevel(1); the picker converts a list position back
     * to it with getValueAt.
     */
    private int levelIndex;
    private String[] levelNames;
    private String[] warningSummaries;
    private boolean sightProtectOpen = false;
    private View warningSwitchView;
    private HwTextView warningTitle;
    private HwSwitch warningSwitch;
    private View voiceSwitchView;
    private HwTextView voiceTitle;
    private HwSwitch voiceSwitch;
    /**
     * Stays -1 until initData reads the strategy load cache; only 0 lets requestStrategy skip the
     * server query.
     */
    private int strategyState = -1;
    /**
     * Handed to submitStrategy so that each submit result is only logged, success being a return
     * code of 0.
     */
    private final ResponseCodeHandler retCodeCallback = ConcentrationSettingActivity::handleGenerateResult;

    private StrategyListener strategyCallback = new StrategyListener() {
        @Override
        public void onError(int retCode, String tip, String exception) {
            Logger2.warn(CLASS_NAME, "requestStrategy -> error:" + retCode);
        }

        @Override
        public void onResponse(List<StrategyInfo> info, String traceId, String callerPkgName) {
            // A null list aborts quietly, leaving the screen as bound by initView.
            if (info == null) {
                Logger2.warn(CLASS_NAME, "onResponse -> null info");
                return;
            }
            StrategyLoadHelper loadHelper = new StrategyLoadHelper(accountId, userId, imId,
                    ConcentrationSettingActivity.this);
            // Only the first entry whose type is "sightProtect" is applied; any later entries of
            // that type are ignored.
            for (StrategyInfo strategyInfo : info) {
                if ("sightProtect".equals(strategyInfo.getStrategyType())) {
                    loadHelper.applyStrategy(strategyInfo);
                    Logger2.info(CLASS_NAME, "getStrategy to applyStrategy success.");
                    break;
                }
            }
        }
    };

    @Override
    public void onEventReceived(DataPairEvent event) {
    }

    /**
     * Binds the master switch row. It also caches the warning and voice row views and switches
     * into fields, which bindWarningSwitch, bindVoiceSwitch and refreshDistanceMode dereference,
     * so it has to run first in refreshAllItems.
     */
    private void bindSwitchItem(int resId, final int nameId, final int entriesId) {
        View defaultView = findViewById(resId);
        ((HwTextView) defaultView.findViewById(R.id.title)).setText(nameId);
        ((HwTextView) defaultView.findViewById(R.id.summary)).setText(entriesId);

        warningSwitchView = findViewById(R.id.warning_concentration_switch);
        warningTitle = warningSwitchView.findViewById(R.id.title);
        warningSwitch = warningSwitchView.findViewById(R.id.one_line_switch);

        voiceSwitchView = findViewById(R.id.warning_concentration_voice_switch);
        voiceTitle = voiceSwitchView.findViewById(R.id.title);
        voiceSwitch = voiceSwitchView.findViewById(R.id.one_line_switch);

        final HwSwitch switcher = defaultView.findViewById(R.id.one_line_switch);
        sightProtectOpen = sightProtectManager.isConcentrationEnable();
        switcher.setChecked(sightProtectOpen);
        switcher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                // Click listeners fire after the toggle, so this is the state the user just chose.
                boolean isChecked = switcher.isChecked();
                Logger2.info(CLASS_NAME, "onCheckedChanged ->  "
                        + getString(nameId) + "====" + isChecked);

                View view2 = findViewById(R.id.concentration_level);
                TextView title = view2.findViewById(R.id.title);
                TextView entries = view2.findViewById(R.id.rate_content);

                // If the network check fails, the click ends here: nothing is written to the
                // helper and no strategy is sent.
                if (!CommonUtils2.checkNetworkForSwitch(appContext, switcher, isChecked)) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                if (isChecked) {
                    otherSettingLayout.setVisibility(View.VISIBLE);
                    view2.setEnabled(true);
                    title.setTextColor(getResources().getColor(R.color.magic_text_primary));
                    entries.setTextColor(getResources().getColor(R.color.magic_color_text_secondary));
                    // With focus level 4, both reminders are greyed out and their live switches
                    // are forced to false. The cached user choices are left untouched, so the else
                    // branch can restore them once another level is picked.
                    if (sightProtectManager.getFocusLevel(1) == 4) {
                        warningSwitchView.setEnabled(false);
                        warningTitle.setTextColor(Color.GRAY);
                        warningSwitch.setEnabled(false);
                        warningSwitch.setChecked(false);
                        voiceSwitchView.setEnabled(false);
                        voiceTitle.setTextColor(Color.GRAY);
                        voiceSwitch.setEnabled(false);
                        voiceSwitch.setChecked(false);
                        sightProtectManager.setConcentrationVoiceRemindSwitch(false);
                        sightProtectManager.setConcentrationRemindSwitch(false);
                    } else {
                        warningSwitchView.setEnabled(true);
                        warningTitle.setTextColor(getResources().getColor(R.color.magic_text_primary));
                        warningSwitch.setEnabled(true);
                        // The cache values hold the user's last reminder choices; they are copied
                        // back into both the live switches and the helper.
                        boolean isConcentrationRemindOpen = sightProtectManager.isConcentrationRemindSwitchCache();
                        warningSwitch.setChecked(isConcentrationRemindOpen);

                        voiceSwitchView.setEnabled(true);
                        voiceTitle.setTextColor(getResources().getColor(R.color.magic_text_primary));
                        voiceSwitch.setEnabled(true);
                        boolean isConcentrationVoiceRemindOpen = sightProtectManager.isConcentrationVoiceRemindSwitchCache();
                        voiceSwitch.setChecked(isConcentrationVoiceRemindOpen);
                        sightProtectManager.setConcentrationRemindSwitch(isConcentrationRemindOpen);
                        sightProtectManager.setConcentrationVoiceRemindSwitch(isConcentrationVoiceRemindOpen);
                    }
                } else {
                    // When the feature is turned off, the reminder rows are hidden rather than
                    // changed, so their stored values survive.
                    otherSettingLayout.setVisibility(View.GONE);
                    view2.setEnabled(false);
                    title.setTextColor(Color.GRAY);
                    entries.setTextColor(Color.GRAY);
                }
                // The enable flag is stored before generateStrategy, because generatePdu reads the
                // helper state when the job runs.
                sightProtectManager.setConcentrationEnable(isChecked);
                generateStrategy();
                int switch2Bi = isChecked ? 1 : 0;
                // Reports 1 for on and 0 for off under this switch's event id.
                reportEvent("800001399", switch2Bi);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Needs warningTitle and warningSwitch, which bindSwitchItem assigns.
     */
    private void bindWarningSwitch(int resId, int nameId) {
        warningTitle.setText(nameId);
        warningSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                boolean isChecked = warningSwitch.isChecked();
                if (!CommonUtils2.checkNetworkForSwitch(appContext, warningSwitch, isChecked)) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                Logger2.info(CLASS_NAME, "onCheckedChanged ->  "
                        + getString(nameId) + "====" + isChecked);
                // Writes both the live value and the cache, so the choice is restored the next
                // time the level allows reminders.
                sightProtectManager.setConcentrationRemindSwitch(isChecked);
                sightProtectManager.setConcentrationRemindSwitchCache(isChecked);
                generateStrategy();
                int switch2Bi = isChecked ? 1 : 0;
                reportEvent("800001401", switch2Bi);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Same flow as bindWarningSwitch, applied to the voice reminder and its own event id.
     */
    private void bindVoiceSwitch(int resId, int nameId) {
        voiceTitle.setText(nameId);
        voiceSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                boolean isChecked = voiceSwitch.isChecked();
                if (!CommonUtils2.checkNetworkForSwitch(appContext, voiceSwitch, isChecked)) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                Logger2.info(CLASS_NAME, "onCheckedChanged ->  "
                        + getString(nameId) + "====" + isChecked);
                sightProtectManager.setConcentrationVoiceRemindSwitch(isChecked);
                sightProtectManager.setConcentrationVoiceRemindSwitchCache(isChecked);
                generateStrategy();
                int switch2Bi = isChecked ? 1 : 0;
                reportEvent("800001402", switch2Bi);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    /**
     * Binds the level row. Its enabled look follows the stored enable flag, its text comes from
     * the stored level, and a click opens the picker. It returns silently if the row is not in the
     * layout.
     */
    private void refreshLevelItem(int resId) {
        View defaultView = findViewById(resId);
        if (defaultView == null) {
            return;
        }
        final TextView title = defaultView.findViewById(R.id.title);
        final TextView entries = defaultView.findViewById(R.id.rate_content);

        sightProtectOpen = sightProtectManager.isConcentrationEnable();
        if (!sightProtectOpen) {
            defaultView.setEnabled(false);
            title.setTextColor(Color.GRAY);
            entries.setTextColor(Color.GRAY);
        } else {
            defaultView.setEnabled(true);
            title.setTextColor(getResources().getColor(R.color.magic_text_primary));
            entries.setTextColor(getResources().getColor(R.color.magic_color_text_secondary));
        }
        final int nameId = ProtectionMode.CONCENTRATION.nameResId;
        title.setText(nameId);
        // The value is converted to a list position. For example, the value stored at position 2
        // of ConcentrationWarningLevel maps to selectedLevel 2, which picks levelNames[2] for
        // display.
        levelIndex = sightProtectManager.getFocusLevel(1);
        selectedLevel = ConcentrationWarningLevel.indexOfValue(levelIndex);
        refreshDistanceMode(selectedLevel, sightProtectOpen);
        defaultView.setOnClickListener(view -> showLevelDialog(view));
    }

    private void showLevelDialog(View view) {
        // Rapid repeat taps are ignored, so only one dialog opens.
        if (UiUtils2.isDoubleClick(view)) {
            Logger2.info(CLASS_NAME, "buildSwitchWithLevel view is repeat");
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // Without a network connection, a toast is shown and no dialog is built.
        if (!CommonUtils2.checkNetworkAndToast(appContext)) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View contentView = layoutInflater.inflate(R.layout.select_dialog_layout, null);
        HwRecyclerView recycleView = contentView.findViewById(R.id.select_dialog_listview);
        recycleView.addItemDecoration(new CustomDividerItemDecoration(this));
        LinearLayoutManager layout = new LinearLayoutManager(this);
        layout.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.setLayoutManager(layout);
        // The adapter starts with the current selectedLevel highlighted.
        RadioListAdapter adapter = new RadioListAdapter(this, levelNames,
                warningSummaries, selectedLevel);
        recycleView.setAdapter(adapter);
        // A tap only updates these two fields and the highlight. The level is persisted by
        // LevelDialogConfirmListener when the user confirms.
        adapter.setListener((position, isSelected) -> {
            selectedLevel = position;
            levelIndex = ConcentrationWarningLevel.getValueAt(position);
            adapter.setSelectedIndex(position);
            adapter.notifyDataSetChanged();
        });
        CustomDialog2.Builder builder = new CustomDialog2.Builder(this);
        builder.setCustomView(contentView)
                .setTitle(getString(R.string.concentration_level))
                .setDialogType(CustomDialog2.DialogType.LIST_ITEM);
        // The confirm listener reads selectedLevel and levelIndex back through this activity's
        // static accessors.
        builder.setPositiveButton(R.string.btn_confirm, new LevelDialogConfirmListener(this));
        builder.create().show();
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * newValue must be a valid index into levelNames. isOpen is only logged; visibility is decided
     * by re-reading the helper's enable flag.
     */
    private void refreshDistanceMode(int newValue, boolean isOpen) {
        Logger2.info(CLASS_NAME, "refreshDistanceModeSelected: level==="
                + ":" + newValue + "isOpen===:" + isOpen);
        View view = findViewById(R.id.concentration_level);
        TextView mDistanceModeName = view.findViewById(R.id.rate_content);
        mDistanceModeName.setText(levelNames[newValue]);
        sightProtectOpen = sightProtectManager.isConcentrationEnable();
        if (sightProtectOpen) {
            otherSettingLayout.setVisibility(View.VISIBLE);
            // Same level-4 rule as in bindSwitchItem: both reminders are disabled and stored as
            // off, and their caches are left alone.
            if (sightProtectManager.getFocusLevel(1) == 4) {
                warningSwitchView.setEnabled(false);
                warningTitle.setTextColor(Color.GRAY);
                warningSwitch.setEnabled(false);
                warningSwitch.setChecked(false);
                sightProtectManager.setConcentrationRemindSwitch(false);
                voiceSwitchView.setEnabled(false);
                voiceTitle.setTextColor(Color.GRAY);
                voiceSwitch.setEnabled(false);
                voiceSwitch.setChecked(false);
                sightProtectManager.setConcentrationVoiceRemindSwitch(false);
            } else {
                // For any other level, both rows are re-enabled and take back their cached
                // choices, which are also written as the live values.
                warningSwitchView.setEnabled(true);
                warningTitle.setTextColor(getResources().getColor(R.color.magic_text_primary));
                warningSwitch.setEnabled(true);
                boolean isConcentrationRemindOpen = sightProtectManager.isConcentrationRemindSwitchCache();
                warningSwitch.setChecked(isConcentrationRemindOpen);

                voiceSwitchView.setEnabled(true);
                voiceTitle.setTextColor(getResources().getColor(R.color.magic_text_primary));
                voiceSwitch.setEnabled(true);
                boolean isConcentrationVoiceRemindOpen = sightProtectManager.isConcentrationVoiceRemindSwitchCache();
                voiceSwitch.setChecked(isConcentrationVoiceRemindOpen);
                sightProtectManager.setConcentrationRemindSwitch(isConcentrationRemindOpen);
                sightProtectManager.setConcentrationVoiceRemindSwitch(isConcentrationVoiceRemindOpen);
            }
        } else {
            // When the feature is off, the reminder rows are hidden and their switch values are
            // left unchanged.
            otherSettingLayout.setVisibility(View.GONE);
        }
    }

    private static boolean handleGenerateResult(int retCode) {
        Logger2.debug(CLASS_NAME, "generate strategy retCode : " + retCode);
        if (retCode == 0) {
            Logger2.debug(CLASS_NAME, "generate strategy success");
            return true;
        }
        Logger2.debug(CLASS_NAME, "generate strategy failed");
        return false;
    }

    /**
     * Public entry point so LevelDialogConfirmListener can report with the same parameter layout.
     */
    public static void reportEvent(String eventId, int status) {
        reportStatus(eventId, status);
    }

    private static void reportStatus(String eventId, int status) {
        // Each event carries one "status" parameter: the switch state as 0 or 1, or the level
        // value for the picker.
        LinkedHashMap<String, String> map = ReporterUtils.newParams();
        map.put("status", String.valueOf(status));
        ReporterUtils.reportNamedWithParams(eventId, map);
    }

    /**
     * The trace id is created on the calling thread so that the log line and the later submit
     * share it.
     */
    private void generateStrategy() {
        String traceId = TraceIdUtils.newTraceId();
        Logger2.info(CLASS_NAME, "generateStrategy -> requestGenerateStrategy traceId:" + traceId);
        TaskExecutor.getInstance().submitJob(new TaskExecutor.Job2<StrategyPdu>() {
            @Override
            public StrategyPdu run() {
                // Runs off the UI thread and snapshots whatever the helper holds at that moment.
                return generatePdu();
            }
        }, new TaskExecutor.JobCallback<StrategyPdu>() {
            @Override
            public void onJobDone(StrategyPdu pdu) {
                // Only a PDU that differs from the current strategy is sent; repeated identical
                // settings produce a warning log and no request.
                if (isStrategyChanged(pdu)) {
                    StrategyClient.getInstance().submitStrategy(userId, imId, pdu, retCodeCallback, true, traceId);
                } else {
                    Logger2.warn(CLASS_NAME, "generateStrategy strategy not changed");
                }
            }
        });
    }

    /**
     * Depends on sightProtectManager being set already; accountId stays null when no account info
     * is available.
     */
    private void initData() {
        AccountInfo info = AccountLoginClient.getInstance().getAccountInfo();
        if (info != null) {
            accountId = info.getUserId();
        }
        strategyState = StrategyClient.getInstance().getStrategyLoadCache(userId, imId, "sightProtect");
        // On the first visit only, both reminder caches default to on and the first-enter flag is
        // set, so later visits keep the user's choices.
        if (!sightProtectManager.isConcentrationSettingNotFirstEnter()) {
            sightProtectManager.setConcentrationRemindSwitchCache(true);
            sightProtectManager.setConcentrationVoiceRemindSwitchCache(true);
            sightProtectManager.setConcentrationSettingNotFirstEnter(true);
        }
    }

    private void requestStrategy() {
        Logger2.debug(CLASS_NAME, "requestStrategy -> strategy state:" + strategyState);
        // A cached load state of 0 is rebound from local data; any other value, including the
        // initial -1, triggers a server query.
        if (strategyState == 0) {
            refreshAllItems();
        } else {
            String traceId = TraceIdUtils.newTraceId();
            Logger2.info(CLASS_NAME, "requestStrategy -> requestQueryStrategy traceId:" + traceId);
            StrategyClient.getInstance().queryStrategy(userId, imId,
                    "sightProtect", traceId, strategyCallback);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public StrategyPdu generatePdu() {
        // Wraps the helper's current SightProtectInfo in a SightProtectPdu; the pdu.toString()
        // call expects that info to be non-null.
        SightProtectInfo pdu = SightConcentrationHelper.getInstance().getSightProtectInfo();
        Logger2.info(CLASS_NAME, "generatePdu = " + pdu.toString());
        SightProtectPdu sightProtectPdu = new SightProtectPdu();
        sightProtectPdu.setSightProtectInfo(pdu);
        return sightProtectPdu;
    }

    @Override
    public void initView() {
        Logger2.info(CLASS_NAME, "onCreate");
        setContentView(R.layout.concentration_setting);
        scrollView = findViewById(R.id.sv_concentration_setting);
        bindHnBlurBasePattern(scrollView, 2);
        setTitle(R.string.concentration_title_settings);
        appContext = getBaseContext();
        fromNotEnableActivity = getIntent().getBooleanExtra("is_from_not_enable_activity", false);
        View layout = findViewById(R.id.frame_content);
        otherSettingLayout = findViewById(R.id.ll_concentration_other_setting);
        ((HnBlurBasePattern.LayoutParams) layout.getLayoutParams()).topMargin = 0;
        userId = AccountLoginClient.getInstance().getCacheUserId();
        imId = AccountLoginClient.getInstance().getCacheImId();
        sightProtectManager = SightConcentrationHelper.getInstance();
        levelNames = getLevelNames(appContext);
        // Four fixed summaries, passed to RadioListAdapter together with levelNames and the
        // selected position.
        warningSummaries = new String[]{
                getString(R.string.concentration_warning_smart_summary),
                getString(R.string.concentration_warning_weak_summary),
                getString(R.string.concentration_warning_strong_summary),
                getString(R.string.concentration_warning_slicence_summary),
        };
        refreshAllItems();
    }

    /**
     * The order matters: bindSwitchItem fills the view fields that the following three calls use.
     */
    private void refreshAllItems() {
        bindSwitchItem(R.id.concentration_switch, R.string.concentration, R.string.concentration_summary2);
        refreshLevelItem(R.id.concentration_level);
        bindWarningSwitch(R.id.warning_concentration_switch, R.string.concentration_warning);
        bindVoiceSwitch(R.id.warning_concentration_voice_switch, R.string.sight_protect_sround_warning);
    }

    @Override
    public boolean isNeedRefreshUi() {
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (fromNotEnableActivity) {
            if (SightConcentrationHelper.getInstance().isConcentrationEnable()) {
                startActivity(new Intent(this, ConcentrationRecordActivity.class));
                UiUtils2.overrideActivityTransition(this);
                finish();
                ActivityStackManager2.getInstance().finishConcentrationActivities();
            }
        } else if (!SightConcentrationHelper.getInstance().isConcentrationEnable()) {
            Intent intent = new Intent(this, ConcentrationNotEnabledActivity.class);
            intent.putExtra("isEduLauncher", false);
            startActivity(intent);
            UiUtils2.overrideActivityTransition(this);
            finish();
            ActivityStackManager2.getInstance().finishConcentrationActivities();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        initData();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        NBSActionInstrumentation.onOptionsItemSelectedEnter(item);
        // A null item is logged and rejected with false.
        if (item == null) {
            Logger2.error(CLASS_NAME, "onOptionsItemSelected item null");
            NBSActionInstrumentation.onOptionsItemSelectedExit();
            return false;
        }
        // The toolbar home button reuses onBackPressed, and the item is still passed on to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        boolean ret = super.onOptionsItemSelected(item);
        NBSActionInstrumentation.onOptionsItemSelectedExit();
        return ret;
    }

    @Override
    public void onRefreshUI(String strategyType) {
        super.onRefreshUI(strategyType);
        // Only refreshes for sightProtect strategy updates; other types only get the superclass
        // handling.
        if ("sightProtect".equals(strategyType)) {
            refreshAllItems();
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
        // Runs on every resume, so settings changed elsewhere are reloaded or re-queried.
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
     * Returns one label per ConcentrationWarningLevel value, in the order of values(), so array
     * positions match the enum positions used by indexOfValue and getValueAt.
     */
    public static String[] getLevelNames(Context context) {
        ConcentrationWarningLevel[] warningLevels = ConcentrationWarningLevel.values();
        String[] levels = new String[warningLevels.length];
        for (int i = 0; i < warningLevels.length; i++) {
            levels[i] = warningLevels[i].getLabel(context);
        }
        return levels;
    }

    // Accessors used by LevelDialogConfirmListener
    public static SightConcentrationHelper getSightProtectManager(ConcentrationSettingActivity activity) {
        return activity.sightProtectManager;
    }

    public static int getLevelIndex(ConcentrationSettingActivity activity) {
        return activity.levelIndex;
    }

    public static int getSelectedLevel(ConcentrationSettingActivity activity) {
        return activity.selectedLevel;
    }

    public static boolean isSightProtectOpen(ConcentrationSettingActivity activity) {
        return activity.sightProtectOpen;
    }

    public static boolean setSightProtectOpen(ConcentrationSettingActivity activity, boolean open) {
        activity.sightProtectOpen = open;
        // Returns the value it stored, for use in a chained call.
        return open;
    }

    public static void onLevelPicked(ConcentrationSettingActivity activity, int level, boolean isOpen) {
        // Re-renders the level text and reminder rows for the given list position.
        activity.refreshDistanceMode(level, isOpen);
    }

    public static View getWarningSwitchView(ConcentrationSettingActivity activity) {
        return activity.warningSwitchView;
    }

    public static HwTextView getWarningTitle(ConcentrationSettingActivity activity) {
        return activity.warningTitle;
    }

    public static HwSwitch getWarningSwitch(ConcentrationSettingActivity activity) {
        return activity.warningSwitch;
    }

    public static View getVoiceSwitchView(ConcentrationSettingActivity activity) {
        return activity.voiceSwitchView;
    }

    public static HwTextView getVoiceTitle(ConcentrationSettingActivity activity) {
        return activity.voiceTitle;
    }

    public static HwSwitch getVoiceSwitch(ConcentrationSettingActivity activity) {
        return activity.voiceSwitch;
    }

    public static void triggerGenerateStrategy(ConcentrationSettingActivity activity) {
        activity.generateStrategy();
    }
}
