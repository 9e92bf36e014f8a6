/*
 * Initializes the MQTT supplier in a background startup step that depends on DeviceManagerStartup.
 * If the app had not yet been in front, that step dispatches only after the device manager and
 * discovery have really been initialized. The inner startup class reaches the private execute
 * through the static startMqtt.
 */
package com.hihonor.magichome.business.init.privacyagreed;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.magichome.messaging.MQTT.MQTTSupplier;
import com.melmerix.aroute_extension.service.IInitTask;
import com.melmerix.aroute_extension.service_annotation.ServiceImpl;
import com.rousetime.android_startup.AndroidStartup;
import com.rousetime.android_startup.Startup;

import java.util.Arrays;
import java.util.List;

@ServiceImpl
public class MQTTTask implements IInitTask {

    @Nullable
    @Override
    public AndroidStartup<?> getStartup() {
        return new MQTTTStartup();
    }

    /**
     * Inner class bound to the outer task, which create passes to startMqtt.
     */
    public class MQTTTStartup extends AndroidStartup<String> {

        @Nullable
        @Override
        public String create(@NonNull Context context) {
            startMqtt(MQTTTask.this, context);
            return MQTTTask.MQTTTStartup.class.getSimpleName();
        }

        @Override
        public boolean callCreateOnMainThread() {
            return false;
        }

        @Override
        public boolean waitOnMainThread() {
            return false;
        }

        @Nullable
        @Override
        public List<Class<? extends Startup<?>>> dependencies() {
            // This single dependency puts MQTT last in the chain that starts at
            // LiteGrsManagerAccountStartup.
            return Arrays.asList(new Class[]{DeviceManagerTask.DeviceManagerStartup.class});
        }
    }

    public static void startMqtt(MQTTTask task, Context context) {
        task.execute(context);
    }

    private void execute(Context context) {
        MQTTSupplier.inst().init(context);
    }
}
