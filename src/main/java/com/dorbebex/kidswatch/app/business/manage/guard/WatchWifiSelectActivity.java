/*
 * Lets the user pick a Wi-Fi network, in one of two modes set by the IS_FROM_WLAN_SETTINGS extra.
 * When the flag is false, the list comes from the phone's own scan results and is rebuilt on every
 * scan-results broadcast; picking a name posts a HomeWifiEvent and closes the screen. When it is
 * true, the list is fetched asynchronously from ProfileManager as a JSON array and reloaded on a
 * "wifiStatus" property change; picking opens the password screen in ADD mode with the chosen
 * bean. The phone's current Wi-Fi is shown as a separate row that acts like a list item. initData
 * writes to views looked up in initView, so initView must have run first.
 */
package com.dorbebex.kidswatch.app.business.manage.guard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.hihonor.devicemanager.Property;
import com.hihonor.devicemanager.observer.DevicePropertyObserver;
import com.hihonor.magichome.utils.IntentHelper;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.manage.guard.adapter.WatchWifiSelectAdapter;
import com.dorbebex.kidswatch.app.business.manage.guard.event.WatchSchoolGuardEvent;
import com.dorbebex.kidswatch.app.business.setting.WatchWatchWlanSettingsActivity;
import com.dorbebex.kidswatch.app.business.setting.WatchWlanPasswordSettingActivity;
import com.dorbebex.kidswatch.app.business.setting.bean.WatchWlanItemBean;
import com.dorbebex.kidswatch.app.common.adapter.CommonRecyclerAdapter;
import com.dorbebex.kidswatch.app.common.util.ScreenUtils;
import com.dorbebex.kidswatch.app.common.util.SystemUtils;
import com.dorbebex.kidswatch.app.core.activity.TitleBarBaseActivity;
import com.dorbebex.kidswatch.app.core.profile.ProfileManager;
import com.dorbebex.kidswatch.app.core.util.Console;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

@NBSInstrumented
public class WatchWifiSelectActivity extends TitleBarBaseActivity implements View.OnClickListener, CommonRecyclerAdapter.ItemClickListener<WatchWlanItemBean>, DevicePropertyObserver {

    public static final String TAG = "WatchWifiSelectActivity";

    /**
     * Intent extra key read once in initData; when it is absent, or the intent is null, the
     * default false selects the phone-scan mode.
     */
    public static final String IS_FROM_WLAN_SETTINGS = "IS_FROM_WLAN_SETTINGS";

    private TextView mConnectWifiTitleTv;

    private TextView mConnectWifiNameTv;

    private LinearLayout mConnectWifiLl;

    private TextView mMoreWlanTitleTv;

    private RecyclerView mWifiRcv;

    /**
     * Rebuilt on each selection with only wifiName set, already unquoted; in settings mode it is
     * the bean sent to the password screen as WIFI_BEAN.
     */
    private WatchWlanItemBean mWatchWlanItemBean;

    /**
     * Fixed after initData; it picks the list source and what a selection does, whether the scan
     * receiver is registered and unregistered, and whether the right toolbar button appears.
     */
    private boolean mIsFromWlanSettings;

    /**
     * Registered only in phone-scan mode; any other action reaching it is logged and ignored.
     */
    private final BroadcastReceiver mWifiReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            Console.log.i(TAG, "mWifiReceiver intent.getAction() = " + intent.getAction());
            if (TextUtils.equals(intent.getAction(), WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {
                reloadAdapterData(WatchWifiSelectActivity.this);
            }
        }
    };

    private WatchWifiSelectAdapter mAdapter;

    @Override
    public void onItemClick(View view, int position, WatchWlanItemBean watchWlanItemBean) {
        if (SystemUtils.isFastDoubleClick()) {
            return;
        }
        mWatchWlanItemBean = new WatchWlanItemBean();
        // Quotes around the name are stripped, so a scanned name "Home" wrapped in quote
        // characters becomes Home.
        mWatchWlanItemBean.wifiName = getSSID(watchWlanItemBean.wifiName);
        selectWlan(getSSID(watchWlanItemBean.wifiName));
    }

    /**
     * Static accessor used by the asynchronous ProfileManager callback to reach the adapter.
     */
    public static WatchWifiSelectAdapter getAdapter(WatchWifiSelectActivity watchWifiSelectActivity) {
        return watchWifiSelectActivity.mAdapter;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public int getLayoutId() {
        return R.layout.kidswatch_activity_watch_wifi_select;
    }

    @Override
    public void initData() {
        super.initData();
        if (getIntent() != null) {
            mIsFromWlanSettings = IntentHelper.getBooleanSafe(getIntent(), IS_FROM_WLAN_SETTINGS, false);
            if (mIsFromWlanSettings) {
                // Settings mode adds the right toolbar button, which onRightClick handles, and
                // swaps the list heading text.
                mTitleBar.setRightButton(R.drawable.icsvg_public_toolbar_more_black, ScreenUtils.dip2px(this, 24.0F), ScreenUtils.dip2px(this, 12.0F));
                mMoreWlanTitleTv.setText(R.string.kidswatch_wifi_around_the_watch);
            }
        }
        // The adapter starts with null data until getAdapterData or getWatchNearWlanList calls
        // setData.
        mAdapter = new WatchWifiSelectAdapter(null);
        mAdapter.setItemClickListener(this);
        mWifiRcv.setAdapter(mAdapter);
        ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWifi = connManager.getActiveNetworkInfo();
        // The connected row shows only when the active network is a connected Wi-Fi with a
        // non-empty name; in every other case both its heading and the row are hidden.
        if (mWifi != null && mWifi.getState() == NetworkInfo.State.CONNECTED && mWifi.getType() == ConnectivityManager.TYPE_WIFI) {
            if (!TextUtils.isEmpty(getCurrentWifiName())) {
                mConnectWifiNameTv.setText(getCurrentWifiName());
            } else {
                mConnectWifiTitleTv.setVisibility(View.GONE);
                mConnectWifiLl.setVisibility(View.GONE);
            }
        } else {
            mConnectWifiTitleTv.setVisibility(View.GONE);
            mConnectWifiLl.setVisibility(View.GONE);
        }
        if (mIsFromWlanSettings) {
            getWatchNearWlanList();
        } else {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
            // The registration condition mirrors the one in onDestroy; the first list is built
            // from scan results the system already holds, since no new scan is started here.
            registerReceiver(mWifiReceiver, intentFilter, Context.RECEIVER_EXPORTED);
            getAdapterData();
        }
    }

    public static void reloadAdapterData(WatchWifiSelectActivity watchWifiSelectActivity) {
        watchWifiSelectActivity.getAdapterData();
    }

    /**
     * Maps each deduplicated scan result to a bean carrying only wifiName; with no results the
     * adapter gets an empty list, which clears it.
     */
    private void getAdapterData() {
        List<ScanResult> scanResultList = scanResults(false);
        List<WatchWlanItemBean> watchWlanItemBeans = new ArrayList<>();
        if (scanResultList != null) {
            for (int i = 0; i < scanResultList.size(); i++) {
                ScanResult scanResultItem = scanResultList.get(i);
                WatchWlanItemBean watchWlanItemBean = new WatchWlanItemBean();
                watchWlanItemBean.wifiName = scanResultItem.SSID;
                watchWlanItemBeans.add(watchWlanItemBean);
            }
        }
        mAdapter.setData(watchWlanItemBeans);
    }

    @Override
    public void initView(View view, Bundle bundle) {
        super.initView(view, bundle);
        mConnectWifiTitleTv = findViewById(R.id.tv_connect_wifi_title);
        mConnectWifiNameTv = findViewById(R.id.tv_connect_wifi_name);
        mConnectWifiLl = findViewById(R.id.ll_connect_wifi);
        mMoreWlanTitleTv = findViewById(R.id.tv_more_wifi_title);
        mWifiRcv = findViewById(R.id.rcv_wifi);
        mWifiRcv.setLayoutManager(new LinearLayoutManager(this));
        mConnectWifiLl.setOnClickListener(this);
    }

    private String getCurrentWifiName() {
        WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        // Returns an empty string when the Wi-Fi service or its connection info is unavailable,
        // which initData treats as no connection.
        if (wifiManager == null) {
            return "";
        }
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo != null) {
            return getSSID(wifiInfo.getSSID());
        }
        return "";
    }

    private String getSSID(String ssid) {
        // The length check leaves a bare pair of quotes (length 2) unchanged, while a quoted "ab"
        // (length 4) becomes ab; names not wrapped at both ends are returned as is.
        if (ssid.length() > 2 && ssid.charAt(0) == '"' && ssid.charAt(ssid.length() - 1) == '"') {
            return ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    @Override
    public void onChanged(String s, String s1, Property property) {
        Console.log.d(TAG, "s = " + s + ", s1 = " + s1 + ", property = " + property);
        // Reacts only in settings mode and only to the "wifiStatus" property id; any other change
        // is just logged.
        if (property != null && TextUtils.equals(property.getPropertyId(), "wifiStatus") && mIsFromWlanSettings) {
            getWatchNearWlanList();
        }
    }

    private void getWatchNearWlanList() {
        ProfileManager.getInstance().getWlanListAsync(new ProfileManager.IProfileGetCallback<String>() {
            @Override
            public void onGetValue(String s) {
                // A non-empty reply is parsed as a JSON array of beans; if parsing throws, the
                // error is logged and the list keeps its old contents, while an empty or null
                // reply clears it.
                if (!TextUtils.isEmpty(s)) {
                    try {
                        List<WatchWlanItemBean> watchWlanItemBeans = JSON.parseObject(s, new TypeReference<ArrayList<WatchWlanItemBean>>() {
                        });
                        getAdapter(WatchWifiSelectActivity.this).setData(watchWlanItemBeans);
                    } catch (Exception e) {
                        Console.log.e(TAG, "e.message = " + e.getMessage());
                    }
                } else {
                    getAdapter(WatchWifiSelectActivity.this).setData(new ArrayList<>());
                }
            }
        });
    }

    private List<ScanResult> scanResults(boolean cached) {
        WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        List<ScanResult> filteredArray = new ArrayList<>();
        // 使用HashSet实现相同SSID过滤
        Set<String> ssidsSet = new HashSet<>();
        // With cached true the platform list is returned as is, duplicates and empty names
        // included; this activity only calls it with false.
        if (cached) {
            return wifiManager.getScanResults();
        } else {
            for (ScanResult scanResult : wifiManager.getScanResults()) {
                // Keeps the first result per SSID and drops empty SSIDs; for scan names A, A,
                // empty, B the result holds A and B. The empty name still enters the set, but is
                // never added.
                if (ssidsSet.add(scanResult.SSID)) {
                    if (!TextUtils.isEmpty(scanResult.SSID)) {
                        filteredArray.add(scanResult);
                    }
                }
            }
        }
        return filteredArray;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // The early return also closes the instrumentation hook, keeping each enter paired with an
        // exit.
        if (SystemUtils.isFastDoubleClick()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        int id = v.getId();
        if (id == R.id.ll_connect_wifi) {
            mWatchWlanItemBean = new WatchWlanItemBean();
            // The row text already went through getSSID in initData, so stripping again here
            // normally leaves it unchanged.
            mWatchWlanItemBean.wifiName = getSSID(mConnectWifiNameTv.getText().toString());
            selectWlan(getSSID(mConnectWifiNameTv.getText().toString()));
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * In settings mode the wifiName argument is unused and mWatchWlanItemBean is sent instead, so
     * callers must fill that field before calling; otherwise the name is posted and the screen
     * finishes.
     */
    private void selectWlan(String wifiName) {
        if (mIsFromWlanSettings) {
            Intent intent = new Intent(this, WatchWlanPasswordSettingActivity.class);
            intent.putExtra("WIFI_TYPE", WatchWatchWlanSettingsActivity.WlanType.ADD);
            intent.putExtra("WIFI_BEAN", mWatchWlanItemBean);
            IntentHelper.startActivitySafe(this, intent, TAG);
        } else {
            EventBus.getDefault().post(new WatchSchoolGuardEvent.HomeWifiEvent(wifiName));
            finish();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        // Registers this activity as a property observer so onChanged gets updates; onChanged
        // filters by property id itself rather than relying on these arguments.
        ProfileManager.getInstance().registerPropertyObserver("watchMsg", "wifiList", this);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only in the mode that registered the receiver, since Android throws
        // IllegalArgumentException when unregistering a receiver that was never registered.
        if (!mIsFromWlanSettings) {
            unregisterReceiver(mWifiReceiver);
        }
        ProfileManager.getInstance().unregisterPropertyObserver("watchMsg", "wifiStatus", this);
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
    public void onRightClick() {
        super.onRightClick();
        // The button exists only in settings mode; unlike a list selection, it opens the password
        // screen in ADD mode with no WIFI_BEAN extra.
        if (mIsFromWlanSettings) {
            Intent intent = new Intent(this, WatchWlanPasswordSettingActivity.class);
            intent.putExtra("WIFI_TYPE", WatchWatchWlanSettingsActivity.WlanType.ADD);
            IntentHelper.startActivitySafe(this, intent, TAG);
        }
    }
}
