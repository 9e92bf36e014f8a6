/*
 * Edit screen for a single-device home-screen card: it shows the device bound to the widget and
 * lets the user pick another. initData reads the widget id from the launching intent and the
 * stored device id from the launcher card data. It then either shows the empty page, when the
 * plugin is unavailable, or runs initDeviceList on a pool thread. refreshWidget looks up the
 * device in the cached home details, adopting and saving any id the chooser returned through
 * onActivityResult, and passes the result to updateView. devId, mNewDevId and retryDisposable are
 * shared across these paths, and a device that is not found yet is retried once after three
 * seconds.
 */
package com.hihonor.magichome.widget.appwidget;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.ChildProtectionActivity;
import com.hihonor.magichome.databinding.ActivityWidgetSingleEditBinding;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.devicemanager.viewmodels.ImageUtil;
import com.hihonor.magichome.homemanager.HomeDataCacher;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.IntentHelper;
import com.hihonor.magichome.utils.KExt;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.PluginUtil;
import com.hihonor.magichome.utils.RasterizedUI;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.utils.ThreadPoolManager;
import com.hihonor.magichome.utils.WidgetUtil;
import com.hihonor.magichome.utils.source.SourceUtil;
import com.hihonor.magichome.wds.datastore.WidgetDataStoreCenter;
import com.hihonor.magichome.widget.appwidget.state.BTAwarenessRegisterManager;
import com.hihonor.magichome.widget_api.bean.LauncherCardInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 显示单个设备的单卡
 *
 * @apiNote 在编辑页查看单卡
 */
@NBSInstrumented
public class WidgetDeviceSingleEditActivity extends WidgetDeviceEditBaseActivity implements View.OnClickListener {
    private static final String TAG = "WidgetDeviceSingleEditActivity-tag";
    /**
     * Assigned in setContentView; every view access below relies on it being set first.
     */
    public ActivityWidgetSingleEditBinding binding;
    /**
     * devId 该变量存的是小部件当前设备的devId
     */
    public String devId;

    /**
     * Holds the pending three-second retry so that a later refreshWidget or onDestroy can cancel
     * it.
     */
    public Disposable retryDisposable;

    /**
     * Copies this widget's entry from the single-card map, or a default entry if there is none,
     * sets its device id, and puts it back under mWidgetId. Other widgets' entries are not
     * touched.
     */
    private void saveDevIdToWidget(LauncherCardInfo.Builder launcherCardInfo) {
        LauncherCardInfo.Info.Builder widgetDatastoreInfo = launcherCardInfo.getSingle()
                .getInfoOrDefault(mWidgetId, LauncherCardInfo.Info.getDefaultInstance())
                .toBuilder();
        // A null devId is stored as an empty string rather than passed to the setter.
        widgetDatastoreInfo.setDevId(devId == null ? "" : devId);
        launcherCardInfo.setSingle(launcherCardInfo.getSingleBuilder()
                .putInfo(mWidgetId, widgetDatastoreInfo.build()));
    }

    /**
     * Uses the home detail list captured before the delay, not a fresh one; the Boolean from the
     * timer is ignored.
     */
    private void retryGetDeviceInfo(List homeDetailList, Boolean ignore) throws Throwable {
        LogUtil.logInfo(TAG, "refreshWidget: retry get info");
        updateView(DeviceUtil.getDevInfoByNodeId(this, homeDetailList, devId));
    }

    private static void logRetryError(Throwable throwable) throws Throwable {
        LogUtil.logErrorWithThrowable(TAG, "refreshWidget: retry get device throwable ", throwable);
    }

    private void updateView(DeviceInfo deviceInfo) {
        // A device that is not found, or no countable devices at all, clears devId, so
        // showEmptyPage below switches to the no-device icon and texts.
        if (WidgetUtil.getDeviceNumWithoutTemperature(this) == 0 || deviceInfo == null) {
            devId = "";
        }
        // The no-device panel appears only when there are no devices and nothing was resolved. For
        // example, a count of 0 with a non-null deviceInfo gives false: the card stays visible,
        // and the method goes on to fill it.
        showEmptyPage(WidgetUtil.getDeviceNumWithoutTemperature(this) == 0
                && TextUtils.isEmpty(devId) && deviceInfo == null);
        if (deviceInfo == null) {
            LogUtil.logInfo(TAG, "updateView, can't find device info for devId:"
                    + SecurityUtil.maskEdges(devId) + ";widgetId:" + mWidgetId);
            return;
        }
        // Prefers the real room name and falls back to the name on the device's room object when
        // that is empty.
        String roomName = TextUtils.isEmpty(deviceInfo.getRealRoomName())
                ? deviceInfo.getRoom().getRoomName() : deviceInfo.getRealRoomName();
        binding.devItem.resetTextSizes();
        binding.devItem.setMainTitle(deviceInfo.getDevName());
        //设置房间名
        binding.devItem.setSubTitle(roomName);
        if (binding.devIcon.getContext() == null) {
            LogUtil.logInfo(TAG, "mBinding.devIcon.getContext() is null.");
            return;
        }

        // FAMILY devices load their picture from a URL through Glide, with the failure drawable
        // used both while loading and on error. The signature key lets the cached image be
        // refreshed when that key changes.
        if (deviceInfo.getDevType() != null && deviceInfo.getDevType().equals("FAMILY")) {
            Glide.with(binding.devIcon.getContext())
                    .load(deviceInfo.getDeviceUrl())
                    .dontAnimate()
                    .placeholder(R.drawable.device_load_failed)
                    .error(R.drawable.device_load_failed)
                    .signature(ImageUtil.getKey())
                    .into(binding.devIcon);
        } else {
            // Every other type gets its small icon from the product info, the sub-type and the
            // node id.
            DeviceUtil.loadIcon(binding.devIcon.getContext(), binding.devIcon, deviceInfo.getProdInfo(), "Icon_S.png",
                    deviceInfo.getSubDevType(), deviceInfo.getNodeId());
        }
    }

    private void showEmptyPage(boolean bool) {
        LogUtil.logInfo(TAG, "showEmptyPage is show " + bool);
        binding.devItem.resetTextSizes();
        // The icon and descriptor depend only on whether devId is empty, independently of the
        // panel switch below.
        if (TextUtils.isEmpty(devId)) {
            binding.devIcon.setVisibility(View.GONE);
            binding.nodevIcon.setVisibility(View.VISIBLE);
            binding.devItem.setDescriptor(R.string.widget_no_device);
            binding.devItem.setMainTitle(this.getString(R.string.widget_device));
        } else {
            binding.devIcon.setVisibility(View.VISIBLE);
            binding.nodevIcon.setVisibility(View.GONE);
            binding.devItem.setDescriptor("");
        }
        if (bool) {
            binding.widgetNoDevice.setVisibility(View.VISIBLE);
            binding.widgetDeviceSingle.setVisibility(View.GONE);
        } else {
            binding.widgetNoDevice.setVisibility(View.GONE);
            binding.widgetDeviceSingle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * This and the lifecycle overrides below report to the NBS agent around the normal super calls
     * and change no behaviour.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public int getResId() {
        return R.layout.activity_widget_single_edit;
    }

    @Override
    public void initData() {
        super.initData();
        binding.widgetDeviceSingle.setOnClickListener(this);
        Intent intent = getIntent();
        LogUtil.logInfo(TAG, "initData");
        if (intent != null) {
            //赋值进入编辑页时的id
            mWidgetId = IntentHelper.getIntSafe(intent, AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
            // Reads the device stored for this widget id; an id with no entry gets the default
            // Info's device id.
            devId = WidgetDataStoreCenter.getInstance().getLauncherCardInfo().getSingle()
                    .getInfoOrDefault(mWidgetId, LauncherCardInfo.Info.getDefaultInstance()).getDevId();
        }
        // Without the plugin, no device data can be loaded, so the no-device panel is forced and
        // loading is skipped.
        if (!PluginUtil.isPluginAvailable()) {
            showEmptyPage(true);
            return;
        }
        // Device loading runs off the main thread here, unlike the direct call in
        // onActivityResult.
        ThreadPoolManager.getInstance().execute(this::initDeviceList);
    }

    @Override
    public void initView() {
        SourceUtil.parseWidgetSource("sbk");
        binding.container.setOnClickListener(this);
        binding.llMsg.setOnClickListener(this);
        // The app name must occur in the formatted tip. Otherwise lastIndexOf returns -1, and
        // setSpan throws for the negative start.
        String magicAppName = new SpannableString(getString(R.string.widget_nodevice_tip_appname)).toString();
        String nodevice_msg = String.format(getString(R.string.widget_nodevice_tip), magicAppName);

        // The last occurrence is used, so only the final mention of the app name is styled if the
        // template contains it more than once.
        int scopeIndex = nodevice_msg.lastIndexOf(magicAppName);

        SpannableString ss = new SpannableString(nodevice_msg);
        // mSpanClick and the colour span cover the same range: scopeIndex up to scopeIndex plus
        // the name length.
        ss.setSpan(mSpanClick, scopeIndex, scopeIndex + magicAppName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(
                new ForegroundColorSpan(
                        ContextCompat.getColor(this, R.color.magic_launchercard_public_text_activated)),
                scopeIndex, scopeIndex + magicAppName.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Routes taps inside the text to its clickable spans; the highlight colour is shown while
        // one is pressed.
        binding.widgetNoDeviceText.setMovementMethod(LinkMovementMethod.getInstance());
        binding.widgetNoDeviceText.setHighlightColor(ContextCompat.getColor(this, R.color.agreement_text_bg));
        binding.widgetNoDeviceText.setText(ss);

        if (!RasterizedUI.getInstance().isSmallScreen()) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.llMsg.getLayoutParams();
            // The width is r() times 5 plus n() times 4. With r() 100 and n() 24 that is 500 + 96
            // = 596 pixels.
            params.width = (int) (RasterizedUI.getInstance().getColumnSystem().r() * 5.0F
                    + RasterizedUI.getInstance().getColumnSystem().n() * 4);
            binding.llMsg.setLayoutParams(params);
            binding.llMsg.requestLayout();
        }
        if (!SysUtil.isHonorDevice()) {
            binding.llMsg.setAlpha(1);
        }
        try {
            // Shows this app's own launcher icon; if the package lookup fails, the view keeps its
            // layout default.
            Drawable homeIcon = mContext.getPackageManager().getApplicationIcon("com.hihonor.magichome");
            binding.widgetEditIcon.setImageDrawable(homeIcon);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.logWarn(TAG, "getApplicationIcon name notFound exception");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A widget id of 0 means no widget was passed in, so there is nothing to rebind.
        if (mWidgetId == 0 || data == null) {
            return;
        }

        // Stored in mNewDevId rather than devId so that refreshWidget can compare it with the
        // current device, then save it.
        mNewDevId = IntentHelper.getStringSafe(data, "device_id");
        //以onActivityResult获取widget卡片的id重新刷新列表数据
        initDeviceList();
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // The check has no return, so the click is still handled by the id checks below after the
        // child-protection screen is launched.
        if (isChildAccount()) {
            LogUtil.logDebug(TAG, "accountInfo child.");
            Intent intent = new Intent(this, ChildProtectionActivity.class);
            requestWidgetDeviceChooseLauncher.launch(intent);
        }
        int id = v.getId();
        // ll_msg has a listener only so it takes the tap; taps on the message panel then do not
        // fall through to the container, which closes the screen.
        if (id != R.id.ll_msg) {
            // Opens the chooser with the current device and widget id; its result comes back
            // through onActivityResult.
            if (id == R.id.widget_device_single) {
                Intent intent = new Intent(this, WidgetDeviceChooseActivity.class);
                intent.putExtra("device_id", devId);
                intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mWidgetId);
                requestWidgetDeviceChooseLauncher.launch(intent);
            } else if (id == R.id.container) {
                LogUtil.logInfo(TAG, "onClick finish");
                finish();
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        HAUtil.reportAppLaunch(WidgetDeviceSingleEditActivity.class.getSimpleName());
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancels a retry still waiting, so it cannot update views after the activity is gone.
        KExt.ifPresent(retryDisposable, Disposable::dispose);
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
    public void refreshWidget() {
        // Any earlier retry is dropped first, so at most one delayed lookup is pending at a time.
        KExt.ifPresent(retryDisposable, Disposable::dispose);

        List homeDetailList = HomeDataCacher.getInstance().getHomeDetailList();
        // Both checks give up without touching the views; an empty cache means no device can be
        // resolved yet.
        if (mWidgetId == 0 || homeDetailList.isEmpty()) {
            LogUtil.logWarn(TAG, "refreshWidget, mWidgetId:" + mWidgetId + " InfoList:" + homeDetailList.size());
            return;
        }
        LogUtil.logInfo(TAG, "refreshWidget");
        //声明DeviceInfo对象
        DeviceInfo deviceInfo;
        // 新选择的设备与当前设备不同时，以onActivityResult返回的设备为准并保存
        if (!TextUtils.isEmpty(mNewDevId) && !mNewDevId.equals(devId)) {
            // A chooser result that differs from the current device takes priority over the stored
            // devId.
            deviceInfo = DeviceUtil.getDevInfoByNodeId(this, homeDetailList, mNewDevId);
            LogUtil.logInfo(TAG, "displaySingleCard by edit activity");
            // A Bluetooth device's MAC is registered with the awareness manager as soon as it is
            // chosen.
            if (deviceInfo != null && DeviceUtil.isBluetoothDevice(deviceInfo.getDevType())) {
                BTAwarenessRegisterManager.getInstance(mContext)
                        .registerMacs(Collections.singletonList(deviceInfo.getDevMac()));
            }
            LogUtil.logInfo(TAG, "update widget:" + mWidgetId
                    + ";oldId:" + SecurityUtil.maskEdges(devId)
                    + ";newId:" + SecurityUtil.maskEdges(mNewDevId));
            // mNewDevId is cleared once adopted, so a later refresh falls back to looking up
            // devId.
            devId = mNewDevId;
            mNewDevId = null;
            // The new devId is written to the launcher card data through saveDevIdToWidget, keyed
            // by this widget's id.
            WidgetDataStoreCenter.getInstance().updateLauncherCardInfo(data -> saveDevIdToWidget(data));
        } else {
            deviceInfo = DeviceUtil.getDevInfoByNodeId(this, homeDetailList, devId);
        }
        LogUtil.logInfo(TAG, "refreshWidget deviceInfo devId:" + SecurityUtil.maskEdges(devId)
                + ";widgetId:" + mWidgetId + " devId is empty:" + TextUtils.isEmpty(devId)
                + " deviceInfo is null:" + (deviceInfo == null));
        // A non-empty devId with no match in the cache is retried once, after three seconds, on
        // the main thread. Until then the views stay as they are; an empty devId goes straight to
        // updateView.
        if (deviceInfo == null && !TextUtils.isEmpty(devId)) {
            // 设备信息暂未获取到时，3秒后重试一次
            retryDisposable = Single.just(true)
                    .delay(3, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((timerFired) -> retryGetDeviceInfo(homeDetailList, timerFired),
                            retryGetDeviceThrowable -> logRetryError(retryGetDeviceThrowable));
            return;
        }
        // updateView also handles a null deviceInfo, which clears devId and shows the empty
        // layout.
        updateView(deviceInfo);
    }

    @Override
    public void setContentView() {
        // Inflates the layout from getResId and keeps the generated binding for the other methods.
        binding = DataBindingUtil.setContentView(this, getResId());
    }
}
