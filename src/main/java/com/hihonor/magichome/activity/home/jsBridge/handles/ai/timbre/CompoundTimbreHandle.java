/*
 * Asks the TTS service to speak page-supplied text in a chosen timbre and returns the result to
 * the page. handle reads text, audioType and timbresId from the JSON data, builds a
 * CompoundTimbreReq with the default endpoint and a TTS-platform language, and sends it through
 * the REST manager on an RxJava IO thread. When the HTTP response is successful, handleResponse
 * passes the body to parseMultipart. That method writes the audio parts to one file in an
 * app-private directory and parses the JSON part into a CompoundTimbreRep. The AtomicReference
 * created in handle is shared with whichever callback runs: it is reported once at the start, then
 * replaced and reported again with the outcome.
 */
package com.hihonor.magichome.activity.home.jsBridge.handles.ai.timbre;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.magichome.activity.home.jsBridge.BridgeHandler;
import com.hihonor.magichome.activity.home.jsBridge.CallBackFunction;
import com.hihonor.magichome.activity.home.jsBridge.handles.JsErrorCode;
import com.hihonor.magichome.activity.home.jsBridge.handles.ai.response.CompoundTimbreRep;
import com.hihonor.magichome.aiagent.timbre.bean.EndPointBean;
import com.hihonor.magichome.aiagent.timbre.request.CompoundTimbreReq;
import com.hihonor.magichome.devicemanager.viewmodels.InternationalUtil;
import com.hihonor.magichome.pluginmanager.ApiHAManager;
import com.hihonor.magichome.restful.RestAPIManager;
import com.hihonor.magichome.utils.ApiHAParam;
import com.hihonor.magichome.utils.GsonUtil;
import com.hihonor.magichome.utils.HonorApplicationUtil;
import com.hihonor.magichome.utils.LogUtil;
import com.hihonor.magichome.utils.StringUtil;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.MediaType;
import okhttp3.MultipartReader;
import okhttp3.ResponseBody;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

import retrofit2.Response;

public class CompoundTimbreHandle extends BridgeHandler {
    private static final String TAG = CompoundTimbreHandle.class.getSimpleName();

    /**
     * Goes into every ApiHAParam this handler reports, so the opening and closing reports carry
     * the same id.
     */
    public final String requestId;

    public CompoundTimbreHandle(String requestId) {
        this.requestId = requestId;
    }

    @Override
    public void handle(Context context, String data, CallBackFunction function) {
        // Holds the parameter reported right away; handleResponse or handleError later swaps in a
        // new one before the second report.
        AtomicReference<ApiHAParam> paramRef = new AtomicReference<>(new ApiHAParam("1", "getAppVersion", requestId));
        ApiHAManager.reportJsApi(paramRef.get());

        // Malformed data makes this throw, so handle ends before any request is sent; missing keys
        // read as null strings.
        JSONObject dataJson = JSON.parseObject(data);
        String text = dataJson.getString("text");
        int sampleRate = dataJson.getIntValue("sampleRate");
        int channel = dataJson.getIntValue("channel");
        String audioType = dataJson.getString("audioType");
        String agentCode = dataJson.getString("timbresId");

        // A missing or empty audioType becomes MP3, while text and timbresId are passed on as
        // read, including null.
        if (StringUtil.isNullOrEmpty(audioType)) {
            audioType = "MP3";
        }

        CompoundTimbreReq req = new CompoundTimbreReq();
        req.setEndpoint(EndPointBean.getDefault(context));
        req.setAudioType(audioType);
        req.setLanguage(InternationalUtil.getLanguageForTTSPlat(context));
        req.setText(text);

        // The page's timbresId is sent as the request's person code.
        req.setPersonCode(agentCode);
        // No observeOn is applied, so both callbacks, including parseMultipart's file writing, run
        // off the thread that called handle.
        RestAPIManager
                .getInstance()
                .compoundTimbre(req)
                .subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        response -> handleResponse(paramRef, function, response),
                        throwable -> handleError(paramRef, function, throwable)
                );
    }

    /**
     * 解析 multipart 响应：JSON 部分解析为结果对象，音频部分写入 App 私有目录中的文件。
     * <p>
     * 行为说明：
     * - 若目标文件已存在，将被覆盖（先删除旧文件再写入新内容）；
     * - JSON 结果成功时附带输出文件路径。
     *
     * @param responseBody  原始响应体（含 multipart 边界）
     * @param boundaryParam multipart 边界标识
     * @return JSON 部分解析出的结果；目录准备失败或未解析到结果时返回 null
     */
    public final CompoundTimbreRep parseMultipart(ResponseBody responseBody, String boundaryParam) {
        // The path is fixed, so each synthesis replaces the audio file written by the previous
        // one.
        final String outputPath = getAudioFilePath();
        File outFile = new File(outputPath);
        // 准备父目录：不存在则创建
        File parent = outFile.getParentFile();
        // getDir normally creates this directory already, so mkdirs matters only if it was removed
        // in between.
        if (parent != null && !parent.exists()) {
            boolean made = parent.mkdirs();
            if (!made) {
                LogUtil.logWarn(TAG, "doParseMultipart Failed to create parent directories");
                return null;
            }
        }
        // 若已存在则覆盖：删除旧文件
        if (outFile.exists()) {
            boolean deleted = outFile.delete();
            if (!deleted) {
                LogUtil.logWarn(TAG, "doParseMultipart Failed to delete existing file");
                return null;
            }
        }

        // 预定义返回结果
        CompoundTimbreRep compoundTimbreRep = null;

        // The sink is opened before any part is read, so the file is created even when no audio
        // part arrives. Both resources close in reverse order at the end of the try, which flushes
        // the buffered audio to disk.
        try (MultipartReader multipartReader = new MultipartReader(responseBody.source(), boundaryParam);
             BufferedSink bufferedSink = Okio.buffer(Okio.sink(outFile))) {


            MultipartReader.Part part;
            // Parts are read in order: each audio part is appended to the same sink, so several
            // audio parts end up concatenated, and a later JSON part replaces an earlier result.
            while ((part = multipartReader.nextPart()) != null) {
                // A failure inside one part is logged and the loop moves on; finally closes the
                // part before the next one is requested.
                try {
                    MediaType contentType = getContentType(part);
                    if (contentType != null) {
                        String type = contentType.type();
                        String subtype = contentType.subtype();
                        if (TextUtils.equals("application", type) && TextUtils.equals("json", subtype)) {
                            compoundTimbreRep = processJsonPart(part);
                        } else if (TextUtils.equals("audio", type)) {
                            BufferedSource partSource = part.body();
                            partSource.readAll(bufferedSink);
                            partSource.close();
                        }
                    }
                } catch (Throwable t) {
                    LogUtil.logWarn(TAG, "doParseMultipart inner fail has Throwable：" + t);
                } finally {
                    part.close();
                }
            }

            // 结果成功时记录输出文件路径
            if (null != compoundTimbreRep && compoundTimbreRep.isSuccess()) {
                compoundTimbreRep.setOutputFile(outputPath);
            }
        } catch (Throwable e) {
            LogUtil.logWarn(TAG, "doParseMultipart fail has Throwable：" + e);
            // 失败时尝试删除残留文件
            if (outFile.exists()) {
                boolean deleted = outFile.delete();
                LogUtil.logInfo(TAG, "doParseMultipart fail delete file:" + deleted);
            }

        }
        return compoundTimbreRep;
    }

    /**
     * Returns null when the Content-Type header is missing, blank or unparseable. Callers treat
     * null as "skip the part" or "read it as UTF-8".
     */
    public final MediaType getContentType(MultipartReader.Part part) {
        String contentType = part.headers().get("Content-Type");
        if (contentType != null && !contentType.trim().isEmpty()) {
            try {
                return MediaType.parse(contentType);
            } catch (IllegalArgumentException e) {
                LogUtil.logWarn(TAG, "getContentType fail,Exception:" + e.getMessage());
                return null;
            }
        } else {
            LogUtil.logWarn(TAG, "getContentType fail,value is null");
            return null;
        }
    }


    /**
     * Resolves to the canonical path of the private audioFilesOuts directory plus audio.mp3;
     * returns an empty path when canonicalization throws IOException.
     */
    public final String getAudioFilePath() {
        String path = "";
        try {
            File dir = HonorApplicationUtil.getContext().getDir("audioFilesOuts", Context.MODE_PRIVATE);
            path = dir.getCanonicalPath() + File.separator + "audio" + "." + "mp3";
        } catch (IOException e) {
            //ignore
        }
        return path;
    }

    /**
     * Only a successful HTTP response is parsed and answered; any other response just reports the
     * updated parameter.
     */
    public final void handleResponse(AtomicReference<ApiHAParam> paramRef, CallBackFunction function, Response<ResponseBody> response) throws Throwable {
        paramRef.set(new ApiHAParam("3", "getAppVersion", requestId));
        if (response.isSuccessful()) {
            // The boundary is given as the literal "boundary", so the server must use exactly that
            // boundary for any part to be found.
            CompoundTimbreRep compoundTimbreRep = parseMultipart(response.body(), "boundary");
            JSONObject payload = new JSONObject();
            if (function != null) {
                payload.put("status", JsErrorCode.SUCCESS.getErrorCode());
                payload.put("msg", JsErrorCode.SUCCESS.getErrorMsg());
                // A null result (no JSON part, a failed parse, or a file setup failure) still gets
                // SUCCESS status, with AI_INVALID_RESULT_ERROR placed inside resultData.
                if (compoundTimbreRep != null) {
                    payload.put("resultData", compoundTimbreRep.toJsonResult());
                } else {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("errorCode", JsErrorCode.AI_INVALID_RESULT_ERROR.getErrorCode());
                    jsonObject.put("errorDesc", JsErrorCode.AI_INVALID_RESULT_ERROR.getErrorMsg());
                    payload.put("resultData", jsonObject);
                }
                function.call(payload);
            }
        }
        ApiHAManager.reportJsApi(paramRef.get());
    }

    /**
     * Every transport or conversion error answers with HONORCONNECT_INVALID_ARGUMENT, whatever its
     * cause.
     */
    public final void handleError(AtomicReference<ApiHAParam> paramRef, CallBackFunction function, Throwable throwable) throws Throwable {
        paramRef.set(new ApiHAParam("2", "getAppVersion", requestId, "getVersionCode versionCode wrong", "-101"));
        respondWithErrorCode(JsErrorCode.HONORCONNECT_INVALID_ARGUMENT, function);
        ApiHAManager.reportJsApi(paramRef.get());
    }

    /**
     * Decodes the part with the charset from its Content-Type, using UTF-8 when the header or its
     * charset parameter is absent. It maps the text with GsonUtil.fromJson5. Any failure is logged
     * and yields null, so parseMultipart's loop carries on.
     */
    public final CompoundTimbreRep processJsonPart(MultipartReader.Part part) {
        MediaType contentType = getContentType(part);
        Charset charset = contentType != null ? contentType.charset(StandardCharsets.UTF_8) : StandardCharsets.UTF_8;
        try (BufferedSource source = part.body()) {
            if (charset == null) {
                charset = StandardCharsets.UTF_8;
            }
            // readString pulls the whole part into memory, which suits the JSON metadata part
            // rather than audio.
            String jsonContent = source.readString(charset);
            LogUtil.logDebug(TAG, "processJsonPart JSON content: " + jsonContent);

            CompoundTimbreRep compoundTimbreRep = GsonUtil.fromJson5(jsonContent, CompoundTimbreRep.class);
            LogUtil.logInfo(TAG, "processJsonPart CompoundTimbreRep:" + compoundTimbreRep);
            return compoundTimbreRep;
        } catch (Throwable t) {
            LogUtil.logErrorWithThrowable(TAG, "processJsonPart error: ", t);
            return null;
        }
    }
}
