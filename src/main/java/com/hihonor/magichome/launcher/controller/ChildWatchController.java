/*
 * Drives one child-watch launcher card by turning each DeviceViewComponent emitted by the view
 * model's LiveData into RemoteViews passed to dispatchData. resume registers the observer before
 * it calls loadData, so the result of that first load reaches updateCard. A component with
 * showIcon set gets a layout whose click opens the card editor. Any other component gets the watch
 * layout with an avatar, names and card, video and phone click targets from
 * ChildWatchCallProcessor. onMessage flags the sender as loading and reloads, then two seconds
 * later clears the flag and updates unread messages on the main thread.
 */
package com.hihonor.magichome.launcher.controller;

import android.app.PendingIntent;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;

import com.hihonor.magichome.launcher.model.DeviceViewComponent;
import com.hihonor.magichome.launcher.ui.processor.impl.ChildWatchCallProcessor;
import com.hihonor.magichome.launcher.ui.utils.CardViewHelper;
import com.hihonor.magichome.launcher.vm.ChildWatchCardVM;
import com.hihonor.magichome.launcher_widget_controller.R;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.TransFitUtil;
import com.hihonor.magichome.widget_api.ILauncherCardOutService;
import com.hihonor.magichome.widget_api.LCardType;
import com.hihonor.magichome.widget_core.AbsWidgetController;
import com.melmerix.aroute_extension.service.ServiceImplManager;

public class ChildWatchController extends AbsWidgetController<RemoteViews, ChildWatchCardVM> {
    private static final String TAG = "ChildWatchController";

    /**
     * Widget instance index; it is passed to the view model, added to log tags and put into every
     * pending intent built here.
     */
    public final int widgetIndex;

    /**
     * Bound to the main looper, so the delayed loading-clear posted by onMessage runs on the UI
     * thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public ChildWatchController(int widgetIndex) {
        this.widgetIndex = widgetIndex;
    }

    /**
     * Adds the widget index to the tag so log lines from several cards can be told apart; index 2
     * gives ChildWatchController-2.
     */
    private String logTag() {
        return TAG + "-" + widgetIndex;
    }

    /**
     * Reloads data, then hands the latest LiveData value to the earphone refresh; that value is
     * null if nothing has been set yet. onMessage calls this as part of a manual refresh.
     */
    @Override
    public void release() {
        viewModel.loadData();
        CardViewHelper.tryRefreshEarphoneInfo(viewModel.deviceViewModel.getLiveData().getValue());
    }

    @Override
    public void resume(Context context) {
        super.resume(context);
        LogUtil.logInfo(logTag(), "onCreate ");
        // The observer is bound to this controller as lifecycle owner, and LiveData also replays
        // any current value to it once it is active.
        viewModel.deviceViewModel.getLiveData().observe(this, deviceViewComponent ->
        {
            updateCard(context, deviceViewComponent);
        });
        viewModel.loadData();
    }

    @Override
    public ChildWatchCardVM createViewModel() {
        return new ChildWatchCardVM(widgetIndex);
    }

    /**
     * showIcon true means there is no device to show, so the empty card is built from roomName
     * alone; the other branch reads many device fields and needs a non-null device. Both branches
     * dispatch their views and then call cancelGuardTime.
     */
    public final void updateCard(Context context, DeviceViewComponent component) {
        if (component.showIcon) {
            LogUtil.logInfo(logTag(), "onCreate: result is empty ");
            RemoteViews remoteViews = buildNoDeviceViews(context, widgetIndex, component.roomName);
            dispatchData(remoteViews);
            ILauncherCardOutService.inst().cancelGuardTime();
        } else {
            // Ids, room and name pass through SecurityUtil masking before logging; line breaks are
            // stripped from the battery text so the entry stays on one log line.
            LogUtil.logInfo(logTag(), "onCreate: start update"
                    + " iconBitmap is null:" + (component.icon == null)
                    + " showBadge:" + component.showBadge
                    + " id:" + SecurityUtil.maskLeadingSixtyPercent(component.device.getId())
                    + " node id:" + SecurityUtil.maskUnderscoreSeparated(component.device.getNodeId())
                    + " room:" + SecurityUtil.maskContact(component.device.getRoomName())
                    + " name:" + SecurityUtil.maskContact(component.device.getName())
                    + " online:" + component.device.getStatus().getStatus()
                    + " SwitchStatus:" + component.device.getSwitchStatus()
                    + " battery:" + component.device.getBatteryComponent().toString().replace("\n", "").replace("\r", ""));
            // Card index 0 and isDark false are passed for every child-watch card.
            RemoteViews remoteViews = buildChildWatchViews(context, component, widgetIndex, LCardType.CHILD_WATCH, 0, false);
            dispatchData(remoteViews);
            ILauncherCardOutService.inst().cancelGuardTime();
        }
    }

    @Override
    public void onMessage(int operate, String senderId) {
        LogUtil.logInfo(logTag(), "onManuallyRefresh:widgetIndex " + operate);
        // Read before release reloads, so both the delayed step and updateDeviceInfo use the
        // component as it stood when the message arrived.
        DeviceViewComponent component = viewModel.deviceViewModel.getLiveData().getValue();
        viewModel.notifyLoadingViewStatus(senderId, true);
        // Loading is cleared 2000 ms later whether or not the reload has finished by then.
        handler.postDelayed(() -> delayedUpdate(senderId, component), 2000);
        LogUtil.logInfo(logTag(), "onManuallyRefresh onUpData in");
        release();
        viewModel.updateDeviceInfo(component);
    }

    @Override
    public void destroy() {
        super.destroy();
        LogUtil.logInfo(logTag(), "onDestroy ");
    }

    /**
     * If the card-out service lookup fails, the plain layout is returned with no background or
     * click action. Otherwise a click starts editing for the CHILD_WATCH type code, this widget
     * index, card index 0 and the given room name.
     */
    public final RemoteViews buildNoDeviceViews(@NonNull Context context, int widgetIndex, String roomName) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_control_card_no_childwatch_device);
        ILauncherCardOutService service = (ILauncherCardOutService) ServiceImplManager.inst()
                .getService("Widget_ILauncherCardOutService");
        if (service == null) {
            return views;
        }
        CardViewHelper.setBgForNotHonorDevices(views, R.id.widget_card_normal, false);
        views.setOnClickPendingIntent(R.id.widget_card_normal,
                service.getStartEditPendingIntent(context, R.id.widget_card_normal,
                        CardViewHelper.getCardTypeCode(LCardType.CHILD_WATCH), widgetIndex, 0, roomName));
        return views;
    }

    public final RemoteViews buildChildWatchViews(Context context, DeviceViewComponent component, int widgetIndex, LCardType lcardType, int cardIndex, boolean isDark) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_control_card_childwatch_device);

        // Video and phone icons switch to the transfit variants when TransFitUtil.isTransFit
        // returns true.
        if (TransFitUtil.isTransFit()) {
            views.setImageViewResource(R.id.iv_video_call, R.drawable.icsvg_public_drawable_video_widget_transfit);
            views.setImageViewResource(R.id.iv_phone_call, R.drawable.icsvg_public_drawable_phone_widget_transfit);
        } else {
            views.setImageViewResource(R.id.iv_video_call, R.drawable.icsvg_public_drawable_video_widget_normal);
            views.setImageViewResource(R.id.iv_phone_call, R.drawable.icsvg_public_drawable_phone_widget_normal);
        }

        CardViewHelper.setBgForNotHonorDevices(views, R.id.widget_card_normal, isDark);

        // With no bitmap the avatar keeps whatever image the layout defines.
        if (component.icon != null) {
            views.setImageViewBitmap(R.id.iv_avatar, component.icon);
        }

        views.setTextViewText(R.id.card_title_watch_name, component.device.getChildWatchName());
        views.setTextViewText(R.id.card_title_device_name, component.device.getName());

        LogUtil.logInfo(logTag(), "getRemoteViews component.showLoading:" + component.loading + ",component.showBadge:" + component.showBadge);
        // A new processor is built on each call and given the device, index, type and card index
        // before it supplies the three pending intents.
        ChildWatchCallProcessor processor = new ChildWatchCallProcessor();
        processor.setData(context, component.device, widgetIndex, lcardType, cardIndex);

        PendingIntent pendingIntentCard = processor.getDefaultPendingIntent();
        // While loading, all three click targets get a null intent, so taps do nothing until the
        // refresh ends.
        views.setOnClickPendingIntent(R.id.widget_card_normal, component.loading ? null : pendingIntentCard);

        PendingIntent pendingIntentVideo = processor.getVideoPendingIntent();
        views.setOnClickPendingIntent(R.id.iv_btn_video_call, component.loading ? null : pendingIntentVideo);
        PendingIntent pendingIntentPhone = processor.getPhonePendingIntent();
        views.setOnClickPendingIntent(R.id.iv_btn_phone_call, !component.loading ? pendingIntentPhone : null);

        return views;
    }

    /**
     * Runs 2000 ms after onMessage: it clears the sender's loading flag and updates unread
     * messages for the component captured at that time.
     */
    public final void delayedUpdate(String senderId, DeviceViewComponent component) {
        viewModel.notifyLoadingViewStatus(senderId, false);
        viewModel.updateUnreadMessage(component);
    }
}
