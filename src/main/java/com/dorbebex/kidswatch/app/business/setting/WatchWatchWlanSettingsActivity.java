package com.dorbebex.kidswatch.app.business.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.hihonor.devicemanager.Property;
import com.hihonor.devicemanager.observer.DevicePropertyObserver;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.widget.CommonBottomMarginUtil;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.manage.guard.WatchWifiSelectActivity;
import com.dorbebex.kidswatch.app.business.setting.adapter.WatchWlanSettingsAdapter;
import com.dorbebex.kidswatch.app.business.setting.bean.WatchWlanItemBean;
import com.dorbebex.kidswatch.app.business.setting.event.WatchWlanSettingsEvent;
import com.dorbebex.kidswatch.app.business.sports.SportsUtils;
import com.dorbebex.kidswatch.app.common.adapter.CommonRecyclerAdapter;
import com.dorbebex.kidswatch.app.common.util.SystemServiceManager;
import com.dorbebex.kidswatch.app.common.util.SystemUtils;
import com.dorbebex.kidswatch.app.core.activity.TitleBarBaseActivity;
import com.dorbebex.kidswatch.app.core.profile.ProfileManager;
import com.dorbebex.kidswatch.app.core.util.Console;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Wlan设置页面
 */
@NBSInstrumented
@Route(path = "/kidswatch/WatchWatchWlanSettingsActivity")
public class WatchWatchWlanSettingsActivity extends TitleBarBaseActivity
        implements View.OnClickListener, CommonRecyclerAdapter.ItemClickListener<WatchWlanItemBean>, DevicePropertyObserver {

    private static final String TAG = "WatchWatchWlanSettingsActivity";

    private LinearLayout mWlanEmptyLl;

    private View mAddTv;

    private RecyclerView mWlanRcv;

    /**
     * Backing list shared by the status merge, the event handler and the upload; setDataList
     * prunes it in place before giving it to the adapter.
     */
    private List<WatchWlanItemBean> mWlanDataList;

    private WatchWlanSettingsAdapter mAdapter;

    /**
     * Adapter position of the last tapped item; an EDIT event replaces the entry at this index,
     * and it stays 0 until an item is tapped.
     */
    private int mCurrentSelectIndex;

    @Override
    public int getLayoutId() {
        return R.layout.kidswatch_activity_watch_wlan_settings;
    }

    @Override
    public void initData() {
        super.initData();
        // Created without data; the list arrives through setDataList.
        mAdapter = new WatchWlanSettingsAdapter(null);
        mAdapter.setItemClickListener(this);
        mWlanRcv.setAdapter(mAdapter);
        // setDataList calls size() on this list without a null check, so a non-null list is needed
        // here.
        mWlanDataList = WatchSettingsHelper.getInstance().getWlanDataList();
        setDataList();
        // The saved list is shown first; the connection status is merged in when the asynchronous
        // reply arrives.
        getWatchCurrentWlanStatus();
    }

    private void getWatchCurrentWlanStatus() {
        ProfileManager.getInstance().getWlanStatusAsync(new ProfileManager.IProfileGetCallback<String>() {
            @Override
            public void onGetValue(String value) {
                Console.log.i(TAG, "getWlanStatusAsync = ");
                // An empty reply leaves the list and the screen as they are.
                if (TextUtils.isEmpty(value)) {
                    return;
                }
                try {
                    boolean hasContain = false;
                    WatchWlanItemBean itemBean = JSON.parseObject(value, WatchWlanItemBean.class);
                    // With no saved entries the connected network becomes the only entry, unless
                    // it has no name.
                    if (null == mWlanDataList || mWlanDataList.size() <= 0) {
                        mWlanDataList = new ArrayList<>();
                        if (!(TextUtils.isEmpty(itemBean.wifiName))) {
                            mWlanDataList.add(itemBean);
                        }
                    } else {
                        // 只有当前连接的wlan保留状态，其余标记为"-1"
                        for (int i = 0; i < mWlanDataList.size(); i++) {
                            // Matching is by exact wifiName. For example, saved [A, B] with a
                            // reply for B of status "1" gives A "-1" and B "1"; a reply for C
                            // marks both "-1" and appends C.
                            WatchWlanItemBean bean = mWlanDataList.get(i);
                            if (TextUtils.equals(bean.wifiName, itemBean.wifiName)) {
                                bean.status = itemBean.status;
                                mWlanDataList.set(i, bean);
                                hasContain = true;
                            } else {
                                bean.status = "-1";
                            }
                        }
                        if (!hasContain && !(TextUtils.isEmpty(itemBean.wifiName))) {
                            mWlanDataList.add(itemBean);
                        }
                    }
                    setDataList();
                } catch (Exception e) {
                    Console.log.e(TAG, "e.message = " + e.getMessage());
                }
            }
        });
    }

    private void setDataList() {
        // Walking backwards lets remove(i) run without skipping the element that shifts into index
        // i; null entries and entries with an empty wifiName are dropped.
        for (int i = mWlanDataList.size() - 1; i >= 0; i--) {
            if (null == mWlanDataList.get(i) || TextUtils.isEmpty(mWlanDataList.get(i).wifiName)) {
                mWlanDataList.remove(i);
            }
        }
        // The empty state is decided before duplicate removal, which can shrink the list but never
        // empty it.
        if (mWlanDataList.size() <= 0) {
            mWlanEmptyLl.setVisibility(View.VISIBLE);
            mWlanRcv.setVisibility(View.GONE);
        } else {
            mWlanEmptyLl.setVisibility(View.GONE);
            mWlanRcv.setVisibility(View.VISIBLE);
        }
        // 去除重名的wlan，保留靠前的一项
        List<String> list = new ArrayList<>();
        // Scanning from the end records the later entry of a name first, so earlier entries with
        // that name are the ones removed; for example [A, B, A2], where A2 shares A's name,
        // becomes [B, A2].
        for (int i = mWlanDataList.size() - 1; i >= 0; i--) {
            if (list.contains(mWlanDataList.get(i).wifiName)) {
                mWlanDataList.remove(i);
            } else {
                list.add(mWlanDataList.get(i).wifiName);
            }
        }
        mAdapter.setData(mWlanDataList);
    }

    @Override
    public void initView(View view, Bundle bundle) {
        super.initView(view, bundle);
        mWlanEmptyLl = findViewById(R.id.ll_wlan_empty);
        mAddTv = findViewById(R.id.tv_add);
        mWlanRcv = findViewById(R.id.rcv_watch_wlan);
        mWlanRcv.setLayoutManager(new LinearLayoutManager(this));
        mAddTv.setOnClickListener(this);

        CommonBottomMarginUtil.adjustBottomMargin(this, mAddTv);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Only the "wifiStatus" property triggers a new status fetch; a null property or any other id
     * is ignored.
     */
    @Override
    public void onChanged(String deviceId, String tag, Property property) {
        Console.log.i(TAG);
        if (property != null && TextUtils.equals(property.getPropertyId(), "wifiStatus")) {
            getWatchCurrentWlanStatus();
        }
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        // Each early return calls onClickEventExit itself so that every enter call is matched.
        if (SystemUtils.isFastDoubleClick()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (view.getId() == R.id.tv_add) {
            // The add limit is five entries counted in the current list, and the toast text is
            // formatted with the same number.
            if (mWlanDataList.size() >= 5) {
                SystemUtils.showToast(this, SportsUtils.formatStr(getString(R.string.kidswatch_wlan_settings_max_desc), 5));
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            Intent intent = new Intent(this, WatchWifiSelectActivity.class);
            // The flag and the ADD type tell the selection screen that it was opened from here to
            // add an entry.
            intent.putExtra("IS_FROM_WLAN_SETTINGS", true);
            intent.putExtra("WIFI_TYPE", WlanType.ADD);
            IntentHelper.startActivitySafe(this, intent, TAG);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        //注册EventBus
        EventBus.getDefault().register(this);
        // Registered here and removed in onDestroy, so events and property changes reach the
        // screen between those two calls.
        ProfileManager.getInstance().registerPropertyObserver("watchMsg", "wifiStatus", this);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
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

    /**
     * Stores the tapped position before opening the password screen, because the later EDIT event
     * replaces the entry at mCurrentSelectIndex, not at a position carried by the event.
     */
    @Override
    public void onItemClick(View view, int position, WatchWlanItemBean bean) {
        if (SystemUtils.isFastDoubleClick()) {
            return;
        }
        mCurrentSelectIndex = position;
        Intent intent = new Intent(this, WatchWlanPasswordSettingActivity.class);
        intent.putExtra("WIFI_BEAN", bean);
        intent.putExtra("WIFI_TYPE", WlanType.EDIT);
        intent.putExtra("WIFI_POSITION", mCurrentSelectIndex);
        IntentHelper.startActivitySafe(this, intent, TAG);
    }

    /**
     * Runs on the main thread. ADD appends and EDIT replaces, then both fall through to the
     * cleanup and upload at the end; DELETE takes its own path with its own upload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWatchWlanSettingsEvent(WatchWlanSettingsEvent event) {
        if (event.type == WlanType.ADD) {
            mWlanDataList.add(event.bean);
        } else if (event.type == WlanType.EDIT) {
            mWlanDataList.set(mCurrentSelectIndex, event.bean);
        } else if (event.type == WlanType.DELETE) {
            // An out-of-range position removes nothing, uploads nothing and leaves the screen
            // unchanged.
            if (event.position >= 0 && mWlanDataList.size() > event.position) {
                mWlanDataList.remove(event.position);
                WatchSettingsHelper.getInstance().updateSettings("watch://settings/wifi_list", JSON.toJSONString(mWlanDataList),
                        isSuccess -> {
                            if (isSuccess) {
                                SystemUtils.showToast(SystemServiceManager.getAppContext(), R.string.kidswatch_delete_success);
                            } else {
                                SystemUtils.showToast(SystemServiceManager.getAppContext(), R.string.kidswatch_delete_fail);
                                // On failure the local list is replaced by the copy held in
                                // WatchSettingsHelper; setDataList then redraws in both cases.
                                mWlanDataList = WatchSettingsHelper.getInstance().getWlanDataList();
                            }
                            setDataList();
                        });

            }
            // Returning here keeps the shared upload below from sending the list a second time.
            return;
        }
        // Cleaning first means the uploaded JSON is the pruned, de-duplicated list; this update
        // passes no result callback.
        setDataList();
        WatchSettingsHelper.getInstance().updateSettings("watch://settings/wifi_list", JSON.toJSONString(mWlanDataList), null);
    }



    /**
     * Passed as the "WIFI_TYPE" extra to the add and edit screens and compared against
     * WatchWlanSettingsEvent.type.
     */
    public enum WlanType {
        /**
         * 添加
         */
        ADD,

        /**
         * 编辑
         */
        EDIT,

        /**
         * 删除
         */
        DELETE
    }

}
