/*
 * Shows the management screen for one kids' watch: a header block for avatar, nickname, watch
 * number and family number, then a list of rows that each open a feature screen, most of them
 * after reporting a statistics event. On load it picks the device to manage, with intent extras
 * taking priority over the shared current device. It then queries that device's details, fetches
 * the watch settings and red-dot data, and fills row descriptions from those settings and from
 * step and mobile-data properties. An avatar change runs a chain of result launchers: pick or
 * shoot a picture, crop it, then compress, upload and save it, with the avatar row disabled
 * meanwhile. When the screen is destroyed, the device and node id that were current on entry are
 * put back if the current device differs.
 */
package com.dorbebex.kidswatch.app.business.manage;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.hihonor.devicemanager.Property;
import com.hihonor.magichome.image_selector.CropImageResult;
import com.hihonor.magichome.image_selector.ImageFileUtils;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.album.vm.WatchManageVM;
import com.dorbebex.kidswatch.app.business.contacts.ContactsActivity;
import com.dorbebex.kidswatch.app.business.manage.alarmclock.AlarmClockActivity;
import com.dorbebex.kidswatch.app.business.manage.alipay.AlipayActivity;
import com.dorbebex.kidswatch.app.business.manage.appmanage.AppManageActivity;
import com.dorbebex.kidswatch.app.business.manage.autoanswer.AutoAnswerCallActivity;
import com.dorbebex.kidswatch.app.business.manage.callrecord.CallRecordActivity;
import com.dorbebex.kidswatch.app.business.manage.classforbid.ClassForbidActivity;
import com.dorbebex.kidswatch.app.business.manage.findwatch.FindWatchActivity;
import com.dorbebex.kidswatch.app.business.manage.guard.WatchAllDayProtectActivity;
import com.dorbebex.kidswatch.app.business.manage.helprcvmsg.HelpRcvMsgActivity;
import com.dorbebex.kidswatch.app.business.manage.refusestranger.RefuseStrangersActivity;
import com.dorbebex.kidswatch.app.business.manage.remotectl.RemoteControlActivity;
import com.dorbebex.kidswatch.app.business.manage.screenctl.ScreenControlActivity;
import com.dorbebex.kidswatch.app.business.manage.trafficmonitor.TrafficMonitorActivity;
import com.dorbebex.kidswatch.app.business.manage.watchcost.WatchCostActivity;
import com.dorbebex.kidswatch.app.business.manage.watchnumber.WatchNumberEditActivity;
import com.dorbebex.kidswatch.app.business.manage.watchnumber.WatchNumberEvent;
import com.dorbebex.kidswatch.app.business.member.BindMemberActivity;
import com.dorbebex.kidswatch.app.business.reddot.RedDotBean;
import com.dorbebex.kidswatch.app.business.reddot.RedDotManager;
import com.dorbebex.kidswatch.app.business.setting.WatchSettingsActivity;
import com.dorbebex.kidswatch.app.business.setting.WatchSettingsHelper;
import com.dorbebex.kidswatch.app.business.sports.SportsMainActivity;
import com.dorbebex.kidswatch.app.business.trace.HistoryOpenTraceActivity;
import com.dorbebex.kidswatch.app.business.trace.HistoryTraceHomeActivity;
import com.dorbebex.kidswatch.app.common.ui.dialog.CommonEditDialog;
import com.dorbebex.kidswatch.app.common.ui.dialog.SelectPicDialog;
import com.dorbebex.kidswatch.app.common.ui.view.CommonLoadingWidget;
import com.dorbebex.kidswatch.app.common.ui.view.CommonSettingView;
import com.dorbebex.kidswatch.app.common.util.SystemServiceManager;
import com.dorbebex.kidswatch.app.common.util.SystemUtils;
import com.dorbebex.kidswatch.app.core.activity.TitleBarBaseActivity;
import com.dorbebex.kidswatch.app.core.device.WatchDeviceManager;
import com.dorbebex.kidswatch.app.core.device.bean.DeviceInfo;
import com.dorbebex.kidswatch.app.core.profile.ProfileManager;
import com.dorbebex.kidswatch.app.core.upload.FileUploadManager;
import com.dorbebex.kidswatch.app.core.upload.FileUploadRsp;
import com.dorbebex.kidswatch.app.core.util.Console;
import com.dorbebex.kidswatch.app.core.util.StringUtils;
import com.dorbebex.kidswatch.app.core.util.WatchStatisticEnum;
import com.dorbebex.kidswatch.app.core.util.WatchStatisticUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.zibin.luban.OnCompressListener;

/**
 * 孩子手表管理
 *
 */
@NBSInstrumented
@Route(path = "/kidswatch/WatchManageActivity")
public class WatchManageActivity extends TitleBarBaseActivity implements View.OnClickListener, RedDotManager.IRedDotCallBack {

    /**
     * Log tag; it is also passed to IntentHelper.startActivitySafe and is used by the static
     * isImgType, so it has to stay static.
     */
    private static final String TAG = "WatchManageActivity";

    private static final String DATA_TYPE = "image/*";
    private static final int ASPECTXY = 1;
    private static final int OUTPUTXY = 300;
    /**
     * Bounds for the family short number: the dialog caps input at MAX_SHORT_NUM_LEN digits and
     * the confirm handler rejects entries shorter than MIN_SHORT_NUM_LEN. Both values are also
     * formatted into the error toast text.
     */
    private static final int MIN_SHORT_NUM_LEN = 2;
    private static final int MAX_SHORT_NUM_LEN = 6;

    /**
     * FileProvider authority used to turn the camera photo path into a content URI.
     * FileProvider.getUriForFile requires it to match a provider declared in the app manifest, or
     * the call throws.
     */
    private final String authorities = "com.hihonor.magichome.appuploadfileprovider";
    private final String ACTION_CROP = "com.android.camera.action.CROP";

    /**
     * Bound to the main looper, so the delayed avatar re-enable runs on the UI thread. onDestroy
     * clears every pending callback on it.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    // 超时后恢复头像可点击
    private final Runnable mResetAvatarRunnable = () -> this.mAvatarView.setEnabled(true);

    private CommonLoadingWidget mLoadingView;
    private View mAllSettingsView;
    private CommonSettingView mAvatarView;
    private CommonSettingView mDeviceNicknameView;
    private CommonSettingView mWatchNumberView;
    private CommonSettingView mFamilyNumberView;
    private CommonSettingView mWatchQrCodeView;
    private CommonSettingView mBindMemberView;
    private CommonSettingView mWatchContactsView;
    private CommonSettingView mAppManageView;
    private CommonSettingView mScreenControlView;
    private CommonSettingView mClassForbidView;
    private CommonSettingView mAllDayCareView;

    private CommonSettingView mAutoAnswerCallView;
    private CommonSettingView mAutoRefuseStrangersView;
    private CommonSettingView mAlarmClockView;

    private CommonSettingView mGalleryView;
    private CommonSettingView mStepsNumView;
    private CommonSettingView mAlipayView;
    private CommonSettingView mCallRecordsView;
    private CommonSettingView mTrafficMonitorView;
    private CommonSettingView mHelpRcvMsgView;
    private CommonSettingView mWatchCostView;
    private CommonSettingView mWatchSettingView;
    private CommonSettingView mFindWatchView;
    private CommonSettingView mRemoteControlView;

    // 历史轨迹
    private CommonSettingView historyTraceview;

    /**
     * Full device details returned by queryDeviceInfo. It stays null until that query succeeds, so
     * taps on the avatar, nickname and number rows are ignored before then; later edits write back
     * into this object.
     */
    private DeviceInfo mDeviceInfo;
    /**
     * Kept so that opening the picker again dismisses the old dialog, and so the camera callback
     * can read the photo path the dialog chose.
     */
    private SelectPicDialog mSelectPicDialog;
    private ActivityResultLauncher<Intent> mTakePhotoLauncher;
    private ActivityResultLauncher<Intent> mSelectPicLauncher;
    private ActivityResultLauncher<Intent> mCropImageLauncher;
    /**
     * Output path of the pending crop. gotoCropImage sets it before launching the crop, and
     * gotoSetAndUpload reads it when the crop returns OK, because the crop result carries only a
     * result code.
     */
    private String mCorpImgPath;
    /**
     * Both edit dialogs are held so that reopening one dismisses the previous instance and
     * onDestroy can close whichever is still showing.
     */
    private CommonEditDialog mEditDisplayNameDialog;
    private CommonEditDialog mEditFamilyNumberDialog;
    /**
     * Lets onResume skip its refresh the first time it runs.
     */
    private boolean mIsFirstResume = true;
    /**
     * Extras of the launching intent. When non-empty, initData builds the device to manage from
     * its productId and deviceId instead of using the shared current device.
     */
    protected Bundle mRequestDeviceBundle;

    // 进入页面时的当前设备，退出时恢复
    protected DeviceInfo mLastDeviceInfo;
    /**
     * Node id captured at entry, restored together with mLastDeviceInfo in onDestroy.
     */
    protected String mLastNodeId;
    /**
     * ViewModel whose isOpen response decides whether the gallery row is visible.
     */
    private WatchManageVM watchManageVM;

    /**
     * Passes each touch to the gesture instrumentation first, then returns the normal dispatch
     * result unchanged.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public int getLayoutId() {
        return R.layout.kidswatch_watch_manage_activity;
    }

    /**
     * Starts the screen's loads: device details, watch settings, red-dot data and the gallery
     * switch. The loading widget tracks only the settings request. On success it reveals the
     * settings list and renders it; on failure it shows the error view, whose retry click runs
     * this whole method again.
     */
    @Override
    public void initData() {
        mLoadingView.onLoading();
        DeviceInfo deviceInfo = WatchDeviceManager.getInstance().getCurrentDevice();
        // Extras win over the shared current device. A non-empty bundle yields a DeviceInfo with
        // only productId and deviceId filled in, and it is made current at once so the queries
        // that follow target it.
        if (mRequestDeviceBundle != null && !mRequestDeviceBundle.isEmpty()) {
            deviceInfo = new DeviceInfo();
            deviceInfo.productId = mRequestDeviceBundle.getString("productId");
            deviceInfo.deviceId = mRequestDeviceBundle.getString("deviceId");
            WatchDeviceManager.getInstance().setCurrentDevice(deviceInfo);
        }
        if (deviceInfo != null) {
            // queryDeviceInfo takes no device argument, so it depends on the current device chosen
            // just above.
            WatchDeviceManager.getInstance().queryDeviceInfo(new WatchDeviceManager.IQueryDeviceInfoListener() {
                @Override
                public void onSuccess(DeviceInfo deviceInfo) {
                    // An empty result, or one arriving after the activity is destroyed, is dropped
                    // so no finished views are touched.
                    if (deviceInfo == null) {
                        return;
                    }

                    if (isDestroyed()) {
                        return;
                    }

                    mDeviceInfo = deviceInfo;

                    mAvatarView.setLeftIcon(mDeviceInfo.header);
                    mDeviceNicknameView.setDesc(mDeviceInfo.displayName);
                    mWatchNumberView.setDesc(mDeviceInfo.phone);

                    // Replaces the partial DeviceInfo built from the extras with the full details
                    // as the shared current device.
                    WatchDeviceManager.getInstance().setCurrentDevice(mDeviceInfo);
                }

                @Override
                public void onFail() {
                }
            });
        } else {
            // With no device from either source there is nothing to manage, so the screen closes;
            // the settings and red-dot requests below are still issued.
            finish();
        }
        WatchSettingsHelper.getInstance().getSettings(new WatchSettingsHelper.OnGetSettingListener() {
            @Override
            public void getResult() {
                mLoadingView.onSuccess();
                mAllSettingsView.setVisibility(View.VISIBLE);
                showDataByConfig();
            }

            @Override
            public void onFail() {
                mLoadingView.onFail();
            }
        });
        // 红点管家
        RedDotManager.getInstance().requestData();
        // Its answer lands in isOpenResponse, which initView observes to show or hide the gallery
        // row. The red-dot answer above arrives through onDataGetOrChanged, registered in
        // onCreate.
        watchManageVM.getIsOpen(this);
    }

    /**
     * Binds every row, registers the result launchers, reads the intent extras and snapshots the
     * entry device. initData consumes the extras and may replace that device afterwards.
     */
    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);

        // registerForActivityResult must be called before the activity reaches STARTED, so the
        // three launchers are registered here during setup and not when the avatar is tapped.
        initLaunch();

        mLoadingView = findViewById(R.id.loading);
        mAllSettingsView = findViewById(R.id.all_settings_view);
        mAvatarView = findViewById(R.id.device_avatar_view);
        mDeviceNicknameView = findViewById(R.id.device_nickname_view);
        mWatchNumberView = findViewById(R.id.device_number_view);
        mFamilyNumberView = findViewById(R.id.family_number_view);
        mWatchQrCodeView = findViewById(R.id.device_qrcode_view);
        mBindMemberView = findViewById(R.id.bind_member_view);
        mWatchContactsView = findViewById(R.id.watch_contacts_view);
        mAppManageView = findViewById(R.id.app_manage_view);
        mScreenControlView = findViewById(R.id.screen_control_view);
        mClassForbidView = findViewById(R.id.forbid_in_class_view);
        mAllDayCareView = findViewById(R.id.all_day_protect_view);
        historyTraceview = findViewById(R.id.history_trace_view);
        mAutoAnswerCallView = findViewById(R.id.auto_answer_call_view);
        mAutoRefuseStrangersView = findViewById(R.id.auto_reject_strangers_view);
        mAlarmClockView = findViewById(R.id.alarm_clock_view);
        mGalleryView = findViewById(R.id.gallery_view);
        mStepsNumView = findViewById(R.id.steps_num_view);
        mAlipayView = findViewById(R.id.alipay_view);
        mCallRecordsView = findViewById(R.id.call_records_view);
        mTrafficMonitorView = findViewById(R.id.traffic_monitor_view);
        mHelpRcvMsgView = findViewById(R.id.help_receive_msg_view);
        mWatchCostView = findViewById(R.id.watch_cost_view);
        mWatchSettingView = findViewById(R.id.watch_setting_view);
        mFindWatchView = findViewById(R.id.find_watch_view);
        mRemoteControlView = findViewById(R.id.remote_control_view);

        // Every row routes to the single onClick below, which dispatches on the view id.
        mAvatarView.setOnClickListener(this);
        mDeviceNicknameView.setOnClickListener(this);
        mWatchNumberView.setOnClickListener(this);
        mFamilyNumberView.setOnClickListener(this);
        mWatchQrCodeView.setOnClickListener(this);
        mBindMemberView.setOnClickListener(this);
        mWatchContactsView.setOnClickListener(this);
        mAppManageView.setOnClickListener(this);
        mScreenControlView.setOnClickListener(this);
        mClassForbidView.setOnClickListener(this);
        mAllDayCareView.setOnClickListener(this);
        historyTraceview.setOnClickListener(this);
        mAutoAnswerCallView.setOnClickListener(this);
        mAutoRefuseStrangersView.setOnClickListener(this);
        mAlarmClockView.setOnClickListener(this);
        mGalleryView.setOnClickListener(this);
        mStepsNumView.setOnClickListener(this);
        mAlipayView.setOnClickListener(this);
        mCallRecordsView.setOnClickListener(this);
        mTrafficMonitorView.setOnClickListener(this);
        mHelpRcvMsgView.setOnClickListener(this);
        mWatchCostView.setOnClickListener(this);
        mWatchSettingView.setOnClickListener(this);
        mFindWatchView.setOnClickListener(this);
        mRemoteControlView.setOnClickListener(this);

        // The retry button of the error view re-runs initData, wrapped in the click
        // instrumentation enter/exit pair.
        mLoadingView.setErrorViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                initData();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        // The extras are stored here and read in initData; a null intent leaves
        // mRequestDeviceBundle null, so the current device is used.
        if (getIntent() != null) {
            mRequestDeviceBundle = IntentHelper.getExtrasSafe(getIntent());
        }

        // Taken before initData can swap the current device, so onDestroy can restore exactly what
        // was current on entry.
        mLastDeviceInfo = WatchDeviceManager.getInstance().getCurrentDevice();
        mLastNodeId = WatchDeviceManager.getInstance().getNodeId();

        // 初始化相册
        watchManageVM = new ViewModelProvider(this).get(WatchManageVM.class);
        // The observer only changes visibility when it differs from the wanted state. It is bound
        // to this activity's lifecycle, so it stops delivering after destruction.
        watchManageVM.isOpenResponse.getData().observe(this, isOpen -> {
            if (isOpen) {
                if (mGalleryView.getVisibility() == View.GONE) {
                    mGalleryView.setVisibility(View.VISIBLE);
                }
            } else {
                if (mGalleryView.getVisibility() == View.VISIBLE) {
                    mGalleryView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Every path calls onClickEventExit exactly once after onClickEventEnter, including the early
     * returns; a new early return must keep that pairing.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // Rapid repeat taps are dropped before any navigation, so one gesture cannot open a screen
        // twice.
        if (SystemUtils.isFastDoubleClick()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }

        if (v.getId() == R.id.device_avatar_view) {
            // The avatar, nickname and number rows need mDeviceInfo; until queryDeviceInfo has
            // succeeded their taps do nothing.
            if (mDeviceInfo == null) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            showDeviceAvatarDialog();
        } else if (v.getId() == R.id.device_nickname_view) {
            if (mDeviceInfo == null) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            showDisplayNameEdit();
        } else if (v.getId() == R.id.device_number_view) {
            if (mDeviceInfo == null) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }
            Intent intent = new Intent(this, WatchNumberEditActivity.class);
            // The current number seeds the editor. The edited number comes back as a
            // WatchNumberEvent.RefreshEvent, handled in onRefreshWatchNumberEvent.
            intent.putExtra("phone", mDeviceInfo.phone);
            IntentHelper.startActivitySafe(this, intent, TAG);
        } else if (v.getId() == R.id.family_number_view) {
            // Unlike the rows above, the family number reads from the settings helper, so it does
            // not wait for device details.
            showFamilyNumberEdit();
        } else if (v.getId() == R.id.device_qrcode_view) {
            ARouter.getInstance().build("/kidswatch/WatchBindCodeActivity").navigation();
        } else if (v.getId() == R.id.bind_member_view) {
            // Each feature row reports a fixed event id and name with the same "2" value, then
            // opens its screen through the safe start helper. The literals are passed through as
            // they stand.
            WatchStatisticUtils.report("030000306", "usual_bind_member", "2");

            Intent intent = new Intent(this, BindMemberActivity.class);
            IntentHelper.startActivitySafe(this, intent, TAG);
        } else if (v.getId() == R.id.watch_contacts_view) {
            WatchStatisticUtils.report("030000307", "usual_watch_address_book", "2");

            Intent intent = new Intent(this, ContactsActivity.class);
            IntentHelper.startActivitySafe(this, intent, TAG);
        } else if (v.getId() == R.id.app_manage_view) {
            WatchStatisticUtils.report("030000308", "usual_app_manager", "2");

            Intent intent = new Intent(this, AppManageActivity.class);
            IntentHelper.startActivitySafe(this, intent, TAG);
        } else if (v.getId() == R.id.screen_control_view) {
            WatchStatisticUtils.report("030000309", "usual_screen_time_manager", "2");

            Intent intent = new Intent(this, ScreenControlActivity.class);
            IntentHelper.startActivitySafe(this, intent, TAG);
        } else if (v.getId() == R.id.forbid_in_class_view) {
            WatchStatisticUtils.report("030000310", "usual_study_disable", "2");

            Intent intent = new Intent(this, ClassForbidActivity.class);
            IntentHelper.startActivitySafe(this, intent, TAG);
        } else if (v.getId() == R.id.all_day_protect_view) {
            WatchStatisticUtils.report("030000311", "usual_guard_all_day", "2");

            Intent intent = new Intent(this, WatchAllDayProtectActivity.class);
            IntentHelper.startActivitySafe(this, intent, TAG);
        } else if (v.getId()==R.id.history_trace_view){
            WatchStatisticUtils.report("030000337", "enter_history_trace_bind_des", "2");
            // The target depends on the cached setting: a value of 1 opens the trace home screen,
            // and any other value opens the screen for turning history trace on.
            boolean isOpen=WatchSettingsHelper.getInstance().getHistory_tace_enable()==1;
            if (isOpen){
                Intent intent=new Intent(this, HistoryTraceHomeActivity.class);
                IntentHelper.startActivitySafe(this, intent, TAG);
            }else {
                Intent intent=new Intent(this, HistoryOpenTraceActivity.class);
                IntentHelper.startActivitySafe(this, intent, TAG);
            }
        } else if (v.getId() == R.id.auto_answer_call_view) {
            WatchStatisticUtils.report("030000312", "usual_auto_answer", "2");

            Intent intent = new Intent(this, AutoAnswerCallActivity.class);
            IntentHelper.startActivitySafe(this, intent, TAG);
        } else if (v.getId() == R.id.auto_reject_strangers_view) {
            WatchStatisticUtils.report("030000313", "usual_reject_strangers", "2");

            Intent intent = new Intent(this, RefuseStrangersActivity.class);
            IntentHelper.startActivitySafe(this, intent, TAG);
        } else if (v.getId() == R.id.alarm_clock_view) {
            WatchStatisticUtils.report("030000314", "usual_alarm_clock", "2");

            Intent intent = new Intent(this, AlarmClockActivity.class);
            IntentHelper.startActivitySafe(this, intent, TAG);
        } else if (v.getId() == R.id.gallery_view) {
            // Navigates by route path before reporting, and sends two events: the fixed id, plus
            // CLICK_ALBUM_ENTRY with source "2" in an insertion-ordered map.
            ARouter.getInstance().build("/kidswatch/WatchAlbumMainActivity").navigation();

            WatchStatisticUtils.report("030000315", "usual_photo", "2");

            LinkedHashMap<String, String> map = new LinkedHashMap<>();
            map.put("source", "2");
            WatchStatisticUtils.report(WatchStatisticEnum.CLICK_ALBUM_ENTRY, map);
        } else if (v.getId() == R.id.steps_num_view) {
            WatchStatisticUtils.report("030000316", "usual_pedometer", "2");

            Intent intent = new Intent(this, SportsMainActivity.class);
            IntentHelper.startActivitySafe(this, intent, TAG);
        } else if (v.getId() == R.id.alipay_view) {
            WatchStatisticUtils.report("030000317", "usual_alipay", "2");

            Intent intent = new Intent(this, AlipayActivity.class);
            IntentHelper.startActivitySafe(this, intent, TAG);
        } else if (v.getId() == R.id.call_records_view) {
            WatchStatisticUtils.report("030000318", "usual_call_records", "2");

            Intent intent = new Intent(this, CallRecordActivity.class);
            IntentHelper.startActivitySafe(this, intent, TAG);
        } else if (v.getId() == R.id.traffic_monitor_view) {
            WatchStatisticUtils.report("030000319", "usual_data_monitoring", "2");

            Intent intent = new Intent(this, TrafficMonitorActivity.class);
            IntentHelper.startActivitySafe(this, intent, TAG);
        } else if (v.getId() == R.id.help_receive_msg_view) {
            WatchStatisticUtils.report("030000320", "usual_receiving_sms", "2");

            Intent intent = new Intent(this, HelpRcvMsgActivity.class);
            IntentHelper.startActivitySafe(this, intent, TAG);
        } else if (v.getId() == R.id.watch_cost_view) {
            WatchStatisticUtils.report("030000321", "usual_watch_bill", "2");

            Intent intent = new Intent(this, WatchCostActivity.class);
            IntentHelper.startActivitySafe(this, intent, TAG);
        } else if (v.getId() == R.id.watch_setting_view) {
            WatchStatisticUtils.report("030000324", "usual_watch_setting", "2");

            Intent intent = new Intent(this, WatchSettingsActivity.class);
            IntentHelper.startActivitySafe(this, intent, TAG);
        } else if (v.getId() == R.id.find_watch_view) {
            WatchStatisticUtils.report("030000322", "usual_find_watch", "2");

            Intent intent = new Intent(this, FindWatchActivity.class);
            IntentHelper.startActivitySafe(this, intent, TAG);
        } else if (v.getId() == R.id.remote_control_view) {
            WatchStatisticUtils.report("030000323", "usual_remote_restart", "2");

            Intent intent = new Intent(this, RemoteControlActivity.class);
            IntentHelper.startActivitySafe(this, intent, TAG);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Registration here pairs with the unregistration in onDestroy, for both the event bus and the
     * red-dot listener.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);


        // Needed for onRefreshWatchNumberEvent to be delivered. Registering twice would throw, so
        // this must stay in onCreate only.
        EventBus.getDefault().register(this);

        // 接收红点信息变更
        RedDotManager.getInstance().onInit();
        // After this call, red-dot updates reach onDataGetOrChanged until onDestroy unregisters.
        RedDotManager.getInstance().registerInfoChangeListener(this);

        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Red-dot callback. A count above zero shows the new tag; for example, applyContactsNum 3
     * marks the contacts row and 0 clears it. The gallery row also gets a "new upload"
     * description, or an empty one when nothing is new. A null bean leaves all rows unchanged.
     */
    @Override
    public void onDataGetOrChanged() {
        Console.log.d(TAG, "get reddot info: " + RedDotManager.getInstance().getRedDotBean());

        // 监听红点信息变化
        RedDotBean redDotBean = RedDotManager.getInstance().getRedDotBean();
        if (redDotBean != null) {
            mWatchContactsView.setNewTag(redDotBean.applyContactsNum > 0);
            mBindMemberView.setNewTag(redDotBean.applyMembersNum > 0);
            mGalleryView.setNewTag(redDotBean.hasNewPhoto);
            mGalleryView.setDesc(redDotBean.hasNewPhoto
                ? getString(R.string.kidswatch_new_upload) : "");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Open dialogs are dismissed so none stays attached to the finishing window.
        if (mSelectPicDialog != null && mSelectPicDialog.isShowing()) {
            mSelectPicDialog.dismiss();
        }

        if (mEditDisplayNameDialog != null && mEditDisplayNameDialog.isShowing()) {
            mEditDisplayNameDialog.dismiss();
        }

        if (mEditFamilyNumberDialog != null && mEditFamilyNumberDialog.isShowing()) {
            mEditFamilyNumberDialog.dismiss();
        }

        // 恢复进入页面前的当前设备
        DeviceInfo currDevice = WatchDeviceManager.getInstance().getCurrentDevice();
        // The empty branch means no change when the current device still matches the entry device
        // by both deviceId and productId. Otherwise, including when either side is null, the
        // captured device and node id are restored as they were, even a null device.
        if (currDevice != null && mLastDeviceInfo != null
            && TextUtils.equals(currDevice.deviceId, mLastDeviceInfo.deviceId)
            && TextUtils.equals(currDevice.productId, mLastDeviceInfo.productId)) {
        } else {
            WatchDeviceManager.getInstance().setCurrentDevice(mLastDeviceInfo);
            WatchDeviceManager.getInstance().setNodeId(mLastNodeId);
        }

        // Cancels a pending avatar re-enable so it cannot run after destruction.
        mHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);

        // 红点，注销监听
        RedDotManager.getInstance().unregisterInfoChangeListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the key code to the instrumentation, then keeps the default handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Delivered on the main thread by EventBus. It is ignored before device details load, since
     * there is no DeviceInfo to update; otherwise it updates the cached phone and the number row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshWatchNumberEvent(WatchNumberEvent.RefreshEvent event) {
        if (event == null) {
            return;
        }

        if (mDeviceInfo == null) {
            return;
        }

        mDeviceInfo.phone = event.number;
        mWatchNumberView.setDesc(mDeviceInfo.phone);
    }

    /**
     * Like onStart and onStop below, this only wraps the super call in the instrumentation begin
     * and end markers.
     */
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

        // The first resume only ends the instrumentation, so the settings rows are first drawn by
        // the getSettings callback in initData. Each later resume, such as returning from a
        // feature screen, re-renders them from the cached settings.
        if (mIsFirstResume) {
            mIsFirstResume = false;
            NBSAppInstrumentation.activityResumeEndIns();
            return;
        }

        showDataByConfig();

        // Asks the red-dot manager to reload if it needs to; any change arrives through
        // onDataGetOrChanged.
        RedDotManager.getInstance().refreshDataIfNeeded();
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
     * Replaces any open picker dialog with a new one. The dialog gets the gallery and camera
     * launchers, so its results return to the callbacks registered in initLaunch.
     */
    private void showDeviceAvatarDialog() {
        if (mSelectPicDialog != null && mSelectPicDialog.isShowing()) {
            mSelectPicDialog.dismiss();
        }
        mSelectPicDialog = new SelectPicDialog(this, mSelectPicLauncher, mTakePhotoLauncher, null);
        mSelectPicDialog.show();
    }

    /**
     * Uploads only when the crop output path passes isImgType; any other path is logged and the
     * avatar stays as it was.
     */
    private void gotoSetAndUpload() {
        if (isImgType(mCorpImgPath)) {
            compressFileAndUpload(mCorpImgPath);
        } else {
            LogUtil.logInfo(TAG, "file type not is img");
        }
    }


    /**
     * Registers the three result callbacks that chain the avatar flow: camera or gallery, then
     * crop, then upload.
     */
    private void initLaunch() {
        // The camera wrote to the path held by the picker dialog, so the dialog must still be
        // referenced. Its file is wrapped in a content URI under authorities and sent to crop.
        mTakePhotoLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result != null && result.getResultCode() == Activity.RESULT_OK) {
                if (mSelectPicDialog != null) {
                    Uri imageUri = FileProvider.getUriForFile(this, authorities, new File(mSelectPicDialog.getPhotoPath()));
                    gotoCropImage(imageUri);
                }
            }
        });

        // Needs both a result intent and its data URI. ImageFileUtils converts the URI, and a null
        // conversion ends the flow without cropping.
        mSelectPicLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result != null && result.getResultCode() == Activity.RESULT_OK && result.getData() != null
                && result.getData().getData() != null) {
                Uri uri = ImageFileUtils.convertToSelfUri(this, result.getData().getData());
                if (uri == null) {
                    return;
                }
                gotoCropImage(uri);
            }
        });

        // Only an OK crop starts the upload of mCorpImgPath; a cancelled crop does nothing.
        mCropImageLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), (ActivityResult result) -> {
            if (result.getResultCode() == Activity.RESULT_OK) {
                gotoSetAndUpload();
            }
        });
    }

    /**
     * Builds the crop intent together with its output file. The path is recorded before launching
     * because the crop callback only receives a result code.
     */
    private void gotoCropImage(Uri uri) {
        CropImageResult corpImageResult = ImageFileUtils.buildCropImageResult(uri, this);
        mCorpImgPath = corpImageResult.file.getPath();
        mCropImageLauncher.launch(corpImageResult.intent);
    }

    /**
     * Case-insensitive suffix check against the listed extensions. For example, "/a/Photo.JPG"
     * lowercases to "/a/photo.jpg", which ends with "jpg", so it returns true; "x.webp" returns
     * false. A null or empty path is logged and returns false.
     */
    public static boolean isImgType(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            LogUtil.logInfo(TAG, "file path is null");
            return false;
        }
        String[] fileTypes = new String[] { "jpg", "png", "jepg" };
        int fileTypesLength = fileTypes.length;
        for (int i = 0; i < fileTypesLength; i++) {
            String rootHead = fileTypes[i];
            if (fileName.toLowerCase().endsWith(rootHead)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 上传头像的压缩
     */
    private void compressFileAndUpload(String file) {
        // 禁用头像设置
        disableAvatar();
        // Three async stages nest here: compress under "device_avatars", upload the compressed
        // file tagged "avatar", then save the returned object id and URL to the device. Each
        // failure exit calls showEditAvatarFail, and the final success calls
        // showEditAvatarSuccess; both re-enable the avatar row and cancel the timeout.
        FileUploadManager.getInstance().compressAndUploadCommonPic("device_avatars", this,
            file, new OnCompressListener() {
                @Override
                public void onStart() {
                    Console.log.i(TAG, "start compressing watch avatar");
                }

                @Override
                public void onSuccess(File compressFile) {
                    Console.log.d(TAG, "watch avatar zip file success");
                    // 上传头像
                    FileUploadManager.getInstance().uploadFile(compressFile, true, "avatar",
                        new FileUploadManager.IUploadFileCallback() {
                            @Override
                            public void onUploadSuccess(@NonNull FileUploadRsp rsp) {
                                Console.log.d(TAG, "watch avatar upload file success: " + rsp);
                                // An upload reply without an object id counts as a failure,
                                // because there is nothing to save to the device.
                                if (TextUtils.isEmpty(rsp.objId)) {
                                    showEditAvatarFail();
                                    return;
                                }
                                // 编辑头像
                                WatchDeviceManager.getInstance()
                                    .modifyDeviceInfo(null, null, rsp.objId, rsp.url, null, -1, null,
                                        new WatchDeviceManager.IModifyInfoListener() {
                                            @Override
                                            public void onSuccess() {
                                                // A result that arrives after the screen is closing
                                                // is dropped. The row was left disabled, and the
                                                // handler is cleared in onDestroy.
                                                if (isFinishing() || isDestroyed()) {
                                                    return;
                                                }
                                                // The cached header and the row icon switch to the
                                                // uploaded URL only after the device update
                                                // succeeds.
                                                mDeviceInfo.header = rsp.url;
                                                mAvatarView.setLeftIcon(rsp.url);
                                                showEditAvatarSuccess();
                                            }

                                            @Override
                                            public void onFail(int resultCode) {
                                                if (isFinishing() || isDestroyed()) {
                                                    return;
                                                }
                                                showEditAvatarFail();
                                            }
                                        });
                            }

                            @Override
                            public void onUploadFail() {
                                Console.log.e(TAG, "watch avatar upload file fail");
                                showEditAvatarFail();
                            }
                        });
                }

                @Override
                public void onError(Throwable e) {
                    Console.log.e(TAG, "watch avatar zip file fail: " + e.getMessage());
                    showEditAvatarFail();
                }
            });
    }

    /**
     * Blocks new picks while an upload runs. The timeout of 10 * 1000L, which is 10,000 ms,
     * re-enables the row through mResetAvatarRunnable if no result arrives by then.
     */
    private void disableAvatar() {
        mAvatarView.setEnabled(false);
        mHandler.postDelayed(mResetAvatarRunnable, 10 * 1000L);
    }

    /**
     * Re-enables the row at once and removes the pending timeout, so an old timer cannot re-enable
     * the row in the middle of a later upload.
     */
    private void enableAvatar() {
        mAvatarView.setEnabled(true);
        mHandler.removeCallbacks(mResetAvatarRunnable);
    }

    /**
     * The toasts use the application context, so they do not depend on this activity still being
     * alive.
     */
    private void showEditAvatarSuccess() {
        SystemUtils.showToast(SystemServiceManager.getAppContext(), R.string.kidswatch_edit_success);
        enableAvatar();
    }

    private void showEditAvatarFail() {
        SystemUtils.showToast(SystemServiceManager.getAppContext(), R.string.kidswatch_edit_fail);
        enableAvatar();
    }

    /**
     * Opens a name editor prefilled with the current name and capped at 32 characters. Confirm
     * rejects an empty name or one with illegal symbols, showing a toast each time; valid text
     * goes to editNameInternal, which dismisses the dialog on success.
     */
    private void showDisplayNameEdit() {
        if (mEditDisplayNameDialog != null && mEditDisplayNameDialog.isShowing()) {
            mEditDisplayNameDialog.dismiss();
        }
        mEditDisplayNameDialog = new CommonEditDialog.EditBuilder(this)
            .title(R.string.kidswatch_user_nickname)
            .msg(mDeviceInfo.displayName)
            .maxLen(32)
            .negativeButton(R.string.kidswatch_common_ui_cancel, v -> {
                NBSActionInstrumentation.onClickEventEnter(v);
                NBSActionInstrumentation.onClickEventExit();
            })
            .positiveButton(R.string.kidswatch_common_ui_confirm, new CommonEditDialog.OnPositiveClickListener() {
                @Override
                public void onClick(String txt) {
                    if (SystemUtils.isFastDoubleClick()) {
                        return;
                    }

                    if (TextUtils.isEmpty(txt)) {
                        SystemUtils.showToast(SystemServiceManager.getAppContext(), R.string.kidswatch_please_enter_to_kids_name);
                        return;
                    }

                    // 检查手表名称是否为非法字符
                    if (StringUtils.isNameSymbolIllegal(txt)) {
                        SystemUtils.showToast(SystemServiceManager.getAppContext(), R.string.kidswatch_illegal_input_tips);
                        return;
                    }

                    editNameInternal(txt);
                }
            })
            .build();
        mEditDisplayNameDialog.show();
    }

    /**
     * Sends a device update where name is the only non-null field, then shows the outcome. On
     * success it stores and shows the new name, toasts and dismisses the editor. On failure,
     * result code 1407 shows the invalid-input toast and any other code shows the generic failure
     * toast.
     */
    private void editNameInternal(String name) {
        WatchDeviceManager.getInstance()
            .modifyDeviceInfo(null, name, null, null, null, -1, null, new WatchDeviceManager.IModifyInfoListener() {
                @Override
                public void onSuccess() {
                    if (isFinishing() || isDestroyed()) {
                        return;
                    }
                    if (!TextUtils.isEmpty(name)) {
                        mDeviceInfo.displayName = name;
                        mDeviceNicknameView.setDesc(mDeviceInfo.displayName);
                    }
                    SystemUtils.showToast(WatchManageActivity.this, R.string.kidswatch_edit_success);

                    if (mEditDisplayNameDialog != null && mEditDisplayNameDialog.isShowing()) {
                        mEditDisplayNameDialog.dismiss();
                    }
                }

                @Override
                public void onFail(int resultCode) {
                    if (isFinishing() || isDestroyed()) {
                        return;
                    }
                    if (resultCode == 1407) {
                        SystemUtils.showToast(WatchManageActivity.this, getString(R.string.kidswatch_invalid_input_txt));
                    } else {
                        SystemUtils.showToast(WatchManageActivity.this, R.string.kidswatch_edit_fail);
                    }
                }
            });
    }

    /**
     * Opens a numeric editor prefilled with the stored family number and capped at
     * MAX_SHORT_NUM_LEN digits. Confirm checks, in order, for empty input, for
     * isPurePhoneNumberIllegal and for a length below MIN_SHORT_NUM_LEN; for example, a one-digit
     * entry such as "5" that got past the earlier checks is rejected by the length check.
     */
    private void showFamilyNumberEdit() {
        if (mEditFamilyNumberDialog != null && mEditFamilyNumberDialog.isShowing()) {
            mEditFamilyNumberDialog.dismiss();
        }
        String familyNumber = WatchSettingsHelper.getInstance().getFamilyNumber();
        mEditFamilyNumberDialog = new CommonEditDialog.EditBuilder(this)
            .title(R.string.kidswatch_family_number)
            .msg(familyNumber)
            .inputType(InputType.TYPE_CLASS_NUMBER)
            .maxLen(MAX_SHORT_NUM_LEN)
            .negativeButton(R.string.kidswatch_common_ui_cancel, v -> {
                NBSActionInstrumentation.onClickEventEnter(v);
                NBSActionInstrumentation.onClickEventExit();
            })
            .positiveButton(R.string.kidswatch_common_ui_confirm, txt -> {
                if (SystemUtils.isFastDoubleClick()) {
                    return;
                }

                if (TextUtils.isEmpty(txt)) {
                    SystemUtils.showToast(SystemServiceManager.getAppContext(), R.string.kidswatch_please_enter_phone);
                    return;
                }

                if (StringUtils.isPurePhoneNumberIllegal(txt)) {
                    SystemUtils.showToast(SystemServiceManager.getAppContext(),
                        getString(R.string.kidswatch_illegal_short_number, MIN_SHORT_NUM_LEN, MAX_SHORT_NUM_LEN));
                    return;
                }

                if (txt.length() < MIN_SHORT_NUM_LEN) {
                    SystemUtils.showToast(SystemServiceManager.getAppContext(),
                        getString(R.string.kidswatch_illegal_short_number, MIN_SHORT_NUM_LEN, MAX_SHORT_NUM_LEN));
                    return;
                }

                WatchSettingsHelper.getInstance()
                    .updateSettings("watch://settings/family_number", txt, suc -> {
                        if (mEditFamilyNumberDialog != null) {
                            mEditFamilyNumberDialog.dismiss();
                        }

                        mFamilyNumberView.setDesc(txt);
                    });
            })
            .build();
        mEditFamilyNumberDialog.show();
    }

    /**
     * Renders rows from the settings cached in WatchSettingsHelper, so it only makes sense after
     * getSettings has answered. It runs from that callback and on later resumes. Switch rows show
     * "opened" or "not enabled", the family number falls back to "not complete", and the
     * find-watch row shows the locked text or nothing.
     */
    private void showDataByConfig() {
        String familyNumber = WatchSettingsHelper.getInstance().getFamilyNumber();
        mFamilyNumberView.setDesc(TextUtils.isEmpty(familyNumber) ? getString(R.string.kidswatch_not_complete) : familyNumber);
        mScreenControlView.setDesc(getString(WatchSettingsHelper.getInstance().getScreenCtlEnabled() ? R.string.kidswatch_opened : R.string.kidswatch_not_enable));
        mAutoAnswerCallView.setDesc(getString(WatchSettingsHelper.getInstance().getAutoAnswerCallEnabled() ? R.string.kidswatch_opened : R.string.kidswatch_not_enable));
        mAutoRefuseStrangersView.setDesc(getString(WatchSettingsHelper.getInstance().getRefuseStrangerEnabled() ? R.string.kidswatch_opened : R.string.kidswatch_not_enable));
        mFindWatchView.setDesc(WatchSettingsHelper.getInstance().isWatchLocked() ? getString(R.string.kidswatch_watch_locked) : "");

        int alarmClockNum = WatchSettingsHelper.getInstance().getEnabledAlarmClocksNum();
        // Zero alarms uses its own string. Otherwise the count serves as both the plural quantity
        // and the format argument; for example, 3 picks the plural form for 3 and inserts "3".
        if (alarmClockNum == 0) {
            mAlarmClockView.setDesc(getString(R.string.kidswatch_not_alarm_clock));
        } else {
            mAlarmClockView.setDesc(
                getResources().getQuantityString(R.plurals.kidswatch_alarm_clock_num_open, alarmClockNum, alarmClockNum));
        }

        mClassForbidView.setDesc(getString(WatchSettingsHelper.getInstance().getClassForbidEnable() ? R.string.kidswatch_opened : R.string.kidswatch_not_enable));

        // 获取流量和步数
        boolean canGetStepsNum = WatchSettingsHelper.getInstance().getWatchStepEnabled()
            && WatchSettingsHelper.getInstance().getStepEnabled();
        boolean canGetTrafficInfo = WatchSettingsHelper.getInstance().getWatchTrafficMonitorEnabled()
            && WatchSettingsHelper.getInstance().getTrafficMonitorEnabled();
        List<String> keys = new ArrayList<>();
        if (canGetStepsNum) {
            keys.add("step");
        } else {
            mStepsNumView.setDesc(getString(R.string.kidswatch_not_enable));
        }

        // 流量
        if (canGetTrafficInfo) {
            keys.add("mobileData");
        } else {
            mTrafficMonitorView.setDesc("");
        }

        // Only the needed property keys are requested, and no request is made when neither
        // applies.
        if (keys.size() > 0) {
            ProfileManager.getInstance().getPropertiesAsync("watchMsg", keys,
                new ProfileManager.IProfileGetCallback<List<Property>>() {
                    @Override
                    public void onGetValue(List<Property> properties) {
                        // The results arrive through the profile callback, and each property
                        // updates only its own row; a null entry is skipped.
                        for (Property p : properties) {
                            if (p != null) {
                                // The step count is the text before the first comma; for example,
                                // "4321,..." gives 4321 as both plural quantity and argument. A
                                // non-string value becomes "", parseInt throws, the error is
                                // logged and the row keeps its previous text.
                                if ("step".equals(p.getPropertyId())) {
                                    try {
                                        String value = p.getPropertyValue() instanceof String
                                            ? (String) p.getPropertyValue() : "";
                                        String[] arr = value.split(",");
                                        if (arr.length > 0) {
                                            value = arr[0];
                                        } else {
                                            value = "";
                                        }
                                        mStepsNumView.setDesc(getResources()
                                            .getQuantityString(R.plurals.kidswatch_steps_count, Integer.parseInt(value),
                                                Integer.parseInt(value)));
                                    } catch (Exception e) {
                                        Console.log.e(TAG, "e.message = " + e.getMessage());
                                    }
                                } else if ("mobileData".equals(p.getPropertyId())) {
                                    // The limit comes from the settings. An empty value leaves the
                                    // row untouched, and "-1" shows the no-limit text.
                                    String limitTraffic = WatchSettingsHelper.getInstance()
                                        .getSettingsBean("watch://settings/network/limit")
                                        .getValue();
                                    if (TextUtils.isEmpty(limitTraffic)) {
                                        continue;
                                    }
                                    if ("-1".equals(limitTraffic)) {
                                        mTrafficMonitorView.setDesc(getString(R.string.kidswatch_no_limit));
                                        continue;
                                    }
                                    // The limit is parsed by dropping its last two characters, and
                                    // GB values are scaled by 1000; for example, "500MB" gives 500
                                    // and "2GB" gives 2, then 2000. A shorter or non-numeric value
                                    // throws, and the outer catch logs it.
                                    try {
                                        long totalMobileTraffic = Long.parseLong(
                                            limitTraffic.substring(0, limitTraffic.length() - 2));
                                        if (limitTraffic.endsWith("GB")) {
                                            totalMobileTraffic *= 1000;
                                        }
                                        // -1 marks usage not yet found. Usage is parsed from
                                        // comma-separated key:value pairs and only "total" is
                                        // used; items without exactly one colon or with an empty
                                        // side are skipped. For example, "total:123.456,other:1"
                                        // gives 123.456.
                                        float totalCost = -1F;
                                        try {
                                            String dataStr = p.getPropertyValue() instanceof String
                                                ? (String) p.getPropertyValue() : "";
                                            String[] arr = dataStr.split(",");
                                            if (arr.length > 0) {
                                                for (int i = 0; i < arr.length; i++) {
                                                    String item = arr[i];
                                                    if (TextUtils.isEmpty(item)) {
                                                        continue;
                                                    }
                                                    String[] value = item.split(":");
                                                    if (value.length != 2) {
                                                        continue;
                                                    }
                                                    String key = value[0];
                                                    String dataTraffic = value[1];
                                                    if (TextUtils.isEmpty(key) || TextUtils.isEmpty(dataTraffic)) {
                                                        continue;
                                                    }
                                                    // 总流量
                                                    if ("total".equals(key)) {
                                                        float totalTraffic = Float.parseFloat(dataTraffic);
                                                        // 取两位小数
                                                        totalCost = (long) (totalTraffic * 100) / 100f;
                                                    }
                                                }
                                            }
                                        } catch (Exception e) {
                                            Console.log.e(TAG, "analyzeData fail: " + e.getMessage());
                                        }

                                        // The marker still being negative means no valid total was
                                        // parsed, so the row is cleared.
                                        if (totalCost < 0) {
                                            // 分析错误显示""
                                            mTrafficMonitorView.setDesc("");
                                            continue;
                                        }

                                        // Remaining is the limit minus usage, floored at 0; for
                                        // example, 2000 - 123.45 = 1876.55, while 100 - 150 shows
                                        // 0.
                                        float remainTraffic = totalMobileTraffic - totalCost;
                                        if (remainTraffic < 0) {
                                            remainTraffic = 0;
                                        }

                                        mTrafficMonitorView.setDesc(
                                            getString(R.string.kidswatch_watch_traffic_left_simple, remainTraffic));
                                    } catch (Exception e) {
                                        Console.log.e(TAG, "e.message = " + e.getMessage());
                                    }
                                }
                            }
                        }
                    }
                });
        }
    }
}
