/*
 * Lets Retrofit read and write bodies as JSON through Gson. For each type Retrofit asks about, it
 * fetches a TypeAdapter from the shared Gson and wraps it in a request or response converter. The
 * static create methods refuse a null Gson, and createDefault supplies a new Gson with default
 * settings.
 */
package com.hihonor.magichome.network.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.hihonor.magichome.utils.LogUtil;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 基于gson的转换器工厂
 */
public final class GsonConverterFactoryV2 extends Converter.Factory {
    private static final String TAG = "GsonConverterFactoryV2";
    public final Gson gson;

    public GsonConverterFactoryV2(Gson gson) {
        // Logs true when the given Gson is null.
        LogUtil.logInfo(TAG, "GsonConverterFactoryV2: " + (gson == null));
        this.gson = gson;
    }

    /**
     * 创建Gson解析器实例
     * @return Gson解析器实例
     */
    public static GsonConverterFactoryV2 createDefault() {
        return create(new Gson());
    }

    /**
     * 创建Gson解析器实例
     * @param gson gson实例
     * @return Gson解析器实例
     */
    public static GsonConverterFactoryV2 create(Gson gson) {
        if (gson == null) {
            throw new NullPointerException("gson == null");
        }
        return new GsonConverterFactoryV2(gson);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations, Annotation[] methodAnnotations,
                                                          Retrofit retrofit) {
        // Retrofit calls this once per parameter type. The adapter comes from the Gson, so its
        // registered adapters and settings decide the JSON form.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonRequestBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                            Annotation[] annotations, Retrofit retrofit) {
        // The response converter reads the whole body with this adapter and then closes the body.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonResponseBodyConverter<>(gson, adapter);
    }
}
