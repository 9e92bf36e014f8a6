/*
 * A startup entry whose only work is to call refreshBadgeSwitchConfig, so card dot state follows
 * the cloud switch from app start. getStartup returns a new startup object on each call.
 */
package com.hihonor.magichome.launcher;

import android.content.Context;

import com.melmerix.aroute_extension.service.IInitTask;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;
import com.rousetime.android_startup.AndroidStartup;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Init task of the launcher cards' unread dots: reads the cloud switch of the dots once at start.
 */
@ServiceImpl
public class LauncherBadgeDotTask implements IInitTask {
    @Override
    public AndroidStartup<?> getStartup() {
        return new LauncherBadgeDotStartup();
    }

    public static class LauncherBadgeDotStartup extends AndroidStartup<String> {
        @Override
        @Nullable
        public String create(@NotNull Context context) {
            // If the switch is off, this also pushes a hidden dot for each stored unread device
            // and clears the set.
            WidgetBadgeDotController.getInstance().refreshBadgeSwitchConfig();
            // The startup result is just this class's simple name.
            return LauncherBadgeDotStartup.class.getSimpleName();
        }

        @Override
        public boolean callCreateOnMainThread() {
            // create runs off the main thread and the main thread does not wait for it. Dots
            // pushed before the read use the switch's initial value, true.
            return false;
        }

        @Override
        public boolean waitOnMainThread() {
            return false;
        }
    }
}
