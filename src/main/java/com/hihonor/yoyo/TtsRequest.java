/*
 * Sends text to a speech-synthesis endpoint and streams the spoken audio back through an
 * EventCallback. requestTts builds a JSON body from fixed voice and device settings plus location
 * and token values taken from paramMap, reports ON_TTS_START, then posts the request
 * asynchronously. OkHttp's callback hands any response to dealResponse. dealResponse reads the
 * reply as a multipart stream: the first part is a JSON ExecuteResult, and when its code is "0"
 * each following audio part is delivered as an ON_TTS event, ending with ON_TTS_END or
 * ON_TTS_ERROR. The retryCount shared across calls limits how many consecutive 401 replies are
 * reported as retryable.
 */
package com.hihonor.yoyo;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hihonor.yoyo.network.bean.ExecuteResult;
import com.hihonor.yoyo.network.bean.TtsDateBean;
import com.hihonor.yoyo.utils.Logger;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.commons.fileupload.MultipartStream;

@NBSInstrumented
public final class TtsRequest {
    /**
     * Multipart boundary that dealResponse expects the synthesis reply to be split on.
     */
    public static final byte[] BOUNDARY_BYTES = "boundary".getBytes(StandardCharsets.UTF_8);

    /**
     * Receives every event of a request: start, each audio chunk, end, and the error codes 13, 16
     * and 401.
     */
    public final EventCallback ttsListener;

    /**
     * Counts consecutive 401 replies for this instance. It is atomic because dealResponse runs on
     * OkHttp callback threads, and it returns to 0 only when a successful reply arrives.
     */
    public final AtomicInteger retryCount = new AtomicInteger(0);

    public TtsRequest(@NonNull EventCallback ttsListener) {
        this.ttsListener = ttsListener;
    }

    /**
     * Builds and posts one synthesis request without blocking. paramMap must be non-null, and
     * missing keys fall back to defaults; for example, with no "temporaryToken" the header value
     * is "Bearer " with nothing after it.
     */
    public final void requestTts(String content, Map<String, String> paramMap, String messageType)  {
        // 构造json
        Gson gson = new Gson();
        TtsDateBean ttsDateBean = new TtsDateBean();
        ttsDateBean.setVolume(100);
        ttsDateBean.setAllowSaveData("false");
        ttsDateBean.setCompressRate(0);
        ttsDateBean.setPerson(1);
        ttsDateBean.setAudioType("MP3");
        ttsDateBean.setSpeed(50);
        ttsDateBean.setPitch(50);
        ttsDateBean.setLanguage("zh-CN");
        ttsDateBean.setText(content);
        TtsDateBean.EndPointBean endPointBean = new TtsDateBean.EndPointBean();
        endPointBean.setLocalTime("20250709200319665");
        endPointBean.setCountryCode("CN");
        endPointBean.setTimeZone("+0800");
        endPointBean.setLocale("zh-CN");

        TtsDateBean.EndPointBean.DeviceDTO deviceDTO = new TtsDateBean.EndPointBean.DeviceDTO();
        TtsDateBean.EndPointBean.DeviceDTO.Base base = new TtsDateBean.EndPointBean.DeviceDTO.Base();
        base.setDeviceType("phone");
        base.setSysVersion("MagicUI-1.0");
        base.setManufacture("xsaaa");
        base.setDeviceModel("HMA-AL00");
        base.setDeviceId(HnAIEarphoneService.sUdid);
        base.setBrand("honor");
        base.setAppVersion("tts 1.0");
        deviceDTO.setBase(base);

        TtsDateBean.EndPointBean.DeviceDTO.Presentation presentation = new TtsDateBean.EndPointBean.DeviceDTO.Presentation();
        presentation.setNet("wifi");
        presentation.setScreenOrientation("horizontal");

        TtsDateBean.EndPointBean.DeviceDTO.Presentation.Location location = new TtsDateBean.EndPointBean.DeviceDTO.Presentation.Location();
        // Location entries are optional: locationSystem defaults to gps, and latitude and
        // longitude default to empty strings. This way they serialize as strings instead of being
        // dropped, since Gson omits null fields by default.
        location.setLocationSystem(Optional.ofNullable(paramMap.get("locationSystem")).orElse("gps"));
        location.setLatitude(Optional.ofNullable(paramMap.get("latitude")).orElse(""));
        location.setLongitude(Optional.ofNullable(paramMap.get("longitude")).orElse(""));
        presentation.setLocation(location);
        deviceDTO.setPresentation(presentation);

        endPointBean.setDeviceDTO(deviceDTO);
        ttsDateBean.setEndPointBean(endPointBean);
        String json = gson.toJson(ttsDateBean);
        // A fresh UUID per call is both logged and sent as x-trace-id, so the log line and the
        // server request can be matched.
        String traceId = UUID.randomUUID().toString();
        Logger.info("TtsRequest", "request tts: content=%s, messageType=%s traceid=%s", content, messageType, traceId);
        RequestBody body = RequestBody.create(json, MediaType.parse("application/json"));

        Request request = new Request.Builder()
                .url(Config2.ttsUrl)
                .post(body)
                .addHeader("x-authorization", String.format(Locale.ROOT, "Bearer %s",
                        Optional.ofNullable(paramMap.get("temporaryToken")).orElse("")))
                .addHeader("x-trace-id", traceId)
                .addHeader("x-udid", HnAIEarphoneService.sUdid)
                .addHeader("x-engine-ver", "1.0")
                .addHeader("x-country-code", "zh-CN")
                .addHeader("x-app-pkg", "com.hihonor.magichome")
                .addHeader("x-app-version", "1.0")
                .addHeader("x-device-model", "YOK-AN10")
                .addHeader("x-auth-mode", "atMode")
                .addHeader("x-uid", Optional.ofNullable(paramMap.get("x-uid")).orElse(""))
                .addHeader("x-app-id", Config2.appId)
                .addHeader("x-sys-version", "x-sys-version")
                .addHeader("x-business-tag", "earphone-yoyo-outer")
                .build();

        // A new client is built for every request. It uses the TLS socket factory, trust manager
        // and hostname verifier from SecureContext, a 10-second connect limit and 30-second read
        // and write limits.
        OkHttpClient client = NBSOkHttp3Instrumentation.builderInit(NBSOkHttp3Instrumentation
                .init()
                .newBuilder()
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .connectTimeout(10, TimeUnit.SECONDS)
                .pingInterval(10, TimeUnit.SECONDS)
                .sslSocketFactory(SecureContext.getInstance().getSslSocketFactory(), SecureContext.getInstance().getTrustManager())
                .hostnameVerifier(SecureContext.getInstance().getHostnameVerifier())
                .eventListener(new NetworkMeterEventListener()));

        // ON_TTS_START is reported on the caller's thread before the call is enqueued, so the
        // listener sees it ahead of any audio, end or error event for this request.
        this.ttsListener.onEvent(CallbackEvent.ON_TTS_START, messageType, 0,
                "SUCCESS", null);

        client.newCall(request).enqueue(new Callback() {
            @Override
            public final void onFailure(@NonNull Call call, @NonNull IOException e) {
                Logger.info("TtsRequest", "onFailure, exception: " + e.getMessage());
                // Transport failures such as timeouts, connection errors or TLS errors map to code
                // 16 ERR_NETWORK, the same code as a non-401 HTTP failure.
                ttsListener.onEvent(CallbackEvent.ON_TTS_ERROR, "", 16, "ERR_NETWORK", null);
            }

            @Override
            public final void onResponse(@NonNull Call call, @NonNull Response response) {
                // Runs on OkHttp's dispatcher thread, so every later listener event arrives off
                // the caller's thread.
                dealResponse(response, content, messageType);
            }
        });
    }

    /**
     * Turns an HTTP reply into listener events. A success body is parsed part by part, and a
     * failure status becomes either a retryable auth error or a network error.
     */
    public void dealResponse(Response response, String content, String messageType) {
        if (response.isSuccessful()) {
            Logger.info("TtsRequest", "dealResponse, response is success!");
            if (response.body() == null) {
                Logger.error("TtsRequest", "dealResponse, response body is null!");
                return;
            }
            // A successful reply ends any run of 401s, so the next auth failure again gets three
            // retryable reports.
            retryCount.set(0);
            InputStream stream = response.body().byteStream();
            MultipartStream multipartStream =
                    new MultipartStream(stream, BOUNDARY_BYTES, 4096, null);
            ExecuteResult executeResult = null;
            try {
                // The first part must be the JSON result; its headers are only logged, not
                // checked.
                multipartStream.skipPreamble();
                String header = multipartStream.readHeaders();
                Logger.info("TtsRequest", "parseResponse, header: " + header);
                executeResult = parseExecuteResult(multipartStream);
                Logger.info("TtsRequest", "parseResponse, executeResult: " + executeResult);
                // Audio parts are read only when the result code is "0". Any other code, or a null
                // result, skips to the finally block and reports error 13.
                if (executeResult != null && "0".equals(executeResult.getCode())) {
                    // The parts after the result are audio chunks
                    boolean hasNext = multipartStream.readBoundary();
                    // readBoundary returns false after the closing boundary, which ends the loop
                    // normally with the code still "0".
                    while (hasNext) {
                        header = multipartStream.readHeaders();
                        // A part with no headers, or one whose headers name no audio/ type,
                        // downgrades the code to -1. The finally block then reports ERR_TTS_SPEAK
                        // even after earlier chunks were already delivered.
                        if (header == null || header.isEmpty()) {
                            Logger.error("TtsRequest", "parse multipartStream error : header is null");
                            if ("0".equals(executeResult.getCode())) {
                                executeResult.setCode("-1");
                            }
                            break;
                        }
                        if (header.contains("audio/")) {
                            // Each audio part is delivered whole as one ON_TTS event. For example,
                            // a reply with a result part and three audio parts yields three ON_TTS
                            // events and then ON_TTS_END.
                            byte[] audio = readAudioBytes(multipartStream);
                            this.ttsListener.onEvent(CallbackEvent.ON_TTS, "", 0, "SUCCESS", audio);
                        } else {
                            Logger.error("TtsRequest", String.format(Locale.ROOT, "unknown header: %s", header));
                            if ("0".equals(executeResult.getCode())) {
                                executeResult.setCode("-1");
                            }
                            break;
                        }
                        hasNext = multipartStream.readBoundary();
                    }
                }
            } catch (IOException | JsonSyntaxException ex) {
                // An IO or JSON error is only logged. If it occurs before the result is parsed,
                // finally reports error 13; if it occurs after a result with code "0", finally
                // still reports ON_TTS_END.
                Logger.error("TtsRequest", "parseResponse, ex: " + ex);
            } finally {
                // Exactly one closing event is sent for each reply that reaches the parser,
                // whichever path the parsing took.
                if (executeResult != null && "0".equals(executeResult.getCode())) {
                    this.ttsListener.onEvent(CallbackEvent.ON_TTS_END, messageType, 0,
                            "SUCCESS", null);
                } else {
                    this.ttsListener.onEvent(CallbackEvent.ON_TTS_ERROR, "", 13, "ERR_TTS_SPEAK", null);
                }
            }
        } else {
            Logger.error("TtsRequest", "dealResponse, response is fail: " +
                    response.code() + ", " + response.toString());

            // getAndIncrement compares the old value, so consecutive 401s seeing counts 0, 1 and 2
            // are reported as retryable, and the fourth falls through to ERR_NETWORK. The retry
            // event carries content in the slot where other events carry messageType or an empty
            // string.
            if (response.code() == 401 && retryCount.getAndIncrement() < 3) {
                this.ttsListener.onEvent(CallbackEvent.ON_TTS_ERROR, content, 401,
                        "ERR_AUTH_FAIL_AND_RETRY", null);
                return;
            } else {
                this.ttsListener.onEvent(CallbackEvent.ON_TTS_ERROR, "", 16, "ERR_NETWORK", null);
            }
        }
        // Releases the response after parsing a successful reply or reporting a non-retry failure.
        response.close();
    }

    /**
     * Reads the body of the current part into memory and maps it to ExecuteResult with Gson. The
     * bytes are decoded with the platform default charset, and malformed JSON throws
     * JsonSyntaxException, which dealResponse catches.
     */
    public static ExecuteResult parseExecuteResult(MultipartStream multipartStream) throws IOException {
        ByteArrayOutputStream json = new ByteArrayOutputStream();
        multipartStream.readBodyData(json);
        String jsonString = json.toString();
        ExecuteResult executeResult = new Gson().fromJson(jsonString, ExecuteResult.class);
        json.flush();
        json.close();
        return executeResult;
    }

    /**
     * Collects the current part's whole body into a byte array, so memory use grows with chunk
     * size; closing a ByteArrayOutputStream has no effect.
     */
    public static byte[] readAudioBytes(MultipartStream multipartStream) throws IOException {
        ByteArrayOutputStream audio = new ByteArrayOutputStream();
        multipartStream.readBodyData(audio);
        byte[] audioBytes = audio.toByteArray();
        audio.flush();
        audio.close();
        return  audioBytes;
    }

}
