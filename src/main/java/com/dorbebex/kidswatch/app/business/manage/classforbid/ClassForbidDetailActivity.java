/*
 * Lets the user create or edit one class-time restriction entry and write the full list of entries
 * back to the watch settings. initView loads the stored list, then picks the entry by its index
 * from the intent or builds a new one with three default periods and weekdays. It binds that entry
 * to a name row, three TimePeriodHelper rows and a repeat row. The name and weekday dialogs change
 * the entry directly; the save button checks and copies each period from its helper, then sends
 * the whole list as JSON under one settings key. The title bar's right action removes the entry
 * and saves the rest the same way, and both paths post a RefreshEvent and close the page on
 * success.
 */
package com.dorbebex.kidswatch.app.business.manage.classforbid;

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
import com.dorbebex.kidswatch.app.common.ui.dialog.CommonEditDialog;
import com.dorbebex.kidswatch.app.common.ui.dialog.WeekSelectDialog;
import com.dorbebex.kidswatch.app.common.ui.view.CommonSettingView;
import com.dorbebex.kidswatch.app.common.util.ArrayUtils;
import com.dorbebex.kidswatch.app.common.util.SystemServiceManager;
import com.dorbebex.kidswatch.app.common.util.SystemUtils;
import com.dorbebex.kidswatch.app.core.activity.TitleBarBaseActivity;
import com.dorbebex.kidswatch.app.core.util.StringUtils;
import com.dorbebex.kidswatch.app.core.util.TimeUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 上课禁用设置-编辑
 */
@NBSInstrumented
@SuppressWarnings("checkstyle:MethodLength")
public class ClassForbidDetailActivity extends TitleBarBaseActivity implements View.OnClickListener {
    /**
     * Row showing the entry name; tapping it opens the name edit dialog.
     */
    private CommonSettingView mForbidTitleView;

    private CommonSettingView mRepeatView;

    private View mSaveTv;

    /**
     * Entry being edited; when it is created here it is also appended to mAllForbidItems, so
     * saving the list carries every change made to it.
     */
    private ClassForbidItem mForbidItem;

    /**
     * Kept so editNameInternal can close it after a valid name and onDestroy can dismiss it if it
     * is still open.
     */
    private CommonEditDialog mEditNameDialog;

    /**
     * Full list of entries; save and delete both send this whole list, not only the edited entry.
     */
    private List<ClassForbidItem> mAllForbidItems = new ArrayList<>();

    /**
     * True when the intent asks for a new entry; it hides the delete action and decides whether a
     * successful save makes the extra notify call with code 3.
     */
    private boolean mIsNew = false;

    /**
     * Each helper wraps one period row, seeded from the matching Period of mForbidItem; on save it
     * supplies the enable flag, the validity check and the start and end times.
     */
    private TimePeriodHelper mMorningHelper;

    private TimePeriodHelper mAfternoonHelper;

    private TimePeriodHelper mNightHelper;

    @Override
    public int getLayoutId() {
        return R.layout.kidswatch_class_forbid_detail_activity;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        Intent intent = getIntent();
        // 更新和新增使用同一页
        try {
            // If anything in this block throws, mForbidItem may stay null and the fallback after
            // the try supplies an entry instead.
            mAllForbidItems = WatchSettingsHelper.getInstance().getClassForbidItems();
            if (intent != null) {
                // A missing extra gives -1; a null result from the lookup is handled by the
                // fallback below.
                int index = IntentHelper.getIntSafe(getIntent(), "forbid_item_index", -1);
                mForbidItem = ArrayUtils.getElement(mAllForbidItems, index);
                mIsNew = IntentHelper.getBooleanSafe(getIntent(), "is_new", false);
                // A new entry ignores the looked-up item and starts enabled, with morning
                // 08:00-11:30, afternoon 14:00-16:30, evening 18:00-20:30 and weekdays 1 to 5.
                if (mIsNew) {
                    mForbidItem = new ClassForbidItem();
                    mForbidItem.name = getString(R.string.kidswatch_default_forbid_title);
                    mForbidItem.enable = true;
                    mForbidItem.morning = new ClassForbidItem.Period();
                    mForbidItem.morning.enable = true;
                    mForbidItem.morning.start = "08:00";
                    mForbidItem.morning.end = "11:30";
                    mForbidItem.afternoon = new ClassForbidItem.Period();
                    mForbidItem.afternoon.enable = true;
                    mForbidItem.afternoon.start = "14:00";
                    mForbidItem.afternoon.end = "16:30";
                    mForbidItem.evening = new ClassForbidItem.Period();
                    mForbidItem.evening.enable = true;
                    mForbidItem.evening.start = "18:00";
                    mForbidItem.evening.end = "20:30";
                    mForbidItem.weeks = Arrays.asList(1, 2, 3, 4, 5);
                    // Appending now means the later save serializes the new entry together with
                    // the existing ones.
                    mAllForbidItems.add(mForbidItem);
                }
            }
        } catch (Exception e) {
        }
        // The fallback entry has a name but no periods and no weeks, so save stays blocked by the
        // empty-weeks check until days are picked, and its period objects are only created during
        // save.
        if (mForbidItem == null) {
            mForbidItem = new ClassForbidItem();
            mForbidItem.enable = true;
            mForbidItem.name = getString(R.string.kidswatch_default_forbid_title);
            mAllForbidItems.add(mForbidItem);
        }
        // 新建上课禁用时，右侧view设置为空
        mTitleBar.showRightView(!mIsNew);
        mForbidTitleView = findViewById(R.id.forbid_title_view);
        mForbidTitleView.setDesc(mForbidItem.name);


        // Helpers must be built after mForbidItem is settled, since each takes its Period at
        // construction.
        mMorningHelper = new TimePeriodHelper(findViewById(R.id.morning_period_view), this, mForbidItem.morning, R.string.kidswatch_morning_forbid_time);
        mAfternoonHelper = new TimePeriodHelper(findViewById(R.id.afternoon_period_view), this, mForbidItem.afternoon, R.string.kidswatch_afternoon_forbid_time);
        mNightHelper = new TimePeriodHelper(findViewById(R.id.night_period_view), this, mForbidItem.evening, R.string.kidswatch_night_forbid_time);
        mRepeatView = findViewById(R.id.repeat_view);
        // The description width cap is set to Integer.MAX_VALUE so the weekday text view gets no
        // narrower limit.
        mRepeatView.setDescTvMaxWidth(Integer.MAX_VALUE);
        mRepeatView.setDesc(TimeUtils.getLoopText(mForbidItem.weeks, this));
        mSaveTv = findViewById(R.id.save_tv);

        mForbidTitleView.setOnClickListener(this);
        mRepeatView.setOnClickListener(this);
        mSaveTv.setOnClickListener(this);
        CommonBottomMarginUtil.setBottomMargin(this, mSaveTv);
    }

    @Override
    public void onClick(View view) {
        // Every way out of this method calls onClickEventExit, including the early returns, so
        // each enter call is paired.
        NBSActionInstrumentation.onClickEventEnter(view);
        // Taps that come too soon after the previous one are dropped.
        if (SystemUtils.isFastDoubleClick()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (view.getId() == R.id.forbid_title_view) {
            mEditNameDialog = new CommonEditDialog.EditBuilder(this)
                    .title(R.string.kidswatch_name)
                    .msg(mForbidItem.name)
                    .negativeButton(R.string.kidswatch_common_ui_cancel, v -> {
                        NBSActionInstrumentation.onClickEventEnter(v);
                        NBSActionInstrumentation.onClickEventExit();
                    })
                    .positiveButton(R.string.kidswatch_common_ui_confirm, name -> {
                        // 防止点击太快多次触发确定回调
                        if (SystemUtils.isFastDoubleClick()) {
                            return;
                        }
                        // Empty names, then names with illegal symbols, are rejected with a toast
                        // and the dialog stays open, because editNameInternal, which dismisses it,
                        // is not reached.
                        if (TextUtils.isEmpty(name)) {
                            SystemUtils.showToast(SystemServiceManager.getAppContext(), R.string.kidswatch_pls_enter_forbid_title);
                            return;
                        }
                        if (StringUtils.isNameSymbolIllegal(name)) {
                            SystemUtils.showToast(SystemServiceManager.getAppContext(), R.string.kidswatch_illegal_input_tips);
                            return;
                        }
                        editNameInternal(name);
                    }).build();
            mEditNameDialog.show();
        } else if (view.getId() == R.id.repeat_view) {
            new WeekSelectDialog.WeekBuilder(this)
                    .title(R.string.kidswatch_forbid_time_setting)
                    .data(mForbidItem.weeks)
                    .negativeButton(R.string.kidswatch_common_ui_cancel, v -> {
                        NBSActionInstrumentation.onClickEventEnter(v);
                        NBSActionInstrumentation.onClickEventExit();
                    })
                    .positiveButton(R.string.kidswatch_common_ui_confirm, list -> {
                        // The chosen days replace weeks on the entry at once, but they are only
                        // stored when save is pressed.
                        mForbidItem.weeks = list;
                        mRepeatView.setDesc(TimeUtils.getLoopText(list, this));
                    }).build().show();
        } else if (view.getId() == R.id.save_tv) {
            // At least one day is required before any period is checked.
            if (ArrayUtils.isEmpty(mForbidItem.weeks)) {
                SystemUtils.showToast(SystemServiceManager.getAppContext(), R.string.kidswatch_illegal_repeat_time);
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            // Periods are checked and copied in the order morning, afternoon, evening; if a later
            // one fails, the earlier ones are already written into mForbidItem but nothing is
            // sent.
            if (!mMorningHelper.isTimeValid()) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            // The period may be null for the fallback entry, so it is created before the helper
            // values are copied into it.
            if (mForbidItem.morning == null) {
                mForbidItem.morning = new ClassForbidItem.Period();
            }
            mForbidItem.morning.enable = mMorningHelper.getEnable();
            // Start and end are copied only for an enabled period; a disabled one keeps its
            // previous times.
            if (mMorningHelper.getEnable()) {
                mForbidItem.morning.start = mMorningHelper.getStartTime();
                mForbidItem.morning.end = mMorningHelper.getEndTime();
            }

            if (!mAfternoonHelper.isTimeValid()) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            if (mForbidItem.afternoon == null) {
                mForbidItem.afternoon = new ClassForbidItem.Period();
            }
            mForbidItem.afternoon.enable = mAfternoonHelper.getEnable();
            if (mAfternoonHelper.getEnable()) {
                mForbidItem.afternoon.start = mAfternoonHelper.getStartTime();
                mForbidItem.afternoon.end = mAfternoonHelper.getEndTime();
            }

            if (!mNightHelper.isTimeValid()) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            if (mForbidItem.evening == null) {
                mForbidItem.evening = new ClassForbidItem.Period();
            }
            mForbidItem.evening.enable = mNightHelper.getEnable();
            if (mNightHelper.getEnable()) {
                mForbidItem.evening.start = mNightHelper.getStartTime();
                mForbidItem.evening.end = mNightHelper.getEndTime();
            }

            // The whole list goes out as one JSON string under the time-list key, so the stored
            // list is replaced rather than merged.
            WatchSettingsHelper.getInstance().updateSettings("watch://settings/limited/time_list",
                    JSON.toJSONString(mAllForbidItems), new WatchSettingsHelper.OnUpdateSettingListener() {
                        @Override
                        public void updateResult(boolean success) {
                            if (success) {
                                SystemUtils.showToast(SystemServiceManager.getAppContext(), R.string.kidswatch_save_success);
                                // 通知刷新界面
                                EventBus.getDefault().post(new ForbidEvent.RefreshEvent());
                                // Only a newly created entry triggers the extra notify call, with
                                // code 3 and the entry name or an empty string.
                                if (mIsNew) {
                                    WatchSettingsHelper.getInstance().notifySetting("watch://settings/limited/time_list",
                                            3, TextUtils.isEmpty(mForbidItem.name) ? "" : mForbidItem.name);
                                }
                                // The page closes only on success; a failed save leaves it open
                                // with a toast so the user can try again.
                                finish();
                            } else {
                                SystemUtils.showToast(SystemServiceManager.getAppContext(), R.string.kidswatch_save_fail);
                            }
                        }
                    });
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Called from the name dialog's confirm callback after the checks pass; it updates the row
     * text and the entry name, then closes the dialog.
     */
    private void editNameInternal(String msg) {
        if (mEditNameDialog != null) {
            mForbidTitleView.setDesc(msg);
            mForbidItem.name = msg;
            mEditNameDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps an open dialog from outliving the activity window.
        if (mEditNameDialog!=null){
            mEditNameDialog.dismiss();
        }
    }

    @Override
    public void onRightClick() {
        super.onRightClick();
        // Fast repeat taps don't open a second delete dialog.
        if (SystemUtils.isFastDoubleClick()) {
            return;
        }
        new CommonDialog.CommonBuilder(this)
                .title(R.string.kidswatch_delete_dialog_title)
                .message(R.string.kidswatch_class_forbid_delete_desc)
                .negativeButtonTextColor(getColor(R.color.magic_dialog_alert_button_text))
                .negativeButton(R.string.kidswatch_common_ui_cancel, view -> {
                    NBSActionInstrumentation.onClickEventEnter(view);
                    NBSActionInstrumentation.onClickEventExit();
                })
                .positiveButtonTextColor(getColor(R.color.kidswatch_alert_btn_text_color))
                .positiveButton(R.string.kidswatch_delete, view -> {
                    NBSActionInstrumentation.onClickEventEnter(view);
                    // ClassForbidItem does not override equals, so remove drops this exact object
                    // before the rest of the list is serialized.
                    mAllForbidItems.remove(mForbidItem);
                    WatchSettingsHelper.getInstance().updateSettings("watch://settings/limited/time_list",
                            JSON.toJSONString(mAllForbidItems), success -> {
                                if (success) {
                                    SystemUtils.showToast(SystemServiceManager.getAppContext(), R.string.kidswatch_delete_success);
                                    // 通知刷新界面
                                    EventBus.getDefault().post(new ForbidEvent.RefreshEvent());
                                    finish();
                                    // finish only schedules the close, so mForbidItem.name is
                                    // still readable for the notify call with code 4.
                                    WatchSettingsHelper.getInstance().notifySetting("watch://settings/limited/time_list",
                                            4, TextUtils.isEmpty(mForbidItem.name) ? "" : mForbidItem.name);
                                } else {
                                    SystemUtils.showToast(SystemServiceManager.getAppContext(), R.string.kidswatch_delete_fail);
                                }
                            });
                    NBSActionInstrumentation.onClickEventExit();
                }).build().show();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Touches are reported to the gesture instrumentation before normal dispatch.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // This and the other lifecycle overrides below wrap the superclass call in matching begin
        // and end instrumentation calls.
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
        // Stop makes a single instrumentation call before the superclass stop, with no end call.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }
}
