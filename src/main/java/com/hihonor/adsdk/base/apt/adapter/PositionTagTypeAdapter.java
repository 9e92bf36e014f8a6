/*
 * Maps PositionTag objects to JSON objects holding integer "position" and "tag" keys, and back
 * again. It uses a Gson Integer adapter that is obtained lazily from the constructor's Gson and
 * cached in a field.
 */
package com.hihonor.adsdk.base.apt.adapter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.hihonor.adsdk.base.net.request.PositionTag;

import java.io.IOException;

public class PositionTagTypeAdapter extends TypeAdapter<PositionTag> {

    private TypeAdapter<Integer> integerAdapter;
    private Gson gson;

    public PositionTagTypeAdapter(Gson gson) {
        this.gson = gson;
    }

    @Override
    public PositionTag read(JsonReader reader) throws IOException {
        PositionTag positionTag = new PositionTag();
        // read requires an object token, whereas write accepts a null PositionTag and emits JSON
        // null.
        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "position":
                    // For example, {"tag":3,"position":1} sets position 1 and tag 3, because
                    // matching is by key and not by order.
                    positionTag.setPosition((Integer) getIntegerAdapter().read(reader));
                    break;
                case "tag":
                    positionTag.setTag((Integer) getIntegerAdapter().read(reader));
                    break;
                default:
                    // Any other key's value, including nested objects or arrays, is skipped in
                    // full.
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();

        return positionTag;
    }

    @Override
    public void write(JsonWriter writer, PositionTag positionTag) throws IOException {
        if (positionTag == null) {
            writer.nullValue();
            return;
        }

        writer.beginObject();
        // Both keys are always written, position first.
        writer.name("position");
        getIntegerAdapter().write(writer, positionTag.getPosition());
        writer.name("tag");
        getIntegerAdapter().write(writer, positionTag.getTag());
        writer.endObject();
    }

    public TypeAdapter<Integer> getIntegerAdapter() {
        if (integerAdapter == null) {
            integerAdapter = gson.getAdapter(TypeToken.get(Integer.class));
        }
        return integerAdapter;
    }
}
