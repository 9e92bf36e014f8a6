/*
 * Drives one temperature widget card by turning its view model's data into RemoteViews handed to
 * dispatchData. On resume it observes two LiveData streams, device data and measurement data, and
 * then starts loading. Device updates produce nothing when the device is offline, otherwise a
 * no-device card or a full device card. Measurement updates produce a result card or a failure
 * card. A manual refresh message shows a loading state, clears it two seconds later on the
 * main-thread handler, and reloads data right away through release.
 */
package com.hihonor.magichome.launcher.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RemoteViews;

import com.hihonor.magichome.launcher.model.DeviceViewComponent;
import com.hihonor.magichome.launcher.ui.processor.temp.TempCardViewProcess;
import com.hihonor.magichome.launcher.ui.utils.CardViewHelper;
import com.hihonor.magichome.launcher.vm.TempCardVM;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.widget_api.bean.LiteDevice;
import com.hihonor.magichome.widget_api.bean.TempComponent;
import com.hihonor.magichome.widget_core.AbsWidgetController;

public class TempCardController extends AbsWidgetController<RemoteViews, TempCardVM> {
    private static final String TAG = "TempCardController";

    /**
     * Identifies the widget instance this controller serves; it keys the view model, suffixes
     * every log tag and is passed to the card builders.
     */
    public final int widgetIndex;
    public final TempCardViewProcess viewProcess = new TempCardViewProcess();
    /**
     * Bound to the main looper, so the delayed loading reset in onMessage runs on the main thread
     * whatever thread posts it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public TempCardController(int widgetIndex) {
        this.widgetIndex = widgetIndex;
    }

    private String getLogTag() {
        // Example: widgetIndex 3 gives "TempCardController-3", so log lines from several widgets
        // can be told apart.
        return TAG + '-' + widgetIndex;
    }

    @Override
    public TempCardVM createViewModel() {
        return new TempCardVM(widgetIndex);
    }

    @Override
    public void resume(Context context) {
        super.resume(context);
        LogUtil.logInfo(getLogTag(), "onCreate ");
        // Both observers use this controller as lifecycle owner, so LiveData delivers only while
        // it is active; loading starts after both observers are registered.
        viewModel.deviceData.getLiveData().observe(this, deviceComponent -> refreshView(context, deviceComponent));
        viewModel.measureData.getLiveData().observe(this, measureData -> handleMeasureData(context, measureData));
        viewModel.startLoadData();

    }

    @Override
    public void destroy() {
        super.destroy();
        LogUtil.logInfo(getLogTag(), "onDestroy ");
    }

    private void refreshView(Context context, DeviceViewComponent deviceViewComponent) {
        // An offline device leaves the current card as it is and only writes a log line.
        if (deviceViewComponent.offline) {
            LogUtil.logInfo(getLogTag(), "onCreate: result is not show normal view");
        } else {
            // Clears the showing-result flag that handleMeasureData sets, since a device or
            // no-device card now replaces any result card.
            viewModel.setShowingResultStatus(false);
            // showIcon selects the no-device card, which is built only from the room name;
            // otherwise the full device card is built from the whole component.
            if (deviceViewComponent.showIcon) {
                LogUtil.logInfo(getLogTag(), "onCreate: result is empty ");
                dispatchData(viewProcess.getNoDeviceCardView(
                        context,
                        widgetIndex,
                        deviceViewComponent.roomName));
            } else {
                // Id, node id and name are masked before the info log; line breaks are stripped
                // from the battery text so the entry stays on one line.
                LogUtil.logInfo(getLogTag(), "onCreate: start update " +
                        " iconBitmap is null:" + (deviceViewComponent.icon == null) +
                        " id:" + SecurityUtil.maskLeadingSixtyPercent(deviceViewComponent.device.getId()) +
                        " node id:" + SecurityUtil.maskUnderscoreSeparated(deviceViewComponent.device.getNodeId()) +
                        " name:" + SecurityUtil.maskContact(deviceViewComponent.device.getName()) +
                        " online:" + deviceViewComponent.device.getStatus().getStatus() +
                        " battery:" + deviceViewComponent.device.getBatteryComponent().toString()
                                .replace("\n", "").replace("\r", ""));

                // The unmasked device object is written only at debug level.
                LogUtil.logDebug(getLogTag(), "onCreate: start update " + deviceViewComponent.device);
                dispatchData(viewProcess.getDeviceCardView(
                        context,
                        deviceViewComponent,
                        widgetIndex));
            }
        }
    }

    public final void handleMeasureData(Context context, TempComponent.MeasureData measureData) {
        final int errorCode = measureData.getErrorCode();
        // The device comes from the current device LiveData value; if none has arrived yet, the
        // card builders receive a null device.
        DeviceViewComponent value = viewModel.deviceData.getLiveData().getValue();
        LiteDevice device = null;
        if (value != null) {
            device = value.device;
        }
        // Set before either branch dispatches, marking that a result or failure card is on screen.
        viewModel.setShowingResultStatus(true);
        // 100000 表示测量成功
        if (errorCode == 100000) {
            dispatchData(viewProcess.getMeasureCardView(context, measureData, device));
        } else {
            dispatchData(viewProcess.getFailCardView(context, measureData, device));
        }
    }

    @Override
    public void release() {
        LogUtil.logInfo(getLogTag(), "onUpData ");
        // Reloads data, then passes the current device value, which may be null, to the earphone
        // info refresh helper.
        viewModel.startLoadData();
        CardViewHelper.tryRefreshEarphoneInfo(viewModel.deviceData.getLiveData().getValue());
    }

    @Override
    public void onMessage(int type, String action) {

        LogUtil.logInfo(getLogTag(), "onManuallyRefresh:widgetIndex "
                + type);
        //先显示loading视图
        viewModel.notifyLoadingViewStatus(action, true);

        // After 2000 ms requestData clears the loading state for this action; the reload below
        // starts immediately rather than waiting for it.
        handler.postDelayed(() -> requestData(action),
                2000L);

        LogUtil.logInfo(getLogTag(), "onManuallyRefresh onUpData in");
        release();
    }

    public final void requestData(String action) {
        // Only switches the loading view off for the action; despite the name, no data is
        // requested here.
        viewModel.notifyLoadingViewStatus(action, false);
    }

}
