/*
 * An activity that lets the user choose which device a child-watch home-screen widget shows.
 * initData reads the widget id from the launching intent and looks up that widget's stored device
 * id in the launcher card store. If the plugin is unavailable it shows the no-device panel;
 * otherwise it loads the device list on a pool thread. A chooser result arrives in
 * onActivityResult as mNewDevId, and refreshWidget then persists it and looks up device info in
 * the cached home list. A missing device triggers one delayed retry on the main thread, and
 * updateView and showEmptyPage switch between the device row and the no-device panel.
 */
package com.hihonor.magichome.widget.appwidget;

import android.annotation.SuppressLint;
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
import com.hihonor.magichome.databinding.ActivityWidgetChildWatchEditBinding;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceInfo;
import com.hihonor.magichome.devicemanager.viewmodels.DeviceUtil;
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
import com.hihonor.magichome.widget_api.bean.LauncherCardInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

@NBSInstrumented
@SuppressWarnings("PMD.UnknownNullness")
public class WidgetDeviceChildWatchEditActivity extends WidgetDeviceEditBaseActivity implements
    View.OnClickListener {
    private static final String TAG = "WidgetDeviceChildWatchEditActivity-tag";

    /**
     * Device id currently bound to this widget; it is read from the child-watch map in the store,
     * replaced when a differing chooser result is applied, and cleared to empty by updateView when
     * the device count is zero.
     */
    public String devId;

    /**
     * Set in setContentView from the layout given by getResId; every view method here reads it, so
     * they can only run after setContentView.
     */
    public ActivityWidgetChildWatchEditBinding binding;

    /**
     * Pending delayed lookup started by refreshWidget; it is disposed before each new refresh and
     * in onDestroy, so a stale retry does not update the views.
     */
    public Disposable retryDisposable;

    @Override
    public int getResId() {
        return R.layout.activity_widget_child_watch_edit;
    }

    @Override
    public void initData() {
        super.initData();
        binding.widgetDeviceSingle.setOnClickListener(this);
        Intent intent = getIntent();
        LogUtil.logInfo(TAG, "initData");
        if (intent != null) {
            // The widget id defaults to 0 when the extra is absent, and 0 makes onActivityResult
            // and refreshWidget do nothing.
            mWidgetId = IntentHelper.getIntSafe(intent, AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
            // A widget with no entry in the child-watch map gets the default Info instance, and
            // its device id is used as is.
            devId = WidgetDataStoreCenter.getInstance().getLauncherCardInfo().getChildWatch()
                .getInfoOrDefault(mWidgetId, LauncherCardInfo.Info.getDefaultInstance()).getDevId();
        }
        // Without the plugin, only the empty state is shown and no device list is loaded.
        if (!PluginUtil.isPluginAvailable()) {
            showEmptyPage(true);
            return;
        }
        ThreadPoolManager.getInstance().execute(this::initDeviceList);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void initView() {
        SourceUtil.parseWidgetSource("etsbk");

        binding.container.setOnClickListener(this);
        binding.llMsg.setOnClickListener(this);

        // The app name is inserted into the tip, and lastIndexOf finds where it lands so both
        // spans cover exactly that substring; for an 8-character name starting at index 20, the
        // click and color spans cover 20 to 28.
        String name = new SpannableString(getString(R.string.widget_nodevice_tip_appname)).toString();
        String noDeviceSourceString = String.format(getString(R.string.widget_nodevice_tip), name);
        int nameStartIndex = noDeviceSourceString.lastIndexOf(name);
        SpannableString spanableInfo = new SpannableString(noDeviceSourceString);
        spanableInfo.setSpan(mSpanClick, nameStartIndex, nameStartIndex + name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 设置颜色
        spanableInfo.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this,
            R.color.magic_launchercard_public_text_activated)),
            nameStartIndex, nameStartIndex + name.length(),
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod lets the clickable span receive taps; the highlight color is what the
        // span shows while pressed.
        binding.widgetNoDeviceText.setMovementMethod(LinkMovementMethod.getInstance());
        binding.widgetNoDeviceText.setHighlightColor(ContextCompat
            .getColor(this, R.color.agreement_text_bg));
        binding.widgetNoDeviceText.setText(spanableInfo);

        if (!RasterizedUI.getInstance().isSmallScreen()) {
            //放开平板尺寸适配
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.llMsg.getLayoutParams();
            RasterizedUI rasterizedUI = RasterizedUI.getInstance();
            // On larger screens the message panel is four gutters plus five column widths wide;
            // with a 24 px gutter and 100 px columns that is 96 + 500 = 596 px.
            layoutParams.width = (int) (rasterizedUI.getColumnSystem().getGutter() * 4
                    + rasterizedUI.getColumnSystem().getColumnWidth() * 5);
            binding.llMsg.setLayoutParams(layoutParams);
            binding.llMsg.requestLayout();
        }

        //其他品牌设备时显示亮一些
        if (!SysUtil.isHonorDevice()) {
            // Full opacity is forced only when the device brand check returns false.
            binding.llMsg.setAlpha(1f);
        }

        try {
            // The shown icon is the application icon of a fixed package; if that package is not
            // found, only a warning is logged and the image view keeps whatever the layout set.
            Drawable icon = mContext.getPackageManager().getApplicationIcon(
                "com.hihonor.magichome");
            binding.widgetEditIcon.setImageDrawable(icon);
        } catch (PackageManager.NameNotFoundException exception) {
            LogUtil.logWarn(TAG, "getApplicationIcon name notFound exception");
        }
    }

    /**
     * Each lifecycle and input override in this class wraps the super call with instrumentation
     * hooks and otherwise keeps the default behavior.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        NBSGestureInstrument.dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result is applied only for a known widget and non-null data; the id is kept in
        // mNewDevId rather than devId so refreshWidget can compare it with the old id and persist
        // the change.
        if (mWidgetId != 0 && data != null) {
            mNewDevId = IntentHelper.getStringSafe(data, "device_id");
            initDeviceList();
        }
    }

    @Override
    public void setContentView() {
        // Data binding inflates the layout and keeps the binding in place of a plain
        // setContentView.
        binding = DataBindingUtil.setContentView(this, getResId());
    }

    /**
     * widget点击事件
     */
    @SuppressWarnings("PMD")
    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        if (isChildAccount()) {
            LogUtil.logDebug(TAG, "accountInfo child.");
            Intent intent;
            intent = new Intent(this, ChildProtectionActivity.class);
            requestWidgetDeviceChooseLauncher.launch(intent);
        }
        int id = view.getId();
        // The chooser receives the current device id, the widget id and mode 6 as extras.
        if (id == R.id.widget_device_single) { // 单设备, 编辑子看护手表设备
            Intent intent =
                new Intent(this, WidgetDeviceChooseActivity.class);
            intent.putExtra("device_id", devId);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mWidgetId);
            intent.putExtra("widget_mode", 6);
            requestWidgetDeviceChooseLauncher.launch(intent);
        } else if (id == R.id.container) {
            LogUtil.logInfo(TAG, "onClick finish");
            finish();
        }
        NBSActionInstrumentation.onClickEventExit();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSAppInstrumentation.activityCreateBeginIns(this);
        super.onCreate(savedInstanceState);
        HAUtil.reportAppLaunch(WidgetDeviceChildWatchEditActivity.class.getSimpleName());
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * 刷新
     */
    @Override
    public void refreshWidget() {
        // 取消尚未执行的重试
        KExt.ifPresent(retryDisposable, Disposable::dispose);
        // The home detail list is the source for device lookup; with no widget id or an empty list
        // nothing is updated, and the pending retry stays cancelled.
        List deviceList = HomeDataCacher.getInstance().getHomeDetailList();
        if (mWidgetId == 0 || deviceList.isEmpty()) {
            LogUtil.logWarn(TAG, "refreshWidget, mWidgetId:" + mWidgetId + " InfoList:" + deviceList.size());
            return;
        }
        LogUtil.logInfo(TAG, "refreshWidget");
        DeviceInfo info;
        // A non-empty chooser result that differs from devId takes priority. Info is looked up by
        // the new id, devId takes its value, mNewDevId is cleared so the next refresh does not
        // apply it again, and this widget's store entry is rewritten. An empty or identical result
        // falls back to the stored id.
        if (!TextUtils.isEmpty(mNewDevId) && !mNewDevId.equals(devId)) {
            info = DeviceUtil.getDevInfoByNodeId(this, deviceList, mNewDevId);
            LogUtil.logInfo(TAG, "displayChildWatchCard by edit activity");
            LogUtil.logInfo(TAG, "update widget:" + mWidgetId + ";oldId:" + SecurityUtil.maskEdges(devId)
                + ";newId:" + SecurityUtil.maskEdges(mNewDevId));
            devId = mNewDevId;
            mNewDevId = null;
            WidgetDataStoreCenter.getInstance().updateLauncherCardInfo(this::putDevIdToCard);
        } else {
            info = DeviceUtil.getDevInfoByNodeId(this, deviceList, devId);
        }

        LogUtil.logInfo(TAG, "refreshWidget deviceInfo devId:" + SecurityUtil.maskEdges(devId)
            + ";widgetId:" + mWidgetId + " devId is empty:" + TextUtils.isEmpty(devId)
            + " deviceInfo is null:" + (null == info));

        // When an id is set but not yet found in the list, one retry runs 3 seconds later on the
        // main thread against the same list; an empty id goes straight to updateView with null,
        // which shows the empty state.
        if (info == null && !TextUtils.isEmpty(devId)) {
            retryDisposable = Single.just(true).delay(3, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(value -> {
                    retryGetDeviceInfo(deviceList, value);
                }, throwable -> {
                    logRetryError(throwable);
                });
        } else {
            updateView(info);
        }
    }

    /**
     * Runs inside the store update. It copies this widget's existing Info (or the default),
     * replaces only the device id with devId, or empty when devId is null, and puts it back under
     * mWidgetId, leaving other widgets' entries unchanged.
     */
    public final void putDevIdToCard(LauncherCardInfo.Builder builder) {
        LauncherCardInfo.Info.Builder infoBuilder = builder.getChildWatch()
            .getInfoOrDefault(mWidgetId, LauncherCardInfo.Info.getDefaultInstance()).toBuilder();
        infoBuilder.setDevId(null != devId ? devId : "");
        builder.setChildWatch(builder.getChildWatchBuilder().putInfo(mWidgetId, infoBuilder.build()));
    }

    /**
     * The Boolean emitted by the delayed Single is ignored; the lookup uses devId as it is when
     * the timer fires, and a still-null result is passed to updateView.
     */
    public final void retryGetDeviceInfo(List deviceList, Boolean b) throws Throwable {
        LogUtil.logInfo(TAG, "refreshWidget: retry get info");
        DeviceInfo info = DeviceUtil.getDevInfoByNodeId(this, deviceList, devId);
        updateView(info);
    }

    /**
     * Error handler for the delayed retry; it only logs.
     */
    public static void logRetryError(Throwable throwable) throws Throwable {
        LogUtil.logError(TAG, "refreshWidget: retry get device throwable ", throwable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing here stops a pending retry from reaching the views after the activity is
        // destroyed.
        KExt.ifPresent(retryDisposable, Disposable::dispose);
    }

    public final void updateView(DeviceInfo info) {
        // A count of zero for the "10Q" argument clears devId, so showEmptyPage then shows the
        // placeholder icon and title.
        int deviceNum = WidgetUtil.getDeviceCount(this, "10Q");
        if (0 == deviceNum) {
            devId = "";
        }
        // The empty panel needs a zero count, an empty devId (always true after the line above
        // when the count is zero) and no info; count 0 with null info shows it, while count 2 with
        // null info keeps the row but returns before filling it.
        boolean allDevicesOffline = 0 == deviceNum && TextUtils.isEmpty(devId);
        showEmptyPage(allDevicesOffline && null == info);
        if (info == null) {
            LogUtil.logInfo(TAG, "updateView, can't find device info for devId:" + SecurityUtil.maskEdges(devId)
                + ";widgetId:" + mWidgetId);
            return;
        }

        String roomName;
        // The subtitle takes the extra info display name first, then the real room name if it is
        // non-empty, otherwise the room's own name.
        if (null != info.getExtraInfo()) {
            roomName = info.getExtraInfo().getDisplayName();
        } else if (TextUtils.isEmpty(info.getRealRoomName())) {
            roomName = info.getRoom().getRoomName();
        } else {
            roomName = info.getRealRoomName();
        }

        binding.devItem.resetTextSizes();
        binding.devItem.setMainTitle(info.getDevName());
        binding.devItem.setSubTitle(roomName);

        // Loading the icon needs the view's context; without it the titles are already set and
        // only the icon is skipped.
        if (binding.devIcon.getContext() == null) {
            LogUtil.logInfo(TAG, "mBinding.devIcon.getContext() is null.");
            return;
        }

        DeviceUtil.loadIcon(binding.devIcon.getContext(), binding.devIcon, info.getProdInfo(), "Icon_S.png",
            info.getSubDevType(), info.getNodeId());
    }

    @Override
    public void onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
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
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode);
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Two independent switches: an empty devId picks the placeholder icon and title over the
     * device icon, and isShow picks the no-device panel over the single-device row.
     */
    public final void showEmptyPage(boolean isShow) {
        LogUtil.logInfo(TAG, "showEmptyPage is show " + isShow);

        binding.devItem.resetTextSizes();
        if (TextUtils.isEmpty(devId)) {
            binding.devIcon.setVisibility(View.GONE);
            binding.nodevIcon.setVisibility(View.VISIBLE);
            binding.devItem.setDescriptor(R.string.widget_no_device);
            binding.devItem.setMainTitle(getString(R.string.widget_device));
        } else {
            binding.devIcon.setVisibility(View.VISIBLE);
            binding.nodevIcon.setVisibility(View.GONE);
            binding.devItem.setDescriptor("");
        }
        if (isShow) {
            binding.widgetNoDevice.setVisibility(View.VISIBLE);
            binding.widgetDeviceSingle.setVisibility(View.GONE);
        } else {
            binding.widgetNoDevice.setVisibility(View.GONE);
            binding.widgetDeviceSingle.setVisibility(View.VISIBLE);
        }
    }
}
