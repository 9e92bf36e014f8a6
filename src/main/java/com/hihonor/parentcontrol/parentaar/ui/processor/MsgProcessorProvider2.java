/*
 * Creates the processor for a message type by looking up its class in a static map and calling
 * that class's public constructor taking two Strings by reflection. The provider's payload is
 * passed as the JSON and the type as the message type. Both dynamic-control types map to the same
 * class.
 */
package com.hihonor.parentcontrol.parentaar.ui.processor;

import androidx.annotation.Nullable;

import com.hihonor.parentcontrol.parentaar.tools.Logger2;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

public class MsgProcessorProvider2 {

    private static final Map<String, Class<? extends MsgInfoProcessor>> processorTypes = new HashMap<>();
    private final String payload;

    static {
        // 从消息到解释器的映射
        processorTypes.put("PARENT_CONTROL_INFO", ParentControlInfoProcessor2.class);
        processorTypes.put("DYNAMIC_CONTROL_INFO", DynamicControlInfoProcessor.class);
        processorTypes.put("NEW_DYNAMIC_CONTROL_INFO", DynamicControlInfoProcessor.class);
        processorTypes.put("EDULAUNCHER_INFO", EduLauncherInfoProcessor2.class);
    }

    @Nullable
    public MsgInfoProcessor createProcessor(String messageType) {
        // An unknown type, including null, which HashMap accepts as a key, returns null.
        Class<? extends MsgInfoProcessor> processorClass = processorTypes.get(messageType);
        if (processorClass == null) {
            return null; // 类型不存在
        }

        try {
            Constructor<? extends MsgInfoProcessor> constructor
                    = processorClass.getConstructor(String.class, String.class);
            return constructor.newInstance(payload, messageType);
        } catch (IllegalAccessException | InstantiationException | InvocationTargetException
                 | NoSuchMethodException exception) {
            Logger2.error("MsgProcessorProvider", "Exception happen: " + exception);
            return null;
        }
    }

    @Nullable
    public MsgInfoProcessor createProcessorWithExtra(String messageType, String other) {
        MsgInfoProcessor processor = createProcessor(messageType);
        if (processor == null) {
            return null; // 类型不存在
        }
        // The extra is stored in the processor's payload field, which is separate from the
        // provider's payload that was used as the JSON.
        processor.setPayload(other);
        return processor;
    }

    public MsgProcessorProvider2(String payload) {
        this.payload = payload;
    }
}
