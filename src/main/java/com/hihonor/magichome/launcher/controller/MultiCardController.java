/*
 * Drives a launcher card with four device slots that observes MultiDeviceViewComponent from
 * MultiCardVM and rebuilds the whole widget_control_card_l layout on each emission. Devices at
 * positions 0 to 3 are rendered by a processor chosen by device type from
 * DeviceViewProcessorFactory and placed in matching slots. When there are fewer than four devices,
 * one unlogin tile fills the next free slot, and tapping it opens the card editor. The theme from
 * CardViewHelper.changeTheme is applied to every slot. onMessage flags loading for one operate
 * value and reloads, then clears the flag after two seconds on the main thread.
 */
package com.hihonor.magichome.launcher.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;

import com.hihonor.magichome.launcher.model.DeviceViewComponent;
import com.hihonor.magichome.launcher.model.MultiDeviceViewComponent;
import com.hihonor.magichome.launcher.ui.processor.DeviceViewProcessorFactory;
import com.hihonor.magichome.launcher.ui.processor.IDeviceViewProcessor;
import com.hihonor.magichome.launcher.ui.utils.CardViewHelper;
import com.hihonor.magichome.launcher.vm.MultiCardVM;
import com.hihonor.magichome.launcher_widget_controller.R;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.SysUtil;
import com.hihonor.magichome.widget_api.ILauncherCardOutService;
import com.hihonor.magichome.widget_api.LCardType;
import com.hihonor.magichome.widget_core.AbsWidgetController;
import com.melmerix.aroute_extension.service.ServiceImplManager;

public class MultiCardController extends AbsWidgetController<RemoteViews, MultiCardVM> {
    private static final String TAG = "MultiCardController";

    /**
     * Widget instance index, used for the view model, the log tags and the editor and processor
     * intents.
     */
    public final int widgetIndex;

    /**
     * Main-looper handler for the 2000 ms loading-clear posted by onMessage.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public MultiCardController(int widgetIndex) {
        this.widgetIndex = widgetIndex;
    }

    private String logTag() {
        return TAG + "-" + widgetIndex;
    }

    /**
     * Reloads data and refreshes earphone info through the view model; onMessage also calls this
     * during a manual refresh.
     */
    @Override
    public void release() {
        viewModel.loadData();
        viewModel.refreshEarphoneInfo();
    }

    @Override
    public void resume(Context context) {
        super.resume(context);
        LogUtil.logInfo(logTag(), "onCreate ");
        // Registered before loadData so the result of this load is delivered to updateMultiCard.
        viewModel.deviceViewModel.getLiveData().observe(this, component ->
        {
            updateMultiCard(context, component);
        });
        viewModel.loadData();
    }

    @Override
    public MultiCardVM createViewModel() {
        return new MultiCardVM(widgetIndex);
    }

    /**
     * Builds a fresh RemoteViews on every call, so each dispatch replaces the whole card and no
     * earlier slot content carries over.
     */
    public final void updateMultiCard(Context context, MultiDeviceViewComponent multiDeviceViewComponent) {
        LogUtil.logInfo(logTag(), "onCreate: start update liteDevices size:" + multiDeviceViewComponent.devices.size() + " providerName: " + multiDeviceViewComponent.title);
        multiDeviceViewComponent.devices.forEach(item -> logDeviceComponent(item));
        // The same dark flag drives the slot backgrounds, the outer card background and every tile
        // built below.
        boolean isDark = CardViewHelper.changeTheme(context);
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_control_card_l);
        // In dark theme each slot uses the _18 drawable; in light theme it uses the plain white
        // drawable.
        views.setInt(R.id.widget_card_item1, "setBackgroundResource", isDark ? R.drawable.widget_multiple_card_item_bg_white_18 : R.drawable.widget_multiple_card_item_bg_white);
        views.setInt(R.id.widget_card_item2, "setBackgroundResource", isDark ? R.drawable.widget_multiple_card_item_bg_white_18 : R.drawable.widget_multiple_card_item_bg_white);
        views.setInt(R.id.widget_card_item3, "setBackgroundResource", isDark ? R.drawable.widget_multiple_card_item_bg_white_18 : R.drawable.widget_multiple_card_item_bg_white);
        views.setInt(R.id.widget_card_item4, "setBackgroundResource", isDark ? R.drawable.widget_multiple_card_item_bg_white_18 : R.drawable.widget_multiple_card_item_bg_white);

        // Removes any children the layout defines in the four slots, so only the views added below
        // appear.
        views.removeAllViews(R.id.widget_card_item1);
        views.removeAllViews(R.id.widget_card_item2);
        views.removeAllViews(R.id.widget_card_item3);
        views.removeAllViews(R.id.widget_card_item4);

        // Only non-Honor devices get the whole-card background replaced.
        if (!SysUtil.isHonorDevice()) {
            views.setInt(R.id.device_card, "setBackgroundResource", isDark ? R.drawable.widget_l_bg_not_honor_devices_18 : R.drawable.widget_l_bg_not_honor_devices);
        }

        CardViewHelper.setBgForNotHonorDevices(views, R.id.widget_card_item1, isDark);
        CardViewHelper.setBgForNotHonorDevices(views, R.id.widget_card_item2, isDark);
        CardViewHelper.setBgForNotHonorDevices(views, R.id.widget_card_item3, isDark);
        CardViewHelper.setBgForNotHonorDevices(views, R.id.widget_card_item4, isDark);

        // The device at position i goes into slot i+1. A fifth or later device is still built but
        // matches no case and is dropped.
        for (int i = 0; i < multiDeviceViewComponent.devices.size(); i++) {
            RemoteViews componentViews = this.buildDeviceViews(context, multiDeviceViewComponent.devices.get(i), widgetIndex, LCardType.MULTI, i, isDark);
            switch (i) {
                case 0:
                    views.addView(R.id.widget_card_item1, componentViews);
                    break;
                case 1:
                    views.addView(R.id.widget_card_item2, componentViews);
                    break;
                case 2:
                    views.addView(R.id.widget_card_item3, componentViews);
                    break;
                case 3:
                    views.addView(R.id.widget_card_item4, componentViews);
                    break;
            }
        }

        // With two devices, for example, slots 1 and 2 hold devices, the unlogin tile goes into
        // slot 3 and slot 4 stays empty. With four or more devices no tile is added.
        if (multiDeviceViewComponent.devices.size() < 4) {
            RemoteViews componentViews = this.buildUnloginViews(context, widgetIndex, multiDeviceViewComponent.title, isDark);
            // The rounded tile background is applied only when both SysUtil.isHonorDevice and
            // isMagic60OrAbove return true.
            if (SysUtil.isHonorDevice() && SysUtil.isMagic60OrAbove()) {
                componentViews.setInt(R.id.widget_card_normal, "setBackgroundResource", isDark ? R.drawable.widget_no_device_card_bg_18 : R.drawable.widget_no_device_card_bg_radius);
            }
            switch (multiDeviceViewComponent.devices.size()) {
                case 0:
                    views.addView(R.id.widget_card_item1, componentViews);
                    break;
                case 1:
                    views.addView(R.id.widget_card_item2, componentViews);
                    break;
                case 2:
                    views.addView(R.id.widget_card_item3, componentViews);
                    break;
                case 3:
                    views.addView(R.id.widget_card_item4, componentViews);
                    break;
            }
        }

        // Dispatch happens once, after all slots are filled, and is followed by cancelGuardTime.
        dispatchData(views);
        ILauncherCardOutService.inst().cancelGuardTime();
    }

    @Override
    public void onMessage(int operate, String senderId) {
        LogUtil.logInfo(logTag(), "onManuallyRefresh widgetIndex=" + operate);
        // operate is passed through to the view model to choose what to flag and refresh, and the
        // same value is captured for the delayed clear 2000 ms later.
        viewModel.notifyLoadingViewStatus(operate, senderId, true);
        handler.postDelayed(() -> delayedUpdate(operate, senderId), 2000);
        LogUtil.logInfo(logTag(), "onManuallyRefresh onUpData in");
        release();
        // Runs after release has started the reload.
        viewModel.updateDeviceInfo(operate);
    }

    /**
     * The info log masks the id and node id; the full device object is written only at debug
     * level.
     */
    public final void logDeviceComponent(DeviceViewComponent component) {
        LogUtil.logInfo(logTag(), "onCreate: start update "
                + " iconBitmap is null:" + (component.icon == null)
                + " id:" + SecurityUtil.maskLeadingSixtyPercent(component.device.getId())
                + " node id:" + SecurityUtil.maskUnderscoreSeparated(component.device.getNodeId()));
        LogUtil.logDebug(logTag(), "onCreate: start update " + component.device);
    }

    @Override
    public void destroy() {
        super.destroy();
        LogUtil.logInfo(logTag(), "onDestroy ");
    }

    /**
     * Empties the four container groups, then fills them from the type-specific processor. Title
     * and quick menu reflect the loading state, and the progress view is added only while loading.
     * Tapping the tile does nothing while loading; otherwise it fires the processor's plugin
     * intent.
     */
    private RemoteViews buildDeviceViews(Context context, DeviceViewComponent component, int widgetIndex, LCardType lcardType, int cardIndex, boolean isDark) {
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

    /**
     * The background is set before the service lookup, so the tile is themed even when the service
     * is missing and it then has no click action. The click opens the editor for the MULTI type
     * code; updateMultiCard passes the component title as roomName.
     */
    public final RemoteViews buildUnloginViews(@NonNull Context context, int widgetIndex, String roomName, boolean isDark) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_control_card_multiple_unlogin);
        CardViewHelper.setBgForNotHonorDevices(views, R.id.widget_card_normal, isDark);
        ILauncherCardOutService service = (ILauncherCardOutService) ServiceImplManager.inst()
                .getService("Widget_ILauncherCardOutService");
        if (service == null) {
            return views;
        }
        views.setOnClickPendingIntent(R.id.widget_card_normal,
                service.getStartEditPendingIntent(context, R.id.widget_card_normal,
                        CardViewHelper.getCardTypeCode(LCardType.MULTI), widgetIndex, 0, roomName));
        return views;
    }

    /**
     * Runs 2000 ms after onMessage: it clears loading for the same operate and sender and updates
     * unread messages for that operate.
     */
    public final void delayedUpdate(int operate, String senderId) {
        viewModel.notifyLoadingViewStatus(operate, senderId, false);
        viewModel.updateUnreadMessage(operate);
    }
}
