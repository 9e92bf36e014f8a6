/*
 * Fills a temperature device card held in RemoteViews from a LiteDevice. updateTempCard sets the
 * title and hands the subtitle and earphone battery row to updateSubTitleAndBattery. It then shows
 * the last temperature reading, its time and a tinted status dot, or hides the reading when the
 * temperature component is not available. Sections are switched by visibility, so sections that
 * belong to other card states are hidden explicitly. The battery row and the subtitle share one
 * slot, and the branch that runs last decides which of the two is visible.
 */
package com.hihonor.magichome.launcher.ui.processor.temp;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;

import com.hihonor.magichome.launcher.ui.processor.impl.HeadsetVHProcessor;
import com.hihonor.magichome.launcher.ui.utils.CardViewHelper;
import com.hihonor.magichome.launcher_widget_controller.R;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.TransFitUtil;
import com.hihonor.magichome.widget_api.bean.BatteryComponent;
import com.hihonor.magichome.widget_api.bean.LiteDevice;
import com.hihonor.magichome.widget_core.utils.ViewProcessorHelper;

import java.text.NumberFormat;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

public class TempNormalViewHelper {
    private static final String TAG = "TempNormalDataViewHelpe";

    /**
     * Expects a temperature component with measure data whenever isTempAvailable passes, since the
     * reading is read through getTempComponent().getMeasureData() without null checks.
     */
    public void updateTempCard(@NonNull Context context, RemoteViews remoteViews, LiteDevice liteDevice) {
        remoteViews.setTextViewText(R.id.temp_card_title, "");
        remoteViews.setTextViewText(R.id.temp_card_title, liteDevice.getName());
        updateSubTitleAndBattery(context, remoteViews, liteDevice);
        // The failure tip and live measurement layouts belong to other card states, so they are
        // hidden before the normal reading is drawn.
        remoteViews.setViewVisibility(R.id.fail_tip_layout, View.GONE);
        remoteViews.setViewVisibility(R.id.temp_data_measure_layout, View.GONE);
        // When no reading is available, only the data block is hidden; the title, subtitle and
        // battery row set above stay in place.
        if (!ViewProcessorHelper.isTempAvailable(liteDevice.getStatus(), liteDevice.getTempComponent())) {
            remoteViews.setViewVisibility(R.id.temp_data_layout, View.GONE);
            return;
        }
        remoteViews.setViewVisibility(R.id.temp_data_layout, View.VISIBLE);
        float temperature = liteDevice.getTempComponent().getMeasureData().getTemperature();
        // Locale.ROOT keeps the float's own decimal point, so 36.5f renders as "36.5°C" whatever
        // the device language.
        remoteViews.setTextViewText(R.id.temp_data_text, String.format(Locale.ROOT, "%s°C", temperature));
        long time = liteDevice.getTempComponent().getMeasureData().getMeasureTime();
        DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ofPattern("MM/dd HH:mm");
        // The measure time is read as epoch seconds and shifted by the zone offset in effect now,
        // not the offset at measurement time; for example, 0 with a +08:00 offset renders as
        // "01/01 08:00".
        LocalDateTime dateTime = LocalDateTime.ofEpochSecond(time, 0, OffsetDateTime.now().getOffset());
        remoteViews.setTextViewText(R.id.temp_time_text, dateTimeFormatter.format(dateTime));
        // getLevelColor yields a color resource id, used with context.getColor below, chosen from
        // the reading against the min and max bounds, each passed through temperatureOrDefault
        // (true for the lower bound, false for the upper).
        int tempStatus = CardViewHelper.getLevelColor(temperature,
                ViewProcessorHelper.temperatureOrDefault(true, liteDevice.getTempComponent().getTemperatureMin()),
                ViewProcessorHelper.temperatureOrDefault(false, liteDevice.getTempComponent().getTemperatureMax()));
        Drawable tempIcon = AppCompatResources.getDrawable(context, R.drawable.red_dot);
        // With no drawable, the dot is hidden rather than left showing an earlier color.
        if (tempIcon == null) {
            remoteViews.setViewVisibility(R.id.temp_status_icon, View.GONE);
        } else {
            // The tint applies to a local Drawable, which RemoteViews has no setter for, so the
            // tinted dot is rendered to a bitmap before being set.
            tempIcon.setTint(context.getColor(tempStatus));
            remoteViews.setImageViewBitmap(R.id.temp_status_icon, CardViewHelper.toBitmap(tempIcon));
            remoteViews.setViewVisibility(R.id.temp_status_icon, View.VISIBLE);
        }
    }

    /**
     * The subtitle shows the status text from HeadsetVHProcessor unless the battery row takes its
     * place; the same view later holds the connected string when every battery level is zero or
     * below.
     */
    public final void updateSubTitleAndBattery(@NonNull Context context, RemoteViews remoteViews,
            LiteDevice liteDevice) {
        String statusText = HeadsetVHProcessor.getStatusText(context, liteDevice);
        if (!TextUtils.isEmpty(statusText)) {
            remoteViews.setViewVisibility(R.id.temp_card_sub_title, View.VISIBLE);
            remoteViews.setTextViewText(R.id.temp_card_sub_title, statusText);
        } else {
            remoteViews.setViewVisibility(R.id.temp_card_sub_title, View.GONE);
        }

        // update battery
        BatteryComponent batteryComponent = liteDevice.getBatteryComponent();
        // Without usable battery data, the row is hidden and the subtitle keeps whatever status
        // text was set above.
        if (!ViewProcessorHelper.isBatteryAvailable(liteDevice.getStatus(), batteryComponent)) {
            remoteViews.setViewVisibility(R.id.temp_battery_layout, View.GONE);
            return;
        }
        remoteViews.setViewVisibility(R.id.temp_battery_layout, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.temp_card_sub_title, View.GONE);
        // Reads the left, right and box levels directly, relying on all three parts being present
        // once isBatteryAvailable has passed.
        int leftBattery = liteDevice.getBatteryComponent().getLeft().getLevel();
        int rightBattery = liteDevice.getBatteryComponent().getRight().getLevel();
        int boxBattery = liteDevice.getBatteryComponent().getBox().getLevel();
        LogUtil.logInfo(TAG, "left/right/box value is " + leftBattery + "/" + rightBattery + "/" + boxBattery);
        // All three at zero or below, e.g. 0/-1/0, counts as no battery information: the row gives
        // way to a subtitle showing the connected string.
        if (leftBattery <= 0 && rightBattery <= 0 && boxBattery <= 0) {
            remoteViews.setViewVisibility(R.id.temp_battery_layout, View.GONE);
            remoteViews.setViewVisibility(R.id.temp_card_sub_title, View.VISIBLE);
            remoteViews.setTextViewText(R.id.temp_card_sub_title, "");
            remoteViews.setTextViewText(R.id.temp_card_sub_title, context.getString(R.string.adddevice_connected));
            return;
        }
        remoteViews.setViewVisibility(R.id.temp_card_sub_title, View.GONE);
        remoteViews.setViewVisibility(R.id.temp_battery_layout, View.VISIBLE);
        // Every text and icon is made visible first, so a part is hidden only when its own level
        // below calls for it.
        remoteViews.setViewVisibility(R.id.temp_battery_text_left, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.temp_battery_icon_left, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.temp_battery_text_right, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.temp_battery_icon_right, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.temp_battery_text_box, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.temp_battery_icon_box, View.VISIBLE);
        // Per part: 0 or -1 shows "--", 255 hides that part's text and icon, and any other level
        // is shown as a percent in the default locale; for example, 85 becomes 0.85 and then
        // "85%". Parts are independent, so 0/80/60 shows "--" beside two percentages.
        if (leftBattery == 0 || leftBattery == -1) {
            remoteViews.setTextViewText(R.id.temp_battery_text_left, "--");
        } else if (leftBattery == 255) {
            remoteViews.setViewVisibility(R.id.temp_battery_text_left, View.GONE);
            remoteViews.setViewVisibility(R.id.temp_battery_icon_left, View.GONE);
        } else {
            remoteViews.setTextViewText(R.id.temp_battery_text_left,
                    NumberFormat.getPercentInstance().format(leftBattery / 100.0));
        }
        if (rightBattery == 0 || rightBattery == -1) {
            remoteViews.setTextViewText(R.id.temp_battery_text_right, "--");
        } else if (rightBattery == 255) {
            remoteViews.setViewVisibility(R.id.temp_battery_text_right, View.GONE);
            remoteViews.setViewVisibility(R.id.temp_battery_icon_right, View.GONE);
        } else {
            remoteViews.setTextViewText(R.id.temp_battery_text_right,
                    NumberFormat.getPercentInstance().format(rightBattery / 100.0));
        }
        // 设置耳机电量显示图标
        remoteViews.setImageViewResource(R.id.temp_battery_icon_left,
                TransFitUtil.isTransFitEnabled() ? R.drawable.ic_earphone_left_widget_trans_transfit :
                        R.drawable.ic_earphone_left_widget_trans);
        remoteViews.setImageViewResource(R.id.temp_battery_icon_right,
                TransFitUtil.isTransFitEnabled() ? R.drawable.ic_earphone_right_widget_trans_transfit :
                        R.drawable.ic_earphone_right_widget_trans);
        // 设置耳机盒电量显示图标
        if (liteDevice.getBatteryComponent().hasBox()) {
            // A charging state of 1 selects the charging box icon. Every other state, and a
            // battery with no box, gets the plain box icon, each in its TransFit variant whenever
            // TransFitUtil reports it enabled.
            if (liteDevice.getBatteryComponent().getBox().getChargingState() == 1) {
                remoteViews.setImageViewResource(R.id.temp_battery_icon_box,
                        TransFitUtil.isTransFitEnabled() ?
                                R.drawable.ic_earphone_box_charging_widget_trans_transfit :
                                R.drawable.ic_earphone_box_charging_widget_trans);
            } else {
                remoteViews.setImageViewResource(R.id.temp_battery_icon_box,
                        TransFitUtil.isTransFitEnabled() ?
                                R.drawable.ic_earphone_box_widget_trans_transfit :
                                R.drawable.ic_earphone_box_widget_trans);
            }
        } else {
            remoteViews.setImageViewResource(R.id.temp_battery_icon_box,
                    TransFitUtil.isTransFitEnabled() ? R.drawable.ic_earphone_box_widget_trans_transfit :
                            R.drawable.ic_earphone_box_widget_trans);
        }
        // Box text is set after its icon, so a level of 255 here hides the icon just chosen.
        if (boxBattery == 0 || boxBattery == -1) {
            remoteViews.setTextViewText(R.id.temp_battery_text_box, "--");
        } else if (boxBattery == 255) {
            remoteViews.setViewVisibility(R.id.temp_battery_text_box, View.GONE);
            remoteViews.setViewVisibility(R.id.temp_battery_icon_box, View.GONE);
        } else {
            remoteViews.setTextViewText(R.id.temp_battery_text_box,
                    NumberFormat.getPercentInstance().format(boxBattery / 100.0));
        }
    }
}
