/*
 * Builds the RemoteViews for a temperature widget card in one of five states: a progress overlay,
 * a measurement failure, no bound device, a device summary and a measurement result. Every state
 * except the progress overlay inflates the same widget_temp_card layout, picks icon and button
 * drawables by TransFitUtil.isTransFit(), then shows or hides sections; the three helper fields
 * fill the part that is specific to each state. Click targets come from an ILauncherCardOutService
 * looked up by name through ServiceImplManager. applyHotAreaVisibility decides which measure hot
 * area the failure, device and result states show. Each call returns a new RemoteViews and keeps
 * no state between calls.
 */
package com.hihonor.magichome.launcher.ui.processor.temp;

import android.app.PendingIntent;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

import com.hihonor.magichome.launcher.model.DeviceViewComponent;
import com.hihonor.magichome.launcher.ui.utils.CardViewHelper;
import com.hihonor.magichome.launcher_widget_controller.R;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.TransFitUtil;
import com.hihonor.magichome.widget_api.ILauncherCardOutService;
import com.hihonor.magichome.widget_api.LCardType;
import com.hihonor.magichome.widget_api.bean.LiteDevice;
import com.hihonor.magichome.widget_api.bean.TempComponent;
import com.hihonor.magichome.widget_core.utils.ViewProcessorHelper;
import com.melmerix.aroute_extension.service.ServiceImplManager;

/**
 * 体温卡片视图处理逻辑
 */
public class TempCardViewProcess {
    private static final String TAG = "TempCardViewProcess";

    /**
     * Each helper is used by one method here: normalHelper by getDeviceCardView, successHelper by
     * getMeasureCardView and failHelper by getFailCardView. Being public, they can also be called
     * directly by other code.
     */
    public final TempNormalViewHelper normalHelper = new TempNormalViewHelper();
    public final TempSuccessViewHelper successHelper = new TempSuccessViewHelper();
    public final TempFailViewHelper failHelper = new TempFailViewHelper();

    /**
     * Inflates only the progress layout; getDeviceCardView nests it inside loading_container while
     * the component is loading, so it acts as a child view rather than a whole card.
     */
    public RemoteViews getProgressCardView(Context context) {
        return new RemoteViews(
            context.getPackageName(),
            R.layout.widget_control_card_progress);
    }

    /**
     * Builds the failure card: the header and bottom sections show, but the refresh icon, device
     * icon and measure status are hidden, and failHelper replaces the data sections with a tip
     * whose text comes from the error code. measureData must be non-null because its error code is
     * read without a check; a null device is treated as active by applyHotAreaVisibility.
     */
    public RemoteViews getFailCardView(Context context,
                                       TempComponent.MeasureData measureData, LiteDevice device) {
        RemoteViews view = new RemoteViews(
            context.getPackageName(), R.layout.widget_temp_card);
        // Every card method repeats this theme switch: the transfit variants of the refresh,
        // earphone battery and measure button drawables are used when isTransFit() is true, and
        // the plain variants otherwise. The button backgrounds go through setInt with the setter
        // named as a string, which is how RemoteViews calls a view method it does not wrap.
        if (TransFitUtil.isTransFit()) {
            view.setImageViewResource(
                R.id.widget_refresh_icon,
                R.drawable.icsvg_public_drawable_refresh_widget_trans_transfit);
            view.setImageViewResource(
                R.id.temp_battery_icon_box, R.drawable.ic_earphone_box_widget_trans_transfit);
            view.setImageViewResource(
                R.id.temp_battery_icon_left, R.drawable.ic_earphone_left_widget_trans_transfit);
            view.setImageViewResource(
                R.id.temp_battery_icon_right, R.drawable.ic_earphone_right_widget_trans_transfit);
            view.setInt(R.id.temp_measure_button,
                "setBackgroundResource", R.drawable.ic_temperature_bold_on_transfit);
            view.setInt(R.id.temp_measure_button_off,
                "setBackgroundResource", R.drawable.ic_temperature_bold_transfit);
        } else {
            view.setImageViewResource(
                R.id.widget_refresh_icon, R.drawable.icsvg_public_drawable_refresh_widget_trans);
            view.setImageViewResource(
                R.id.temp_battery_icon_box, R.drawable.ic_earphone_box_widget_trans);
            view.setImageViewResource(
                R.id.temp_battery_icon_left, R.drawable.ic_earphone_left_widget_trans);
            view.setImageViewResource(
                R.id.temp_battery_icon_right, R.drawable.ic_earphone_right_widget_trans);
            view.setInt(R.id.temp_measure_button,
                "setBackgroundResource", R.drawable.ic_temperature_bold_on);
            view.setInt(R.id.temp_measure_button_off,
                "setBackgroundResource", R.drawable.ic_temperature_bold);
        }

        // The no-device layout is part of the same layout file, so each state that has a device
        // must hide it explicitly.
        view.setViewVisibility(R.id.temp_widget_no_device_layout, View.GONE);

        view.setInt(
            R.id.temp_widget_card,
            "setBackgroundResource",
            R.drawable.widget_temp_card_bg
        );
        view.setViewVisibility(R.id.tittle_container, View.VISIBLE);
        view.setViewVisibility(R.id.temp_bottom_layout, View.VISIBLE);
        // Refresh stays hidden on failure; only getDeviceCardView shows it and attaches a click to
        // it.
        view.setViewVisibility(R.id.widget_refresh_icon, View.GONE);

        CardViewHelper.setBgForNotHonorDevices(view, R.id.temp_widget_card, false);

        // Error codes other than the two that getErrorMessage lists produce the generic
        // unknown-error text.
        String failText = failHelper.getErrorMessage(
            context, measureData.getErrorCode());
        failHelper.showFailTip(
            context, view, failText);

        view.setViewVisibility(R.id.device_icon_layout, View.GONE);
        view.setViewVisibility(R.id.temp_status_measure_layout, View.GONE);
        applyHotAreaVisibility(view, device);
        return view;
    }

    /**
     * 卡片无设备视图处理
     *
     * @param context 上下文
     */
    public RemoteViews getNoDeviceCardView(@NonNull Context context, int appWidgetId, String cardId) {
        // Switches to the no-device background and shows the no-device layout while hiding the
        // title and bottom sections, so the card acts only as a prompt.
        RemoteViews view = new RemoteViews(
            context.getPackageName(), R.layout.widget_temp_card);
        if (TransFitUtil.isTransFit()) {
            view.setImageViewResource(
                R.id.widget_refresh_icon,
                R.drawable.icsvg_public_drawable_refresh_widget_trans_transfit);
            view.setImageViewResource(
                R.id.temp_battery_icon_box, R.drawable.ic_earphone_box_widget_trans_transfit);
            view.setImageViewResource(
                R.id.temp_battery_icon_left, R.drawable.ic_earphone_left_widget_trans_transfit);
            view.setImageViewResource(
                R.id.temp_battery_icon_right, R.drawable.ic_earphone_right_widget_trans_transfit);
            view.setInt(R.id.temp_measure_button,
                "setBackgroundResource", R.drawable.ic_temperature_bold_on_transfit);
            view.setInt(R.id.temp_measure_button_off,
                "setBackgroundResource", R.drawable.ic_temperature_bold_transfit);
        } else {
            view.setImageViewResource(
                R.id.widget_refresh_icon, R.drawable.icsvg_public_drawable_refresh_widget_trans);
            view.setImageViewResource(
                R.id.temp_battery_icon_box, R.drawable.ic_earphone_box_widget_trans);
            view.setImageViewResource(
                R.id.temp_battery_icon_left, R.drawable.ic_earphone_left_widget_trans);
            view.setImageViewResource(
                R.id.temp_battery_icon_right, R.drawable.ic_earphone_right_widget_trans);
            view.setInt(R.id.temp_measure_button,
                "setBackgroundResource", R.drawable.ic_temperature_bold_on);
            view.setInt(R.id.temp_measure_button_off,
                "setBackgroundResource", R.drawable.ic_temperature_bold);
        }

        view.setInt(
            R.id.temp_widget_card,
            "setBackgroundResource",
            R.drawable.widget_no_device_card_bg
        );
        view.setViewVisibility(R.id.temp_widget_no_device_layout, View.VISIBLE);
        view.setViewVisibility(R.id.tittle_container, View.GONE);
        view.setViewVisibility(R.id.temp_bottom_layout, View.GONE);

        CardViewHelper.setBgForNotHonorDevices(view, R.id.temp_widget_card, false);

        // The service is looked up by its string key on each call; if it is absent the card is
        // returned with no click handler, and tapping the prompt does nothing.
        ILauncherCardOutService service = ( ILauncherCardOutService) ServiceImplManager.inst().getService("Widget_ILauncherCardOutService");
        if (service == null) {
            return view;
        }
        // Tapping the prompt uses the service's edit intent, built from R.id.widget_card_normal,
        // the TEMP card type code, the widget id, 0 and the caller's cardId.
        view.setOnClickPendingIntent(R.id.temp_widget_no_device_layout,
                service.getStartEditPendingIntent(context,
                        R.id.widget_card_normal,
                        CardViewHelper.getCardTypeCode(LCardType.TEMP),
                        appWidgetId,
                        0, cardId));

        return view;
    }

    /**
     * 有设备卡片视图
     *
     * @param context     上下文
     * @param component   设备视图数据
     * @param appWidgetId 卡片ID
     */
    public RemoteViews getDeviceCardView(@NonNull Context context, DeviceViewComponent component, int appWidgetId
    ) {
        LiteDevice device = component.device;
        // This loading flag controls both the progress overlay and whether any of the three click
        // intents below is attached.
        boolean isLoading = component.loading;
        RemoteViews view = new RemoteViews(
            context.getPackageName(), R.layout.widget_temp_card);
        if (TransFitUtil.isTransFit()) {
            view.setImageViewResource(
                R.id.widget_refresh_icon,
                R.drawable.icsvg_public_drawable_refresh_widget_trans_transfit);
            view.setImageViewResource(
                R.id.temp_battery_icon_box, R.drawable.ic_earphone_box_widget_trans_transfit);
            view.setImageViewResource(
                R.id.temp_battery_icon_left, R.drawable.ic_earphone_left_widget_trans_transfit);
            view.setImageViewResource(
                R.id.temp_battery_icon_right, R.drawable.ic_earphone_right_widget_trans_transfit);
            view.setInt(R.id.temp_measure_button,
                "setBackgroundResource", R.drawable.ic_temperature_bold_on_transfit);
            view.setInt(R.id.temp_measure_button_off,
                "setBackgroundResource", R.drawable.ic_temperature_bold_transfit);
        } else {
            view.setImageViewResource(
                R.id.widget_refresh_icon, R.drawable.icsvg_public_drawable_refresh_widget_trans);
            view.setImageViewResource(
                R.id.temp_battery_icon_box, R.drawable.ic_earphone_box_widget_trans);
            view.setImageViewResource(
                R.id.temp_battery_icon_left, R.drawable.ic_earphone_left_widget_trans);
            view.setImageViewResource(
                R.id.temp_battery_icon_right, R.drawable.ic_earphone_right_widget_trans);
            view.setInt(R.id.temp_measure_button,
                "setBackgroundResource", R.drawable.ic_temperature_bold_on);
            view.setInt(R.id.temp_measure_button_off,
                "setBackgroundResource", R.drawable.ic_temperature_bold);
        }
        // Clears the container before a progress view may be added. When these actions are applied
        // to an existing view tree, a progress view from an earlier update therefore neither
        // remains nor stacks with a new one.
        view.removeAllViews(R.id.loading_container);
        view.setViewVisibility(R.id.temp_widget_no_device_layout, View.GONE);

        view.setInt(
            R.id.temp_widget_card,
            "setBackgroundResource",
            R.drawable.widget_temp_card_bg
        );
        view.setViewVisibility(R.id.tittle_container, View.VISIBLE);
        view.setViewVisibility(R.id.temp_bottom_layout, View.VISIBLE);
        // Unlike the failure and result cards, the refresh icon is visible here and gets its own
        // click intent below.
        view.setViewVisibility(R.id.widget_refresh_icon, View.VISIBLE);

        CardViewHelper.setBgForNotHonorDevices(view, R.id.temp_widget_card, false);

        // 更新基础信息
        normalHelper.updateTempCard(context, view, device);
        // While loading, the progress layout is nested into the card and every click intent set
        // below is null, so taps are ignored until a non-loading update arrives.
        if (isLoading) {
            view.addView(R.id.loading_container,
                getProgressCardView(context));
        }
        view.setViewVisibility(R.id.temp_status_measure_layout, View.GONE);
        view.setViewVisibility(R.id.device_icon_layout, View.VISIBLE);
        // component.icon is a bitmap placed in the device icon slot, which this state makes
        // visible and the failure and result states hide.
        view.setImageViewBitmap(R.id.device_icon_layout, component.icon);
        applyHotAreaVisibility(view, device);

        ILauncherCardOutService service = (ILauncherCardOutService) ServiceImplManager.inst().getService("Widget_ILauncherCardOutService");
        if (service != null) {
            // One bundle, built from the device and widget id and tagged with the TEMP type code
            // under widget_mode, serves both intents. The view id in the second argument is the
            // only argument that differs between the two calls.
            Bundle bundle = CardViewHelper.buildDeviceBundle(device, appWidgetId);
            bundle.putInt("widget_mode", CardViewHelper.getCardTypeCode(LCardType.TEMP));
            PendingIntent pi = service.getTempClickPendingIntent(context,
                    R.id.temp_measure_button_hot_area,
                    bundle,
                    appWidgetId,
                    0);
            view.setOnClickPendingIntent(R.id.temp_measure_button_hot_area,
                    isLoading ? null : pi);
            pi = service.getTempClickPendingIntent(context,
                    R.id.widget_refresh_icon,
                    bundle,
                    appWidgetId,
                    0);
            view.setOnClickPendingIntent(R.id.widget_refresh_icon,
                    isLoading ? null : pi);
        }

        // The whole-card click starts the device plugin with the TEMP type name. While loading, a
        // null intent is set instead, so the card has no click target.
        if (service != null) {
            PendingIntent pi = null;
            if (!isLoading) {
                pi = service.getPendingIntentStartPlugin(context, device, appWidgetId, 0, LCardType.TEMP.name());
            }
            view.setOnClickPendingIntent(R.id.temp_widget_card, pi);
        }
        return view;
    }

    /**
     * Builds the result card: successHelper shows the reading, then a dot tinted by level and a
     * state text fill the status layout. A null device gives a range of 35.3 to 38.0. Both bounds
     * then go through ViewProcessorHelper.temperatureOrDefault, with true passed for the lower
     * bound and false for the upper.
     */
    public RemoteViews getMeasureCardView(Context context,
                                          TempComponent.MeasureData measureData, @Nullable LiteDevice device
    ) {
        RemoteViews view = new RemoteViews(
            context.getPackageName(), R.layout.widget_temp_card);
        if (TransFitUtil.isTransFit()) {
            view.setImageViewResource(
                R.id.widget_refresh_icon,
                R.drawable.icsvg_public_drawable_refresh_widget_trans_transfit);
            view.setImageViewResource(
                R.id.temp_battery_icon_box, R.drawable.ic_earphone_box_widget_trans_transfit);
            view.setImageViewResource(
                R.id.temp_battery_icon_left, R.drawable.ic_earphone_left_widget_trans_transfit);
            view.setImageViewResource(
                R.id.temp_battery_icon_right, R.drawable.ic_earphone_right_widget_trans_transfit);
            view.setInt(R.id.temp_measure_button,
                "setBackgroundResource", R.drawable.ic_temperature_bold_on_transfit);
            view.setInt(R.id.temp_measure_button_off,
                "setBackgroundResource", R.drawable.ic_temperature_bold_transfit);
        } else {
            view.setImageViewResource(
                R.id.widget_refresh_icon, R.drawable.icsvg_public_drawable_refresh_widget_trans);
            view.setImageViewResource(
                R.id.temp_battery_icon_box, R.drawable.ic_earphone_box_widget_trans);
            view.setImageViewResource(
                R.id.temp_battery_icon_left, R.drawable.ic_earphone_left_widget_trans);
            view.setImageViewResource(
                R.id.temp_battery_icon_right, R.drawable.ic_earphone_right_widget_trans);
            view.setInt(R.id.temp_measure_button,
                "setBackgroundResource", R.drawable.ic_temperature_bold_on);
            view.setInt(R.id.temp_measure_button_off,
                "setBackgroundResource", R.drawable.ic_temperature_bold);
        }
        view.setViewVisibility(R.id.temp_widget_no_device_layout, View.GONE);

        view.setInt(
            R.id.temp_widget_card,
            "setBackgroundResource",
            R.drawable.widget_temp_card_bg
        );
        view.setViewVisibility(R.id.tittle_container, View.VISIBLE);
        view.setViewVisibility(R.id.temp_bottom_layout, View.VISIBLE);

        CardViewHelper.setBgForNotHonorDevices(view, R.id.temp_widget_card, false);

        float temperature = measureData.getTemperature();
        successHelper.showMeasureResult(
            context, view, temperature);
        float min = device == null
            ? 35.3F
                : device.getTempComponent().getTemperatureMin();
        float max = device == null
            ? 38.0F
                : device.getTempComponent().getTemperatureMax();
        min = ViewProcessorHelper.temperatureOrDefault(true, min);
        max = ViewProcessorHelper.temperatureOrDefault(false, max);
        // getLevelColor returns a color resource id, which context.getColor resolves below. For
        // example, with no device and a reading of 36.5 it is called as (36.5, 35.3, 38.0),
        // provided temperatureOrDefault keeps those bounds.
        int levelColor = CardViewHelper.getLevelColor(temperature, min, max);
        // red_dot is tinted and turned into a bitmap because the status icon is set through
        // setImageViewBitmap, which takes a Bitmap rather than a Drawable.
        Drawable drawable = AppCompatResources.getDrawable(
            context,
            R.drawable.red_dot
        );
        // If the drawable cannot be loaded, the status icon is hidden and the view is returned as
        // built so far. The state text, the status and device layout toggles and
        // applyHotAreaVisibility are then not applied.
        if (drawable == null) {
            LogUtil.logWarn(TAG,"no such drawable exist in getMeasureWidgetView!");
            view.setViewVisibility(R.id.temp_status_measure_icon, View.GONE);
            return view;
        } else {
            drawable.setTint(context.getColor(levelColor));
            view.setImageViewBitmap(R.id.temp_status_measure_icon,
                CardViewHelper.toBitmap(drawable));
            // The same min and max that chose the dot color also choose the state text, so the
            // color and the label follow one range.
            String state = successHelper.getTemperatureState(context, temperature, min, max);
            view.setTextViewText(R.id.temp_status_measure_text, state);
        }
        view.setViewVisibility(R.id.temp_status_measure_layout, View.VISIBLE);
        view.setViewVisibility(R.id.device_icon_layout, View.GONE);
        applyHotAreaVisibility(view, device);
        return view;
    }

    /**
     * A null device counts as active and shows the regular measure hot area; only a device whose
     * temp component reports inactive switches to the offline hot area. After the call exactly one
     * of the two areas is visible, and final keeps subclasses from changing this rule, which three
     * card methods share.
     */
    public final void applyHotAreaVisibility(RemoteViews view, @Nullable LiteDevice device) {
        if (device != null && !device.getTempComponent().getIsActive()) {
            view.setViewVisibility(R.id.temp_measure_button_hot_area, View.GONE);
            view.setViewVisibility(R.id.temp_measure_button_hot_area_offline, View.VISIBLE);
        } else {
            view.setViewVisibility(R.id.temp_measure_button_hot_area, View.VISIBLE);
            view.setViewVisibility(R.id.temp_measure_button_hot_area_offline, View.GONE);
        }
    }
}
