/*
 * Serializes RichMediaInfo to a flat JSON object and parses such objects back. The object has four
 * integer keys (mrSize, interval, fstImpNum, source) and one boolean key (control). Integer and
 * Boolean values go through Gson's own adapters. Each adapter is fetched from the constructor's
 * Gson on first use and kept in its own field, so the two lookups are independent.
 */
package com.hihonor.adsdk.base.apt.adapter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.hihonor.adsdk.base.net.request.RichMediaInfo;

import java.io.IOException;

public class RichMediaInfoTypeAdapter extends TypeAdapter<RichMediaInfo> {

    private TypeAdapter<Integer> integerAdapter;
    private TypeAdapter<Boolean> booleanAdapter;
    private Gson gson;

    public RichMediaInfoTypeAdapter(Gson gson) {
        this.gson = gson;
    }

    @Override
    public RichMediaInfo read(JsonReader reader) throws IOException {
        RichMediaInfo richMediaInfo = new RichMediaInfo();
        reader.beginObject();
        // Keys are matched by name in any order. Absent keys leave the matching RichMediaInfo
        // field at its initial value, and a key seen twice keeps the last value.
        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "mrSize":
                    richMediaInfo.setMrSize((Integer) getIntegerAdapter().read(reader));
                    break;
                case "interval":
                    richMediaInfo.setInterval((Integer) getIntegerAdapter().read(reader));
                    break;
                case "fstImpNum":
                    richMediaInfo.setFstImpNum((Integer) getIntegerAdapter().read(reader));
                    break;
                case "source":
                    richMediaInfo.setSource((Integer) getIntegerAdapter().read(reader));
                    break;
                case "control":
                    // control is the only boolean key, so it is read through the Boolean adapter
                    // rather than the Integer one.
                    richMediaInfo.setControl((Boolean) getBooleanAdapter().read(reader));
                    break;
                default:
                    // Keys outside these five are skipped whole.
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();

        return richMediaInfo;
    }

    @Override
    public void write(JsonWriter writer, RichMediaInfo richMediaInfo) throws IOException {
        if (richMediaInfo == null) {
            writer.nullValue();
            return;
        }

        // Output order is fixed: the four integers, then control.
        writer.beginObject();
        writer.name("mrSize");
        getIntegerAdapter().write(writer, richMediaInfo.getMrSize());
        writer.name("interval");
        getIntegerAdapter().write(writer, richMediaInfo.getInterval());
        writer.name("fstImpNum");
        getIntegerAdapter().write(writer, richMediaInfo.getFstImpNum());
        writer.name("source");
        getIntegerAdapter().write(writer, richMediaInfo.getSource());
        writer.name("control");
        getBooleanAdapter().write(writer, richMediaInfo.isControl());
        writer.endObject();
    }

    public TypeAdapter<Boolean> getBooleanAdapter() {
        if (booleanAdapter == null) {
            booleanAdapter = gson.getAdapter(TypeToken.get(Boolean.class));
        }
        return booleanAdapter;
    }

    public TypeAdapter<Integer> getIntegerAdapter() {
        // Shared by all four integer keys in both read and write.
        if (integerAdapter == null) {
            integerAdapter = gson.getAdapter(TypeToken.get(Integer.class));
        }
        return integerAdapter;
    }
}
