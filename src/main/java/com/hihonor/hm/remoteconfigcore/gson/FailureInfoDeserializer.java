/*
 * Gson deserializer that reads an error payload's "code" and "message" into a FailureInfo with
 * httpCode 0. Any payload it cannot read becomes a fixed network-error FailureInfo instead of
 * throwing.
 */
package com.hihonor.hm.remoteconfigcore.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.hm.remoteconfigcore.net.FailureInfo;

import java.lang.reflect.Type;

public class FailureInfoDeserializer implements JsonDeserializer<FailureInfo> {
    @Override
    public FailureInfo deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        try {
            JsonObject object = json.getAsJsonObject();
            int code = object.get("code").getAsInt();
            String message = object.get("message").getAsString();
            return new FailureInfo(0, code, message, null);
        } catch (Exception e) {
            // A non-object input, or a missing or JSON-null field, throws inside the try and lands
            // here, setting both codes to -1.
            return new FailureInfo(-1, -1, "Network Error", null);
        }
    }
}
