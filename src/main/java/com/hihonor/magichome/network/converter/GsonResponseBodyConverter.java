/*
 * Reads an HTTP response body into a T with one Gson adapter. It fails if anything follows the
 * first JSON value, and it closes the body however reading ends.
 */
package com.hihonor.magichome.network.converter;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.io.Reader;

import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * Gson响应体解析器
 */
final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    public final Gson gson;
    public final TypeAdapter<T> adapter;

    public GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        Reader reader = value.charStream();
        // The reader comes from the Gson instance, so that instance's reader settings, such as
        // leniency, apply.
        JsonReader jsonReader = gson.newJsonReader(reader);
        try {
            T result = adapter.read(jsonReader);
            // Trailing content after the value, e.g. "{}{}", raises JsonIOException instead of
            // being ignored.
            if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw new JsonIOException("JSON document was not fully consumed.");
            }
            return result;
        } finally {
            value.close();
        }
    }
}
