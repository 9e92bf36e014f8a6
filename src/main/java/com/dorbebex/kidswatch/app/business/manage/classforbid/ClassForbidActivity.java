/*
 * Shows the watch's class-time restriction entries along with the allow-contact and
 * exclude-holiday switches, and opens the detail screen to edit an entry or add one. When the base
 * activity reports device info, onGetDetailDeviceInfo reads the limit, both switch states and the
 * entry list from WatchSettingsHelper into mForbidItems. It then hands that list to the adapter.
 * Switch toggles from the adapter's rows are debounced through mHandler and written back as one
 * JSON list under the time_list key. An EventBus refresh event reruns the whole load.
 */
package com.dorbebex.kidswatch.app.business.manage.classforbid;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.widget.CommonBottomMarginUtil;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.setting.WatchSettingsHelper;
import com.dorbebex.kidswatch.app.common.ui.view.CommonSwitchView;
import com.dorbebex.kidswatch.app.common.util.ArrayUtils;
import com.dorbebex.kidswatch.app.common.util.SystemUtils;
import com.dorbebex.kidswatch.app.core.activity.WatchPreloadSettingsActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
@Route(path = "/kidswatch/ClassForbidActivity")
public class ClassForbidActivity extends WatchPreloadSettingsActivity implements View.OnClickListener {
    private String TAG = "ClassForbidActivity";
    private View mAddTv;
    private ClassForbidAdapter mAdapter;
    private RecyclerView mForbidRv;
    /**
     * Holds the entries loaded in onGetDetailDeviceInfo; notifyDataChange hands it to the adapter
     * and the delayed runnable serializes it.
     */
    private final List<ClassForbidItem> mForbidItems = new ArrayList<>();
    /**
     * Stays 10 until onGetDetailDeviceInfo replaces it with the device's limit; both the add click
     * and notifyDataChange compare the list size against it.
     */
    private int mMaxNum = 10;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Writes the whole list as one JSON string, so any single change rewrites every entry stored
     * under that key.
     */
    private final Runnable mDelayUpdateRunnable = new Runnable() {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        @Override
        public void run() {
            NBSRunnableInstrumentation.preRunMethod(this);
            WatchSettingsHelper.getInstance().updateSettings("watch://settings/limited/time_list", JSON.toJSONString(
                    mForbidItems), null);
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    };
    private CommonSwitchView mContactParentView;
    private CommonSwitchView mHolidayView;
    private View mNormalView;
    private View mButtonsView;

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        NBSGestureInstrument.dispatchTouchEvent(motionEvent);
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    public int getCommonLoadingWidgetId() {
        return R.id.loading;
    }

    @Override
    public int getLayoutId() {
        return R.layout.kidswatch_class_forbid_activity;
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);
        mContactParentView = findViewById(R.id.contract_parents_view);
        mHolidayView = findViewById(R.id.holiday_switch_view);
        mAddTv = findViewById(R.id.add_tv);
        mAddTv.setOnClickListener(this);
        mForbidRv = findViewById(R.id.forbid_time_rv);
        //使用自定义适配器
        mAdapter = new ClassForbidAdapter(null);
        mForbidRv.setLayoutManager(new LinearLayoutManager(this));
        mForbidRv.setAdapter(mAdapter);
        mNormalView = findViewById(R.id.normal_view);
        mButtonsView = findViewById(R.id.buttons_view);

        mAdapter.setOuterListener(new ClassForbidAdapter.OuterListener() {
            @Override
            public void onDataChanged() {
                // Dropping the pending write before reposting debounces changes: three toggles
                // within 100 ms lead to a single write of the final list.
                mHandler.removeCallbacks(mDelayUpdateRunnable);
                mHandler.postDelayed(mDelayUpdateRunnable, 100);
            }

            @Override
            public void onClickItem(int position) {
                Intent intent = new Intent(ClassForbidActivity.this, ClassForbidDetailActivity.class);
                // The clicked adapter position is sent as the entry index, whereas the add path
                // sends is_new instead.
                intent.putExtra("forbid_item_index", position);
                IntentHelper.startActivitySafe(ClassForbidActivity.this, intent, TAG);
            }

            @Override
            public void onLongClicked(int position, View view) {

            }
        });
    CommonBottomMarginUtil.setBottomMargin(this, mAddTv);
    }

    @Override
    public boolean needEventBus() {
        return true;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // Each return path calls onClickEventExit so every enter call is paired with an exit.
        if (SystemUtils.isFastDoubleClick()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (v.getId() == R.id.add_tv) {
            // Dimming the add button in notifyDataChange does not disable it, so this check is
            // what stops adding. With a limit of 10 and 10 entries, a toast shows the limit and no
            // screen opens.
            if (ArrayUtils.getSize(mForbidItems) >= mMaxNum) {
                SystemUtils.showToast(this, getResources().getQuantityString(R.plurals.kidswatch_class_forbid_max_count_tips, mMaxNum, mMaxNum));
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            Intent intent = new Intent(this, ClassForbidDetailActivity.class);
            intent.putExtra("is_new", true);
            IntentHelper.startActivitySafe(this, intent, TAG);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Also cancels a debounced list write that is still waiting, so it never reaches
        // updateSettings.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onGetDetailDeviceInfo() {
        // Loading is marked finished and the content shown before any settings are read, so the
        // views stay visible even if a later step throws. The catch then leaves whatever was set
        // before the failing step.
        mLoadingView.onSuccess();
        mIsLoading = false;
        mNormalView.setVisibility(View.VISIBLE);
        mButtonsView.setVisibility(View.VISIBLE);
        try {
        mMaxNum = WatchSettingsHelper.getInstance().getMaxClassForbidNum();
        // Only the string "1" counts as on; any other stored value leaves the switch off.
        boolean isCheck = "1".equals(WatchSettingsHelper.getInstance().getSettingsBean("watch://settings/limited/allow_contact").getValue());
        mContactParentView.setIsChecked(isCheck);
        boolean isHoliday = "1".equals(WatchSettingsHelper.getInstance().getSettingsBean("watch://settings/limited/exclude_holiday").getValue());
        mHolidayView.setIsChecked(isHoliday);
        // Listeners are attached only after the stored states have been applied; each toggle then
        // writes "1" or "0" under the same key it was read from.
        mContactParentView.setSwitchCheckedChangeListener((buttonView, isChecked) -> {
            WatchSettingsHelper.getInstance().updateSettings("watch://settings/limited/allow_contact", isChecked ? "1" : "0", null);
        });
        mHolidayView.setSwitchCheckedChangeListener((buttonView, isChecked) -> {
            WatchSettingsHelper.getInstance().updateSettings("watch://settings/limited/exclude_holiday", isChecked ? "1" : "0", null);
        });
        List<ClassForbidItem> forbidItems = WatchSettingsHelper.getInstance().getClassForbidItems();
        // Clearing before addAll means a null or empty result leaves the list empty rather than
        // keeping stale entries.
        mForbidItems.clear();
        if (!ArrayUtils.isEmpty(forbidItems)) {
            mForbidItems.addAll(forbidItems);
        }
        notifyDataChange();
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(ForbidEvent.RefreshEvent refreshEvent){
        //刷新前先移除节假日开关的监听，再重新加载数据
        mHolidayView.setSwitchCheckedChangeListener(null);
        // Runs on the main thread because the reload touches views; it also attaches a fresh
        // holiday listener.
        onGetDetailDeviceInfo();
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
    public void onStartLoading() {
        // Content and buttons stay hidden until onGetDetailDeviceInfo makes them visible again.
        mNormalView.setVisibility(View.GONE);
        mButtonsView.setVisibility(View.GONE);
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

    /**
     * The alpha only signals the limit visually. With a limit of 10, 10 entries give 0.3 and 9
     * give 1.0.
     */
    private void notifyDataChange() {
        mAdapter.setData(mForbidItems);
        if (ArrayUtils.getSize(mForbidItems) >= mMaxNum) {
            mAddTv.setAlpha(0.3f);
        } else {
            mAddTv.setAlpha(1.0f);
        }
    }
}
