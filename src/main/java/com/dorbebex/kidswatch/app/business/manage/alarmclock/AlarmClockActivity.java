/*
 * Shows the watch's alarm list and sends changes back to the watch. When device info arrives,
 * onGetDetailDeviceInfo reads the maximum count and the alarms from WatchSettingsHelper into
 * mAlarmClockBeans, and notifyDataChange shows either the list or an empty view. A RefreshEvent
 * from EventBus reruns that same load. Tapping a row or the add button opens
 * AlarmClockEditActivity, with either the row index or an "is_new" flag. Switch toggles in the
 * adapter trigger a debounced upload of the whole list as JSON.
 */
package com.dorbebex.kidswatch.app.business.manage.alarmclock;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.widget.CommonBottomMarginUtil;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.setting.WatchSettingsHelper;
import com.dorbebex.kidswatch.app.common.util.ArrayUtils;
import com.dorbebex.kidswatch.app.common.util.SystemUtils;
import com.dorbebex.kidswatch.app.core.activity.WatchPreloadSettingsActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 闹钟设置
 */
@Route(path = "/kidswatch/AlarmClockActivity")
public class AlarmClockActivity extends WatchPreloadSettingsActivity implements View.OnClickListener {
    private static final String TAG = "AlarmClockActivity";

    private View mNormalView;
    private View mButtonsView;
    private RecyclerView mAlarmClockRv;
    private View mEmptyView;
    private TextView mMaxNumTipsTv;
    private View mAddTv;

    private AlarmClockAdapter mAdapter;

    private final List<AlarmClockBean> mAlarmClockBeans = new ArrayList<>();
    /**
     * Holds 10 only until onGetDetailDeviceInfo replaces it with the watch's limit; both the
     * add-button state and the onClick guard compare the list size against it.
     */
    private int mMaxNum = 10;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Serializes the whole current mAlarmClockBeans list to JSON and writes it under the
     * alarm-list settings key, so each upload sends every alarm rather than only the changed one.
     */
    private final Runnable mDelayUpdateRunnable = new Runnable() {
        @Override
        public void run() {
            WatchSettingsHelper.getInstance().updateSettings("watch://settings/alarm/list", JSON.toJSONString(mAlarmClockBeans), null);
        }
    };

    @Override
    public int getCommonLoadingWidgetId() {
        return R.id.loading;
    }

    @Override
    public int getLayoutId() {
        return R.layout.kidswatch_alarm_clock_activity;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        mAlarmClockRv = view.findViewById(R.id.alarm_clock_rv);
        mEmptyView = view.findViewById(R.id.empty_view);

        mAlarmClockRv.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no data; notifyDataChange hands it mAlarmClockBeans once there is at least
        // one alarm.
        mAdapter = new AlarmClockAdapter(null);
        mAlarmClockRv.setAdapter(mAdapter);

        mMaxNumTipsTv = view.findViewById(R.id.max_num_tips_tv);
        mAddTv = view.findViewById(R.id.add_tv);
        mAddTv.setOnClickListener(this);
        CommonBottomMarginUtil.adjustBottomMargin(this, mAddTv);
        mAdapter.setOuterListener(new AlarmClockAdapter.OuterListener() {
            @Override
            public void onLongClicked(int pos, View anchorView) {

            }

            @Override
            public void onClickItem(int pos) {
                Intent intent = new Intent(AlarmClockActivity.this, AlarmClockEditActivity.class);
                // The adapter position of the tapped row is passed as the alarm index for the edit
                // screen.
                intent.putExtra("alarm_clock_bean_index", pos);
                IntentHelper.startActivitySafe(AlarmClockActivity.this, intent, TAG);
            }

            @Override
            public void onDataChanged() {
                // Debounces switch toggles: each change cancels the pending upload and schedules a
                // new one 100 ms later, so two toggles 50 ms apart produce one upload, 100 ms
                // after the second.
                mHandler.removeCallbacks(mDelayUpdateRunnable);
                mHandler.postDelayed(mDelayUpdateRunnable, 100);
            }
        });
        mNormalView = findViewById(R.id.normal_view);
        mButtonsView = findViewById(R.id.buttons_view);
    }

    @Override
    public boolean needEventBus() {
        return true;
    }

    @Override
    public void onClick(View v) {
        if (SystemUtils.isFastDoubleClick()) {
            return;
        }
        int viewId = v.getId();
        if (viewId == R.id.add_tv) {
            // Repeats the limit check even though notifyDataChange disables the button; with a
            // limit of 10 and 10 alarms, the click does nothing.
            if (ArrayUtils.getSize(mAlarmClockBeans) >= mMaxNum) {
                return;
            }
            Intent intent = new Intent(this, AlarmClockEditActivity.class);
            // Marks the edit screen as creating an alarm, in place of the index passed for an
            // existing row.
            intent.putExtra("is_new", true);
            IntentHelper.startActivitySafe(this, intent, TAG);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any upload still waiting in the 100 ms window, so the runnable does not run after
        // the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onGetDetailDeviceInfo() {
        // Shows the content that onStartLoading hid while the data loaded.
        mNormalView.setVisibility(View.VISIBLE);
        mButtonsView.setVisibility(View.VISIBLE);
        mLoadingView.onSuccess();
        mIsLoading = false;

        // The limit is read before notifyDataChange runs, so the tips text and button state use
        // the watch's value.
        mMaxNum = WatchSettingsHelper.getInstance().getMaxAlarmClocksNum();
        List<AlarmClockBean> alarmClocks = WatchSettingsHelper.getInstance().getAlarmClocks();
        // Replaces the list contents rather than appending, so a refresh never duplicates alarms;
        // a null or empty result leaves the list empty and shows the empty view.
        mAlarmClockBeans.clear();
        if (!ArrayUtils.isEmpty(alarmClocks)) {
            mAlarmClockBeans.addAll(alarmClocks);
        }
        notifyDataChange();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(AlarmClockEvent.RefreshEvent event) {
        // Reloads through the same path as the first load, on the main thread, because the views
        // are touched directly.
        onGetDetailDeviceInfo();
    }

    @Override
    public void onStartLoading() {
        mNormalView.setVisibility(View.GONE);
        mButtonsView.setVisibility(View.GONE);
    }

    private void notifyDataChange() {
        // When the list is empty, only visibility changes; the adapter is not given the empty list
        // because the list view is hidden.
        if (ArrayUtils.isEmpty(mAlarmClockBeans)) {
            mEmptyView.setVisibility(View.VISIBLE);
            mMaxNumTipsTv.setVisibility(View.GONE);
            mAlarmClockRv.setVisibility(View.GONE);
        } else {
            mEmptyView.setVisibility(View.GONE);
            mMaxNumTipsTv.setVisibility(View.VISIBLE);
            mAlarmClockRv.setVisibility(View.VISIBLE);
            mAdapter.setData(mAlarmClockBeans);
        }

        // The plural form is chosen by the maximum; the format arguments are the maximum, then the
        // current count passed twice.
        mMaxNumTipsTv.setText(getResources().getQuantityString(R.plurals.kidswatch_alarm_clock_max_count_tips, mMaxNum, mMaxNum, ArrayUtils.getSize(mAlarmClockBeans), ArrayUtils.getSize(mAlarmClockBeans)));

        // Reaching the limit dims the add button to 30% and disables it, for example 10 of 10
        // alarms; below the limit it is fully opaque and enabled.
        if (ArrayUtils.getSize(mAlarmClockBeans) >= mMaxNum) {
            mAddTv.setAlpha(0.3f);
            mAddTv.setEnabled(false);
        } else {
            mAddTv.setAlpha(1f);
            mAddTv.setEnabled(true);
        }
    }
}
