/*
 * Singleton enum that maps a device category key to a processor class and creates a fresh
 * processor on every call. Unknown keys and reflection failures both fall back to the common
 * processor, so get never returns null.
 */
package com.hihonor.magichome.launcher.ui.processor;

import com.hihonor.magichome.launcher.ui.processor.impl.BluetoothBoxVHProcessor;
import com.hihonor.magichome.launcher.ui.processor.impl.ChildWatchVHProcessor;
import com.hihonor.magichome.launcher.ui.processor.impl.CommonDeviceVHProcessor;
import com.hihonor.magichome.launcher.ui.processor.impl.FamilyDeviceVHProcessor;
import com.hihonor.magichome.launcher.ui.processor.impl.HeadsetVHProcessor;

import java.lang.reflect.InvocationTargetException;
import java.util.LinkedHashMap;
import java.util.Map;

public enum DeviceViewProcessorFactory {
    INST;
    /**
     * Filled once in the static block and only read afterwards. Insertion order is kept but never
     * used for lookup.
     */
    private static final Map<String, Class<? extends IDeviceViewProcessor>> sMap =
            new LinkedHashMap<>();
    private static final String TAG = "DeviceViewProcessorFactory";

    static {
        sMap.put("082", HeadsetVHProcessor.class);
        sMap.put("00A", BluetoothBoxVHProcessor.class);

        sMap.put("FAMILY", FamilyDeviceVHProcessor.class);

        sMap.put("10Q", ChildWatchVHProcessor.class);
    }

    /**
     * Keys match exactly and are case-sensitive: "082" gives HeadsetVHProcessor, while "family",
     * or a null key, misses and gets the common processor.
     */
    public IDeviceViewProcessor get(String key) {
        Class<? extends IDeviceViewProcessor> clazz =
                sMap.get(key);

        if (clazz == null) {
            return getCommonProcessor();
        }

        try {
            // Needs a public no-argument constructor. Each call creates a separate instance, so
            // the state set by setData is never shared between cards.
            return clazz.getConstructor().newInstance();
        } catch (IllegalAccessException
                | InstantiationException
                | InvocationTargetException
                | NoSuchMethodException e) {
            // The reflection error is swallowed without logging, and the caller still gets a
            // usable common processor.
            return getCommonProcessor();
        }
    }

    public IDeviceViewProcessor getCommonProcessor() {
        return new CommonDeviceVHProcessor();
    }
}
