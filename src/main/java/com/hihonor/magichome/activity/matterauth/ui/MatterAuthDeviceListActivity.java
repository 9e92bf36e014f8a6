/*
 * Shows the home's Matter-capable devices in a list and opens a per-device page when one is
 * tapped. initData hands loadDeviceList to a pool thread. That thread reads the home devices and
 * keeps the ones MatterDeviceUtil.hasMatterIdentity accepts. It then posts back to the UI thread
 * to build the adapter, layout manager and divider and fill the list. eventType comes from the
 * launching intent and is checked each time an item is clicked to pick the target page, which
 * receives the tapped Device as the "device" extra.
 */
package com.hihonor.magichome.activity.matterauth.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hihonor.devicemanager.Device;
import com.hihonor.magichome.HonorApplication;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.base.BaseMvvmActivity;
import com.hihonor.magichome.activity.matterauth.adapter.MatterAuthDeviceListAdapter;
import com.hihonor.magichome.base.utils.ThreadPoolManager;
import com.hihonor.magichome.databinding.ActivityMatterAuthDeviceListBinding;
import com.hihonor.magichome.deviceconnecting.utils.MatterDeviceUtil;
import com.hihonor.magichome.devicemanager.data.DeviceProfileManager;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.UiUtil;
import com.hihonor.uikit.hwrecyclerview.widget.HwDividerItemDecoration;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;
import java.util.stream.Collectors;

@NBSInstrumented
public class MatterAuthDeviceListActivity extends BaseMvvmActivity<ActivityMatterAuthDeviceListBinding> {
    /**
     * Created on the UI thread once the filtered list is ready; it stays null when the home has no
     * devices, because loadDeviceList returns before posting anything.
     */
    public MatterAuthDeviceListAdapter adapter;
    /**
     * Chooses where a tapped device leads; 1, the default and the value the menu sends, opens
     * MatterAuthClusterInteractionToolActivity.
     */
    public int eventType = 1;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public int getResId() {
        return R.layout.activity_matter_auth_device_list;
    }

    @Override
    public void initData() {
        // Device loading runs off the main thread; all view work in loadDeviceList is posted back
        // through UiUtil.runOnUiThread.
        ThreadPoolManager.getInstance().execute(this::loadDeviceList);
    }

    @Override
    public void initView() {
        super.initView();
        binding.appBar.setAppBarListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            if (v.getId() == R.id.titlebar_back) {
                finish();
            }
            NBSActionInstrumentation.onClickEventExit();
        });

        // Falls back to the current value, 1, when the intent carries no eventType extra.
        eventType = IntentHelper.getIntSafe(getIntent(), "eventType", eventType);
    }

    private void loadDeviceList() {
        Context context = HonorApplication.getAppContext();
        DeviceProfileManager deviceProfileManager = DeviceProfileManager.getInstance(context);
        final List<Device> devices = deviceProfileManager.getHomeDevices();
        // With null or no home devices the method returns before any adapter or layout manager is
        // attached, so the list shows nothing.
        if (devices == null || devices.isEmpty()) {
            LogUtil.logInfo(TAG, "devices is null");
            return;
        }

        // Filtering runs here on the pool thread, so the UI thread only receives the finished
        // list.
        List<Device> list = devices.stream().filter(MatterDeviceUtil::hasMatterIdentity).collect(Collectors.toList());
        UiUtil.runOnUiThread(MatterAuthDeviceListActivity.this, () -> {
            adapter = new MatterAuthDeviceListAdapter(v -> {
                NBSActionInstrumentation.onClickEventEnter(v);
                Intent intent = new Intent();
                if (eventType == 1) {
                    intent.setClass(MatterAuthDeviceListActivity.this, MatterAuthClusterInteractionToolActivity.class);
                }
                // Relies on each item view's tag holding its Integer adapter position; unboxing a
                // null tag throws NullPointerException and a non-Integer tag throws
                // ClassCastException.
                int position = (int) v.getTag();
                // adapter is read when the click fires, by which time it was assigned earlier in
                // this same posted block.
                intent.putExtra("device", adapter.getItem(position));
                IntentHelper.startActivitySafe(MatterAuthDeviceListActivity.this, intent, TAG);
                NBSActionInstrumentation.onClickEventExit();
            });
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            binding.deviceList.setLayoutManager(layoutManager);

            HwDividerItemDecoration divider = new HwDividerItemDecoration(this, 1, binding.deviceList, ContextCompat.getDrawable(this, R.drawable.list_divider), false);
            binding.deviceList.addItemDecoration(divider);
            binding.deviceList.setAdapter(adapter);

            // Items are supplied last, after the layout manager, divider and adapter are attached
            // to the RecyclerView.
            adapter.setItems(list);
        });
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The instrumentation begin and end calls bracket the superclass call here and in the
        // lifecycle overrides below, so the hooks wrap exactly the superclass work.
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
}
