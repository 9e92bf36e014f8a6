/*
 * Drives the edit screen for a temperature widget. It reads which device the widget is bound to
 * from the launcher card store, shows either that device or a no-device panel, and lets the user
 * tap through to the device chooser. initData reads the widget id and the stored device id, shows
 * the empty panel, then loads the device list on a pool thread. refreshWidget later resolves the
 * id against the cached home details and fills in name, room and icon. A newly chosen id
 * (mNewDevId) is adopted and written back to the store, or cleared from it when the device cannot
 * be found, and the activity finishes whenever it stops.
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

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.hihonor.magichome.R;
import com.hihonor.magichome.activity.ChildProtectionActivity;
import com.hihonor.magichome.databinding.ActivityWidgetTempEditBinding;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.homemanager.HomeDetailInfo;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
import com.hihonor.magichome.homemanager.HomeDataCacher;
import com.hihonor.magichome.utils.HAUtil;
import com.hihonor.magichome.utils.IntentHelper;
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

import java.util.Collections;
import java.util.List;

/**
 * 温度设备配置界面
 */
@NBSInstrumented
public class WidgetDeviceTempEditActivity extends WidgetDeviceEditBaseActivity
        implements View.OnClickListener {
    private static final String TAG = "WidgetDeviceTempEditActivity";

    /**
     * Device id bound to this widget. It is read from the temp section of the launcher card info
     * in initData and replaced in refreshWidget when a new choice is adopted; null or empty means
     * no device.
     */
    public String mDevId;

    /**
     * Data binding for the layout, assigned in setContentView, so every method that touches views
     * depends on that having run first.
     */
    public ActivityWidgetTempEditBinding binding;

    /**
     * 动态设置Activity的布局
     *
     * @return Activity布局的ID
     */
    @Override
    public int getResId() {
        return R.layout.activity_widget_temp_edit;
    }

    @Override
    public void setContentView() {
        // Inflates the layout and keeps the binding in one call; a plain setContentView would
        // leave binding null.
        binding = DataBindingUtil.setContentView(this, getResId());
    }

    /**
     * 初始化数据方法
     */
    @Override
    public void initData() {
        super.initData();

        // The device row opens the chooser through onClick.
        binding.widgetDeviceSingle.setOnClickListener(this);

        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra gives 0, which equals AppWidgetManager.INVALID_APPWIDGET_ID, so
            // refreshWidget later logs and returns without drawing.
            mWidgetId = IntentHelper.getIntSafe(intent, AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
            LauncherCardInfo launcherCardInfo = WidgetDataStoreCenter.getInstance().getLauncherCardInfo();
            // A widget with no entry in the temp map falls back to the default Info, whose device
            // id is empty, and showEmptyPage treats that as no device.
            mDevId = launcherCardInfo.getTemp().getInfoOrDefault(mWidgetId, LauncherCardInfo.Info.getDefaultInstance())
                    .getDevId();
        }

        // Without the plugin the device list is not loaded, so the empty panel is shown and the
        // background load is skipped.
        if (!PluginUtil.isPluginAvailable()) {
            showEmptyPage(true);
            return;
        }
        // The empty panel stays up while initDeviceList runs on a pool thread, so the screen has
        // content during the load.
        showEmptyPage(true);
        ThreadPoolManager.getInstance().execute(this::initDeviceList);
    }

    /**
     * 初始化控件
     */
    @Override
    public void initView() {
        SourceUtil.parseWidgetSource("cwk");

        binding.container.setOnClickListener(this);
        binding.llMsg.setOnClickListener(this);

        String appNamePlaceHolder = getString(R.string.widget_nodevice_tip_appname);
        // Wrapping the placeholder in a SpannableString and converting it back yields the same
        // text as a plain String.
        String appName = new SpannableString(appNamePlaceHolder).toString();
        String noDeviceTip = String.format(getString(R.string.widget_nodevice_tip), appName);
        // The last occurrence is used so the spans land on the inserted app name. For example,
        // with an appName of length 6 found at index 10, both spans cover characters 10 to 16. The
        // formatted tip must contain appName, since an index of -1 would give an invalid span
        // range.
        int index = noDeviceTip.lastIndexOf(appName);
        SpannableString spannableString = new SpannableString(noDeviceTip);
        // The click span makes the app name in the no-device tip actionable, and the colour span
        // below gives it the activated text colour.
        spannableString.setSpan(mSpanClick, index, index + appName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.magic_launchercard_public_text_activated)),
                index, index + appName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod is required for click spans in a TextView to react to taps; the
        // highlight colour is what shows while the link is pressed.
        binding.widgetNoDeviceText.setMovementMethod(LinkMovementMethod.getInstance());
        binding.widgetNoDeviceText.setHighlightColor(ContextCompat.getColor(this, R.color.agreement_text_bg));
        binding.widgetNoDeviceText.setText(spannableString);

        // On larger screens the message block is widened to five columns plus the four gutters
        // between them. For example, a column of 60 px and a gutter of 12 px give 5*60 + 4*12 =
        // 348 px, and the int cast truncates any fraction.
        if (!RasterizedUI.getInstance().isSmallScreen()) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.llMsg.getLayoutParams();
            layoutParams.width = (int) (RasterizedUI.getInstance().getColumnSystem()
                    .getGutter() * 4 + RasterizedUI.getInstance().getColumnSystem().getColumnWidth() * 5);
            binding.llMsg.setLayoutParams(layoutParams);
            binding.llMsg.requestLayout();
        }

        // On devices where SysUtil.isHonorDevice is false, the message block is forced fully
        // opaque.
        if (!SysUtil.isHonorDevice()) {
            binding.llMsg.setAlpha(1.0f);
        }
        try {
            // Shows the app's own launcher icon; if the package lookup fails, the error is only
            // logged and the image view keeps what the layout set.
            Drawable d = mContext.getPackageManager().getApplicationIcon("com.hihonor.magichome");
            binding.widgetEditIcon.setImageDrawable(d);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.logInfo(TAG, "getApplicationIcon error");
        }
    }

    /**
     * 无设备时空页面
     *
     * @param showNoDevice 是否展示无设备提示
     */
    private void showEmptyPage(boolean showNoDevice) {
        // Text sizes are reset before the row is refilled, because the same row is reused for both
        // device and no-device content.
        binding.devItem.resetTextSizes();
        // The row contents follow mDevId, while showNoDevice separately decides which of the two
        // panels is visible, so a stored id can still sit behind the no-device panel.
        if (TextUtils.isEmpty(mDevId)) {
            //显示空页面
            binding.devIcon.setVisibility(View.GONE);
            binding.nodevIcon.setVisibility(View.VISIBLE);
            binding.devItem.setDescriptor(R.string.widget_no_device);
            binding.devItem.setMainTitle(getString(R.string.widget_device));
        } else {
            binding.devIcon.setVisibility(View.VISIBLE);
            binding.nodevIcon.setVisibility(View.GONE);
            // Clears the no-device descriptor; title, subtitle and icon are filled in by
            // refreshWidget.
            binding.devItem.setDescriptor("");
        }

        if (showNoDevice) {
            binding.widgetNoDevice.setVisibility(View.VISIBLE);
            binding.widgetDeviceSingle.setVisibility(View.GONE);
        } else {
            binding.widgetNoDevice.setVisibility(View.GONE);
            binding.widgetDeviceSingle.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void refreshWidget() {

        // Device lookup runs against the cached home detail list, not a fresh fetch.
        List<HomeDetailInfo> deviceInfoList = HomeDataCacher.getInstance().getHomeDetailList();

        // Nothing is drawn for an invalid widget id or while the cache is empty; the log records
        // both values.
        if (mWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID || deviceInfoList.isEmpty()) {
            LogUtil.logWarn(TAG, "refreshWidget, mWidgetId:" + mWidgetId
                    + " InfoList:" + deviceInfoList.size());
            return;
        }
        DeviceInfo deviceInfo;
        //处理从设备选择页带回的 newDevId
        if (!TextUtils.isEmpty(mNewDevId) && !mNewDevId.equals(mDevId)) {
            // A new id from the chooser that differs from the current one is resolved here. The
            // same id, or no new id, falls through to a plain lookup of mDevId.
            deviceInfo = DeviceUtil.getDevInfoByNodeId(this, deviceInfoList, mNewDevId);
            LogUtil.logInfo(TAG, "displayTempCard by edit activity");
            if (deviceInfo == null) {
                LogUtil.logWarn(TAG, "newDeviceInfo is null, show no device");
                // The chosen device is not in the cache, so the stored id for this widget is
                // cleared and the screen is left as it is.
                WidgetDataStoreCenter.getInstance().updateLauncherCardWith(this::clearDevIdFromTemp);
                return;
            }
            LogUtil.logInfo(TAG, "update widget:" + mWidgetId + ";oldId:" +
                    SecurityUtil.maskEdges(mDevId) + ";newId:" + SecurityUtil.maskEdges(mNewDevId));
            // The new id is adopted before writeDevIdToTemp runs, because that callback reads
            // mDevId to build the stored entry.
            mDevId = mNewDevId;
            WidgetDataStoreCenter.getInstance().updateLauncherCardInfo(this::writeDevIdToTemp);
            // Clearing mNewDevId makes later refreshes take the plain lookup path instead of
            // rewriting the store.
            mNewDevId = null;
        } else {
            deviceInfo = DeviceUtil.getDevInfoByNodeId(this, deviceInfoList, mDevId);
        }

        // For Bluetooth devices, the device MAC is registered with the awareness manager as a
        // one-element list on each refresh.
        if (deviceInfo != null && DeviceUtil.isBluetoothDevice(deviceInfo.getDevType())) {
            BTAwarenessRegisterManager.getInstance(mContext).registerMacs(Collections.singletonList(deviceInfo.getDevMac()));
        }
        // The no-device panel is shown only when the id resolves to nothing, no id is stored, and
        // no temperature devices exist at all. For example, a stored id whose device is missing
        // from the cache gives false, so the device row is shown but is not filled below.
        boolean showEmptyWithAnimation = deviceInfo == null
                && TextUtils.isEmpty(mDevId)
                && WidgetUtil.getTemperatureDevices(this).isEmpty();
        showEmptyPage(showEmptyWithAnimation);
        if (deviceInfo == null) {
            LogUtil.logInfo(TAG, "can't find device info for devId:"
                    + SecurityUtil.maskEdges(mDevId) + ";widgetId:" + mWidgetId);
            return;
        }
        binding.devItem.resetTextSizes();
        binding.devItem.setMainTitle(deviceInfo.getDevName());
        binding.devItem.setSubTitle(deviceInfo.getRoomName());
        // Loads the small icon file Icon_S.png for the product, keyed also by sub-type and node
        // id.
        DeviceUtil.loadIcon(binding.devIcon.getContext(), binding.devIcon,
                deviceInfo.getProdInfo(), "Icon_S.png",
                deviceInfo.getSubDevType(), deviceInfo.getNodeId());
    }

    /**
     * Store callback that returns a copy of the card info with the device id removed from this
     * widget's temp entry. A widget without an entry gets a default entry written with no device
     * id.
     */
    public final LauncherCardInfo clearDevIdFromTemp(LauncherCardInfo launcherCardInfo) {
        LauncherCardInfo.Info info = launcherCardInfo.getTemp()
                .getInfoOrDefault(mWidgetId, LauncherCardInfo.Info.getDefaultInstance());
        LauncherCardInfo.Builder builder = launcherCardInfo.toBuilder();
        builder.getTempBuilder().putInfo(mWidgetId, info.toBuilder().clearDevId().build());
        return builder.build();
    }

    /**
     * Builder callback that writes mDevId into this widget's temp entry, starting from the default
     * when the entry is absent. A null mDevId is stored as an empty string because protobuf
     * setters reject null.
     */
    public final void writeDevIdToTemp(LauncherCardInfo.Builder builder) {
        LauncherCardInfo.Info.Builder infoBuilder = builder.getTemp()
                .getInfoOrDefault(mWidgetId, LauncherCardInfo.Info.getDefaultInstance()).toBuilder();
        infoBuilder.setDevId(mDevId == null ? "" : mDevId);
        builder.setTemp(builder.getTempBuilder().putInfo(mWidgetId, infoBuilder.build()));
    }

    @Override
    public void onClick(View v) {
        // The enter and exit calls bracket the whole handler for the monitoring agent and must
        // stay paired.
        NBSActionInstrumentation.onClickEventEnter(v);
        // Child accounts are sent to the protection screen through the same launcher, and the
        // click is still handled below.
        if (isChildAccount()) {
            LogUtil.logDebug(TAG, "accountInfo child.");
            Intent protectIntent = new Intent(this, ChildProtectionActivity.class);
            requestWidgetDeviceChooseLauncher.launch(protectIntent);
        }
        if (v.getId() == R.id.widget_device_single) {                             //选择温度设备
            Intent intent = new Intent(this, WidgetDeviceChooseActivity.class);
            // Passes the current device and widget ids; the chooser's result comes back through
            // requestWidgetDeviceChooseLauncher.
            intent.putExtra("device_id", mDevId);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mWidgetId);
            intent.putExtra("widget_mode", 3);
            requestWidgetDeviceChooseLauncher.launch(intent);
        } else if (v.getId() == R.id.container) {
            finish(); //点击空白退出
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        // Reports the launch under the simple class name after the base onCreate has run.
        HAUtil.reportAppLaunch(WidgetDeviceTempEditActivity.class.getSimpleName());
        NBSAppInstrumentation.activityCreateEndIns();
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
    public void onStop() {
        NBSAppInstrumentation.activityStop(this);
        super.onStop();
        // Finishing on every stop means the screen does not survive being hidden, so each visit
        // starts again from onCreate.
        finish();
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Touch events are reported to the agent before normal dispatch, and the return value is
        // unchanged.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        NBSActionInstrumentation.onKeyDownAction(i);
        return super.onKeyDown(i, keyEvent);
    }
}
