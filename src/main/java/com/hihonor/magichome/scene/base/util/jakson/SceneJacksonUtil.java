/*
 * Parses JSON text into scene model objects with Jackson and never throws to the caller. Both
 * readValue overloads return null for null or empty input and get a newly configured mapper from
 * getObjectMapper. They catch any Throwable, log it and return null. getObjectMapper registers
 * custom deserializers for IOT events, device and terminal-device actions, phone actions, phone
 * conditions, phone additional conditions and Gson JsonObject. The deserializers in this package
 * call back into readValue.
 */
package com.hihonor.magichome.scene.base.util.jakson;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.google.gson.JsonObject;
import com.hihonor.magichome.scene.action.device.model.DeviceActionBO;
import com.hihonor.magichome.scene.action.device.model.DeviceActionBODeserializer;
import com.hihonor.magichome.scene.action.device.terminal.TerminalDeviceActionBO;
import com.hihonor.magichome.scene.action.device.terminal.TerminalDeviceActionBODeserializer;
import com.hihonor.magichome.scene.action.phone.base.PhoneActionBO;
import com.hihonor.magichome.scene.additionalCondition.phone.PhoneAdditionalConditionBO;
import com.hihonor.magichome.scene.event.iot.base.IOTEvent;
import com.hihonor.magichome.scene.event.phone.base.PhoneConditionBO;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.gson.JsonObjectStdDeserializer;

import java.lang.reflect.Type;

public final class SceneJacksonUtil {

    private static final String TAG = "JacksonUtil";

    @Nullable
    public static <T> T readValue(String contents, final Type clazz) {
        if (TextUtils.isEmpty(contents)) {
            return null;
        }
        ObjectMapper objectMapper = getObjectMapper();
        T obj = null;
        try {
            obj = objectMapper.readValue(contents, new TypeReference<T>() {
                @Override
                public Type getType() {
                    return clazz;
                }
            });
        } catch (Throwable throwable) {
            LogUtil.logError(TAG, "readValue: throwable = " + throwable);
        }
        return obj;
    }

    @Nullable
    public static <T> T readValue(String contents, final Class<T> clazz) {
        if (TextUtils.isEmpty(contents)) {
            return null;
        }
        ObjectMapper objectMapper = getObjectMapper();
        T obj = null;
        try {
            obj = objectMapper.readValue(contents, clazz);
        } catch (Throwable throwable) {
            LogUtil.logError("JacksonExtend", "readValue: throwable = " + throwable);
        }
        return obj;
    }

    private SceneJacksonUtil() {
    }

    public static ObjectMapper getObjectMapper() {
        // A new mapper and module are built on every call, so no mapper state is shared between
        // parses.
        ObjectMapper objectMapper = new ObjectMapper();
        SimpleModule module = new SimpleModule("CustomDeserializer", new Version(1, 0, 0, null, null, null));
        module.addDeserializer(JsonObject.class, new JsonObjectStdDeserializer());
        module.addDeserializer(IOTEvent.class, new IOTEventDeserializer());
        module.addDeserializer(DeviceActionBO.class, new DeviceActionBODeserializer());
        module.addDeserializer(TerminalDeviceActionBO.class, new TerminalDeviceActionBODeserializer());
        module.addDeserializer(PhoneActionBO.class, new PhoneActionDeserializer());
        module.addDeserializer(PhoneConditionBO.class, new PhoneEventDeserializer());
        module.addDeserializer(PhoneAdditionalConditionBO.class, new PhoneAdditionalConditionDeserializer());
        objectMapper.registerModule(module);
        // When reading, unknown fields are ignored and an unresolvable subtype id does not fail
        // the parse. When writing, beans with no properties are allowed and null fields are left
        // out.
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        objectMapper.configure(DeserializationFeature.FAIL_ON_INVALID_SUBTYPE, false);
        objectMapper.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);
        objectMapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
        return objectMapper;
    }
}
