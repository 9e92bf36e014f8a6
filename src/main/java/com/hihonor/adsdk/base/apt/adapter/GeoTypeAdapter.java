/*
 * Converts Geo objects to and from JSON objects with keys "lat" and "lng". Each value is read and
 * written through Gson's Double adapter, which is fetched lazily from the Gson given at
 * construction and then cached.
 */
package com.hihonor.adsdk.base.apt.adapter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.hihonor.adsdk.base.bean.Geo;

import java.io.IOException;

public class GeoTypeAdapter extends TypeAdapter<Geo> {

    private TypeAdapter<Double> doubleAdapter;
    private Gson gson;

    public GeoTypeAdapter(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Geo read(JsonReader reader) throws IOException {
        Geo geo = new Geo();
        reader.beginObject();
        // Keys may come in any order. A repeated key overwrites the earlier value, and a missing
        // key leaves that field as the new Geo set it.
        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "lat":
                    geo.setLat((Double) getDoubleAdapter().read(reader));
                    break;
                case "lng":
                    geo.setLng((Double) getDoubleAdapter().read(reader));
                    break;
                default:
                    // Unknown keys are consumed whole so the reader stays aligned on the next
                    // name.
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();

        return geo;
    }

    @Override
    public void write(JsonWriter writer, Geo geo) throws IOException {
        if (geo == null) {
            writer.nullValue();
            return;
        }

        writer.beginObject();
        writer.name("lat");
        getDoubleAdapter().write(writer, geo.getLat());
        writer.name("lng");
        getDoubleAdapter().write(writer, geo.getLng());
        writer.endObject();
    }

    public TypeAdapter<Double> getDoubleAdapter() {
        // Looked up only on first use; later calls reuse the cached adapter.
        if (doubleAdapter == null) {
            doubleAdapter = gson.getAdapter(TypeToken.get(Double.class));
        }
        return doubleAdapter;
    }
}
