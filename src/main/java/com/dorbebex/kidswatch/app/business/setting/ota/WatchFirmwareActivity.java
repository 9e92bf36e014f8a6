/*
 * Firmware upgrade screen for the current watch: it shows the installed version, any newer
 * version, and lets the user check again. At start it reads an optional new version from the
 * intent, registers on EventBus and for the "ota"/"pkgSize" property, then asks the view model for
 * the OTA status and begins a check. While a check runs, a runnable on the main handler advances a
 * circular progress bar one step every 200 ms up to 100. A version event from the bus stops those
 * steps, records the new version and redraws. If no event arrives first, the run ends saying the
 * firmware is current. The installed version arrives through LiveData, refreshed in onResume, and
 * setVersionUi compares it with the new one to pick the layout.
 */
package com.dorbebex.kidswatch.app.business.setting.ota;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hihonor.devicemanager.Property;
import com.hihonor.devicemanager.observer.DevicePropertyObserver;
import com.hihonor.devicemanager.ota.OTAStatus;
import com.hihonor.magichome.devicemanager.manager.DeviceCallback;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.widget.CommonBottomMarginUtil;
import com.dorbebex.kidswatch.app.R;
import com.dorbebex.kidswatch.app.business.setting.ota.bean.WatchDeviceVersion;
import com.dorbebex.kidswatch.app.business.setting.ota.event.WatchOtaEvent;
import com.dorbebex.kidswatch.app.business.setting.ota.viewmodel.WatchFirmwareViewModel;
import com.dorbebex.kidswatch.app.common.ui.view.AutoLoadImageView;
import com.dorbebex.kidswatch.app.common.ui.view.CircleProgressBar;
import com.dorbebex.kidswatch.app.common.ui.view.CommonSettingView;
import com.dorbebex.kidswatch.app.common.util.SystemUtils;
import com.dorbebex.kidswatch.app.core.activity.TitleBarBaseActivity;
import com.dorbebex.kidswatch.app.core.device.WatchDeviceManager;
import com.dorbebex.kidswatch.app.core.profile.ProfileManager;
import com.dorbebex.kidswatch.app.core.util.Console;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.io.Serializable;
import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 固件升级界面
 *
 */
@NBSInstrumented
@Route(path = "/kidswatch/WatchFirmwareActivity")
public class WatchFirmwareActivity extends TitleBarBaseActivity implements View.OnClickListener, DevicePropertyObserver {
    /**
     * Milliseconds between progress steps; with PROGRESS_MAX at 100 a check with no result lasts
     * about 100 × 200 ms = 20 s.
     */
    public static final long CHECK_DURATION = 200L;

    /**
     * Intent extra key under which a caller may pass a WatchDeviceVersion for the new firmware; it
     * is read in initData.
     */
    public static final String NEW_DEVICE_VERSION = "NewDeviceVersion";

    private static final String TAG = "WatchFirmwareActivity";

    private static final int PROGRESS_MAX = 100;

    private static final int PROGRESS_ZERO = 0;

    private static final float VIEW_ENABLE_FLOAT = 1.0f;

    /**
     * Alpha for the disabled check button; setCheckingUi and setDeviceOfflineUi use the same 0.38f
     * as a literal.
     */
    private static final float VIEW_DISABLE_FLOAT = 0.38f;

    private WatchFirmwareViewModel mFirmwareViewModel;

    private TextView mFirmwareStatusTv;

    private View mCheckFirmwareTv;

    private CommonSettingView mNewVersionInfoView;

    private CommonSettingView mVersionInfoView;

    private CircleProgressBar mCheckProgressCpb;

    /**
     * Steps done in the current check, 0 to 100; set back to 0 when a run finishes or a version
     * event arrives.
     */
    private int mCurrentCheckProgress;

    /**
     * Installed version, taken from the view model's LiveData; null until the first value.
     */
    private WatchDeviceVersion mCurrentDeviceVersion;

    /**
     * Newer firmware from the intent extra or the latest version event; null when none is known.
     */
    private WatchDeviceVersion mNewDeviceVersion;

    // 是否点开过new Version的页面
    private boolean mHasEnterNewVersionPage = false;

    /**
     * Bound to the main looper, so the progress runnable and posted UI work touch views on the UI
     * thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private AutoLoadImageView deviceView;

    /**
     * Formatted package size such as "5.00M"; null until a non-null size arrives, and passed as is
     * to the info screen.
     */
    private String mPkgSizeStr;

    /**
     * Each run adds one step and reschedules itself until 100. At 100 it resets the count, hides
     * the bar, reports the firmware as current and re-enables the button.
     */
    private Runnable mCheckRunnable = new Runnable() {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        @Override
        public void run() {
            NBSRunnableInstrumentation.preRunMethod(this);
            mCurrentCheckProgress++;
            mCheckProgressCpb.setProgress(mCurrentCheckProgress);
            if (mCurrentCheckProgress < PROGRESS_MAX) {
                mHandler.postDelayed(this, CHECK_DURATION);
            } else {
                mCurrentCheckProgress = PROGRESS_ZERO;
                mCheckProgressCpb.setVisibility(View.GONE);
                mFirmwareStatusTv.setText(getString(R.string.kidswatch_firmware_is_new));
                mCheckFirmwareTv.setAlpha(VIEW_ENABLE_FLOAT);
                mCheckFirmwareTv.setEnabled(true);
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    };

    /**
     * Divides the reported size by 1024 × 1024 and keeps two decimals, e.g. 5,242,880 / 1,048,576
     * = 5.00 gives "5.00M". A null value leaves the previous string unchanged.
     */
    private void getPkgSize() {
        ProfileManager.getInstance().getOtaPkgSize(value -> {
            Console.log.i(TAG, "getPkgSize value = " + value);

            if (value != null) {
                float ratio = 1024.00f * 1024.00f;
                float mPkgSize = (float) value / ratio;
                mPkgSizeStr = new DecimalFormat("0.00").format(mPkgSize) + "M";
            }
        });
    }

    /**
     * Observes for this activity's lifetime. Each value replaces mCurrentDeviceVersion, even null,
     * but only a non-null one updates the version row and redraws.
     */
    private void initListeners() {
        mFirmwareViewModel.mVersionMutableLiveData.observe(this, new Observer<WatchDeviceVersion>() {
            @Override
            public void onChanged(WatchDeviceVersion deviceVersion) {
                mCurrentDeviceVersion = deviceVersion;
                if (deviceVersion != null) {
                    mVersionInfoView.setContent(deviceVersion.getVersion());
                    setVersionUi();
                }
            }
        });
    }

    /**
     * Paired with unRegisterPropertyObserver in onDestroy; changes then reach onChanged, which
     * reloads the package size.
     */
    private void registerPropertyObserver() {
        ProfileManager.getInstance().registerPropertyObserver("ota", "pkgSize", this);
    }

    /**
     * Posts to the main handler so callbacks from any thread can call it. It shows the checking
     * text and bar, starts the step runnable, and disables the dimmed button so no second check
     * can be clicked while one runs.
     */
    private void setCheckingUi() {
        mHandler.post(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInstrumentation.preRunMethod(this);
                mFirmwareStatusTv.setText(getString(R.string.kidswatch_firmware_checking));
                mCheckProgressCpb.setVisibility(View.VISIBLE);
                // Steps resume from mCurrentCheckProgress, which is 0 after a finished or
                // cancelled run.
                mHandler.post(mCheckRunnable);
                mCheckFirmwareTv.setAlpha(0.38f);
                mCheckFirmwareTv.setEnabled(false);
                NBSRunnableInstrumentation.sufRunMethod(this);
            }
        });
    }

    /**
     * Returns true after showing the offline text and disabling the button. When the device is
     * online it returns false and changes nothing, so it never re-enables the button itself.
     */
    private boolean setDeviceOfflineUi() {
        if (!WatchDeviceManager.getInstance().isCurDeviceOnline()) {
            mFirmwareStatusTv.setText(getString(R.string.kidswatch_watch_offline));
            mCheckFirmwareTv.setAlpha(0.38f);
            mCheckFirmwareTv.setEnabled(false);
            return true;
        }
        return false;
    }

    /**
     * Offline leaves the offline text. Otherwise, with a known installed version and a non-empty
     * new version that differs from it, the new row shows above the installed one, tagged "new"
     * until opened. Any other case hides the new row; e.g. installed 1.0.2 and new 1.0.3 gives the
     * first layout, equal strings the second.
     */
    private void setVersionUi() {
        if (setDeviceOfflineUi()) {
            return;
        }
        if (mCurrentDeviceVersion != null) {
            if (mNewDeviceVersion != null && !TextUtils.isEmpty(mNewDeviceVersion.getVersion()) && !TextUtils.equals(mNewDeviceVersion.getVersion(), mCurrentDeviceVersion.getVersion())) {
                mFirmwareStatusTv.setText(getString(R.string.kidswatch_firmware_find_new_version));
                mNewVersionInfoView.setTitle(getString(R.string.kidswatch_firmware_new_version));
                mNewVersionInfoView.setNewTag(!mHasEnterNewVersionPage);
                mNewVersionInfoView.setContent(mNewDeviceVersion.getVersion());
                mNewVersionInfoView.setVisibility(View.VISIBLE);
                // These margin, background and divider settings join the two rows into one group;
                // the branch below restores the single-row look.
                mNewVersionInfoView.changeInnerMargin(2, 0);
                mVersionInfoView.changeInnerMargin(0, 2);
                mVersionInfoView.setBackgroundResource(R.drawable.kidswatch_common_setting_bg_bottom);
                mVersionInfoView.setDivider(true);
                return;
            }
        }

        mFirmwareStatusTv.setText(getString(R.string.kidswatch_firmware_is_new));
        mNewVersionInfoView.setVisibility(View.GONE);
        mVersionInfoView.changeInnerMargin(2, 2);
        mVersionInfoView.setBackgroundResource(R.drawable.kidswatch_common_setting_bg_single);
        mVersionInfoView.setDivider(false);
    }

    private void unRegisterPropertyObserver() {
        ProfileManager.getInstance().unregisterPropertyObserver("ota", "pkgSize", this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public int getLayoutId() {
        return R.layout.kidswatch_activity_watch_firmware;
    }

    /**
     * The new version is read before anything else so the package size can be fetched. EventBus
     * registration comes before the status request so the version event from that check is not
     * missed.
     */
    @Override
    public void initData() {
        super.initData();
        if (getIntent() != null) {
            // The instanceof check means a missing or wrong-typed extra just leaves
            // mNewDeviceVersion null.
            Serializable serializable = IntentHelper.getSerializableSafe(getIntent(), NEW_DEVICE_VERSION);
            if (serializable instanceof WatchDeviceVersion) {
                mNewDeviceVersion = (WatchDeviceVersion) serializable;
            }

            if (mNewDeviceVersion != null) {
                getPkgSize();
            }
        }
        EventBus.getDefault().register(this);

        // The image callback is moved to the UI thread before touching the view, and skipped if
        // the view was not found.
        WatchDeviceManager.getInstance().getDeviceImage(url -> runOnUiThread(() -> {
            if (deviceView != null) {
                deviceView.setImageUrlWithoutCorner(url);
            }
        }));

        // Shows the offline state at once, before any OTA status arrives.
        setDeviceOfflineUi();
        registerPropertyObserver();
        // Both branches show the checking UI. Only when a check is not already under way does it
        // also request update info, so a running check is shown rather than started again. On
        // failure the screen stays as set so far.
        mFirmwareViewModel.getCurrentOtaStatus(new DeviceCallback<OTAStatus>() {
            @Override
            public void onSuccess(OTAStatus s) {
                if (s == OTAStatus.IS_CHECKING) {
                    setCheckingUi();
                } else {
                    if (mFirmwareViewModel != null) {
                        setCheckingUi();
                        mFirmwareViewModel.getOtaUpdateInfo();
                    }
                }
            }

            @Override
            public void onFail(String resultCode, String errorMsg) {

            }
        });
    }

    /**
     * initData uses mFirmwareViewModel, so it relies on this method running first.
     */
    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);

        mFirmwareStatusTv = findViewById(R.id.tv_firmware_status);
        mCheckFirmwareTv = findViewById(R.id.tv_check_firmware);
        mNewVersionInfoView = findViewById(R.id.new_version_info_view);
        mVersionInfoView = findViewById(R.id.version_info_view);
        mCheckProgressCpb = findViewById(R.id.cpb_check_progress);
        deviceView = findViewById(R.id.ota_device_view);

        mNewVersionInfoView.setOnClickListener(this);
        mCheckFirmwareTv.setOnClickListener(this);

        // Scoped to this activity, so the same view model instance survives configuration changes.
        mFirmwareViewModel = new ViewModelProvider(this).get(WatchFirmwareViewModel.class);

        initListeners();

        CommonBottomMarginUtil.setBottomMargin(this, mCheckFirmwareTv);
    }

    /**
     * Only the "pkgSize" property triggers a size reload; the other arguments are ignored.
     */
    @Override
    public void onChanged(String s, String s1, Property property) {
        if (property != null && TextUtils.equals(property.getPropertyId(), "pkgSize")) {
            getPkgSize();
        }
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // Rapid repeat taps are dropped before either action runs.
        if (SystemUtils.isFastDoubleClick()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }

        if (v.getId() == R.id.tv_check_firmware) {
            setCheckingUi();
            mFirmwareViewModel.getOtaUpdateInfo();
        } else if (v.getId() == R.id.new_version_info_view) {
            // Opening the row marks the new version as seen, so later redraws in setVersionUi keep
            // the "new" tag off.
            mHasEnterNewVersionPage = true;
            mNewVersionInfoView.setNewTag(false);
            Intent intent = new Intent(WatchFirmwareActivity.this, WatchFirmwareInfoActivity.class);
            intent.putExtra("IS_NEW", true);
            // The row is visible only when setVersionUi found a new version, so mNewDeviceVersion
            // is set here. The size extra may still be null if no size has arrived.
            intent.putExtra("DEVICE_VERSION", mNewDeviceVersion.getVersion());
            intent.putExtra("DEVICE_DESCRIPTION", mNewDeviceVersion.getDescription());
            intent.putExtra("FIRMWARE_SIZE", mPkgSizeStr);
            IntentHelper.startActivitySafe(WatchFirmwareActivity.this, intent, TAG);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onDestroy() {
        // Undoes both registrations made in initData.
        super.onDestroy();
        unRegisterPropertyObserver();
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

        // Reloads the installed version each time the screen returns; the result reaches the
        // LiveData observer set in initListeners.
        mFirmwareViewModel.getFirmwareVersion();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * The title bar's right action opens the auto-update settings, guarded against fast double
     * taps.
     */
    @Override
    public void onRightClick() {
        super.onRightClick();
        if (SystemUtils.isFastDoubleClick()) {
            return;
        }

        Intent intent = new Intent(WatchFirmwareActivity.this, WatchFirmwareAutoUpdateSettingsActivity.class);
        IntentHelper.startActivitySafe(WatchFirmwareActivity.this, intent, TAG);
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
     * Runs on the main thread. The event's software version becomes the new version and its
     * hardware version the description. The pending check is then stopped, the size reloaded and
     * the layout redrawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWatchOtaDeviceVersionEvent(WatchOtaEvent.WatchOtaDeviceVersionEvent event) {
        Console.log.i(TAG, "getVersion = " + event.deviceVersion.getSoftwareVersion() + ", getDescription " + event.deviceVersion.getHardwareVersion());

        // When the intent gave no version an empty one is created; otherwise the fields of the
        // intent's object are overwritten.
        if (mNewDeviceVersion == null) {
            mNewDeviceVersion = new WatchDeviceVersion();
        }

        mNewDeviceVersion.setVersion(event.deviceVersion.getSoftwareVersion());
        mNewDeviceVersion.setDescription(event.deviceVersion.getHardwareVersion());

        // Removing the pending runnable stops the steps, so the run cannot later show "firmware is
        // new" over the real result.
        mHandler.removeCallbacks(mCheckRunnable);
        mCheckProgressCpb.setVisibility(View.GONE);
        mCurrentCheckProgress = 0;
        mCheckFirmwareTv.setAlpha(VIEW_ENABLE_FLOAT);
        mCheckFirmwareTv.setEnabled(true);


        getPkgSize();
        setVersionUi();
    }
}
