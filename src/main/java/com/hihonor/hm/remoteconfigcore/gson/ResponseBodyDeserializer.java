/*
 * Gson deserializer that builds a ConfigResponseBody from a response object. It reads the status
 * code, the "msg" text and an optional version, then fills a list of ConfigItem values, parsing
 * each one from one element of the "data" array.
 */
package com.hihonor.hm.remoteconfigcore.gson;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.hm.remoteconfigcore.db.ConfigItem;
import com.hihonor.hm.remoteconfigcore.net.ConfigResponseBody;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ResponseBodyDeserializer implements JsonDeserializer<ConfigResponseBody> {
    @Override
    public ConfigResponseBody deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        JsonObject object = json.getAsJsonObject();
        // Unlike version and data, "code" and "msg" are read without a presence check, so if
        // either is absent the call throws.
        int code = object.get("code").getAsInt();
        String message = object.get("msg").getAsString();
        int version = 0;
        // An absent or JSON-null version leaves the default of 0.
        if (object.has("version") && !object.get("version").isJsonNull()) {
            version = object.get("version").getAsInt();
        }
        List<ConfigItem> items = new ArrayList<>();
        JsonElement dataElement = object.get("data");
        if (dataElement != null && dataElement.isJsonArray()) {
            JsonArray array = dataElement.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                JsonElement item = array.get(i);
                // Each element is turned back into JSON text for ConfigItem.Companion.parse. For
                // example, a data array of two objects yields two items, while missing or
                // non-array data yields an empty list.
                items.add(ConfigItem.Companion.parse(item.toString()));
            }
        }
        return new ConfigResponseBody(code,message,items,version);
    }
}
