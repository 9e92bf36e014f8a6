/*
 * Builds an OkHttp client whose interceptor adds the user id and bearer access token from the
 * token manager to each outgoing request, and a Retrofit proxy of the API interface over that
 * client with Gson conversion. exec passes the proxy and the params to a caller-given function
 * that picks the API call, runs that call synchronously on the calling thread and turns each
 * failing status code into an HttpsException subclass. A 401 also asks the token manager to
 * refresh, so a later call carries the new token. stop sets a flag that exec checks first and
 * cancels calls on the shared client.
 */
package com.hihonor.devicemanager.network.https.engine;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.devicemanager.network.https.engine.exception.AccessTokenExpiredException;
import com.hihonor.devicemanager.network.https.engine.exception.BadNetworkHttpsException;
import com.hihonor.devicemanager.network.https.engine.exception.BadRequestHttpsException;
import com.hihonor.devicemanager.network.https.engine.exception.HttpsException;
import com.hihonor.devicemanager.network.https.engine.exception.NotFoundHttpsException;
import com.hihonor.devicemanager.network.https.engine.exception.ServiceErrorHttpsException;
import com.hihonor.devicemanager.network.https.engine.exception.UnknownHttpsException;
import com.hihonor.devicemanager.utils.DMLog;

import java.io.IOException;
import java.util.function.BiFunction;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Runs the requests of a Retrofit API against the device cloud: each request carries the token of
 * the token manager, and HTTP failures become HttpsExceptions.
 *
 * @param <T> the Retrofit API interface
 */
public class HttpsEngine<T> {
    private static final String TAG = "HttpsEngine";

    private static final String HEADER_USER_ID = "x-user-id";

    private static final String HEADER_AUTHORIZATION = "Authorization";

    private static final int HTTP_BAD_REQUEST = 400;

    private static final int HTTP_UNAUTHORIZED = 401;

    private static final int HTTP_NOT_FOUND = 404;

    private static final int HTTP_SERVER_ERROR = 500;

    private final ITokenManager tokenManager;

    private final OkHttpClient client;

    private final T api;

    /**
     * Volatile so a stop() on one thread is seen by exec on another; nothing resets it, so a
     * stopped engine stays stopped.
     */
    private volatile boolean stopped = false;

    public HttpsEngine(Context context, ITokenManager tokenManager, String baseUrl, Class<T> apiClass) {
        this.tokenManager = tokenManager;
        // The interceptor runs for every request, so a token changed between calls is picked up
        // without rebuilding the client.
        this.client = new OkHttpClient.Builder().addInterceptor(chain -> {
            Request.Builder builder = chain.request().newBuilder();
            // With no token manager or a null token, the request goes out without either header.
            ITokenManager.Token token = tokenManager == null ? null : tokenManager.getToken();
            if (token != null) {
                // Each header is added only when its value is non-empty, and builder.header
                // replaces any header of the same name the API method set.
                if (!TextUtils.isEmpty(token.getUserId())) {
                    builder.header(HEADER_USER_ID, token.getUserId());
                }
                if (!TextUtils.isEmpty(token.getAccessToken())) {
                    builder.header(HEADER_AUTHORIZATION, "Bearer " + token.getAccessToken());
                }
            }
            return chain.proceed(builder.build());
        }).build();
        T created = null;
        try {
            // Retrofit rejects a null or malformed base URL by throwing; catching that leaves api
            // null, so construction still succeeds and each exec then fails with
            // BadRequestHttpsException.
            created = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(apiClass);
        } catch (IllegalArgumentException | NullPointerException e) {
            DMLog.e(TAG, "invalid base url: " + e.getMessage());
        }
        this.api = created;
    }

    /**
     * Runs one request and returns the cloud's reply. A rejected token is handed to the token
     * manager to refresh before AccessTokenExpiredException is thrown.
     */
    public <P, R> Result<R> exec(BiFunction<T, P, Call<Result<R>>> request, P params) throws HttpsException {
        if (stopped) {
            throw new HttpsException("engine is stopped");
        }
        if (api == null) {
            throw new BadRequestHttpsException("engine has no valid base url");
        }
        Response<Result<R>> response;
        try {
            // execute() blocks the calling thread; connection failures, timeouts and calls
            // cancelled by stop() arrive as IOException.
            response = request.apply(api, params).execute();
        } catch (IOException e) {
            throw new BadNetworkHttpsException("request failed: " + e.getMessage());
        }
        int code = response.code();
        // Codes are tested in this order: 401, 400, 404, then 500 and up. For example, 503 gives
        // ServiceErrorHttpsException("service error 503"), while 403 matches no branch and, not
        // being successful, gives UnknownHttpsException("http code 403").
        if (code == HTTP_UNAUTHORIZED) {
            if (tokenManager != null) {
                // The refresh happens before the throw, so a caller that catches
                // AccessTokenExpiredException can retry and get the refreshed token.
                tokenManager.refreshToken();
            }
            throw new AccessTokenExpiredException("access token expired");
        }
        if (code == HTTP_BAD_REQUEST) {
            throw new BadRequestHttpsException("bad request");
        }
        if (code == HTTP_NOT_FOUND) {
            throw new NotFoundHttpsException("not found");
        }
        if (code >= HTTP_SERVER_ERROR) {
            throw new ServiceErrorHttpsException("service error " + code);
        }
        if (!response.isSuccessful()) {
            throw new UnknownHttpsException("http code " + code);
        }
        // A successful reply with no body gives null here. A body with a non-zero error code is
        // still returned, and callers test isOk.
        Result<R> result = response.body();
        if (result == null) {
            throw new ServiceErrorHttpsException("empty reply");
        }
        return result;
    }

    /**
     * Ends the engine: running calls are cancelled and no new request is made.
     */
    public void stop() {
        // The flag is set first so that any exec starting after this point is refused before it
        // reaches the client. cancelAll aborts queued and running calls, whose execute then throws
        // IOException, and evictAll closes idle pooled connections.
        stopped = true;
        client.dispatcher().cancelAll();
        client.connectionPool().evictAll();
    }
}
