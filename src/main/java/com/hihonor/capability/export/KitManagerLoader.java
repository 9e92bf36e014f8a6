/*
 * Static entry point that hands out the shared manager for an interface, backed by one
 * SingletonInstanceLoader whose registry maps TempDataManager and SppManager to their
 * implementations.
 */
package com.hihonor.capability.export;

import android.content.Context;

import androidx.annotation.NonNull;

import com.hihonor.capability.kit.ProcessClassKey;
import com.hihonor.capability.spp.SppManager;
import com.hihonor.capability.spp.SppManagerImpl;
import com.hihonor.capability.temperature.TempDataManager;
import com.hihonor.capability.temperature.TempDataManagerImpl;

import java.util.HashMap;
import java.util.Map;

public final class KitManagerLoader {
    private static final SingletonInstanceLoader LOADER = new SingletonInstanceLoader();

    private KitManagerLoader() {
    }

    public static <T> T getServiceManager(Context context, @NonNull Class<T> clazz) {
        // The application context is passed so a cached manager cannot hold on to an Activity; a
        // null result, from an unregistered type or a failed construction, becomes
        // IllegalArgumentException.
        T manager = LOADER.getInstance(context.getApplicationContext(), clazz);
        if (manager == null) {
            throw new IllegalArgumentException();
        }
        return manager;
    }

    /**
     * 根据进程名获取对应进程的ServiceManager
     */
    public static <T> T getServiceManager(Context context, @NonNull Class<T> clazz, String processName) {
        // Managers are cached per process name as well, so the same interface with two names gives
        // two objects.
        T manager = LOADER.getInstance(context.getApplicationContext(), clazz, processName);
        if (manager == null) {
            throw new IllegalArgumentException();
        }
        return manager;
    }

    public static class SingletonInstanceLoader extends InstanceLoader {
        /**
         * Static maps, so every SingletonInstanceLoader shares one registry and one cache; new
         * interfaces are registered in the static block.
         */
        private static final Map<Class<?>, Class<?>> IMPL_MAP = new HashMap<>();

        private static final Map<ProcessClassKey, Object> INSTANCE_MAP = new HashMap<>();

        static {
            IMPL_MAP.put(TempDataManager.class, TempDataManagerImpl.class);
            IMPL_MAP.put(SppManager.class, SppManagerImpl.class);
        }

        public SingletonInstanceLoader() {
            super(IMPL_MAP, INSTANCE_MAP);
        }
    }
}
