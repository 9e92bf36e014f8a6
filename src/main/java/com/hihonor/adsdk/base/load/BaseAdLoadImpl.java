/*
 * Requests the ads of one slot with a single JSON POST and reports the outcome on the main thread.
 * loadAd() checks the listener, the slot, the SDK init state and the server address, then builds
 * the body and enqueues the call on OkHttp. The answer is read on OkHttp's thread, parsed, checked
 * for a server error code and an empty ad list, and only then posted to the subclass through
 * onAdsLoaded. Every failure goes through notifyFailed, which switches to the main thread when
 * needed. Both setters must run before loadAd(), since it reads the listener and adSlot fields at
 * call time.
 */
package com.hihonor.adsdk.base.load;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.adsdk.base.HnAds;
import com.hihonor.adsdk.base.api.IAdLoad;
import com.hihonor.adsdk.base.bean.BaseAdInfoResp;
import com.hihonor.adsdk.base.callback.BaseListener;
import com.hihonor.adsdk.base.net.config.BaseUrlProvider;
import com.hihonor.adsdk.common.log.Logger2;
import com.hihonor.adsdk.common.util.CollectionUtils2;

import java.io.IOException;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Loads the ads of one slot from the ad server (address from BaseUrlProvider) and hands the answer
 * to the listener on the main thread. Failures and answers without ads end in onFailed.
 *
 * @param <L> listener type
 */
public abstract class BaseAdLoadImpl<L extends BaseListener> implements IAdLoad<L> {
    /** The slot is missing or has no id. */
    public static final String ERROR_PARAM = "1001";

    /** HnAds.init has not run. */
    public static final String ERROR_NOT_INIT = "1002";

    /** No server is configured, it could not be reached or it did not answer 2xx. */
    public static final String ERROR_NETWORK = "1003";

    /** The server answered without an ad for the slot. */
    public static final String ERROR_NO_AD = "1004";

    /** The answer could not be read. */
    public static final String ERROR_PARSE = "1005";

    /** An ad came whose kind this build cannot show. */
    public static final String ERROR_RENDER = "1006";

    static final String ADS_PATH = "api/ad-media/v2/sdk/ads";

    private static final String TAG = "BaseAdLoadImpl";

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Used when the slot gives no positive timeout.
     */
    private static final long DEFAULT_TIMEOUT_MILLIS = 10_000L;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    protected L listener;

    protected AdSlot adSlot;

    @Override
    public void setAdLoadListener(L listener) {
        this.listener = listener;
    }

    @Override
    public void setAdSlot(AdSlot adSlot) {
        this.adSlot = adSlot;
    }

    /**
     * @return the ADType of the ads this loader asks for
     */
    protected abstract int getAdType();

    /**
     * Called on the main thread with an answer that holds at least one ad.
     */
    protected abstract void onAdsLoaded(@NonNull BaseAdInfoResp resp);

    @Override
    public void loadAd() {
        // Returns quietly, since notifyFailed would drop the failure with no listener to deliver
        // it to.
        if (listener == null) {
            Logger2.warn(TAG, "loadAd: no listener, nothing to report to");
            return;
        }
        if (adSlot == null || TextUtils.isEmpty(adSlot.getSlotId())) {
            notifyFailed(ERROR_PARAM, "adSlot or slot id is empty");
            return;
        }
        if (!HnAds.get().isInit()) {
            notifyFailed(ERROR_NOT_INIT, "HnAds is not initialised");
            return;
        }
        String baseUrl = BaseUrlProvider.getBaseUrl();
        if (TextUtils.isEmpty(baseUrl)) {
            notifyFailed(ERROR_NETWORK, "no ad server configured");
            return;
        }
        // A fresh id for each load, sent in the body and written to the log, so one request can be
        // traced.
        String requestId = UUID.randomUUID().toString();
        // A slot timeout of 3000 gives a 3000 ms call timeout, while 0 or a negative value falls
        // back to 10000 ms. callTimeout bounds the whole call, from connect to the end of the
        // body.
        long timeout = adSlot.getTimeOutMillis() > 0 ? adSlot.getTimeOutMillis() : DEFAULT_TIMEOUT_MILLIS;
        OkHttpClient client = new OkHttpClient.Builder().callTimeout(timeout, TimeUnit.MILLISECONDS).build();
        Request request;
        // Request.Builder.url throws IllegalArgumentException for a URL it cannot parse, such as
        // one with no http or https scheme. That case is reported as ERROR_NETWORK instead of
        // escaping loadAd.
        try {
            request = new Request.Builder().url(baseUrl + ADS_PATH)
                .post(RequestBody.create(buildBody(requestId).toString(), JSON)).build();
        } catch (IllegalArgumentException e) {
            notifyFailed(ERROR_NETWORK, "bad ad server address: " + e.getMessage());
            return;
        }
        Logger2.info(TAG, "loadAd requestId: %s adType: %s", requestId, getAdType());
        // The callbacks run on an OkHttp worker thread, not on the caller's, which is why results
        // are posted to mainHandler.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                notifyFailed(ERROR_NETWORK, "request failed: " + e.getMessage());
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                // try-with-resources closes the body on every path, including the early return.
                try (ResponseBody body = response.body()) {
                    // Any status outside 200 to 299 fails with its code, e.g. "http 503".
                    if (!response.isSuccessful() || body == null) {
                        notifyFailed(ERROR_NETWORK, "http " + response.code());
                        return;
                    }
                    handleAnswer(body.string());
                } catch (IOException e) {
                    notifyFailed(ERROR_NETWORK, "read failed: " + e.getMessage());
                }
            }
        });
    }

    /**
     * The slot list is sent as adUnitIds. adContext is added only when non-empty, so the server
     * sees no key at all rather than an empty string.
     */
    private JsonObject buildBody(String requestId) {
        JsonObject body = new JsonObject();
        body.addProperty("requestId", requestId);
        body.addProperty("mediaId", HnAds.get().getCfg().getAppId());
        body.addProperty("pkgName", HnAds.get().getContext().getPackageName());
        body.addProperty("adType", getAdType());
        body.addProperty("loadType", adSlot.getLoadType());
        JsonArray units = new JsonArray();
        for (String slotId : adSlot.getSlotIdList()) {
            units.add(slotId);
        }
        body.add("adUnitIds", units);
        if (!TextUtils.isEmpty(adSlot.getAdContext())) {
            body.addProperty("adContext", adSlot.getAdContext());
        }
        return body;
    }

    /**
     * Checks in order: unreadable JSON or a null result (Gson returns null for empty input) gives
     * ERROR_PARSE. A non-zero server errorCode is passed on as the failure code itself, e.g. 2001
     * becomes "2001". An empty or missing list gives ERROR_NO_AD. Only an answer that passes all
     * three reaches onAdsLoaded.
     */
    private void handleAnswer(String json) {
        BaseAdInfoResp resp;
        try {
            resp = new Gson().fromJson(json, BaseAdInfoResp.class);
        } catch (JsonParseException e) {
            notifyFailed(ERROR_PARSE, "bad answer: " + e.getMessage());
            return;
        }
        if (resp == null) {
            notifyFailed(ERROR_PARSE, "empty answer");
            return;
        }
        if (resp.getErrorCode() != 0) {
            notifyFailed(String.valueOf(resp.getErrorCode()), resp.getErrorMessage());
            return;
        }
        if (CollectionUtils2.isEmpty(resp.getList())) {
            notifyFailed(ERROR_NO_AD, TextUtils.isEmpty(resp.getErrorMessage()) ? "no ad" : resp.getErrorMessage());
            return;
        }
        // Stamped on the worker thread before posting, so the time is when the answer was read,
        // not when the main thread ran it.
        resp.setResponseTimeMillis(System.currentTimeMillis());
        mainHandler.post(() -> onAdsLoaded(resp));
    }

    protected void notifyFailed(String code, String msg) {
        Logger2.info(TAG, "load failed, code: %s, msg: %s", code, msg);
        // Copies the listener into a local variable so the posted lambda reports to the listener
        // set at failure time, even if setAdLoadListener changes it before the post runs.
        final L target = listener;
        if (target == null) {
            return;
        }
        // On the main thread the listener is called at once; from any other thread the call is
        // posted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            target.onFailed(code, msg);
        } else {
            mainHandler.post(() -> target.onFailed(code, msg));
        }
    }
}
