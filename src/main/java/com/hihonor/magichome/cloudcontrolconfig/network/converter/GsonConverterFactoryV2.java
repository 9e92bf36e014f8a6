/*
 * Retrofit converter factory that turns request objects into JSON bodies and JSON response bodies
 * into typed objects with one Gson instance. Retrofit asks it for a converter per method type;
 * each call looks up Gson's TypeAdapter for that type and wraps it in a request or response
 * converter.
 */
package com.hihonor.magichome.cloudcontrolconfig.network.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.hihonor.magichome.cloudcontrolconfig.util.LogUtil;
import com.hihonor.magichome.network.converter.GsonRequestBodyConverter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 自定义Gson 数据转换器
 */
public final class GsonConverterFactoryV2 extends Converter.Factory {
    private static final String TAG = "GsonConverterFactoryV2";

    public final Gson gson;

    public GsonConverterFactoryV2(Gson gson) {
        // Logs true when gson is null, false otherwise.
        LogUtil.logInfo(TAG, "GsonConverterFactoryV2: " + (gson == null));
        this.gson = gson;
    }

    /**
     * 创建GsonConverterFactoryV2对象
     *
     * @return GsonConverterFactoryV2 结果
     */
    public static GsonConverterFactoryV2 createDefault() {
        // Uses a Gson with default settings.
        return create(new Gson());
    }

    public static GsonConverterFactoryV2 create(Gson gson) {
        // Rejects null at factory setup rather than when the first converter is requested.
        if (gson == null) {
            throw new NullPointerException("gson == null");
        }
        return new GsonConverterFactoryV2(gson);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        // Request bodies use GsonRequestBodyConverter from the shared network package; responses
        // use the local GsonResponseBodyConverter.
        return new GsonRequestBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                            Annotation[] annotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonResponseBodyConverter<>(gson, adapter);
    }
}
