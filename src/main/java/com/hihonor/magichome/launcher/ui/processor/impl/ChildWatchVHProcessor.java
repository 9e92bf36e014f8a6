/*
 * Renders the child-watch card: a title bar with its subtitle hidden, a new-message badge toggled
 * by the caller's flag, and a body built on the family battery layout. The body shows the family
 * name when set and an online or offline label from the device status. Only when the watch is
 * online and reports a left battery does it also show the level as text plus a bucketed icon. The
 * icon comes from one of two parallel lookup ladders, plain or transfit-suffixed drawables, picked
 * by TransFitUtil.isTransFit(); both use the same thresholds and the same image view.
 */
package com.hihonor.magichome.launcher.ui.processor.impl;

import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.hihonor.magichome.launcher.ui.processor.AbsDeviceViewProcessor;
import com.hihonor.magichome.launcher_widget_controller.R;
import com.hihonor.magichome.utils.SecurityUtil;
import com.hihonor.magichome.utils.StringUtil;
import com.hihonor.magichome.utils.TransFitUtil;

import java.util.Locale;

public class ChildWatchVHProcessor extends AbsDeviceViewProcessor {
    @Override
    public RemoteViews getTitleView(boolean isNewMessage, boolean isTransFit) {
        // Starts from the shared title view, so only the subtitle and the watch badge differ from
        // the base.
        RemoteViews titleViews = super.getTitleView(isNewMessage, isTransFit);
        titleViews.setViewVisibility(R.id.llSubTitle, View.GONE);
        if (isNewMessage) {
            titleViews.setViewVisibility(R.id.widget_new_message_watch, View.VISIBLE);
        } else {
            titleViews.setViewVisibility(R.id.widget_new_message_watch, View.GONE);
        }
        return titleViews;
    }

    @Override
    public void bindCardContent(RemoteViews remoteViews, boolean isLiteWidget) {
        remoteViews.setViewVisibility(R.id.cardSubtitle, View.GONE);
        remoteViews.setViewVisibility(R.id.batteryLayout_family, View.VISIBLE);
        // The role text and the interval view beside it are shown or hidden together, so an empty
        // family name leaves no lone interval view.
        if (TextUtils.isEmpty(device.getFamilyName())) {
            remoteViews.setViewVisibility(R.id.single_role_family, View.GONE);
            remoteViews.setViewVisibility(R.id.single_interval_family, View.GONE);
        } else {
            remoteViews.setTextViewText(R.id.single_role_family, device.getFamilyName());
            remoteViews.setViewVisibility(R.id.single_role_family, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.single_interval_family, View.VISIBLE);
        }
        // The status line is always visible. Anything other than the exact string "Online",
        // including a null status text, counts as offline, because TextUtils.equals is null-safe.
        remoteViews.setViewVisibility(R.id.single_online_family, View.VISIBLE);
        String onlineText = StringUtil.getLocalizedString(context,
                R.string.IDS_plugin_devicelist_remote_state_online);
        String offlineText = StringUtil.getLocalizedString(context,
                R.string.IDS_plugin_devicelist_remote_state_outline);
        boolean isOnline = TextUtils.equals("Online",
                device.getStatus().getStatus());
        remoteViews.setTextViewText(R.id.single_online_family,
                isOnline ? onlineText : offlineText);
        // Battery views appear only when the device is online and has a left reading; in every
        // other case the else branch hides both the icon and the text.
        if (isOnline && device.getBatteryComponent().hasLeft()) {
            int battery = device.getBatteryComponent().getLeft().getLevel();
            remoteViews.setViewVisibility(R.id.single_batteryIcon_family, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.single_batteryText_family, View.VISIBLE);

            // Formatted with the default locale, so a level of 42 becomes "42%". The value is not
            // clamped, so 120 would show "120%".
            remoteViews.setTextViewText(R.id.single_batteryText_family,
                    String.format(Locale.getDefault(), "%d%%", battery));
            if (TransFitUtil.isTransFit()) {
                setTransfitBatteryIcon(battery, remoteViews);
            } else {
                setBatteryIcon(battery, remoteViews);
            }
            // In the online-with-battery case, this overwrites the role text set above with a form
            // shortened by SecurityUtil.truncateWithEllipsis with limit 3. Role visibility still
            // follows the earlier empty check.
            remoteViews.setTextViewText(R.id.single_role_family,
                    SecurityUtil.truncateWithEllipsis(device.getFamilyName(), 3));
        } else {
            remoteViews.setViewVisibility(R.id.single_batteryIcon_family, View.GONE);
            remoteViews.setViewVisibility(R.id.single_batteryText_family, View.GONE);
        }
    }

    /**
     * Maps a level to an icon by the first upper bound it falls under: below 5, then steps of 10
     * up to 90, then below 100, and otherwise the full icon. For example, 37 fails every check
     * until battery < 40 and gets the 30 icon. A level of 99 gets the 95 icon, 100 or more gets
     * the 100 icon, and negative values land on the 5 icon.
     */
    public final void setBatteryIcon(int battery, RemoteViews remoteViews) {
        if (battery < 5) {
            remoteViews.setImageViewResource(R.id.single_batteryIcon_family,
                    R.drawable.ic_statusbar_battery_widget_5);
        } else if (battery < 10) {
            remoteViews.setImageViewResource(R.id.single_batteryIcon_family,
                    R.drawable.ic_statusbar_battery_widget_10);
        } else if (battery < 20) {
            remoteViews.setImageViewResource(R.id.single_batteryIcon_family,
                    R.drawable.ic_statusbar_battery_widget_20);
        } else if (battery < 30) {
            remoteViews.setImageViewResource(R.id.single_batteryIcon_family,
                    R.drawable.ic_statusbar_battery_widget_30);
        } else if (battery < 40) {
            remoteViews.setImageViewResource(R.id.single_batteryIcon_family,
                    R.drawable.ic_statusbar_battery_widget_40);
        } else if (battery < 50) {
            remoteViews.setImageViewResource(R.id.single_batteryIcon_family,
                    R.drawable.ic_statusbar_battery_widget_50);
        } else if (battery < 60) {
            remoteViews.setImageViewResource(R.id.single_batteryIcon_family,
                    R.drawable.ic_statusbar_battery_widget_60);
        } else if (battery < 70) {
            remoteViews.setImageViewResource(R.id.single_batteryIcon_family,
                    R.drawable.ic_statusbar_battery_widget_70);
        } else if (battery < 80) {
            remoteViews.setImageViewResource(R.id.single_batteryIcon_family,
                    R.drawable.ic_statusbar_battery_widget_80);
        } else if (battery < 90) {
            remoteViews.setImageViewResource(R.id.single_batteryIcon_family,
                    R.drawable.ic_statusbar_battery_widget_90);
        } else if (battery < 100) {
            remoteViews.setImageViewResource(R.id.single_batteryIcon_family,
                    R.drawable.ic_statusbar_battery_widget_95);
        } else {
            remoteViews.setImageViewResource(R.id.single_batteryIcon_family,
                    R.drawable.ic_statusbar_battery_widget_100);
        }
    }

    /**
     * Uses the same thresholds and image view as setBatteryIcon but picks the transfit drawable
     * variants, so the two ladders must change together whenever a bucket boundary moves.
     */
    public final void setTransfitBatteryIcon(int battery, RemoteViews remoteViews) {
        if (battery < 5) {
            remoteViews.setImageViewResource(R.id.single_batteryIcon_family,
                    R.drawable.ic_statusbar_battery_widget_5_transfit);
        } else if (battery < 10) {
            remoteViews.setImageViewResource(R.id.single_batteryIcon_family,
                    R.drawable.ic_statusbar_battery_widget_10_transfit);
        } else if (battery < 20) {
            remoteViews.setImageViewResource(R.id.single_batteryIcon_family,
                    R.drawable.ic_statusbar_battery_widget_20_transfit);
        } else if (battery < 30) {
            remoteViews.setImageViewResource(R.id.single_batteryIcon_family,
                    R.drawable.ic_statusbar_battery_widget_30_transfit);
        } else if (battery < 40) {
            remoteViews.setImageViewResource(R.id.single_batteryIcon_family,
                    R.drawable.ic_statusbar_battery_widget_40_transfit);
        } else if (battery < 50) {
            remoteViews.setImageViewResource(R.id.single_batteryIcon_family,
                    R.drawable.ic_statusbar_battery_widget_50_transfit);
        } else if (battery < 60) {
            remoteViews.setImageViewResource(R.id.single_batteryIcon_family,
                    R.drawable.ic_statusbar_battery_widget_60_transfit);
        } else if (battery < 70) {
            remoteViews.setImageViewResource(R.id.single_batteryIcon_family,
                    R.drawable.ic_statusbar_battery_widget_70_transfit);
        } else if (battery < 80) {
            remoteViews.setImageViewResource(R.id.single_batteryIcon_family,
                    R.drawable.ic_statusbar_battery_widget_80_transfit);
        } else if (battery < 90) {
            remoteViews.setImageViewResource(R.id.single_batteryIcon_family,
                    R.drawable.ic_statusbar_battery_widget_90_transfit);
        } else if (battery < 100) {
            remoteViews.setImageViewResource(R.id.single_batteryIcon_family,
                    R.drawable.ic_statusbar_battery_widget_95_transfit);
        } else {
            remoteViews.setImageViewResource(R.id.single_batteryIcon_family,
                    R.drawable.ic_statusbar_battery_widget_100_transfit);
        }
    }
}
