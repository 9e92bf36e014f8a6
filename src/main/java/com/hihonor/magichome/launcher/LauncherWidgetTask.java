/*
 * At app start, asks AppWidgetManager for the ids of cards already placed by each of four
 * providers. Any ids found go to the controller adapter of the matching card type. The work runs
 * off the main thread without blocking it. Each provider is handled separately, so a type with no
 * placed cards is skipped.
 */
package com.hihonor.magichome.launcher;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;

import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.widget.appwidget.AppWidgetMultipleProvider;
import com.hihonor.magichome.widget.appwidget.AppWidgetSingleProvider;
import com.hihonor.magichome.widget.appwidget.ChildWatchWidgetProvider;
import com.hihonor.magichome.widget.appwidget.TempWidgetProvider;
import com.hihonor.magichome.widget_api.LCardType;
import com.melmerix.aroute_extension.service.IInitTask;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;
import com.rousetime.android_startup.AndroidStartup;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * App-create task of the launcher cards: hands the cards already placed on the home screen to
 * their card controllers, so they refresh without waiting for the launcher's next update.
 */
@ServiceImpl
public class LauncherWidgetTask implements IInitTask {
    private static final String TAG = "LauncherWidgetTask";

    @Override
    public AndroidStartup<?> getStartup() {
        return new LauncherWidgetTaskStartup();
    }

    public static class LauncherWidgetTaskStartup extends AndroidStartup<String> {
        @Override
        @Nullable
        public String create(@NotNull Context context) {
            // When no manager is returned, nothing is restored.
            AppWidgetManager manager = AppWidgetManager.getInstance(context);
            if (manager != null) {
                // Each provider class is paired with the card type whose adapter handles its
                // cards. LauncherWidgetManager creates that adapter here on first use.
                restore(context, manager, AppWidgetSingleProvider.class, LCardType.SINGLE);
                restore(context, manager, AppWidgetMultipleProvider.class, LCardType.MULTI);
                restore(context, manager, TempWidgetProvider.class, LCardType.TEMP);
                restore(context, manager, ChildWatchWidgetProvider.class, LCardType.CHILD_WATCH);
            }
            return LauncherWidgetTaskStartup.class.getSimpleName();
        }

        private static void restore(Context context, AppWidgetManager manager, Class<?> provider, LCardType type) {
            // A ComponentName built from this package and the provider class selects only that
            // provider's cards.
            int[] ids = manager.getAppWidgetIds(new ComponentName(context, provider));
            // Null or empty id arrays are skipped, so no adapter is created for a card type with
            // nothing placed.
            if (ids != null && ids.length > 0) {
                LogUtil.logInfo(TAG, "restore " + type + " cards: " + ids.length);
                LauncherWidgetManager.INST.getControllerAdapter(type).addWidgets(context, manager, ids);
            }
        }

        @Override
        public boolean callCreateOnMainThread() {
            // Runs on a background thread that the main thread does not wait for, so cards may be
            // handed over after the first screen appears.
            return false;
        }

        @Override
        public boolean waitOnMainThread() {
            return false;
        }
    }
}
