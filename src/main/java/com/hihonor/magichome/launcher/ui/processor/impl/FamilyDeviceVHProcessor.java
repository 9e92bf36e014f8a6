/*
 * Renders a family-device card with the same title-bar handling as the child-watch card: the
 * subtitle is hidden and a new-message badge follows the caller's flag. The body switches to the
 * family layout and shows the family name only when it is non-empty. It also hides both battery
 * layouts, so no battery data appears on this card.
 */
package com.hihonor.magichome.launcher.ui.processor.impl;

import android.view.View;
import android.widget.RemoteViews;

import com.hihonor.magichome.launcher.ui.processor.AbsDeviceViewProcessor;
import com.hihonor.magichome.launcher_widget_controller.R;
import com.hihonor.magichome.utils.StringUtil;

public class FamilyDeviceVHProcessor extends AbsDeviceViewProcessor {
    @Override
    public RemoteViews getTitleView(boolean isNewMessage, boolean isTransFit) {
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
        // A null or empty name is still written as text, but the view is then set to GONE, so no
        // blank role label shows.
        remoteViews.setTextViewText(R.id.single_role_family, device.getFamilyName());
        remoteViews.setViewVisibility(R.id.single_role_family, StringUtil.isNullOrEmpty(device.getFamilyName())
                ? View.GONE : View.VISIBLE);
        remoteViews.setViewVisibility(R.id.batteryLayout1, View.GONE);
        remoteViews.setViewVisibility(R.id.single_batteryLayout, View.GONE);
    }
}
