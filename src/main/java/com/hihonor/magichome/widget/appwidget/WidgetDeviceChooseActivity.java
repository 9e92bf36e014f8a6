/*
 * Shows a bottom sheet that lists the devices of the current home and returns the one the user
 * picks as a "device_id" extra with RESULT_OK. onCreate reads the preselected device id and a
 * widget mode from the intent. initData then resolves the current home and runs loadDevicesByHome
 * on a thread pool. That method fetches the per-room device lists on the io scheduler, and
 * handleDeviceList merges and filters them on the main thread before passing them to the adapter.
 * A row tap picks a device; a back or background tap, collapsing or hiding the sheet, stopping, or
 * a configuration change closes the sheet without a result.
 */
package com.hihonor.magichome.widget.appwidget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.BaseActivity;
import com.hihonor.magichome.databinding.ActivityWidgetChooseDeviceBinding;
import com.hihonor.magichome.devicemanager.data.HomeRepository;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.devicemanager.viewmodels.TempUtils;
import com.hihonor.magichome.homemanager.HomeDataCacher;
import com.hihonor.magichome.homemanager.HomeDataRepository;
import com.hihonor.magichome.homemanager.HomeDetailInfo;
import com.hihonor.magichome.launcher.ui.utils.CardViewHelper;
import com.hihonor.magichome.pref.PrefManager;
import com.hihonor.magichome.pref.PrefType;
import com.hihonor.magichome.prod.ProductManager;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.WidgetUtil;
import com.hihonor.uikit.hwbottomsheet.widget.HwBottomSheet;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

@NBSInstrumented
public class WidgetDeviceChooseActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = WidgetDeviceChooseActivity.class.getSimpleName();

    public WidgetDeviceChooseAdapter mAdapter;

    /**
     * Id of the device already bound to the widget; it marks the checked row and is used to look
     * up mCurrentDeviceInfo.
     */
    public String mDevId;

    public HomeRepository mHomeRepository;

    public ActivityWidgetChooseDeviceBinding mInstance;

    /**
     * Reassigned to a new filtered list in handleDeviceList, so the adapter ends up holding that
     * new list rather than the one built up by addAll.
     */
    public List<DeviceInfo> mDeviceList = new ArrayList<>();

    /**
     * Preselected device resolved from the cached home details; it is appended to the list if the
     * room lists do not already contain it, and may be null.
     */
    public DeviceInfo mCurrentDeviceInfo;

    /**
     * -1 when the extra is missing; 3 and 6 select their own filters in handleDeviceList, and any
     * other value falls back to isSelectableDevice.
     */
    public int mWidgetMode;

    public HomeDataRepository mHomeDataRepository;

    /**
     * Holds the pending device-list subscription; it is cleared before each load, disposed once a
     * list has been handled, and disposed again in onDestroy.
     */
    public final CompositeDisposable mDisposable = new CompositeDisposable();

    /**
     * Time in milliseconds of the last click that onClick accepted; ignored clicks leave it
     * unchanged.
     */
    public long lastClickTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        LogUtil.info(TAG, "onCreate");
        // Both extras are read before the base onCreate so that initData and handleDeviceList can
        // rely on them; without an intent, mDevId stays null and mWidgetMode stays 0.
        Intent intent = getIntent();
        if (intent != null) {
            mDevId = IntentHelper.getStringSafe(intent, "device_id");
            mWidgetMode = IntentHelper.getIntSafe(intent, "widget_mode",
                    -1);
        }
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void setHiTheme() {
        // Pins the screen to the orientation it has now, for example ROTATION_90 gives
        // SCREEN_ORIENTATION_LANDSCAPE; together with onConfigurationChanged finishing the
        // activity, the sheet is not laid out again in a new orientation.
        int rotation = getWindowManager().getDefaultDisplay().getRotation();

        // Lock the orientation to the current display rotation.
        if (rotation == Surface.ROTATION_0) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (rotation == Surface.ROTATION_90) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (rotation == Surface.ROTATION_180) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
        } else if (rotation == Surface.ROTATION_270) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        }
    }

    @Override
    public boolean isSetDefaultNavigationBar() {
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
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
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
        // Leaving the screen ends the chooser; since setResult was not called, the caller gets the
        // default RESULT_CANCELED.
        finish();
    }

    @Override
    public void setContentView() {
        // The binding kept in mInstance is what initView uses to reach the root layout, the back
        // button, the list and the sliding sheet.
        mInstance = DataBindingUtil.setContentView(WidgetDeviceChooseActivity.this, getResId());
    }

    @Override
    public int getResId() {
        return R.layout.activity_widget_choose_device;
    }

    @Override
    public void initData() {
        LogUtil.info(TAG, "initData start.");
        mHomeRepository = HomeRepository.getInstance(this);
        mHomeDataRepository = HomeDataRepository.getInstance();
        String homeId = PrefManager.getStringPref(this, PrefType.PREF_CURRENT_HOMEID);
        // Without a current home nothing is loaded and the list stays empty.
        if (TextUtils.isEmpty(homeId)) {
            LogUtil.warn(TAG, "create appwidget get current homeId error,home id is null");
            return;
        }
        // Resolves the preselected device synchronously from cached home details, so it is
        // available before the asynchronous list arrives.
        mCurrentDeviceInfo = DeviceUtil.getDevInfoByNodeId(this,
                HomeDataCacher.getInstance().getHomeDetailList(), mDevId);
        // Loading runs off the main thread because loadDevicesByHome reads local home data before
        // it subscribes.
        ThreadPoolManager.getInstance().execute(() -> loadDevicesByHome(homeId));
    }

    @Override
    public void initView() {
        LogUtil.info(TAG, "initView");
        mInstance.rootLayout.setOnClickListener(this);
        mInstance.titlebarBack.setOnClickListener(this);
        mAdapter = new WidgetDeviceChooseAdapter(this, R.layout.widget_device_choose_item, 0, this);
        mInstance.deviceList.setLayoutManager(new LinearLayoutManager(this));
        mInstance.deviceList.setAdapter(mAdapter);
        mInstance.slidingLayout.setDragViewBackgroundColor(
                getColor(R.color.magic_launchercard_public_color_bg));
        mInstance.slidingLayout.N(new HwBottomSheet.SheetSlideListener() {
            @Override
            public void onSheetSlide(@NonNull View view, float slideOffset) {
            }

            @Override
            public void onSheetStateChanged(@NonNull View sheet,
                                            @NonNull HwBottomSheet.SheetState oldState,
                                            @NonNull HwBottomSheet.SheetState newState) {
                // Collapsing or hiding the sheet counts as dismissal; the isFinishing check skips
                // finish once the activity is already closing.
                if ((newState.equals(HwBottomSheet.SheetState.COLLAPSED) || newState.equals(
                        HwBottomSheet.SheetState.HIDDEN)) && !isFinishing()) {
                    finish();
                }
            }
        });
    }

    public final void loadDevicesByHome(String homeId) {
        // Drops any earlier pending load so that an older result cannot arrive after a newer one.
        mDisposable.clear();
        LogUtil.info(TAG, "getDeviceListByHome start.");
        // Prefers locally stored home details and falls back to the in-memory cache when they are
        // absent.
        HomeDetailInfo homeDetailLocal = mHomeDataRepository.loadHomeDetailLocal(homeId);
        if (homeDetailLocal == null) {
            homeDetailLocal = HomeDataCacher.getInstance().getHomeDetail(homeId);
        }
        // The fetch runs on the io scheduler, and results are delivered on the main thread because
        // handleDeviceList updates the adapter.
        Disposable subscribe =
                mHomeRepository.getDeviceListByHome(homeDetailLocal)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::handleDeviceList, WidgetDeviceChooseActivity::logDeviceListError);
        mDisposable.add(subscribe);
    }

    private void handleDeviceList(List list) throws Throwable {
        // Any null list is treated as an error and only logged, leaving whatever the adapter
        // already shows.
        if (null != list && null != this.mDeviceList) {
            this.mDeviceList.clear();

            // 取所有房间的设备
            LogUtil.info(TAG, "appwiget roomList size = " + list.size());

            // Each element is one room's device list; each is narrowed by
            // WidgetUtil.filterBindableDevices before it is merged.
            Iterator roomIterator = list.iterator();

            while (roomIterator.hasNext()) {
                List roomDevices = (List) roomIterator.next();
                this.mDeviceList.addAll(WidgetUtil.filterBindableDevices(roomDevices));
            }

            // Example: rooms [[a, b], [c]] where a is filtered out give [b, c]; if a is the
            // preselected device and is not in that set, the list becomes [b, c, a], and the mode
            // filter below may still remove it.
            Set deviceSet = new HashSet(this.mDeviceList);
            if (!DeviceUtil.isContains(deviceSet, this.mCurrentDeviceInfo)
                    && null != this.mCurrentDeviceInfo) {
                this.mDeviceList.add(this.mCurrentDeviceInfo);
            }

            LogUtil.info(TAG, "find all device num:" + this.mDeviceList.size());
            // Mode 3 keeps only devices with a measuring ability, mode 6 keeps only child-watch
            // device types, and other modes keep the general selectable set.
            if (this.mWidgetMode == 3) {
                this.mDeviceList = (List) this.mDeviceList.stream()
                        .filter((device) -> WidgetDeviceChooseActivity.isMeasureDevice(device))
                        .collect(Collectors.toList());
            } else if (this.mWidgetMode == 6) {
                this.mDeviceList = (List) this.mDeviceList.stream()
                        .filter((device) -> WidgetDeviceChooseActivity.isChildWatchDevice(device))
                        .collect(Collectors.toList());
            } else {
                this.mDeviceList = (List) this.mDeviceList.stream()
                        .filter((device) -> WidgetDeviceChooseActivity.isSelectableDevice(device))
                        .collect(Collectors.toList());
            }

            LogUtil.info(TAG, "mAdapter.refresh start. mDevId = " + SecurityUtil.maskEdges(mDevId));

            // Passing mDevId lets the adapter check the row of the preselected device.
            this.mAdapter.refreshDevices(this.mDeviceList, this.mDevId);
            // After the first handled result the container is disposed, so no later emission from
            // this subscription reaches the list.
            this.mDisposable.dispose();
        } else {
            LogUtil.warn(TAG, "appwidget getDeviceListByHome error,roomList is null");
        }
    }

    @Override
    @SuppressLint("NonPublicApi")
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        // Debounce example: accepted click at 5000 ms, next at 5600 ms gives diff 600 and is
        // ignored; a click at 6100 ms gives diff 1100 and is handled. A diff of 0 or less also
        // passes.
        final long currentTime = System.currentTimeMillis();
        long diff = currentTime - lastClickTime;

        if (diff <= 1000L && diff > 0L) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        lastClickTime = currentTime;
        int id = view.getId();
        if (id == R.id.share_by_honor_id) {
            LogUtil.info(TAG, "onClick share_by_honor_id");

            // The adapter stores each row's position as its view tag in bindItem.
            int position = (int) view.getTag();
            if (mAdapter != null) {
                List<DeviceInfo> list = mAdapter.getItems();
                // Rejects a stale or out-of-range position, for example 5 when the list now holds
                // 5 items.
                if (list == null || position < 0 || position > list.size() - 1) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }

                DeviceInfo deviceInfo = list.get(position);
                if (deviceInfo == null) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // The selected id goes back under the same "device_id" key that onCreate reads.
                Intent intent = new Intent();
                intent.putExtra("device_id", deviceInfo.getDevId());
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        } else if (id == R.id.titlebar_back || id == R.id.root_layout) {
            // The back button and a tap on the area outside the sheet both close it without a
            // result.
            LogUtil.info(TAG, "R.id.root_layout click");
            finish();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mDisposable.dispose();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any configuration change ends the chooser rather than rebuilding it.
        finish();
    }

    /**
     * Keeps a device only when none of the five exclusions apply: measuring ability, third-party
     * router or audio type, health-wear product, or the product that CardViewHelper.isSonyDevice
     * matches.
     */
    public static boolean isSelectableDevice(DeviceInfo deviceInfo) {
        return !TempUtils.getInstance().hasAbilityOfMeasure(deviceInfo)
                && !DeviceUtil.isThirdRouterDevice(deviceInfo.getDevType())
                && !DeviceUtil.isThirdAudioDevice(deviceInfo.getDevType())
                && !ProductManager.getInstance().devIsHealthWear(deviceInfo.getProdId()) && !CardViewHelper.isSonyDevice(deviceInfo.getProdId());
    }

    public static boolean isMeasureDevice(DeviceInfo deviceInfo) {
        return TempUtils.getInstance().hasAbilityOfMeasure(deviceInfo);
    }

    public static boolean isChildWatchDevice(DeviceInfo deviceInfo) {
        return DeviceUtil.isChildWatchDevice(deviceInfo.getDevType());
    }

    /**
     * Only logs the error; the list stays as it was and the subscription ends.
     */
    public static void logDeviceListError(Throwable throwable) throws Throwable {
        LogUtil.error(TAG, "initData getDeviceListByHome error");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }
}
