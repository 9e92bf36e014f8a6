/*
 * Lets the user add or edit one holiday guard entry, then publishes it, or a delete request, over
 * EventBus. initData takes a WatchHolidayAreaBean from the intent; without one it builds a new
 * entry with defaults, switches to ADD mode and hides the title-bar delete button. Each row opens
 * a dialog whose confirm handler validates input before writing both the bean and the row text, so
 * bean and screen stay in step. Saving checks WiFi and repeat days, posts a HolidayGuardEditEvent
 * with the bean and current mode, and finishes; deleting posts the same event with DELETE.
 */
package com.dorbebex.kidswatch.app.business.manage.guard;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.widget.CommonBottomMarginUtil;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.manage.guard.bean.WatchHolidayAreaBean;
import com.dorbebex.kidswatch.app.business.manage.guard.event.WatchHolidayGuardEvent;
import com.dorbebex.kidswatch.app.business.manage.guard.event.WatchSchoolGuardEvent;
import com.dorbebex.kidswatch.app.business.sports.SportsUtils;
import com.dorbebex.kidswatch.app.common.ui.dialog.CommonEditDialog;
import com.dorbebex.kidswatch.app.common.ui.dialog.TimeSelectDialog;
import com.dorbebex.kidswatch.app.common.ui.dialog.WeekSelectDialog;
import com.dorbebex.kidswatch.app.common.ui.view.CommonSettingView;
import com.dorbebex.kidswatch.app.common.util.ArrayUtils;
import com.dorbebex.kidswatch.app.common.util.SystemServiceManager;
import com.dorbebex.kidswatch.app.common.util.SystemUtils;
import com.dorbebex.kidswatch.app.core.activity.TitleBarBaseActivity;
import com.dorbebex.kidswatch.app.core.util.StringUtils;
import com.dorbebex.kidswatch.app.core.util.TimeUtils;
import com.dorbebex.kidswatch.app.core.util.ViewUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.Serializable;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能说明: 编辑节假日守护
 */
@NBSInstrumented
public class WatchHolidayGuardEditActivity extends TitleBarBaseActivity implements View.OnClickListener {
    public static final String TAG = "WatchHolidayGuardEditActivity";
    /**
     * Intent extra key under which a caller passes the entry to edit; if it is absent or not a
     * WatchHolidayAreaBean, the screen runs in ADD mode.
     */
    public static final String WATCH_HOLIDAY_AREA_BEAN = "WatchHolidayAreaBean";
    /**
     * The two defaults span 2 hours, which is inside the 8-hour limit the time dialogs enforce.
     */
    private static final String DEFAULT_START_TIME = "08:00";
    private static final String DEFAULT_END_TIME = "10:00";

    /**
     * 守护时间最大值8小时
     */
    private static final int GUARD_TIME_HOUR_MAX = 8;
    /**
     * 8 × 3,600,000 gives a maximum span of 28,800,000 ms between start and end.
     */
    private static final long GUARD_TIME_MILLISECOND_MAX = GUARD_TIME_HOUR_MAX * DateUtils.HOUR_IN_MILLIS;

    /**
     * Values 1 to 5 form the default repeat list for a new entry.
     */
    private static final int INDEX_MON = 1;
    private static final int INDEX_TUE = 2;
    private static final int INDEX_WED = 3;
    private static final int INDEX_THU = 4;
    private static final int INDEX_FRI = 5;

    private CommonSettingView mWifiSelectView;
    private CommonSettingView mGuardNameView;
    private CommonSettingView mGuardStartTimeView;
    private CommonSettingView mGuardEndTimeView;
    private CommonSettingView mRepeatView;
    private View mSaveTv;
    private TextView guardView;
    private CommonEditDialog mEditNameDialog;
    private WeekSelectDialog mWeekSelectDialog;

    /**
     * Shared state that every editor dialog and the save handler read and write; it is non-null
     * once initData has run.
     */
    private WatchHolidayAreaBean mWatchHolidayAreaBean;
    /**
     * Starts as EDIT and becomes ADD only in initData when no bean arrives; DELETE is never stored
     * here and is only sent by showDeleteDialog.
     */
    private HolidayGuardType mHolidayGuardType = HolidayGuardType.EDIT;

    public enum HolidayGuardType {
        ADD, //添加
        EDIT, //编辑
        DELETE//删除
    }

    @Override
    public boolean needEventBus() {
        // Returns true; the @Subscribe handler below only receives events while the activity is
        // registered with EventBus.
        return true;
    }

    /**
     * Runs on the main thread because it writes to a view as well as to the bean.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeWifiEvent(WatchSchoolGuardEvent.HomeWifiEvent event) {
        mWifiSelectView.setDesc(event.wifiName);
        mWatchHolidayAreaBean.setWifi(event.wifiName);
    }

    @Override
    public int getLayoutId() {
        return R.layout.kidswatch_activity_watch_holiday_guard_edit;
    }

    @Override
    public void initData() {
        super.initData();
        Intent intent = getIntent();
        if (intent != null) {
            // Any failure to read the extra leaves the bean null, which leads to the ADD branch
            // below.
            Serializable bean = IntentHelper.getSerializableSafe(intent, WATCH_HOLIDAY_AREA_BEAN);
            if (bean instanceof WatchHolidayAreaBean) {
                mWatchHolidayAreaBean = (WatchHolidayAreaBean) bean;
            }
        }

        //新增休息日守护的情况
        if (mWatchHolidayAreaBean == null) {
            // Add mode has nothing to delete, so the right title action is cleared here and hidden
            // a few lines below.
            mTitleBar.setRightText("");
            mWatchHolidayAreaBean = new WatchHolidayAreaBean();
            mWatchHolidayAreaBean.setWifi("");
            mWatchHolidayAreaBean.setName(getString(R.string.kidswatch_new_protect));
            mWatchHolidayAreaBean.setStartTime(DEFAULT_START_TIME);
            mWatchHolidayAreaBean.setEndTime(DEFAULT_END_TIME);
            mWatchHolidayAreaBean.setWeeks(Arrays.asList(INDEX_MON, INDEX_TUE, INDEX_WED, INDEX_THU, INDEX_FRI));
            mHolidayGuardType = HolidayGuardType.ADD;
            mTitleBar.getRightView().setVisibility(View.GONE);
        }

        // An empty WiFi shows the "none" string on screen, while the bean keeps the empty value
        // that save later rejects.
        mWifiSelectView.setDesc(TextUtils.isEmpty(mWatchHolidayAreaBean.getWifi()) ? SystemServiceManager.getAppContext().getString(R.string.kidswatch_none) : mWatchHolidayAreaBean.getWifi());
        mGuardNameView.setDesc(mWatchHolidayAreaBean.getName());
        mGuardStartTimeView.setDesc(mWatchHolidayAreaBean.getStartTime());
        mGuardEndTimeView.setDesc(mWatchHolidayAreaBean.getEndTime());
        // Uses views bound in initView, so those fields must already be set when this runs.
        mRepeatView.setDesc(TimeUtils.getLoopTextWithNoRepeat(mWatchHolidayAreaBean.getWeeks(), this));
    }

    @Override
    public void onRightClick() {
        super.onRightClick();
        // Only reachable in EDIT mode, since ADD mode hides the right view.
        showDeleteDialog();
    }

    @Override
    public void initView(View contentView, Bundle savedInstanceState) {
        super.initView(contentView, savedInstanceState);
        mWifiSelectView = findViewById(R.id.wifi_select_view);
        mGuardNameView = findViewById(R.id.guard_name_view);
        mGuardStartTimeView = findViewById(R.id.guard_time_start_view);
        mGuardEndTimeView = findViewById(R.id.guard_time_end_view);
        mRepeatView = findViewById(R.id.repeat_view);
        mSaveTv = findViewById(R.id.tv_save);
        guardView = findViewById(R.id.guard_desc_tv);
        // Fills the hint text with GUARD_TIME_HOUR_MAX so the displayed limit matches the 8-hour
        // check.
        guardView.setText(SportsUtils.formatStr(getString(R.string.kidswatch_guard_time_desc), GUARD_TIME_HOUR_MAX));
        mWifiSelectView.setOnClickListener(this);
        mGuardNameView.setOnClickListener(this);
        mGuardStartTimeView.setOnClickListener(this);
        mGuardEndTimeView.setOnClickListener(this);
        mRepeatView.setOnClickListener(this);
        mSaveTv.setOnClickListener(this);
        // Shifts the save button's bottom margin to suit the screen it is shown on.
        CommonBottomMarginUtil.adjustBottomMargin(this, mSaveTv);
    }

    @Override
    public void onClick(View v) {
        // Every return path below calls onClickEventExit, so each enter has a matching exit.
        NBSActionInstrumentation.onClickEventEnter(v);
        // Drops rapid repeat taps, which would otherwise open duplicate dialogs or post the save
        // event twice.
        if (SystemUtils.isFastDoubleClick()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }

        // 选择wifi
        if (v.getId() == R.id.wifi_select_view) {
            // onHomeWifiEvent is the handler in this class that updates the WiFi row and bean.
            Intent intent = new Intent(this, WatchWifiSelectActivity.class);
            IntentHelper.startActivitySafe(this, intent, TAG);
            // 守护名称
        } else if (v.getId() == R.id.guard_name_view) {
            showNameEdit();
            // 时间开始
        } else if (v.getId() == R.id.guard_time_start_view) {
            showStartTimeEdit();
            // 时间结束
        } else if (v.getId() == R.id.guard_time_end_view) {
            showEndTimeEdit();
            //重复
        } else if (v.getId() == R.id.repeat_view) {
            showRepeatEdit();
        } else if (v.getId() == R.id.tv_save) {
            // Saving needs a WiFi name; with an empty one the screen stays open after a toast.
            if (mWatchHolidayAreaBean != null && TextUtils.isEmpty(mWatchHolidayAreaBean.getWifi())) {
                SystemUtils.showToast(SystemServiceManager.getAppContext(), R.string.kidswatch_pls_fill_wifi_info);
                NBSActionInstrumentation.onClickEventExit();
                return;
            }

            if (mWatchHolidayAreaBean != null && TextUtils.isEmpty(mWatchHolidayAreaBean.getWifi())) {
                mWatchHolidayAreaBean.setEnable(false);
            }

            // A null or empty repeat list also blocks saving.
            if (mWatchHolidayAreaBean != null && (mWatchHolidayAreaBean.getWeeks() == null || mWatchHolidayAreaBean.getWeeks().size() <= 0)) {
                SystemUtils.showToast(this, getString(R.string.kidswatch_pls_enter_repeat_time));
                NBSActionInstrumentation.onClickEventExit();
                return;
            }

            // Receivers tell add from edit by the mode passed here; the activity closes straight
            // after posting.
            EventBus.getDefault().post(new WatchHolidayGuardEvent.HolidayGuardEditEvent(mWatchHolidayAreaBean, mHolidayGuardType));
            finish();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 重复时间设置
     */
    private void showRepeatEdit() {
        // positiveViewDismiss(false) keeps the dialog open on confirm, so an empty selection can
        // be rejected without closing it; a valid one is dismissed by hand below.
        mWeekSelectDialog = new WeekSelectDialog.WeekBuilder(this).title(R.string.kidswatch_repeat_period).positiveViewDismiss(false).data(mWatchHolidayAreaBean.getWeeks()).negativeButton(R.string.kidswatch_common_ui_cancel, v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            NBSActionInstrumentation.onClickEventExit();
        }).positiveButton(R.string.kidswatch_common_ui_confirm, datas -> {
            if (datas == null || datas.size() <= 0) {
                SystemUtils.showToast(this, getString(R.string.kidswatch_pls_enter_repeat_time));
                return;
            }

            if (mWeekSelectDialog != null) {
                mWeekSelectDialog.dismiss();
            }

            // The bean and row text change only after a non-empty selection.
            mWatchHolidayAreaBean.setWeeks(datas);
            mRepeatView.setDesc(TimeUtils.getLoopTextWithNoRepeat(datas, this));
        }).build();
        mWeekSelectDialog.show();
    }

    /**
     * 时间设置
     */
    private void showStartTimeEdit() {
        new TimeSelectDialog.TimeBuilder(this).title(R.string.kidswatch_start_time).data(mGuardStartTimeView.getDesc()).negativeButton(R.string.kidswatch_common_ui_cancel, v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            NBSActionInstrumentation.onClickEventExit();
        }).positiveButton(R.string.kidswatch_common_ui_confirm, (selectAmPm, selectHour, selectMinute) -> {
            // Turns the picker indexes into a 24-hour time string, passing whether selectAmPm is 0
            // as the last argument.
            String dateTime = TimeUtils.get24HourShowTime(ArrayUtils.getElement(TimeSelectDialog.HOURS, selectHour), ArrayUtils.getElement(TimeSelectDialog.MINUTES, selectMinute), selectAmPm == 0);
            //起始时间不能超过结束时间
            if (TimeUtils.isStartTimeOverEndTime(dateTime, mGuardEndTimeView.getDesc())) {
                SystemUtils.showToast(this, getString(R.string.kidswatch_start_time_cannot_later_than_end));
                return;
            }

            //结束时间一定要在开始时间8小时之内
            long startTime = TimeUtils.getTime(dateTime);
            // Example: start 08:00 with end 17:00 gives a 9-hour gap of 32,400,000 ms, above
            // 28,800,000, so the new start is rejected.
            if (TimeUtils.getTime(mGuardEndTimeView.getDesc()) - startTime > GUARD_TIME_MILLISECOND_MAX) {
                SystemUtils.showToast(this, String.format(getString(R.string.kidswatch_guard_time_cannot_more_than_8h), GUARD_TIME_HOUR_MAX));
                return;
            }

            // Bean and row change only after both checks pass; a rejected pick leaves the old
            // start time.
            mWatchHolidayAreaBean.setStartTime(dateTime);
            mGuardStartTimeView.setDesc(dateTime);
        }).build().show();
    }

    /**
     * 时间设置
     */
    private void showEndTimeEdit() {
        new TimeSelectDialog.TimeBuilder(this).title(R.string.kidswatch_end_time).data(mGuardEndTimeView.getDesc()).negativeButton(R.string.kidswatch_common_ui_cancel, v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            NBSActionInstrumentation.onClickEventExit();
        }).positiveButton(R.string.kidswatch_common_ui_confirm, (selectAmPm, selectHour, selectMinute) -> {
            // Same conversion as the start picker; the end is checked against the start time
            // currently shown in its row.
            String dateTime = TimeUtils.get24HourShowTime(ArrayUtils.getElement(TimeSelectDialog.HOURS, selectHour), ArrayUtils.getElement(TimeSelectDialog.MINUTES, selectMinute), selectAmPm == 0);
            //结束时间不能早于开始时间
            if (TimeUtils.isStartTimeOverEndTime(mGuardStartTimeView.getDesc(), dateTime)) {
                SystemUtils.showToast(this, getString(R.string.kidswatch_end_time_cannot_before_than_start));
                return;
            }

            //结束时间一定要在开始时间8小时之内
            long startTime = TimeUtils.getTime(mGuardStartTimeView.getDesc());
            // Example: start 09:00 with end 18:00 gives 9 hours, over the limit, so the pick is
            // refused; 09:00 to 17:00 is exactly 8 hours and accepted.
            if (TimeUtils.getTime(dateTime) - startTime > GUARD_TIME_MILLISECOND_MAX) {
                SystemUtils.showToast(this, String.format(getString(R.string.kidswatch_guard_time_cannot_more_than_8h), GUARD_TIME_HOUR_MAX));
                return;
            }

            mWatchHolidayAreaBean.setEndTime(dateTime);
            mGuardEndTimeView.setDesc(dateTime);
        }).build().show();
    }

    /**
     * 名称输入框
     */
    private void showNameEdit() {
        mEditNameDialog = new CommonEditDialog.EditBuilder(this).title(getString(R.string.kidswatch_guard_theme)).msg(mGuardNameView.getDesc()).negativeButton(R.string.kidswatch_common_ui_cancel, v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            NBSActionInstrumentation.onClickEventExit();
        }).positiveButton(R.string.kidswatch_common_ui_confirm, content -> {
            // Guards the confirm button against double taps, like the click guard in onClick.
            if (SystemUtils.isFastDoubleClick()) {
                return;
            }
            if (TextUtils.isEmpty(content)) {
                SystemUtils.showToast(SystemServiceManager.getAppContext(), getString(R.string.kidswatch_guard_theme_not_empty));
                return;
            }
            //过滤非法字符
            if (StringUtils.isNameSymbolIllegal(content)) {
                SystemUtils.showToast(SystemServiceManager.getAppContext(), R.string.kidswatch_illegal_input_tips);
                return;
            }
            mWatchHolidayAreaBean.setName(content);
            mGuardNameView.setDesc(content);
            // The dialog closes only after the name passes both checks, so a rejected name stays
            // open for editing.
            mEditNameDialog.dismiss();
        }).build();
        mEditNameDialog.show();
    }

    /**
     * 显示删除弹窗
     */
    private void showDeleteDialog() {
        ViewUtils.getCommonDeleteBuilder(this).message(R.string.kidswatch_holiday_guard_delete_dialog_desc).positiveButton(R.string.kidswatch_delete, v -> {
            // The event carries the current bean so receivers can tell which entry to remove; the
            // activity closes right after.
            NBSActionInstrumentation.onClickEventEnter(v);
            //发送删除事件
            EventBus.getDefault().post(new WatchHolidayGuardEvent.HolidayGuardEditEvent(mWatchHolidayAreaBean, HolidayGuardType.DELETE));
            finish();
            NBSActionInstrumentation.onClickEventExit();
        }).build().show();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Passes each touch to the instrumentation hook before normal dispatch.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The begin and end hooks bracket the base onCreate; the other lifecycle overrides below
        // use the same pattern.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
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
    public void onDestroy() {
        super.onDestroy();
        // Closes the week dialog if one was built, so it is not left showing after the activity is
        // destroyed.
        if (mWeekSelectDialog != null) {
            mWeekSelectDialog.dismiss();
        }
    }
}
