/*
 * Gets a service access token from a cloud endpoint by posting the stored account token, caches
 * it, and reports it to an IVATResultListener. authAsync answers at once from the cache when it is
 * non-empty. Otherwise requestVoiceKitAccessKey clears the cache, builds a form POST with fixed
 * device headers and enqueues it, and on the OkHttp callback thread dealResponse parses the reply
 * before notifyVATResult reports it. A separate UpdateStatus flag cycles PENDING, UPDATING,
 * COMPLETED and back to PENDING, and each setter moves only from the state before it. After
 * release no result is delivered.
 */
package com.hihonor.yoyo.account;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.yoyo.Config2;
import com.hihonor.yoyo.NetworkMeterEventListener;
import com.hihonor.yoyo.SecureContext;
import com.hihonor.yoyo.utils.Logger;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.io.IOException;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class YoyoAccountManager {
    private static final String TAG = "YoyoAccountManager";

    public static final String ACCESS_TOKEN_FAIL_MESSAGE = "access_token_fail";

    /**
     * Both values are copied from Config2 when this class is initialised, so later changes to
     * those fields are not seen here.
     */
    private static final String AI_CLOUD_URL = Config2.tokenUrl;

    private static final String APP_ID = Config2.clientId;

    /**
     * This and the following string constants are sent as fixed headers on every token request;
     * UDID fills both x-udid and x-device-id.
     */
    private static final String APP_PKG = "com.hihonor.magichome";

    private static final String APP_VERSION = "9.0.4.102";

    private static final String DEVICE_MODEL = "ROL-W60";

    private static final String DEVICE_TYPE = "Pad";

    /**
     * Number of trailing characters getLastTenChars keeps, so logs show only the tail of a token.
     */
    private static final int NUM_TEN = 10;

    private static final String SYS_VERSION = "MagicOS_9.0.0";

    private static final String UDID = "308114B3F0863D6CBC7266F14F8062904139B2DAF07A88043831F508625C49A9";

    /**
     * Supplies the extToken form field and the x-uid header; while it is null,
     * requestVoiceKitAccessKey returns without calling the listener.
     */
    private EarPhoneAccountInfo mEarPhoneAccountInfo;

    /**
     * Volatile so that a release on one thread is seen by notifyVATResult on the OkHttp callback
     * thread.
     */
    private volatile boolean hasReleased = false;

    /**
     * Empty string means no cached token. Only analyzeVoiceKitAccessToken sets it, and
     * requestVoiceKitAccessKey, clearVAT and setEarPhoneAccountInfo reset it to empty.
     */
    private String mVoiceKitAccessToken = "";

    /**
     * Starts in PENDING, the only state in which isNeedAccountAtUpdate returns true.
     */
    private final AtomicReference<UpdateStatus> mIsAccountAtUpdating = new AtomicReference<>(UpdateStatus.PENDING);

    /**
     * VAT结果Listener
     */
    public interface IVATResultListener {
        /**
         * 认证成功
         *
         * @param token token
         */
        void onSuccess(String token);

        /**
         * 认证失败
         */
        void onFail();
    }

    /**
     * 构造方法，初始化参数
     *
     * @param earPhoneAccountInfo earPhoneAccountInfo
     */
    public YoyoAccountManager(EarPhoneAccountInfo earPhoneAccountInfo) {
        Logger.info(TAG, "YoyoAccountManager, init");
        // A null value is accepted here, but requestVoiceKitAccessKey then returns without a
        // callback until setEarPhoneAccountInfo supplies a non-null value.
        mEarPhoneAccountInfo = earPhoneAccountInfo;
    }

    /**
     * 获取accessToken的后10位字符
     *
     * @param accessToken accessToken
     * @return 后10位字符
     */
    public static String getLastTenChars(String accessToken) {
        if (TextUtils.isEmpty(accessToken)) {
            Logger.error(TAG, "getLastTenChars, accessToken is empty");
            return "";
        }
        // For a 25-character token start is 15 and the last ten characters come back; for a
        // 6-character token max gives 0 and the whole string is returned.
        int start = Math.max(0, accessToken.length() - NUM_TEN);
        return accessToken.substring(start);
    }

    /**
     * A new client is built for every request: 10 s connect, 30 s read and write, TLS settings
     * from SecureContext, and the builder is wrapped by the NBS instrumentation.
     */
    private OkHttpClient getCustomClient() {
        OkHttpClient.Builder builder = NBSOkHttp3Instrumentation.init().newBuilder()
            .writeTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .connectTimeout(10, TimeUnit.SECONDS)
            .pingInterval(10, TimeUnit.SECONDS)
            .sslSocketFactory(SecureContext.getInstance().getSslSocketFactory(), SecureContext.getInstance().getTrustManager())
            .hostnameVerifier(SecureContext.getInstance().getHostnameVerifier())
            .eventListener(new NetworkMeterEventListener());
        return NBSOkHttp3Instrumentation.builderInit(builder);
    }

    /**
     * Expects a body of the form {"data":{"accessToken":"..."}}. On a missing key or invalid JSON
     * it logs and leaves the field as it is, empty after requestVoiceKitAccessKey, so the listener
     * then gets onFail.
     */
    private void analyzeVoiceKitAccessToken(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONObject dataObject = jsonObject.getJSONObject("data");
            mVoiceKitAccessToken = dataObject.getString("accessToken");
            Logger.info(TAG, "analyzeVoiceKitAccessToken, VATResult: " + getLastTenChars(mVoiceKitAccessToken));
        } catch (JSONException e) {
            Logger.error(TAG, "analyzeVoiceKitAccessToken, JSONException: " + e.getMessage());
        }
    }

    /**
     * The body is read once as a string. Only a successful (2xx) reply is parsed, and error bodies
     * are just logged. The finally block closes the response on every path.
     */
    private void dealResponse(Response response) {
        try {
            ResponseBody responseBody = response.body();
            if (responseBody != null) {
                String data = responseBody.string();
                if (response.isSuccessful()) {
                    Logger.info(TAG, "dealResponse, response is successful");
                    analyzeVoiceKitAccessToken(data);
                } else {
                    Logger.error(TAG, "dealResponse, response is fail: " + data);
                }
            } else {
                Logger.error(TAG, "dealResponse, response body is null!");
            }
        } catch (IOException e) {
            Logger.info(TAG, "dealResponse, exception: " + e.getMessage());
        } finally {
            if (response != null) {
                response.close();
            }
        }
    }

    /**
     * Runs after both network failure and response, so each sent request leads to one onSuccess or
     * onFail unless the manager was released or the listener is null.
     */
    private void notifyVATResult(IVATResultListener listener) {
        if (hasReleased) {
            Logger.info(TAG, "has released ignore");
            return;
        }
        if (listener == null) {
            Logger.error(TAG, "notifyVATResult, VATResultListener is null!");
            return;
        }

        // Success depends only on whether a token is cached, not on the HTTP status; a non-2xx
        // reply reaches here with an empty token and gives onFail.
        if (TextUtils.isEmpty(mVoiceKitAccessToken)) {
            listener.onFail();
            Logger.info(TAG, "notifyVATResult, VATResult fail");
        } else {
            listener.onSuccess(mVoiceKitAccessToken);
            Logger.info(TAG, "notifyVATResult, VATResult success");
        }
    }

    private void startRequest(Request request, IVATResultListener listener) {
        Logger.info(TAG, "startRequest");
        OkHttpClient client = getCustomClient();
        Call call = client.newCall(request);
        // enqueue returns at once, so the listener is called later on an OkHttp thread, not on the
        // caller's thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                Logger.info(TAG, "onFailure, exception: " + e.getMessage());
                notifyVATResult(listener);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                dealResponse(response);
                notifyVATResult(listener);
            }
        });
    }

    /**
     * 鉴权
     *
     * @param listener 鉴权结果
     */
    public void authAsync(IVATResultListener listener) {
        // With a cached token the listener is called synchronously on the caller's thread and no
        // request is made.
        if (!TextUtils.isEmpty(mVoiceKitAccessToken)) {
            Logger.info(TAG, "authAsync, mVoiceKitAccessToken is not empty! try first time");
            notifyVATResult(listener);
            return;
        }
        requestVoiceKitAccessKey(listener);
    }

    /**
     * The next authAsync then starts a new network request.
     */
    public void clearVAT() {
        mVoiceKitAccessToken = "";
    }

    /**
     * 判断是否需要更新Account
     *
     * @return 状态
     */
    public boolean isNeedAccountAtUpdate() {
        return mIsAccountAtUpdating.get() == UpdateStatus.PENDING;
    }

    /**
     * 设置状态为退出
     */
    public void release() {
        hasReleased = true;
    }

    /**
     * VoiceKit认证 VoiceKit 访问Token
     *
     * @param listener IVATResultListener
     */
    public void requestVoiceKitAccessKey(IVATResultListener listener) {
        // Clearing first means a failed or unparsable reply leaves the token empty and gives
        // onFail rather than returning an older token.
        mVoiceKitAccessToken = "";
        if (mEarPhoneAccountInfo == null) {
            Logger.error(TAG, "requestVoiceKitAccessKey, EarPhoneAccountInfo is null!");
            return;
        }
        // Changes the flag only when it is COMPLETED; from PENDING or UPDATING this call does
        // nothing.
        setAccountAtPending();
        String traceId = UUID.randomUUID().toString();
        Logger.info(TAG, "requestVoiceKitAccessKey, traceId: " + traceId);
        // The stored account token goes into the form body as extToken; only its last ten
        // characters are logged.
        String expireToken = mEarPhoneAccountInfo.getAccessToken();
        FormBody formBody = new FormBody.Builder()
            .add("extToken", expireToken)
            .build();
        Logger.info(TAG, "requestVoiceKitAccessKey, LastTen accessToken: " + getLastTenChars(expireToken));
        Request request = new Request.Builder()
            .url(AI_CLOUD_URL)
            .post(formBody)
            .addHeader("x-trace-id", traceId)
            .addHeader("x-udid", UDID)
            .addHeader("x-device-id", UDID)
            .addHeader("x-app-pkg", APP_PKG)
            .addHeader("x-app-version", APP_VERSION)
            .addHeader("x-device-model", DEVICE_MODEL)
            .addHeader("x-device-type", DEVICE_TYPE)
            .addHeader("x-uid", mEarPhoneAccountInfo.getUserId())
            .addHeader("x-app-id", APP_ID)
            .addHeader("x-sys-version", SYS_VERSION)
            .build();
        startRequest(request, listener);
    }

    /**
     * 设置状态为完成
     */
    public void setAccountAtCompleted() {
        // Moves only UPDATING to COMPLETED; any other state is left as it is.
        if (mIsAccountAtUpdating.get() == UpdateStatus.UPDATING) {
            mIsAccountAtUpdating.set(UpdateStatus.COMPLETED);
        }
    }

    /**
     * 设置状态为pending
     */
    public void setAccountAtPending() {
        // Moves only COMPLETED to PENDING, which makes isNeedAccountAtUpdate true again.
        if (mIsAccountAtUpdating.get() == UpdateStatus.COMPLETED) {
            mIsAccountAtUpdating.set(UpdateStatus.PENDING);
        }
    }

    /**
     * 设置状态为更新
     */
    public void setAccountAtUpdating() {
        // Moves only PENDING to UPDATING, so a second call while UPDATING has no effect.
        if (mIsAccountAtUpdating.get() == UpdateStatus.PENDING) {
            mIsAccountAtUpdating.set(UpdateStatus.UPDATING);
        }
    }

    /**
     * 设置账户信息
     *
     * @param earPhoneAccountInfo earPhoneAccountInfo
     */
    public void setEarPhoneAccountInfo(EarPhoneAccountInfo earPhoneAccountInfo) {
        // A null value is ignored, and the old account, cached token and status flag stay
        // unchanged.
        if (earPhoneAccountInfo == null) {
            Logger.error(TAG, "setEarPhoneAccountInfo, earPhoneAccountInfo is null!");
            return;
        }
        // Marks an update in progress as done, then drops the cached token so the next authAsync
        // fetches one for the new account.
        setAccountAtCompleted();
        mVoiceKitAccessToken = "";
        mEarPhoneAccountInfo = earPhoneAccountInfo;
    }

    /**
     * 更新状态
     */
    public enum UpdateStatus {
        /**
         * The setters walk these in order PENDING, UPDATING, COMPLETED and back to PENDING.
         */
        PENDING, UPDATING, COMPLETED
    }
}
