/*
 * Lists reminder settings as switches and hides the "photo" entry from non-owner users whose album
 * access is not granted. onResume asks the view model for the settings, and both LiveData
 * observers filter the result through checkPermission before giving it to the adapter. A switch
 * change writes status 1 or 0 into its item and sends it through updateSettings. Album privileges
 * arrive over EventBus: the handler stores the list and runs the filter again on the adapter's
 * current data. initData uses the view model and adapter created in initView, so it must run after
 * initView.
 */
package com.dorbebex.kidswatch.app.business.wechat.message;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.hihonor.magichome.utils.LogUtil;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.album.bean.WatchAlbumPrivilegeBean;
import com.dorbebex.kidswatch.app.business.album.event.WatchAlbumEvent;
import com.dorbebex.kidswatch.app.business.wechat.WeChatBaseActivity;
import com.dorbebex.kidswatch.app.business.wechat.adapters.MessageSettingsAdapter;
import com.dorbebex.kidswatch.app.business.wechat.data.MessageSettingsData;
import com.dorbebex.kidswatch.app.business.wechat.divider.MessageSettingsDecoration;
import com.dorbebex.kidswatch.app.business.wechat.viewmodels.MessageSettingsViewModel;
import com.dorbebex.kidswatch.app.common.ui.xrecyclerview.XRecyclerView;
import com.dorbebex.kidswatch.app.common.util.SystemUtils;
import com.dorbebex.kidswatch.app.core.account.AccountManager;
import com.dorbebex.kidswatch.app.core.account.bean.UserInfo;
import com.dorbebex.kidswatch.app.core.device.WatchDeviceManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public class RemindMessageSettingActivity extends WeChatBaseActivity {
    private static final String TAG = "MessageCenterActivity";

    private MessageSettingsViewModel settingsViewModel;

    private XRecyclerView settingsRecyclerView;

    private LinearLayoutManager layoutManager;

    private MessageSettingsAdapter messageSettingsAdapter;

    /**
     * Null until a successful privilege event; while null, checkPermission returns at once and the
     * photo entry stays.
     */
    private List<WatchAlbumPrivilegeBean> privilegeList;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    /**
     * Leaves the data untouched for a null or empty privilege list, no signed-in user, or the
     * owner. Otherwise the photo entry is kept only if the current user's record has status 1. A
     * record with any other status, or no record at all, removes it; e.g. status 0 removes the
     * entry.
     */
    private void checkPermission(List<WatchAlbumPrivilegeBean> list, List<MessageSettingsData> settingsDataList) {
        if (list == null || list.size() == 0) {
            return;
        }
        UserInfo mUserInfo = AccountManager.getInstance().getUserInfo();
        if (mUserInfo == null) {
            return;
        }
        boolean isOwner = WatchDeviceManager.getInstance().isOwner();
        if (isOwner) {
            return;
        }
        String localUserId = mUserInfo.userId;
        if (settingsDataList == null) {
            // A null list means the call came from the EventBus handler, so the adapter's current
            // data is filtered instead.
            settingsDataList = messageSettingsAdapter.getData();
        }
        // 查找当前用户的相册权限
        for (WatchAlbumPrivilegeBean wrap : list) {
            if (TextUtils.equals(wrap.getUserId(), localUserId)) {
                // 状态为 1 表示已授权相册，保留设置项
                if (wrap.getStatus() == 1) {
                    return;
                }
                // The first record for this user decides; later duplicates are ignored.
                break;
            }
        }
        // 判断系统提醒中有无相册相关设置项 有则移除
        Iterator<MessageSettingsData> iterator = settingsDataList.iterator();
        while (iterator.hasNext()) {
            if ("photo".equals(iterator.next().tag)) {
                iterator.remove();
                // Only the first "photo" item is removed.
                break;
            }
        }
        // Called even when nothing was removed.
        messageSettingsAdapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutId() {
        return R.layout.kidswatch_message_settings_layout;
    }

    @Override
    public void initData() {
        settingsViewModel.onSettingsData().observe(this, messageSettingsData -> {
            LogUtil.logDebug(TAG, "onChanged: " + JSON.toJSONString(messageSettingsData));
            // Filtering before setData means the adapter receives the list without the photo entry
            // once privileges are known.
            checkPermission(privilegeList, messageSettingsData);
            messageSettingsAdapter.setData(messageSettingsData);
        });
        settingsViewModel.onUpdateData().observe(this, messageSettingsData -> {
            // Each emission of the update result shows the no-network toast and then redisplays
            // the returned list.
            SystemUtils.showToast(RemindMessageSettingActivity.this, R.string.kidswatch_no_network);
            checkPermission(privilegeList, messageSettingsData);
            messageSettingsAdapter.setData(messageSettingsData);
        });
    }

    @Override
    @SuppressLint("Range")
    public void initView() {
        settingsRecyclerView = findViewById(R.id.message_settings_xrc);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        settingsRecyclerView.setLayoutManager(layoutManager);
        // 加载更多
        settingsRecyclerView.setLoadingMoreEnabled(false);
        // 下拉刷新
        settingsRecyclerView.setPullRefreshEnabled(false);

        settingsViewModel = new ViewModelProvider(this).get(MessageSettingsViewModel.class);

        // Starts with no data; the settings observer fills it.
        messageSettingsAdapter = new MessageSettingsAdapter(null);
        settingsRecyclerView.setAdapter(messageSettingsAdapter);

        settingsRecyclerView.addItemDecoration(new MessageSettingsDecoration(this));
        // 设置 switch 变化监听
        messageSettingsAdapter.setOnSwitchChangeListener((isChecked, position, messageSettingsData) -> {
            LogUtil.logDebug(TAG, "initView onSwitchChanged: " + isChecked);
            // 更新接口数据
            messageSettingsData.status = isChecked ? 1 : 0;
            settingsViewModel.updateSettings(messageSettingsData);
        });
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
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
        EventBus.getDefault().unregister(this);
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
        // 查询控制设置数据
        settingsViewModel.getMessageSettings();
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

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onWatchAlbumPrivilegeEvent(WatchAlbumEvent.WatchAlbumPrivilegeEvent event) {
        boolean isOwner = WatchDeviceManager.getInstance().isOwner();
        // Owners keep every entry, so the privilege list is not even stored.
        if (isOwner) {
            // 是主账号直接放行
            return;
        }
        boolean isSuccess = event.isSuccess;
        // Failed or empty events keep the previously stored privileges.
        if (isSuccess) {
            List<WatchAlbumPrivilegeBean> watchAlbumPrivilegeBeans = event.watchAlbumPrivilegeBeans;
            if (watchAlbumPrivilegeBeans != null) {
                this.privilegeList = watchAlbumPrivilegeBeans;
                checkPermission(this.privilegeList, null);
            }
        }
    }
}
