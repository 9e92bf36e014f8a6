package com.dorbebex.kidswatch.app.business.manage.guard;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.widget.CommonBottomMarginUtil;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.manage.guard.adapter.WatchHolidayGuardAdapter;
import com.dorbebex.kidswatch.app.business.manage.guard.bean.WatchHolidayAreaBean;
import com.dorbebex.kidswatch.app.business.manage.guard.event.WatchHolidayGuardEvent;
import com.dorbebex.kidswatch.app.business.setting.WatchSettingsHelper;
import com.dorbebex.kidswatch.app.business.sports.SportsUtils;
import com.dorbebex.kidswatch.app.common.adapter.CommonRecyclerAdapter;
import com.dorbebex.kidswatch.app.common.util.DateUtils;
import com.dorbebex.kidswatch.app.common.util.SystemUtils;
import com.dorbebex.kidswatch.app.core.activity.TitleBarBaseActivity;
import com.dorbebex.kidswatch.app.core.util.TimeUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
@Route(path = "/kidswatch/WatchHolidayGuardActivity")
public class WatchHolidayGuardActivity extends TitleBarBaseActivity
        implements View.OnClickListener, CommonRecyclerAdapter.ItemClickListener<WatchHolidayAreaBean> {
    private static final String TAG = "WatchHolidayGuardActivity";
    private View mAddTv;
    private LinearLayout mGuardEmptyLl;
    private RecyclerView mHolidayGuardRcv;
    /**
     * The one list that the event handler changes, the adapter shows and the add button's limit
     * check reads.
     */
    private List<WatchHolidayAreaBean> mGuardHolidayDataList;
    private WatchHolidayGuardAdapter mAdapter;
    /**
     * Set on each row tap and used by the EDIT and DELETE branches to find which entry to replace
     * or remove.
     */
    private int mCurrentSelectIndex;

    @Override
    public int getLayoutId() {
        return R.layout.kidswatch_activity_watch_holiday_guard;
    }

    @Override
    public void initData() {
        super.initData();
        mAdapter = new WatchHolidayGuardAdapter(null);
        mAdapter.setItemClickListener(this);
        mHolidayGuardRcv.setAdapter(mAdapter);
        mGuardHolidayDataList = WatchSettingsHelper.getInstance().getGuardHolidayDataList();
        // Only the empty case changes visibility here; with stored entries the layout's own
        // visibility applies.
        if (mGuardHolidayDataList.size() <= 0) {
            mGuardEmptyLl.setVisibility(View.VISIBLE);
            mHolidayGuardRcv.setVisibility(View.GONE);
        }
        mAdapter.setData(mGuardHolidayDataList);
    }

    @Override
    public void initView(View contentView, Bundle savedInstanceState) {
        super.initView(contentView, savedInstanceState);
        mGuardEmptyLl = findViewById(R.id.ll_guard_empty);
        mAddTv = findViewById(R.id.tv_add);
        mHolidayGuardRcv = findViewById(R.id.rcv_holiday_guard);
        mHolidayGuardRcv.setLayoutManager(new LinearLayoutManager(this));
        mAddTv.setOnClickListener(this);
        CommonBottomMarginUtil.adjustBottomMargin(this, mAddTv);
    }

    @Override
    public boolean needEventBus() {
        return true;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        if (SystemUtils.isFastDoubleClick()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (v.getId() == R.id.tv_add) {
            // At 10 stored areas the toast shows the limit and the editor is not opened; the early
            // return still calls onClickEventExit to keep the enter and exit calls paired.
            if (mGuardHolidayDataList.size() >= 10) {
                SystemUtils.showToast(this, SportsUtils.formatStr(
                        getString(R.string.kidswatch_holiday_guard_max_desc), 10));
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            IntentHelper.startActivitySafe(this, new Intent(this, WatchHolidayGuardEditActivity.class), TAG);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onCreate(Bundle bundle) {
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
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    @Override
    public void onItemClick(View view, int pos, WatchHolidayAreaBean item) {
        if (SystemUtils.isFastDoubleClick()) {
            return;
        }
        // Recorded before the editor opens, because the edit and delete events rely on this index
        // rather than carrying one.
        mCurrentSelectIndex = pos;
        Intent intent = new Intent(this, WatchHolidayGuardEditActivity.class);
        intent.putExtra("WatchHolidayAreaBean", item);
        IntentHelper.startActivitySafe(this, intent, TAG);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHolidayGuardEditEvent(WatchHolidayGuardEvent.HolidayGuardEditEvent holidayGuardEditEvent) {
        // A newly added area starts enabled only if it has a non-empty wifi value; its date is
        // then derived and it is appended to the end.
        if (holidayGuardEditEvent.holidayGuardType == WatchHolidayGuardEditActivity.HolidayGuardType.ADD) {
            WatchHolidayAreaBean watchHolidayAreaBean = holidayGuardEditEvent.watchHolidayAreaBean;
            watchHolidayAreaBean.setEnable(!TextUtils.isEmpty(watchHolidayAreaBean.getWifi()));
            setDate(watchHolidayAreaBean);
            mGuardHolidayDataList.add(watchHolidayAreaBean);
        } else if (holidayGuardEditEvent.holidayGuardType == WatchHolidayGuardEditActivity.HolidayGuardType.EDIT) {
            // An edit keeps whatever enable flag the event's bean carries and replaces the entry
            // at the index tapped last.
            WatchHolidayAreaBean watchHolidayAreaBean = holidayGuardEditEvent.watchHolidayAreaBean;
            setDate(watchHolidayAreaBean);
            mGuardHolidayDataList.set(mCurrentSelectIndex, watchHolidayAreaBean);
        } else if (holidayGuardEditEvent.holidayGuardType == WatchHolidayGuardEditActivity.HolidayGuardType.DELETE) {
            mGuardHolidayDataList.remove(mCurrentSelectIndex);
        }
        // Unlike initData, visibility is set both ways here, so the list reappears after the first
        // add and the empty panel returns after the last delete.
        if (mGuardHolidayDataList.size() <= 0) {
            mGuardEmptyLl.setVisibility(View.VISIBLE);
            mHolidayGuardRcv.setVisibility(View.GONE);
        } else {
            mGuardEmptyLl.setVisibility(View.GONE);
            mHolidayGuardRcv.setVisibility(View.VISIBLE);
        }
        mAdapter.setData(mGuardHolidayDataList);
        // The list is saved after every event, with no result listener, including an event whose
        // type matches none of the three branches.
        WatchSettingsHelper.getInstance().updateSettings("watch://settings/guard/holiday/arealist",
                JSON.toJSONString(mGuardHolidayDataList), null);

    }

    // Only enabled, non-repeating entries carry a date: today if the start time is still ahead, else tomorrow
    private void setDate(WatchHolidayAreaBean watchHolidayAreaBean) {
        if (!watchHolidayAreaBean.isEnable()) {
            watchHolidayAreaBean.setDate("");
            return;
        }
        // The weeks value is turned into display text and compared with the localized "not repeat"
        // string; any other text means the area repeats, and its date is cleared.
        String weekStr = TimeUtils.getLoopTextWithNoRepeat(watchHolidayAreaBean.getWeeks(), this);
        if (!TextUtils.equals(weekStr, getString(R.string.kidswatch_not_repeat))) {
            watchHolidayAreaBean.setDate("");
            return;
        }
        // The current time is compared with the milliseconds TimeUtils.getTime returns for the
        // start time; when the two are equal, tomorrow's date is used.
        if (System.currentTimeMillis() < TimeUtils.getTime(watchHolidayAreaBean.getStartTime())) {
            watchHolidayAreaBean.setDate(DateUtils.getTodayDateStr());
        } else {
            watchHolidayAreaBean.setDate(DateUtils.getTomorrowDateStr());
        }
    }
}
