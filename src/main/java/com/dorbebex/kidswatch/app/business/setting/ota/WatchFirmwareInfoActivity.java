/*
 * Shows the current watch firmware and runs an over-the-air update from it. Intent extras supply
 * the version, description, package size and whether a newer version exists, and the view model is
 * asked for the current update state. Tapping the download button checks, in order, that the watch
 * is online, a charging or battery-level rule fetched from the profile manager, and the cached
 * network type, and only then starts the download through the view model. Status and progress come
 * back as EventBus events on the main thread, which switch the views between downloading,
 * installing, installed and failed. A main-thread handler animates the installing dots.
 */
package com.dorbebex.kidswatch.app.business.setting.ota;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.hihonor.devicemanager.Property;
import com.hihonor.devicemanager.observer.DevicePropertyObserver;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.widget.CommonBottomMarginUtil;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.setting.ota.event.WatchOtaEvent;
import com.dorbebex.kidswatch.app.business.setting.ota.viewmodel.WatchFirmwareInfoViewModel;
import com.dorbebex.kidswatch.app.common.ui.dialog.CommonDialog;
import com.dorbebex.kidswatch.app.common.ui.view.AutoLoadImageView;
import com.dorbebex.kidswatch.app.common.ui.view.CircleProgressBar;
import com.dorbebex.kidswatch.app.common.ui.view.CommonSettingView;
import com.dorbebex.kidswatch.app.common.util.SystemUtils;
import com.dorbebex.kidswatch.app.core.activity.TitleBarBaseActivity;
import com.dorbebex.kidswatch.app.core.device.WatchDeviceManager;
import com.dorbebex.kidswatch.app.core.profile.ProfileManager;
import com.dorbebex.kidswatch.app.core.util.Console;
import com.dorbebex.kidswatch.app.core.util.WatchStatisticUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 手表固件信息界面
 */
@NBSInstrumented
public class WatchFirmwareInfoActivity extends TitleBarBaseActivity implements View.OnClickListener,
        DevicePropertyObserver {

    private static final String TAG = "WatchFirmwareInfoActivity";

    /**
     * 0表示未知。
     */
    public static final int TYPE_UNKNOWN = 0;

    /**
     * 1表示wifi。
     */
    public static final int TYPE_WIFI = 1;

    /**
     * 2表示4g。
     */
    public static final int TYPE_TRAFFIC_4G = 2;

    /**
     * 3表示5g。
     */
    public static final int TYPE_TRAFFIC_5G = 3;

    /**
     * 安装动画间隔时间
     */
    public static final long INSTALLING_DELAY_DURATION = 1000;
    /**
     * Intent extra keys read in initData: version, description and size are read as strings and
     * IS_NEW as a boolean.
     */
    public static final String DEVICE_VERSION = "DEVICE_VERSION";
    public static final String DEVICE_DESCRIPTION = "DEVICE_DESCRIPTION";
    public static final String FIRMWARE_SIZE = "FIRMWARE_SIZE";
    public static final String IS_NEW = "IS_NEW";

    //有新版本
    private boolean mIsNewVersion;
    //具体版本
    private String mVersion;
    //描述
    private String mDescription;
    //网络连接类型
    private int mCurNetworkType = -1;
    //固件包大小
    private String mPkgSizeStr;
    //充电要求
    private int mOtaBatteryRequireType = 0;
    //电量要求
    private int mOtaBatteryRequireValue = 0;
    //当前电量
    private int mCurrentBatteryValue;
    /**
     * Shows the description from the DEVICE_DESCRIPTION extra and is hidden once the upgrade
     * succeeds.
     */
    private CommonSettingView mVersionInfoView;
    //升级吧
    private View mDownloadInstallTv;
    //安装完成
    private View mInstallFinishTv;
    /**
     * Status row container, made visible on UPGRADE_SUCCESS.
     */
    private LinearLayout mFirmwareStatusLl;
    //固件状态
    private TextView mFirmwareStatusTv;
    /**
     * Holds the trailing dots of the installing animation beside the status text while
     * mInstallingRunnable runs.
     */
    private TextView mStatusAnimaTv;
    //固件版本号
    private TextView mFirmwareVersionTv;
    //固件包大小
    private TextView mPkgSizeTv;
    //固件描述
    private TextView mFirmwareDescTv;
    //进度条动画
    private CircleProgressBar mDownloadProgress;
    //进度条控件包
    private LinearLayout mDownloadProgressLl;
    //下载进度
    private TextView mDownloadProgressTv;
    //下载百分比
    private TextView mDownloadPercentTv;
    //手表icon
    private AutoLoadImageView mWatchIconIv;

    //静态闪烁动画
    private ImageView mBreathingLightIv;
    /**
     * Created in initView, and initData and the download path call it, so initView has to run
     * before them.
     */
    private WatchFirmwareInfoViewModel mFirmwareInfoViewModel;

    //当前安装进行到第几个动画
    private int mCurrentInstallingIndex;
    //动画效果
    private String[] mInstallingArray = new String[]{"", ".", "..", "..."};

    /**
     * Bound to the main looper so the installing runnable can touch views; onDestroy clears all of
     * its callbacks.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Steps the status suffix through the four entries of mInstallingArray once per second and
     * reposts itself until onOtaStatusEvent or onDestroy removes it. Example: with index 3 it
     * shows "..." and sets the index to (3 + 1) % 4 = 0, so the next run shows the empty entry.
     */
    private Runnable mInstallingRunnable = new Runnable() {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        @Override
        public void run() {
            // The instrumentation begin and end calls bracket the body and are paired on both exit
            // paths.
            NBSRunnableInstrumentation.preRunMethod(this);
            // Stops without reposting if the array is null or the index is out of range; the
            // modulo step below keeps the index between 0 and length minus one.
            if (mInstallingArray == null || mInstallingArray.length <= mCurrentInstallingIndex) {
                NBSRunnableInstrumentation.sufRunMethod(this);
                return;
            }

            mStatusAnimaTv.setVisibility(View.VISIBLE);
            // The status text is set to installing on every tick, while only the dots text changes
            // between ticks.
            mFirmwareStatusTv.setText(getString(R.string.kidswatch_ota_installing));
            mStatusAnimaTv.setText(mInstallingArray[mCurrentInstallingIndex]);
            mCurrentInstallingIndex = (mCurrentInstallingIndex + 1) % mInstallingArray.length;
            mHandler.postDelayed(this, INSTALLING_DELAY_DURATION);
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    };

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Passes each touch to the gesture instrumentation before normal dispatch.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public int getLayoutId() {
        return R.layout.kidswatch_activity_watch_firmware_info;
    }

    @Override
    public void initData() {
        // The async reads of network type and battery rule start first, so their cached fields
        // still hold the defaults (-1 and 0) if the user taps before the callbacks run.
        super.initData();
        getCurNetworkTypeAsync();
        getOtaBatteryRequire();
        if (getIntent() != null) {
            mIsNewVersion = IntentHelper.getBooleanSafe(getIntent(), IS_NEW, false);
            mVersion = IntentHelper.getStringSafe(getIntent(), DEVICE_VERSION);
            mDescription = IntentHelper.getStringSafe(getIntent(), DEVICE_DESCRIPTION);
            mPkgSizeStr = IntentHelper.getStringSafe(getIntent(), FIRMWARE_SIZE);
            mFirmwareVersionTv.setText(mVersion);
            mVersionInfoView.setContent(mDescription);
        }
        // With a new version the current-version label is hidden and the download button shown;
        // without one it is the reverse.
        mFirmwareDescTv.setVisibility(mIsNewVersion ? View.GONE : View.VISIBLE);
        mFirmwareDescTv.setText(getString(R.string.kidswatch_firmware_current_version));
        mDownloadInstallTv.setVisibility(mIsNewVersion ? View.VISIBLE : View.GONE);
        // The size line stays hidden when the size extra is absent or empty.
        if (!TextUtils.isEmpty(mPkgSizeStr)) {
            mPkgSizeTv.setText(String.format(getString(R.string.kidswatch_firmware_pkg_size), mPkgSizeStr));
            mPkgSizeTv.setVisibility(View.VISIBLE);
        }
        // The image callback is moved onto the UI thread before touching the view, and the null
        // check skips the update when the icon view is not bound.
        WatchDeviceManager.getInstance().getDeviceImage(deviceImageUrl -> runOnUiThread(() -> {
            if (mWatchIconIv != null) {
                mWatchIconIv.setImageUrlWithoutCorner(deviceImageUrl);
            }
        }));

        mFirmwareInfoViewModel.getCurrentOtaStatus();
    }

    /**
     * Binds every view and both click listeners and creates the view model scoped to this
     * activity; on tablets the two bottom buttons get their bottom margin adjusted.
     */
    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        mVersionInfoView = findViewById(R.id.version_info_view);
        mDownloadInstallTv = findViewById(R.id.tv_download_install);
        mFirmwareStatusLl = findViewById(R.id.ll_firmware_status);
        mFirmwareStatusTv = findViewById(R.id.tv_firmware_status);
        mStatusAnimaTv = findViewById(R.id.tv_firmware_status_point);
        mFirmwareVersionTv = findViewById(R.id.tv_firmware_version);
        mPkgSizeTv = findViewById(R.id.tv_pkg_size);
        mFirmwareDescTv = findViewById(R.id.tv_firmware_desc);
        mDownloadProgress = findViewById(R.id.cpb_download_progress);
        mDownloadProgressLl = findViewById(R.id.ll_download_progress);
        mDownloadProgressTv = findViewById(R.id.tv_download_progress);
        mDownloadPercentTv = findViewById(R.id.tv_download_percent);
        mWatchIconIv = findViewById(R.id.iv_watch_icon);
        mBreathingLightIv = findViewById(R.id.iv_breathing_light);
        mInstallFinishTv = findViewById(R.id.tv_install_finish);
        mDownloadInstallTv.setOnClickListener(this);
        mInstallFinishTv.setOnClickListener(this);
        mFirmwareInfoViewModel = new ViewModelProvider(this).get(WatchFirmwareInfoViewModel.class);
        if (SysUtil.isTablet(this)) {
            CommonBottomMarginUtil.adjustBottomMargin(this, mDownloadInstallTv);
            CommonBottomMarginUtil.adjustBottomMargin(this, mInstallFinishTv);
        }
    }

    /**
     * Last gate before the download: Wi-Fi starts it at once, 4G or 5G first asks for confirmation
     * in a dialog, and any other value, including the initial -1 before the async read returns,
     * only shows an unknown-network toast.
     */
    private void checkConnectNetwork() {
        if (mCurNetworkType == TYPE_WIFI) {
            reallyDownloadAndInstall();
        } else if (mCurNetworkType == TYPE_TRAFFIC_4G || mCurNetworkType == TYPE_TRAFFIC_5G) {
            showTrafficDialog();
        } else {
            SystemUtils.showToast(this, getString(R.string.kidswatch_watch_unknown_network));
        }
    }

    /**
     * Caches the network type from the profile manager; called from initData and again whenever
     * the curNetworkType property changes.
     */
    private void getCurNetworkTypeAsync() {
        ProfileManager.getInstance().getCurNetworkTypeAsync(value -> mCurNetworkType = value);
    }

    /**
     * Caches the battery rule: the type selects charging (0), level threshold (1) or no check (-1)
     * in onClick, and the value is the minimum percentage used by getBattery. Both stay 0 until
     * their callbacks run.
     */
    private void getOtaBatteryRequire() {
        ProfileManager.getInstance().getOtaBatteryRequireType(value -> mOtaBatteryRequireType = value);
        ProfileManager.getInstance().getOtaBatteryRequireValue(value -> mOtaBatteryRequireValue = value);
    }

    /**
     * 费流量时的升级提示弹窗
     */
    private void showTrafficDialog() {
        // Cancel only records the click, while Continue starts the download over mobile data.
        CommonDialog.CommonBuilder builder = new CommonDialog.CommonBuilder(this).title(R.string.kidswatch_is_continue)
                .message(R.string.kidswatch_download_continue_tips)
                .negativeButtonTextColor(getColor(R.color.kidswatch_alert_btn_text_color))
                .negativeButton(R.string.kidswatch_common_ui_cancel, v -> {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    NBSActionInstrumentation.onClickEventExit();
                })
                .positiveButtonTextColor(getColor(R.color.magic_dialog_alert_button_text))
                .positiveButton(R.string.kidswatch_continue, v -> {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    reallyDownloadAndInstall();
                    NBSActionInstrumentation.onClickEventExit();
                });
        builder.build().show();
    }

    private boolean isCharging() {
        // Registering a null receiver just returns the last sticky battery broadcast, so nothing
        // stays registered.
        final Intent intent = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED), Context.RECEIVER_EXPORTED);
        int status = IntentHelper.getIntSafe(intent, BatteryManager.EXTRA_PLUGGED, -1);
        // Only a plugged value of 0 counts as not charging; any other value, including the -1
        // default when the extra is absent, counts as charging.
        if (status == 0) {
            return false;
        }
        return true;
    }

    /**
     * Marks the status as downloading, starts the download through the view model and hides the
     * button so it cannot be tapped again; the button comes back on UPGRADE_FAIL or TIME_OUT.
     */
    private void reallyDownloadAndInstall() {
        mFirmwareStatusTv.setText(getString(R.string.kidswatch_firmware_downloading));
        mFirmwareInfoViewModel.downloadAndInstall();
        mDownloadInstallTv.setVisibility(View.GONE);
    }

    /**
     * Fetches the current battery level and compares it with the cached minimum. The check is
     * strict: with a minimum of 30, a level of 29 shows a toast naming 30%, while 30 goes on to
     * the network check.
     */
    private void getBattery() {
        ProfileManager.getInstance().getBatteryValueAsync(new ProfileManager.IProfileGetCallback<Integer>() {

            @Override
            public void onGetValue(Integer value) {
                mCurrentBatteryValue = value;
                if (mCurrentBatteryValue < mOtaBatteryRequireValue) {
                    SystemUtils.showToast(WatchFirmwareInfoActivity.this,
                            String.format(getString(R.string.kidswatch_firmware_update_battery_min_tips),
                                    mOtaBatteryRequireValue + "%"));

                } else {
                    checkConnectNetwork();
                }
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        // Both registrations here are undone in onDestroy and must stay paired with it, or events
        // and property changes would reach a destroyed activity.
        EventBus.getDefault().register(this);
        ProfileManager.getInstance().registerPropertyObserver("watchMsg", "curNetworkType", this);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing all handler callbacks stops the installing animation from reposting itself
        // after the activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        ProfileManager.getInstance().unregisterPropertyObserver("watchMsg", "curNetworkType", this);
    }

    /**
     * Ignores null properties and any property other than curNetworkType; for that one it
     * refetches the type instead of reading it from the property.
     */
    @Override
    public void onChanged(String ddmId, String serviceId, Property property) {
        Console.log.i(TAG, "s = ");
        if (property == null) {
            return;
        }
        if (TextUtils.equals(property.getPropertyId(), "curNetworkType")) {
            getCurNetworkTypeAsync();
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // Rapid repeat taps are dropped; the instrumentation exit call runs on this early return
        // as well as at the end.
        if (SystemUtils.isFastDoubleClick()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (v.getId() == R.id.tv_download_install) {
            //download_install事件上报
            WatchStatisticUtils.report("030000333", "usual_show_download_install", "1");
            // The download button applies, in order, the online check, the battery rule and then
            // checkConnectNetwork.
            if (WatchDeviceManager.getInstance().isCurDeviceOnline()) {
                // Type 0 requires charging, 1 a minimum level, -1 no battery check; any other
                // value shows a retry toast and does nothing else.
                if (mOtaBatteryRequireType == 0) { //和充电关系
                    if (isCharging()) {
                        checkConnectNetwork();
                    } else {
                        SystemUtils.showToast(this, getString(R.string.kidswatch_firmware_update_battery_charging_tips));
                    }
                } else if (mOtaBatteryRequireType == 1) { // 和电量关系
                    getBattery();
                } else if (mOtaBatteryRequireType == -1) { //不需要考虑电量充电
                    checkConnectNetwork();
                } else {
                    SystemUtils.showToast(this, getString(R.string.kidswatch_firmware_update_failed_try_again));
                }
            } else {
                SystemUtils.showToast(this, getString(R.string.kidswatch_watch_offline));
            }
        } else if (v.getId() == R.id.tv_install_finish) {
            finish();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Each event first shows the status text, hides the dots and cancels the installing animation,
     * so only DOWNLOAD_FINISHED restarts it, one second later. Failure and timeout bring the
     * download button back for a retry, and success swaps the version details for the finish
     * button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOtaStatusEvent(WatchOtaEvent.OtaStatusEvent event) {
        mFirmwareStatusTv.setVisibility(View.VISIBLE);
        mStatusAnimaTv.setVisibility(View.GONE);
        mHandler.removeCallbacks(mInstallingRunnable);
        WatchOtaEvent.OtaStatus otaStatus = event.otaStatus;
        if (otaStatus == WatchOtaEvent.OtaStatus.DOWNLOAD_START) {
            mFirmwareStatusTv.setText(getString(R.string.kidswatch_firmware_downloading));
            mDownloadProgress.setVisibility(View.VISIBLE);
            mDownloadProgressLl.setVisibility(View.VISIBLE);
            mWatchIconIv.setVisibility(View.INVISIBLE);
            mBreathingLightIv.setVisibility(View.INVISIBLE);
            mDownloadInstallTv.setVisibility(View.GONE);
        } else if (otaStatus == WatchOtaEvent.OtaStatus.DOWNLOAD_FINISHED) {
            // Fills the ring and replaces the number with a finished label in larger text, hiding
            // the percent sign.
            mDownloadProgress.setProgress(100);
            mDownloadProgressTv.setText(getString(R.string.kidswatch_ota_download_finish));
            mDownloadProgressTv.setTextSize(24);
            mDownloadPercentTv.setVisibility(View.GONE);
            mDownloadInstallTv.setVisibility(View.GONE);
            mHandler.postDelayed(mInstallingRunnable, INSTALLING_DELAY_DURATION);
        } else if (otaStatus == WatchOtaEvent.OtaStatus.UPGRADE_SUCCESS) {
            mFirmwareStatusTv.setText(getString(R.string.kidswatch_firmware_installed));
            mFirmwareStatusLl.setVisibility(View.VISIBLE);
            mVersionInfoView.setVisibility(View.GONE);
            mPkgSizeTv.setVisibility(View.GONE);
            mFirmwareVersionTv.setVisibility(View.GONE);
            mDownloadInstallTv.setVisibility(View.GONE);
            mInstallFinishTv.setVisibility(View.VISIBLE);
            //usual_upgrade_show_download_finish事件上报
            WatchStatisticUtils.report("030000335", "usual_upgrade_show_download_finish", "1");
        } else if (otaStatus == WatchOtaEvent.OtaStatus.UPGRADE_FAIL) {
            mFirmwareStatusTv.setText(getString(R.string.kidswatch_firmware_update_fail));
            mDownloadInstallTv.setVisibility(View.VISIBLE);
            //usual_upgrade_show_download_cancle事件上报
            WatchStatisticUtils.report("030000334", "usual_upgrade_show_download_cancle", "1");
        } else if (otaStatus == WatchOtaEvent.OtaStatus.TIME_OUT) {
            mFirmwareStatusTv.setText(getString(R.string.kidswatch_firmware_download_timeout));
            mDownloadInstallTv.setVisibility(View.VISIBLE);
            //usual_upgrade_show_download_cancle事件上报
            WatchStatisticUtils.report("030000334", "usual_upgrade_show_download_cancle", "1");
        }
    }

    /**
     * The same progress value drives the ring and the number text, and the percent label hidden on
     * DOWNLOAD_FINISHED is shown again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadProgressEvent(WatchOtaEvent.DownloadProgressEvent event) {
        mDownloadPercentTv.setVisibility(View.VISIBLE);
        mDownloadProgress.setProgress(event.progress);
        mDownloadProgressTv.setText(String.valueOf(event.progress));
    }

    /**
     * The key and lifecycle overrides from here on only wrap the superclass call in
     * instrumentation hooks.
     */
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
        // Stop is reported with a single hook before the superclass call, unlike the others, which
        // bracket it.
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
    }

}
