/*
 * Builds the Retrofit client for the BLE device store and hands out its service. Requests pass
 * through the host-rewrite interceptor, then the signing interceptor, then a logging network
 * interceptor. BleDevice values travel as Base64 strings that hold their JSON. setAccountInfo and
 * setBaseUrl only update interceptor fields, so they take effect from the next request without
 * rebuilding Retrofit.
 */
package com.hihonor.devicemanager.bledevice.rest;

import android.util.Base64;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.hihonor.devicemanager.BleDevice;
import com.hihonor.devicemanager.utils.JsonUtils;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 构建retrofit对象，提供外部获取service的方法，并提供切换baseurl的方法
 */
@NBSInstrumented
public class RestClient {
    private final Retrofit retrofit;
    private final HnCloudInterceptor hnCloudInterceptor;
    private final BaseUrlInterceptor baseUrlInterceptor;
    private BleApiService bleApiService;

    public RestClient(@NonNull String baseUrl, @NonNull final OnTokenInvalidListener onTokenInvalidListener) {
        this.hnCloudInterceptor = new HnCloudInterceptor(onTokenInvalidListener);
        this.baseUrlInterceptor = new BaseUrlInterceptor();
        // This base URL resolves the service's relative paths; setBaseUrl later swaps only the
        // host.
        this.retrofit = new Retrofit.Builder().baseUrl(baseUrl).client(createOkhttpClient()).addConverterFactory(GsonConverterFactory.create(createGson())).build();
    }

    private Gson createGson() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Makes every BleDevice in request and response maps go through the Base64 adapter below.
        gsonBuilder.registerTypeAdapter(BleDevice.class, new BleDeviceTypeAdapter());
        return gsonBuilder.create();
    }

    private OkHttpClient createOkhttpClient() {
        // With a single executor thread, async calls run one after another, so a call blocked
        // waiting for a new token holds up the calls queued behind it.
        OkHttpClient.Builder builder = new OkHttpClient.Builder().dispatcher(new Dispatcher(Executors.newSingleThreadExecutor())).addInterceptor(this.baseUrlInterceptor).addInterceptor(this.hnCloudInterceptor).addNetworkInterceptor(new HttpLoggingInterceptor(message -> Log.i("DMLog", message)).setLevel(HttpLoggingInterceptor.Level.NONE));
        return builder == null ? builder.build() : NBSOkHttp3Instrumentation.builderInit(builder);
    }

    /**
     * Created on the first call, then reused.
     */
    public BleApiService getBleApiService() {
        if (this.bleApiService == null) {
            this.bleApiService = this.retrofit.create(BleApiService.class);
        }
        return this.bleApiService;
    }

    public void setAccountInfo(String userId, String accessToken) {
        this.hnCloudInterceptor.setAccountInfo(userId, accessToken);
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrlInterceptor.setBaseUrl(baseUrl);
    }

    public interface OnTokenInvalidListener {
        void onTokenInvalid();
    }

    /**
     * The private constructor lets only RestClient create it.
     */
    public static class BleDeviceTypeAdapter extends TypeAdapter<BleDevice> {
        private BleDeviceTypeAdapter() {
        }

        /**
         * A JSON null yields null; otherwise the string is Base64-decoded, read as UTF-8 and
         * parsed as a BleDevice.
         */
        @Nullable
        @Override
        public BleDevice read(JsonReader jsonReader) throws IOException {
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
                return null;
            }
            return JsonUtils.readObjectFromJson(new String(Base64.decode(jsonReader.nextString(), 0), StandardCharsets.UTF_8), BleDevice.class);
        }

        /**
         * The device's JSON is Base64-encoded from its UTF-8 bytes and written as a raw quoted
         * value, so a map body becomes an object that maps each key to a Base64 string.
         */
        @Override
        public void write(JsonWriter jsonWriter, BleDevice bleDevice) throws IOException {
            if (bleDevice == null) {
                jsonWriter.nullValue();
            } else {
                jsonWriter.jsonValue("\"" + Base64.encodeToString(JsonUtils.readJsonFromObject(bleDevice).getBytes(StandardCharsets.UTF_8), 2) + "\"");
            }
        }
    }
}
