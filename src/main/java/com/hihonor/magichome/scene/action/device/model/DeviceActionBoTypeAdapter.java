/*
 * Gson adapter for the abstract additional-condition type. It reads each element's "type" string
 * and delegates to the matching concrete class: "time", "gps", or the phone condition for anything
 * else.
 */
package com.hihonor.magichome.scene.action.device.model;

import android.text.TextUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.hihonor.magichome.scene.additionalCondition.gps.GpsAdditionalConditionBO;
import com.hihonor.magichome.scene.additionalCondition.phone.PhoneAdditionalConditionBO;
import com.hihonor.magichome.scene.additionalCondition.timeSchedule.TimeAdditionalConditionBO;
import com.hihonor.magichome.scene.base.model.base.additionalCondition.AbstractAdditionalConditionBO;
import com.hihonor.magichome.utils.LogUtil;

import java.lang.reflect.Type;

public class DeviceActionBoTypeAdapter implements JsonSerializer<AbstractAdditionalConditionBO>,
        JsonDeserializer<AbstractAdditionalConditionBO> {
    private static final String TAG = "DeviceActionBoTypeAdapter";

    @Override
    public JsonElement serialize(AbstractAdditionalConditionBO src, Type typeOfSrc, JsonSerializationContext context) {
        return null;
    }

    @Override
    public AbstractAdditionalConditionBO deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        // Each element must be a JSON object with a "type" member. A non-object throws
        // IllegalStateException, and a missing "type" leads to a NullPointerException.
        JsonObject jsonObject = json.getAsJsonObject();
        String type = jsonObject.get("type").getAsString();
        LogUtil.logInfo(TAG, "type:" + type);
        if (TextUtils.equals(type, "time")) {
            // Delegating with a concrete class does not loop back into this method, because the
            // adapter is registered for the abstract type only.
            return context.deserialize(json, TimeAdditionalConditionBO.class);
        } else if (TextUtils.equals(type, "gps")) {
            return context.deserialize(json, GpsAdditionalConditionBO.class);
        } else {
            return context.deserialize(json,
                    PhoneAdditionalConditionBO.class);
        }
    }
}
