/*
 * Shows a summary of the agreement a parent is about to set for the cached child account and, on
 * confirmation, uploads the agreed rules as strategies. initView sets the layout and runs initData
 * to fill userId, cacheUserId, cacheImId and deviceId. The icon, available-time, rest-reminder,
 * deactivation-time and restricted-app sections then all read those ids, so initData must run
 * first. Pressing continue calls generateContractStrategyToServer, which builds a PDU on a
 * TaskExecutor job for each section whose contract flag is set and hands it to StrategyClient. The
 * ResponseCodeHandler fields then record each outcome, and inner adapters and holders draw the
 * rule and app lists.
 */
package com.hihonor.parentcontrol.parentaar.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.parentcontrol.parentaar.R;
import com.hihonor.parentcontrol.parentaar.adapter.hwaccount.AccountInfo;
import com.hihonor.parentcontrol.parentaar.data.BedTimeRule;
import com.hihonor.parentcontrol.parentaar.data.BindingAccount;
import com.hihonor.parentcontrol.parentaar.data.DailyTimeRule;
import com.hihonor.parentcontrol.parentaar.data.DeactivationTimeRule;
import com.hihonor.parentcontrol.parentaar.data.StrategyState;
import com.hihonor.parentcontrol.parentaar.data.database.helper.AppListDbHelper;
import com.hihonor.parentcontrol.parentaar.data.database.helper.BindAccountDbHelper;
import com.hihonor.parentcontrol.parentaar.data.database.helper.DailyTimeRuleDbHelper;
import com.hihonor.parentcontrol.parentaar.data.database.helper.DeactivationTimeProviderHelper;
import com.hihonor.parentcontrol.parentaar.data.database.helper.StrategyStateDbHelper;
import com.hihonor.parentcontrol.parentaar.datastructure.AppLimitInfo;
import com.hihonor.parentcontrol.parentaar.datastructure.AvailableDurationsInfo;
import com.hihonor.parentcontrol.parentaar.datastructure.RestReminderInfo;
import com.hihonor.parentcontrol.parentaar.datastructure.SleepTimesInfo;
import com.hihonor.parentcontrol.parentaar.datastructure.pdu.AppLimitsPdu;
import com.hihonor.parentcontrol.parentaar.datastructure.pdu.AvailableDurationsPdu;
import com.hihonor.parentcontrol.parentaar.datastructure.pdu.RestReminderPdu;
import com.hihonor.parentcontrol.parentaar.datastructure.pdu.SleepTimesPdu;
import com.hihonor.parentcontrol.parentaar.datastructure.pdu.StrategyPdu;
import com.hihonor.parentcontrol.parentaar.helper.AppTempTimeProviderHelper;
import com.hihonor.parentcontrol.parentaar.helper.AppTimeProviderHelper;
import com.hihonor.parentcontrol.parentaar.helper.BedtimeProviderHelper;
import com.hihonor.parentcontrol.parentaar.helper.GroupInfoProviderHelper;
import com.hihonor.parentcontrol.parentaar.helper.GroupInfoTempHelper;
import com.hihonor.parentcontrol.parentaar.helper.RestReminderHelper;
import com.hihonor.parentcontrol.parentaar.interfaces.ResponseCodeHandler;
import com.hihonor.parentcontrol.parentaar.logic.client.AccountLoginClient;
import com.hihonor.parentcontrol.parentaar.logic.client.CommonPushClient;
import com.hihonor.parentcontrol.parentaar.logic.client.StrategyClient;
import com.hihonor.parentcontrol.parentaar.task.TaskExecutor;
import com.hihonor.parentcontrol.parentaar.tools.Logger2;
import com.hihonor.parentcontrol.parentaar.tools.StringUtils2;
import com.hihonor.parentcontrol.parentaar.tools.common.CommonUtils2;
import com.hihonor.parentcontrol.parentaar.utils.BitmapUtils2;
import com.hihonor.parentcontrol.parentaar.utils.DataUtils;
import com.hihonor.parentcontrol.parentaar.utils.DisplayUtils;
import com.hihonor.parentcontrol.parentaar.utils.TimeUtils2;
import com.hihonor.parentcontrol.parentaar.utils.TraceIdUtils;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 家长合约
 *
 */
@NBSInstrumented
public class TimeAgreementActivity extends PresenterBaseActivity implements View.OnClickListener {
    /**
     * Log tag shared by the activity, its callbacks, adapters and holders.
     */
    private static final String TAG = "TimeAgreementActivity";

    /**
     * Parent account id, set only in initData from AccountInfo; used as the parent id in strategy
     * heads, rule queries and the parent icon cache name, and left null when initData returns
     * early.
     */
    private String userId;
    private String deviceId;
    /**
     * Child identity read from the login client cache; either id may be empty, and many queries
     * take both so the helpers can tell the child apart.
     */
    private String cacheUserId;
    private String cacheImId;
    /**
     * Set to this in initView; adapters, holders and background jobs use it for inflation,
     * formatting and queries, so it is null until initView runs.
     */
    private Context context;
    private HwImageView studentIcon;
    private HwImageView parentIcon;
    /**
     * Read per child from the bind-account table; it gates both the rest reminder section and the
     * rest reminder upload.
     */
    private boolean supportRestReminder;

    // 单次使用时长选项（分钟）
    private int[] singleUseDurations = new int[]{20, 30, 45, 60};

    // 间隔使用时长选项（分钟）
    private int[] intervalDurations = new int[]{5, 10, 15, 20};

    /**
     * Result handler for the available-duration upload: code 0 stores state 0 under
     * "availableDuration" and returns true; any other code, for example 5, stores state 1 and
     * returns false.
     */
    private ResponseCodeHandler availableDurationCallback = new ResponseCodeHandler() {
        @Override
        public boolean onResponse(int code) {
            if (code == 0) {
                Logger2.debug(TAG, "generate strategy success");
                // The state row is keyed by parent id, both child ids, device id and the strategy
                // name, so each strategy kind keeps its own result.
                StrategyStateDbHelper.getInstance().insertOrUpdate(new StrategyState(
                        userId, cacheUserId, cacheImId, deviceId,
                        "availableDuration", 0));
                return true;
            } else {
                Logger2.debug(TAG, "generate strategy success");
                StrategyStateDbHelper.getInstance().insertOrUpdate(new StrategyState(
                        userId, cacheUserId, cacheImId, deviceId,
                        "availableDuration", 1));
                return false;
            }
        }
    };

    /**
     * Same pattern as the available-duration handler, but the row is stored under "sleepTimes".
     */
    private ResponseCodeHandler sleepTimesCallback = new ResponseCodeHandler() {
        @Override
        public boolean onResponse(int code) {
            if (code == 0) {
                Logger2.debug(TAG, "generate sleepTime strategy success");
                StrategyStateDbHelper.getInstance().insertOrUpdate(new StrategyState(
                        userId, cacheUserId, cacheImId, deviceId,
                        "sleepTimes", 0));
                return true;
            } else {
                Logger2.debug(TAG, "generate sleepTime strategy failed");
                StrategyStateDbHelper.getInstance().insertOrUpdate(new StrategyState(
                        userId, cacheUserId, cacheImId, deviceId,
                        "sleepTimes", 1));
                return false;
            }
        }
    };

    /**
     * Same pattern again, stored under "appLimit"; code 0 gives state 0, any other code gives
     * state 1.
     */
    private ResponseCodeHandler appLimitCallback = new ResponseCodeHandler() {
        @Override
        public boolean onResponse(int code) {
            if (code == 0) {
                Logger2.debug(TAG, "generate strategy success");
                StrategyStateDbHelper.getInstance().insertOrUpdate(new StrategyState(
                        userId, cacheUserId, cacheImId, deviceId,
                        "appLimit", 0));
                return true;
            } else {
                Logger2.debug(TAG, "generate strategy fail");
                StrategyStateDbHelper.getInstance().insertOrUpdate(new StrategyState(
                        userId, cacheUserId, cacheImId, deviceId,
                        "appLimit", 1));
                return false;
            }
        }
    };

    /**
     * Unlike the other three handlers, this one only logs and returns whether code is 0; it writes
     * no StrategyState row.
     */
    private ResponseCodeHandler restReminderCallback = code -> {
        Logger2.debug(TAG, "generate strategy retCode : " + code);
        if (code == 0) {
            Logger2.debug(TAG, "generate strategy success");
            return true;
        } else {
            Logger2.debug(TAG, "generate strategy failed");
            return false;
        }
    };

    /**
     * Loads the ids every later step depends on. supportRestReminder is read before the validity
     * check, so it is set even when both child ids are empty.
     */
    private void initData() {
        cacheUserId = AccountLoginClient.getInstance().getCacheUserId();
        cacheImId = AccountLoginClient.getInstance().getCacheImId();

        supportRestReminder = BindAccountDbHelper.getInstance().getSupportRestReminder(cacheUserId, cacheImId);

        // Stops only when both child ids are empty; one non-empty id is enough to go on and fetch
        // the parent account.
        if (TextUtils.isEmpty(cacheUserId) && TextUtils.isEmpty(cacheImId)) {
            Logger2.warn(TAG, "initData get invalid uid");
            return;
        }

        // On a null account, userId and deviceId stay null, and later queries and strategy heads
        // receive null.
        AccountInfo info = AccountLoginClient.getInstance().getAccountInfo();
        if (info == null) {
            Logger2.warn(TAG, "loadParentIcon get null accountInfo?");
            return;
        }
        // Only these two fields come from AccountInfo; the child ids were already cached above.
        userId = info.getUserId();
        deviceId = info.getDeviceId();
    }

    /**
     * 初始化休息提醒设置视图
     */
    private void initRestReminderView() {
        // If the layout has no rest_reminder view, the null check lets the method go on to the
        // list views even when the feature is unsupported.
        View mRestReminderLayout = findViewById(R.id.rest_reminder);
        if (!supportRestReminder && mRestReminderLayout != null) {
            mRestReminderLayout.setVisibility(View.GONE);
            Logger2.warn(TAG, "is not support rest reminder, set view gone.");
            return;
        }
        // The empty hint is hidden first and turned back on only in the else branch, so exactly
        // one of hint and list ends up visible.
        TextView restReminderEmpty = findViewById(R.id.rest_reminder_empty);
        restReminderEmpty.setVisibility(View.GONE);

        View restReminderListView = findViewById(R.id.rest_reminder_list_view);

        TextView mSingleUseMode = findViewById(R.id.tv_single_use_time);
        TextView mIntervalUseMode = findViewById(R.id.tv_interval_use_time);

        // The list is shown only when the global rest reminder switch is on and the contract flag
        // for this child is set; otherwise the empty hint appears.
        if (RestReminderHelper.getInstance().isRestReminderSwitch() &&
            CommonUtils2.getContractRestReminderFlag(context, cacheUserId, cacheImId)) {
            restReminderEmpty.setVisibility(View.GONE);
            restReminderListView.setVisibility(View.VISIBLE);

            // These indexes select from the option arrays; for example single index 2 gives 45
            // minutes and interval index 1 gives 10 minutes.
            int singleUseTimeIndex = RestReminderHelper.getInstance().getSingleUseTimeIndex();
            int intervalUseTimeIndex = RestReminderHelper.getInstance().getIntervalUseTimeIndex();

            // The minute value is passed twice: once as the count that picks the plural form and
            // once as the format argument, so 45 both chooses the plural and fills the text.
            String singleUseString = getResources().getQuantityString(R.plurals.left_min, singleUseDurations[singleUseTimeIndex], singleUseDurations[singleUseTimeIndex]);
            String intervalUseString = getResources().getQuantityString(R.plurals.left_min, intervalDurations[intervalUseTimeIndex], intervalDurations[intervalUseTimeIndex]);
            // The formatted plural is then wrapped in the section's setting sentence.
            mSingleUseMode.setText(getResources().getString(R.string.time_agree_single_use_setting,  singleUseString));
            mIntervalUseMode.setText(getResources().getString(R.string.time_agree_interval_use_setting,  intervalUseString));
        } else {
            restReminderEmpty.setVisibility(View.VISIBLE);
            restReminderListView.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the available-time list from stored daily rules, showing the empty hint instead when
     * there are no rules or the contract time flag is off.
     */
    private void showAvailableTimes() {
        TextView textView = findViewById(R.id.available_time_empty);
        textView.setVisibility(View.GONE);
        RecyclerView recyclerView = findViewById(R.id.available_time_list_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // size() is called on the result directly, so the helper must return a list, possibly
        // empty, not null.
        List<DailyTimeRule> rules = DailyTimeRuleDbHelper.getInstance().getRuleTime(userId, cacheUserId, cacheImId);
        // Both conditions lead to the empty hint, so rules that exist but are not part of the
        // contract stay hidden.
        if (rules.size() == 0 || !CommonUtils2.getContractTimeSetFlag(context, cacheUserId, cacheImId)) {
            textView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            AvailableTimeAdapter adapter = new AvailableTimeAdapter(rules);
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Shows the date returned by getCurrentDate when the view is built, not a stored agreement
     * date.
     */
    private void showEstablishTime() {
        TextView establishText = findViewById(R.id.establish);
        String date = CommonUtils2.getCurrentDate();
        establishText.setText(getString(R.string.estabish_time, date));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Like showAvailableTimes, but with no contract flag check: the list shows whenever the helper
     * returns at least one rule.
     */
    private void showDeactivationTimes() {
        TextView textView = findViewById(R.id.deactivation_time_empty);
        textView.setVisibility(View.GONE);
        RecyclerView recyclerView = findViewById(R.id.deactivation_time_list_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        List<DeactivationTimeRule> rules = DeactivationTimeProviderHelper.getInstance().getRules(this, userId, cacheUserId, cacheImId);
        // An empty list shows the hint; the helper's result must be non-null for this call.
        if (rules.size() == 0) {
            textView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            DeactivationTimeAdapter adapter = new DeactivationTimeAdapter(rules);
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Parent icon first, then student icon; each can return early on its own without affecting the
     * other.
     */
    private void loadIcons() {
        loadParentIcon();
        loadStudentIcon();
    }

    /**
     * The load result is only logged; a failed load leaves the view as it was.
     */
    private void loadIcon(Context context, HwImageView imgView, String iconCacheName, String imgUrl) {
        boolean loadImg = BitmapUtils2.loadImage(context, imgView, iconCacheName, imgUrl);
        Logger2.debug(TAG, "loadIcon loadImg:" + loadImg);
    }

    /**
     * Goes on only when cacheUserId is non-empty and cacheImId is empty, so a child known by an IM
     * id gets no icon here.
     */
    private void loadStudentIcon() {
        if (TextUtils.isEmpty(cacheUserId) || !TextUtils.isEmpty(cacheImId)) {
            Logger2.warn(TAG, "laod student Icon get invalid uid");
            return;
        }

        // The cache file name is the child's user id with ".png", for example "12345" gives
        // "12345.png".
        String iconCacheName = cacheUserId + ".png";
        String url = "";
        // Scans the cached bound accounts for the first one with no IM id whose binding user id
        // equals cacheUserId, and takes its icon URL.
        List<BindingAccount> bindAccountList = AccountLoginClient.getInstance().getBindAccountCache();
        if (bindAccountList != null && bindAccountList.size() != 0) {
            for (BindingAccount account : bindAccountList) {
                String bindingUserId = account.getBindingUserId();
                if (TextUtils.isEmpty(account.getImId()) && bindingUserId != null && bindingUserId.equals(cacheUserId)) {
                    url = account.getIconUrl();
                    break;
                }
            }
        }

        // No matching account, or a match with an empty URL, leaves url as "" and skips loading.
        if (TextUtils.isEmpty(url)) {
            Logger2.warn(TAG, "initData get invalid url");
            return;
        }
        loadIcon(context, studentIcon, iconCacheName, url);
    }

    /**
     * Fetches the account again rather than reusing initData's result, but also needs userId from
     * initData for the cache name.
     */
    private void loadParentIcon() {
        AccountInfo info = AccountLoginClient.getInstance().getAccountInfo();
        if (info == null) {
            Logger2.warn(TAG, "loadParentIcon get null accountInfo?");
            return;
        }

        // userId is empty or null when initData stopped early, so the icon is skipped in that
        // case.
        if (TextUtils.isEmpty(userId)) {
            Logger2.warn(TAG, "loadParentIcon get invalid uid");
            return;
        }

        String url = info.getIconUrl();
        if (TextUtils.isEmpty(url)) {
            Logger2.warn(TAG, "initData get invalid url");
            return;
        }
        // Cache name follows the same "<id>.png" pattern as the student icon, but keyed by the
        // parent id.
        String iconCacheName = userId + ".png";
        loadIcon(context, parentIcon, iconCacheName, url);
    }

    /**
     * Collects restricted packages from three sources, removes duplicates, and shows them as icons
     * in a seven-column grid, or the empty hint when none remain.
     */
    private void showRestrictApps() {
        TextView textView = findViewById(R.id.restrict_app_empty);
        textView.setVisibility(View.GONE);
        RecyclerView recyclerView = findViewById(R.id.restrict_app_list_view);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 7));

        // Starts empty and is filled in source order; duplicates across sources are allowed until
        // removeDuplicates runs.
        List<String> apps = new ArrayList<>(0);
        // 1. get all apps from time settings.
        apps.addAll(AppTimeProviderHelper.getActiveAppList(context, cacheUserId, cacheImId));
        // 2. get all apps from restrictedList.
        apps.addAll(AppTimeProviderHelper.queryRestrictedAppList(context, cacheUserId, cacheImId));
        // 3. get all apps from appGroup.
        Map<String, Integer> map = AppTimeProviderHelper.queryGroupIdsByPackage(context, cacheUserId, cacheImId);
        // A grouped package is included only when its group id is positive; for example {a=3, b=0}
        // adds only a.
        for (Map.Entry<String, Integer> entry : map.entrySet()) {
            // Entries with a null key are skipped; a null value would fail on the comparison
            // below.
            if (entry != null && entry.getKey() != null) {
                if (entry.getValue() > 0) {
                    Logger2.debug(TAG, "add restrictApp from group: " + entry.getKey());
                    apps.add(entry.getKey());
                }
            }
        }

        // 4.remove duplicated items
        apps = AppTimeProviderHelper.removeDuplicates(apps);

        // Logged after de-duplication, so a package that appears both in the active time list and
        // in a group is listed once.
        Logger2.debug(TAG, "restrict app list : " + apps);
        if (apps.size() == 0) {
            textView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            RestrictAppAdapter adapter = new RestrictAppAdapter(apps);
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void initView() {
        // context must be set before initData and the show methods, which all pass it to helpers.
        context = this;
        // The layout has to be set before any findViewById below.
        setContentView(R.layout.activity_time_agreement);
        bindNormalViewHnBlurBasePattern();
        // Both buttons are handled by onClick through this activity.
        findViewById(R.id.btn_continue).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        studentIcon = findViewById(R.id.icon_student);
        parentIcon = findViewById(R.id.icon_parent);
        // Must precede every step below, since they read the ids initData sets.
        initData();
        loadIcons();
        showAvailableTimes();
        initRestReminderView();
        showDeactivationTimes();
        showRestrictApps();
        showEstablishTime();
    }

    /**
     * Each return path calls onClickEventExit, keeping the enter and exit instrumentation calls
     * paired.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (v == null) {
            Logger2.warn(TAG, "onClick -> view null");
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        int id = v.getId();
        if (id == R.id.btn_continue) {
            // When the network check returns false, nothing is uploaded, no push is sent and the
            // screen stays open.
            if (!CommonUtils2.checkNetworkAndToast(context)) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            // Strategy jobs run asynchronously; the pushes, navigation and finish below do not
            // wait for their results.
            generateContractStrategyToServer();
            CommonPushClient.getInstance().sendContractPush(cacheUserId, cacheImId);
            CommonPushClient.getInstance().sendRemindToCachedUser();
            // Stores -1 as the child's wait-agree left time before moving to the waiting screen.
            CommonUtils2.setWaitAgreeLeftTimeForChild(context, cacheUserId, cacheImId, -1L);
            Logger2.debug(TAG, "sendContractPushMessage begin!");
            Intent i = new Intent(context, WaitAgreeActivity.class);
            context.startActivity(i);
            // Finishing removes this screen, so back from the waiting screen does not return here.
            finish();
        } else if (id == R.id.btn_cancel) {
            // Cancel closes the screen without uploading or sending anything.
            finish();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Each strategy kind is checked on its own, so any subset may be uploaded; each request gets
     * its own trace id and its own job, and results may arrive in any order.
     */
    private void generateContractStrategyToServer() {
        Logger2.debug(TAG, "step into generateContractStrategyToServer");
        if (CommonUtils2.getContractTimeSetFlag(context, cacheUserId, cacheImId)) {
            requestTimeRuleStrategy();
            Logger2.debug(TAG, "Contract generate Strategy TimeRule done");
        }

        // The rest reminder upload needs both the contract flag and the per-child support read in
        // initData.
        if (CommonUtils2.getContractRestReminderFlag(context, cacheUserId, cacheImId) && supportRestReminder) {
            requestRestReminderStrategy();
            Logger2.debug(TAG, "Contract generate Strategy RestReminder done");
        }

        // The deactivate-time flag controls the sleep-time strategy, which combines deactivation
        // rules with the bed-time rule.
        if (CommonUtils2.getContractDeactivateTimeSetFlag(context, cacheUserId, cacheImId)) {
            requestSleepTimeStrategy();
            Logger2.debug(TAG, "Contract generate Strategy SleepTime done");
        }
        if (CommonUtils2.getContractAppLimitSetFlag(context, cacheUserId, cacheImId)) {
            requestAppLimitStrategy();
            Logger2.debug(TAG, "Contract generate Strategy applimit done");
        }
    }

    /**
     * Builds the available-duration PDU on a worker job, then submits it in the job callback with
     * availableDurationCallback recording the result.
     */
    private void requestTimeRuleStrategy() {
        // One trace id is taken up front and reused in the log and in the submit, so both can be
        // matched.
        String traceId = TraceIdUtils.getTraceId();
        Logger2.info(TAG, "generateStrategyTimeRule -> requestGenerateStrategy traceId:" + traceId);
        TaskExecutor.getInstance().submitJob(new TaskExecutor.Job2<StrategyPdu>() {
            @Override
            public StrategyPdu run() {
                Logger2.debug(TAG, "generateStrategyTimeRule enter");
                DailyTimeRuleDbHelper helper = DailyTimeRuleDbHelper.getInstance();
                Logger2.debug(TAG,
                    "generateStrategyTimeRule mParentId:" + StringUtils2.maskExceptLast4(userId) + ",mStudent:"
                        + StringUtils2.maskExceptLast4(cacheUserId));
                // An empty rule list still produces a PDU with an empty durations list, which is
                // submitted all the same.
                List<DailyTimeRule> rules = helper.getRuleTime(userId, cacheUserId, cacheImId);
                AvailableDurationsInfo info = new AvailableDurationsInfo();
                info.initStrategyHead(cacheUserId, userId, deviceId);
                List<AvailableDurationsInfo.Duration> durations = new ArrayList<>();
                // Each DailyTimeRule becomes exactly one Duration, in query order.
                for (DailyTimeRule dailyTimeRule : rules) {
                    AvailableDurationsInfo.Duration duration = new AvailableDurationsInfo.Duration(dailyTimeRule);
                    durations.add(duration);
                }
                info.setDurations(durations);
                AvailableDurationsPdu pdu = new AvailableDurationsPdu();
                pdu.setAvailableDurations(info);
                Logger2.debug(TAG, "generateStrategyTimeRule -> " + pdu);
                return pdu;
            }
        }, new TaskExecutor.JobCallback<StrategyPdu>() {
            @Override
            public void onJobDone(StrategyPdu result) {
                // Runs after the build job finishes; the submit passes false and the trace id
                // taken before the job started.
                StrategyClient.getInstance()
                    .submitStrategy(cacheUserId, cacheImId, result, availableDurationCallback, false, traceId);
            }
        });
    }

    /**
     * Builds the sleep-time PDU by pairing every deactivation rule with the single bed-time rule,
     * then submits it with sleepTimesCallback.
     */
    private void requestSleepTimeStrategy() {
        String traceId = TraceIdUtils.getTraceId();
        Logger2.info(TAG, "generateStrategySleepTime -> requestGenerateStrategy traceId:" + traceId);
        TaskExecutor.getInstance().submitJob(new TaskExecutor.Job2<StrategyPdu>() {
            @Override
            public StrategyPdu run() {
                Logger2.debug(TAG, "generateStrategySleepTime enter");
                DeactivationTimeProviderHelper helper = DeactivationTimeProviderHelper.getInstance();
                BedtimeProviderHelper bedtimeHelper = BedtimeProviderHelper.getInstance();
                List<DeactivationTimeRule> rules = helper.getRules(context, userId, cacheUserId, cacheImId);
                // One bed-time rule is shared by every StartEndTime built below.
                BedTimeRule bedTimeRule = bedtimeHelper.queryBedTimeRule(context, userId, cacheUserId, cacheImId);

                SleepTimesInfo info = new SleepTimesInfo();
                info.initStrategyHead(cacheUserId, userId, deviceId);

                List<SleepTimesInfo.StartEndTime> times = new ArrayList<>();
                for (DeactivationTimeRule rule : rules) {
                    // break, not continue: a null bed-time rule leaves the list empty, and a null
                    // rule drops it and every rule after it; for rules [r1, null, r3] only r1 is
                    // sent.
                    if (rule == null || bedTimeRule == null) {
                        Logger2.debug(TAG, "get null rule or bedTimeRule");
                        break;
                    }
                    SleepTimesInfo.StartEndTime startEndTime = new SleepTimesInfo.StartEndTime(rule, bedTimeRule);
                    times.add(startEndTime);
                }

                // The list is set even when empty, so an empty PDU can still be submitted.
                info.setTimeList(times);

                SleepTimesPdu pdu = new SleepTimesPdu();
                pdu.setSleepTimes(info);
                Logger2.debug(TAG, "generateStrategySleepTime -> " + pdu);
                return pdu;
            }
        }, new TaskExecutor.JobCallback<StrategyPdu>() {
            @Override
            public void onJobDone(StrategyPdu result) {
                StrategyClient.getInstance()
                    .submitStrategy(cacheUserId, cacheImId, result, sleepTimesCallback, false, traceId);
            }
        });
    }

    /**
     * Builds the app-limit PDU from group settings, per-app settings and today's usage, then
     * submits it with appLimitCallback.
     */
    private void requestAppLimitStrategy() {
        String traceId = TraceIdUtils.getTraceId();
        Logger2.info(TAG, "generateAppLimitStrategy -> requestGenerateStrategy traceId:" + traceId);
        TaskExecutor.getInstance().submitJob(new TaskExecutor.Job2<StrategyPdu>() {
            @Override
            public StrategyPdu run() {
                AppLimitInfo info = new AppLimitInfo();
                info.initStrategyHead(cacheUserId, userId, deviceId);
                // 设置组信息
                List<AppLimitInfo.Group> groupList = GroupInfoProviderHelper.parseAllGroupInfo(getBaseContext(),cacheUserId, cacheImId);
                // The group and per-app lists are set only when non-empty; otherwise AppLimitInfo
                // keeps whatever it holds by default.
                if (!groupList.isEmpty()) {
                    info.setGroupList(groupList);
                }
                // 设置各APP使用时长
                List<AppLimitInfo.AppTimeJson> appTimeJsonList = AppTimeProviderHelper.parseSettingAppTimes(getBaseContext(),cacheUserId, cacheImId);
                // The today lists below are set without an emptiness check, and those helpers take
                // the IM id before the user id.
                if (!appTimeJsonList.isEmpty()) {
                    info.setAppTimeList(appTimeJsonList);
                }
                // 设置当天各APP使用时长
                info.setTodayAppTimeList(AppTempTimeProviderHelper.queryAllAppTime(getBaseContext(), cacheImId, cacheUserId));
                // 设置当天各组使用时长
                info.setTodayGroupList(GroupInfoTempHelper.queryTodayGroups(getBaseContext(), cacheImId, cacheUserId));

                // The result is wrapped as the common StrategyPdu type that StrategyClient takes.
                AppLimitsPdu pdu = new AppLimitsPdu();
                pdu.setAppLimits(info);
                Logger2.debug(TAG, "generateStrategy -> " + pdu);
                return pdu;
            }
        }, new TaskExecutor.JobCallback<StrategyPdu>() {
            @Override
            public void onJobDone(StrategyPdu result) {
                StrategyClient.getInstance()
                    .submitStrategy(cacheUserId, cacheImId, result, appLimitCallback, false, traceId);
            }
        });
    }

    /**
     * 请求休息提醒策略
     */
    private void requestRestReminderStrategy() {
        // Same trace id pattern as the other requests.
        String traceId = TraceIdUtils.getTraceId();
        Logger2.info(TAG, "generateStrategy -> requestGenerateStrategy traceId:" + traceId);
        TaskExecutor.getInstance().submitJob(new TaskExecutor.Job2<StrategyPdu>() {
            @Override
            public StrategyPdu run() {
                // The info comes from the RestReminderHelper singleton and is not built from the
                // child ids or given a strategy head here.
                RestReminderInfo info = RestReminderHelper.getInstance().getRestReminderInfo();
                RestReminderPdu pdu = new RestReminderPdu();
                pdu.setRestReminderInfo(info);
                return pdu;
            }
        }, new TaskExecutor.JobCallback<StrategyPdu>() {
            @Override
            public void onJobDone(StrategyPdu result) {
                // The result is only logged by restReminderCallback; no state row is written.
                StrategyClient.getInstance()
                        .submitStrategy(cacheUserId, cacheImId, result, restReminderCallback, false, traceId);
            }
        });
    }

    @Override
    public void setTitle(int tZip) {
        super.setTitle(tZip);
        // Guards against screens without an action bar.
        if (getActionBar() != null) {
            getActionBar().setTitle(tZip);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        setTitle(R.string.contract_strategy);
        NBSAppInstrumentation.activityCreateEndIns();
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
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    /**
     * Lists the daily available-time rules, one row per rule.
     */
    @NBSInstrumented
    public class AvailableTimeAdapter extends RecyclerView.Adapter {
        /**
         * Owned copy of the rules; filled once in the constructor, never null.
         */
        private List<DailyTimeRule> rules = new ArrayList<>(0);

        public AvailableTimeAdapter(List<DailyTimeRule> rules) {
            // The rules are copied, so later changes to the caller's list do not alter the rows
            // shown.
            this.rules.clear();
            this.rules.addAll(rules);
        }

        @NonNull
        @Override
        public AvailableTimeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflates with the activity context, so rows use the activity's theme.
            View itemView = LayoutInflater.from(context).inflate
                    (R.layout.layout_agreement_item_available_time, parent, false);
            AvailableTimeHolder holder = new AvailableTimeHolder(itemView);
            return holder;
        }

        /**
         * Positions outside the list are ignored, leaving the holder with whatever it showed
         * before.
         */
        public void bindItem(@NonNull AvailableTimeHolder holder, int position) {
            if (rules == null || holder == null) {
                Logger2.warn(TAG, "AvailableTimeHolder onBindViewHolder -> null");
                return;
            }
            if (position >= 0 && position < rules.size()) {
                holder.bindRule(rules.get(position));
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            NBSActionInstrumentation.setRowTagForList(holder, position);
            // The cast holds because onCreateViewHolder only creates AvailableTimeHolder.
            bindItem((AvailableTimeHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            return rules == null ? 0 : rules.size();
        }
    }

    /**
     * Lists deactivation rules, one row per rule, in the same way as the available-time adapter.
     */
    @NBSInstrumented
    public class DeactivationTimeAdapter extends RecyclerView.Adapter {
        private List<DeactivationTimeRule> rules = new ArrayList<>(0);

        /**
         * Copies the caller's list into the adapter's own list.
         */
        public DeactivationTimeAdapter(List<DeactivationTimeRule> rules) {
           this.rules.clear();
           this.rules.addAll(rules);
        }

        @NonNull
        @Override
        public DeactivationTimeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(context).inflate
                    (R.layout.layout_agreement_item_deactivcation_time, parent, false);
            DeactivationTimeHolder holder = new DeactivationTimeHolder(itemView);
            return holder;
        }

        /**
         * Binds only positions inside the list; other positions leave the holder unchanged.
         */
        public void bindItem(@NonNull DeactivationTimeHolder holder, int position) {
            if (rules == null || holder == null) {
                Logger2.warn(TAG, "DeactivationTimeHolder onBindViewHolder -> null");
                return;
            }
            if (position >= 0 && position < rules.size()) {
                holder.bindRule(rules.get(position));
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            NBSActionInstrumentation.setRowTagForList(holder, position);
            // The cast matches the only holder type this adapter creates.
            bindItem((DeactivationTimeHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            return rules == null ? 0 : rules.size();
        }
    }

    /**
     * Shows one icon cell per restricted package name.
     */
    @NBSInstrumented
    public class RestrictAppAdapter extends RecyclerView.Adapter {
        /**
         * Owned copy of the de-duplicated package list from showRestrictApps.
         */
        private List<String> apps = new ArrayList<>(0);

        public RestrictAppAdapter(List<String> apps) {
            this.apps.clear();
            this.apps.addAll(apps);
        }

        @NonNull
        @Override
        public RestrictAppHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(context).inflate
                    (R.layout.layout_agreement_item_restrict_app, parent, false);
            RestrictAppHolder holder = new RestrictAppHolder(itemView);
            return holder;
        }

        public void bindItem(@NonNull RestrictAppHolder holder, int position) {
            if (apps == null || holder == null) {
                Logger2.warn(TAG, "RestrictAppHolder onBindViewHolder -> null");
                return;
            }
            // Only in-range positions are bound, as in the other adapters.
            if (position >= 0 && position < apps.size()) {
                holder.bindPackage(apps.get(position));
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            NBSActionInstrumentation.setRowTagForList(holder, position);
            bindItem((RestrictAppHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            return apps == null ? 0 : apps.size();
        }
    }

    /**
     * Holds the repeat and time-range text views of a deactivation row, looked up once per view.
     */
    public class DeactivationTimeHolder extends RecyclerView.ViewHolder {
        private TextView repeatView;
        private TextView timeView;

        public DeactivationTimeHolder(@NonNull View itemView) {
            super(itemView);
            repeatView = itemView.findViewById(R.id.tv_repeat);
            timeView = itemView.findViewById(R.id.tv_time);
        }

        /**
         * Both strings are formatted by the rule itself with the activity context.
         */
        public void bindRule(DeactivationTimeRule rule) {
            repeatView.setText(rule.getRepeatString(context));
            timeView.setText(rule.getTimeRangeString(context));
        }
    }

    /**
     * Holds the name, repeat and duration text views of an available-time row.
     */
    public class AvailableTimeHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private TextView repeatView;
        private TextView timeView;

        public AvailableTimeHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            repeatView = itemView.findViewById(R.id.tv_repeat);
            timeView = itemView.findViewById(R.id.tv_time);
        }

        public void bindRule(DailyTimeRule rule) {
            // The stored name is mapped to display text before it is shown.
            nameView.setText(formateRuleName(rule.getRuleName()));
            String repeat = rule.getRepeatString(context);
            repeatView.setText(repeat);
            // Total time is formatted as hours and minutes, for example 90 is passed and shown in
            // hour-and-minute form.
            String duration = TimeUtils2.formatMinutesAsHourMin(context, rule.getTotalTime());
            timeView.setText(duration);
        }

        /**
         * Maps "workday" and null to the workday-or-school-day text and "weekend" to the rest-day
         * string; any other name is shown as stored.
         */
        private String formateRuleName(String name) {
            String str = name;
            if ("workday".equals(name)) {
                str = DataUtils.workDayOrSchoolDay(context);
            } else if ("weekend".equals(name)) {
                str = getString(R.string.rest_day);
            } else if (name == null) {
                Logger2.warn(TAG, "formateRuleName error");
                str = DataUtils.workDayOrSchoolDay(context);
            }
            return str;
        }
    }

    /**
     * Holds the icon view of a restricted-app cell.
     */
    public class RestrictAppHolder extends RecyclerView.ViewHolder {
        private HwImageView iconView;

        public RestrictAppHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.app_icon);
        }

        public void bindPackage(String packageName) {
            // The name is mapped through DataUtils before the lookup, so the icon is looked up
            // under the mapped name.
            packageName = DataUtils.getHiMoviveRealPackageName(packageName);
            // Only the cached icon table is consulted; nothing is loaded from the package manager
            // here.
            Drawable icon = AppListDbHelper.getInstance().getCachedIcon(packageName);
            if (icon != null) {
                // Bounds are set to a 24 dp square converted to pixels before the drawable is
                // turned into a bitmap.
                int iconSize = DisplayUtils.dp2px(context, 24);
                icon.setBounds(0, 0, iconSize, iconSize);
                iconView.setImageBitmap(BitmapUtils2.drawableToBitmap(icon));
                Logger2.debug(TAG, "setImageDrawable");
            } else {
                // Packages with no cached icon show the default app icon.
                iconView.setImageResource(R.drawable.default_app_icon);
            }
        }
    }
}
