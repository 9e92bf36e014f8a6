/*
 * Builds the factory's request and response converters for a Map<String, String> and checks what
 * they produce. The converters are requested with empty annotation arrays and a null Retrofit
 * instance. Their casts are unchecked because the factory returns them with wildcard types.
 */
package com.hihonor.magichome.network.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Converter;

/** The REST layer's Gson converters: request bodies go out as UTF-8 JSON, responses must be one JSON value. */
@RunWith(RobolectricTestRunner.class)
public class GsonConverterFactoryV2Test {
    private final GsonConverterFactoryV2 factory = GsonConverterFactoryV2.create(new Gson());

    /**
     * The anonymous TypeToken subclass keeps the generic map type at runtime, which a plain
     * Map.class would lose.
     */
    private final Type mapType = new TypeToken<Map<String, String>>() { }.getType();

    @SuppressWarnings("unchecked")
    @Test
    public void requestBodyIsUtf8Json() throws Exception {
        Converter<Map<String, String>, RequestBody> converter = (Converter<Map<String, String>, RequestBody>)
                factory.requestBodyConverter(mapType, new Annotation[0], new Annotation[0], null);

        // A non-ASCII value checks that the body bytes decode as UTF-8 and that the characters are
        // written as they are, not as escape sequences.
        RequestBody body = converter.convert(Collections.singletonMap("name", "客厅灯"));

        // The media type string is compared exactly, including the spelling of the charset.
        assertEquals("application/json; charset=UTF-8", body.contentType().toString());
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        assertEquals("{\"name\":\"客厅灯\"}", buffer.readUtf8());
    }

    @SuppressWarnings("unchecked")
    @Test
    public void responseWithTrailingContentIsRejected() throws Exception {
        Converter<ResponseBody, Map<String, String>> converter = (Converter<ResponseBody, Map<String, String>>)
                factory.responseBodyConverter(mapType, new Annotation[0], null);
        MediaType json = MediaType.get("application/json");

        // A single object converts normally, so the later failure comes only from the extra value.
        assertEquals("1", converter.convert(ResponseBody.create(json, "{\"code\":\"1\"}")).get("code"));
        // a second value after the first is never returned as data
        assertThrows(Exception.class, () -> converter.convert(ResponseBody.create(json, "{}{}")));
    }
}
