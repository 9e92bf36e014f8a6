/*
 * Drives a single-device launcher card that observes DeviceViewComponent from SingleCardVM. It
 * renders either an empty card that opens the editor or a device container built by a processor
 * picked by device type. When the device's switch status is 0 the views are dispatched at once.
 * Any other status delays rendering by 500 ms, and a newer render cancels the one still waiting,
 * so a burst of emissions with a nonzero status leads to a single dispatch. onMessage flags the
 * sender as loading and reloads, then clears the flag two seconds later on the main thread.
 */
package com.hihonor.magichome.launcher.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;

import com.hihonor.magichome.launcher.model.DeviceViewComponent;
import com.hihonor.magichome.launcher.ui.processor.DeviceViewProcessorFactory;
import com.hihonor.magichome.launcher.ui.processor.IDeviceViewProcessor;
import com.hihonor.magichome.launcher.ui.utils.CardViewHelper;
import com.hihonor.magichome.launcher.vm.SingleCardVM;
import com.hihonor.magichome.launcher_widget_controller.R;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.widget_api.ILauncherCardOutService;
import com.hihonor.magichome.widget_api.LCardType;
import com.hihonor.magichome.widget_core.AbsWidgetController;
import com.melmerix.aroute_extension.service.ServiceImplManager;

public class SingleCardController extends AbsWidgetController<RemoteViews, SingleCardVM> {
    private static final String TAG = "SingleCardController";

    /**
     * Widget instance index, used for the view model, the log tags and the pending intents.
     */
    public final int widgetIndex;

    /**
     * Main-looper handler shared by the 500 ms delayed render and the 2000 ms loading-clear.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The last delayed render posted by updateCard, kept so the next one can cancel it. It is not
     * cleared after it runs, and removeCallbacks on a task that has already run has no effect.
     */
    public Runnable pendingRunnable;

    public SingleCardController(int widgetIndex) {
        this.widgetIndex = widgetIndex;
    }

    private String logTag() {
        return TAG + "-" + widgetIndex;
    }

    /**
     * Starts a data load, then hands the latest LiveData value, null if unset, to the earphone
     * refresh; it also serves as the reload step of onMessage.
     */
    @Override
    public void release() {
        viewModel.startLoadData();
        CardViewHelper.tryRefreshEarphoneInfo(viewModel.deviceData.getLiveData().getValue());
    }

    @Override
    public void resume(Context context) {
        super.resume(context);
        LogUtil.logInfo(logTag(), "onCreate ");
        // Registered before startLoadData so the load's result reaches updateCard.
        viewModel.deviceData.getLiveData().observe(this, component -> updateCard(context, component));
        viewModel.startLoadData();
    }

    private void updateCard(Context context, DeviceViewComponent component) {
        // showIcon true means there is no device, so only roomName is used; the other branch needs
        // a non-null device.
        if (component.showIcon) {
            LogUtil.logInfo(logTag(), "onCreate: result is empty ");
            RemoteViews remoteViews = buildNoDeviceViews(context, widgetIndex, component.roomName);
            dispatchData(remoteViews);
            ILauncherCardOutService.inst().cancelGuardTime();
        } else {
            LogUtil.logInfo(logTag(), "onCreate: start update "
                    + " iconBitmap is null:" + (component.icon == null)
                    + " showBadge:" + component.showBadge
                    + " id:" + SecurityUtil.maskLeadingSixtyPercent(component.device.getId())
                    + " node id:" + SecurityUtil.maskUnderscoreSeparated(component.device.getNodeId())
                    + " room:" + SecurityUtil.maskContact(component.device.getRoomName())
                    + " name:" + SecurityUtil.maskContact(component.device.getName())
                    + " online:" + component.device.getStatus().getStatus()
                    + " SwitchStatus:" + component.device.getSwitchStatus()
                    + " battery:" + component.device.getBatteryComponent().toString().replace("\n", "").replace("\r", ""));
            // Status 0 renders at once. If status 1 arrives twice, 100 ms apart, the first task is
            // cancelled and only the second component is rendered, 500 ms after it arrived.
            if (component.device.getSwitchStatus() == 0) {
                RemoteViews remoteViews = buildContainerViews(context, component, widgetIndex, LCardType.SINGLE, 0, false);
                dispatchData(remoteViews);
                ILauncherCardOutService.inst().cancelGuardTime();
            } else {
                // Update after 500 ms; a newer update replaces one still pending
                if (pendingRunnable != null) {
                    handler.removeCallbacks(pendingRunnable);
                }
                // The new task is assigned to pendingRunnable inside the call, so it is stored
                // before it is posted and the next update can remove it.
                handler.postDelayed(pendingRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // The log shows the component captured when the task was posted, not any
                        // newer LiveData value.
                        LogUtil.logInfo(logTag(), "onCreate: mainHandler update "
                                + " iconBitmap is null:" + (component.icon == null)
                                + " showBadge:" + component.showBadge
                                + " id:" + SecurityUtil.maskLeadingSixtyPercent(component.device.getId())
                                + " node id:" + SecurityUtil.maskUnderscoreSeparated(component.device.getNodeId())
                                + " room:" + SecurityUtil.maskContact(component.device.getRoomName())
                                + " name:" + SecurityUtil.maskContact(component.device.getName())
                                + " online:" + component.device.getStatus().getStatus()
                                + " SwitchStatus:" + component.device.getSwitchStatus()
                                + " battery:" + component.device.getBatteryComponent().toString().replace("\n", "").replace("\r", ""));
                        RemoteViews remoteViews = buildContainerViews(context, component, widgetIndex, LCardType.SINGLE, 0, false);
                        dispatchData(remoteViews);
                        ILauncherCardOutService.inst().cancelGuardTime();
                    }
                }, 500);
            }
        }
    }

    @Override
    public void onMessage(int operate, String senderId) {
        LogUtil.logInfo(logTag(), "onManuallyRefresh:widgetIndex " + operate);
        // Captured before release reloads, so the delayed clear and updateDeviceInfo use the value
        // current when the message arrived.
        DeviceViewComponent component = viewModel.deviceData.getLiveData().getValue();
        viewModel.notifyLoadingViewStatus(senderId, true);
        // Loading is cleared 2000 ms later whether or not the reload has finished.
        handler.postDelayed(() -> delayedUpdate(senderId, component), 2000);
        LogUtil.logInfo(logTag(), "onManuallyRefresh onUpData in");
        release();
        viewModel.updateDeviceInfo(component);
    }

    /**
     * Clears the sender's loading flag and updates unread messages for the captured component.
     */
    private void delayedUpdate(String senderId, DeviceViewComponent component) {
        viewModel.notifyLoadingViewStatus(senderId, false);
        viewModel.updateUnreadMessage(component);
    }

    @Override
    public void destroy() {
        super.destroy();
        LogUtil.logInfo(logTag(), "onDestroy ");
    }

    /**
     * If the service lookup fails, the layout is returned with no background or click action.
     * Otherwise a click opens the editor for the SINGLE type code, this widget index, card index 0
     * and the room name.
     */
    private RemoteViews buildNoDeviceViews(@NonNull Context context, int widgetIndex, String roomName) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_control_card_no_device);
        ILauncherCardOutService service = (ILauncherCardOutService) ServiceImplManager.inst()
                .getService("Widget_ILauncherCardOutService");
        if (service == null) {
            return views;
        }
        CardViewHelper.setBgForNotHonorDevices(views, R.id.widget_card_normal, false);
        views.setOnClickPendingIntent(R.id.widget_card_normal,
                service.getStartEditPendingIntent(context, R.id.widget_card_normal,
                        CardViewHelper.getCardTypeCode(LCardType.SINGLE), widgetIndex, 0, roomName));
        return views;
    }

    /**
     * Empties the container groups, then fills title, icon and quick menu from the processor for
     * the device type. The progress view is added only while loading, and the card click is null
     * then, so taps are ignored until loading ends.
     */
    private RemoteViews buildContainerViews(Context context, DeviceViewComponent component, int widgetIndex, LCardType lcardType, int cardIndex, boolean isDark) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_control_card_container);
        CardViewHelper.setBgForNotHonorDevices(views, R.id.widget_card_normal, isDark);
        views.removeAllViews(R.id.tittle_container);
        views.removeAllViews(R.id.icon_container);
        views.removeAllViews(R.id.quick_menu_container);
        views.removeAllViews(R.id.loading_container);
        LogUtil.logInfo(logTag(), "getRemoteViews component.showLoading:" + component.loading + ",component.showBadge:" + component.showBadge);
        String devType = component.device.getDevType();
        IDeviceViewProcessor processor = DeviceViewProcessorFactory.INST.get(devType);
        processor.setData(context, component.device, widgetIndex, lcardType, cardIndex);

        views.addView(R.id.tittle_container, processor.getTitleView(component.showBadge, component.loading));
        views.addView(R.id.icon_container, processor.getIconView(component.icon));
        views.addView(R.id.quick_menu_container, processor.getQuickMenuView(component.loading));
        if (component.loading) {
            views.addView(R.id.loading_container, processor.getProgressView());
        }
        views.setOnClickPendingIntent(R.id.widget_card_normal, component.loading ? null : processor.getPluginPendingIntent());
        return views;
    }

    @Override
    public SingleCardVM createViewModel() {
        return new SingleCardVM(widgetIndex);
    }
}
