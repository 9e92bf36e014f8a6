/*
 * Settings page for the family album with three rows: a new-upload reminder switch, album
 * permissions, and auto-upload of watch photos. The permissions and auto-upload rows are enabled
 * only when the current user is the owner and photos are enabled; otherwise they are dimmed.
 * Clicks on those rows check ownership again and either open the matching screen or show a toast
 * naming the manager's phone. The reminder switch is loaded asynchronously under the "photo" key
 * and written back as 1 or 0. The auto-upload description is refreshed on each resume from a 0/1/2
 * setting.
 */
package com.dorbebex.kidswatch.app.business.album.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;

import com.hihonor.magichome.utils.IntentHelper;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.bind.BindManager;
import com.dorbebex.kidswatch.app.business.contacts.utils.ContactUtils;
import com.dorbebex.kidswatch.app.business.setting.WatchSettingsHelper;
import com.dorbebex.kidswatch.app.common.ui.view.CommonSettingView;
import com.dorbebex.kidswatch.app.common.ui.view.CommonSwitchView;
import com.dorbebex.kidswatch.app.common.util.SystemUtils;
import com.dorbebex.kidswatch.app.core.activity.TitleBarBaseActivity;
import com.dorbebex.kidswatch.app.core.device.WatchDeviceManager;
import com.dorbebex.kidswatch.app.core.util.Console;
import com.dorbebex.kidswatch.app.core.util.WatchStatisticEnum;
import com.dorbebex.kidswatch.app.core.util.WatchStatisticUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.LinkedHashMap;

/**
 * 家庭相册设置页面
 */
@NBSInstrumented
public class WatchAlbumSettingsActivity extends TitleBarBaseActivity implements View.OnClickListener {
    public static final String TAG = "WatchAlbumSettingsActivity";

    /**
     * 整数0
     */
    private static final int INDEX_ZERO = 0;

    /**
     * 整数1
     */
    private static final int INDEX_ONE = 1;

    /**
     * 整数2
     */
    private static final int INDEX_TWO = 2;

    /**
     * 对应View不可用状态的透明度
     */
    private static final float VIEW_DISABLE_FLOAT = 0.38f;

    /**
     * 新上传提醒
     */
    private CommonSwitchView mNewUploadReminderView;

    /**
     * 相册权限
     */
    private CommonSettingView mAlbumPermissionsView;

    /**
     * 自动上传手表照片
     */
    private CommonSettingView mAutoUploadWatchPhotoView;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public int getLayoutId() {
        return R.layout.kidswatch_activity_watch_album_settings;
    }


    @Override
    public void initData() {
        super.initData();

        // Both conditions must hold; a non-owner, or an owner with photos disabled, gets the
        // dimmed rows.
        if (WatchDeviceManager.getInstance().isOwner() && WatchSettingsHelper.getInstance().getPhotoEnabled()) {
            mAlbumPermissionsView.enable();
            mAutoUploadWatchPhotoView.enable();
        } else {
            // Dimmed rows keep their click listeners, so onClick still handles taps on them
            // through its own ownership check.
            mAlbumPermissionsView.setAlpha(VIEW_DISABLE_FLOAT);
            mAutoUploadWatchPhotoView.setAlpha(VIEW_DISABLE_FLOAT);
        }


        // The stored switch state arrives in a callback and is applied through post, so
        // setIsChecked runs on the view's UI thread whichever thread the callback uses.
        WatchSettingsHelper.getInstance().getMessageSettingEnabled("photo", isOpen -> mNewUploadReminderView.post(new Runnable() {
            // Per-runnable inspection handle used by the NBS pre/suf run calls below.
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                mNewUploadReminderView.setIsChecked(isOpen);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        }));
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        mNewUploadReminderView = findViewById(R.id.new_upload_reminder_view);
        mAlbumPermissionsView = findViewById(R.id.album_permissions_view);
        mAutoUploadWatchPhotoView = findViewById(R.id.auto_upload_watch_photo_view);
        mAlbumPermissionsView.setOnClickListener(this);
        mAutoUploadWatchPhotoView.setOnClickListener(this);
        // Fires on each checked-state change, including one caused by setIsChecked from the async
        // load if the switch reports programmatic changes.
        mNewUploadReminderView.setSwitchCheckedChangeListener(new CommonSwitchView.OnSwitchCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Console.log.i(TAG, "mNewUploadReminderView isChecked = " + isChecked);
                // Checked maps to 1 and unchecked to 0; the same value is sent as albumSwitchValue
                // in the statistic below.
                WatchSettingsHelper.getInstance().updateMessageSetting("photo", isChecked ? INDEX_ONE : INDEX_ZERO);
                LinkedHashMap<String, String> params = new LinkedHashMap<>();
                params.put("albumSwitchValue", String.valueOf(isChecked ? INDEX_ONE : INDEX_ZERO));
                WatchStatisticUtils.report(WatchStatisticEnum.SWITCH_ALBUM_NEW_UPLOAD_REMIND, params);
            }
        });
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // Rapid repeat taps are dropped; the instrumentation exit is still called so enter and
        // exit stay paired.
        if (SystemUtils.isFastDoubleClick()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }

        if (v.getId() == R.id.album_permissions_view) {
            // 点击相册权限设置
            if (WatchDeviceManager.getInstance().isOwner()) {
                Intent intent = new Intent(this, WatchAlbumPermissionSettingActivity.class);
                IntentHelper.startActivitySafe(this, intent, TAG);
            } else {
                String reminderStr = getString(R.string.kidswatch_album_modify_contact_manager_with_phone);
                // Dereferences getManagerBean() directly, so this branch needs bind data for a
                // manager to be present.
                String manager = ContactUtils.convertShowPhone(BindManager.getInstance().getManagerBean().phone);
                String message = String.format(reminderStr, manager);
                SystemUtils.showToast(this, message);
            }
        } else if (v.getId() == R.id.auto_upload_watch_photo_view) {
            // 自动上传手表照片设置
            if (WatchDeviceManager.getInstance().isOwner()) {
                Intent intent = new Intent(this, WatchAlbumAutoUploadSettingActivity.class);
                IntentHelper.startActivitySafe(this, intent, TAG);
            } else {
                String reminderStr = getString(R.string.kidswatch_album_modify_contact_manager_with_phone);
                String manager = ContactUtils.convertShowPhone(BindManager.getInstance().getManagerBean().phone);
                String message = String.format(reminderStr, manager);
                SystemUtils.showToast(this, message);
            }
            // This statistic is sent for every accepted tap on the auto-upload row, whether or not
            // the screen opened; the permissions row sends none.
            WatchStatisticUtils.report(WatchStatisticEnum.CLICK_ALBUM_AUTO_UPLOAD);
        }

        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();

    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        // Read on every resume, so the description reflects a change made in the auto-upload
        // screen after returning. Values 0, 1 and 2 map to not automatic, WLAN only, and WLAN plus
        // mobile; any other value leaves the previous description.
        int photoValue = WatchSettingsHelper.getInstance().getPhotoAutoUploadValue();
        if (photoValue == INDEX_ZERO) {
            mAutoUploadWatchPhotoView.setDesc(getString(R.string.kidswatch_album_not_auto));
        }else if (photoValue == INDEX_ONE) {
            mAutoUploadWatchPhotoView.setDesc(getString(R.string.kidswatch_album_only_wlan));
        }else if (photoValue == INDEX_TWO) {
            mAutoUploadWatchPhotoView.setDesc(getString(R.string.kidswatch_album_wlan_mobile));
        }
        NBSAppInstrumentation.activityResumeEndIns();

    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();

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
