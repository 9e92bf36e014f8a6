/*
 * Defines how one card kind's widgets are added, removed and sent refresh messages by widget id.
 */
package com.hihonor.magichome.launcher.adapter;

import android.appwidget.AppWidgetManager;
import android.content.Context;

public interface CardControllerAdapter
{
    void refreshWidget(int infoSource, int widgetId, String msg);

    void removeWidgets(int[] appWidgetIds);

    void addWidgets(Context context, AppWidgetManager appWidgetManager,
                    int[] appWidgetIds);
}
