/*
 * Edits one entry of the watch's Alipay forbidden-time list, or creates a new one, and saves or
 * deletes it by writing the whole list back to the watch settings. initData loads the full list
 * from WatchSettingsHelper and picks the entry named by the intent index, or appends a fresh
 * enabled entry. The dialogs opened from onClick change that entry in place, so the list already
 * holds each edit. Saving checks the entry, then sends the list as JSON to the settings path; on
 * success it posts a RefreshEvent and finishes. The title bar's right view starts deletion through
 * the same update call.
 */
package com.dorbebex.kidswatch.app.business.manage.alipay;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.widget.CommonBottomMarginUtil;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.setting.WatchSettingsHelper;
import com.dorbebex.kidswatch.app.common.ui.dialog.CommonDialog;
import com.dorbebex.kidswatch.app.common.ui.dialog.TimeSelectDialog;
import com.dorbebex.kidswatch.app.common.ui.dialog.WeekSelectDialog;
import com.dorbebex.kidswatch.app.common.ui.view.CommonSettingView;
import com.dorbebex.kidswatch.app.common.util.ArrayUtils;
import com.dorbebex.kidswatch.app.common.util.SystemServiceManager;
import com.dorbebex.kidswatch.app.common.util.SystemUtils;
import com.dorbebex.kidswatch.app.core.activity.TitleBarBaseActivity;
import com.dorbebex.kidswatch.app.core.util.TimeUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@NBSInstrumented
public class AlipayForbidEditActivity extends TitleBarBaseActivity implements View.OnClickListener {
    private static final String TAG = "AlipayForbidEditActivity";
    /**
     * The complete list as loaded; mAlipayForbidBean is one of its elements by reference, so edits
     * to it appear in the JSON sent on save or delete.
     */
    private List<AlipayForbidBean> mAlipayForbidBeans = new ArrayList<>();
    private CommonSettingView mStartView;
    private CommonSettingView mEndView;
    private CommonSettingView mRepeatView;
    private View mSaveTv;
    /**
     * The entry being edited; initData guarantees it is non-null afterwards, which every click
     * handler relies on.
     */
    private AlipayForbidBean mAlipayForbidBean;
    /**
     * Read from the "is_new" extra; it only decides whether the delete button is shown.
     */
    private boolean mIsNew = false;

    /**
     * Parses both "HH:mm" strings and requires start strictly before end within one day, so
     * 08:30–08:45 passes (hours equal, 30 < 45) while 22:00–07:00 fails (22 > 7) and equal times
     * fail. A null field, a missing colon or a non-numeric part throws and is caught, giving
     * false.
     */
    private boolean isTimeValid() {
        try {
            int startHour = Integer.parseInt(mAlipayForbidBean.start.split(":")[0]);
            int startMinute = Integer.parseInt(mAlipayForbidBean.start.split(":")[1]);
            int endHour = Integer.parseInt(mAlipayForbidBean.end.split(":")[0]);
            int endMinute = Integer.parseInt(mAlipayForbidBean.end.split(":")[1]);

            return (startHour < endHour
                    || (startHour == endHour && startMinute < endMinute));
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * Reports each touch to the instrumentation agent before normal dispatch.
     */
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        NBSGestureInstrument.dispatchTouchEvent(motionEvent);
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.kidswatch_alipay_forbid_edit_activity;
    }

    @Override
    public void initData() {
        super.initData();

        // Uses mStartView, mEndView and mRepeatView below, so initView must already have assigned
        // them.
        Intent intent = getIntent();

        // Any exception here is swallowed; if loading the list fails, mAlipayForbidBeans stays the
        // empty list from the field initializer and the entry stays null.
        try {
            mAlipayForbidBeans = WatchSettingsHelper.getInstance().getAlipayForbidItems();

            if (null != intent) {
                // Defaults to -1 when the extra is absent; if no element is found for the index,
                // the entry stays null and the block below creates one.
                int index = IntentHelper.getIntSafe(getIntent(), "alipay_forbid_bean_index", -1);
                mAlipayForbidBean = ArrayUtils.getElement(mAlipayForbidBeans, index);
                mIsNew = IntentHelper.getBooleanSafe(getIntent(), "is_new", false);
            }
        } catch (Exception e) {

        }

        // A new entry is enabled and appended so saving serializes it with the existing entries;
        // its start, end and weeks start at the bean's defaults.
        if (null == mAlipayForbidBean) {
            mAlipayForbidBean = new AlipayForbidBean();
            mAlipayForbidBean.enable = true;
            mAlipayForbidBeans.add(mAlipayForbidBean);
        }

        // The right view is the delete action, hidden while creating an entry.
        mTitleBar.showRightView(!mIsNew);

        mStartView.setDesc(mAlipayForbidBean.start);
        mEndView.setDesc(mAlipayForbidBean.end);
        // Renders the weekday list as readable repeat text.
        mRepeatView.setDesc(TimeUtils.getLoopText(mAlipayForbidBean.weeks, this));
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);

        mStartView = view.findViewById(R.id.start_view);
        mEndView = view.findViewById(R.id.end_view);
        mRepeatView = view.findViewById(R.id.repeat_view);
        mSaveTv = view.findViewById(R.id.save_tv);

        mStartView.setOnClickListener(this);
        mEndView.setOnClickListener(this);
        mRepeatView.setOnClickListener(this);
        // Removes the width cap so the whole repeat text is visible.
        mRepeatView.setDescTvMaxWidth(Integer.MAX_VALUE);

        mSaveTv.setOnClickListener(this);
        // Adjusts the save button's bottom margin for this screen.
        CommonBottomMarginUtil.setBottomMargin(this, mSaveTv);
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        // Rapid repeat clicks are ignored; every early return still calls onClickEventExit so the
        // instrumentation enter and exit calls stay paired.
        if (SystemUtils.isFastDoubleClick()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }

        if (view.getId() == R.id.start_view) {
            // Only the confirm callback changes the entry; it looks up the chosen hour and minute
            // by index in TimeSelectDialog.HOURS and MINUTES, formats them as 24-hour text with a
            // flag for whether the dialog reported type 0, and updates the displayed value.
            new TimeSelectDialog.TimeBuilder(this)
                    .title(R.string.kidswatch_forbid_start_time)
                    .data(mAlipayForbidBean.start)
                    .negativeButton(R.string.kidswatch_common_ui_cancel, v1 -> {
                        NBSActionInstrumentation.onClickEventEnter(v1);
                        NBSActionInstrumentation.onClickEventExit();
                    })
                    .positiveButton(R.string.kidswatch_common_ui_confirm,
                            (timeSelectType, timeSelectIndex, timeSelectIndex2) -> {
                                mAlipayForbidBean.start = TimeUtils.get24HourShowTime(
                                        ArrayUtils.getElement(TimeSelectDialog.HOURS, timeSelectIndex),
                                        ArrayUtils.getElement(TimeSelectDialog.MINUTES, timeSelectIndex2),
                                        timeSelectType == 0);

                                mStartView.setDesc(mAlipayForbidBean.start);
                            })
                    .build()
                    .show();
        } else if (view.getId() == R.id.end_view) {
            // Same flow as the start time, writing to end instead.
            new TimeSelectDialog.TimeBuilder(this)
                    .title(R.string.kidswatch_forbid_end_time)
                    .data(mAlipayForbidBean.end)
                    .negativeButton(R.string.kidswatch_common_ui_cancel, v1 -> {
                        NBSActionInstrumentation.onClickEventEnter(v1);
                        NBSActionInstrumentation.onClickEventExit();
                    })
                    .positiveButton(R.string.kidswatch_common_ui_confirm,
                            (timeSelectType, timeSelectIndex, timeSelectIndex2) -> {
                                mAlipayForbidBean.end = TimeUtils.get24HourShowTime(
                                        ArrayUtils.getElement(TimeSelectDialog.HOURS, timeSelectIndex),
                                        ArrayUtils.getElement(TimeSelectDialog.MINUTES, timeSelectIndex2),
                                        timeSelectType == 0);
                                mEndView.setDesc(mAlipayForbidBean.end);
                            })
                    .build()
                    .show();
        } else if (view.getId() == R.id.repeat_view) {
            // The confirmed weekday selection replaces the entry's weeks outright and refreshes
            // the repeat text.
            new WeekSelectDialog.WeekBuilder(this)
                    .title(R.string.kidswatch_forbid_time_setting)
                    .data(mAlipayForbidBean.weeks)
                    .negativeButton(R.string.kidswatch_common_ui_cancel, v1 -> {
                        NBSActionInstrumentation.onClickEventEnter(v1);
                        NBSActionInstrumentation.onClickEventExit();
                    })
                    .positiveButton(R.string.kidswatch_common_ui_confirm, (weeks) -> {
                        mAlipayForbidBean.weeks = weeks;
                        mRepeatView.setDesc(TimeUtils.getLoopText(weeks, this));
                    })
                    .build()
                    .show();
        } else if (view.getId() == R.id.save_tv) {
            // Checks run in order: start set, end set, start before end, at least one weekday; the
            // first failure shows its toast and stops the save.
            if (TextUtils.isEmpty(mAlipayForbidBean.start)) {
                SystemUtils.showToast(SystemServiceManager.getAppContext(), R.string.kidswatch_pls_enter_forbid_start_time);
                NBSActionInstrumentation.onClickEventExit();
                return;
            }

            if (TextUtils.isEmpty(mAlipayForbidBean.end)) {
                SystemUtils.showToast(SystemServiceManager.getAppContext(), R.string.kidswatch_pls_enter_forbid_end_time);
                NBSActionInstrumentation.onClickEventExit();
                return;
            }


            if (!isTimeValid()) {
                SystemUtils.showToast(SystemServiceManager.getAppContext(), R.string.kidswatch_pls_enter_right_time_seq);
                NBSActionInstrumentation.onClickEventExit();
                return;
            }

            if (ArrayUtils.isEmpty(mAlipayForbidBean.weeks)) {
                SystemUtils.showToast(SystemServiceManager.getAppContext(), R.string.kidswatch_pls_enter_repeat_time);
                NBSActionInstrumentation.onClickEventExit();
                return;
            }

            // Sends every entry, not just this one, under the alipay time_list path; the result
            // arrives in the callback. On failure the edits stay in memory, so pressing save again
            // resends them.
            WatchSettingsHelper.getInstance().updateSettings("watch://settings/alipay/time_list",
                    JSON.toJSONString(mAlipayForbidBeans), new WatchSettingsHelper.OnUpdateSettingListener() {
                        @Override
                        public void updateResult(boolean success) {
                            if (success) {
                                SystemUtils.showToast(SystemServiceManager.getAppContext(), R.string.kidswatch_save_success);
                                // Lets the list screen reload before this one closes.
                                EventBus.getDefault().post(new AlipayEvent.RefreshEvent());
                                finish();
                            } else {
                                SystemUtils.showToast(SystemServiceManager.getAppContext(), R.string.kidswatch_save_fail);
                            }
                        }
                    });
        }
        // Closes the instrumentation span for the dialog branches and for a started save, whose
        // result may come later.
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Brackets activity creation with instrumentation begin and end hooks.
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key code before normal key handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        // Brackets restart with instrumentation hooks.
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        // Brackets resume with instrumentation hooks.
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onRightClick() {
        // The base handler runs before the double-click check, so it is called even for ignored
        // rapid clicks.
        super.onRightClick();

        if (SystemUtils.isFastDoubleClick()) {
            return;
        }

        // Deletion needs confirmation; cancel only records the click.
        new CommonDialog.CommonBuilder(this)
                .title(R.string.kidswatch_delete_dialog_title)
                .message(R.string.kidswatch_alipay_forbid_delete_desc)
                .negativeButtonTextColor(getColor(R.color.magic_dialog_alert_button_text))
                .negativeButton(R.string.kidswatch_common_ui_cancel, v1 -> {
                    NBSActionInstrumentation.onClickEventEnter(v1);
                    NBSActionInstrumentation.onClickEventExit();
                })
                .positiveButtonTextColor(getColor(R.color.kidswatch_alert_btn_text_color))
                .positiveButton(R.string.kidswatch_delete,
                        v1 -> {
                            NBSActionInstrumentation.onClickEventEnter(v1);
                            // Removes this entry by reference, then sends the remaining list; the
                            // removal stays in the local list whatever the update result.
                            mAlipayForbidBeans.remove(mAlipayForbidBean);

                            WatchSettingsHelper.getInstance().updateSettings(
                                    "watch://settings/alipay/time_list",
                                    JSON.toJSONString(mAlipayForbidBeans),
                                    success -> {
                                        if (success) {
                                            SystemUtils.showToast(
                                                    SystemServiceManager.getAppContext(),
                                                    R.string.kidswatch_delete_success);
                                            EventBus.getDefault().post(new AlipayEvent.RefreshEvent());
                                            // Finishes only after the watch confirms the deletion.
                                            AlipayForbidEditActivity.this.finish();
                                        } else {
                                            SystemUtils.showToast(
                                                    SystemServiceManager.getAppContext(),
                                                    R.string.kidswatch_delete_fail);
                                        }
                                    }
                            );
                            // Called once the update request has been started, not when its result
                            // arrives.
                            NBSActionInstrumentation.onClickEventExit();
                        })
                .build()
                .show();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        // Brackets start with instrumentation hooks.
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        // Stop uses a single instrumentation call made before the base handler.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
