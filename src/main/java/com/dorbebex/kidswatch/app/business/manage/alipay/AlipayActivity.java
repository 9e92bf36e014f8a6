/*
 * Runs the screen for the watch's payment setting: a master switch, a row that opens a configured
 * binding URL, and a list of forbidden time windows. initData reads the item limit and the enable
 * flag from WatchSettingsHelper, wires the switch, then calls refreshList to fill the adapter with
 * the stored windows plus a trailing add row. Tapping a window opens AlipayForbidEditActivity with
 * its index, and tapping the add row opens it as new unless the limit is reached; a RefreshEvent
 * reloads the list. The beans in mAlipayForbidBeans are the same objects the adapter's switches
 * edit, so a row toggle changes them in place and schedules a delayed save of the whole list.
 */
package com.dorbebex.kidswatch.app.business.manage.alipay;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.hihonor.magichome.utils.IntentHelper;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.setting.WatchSettingsHelper;
import com.dorbebex.kidswatch.app.common.ui.view.CommonSettingView;
import com.dorbebex.kidswatch.app.common.ui.view.CommonSwitchView;
import com.dorbebex.kidswatch.app.common.util.ArrayUtils;
import com.dorbebex.kidswatch.app.common.util.SystemServiceManager;
import com.dorbebex.kidswatch.app.common.util.SystemUtils;
import com.dorbebex.kidswatch.app.core.activity.TitleBarBaseActivity;
import com.dorbebex.kidswatch.app.core.device.WatchConfigManager;
import com.dorbebex.kidswatch.app.core.device.bean.WatchConfig;
import com.dorbebex.kidswatch.app.core.util.ViewUtils;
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

/**
 * 支付宝页面
 */
@Route(path = "/kidswatch/AlipayActivity")
@NBSInstrumented
public class AlipayActivity extends TitleBarBaseActivity {
    /**
     * Passed as the tag argument to every startActivitySafe call here.
     */
    private static final String TAG = "AlipayActivity";

    /**
     * 支付宝开关
     */
    private CommonSwitchView mAlipaySwitchView;

    /**
     * 支付宝绑定
     */
    private CommonSettingView mAlipayBindView;

    /**
     * 提示文字
     */
    private TextView mTipsTv;

    /**
     * 支付宝禁用列表
     */
    private RecyclerView mAlipayForbidRv;

    /**
     * 支付宝禁用列表适配器
     */
    private AlipayForbidAdapter mAdapter;

    /**
     * 支付宝禁用项数据源
     */
    private final List<AlipayForbidBean> mAlipayForbidBeans = new ArrayList<>();

    /**
     * 支付宝禁用最大限制数量
     */
    private int mMaxNum = 10;

    /**
     * Mirrors the master switch and is written only by displayInfoView; while false, item taps are
     * ignored and the adapter greys its rows.
     */
    private boolean mEnabled = true;

    /**
     * 延后更新Runnable
     */
    private final Runnable mDelayUpdateRunnable = new Runnable() {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        @Override
        public void run() {
            NBSRunnableInstrumentation.preRunMethod(this);
            // Saves the whole list as one JSON value. The add row is never saved because
            // refreshList puts it only in the adapter's copy, not in mAlipayForbidBeans.
            WatchSettingsHelper.getInstance().updateSettings("watch://settings/alipay/time_list",
                JSON.toJSONString(mAlipayForbidBeans), null);
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    };

    /**
     * Uses the main looper so the debounce's removeCallbacks and postDelayed share one queue with
     * UI code; onDestroy clears it so a pending save does not run after the activity is gone.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    public int getLayoutId() {
        return R.layout.kidswatch_alipay_activity;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        mAlipaySwitchView = (CommonSwitchView) view.findViewById(R.id.alipay_switch_view);
        mAlipayBindView = (CommonSettingView) view.findViewById(R.id.alipay_bind_view);
        mTipsTv = (TextView) view.findViewById(R.id.tips_tv);

        mAlipayForbidRv = (RecyclerView) view.findViewById(R.id.alipay_forbid_rv);
        mAlipayForbidRv.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no data; refreshList supplies the rows during initData.
        mAdapter = new AlipayForbidAdapter(null);
        mAlipayForbidRv.setAdapter(mAdapter);

        mAlipayBindView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                // Rapid repeat taps are dropped; the exit hook is called before returning so every
                // enter hook is paired with an exit.
                if (SystemUtils.isFastDoubleClick()) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }

                // 通过配置的地址唤起支付宝界面
                WatchConfig watchConfig = WatchConfigManager.get().getConfig();
                // With no config loaded the tap does nothing; otherwise the configured URL is
                // opened as a VIEW intent.
                if (watchConfig != null) {
                    String alipayUrl = watchConfig.alipayUrl;
                    IntentHelper.startActivitySafe(AlipayActivity.this,
                            new Intent(Intent.ACTION_VIEW, Uri.parse(alipayUrl)), TAG);
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        mAdapter.setOuterListener(new AlipayForbidAdapter.OuterListener() {
            @Override
            public void onDataChanged() {
                // Debounces row switch changes: each flip cancels the pending save and schedules a
                // new one 100 ms later, so three flips within 100 ms produce a single write.
                mHandler.removeCallbacks(mDelayUpdateRunnable);
                mHandler.postDelayed(mDelayUpdateRunnable, 100L);
            }
        });

        mAdapter.setItemClickListener((itemView, position, item) -> {
            if (SystemUtils.isFastDoubleClick()) {
                return;
            }

            if (item == null) {
                return;
            }

            // While the master switch is off, taps on both kinds of rows do nothing.
            if (!mEnabled) {
                return;
            }

            // Normal rows come first and in the same order as mAlipayForbidBeans, so the adapter
            // position is also the index into the stored list.
            if (item.manualAddAdapterType == AlipayForbidAdapter.TYPE_NORMAL) {
                Intent intent = new Intent(AlipayActivity.this, AlipayForbidEditActivity.class);
                intent.putExtra("alipay_forbid_bean_index", position);
                IntentHelper.startActivitySafe(AlipayActivity.this, intent, TAG);
            } else {
                // The limit is checked only when adding; with mMaxNum 10 and 10 stored windows the
                // add row shows a toast instead of opening the editor.
                if (isUpToLimit()) {
                    SystemUtils.showToast(SystemServiceManager.getAppContext(),
                        R.string.kidswatch_alipay_forbid_up_to_limit);
                    return;
                }
                Intent intent = new Intent(AlipayActivity.this, AlipayForbidEditActivity.class);
                intent.putExtra("is_new", true);
                IntentHelper.startActivitySafe(AlipayActivity.this, intent, TAG);
            }
        });
    }

    /**
     * Reloads the stored windows; a null or empty result leaves the list empty, and the appended
     * add row means the adapter always has at least one row.
     */
    private void refreshList() {
        // 刷新列表信息
        List<AlipayForbidBean> alipayForbidBeans = WatchSettingsHelper.getInstance().getAlipayForbidItems();
        mAlipayForbidBeans.clear();
        if (!ArrayUtils.isEmpty(alipayForbidBeans)) {
            mAlipayForbidBeans.addAll(alipayForbidBeans);
        }

        AlipayForbidBean bean = new AlipayForbidBean();
        bean.manualAddAdapterType = AlipayForbidAdapter.TYPE_TAIL;
        // The adapter gets a copy so the add row never enters mAlipayForbidBeans, which is what is
        // counted against the limit and saved.
        List<AlipayForbidBean> adapterData = new ArrayList<>(mAlipayForbidBeans);
        adapterData.add(bean);
        mAdapter.setData(adapterData);
    }

    @Override
    public void initData() {
        super.initData();
        try {
            // Replaces the default limit of 10 with the stored maximum.
            mMaxNum = WatchSettingsHelper.getInstance().getMaxAlipayForbidNum();
            // The switch is on only when the stored value is exactly "1". Any exception in this
            // block is swallowed, and the steps after it (listener, info state, list) are then
            // skipped.
            boolean enable = "1".equals(WatchSettingsHelper.getInstance().getSettingsBean(
                "watch://settings/alipay/enable").getValue());
            // The state is set before the listener below is attached, so this initial value does
            // not reach that listener and is not written back.
            mAlipaySwitchView.setIsChecked(enable);

            mAlipaySwitchView.setSwitchCheckedChangeListener((buttonView, isChecked) -> {
                // 开关改变就直接更新数据
                WatchSettingsHelper.getInstance().updateSettings(
                        "watch://settings/alipay/enable",
                    isChecked ? "1" : "0", null);
                displayInfoView(isChecked);
            });

            displayInfoView(enable);

            refreshList();
        } catch (Exception e) {
        }
    }

    private boolean isUpToLimit() {
        // Uses >=, so adding is refused as soon as the count equals mMaxNum.
        return ArrayUtils.getSize(mAlipayForbidBeans) >= mMaxNum;
    }

    /**
     * Applies the master switch state to the bind row, list, tips and adapter;
     * notifyDataSetChanged makes every row rebind and pick up the new enabled flag.
     */
    private void displayInfoView(boolean isOpen) {
        if (isOpen) {
            mAlipayBindView.setEnabled(true);
            mAlipayForbidRv.setEnabled(true);
            mTipsTv.setAlpha(1.0f);
            mEnabled = true;
        } else {
            mAlipayBindView.setEnabled(false);
            mAlipayForbidRv.setEnabled(false);
            mTipsTv.setAlpha(ViewUtils.NORMAL_DISABLE_ALPHA);
            mEnabled = false;
        }
        mAdapter.setEnabled(mEnabled);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean needEventBus() {
        return true;
    }

    @Override
    public void onCreate(Bundle bundle) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Delivered on the main thread because refreshList updates the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(AlipayEvent.RefreshEvent event) {
        refreshList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending debounced save together with other queued messages.
        mHandler.removeCallbacksAndMessages(null);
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

}
