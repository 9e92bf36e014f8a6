/*
 * Fills the device card for a two-sided speaker box in a launcher widget. It first offers the card
 * to HeadsetVHProcessor.bindHeadsetCard and draws its own layout only when that returns false. It
 * then switches the card to the paired battery layout and fills the left and right slots with the
 * same steps: percentage text from the battery level, and an icon chosen by charging state.
 */
package com.hihonor.magichome.launcher.ui.processor.impl;

import android.view.View;
import android.widget.RemoteViews;

import com.hihonor.magichome.launcher.ui.processor.AbsDeviceViewProcessor;
import com.hihonor.magichome.launcher_widget_controller.R;

import java.text.NumberFormat;

public class BluetoothBoxVHProcessor extends AbsDeviceViewProcessor {

    private static final String TAG = "BluetoothBoxVHProcessor";

    @Override
    public void bindCardContent(RemoteViews remoteViews, boolean isLiteWidget) {
        // A true result means the headset binder already filled the card, so returning here keeps
        // the speaker layout below from overwriting it.
        if (HeadsetVHProcessor.bindHeadsetCard(remoteViews, context, device)) {
            // 已经绑定成功
            return;
        }

        // 去除默认的布局，使用bluetooth box的布局
        remoteViews.setViewVisibility(R.id.batteryLayout1, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.single_batteryLayout, View.GONE);
        remoteViews.setViewVisibility(R.id.batteryTextBox, View.GONE);
        remoteViews.setViewVisibility(R.id.batteryIconBox, View.GONE);

        int level = device.getBatteryComponent().getLeft().getLevel();
        int chargingState = device.getBatteryComponent().getLeft().getChargingState();
        // Levels 0 and -1 both show "--", and any other value is shown as a percent. For example,
        // 85 becomes 0.85 and is formatted by the default-locale percent format, giving 85% in
        // English.
        if (level != 0 && level != -1) {
            remoteViews.setTextViewText(R.id.batteryTextLeft,
                    NumberFormat.getPercentInstance().format(level / 100.0));
        } else {
            remoteViews.setTextViewText(R.id.batteryTextLeft, "--");
        }

        // 充电态显示充电图标
        if (chargingState == 1) {
            remoteViews.setImageViewResource(R.id.batteryIconLeft, R.drawable.ic_loudspeaker_charge);
        } else {
            remoteViews.setImageViewResource(R.id.batteryIconLeft, R.drawable.ic_loudspeaker_left_filled);
        }

        // The right side reuses level and chargingState, so both must be re-read here before the
        // checks below.
        level = device.getBatteryComponent().getRight().getLevel();
        chargingState = device.getBatteryComponent().getRight().getChargingState();
        if (level != 0 && level != -1) {
            remoteViews.setTextViewText(R.id.batteryTextRight,
                    NumberFormat.getPercentInstance().format(level / 100.0));
        } else {
            remoteViews.setTextViewText(R.id.batteryTextRight, "--");
        }
        // 充电态显示充电图标
        if (chargingState == 1) {
            remoteViews.setImageViewResource(R.id.batteryIconRight, R.drawable.ic_loudspeaker_charge);
        } else {
            remoteViews.setImageViewResource(R.id.batteryIconRight, R.drawable.ic_loudspeaker_right_filled);
        }
    }
}
