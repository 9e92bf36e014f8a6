/*
 * Sends BaseRequests through one shared helper. get and post enqueue the call and report to the
 * request's callback; syncPost blocks the calling thread and returns the body as raw text. Each
 * path first asks the current RequestBuilder to turn the request into an OkHttp request, then runs
 * it on the current client. init() followed by build() replaces the client and the RequestBuilder
 * together; calls made before that use OkHttp defaults and a default RequestBuilder.
 */
package com.dorbebex.kidswatch.app.common.netowrk;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Sends {@link BaseRequest}s with OkHttp: asynchronously (answer to the request's callback on
 * OkHttp's thread) or synchronously. {@link #init()} configures the client once at start-up.
 */
public final class NetworkHelper {
    /**
     * Failure code when no HTTP answer arrived at all.
     */
    private static final int NO_RESPONSE = -1;

    /**
     * Created when the class loads, so getInstance never returns null and every caller shares one
     * helper.
     */
    private static final NetworkHelper INSTANCE = new NetworkHelper();

    private OkHttpClient mClient = new OkHttpClient();

    private RequestBuilder mRequestBuilder = new RequestBuilder();

    private NetworkHelper() {
    }

    public static NetworkHelper getInstance() {
        return INSTANCE;
    }

    public Builder init() {
        return new Builder();
    }

    public <T> void get(BaseRequest<T> request) {
        enqueue(Method.GET, request);
    }

    public <T> void post(BaseRequest<T> request) {
        enqueue(Method.POST, request);
    }

    /**
     * Posts on the calling thread; the body comes back as text, null when the call fails.
     */
    public Response<String> syncPost(BaseRequest<?> request) {
        Request okRequest = mRequestBuilder.buildRequest(Method.POST, request);
        try (okhttp3.Response response = mClient.newCall(okRequest).execute()) {
            ResponseBody body = response.body();
            // Any HTTP status, error codes included, yields a Response carrying that code. Null
            // comes back only when the exchange itself failed or the body could not be read. The
            // try-with-resources closes the response in both cases.
            return new Response<>(response.code(), okRequest.url().toString(), body == null ? null : body.string());
        } catch (IOException e) {
            return null;
        }
    }

    private <T> void enqueue(int method, BaseRequest<T> request) {
        Request okRequest = mRequestBuilder.buildRequest(method, request);
        ICallback<T> callback = request.getCallback();
        mClient.newCall(okRequest).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                if (callback != null) {
                    // NO_RESPONSE marks a failure that has no status at all, which keeps it apart
                    // from any HTTP code.
                    callback.onFail(NO_RESPONSE, e);
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull okhttp3.Response response) {
                T entity;
                try {
                    ResponseBody body = response.body();
                    // A body that cannot be read or parsed lands in the catch below. fastjson's
                    // parse errors are runtime exceptions, so they are reported with the real
                    // status code rather than NO_RESPONSE.
                    entity = convert(body == null ? null : body.string(), request.getClazz());
                } catch (IOException | RuntimeException e) {
                    if (callback != null) {
                        callback.onFail(response.code(), e);
                    }
                    return;
                } finally {
                    // Closed on every path so the connection is released; the status code read
                    // afterwards does not depend on the body.
                    response.close();
                }
                if (callback != null) {
                    // Reached for any status whose body converted, so an error status whose text
                    // parses as the target class still arrives through onSuccess.
                    callback.onSuccess(new Response<>(response.code(), okRequest.url().toString(), entity));
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static <T> T convert(String text, Class<T> clazz) {
        // Null text, a null class or String.class skip parsing; with String.class the body text
        // itself is the entity, so JSON is delivered as its raw text.
        if (text == null || clazz == null || clazz == String.class) {
            return (T) text;
        }
        return JSON.parseObject(text, clazz);
    }

    /**
     * Collects the client's cookie jar, interceptors and request builder; build() puts them in
     * force.
     */
    public final class Builder {
        /**
         * Each init() starts from a fresh client builder, so a later init().build() drops the
         * cookie jar and interceptors an earlier one set.
         */
        private final OkHttpClient.Builder mClientBuilder = new OkHttpClient.Builder();

        private RequestBuilder mBuilder = new RequestBuilder();

        public Builder cookieJar(CookieJar cookieJar) {
            mClientBuilder.cookieJar(cookieJar);
            return this;
        }

        /**
         * Logs each exchange on the wire (headers and bodies) to the given logger.
         */
        public Builder networkInterceptor(HttpLoggingInterceptor.Logger logger) {
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(logger);
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            mClientBuilder.addNetworkInterceptor(interceptor);
            return this;
        }

        public Builder addInterceptor(Interceptor interceptor) {
            mClientBuilder.addInterceptor(interceptor);
            return this;
        }

        public Builder requestBuilder(RequestBuilder requestBuilder) {
            mBuilder = requestBuilder;
            return this;
        }

        /**
         * Builder is an inner class, so build() writes the enclosing helper's fields directly;
         * calls already created keep the client they were made on.
         */
        public NetworkHelper build() {
            mClient = mClientBuilder.build();
            mRequestBuilder = mBuilder;
            return NetworkHelper.this;
        }
    }
}
